/*
 * One page of history rows: getData().getPage() gives the lastPage flag and the ListBean list.
 * Each ListBean is a read-only row of ids, a name, an image string, a time string and an int
 * object_type, and no setter or constructor writes any of them.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HistoryBean extends BaseBean {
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
            private List<ListBean> list;

            /**
             * Named getLastPage rather than isLastPage, unlike GroupMemberListBean.Page, so
             * callers must use this spelling.
             */
            public boolean getLastPage() {
                return lastPage;
            }

            public List<ListBean> getList() {
                return list;
            }
        }
    }

    public static class ListBean {
        /**
         * create_time is kept as a raw string; nothing here parses it, so its format is whatever
         * was stored.
         */
        private String create_time;
        private int girl_id;
        private String head_img;
        private String nick_name;
        private int object_type;
        private int user_id;

        public String getCreate_time() {
            return create_time;
        }

        public int getGirl_id() {
            return girl_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getObject_type() {
            return object_type;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
