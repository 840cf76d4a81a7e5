/*
 * Holds the song-queue reply: a count and the list of queued songs.
 */
package com.melrivel.match.livekit.common.popview.ktv.bean;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's queue of picked songs, in singing order.
 */
public class MusicAlreadyListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int count;
        /**
         * Starts as an empty list. count is a separate field and is not derived from this list's
         * size.
         */
        private List<MusicAlreadyBean> list = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<MusicAlreadyBean> getList() {
            return list;
        }
    }
}
