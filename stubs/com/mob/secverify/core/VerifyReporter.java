package com.mob.secverify.core;

import com.mob.secverify.datatype.VerifyPhaseRecord;

import java.util.ArrayList;
import java.util.List;

/** Replacement for SecVerify's reporter; its log server can't be had here, so it keeps the records. */
public class VerifyReporter {
    private static final VerifyReporter instance = new VerifyReporter();
    public final List<VerifyPhaseRecord> reported = new ArrayList<>();

    public static VerifyReporter getInstance() {
        return instance;
    }

    public void report(VerifyPhaseRecord record) {
        reported.add(record);
    }
}
