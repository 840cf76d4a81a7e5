/*
 * Response wrapper whose data object holds one string, rtm_token; both data and the token may be
 * null.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class AgoraBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String rtm_token;

        public String getRtm_token() {
            return rtm_token;
        }
    }
}
