/*
 * Response holder for a phone number at data.phone.phone. The middle Phone object and the outer
 * data can each be null.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class UserPhoneBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Phone phone;

        public Data.Phone getPhone() {
            return phone;
        }

        /**
         * A wrapper object around the number string, so the number sits two levels below data.
         */
        public static class Phone {
            private String phone;

            public String getPhone() {
                return phone;
            }
        }
    }
}
