/*
 * Response whose data is one plain string rather than a nested object, read through getData.
 */
package com.melrivel.common.entity.recharge;

import com.android.baselibrary.bean.BaseBean;

public class WXWapBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
