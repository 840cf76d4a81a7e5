/*
 * Describes one page of a list response: data wraps page, which holds the entries, a lastPage flag
 * and pageSize. ListBean is nested in the outer class, not inside Page, so each entry is a
 * BlackListBean.ListBean.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class BlackListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Page page;

        public Data.Page getPage() {
            return page;
        }

        public static class Page {
            /**
             * False by default, so only an explicit true marks the last page.
             */
            private boolean lastPage;
            /**
             * Has no initializer, so it can be null, not only empty.
             */
            private List<ListBean> list;
            private int pageSize;

            public boolean isLastPage() {
                return lastPage;
            }

            public List<ListBean> getList() {
                return list;
            }

            public int getPageSize() {
                return pageSize;
            }
        }
    }

    public static class ListBean {
        private int age;
        private String headImg;
        private String name;
        private int type;
        private int typeId;

        public int getAge() {
            return age;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
