/*
 * Response wrapper whose data holds one string, history; getData() and getHistory() can each
 * return null.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class CallUserHangUpBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String history;

        public String getHistory() {
            return history;
        }
    }
}
