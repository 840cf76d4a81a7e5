/*
 * Response wrapper whose data pairs an int price with the string wait_room_channel_name; price
 * reads 0 and the name null when never set.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class WaitVideoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int price;
        private String wait_room_channel_name;

        public int getPrice() {
            return price;
        }

        public String getWait_room_channel_name() {
            return wait_room_channel_name;
        }
    }
}
