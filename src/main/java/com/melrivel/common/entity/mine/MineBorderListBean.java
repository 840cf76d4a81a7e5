/*
 * Response extending BaseBean whose data holds a list of MineBorderInfo items, returned as stored
 * or null.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MineBorderListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MineBorderInfo> list;

        public List<MineBorderInfo> getList() {
            return list;
        }
    }
}
