/*
 * Response extending BaseBean whose data wraps a list of MineRoomSkinInfo items, handed back as
 * the stored list or null.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MineRoomSkinListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MineRoomSkinInfo> list;

        public List<MineRoomSkinInfo> getList() {
            return list;
        }
    }
}
