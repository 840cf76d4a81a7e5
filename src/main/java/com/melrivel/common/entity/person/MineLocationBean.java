/*
 * BaseBean response whose data holds one location string, returned as stored and null when not
 * filled.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class MineLocationBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
