/*
 * Receives call-library callbacks for the audio room and turns them into updates to the shared
 * LiveAudioContext and its view. Signalling events drive one-time first-connect setup and
 * throttled reconnects. Media events drive the reconnect banner and the first KTV decision. User
 * join and leave events move ids between the normal room list and the on-mic voice list, and
 * refresh a list view only when that list changed. Channel and history messages are handed to a
 * message dispatcher that bindDataContext builds. A lazily created Handler carries the deferred
 * reconnect and the delayed VIP refresh, and onDestroy clears it.
 */
package com.melrivel.match.livekit.mode.audio.presenter.servicelisten;

import android.content.Context;
import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IAudioCallListener;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.common.component.audios.MatchAudiosFireData;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectState;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LiveAudioServiceListenerImp extends LiveBasePresenter<LiveAudioServiceListenerImp, LiveAudioContext> implements LiveAudioServiceListenerProtocol, IAudioCallListener {

    private Handler mHandler;
    /**
     * Time in ms of the last signalling reconnect attempt. It starts at zero, so the first failure
     * reconnects at once.
     */
    private long joinFailTime = 0;
    /**
     * The single deferred signalling reconnect. Only one is kept pending at a time.
     */
    private final Runnable mSigalReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Stamps the attempt time before reconnecting, so a failure reported soon after is
            // throttled against this attempt.
            joinFailTime = System.currentTimeMillis();
            CallWorkService.getInstance().reConnectLiveSigalChannel(getDataContext().isMaster, getDataContext().channelName);
        }
    };

    /**
     * Created on first use and bound to the calling thread's Looper, so the first call must come
     * from a Looper thread.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }


    /**
     * Handles channel messages. It is set in bindDataContext and is null before that, which the
     * receive callbacks check.
     */
    private LiveAudioServiceMessageDisPatchImp mLiveAudioServiceMessageDisPatchImp;

    @Override
    public LiveAudioServiceListenerImp bindDataContext(LiveAudioContext dataContext, Context context) {
        // The dispatcher is bound to the same data context and Context as this presenter before
        // the base binding runs.
        mLiveAudioServiceMessageDisPatchImp = new LiveAudioServiceMessageDisPatchImp().bindDataContext(dataContext, context);
        return super.bindDataContext(dataContext, context);
    }

    @Override
    public void onFirstStartServiceError() {
        // Only shows the first-failure reconnect state with a retry prompt; no reconnect is
        // started here.
        LiveLog.W(getClass(), "语音直播服务连接失败");
        getDataContext().getImpView().impViewShowReConnectView(getDataContext().roomName, "直播网络异常，点击重新连接", LiveReconnectState.LIVE_RECONNECT_FIRST_FAILED);
        //单独处理第一次进入房间服务连接异常的场景失败,展示底部让主播点击的按钮
    }

    @Override
    public void onFetchChannelDataFailed() {
        // Retries the room connection unless the room is already finishing, so a closing room is
        // not reconnected.
        if (!getDataContext().getControl().isFinishRoom) {
            getDataContext().getPresenter().connectAudioRoom();
        }
    }

    @Override
    public void onSigalConnected() {
        // firstConnect guards one-time setup: hiding the loading view, setting the host or
        // audience state, the VIP refresh and the entry animation. Later signalling reconnects
        // skip all of it and only reach reInitJoinType.
        if (!getDataContext().getControl().firstConnect) {
            getDataContext().getInteraction().popHiddenLoadingPopView();
            LiveLog.W(getClass(), "callLib - onCallConnected");
            // The host takes the mic session and starts the live upload task. Others get client
            // role 2 and fetch the audio-mode message history.
            if (getDataContext().isMaster) {
                getDataContext().getPresenter().setSessionWheat(true);
                getDataContext().getPresenter().startLiveUploadTask();
            } else {
                getDataContext().getPresenter().setClientRole(2);
                getDataContext().getPresenter().requestGetHistoryMessage(CallEnums.CallModeType.AUDIO_MODE);
            }
            if (getDataContext().getVipInfo() != null) {
                // The VIP refresh message is sent 300 ms later through the Handler; onDestroy
                // removes it if the presenter ends first.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToRefreshUserVip(getDataContext().getVipInfo());
                        getDataContext().getPresenter().messageSendChannel(bean, 1);
                    }
                }, 300);
            }
            // Set before the entry-animation step, so this block never runs again even when no
            // animation is sent.
            getDataContext().getControl().firstConnect = true;

            if (!getDataContext().getControl().isSendEnterAnimation) {//用户发送进场动画
                // Sent only when the guard bean has an entry svga. Because firstConnect is already
                // set, a missing svga is not retried on later connects.
                if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getEnter_svga() != null) {
                    // Builds gift data from the svga, room id and the host's id, head url and
                    // name, then wraps it as a group senior message.
                    GiftSendBean giftSendBean = MatchRoomDataUtils.enterToGiftData(getDataContext().getMyGuardBean().getEnter_svga(), getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
                    CallMsgCmdBean bean = getDataContext().getMessageManager().onSendGroupSeniorMsg(giftSendBean);
                    getDataContext().getPresenter().messageSendChannel(bean, 1);

                    getDataContext().getControl().isSendEnterAnimation = true;
                }
            }
        }

        // Runs on every signalling connect, first or not.
        CallSwitchModeUtils.getInstance().reInitJoinType();
    }

    @Override
    public void onMediaConnected() {
        LiveLog.W(getClass(), "callLib - onMediaConnected");
        // The stored channel sign is cleared once media is connected.
        getDataContext().channelSign = "";

        // Recording signal volume 200 and in-ear monitoring off are reapplied on every media
        // connect.
        CallWorkService.getInstance().adjustRecordingSignalVolume(200);
        CallWorkService.getInstance().enableInEarMonitoring(false);

        getDataContext().getImpView().impViewHiddenReconnectComponent();

        // Only the host requests a speech token, and only when SpeechManager reports that the
        // token needs updating.
        if (getDataContext().isMaster && SpeechManager.getInstance().isUpdateToken()) {//开始请求语音识别token
            getDataContext().getPresenter().requestGetSpeechToken(null);
        }

        //主播观众都首次加载KTV模式生效
        AsyncBaseLogs.makeELog(getClass(), "firstKtvStatus:" + getDataContext().firstKtvStatus);

        // firstKtvStatus is consumed on the first media connect in both branches, so any later
        // connect falls to the else branch. On Agora, KTV opens and requestKtvSongList(true) loads
        // songs. On any other platform, the non-KTV view is shown.
        if (getDataContext().firstKtvStatus) {
            if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
                LiveLog.W(getClass(), "首次进入房间开启KTV模式");
                getDataContext().firstKtvStatus = false;
                getDataContext().getImpView().impViewOpenKtv();
                getDataContext().getPresenter().requestKtvSongList(true);
            } else {
                getDataContext().firstKtvStatus = false;
                getDataContext().getImpView().impViewRefreshNotKtvView();
            }
        } else {//如果不是首次进入房间,进房间设置KTV模式
            // On later connects, the non-KTV view is refreshed only when the KTV manager reports
            // KTV closed; an open KTV keeps its view.
            if (!getDataContext().getKtvManager().isOpen()) {
                getDataContext().getImpView().impViewRefreshNotKtvView();
            }
        }
    }

    @Override
    public void onMediaReConnected() {
        // When isOnWheatCaton is set, an offline network gives a retry toast and stops early. In
        // every other case, the reconnect view hides only if the call session has joined the media
        // channel; otherwise a retry toast shows.
        if (getDataContext().getControl().isOnWheatCaton) {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showLongToast("连接异常，请重试");
                return;
            }

            if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                getDataContext().getUserManager().isVoiceMax();
                //直接设置隐藏重连UI
                getDataContext().getImpView().impViewHiddenReconnectComponent();
            } else {
                ToastUtil.showLongToast("连接异常，请重试");
            }

        } else {
            if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                getDataContext().getImpView().impViewHiddenReconnectComponent();
            } else {
                ToastUtil.showLongToast("连接异常，请重试");
            }
        }
    }


    @Override
    public void onMediaLostFailed() {
        // Shows the final-failure reconnect state with an empty message.
        getDataContext().getImpView().impViewShowReConnectView(getDataContext().roomName, "", LiveReconnectState.LIVE_RECONNECT_END_FAILED);
    }

    @Override
    public void onUserJoin(String userId) {

        LiveLog.W(getClass(), "用户/妹子加入" + userId);

        // The joiner enters the normal room list, with the host id passed to the user manager
        // alongside it.
        getDataContext().getUserManager().addRoomUser(userId, getDataContext().getMasterUserId());
        getDataContext().getImpView().impViewRefreshNormalListView();


        // Requests the joiner's name.
        getDataContext().getPresenter().requestFetchJoinUserName(userId);

        // When the host joins, this refreshes the host data. On the audience side it also resets
        // the apply button if this user is not on mic, and marks the host present. It then clears
        // the fire data, refreshes the host fire, both lists and the guard ranking.
        if (userId.equals(getDataContext().getMasterUserId())) {
            getDataContext().getImpView().impViewRefreshMasterData(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());

            if (!getDataContext().isMaster) {//证明是用户端
                if (!getDataContext().getUserManager().isUserOnWheatByUserId(UserStorage.getInstance().getRongYunUserId())) {
                    getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(false);
                }
                getDataContext().isHasMaster = true;
            }


            // The shared fire data is emptied before the host fire view refreshes.
            MatchAudiosFireData.getInstance().clear();
            getDataContext().getImpView().impViewRefreshMasterFire(getDataContext().getMasterUserId());

            getDataContext().getImpView().impViewRefreshNormalListView();
            getDataContext().getImpView().impViewRefreshVoiceListView();

            getDataContext().getImpView().impViewNavBarRefreshGudianSort(getDataContext().roomId);
        }

    }



    @Override
    public void onUserLeft(String userId) {

        LiveLog.W(getClass(), "用户/妹子离开" + userId);

        // 从用户静音列表中移除
        getDataContext().getUserManager().removeMuteUser(userId);

        // Each list is removed from independently, and each refresh runs only if its removal
        // changed that list.
        boolean removeRoomUser = getDataContext().getUserManager().removeRoomUser(userId);
        boolean removeVoiceUser = getDataContext().getUserManager().removeVoiceUser(userId);

        if (removeRoomUser) {
            getDataContext().getImpView().impViewRefreshNormalListView();
        }

        if (removeVoiceUser) {
            getDataContext().getImpView().impViewRefreshVoiceListView();
        }


        getDataContext().getAgreeManager().removeAgreeUserId(userId);


        // If the host left, the host slot returns to its default view.
        if (userId.equals(getDataContext().getMasterUserId())) {
            getDataContext().getImpView().impViewShowMasterDefault();
        }


        if (getDataContext().isMaster) {//主播去清除没有在房间的自动邀请的人的列表数据
            getDataContext().getUserManager().leftDeleteHistoryInviteUser(userId);
        } else if (userId.equals(getDataContext().getMasterUserId())) {
            getDataContext().isHasMaster = false;
            LiveLog.W(getClass(), "红娘离开");
        }

    }

    @Override
    public void onSigalChannelUserList(List<String> userList) {
        // Seeds the normal room list from the channel's full member list.
        getDataContext().getUserManager().initRoomUser(userList, getDataContext().getMasterUserId());

        //主播如果在房间的话需要主动去删除,防止主播有排位数据
        getDataContext().getUserManager().removeRoomUser(getDataContext().getMasterUserId());
        getDataContext().getImpView().impViewRefreshNormalListView();
    }

    @Override
    public void onSigalDisconnected() {
        LiveLog.W(getClass(), "callLib - onSigalDisconnected");
    }

    @Override
    public void onSigalConnectedFailed() {
        LiveLog.W(getClass(), "callLib - onSigalConnectedFailed");
        // Reconnects at most once per 3 seconds. A failure 1200 ms after the last attempt waits
        // 3000 − 1200 = 1800 ms, while a failure 5000 ms after reconnects at once.
        if (System.currentTimeMillis() - joinFailTime > 3 * 1000) {
            joinFailTime = System.currentTimeMillis();
            CallWorkService.getInstance().reConnectLiveSigalChannel(getDataContext().isMaster, getDataContext().channelName);
        } else {//否则等满3秒之后再重连
            long tempCount = 3 * 1000 - (System.currentTimeMillis() - joinFailTime);
            // Removing first keeps one pending reconnect, so repeated failures inside the window
            // reschedule it instead of stacking. The runnable restamps joinFailTime when it runs.
            getHandler().removeCallbacks(mSigalReconnectRunnable);
            getHandler().postDelayed(mSigalReconnectRunnable, tempCount);
        }

    }

    @Override
    public void onMediaDisconnected(int mediaId) {
        LiveLog.W(getClass(), "callLib - onMediaDisconnected");
    }

    @Override
    public void onMessageChannelReceive(String channelId, String message) {
        // Messages that arrive before bindDataContext has run are dropped.
        if (mLiveAudioServiceMessageDisPatchImp != null) {
            mLiveAudioServiceMessageDisPatchImp.onMessageChannelReceive(channelId, message);
        }
    }

    @Override
    public void onMessageChannelHistory(String channelId, String message) {
        //处理历史消息
        if (mLiveAudioServiceMessageDisPatchImp != null) {
            mLiveAudioServiceMessageDisPatchImp.onMessageChannelReceive(channelId, message);
        }

        //判断有没有自己的历史消息
        if(channelId.equals(UserStorage.getInstance().getRongYunUserId())){
            // Runs after the history message is dispatched, and uses this user's own id and stored
            // guard bean.
            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),getDataContext().getMyGuardBean());
        }
    }

    @Override
    public void onMediaLoss() {
        // Only the audience side reacts. If on mic, the user takes themselves off and gets a
        // toast, then the reconnecting state shows. The host sees no change.
        if (!getDataContext().isMaster) {
            //通知用户下麦本人
            if (getDataContext().getControl().isOnWheatCaton) {//如果在麦上，发送下麦
                LiveLog.W(getClass(), "媒体异常,自动下麦");
                getDataContext().getPresenter().onWheatDownToMySelf(UserStorage.getInstance().getRongYunUserId());
                ToastUtil.showToast("网络异常，您已下麦");
            }

            // 表明网络连接失败
            getDataContext().getImpView().impViewShowReConnectView(getDataContext().roomName, "", LiveReconnectState.LIVE_RECONNECT_ING);
        }


    }

    /**
     * Handles only the Tencent platform, and only while the view shows the reconnecting state.
     * Each report whose txQuality is not 0 or 6 counts, and the third count hides the banner and
     * resets to zero. For example, qualities 0, 2, 6, 3, 4 count at 2, 3 and 4, and the banner
     * hides on 4.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {//异常状态自动3次就恢复
        if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
            return;
        }
        if (getDataContext().getImpView().impViewReconnectState() == LiveReconnectState.LIVE_RECONNECT_ING) {//表示自己在加载中
            if (txQuality != 0 && txQuality != 6) {
                getDataContext().netReconnectCount++;
                if (getDataContext().netReconnectCount == 3) {//累计3次后就恢复正常，不然用户没办法操作了
                    LiveLog.W(getClass(), "网络已经重连3次,默认恢复连接");
                    getDataContext().getImpView().impViewHiddenReconnectComponent();
                    getDataContext().netReconnectCount = 0;
                }
            }
        }

    }

    @Override
    public void onRtmReconnected() {

    }


    @Override
    public void onClientRoleChanged(int i, int i1) {

    }

    @Override
    public void onAudioVolumeIndication(List<String> volumeUserList) {
        // Returns early if no data context is bound.
        if (getDataContext() == null) {
            return;
        }
        // The speaking list updates the user manager's animation list. The host animation then
        // starts if the host is speaking, and the animation list view redraws.
        getDataContext().getUserManager().refreshAnimationList(volumeUserList);


        if (volumeUserList.contains(getDataContext().getMasterUserId())) {
            getDataContext().getImpView().impViewStartMasterAnimation(getDataContext().getMasterUserId());
        }

        getDataContext().getImpView().impViewRefreshAnimationListView();

    }


    @Override
    public void onRemoteUserJoined(String userId) {
        // Users already on mic are ignored. Anyone else is passed to addFirstUser and then moved
        // onto the mic.
        if (getDataContext().getUserManager().isHasOnWheatByUser(userId)) {
            return;
        }

        getDataContext().getUserManager().addFirstUser(userId);
        onRemoveOnWheat(userId);
    }

    @Override
    public void onRanderRomoteUserAudio(String rongYunUserId, int state) {
        // A remote audio render event is treated as the user going on mic, whatever the state.
        onRemoveOnWheat(rongYunUserId);
    }

    @Override
    public void onRemoteUserLeft(String userId) {
        // A remote media leave takes the user off the mic but puts them back in the normal room
        // list. onUserLeft, by contrast, removes them from both.
        getDataContext().getUserManager().removeMuteUser(userId);
        boolean removeVoiceUser = getDataContext().getUserManager().removeVoiceUser(userId);

        if (removeVoiceUser) {
            getDataContext().getImpView().impViewRefreshVoiceListView();
        }


        getDataContext().getUserManager().addRoomUser(userId, getDataContext().getMasterUserId());
        getDataContext().getImpView().impViewRefreshNormalListView();

        getDataContext().getAgreeManager().removeAgreeUserId(userId);


        if (userId.equals(getDataContext().getMasterUserId())) {
            getDataContext().getImpView().impViewShowMasterDefault();
        }
    }


    private void onRemoveOnWheat(String userId) {
        // Moves a user onto the mic by adding them to the voice list, then dropping them from the
        // room list. The normal list refreshes only if that removal happened.
        getDataContext().getUserManager().addVoiceUser(userId, getDataContext().getMasterUserId());
        getDataContext().getImpView().impViewRefreshVoiceListView();

        if (getDataContext().getUserManager().removeRoomUser(userId)) {
            getDataContext().getImpView().impViewRefreshNormalListView();
        }

        // On the host side, a full mic list empties the auto-invite list.
        if (getDataContext().isMaster && getDataContext().getUserManager().isVoiceMax()) {
            getDataContext().getUserManager().clearAutoInviteList();

        }

        // If the user going on mic is the host, the host data view is refreshed.
        if (userId.equals(getDataContext().getMasterUserId())) {
            getDataContext().getImpView().impViewRefreshMasterData(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
        }
    }

    @Override
    public void onError(CallEnums.CallErrorCode error_code, int msg_code) {
        LiveLog.W(getClass(), "callLib - onError" + error_code + "_" + msg_code);

    }


    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        // KTV mixing state, like stream messages below, goes to the KTV player only when one
        // exists; otherwise it is dropped.
        if (CallWorkService.getInstance().getKtvPlayer() != null) {
            CallWorkService.getInstance().getKtvPlayer().onAudioMixingStateChanged(state, errorCode);
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        if (CallWorkService.getInstance().getKtvPlayer() != null) {
            CallWorkService.getInstance().getKtvPlayer().onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After super.onDestroy(), this clears the deferred reconnect, the VIP refresh and any
        // other pending Handler work.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
