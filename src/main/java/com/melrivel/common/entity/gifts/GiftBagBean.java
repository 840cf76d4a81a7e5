/*
 * Response listing the gifts in a bag. Each entry pairs an int count with a GiftItemBean from the
 * base library; count reads 0 and the gift reads null when the payload left them out.
 */
package com.melrivel.common.entity.gifts;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import java.util.List;

public class GiftBagBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Gift> gifts;

        public List<Gift> getGifts() {
            return gifts;
        }
    }

    public static class Gift {
        private int count;
        private GiftItemBean gift;

        public int getCount() {
            return count;
        }

        public GiftItemBean getGift() {
            return gift;
        }
    }
}
