/*
 * Temporary credential record: a Credentials object with an id, a key and a session token, plus a
 * long expiry value and an integer request id. All fields are read-only. expiredTime reads 0 and
 * credentials reads null when unfilled.
 */
package com.melrivel.common.entity.match;

public class SpeechToken {
    private Credentials credentials;
    private long expiredTime;
    private int requestId;

    public Credentials getCredentials() {
        return credentials;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getRequestId() {
        return requestId;
    }

    public static class Credentials {
        private String tmpSecretId;
        private String tmpSecretKey;
        private String token;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getToken() {
            return token;
        }
    }
}
