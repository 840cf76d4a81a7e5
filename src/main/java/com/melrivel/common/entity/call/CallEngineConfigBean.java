/*
 * Response wrapper with call engine settings. Data carries two string credentials, agora_token and
 * tencent_user_sig, plus three int selectors: use_type_im, use_type_sdk and type. The class holds
 * values only and never interprets any of the codes.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class CallEngineConfigBean extends BaseBean {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String agora_token;

        /**
         * These selector codes have no named constants here; their values are defined by whoever
         * reads them.
         */
        private int use_type_im;
        private int use_type_sdk;
        private int type;

        public String getAgora_token() {
            return agora_token;
        }

        public void setAgora_token(String agora_token) {
            this.agora_token = agora_token;
        }

        public String getTencent_user_sig() {
            return tencent_user_sig;
        }

        public void setTencent_user_sig(String tencent_user_sig) {
            this.tencent_user_sig = tencent_user_sig;
        }

        /**
         * Declared after its accessors; field position has no effect on behaviour in Java.
         */
        private String tencent_user_sig;

        public int getUse_type_im() {
            return use_type_im;
        }

        public void setUse_type_im(int use_type_im) {
            this.use_type_im = use_type_im;
        }

        public int getUse_type_sdk() {
            return use_type_sdk;
        }

        public void setUse_type_sdk(int use_type_sdk) {
            this.use_type_sdk = use_type_sdk;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
