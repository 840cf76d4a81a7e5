package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

/**
 * Whether gifts and games between people of the same sex are open (api/app/sameSex).
 */
public class SameSexActionBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean open;

        public boolean isOpen() {
            return open;
        }
    }
}
