/*
 * Declares the two gift actions of the live interaction layer: opening the gift dialog and sending
 * a gift from the turntable. LiveBaseInteraction implements it by forwarding both calls to
 * LiveBaseInteractionGiftPopImp, and both report outcomes through the given listener.
 */
package com.melrivel.match.livekit.mvp.interaction.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftListDialog;

public interface LiveBaseInteractionGiftPopProtocol {

    /**
     * 礼物显示
     */
    void popGiftToShow(Context context, String roomId, String userId, String headImg, int minimum, String extra, boolean isPerson, boolean isMulti, CallEnums.CallModeType callModeType, GiftListDialog.GiftListDialogListener giftListDialogListener);

    /**转盘赠送礼物*/
    void popGiftToSendTurnTable(TurnRoomUserInfo userbean, String mToUserId, String mTurnmatchId, int i, GiftItemBean giftItemBean, boolean isRoomGirl, CallEnums.CallModeType matchConfig, GiftListDialog.GiftListDialogListener giftListDialogListener);

}
