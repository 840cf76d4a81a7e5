package com.melrivel.match.livekit.mode.exclusive.interaction.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.gifts.message.GiftSendBean;

/**
 * Entry points for the exclusive mode gift panel, bag, turntable gift, like and on-screen gift
 * display.
 */
public interface LiveExclusiveGiftPopProtocol {
    /**
     * 展示用户送礼列表
     * 发送给红娘
     */
    void popGiftSendToMaster(Context mContext);

    /**
     * 展示用户送礼列表
     * 发送给男嘉宾
     */
    void popGiftSendToManWheat(Context mContext);

    /**
     * 展示用户送礼列表
     * 发送给女嘉宾
     */
    void popGiftSendToGirlWheat(Context mContext);

    /**
     * 展示用户送礼列表
     * 发给观众
     */
    void popGiftSendToAudience(Context mContext, String userId, String name, String headUrl, boolean toObs);

    /**
     * 转盘详情送礼
     * @param userInfo
     * @param userId
     * @param name
     * @param type
     * @param giftItemBean
     * @param toObs
     */
    void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo, String userId, String name, int type, GiftItemBean giftItemBean, boolean toObs);

    /**
     * 展示用户背包送礼列表
     * toMaster true 红娘 ， false 女嘉宾
     */
    void popGiftSendBagToUser(Context mContext, boolean toMaster);

    /**
     * 点赞
     */
    void popGiftLikeById(String otherUserId, String otherName, String otherPhoto);

    /**
     * 展示礼物在屏幕中
     * @param sendBean
     */
    void popGiftShowOnScreen(GiftSendBean sendBean);
}
