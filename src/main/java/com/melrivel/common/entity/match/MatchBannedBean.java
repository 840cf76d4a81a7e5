/*
 * Holds black as a String, not a flag or list, under getData(); in MatchBannedUserBean the same
 * name holds a list.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchBannedBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String black;

        public String getBlack() {
            return black;
        }
    }
}
