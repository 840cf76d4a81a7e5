/*
 * Response extending BaseBean whose data carries a single info string, null when never set.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;

public class MineInfoAuditVoiceBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
