/*
 * Contract for the audio room's gift and like actions, implemented by LiveAudioGiftPopImp, which
 * opens the gift dialog and relays its results.
 */
package com.melrivel.match.livekit.mode.audio.interaction.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.gifts.message.GiftSendBean;

public interface LiveAudioGiftProtocol {

    /**
     * 礼物弹窗发送礼物给主播
     */
     void popGiftSendToMaster(Context appContext,String targetUserId,String masterUserName,String masterHeadUrl,boolean isShowGuardRedPoint);
    //转盘房使用
     void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo,String targetUserId, int turnNum, GiftItemBean giftItemBean, boolean isBag);

     /**
      * The implementation acts only when the red-point flag is set and a master id exists.
      */
     void popGiftSendBagToUser(Context appContext,boolean isShowGuardRedPoint);

     /**
      * Likes go through a chain of checks and may end only in a toast.
      */
     void popGiftLikeById(String userId,String userName,String userHeadUrl,boolean isRedSender,String masterId);

     void popGiftShowOnScreen(GiftSendBean giftSendBean);



}
