/*
 * Response wrapper whose data is a bare int, 0 unless set.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class TimeBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }
}
