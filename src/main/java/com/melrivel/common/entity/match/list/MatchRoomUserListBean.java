/*
 * Extends BaseBean with one data field. Its Data holds two MatchUserBean lists, user_list and
 * apply_user_list, each only stored and returned by reference.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchUserBean;

import java.util.List;

public class MatchRoomUserListBean extends BaseBean {


    /**
     * data : {"user_list":[],"apply_user_list":[]}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner class, so each Data needs an enclosing MatchRoomUserListBean.
     */
    public class Data {
        /**
         * Both lists start null rather than empty, so getApply_user_list and getUser_list return
         * null until their setters run.
         */
        private List<MatchUserBean> apply_user_list;
        private List<MatchUserBean> user_list;

        public List<MatchUserBean> getApply_user_list() {
            return apply_user_list;
        }

        public void setApply_user_list(List<MatchUserBean> apply_user_list) {
            this.apply_user_list = apply_user_list;
        }

        public List<MatchUserBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<MatchUserBean> user_list) {
            this.user_list = user_list;
        }
    }
}
