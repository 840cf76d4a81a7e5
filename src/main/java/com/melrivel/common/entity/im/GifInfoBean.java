/*
 * Holds a list of GifSearchInfo results under getData().getGifs(); the list is read-only here and
 * may be null or empty.
 */
package com.melrivel.common.entity.im;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GifInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GifSearchInfo> gifs;

        public List<GifSearchInfo> getGifs() {
            return gifs;
        }
    }
}
