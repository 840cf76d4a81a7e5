/*
 * Declares the Retrofit endpoints for gift lists, the backpack and gift sending, each as a
 * form-encoded POST whose fields all come from one string map. Paths are relative to the base URL
 * of whatever Retrofit instance creates the proxy. Each response arrives as an RxJava Flowable
 * parsed into GiftNewBean, GiftBagBean or SendGiftBean. GiftService builds the maps, signs them
 * and adds the scheduler, so callers normally go through it rather than this interface. Four of
 * the twelve endpoints are marked deprecated.
 */
package com.melrivel.gifts.api;

import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.melrivel.common.entity.gifts.SendGiftBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GiftApi {
    /**
     * Posts to listRoomGift and yields the same GiftNewBean shape as the other two list calls;
     * GiftService fills in roomId and roomType. Retrofit rejects a field map that holds a null
     * value, so each entry must be non-null.
     */
    @FormUrlEncoded
    @POST("api/gift/listRoomGift")
    Flowable<GiftNewBean> listPair(@FieldMap Map<String, String>  params);

    /**
     * GiftService sends only its common request fields plus sig here, with no query of its own.
     */
    @FormUrlEncoded
    @POST("api/gift/listGift")
    Flowable<GiftNewBean> getGiftListMore(@FieldMap Map<String, String> params);

    /**
     * 发送广播礼物
     * @Action user/sendgift
     */

    @Deprecated
    @FormUrlEncoded
    @POST("api/user/sendgift")
    Flowable<SendGiftBean> sendGift(@FieldMap Map<String,String> params);


    /**
     * 发送广播礼物(女神)
     * @Action girl/sendgift
     */

    @Deprecated
    @FormUrlEncoded
    @POST("api/girl/sendgift")
    Flowable<SendGiftBean> sendGiftByGirl(@FieldMap Map<String,String> params);


    /**
     * 配对用户主动发送礼物
     *
     * @Action pair/user/sendgift
     */

    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/user/sendgift")
    Flowable<SendGiftBean> userSendgift(@FieldMap Map<String, String>  params);


    /**
     *  配对女神主动发送礼物
     *
     * @Action pair/girl/sendgift
     */

    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/girl/sendgift")
    Flowable<SendGiftBean> girlSendgift(@FieldMap Map<String, String>  params);


    /**
     * 获取自己的背包礼物
     *
     * @Action gift/giftBag
     */
    @FormUrlEncoded
    @POST("api/gift/giftBag")
    Flowable<GiftBagBean> getGiftBag(@FieldMap Map<String, String> params);


    /**
     * 派对房用户发送礼物
     * @Action vedioroom/sendGiftToGirl
     */

    @FormUrlEncoded
    @POST("api/vedioroom/sendGiftToGirl")
    Flowable<SendGiftBean> partyUserSendgift(@FieldMap Map<String,String> params);


    /**
     * 派对房女神发送礼物
     *
     * @Action vedioroom/sendGiftToUser
     */

    @FormUrlEncoded
    @POST("api/vedioroom/sendGiftToUser")
    Flowable<SendGiftBean> partyGirlSendgift(@FieldMap Map<String, String> params);



    /**
     * 发送礼物（单聊
     *
     * @Action gift/sendGift
     */

    @FormUrlEncoded
    @POST("api/gift/sendGift")
    Flowable<SendGiftBean> sendSingleGift(@FieldMap Map<String, String> params);


    /**
     * 发送礼物（群聊
     *
     * @Action gift/sendRoomGift
     */

    @FormUrlEncoded
    @POST("api/gift/sendRoomGift")
    Flowable<SendGiftBean> sendRoomGift(@FieldMap Map<String, String> params);


    /**
     * Returns a gift list rather than a send result; GiftService fills in count and the snake-case
     * blind_id key.
     */
    @FormUrlEncoded
    @POST("api/gift/getBlind")
    Flowable<GiftNewBean> getBlindGift(@FieldMap Map<String, String> params);
}
