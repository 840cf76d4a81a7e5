/*
 * Response holding a single integer unread count inside Data, which reads 0 when the payload left
 * it out.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;

public class DynamicCountBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int unread;

        public int getUnread() {
            return unread;
        }
    }
}
