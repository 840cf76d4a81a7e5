/*
 * Static entry points that open one of four room screens: video matchmaking, exclusive room,
 * multi-person party and voice room. Each entry follows the same gate order. If the single video
 * box is open, it asks the user to close it and then runs the same entry again. Otherwise it
 * refuses while a call session exists or another join mode is active. If neither applies, it
 * records the join mode, stops the incoming timer, updates the shared call session and starts the
 * screen through an implicit intent carrying a bundle of room details. The exclusive entry also
 * checks balance first and opens its screen only after a presenter confirms room info.
 */
package com.melrivel.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.conversation.iview.IMatchDispatchErrorImp;
import com.melrivel.conversation.iview.IMatchDispatchView;
import com.melrivel.conversation.presenter.MatchDispatchPresenter;
import com.melrivel.common.config.Constants;

/**
 * 相亲-约-聊的分发入口
 * 依赖：callkit,user
 */

public class MatchDispatchManager {

    /**
     * The action is built from the application's package name when the class is loaded, so the
     * BaseApplication instance must already exist before this class is first used. The receiving
     * activity must declare exactly this action in its intent filter.
     */
    public static final String MATCH_VIDEO_INTENT_ACTION = BaseApplication.getInstance().getPackageName() + ".match.action.match_video";
    public static final String MATCH_AUDIO_INTENT_ACTION = BaseApplication.getInstance().getPackageName() + ".match.action.match_audio";

    /**
     * Action for the exclusive room screen, which is started only from the presenter's joinRoom
     * callback inside matchExclusiveStart.
     */
    public static final String MATCH_EXCLUSIVE_INTENT_ACTION = BaseApplication.getInstance().getPackageName() + ".match.action.match_exclusive";
    /**
     * Holds at most one exclusive-room presenter, shared by all calls. matchExclusiveStart
     * replaces it, and each of its view callbacks destroys the presenter currently held here.
     */
    private static MatchDispatchPresenter presenter;

    /**
     * 相亲入口
     *
     * @param context
     * @param isMatch
     * @param roomName
     * @param channelName
     * @param roomId
     * @param matchUserId
     * @param matchName
     * @param matchHeadUrl
     */
    public static void matchMakerStart(final Context context, final boolean isMatch, final String roomName, final String channelName,
                                       final String roomId, final String matchUserId, final String matchName, final String matchHeadUrl,
                                       IMatchDispatchErrorImp errorImp) {
        // Convenience overload that passes false for both isChange and isAutoWheat.
        matchMakerStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,false, false,errorImp);
    }

    /**
     * 相亲入口
     * @param context
     * @param isMatch
     * @param roomName
     * @param channelName
     * @param roomId
     * @param matchUserId
     * @param matchName
     * @param matchHeadUrl
     * @param isChange      是否是切换
     * @param errorImp
     */
    public static void matchMakerStart(final Context context, final boolean isMatch, final String roomName, final String channelName,
                                       final String roomId, final String matchUserId, final String matchName, final String matchHeadUrl,
                                       final boolean isChange,final boolean isAutoWheat,
                                       IMatchDispatchErrorImp errorImp) {

        // Every path below logs this line first, including the re-entry made after the video box
        // is closed.
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入相亲房间");
        // While the single video box is open, nothing else runs now. After the user closes it, the
        // whole method runs again with the same arguments, so every later check sees the state as
        // it is at that moment.
        if(CallCheckUtil.isOpenSinglePro()){
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context,"是否关闭视频聊","关闭", false, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                @Override
                public void onCloseed() {
                    matchMakerStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,isChange,isAutoWheat,errorImp);
                }
            });
            return;
        }

        // With a single call session already present, the code only logs: no screen opens and
        // errorImp is not told. Any other session notifies errorImp and shows a toast.
        if(CallCheckUtil.hasCallSession()) {
            if(CallCheckUtil.hasSingleCallSession()){
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
            }else {
                if(null != errorImp) errorImp.hasCallSession();
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
                // The toast wording depends on isMatch. True gets the start-broadcast message, and
                // false gets the enter-room message.
                if (isMatch) {
                    ToastUtil.showToast("开播异常,请重新开播");
                } else {
                    ToastUtil.showToast("进入直播间异常,请稍后进入");
                }
            }
        }else if(CallSwitchModeUtils.getInstance().joinMatchModeExistOtherMode()){
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频相亲有其他模式存在", "mode:" + mode);
        }else {

            // The join mode is recorded before the session is touched and before the screen is
            // launched.
            CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.MATCH_MODEL);
            CallModuleObserve.getInstance().stopInComeTimer();
            if (isMatch) {
                // The session's wheat flag is set only when isMatch is true; otherwise it is left
                // as it was.
                CallWorkService.getInstance().getCallSession().setWheat(true);
            }
            // The call mode type is written only while the app is in the foreground. In the
            // background the join mode above is still set, but the session's mode is not.
            if (!ForeAndbackObserve.get().isBackground()) {
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
            }
            //美颜检测执行
            FURenderer.checkFuRender(MatchDispatchManager.class);

            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "将要进入视频直播间:" + matchUserId);

            // FLAG_ACTIVITY_NEW_TASK is required by Android when the context is not an Activity,
            // such as an application context.
            Intent intent = new Intent(MATCH_VIDEO_INTENT_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These bundle keys are the contract with the receiving screen, which reads them by
            // name, so renaming any key breaks it.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMatch", isMatch);
            bundle.putString("roomName", roomName);
            bundle.putString("matchUserId", matchUserId);
            bundle.putString("roomId", roomId);
            bundle.putString("channelName", channelName);
            bundle.putString("matchName", matchName);
            bundle.putString("matchHeadUrl", matchHeadUrl);
            // Only the video intent carries isChange and isAutoWheat; the party and voice intents
            // do not.
            bundle.putBoolean("isChange",isChange);
            bundle.putBoolean("isAutoWheat",isAutoWheat);
            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }

    /**
     * 专属房间入口
     *
     * @param context
     * @param isMatch
     * @param roomName
     * @param channelName
     * @param roomId
     * @param matchUserId
     * @param matchName
     * @param matchHeadUrl
     */
    public static void matchExclusiveStart(final Context context, final boolean isMatch, final String roomName, final String channelName,
                                           final String roomId, final String matchUserId, final String matchName, final String matchHeadUrl,
                                           IMatchDispatchErrorImp errorImp) {
        // Convenience overload that passes empty strings for userId, girlId, roomInfo and
        // lastRoomInfo, and false for isChange.
        matchExclusiveStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,
                "","","","",false,errorImp);
    }

    /**
     * 专属房间入口
     * @param context
     * @param isMatch
     * @param roomName
     * @param channelName
     * @param roomId
     * @param matchUserId
     * @param matchName
     * @param matchHeadUrl
     * @param userId
     * @param girlId
     * @param roomInfo
     * @param lastRoomInfo  上一个房间信息
     * @param isChange      是否是切换
     * @param errorImp
     */
    public static void matchExclusiveStart(final Context context, final boolean isMatch, final String roomName, final String channelName,
                                           final String roomId, final String matchUserId, final String matchName, final String matchHeadUrl,
                                           final String userId, final String girlId, final String roomInfo, final String lastRoomInfo, final boolean isChange,
                                           IMatchDispatchErrorImp errorImp) {
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入专属房间");
        // Only NOMAL_USER accounts are checked. The test is strictly less-than, so a balance
        // exactly equal to EXCLUSIVE_PRICE passes. This check runs before the video box prompt, so
        // a short balance goes straight to recharge.
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER && UserStorage.getInstance().getBlance()<Constants.EXCLUSIVE_PRICE){
            ToastUtil.showToast("余额不足");
            // Opens the recharge screen by router path and ends the entry, so no session state is
            // changed.
            RouterUtil.openActivityByRouter(context,"duochat://recharge/index_activity");
            return;
        }

        if(CallCheckUtil.isOpenSinglePro()){
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context,"是否关闭视频聊","关闭", false, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                @Override
                public void onCloseed() {
                    matchExclusiveStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,userId,girlId,roomInfo,lastRoomInfo,isChange,errorImp);
                }
            });
            return;
        }

        // Same session gate as the video entry. The only difference is that here the toast is
        // shown before the log line.
        if(CallCheckUtil.hasCallSession()) {
            if(CallCheckUtil.hasSingleCallSession()){
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
            }else {
                if(null != errorImp) errorImp.hasCallSession();
                if (isMatch) {
                    ToastUtil.showToast("开播异常,请重新开播");
                } else {
                    ToastUtil.showToast("进入直播间异常,请稍后进入");
                }
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
            }
        }else if(CallSwitchModeUtils.getInstance().joinMatchModeExistOtherMode()){
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频相亲有其他模式存在", "mode:" + mode);
        }else {
            // Unlike the other entries, the screen is not started here; it waits for the
            // presenter's joinRoom callback.
            CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
            CallModuleObserve.getInstance().stopInComeTimer();

            if (isMatch) {
                CallWorkService.getInstance().getCallSession().setWheat(true);
            }
            if (!ForeAndbackObserve.get().isBackground()) {
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
            }

            //注销旧的请求
            if(null != presenter){
                presenter.onDestroy();
                presenter = null;
            }

            // Receives the room-info outcome from the presenter. Each of the four callbacks ends
            // by destroying the presenter held in the static field.
            IMatchDispatchView matchDispatchView = new IMatchDispatchView() {
                @Override
                public void joinRoom() {
                    //美颜检测执行
                    FURenderer.checkFuRender(MatchDispatchManager.class);

                    AsyncBaseLogs.makeLog(MatchDispatchManager.class, "将要进入视频直播间:" + matchUserId);

                    // Reached only after the room info allows joining. The extras match the video
                    // bundle, plus userId, girlId, roomInfo and lastRoomInfo.
                    Intent intent = new Intent(MATCH_EXCLUSIVE_INTENT_ACTION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMatch", isMatch);
                    bundle.putString("roomName", roomName);
                    bundle.putString("matchUserId", matchUserId);
                    bundle.putString("roomId", roomId);
                    bundle.putString("channelName", channelName);
                    bundle.putString("matchName", matchName);
                    bundle.putString("matchHeadUrl", matchHeadUrl);
                    bundle.putString("userId", userId);
                    bundle.putString("girlId", girlId);
                    bundle.putString("roomInfo", roomInfo);
                    bundle.putBoolean("isChange",isChange);
                    bundle.putString("lastRoomInfo",lastRoomInfo);
                    intent.putExtras(bundle);

                    context.startActivity(intent);

                    // The presenter is destroyed but the field keeps the reference until the next
                    // exclusive entry replaces it.
                    presenter.onDestroy();
                }

                @Override
                public void hasUser() {
                    // Called when the guest seat is taken. The user sees a centered toast and a
                    // vibration.
                    ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", Gravity.CENTER);
                    //震动提示
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // The duration argument is in milliseconds, so this vibrates for 300 ms.
                    vibrator.vibrate(300);
                    // Resets only the session's call mode to DEFAULT; the join mode set earlier is
                    // not reset here.
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                    presenter.onDestroy();
                }

                @Override
                public void noEntry() {
                    // The room refuses entry. The call mode is reset to DEFAULT, just as in
                    // hasUser.
                    ToastUtil.showToast("该房间暂时不允许进入", Gravity.CENTER);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                    presenter.onDestroy();
                }

                @Override
                public void joinFail() {
                    // Failure gives no toast here; it only resets the call mode and destroys the
                    // presenter.
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                    presenter.onDestroy();
                }
            };

            // The view is passed into the new presenter before the request, so the callbacks above
            // can receive its result.
            presenter = new MatchDispatchPresenter(matchDispatchView);
            // roomId, isMatch and isChange are sent with the request; the outcome returns through
            // one of the view callbacks.
            presenter.getRoomInfo(roomId,isMatch,isChange);

        }
    }


    /**
     * Action for the multi-person screen, declared here with the same class-load requirement as
     * the other actions.
     */
    public static final String MATCH_PARTY_INTENT_ACTION = BaseApplication.getInstance().getPackageName() + ".match.action.match_party";

    /**
     * 多人房间入口
     *
     * @param context
     * @param isMatch
     * @param roomName
     * @param channelName
     * @param roomId
     * @param matchUserId
     * @param matchName
     * @param matchHeadUrl
     */
    public static void matchPartyStart(final Context context, final boolean isMatch, final String roomName, final String channelName,
                                       final String roomId, final String matchUserId, final String matchName, final String matchHeadUrl,
                                       IMatchDispatchErrorImp errorImp) {

        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入多人房间");
        // Same close-then-retry flow as the other entries; the re-entry passes the same nine
        // arguments.
        if(CallCheckUtil.isOpenSinglePro()){
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context,"是否关闭视频聊","关闭", false, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                @Override
                public void onCloseed() {
                    matchPartyStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,errorImp);
                }
            });
            return;
        }

        // Same session gate as the video entry: a single call session only logs, and any other
        // session notifies errorImp and shows a toast.
        if(CallCheckUtil.hasCallSession()) {
            if(CallCheckUtil.hasSingleCallSession()){
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
            }else {
                if(null != errorImp) errorImp.hasCallSession();
                if (isMatch) {
                    ToastUtil.showToast("开播异常,请重新开播");
                } else {
                    ToastUtil.showToast("进入直播间异常,请稍后进入");
                }
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
            }
        }else if(CallSwitchModeUtils.getInstance().joinMatchModeExistOtherMode()){
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频相亲有其他模式存在", "mode:" + mode);
        }else {
            // Records PARTY_MODE as the join mode. Later checks of joinMatchModeExistOtherMode may
            // see it.
            CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.PARTY_MODE);
            CallModuleObserve.getInstance().stopInComeTimer();

            if (isMatch) {
                CallWorkService.getInstance().getCallSession().setWheat(true);
            }
            if (!ForeAndbackObserve.get().isBackground()) {
                // As in the other entries, the session's mode changes only in the foreground.
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.PARTY_MODE);
            }

            //美颜检测执行
            FURenderer.checkFuRender(MatchDispatchManager.class);

            // The party bundle carries the seven basic extras only, without isChange or
            // isAutoWheat.
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "将要进入多人直播间:" + matchUserId);

            Intent intent = new Intent(MATCH_PARTY_INTENT_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMatch", isMatch);
            bundle.putString("roomName", roomName);
            bundle.putString("matchUserId", matchUserId);
            bundle.putString("roomId", roomId);
            bundle.putString("channelName", channelName);
            bundle.putString("matchName", matchName);
            bundle.putString("matchHeadUrl", matchHeadUrl);
            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }


    /**
     * Voice room entry. Unlike the others, it stops early while the call engine is being released,
     * and it checks joinAudoModeExistOtherMode instead of the match-mode check.
     */
    public static void matchAudioStart(final Context context, final boolean isMatch, final String roomName, final String channelName,
                                       final String roomId, final String matchUserId, final String matchName, final String matchHeadUrl, IMatchDispatchErrorImp errorImp) {
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入语音交友房间");
        if(CallCheckUtil.isOpenSinglePro()){
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context,"是否关闭视频聊","关闭", false, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                @Override
                public void onCloseed() {
                    // Re-runs the voice entry after the box closes, including the engine-release
                    // check below.
                    matchAudioStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,errorImp);
                }
            });
            return;
        }

        // While the engine is being released, the entry only logs and returns. The user gets no
        // toast and errorImp is not called, so the caller must retry later.
        if(CallWorkService.getInstance().isDestroy()){
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "引擎释放中，请稍后...");
            return;
        }

        // Same session gate as the other entries: a single call session only logs, and any other
        // session notifies errorImp and shows a toast.
        if(CallCheckUtil.hasCallSession()){
            if(CallCheckUtil.hasSingleCallSession()){
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
            }else {
                if(null != errorImp) errorImp.hasCallSession();
                if (isMatch) {
                    ToastUtil.showToast("开播异常,请重新开播");
                } else {
                    ToastUtil.showToast("进入直播间异常,请稍后进入");
                }
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
            }
        }else if(CallSwitchModeUtils.getInstance().joinAudoModeExistOtherMode()){
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "语音相亲有其他模式存在", "mode:" + mode);
        }else {
            // Records AUDIO_MODE before the session is updated. Here the wheat flag is set before
            // the incoming timer stops, but both happen before launch.
            CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.AUDIO_MODE);

            if (isMatch){
                CallWorkService.getInstance().getCallSession().setWheat(true);
            }
            CallModuleObserve.getInstance().stopInComeTimer();
            if (!ForeAndbackObserve.get().isBackground()) {
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
            }

            //美颜检测执行
            FURenderer.checkFuRender(MatchDispatchManager.class);

            AsyncBaseLogs.makeLog(MatchDispatchManager.class,"将要进入语音直播间");
            // Starts the voice screen with the same NEW_TASK flag and the same seven basic extras
            // as the party intent.
            Intent intent = new Intent(MATCH_AUDIO_INTENT_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMatch",isMatch);
            bundle.putString("roomName",roomName);
            bundle.putString("matchUserId",matchUserId);
            bundle.putString("roomId",roomId);
            bundle.putString("channelName",channelName);
            bundle.putString("matchName",matchName);
            bundle.putString("matchHeadUrl",matchHeadUrl);
            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }

}
