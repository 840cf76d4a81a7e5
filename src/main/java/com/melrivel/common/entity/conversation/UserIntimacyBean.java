/*
 * Response that wraps one integer intimacy value inside Data; the value reads 0 when the payload
 * left it out.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class UserIntimacyBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int intimacy;

        public int getIntimacy() {
            return intimacy;
        }
    }
}
