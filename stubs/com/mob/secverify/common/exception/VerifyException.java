package com.mob.secverify.common.exception;

/** Small replacement for SecVerify's own type, which can't be had here. */
public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
