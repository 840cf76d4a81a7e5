/*
 * Extends BaseBean with a single data field. Its Data pairs a list of
 * MatchRedPacketRewardHistoryList entries with a has_next_page flag, all through plain accessors.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 未领取 红包分成记录
 */
public class MatchRedPacketRewardHistoryBean extends BaseBean {


    /**
     * data : {"list":[],"has_next_page":false}
     */

    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so an instance exists only alongside an enclosing
     * MatchRedPacketRewardHistoryBean.
     */
    public class Data {
        /**
         * list : []
         * has_next_page : false
         */

        private List<MatchRedPacketRewardHistoryList> list = new ArrayList<>();
        /**
         * False by default, so a Data whose flag is never set reports no next page.
         */
        private boolean has_next_page;

        public List<MatchRedPacketRewardHistoryList> getList() {
            return list;
        }

        public void setList(List<MatchRedPacketRewardHistoryList> list) {
            this.list = list;
        }

        public boolean isHas_next_page() {
            return has_next_page;
        }

        public void setHas_next_page(boolean has_next_page) {
            this.has_next_page = has_next_page;
        }
    }
}
