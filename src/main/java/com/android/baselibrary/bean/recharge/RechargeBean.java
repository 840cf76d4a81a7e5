/*
 * Reply for the recharge screen: a list of pay channels, each with its own amounts, plus the
 * current balance. Amounts implement the adapter library's MultiItemEntity so a multi-type list
 * can show them; their item type and the select flags on channels and amounts are local state the
 * caller sets.
 */
package com.android.baselibrary.bean.recharge;

import com.android.baselibrary.bean.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge offers: the pay channels, each with its list of amounts.
 */
public class RechargeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ChannelBean> pay_channel = new ArrayList<>();
        private int balance;

        public List<ChannelBean> getPay_channel() {
            return pay_channel;
        }

        public int getBalance() {
            return balance;
        }
    }

    public static class ChannelBean {

        private String pay_name;
        private String type;
        private String refer;
        /**
         * Each channel owns its amount list, so switching channel means showing another list
         * rather than filtering one.
         */
        private List<ListBean> recharge_list = new ArrayList<>();
        private boolean select;

        public String getPay_name() {
            return pay_name;
        }

        public String getType() {
            return type;
        }

        public String getRefer() {
            return refer;
        }

        public List<ListBean> getRecharge_list() {
            return recharge_list;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class ListBean implements MultiItemEntity {

        private int id;
        private String type;
        private String money;
        /**
         * An int beside the text money; the two are not tied together here.
         */
        private int score;
        private String reward_info;
        private String first_recharge_info;
        private int befor_recharge;
        /**
         * Starts at 0 and changes only through setItemType; getItemType hands it to the adapter to
         * pick the row layout.
         */
        private int itemType;
        /**
         * Like the channel's flag, toggling one amount leaves the others as they were.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Money is text; parse it before doing arithmetic.
         */
        public String getMoney() {
            return money;
        }

        public int getScore() {
            return score;
        }

        public String getReward_info() {
            return reward_info;
        }

        public String getFirst_recharge_info() {
            return first_recharge_info;
        }

        public int getBefor_recharge() {
            return befor_recharge;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
