/*
 * Reply listing the user's past draws: each record has a creation time, a remark and its rewards,
 * and each reward a name, a fish name, a count and an image URL.
 */
package com.android.baselibrary.bean.turntable;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's past draws.
 */
public class TurnRecordBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<RecordInfo> list = new ArrayList<>();

        public List<RecordInfo> getList() {
            return list;
        }
    }

    public static class RecordInfo {

        /**
         * A string as sent; sorting or grouping by it needs parsing first.
         */
        private String create_time;
        private String remark;
        private List<Reward> rewards = new ArrayList<>();

        public String getCreate_time() {
            return create_time;
        }

        public String getRemark() {
            return remark;
        }

        public List<Reward> getRewards() {
            return rewards;
        }
    }

    public static class Reward {

        private String name;
        private String fish_name;
        /**
         * How many of that reward the record gave, as an int.
         */
        private int count;
        private String img_url;

        public String getName() {
            return name;
        }

        public String getFish_name() {
            return fish_name;
        }

        public int getCount() {
            return count;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
