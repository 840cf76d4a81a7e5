/*
 * Response holder whose data carries only an int id, which reads 0 when the key is missing.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class UserDetailBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;

        public int getId() {
            return id;
        }
    }
}
