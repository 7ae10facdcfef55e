package com.mob.secverify.log;

/** Small replacement for SecVerify's own type, which can't be had here. */
public enum VerifyStage {
    INIT, PREVERIFY, VERIFY, AUTHPAGE
}
