/*
 * Paged response for a group's black list. It reuses GroupMemberInfo entries and adds a lastPage
 * flag and an int pageSize, which read false and 0 when absent.
 */
package com.melrivel.common.entity.group;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GroupMemberBlackListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GroupMemberInfo> black_list;
        private boolean lastPage;
        private int pageSize;

        public List<GroupMemberInfo> getBlack_list() {
            return black_list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
