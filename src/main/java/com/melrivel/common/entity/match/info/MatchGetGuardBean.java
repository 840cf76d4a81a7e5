/*
 * Wraps a MatchGuardBean in a data field on top of BaseBean; data is null until set and is
 * returned exactly as stored.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchGetGuardBean extends BaseBean{
    private MatchGuardBean data;

    public MatchGuardBean getData() {
        return data;
    }

    public void setData(MatchGuardBean data) {
        this.data = data;
    }


}
