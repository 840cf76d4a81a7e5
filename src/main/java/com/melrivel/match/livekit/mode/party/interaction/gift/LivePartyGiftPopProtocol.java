/*
 * Declares the gift and like actions a party room offers. They open the gift list for the master,
 * seated users, audience members, the last gifted user or the bag, send a turntable gift, like a
 * user, and show a received gift on screen. LivePartyGiftPopImp implements each, checking the
 * target against LivePartyContext first.
 */
package com.melrivel.match.livekit.mode.party.interaction.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.gifts.message.GiftSendBean;

public interface LivePartyGiftPopProtocol {
	
	// 申请送礼物给红娘
	void popGiftSendToMaster(Context mContext);
	// 申请送礼物给上麦用户
	void popGiftSendToManWheat(Context mContext, String userId);
	// 申请送礼物给上麦妹子
	void popGiftSendToGirlWheat(Context mContext, String userId);
	//打开上一个成员
	void popGiftSendToLastUser(Context mContext, String userId, String userName, String userImage);
	// 申请送礼物给观众
	void popGiftSendToAudience(Context mContext, String userId, String userName, String userImage, boolean hasMasterPermission);
	// 显示礼物列表-背包
	void popGiftSendBagToUser(Context mContext, boolean isMaster);
	// 抽奖送礼物
	void popGiftSendTurnTableToUser(TurnRoomUserInfo roomlMsgBean, String userId, String userName, int roomMode, GiftItemBean giftBean, boolean isMaster);
	// 通过匹配id显示点赞
	void popGiftLikeById(String targetId, String userName, String userImage);
	// 公屏送礼物
	void popGiftShowOnScreen(GiftSendBean sendBean);

}
