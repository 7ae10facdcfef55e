package com.mob.secverify.log;

import com.mob.secverify.datatype.VerifyPhaseRecord;

import java.util.ArrayList;
import java.util.List;

/** Replacement for SecVerify's log uploader; its log server can't be had here, so it keeps the records. */
public class VerifyLogUploader {
    public static final List<VerifyPhaseRecord> uploaded = new ArrayList<>();

    public static void upload(VerifyPhaseRecord record) {
        uploaded.add(record);
    }
}
