/*
 * Response holder for a remark on a user, found at data.remark_info.remark. Each of the two nested
 * levels can be null if the response leaves it out.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class RemarkInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.RemarkInfo remark_info;

        public Data.RemarkInfo getRemark_info() {
            return remark_info;
        }

        /**
         * Wrapper around a single remark string.
         */
        public static class RemarkInfo {
            private String remark;

            public String getRemark() {
                return remark;
            }
        }
    }
}
