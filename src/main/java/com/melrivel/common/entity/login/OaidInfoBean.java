/*
 * Holds a string oaid_cert_url and an int version under getData(); both are read-only and default
 * to null and 0.
 */
package com.melrivel.common.entity.login;

import com.android.baselibrary.bean.BaseBean;

public class OaidInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String oaid_cert_url;
        private int version;

        public String getOaid_cert_url() {
            return oaid_cert_url;
        }

        public int getVersion() {
            return version;
        }
    }
}
