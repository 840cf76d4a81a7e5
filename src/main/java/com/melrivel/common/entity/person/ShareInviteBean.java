/*
 * Invite list response extending BaseBean whose data holds a page. The page's list has ListBean
 * rows with an avatar, a name, promote time text and an int type_id. Unlike the other paged beans
 * here, Page carries no last-page flag or page size, only the list.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class ShareInviteBean extends BaseBean {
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
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }
        }
    }

    public static class ListBean {
        private String head_img;
        private String name;
        private String promote_time;
        private int type_id;

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public String getPromote_time() {
            return promote_time;
        }

        public int getType_id() {
            return type_id;
        }
    }
}
