/*
 * Envelope whose data wraps the machine list; the list starts empty, so it reads as empty rather
 * than null when a parser leaves it untouched.
 */
package com.android.baselibrary.bean.lottery;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lottery machines with their images and prizes.
 */
public class LotteryImageListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<LotteryImageListInfo> list = new ArrayList<>();

        public List<LotteryImageListInfo> getList() {
            return list;
        }
    }
}
