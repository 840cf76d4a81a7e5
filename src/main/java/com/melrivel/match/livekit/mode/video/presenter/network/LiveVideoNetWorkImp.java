/*
 * Sends the video match room's server requests and routes each reply into the room context that
 * getDataContext() returns: its view, message manager, wheat manager, role manager, interaction
 * and presenter. Most calls build a request from LiveService or NetService and hand it to a
 * base-presenter helper (requestDateNew, requestDateNoLog or requestDateNoCancel) with an
 * anonymous BaseCallBack. The requestDateNew override hides the loading hud before forwarding each
 * outcome. Ids usually carry a five-character role prefix ("girl_" or "user_"), which is stripped
 * before the id goes to the server. A lazily created Handler delays some requests, two boolean
 * flags block repeated leave requests, and onDestroy clears the Handler queue, cancels requests
 * and disposes the pending apply subscription.
 */
package com.melrivel.match.livekit.mode.video.presenter.network;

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
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.MasterActionBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.gifts.SendGiftBean;
import com.melrivel.common.entity.match.MatchCreatBean;
import com.melrivel.common.entity.match.MatchCreatOrderBean;
import com.melrivel.common.entity.match.MatchGroupLevelBean;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.MatchPairCardBean;
import com.melrivel.common.entity.match.MatchRedPacketSendBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.MatchRoomLinkInfoBean;
import com.melrivel.common.entity.match.MatchSpeechTokenBean;
import com.melrivel.common.entity.match.MatchVoiceBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.popview.userlist.fragment.MatchRoomUserFragment;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livekit.utils.MatchRoomPayUtils;
import com.melrivel.match.livelog.LiveLog;

import io.reactivex.Flowable;

import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.common.enums.LiveSoundGiftState;
import com.melrivel.common.config.Constants;

/**
 * Network side of the video match room. Its type parameters tie it to itself and to
 * LiveVideoContext, so getDataContext() gives every callback here the shared room state. Callers
 * reach it through the LiveVideoNetWorkProtocol methods.
 */
public class LiveVideoNetWorkImp extends LiveBasePresenter<LiveVideoNetWorkImp, LiveVideoContext> implements LiveVideoNetWorkProtocol{

    /**
     * Blocks a second leave-video request while one is in flight. requestLeftVideoPayUserOrGirl
     * sets it to true before sending, and it returns to false only inside that request's success,
     * failure or network-error callback.
     */
    private boolean isLeftVedioRequest = false;
    /**
     * Set once by requestMasterLeftRoomData and never cleared in this class, so the master sends
     * at most one leave-room request for the life of this instance.
     */
    private boolean isMasterLeave = false;
    /**
     * Latest apply-to-mic request. Keeping it lets a newer apply dispose the older one, so only
     * the most recent apply reply reaches applySuccess or applyNoBlance, and it lets onDestroy
     * dispose it.
     */
    private Subscription applySubscription;
    /**
     * Created on first use by getHandler(). It is shared by every delayed request, so a single
     * removeCallbacksAndMessages(null) in onDestroy drops all of them at once.
     */
    private Handler mHandler;

    /**
     * Creates the Handler lazily with the no-argument constructor, which binds it to the Looper of
     * the thread that makes the first call. The first call must therefore come from a thread that
     * has a Looper, normally the main thread, or the constructor throws.
     */
    public Handler getHandler(){
        if(mHandler == null)mHandler = new Handler();
        return mHandler;
    }

    /**
     * Synchronized, so two threads cannot submit through this entry point at the same moment. The
     * flag passes through to the base class unchanged: callers here pass either "" or
     * "DIALOG_LOADING".
     */
    @Override
    public synchronized Subscription requestDateNew(Flowable flowable, String flag, BaseCallBack callBack) {
        // Wraps the caller's callback so that every outcome first hides the hud. The hud shown by
        // requestAddApplyUserOrGirl and requestCreateExclusiveRoom is dismissed here rather than
        // in their own callbacks.
        return super.requestDateNew(flowable, flag, new BaseCallBack(){
            @Override
            public void onSuccess(Object t) {
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onSuccess(t);
            }

            @Override
            public void onFaild(Object t) {
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onFaild(t);
            }

            @Override
            public void onNetWorkError(String message) {
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onNetWorkError(message);
            }
        });
    }

    /**
     * Refreshes the room's user count for the master only; for any other role the call does
     * nothing. The request runs one second later on the shared Handler, so onDestroy can still
     * drop it. agoraTargetId and a non-empty linkGirlId must each start with a five-character role
     * prefix, because their first five characters are dropped.
     */
    @Override
    public void requestGetRoomUserNum1(final String agoraTargetId, final String eventType, final String linkGirlId) {
        if(getDataContext().isMaster) {
            // The 1000 ms delay is posted on getHandler(), and onDestroy clears that queue. If the
            // room closes within the second, no request is sent.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses contains rather than startsWith. Any id that holds "girl_" anywhere
                        // is typed "1", and every other id is typed "0". For example, "girl_42"
                        // gives type "1" and "user_42" gives type "0".
                        String targetType;
                        if (agoraTargetId.contains("girl_"))
                            targetType = "1";
                        else targetType = "0";
                        // Drops the role prefix, so "girl_42" becomes "42". The server gets the
                        // bare number and tells the roles apart by targetType.
                        String targetId = agoraTargetId.substring(5);
                        String girlId = "";
                        // With no linked girl, girlId stays "" and the request carries an empty
                        // link id. Otherwise "girl_7" is sent as "7".
                        if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                            girlId = linkGirlId.substring(5);
                        }
                        // roomData takes room id, event type, target type, target id and linked
                        // girl id in that order. The reply is cast to MatchNumDataBean and handed
                        // to the view unchanged.
                        requestDateNew(LiveService.getInstance().roomData(getDataContext().roomId
                                , eventType, targetType, targetId, girlId), "", new BaseCallBack() {

                            @Override
                            public void onSuccess(Object t) {
                                MatchNumDataBean matchNumDataBean = (MatchNumDataBean) t;

                                getDataContext().getImpView().impViewRefreshRoomUserNumber(matchNumDataBean);
                            }

                            // Failures and network errors are dropped on purpose here. The count
                            // on screen keeps its previous value until the next successful
                            // refresh.
                            @Override
                            public void onFaild(Object t) {

                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
        }
    }

    /**
     * A variant of requestGetRoomUserNum1 with no event or target. It sends empty strings for
     * event type, target type and target id, and only the linked girl id, if any, reaches the
     * server. The same master-only check and one-second delay apply.
     */
    @Override
    public void requestGetRoomUserNum2(final String linkGirlId) {
        if(getDataContext().isMaster) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty or null linkGirlId leaves girlId as "". A prefixed id such as
                        // "girl_9" is sent as "9".
                        String girlId = "";
                        if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                            girlId = linkGirlId.substring(5);
                        }
                        requestDateNew(LiveService.getInstance().roomData(getDataContext().roomId
                                , "", "", "", girlId), "", new BaseCallBack() {

                            @Override
                            public void onSuccess(Object t) {
                                MatchNumDataBean matchNumDataBean = (MatchNumDataBean) t;

                                getDataContext().getImpView().impViewRefreshRoomUserNumber(matchNumDataBean);
                            }

                            @Override
                            public void onFaild(Object t) {

                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Thin entry point that delegates to requestUserInfoAndGuard, which looks up the joining user
     * together with their guard data.
     */
    @Override
    public void requestGetJoinUserName(final String liveUserId) {
        requestUserInfoAndGuard(liveUserId);
    }

    /**
     * 获取用户信息并发送进入直播间消息
     * @param liveUserId
     */
    private void requestUserInfoAndGuard(final String liveUserId) {

        try {
            // Works out the role from the prefix. "girl_88" is sent as ("1", "88") and "user_88"
            // as ("0", "88"). An id with neither prefix is sent whole with role "0".
            boolean isGirl = false;
            String userId = liveUserId;
            if (liveUserId.startsWith("girl_")) {
                userId = liveUserId.substring(5);
                isGirl = true;
            }
            if (liveUserId.startsWith("user_")) {
                userId = liveUserId.substring(5);
                isGirl = false;
            }
            // getRoomGuardByUser takes the role flag first and the bare id second. Its reply
            // carries both the profile and the guard data used below.
            requestDateNew(LiveService.getInstance().getRoomGuardByUser(isGirl?"1":"0", userId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchGetGuardBean bean = (MatchGetGuardBean) t;
                    // Builds the join notice from user_info and passes the whole data object,
                    // which includes the guard data, to joinRoomMsg. The notice is then added to
                    // the local channel list. This shows the joining user's guard status, which
                    // updateUserInfo's card-based notice leaves out by passing null.
                    CallMsgCmdBean msg = getDataContext().getMessageManager().joinRoomMsg(liveUserId,
                            bean.getData().getUser_info().getName(),
                            bean.getData().getUser_info().getHeadImg(),
                            bean.getData().getUser_info().getProvince(),
                            bean.getData().getUser_info().getAge(),
                            bean.getData());
                    getDataContext().getImpView().impViewAddChannelMsg(msg);
                    // Only the master adds the joiner to the automatic invite list and sends a
                    // welcome. Other viewers only see the join notice. The current time is used as
                    // the join moment, and the room's autoInvite setting decides how
                    // addAutoInviteUser treats the user.
                    if(getDataContext().isMaster) {
                        //加入麦序自动邀请
                        getDataContext().getWheatManager().addAutoInviteUser(liveUserId,
                                System.currentTimeMillis(), getDataContext().autoInvite);
                        // Welcome messages go only to "user_" ids, so joining girls get no
                        // welcome. The two role-manager flags tell the welcome whether the user
                        // and girl mic seats are already taken.
                        if(liveUserId.startsWith("user_")){
                            getDataContext().getMessageManager().welComeRoomMsg(getContext(),
                                    liveUserId,
                                    bean.getData().getUser_info().getName(),
                                    bean.getData().getUser_info().getHeadImg(),
                                    getDataContext().getRoleManager().isHasWheatUser(),
                                    getDataContext().getRoleManager().isHasWheatGirl());
                        }
                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户名片信息并发送进入直播间消息
     * @param userId
     */
    private void updateUserInfo(final String userId) {
        // A null id returns before any request is built. Otherwise the contains checks below would
        // throw.
        if(userId == null) return;
        // The visitor type flag is "1" only for MARK_USER accounts. The visitor id is the local
        // uid turned into a string.
        boolean isMark = UserStorage.getInstance().getUserType() == UserType.MARK_USER;
        String visitId = UserStorage.getInstance().getUid() + "";

        boolean isGirl = false;
        String userPureId = "";
        // The two prefix checks run in order, so an id containing both "girl_" and "user_" ends up
        // as a user. An id with neither prefix leaves userPureId as "" and isGirl false, unlike
        // requestUserInfoAndGuard, which sends the raw id.
        if(userId.contains("girl_")){
            userPureId = userId.substring(5);
            isGirl = true;
        }
        if(userId.contains("user_")){
            userPureId = userId.substring(5);
            isGirl = false;
        }
        try {
            // getUserCardInfo takes the visitor type flag, the girl flag, the visitor uid and the
            // target's bare id, in that order. It goes through requestDateNoLog with no loading
            // flag.
            requestDateNoLog(NetService.getInstance().getUserCardInfo("" + (isMark ? 1 : 0), "" + (isGirl ? 1 : 0), visitId, userPureId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    UserCardBean cardBean = (UserCardBean) t;
                    // Refreshes the IM user cache before building the join notice, so later IM
                    // lookups for this prefixed id see the fresh name, head image, region and age.
                    IMUserCacheManager.refreshImUserInfoCache(userId,cardBean.getData().getName(),
                            cardBean.getData().getHeadimg(),
                            cardBean.getData().getRegion(),cardBean.getData().getAge());
                    // The card endpoint returns no guard data, so the join notice is built with
                    // null in that slot. The master's auto-invite and welcome steps below match
                    // requestUserInfoAndGuard.
                    CallMsgCmdBean msg = getDataContext().getMessageManager().joinRoomMsg(userId,
                            cardBean.getData().getName(),
                            cardBean.getData().getHeadimg(),
                            cardBean.getData().getRegion(),
                            cardBean.getData().getAge(),
                            null);
                    getDataContext().getImpView().impViewAddChannelMsg(msg);
                    if(getDataContext().isMaster) {
                        //加入麦序自动邀请
                        getDataContext().getWheatManager().addAutoInviteUser(userId,
                                System.currentTimeMillis(), getDataContext().autoInvite);

                        if(userId.startsWith("user_")){
                            getDataContext().getMessageManager().welComeRoomMsg(getContext(),
                                    userId,
                                    cardBean.getData().getName(),
                                    cardBean.getData().getHeadimg(),
                                    getDataContext().getRoleManager().isHasWheatUser(),
                                    getDataContext().getRoleManager().isHasWheatGirl());
                        }
                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the other room of a cross link by its id. On success it records the link in the cross
     * apply info and the context, stores the other host's name and head, refreshes the remote
     * video user, and then asks fetchRoomLinkInfo for the link countdown. Failures hide the
     * loading popup and switch the view to the room error screen.
     */
    @Override
    public void requestGetRoomInfoById(final String roomId) {
        try {
            this.requestDateNew(LiveService.getInstance().pairRoomById(roomId), "", new BaseCallBack() {

                @Override
                public void onSuccess(Object t) {
                    MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) t;
                    // Each part of the reply is checked separately. A missing room_info skips both
                    // the link bookkeeping and the remote refresh, while create_info alone can
                    // still set the other host's profile.
                    if(matchRoomInfoBean.getData() != null) {
                        if(matchRoomInfoBean.getData().getRoom_info() != null){
                            //连麦房间信息
                            if(getDataContext().getCrossManager().getCrossApplyInfo() != null){
                                // Stores the other room's id as link_room_id and its creator as
                                // host_id, then mirrors the room id as a string in the context.
                                // requestGiveOnLike reads that string back.
                                getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().setLink_room_id(Long.valueOf(matchRoomInfoBean.getData().getRoom_info().getId()));
                                getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().setHost_id(""+ matchRoomInfoBean.getData().getRoom_info().getCreate_id());
                                getDataContext().setLinkRoomId(""+matchRoomInfoBean.getData().getRoom_info().getId());
                            }
                        }
                        if(matchRoomInfoBean.getData().getCreate_info() != null) {
                            getDataContext().getRoleManager().setOtherMatchInfo(matchRoomInfoBean.getData().getCreate_info().getNick_name(), matchRoomInfoBean.getData().getCreate_info().getHeadimg());
                        }

                        if(matchRoomInfoBean.getData().getRoom_info() != null) {
                        // The other room's creator is treated as a girl id. Creator 501 becomes
                        // "girl_501", and CallIdUtils turns that into the cross-video id used to
                        // refresh the remote stream.
                        String otherId = "girl_"+matchRoomInfoBean.getData().getRoom_info().getCreate_id();
                        getDataContext().getPresenter().refreshRemoteUserData(otherId, CallIdUtils.transfromCrossVideoId(otherId, true));

                        // The countdown lookup pairs this room's id with the other creator's bare
                        // id and is itself delayed by 100 ms.
                        fetchRoomLinkInfo(getDataContext().roomId, matchRoomInfoBean.getData().getRoom_info().getCreate_id()+"");
                        }
                    }
                }

                @Override
                public void onFaild(Object t) {
                    // Both failure paths dismiss the loading popup before showing the error view,
                    // so the popup does not stay over the error screen.
                    getDataContext().getInteraction().popHiddenLoadingPopView();
                    MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) t;
                    // The failure payload may be null or carry no message. In that case the
                    // generic LiveConstants.WEB_FAIL text is shown instead of the server's
                    // message.
                    if(matchRoomInfoBean != null && matchRoomInfoBean.getMsg() != null) {
                        getDataContext().getImpView().impViewShowRoomErrorView(matchRoomInfoBean.getMsg());
                    } else {
                        getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    getDataContext().getInteraction().popHiddenLoadingPopView();
                    getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取连麦信息
     * @param roomId
     */
    private void fetchRoomLinkInfo(final String roomId, final String otherMatchId) {
        // Runs 100 ms later on the shared Handler, so onDestroy can drop it before it is sent.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(LiveService.getInstance().pairRoomLinkInfo(roomId, otherMatchId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            MatchRoomLinkInfoBean linkInfoBean = (MatchRoomLinkInfoBean) t;
                            // The link counts as live only when the reply has data and a positive
                            // countdown. A countdown of 0, or no data, leaves isChannelMedia and
                            // the view unchanged.
                            if (linkInfoBean.getData() != null && linkInfoBean.getData().getCountdown_ss() > 0) {
                                // Marks the media relay as active before telling the view to start
                                // its cross-link display with the remaining seconds. For example,
                                // a countdown_ss of 90 starts a 90-second countdown.
                                getDataContext().getControl().isChannelMedia = true;
                                getDataContext().getImpView().impViewRefreshOnCrossSuccess(linkInfoBean.getData().getCountdown_ss());
                            }
                        }

                        @Override
                        public void onFaild(Object t) {

                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                } catch (OpensnsException e1) {
                    e1.printStackTrace();
                }
            }
        },100L);

    }

    /**
     * Reports time spent on mic. The endpoint depends on the caller: the master uses
     * addOnLineHistory, NOMAL_USER accounts use userAddOnLineHistory, and everyone else uses
     * girlAddOnLineHistory. Every outcome ends in the presenter's callBackLiveUploadSuccess or
     * callBackLiveUploadError. count only appears in the master's log line.
     */
    @Override
    public void requestUploadOnLineHistory(final int count, final int time) {
        // A null or empty room id returns before any request, and no success or error callback
        // reaches the presenter in that case.
        if(getDataContext().roomId == null || getDataContext().roomId.length() <=0)return;
        try {
            if(getDataContext().isMaster) {
                LiveLog.W(getClass(), "红娘上报上麦计时第:" + count+"次"+"=="+"time:"+time);
                requestDateNew(LiveService.getInstance().addOnLineHistory(getDataContext().roomId, time), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        LiveLog.W(getClass(), "红娘上报上麦计时成功");
                        getDataContext().getPresenter().callBackLiveUploadSuccess();

                    }

                    @Override
                    public void onFaild(Object t) {
                        // The failure payload is read as a BaseBean. Its message goes to the
                        // presenter when present, otherwise an empty string does, so the presenter
                        // always gets a non-null reason.
                        BaseBean bean = (BaseBean) t;
                        if (bean != null && bean.getMsg() != null) {
                            LiveLog.W(getClass(), "红娘上报上麦计时失败：" + bean.getMsg());
                            getDataContext().getPresenter().callBackLiveUploadError(bean.getMsg());
                        } else {
                            getDataContext().getPresenter().callBackLiveUploadError("");
                        }
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        // A network failure is reported to the presenter with an empty reason, the
                        // same as a failure with no message.
                        LiveLog.W(getClass(), "红娘上报上麦计时失败：网络连接失败");
                        getDataContext().getPresenter().callBackLiveUploadError("");
                    }
                });
            } else if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(LiveService.getInstance().userAddOnLineHistory(getDataContext().roomId, time), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        getDataContext().getPresenter().callBackLiveUploadSuccess();
                    }

                    @Override
                    public void onFaild(Object t) {
                        BaseBean bean = (BaseBean) t;
                        if (bean != null && bean.getMsg() != null) {
                            getDataContext().getPresenter().callBackLiveUploadError(bean.getMsg());
                        } else {
                            getDataContext().getPresenter().callBackLiveUploadError("");
                        }
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        getDataContext().getPresenter().callBackLiveUploadError("");
                    }
                });
            } else {
                requestDateNew(LiveService.getInstance().girlAddOnLineHistory(getDataContext().roomId, time), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        getDataContext().getPresenter().callBackLiveUploadSuccess();

                    }

                    @Override
                    public void onFaild(Object t) {
                        BaseBean bean = (BaseBean) t;
                        if (bean != null && bean.getMsg() != null) {
                            getDataContext().getPresenter().callBackLiveUploadError(bean.getMsg());
                        } else {
                            getDataContext().getPresenter().callBackLiveUploadError("");
                        }
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        getDataContext().getPresenter().callBackLiveUploadError("");
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestLinkLeft(final String linkGirlId) {
        // Ends a cross link 100 ms later on the shared Handler. The prefix is stripped from
        // linkGirlId ("girl_7" becomes "7"), and an empty id is sent as "". Only success is
        // logged; failures are ignored.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String linkUserId = "";
                    if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                        linkUserId = linkGirlId.substring(5);
                    }
                    requestDateNew(LiveService.getInstance().pairRoomLinkLeft(linkUserId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            LiveLog.W(getClass(),"连麦结束:"+linkGirlId);
                        }

                        @Override
                        public void onFaild(Object t) {

                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100L);

    }

    @Override
    public void requestGetInviteRoomData() {
        try {
            // Asks the server for a room to recommend for this room id. The timed recommendation
            // popup appears only when both data and recommend_info are present. Failures are
            // silent.
            requestDateNew(LiveService.getInstance().matchGetRecommend(getDataContext().roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchRecommendInfo matchRecommendInfo = (MatchRecommendInfo) t;
                    if(matchRecommendInfo.getData() != null && matchRecommendInfo.getData().getRecommend_info() != null){
                        getDataContext().getInteraction().popShowTimerRecommendRoom(matchRecommendInfo);
                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies for a seat on the mic. Only modes 0 and 3 send anything; every other mode returns
     * without a request. Role 0 uses the user endpoint and any other role uses the girl endpoint.
     */
    @Override
    public void requestUserApplyUserOrGirl(int role, int mode, boolean loading) {
        if(mode == 0 || mode == 3){
            // Disposes any apply still in flight, so only the newest apply's reply can toast or
            // change state. A quick second tap therefore replaces the first request instead of
            // adding to it.
            if(applySubscription != null && !applySubscription.isDisposed()){
                applySubscription.dispose();
            }
            String loadingTag = "";
            if (role == 0) {
                try {
                    // The user path always passes the empty loading tag, so the loading argument
                    // only has an effect on the girl path.
                    applySubscription = requestDateNew(LiveService.getInstance().userApply(getDataContext().roomId), loadingTag, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            ToastUtil.showToast("申请成功");
                            applySuccess();
                        }

                        @Override
                        public void onFaild(Object t) {
                            BaseBean bean = (BaseBean) t;
                            // Failure code 10000 on the user path leads to applyNoBlance, the
                            // low-balance path. Any other failure code is handled by showMsgFailed
                            // in this class.
                            if (bean.getCode() == 10000) {
                                applyNoBlance();
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            ToastUtil.showToast("申请失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // With loading true the girl apply passes "DIALOG_LOADING" as the flag,
                    // otherwise the empty tag. Failures on this path have no handler of their own.
                    applySubscription = requestDateNew(LiveService.getInstance().girlApply(getDataContext().roomId), loading?"DIALOG_LOADING":loadingTag, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            ToastUtil.showToast("申请成功");
                            applySuccess();
                        }

                        @Override
                        public void onFaild(Object t) {

                        }

                        @Override
                        public void onNetWorkError(String message) {
                            ToastUtil.showToast("申请失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After a successful apply, the apply button is refreshed only if the local user is not
     * already on the mic. The master is then notified through the message manager so the queue
     * count updates either way.
     */
    private void applySuccess() {
        if(!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
            getDataContext().getImpView().impViewRefreshApplyStateBySuccess();
        }
        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
    }

    /**
     * Low-balance path: shows a long toast, records the "recharge_gift_click" analytics event and
     * opens the recharge page in match mode.
     */
    private void applyNoBlance(){
        ToastUtil.showLongToast("金币余额不足，请充值");
        MobclickAgent.onEvent(getContext(), "recharge_gift_click");
        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.MATCH_MODEL);
    }

    /**
     * Declines an on-mic invitation. Role 0 uses the user endpoint and any other role uses the
     * girl endpoint. Only success matters: the master is told to refresh the queue count, and
     * failures are silent.
     */
    @Override
    public void requestDisAgreeOnVideoUserOrGirl(int role) {
        try {
            if (role == 0) {
                requestDateNew(LiveService.getInstance().userDisagreeOnVedio(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object t) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } else {
                requestDateNew(LiveService.getInstance().girlDisagreeOnVedio(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object t) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports leaving the mic. NOMAL_USER accounts go through the paid user endpoint with the
     * current mic girl's id, and everyone else goes through the girl endpoint. isLeftVedioRequest
     * makes overlapping calls return early until one of the callbacks resets it.
     */
    @Override
    public void requestLeftVideoPayUserOrGirl() {
        if(isLeftVedioRequest)return;
        isLeftVedioRequest = true;
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // Gets the id of the girl on the mic. "girl_77" is sent as "77" and an empty id as
            // "0". A non-empty id without the "girl_" prefix is sent unchanged.
            String girlUid =  getDataContext().getRoleManager().getWheatGirlId();
            if(girlUid.length() >0){
                if(girlUid.startsWith("girl_")){
                    girlUid = girlUid.substring(5);
                }
            }else {
                girlUid = "0";
            }
            try {
                String payType = "0";
                // payType "1" marks a free mic session, as set in onWheatFree, and "0" a paid one.
                // requestAgreeOnVideoUserOrGirl uses the same rule.
                if(getDataContext().getControl().onWheatFree){
                    payType = "1";
                }
                // Goes through requestDateNoCancel rather than requestDateNew, so this request
                // skips the hud-hiding wrapper above. Each callback only resets the in-flight
                // flag.
                requestDateNoCancel(LiveService.getInstance().userLeftVedioPay(getDataContext().roomId, girlUid, payType, false), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        isLeftVedioRequest = false;
                    }

                    @Override
                    public void onFaild(Object t) {
                        isLeftVedioRequest = false;
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        isLeftVedioRequest = false;
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Non-user accounts leave through girlLeftVedio with the room id. As on the user
                // path, every outcome clears isLeftVedioRequest.
                requestDateNew(LiveService.getInstance().girlLeftVedio(getDataContext().roomId, false), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        isLeftVedioRequest = false;
                    }

                    @Override
                    public void onFaild(Object t) {
                        isLeftVedioRequest = false;
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        isLeftVedioRequest = false;
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestUserLeftLink(final String matchId) {
        // The match id is sent as given, with no prefix handling. Only NOMAL_USER accounts send
        // the request, and every outcome is ignored.
        String checkLinkId = matchId;
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            try {
                requestDateNew(LiveService.getInstance().userLeftLink(checkLinkId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {

                    }

                    @Override
                    public void onFaild(Object t) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestCreatePrepaid() {
        try {
            // Creates the prepaid order for this room. On success a NOMAL_USER saves the balance
            // from the reply, and then the unused-card lookup runs for everyone. That lookup
            // returns at once for anyone who is not a NOMAL_USER.
            requestDateNew(LiveService.getInstance().createPrepaid(getDataContext().roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchCreatOrderBean orderBean = (MatchCreatOrderBean) t;
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(orderBean.getData().getBalance());
                    }

                    requestFetchUnUseCard();
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up free mic cards for NOMAL_USER accounts only. The result changes the card flag and
     * count only while the local user is off the mic, so a session already running keeps its card
     * state.
     */
    @Override
    public void requestFetchUnUseCard() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().getUnUseCard(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        MatchPairCardBean matchPairCardDto = (MatchPairCardBean) t;
                        // A reply with no data or no pair_card means no card: onWheatCard becomes
                        // false and the count 0. The apply button is not refreshed in that case.
                        if (matchPairCardDto == null || matchPairCardDto.getData() == null || matchPairCardDto.getData().getPair_card() == null) {
                            if(!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
                                getDataContext().getControl().onWheatCard = false;
                                getDataContext().setOnWheatCardNum(0);
                            }
                        } else {
                            // With a card, the flag, the count from pair_card_count and the
                            // free-apply button are all set together, so the view shows the free
                            // state right away.
                            if(!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
                                getDataContext().getControl().onWheatCard = true;
                                getDataContext().setOnWheatCardNum(matchPairCardDto.getData().getPair_card_count());
                                getDataContext().getImpView().impViewRefreshApplyStateByFree();
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object t) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a like to receiverUid as a one-count gift. On success it updates the balance, posts
     * the like message, lights the gift and praise views and refreshes the matching guard ranking.
     * A failure with code 10000 opens recharge; any other failure shows the server's message.
     */
    @Override
    public void requestGiveOnLike(String receiverName, String receiverImage, final String receiverUid) {
        try {
            // A girl id is sent only for ids containing "girl_". Likes to users or to the master's
            // id without that prefix send an empty girl id.
            String girlId = "";
            if(receiverUid.contains("girl_"))
                girlId = receiverUid.substring(5);
            final String girlIdLike = girlId;
            String crossId = "";
            // Any receiver other than the master gets the stored link room id. A like to the
            // master always sends an empty link id.
            if(!getDataContext().getMasterUserId().equals(receiverUid)){
                crossId = getDataContext().getLinkRoomId();
            }
            final String linkRoomId = crossId;
            // The like is described as a fixed gift: count "1", show count 1, show type 1, gift id
            // "9999" and name "赞". Sender fields come from UserStorage and the receiver fields
            // from the arguments. Gson turns it into the JSON the server stores with the like.
            final GiftSendBean sendBean = new GiftSendBean();
            sendBean.setGiftCount("1");
            sendBean.setShowCount(1);
            sendBean.setShowType(1);
            sendBean.setGiftId("9999");
            sendBean.setGiftName("赞");
            sendBean.setReceiverName(receiverName);
            sendBean.setReceiverImage(receiverImage);
            sendBean.setSendName(UserStorage.getInstance().getNickName());
            sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
            sendBean.setSendRoomId(getDataContext().roomId);
            sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
            sendBean.setReceiverUid(receiverUid);
            Gson gson = new Gson();
            final String giftJson = gson.toJson(sendBean);
            requestDateNoLog(LiveService.getInstance().matchSendLike(getDataContext().roomId, girlIdLike, "0", giftJson, linkRoomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    SendGiftBean giftBean = (SendGiftBean) t;
                    // Only NOMAL_USER accounts keep a coin balance here, so other roles skip the
                    // save.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                        UserStorage.getInstance().saveBlance(giftBean.getData().getBalance());

                    // The like message carries the local VIP and guard info, so the channel line
                    // shows the sender's badges. It is added to the channel list last, after the
                    // gift views.
                    CallMsgCmdBean msg = getDataContext().getMessageManager().pushZanMsg(getDataContext().channelName, sendBean, getDataContext().getVipInfo(), getDataContext().getMyGuardBean());
                    getDataContext().getImpView().impViewShowSmallGiftView(sendBean, true);
                    //点亮礼物
                    getDataContext().getImpView().impViewShowPraiseGiftView(receiverUid, sendBean);
                    //请求用户守护排行
                    if(sendBean.getReceiverUid().equals(getDataContext().getMasterUserId())){
                        getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),getDataContext().roomId, true);
                    } else if(sendBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())) {
                        getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(sendBean.getReceiverUid(),getDataContext().roomId, true);
                    } else if(sendBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatUserId())) {
                        getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(sendBean.getReceiverUid(),getDataContext().roomId, true);
                    }
                    getDataContext().getImpView().impViewAddChannelMsg(msg);
                }

                @Override
                public void onFaild(Object t) {
                    SendGiftBean nullGiftBean = (SendGiftBean) t;
                    // Code 10000 opens recharge. AppCommon.isFastDoubleClick(800L) skips the toast
                    // and page jump when another call came within 800 ms, so repeated taps on like
                    // do not open recharge twice.
                    if (nullGiftBean.getCode() == 10000) {
                        if (!AppCommon.isFastDoubleClick(800L)) {
                            ToastUtil.showToast("余额不足请充值");
                            getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.MATCH_MODEL);
                        }
                    } else {
                        // For other failure codes the server message is shown in an impact toast,
                        // and only when it is non-empty.
                        if (StringUtils.isNotEmpty(nullGiftBean.getMsg())) {
                            ToastUtil.showImpactToast(nullGiftBean.getMsg());
                        }
                    }
                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms going on the mic. NOMAL_USER accounts send the room id, the payType worked out from
     * onWheatFree and the onWheat flag as 1 or 0. Everyone else sends only the room id and the
     * flag to the girl endpoint. Success notifies the master to refresh the queue count, and
     * failures are only logged.
     */
    @Override
    public void requestAgreeOnVideoUserOrGirl(boolean onWheat) {
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                String payType = "0";
                if(getDataContext().getControl().onWheatFree){
                    payType = "1";
                }
                requestDateNew(LiveService.getInstance().useragreeOnVedio(getDataContext().roomId, payType, onWheat ? 1 : 0), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        LiveLog.W(getClass(), "提交上麦接口成功");
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object t) {
                        BaseBean baseBean = (BaseBean) t;
                        LiveLog.W(getClass(), "提交上麦接口失败：" + baseBean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        LiveLog.W(getClass(), "提交上麦接口失败：网络异常");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(LiveService.getInstance().girlAgreeOnVedio(getDataContext().roomId, onWheat?1:0), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        LiveLog.W(getClass(), "提交上麦接口成功");
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object t) {
                        BaseBean baseBean = (BaseBean) t;
                        LiveLog.W(getClass(), "提交上麦接口失败：" + baseBean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        LiveLog.W(getClass(), "提交上麦接口失败：网络异常");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFetchChangeSex(String roomId) {
        try {
            // Asks the server to switch the account's sex for this room, with "DIALOG_LOADING" as
            // the flag. On success the user is logged out of match mode, so the change takes
            // effect on the next login. Failures are silent.
            requestDateNew(NetService.getInstance().changeSexByRoom(roomId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    ToastUtil.showToast("修改成功");
                    getDataContext().getInteraction().pageToLoginOut(CallEnums.CallModeType.MATCH_MODEL);
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 踢人/禁言
     */
    @Override
    public void requestKitOutUser(final String userId, int type) {
        // "user_" is checked before "girl_", so an id containing both counts as a user. An id with
        // neither prefix sends "" as the bare id with role 0. type is passed to pairKitOut as
        // given and also copied for the callback.
        try {
            boolean isGirl = false;
            String userPureId = "";
            if(userId.contains("user_")){
                userPureId = userId.substring(5);
                isGirl = false;
            }else if(userId.contains("girl_")){
                userPureId = userId.substring(5);
                isGirl = true;
            }
            final int refType = type;
            requestDateNew(LiveService.getInstance().pairKitOut(getDataContext().roomId,
                    userPureId,
                    isGirl ? 1 : 0,
                    type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    // After the server agrees, onKicked decides from the id and type whether the
                    // user leaves the room. Only when it returns true is the user also removed as
                    // a remote user.
                    if(getDataContext().getPresenter().onKicked(userId, refType)){
                        getDataContext().getPresenter().onRemoteUserLeft(userId);
                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAddApplyUserOrGirl(String userId, boolean isFree, int role) {
        // Manual-invite overload: auto is false, so the hud and the "sent" toast are both shown.
        requestAddApplyUserOrGirl(userId, isFree, role, false);
    }

    /**
     * Invites a user (role 0) or a girl (any other role) onto the mic. Only the master sends the
     * request. When auto is false, the hud shows before the master check and is hidden by the
     * requestDateNew wrapper once a request completes.
     */
    @Override
    public void requestAddApplyUserOrGirl(final String userId, final boolean isFree, final int role, final boolean auto) {
        if(!auto)getDataContext().getImpView().showHudLoading("正在发送邀请...");
        if(getDataContext().isMaster) {
            try {
                if (role == 0) {
                    requestDateNew(LiveService.getInstance().addApplyUser(userId, getDataContext().roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            if(!auto)ToastUtil.showToast("已发出邀请");
                            // isFree chooses between the free and paid invitation messages sent to
                            // the channel. The server request is the same for both.
                            if(isFree) {
                                LiveLog.W(getClass(), "免费邀请", "serviceId:" + userId);
                                getDataContext().getMessageManager().sendMoreFreeInvitationMsg(getDataContext().channelName, userId);
                            }
                            else {
                                LiveLog.W(getClass(), "付费邀请", "serviceId:" + userId);
                                getDataContext().getMessageManager().sendMoreInvitationMsg(getDataContext().channelName, userId);
                            }
                            //加入自动邀请最近一次邀请时间
                            List<String> userIds = StringUtils.stringToArrayList(userId,",");
                            for (int i = 0; i < userIds.size(); i++) {
                                getDataContext().getWheatManager().addHistoryInviteUser(userIds.get(i), System.currentTimeMillis());
                            }
                        }

                        @Override
                        public void onFaild(Object t) {

                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                } else {
                    requestDateNew(LiveService.getInstance().addApplyGirl(userId, getDataContext().roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            if(!auto)ToastUtil.showToast("已发出邀请");
                            if(isFree) {
                                LiveLog.W(getClass(), "免费邀请", "serviceId:" + userId);
                                getDataContext().getMessageManager().sendMoreFreeInvitationMsg(getDataContext().channelName, userId);
                            }
                            else {
                                LiveLog.W(getClass(), "付费邀请", "serviceId:" + userId);
                                getDataContext().getMessageManager().sendMoreInvitationMsg(getDataContext().channelName, userId);
                            }
                        }

                        @Override
                        public void onFaild(Object t) {

                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                }
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestAddInviteUserOrGirl(String userId, int role) {
        // Non-masters return at once. Role 0 goes to addInviteUser and any other role to
        // addInviteGirl, and every outcome is ignored.
        if(!getDataContext().isMaster)return;
        if (role == 0) {
            try {
                requestDateNew(LiveService.getInstance().addInviteUser(userId, getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {

                    }

                    @Override
                    public void onFaild(Object t) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(LiveService.getInstance().addInviteGirl(userId, getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {

                    }

                    @Override
                    public void onFaild(Object t) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestGetGroupMembersList(String groupId) {
        try {
            // Loads the group's member list. On success it stores the senior status, shows the
            // members dialog, sets the mic price a NOMAL_USER sees and updates the group badge in
            // the nav bar.
            requestDateNew(LiveService.getInstance().pairRoomMembersList(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchGroupMembersBean membersBean = (MatchGroupMembersBean) t;
                    if(membersBean.getData() != null) {
                        getDataContext().setGroupSeniorInfo(membersBean.getData().getLevel_status());
                        getDataContext().getInteraction().popShowGroupMembersDialog(membersBean);
                        // Status 0 in level_status gives a NOMAL_USER half the room price, so a
                        // price of 20 shows as 10. A missing level_status or any other status
                        // shows the full price. The price only changes while
                        // impViewGetApplyState() is 0.
                        if(membersBean.getData().getLevel_status() != null && membersBean.getData().getLevel_status().getStatus() == 0) {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getImpView().impViewGetApplyState() == 0) {
                                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price / 2);
                                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                            }
                        } else {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getImpView().impViewGetApplyState() == 0) {
                                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price);
                                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                            }
                        }

                        // Members show their real level status in the nav bar, or 1 when
                        // level_status is missing. Non-members always show false with status 1.
                        if (membersBean.getData().isIsjoin()) {
                            if (membersBean.getData().getLevel_status() != null) {
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, membersBean.getData().getLevel_status().getStatus());
                            } else {
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                            }
                        } else {
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false, 1);
                        }

                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestMasterLeftRoomData() {
        // Master only. isMasterLeave makes repeated calls return early, and requestDateNoCancel
        // sends the request.
        if(getDataContext().isMaster) {
            if(isMasterLeave)return;
            isMasterLeave = true;
            try {
                requestDateNoCancel(LiveService.getInstance().leftRoom(getDataContext().roomId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        // Clearing the MATCH_VIDEO action history after a successful leave means
                        // that record is not left in storage. On failure the history stays, and
                        // isMasterLeave stays true as well.
                        UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_VIDEO);
                    }

                    @Override
                    public void onFaild(Object t) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestReportUser(int type, int reasonType, int reportId, final String imagePath) {
        // Master only. The report and its image are uploaded through uploadFilesNoLoding, with no
        // loading flag.
        if(getDataContext().isMaster) {
            try {
                uploadFilesNoLoding(LiveService.getInstance().reportRoom(type, reasonType, reportId, imagePath), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String showImage) {
                        ToastUtil.showToast("举报成功");
                        // Every upload callback deletes imagePath, so the image file is removed
                        // after success and after both kinds of failure.
                        FileUtils.deleteFile(imagePath);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode) {
                        LiveLog.W(getClass(), "举报失败：" + errorCode);
                        ToastUtil.showToast("举报失败");
                        FileUtils.deleteFile(imagePath);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String msg) {
                        ToastUtil.showToast("举报失败");
                        FileUtils.deleteFile(imagePath);
                        LiveLog.W(getClass(), "举报失败：" + errorCode+"==="+msg);
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the current girl room into an exclusive room named roomName. The shared isChangeRoom
     * flag blocks a second attempt while one is running. It is reset on failure and on an
     * unchanged channel, but not on success, because the room is then replaced.
     */
    @Override
    public void requestCreateExclusiveRoom(final String roomName) {
        if (getDataContext().isChangeRoom) return;
        getDataContext().isChangeRoom = true;
        try {
            getDataContext().getImpView().showHudLoading("正在转专属");
            // The hud is shown first and then the request runs with "DIALOG_LOADING".
            // girlCreateRoom receives the name and two fixed arguments, both 1.
            requestDateNew(LiveService.getInstance().girlCreateRoom(roomName, 1, 1), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    final MatchCreatBean matchCreatBean = (MatchCreatBean) t;
                    AsyncBaseLogs.makeLog(getClass(), "创建专属房间成功：" + matchCreatBean.getData().getChannel_name());
                    // If the server returns the current channel name, the switch is treated as
                    // failed: a toast is shown, the flag is cleared and nothing is saved.
                    if (matchCreatBean.getData().getChannel_name().equals(getDataContext().channelName)) {
                        ToastUtil.showToast("转专属房间失败，请重试");
                        getDataContext().isChangeRoom = false;
                        return;
                    }
                    // Tells the current channel that the master is leaving before any storage is
                    // written. Storage then records the new room's auto-invite setting, its name
                    // and a MATCH_EXCLUSIVE action pointing at the new room and channel.
                    getDataContext().getMessageManager().onSendMasterLeaveMsg(getDataContext().channelName);
                    UserStorage.getInstance().setMatchVideoAutoInvite(matchCreatBean.getData().getRoom().getAuto_invite_user());
                    UserStorage.getInstance().setMatchExclusiveName(roomName);
                    UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_EXCLUSIVE, matchCreatBean.getData().getRoom().getId(), matchCreatBean.getData().getChannel_name()));//"专属房间"
                    // The room switch starts 300 ms later on the shared Handler and carries the
                    // new channel and room, the local id, and the current mic user and girl, so
                    // they can follow into the new room. onDestroy in that window drops it.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDataContext().getInteraction().exclusiveToChangeLiveForDestroy(roomName,matchCreatBean.getData().getChannel_name(),
                                    String.valueOf(matchCreatBean.getData().getRoom().getId()),
                                    String.valueOf(UserStorage.getInstance().getRongYunUserId()),
                                    true,
                                    getDataContext().getRoleManager().getWheatUserId(),
                                    getDataContext().getRoleManager().getWheatGirlId());
                        }
                    },300L);
                }

                @Override
                public void onFaild(Object t) {
                    // Both failure paths clear isChangeRoom so the user can try again, and let the
                    // interaction layer show the failure.
                    getDataContext().isChangeRoom = false;
                    getDataContext().getInteraction().exclusiveChangeFail();
                }

                @Override
                public void onNetWorkError(String message) {
                    getDataContext().isChangeRoom = false;
                    getDataContext().getInteraction().exclusiveChangeFail();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a mic participant's profile card to learn their app version. The IM cache is
     * refreshed first. When a version is present, a value is stored for the mic girl or user it
     * belongs to, and the master's change-room button is refreshed from the role manager.
     */
    @Override
    public void requestUserVersion(final String userId) {
        // A null id returns at once. The prefix handling below matches updateUserInfo, so an
        // unprefixed id is looked up with an empty bare id.
        if(userId == null) return;
        boolean isMark = UserStorage.getInstance().getUserType() == UserType.MARK_USER;
        String visitId = UserStorage.getInstance().getUid() + "";

        boolean isGirl = false;
        String userPureId = "";
        if(userId.contains("girl_")){
            userPureId = userId.substring(5);
            isGirl = true;
        }
        if(userId.contains("user_")){
            userPureId = userId.substring(5);
            isGirl = false;
        }
        try {
            requestDateNoLog(NetService.getInstance().getUserCardInfo("" + (isMark ? 1 : 0), "" + (isGirl ? 1 : 0), visitId, userPureId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    UserCardBean cardBean = (UserCardBean) t;
                    IMUserCacheManager.refreshImUserInfoCache(userId,cardBean.getData().getName(),
                            cardBean.getData().getHeadimg(),
                            cardBean.getData().getRegion(),cardBean.getData().getAge());
                    // An empty version skips everything below, so stored versions stay as they
                    // were. Removing the dots ("6.9.3" becomes "693") is only used for the log
                    // line and the emptiness check; a version of only dots leaves serviceVersion
                    // at -1.
                    if(!TextUtils.isEmpty(cardBean.getData().getVersion())){
                        String version = cardBean.getData().getVersion().replace(".","");
                        AsyncBaseLogs.makeELog("获取用户版本："+version);
                        int serviceVersion = -1;
                        // The version is compared part by part with 6.9.3, using the leading
                        // digits of each part. "6.9.3", "6.10.0" and "7.0" pass and "6.9.2" does
                        // not. Only a passing version sets serviceVersion to 380; anything else
                        // leaves it at -1.
                        if(!TextUtils.isEmpty(version) && MatchRoomUserFragment.isVersionAtLeast(cardBean.getData().getVersion(), new int[]{6, 9, 3})){
                            serviceVersion = Constants.MATCH_CHANGE_CODE;
                        }
                        //保存到本地
                        if(userId.contains("girl_") && userId.equals(getDataContext().getRoleManager().getWheatGirlId())){
                            getDataContext().getWheatManager().setGirlWheatVersion(serviceVersion);
                            getDataContext().getRoleManager().setWheatGirlVersion(serviceVersion);
                        } else if(userId.contains("user_") && userId.equals(getDataContext().getRoleManager().getWheatUserId())){
                            getDataContext().getWheatManager().setUserWheatVersion(serviceVersion);
                            getDataContext().getRoleManager().setWheatUserVersion(serviceVersion);
                        }

                        if(getDataContext().isMaster) {
                            getDataContext().getImpView().impViewShowChangeRoomBtn(getDataContext().getRoleManager().canShowChangeRoomBtn());
                        }
                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGroupLevel(String groupId, final boolean isJoin) {
        try {
            // Loads the group level. When vip_info is present it is saved as the senior info, and
            // isJoin with its status sets the nav bar. A non-master NOMAL_USER whose status is 0
            // and whose apply state is 0 sees half the price.
            requestDateNoLog(LiveService.getInstance().getGroupLevel(groupId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchGroupLevelBean levelBean = (MatchGroupLevelBean) t;
                    if(levelBean.getData() != null && levelBean.getData().getVip_info() != null) {
                        getDataContext().setGroupSeniorInfo(levelBean.getData().getVip_info());
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(isJoin, levelBean.getData().getVip_info().getStatus());
                        // With vip_info present and a status other than 0, the price is left as it
                        // is. Only the branch without vip_info resets it to the full price.
                        if(!getDataContext().isMaster && levelBean.getData().getVip_info().getStatus() == 0) {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getImpView().impViewGetApplyState() == 0) {
                                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price / 2);
                                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                            }
                        }
                    } else {
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(isJoin, 1);
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getImpView().impViewGetApplyState() == 0) {
                            getDataContext().getImpView().impViewRefreshPrice(getDataContext().price);
                            getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                        }
                    }
                }

                @Override
                public void onFaild(Object t) {
                    // On failure or network error the nav bar shows joined with status 1, whatever
                    // isJoin was.
                    getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                }

                @Override
                public void onNetWorkError(String message) {
                    getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGroupAliPay(String groupId) {
        try {
            // Gets a payment form for group membership. A failure shows the message, and the order
            // string is passed to MatchRoomPayUtils with the "ALI_GROUP" tag. getContext() must be
            // a BaseActivity for the cast to succeed.
            getAlipayForm(NetService.getInstance().groupAlipay(groupId), new AlipayFormListener() {
                @Override
                public void failed(String message) {
                    ToastUtil.showToast(message);

                }

                @Override
                public void calback(String orderResult) {
                    MatchRoomPayUtils.startAliPay((BaseActivity) getContext(),orderResult,"ALI_GROUP");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGroupWechatPay(String groupId) {
        try {
            // Creates a group payment order, with "DIALOG_LOADING" as the flag, and passes the
            // OrderBean to MatchRoomPayUtils with the "GROUP" tag. As with requestGroupAliPay,
            // getContext() must be a BaseActivity. Failures are silent.
            requestDateNew(NetService.getInstance().groupWeixinPay(groupId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    OrderBean orderBean = (OrderBean) t;
                    MatchRoomPayUtils.startWechatPay((BaseActivity) getContext(),orderBean,"GROUP");
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestUpdateGroupInfo(String groupId, final boolean isPay) {
        try {
            // Reloads the member list after a group change or payment. It can announce a new
            // senior membership, then stores the new status, updates the nav bar, resets the mic
            // price and refreshes the open members dialog with isPay.
            requestDateNew(LiveService.getInstance().pairRoomMembersList(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchGroupMembersBean matchGroupMembersBean = (MatchGroupMembersBean) t;
                    if(matchGroupMembersBean.getData() != null) {
                        // Joined members with a level status take the first branch. Anyone else
                        // has the level status saved as returned, which may be null, and the nav
                        // bar shows isjoin with status 1.
                        if (matchGroupMembersBean.getData().getLevel_status() != null && matchGroupMembersBean.getData().isIsjoin()) {
                            if(isPay) {
                                if(matchGroupMembersBean.getData().getLevel_status().getStatus() == 0 ) {
                                    // Compares with the stored senior info before
                                    // setGroupSeniorInfo overwrites it below. Moving that save
                                    // earlier would make every comparison equal and stop the
                                    // announcement. The announcement runs when nothing was stored
                                    // before, the status changed, or the end date differs, for
                                    // example after a renewal that moves the date.
                                    if(getDataContext().getGroupSeniorInfo() == null
                                            ||getDataContext().getGroupSeniorInfo().getStatus() != matchGroupMembersBean.getData().getLevel_status().getStatus()
                                            || !getDataContext().getGroupSeniorInfo().getLevel().getLevel_end_date().equals(matchGroupMembersBean.getData().getLevel_status().getLevel().getLevel_end_date())) {
                                        ToastUtil.showToast("开启高级群员成功");
                                        if(matchGroupMembersBean.getData().getGroup_level_animation() != null) {
                                            // The animation is announced only when the reply
                                            // includes group_level_animation. It is turned into a
                                            // gift addressed to the master, shown as a big gift
                                            // and a channel line, and the master's guard ranking
                                            // is refreshed.
                                            GiftSendBean animationGift = MatchRoomDataUtils.groupToGiftData(matchGroupMembersBean.getData().getGroup_level_animation(), matchGroupMembersBean.getData().getPay_level(), getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
                                            //发送动画

                                            String contentMsg = "成为了" + getDataContext().getMasterName() + "的高级群员";
                                            CallMsgCmdBean animationMsg = getDataContext().getMessageManager().onSendGroupSeniorAnimationMsg(getDataContext().channelName, contentMsg, animationGift,
                                                    getDataContext().getMyGuardBean(),
                                                    getDataContext().getVipInfo());
                                            getDataContext().getImpView().impViewShowBigGiftView(animationGift, false);
                                            getDataContext().getImpView().impViewAddChannelMsg(animationMsg);
                                            //获取用户守护
                                            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
                                        }
                                    }
                                }
                            }
                            getDataContext().setGroupSeniorInfo(matchGroupMembersBean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, matchGroupMembersBean.getData().getLevel_status().getStatus());
                        } else {
                            getDataContext().setGroupSeniorInfo(matchGroupMembersBean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(matchGroupMembersBean.getData().isIsjoin(),1);
                        }
                        // Same price rule as requestGetGroupMembersList: status 0 halves the price
                        // for a NOMAL_USER with apply state 0, and anything else restores the full
                        // price.
                        if(matchGroupMembersBean.getData().getLevel_status() != null && matchGroupMembersBean.getData().getLevel_status().getStatus() == 0) {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getImpView().impViewGetApplyState() == 0) {
                                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price / 2);
                                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                            }
                        } else {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getImpView().impViewGetApplyState() == 0) {
                                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price);
                                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                            }
                        }
                        getDataContext().getInteraction().popUpdateGroupMembersDialog(matchGroupMembersBean, isPay);
                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGetSoundGift(final CallMsgCmdBean videoMsgBean, final long giftSoundId, final int status) {
        try {
            // Reports the result of a voice-command gift. With LIVE_SOUND_GIFT_SUCCESS, a success
            // reply rebuilds the gift message, shows it, broadcasts it to the channel and adds the
            // success line. With any other status the success reply is only logged.
            requestDateNoLog(NetService.getInstance().soundGiftCallBack(giftSoundId, status), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    if(status == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        // Copies the sender's version, animation flag, identity, guard, VIP and
                        // extra from the received message into a new message typed
                        // CALL_MSG_GIFT_CMD. The gift itself is read back from the extra JSON with
                        // Gson.
                        CallMsgCmdBean<GiftSendBean> smallMsg = new CallMsgCmdBean<>();
                        smallMsg.setVersionCode(videoMsgBean.getVersionCode());
                        smallMsg.setShowFriendAni(videoMsgBean.isShowFriendAni());
                        smallMsg.setUserId(videoMsgBean.getUserId());
                        smallMsg.setUserHead(videoMsgBean.getUserHead());
                        smallMsg.setUserName(videoMsgBean.getUserName());
                        smallMsg.setGuardBean(videoMsgBean.getGuardBean());
                        smallMsg.setVipBean(videoMsgBean.getVipBean());
                        smallMsg.setExtra(videoMsgBean.getExtra());
                        smallMsg.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
                        GiftSendBean giftBean = new Gson().fromJson(smallMsg.getExtra(), GiftSendBean.class);
                        LiveLog.W(getClass(),"口令礼物验证成功:"+giftSoundId+"==="+giftBean.getGiftName());
                        // Messages with a versionCode below 390 set the gift's circle flag before
                        // it is shown.
                        if(smallMsg.getVersionCode() < 390)giftBean.setCircle(true);
                        getDataContext().getImpView().impViewShowSmallGiftView(giftBean,true);
                        getDataContext().getImpView().impViewShowBigGiftView(giftBean, smallMsg.isShowFriendAni());
                        // The sticker effect runs only on the receiver's own device: the gift must
                        // be addressed to the local id, and the local user must be the master, the
                        // mic girl or the mic user. It also needs a renderer from the skin
                        // manager, and it records the time and starts gesture tracking.
                        if ((getDataContext().isMaster && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) ||
                                (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId()) && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) ||
                                (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))) {
                            if (getDataContext().getSkinManager().getFURenderer() != null) {
                                getDataContext().getImpView().impViewShowStickerGiftView(giftBean, getDataContext().getSkinManager().getFURenderer());
                                getDataContext().setHasGiftTime(System.currentTimeMillis());
                                getDataContext().getSkinManager().startGesture();
                            }
                        }
                        if(giftBean.getReceiverUid().equals(getDataContext().getMasterUserId())){
                            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
                        } else if(giftBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())) {
                            getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftBean.getReceiverUid(), getDataContext().roomId, true);
                        } else if(giftBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatUserId())) {
                            getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(giftBean.getReceiverUid(), getDataContext().roomId, true);
                        }
                        //发送消息动画
                        getDataContext().getImpView().impViewAddChannelMsg(smallMsg);
                        LiveLog.W(getClass(), "口令礼物 发送礼物消息:" + "接收人:" + giftBean.getReceiverUid() + " 发送人:" + giftBean.getSendUid() + " 礼物：" + giftBean.getGiftName());
                        String msg = new Gson().toJson(smallMsg);
                        // The rebuilt gift message is added locally first and then sent as JSON on
                        // the room channel with messageChannelSend, so other viewers see the
                        // verified gift.
                        CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, msg, 1);

                        // A separate success line for the voice gift, built from the original
                        // message's giftSoundId, guard and VIP info, is added after the gift
                        // message.
                        CallMsgCmdBean soundGiftSuccessMessageCallMsgCmdBean = getDataContext().getMessageManager().pushSpeechGiftSuccessMsg(videoMsgBean.getGiftSoundId(), getDataContext().channelName, giftBean, videoMsgBean.getGuardBean(), videoMsgBean.getVipBean());
                        getDataContext().getImpView().impViewAddChannelMsg(soundGiftSuccessMessageCallMsgCmdBean);
                    } else {
                        LiveLog.W(getClass(), "口令礼物超时提交成功:"+giftSoundId);
                    }
                }

                @Override
                public void onFaild(Object t) {
                    BaseBean baseBean = (BaseBean) t;
                    if(status == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        LiveLog.W(getClass(), "口令礼物验证失败:" + giftSoundId+"==="+baseBean.getCode()+"==="+baseBean.getMsg());
                    } else {
                        LiveLog.W(getClass(),"口令礼物超时提交失败:" + giftSoundId+"==="+baseBean.getCode()+"==="+baseBean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if(status == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        LiveLog.W(getClass(),"口令礼物验证失败:" + giftSoundId+"===无网络");
                    } else {
                        LiveLog.W(getClass(),"口令礼物超时提交失败:" + giftSoundId+"===无网络");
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
            // Fetches the token for live speech recognition and stores it in the SpeechManager
            // singleton. Once it is stored, a pending voice-gift message, if given, starts
            // recognition. A null videoMsgBean only refreshes the token.
            requestDateNoLog(NetService.getInstance().getFederationToken(), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchSpeechTokenBean tokenBean = (MatchSpeechTokenBean) t;
                    LiveLog.W(getClass(),"实时语音Token获取成功");
                    if(tokenBean.getData() != null) {
                        LiveLog.W(getClass(),"保存实时语音Token："+tokenBean.getData().getFederation_token().getRequestId()+"==="+tokenBean.getData().getFederation_token().getExpiredTime()+"=="+System.currentTimeMillis());
                        SpeechManager.getInstance().setTokenInfo(tokenBean.getData().getFederation_token());
                        if(videoMsgBean != null) {
                            GiftSendBean giftSend = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            // Both the message and the gift in its extra must have a positive
                            // giftSoundId. Otherwise recognition does not start and an error is
                            // logged.
                            if(videoMsgBean.getGiftSoundId() > 0 && giftSend.getGiftSoundId() > 0) {
                                // Starts recognition for this gift before the message and its
                                // command text are shown, so speech is being captured while the
                                // prompt is visible.
                                getDataContext().getSpeechManager().startSpeech(videoMsgBean, true);
                                getDataContext().getImpView().impViewAddChannelMsg(videoMsgBean);
                                getDataContext().getImpView().impViewAddSpeechMsg(videoMsgBean.getSoundGiftTxt());
                            } else {
                                LiveLog.W(getClass(),"收到口令礼物异常，giftSoundId为0");
                            }
                        }
                    }
                }

                @Override
                public void onFaild(Object t) {
                    BaseBean baseBean = (BaseBean) t;
                    LiveLog.W(getClass(),"实时语音Token获取识别："+baseBean.getCode()+"=="+baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String message) {
                    LiveLog.W(getClass(),"实时语音Token获取识别：无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSendRedPacket(int money, int number, final int redType, final BaseCallBack callBack) {
        try {
            // Sends a red packet in this room with the given amount, count and type, and
            // "DIALOG_LOADING" as the flag. The first argument to sendRedPacket is a fixed 1.
            requestDateNew(LiveService.getInstance().sendRedPacket(1,getDataContext().roomId,money,number, redType), "DIALOG_LOADING", new BaseCallBack() {

                @Override
                public void onSuccess(Object t) {
                    MatchRedPacketSendBean redPacket = (MatchRedPacketSendBean) t;
                    if(redPacket != null && redPacket.getData() != null) {
                        // Adds the type and the send details from the reply to the red packet
                        // info, so the broadcast message and the popup both carry them.
                        final MatchRedPacketInfo info = redPacket.getData().getRed_package();
                        info.setRedType(redType);
                        info.setSend_package_dto(redPacket.getData().getSend_package_dto());
                        //发出消息
                        CallMsgCmdBean red_packet = getDataContext().getMessageManager().onSendRedPacketMsg(getDataContext().channelName, info, redType,
                                getDataContext().getMyGuardBean(),
                                getDataContext().getVipInfo());
                        //发送小窗
                        getDataContext().getImpView().impViewAddChannelMsg(red_packet);
                        //更新余额
                        UserStorage.getInstance().saveBlance(redPacket.getData().getBalance());
                        //弹框
                        getDataContext().getInteraction().popRedPacketShowDialog(info,String.valueOf(info.getId()));
                        getDataContext().getImpView().impViewRedPacketList();
                    }
                    // The caller's onSuccess runs even when the reply has no data, so callers must
                    // not assume a packet was shown.
                    callBack.onSuccess(t);
                }

                @Override
                public void onFaild(Object t) {
                    // Failures show the server's message and network errors show a fixed text.
                    // Both are then passed on to the caller's callback.
                    BaseBean baseBean = (BaseBean) t;
                    ToastUtil.showToast(baseBean.getMsg());
                    callBack.onFaild(t);
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    callBack.onNetWorkError(message);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAgoraRecordConfig(int videoProfile, String channelName, String casperConfigJson) {
        // Fetches the recording settings through the call service. On success they are saved in
        // UserStorage and then pushed to the call implementation. On failure the values last saved
        // in UserStorage are pushed instead, so recording continues with the previous settings.
        CallWorkService.getInstance().getCallService().fetchAgoraRecordConfig(videoProfile, channelName, casperConfigJson, new CallRecordCallBack() {
            @Override
            public void onRecordConfig(int recordTime, boolean isRecord) {
                UserStorage.getInstance().setAgoraRecord(isRecord);
                UserStorage.getInstance().setAgoraRecordTime(recordTime);
                CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(recordTime, isRecord);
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
            // Reads the server's stop-voice switch into the context's isVoiceStop. Failures leave
            // the previous value.
            requestDateNoLog(LiveService.getInstance().stopVoice(), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchVoiceBean voiceBean = (MatchVoiceBean) t;
                    AsyncBaseLogs.makeLog(getClass(), "获取闭麦开关成功：" + voiceBean.getData().isStop_voice());
                    getDataContext().isVoiceStop = voiceBean.getData().isStop_voice();
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 400 and 10000 show no default failure message. Code 10000 has its own handling in the
     * apply and like flows. All other codes fall through to the base class.
     */
    @Override
    protected void showMsgFailed(BaseBean bean) {
        if(bean.getCode() == 400 || bean.getCode() == 10000) return;
        super.showMsgFailed(bean);
    }

    @Override
    public void onDestroy() {
        // The base class cleans up first. Then all queued Handler work is dropped, pending
        // requests are cancelled and the apply subscription is disposed, so no delayed refresh,
        // link lookup or room switch can run against a closed room.
        super.onDestroy();
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelRequest();
        if(applySubscription != null && !applySubscription.isDisposed()){
            applySubscription.dispose();
        }
    }
}
