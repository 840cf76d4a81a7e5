/*
 * Response extending BaseBean whose data holds dtolist, a list of HomeNearByUserBean entries
 * returned as stored or null.
 */
package com.melrivel.common.entity.nearby;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeNearByUserListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<HomeNearByUserBean> dtolist;

        public List<HomeNearByUserBean> getDtolist() {
            return dtolist;
        }
    }
}
