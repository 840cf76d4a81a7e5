/*
 * Describes one page of a list response; unlike BlackListBean there is no page layer, so data
 * itself holds lastPage, list and pageSize, and lastPage is read through getLastPage rather than
 * isLastPage. Each entry is a FocusBean.ListBean.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class FocusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean lastPage;
        private List<ListBean> list;
        private int pageSize;

        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    public static class ListBean {
        private int age;
        /**
         * headImg and headimgurl are separate fields; nothing here copies one into the other, so
         * either may be null while the other is set.
         */
        private String headImg;
        private String headimgurl;
        private int id;
        private String info;
        private String nickname;
        private String username;

        public int getAge() {
            return age;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
