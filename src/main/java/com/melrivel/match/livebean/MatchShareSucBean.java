package com.melrivel.match.livebean;

import com.android.baselibrary.bean.BaseBean;

/**
 * Answer of the share reward request: the text shown to the user after a room share.
 */
public class MatchShareSucBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
