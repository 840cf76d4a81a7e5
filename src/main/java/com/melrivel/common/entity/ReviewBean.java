/*
 * Response wrapper with one isReview flag under data; nothing in this class sets data, so
 * getData() may return null.
 */
package com.melrivel.common.entity;

import com.android.baselibrary.bean.BaseBean;

public class ReviewBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean isReview;

        public boolean getIsReview() {
            return isReview;
        }
    }
}
