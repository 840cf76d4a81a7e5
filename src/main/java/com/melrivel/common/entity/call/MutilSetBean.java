/*
 * Holds the gift and sell option lists in Data, plus the currently chosen sell and gift ids and an
 * isSet flag.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class MutilSetBean extends BaseBean{
    private boolean isSet;
    /**
     * Both ids start at -1 rather than 0 and stay -1 until a setter stores an id.
     */
    private long sell_id = -1;
    private long gift_id = -1;
    private Data data;

    public Data getData() {
        return data;
    }

    public long getGift_id() {
        return gift_id;
    }

    public long getSell_id() {
        return sell_id;
    }

    public void setSell_id(long sell_id) {
        this.sell_id = sell_id;
    }

    public void setGift_id(long gift_id) {
        this.gift_id = gift_id;
    }

    /**
     * Uses the get prefix, so this boolean is read through getIsSet().
     */
    public boolean getIsSet() {
        return isSet;
    }


    public void setIsSet(boolean isSet) {
        this.isSet = isSet;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance needs an enclosing MutilSetBean. Both lists are null
     * until set.
     */
    public class Data {
        private List<SetGiftBean> gifts;
        private List<SetSellBean> sells;

        public List<SetGiftBean> getGifts() {
            return this.gifts;
        }

        public List<SetSellBean> getSells() {
            return this.sells;
        }

        public void setGifts(List<SetGiftBean> gifts) {
            this.gifts = gifts;
        }

        public void setSells(List<SetSellBean> sells) {
            this.sells = sells;
        }
    }
}
