package com.melrivel.match.livekit.mode.video.interaction.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.gifts.message.GiftSendBean;

/**
 * 说明:礼物弹框处理抽象层
 */

public interface LiveVideoGiftPopProtocol {
    /**
     * 弹出礼物框：送礼红娘
     */
    void popGiftSendToMaster(Context context);

    /**
     * 弹出礼物框：送礼副红娘
     */
    void popGiftSendToOtherMaster(Context context);

    /**
     * 弹出礼物框：送礼男嘉宾
     */
    void popGiftSendToManWheat(Context context);

    /**
     * 弹出礼物框：送礼女嘉宾
     */
    void popGiftSendToGirlWheat(Context context);

    /**
     * 弹出礼物框：送礼观众
     * @param audienceId  ID
     * @param audienceName   名字
     * @param audienceAvatar 头像
     * @param isPersonalHome 是否由个人主页跳转过来
     */
    void popGiftSendToAudience(Context context,String audienceId, String audienceName, String audienceAvatar,boolean isPersonalHome);

    /**
     * 弹出背包礼物框：送礼嘉宾
     */
    void popGiftSendBagToUser(Context context,boolean isM2W);

    /**
     * 弹出礼物框：转盘赠送
     */
    void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo,String sendId,String receiverId,int type, GiftItemBean bean,boolean isMulti);

    /**
     * 点赞
     */
    void popGiftLikeById(String onLikeId,String onLikeName,String onLikeAvatar);

    /**
     * 屏幕显示礼物效果
     */
    void popGiftShowOnScreen(GiftSendBean sendBean);
}
