/*
 * Response wrapper whose Data holds two separate lists of chat-bubble entries, a general list and
 * a vip_list.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MineBubbleListBean extends BaseBean {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Data keeps a reference to an enclosing MineBubbleListBean
     * and can only be created through one.
     */
    public class Data {

        /**
         * Both lists start empty rather than null, so they can be iterated before any setter runs;
         * a setter given null removes that guarantee.
         */
        private List<MineBubbleInfo> list=new ArrayList<>();
        private List<MineBubbleInfo> vip_list=new ArrayList<>();

        public List<MineBubbleInfo> getVip_list() {
            return vip_list;
        }

        public void setVip_list(List<MineBubbleInfo> vip_list) {
            this.vip_list = vip_list;
        }

        public void setList(List<MineBubbleInfo> list) {
            this.list = list;
        }

        public List<MineBubbleInfo> getList() {
            return list;
        }
    }
}
