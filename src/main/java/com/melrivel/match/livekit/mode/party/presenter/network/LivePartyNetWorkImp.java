/*
 * Party-room presenter that turns room actions into server requests and routes each reply into the
 * shared LivePartyContext: its view, message manager, wheat (seat) manager, interaction popups and
 * stored room state. The actions are joining, seat applications and invites, kicks, likes,
 * voice-command gifts, red packets, group payments, seat-order sync and leaving. Nearly every
 * method builds a request from LiveService or NetService and hands it to a superclass request
 * helper with an anonymous BaseCallBack; a checked OpensnsException while building it is caught
 * and printed. Calls through requestDateNew get a wrapper that hides the HUD loading before the
 * real callback runs. A lazily created Handler holds delayed work, and onDestroy clears it,
 * cancels requests and disposes the pending apply call. Many methods act only when the context
 * marks the local user as master.
 */
package com.melrivel.match.livekit.mode.party.presenter.network;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.AlipayFormListener;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.adapter.netapi.CallRecordCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.gifts.SendGiftBean;
import com.melrivel.common.entity.match.MatchGroupLevelBean;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.MatchRedPacketSendBean;
import com.melrivel.common.entity.match.MatchSpeechTokenBean;
import com.melrivel.common.entity.match.MatchVoiceBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.PartyWheatListBean;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatListImp;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatUpdateImp;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livekit.utils.MatchRoomPayUtils;
import com.melrivel.match.livelog.LiveLog;

import io.reactivex.Flowable;

import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.common.enums.LiveSoundGiftState;
import com.melrivel.common.entity.MasterActionBean;

/**
 * Every callback reads state through getDataContext(), so the presenter must be attached to a
 * LivePartyContext before any request method runs. Callbacks cast baseData to the bean type the
 * matching endpoint returns, so changing that pairing makes the cast throw ClassCastException.
 */
public class LivePartyNetWorkImp extends LiveBasePresenter<LivePartyNetWorkImp, LivePartyContext> implements LivePartyNetWorkProtocol {
    /**
     * Created on first use by getHandler and shared by the delayed room-count refresh and the
     * seat-order retry loop; onDestroy clears its queue.
     */
    private Handler mHandler;
    /**
     * Latest apply-for-seat request, kept so a new apply or onDestroy can dispose a call still in
     * flight; at most one apply is pending at a time.
     */
    private Subscription applySubscription;
    /**
     * Retry counter for updateWheatList calls made without a callback. It is one instance field,
     * so overlapping retry loops advance the same count. It resets to 0 on success or once the
     * third retry has failed.
     */
    private int updateNum = 0;
    /**
     * True while a leave-seat request is in flight; every callback outcome clears it, and
     * requestLeftVideoPayUserOrGirl returns early while it is set.
     */
    private boolean isLeftVedioRequest = false;
    /**
     * Set by the first master leave request and cleared nowhere in this class, so the leave
     * request goes out at most once per instance.
     */
    private boolean isMasterLeave = false;

    public LivePartyNetWorkImp() {

    }

    /**
     * Lazily creates the handler. The no-argument Handler constructor binds to the calling
     * thread's Looper, so the first call must come from a thread that has one; every runnable
     * posted later then runs on that thread.
     */
    public Handler getHandler(){
        if (mHandler == null){
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Every outcome first hides the HUD loading on the context's view and then forwards to the
     * caller's callback, which must be non-null. The returned Subscription lets callers such as
     * requestUserApplyUserOrGirl dispose the call. Requests sent through requestDateNoLog,
     * requestDateNoCancel or the upload and payment helpers do not pass through this wrapper.
     */
    @Override
    public synchronized Subscription requestDateNew(Flowable flowable, String type, BaseCallBack callBack) {
        return super.requestDateNew(flowable, type, new BaseCallBack() {
            @Override
            public void onSuccess(Object baseData) {
                // Hiding before forwarding means any HUD on screen is already gone when the
                // caller's code runs, even if that code then throws.
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onSuccess(baseData);
            }

            @Override
            public void onFaild(Object baseData) {
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onFaild(baseData);
            }

            @Override
            public void onNetWorkError(String result) {
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onNetWorkError(result);
            }
        });
    }

    /**
     * Master only: after a one-second delay on the handler, requests room counts with the viewer's
     * sex and id parsed from targetId, and hands the MatchNumDataBean to the view. Failures and
     * network errors are ignored.
     */
    @Override
    public void requestGetRoomUserNum1(String targetId, String user_id) {
        if (getDataContext().isMaster) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String sex = "";
                        // The sex flag comes from the prefix: an id containing girl_ gives 1, any
                        // other id gives 0. For example, girl_123 gives sex 1 and userId 123.
                        if (targetId.contains("girl_")) {
                            sex = "1";
                        } else {
                            sex = "0";
                        }
                        // Always drops the first five characters, assuming a five-character
                        // prefix. An id without a prefix still loses its first five characters,
                        // and one shorter than five throws StringIndexOutOfBoundsException, which
                        // the OpensnsException catch does not cover.
                        String userId = targetId.substring(5);
                        requestDateNew(LiveService.getInstance().partyRoomData(getDataContext().roomId, user_id, sex, userId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object baseData) {
                                MatchNumDataBean matchNumDataBean = (MatchNumDataBean) baseData;
                                getDataContext().getImpView().impViewRefreshRoomUserNumber(matchNumDataBean);
                            }

                            @Override
                            public void onFaild(Object baseData) {
                            }

                            @Override
                            public void onNetWorkError(String result) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }


    /**
     * Same delayed, master-only count refresh as requestGetRoomUserNum1, but it sends empty user,
     * sex and id fields.
     */
    @Override
    public void requestGetRoomUserNum2() {
        if (getDataContext().isMaster) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        requestDateNew(LiveService.getInstance().partyRoomData(getDataContext().roomId, "", "", ""), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object baseData) {
                                MatchNumDataBean matchNumDataBean = (MatchNumDataBean) baseData;
                                getDataContext().getImpView().impViewRefreshRoomUserNumber(matchNumDataBean);
                            }

                            @Override
                            public void onFaild(Object baseData) {
                            }

                            @Override
                            public void onNetWorkError(String result) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }


    /**
     * Delegates to requestUserInfoAndGuard with the same identity string.
     */
    @Override
    public void requestGetJoinUserName(String userId) {
        this.requestUserInfoAndGuard(userId);
    }

    /**
     * 获取用户基本信息与守护列表信息
     */
    private void requestUserInfoAndGuard(final String liveIdentity) {
        // Splits the identity into a type flag and a bare id: girl_7 gives type 1 and 7, user_7
        // gives type 0 and 7. Any other string passes through whole with type 0. Both checks use
        // startsWith, unlike the contains checks in updateUserInfo.
        try {
            String userId = liveIdentity;
            int type = 0;
            if (liveIdentity.startsWith("girl_")) {
                type = 1;
                userId = liveIdentity.substring(5);
            }
            if (liveIdentity.startsWith("user_")) {
                type = 0;
                userId = liveIdentity.substring(5);
            }
            requestDateNew(LiveService.getInstance().getRoomGuardByUser("" + type, userId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchGetGuardBean data = (MatchGetGuardBean) baseData;
                    // The join message takes name, avatar, province and age from the user_info
                    // block and also carries the whole guard data object. The message and the
                    // invite list both key on the raw identity string, not the stripped id.
                    CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().joinRoomMsg(liveIdentity, data.getData().getUser_info().getName(), data.getData().getUser_info().getHeadImg(), data.getData().getUser_info().getProvince(), data.getData().getUser_info().getAge(), data.getData());
                    getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                    // Only the master queues joiners for auto-invite; each entry records the join
                    // time and the context's current autoInvite setting.
                    if (getDataContext().isMaster) {
                        getDataContext().getWheatManager().addAutoInviteUser(liveIdentity, System.currentTimeMillis(), getDataContext().autoInvite);
                    }
                }

                @Override
                public void onFaild(Object baseData) {
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Alternative join path that fills the IM user cache from the user card endpoint before
     * posting the join message. Unlike requestUserInfoAndGuard, it passes null guard data. A null
     * id returns immediately.
     */
    private void updateUserInfo(String userRongId) {
        if (userRongId == null) return;
        // The local user's own type and uid go along with the target's sex and id: MARK_USER sends
        // type 1, every other user type sends 0.
        int type = UserStorage.getInstance().getUserType() == UserType.MARK_USER ? 1 : 0;
        String uid = "" + UserStorage.getInstance().getUid();
        int sex = 0;
        String userId = "";
        // Uses contains, so a marker anywhere in the string strips the first five characters. With
        // neither marker, sex stays 0 and userId stays empty, and the request still goes out with
        // the empty id.
        if (userRongId.contains("girl_")) {
            sex = 1;
            userId = userRongId.substring(5);
        }
        if (userRongId.contains("user_")) {
            sex = 0;
            userId = userRongId.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().getUserCardInfo("" + type, "" + sex, uid, userId), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    UserCardBean cardBean = (UserCardBean) baseData;
                    // Caches name, avatar, region and age under the full identity string before
                    // the join message reuses the same values.
                    IMUserCacheManager.refreshImUserInfoCache(userRongId, cardBean.getData().getName(), cardBean.getData().getHeadimg(), cardBean.getData().getRegion(), cardBean.getData().getAge());
                    CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().joinRoomMsg(userRongId, cardBean.getData().getName(), cardBean.getData().getHeadimg(), cardBean.getData().getRegion(), cardBean.getData().getAge(), null);
                    getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                    if (getDataContext().isMaster) {
                        getDataContext().getWheatManager().addAutoInviteUser(userRongId, System.currentTimeMillis(), getDataContext().autoInvite);
                    }
                }

                @Override
                public void onFaild(Object baseData) {
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports that the local user is now on a seat so the server starts timing online history. It
     * is skipped when roomId is null or empty. All three branches send the same
     * partyAddOnLineHistory request. Only the master branch logs start, success and failure; the
     * other two ignore every outcome.
     */
    @Override
    public void requestUploadOnLineHistory() {
        if (getDataContext().roomId != null && getDataContext().roomId.length() > 0) {
            try {
                if (getDataContext().isMaster) {
                    LiveLog.W(this.getClass(),"红娘上报上麦计时");
                    // 红娘连接成功，开始计时
                    requestDateNew(LiveService.getInstance().partyAddOnLineHistory(getDataContext().roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object baseData) {
                            LiveLog.W(this.getClass(),"红娘上报上麦计时成功");
                        }

                        @Override
                        public void onFaild(Object baseData) {
                            // The failure bean may be null or carry no message; only a present
                            // message is logged.
                            BaseBean bean = (BaseBean) baseData;
                            if (bean != null && bean.getMsg() != null) {
                                LiveLog.W(this.getClass(),"红娘上报上麦计时失败：" + bean.getMsg());
                            }
                        }

                        @Override
                        public void onNetWorkError(String result) {
                            LiveLog.W(this.getClass(),"红娘上报上麦计时失败：网络连接失败");
                        }
                    });
                } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // 普通用户连接成功，开始计时
                    requestDateNew(LiveService.getInstance().partyAddOnLineHistory(getDataContext().roomId), "", new BaseCallBack() {

                        @Override
                        public void onSuccess(Object baseData) {

                        }

                        @Override
                        public void onFaild(Object baseData) {

                        }

                        @Override
                        public void onNetWorkError(String result) {

                        }
                    });
                } else {
                    // 其他身份，开始计时
                    requestDateNew(LiveService.getInstance().partyAddOnLineHistory(getDataContext().roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object baseData) {
                        }

                        @Override
                        public void onFaild(Object baseData) {
                        }

                        @Override
                        public void onNetWorkError(String result) {
                        }
                    });
                }
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a recommended room for this room id. The timed recommendation popup opens only when
     * both data and recommend_info are present; an empty reply or any failure shows nothing.
     */
    @Override
    public void requestGetInviteRoomData() {
        try {
            requestDateNew(LiveService.getInstance().matchGetRecommend(getDataContext().roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchRecommendInfo recommend_room = (MatchRecommendInfo) baseData;
                    if (recommend_room.getData() != null && recommend_room.getData().getRecommend_info() != null) {
                        getDataContext().getInteraction().popShowTimerRecommendRoom(recommend_room);
                    }
                }

                @Override
                public void onFaild(Object baseData) {
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only apply types 0 and 3 send a request; any other value does nothing. The loading type is
     * DIALOG_LOADING when isShowLoading is true and empty otherwise, and it is passed to the
     * superclass unchanged.
     */
    @Override
    public void requestUserApplyUserOrGirl(final int applyType, boolean isShowLoading) {
        if (applyType == 0 || applyType == 3) {
            // 观众申请上麦
            if (applySubscription != null && !applySubscription.isDisposed()){
                applySubscription.dispose();
            }
            try {
                applySubscription = requestDateNew(LiveService.getInstance().partyApply(getDataContext().roomId), isShowLoading ? "DIALOG_LOADING" : "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseData) {
                        ToastUtil.showToast("申请成功");
                        applySuccess();
                    }

                    @Override
                    public void onFaild(Object baseData) {
                        BaseBean bean = (BaseBean) baseData;
                        // Code 10000 leads to the insufficient-balance flow; other failure codes
                        // get no handling here. The cast assumes the failure bean is non-null.
                        if (bean.getCode() == 10000) {
                            applyNoBlance();
                        }
                    }

                    @Override
                    public void onNetWorkError(String result) {
                        ToastUtil.showToast("申请失败");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * After a successful apply, switches the view to the applied state and sends the update-count
     * notification to the master's user id.
     */
    private void applySuccess() {
        getDataContext().getImpView().impViewRefreshApplyStateBySuccess();
        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
    }

    /**
     * Insufficient-balance path: shows a long toast, logs an analytics event keyed
     * recharge_gift_click, then opens the recharge page in party mode.
     */
    private void applyNoBlance() {
        ToastUtil.showLongToast("金币余额不足，请充值");
        MobclickAgent.onEvent(getContext(), "recharge_gift_click");
        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.PARTY_MODE);
    }

    /**
     * Sends partyDisagreeOnVedio for this room. On success it notifies the master's user id to
     * update its count; failures are ignored.
     */
    @Override
    public void requestDisAgreeOnVideoUserOrGirl() {
        // 挂断
        try {
            requestDateNew(LiveService.getInstance().partyDisagreeOnVedio(getDataContext().roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                }

                @Override
                public void onFaild(Object baseData) {
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the leave-seat request at most one at a time: a call made while one is pending returns
     * without sending. No result is shown on any outcome.
     */
    @Override
    public void requestLeftVideoPayUserOrGirl() {

        if (isLeftVedioRequest){
            return;
        }
        isLeftVedioRequest = true;
        try {
            requestDateNew(LiveService.getInstance().partyLeftVedio(getDataContext().roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    isLeftVedioRequest = false;
                }

                @Override
                public void onFaild(Object baseData) {
                    isLeftVedioRequest = false;
                }

                @Override
                public void onNetWorkError(String result) {
                    isLeftVedioRequest = false;
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a like to receiverUid as a gift-shaped JSON payload. On success it shows the like
     * locally, posts it to the channel and refreshes the receiver's guard list.
     */
    @Override
    public void requestGiveOnLike(final String receiveName, final String receiveHead, String receiverUid) {
        try {
            // girlId is filled only for girl_ receivers, so girl_42 gives 42; user_ and master
            // receivers send an empty girlId.
            String girlId = "";
            if (receiverUid.contains("girl_")) {
                girlId = receiverUid.substring(5);
            }
            // linkRoomId stays empty when the like goes to the master and is the context's link
            // room otherwise.
            String linkRoomId = "";
            if (!getDataContext().getMasterUserId().equals(receiverUid)) {
                linkRoomId = getDataContext().getLinkRoomId();
            }

            // The bean has a fixed gift id and name, count 1, and the sender and receiver
            // identities. The same object is serialised for the request and reused in the success
            // callback for display and the channel message.
            final GiftSendBean giftSendBean = new GiftSendBean();
            giftSendBean.setGiftCount("1");
            giftSendBean.setShowCount(1);
            giftSendBean.setShowType(1);
            giftSendBean.setGiftId("9999");
            giftSendBean.setGiftName("赞");
            giftSendBean.setReceiverName(receiveName);
            giftSendBean.setReceiverImage(receiveHead);
            giftSendBean.setSendName(UserStorage.getInstance().getNickName());
            giftSendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
            giftSendBean.setSendRoomId(getDataContext().roomId);
            giftSendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
            giftSendBean.setReceiverUid(receiverUid);
            final String giftJson = new Gson().toJson(giftSendBean);
            requestDateNoLog(LiveService.getInstance().matchSendLike(getDataContext().roomId, girlId, "0", giftJson, linkRoomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    SendGiftBean sendGiftBean = (SendGiftBean) baseData;
                    // Only NOMAL_USER accounts store the balance returned with the like.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(sendGiftBean.getData().getBalance());
                    }
                    // The channel message is built before the view updates but is added to the
                    // channel list last, after the guard refresh has been requested.
                    CallMsgCmdBean cmdBean = getDataContext().getMessageManager()
                            .pushZanMsg(getDataContext().channelName, giftSendBean, getDataContext().getVipInfo(), getDataContext().getMyGuardBean());

                    getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean, true);
                    getDataContext().getImpView().impViewShowPraiseGiftView(receiverUid, giftSendBean);
                    // Which guard list is refreshed depends on the receiver: the master always,
                    // and girl_ or user_ receivers only if the role manager lists them. For
                    // example, a user_ id without a role still gets the like animations but no
                    // guard refresh.
                    if (giftSendBean.getReceiverUid().equals(getDataContext().getMasterUserId())) {
                        // 赞的是红娘，调用红娘守护接口
                        getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
                    } else if (giftSendBean.getReceiverUid().startsWith("girl_")) {
                        if (getDataContext().getRoleManager().hasUserRole(giftSendBean.getReceiverUid())) {
                            // 赞的是姑娘，调用姑娘守护接口
                            getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(), getDataContext().roomId, true);
                        }
                    } else if (giftSendBean.getReceiverUid().startsWith("user_")) {
                        if (getDataContext().getRoleManager().hasUserRole(giftSendBean.getReceiverUid())) {
                            // 赞的是连麦用户，调用用户守护接口
                            getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(giftSendBean.getReceiverUid(), getDataContext().roomId, true);
                        }
                    }
                    getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
                }

                @Override
                public void onFaild(Object baseData) {
                    SendGiftBean sendGiftBean = (SendGiftBean) baseData;
                    // Code 10000 shows a recharge toast and opens the recharge page, skipped when
                    // isFastDoubleClick(800) reports true. Other failures toast the server message
                    // if it is non-empty.
                    if (sendGiftBean.getCode() == 10000) {
                        if (!AppCommon.isFastDoubleClick(800)) {
                            ToastUtil.showToast("余额不足请充值");
                            getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.PARTY_MODE);
                        }
                    } else {
                        if (StringUtils.isNotEmpty(sendGiftBean.getMsg())) {
                            ToastUtil.showImpactToast(sendGiftBean.getMsg());
                        }
                    }
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAgreeOnVideoUserOrGirl(boolean confitionCode, int line_no) {
        // 同意上麦申请
        try {
            // Accepts a seat request on the given line_no; success notifies the master's user id
            // to update its count, and failures are ignored.
            requestDateNew(LiveService.getInstance().partyAgreeOnVedio(getDataContext().roomId, line_no), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                }

                @Override
                public void onFaild(Object baseData) {
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestFetchChangeSex(String type) {
        try {
            // Changes the account's sex through the room endpoint. On success it shows a toast and
            // logs the user out in party mode; failures show nothing here.
            requestDateNew(NetService.getInstance().changeSexByRoom(type), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    ToastUtil.showToast("修改成功");
                    getDataContext().getInteraction().pageToLoginOut(CallEnums.CallModeType.PARTY_MODE);
                }

                @Override
                public void onFaild(Object baseData) {
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestKitOutUser(final String kitId,int kit_type) {
        // Kicks the identity out of the room: user_ ids send type 0 and girl_ ids type 1. Any
        // other id sends an empty user id with type 0. Because user_ is checked first, an id
        // containing both markers is sent as type 0.
        try {
            String userId = "" ;
            int type = 0;
            if (kitId.contains("user_")){
                userId = kitId.substring(5);
                type = 0;
            }else {
                if (kitId.contains("girl_")){
                    userId = kitId.substring(5);
                    type = 1;
                }
            }
            requestDateNew(LiveService.getInstance().pairKitOut(getDataContext().roomId, userId,type,kit_type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    // onKicked decides whether this kick also counts as the remote user leaving;
                    // only when it returns true does onRemoteUserLeft run with the full identity.
                    if (getDataContext().getPresenter().onKicked(kitId,kit_type)){
                        getDataContext().getPresenter().onRemoteUserLeft(kitId);
                    }
                }

                @Override
                public void onFaild(Object baseData) {

                }

                @Override
                public void onNetWorkError(String result) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAddApplyUserOrGirl(final String serviceId, final String userIds, final String text) {
        // Manual invite: the four-argument form with auto false, which shows the sending HUD and
        // the success toast.
        requestAddApplyUserOrGirl(serviceId,userIds,text,false);
    }

    @Override
    public void requestAddApplyUserOrGirl(final String serviceId, final String userIds, final String text,final boolean auto) {
        // The HUD shown here is hidden by the requestDateNew wrapper when the request finishes.
        // Only the master sends the invite.
        if (!auto) getDataContext().getImpView().showHudLoading("正在发送邀请...");
        if (getDataContext().isMaster) {
            try {
                requestDateNew(LiveService.getInstance().partyAddApply(userIds, text, getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseData) {

                        if (!auto) ToastUtil.showToast("已发出邀请");
                        LiveLog.W(getClass(),"上麦邀请","serviceId:" + serviceId);

                        // On success the invitation message goes to the channel with serviceId,
                        // and each invited id is stamped with the current time in the wheat
                        // manager's history.
                        getDataContext().getMessageManager().sendMoreInvitationMsg(getDataContext().channelName, serviceId);
                        if (!TextUtils.isEmpty(userIds)) {
                            // userIds is a comma-separated list: u1,u2 adds two history entries
                            // with the same timestamp, and an empty string adds none.
                            List<String> uIds = StringUtils.stringToArrayList(userIds, ",");
                            for (int i = 0; i < uIds.size(); i++) {
                                getDataContext().getWheatManager().addHistoryInviteUser(uIds.get(i), System.currentTimeMillis());
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object baseData) {

                    }

                    @Override
                    public void onNetWorkError(String result) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestAddInviteUserOrGirl(String liveIdentity, int type) {
        // Master only: type 0 registers liveIdentity through addInviteUser, and any other type
        // through addInviteGirl. Results are ignored.
        if (getDataContext().isMaster) {
            if (type == 0) {
                try {
                    requestDateNew(LiveService.getInstance().addInviteUser(liveIdentity, getDataContext().roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object baseData) {

                        }

                        @Override
                        public void onFaild(Object baseData) {

                        }

                        @Override
                        public void onNetWorkError(String result) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    requestDateNew(LiveService.getInstance().addInviteGirl(liveIdentity, getDataContext().roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object baseData) {

                        }

                        @Override
                        public void onFaild(Object baseData) {

                        }

                        @Override
                        public void onNetWorkError(String result) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void requestGetGroupMembersList(String id) {
        try {
            // Loads the member list for the given id. It stores the level status in the context,
            // which may be null, and shows the members dialog.
            requestDateNew(LiveService.getInstance().pairRoomMembersList(id), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchGroupMembersBean bean = (MatchGroupMembersBean) baseData;
                    if (bean.getData() != null) {
                        getDataContext().setGroupSeniorInfo(bean.getData().getLevel_status());
                        getDataContext().getInteraction().popShowGroupMembersDialog(bean);
                        // Nav bar state: joined with a level status shows that status, joined
                        // without one falls back to status 1, and not joined shows false with 1.
                        if (bean.getData().isIsjoin()) {
                            if (bean.getData().getLevel_status() != null){
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, bean.getData().getLevel_status().getStatus());
                            }else {
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                            }
                        } else {
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false, 1);
                        }
                    }
                }

                @Override
                public void onFaild(Object baseData) {

                }

                @Override
                public void onNetWorkError(String result) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestMasterLeftRoomData(int clearType) {
        // Master leaving the room, sent through requestDateNoCancel and so outside the HUD
        // wrapper. Success clears the stored master action history for party mode; failures are
        // ignored.
        if (getDataContext().isMaster) {
            if (isMasterLeave) return;
            isMasterLeave = true;
            try {
                // clearType 1 sends roomType 1 or 0 depending on the context's isClearData; any
                // other clearType sends -1.
                int roomType = -1;
                if (clearType == 1) {
                    roomType = getDataContext().isClearData ? 1 : 0;
                }
                requestDateNoCancel(LiveService.getInstance().partyLeftRoom(getDataContext().roomId,roomType), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseData) {
                        // 清除下播历史数据
                        UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_PARTY);
                    }

                    @Override
                    public void onFaild(Object baseData) {

                    }

                    @Override
                    public void onNetWorkError(String result) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void requestReportUser(int type, int block_type, final int roomId,final String path) {
        // Master only: uploads the report together with the file at path. After success or either
        // failure callback, the local file is deleted.
        if (getDataContext().isMaster){
            try {
                uploadFilesNoLoding(LiveService.getInstance().reportRoom(type, block_type, roomId,path), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imgUrl) {
                        ToastUtil.showToast("举报成功");
                        FileUtils.deleteFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int imgId) {
                        LiveLog.W(this.getClass(),"举报失败：" + imgId);
                        ToastUtil.showToast("举报失败");
                        FileUtils.deleteFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int imgId, String file) {
                        ToastUtil.showToast("举报失败");
                        FileUtils.deleteFile(path);
                        LiveLog.W(this.getClass(),"举报失败：" + imgId + "===" + file);
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateWheatList(String liveId, String userId, PartyWheatUpdateImp callBack) {
        // Master only: pushes the seat order for liveId to the server. With a callback, the result
        // is reported once through onUpdateSuccess or onUpdateFail. Without one, a failure is
        // retried on the handler every 2 seconds, counted by updateNum.
        if (getDataContext().isMaster){
            try {
                requestDateNoCancel(LiveService.getInstance().updateVedioIndex(liveId,userId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseData) {
                        if (callBack != null){
                            callBack.onUpdateSuccess(liveId,userId);
                        }
                        updateNum = 0;
                    }

                    @Override
                    public void onFaild(Object baseData) {
                        if (callBack != null){
                            callBack.onUpdateFail();
                        }else {
                            // Trace without callback: the first failure sees 0 and schedules a
                            // retry that raises the count to 1; later failures raise it to 2 and
                            // then 3. The failure seen at 3 resets it to 0 and stops, so there are
                            // four attempts in all. A success at any point resets it to 0.
                            if (updateNum == 3){
                                updateNum = 0;
                                return;
                            }
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateNum ++;
                                    updateWheatList(liveId,userId,callBack);
                                }
                            },2000);
                        }
                    }

                    @Override
                    public void onNetWorkError(String result) {
                        if (callBack != null){
                            callBack.onUpdateFail();
                        }else {
                            // Network errors follow the same retry rule and share the same counter
                            // as server failures.
                            if (updateNum == 3){
                                updateNum = 0;
                                return;
                            }
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateNum ++;
                                    updateWheatList(liveId,userId,callBack);
                                }
                            },2000);
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getWheatList(String liveId,PartyWheatListImp listener) {
        try {
            // Reads the stored seat order for liveId and passes its vedio_index string to the
            // listener, which must be non-null.
            requestDateNoCancel(LiveService.getInstance().getVedioIndex(liveId), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    PartyWheatListBean bean = (PartyWheatListBean)baseData;
                    // Null is passed when the bean, room_info or the index is missing or empty, so
                    // listeners must handle a null order.
                    if (bean != null && bean.getData().getRoom_info() != null && !TextUtils.isEmpty(bean.getData().getRoom_info().getVedio_index())){
                        listener.onSuccess(bean.getData().getRoom_info().getVedio_index());
                    }else {
                        listener.onSuccess(null);
                    }
                }

                @Override
                public void onFaild(Object baseData) {
                    BaseBean bean = (BaseBean)baseData;
                    // Server failures pass the bean's code and message through; network errors
                    // instead pass -1004 with a fixed message.
                    listener.onFail(bean.getCode(),bean.getMsg());
                }

                @Override
                public void onNetWorkError(String result) {
                    listener.onFail(-1004,"网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGroupLevel(String roomId,boolean isMater) {
        try {
            // Loads the group level for roomId. With vip_info present, it stores that info and
            // shows its status in the nav bar. A reply without it, a failure or a network error
            // shows joined with status 1.
            requestDateNoLog(LiveService.getInstance().getGroupLevel(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchGroupLevelBean bean = (MatchGroupLevelBean)baseData;
                    if (bean.getData() != null && bean.getData().getVip_info() != null){
                        getDataContext().setGroupSeniorInfo(bean.getData().getVip_info());
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true,bean.getData().getVip_info().getStatus());
                        if (!getDataContext().isMaster && isMater){
                            if (bean.getData().getVip_info().getStatus() == 0){
                                // 没有加入高级群友
                            }
                        }
                    }else {
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true,1);
                    }
                }

                @Override
                public void onFaild(Object baseData) {
                    getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true,1);
                }

                @Override
                public void onNetWorkError(String result) {
                    getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true,1);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGroupAliPay(String roomId) {
        try {
            // Requests a payment form and passes the returned sign to startAliPay. getContext()
            // must be a BaseActivity or the cast throws; on failure the message is toasted.
            getAlipayForm(NetService.getInstance().groupAlipay(roomId), new AlipayFormListener() {
                @Override
                public void calback(String sign) {
                    MatchRoomPayUtils.startAliPay((BaseActivity) getContext(), sign, "ALI_GROUP");
                }

                @Override
                public void failed(String msg) {
                    ToastUtil.showToast(msg);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGroupWechatPay(String roomId) {
        try {
            // Order-based payment: the OrderBean reply goes to startWechatPay with the GROUP tag,
            // and the same BaseActivity cast applies. Failures show nothing here.
            requestDateNew(NetService.getInstance().groupWeixinPay(roomId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    OrderBean data = (OrderBean)baseData;
                    MatchRoomPayUtils.startWechatPay((BaseActivity)getContext(),data,"GROUP");
                }

                @Override
                public void onFaild(Object baseData) {
                }

                @Override
                public void onNetWorkError(String result) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestUpdateGroupInfo(String roomId,final boolean isPay) {
        try {
            // Reloads the member list for roomId and updates the stored level status and nav bar.
            // When data is present, the members dialog is refreshed on every path.
            requestDateNew(LiveService.getInstance().pairRoomMembersList(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchGroupMembersBean bean = (MatchGroupMembersBean)baseData;
                    if (bean.getData() != null){
                        if (bean.getData().getLevel_status() != null && bean.getData().isIsjoin()){
                            // The celebration runs only when isPay is true, the user has joined,
                            // the new status is 0, and the stored info is missing, has a different
                            // status or has a different level end date. For example, stored status
                            // 1 with new status 0 celebrates, while stored 0 with the same end
                            // date does not. The comparison must use the stored info before the
                            // store below overwrites it.
                            if (isPay && bean.getData().getLevel_status().getStatus() == 0 && (getDataContext().getGroupSeniorInfo() == null || getDataContext().getGroupSeniorInfo().getStatus() != bean.getData().getLevel_status().getStatus() || !getDataContext().getGroupSeniorInfo().getLevel().getLevel_end_date().equals(bean.getData().getLevel_status().getLevel().getLevel_end_date()))){
                                ToastUtil.showToast("开启高级群员成功");
                                // Without an animation payload only the toast shows. With one, a
                                // gift-shaped bean is built with the master as receiver, shown as
                                // a big gift and posted to the channel, and the master's guard
                                // list is refreshed.
                                if (bean.getData().getGroup_level_animation() != null){
                                    GiftSendBean giftSendBean = MatchRoomDataUtils.groupToGiftData(bean.getData().getGroup_level_animation(),bean.getData().getPay_level()
                                            ,getDataContext().roomId,getDataContext().getMasterUserId(),getDataContext().getMasterHeadUrl(),getDataContext().getMasterName());
                                    String zhaoHuName = "成为了" + getDataContext().getMasterName() + "的高级群员";
                                    CallMsgCmdBean seniorData = getDataContext().getMessageManager().onSendGroupSeniorAnimationMsg(getDataContext().channelName,zhaoHuName, giftSendBean, getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
                                    getDataContext().getImpView().impViewShowBigGiftView(giftSendBean,false);
                                    getDataContext().getImpView().impViewAddChannelMsg(seniorData);
                                    getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),getDataContext().roomId,true);
                                }
                            }
                            getDataContext().setGroupSeniorInfo(bean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true,bean.getData().getLevel_status().getStatus());
                        }else {
                            // Not joined or no level status: the stored info becomes whatever came
                            // back, possibly null, and the nav bar shows the join flag with status
                            // 1.
                            getDataContext().setGroupSeniorInfo(bean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(bean.getData().isIsjoin(), 1);
                        }
                        getDataContext().getInteraction().popUpdateGroupMembersDialog(bean,isPay);
                    }
                }

                @Override
                public void onFaild(Object baseData) {

                }

                @Override
                public void onNetWorkError(String result) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGetSoundGift(final CallMsgCmdBean videoMsgBean, final long soundId,final int type) {
        try {
            // Reports a voice-command gift result by soundId. For LIVE_SOUND_GIFT_SUCCESS, an
            // accepted reply shows and broadcasts the gift; for any other type, success is only
            // logged. Failures and network errors only log, worded by type.
            requestDateNoLog(NetService.getInstance().soundGiftCallBack(soundId,type), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    if (type == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS){
                        // 验证成功
                        CallMsgCmdBean signData = new CallMsgCmdBean();
                        // Copies sender, badges, version, extra and the friend-animation flag from
                        // the incoming message and retypes the copy as CALL_MSG_GIFT_CMD. The
                        // extra JSON is parsed into the gift bean used for display.
                        signData.setVersionCode(videoMsgBean.getVersionCode());
                        signData.setShowFriendAni(videoMsgBean.isShowFriendAni());
                        signData.setUserId(videoMsgBean.getUserId());
                        signData.setUserHead(videoMsgBean.getUserHead());
                        signData.setUserName(videoMsgBean.getUserName());
                        signData.setGuardBean(videoMsgBean.getGuardBean());
                        signData.setVipBean(videoMsgBean.getVipBean());
                        signData.setExtra(videoMsgBean.getExtra());
                        signData.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
                        final GiftSendBean toJsonBean = new Gson().fromJson(signData.getExtra(), GiftSendBean.class);
                        LiveLog.W(this.getClass(),"口令礼物验证成功:" + soundId + "===" + toJsonBean.getGiftName());
                        // A message whose versionCode is below 390 gets the circle flag set on the
                        // gift bean before it is shown.
                        if (signData.getVersionCode()<390){
                            toJsonBean.setCircle(true);
                        }
                        getDataContext().getImpView().impViewShowSmallGiftView(toJsonBean,true);
                        getDataContext().getImpView().impViewShowBigGiftView(toJsonBean,videoMsgBean.isShowFriendAni());
                        // The sticker effect runs only when the local id equals the gift's
                        // receiver and the local user is master or holds a role. It also needs a
                        // non-null FURenderer, and it records the gift time before starting
                        // gesture tracking.
                        if ((getDataContext().isMaster && toJsonBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) || (getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId()) && toJsonBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))){
                            if (getDataContext().getSkinManager().getFURenderer() != null){
                                getDataContext().getImpView().impViewShowStickerGiftView(toJsonBean,getDataContext().getSkinManager().getFURenderer());
                                getDataContext().setHasGiftTime(System.currentTimeMillis());
                                getDataContext().getSkinManager().startGesture();
                            }
                        }
                        // Guard refresh follows the same receiver rule as likes: master always,
                        // girl_ and user_ receivers only with a role.
                        if (toJsonBean.getReceiverUid().equals(getDataContext().getMasterUserId())) {
                            // 转发红娘守护
                            AsyncBaseLogs.makeELog(getClass(),"转发红娘守");
                            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
                        } else if (toJsonBean.getReceiverUid().startsWith("girl_")) {
                            if (getDataContext().getRoleManager().hasUserRole(toJsonBean.getReceiverUid())) {
                                // 转发姑娘守护
                                AsyncBaseLogs.makeELog(getClass(),"转发妹子守护");
                                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(toJsonBean.getReceiverUid(), getDataContext().roomId, true);
                            }
                        } else if (toJsonBean.getReceiverUid().startsWith("user_")) {
                            if (getDataContext().getRoleManager().hasUserRole(toJsonBean.getReceiverUid())) {
                                // 转发用户守护
                                AsyncBaseLogs.makeELog(getClass(),"转发用户守护");
                                // 用户守护
                                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(toJsonBean.getReceiverUid(), getDataContext().roomId, true);
                            }
                        }
                        // The gift message is added locally first, then its JSON is sent on the
                        // channel, then a speech-gift success message is built and added as well,
                        // so the local list gets two entries.
                        getDataContext().getImpView().impViewAddChannelMsg(signData);
                        LiveLog.W(this.getClass(),"口令礼物 发送礼物消息:"+"接收人:"+toJsonBean.getReceiverUid()+" 发送人:"+toJsonBean.getSendUid()+" 礼物："+toJsonBean.getGiftName());
                        String json = new Gson().toJson(signData);
                        CallWorkService.getInstance().messageChannelSend(getDataContext().channelName,json,1);
                        CallMsgCmdBean msgData = getDataContext().getMessageManager().pushSpeechGiftSuccessMsg(videoMsgBean.getGiftSoundId(),getDataContext().channelName,toJsonBean,videoMsgBean.getGuardBean(),videoMsgBean.getVipBean());
                        getDataContext().getImpView().impViewAddChannelMsg(msgData);
                    }else {
                        LiveLog.W(this.getClass(),"口令礼物超时提交成功:" + soundId);
                    }
                }

                @Override
                public void onFaild(Object baseData) {
                    BaseBean bean = (BaseBean)baseData;
                    if (type == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS){
                        LiveLog.W(this.getClass(),"口令礼物验证失败:" + soundId + "===" + bean.getCode() + "===" + bean.getMsg());
                    }else {
                        LiveLog.W(this.getClass(),"口令礼物超时提交失败:" + soundId + "===" + bean.getCode() + "===" + bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String result) {
                    if (type == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS){
                        LiveLog.W(this.getClass(),"口令礼物验证失败:" + soundId + "===无网络");
                    }else {
                        LiveLog.W(this.getClass(),"口令礼物超时提交失败:" + soundId + "===无网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGetSpeechToken(final CallMsgCmdBean videoMsgBean) {
        try {
            // Fetches a speech token and stores it in the SpeechManager singleton. When a message
            // is given, it then starts speech for it and shows it; a null videoMsgBean only
            // refreshes the token. Failures and network errors only log.
            requestDateNoLog(NetService.getInstance().getFederationToken(), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchSpeechTokenBean bean = (MatchSpeechTokenBean)baseData;
                    LiveLog.W(this.getClass(),"实时语音Token获取成功");
                    if (bean.getData() != null){
                        LiveLog.W(this.getClass(),"保存实时语音Token："+ bean.getData().getFederation_token().getRequestId() + "===" + bean.getData().getFederation_token().getExpiredTime() + "=="+System.currentTimeMillis());
                        SpeechManager.getInstance().setTokenInfo(bean.getData().getFederation_token());
                        if (videoMsgBean != null){
                            GiftSendBean toJsonBean = new Gson().fromJson(videoMsgBean.getExtra(),GiftSendBean.class);
                            // Both the message's giftSoundId and the one parsed from its extra
                            // must be above 0; otherwise the gift is only logged and no speech
                            // starts.
                            if (videoMsgBean.getGiftSoundId() > 0 && toJsonBean.getGiftSoundId() > 0){
                                getDataContext().getSpeechManager().startSpeech(videoMsgBean,true);
                                getDataContext().getImpView().impViewAddChannelMsg(videoMsgBean);
                                getDataContext().getImpView().impViewAddSpeechMsg(videoMsgBean.getSoundGiftTxt());
                            }else {
                                LiveLog.W(this.getClass(),"收到口令礼物异常，giftSoundId为0");
                            }
                        }
                    }
                }

                @Override
                public void onFaild(Object baseData) {
                    BaseBean bean = (BaseBean)baseData;
                    LiveLog.W(this.getClass(),"实时语音Token获取识别："+ bean.getCode() + "==" + bean.getMsg());
                }

                @Override
                public void onNetWorkError(String result) {
                    LiveLog.W(this.getClass(),"实时语音Token获取识别：无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSendRedPacket(int redType, final int totalMonney, int totalNum, final BaseCallBack callBack) {
        try {
            // Sends a red packet in this room with the first request argument fixed at 3. callBack
            // must be non-null.
            requestDateNew(LiveService.getInstance().sendRedPacket(3, getDataContext().roomId, redType, totalMonney, totalNum), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchRedPacketSendBean bean = (MatchRedPacketSendBean) baseData;
                    // The packet info is completed with redType and the send dto before it is
                    // posted, the returned balance saved, the packet dialog opened with its id and
                    // the list refreshed.
                    if (bean != null && bean.getData() != null) {
                        MatchRedPacketInfo red_package = bean.getData().getRed_package();
                        red_package.setRedType(redType);
                        red_package.setSend_package_dto(bean.getData().getSend_package_dto());
                        CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager().onSendRedPacketMsg(getDataContext().channelName
                                ,red_package,totalNum,getDataContext().getMyGuardBean(),getDataContext().getVipInfo());
                        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                        getDataContext().getInteraction().popRedPacketShowDialog(red_package, String.valueOf(red_package.getId()));
                        getDataContext().getImpView().impViewRedPacketList();
                    }
                    // The caller hears of success even when the reply has no data. Failures reach
                    // it after a toast of the server message, and network errors reach it without
                    // a toast.
                    callBack.onSuccess(baseData);
                }

                @Override
                public void onFaild(Object baseData) {
                    BaseBean bean = (BaseBean) baseData;
                    ToastUtil.showToast(bean.getMsg());
                    callBack.onFaild(baseData);
                }

                @Override
                public void onNetWorkError(String result) {
                    callBack.onNetWorkError(result);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAgoraRecordConfig(int recordType, String video_id, String other_id) {
        // Fetches the call recording config. A reply is stored in UserStorage and then pushed to
        // the call implementation. A failure pushes the previously stored values, so the
        // implementation gets a config on either outcome.
        CallWorkService.getInstance().getCallService().fetchAgoraRecordConfig(recordType, video_id, other_id, new CallRecordCallBack() {
            @Override
            public void onRecordConfig(int could_video_save,boolean is_open) {
                UserStorage.getInstance().setAgoraRecord(is_open);
                UserStorage.getInstance().setAgoraRecordTime(could_video_save);
                CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(could_video_save,is_open);
            }

            @Override
            public void onRecordFail() {
                CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(UserStorage.getInstance().getAgoraRecordTime(),UserStorage.getInstance().isAgoraRecord());
            }
        });
    }

    @Override
    public void requestVoiceSetting() {
        try {
            // Reads the server's stop-voice switch into the context's isVoiceStop; failures leave
            // the previous value.
            requestDateNoLog(LiveService.getInstance().stopVoice(), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    MatchVoiceBean bean = (MatchVoiceBean) baseData;
                    AsyncBaseLogs.makeLog(getClass(), "获取闭麦开关成功：" + bean.getData().isStop_voice());
                    getDataContext().isVoiceStop = bean.getData().isStop_voice();
                }

                @Override
                public void onFaild(Object baseData) {

                }

                @Override
                public void onNetWorkError(String result) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestOpenAngle() {
        try {
            // Turns the angel session on for this room. Success stores angel_status 1 and
            // refreshes the view; failures toast the server message or a network message.
            requestDateNew(LiveService.getInstance().setAngelStatus(getDataContext().roomId,1), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseData) {
                    ToastUtil.showToast("已开启天使场");
                    getDataContext().setAngel_status(1);
                    getDataContext().getImpView().impViewRefreshAngleStatus(1);
                }

                @Override
                public void onFaild(Object baseData) {
                    BaseBean baseBean = (BaseBean)baseData;
                    ToastUtil.showToast(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String result) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showMsgFailed(BaseBean bean) {
        // Codes 400 and 10000 are dropped here instead of reaching the superclass handler; 10000
        // is the code the apply and like callbacks send to recharge.
        if (bean.getCode() == 400 || bean.getCode() == 10000) {
            return;
        } else {
            super.showMsgFailed(bean);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs after the superclass: it removes every pending handler runnable so delayed
        // count refreshes and seat-order retries cannot fire, then cancels requests and disposes
        // any pending apply.
        super.onDestroy();
        // Checking the field instead of calling getHandler avoids creating a handler just to clear
        // it when nothing was ever posted.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        this.cancelRequest();
        if (applySubscription != null && !applySubscription.isDisposed()){
            applySubscription.dispose();
        }
    }
}
