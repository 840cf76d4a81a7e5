/*
 * Response holder for the settings of a rewarded ad task: ad type, code id, reward amount and
 * name, user id, and an Extra with an ad id. All of them are read-only through getters.
 */
package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

public class TaskAdBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * ad_type and reward_amount are plain ints with no range kept by this class; 0 is what a
         * missing key leaves.
         */
        private int ad_type;
        private String code_id;
        /**
         * extra may be null when the response has no extra object, so getExtra().getAd_id() needs
         * a check.
         */
        private Data.Extra extra;
        private int reward_amount;
        private String reward_name;
        private String user_id;

        public int getAd_type() {
            return ad_type;
        }

        public String getCode_id() {
            return code_id;
        }

        public Data.Extra getExtra() {
            return extra;
        }

        public int getReward_amount() {
            return reward_amount;
        }

        public String getReward_name() {
            return reward_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public static class Extra {
            private int ad_id;

            public int getAd_id() {
                return ad_id;
            }
        }
    }
}
