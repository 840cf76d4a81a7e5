package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

/**
 * Holds a count and a list of RecommenUser entries, each with only a head_img and a name. count is
 * a separate int; nothing here ties it to the list size, so a count of 10 can come with a list of
 * 3.
 */
public class HomeRecommendRightBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int count;
        private List<RecommenUser> list;

        public int getCount() {
            return count;
        }

        public List<RecommenUser> getList() {
            return list;
        }
    }

    public static class RecommenUser {
        private String head_img;
        private String name;

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }
    }
}
