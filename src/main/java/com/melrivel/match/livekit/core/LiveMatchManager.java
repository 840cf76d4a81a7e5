/*
 * Static entry points for starting matchmaker, exclusive, audio and party rooms, plus cleanup
 * after the system kills a call. Each start method is debounced with the shared "joinMatch" key
 * over 1000 ms and forwards its arguments to the matching MatchDispatchManager method. It also
 * passes an error callback: when a call session already exists and isLimitMatch is true, that
 * callback runs LiveManager's close action, then resets the join type and clears the session. The
 * recycle methods tear down CallWorkService state and silence notifications, and two of them route
 * to the first-load screen.
 */
package com.melrivel.match.livekit.core;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.common.AppCommon;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.conversation.iview.IMatchDispatchErrorImp;
import com.melrivel.match.livemanager.LiveManager;
import com.melrivel.match.livemanager.imp.LiveManagerCallBack;

public class LiveMatchManager {

    /**
     * Defaults isVipEnterOpen and isSpecialDaughter to false.
     */
    public static void matchMakerStart(Context context,boolean isLimitMatch,String mTargetUserId, String coverImage, String userName, String consumeGolden, String orderId, String giftType) {
         matchMakerStart( context, isLimitMatch, mTargetUserId,  coverImage,  userName,  consumeGolden,  orderId,  giftType,  false,  false);
    }

    /**
     * Defaults isSpecialDaughter to false.
     */
    public static void matchMakerStart(Context context,boolean isLimitMatch,String mTargetUserId, String coverImage, String userName, String consumeGolden, String orderId, String giftType,boolean isVipEnterOpen) {
        matchMakerStart( context, isLimitMatch, mTargetUserId,  coverImage,  userName,  consumeGolden,  orderId,  giftType,  isVipEnterOpen,  false);
    }

    /** 匹配开播
     * @param context
     * @param isLimitMatch 存在通话会话时是否先关闭当前房间
     * @param mTargetUserId 目标匹配用户id
     * @param coverImage 封面图片
     * @param userName 用户昵称
     * @param consumeGolden 收费金币数量
     * @param orderId 订单id
     * @param giftType 礼物类型
     * @param isVipEnterOpen
     * @param isSpecialDaughter
     */
    public static void matchMakerStart(Context context,boolean isLimitMatch,String mTargetUserId, String coverImage, String userName, String consumeGolden, String orderId, String giftType,boolean isVipEnterOpen,boolean isSpecialDaughter) {
        // All four start methods use the same key and window. Whenever this check reports a
        // repeat, the request is dropped, whichever room type was tapped.
        if ((!AppCommon.isFastDoubleDialogClick("joinMatch", 1000))) {
            MatchDispatchManager.matchMakerStart( context, isLimitMatch, mTargetUserId,  coverImage,  userName,  consumeGolden,  orderId,  giftType, isVipEnterOpen, isSpecialDaughter, new IMatchDispatchErrorImp(){
                @Override
                public void hasCallSession() {
                    // With isLimitMatch false, nothing happens here when a session exists.
                    // Otherwise the reset and clear run only once LiveManager reports its close
                    // action finished, join type first, then session.
                    if(isLimitMatch){
                        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
                            @Override
                            public void onCloseActionFinish() {
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                CallWorkService.getInstance().clearSession();
                            }
                        },"");
                    }
                }
            });


        }
    }

    public static void matchExclusiveStart(Context context,boolean isLimitMatch,String mTargetUserId, String coverImage, String userName, String consumeGolden, String orderId, String giftType) {
        // Fills mGiftId, mMoney, mConvertType and mAutor with empty strings and isVipEnterOpen
        // with false.
        matchExclusiveStart( context, isLimitMatch, mTargetUserId,  coverImage,  userName,  consumeGolden,  orderId,  giftType, "", "", "", "", false);
    }

    /** 专属通话
     * @param context
     * @param isLimitMatch 存在通话会话时是否先关闭当前房间
     * @param mTargetUserId 目标匹配用户id
     * @param coverImage 封面图片
     * @param userName 用户昵称
     * @param consumeGolden 收费金币数量
     * @param orderId 订单id
     * @param giftType 礼物类型
     * @param mGiftId
     * @param mMoney
     * @param mConvertType
     * @param mAutor
     * @param isVipEnterOpen
     */
    public static void matchExclusiveStart(Context context,boolean isLimitMatch,String mTargetUserId, String coverImage, String userName, String consumeGolden, String orderId, String giftType,String mGiftId,String mMoney,String mConvertType,String mAutor,boolean isVipEnterOpen) {
        if ((!AppCommon.isFastDoubleDialogClick("joinMatch", 1000))) {
            MatchDispatchManager.matchExclusiveStart( context, isLimitMatch, mTargetUserId,  coverImage,  userName,  consumeGolden,  orderId,  giftType,mGiftId,mMoney,mConvertType,mAutor,isVipEnterOpen, new IMatchDispatchErrorImp(){
                @Override
                public void hasCallSession() {
                    // Same session handling as matchMakerStart: close action, then join-type
                    // reset, then session clear.
                    if(isLimitMatch){
                        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
                            @Override
                            public void onCloseActionFinish() {
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                CallWorkService.getInstance().clearSession();
                            }
                        },"");
                    }
                }
            });

        }
    }

    /**
     *  音聊房
     * @param context
     * @param isLimitMatch
     * @param mTargetUserId
     * @param coverImage
     * @param userName
     * @param consumeGolden
     * @param orderId
     * @param giftType
     */
    public static void matchAudioStart(Context context,boolean isLimitMatch,String mTargetUserId, String coverImage, String userName, String consumeGolden, String orderId, String giftType) {
        // Takes no VIP or extra flags; debounce and session handling match the other starts.
        if ((!AppCommon.isFastDoubleDialogClick("joinMatch", 1000))) {
            MatchDispatchManager.matchAudioStart(context, isLimitMatch, mTargetUserId,  coverImage,  userName,  consumeGolden,  orderId,  giftType,new IMatchDispatchErrorImp(){
                @Override
                public void hasCallSession() {
                    if(isLimitMatch){
                        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
                            @Override
                            public void onCloseActionFinish() {
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                CallWorkService.getInstance().clearSession();
                            }
                        },"");
                    }
                }
            });


        }
    }

    /**
     *  多人房
     * @param context
     * @param isLimitMatch
     * @param mTargetUserId
     * @param coverImage
     * @param userName
     * @param consumeGolden
     * @param orderId
     * @param giftType
     */
    public static void matchPartyStart(Context context,boolean isLimitMatch,String mTargetUserId, String coverImage, String userName, String consumeGolden, String orderId, String giftType) {
        if ((!AppCommon.isFastDoubleDialogClick("joinMatch", 1000))) {
            // Party rooms follow the same path as audio rooms, through
            // MatchDispatchManager.matchPartyStart.
            MatchDispatchManager.matchPartyStart( context, isLimitMatch, mTargetUserId,  coverImage,  userName,  consumeGolden,  orderId,  giftType,new IMatchDispatchErrorImp(){
                @Override
                public void hasCallSession() {
                    if(isLimitMatch){
                        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
                            @Override
                            public void onCloseActionFinish() {
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                CallWorkService.getInstance().clearSession();
                            }
                        },"");
                    }
                }
            });


        }
    }



    /**
     * 视频通话被系统回收后，清理通话并回到首页
     */
    public static void onRecycleVideoBySystemKill(){
        // The video listener is detached before clearSession and asynAgoraOnDestroy run, so this
        // teardown reports to no video listener. The application context is used for routing
        // because no Activity is passed in.
        CallWorkService.getInstance().setIMatchCallListener(null);
        CallWorkService.getInstance().clearSession();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        UserStorage.getInstance().notificationQuiet();
        //跳转主页
        RouterUtil.openActivityByRouter(BaseApplication.getInstance(),"duochat://first_load");
    }
    /**
     * 视频通话被系统回收后，清理通话，不跳转首页
     */
    public static void onRecycleVideoBySystemKillNotToHome(){
        // Same teardown as onRecycleVideoBySystemKill without routing, leaving navigation to the
        // caller.
        CallWorkService.getInstance().setIMatchCallListener(null);
        CallWorkService.getInstance().clearSession();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        UserStorage.getInstance().notificationQuiet();
    }
    /**
     * 音频通话被系统回收后，清理通话并回到首页
     */
    public static void onRecycleAudioBySystemKill(){
        // Mirrors the video version but detaches the audio listener; the video listener is left
        // unchanged.
        CallWorkService.getInstance().setIAudioCallListener(null);
        CallWorkService.getInstance().clearSession();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        UserStorage.getInstance().notificationQuiet();

        //跳转主页
        RouterUtil.openActivityByRouter(BaseApplication.getInstance(),"duochat://first_load");
    }

}
