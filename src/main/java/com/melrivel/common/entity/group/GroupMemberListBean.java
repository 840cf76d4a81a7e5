/*
 * Read-only response holder for one page of group members: getData, then getPage, then getList
 * walks down to the GroupMemberInfo rows. No setter or constructor assigns any field, so each
 * stays null, false or 0 unless set by reflection.
 */
package com.melrivel.common.entity.group;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GroupMemberListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Page page;

        public Data.Page getPage() {
            return page;
        }

        public static class Page {
            private boolean lastPage;
            private List<GroupMemberInfo> list;
            private int pageSize;

            public boolean isLastPage() {
                return lastPage;
            }

            public List<GroupMemberInfo> getList() {
                return list;
            }

            public int getPageSize() {
                return pageSize;
            }
        }
    }
}
