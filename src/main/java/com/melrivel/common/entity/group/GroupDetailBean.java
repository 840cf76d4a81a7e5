/*
 * Response for one group's detail. Data holds the GroupInfo, a member count, the isin and
 * is_index_view flags, a joinScore and a list of GroupMemberInfo entries.
 */
package com.melrivel.common.entity.group;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GroupDetailBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private GroupInfo group;
        /**
         * Stored on its own, separate from members.size() and from GroupInfo's countMember, so
         * these values can differ.
         */
        private int groupcount;
        private boolean is_index_view;
        private boolean isin;
        private int joinScore;
        private List<GroupMemberInfo> members;

        public GroupInfo getGroup() {
            return group;
        }

        public int getGroupcount() {
            return groupcount;
        }

        public boolean isIs_index_view() {
            return is_index_view;
        }

        public boolean isIsin() {
            return isin;
        }

        public int getJoinScore() {
            return joinScore;
        }

        public List<GroupMemberInfo> getMembers() {
            return members;
        }

        public static class Group {
        }
    }
}
