/*
 * Wraps one ReplyMsg, read as getData().getMsg(); both levels stay null until set by reflection.
 */
package com.melrivel.common.entity.im;

import com.android.baselibrary.bean.BaseBean;

public class ReplyMsgBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ReplyMsg msg;

        public ReplyMsg getMsg() {
            return msg;
        }

        public static class Msg {
        }
    }
}
