/*
 * Paged room list response extending BaseBean. Its data carries a banner and a page of
 * MatchRoomInfo entries with a last-page flag and a page size. Callers walk
 * getData().getPage().getList(), checking each level for null.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import java.util.List;

public class MacthListRoomBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private MatchBannerInfo banner;
        private Data.Page page;

        public MatchBannerInfo getBanner() {
            return banner;
        }

        public Data.Page getPage() {
            return page;
        }

        public static class Page {
            private boolean lastPage;
            private List<MatchRoomInfo> list;
            private int pageSize;

            /**
             * This boolean getter is named getLastPage rather than isLastPage. It returns false
             * when the flag was never set.
             */
            public boolean getLastPage() {
                return lastPage;
            }

            public List<MatchRoomInfo> getList() {
                return list;
            }

            public int getPageSize() {
                return pageSize;
            }
        }
    }
}
