package com.garsatix.manager.net.sign;

/**
 * Thrown while a request's parameters are built or signed, before anything is sent. The code is
 * one of ResultCodeEnum's.
 */
public class OpensnsException extends Exception {

    private final int errorCode;

    public OpensnsException(ResultCodeEnum resultCode, Throwable cause) {
        super(resultCode.getMessage(), cause);
        this.errorCode = resultCode.getCode();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
