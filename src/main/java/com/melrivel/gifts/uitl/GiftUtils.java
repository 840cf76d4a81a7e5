/*
 * Static converters for gift-send payloads. One builds a lucky-gift display bean from the lucky
 * fields of a GiftSendBean. The other copies a GiftSendBean field by field into a fresh instance
 * while choosing one lucky SVGA animation URL by index. Because that copy carries over the lucky
 * name and image, its result can later be passed to the first converter.
 */
package com.melrivel.gifts.uitl;

import android.text.TextUtils;

import com.android.baselibrary.bean.gifts.GiftLuckyBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.melrivel.gifts.message.GiftSendBean;

import java.util.ArrayList;
import java.util.List;

public class GiftUtils {

    /**
     *  Send 转为 LuckyGift
     */
    public static GiftLuckyBean sendGiftToLuckyGift(GiftSendBean sendBean){
        // A lucky bean is built only when both the lucky gift name and image are non-empty;
        // otherwise null is returned, so callers must handle null. sendBean itself must be
        // non-null, since its getters are called at once.
        if (!TextUtils.isEmpty(sendBean.getLucky_gift_name())&&!TextUtils.isEmpty(sendBean.getLucky_gift_image())){
            GiftLuckyBean luckyBean = new GiftLuckyBean();

            luckyBean.setGift_lucky_svga_url(sendBean.getGift_lucky_svga_url());
            luckyBean.setGift_lucky_svga_frame_img(sendBean.getGift_lucky_svga_frame_img());
            luckyBean.setGift_lucky_svga_frame_txt(sendBean.getGift_lucky_svga_frame_txt());
            luckyBean.setGift_lucky_svga_front_size(sendBean.getGift_lucky_svga_front_size());
            luckyBean.setGift_lucky_svga_front_color(sendBean.getGift_lucky_svga_front_color());

            // The lucky gift is represented as a one-item gift list holding only its name and
            // image URL.
            GiftItemBean giftItemBean = new GiftItemBean();
            giftItemBean.setName(sendBean.getLucky_gift_name());
            giftItemBean.setImgUrl(sendBean.getLucky_gift_image());

            List<GiftItemBean> giftItemBeans = new ArrayList<>();
            giftItemBeans.add(giftItemBean);
            luckyBean.setGift_list(giftItemBeans);
            return luckyBean;
        }
        return null;
    }



    /**
     * 将下发的礼物转换为内部礼物对象
     * @param giftBean
     * @return
     */
    public static GiftSendBean sendGiftToNewGift(GiftSendBean giftBean,int index){

        // A new bean is always returned; a null input yields a GiftSendBean with default fields
        // rather than null.
        GiftSendBean giftSendBean = new GiftSendBean();
        if(giftBean != null){
            giftSendBean.setGiftId(giftBean.getGiftId());
            giftSendBean.setGiftName(giftBean.getGiftName());
            giftSendBean.setGiftCount(giftBean.getGiftCount());
            giftSendBean.setGiftImage(giftBean.getGiftImage());
            giftSendBean.setGiftPrice(giftBean.getGiftPrice());
            giftSendBean.setSendUid(giftBean.getSendUid());
            giftSendBean.setSendName(giftBean.getSendName());
            giftSendBean.setSendImage(giftBean.getSendImage());
            giftSendBean.setReceiverUid(giftBean.getReceiverUid());
            giftSendBean.setReceiverName(giftBean.getReceiverName());
            giftSendBean.setReceiverImage(giftBean.getReceiverImage());
            giftSendBean.setCode(giftBean.getCode());
            giftSendBean.setAnimationUrl(giftBean.getAnimationUrl());
            giftSendBean.setSendRoomId(giftBean.getSendRoomId());
            giftSendBean.setGirlNameTxt(giftBean.getGirlNameTxt());
            giftSendBean.setGirlHeadFrame(giftBean.getGirlHeadFrame());
            giftSendBean.setGirlNameColor(giftBean.getGirlNameColor());
            giftSendBean.setGirlNameSize(giftBean.getGirlNameSize());
            giftSendBean.setUserNameTxt(giftBean.getUserNameTxt());
            giftSendBean.setUserHeadFrame(giftBean.getUserHeadFrame());
            giftSendBean.setUserNameColor(giftBean.getUserNameColor());
            giftSendBean.setUserNameSize(giftBean.getUserNameSize());
            giftSendBean.setViewType(giftBean.getViewType());
            giftSendBean.setShowCount(giftBean.getShowCount());
            giftSendBean.setShowType(giftBean.getShowType());
            giftSendBean.setCircle(giftBean.isCircle());
            giftSendBean.setStickerDataUrl(giftBean.getStickerDataUrl());
            giftSendBean.setStickerImgUrl(giftBean.getStickerImgUrl());
            giftSendBean.setStickerSs(giftBean.getStickerSs());
            giftSendBean.setBlind(giftBean.isBlind());
            giftSendBean.setBlindName(giftBean.getBlindName());
            giftSendBean.setAddPlayTime(giftBean.getAddPlayTime());
            giftSendBean.setPlaySound(giftBean.getPlaySound());
            giftSendBean.setSoundGift(giftBean.getSoundGift());
            giftSendBean.setSoundGiftTxt(giftBean.getSoundGiftTxt());
            giftSendBean.setGiftSoundId(giftBean.getGiftSoundId());


            giftSendBean.setLuckyGift(giftBean.getLuckyGift());
            giftSendBean.setLuckyIndex(giftBean.getLuckyIndex());
            giftSendBean.setLucky(giftBean.isLucky());

            // Chooses the animation by index: with a non-empty URL list longer than index, entry
            // index is used, otherwise the bean's single URL. For example, a list of 3 with index
            // 2 takes the third URL, while index 3 falls back. getLuckyGift() must be non-null
            // here because it is dereferenced unconditionally, and a negative index with a
            // non-empty list reaches get() and throws.
            if (giftBean.getLuckyGift().getGift_lucky_svga_url_list()!=null
                    &&giftBean.getLuckyGift().getGift_lucky_svga_url_list().size()>0
                    &&giftBean.getLuckyGift().getGift_lucky_svga_url_list().size()>index){
                giftSendBean.setGift_lucky_svga_url(giftBean.getLuckyGift().getGift_lucky_svga_url_list().get(index));
            }else {
                giftSendBean.setGift_lucky_svga_url(giftBean.getGift_lucky_svga_url());
            }

            // The remaining lucky frame, text, font, name and image fields are copied as they are,
            // so the copy still passes the name and image check in sendGiftToLuckyGift.
            giftSendBean.setGift_lucky_svga_frame_img(giftBean.getGift_lucky_svga_frame_img());
            giftSendBean.setGift_lucky_svga_frame_txt(giftBean.getGift_lucky_svga_frame_txt());
            giftSendBean.setGift_lucky_svga_front_size(giftBean.getGift_lucky_svga_front_size());
            giftSendBean.setGift_lucky_svga_front_color(giftBean.getGift_lucky_svga_front_color());
            giftSendBean.setLucky_gift_name(giftBean.getLucky_gift_name());
            giftSendBean.setLucky_gift_image(giftBean.getLucky_gift_image());
        }
        return giftSendBean;
    }

}
