/*
 * Here data is a bare String rather than a nested object.
 */
package com.melrivel.common.entity.login;

import com.android.baselibrary.bean.BaseBean;

public class RongYunBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
