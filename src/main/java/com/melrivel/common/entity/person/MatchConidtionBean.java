/*
 * Match condition response extending BaseBean whose data wraps one Condition. It holds location,
 * income, age, education and height limits, plus two int flags, m_change and offsite. All values
 * are read-only and reached through getData().getCondition().
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class MatchConidtionBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Condition condition;

        public Data.Condition getCondition() {
            return condition;
        }

        public static class Condition {
            private String from_city;
            private String from_province;
            private int income;
            private int m_change;
            /**
             * Maximum age and height are strings while the matching minimums are ints. Comparing a
             * pair therefore needs a conversion first, and a null maximum gives nothing to parse.
             */
            private String max_age;
            private String max_height;
            /**
             * Ints default to 0 when unset, so a zero minimum cannot be told apart from a missing
             * one.
             */
            private int min_age;
            private int min_edu;
            private int min_height;
            private int offsite;

            public String getFrom_city() {
                return from_city;
            }

            public String getFrom_province() {
                return from_province;
            }

            public int getIncome() {
                return income;
            }

            public int getM_change() {
                return m_change;
            }

            public String getMax_age() {
                return max_age;
            }

            public String getMax_height() {
                return max_height;
            }

            public int getMin_age() {
                return min_age;
            }

            public int getMin_edu() {
                return min_edu;
            }

            public int getMin_height() {
                return min_height;
            }

            public int getOffsite() {
                return offsite;
            }
        }
    }
}
