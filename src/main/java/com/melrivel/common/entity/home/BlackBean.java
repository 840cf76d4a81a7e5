/*
 * Wraps one flag, read as getData().getBlack().isFrom_black(); each level left unset is null, so
 * callers check every step before reading the flag.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class BlackBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Black black;

        public Data.Black getBlack() {
            return black;
        }

        public static class Black {
            private boolean from_black;

            public boolean isFrom_black() {
                return from_black;
            }
        }
    }
}
