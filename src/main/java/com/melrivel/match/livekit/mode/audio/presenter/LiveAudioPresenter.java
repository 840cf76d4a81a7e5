/*
 * Presents a live audio room by fanning its many protocol interfaces out to eight delegate
 * implementations, each bound to the same LiveAudioContext and Android Context in bindDataContext.
 * Nearly every public method only checks its delegate for null and forwards the call. The expected
 * lifecycle is bind, then onCreateBusiness, then forwarded calls, then onDestroyBusiness.
 * onCreateBusiness starts the service for the master, wires the service listener delegate into the
 * live service delegate, connects non-master users to the audio room and starts the first loads.
 * The two group-join methods are the only logic kept here: they call GroupManager and, on success,
 * build a join message for the channel and the local message list.
 */
package com.melrivel.match.livekit.mode.audio.presenter;

import android.content.Context;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mode.audio.presenter.guard.LiveAudioGuardImp;
import com.melrivel.match.livekit.mode.audio.presenter.guard.LiveAudioGuardProtocol;
import com.melrivel.match.livekit.mode.audio.presenter.liveservice.LiveAudioLiveServiceImp;
import com.melrivel.match.livekit.mode.audio.presenter.liveservice.LiveAudioLiveServiceProtocol;
import com.melrivel.match.livekit.mode.audio.presenter.load.LiveAudioLoadImp;
import com.melrivel.match.livekit.mode.audio.presenter.load.LiveAudioLoadProtocol;
import com.melrivel.match.livekit.mode.audio.presenter.masterop.LiveAudioMasterOperationImp;
import com.melrivel.match.livekit.mode.audio.presenter.masterop.LiveAudioMasterOperationProtocol;
import com.melrivel.match.livekit.mode.audio.presenter.network.LiveAudioNetWorkImp;
import com.melrivel.match.livekit.mode.audio.presenter.network.LiveAudioNetWorkProtocol;
import com.melrivel.match.livekit.mode.audio.presenter.servicelisten.LiveAudioServiceListenerImp;
import com.melrivel.match.livekit.mode.audio.presenter.servicelisten.LiveAudioServiceListenerProtocol;
import com.melrivel.match.livekit.mode.audio.presenter.updownwheat.LiveAudioWheatImp;
import com.melrivel.match.livekit.mode.audio.presenter.updownwheat.LiveAudioWheatProtocol;
import com.melrivel.match.livekit.mode.audio.presenter.uploadtask.LiveAudioUploadTaskImp;
import com.melrivel.match.livekit.mode.audio.presenter.uploadtask.LiveAudioUploadTaskProtocol;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

/**
 * Implements all eight protocols itself, so callers hold one object while the delegates, which
 * implement the same protocols, do the actual work.
 */
public class LiveAudioPresenter extends LiveBasePresenter<LiveAudioPresenter, LiveAudioContext> implements LiveAudioLoadProtocol, LiveAudioNetWorkProtocol, LiveAudioLiveServiceProtocol, LiveAudioServiceListenerProtocol, LiveAudioUploadTaskProtocol, LiveAudioWheatProtocol, LiveAudioMasterOperationProtocol, LiveAudioGuardProtocol {

    /**
     * These delegates stay null until bindDataContext runs. That is why each forwarding method
     * checks its delegate first and does nothing, or returns false, when it is unbound.
     */
    private LiveAudioLoadProtocol iLiveLoadProtocol;
    private LiveAudioNetWorkProtocol iLiveNetWorkProtocol;
    private LiveAudioLiveServiceProtocol iLiveServiceProtocol;
    private LiveAudioServiceListenerProtocol iLiveServiceListenerProtocol;
    private LiveAudioUploadTaskProtocol iUploadTaskProtocol;
    private LiveAudioWheatProtocol iWheatProtocol;
    private LiveAudioMasterOperationProtocol iMasterOperationProtocol;
    private LiveAudioGuardProtocol iGuardProtocol;

    @Override
    public LiveAudioPresenter bindDataContext(LiveAudioContext baseDataContext, Context context) {
        // Each delegate is created fresh and bound to the same data context and Android Context,
        // so all of them share the room state kept in LiveAudioContext. Whatever bindDataContext
        // returns is cast back to the protocol type and stored.
        iLiveLoadProtocol = (LiveAudioLoadProtocol) new LiveAudioLoadImp().bindDataContext(baseDataContext,context);
        iLiveNetWorkProtocol = (LiveAudioNetWorkProtocol) new LiveAudioNetWorkImp().bindDataContext(baseDataContext,context);
        iLiveServiceProtocol = (LiveAudioLiveServiceProtocol) new LiveAudioLiveServiceImp().bindDataContext(baseDataContext,context);
        iLiveServiceListenerProtocol = (LiveAudioServiceListenerProtocol) new LiveAudioServiceListenerImp().bindDataContext(baseDataContext,context);
        iUploadTaskProtocol = (LiveAudioUploadTaskProtocol) new LiveAudioUploadTaskImp().bindDataContext(baseDataContext,context);
        iWheatProtocol = (LiveAudioWheatProtocol) new LiveAudioWheatImp().bindDataContext(baseDataContext,context);
        iMasterOperationProtocol = (LiveAudioMasterOperationProtocol) new LiveAudioMasterOperationImp().bindDataContext(baseDataContext,context);
        iGuardProtocol = (LiveAudioGuardProtocol) new LiveAudioGuardImp().bindDataContext(baseDataContext,context);

        // All delegates are bound before the presenter itself, and the value returned by super is
        // what callers receive for chaining.
        return super.bindDataContext(baseDataContext, context);
    }

    @Override
    public void onCreateBusiness() {
        super.onCreateBusiness();
        // Only the master starts the service. The notification title and id are set first because
        // startService is called right after them.
        if (getDataContext().isMaster) {
            getDataContext().getServiceManager().setNotificationTitle("正在语音直播...");
            getDataContext().getServiceManager().setNotifyId(1);
            getDataContext().getServiceManager().startService(getContext());
        }
        // The listener delegate becomes the live service delegate's callback target. The cast
        // requires the stored object to be a LiveAudioServiceListenerImp, and it runs before the
        // non-master connect below, so the listener is in place by the time connectAudioRoom is
        // called.
        onBindLiveService((LiveAudioServiceListenerImp) iLiveServiceListenerProtocol);
        // Non-master users connect to the audio room here; the master's path through this method
        // makes no connect call.
        if (!getDataContext().isMaster) {
            connectAudioRoom();
        }
        // Room info and the first recharge list are requested for both roles, after the service
        // and connection steps.
        firstLoadRoomInfo();
        fetchFirstRechargeList();
    }

    @Override
    public void onDestroyBusiness() {
        // Super is torn down first, then each of the eight delegates in turn. Unlike the
        // forwarding methods, these calls have no null check, so this must only run after
        // bindDataContext. Each cast also requires its field to hold the matching Imp class.
        super.onDestroyBusiness();
        ((LiveAudioLoadImp) iLiveLoadProtocol).onDestroy();
        ((LiveAudioNetWorkImp) iLiveNetWorkProtocol).onDestroy();
        ((LiveAudioLiveServiceImp) iLiveServiceProtocol).onDestroy();
        ((LiveAudioServiceListenerImp) iLiveServiceListenerProtocol).onDestroy();
        ((LiveAudioUploadTaskImp) iUploadTaskProtocol).onDestroy();
        ((LiveAudioWheatImp) iWheatProtocol).onDestroy();
        ((LiveAudioMasterOperationImp) iMasterOperationProtocol).onDestroy();
        ((LiveAudioGuardImp) iGuardProtocol).onDestroy();
    }

    /**
     * Hands the departed user's id to the service listener delegate, the same object that
     * onCreateBusiness bound to the live service delegate.
     */
    @Override
    public void onUserLeft(String uid) {
        if (iLiveServiceListenerProtocol != null) {
            iLiveServiceListenerProtocol.onUserLeft(uid);
        }
    }

    @Override
    public void firstLoadRoomInfo() {
        if (iLiveLoadProtocol != null) {
            iLiveLoadProtocol.firstLoadRoomInfo();
        }
    }

    @Override
    public void fetchFirstRechargeList() {
        if (iLiveLoadProtocol != null) {
            iLiveLoadProtocol.fetchFirstRechargeList();
        }
    }

    /**
     * Guard info updates and fetches go to the load delegate. The guard delegate only receives
     * onUpdateGuardHidden.
     */
    @Override
    public void updateGuardInfo() {
        if (iLiveLoadProtocol != null) {
            iLiveLoadProtocol.updateGuardInfo();
        }
    }

    @Override
    public void fetchGuardData() {
        if (iLiveLoadProtocol != null) {
            iLiveLoadProtocol.fetchGuardData();
        }
    }

    /**
     * From here through requestVoiceSetting, every request method goes to the network delegate and
     * is silently dropped when that delegate is unbound.
     */
    @Override
    public void requestUploadOnLineHistory() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestUploadOnLineHistory();
        }
    }

    @Override
    public void requestFetchJoinUserName(String userName) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestFetchJoinUserName(userName);
        }
    }

    @Override
    public void requestUserApplyUserOrGirl(int type, boolean apply, boolean recovery) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestUserApplyUserOrGirl(type, apply, recovery);
        }
    }

    @Override
    public void requestAgreeOnVoice(String userId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestAgreeOnVoice(userId);
        }
    }

    @Override
    public void requestDisagreeOnVedio(String userId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestDisagreeOnVedio(userId);
        }
    }

    @Override
    public void requestGetGroupMembersList(String roomId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetGroupMembersList(roomId);
        }
    }

    @Override
    public void requestAddOrDelBan(boolean isAdd) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestAddOrDelBan(isAdd);
        }
    }

    @Override
    public void requestMasterAddOrDelBan(boolean isGag, String userId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestMasterAddOrDelBan(isGag, userId);
        }
    }

    @Override
    public void requestGiveOnLike(String goodNum, String type, String groupId, String groupName) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGiveOnLike(goodNum, type, groupId, groupName);
        }
    }

    @Override
    public void requestUserLeftVoice() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestUserLeftVoice();
        }
    }

    @Override
    public void requestVoiceRoomToVoice(String userId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestVoiceRoomToVoice(userId);
        }
    }

    @Override
    public void requestLeftRoom() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestLeftRoom();
        }
    }

    @Override
    public void requestOpenKtv() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestOpenKtv();
        }
    }

    @Override
    public void requestCloseKtv() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestCloseKtv();
        }
    }

    @Override
    public void requestKtvSongList(boolean hidden) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestKtvSongList(hidden);
        }
    }

    @Override
    public void requestSongDetail(MusicInfoBean entity) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestSongDetail(entity);
        }
    }

    @Override
    public void requestSongDetailById(String songId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestSongDetailById(songId);
        }
    }

    @Override
    public void requestSwitchMusic(MusicInfoBean entity, int time) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestSwitchMusic(entity, time);
        }
    }

    @Override
    public void requestAddMusic(MusicInfoBean entity) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestAddMusic(entity);
        }
    }

    @Override
    public void requestResumeMusic() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestResumeMusic();
        }
    }

    @Override
    public void requestKitOutUser(String userId, int countTime) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestKitOutUser(userId, countTime);
        }
    }

    @Override
    public void requestGroupLevel(String groupId, boolean onJoin) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGroupLevel(groupId, onJoin);
        }
    }

    @Override
    public void requestGroupAliPay(String groupId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGroupAliPay(groupId);
        }
    }

    @Override
    public void requestGroupWechatPay(String groupId) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGroupWechatPay(groupId);
        }
    }

    @Override
    public void requestUpdateGroupInfo(String groupId, boolean show) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestUpdateGroupInfo(groupId,show);
        }
    }

    @Override
    public void requestGetSoundGift(CallMsgCmdBean callMsgCmdBean, long goodNum, int type) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetSoundGift(callMsgCmdBean, goodNum, type);
        }
    }

    @Override
    public void requestGetSpeechToken(CallMsgCmdBean callMsgCmdBean) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetSpeechToken(callMsgCmdBean);
        }
    }

    /**
     * The callback is passed straight to the network delegate. With no delegate bound it is never
     * invoked, so the caller gets neither success nor failure.
     */
    @Override
    public void requestSendRedPacket(int moneyCount, int money, int diamondNumber, BaseCallBack baseCallBack) {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestSendRedPacket(moneyCount, money, diamondNumber, baseCallBack);
        }
    }

    @Override
    public void requestVoiceSetting() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestVoiceSetting();
        }
    }

    /**
     * From here through messageSendToUser, calls go to the live service delegate.
     */
    @Override
    public void onBindLiveService(LiveAudioServiceListenerImp liveServiceListener) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.onBindLiveService(liveServiceListener);
        }
    }

    /**
     * Returns the delegate's result, or false when unbound, so a caller cannot tell a failed
     * connect from a missing delegate.
     */
    @Override
    public boolean connectAudioRoom() {
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.connectAudioRoom();
        }
        return false;
    }

    @Override
    public void joinAudioRoom(String userId) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.joinAudioRoom(userId);
        }
    }

    /**
     * Falls back to false when unbound, the same as connectAudioRoom.
     */
    @Override
    public boolean reConnectMedia() {
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.reConnectMedia();
        }
        return false;
    }

    @Override
    public void openAudio() {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.openAudio();
        }
    }

    @Override
    public void closeAudio() {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.closeAudio();
        }
    }

    /**
     * Also returns false when no live service delegate is bound, whatever the audio state.
     */
    @Override
    public boolean openOrCloseAudioToMaster() {
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.openOrCloseAudioToMaster();
        }
        return false;
    }

    @Override
    public void ktvAudioSetting(String audioSetting) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.ktvAudioSetting(audioSetting);
        }
    }

    @Override
    public void setClientRole(int clientRole) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.setClientRole(clientRole);
        }
    }

    /**
     * The group-join callbacks below reach this method through the presenter held by the data
     * context, always passing message id 1.
     */
    @Override
    public void messageSendChannel(CallMsgCmdBean msg, int msgId) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.messageSendChannel(msg, msgId);
        }
    }

    @Override
    public void messageSendToUser(CallMsgCmdBean msg, String userId, int msgId) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.messageSendToUser(msg, userId, msgId);
        }
    }

    /**
     * The wheat methods go to the wheat delegate, which holds the session wheat flag.
     */
    @Override
    public void setSessionWheat(boolean wheat) {
        if (iWheatProtocol != null) {
            iWheatProtocol.setSessionWheat(wheat);
        }
    }

    /**
     * Returns false both when the delegate reports false and when it is unbound.
     */
    @Override
    public boolean getSessionWheat() {
        if (iWheatProtocol != null) {
            return iWheatProtocol.getSessionWheat();
        }
        return false;
    }

    @Override
    public void onWheatOnToMySelf(String userId) {
        if (iWheatProtocol != null) {
            iWheatProtocol.onWheatOnToMySelf(userId);
        }
    }

    @Override
    public void onWheatDownToMySelf(String userId) {
        if (iWheatProtocol != null) {
            iWheatProtocol.onWheatDownToMySelf(userId);
        }
    }

    @Override
    public void onAutoInviteUserWheat(String userId) {
        if (iWheatProtocol != null) {
            iWheatProtocol.onAutoInviteUserWheat(userId);
        }
    }

    @Override
    public void onSendWheatMsg(String groupId) {
        if (iWheatProtocol != null) {
            iWheatProtocol.onSendWheatMsg(groupId);
        }
    }

    /**
     * Starting and stopping the upload task both go to the same upload delegate, so a stop only
     * affects a task that delegate started.
     */
    @Override
    public void startLiveUploadTask() {
        if (iUploadTaskProtocol != null) {
            iUploadTaskProtocol.startLiveUploadTask();
        }
    }

    @Override
    public void stopLiveUploadTask() {
        if (iUploadTaskProtocol != null) {
            iUploadTaskProtocol.stopLiveUploadTask();
        }
    }

    /**
     * Joins the group stored in the data context's group info. With no group info, nothing happens
     * and no callback runs.
     */
    public void addMasterGroup() {
        if (getDataContext().getGroupInfo() != null) {
            GroupParamBean groupParamBean = new GroupParamBean();
            // Numeric ids become their decimal text through string concatenation, so an id of 42
            // is sent as "42".
            groupParamBean.setGroupId(getDataContext().getGroupInfo().getId() + "");
            groupParamBean.setGroupName(getDataContext().getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(getDataContext().getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(getDataContext().getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(getDataContext().getGroupInfo().getCountMember()));
            // The outcome is handled only inside this callback; nothing after the addGroup call
            // depends on it.
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    // Refreshes the group info through the presenter held by the data context,
                    // passing false for the show flag.
                    getDataContext().getPresenter().requestUpdateGroupInfo(getDataContext().getGroupInfo().getId() + "",false);

                    // 向频道发送入群消息
                    String msg = "加入了红娘的群组";
                    int isSend = 1;
                    // The message manager builds the message from the user's guard info, and the
                    // VIP info is then attached. Both therefore travel with the broadcast and with
                    // the local copy.
                    CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushContentMsg(msg, getDataContext().getMyGuardBean());
                    cmdBean.setVipBean(getDataContext().getVipInfo());
                    if (isSend == 1) {
                        getDataContext().getPresenter().messageSendChannel(cmdBean, 1);
                    }
                    // The same bean is added to this user's own channel view, separately from the
                    // broadcast.
                    getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
                }

                @Override
                public void onError(int code) {
                    // On any error the loading indicator is hidden first. Code 10000 then also
                    // opens the recharge page in audio mode; any other code ends there.
                    getDataContext().getImpView().hiddenHudLoading();
                    if (code == 10000) {
                        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.AUDIO_MODE);
                    }
                }
            });
        }
    }

    /**
     * Joins the group described by infoBean rather than the room's own group info. The creator id
     * decides whether the join is announced on the channel.
     */
    public void addUserGroupByGroupInfo(GroupInfoBean infoBean) {
        // The joined group's fields come from infoBean, so the join runs only when it is present.
        if (infoBean != null) {
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(infoBean.getId() + "");
            groupParamBean.setGroupName(infoBean.getGroup_name());
            groupParamBean.setCreatId(infoBean.getCreate_id() + "");
            groupParamBean.setGroupImg(infoBean.getGroup_img());
            groupParamBean.setMasterName(infoBean.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(infoBean.getCount_member()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    // 仅加入本房间红娘的群组时向频道发送入群消息
                    String msg = "加入了" + groupParamBean.getMasterName() + "的群组";
                    // The flag starts at 0, so by default the join message is only shown locally.
                    int isSend = 0;
                    // Compares the creator id with the master's user id minus its first five
                    // characters. For example, creator 42 gives "42" and a master id of "xxxxx42"
                    // gives "42", so they match. On a match, the group level is requested, the
                    // text becomes fixed and the message is broadcast; otherwise the text names
                    // the group's master name. The master id needs at least five characters, or
                    // substring throws.
                    if (groupParamBean.getCreatId().equals(getDataContext().getMasterUserId().substring(5))) {
                        // Passes false for onJoin along with the joined group's id.
                        getDataContext().getPresenter().requestGroupLevel(groupParamBean.getGroupId(), false);
                        msg = "加入了红娘的群组";
                        isSend = 1;
                    }
                    CallMsgCmdBean cmdBean = getDataContext().getMessageManager().pushContentMsg(msg, getDataContext().getMyGuardBean());
                    cmdBean.setVipBean(getDataContext().getVipInfo());
                    if (isSend == 1) {
                        getDataContext().getPresenter().messageSendChannel(cmdBean, 1);
                    }
                    // The message reaches the local channel view in both cases; only the broadcast
                    // depends on the creator match.
                    getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
                }

                @Override
                public void onError(int code) {
                    // Here, errors do not hide the loading indicator. Only code 10000 has an
                    // effect, opening the recharge page in audio mode.
                    if (code == 10000) {
                        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.AUDIO_MODE);
                    }
                }
            });
        }
    }

    /**
     * Returns the master operation delegate's answer, or false when it is unbound.
     */
    @Override
    public boolean onKicked(String userId, int type) {
        if (iMasterOperationProtocol != null) {
            return iMasterOperationProtocol.onKicked(userId, type);
        }
        return false;
    }

    /**
     * Returns false when unbound, so callers see "cannot send" whenever the master operation
     * delegate is missing.
     */
    @Override
    public boolean isCanSendMoreInvitationMsg(String userId, String type) {
        if (iMasterOperationProtocol != null) {
            return iMasterOperationProtocol.isCanSendMoreInvitationMsg(userId, type);
        }
        return false;
    }


    /**
     * Forwards the hidden flag for the given uid to the guard delegate; with no delegate bound,
     * the update is dropped.
     */
    @Override
    public void onUpdateGuardHidden(String uid, boolean isHidden) {
        if (iGuardProtocol != null) {
            iGuardProtocol.onUpdateGuardHidden(uid, isHidden);
        }
    }
}
