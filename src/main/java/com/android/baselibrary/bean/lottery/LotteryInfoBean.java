/*
 * Result wrapper that extends BaseBean and carries one Data payload for the wheel screen. Data
 * holds the score used, the draw history, two featured prizes, the prize list for the wheel, lucky
 * progress and the LotteryImageInfo with images and colours. Values pass through getters and
 * setters unchanged.
 */
package com.android.baselibrary.bean.lottery;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class LotteryInfoBean extends BaseBean{
    /**
     * Stays null until setData is called, so getData().anything can throw on an unfilled bean.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each Data instance is tied to an enclosing LotteryInfoBean and
     * cannot be built without one.
     */
    public class Data{
        private int use_score;//使用蓝心
        /**
         * Both lists start empty rather than null, but their setters accept null and replace them.
         */
        private List<LotteryHistory> roulette_history = new ArrayList<LotteryHistory>();//记录
        private LotteryPrize prize100;//普通
        private LotteryPrize prize500;//幸运
        private List<LotteryPrize> prizes = new ArrayList<LotteryPrize>();//转盘枚举接口
        /**
         * A plain int with no upper bound or check against any target.
         */
        private int lucky_count;//幸运星 进度
        private LotteryImageInfo  info;

        public void setUse_score(int use_score){
            this.use_score = use_score;
        }
        public int getUse_score(){
            return this.use_score;
        }


        /**
         * Returns the stored list itself, so changes made by the caller also change this Data.
         */
        public List<LotteryHistory> getRoulette_history() {
            return roulette_history;
        }

        public void setRoulette_history(List<LotteryHistory> roulette_history) {
            this.roulette_history = roulette_history;
        }

        public LotteryPrize getPrize100() {
            return prize100;
        }

        public void setPrize100(LotteryPrize prize100) {
            this.prize100 = prize100;
        }

        public LotteryPrize getPrize500() {
            return prize500;
        }

        public void setPrize500(LotteryPrize prize500) {
            this.prize500 = prize500;
        }

        public List<LotteryPrize> getPrizes() {
            return prizes;
        }

        public void setPrizes(List<LotteryPrize> prizes) {
            this.prizes = prizes;
        }

        public int getLucky_count() {
            return lucky_count;
        }

        public void setLucky_count(int lucky_count) {
            this.lucky_count = lucky_count;
        }

        public LotteryImageInfo getInfo() {
            return info;
        }

        public void setInfo(LotteryImageInfo info) {
            this.info = info;
        }
    }
}
