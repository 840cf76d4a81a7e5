/*
 * Callback pair for token retrieval: success with token and operator, or failure with code and
 * message.
 */
package com.lanvelor.phoneauth;

public interface JPPhoneImp {
    void getTokeSuccess(String token, String operator);
    void getTokenFail(int code, String content);
}
