/*
 * Holds one page of a song-list response: a flag saying whether another page follows and the songs
 * on this page, wrapped in a BaseBean.
 */
package com.melrivel.match.livekit.common.popview.ktv.bean;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.lrcview.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * -----------------------------------
 * 音乐列表
 * -----------------------------------
 */
public class MusicListBean extends BaseBean {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * Defaults to false, so a response missing this flag reads as the last page.
         */
        private boolean has_next_page;
        /**
         * Public and set to an empty list at creation, so getList returns non-null unless
         * setList(null) is called. setList replaces the reference rather than copying the list.
         */
        public List<MusicInfoBean> list = new ArrayList<>();

        public boolean isHas_next_page() {
            return has_next_page;
        }

        public void setHas_next_page(boolean has_next_page) {
            this.has_next_page = has_next_page;
        }

        public List<MusicInfoBean> getList() {
            return list;
        }

        public void setList(List<MusicInfoBean> list) {
            this.list = list;
        }

    }
}
