/*
 * Extends BaseBean with one data field. Its Data holds two MatchUserBean lists, girl_list and
 * apply_girl_list, which are read and written as whole references.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchUserBean;

import java.util.List;

public class MatchRoomGirlListBean extends BaseBean {

    /**
     * data : {"girl_list":[],"apply_girl_list":[]}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner class, so each Data needs an enclosing MatchRoomGirlListBean.
     */
    public  class Data {

        /**
         * Neither list is initialised, so both getters return null until set. The other list beans
         * start with empty lists instead.
         */
        private List<MatchUserBean> girl_list;
        private List<MatchUserBean> apply_girl_list;

        public List<MatchUserBean> getGirl_list() {
            return girl_list;
        }

        public void setGirl_list(List<MatchUserBean> girl_list) {
            this.girl_list = girl_list;
        }

        public List<MatchUserBean> getApply_girl_list() {
            return apply_girl_list;
        }

        public void setApply_girl_list(List<MatchUserBean> apply_girl_list) {
            this.apply_girl_list = apply_girl_list;
        }

    }
}
