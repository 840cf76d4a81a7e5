/*
 * Ranking response extending BaseBean whose data combines a GuardScore summary, an is_hide flag
 * and a page of DataList rows with a last-page flag. DataList and GuardScore sit at the top level
 * of this class, not inside Data. They are therefore referenced as MatchGirlSortBean.DataList and
 * MatchGirlSortBean.GuardScore.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchGirlSortBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private GuardScore guard_score;
        private boolean is_hide;
        private Data.Page page;

        public GuardScore getGuard_score() {
            return guard_score;
        }

        public boolean isIs_hide() {
            return is_hide;
        }

        public Data.Page getPage() {
            return page;
        }

        public static class Page {
            private boolean lastPage;
            private List<DataList> list;

            public boolean isLastPage() {
                return lastPage;
            }

            public List<DataList> getList() {
                return list;
            }
        }
    }

    public static class DataList {
        private int age;
        private String headImg;
        private String name;
        private String province;
        private int sumscore;
        private int type;
        /**
         * Unlike the private fields above, these two flags are public and have no getters, so
         * callers read them directly.
         */
        public boolean is_anonymous;
        public boolean is_me;

        public int getAge() {
            return age;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public int getSumscore() {
            return sumscore;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * All three fields are public with no accessors; they default to false and 0 when unset.
     */
    public static class GuardScore {
        public boolean isGuard;
        public int needScore;
        public int sendGiftScore;
    }
}
