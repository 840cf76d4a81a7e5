// Stand-in for the Tencent speech recognition SDK's server-side error. There is no server here,
// so the stand-in never reports one.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
