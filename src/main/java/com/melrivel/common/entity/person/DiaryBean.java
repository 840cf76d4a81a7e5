/*
 * Diary response extending BaseBean whose data holds diry_list entries of DataList and a head_img
 * wrapper around one img_url string. Every nested level can be null.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DiaryBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DataList> diry_list;
        private Data.HeadImg head_img;

        public List<DataList> getDiry_list() {
            return diry_list;
        }

        public Data.HeadImg getHead_img() {
            return head_img;
        }

        public static class HeadImg {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }
    }

    /**
     * Each entry carries only an isAdd flag, changed through setIsAdd.
     */
    public static class DataList {
        private boolean isAdd;

        public void setIsAdd(boolean isAdd) {
            this.isAdd = isAdd;
        }
    }
}
