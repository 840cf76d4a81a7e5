/*
 * Holds two read-only groups, base_info and condition, plus a change_sex_btn flag, under
 * getData(). Several numbers come with a matching string, such as income with incomeStr, and each
 * pair is stored as two separate fields.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchBaseInfoConditionBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Nothing links a code to its text: income and incomeStr, jobId and jobStr and the rest are
     * read separately, so one can be set while the other is null.
     */
    public static class BaseInfo {
        private int cohabit;
        private String cohabitStr;
        /**
         * height here is a single int, while Condition holds a range through minHeight and
         * maxHeight.
         */
        private int height;
        private int house;
        private String houseStr;
        private int income;
        private String incomeStr;
        private int jobId;
        private String jobStr;
        /**
         * The getter is getmChange, keeping the field's lower-case m; there is no getMChange.
         */
        private int mChange;
        private int marital;
        private String maritalStr;

        public int getCohabit() {
            return cohabit;
        }

        public String getCohabitStr() {
            return cohabitStr;
        }

        public int getHeight() {
            return height;
        }

        public int getHouse() {
            return house;
        }

        public String getHouseStr() {
            return houseStr;
        }

        public int getIncome() {
            return income;
        }

        public String getIncomeStr() {
            return incomeStr;
        }

        public int getJobId() {
            return jobId;
        }

        public String getJobStr() {
            return jobStr;
        }

        public int getmChange() {
            return mChange;
        }

        public int getMarital() {
            return marital;
        }

        public String getMaritalStr() {
            return maritalStr;
        }
    }

    /**
     * Holds ranges as separate min and max ints; nothing checks their order, so minAge 30 with
     * maxAge 25 is kept as given.
     */
    public static class Condition {
        private String eduStr;
        private int income;
        private String incomeStr;
        private int mChange;
        private int maxAge;
        private int maxHeight;
        private int minAge;
        /**
         * minEdu is the only education number and eduStr the only education string; nothing links
         * the two.
         */
        private int minEdu;
        private int minHeight;
        private int offsite;
        private String offsiteStr;

        public String getEduStr() {
            return eduStr;
        }

        public int getIncome() {
            return income;
        }

        public String getIncomeStr() {
            return incomeStr;
        }

        public int getmChange() {
            return mChange;
        }

        public int getMaxAge() {
            return maxAge;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMinEdu() {
            return minEdu;
        }

        public int getMinHeight() {
            return minHeight;
        }

        public int getOffsite() {
            return offsite;
        }

        public String getOffsiteStr() {
            return offsiteStr;
        }
    }

    public static class Data {
        private BaseInfo base_info;
        private boolean change_sex_btn;
        private Condition condition;

        public BaseInfo getBase_info() {
            return base_info;
        }

        public boolean isChange_sex_btn() {
            return change_sex_btn;
        }

        public Condition getCondition() {
            return condition;
        }
    }
}
