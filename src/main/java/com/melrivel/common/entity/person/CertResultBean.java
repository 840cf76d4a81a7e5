/*
 * Certification result response extending BaseBean whose data carries three strings: bizNo, phone
 * and wechat_name. Each is read-only and null when never filled.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class CertResultBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String bizNo;
        private String phone;
        private String wechat_name;

        public String getBizNo() {
            return bizNo;
        }

        public String getPhone() {
            return phone;
        }

        public String getWechat_name() {
            return wechat_name;
        }
    }
}
