/*
 * Response extending BaseBean whose data carries a list of MatchBannerInfo banners. The getter
 * hands back the stored list, or null if it was never set.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import java.util.List;

public class MatchBannerListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchBannerInfo> banners;

        public List<MatchBannerInfo> getBanners() {
            return banners;
        }
    }
}
