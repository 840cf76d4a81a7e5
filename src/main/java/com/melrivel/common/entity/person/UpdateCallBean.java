/*
 * Response extending BaseBean whose data is a plain int, readable and settable, and 0 until set.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class UpdateCallBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
