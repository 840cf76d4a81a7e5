/*
 * Response payload for a group: a member list, a member count, a price, a join flag, a level
 * status, a level animation, payment channels and a pay level. All values are read-only. Lists and
 * objects are null, numbers 0 and the flag false until the fields are filled, so check getData()
 * and each list before iterating.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.entity.match.info.MatchGroupInfo;
import java.util.List;

public class MatchGroupMembersBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int group_count;
        private GiftItemBean group_level_animation;
        private int group_price;
        /**
         * Read through isIsjoin(), an accessor name built directly from the field name isjoin, and
         * false when unfilled.
         */
        private boolean isjoin;
        private MatchGroupInfo level_status;
        private List<GroupMemberInfo> list;
        /**
         * Reuses the PayChannel type nested in VipInfoBean, so payment options here have the same
         * shape as wherever that type is used.
         */
        private List<VipInfoBean.PayChannel> pay_channel;
        private int pay_level;

        public int getGroup_count() {
            return group_count;
        }

        public GiftItemBean getGroup_level_animation() {
            return group_level_animation;
        }

        public int getGroup_price() {
            return group_price;
        }

        public boolean isIsjoin() {
            return isjoin;
        }

        public MatchGroupInfo getLevel_status() {
            return level_status;
        }

        public List<GroupMemberInfo> getList() {
            return list;
        }

        public List<VipInfoBean.PayChannel> getPay_channel() {
            return pay_channel;
        }

        public int getPay_level() {
            return pay_level;
        }

        public static class LevelStatus {
        }
    }
}
