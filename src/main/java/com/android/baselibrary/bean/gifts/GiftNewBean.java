/*
 * Response bean whose Data block groups gifts into one friend gift plus blind, regular and
 * privilege lists. getAllListForAni flattens every group into one list, while getGiftAndBlind
 * splices the blind gifts into the regular ones. Both helpers call getData() without a null check,
 * so data must be set before either is called.
 */
package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;

import java.util.ArrayList;
import java.util.List;

public class GiftNewBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The order is blind gifts, then the friend gift, then regular gifts, then privilege gifts;
     * each null group is skipped, so an empty Data yields an empty list.
     */
    public List<GiftItemBean> getAllListForAni(){
        List<GiftItemBean> list = new ArrayList<>();
        if(getData().getGift_blind() !=null)
        list.addAll(getData().getGift_blind());
        if(getData().getFriend() !=null)
        list.add(getData().getFriend());
        if(getData().getGifts() !=null)
        list.addAll(getData().getGifts());
        if(getData().getPrivilege_gift() !=null)
        list.addAll(getData().getPrivilege_gift());
        return list;
    }
    /**
     * 获取礼物和盲盒
     * */
    public List<GiftItemBean> getGiftAndBlind(){
        List<GiftItemBean> list = new ArrayList<>();
        if(getData().getGifts() !=null){
            list.addAll(getData().getGifts());
        }
        // Blind gifts are added only when there are at least five regular gifts; with four or
        // fewer they are left out entirely.
        if(list.size()>4){
            if(getData().getGift_blind() !=null){
                List<GiftItemBean> listTmp = new ArrayList<>();
                for(int i=0;i<getData().getGift_blind().size();i++){
                    GiftItemBean bean =  getData().getGift_blind().get(i);
                    // This marks the shared bean objects themselves, so the flag stays set on the
                    // items held in Data after the call.
                    bean.setBlind(true);
                    listTmp.add(bean);
                }
                // Inserts after the fourth gift: six gifts g0 to g5 and blind gifts b0 and b1 give
                // g0 g1 g2 g3 b0 b1 g4 g5.
                list.addAll(4,listTmp);
            }
        }
        return list;
    }


    public static class Data {
        private GiftItemBean friend;
        private List<GiftItemBean> gift_blind;
        private List<GiftItemBean> gifts;
        private List<GiftItemBean> privilege_gift;

        public GiftItemBean getFriend() {
            return friend;
        }

        public void setFriend(GiftItemBean friend) {
            this.friend = friend;
        }

        /**
         * Private, yet the enclosing class can still call it, because an outer class can see its
         * nested class's private members.
         */
        private List<GiftItemBean> getGift_blind() {
            return gift_blind;
        }

        public void setGift_blind(List<GiftItemBean> gift_blind) {
            this.gift_blind = gift_blind;
        }

        public List<GiftItemBean> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftItemBean> gifts) {
            this.gifts = gifts;
        }

        public List<GiftItemBean> getPrivilege_gift() {
            return privilege_gift;
        }

        public void setPrivilege_gift(List<GiftItemBean> privilege_gift) {
            this.privilege_gift = privilege_gift;
        }
    }
}
