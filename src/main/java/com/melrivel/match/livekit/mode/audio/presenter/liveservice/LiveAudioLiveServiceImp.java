/*
 * Drives the audio room's call session through the CallWorkService singleton. It connects and
 * joins the channel, switches the local microphone, applies self-mute for the KTV mode, and sends
 * JSON commands on the channel or to a single user. The LiveAudioContext is the shared state:
 * channelName, isMaster, isHasRoomInfo, isConnectRtc, channelSign and the control's isOpenAudio
 * flag are read and written here. Microphone changes keep three things in step: the flag, the
 * engine mute and the view.
 */
package com.melrivel.match.livekit.mode.audio.presenter.liveservice;

import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.base.IBaseCallCreateListener;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mode.audio.presenter.servicelisten.LiveAudioServiceListenerImp;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Each method reaches its state through getDataContext(), so the context must be set before any
 * call.
 */
public class LiveAudioLiveServiceImp extends LiveBasePresenter<LiveAudioLiveServiceImp, LiveAudioContext> implements LiveAudioLiveServiceProtocol {

    @Override
    public void onBindLiveService(LiveAudioServiceListenerImp serviceListenerImp) {

        // The listener is registered before any room is connected, so callbacks from
        // connectAudioRoom can reach it.
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        CallWorkService.getInstance().setIAudioCallListener(serviceListenerImp);

        // Both callbacks are empty, so a failure to set quiet hours is silently ignored.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 0x59f, new RongIMClient.OperationCallback() {
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            public void onSuccess() {

            }
        });
    }

    @Override
    public boolean connectAudioRoom() {

        if (getDataContext().channelName != null) {

            CallWorkService.getInstance().startAudioRoomCall(getDataContext().channelName, getDataContext().isMaster,
                    new IBaseCallCreateListener() {
                        @Override
                        public void onCallCreateSuccess(String callId, String callToken, boolean isMaster) {

                            getDataContext().getImpView().impViewRefreshKtvBtnView();

                            // With room info present the channel is joined at once with the new
                            // token. Without it, the token is kept as channelSign and isConnectRtc
                            // is set, with no join yet.
                            if (getDataContext().isHasRoomInfo) {


                                LiveLog.W(getClass(), "开始加入频道：connectAudioRoom");

                                CallWorkService.getInstance().joinMatchChannel(callId, callToken, isMaster);
                            } else {

                                LiveLog.W(getClass(), "初始化直播间环境成功");

                                getDataContext().isConnectRtc = true;
                                getDataContext().channelSign = callToken;
                            }
                        }
                    });

            return true;
        }

        return false;
    }

    @Override
    public void joinAudioRoom(String channelSign) {

        // Uses the stored channelName and isMaster with the sign passed in, for example the
        // channelSign kept by connectAudioRoom.
        CallWorkService.getInstance().joinMatchChannel(getDataContext().channelName, channelSign, getDataContext().isMaster);
    }

    @Override
    public boolean reConnectMedia() {


        if (getDataContext().channelName != null) {

            CallWorkService.getInstance().reConnectLiveMediaChannel(getDataContext().channelName);

            return true;
        }

        return false;
    }

    @Override
    public void openAudio() {

        // Muting is the inverse of the flag: opening sets isOpenAudio true and unmutes the engine,
        // and closing does the reverse.
        getDataContext().getControl().isOpenAudio = true;

        CallWorkService.getInstance().setEnableMuteLocalAudio(false);
        getDataContext().getImpView().impViewRefreshSelfMouseState(false);
    }

    @Override
    public void closeAudio() {

        getDataContext().getControl().isOpenAudio = false;

        CallWorkService.getInstance().setEnableMuteLocalAudio(true);
        getDataContext().getImpView().impViewRefreshSelfMouseState(true);
    }

    @Override
    public boolean openOrCloseAudioToMaster() {

        if (getDataContext().getControl().isOpenAudio) {

            closeAudio();

            return true;
        } else {

            openAudio();

            return false;
        }
    }

    @Override
    public void ktvAudioSetting(String userId) {

        if (getDataContext().getPresenter().getSessionWheat()) {

            //获取自身的ID
            String myUserId = UserStorage.getInstance().getRongYunUserId();

            if (userId.equals(myUserId)) {  //清除禁言或者禁麦

                if (getDataContext().getUserManager().isMuteByUser(myUserId)) {

                    //开启话筒
                    getDataContext().getPresenter().openAudio();

                    //发送解除禁麦消息
                    CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToOffMuteVoiceMySelf(myUserId);
                    getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);

                    //清除列表中的数据
                    getDataContext().getUserManager().removeMuteUser(myUserId);
                    getDataContext().getImpView().impViewRefreshMuteListView();

                    //恢复正常状态
                    getDataContext().getPresenter().requestAddOrDelBan(false);
                }
            } else {

                // For any id other than the local one, a master, or a user already muted, changes
                // nothing.
                if (!getDataContext().isMaster && !getDataContext().getUserManager().isMuteByUser(myUserId)) { //设置禁言或者禁麦

                    //关闭话筒
                    getDataContext().getPresenter().closeAudio();

                    //发送禁麦消息
                    CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToOpenMuteVoiceMySelf(myUserId);
                    getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);

                    //将其添加进禁麦列表
                    getDataContext().getUserManager().addMuteUser(myUserId);
                    getDataContext().getImpView().impViewRefreshMuteListView();

                    //告知服务设置禁麦
                    getDataContext().getPresenter().requestAddOrDelBan(true);
                }
            }
        }
    }

    @Override
    public void setClientRole(int role) {

        CallWorkService.getInstance().setClientRole(role);
    }

    @Override
    public void messageSendChannel(CallMsgCmdBean callMsgCmdBean, int messageCategory) {

        // The passed bean is changed in place. Its id is the send time in milliseconds, so two
        // sends within the same millisecond share an id.
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));

        String json = new Gson().toJson(callMsgCmdBean);

        //发送频道消息
        CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, json, messageCategory);
    }

    @Override
    public void messageSendToUser(CallMsgCmdBean callMsgCmdBean, String userId, int messageCategory) {

        // Same id and JSON steps as the channel send, but the message is addressed to a single
        // userId.
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));

        String json = new Gson().toJson(callMsgCmdBean);

        //发送P2P消息
        CallWorkService.getInstance().messageInstantSend(userId, json, messageCategory);
    }
}
