/*
 * Holds one Info with a headImg and a name, read as getData().getInfo(); it shares that shape with
 * LoversDetailBean's LoveInfo.Info, though the types differ.
 */
package com.melrivel.common.entity.lovers;

import com.android.baselibrary.bean.BaseBean;

public class LoversInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Info info;

        public Data.Info getInfo() {
            return info;
        }

        public static class Info {
            private String headImg;
            private String name;

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }
        }
    }
}
