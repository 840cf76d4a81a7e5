/*
 * Pairs one MatchBannerInfo with one page of UserListDataBean rows, both under getData(). Page
 * keeps lastPage and pageSize beside the list; nothing here checks that the list length matches
 * pageSize.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import java.util.List;

public class HomListV2Bean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * banner and page are independent fields, so a null banner leaves the page usable, and the
         * reverse.
         */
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
            private List<UserListDataBean> list;
            private int pageSize;

            public boolean getLastPage() {
                return lastPage;
            }

            public List<UserListDataBean> getList() {
                return list;
            }

            public int getPageSize() {
                return pageSize;
            }
        }
    }
}
