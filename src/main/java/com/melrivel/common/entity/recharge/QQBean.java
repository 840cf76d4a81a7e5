/*
 * Response holder for a payment whose parameters sit one level down, at data.pay_info. PayInfo
 * keeps ten strings: app and bargainor ids, nonce, the pubAcc pair, serial number, signature and
 * its type, timestamp and token id. There are getters only, so a missing pay_info leaves
 * getPay_info returning null.
 */
package com.melrivel.common.entity.recharge;

import com.android.baselibrary.bean.BaseBean;

public class QQBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private PayInfo pay_info;

        public PayInfo getPay_info() {
            return pay_info;
        }
    }

    /**
     * PayInfo is declared beside Data rather than inside it, but it is only reached through
     * Data.getPay_info.
     */
    public static class PayInfo {
        private String appId;
        private String bargainorId;
        private String nonce;
        private String pubAcc;
        private String pubAccHint;
        /**
         * Field names mix snake_case and camelCase. Renaming any of them changes which key a
         * name-matching deserializer fills.
         */
        private String serial_number;
        private String sig;
        private String sigType;
        private String timeStamp;
        private String tokenId;

        public String getAppId() {
            return appId;
        }

        public String getBargainorId() {
            return bargainorId;
        }

        public String getNonce() {
            return nonce;
        }

        public String getPubAcc() {
            return pubAcc;
        }

        public String getPubAccHint() {
            return pubAccHint;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public String getSig() {
            return sig;
        }

        public String getSigType() {
            return sigType;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getTokenId() {
            return tokenId;
        }
    }
}
