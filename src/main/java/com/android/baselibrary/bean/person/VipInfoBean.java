/*
 * Reply for the VIP purchase screen: data bundles the current VIP state, the price options, the
 * pay channels, a banner and an int pair-card status. Price and channel entries carry local flags
 * that the caller sets; nothing here keeps them exclusive.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP offer: the user's VIP state, the prices and the pay channels.
 */
public class VipInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Same shape as VipStatusBean's data, so the status and end date read the same way on both
         * replies.
         */
        private VipStatusBean.Data vip_info;
        private List<Prices> prices = new ArrayList<>();
        private List<PayChannel> pay_channel = new ArrayList<>();
        private String banner;
        private int vip_pair_card_status;

        public VipStatusBean.Data getVip_info() {
            return vip_info;
        }

        public List<Prices> getPrices() {
            return prices;
        }

        public List<PayChannel> getPay_channel() {
            return pay_channel;
        }

        public String getBanner() {
            return banner;
        }

        public int getVip_pair_card_status() {
            return vip_pair_card_status;
        }
    }

    public static class PayChannel {

        private String pay_name;
        private String type;
        /**
         * Mutable through setPaying; changing it on one channel leaves every other channel's flags
         * as they were.
         */
        private boolean paying;
        private boolean select;

        public String getPay_name() {
            return pay_name;
        }

        public String getType() {
            return type;
        }

        public boolean isPaying() {
            return paying;
        }

        public void setPaying(boolean paying) {
            this.paying = paying;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class Prices {

        private int id;
        private String name;
        /**
         * Money is text, so any sum or comparison needs the caller to parse it first.
         */
        private String money;
        private String remark;
        private String sale_info;
        private String paircard_msg;
        /**
         * Selecting one price does not unselect the rest; keeping a single choice is the caller's
         * job.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getSale_info() {
            return sale_info;
        }

        public String getPaircard_msg() {
            return paircard_msg;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
