/*
 * Extends BaseBean with one data field. Its Data carries a has_next_page flag and a list of
 * MatchRedPacketInfo, with no logic beyond getters and setters.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已领取 红包 领取详情
 */
public class MatchRedPacketSendHistoryBean extends BaseBean {

    /**
     * data : {"has_next_page":false,"list":[]}
     */

    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Inner class bound to an enclosing MatchRedPacketSendHistoryBean instance.
     */
    public class Data {

        private boolean has_next_page;
        /**
         * Starts as an empty list. setList replaces it with the given reference, null included.
         */
        private List<MatchRedPacketInfo> list=new ArrayList<>();

        public boolean isHas_next_page() {
            return has_next_page;
        }

        public void setHas_next_page(boolean has_next_page) {
            this.has_next_page = has_next_page;
        }

        public List<MatchRedPacketInfo> getList() {
            return list;
        }

        public void setList(List<MatchRedPacketInfo> list) {
            this.list = list;
        }
    }

}
