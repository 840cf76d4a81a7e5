/*
 * Standalone response that does not extend BaseBean. It carries its own int code and string msg,
 * plus a data holding retrieve_account_id.
 */
package com.melrivel.common.entity.person;

public class FindAccountVeryBean {
    private int code;
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String retrieve_account_id;

        public String getRetrieve_account_id() {
            return retrieve_account_id;
        }
    }
}
