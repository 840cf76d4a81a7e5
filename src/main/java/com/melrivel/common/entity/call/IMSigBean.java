/*
 * Response wrapper whose data holds one string, sig; data and sig both start as null.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class IMSigBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sig;

        public String getSig() {
            return sig;
        }
    }
}
