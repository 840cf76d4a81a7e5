/*
 * Response wrapper exposing one MatchGroupInfo under vip_info. The nested VipInfo class is not
 * that field's type, so readers get a MatchGroupInfo object, or null when it is absent.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchGroupInfo;

public class MatchGroupLevelBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private MatchGroupInfo vip_info;

        public MatchGroupInfo getVip_info() {
            return vip_info;
        }

        public static class VipInfo {
        }
    }
}
