/*
 * Audit response extending BaseBean whose data bundles two image strings, a message, qq and wechat
 * strings, and an int status. Every field is read-only here. Strings default to null and status to
 * 0.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class AuditBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String audit_img;
        private String card_img;
        private String msg;
        private String qq;
        private int status;
        private String wechat;

        public String getAudit_img() {
            return audit_img;
        }

        public String getCard_img() {
            return card_img;
        }

        public String getMsg() {
            return msg;
        }

        public String getQq() {
            return qq;
        }

        public int getStatus() {
            return status;
        }

        public String getWechat() {
            return wechat;
        }
    }
}
