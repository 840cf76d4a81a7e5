/*
 * Response wrapper whose data holds is_online; the getter name isIs_online follows the field name
 * as it stands.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class CallUserOnlineStateBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean is_online;

        public boolean isIs_online() {
            return is_online;
        }
    }
}
