/*
 * Holds one int, isMatchmaker, as a number rather than a boolean, so callers compare it with a
 * value instead of testing it directly.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MacthMakerBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int isMatchmaker;

        public int getIsMatchmaker() {
            return isMatchmaker;
        }
    }
}
