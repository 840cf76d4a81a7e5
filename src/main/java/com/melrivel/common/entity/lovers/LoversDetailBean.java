/*
 * Holds a list of gift entries and one LoveInfo under getData(). A gift image takes
 * getGift_info(), then an entry, getGift(), then getImg_url(); a name goes
 * getLove_info().getInfo().getName(). Each level may be null, so callers check every step.
 */
package com.melrivel.common.entity.lovers;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class LoversDetailBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Data.GiftInfoBean> gift_info;
        private Data.LoveInfo love_info;

        public List<Data.GiftInfoBean> getGift_info() {
            return gift_info;
        }

        public Data.LoveInfo getLove_info() {
            return love_info;
        }

        public static class GiftInfoBean {
            private Data.GiftInfoBean.Gift gift;

            public Data.GiftInfoBean.Gift getGift() {
                return gift;
            }

            public static class Gift {
                private String img_url;

                public String getImg_url() {
                    return img_url;
                }
            }
        }

        public static class LoveInfo {
            private Data.LoveInfo.Info info;
            /**
             * lover_end_time is a raw string; nothing here parses it or compares it with the
             * current time.
             */
            private String lover_end_time;
            /**
             * lover_type is an int code that nothing here interprets.
             */
            private int lover_type;

            public Data.LoveInfo.Info getInfo() {
                return info;
            }

            public String getLover_end_time() {
                return lover_end_time;
            }

            public int getLover_type() {
                return lover_type;
            }

            /**
             * Has the same two fields as LoversInfoBean.Data.Info but is a different class, so
             * values must be copied between them.
             */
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
}
