/*
 * Response wrapper whose data is a plain string, not an object.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class AgoraEngineBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
