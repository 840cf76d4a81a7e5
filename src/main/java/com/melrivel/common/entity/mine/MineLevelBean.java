/*
 * Level response extending BaseBean whose data holds three ints, level, sub and used, plus a
 * level_view flag. Only level_view has a setter, so it is the one value callers can change after
 * the object exists.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;

public class MineLevelBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int level;
        private boolean level_view;
        private int sub;
        private int used;

        public int getLevel() {
            return level;
        }

        public boolean isLevel_view() {
            return level_view;
        }

        public void setLevel_view(boolean level_view) {
            this.level_view = level_view;
        }

        public int getSub() {
            return sub;
        }

        public int getUsed() {
            return used;
        }
    }
}
