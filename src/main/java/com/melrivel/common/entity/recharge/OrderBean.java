/*
 * Response holder for the signed parameters an app payment request needs: app id, partner id,
 * prepay id, nonce, timestamp, package value and signature, all kept as strings. Data has getters
 * only, so a fresh instance returns null for each of them.
 */
package com.melrivel.common.entity.recharge;

import com.android.baselibrary.bean.BaseBean;

public class OrderBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appId;
        private String nonceStr;
        private String packageValue;
        private String partnerId;
        private String prepayId;
        /**
         * sign is handed on exactly as received; nothing in this class builds it or checks it
         * against the other fields.
         */
        private String sign;
        private String timeStamp;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
