/*
 * Response holder for app configuration: a creation time and two URL strings, sdk_url and
 * user_info_url. create_time stays a string and is never parsed here.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class ConfigBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String create_time;
        private String sdk_url;
        private String user_info_url;

        public String getCreate_time() {
            return create_time;
        }

        public String getSdk_url() {
            return sdk_url;
        }

        public String getUser_info_url() {
            return user_info_url;
        }
    }
}
