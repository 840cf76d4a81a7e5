package com.melrivel.common.entity.vod;

import com.android.baselibrary.bean.BaseBean;

/**
 * Whether the short-video feed is on (api/pairrecordvod/isView): offon 0 shows it, 1 hides it,
 * and the picture of its tile.
 */
public class VodStatusBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int offon = 1;
        private String img_url;

        public int getOffon() {
            return offon;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
