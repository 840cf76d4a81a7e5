/*
 * Reply for the turntable screen, with data typed as TableInfoBean rather than the Data name the
 * other replies use. It holds the My counts, the rule text, the prizes, recent draws by others,
 * two luck counts and the gift that adds tickets. The counts have setters, so the screen's copy
 * can be updated in place.
 */
package com.android.baselibrary.bean.turntable;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The turntable: its prizes, the user's draw tickets and luck counts, the last draws and the gift that earns tickets.
 */
public class TurnTableInfoBean extends BaseBean {

    private TableInfoBean data;

    public TableInfoBean getData() {
        return data;
    }

    public static class TableInfoBean {

        private My my;
        private String rule_info;
        private List<PrizeInfo> prizes = new ArrayList<>();
        /**
         * Each entry carries only a user name and a remark.
         */
        private List<HistoryInfo> roulette_history = new ArrayList<>();
        private int roulette_count_100;
        private int roulette_count_1000;
        /**
         * Typed as GiftItemBean from the gifts package, so it parses with that type's own fields.
         */
        private GiftItemBean add_count_gift;

        public My getMy() {
            return my;
        }

        public String getRule_info() {
            return rule_info;
        }

        public List<PrizeInfo> getPrizes() {
            return prizes;
        }

        public List<HistoryInfo> getRoulette_history() {
            return roulette_history;
        }

        public int getRoulette_count_100() {
            return roulette_count_100;
        }

        public void setRoulette_count_100(int roulette_count_100) {
            this.roulette_count_100 = roulette_count_100;
        }

        public int getRoulette_count_1000() {
            return roulette_count_1000;
        }

        public void setRoulette_count_1000(int roulette_count_1000) {
            this.roulette_count_1000 = roulette_count_1000;
        }

        public GiftItemBean getAdd_count_gift() {
            return add_count_gift;
        }
    }

    public static class My {

        private int roulette_count;

        public int getRoulette_count() {
            return roulette_count;
        }

        public void setRoulette_count(int roulette_count) {
            this.roulette_count = roulette_count;
        }
    }

    public static class HistoryInfo {

        private String user_name;
        private String remark;

        public String getUser_name() {
            return user_name;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Declared without static, so each instance belongs to an enclosing TurnTableInfoBean; code
     * outside must write outer.new PrizeInfo() to make one.
     */
    public class PrizeInfo {

        /**
         * The id and prize text have setters, so a prize's text can be replaced in place.
         */
        private int id;
        private int type;
        private String img_url;
        private String prize_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getPrize_info() {
            return prize_info;
        }

        public void setPrize_info(String prize_info) {
            this.prize_info = prize_info;
        }
    }
}
