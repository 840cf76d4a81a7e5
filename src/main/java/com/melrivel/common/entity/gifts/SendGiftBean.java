/*
 * Wraps one Data object that holds gift-related values, among them intimacy, balance, guard and
 * lover details, blind_gift_list, a sound word and id, and two reward objects. All of them are
 * stored and returned through plain accessors with no logic between them. Two int fields start at
 * -1 instead of 0, so an unset value can be told apart from a set 0.
 */
package com.melrivel.common.entity.gifts;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftLuckyBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.melrivel.common.entity.match.info.MatchAngleGiftInfo;
import com.melrivel.common.entity.match.info.MatchGuardBean;

import java.util.List;

public class SendGiftBean extends BaseBean {

    /**
     * Null until setData runs; getData().getIntimacy() on a fresh bean throws
     * NullPointerException.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so a Data can be created without a SendGiftBean and keeps no reference to
     * one.
     */
    public static class Data {
        /**
         * Starts at -1 rather than 0, so getIntimacy returning -1 means nothing set it or -1 was
         * set on purpose, while 0 is a real value.
         */
        private int intimacy = -1;           //亲密度
        /**
         * Plain int starting at 0; unlike intimacy it has no marker value, so an unset balance
         * reads the same as a zero balance.
         */
        private int balance;
        private boolean friend_animation;   //是否播放好友动画
        private MatchGuardBean guard;             //守护信息
        private MatchGuardBean.LoverBean lover;

        /**
         * Null, not empty, until setBlind_gift_list runs; the getter hands back the stored list
         * itself.
         */
        private List<GiftItemBean> blind_gift_list;

        private String sound_word;//语音文字
        /**
         * Same -1 default as intimacy, so -1 marks a sound id that was never set.
         */
        private int gift_sound_id = -1;//语音id

        private MatchAngleGiftInfo angel_reward;
        private GiftLuckyBean lucky_gift;    //幸运礼物奖励

        public GiftLuckyBean getLucky_gift() {
            return lucky_gift;
        }

        public void setLucky_gift(GiftLuckyBean lucky_gift) {
            this.lucky_gift = lucky_gift;
        }

        public void setAngel_reward(MatchAngleGiftInfo angel_reward) {
            this.angel_reward = angel_reward;
        }

        public MatchAngleGiftInfo getAngel_reward() {
            return angel_reward;
        }

        public String getSound_word() {
            return sound_word;
        }

        public void setSound_word(String sound_word) {
            this.sound_word = sound_word;
        }

        public void setGift_sound_id(int gift_sound_id) {
            this.gift_sound_id = gift_sound_id;
        }

        public int getGift_sound_id() {
            return gift_sound_id;
        }

        public List<GiftItemBean> getBlind_gift_list() {
            return blind_gift_list;
        }

        public void setBlind_gift_list(List<GiftItemBean> blind_gift_list) {
            this.blind_gift_list = blind_gift_list;
        }

        public boolean isFriend_animation() {
            return friend_animation;
        }

        public void setFriend_animation(boolean friend_animation) {
            this.friend_animation = friend_animation;
        }

        public MatchGuardBean getGuard() {
            return guard;
        }

        public void setGuard(MatchGuardBean guard) {
            this.guard = guard;
        }

        public MatchGuardBean.LoverBean getLover() {
            return lover;
        }

        public void setLover(MatchGuardBean.LoverBean lover) {
            this.lover = lover;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }
    }
}
