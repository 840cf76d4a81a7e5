/*
 * Wraps GiftApi so callers pass plain arguments instead of building form maps. Each method takes
 * the common field map from RequestHelper, adds its own fields, then signs it. The signature is
 * added last, so every other field is already in the map when getSig reads it. The call is
 * returned as a Flowable that subscribes on the RxJava io scheduler. No request is made until a
 * caller subscribes, and results are not moved off that scheduler here. Apart from getBlindGift, a
 * signing failure escapes as OpensnsException before any Flowable exists.
 */
package com.melrivel.gifts.api;

import android.text.TextUtils;

import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.melrivel.common.entity.gifts.SendGiftBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GiftService {

    /**
     * Built over the UserStorage singleton; supplies each method's base field map and its sig
     * value.
     */
    private RequestHelper requestHelper;

    /**
     * Created once in the constructor from the shared Retrofit instance and reused by every call.
     */
    private GiftApi netApi;

    public static GiftService instance;

    /**
     * The first call creates the instance under the class lock; every later call returns that same
     * object.
     */
    public static GiftService getInstance() {
        synchronized (GiftService.class) {
            if (instance == null) {
                instance = new GiftService();
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only path to an instance.
     */
    private GiftService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        netApi = RetrofitManager.getInstance().getRetrofit().create(GiftApi.class);
    }

    /**
     * Room-scoped gift list: roomId and roomType go in before sig so they are covered by it.
     */
    public Flowable<GiftNewBean> listPair(String roomid, String roomType) throws OpensnsException {

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("roomId", roomid);
        params.put("roomType", roomType);
        // Must stay the last put; a field added after this line would be sent but not covered by
        // the signature.
        params.put("sig", requestHelper.getSig(params));

        return netApi.listPair(params)
                .subscribeOn(Schedulers.io());

    }


    /**
     * Same list call as listPair but with no fields beyond the common ones.
     */
    public Flowable<GiftNewBean> getGiftListMore() throws OpensnsException {

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getGiftListMore(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses lower-case keys giftid and girlid, unlike the camel-case keys of the other send
     * methods, so the server must read them under these names.
     */
    @Deprecated
    public Flowable<SendGiftBean> sendGift(int count, int giftId, String girlId, String content, String extra, String jsonString) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("count", String.valueOf(count));
        params.put("giftid", String.valueOf(giftId));
        params.put("girlid", girlId);
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);
        params.put("sig", requestHelper.getSig(params));
        return netApi.sendGift(params).subscribeOn(Schedulers.io());
    }
    /**
     * Mirrors sendGift with camel-case giftId and a userId receiver instead of girlid.
     */
    @Deprecated
    public Flowable<SendGiftBean> sendGiftByGirl(int count, int giftId, String userId, String content, String extra, String jsonString) throws OpensnsException {

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("count", String.valueOf(count));
        params.put("giftId", String.valueOf(giftId));
        params.put("userId", userId);
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);
        params.put("sig", requestHelper.getSig(params));

        return netApi.sendGiftByGirl(params).subscribeOn(Schedulers.io());
    }

    /**
     * count is passed through as given, while giftId is turned into text. roomType and the other
     * strings are always put, even when empty.
     */
    @Deprecated
    public Flowable<SendGiftBean> userSendgift(String roomId, String count,int giftId,
                                               String girlId, String content, String extra,
                                               String jsonString, String roomType,
                                               String linkRoomId) throws OpensnsException {
        Map<String, String>  params = requestHelper.getHttpRequestMap(true);

        params.put("roomId", roomId);
        params.put("girlId", girlId);
        params.put("count", count);
        params.put("roomType", roomType);
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);
        params.put("giftId", String.valueOf(giftId));
        // An empty or null linkRoomId leaves the key out entirely, unlike sendRoomGift, which
        // sends "0".
        if (!TextUtils.isEmpty(linkRoomId)) {
            params.put("linkRoomId", linkRoomId);
        }
        params.put("sig", requestHelper.getSig(params));

        return netApi.userSendgift(params).subscribeOn(Schedulers.io());

    }

    /**
     * Same field set as userSendgift, with userId as the receiver key in place of girlId.
     */
    @Deprecated
    public Flowable<SendGiftBean> girlSendgift(String roomId, String count,int giftId,
                                               String userId, String content, String extra,
                                               String jsonString, String roomType,
                                               String linkRoomId) throws OpensnsException {
        Map<String, String>  params = requestHelper.getHttpRequestMap(true);

        params.put("roomId", roomId);
        params.put("userId", userId);
        params.put("count", count);
        params.put("roomType", roomType);
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);
        params.put("giftId", String.valueOf(giftId));
        if (!TextUtils.isEmpty(linkRoomId)) {
            params.put("linkRoomId", linkRoomId);
        }
        params.put("sig", requestHelper.getSig(params));

        return netApi.girlSendgift(params).subscribeOn(Schedulers.io());

    }

    /**
     * Backpack fetch with only the common fields and sig.
     */
    public Flowable<GiftBagBean>  getGiftBag() throws OpensnsException {

        Map<String, String>  params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));


        return netApi.getGiftBag(params).subscribeOn(Schedulers.io());

    }

    /**
     * Party-room send with no roomType or linkRoomId field, so the server gets only roomId to
     * locate the room.
     */
    public Flowable<SendGiftBean> partyUserSendgift(String roomId, String count,int giftId,
                                         String girlId, String content, String extra,
                                         String jsonString) throws OpensnsException {


        Map<String, String>  params = requestHelper.getHttpRequestMap(true);
        params.put("roomId", roomId);
        params.put("girlId", girlId);
        params.put("count", count  );
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);
        params.put("giftId", String.valueOf(giftId));
        params.put("sig", requestHelper.getSig(params));


        return netApi.partyUserSendgift(params).subscribeOn(Schedulers.io());

    }


    /**
     * Counterpart of partyUserSendgift with userId as the receiver key.
     */
    public Flowable<SendGiftBean> partyGirlSendgift(String roomId, String count,int giftId,
                                                    String userId, String content, String extra,
                                                    String jsonString) throws OpensnsException {
        Map<String, String>  params = requestHelper.getHttpRequestMap(true);

        params.put("roomId", roomId);
        params.put("userId", userId);
        params.put("count", count);
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);
        params.put("giftId", String.valueOf(giftId));
        params.put("sig", requestHelper.getSig(params));


        return netApi.partyGirlSendgift(params).subscribeOn(Schedulers.io());

    }

    /**
     * One-to-one send: toType is an int turned into text. loveLetter, content, extra and
     * jsonString are put whatever their value.
     */
    public Flowable<SendGiftBean> sendSingleGift(int count,int giftId,
                                                 String toId, int toType,
                                                 String content, String extra,
                                                 String jsonString, String blindId, String loveLetter) throws OpensnsException {

        Map<String, String>  params = requestHelper.getHttpRequestMap(true);

        params.put("count", String.valueOf(count));
        // A blind gift replaces the gift id. With blindId "7" and giftId 12, the map gets blindId
        // "7" and giftId "0"; with blindId empty it gets giftId "12" and no blindId key.
        if (!TextUtils.isEmpty(blindId)) {
            params.put("blindId", blindId);
            params.put("giftId", "0");
        }else {
            params.put("giftId", String.valueOf(giftId));
        }
        params.put("toId", toId);
        params.put("toType", String.valueOf(toType));
        params.put("loveLetter", loveLetter);
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);
        params.put("sig", requestHelper.getSig(params));

        return netApi.sendSingleGift(params).subscribeOn(Schedulers.io());

    }


    /**
     * Room send that always sends toId, giftId and linkRoomId, putting "0" in for empty inputs.
     */
    public Flowable<SendGiftBean> sendRoomGift(String roomId, String count, int giftId,
                                               String toId, int toType,
                                               String content, String extra, String jsonString,
                                               String roomType, String linkRoomId, String blindId) throws OpensnsException {

        Map<String, String>  params = requestHelper.getHttpRequestMap(true);
        params.put("count", count  );
        params.put("toType", String.valueOf(toType));
        // An empty or null toId is sent as "0", so the key is never missing or null.
        if (TextUtils.isEmpty(toId)) {
            params.put("toId", "0");
        }else {
            params.put("toId", toId);
        }
        // Same blind-gift rule as sendSingleGift: a non-empty blindId forces giftId to "0" and
        // ignores the giftId argument.
        if (!TextUtils.isEmpty(blindId)) {
            params.put("blindId", blindId);
            params.put("giftId", "0");
        }else {
            params.put("giftId", String.valueOf(giftId));
        }
        params.put("roomType", roomType);
        params.put("roomId", roomId);
        params.put("content", content);
        params.put("extra", extra);
        params.put("jsonString", jsonString);

        // Empty or null linkRoomId becomes "0" here, whereas userSendgift and girlSendgift drop
        // the key.
        if (!TextUtils.isEmpty(linkRoomId)) {
            params.put("linkRoomId", linkRoomId);
        }else {
            params.put("linkRoomId", "0");
        }
        params.put("sig", requestHelper.getSig(params));

        return netApi.sendRoomGift(params).subscribeOn(Schedulers.io());

    }

    /**
     * Declares no checked exception, unlike the other methods, because it catches the signing
     * error itself.
     */
    public Flowable<GiftNewBean> getBlindGift(String count, String blindId) {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("count", count);
        // String.valueOf on a String changes only null, turning it into the text "null"; the key
        // is snake-case blind_id, not the blindId used by the send methods.
        params.put("blind_id", String.valueOf(blindId));
        // A signing failure is printed and returned as an error Flowable; no request goes out.
        try {
            params.put("sig", requestHelper.getSig(params));
        } catch (OpensnsException e) {
            e.printStackTrace();
            return Flowable.error(e);
        }
        return netApi.getBlindGift(params).subscribeOn(Schedulers.io());
    }
}
