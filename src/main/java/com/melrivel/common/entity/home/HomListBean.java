/*
 * Holds one unpaged list of UserListDataBean rows under getData().getList(); with no page flag,
 * nothing here tells a caller whether more rows exist.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserListDataBean> list;

        public List<UserListDataBean> getList() {
            return list;
        }
    }
}
