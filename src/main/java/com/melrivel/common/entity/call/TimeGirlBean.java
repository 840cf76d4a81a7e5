/*
 * Response wrapper whose TimeGirl data holds one value, the remaining minutes.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class TimeGirlBean extends BaseBean {
    private TimeGirl data;

    public TimeGirl getData() {
        return data;
    }

    public void setData(TimeGirl data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so instances need an enclosing TimeGirlBean. last_min is 0 until
     * set.
     */
    public class TimeGirl {

        private int last_min;

        public void setLast_min(int last_min) {
            this.last_min = last_min;
        }

        public int getLast_min() {
            return last_min;
        }
    }
}
