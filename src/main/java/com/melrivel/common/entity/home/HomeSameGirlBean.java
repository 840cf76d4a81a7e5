/*
 * Holds one page of UserListDataBean rows, read as getData().getGirl_list().getList(), beside two
 * strings, girl_from_province and girl_from_city.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeSameGirlBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The city and province are read-only strings kept apart from the page, so either may be
         * null while the list is filled.
         */
        private String girl_from_city;
        private String girl_from_province;
        private Data.GirlList girl_list;

        public String getGirl_from_city() {
            return girl_from_city;
        }

        public String getGirl_from_province() {
            return girl_from_province;
        }

        public Data.GirlList getGirl_list() {
            return girl_list;
        }

        /**
         * A page of lastPage, pageSize and the rows; nothing here checks that the list holds at
         * most pageSize entries.
         */
        public static class GirlList {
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
