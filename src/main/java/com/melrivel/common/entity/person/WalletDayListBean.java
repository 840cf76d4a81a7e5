/*
 * Wraps three earnings lists of CoreHistoryDayBean, named day, week and month, inside one Data
 * object under a BaseBean subclass. CoreHistoryDayBean has no import, so it resolves from this
 * same package.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class WalletDayListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Each of the three lists starts as an empty ArrayList, so a fresh Data returns an empty
         * list rather than null. Passing null to a setter replaces that default with null.
         */
        private List<CoreHistoryDayBean> day_earn = new ArrayList<>();
        private List<CoreHistoryDayBean> week_earn = new ArrayList<>();
        private List<CoreHistoryDayBean> month_earn = new ArrayList<>();

        public List<CoreHistoryDayBean> getDay_earn() {
            return day_earn;
        }

        public void setDay_earn(List<CoreHistoryDayBean> day_earn) {
            this.day_earn = day_earn;
        }

        public List<CoreHistoryDayBean> getWeek_earn() {
            return week_earn;
        }

        public void setWeek_earn(List<CoreHistoryDayBean> week_earn) {
            this.week_earn = week_earn;
        }

        public List<CoreHistoryDayBean> getMonth_earn() {
            return month_earn;
        }

        public void setMonth_earn(List<CoreHistoryDayBean> month_earn) {
            this.month_earn = month_earn;
        }
    }
}
