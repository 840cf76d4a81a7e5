/*
 * Runs one room's side of a cross-room video link. It checks whether the local guest seats and the
 * remote room qualify, exchanges apply, accept, start and fail messages through the context's
 * message manager, and forwards this room's stream into the partner's channel with an Agora
 * channel media relay. Each step that needs a channel token first calls fetchAttendeePrivileges
 * and does its work only in onSuccess, while each onFailed just logs and shows a toast. Shared
 * state lives in the data context: the cross manager holds the partner bean, the local token and
 * the accept time, and the control's isChannelMedia flag marks relay use. stopCross returns all of
 * it to idle.
 */
package com.melrivel.match.livekit.mode.video.presenter.cross;

import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IMatchCrossCallListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.common.entity.match.info.MatchCrossMsgBean;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

/**
 * Holds no fields of its own: every method reads and writes cross state through getDataContext(),
 * which is also where stopCross clears it.
 */
public class LiveVideoCrossImp extends LiveBasePresenter<LiveVideoCrossImp,LiveVideoContext> implements LiveVideoCrossProtocol{

    @Override
    public void onInitCrossService(){
        // Registers the relay callback on the CallWorkService singleton; onDestroy later sets it
        // back to null.
        CallWorkService.getInstance().setIMatchCrossCallListener(new IMatchCrossCallListener() {
            @Override
            public void onRelayStateChanged(int state, int code) {
                // 3: relay failure
                if (state == 3) {
                    LiveLog.W(getClass(),"跨房间连麦推流失败state："+state+"  code:"+code);
                    // With a partner bean stored, the fail notice goes to the partner's host id
                    // and to this channel, and only when isMaster is true does it also call
                    // requestLinkLeft for that host; without a bean, the empty id makes
                    // sendCrossFailMessage skip the user notice and tell only this channel.
                    if (getDataContext().getCrossManager().getCrossApplyInfo() != null) {
                        getDataContext().getPresenter().sendCrossFailMessage(getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getHost_id(),getDataContext().channelName);
                        if (getDataContext().isMaster) {
                            getDataContext().getPresenter().requestLinkLeft(getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getHost_id());
                        }
                    }else{
                        getDataContext().getPresenter().sendCrossFailMessage("",getDataContext().channelName);
                    }
                }
            }

            // Other relay events are ignored.
            @Override
            public void onRelayEvent(int state) {

            }
        });
    }

    /**
     * Returns true only when exactly one local seat is taken and it is the opposite kind to the
     * remote guest. For example, isOtherGirl true with the user seat holding an id and the girl
     * seat empty gives true, while the same seats with isOtherGirl false pass both later checks
     * and end at the last log with false.
     */
    @Override
    public boolean checkSelfCross(boolean isOtherGirl){
        // Both seats empty rejects the link.
        if(TextUtils.isEmpty(getDataContext().getWheatManager().getHasUserWheatId())&&
                TextUtils.isEmpty(getDataContext().getWheatManager().getHasGirlWheatId())){
            AsyncBaseLogs.makeELog("checkSelfCross连麦  当前直播间没有嘉宾");
            return false;
        }
        // Both seats taken rejects it too.
        if(!TextUtils.isEmpty(getDataContext().getWheatManager().getHasUserWheatId())&&
                !TextUtils.isEmpty(getDataContext().getWheatManager().getHasGirlWheatId())){
            AsyncBaseLogs.makeELog("checkSelfCross连麦  当前直播间存在男女嘉宾");
            return false;
        }
        if(isOtherGirl&&!TextUtils.isEmpty(getDataContext().getWheatManager().getHasUserWheatId())){
            AsyncBaseLogs.makeELog("checkSelfCross连麦  对方是女嘉宾是，判断本端是否存在男嘉宾");
            return true;
        }
        if(!isOtherGirl&&!TextUtils.isEmpty(getDataContext().getWheatManager().getHasGirlWheatId())){
            AsyncBaseLogs.makeELog("checkSelfCross连麦  对方是男嘉宾是，判断本端是否存在女嘉宾"+getDataContext().getWheatManager().getHasGirlWheatId()+"  user:"+getDataContext().getWheatManager().getHasUserWheatId());
            return true;
        }
        AsyncBaseLogs.makeELog("checkSelfCross连麦  isGirl:"+isOtherGirl+"   user:"+getDataContext().getWheatManager().getHasUserWheatId()+"  girl:"+getDataContext().getWheatManager().getHasGirlWheatId());
        return false;
    }

    /**
     * Accepts the remote bean only when a partner bean is already stored and its cross info has
     * the same sex value as the bean; every other case shows a toast and returns false.
     */
    @Override
    public boolean checkOtherCross(MatchCrossMsgBean bean) {
        if (getDataContext().getCrossManager().getCrossApplyInfo() == null || getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getSex() != bean.getSex()) {
            ToastUtil.showToast("对方不符合连麦条件");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Treats an id whose decimal form starts with "12" as a remote-room match. For 12345, if no
     * partner bean is stored yet, it stores one whose user id and host id both come from
     * CallIdUtils.transfromUserId(12345) and requests room info for "345". It returns true even
     * when a bean already existed, and returns false with no change for any other prefix.
     */
    @Override
    public boolean checkOtherMatch(int userid) {
        String userId = String.valueOf(userid);
        if (userId.startsWith("12")) {
            if (getDataContext().getCrossManager().getCrossApplyInfo() == null) {
                MatchCrossMsgBean applyBean = new MatchCrossMsgBean();
                applyBean.setUser_id(CallIdUtils.transfromUserId(userid));
                MatchCrossInfo crossInfo = new MatchCrossInfo();
                crossInfo.setHost_id(CallIdUtils.transfromUserId(userid));
                applyBean.setCrossInfo(crossInfo);
                getDataContext().getCrossManager().setCrossApplyInfo(applyBean);
                getDataContext().getPresenter().requestGetRoomInfoById(userId.substring(2));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when a partner bean is stored and the given id equals the host id kept in its
     * cross info.
     */
    @Override
    public boolean checkOtherMatchUserId(String userid) {
        if (getDataContext().getCrossManager().getCrossApplyInfo() != null&&userid.equals(getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getHost_id())) {
            LiveLog.E("checkOtherMatchUserId--->"+getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getHost_id());
            return true;
        }else{
            return false;
        }
    }

    /**
     * Compares with the cross info id rather than the host id; startApplyCross and
     * startAcceptCross fill that id with the partner's wheat_user.
     */
    @Override
    public boolean checkIsOtherUser(String userId) {
        if (getDataContext().getCrossManager().getCrossApplyInfo() != null&&userId.equals(getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getId())) {
            LiveLog.E("checkIsOtherUser--->"+userId+"  "+getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getId());
            return true;
        }else{
            return false;
        }
    }


    /**
     * 申请跨房间连麦
     * @param updateCrossInfo
     */
    @Override
    public void applyCross(final String channelName,final MatchCrossInfo updateCrossInfo) {
        // Fetches a token for channelName with uid 0 before anything is sent; on failure nothing
        // is stored or sent.
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(channelName, 0, new CallServiceCallBack() {
            @Override
            public void onSuccess(String token, long tokenTime) {
                LiveLog.W(getClass(),"申请跨房间连麦"+updateCrossInfo.getHost_id());
                // Kept as the match cross token, which the start methods later use as the relay
                // source token.
                getDataContext().getCrossManager().setMatchCrossToken(token);
                MatchCrossMsgBean applyBean = new MatchCrossMsgBean();
                applyBean.setUser_id(AgoraLoginManager.getInstance().getMyAgoraId());
                applyBean.setChannel_name(channelName);
                // Sex is 0 when the user seat is taken, otherwise 1 when the girl seat is taken;
                // with both seats empty, neither sex nor wheat_user is set. acceptCross and
                // startApplyCross apply the same rule.
                if(StringUtils.isNotEmpty(getDataContext().getWheatManager().getHasUserWheatId())){
                    applyBean.setSex(0);
                    applyBean.setWheat_user(getDataContext().getWheatManager().getHasUserWheatId());
                }else if(StringUtils.isNotEmpty(getDataContext().getWheatManager().getHasGirlWheatId())){
                    applyBean.setSex(1);
                    applyBean.setWheat_user(getDataContext().getWheatManager().getHasGirlWheatId());
                }
                applyBean.setCrossInfo(updateCrossInfo);
                // The apply message goes to the target host first. The bean then becomes the
                // stored partner bean that the checks and the relay-failure callback read, and is
                // finally saved against channelName.
                getDataContext().getMessageManager().onCrossApplyMsg(updateCrossInfo.getHost_id(), applyBean);
                getDataContext().getCrossManager().setCrossApplyInfo(applyBean);
                getDataContext().getMessageManager().onCrossSaveChannel(channelName,applyBean);
            }

            @Override
            public void onFailed(int code) {
                LiveLog.W(getClass(),"申请跨房间连麦token获取失败");
                ToastUtil.showToast("获取频道token失败");
            }
        });
    }

    /**
     * 接受申请
     * @param updateCrossInfo
     */
    @Override
    public void acceptCross(final MatchCrossInfo updateCrossInfo) {
        // Same token flow as applyCross but for this room's own channel; isChannelMedia turns true
        // as soon as the token arrives, before any relay is started.
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(getDataContext().channelName, 0, new CallServiceCallBack() {
            @Override
            public void onSuccess(String token, long tokenTime) {
                getDataContext().getControl().isChannelMedia = true;
                getDataContext().getCrossManager().setMatchCrossToken(token);
                MatchCrossMsgBean applyBean = new MatchCrossMsgBean();
                applyBean.setUser_id(AgoraLoginManager.getInstance().getMyAgoraId());
                applyBean.setChannel_name(getDataContext().channelName);
                if(StringUtils.isNotEmpty(getDataContext().getWheatManager().getHasUserWheatId())){
                    applyBean.setSex(0);
                    applyBean.setWheat_user(getDataContext().getWheatManager().getHasUserWheatId());
                }else if(StringUtils.isNotEmpty(getDataContext().getWheatManager().getHasGirlWheatId())){
                    applyBean.setSex(1);
                    applyBean.setWheat_user(getDataContext().getWheatManager().getHasGirlWheatId());
                }
                applyBean.setCrossInfo(updateCrossInfo);
                LiveLog.W(getClass(),"接受跨房间连麦"+updateCrossInfo.getHost_id()+"---"+applyBean.getSex());
                // Sends the accept message to the applicant's host id, stores the bean as the
                // partner bean and records the accept time, which startAcceptCross and stopCross
                // later reset to 0.
                getDataContext().getMessageManager().onCrossAcceptMsg(updateCrossInfo.getHost_id(), applyBean);
                getDataContext().getCrossManager().setCrossApplyInfo(applyBean);
                getDataContext().getMessageManager().onCrossSaveChannel(getDataContext().channelName,applyBean);
                getDataContext().getCrossManager().setAcceptTime(System.currentTimeMillis());
            }

            @Override
            public void onFailed(int code) {
                LiveLog.W(getClass(),"接受跨房间连麦token获取失败");
                ToastUtil.showToast("获取频道token失败");
            }
        });
    }

    /**
     * 开始跨房间连麦请求，对方接受申请
     * @param applyBean
     */
    @Override
    public void startApplyCross(final MatchCrossMsgBean applyBean) {
        // 连麦对方请求token
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(applyBean.getChannel_name(), CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(), true), new CallServiceCallBack() {
            // The token is fetched for the partner's channel under
            // transfromCrossVideoId(myAgoraId, true), the same id the relay below uses as the
            // destination uid.
            @Override
            public void onSuccess(String token, long tokenTime) {
                LiveLog.W(getClass(),"开始跨房间连麦推流,对方channel:" + applyBean.getChannel_name() + "  id:" + applyBean.getUser_id());
                getDataContext().getControl().isChannelMedia = true;
                ChannelMediaRelayConfiguration channelMediaRelayConfiguration = new ChannelMediaRelayConfiguration();
                // The source is the local channel (null name, uid 0) with the match cross token
                // stored earlier; the destination is the partner channel with the token just
                // fetched.
                channelMediaRelayConfiguration.setSrcChannelInfo(new ChannelMediaInfo(null, getDataContext().getCrossManager().getMatchCrossToken(), 0));
                ChannelMediaInfo destChannelMediaInfo = new ChannelMediaInfo(applyBean.getChannel_name(), token, Integer.valueOf(CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(), true)));
                channelMediaRelayConfiguration.setDestChannelInfo(applyBean.getChannel_name(), destChannelMediaInfo);
                ////开启两个房间之间跨频道转发
                CallWorkService.getInstance().startChannelMediaRelay(channelMediaRelayConfiguration);
                // Needs a stored partner bean: its cross info takes the partner's seated guest id
                // and sex, which checkIsOtherUser and checkOtherCross then compare against.
                getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().setId(applyBean.getWheat_user());
                getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().setSex(applyBean.getSex());

                // Unlike startAcceptCross, this sends a start message carrying this room's own
                // guest back to the bean's user id before the channel is told and the view is
                // refreshed.
                MatchCrossMsgBean acceptBean = new MatchCrossMsgBean();
                acceptBean.setUser_id(AgoraLoginManager.getInstance().getMyAgoraId());
                acceptBean.setChannel_name(getDataContext().channelName);
                if(StringUtils.isNotEmpty(getDataContext().getWheatManager().getHasUserWheatId())){
                    acceptBean.setSex(0);
                    acceptBean.setWheat_user(getDataContext().getWheatManager().getHasUserWheatId());
                }else if(StringUtils.isNotEmpty(getDataContext().getWheatManager().getHasGirlWheatId())){
                    acceptBean.setSex(1);
                    acceptBean.setWheat_user(getDataContext().getWheatManager().getHasGirlWheatId());
                }
                getDataContext().getMessageManager().onCrossStartMsg(applyBean.getUser_id(), acceptBean);
                getDataContext().getMessageManager().onCrossStartChannel(getDataContext().channelName, applyBean);
                getDataContext().getImpView().impViewRefreshOnCrossSuccess(getDataContext().getCrossManager().getCrossTime());
            }

            @Override
            public void onFailed(int code) {
                LiveLog.W(getClass(),"开始跨房间连麦推流,对方频道token获取失败" + applyBean.getChannel_name());
                ToastUtil.showToast("获取频道token失败");
            }
        });


    }

    /**
     * 开始跨房间连麦请求，用户接受申请
     * @param applyBean
     */
    @Override
    public void startAcceptCross(final MatchCrossMsgBean applyBean) {
        // Same token and relay steps as startApplyCross, but no start message is sent back, and
        // the accept time is cleared after the view refresh.
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(applyBean.getChannel_name(), CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(), true), new CallServiceCallBack() {
            @Override
            public void onSuccess(String token, long tokenTime) {
                LiveLog.W(getClass(),"开始跨房间连麦推流,对方channel:" + applyBean.getChannel_name() + "  id:" + applyBean.getUser_id());
                getDataContext().getControl().isChannelMedia = true;
                ChannelMediaRelayConfiguration channelMediaRelayConfiguration = new ChannelMediaRelayConfiguration();
                channelMediaRelayConfiguration.setSrcChannelInfo(new ChannelMediaInfo(null, getDataContext().getCrossManager().getMatchCrossToken(), 0));
                ChannelMediaInfo destChannelMediaInfo = new ChannelMediaInfo(applyBean.getChannel_name(), token, Integer.valueOf(CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(), true)));
                channelMediaRelayConfiguration.setDestChannelInfo(applyBean.getChannel_name(), destChannelMediaInfo);
                ////开启两个房间之间跨频道转发
                CallWorkService.getInstance().startChannelMediaRelay(channelMediaRelayConfiguration);
                // As in startApplyCross, this needs the partner bean stored by acceptCross; the
                // partner's guest id and sex overwrite its cross info.
                getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().setId(applyBean.getWheat_user());
                getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().setSex(applyBean.getSex());


                getDataContext().getMessageManager().onCrossStartChannel(getDataContext().channelName, applyBean);
                getDataContext().getImpView().impViewRefreshOnCrossSuccess(getDataContext().getCrossManager().getCrossTime());
                getDataContext().getCrossManager().setAcceptTime(0);
            }

            @Override
            public void onFailed(int code) {
                LiveLog.W(getClass(),"开始跨房间连麦推流,对方频道token获取失败" + applyBean.getChannel_name());
                ToastUtil.showToast("获取频道token失败");
            }
        });


    }

    /**
     * 开始跨房间连麦推流
     * @param applyBean
     */
    @Override
    public void startUserCross(final MatchCrossMsgBean applyBean) {
        // Runs two fetches in sequence. The first is for this room's channel with uid 0 and is
        // stored as the match cross token. The second is for the partner channel under
        // transfromVideoId, not the cross variant. The inner call starts only after the outer
        // token is stored, because the relay source reads it back from the cross manager.
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(getDataContext().channelName, 0, new CallServiceCallBack() {
            @Override
            public void onSuccess(String channelToken, long tokenTime) {
                getDataContext().getCrossManager().setMatchCrossToken(channelToken);
                CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(applyBean.getChannel_name(), CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), new CallServiceCallBack() {
                    @Override
                    public void onSuccess(String token, long tokenTime) {
                        LiveLog.W(getClass(),"开始跨房间连麦推流,对方channel:" + applyBean.getChannel_name() + "  id:" + applyBean.getUser_id());
                        ChannelMediaRelayConfiguration channelMediaRelayConfiguration = new ChannelMediaRelayConfiguration();
                        channelMediaRelayConfiguration.setSrcChannelInfo(new ChannelMediaInfo(null, getDataContext().getCrossManager().getMatchCrossToken(), 0));
                        ChannelMediaInfo destChannelMediaInfo = new ChannelMediaInfo(applyBean.getChannel_name(), token, Integer.valueOf(CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId())));
                        channelMediaRelayConfiguration.setDestChannelInfo(applyBean.getChannel_name(), destChannelMediaInfo);
                        ////开启两个房间之间跨频道转发
                        CallWorkService.getInstance().startChannelMediaRelay(channelMediaRelayConfiguration);
                        // isChannelMedia is set only after both tokens have arrived and the relay
                        // has started; this path touches neither the partner bean nor the message
                        // manager.
                        getDataContext().getControl().isChannelMedia = true;
                    }

                    @Override
                    public void onFailed(int code) {
                        LiveLog.W(getClass(),"开始跨房间连麦推流对方频道token获取失败" + applyBean.getChannel_name());
                        ToastUtil.showToast("获取频道token失败");
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                LiveLog.W(getClass(),"开始跨房间连麦推流token获取失败");
                ToastUtil.showToast("获取频道token失败");
            }
        });
    }

    /**
     * 结束跨房间连麦
     */
    @Override
    public void stopCross() {
        LiveLog.W(getClass(),"结束跨房间连麦");
        // Stops the relay first, then returns every cross field to its idle value. Afterwards
        // checkOtherCross, checkOtherMatchUserId and checkIsOtherUser return false, and a relay
        // failure notifies only this channel.
        CallWorkService.getInstance().stopChannelMediaRelay();
        getDataContext().getCrossManager().setMatchCrossToken("");
        getDataContext().getCrossManager().setCrossApplyInfo(null);
        getDataContext().getCrossManager().setAcceptTime(0);
        getDataContext().getControl().isChannelMedia = false;
        getDataContext().setLinkRoomId("");
    }

    /**
     * 发送跨房间连麦失败消息
     *
     * @param sendId
     */
    @Override
    public void sendCrossFailMessage(String sendId, String channelName) {
        // TextUtils.isEmpty treats null and "" alike, so either one skips the user notice; the
        // channel notice is always sent.
        if (!TextUtils.isEmpty(sendId)) {
            sendFailToUser(sendId);
        }
        sendFailToChannel(channelName);
    }

    /**
     * 通知用户跨房间连麦失败
     *
     * @param sendId
     */
    private void sendFailToUser(String sendId) {
        LiveLog.W(getClass(),"发送跨房间连麦失败信息" + sendId);
        getDataContext().getMessageManager().onCrossFailUser(sendId);
    }

    /**
     * 通知本房间推流有问题
     *
     */
    private void sendFailToChannel(String channelName) {
        LiveLog.W(getClass(),"通知本房间用户跨房间连麦失败");
        getDataContext().getMessageManager().onCrossFailChannel(channelName);
    }

    @Override
    public void onDestroy(){
        // Calls super first, then sets the singleton's cross listener to null, undoing
        // onInitCrossService.
        super.onDestroy();
        CallWorkService.getInstance().setIMatchCrossCallListener(null);
    }
}
