/*
 * Holds a set of optional text fields and turns them into an ordered list of strings.
 * getBannerList reads seven of the text fields on each call and keeps only those that are not null
 * or empty. The other accessors only store and return values, and Data is an inner class tied to
 * an enclosing GirlCentreBannerBean.
 */
package com.melrivel.common.entity.girlcentre;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GirlCentreBannerBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        private String activemsg_txt;
        private String automsg_txt;
        private String base_info_txt;
        private String friend_task_txt;
        private String girl_status_txt;
        private boolean is_view;
        private String hi_info_txt;

        private String today_recommend_txt;
        private String match_maker_ai_txt;


        public String getActivemsg_txt() {
            return activemsg_txt;
        }

        public void setActivemsg_txt(String activemsg_txt) {
            this.activemsg_txt = activemsg_txt;
        }

        public String getHi_info_txt() {
            return hi_info_txt;
        }

        public void setHi_info_txt(String hi_info_txt) {
            this.hi_info_txt = hi_info_txt;
        }

        public String getFriend_task_txt() {
            return friend_task_txt;
        }

        public void setFriend_task_txt(String friend_task_txt) {
            this.friend_task_txt = friend_task_txt;
        }

        public String getAutomsg_txt() {
            return automsg_txt;
        }

        public void setAutomsg_txt(String automsg_txt) {
            this.automsg_txt = automsg_txt;
        }

        public String getBase_info_txt() {
            return base_info_txt;
        }

        public void setBase_info_txt(String base_info_txt) {
            this.base_info_txt = base_info_txt;
        }

        public String getGirl_status_txt() {
            return girl_status_txt;
        }

        public void setGirl_status_txt(String girl_status_txt) {
            this.girl_status_txt = girl_status_txt;
        }

        public boolean isIs_view() {
            return is_view;
        }

        public void setIs_view(boolean is_view) {
            this.is_view = is_view;
        }

        /**
         * Builds a new list on every call, so changing the returned list does not touch the
         * fields. The order comes from the checks below, not from field order: automsg, hi_info,
         * base_info, friend_task, girl_status, activemsg, then match_maker_ai. For example,
         * automsg_txt "A", hi_info_txt "", base_info_txt null and friend_task_txt "B", with the
         * rest null, gives ["A", "B"]; when every field is null or empty the result is an empty
         * list, never null.
         */
        public List<String> getBannerList() {
            List<String> list = new ArrayList<>();

            // TextUtils.isEmpty treats only null and zero length as empty, so a string of spaces
            // is still added.
            if (!TextUtils.isEmpty(automsg_txt)) {
                list.add(automsg_txt);
            }
            if (!TextUtils.isEmpty(hi_info_txt)) {
                list.add(hi_info_txt);
            }
            if (!TextUtils.isEmpty(base_info_txt)) {
                list.add(base_info_txt);
            }

            if (!TextUtils.isEmpty(friend_task_txt)) {
                list.add(friend_task_txt);
            }
            if (!TextUtils.isEmpty(girl_status_txt)) {
                list.add(girl_status_txt);
            }

            if (!TextUtils.isEmpty(activemsg_txt)) {
                list.add(activemsg_txt);
            }

            if (!TextUtils.isEmpty(match_maker_ai_txt)) {
                list.add(match_maker_ai_txt);
            }


            return list;
        }

    }
}
