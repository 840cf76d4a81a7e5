/*
 * Response wrapper whose data holds one flag, matchmaker_ai, read through isMatchmaker_ai and
 * false by default.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class MakerStatusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean matchmaker_ai;

        public boolean isMatchmaker_ai() {
            return matchmaker_ai;
        }
    }
}
