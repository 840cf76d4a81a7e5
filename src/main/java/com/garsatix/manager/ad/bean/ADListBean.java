/*
 * Wraps the full ad list as data.list, reached through getData().getList(), holding the same
 * AdInfo records as the single-ad response.
 */
package com.garsatix.manager.ad.bean;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

/**
 * 全部开屏广告, 用于提前下载图片
 */
public class ADListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<AdInfo> list;

        public List<AdInfo> getList() {
            return list;
        }
    }
}
