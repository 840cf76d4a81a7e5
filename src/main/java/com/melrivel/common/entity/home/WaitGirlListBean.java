/*
 * Holds two separate UserListDataBean lists, list and wait_list, with one has_next_page flag. The
 * flag is a single value for the whole Data, so nothing here says which of the two lists it refers
 * to.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class WaitGirlListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean has_next_page;
        private List<UserListDataBean> list;
        private List<UserListDataBean> wait_list;

        public boolean isHas_next_page() {
            return has_next_page;
        }

        public List<UserListDataBean> getList() {
            return list;
        }

        public List<UserListDataBean> getWait_list() {
            return wait_list;
        }
    }
}
