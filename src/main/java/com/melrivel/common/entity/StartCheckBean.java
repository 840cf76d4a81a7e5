/*
 * Data holds one boolean, ie, which reads false unless set; getData() must be non-null before
 * isIe() is called.
 */
package com.melrivel.common.entity;

import com.android.baselibrary.bean.BaseBean;

public class StartCheckBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean ie;

        public boolean isIe() {
            return ie;
        }
    }
}
