/*
 * Mirrors HomeSameGirlBean field for field, with user_ in place of girl_ in each name, so the two
 * share a shape but cannot stand in for each other. Every field is read-only and stays at its
 * default until set by reflection.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

/**
 * Same-city users for a girl's home (api/girl/v2/sameCityUser): one page of users and the
 * province and city the list was taken from.
 */
public class HomeSameUserBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String user_from_city;
        private String user_from_province;
        private Data.UserList user_list;

        public String getUser_from_city() {
            return user_from_city;
        }

        public String getUser_from_province() {
            return user_from_province;
        }

        public Data.UserList getUser_list() {
            return user_list;
        }

        /**
         * getLastPage is the only end-of-data signal here; pageSize is not compared with the list
         * size, so a short page alone does not mark the end.
         */
        public static class UserList {
            private boolean lastPage;
            private List<UserListDataBean> list;
            private int pageSize;

            public boolean getLastPage() {
                return lastPage;
            }

            public List<UserListDataBean> getList() {
                return list;
            }

            public int getPageSize() {
                return pageSize;
            }
        }
    }
}
