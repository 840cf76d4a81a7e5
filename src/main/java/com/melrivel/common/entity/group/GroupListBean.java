/*
 * Response holding a list of GroupInfo under Data.group; getGroup() returns null, not an empty
 * list, when the list is absent.
 */
package com.melrivel.common.entity.group;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GroupListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GroupInfo> group;

        public List<GroupInfo> getGroup() {
            return group;
        }
    }
}
