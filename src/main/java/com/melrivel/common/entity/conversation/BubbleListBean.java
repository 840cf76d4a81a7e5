/*
 * Response wrapper whose data holds msg_bubble_list, a list of BubbleInfo; the list can be null
 * when never set.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class BubbleListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<BubbleInfo> msg_bubble_list;

        public List<BubbleInfo> getMsg_bubble_list() {
            return msg_bubble_list;
        }
    }
}
