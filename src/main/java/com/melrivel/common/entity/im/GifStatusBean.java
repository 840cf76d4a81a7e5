/*
 * Wraps one flag, read as getData().isGif_search(); if data is unset, getData() returns null and
 * the chained call throws NullPointerException.
 */
package com.melrivel.common.entity.im;

import com.android.baselibrary.bean.BaseBean;

public class GifStatusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean gif_search;

        public boolean isGif_search() {
            return gif_search;
        }
    }
}
