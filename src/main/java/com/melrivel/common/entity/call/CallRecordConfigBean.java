/*
 * Response wrapper whose data holds capture_interval, an int, and record, a boolean; they read 0
 * and false when never set.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class CallRecordConfigBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int capture_interval;
        private boolean record;

        public int getCapture_interval() {
            return capture_interval;
        }

        public boolean isRecord() {
            return record;
        }
    }
}
