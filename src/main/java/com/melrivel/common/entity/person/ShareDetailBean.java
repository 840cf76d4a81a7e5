/*
 * Share history response extending BaseBean whose data holds history_list, a list of ListBean
 * rows. This ListBean is nested directly in ShareDetailBean, so it is a different type from the
 * ListBean classes in DetailBean and ShareEarnBean.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class ShareDetailBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ListBean> history_list;

        public List<ListBean> getHistory_list() {
            return history_list;
        }
    }

    public static class ListBean {
        private String create_time;
        private String reward;
        private String txt;
        /**
         * Each row pairs an int type_id with a type_name string, beside creation time, reward and
         * text, which are all kept as strings.
         */
        private int type_id;
        private String type_name;

        public String getCreate_time() {
            return create_time;
        }

        public String getReward() {
            return reward;
        }

        public String getTxt() {
            return txt;
        }

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
