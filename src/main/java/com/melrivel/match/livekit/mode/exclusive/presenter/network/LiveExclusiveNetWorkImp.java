/*
 * Handles the server side of an exclusive live room: applying for and leaving the mic, room head
 * counts, likes, group membership and payment, reports, red packets, voice-password gifts and
 * switching to a match room. Each request method builds a Flowable from LiveService or NetService
 * and hands it to a base-class request helper with a callback. Results go back through
 * getDataContext(), which supplies the room id, the master flag, the view, the message manager,
 * the role manager and the interaction object. State shared across calls is a lazily made Handler
 * for delayed work, the last apply Subscription and two flags that block repeat leave requests.
 * onDestroy drops pending delayed work and cancels outstanding requests.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.network;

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
import com.melrivel.common.entity.MasterActionBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.gifts.SendGiftBean;
import com.melrivel.common.entity.match.MatchCreatBean;
import com.melrivel.common.entity.match.MatchGroupLevelBean;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.MatchPairCardBean;
import com.melrivel.common.entity.match.MatchRedPacketSendBean;
import com.melrivel.common.entity.match.MatchSpeechTokenBean;
import com.melrivel.common.entity.match.MatchVoiceBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livekit.utils.MatchRoomPayUtils;
import com.melrivel.match.livelog.LiveLog;

import io.reactivex.Flowable;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.common.enums.LiveSoundGiftState;

/**
 * Most methods share one shape: building the Flowable can throw OpensnsException, which is caught
 * and only printed, so no callback runs in that case. Requests go through requestDateNew,
 * requestDateNoLog, requestDateNoCancel or uploadFilesNoLoding. Of these, only requestDateNew is
 * wrapped here to hide the HUD loading.
 */
public class LiveExclusiveNetWorkImp extends LiveBasePresenter<LiveExclusiveNetWorkImp, LiveExclusiveContext> implements LiveExclusiveNetWorkProtocol {


    /**
     * Holds the latest mic-apply request, so a new apply can dispose the earlier one and onDestroy
     * can dispose whatever is still pending.
     */
    private Subscription applySubscription;
    /**
     * Created on the first getHandler call. It carries the delayed room-count refreshes and the
     * delayed room switch, and onDestroy clears its queue.
     */
    private Handler mHandler;

    /**
     * new Handler() with no Looper argument binds to the looper of the calling thread, so the
     * first call must come from a thread that has one, normally the main thread.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Wraps the caller's callback so that hiddenHudLoading runs before success, failure or network
     * error is forwarded. The HUD is hidden even when the loading argument is "". The base
     * Subscription is returned so that callers such as requestUserApplyUserOrGirl can dispose it
     * later.
     */
    @Override
    public synchronized Subscription requestDateNew(Flowable useCaseSend, String loading, BaseCallBack subscriber) {
        return super.requestDateNew(useCaseSend, loading, new BaseCallBack() {
            @Override
            public void onSuccess(Object object) {
                getDataContext().getImpView().hiddenHudLoading();
                subscriber.onSuccess(object);
            }

            @Override
            public void onFaild(Object object) {
                getDataContext().getImpView().hiddenHudLoading();
                subscriber.onFaild(object);
            }

            @Override
            public void onNetWorkError(String message) {
                getDataContext().getImpView().hiddenHudLoading();
                subscriber.onNetWorkError(message);
            }
        });
    }

    @Override
    public void requestGetRoomUserNum1(String agoraTargetId, String enterType, String linkGirlId) {
        // Only the room master asks for the count, and it does so 1000 ms after the call on the
        // handler, not right away.
        if (getDataContext().isMaster) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The target type is "1" when the id contains "girl_" and "0" otherwise.
                        // substring(5) strips the five-character prefix, so "girl_123" gives type
                        // "1" and targetId "123", and "user_45" gives type "0" and targetId "45".
                        // agoraTargetId must therefore be at least five characters long.
                        String type = "0";
                        if (agoraTargetId.contains("girl_")) {
                            type = "1";
                        }
                        String targetId = agoraTargetId.substring(5, agoraTargetId.length());
                        String girlId = "";
                        // linkGirlId is optional. When it is null or empty, girlId stays "", and
                        // otherwise its first five characters are cut off in the same way as the
                        // target id.
                        if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                            girlId = linkGirlId.substring(5, linkGirlId.length());
                        }
                        // A successful result refreshes the room user number in the view. Failures
                        // and network errors are ignored, so the old count stays on screen.
                        requestDateNew(LiveService.getInstance().roomData(getDataContext().roomId, enterType, type, targetId, girlId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                MatchNumDataBean result = (MatchNumDataBean) object;
                                getDataContext().getImpView().impViewRefreshRoomUserNumber(result);
                            }

                            @Override
                            public void onFaild(Object object) {
                            }

                            @Override
                            public void onNetWorkError(String message) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void requestGetRoomUserNum2(String linkGirlId) {
        // Same delayed, master-only count refresh as requestGetRoomUserNum1, but it sends empty
        // enter type, target type and target id and passes only the linked girl.
        if (getDataContext().isMaster) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String girlId = "";
                        if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                            girlId = linkGirlId.substring(5, linkGirlId.length());
                        }
                        // Only the room id and the stripped girl id carry values here, and the
                        // result is shown through the same view method as the other count refresh.
                        requestDateNew(LiveService.getInstance().roomData(getDataContext().roomId, "", "", "", girlId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                MatchNumDataBean result = (MatchNumDataBean) object;
                                getDataContext().getImpView().impViewRefreshRoomUserNumber(result);
                            }

                            @Override
                            public void onFaild(Object object) {
                            }

                            @Override
                            public void onNetWorkError(String message) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void requestGetJoinUserName(String liveUserId) {
        // Joining users are looked up through the guard endpoint, which also returns the guard
        // data attached to the join message.
        requestUserInfoAndGuard(liveUserId);
    }

    /**
     * An id starting with "girl_" gives type 1 with the prefix stripped. An id starting with
     * "user_" is stripped and keeps type 0. Any other id is sent unchanged as type 0. For example,
     * "girl_9" sends ("1", "9") and "abc" sends ("0", "abc"). The original prefixed liveUserId is
     * still used in the messages built on success.
     */
    private void requestUserInfoAndGuard(String liveUserId) {
        try {
            int type = 0;
            String getId = liveUserId;
            if (liveUserId.startsWith("girl_")) {
                type = 1;
                getId = liveUserId.substring(5, liveUserId.length());
            }
            if (liveUserId.startsWith("user_")) {
                getId = liveUserId.substring(5, liveUserId.length());
            }
            requestDateNew(LiveService.getInstance().getRoomGuardByUser(String.valueOf(type), getId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchGetGuardBean bean = (MatchGetGuardBean) object;
                    // The join message gets the name, head image, province and age from user_info,
                    // plus the whole data object as its guard payload.
                    CallMsgCmdBean joinMsg = getDataContext().getMessageManager().joinRoomMsg(liveUserId,
                            bean.getData().getUser_info().getName(),
                            bean.getData().getUser_info().getHeadImg(),
                            bean.getData().getUser_info().getProvince(),
                            bean.getData().getUser_info().getAge(),
                            bean.getData()
                    );
                    // The join notice is added to the channel message list for every joiner,
                    // whatever their prefix.
                    getDataContext().getImpView().impViewAddChannelMsg(joinMsg);
                    // Only a "user_" joiner seen by the master triggers a welcome. It passes
                    // whether a user and a girl are currently on the mic, as reported by the role
                    // manager.
                    if (liveUserId.startsWith("user_") && getDataContext().isMaster) {
                        getDataContext().getMessageManager().welComeRoomMsg(getContext(), liveUserId,
                                bean.getData().getUser_info().getName(),
                                bean.getData().getUser_info().getHeadImg(),
                                getDataContext().getRoleManager().isHasWheatUser(),
                                getDataContext().getRoleManager().isHasWheatGirl()
                        );
                    }
                }

                @Override
                public void onFaild(Object object) {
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
     * Fetches a user card and posts a join message built from it. Source is 1 when the local user
     * is MARK_USER and 0 otherwise, and sourceId is the local uid. Type and target come from the
     * id prefix: "girl_77" gives type 1 and target "77". An id with neither prefix leaves the
     * target "" with type 0. A null id sends nothing.
     */
    private void updateUserInfo(String userId) {
        if (userId != null) {
            int type = 0;
            int source = 0;
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                source = 1;
            }
            String sourceId = "" + UserStorage.getInstance().getUid();
            String targetId = "";

            if (userId.contains("girl_")) {
                type = 1;
                targetId = userId.substring(5, userId.length());
            }
            if (userId.contains("user_")) {
                type = 0;
                targetId = userId.substring(5, userId.length());
            }
            try {
                requestDateNoLog(NetService.getInstance().
                        getUserCardInfo("" + source, "" + type, sourceId, targetId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        UserCardBean result = (UserCardBean) object;
                        // Stores the fetched name, head image, region and age in the IM user cache
                        // under the prefixed id before the join message is built.
                        IMUserCacheManager.refreshImUserInfoCache(userId,
                                result.getData().getName(),
                                result.getData().getHeadimg(),
                                result.getData().getRegion(),
                                result.getData().getAge()
                        );
                        // Unlike requestUserInfoAndGuard, the join message here carries null guard
                        // data because the user card has none.
                        CallMsgCmdBean joinMsg = getDataContext().getMessageManager().joinRoomMsg(userId,
                                result.getData().getName(),
                                result.getData().getHeadimg(),
                                result.getData().getRegion(),
                                result.getData().getAge(),
                                null
                        );
                        getDataContext().getImpView().impViewAddChannelMsg(joinMsg);
                        // The welcome rule matches requestUserInfoAndGuard: it is sent only for
                        // "user_" ids and only by the master.
                        if (userId.startsWith("user_") && getDataContext().isMaster) {
                            getDataContext().getMessageManager().welComeRoomMsg(getContext(), userId,
                                    result.getData().getName(),
                                    result.getData().getHeadimg(),
                                    getDataContext().getRoleManager().isHasWheatUser(),
                                    getDataContext().getRoleManager().isHasWheatGirl()
                            );
                        }
                    }

                    @Override
                    public void onFaild(Object object) {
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
    public void requestUserApplyUserOrGirl(int type, int freeOrBuy, boolean isDirect) {
        // Only freeOrBuy values 0 and 3 send an apply. Any other value returns without a request
        // and without touching applySubscription.
        if (freeOrBuy == 0 || freeOrBuy == 3) {
            // Disposes any apply still pending before starting a new one, so applySubscription
            // always refers to the latest request.
            if (applySubscription != null && !applySubscription.isDisposed()) {
                applySubscription.dispose();
            }
            if (type == 0) {//用户申请上麦
                try {
                    // User apply runs without a loading dialog. On success it refreshes the apply
                    // button state and notifies the master so the applicant count can update.
                    applySubscription = requestDateNew(LiveService.getInstance().userApply(getDataContext().roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            ToastUtil.showToast("申请成功");
                            getDataContext().getImpView().impViewRefreshApplyStateBySuccess();
                            getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean result = (BaseBean) object;
                            // Code 10000 shows an insufficient-balance toast, logs an analytics
                            // event and opens the recharge page in exclusive mode. Other failure
                            // codes get no handling in this callback.
                            if (result.getCode() == 10000) {
                                ToastUtil.showLongToast("金币余额不足，请充值");
                                MobclickAgent.onEvent(getContext(), "recharge_gift_click");
                                getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.EXCLUSIVE_MODEL);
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
            } else {//女嘉宾申请上麦
                try {
                    // A girl's apply shows the DIALOG_LOADING dialog only when isDirect is true.
                    // Her failure callback does nothing, and only a network error shows the
                    // apply-failed toast.
                    applySubscription = requestDateNew(LiveService.getInstance().girlApply(getDataContext().roomId), isDirect ? "DIALOG_LOADING" : "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            ToastUtil.showToast("申请成功");
                            getDataContext().getImpView().impViewRefreshApplyStateBySuccess();
                            getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                        }

                        @Override
                        public void onFaild(Object object) {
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

    @Override
    public void requestDisAgreeOnVideoUserOrGirl(int type) {
        // Type 0 declines as a user and any other type declines as a girl. Both branches notify
        // the master on success so the pending count refreshes.
        if (type == 0) {
            try {
                requestDateNew(LiveService.getInstance().userDisagreeOnVedio(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object object) {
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
                requestDateNew(LiveService.getInstance().girlDisagreeOnVedio(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object object) {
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
     * Set before a leave request is sent and cleared in every callback. Any call made while a
     * leave request is pending returns at once, so only one leave request is sent at a time.
     */
    private boolean isLeftVedioRequest = false;

    @Override
    public void requestLeftVideoPayUserOrGirl() {
        if (isLeftVedioRequest) {
            return;
        }
        isLeftVedioRequest = true;
        // NOMAL_USER leaves through the paid user endpoint. Every other user type takes the girl
        // branch.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {//普通用户下麦
            // The current mic girl id has its "girl_" prefix stripped, so "girl_88" becomes "88".
            // An id without the prefix is sent as is, and an empty id becomes "0". getWheatGirlId
            // must not return null, because length() is called on it.
            String targetId = getDataContext().getRoleManager().getWheatGirlId();
            if (targetId.length() > 0) {//女嘉宾上麦
                targetId = targetId.startsWith("girl_") ? targetId.substring(5, targetId.length()) : targetId;
            } else {
                targetId = "0";
            }
            try {
                // The control flag onWheatFree is sent as "1" or "0". The same encoding is used
                // when agreeing to go on the mic.
                String onWheatFree = getDataContext().getControl().onWheatFree ? "1" : "0";
                // This goes through requestDateNoCancel rather than the requestDateNew override,
                // so the HUD-hiding wrapper does not apply to the user's leave request.
                requestDateNoCancel(LiveService.getInstance().userLeftVedioPay(getDataContext().roomId, targetId, onWheatFree, true), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        isLeftVedioRequest = false;
                    }

                    @Override
                    public void onFaild(Object object) {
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
        } else {//女嘉宾下麦
            try {
                // The girl's leave goes through requestDateNew, so the HUD is hidden when it
                // completes, and it resets the same guard flag on every outcome.
                requestDateNew(LiveService.getInstance().girlLeftVedio(getDataContext().roomId, true), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        isLeftVedioRequest = false;
                    }

                    @Override
                    public void onFaild(Object object) {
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
    public void requestAgreeOnVideoUserOrGirl(boolean freeOrPay) {
        // NOMAL_USER agrees through the user endpoint and sends the onWheatFree flag. Other types
        // use the girl endpoint. Both send the literal 2, and the freeOrPay argument is not read.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                String onWheatFree = getDataContext().getControl().onWheatFree ? "1" : "0";
                requestDateNew(LiveService.getInstance().useragreeOnVedio(getDataContext().roomId, onWheatFree, 2), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        LiveLog.W(getClass(), "提交上麦接口成功");
                        // A successful agree notifies the master so the mic count refreshes.
                        // Failures are only logged.
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object object) {
                        // The failure object is cast to BaseBean so that its message can go into
                        // the log line.
                        BaseBean bean = (BaseBean) object;
                        LiveLog.W(getClass(), "提交上麦接口失败：" + bean.getMsg());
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
                requestDateNew(LiveService.getInstance().girlAgreeOnVedio(getDataContext().roomId, 2), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        LiveLog.W(getClass(), "提交上麦接口成功");
                        getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean bean = (BaseBean) object;
                        LiveLog.W(getClass(), "提交上麦接口失败：" + bean.getMsg());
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
            // Sends the room id with a loading dialog. On success it shows a toast and routes to
            // logout in MATCH_MODEL, so the session ends after the change.
            requestDateNew(NetService.getInstance().changeSexByRoom(roomId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtil.showToast("修改成功");
                    getDataContext().getInteraction().pageToLoginOut(CallEnums.CallModeType.MATCH_MODEL);
                }

                @Override
                public void onFaild(Object object) {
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
    public void requestFetchUnUseCard() {
        // Only NOMAL_USER accounts check for unused mic cards. Other types make no request.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().getUnUseCard(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        MatchPairCardBean bean = (MatchPairCardBean) object;
                        // When card data is present and the local user is not on the mic, the
                        // onWheatCard flag is set, the card count is stored and the apply button
                        // switches to its free state. When the data is missing, the flag is
                        // cleared and the count is set to 0. While the user is on the mic, the
                        // card state is left untouched in both cases.
                        if (bean != null && bean.getData() != null && bean.getData().getPair_card() != null) {
                            if (!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
                                getDataContext().getControl().onWheatCard = true;
                                getDataContext().setOnWheatCardNum(bean.getData().getPair_card_count());
                                getDataContext().getImpView().impViewRefreshApplyStateByFree();
                            }
                        } else {
                            if (!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
                                getDataContext().getControl().onWheatCard = false;
                                getDataContext().setOnWheatCardNum(0);
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object object) {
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
    public void requestGetGroupMembersList(String channelName) {
        try {
            // The members list also carries the caller's group level, which is stored and used for
            // the nav bar before and after the members dialog is shown.
            requestDateNew(LiveService.getInstance().pairRoomMembersList(channelName), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchGroupMembersBean bean = (MatchGroupMembersBean) object;
                    if (bean.getData() != null) {
                        // level_status may be null, and it is stored as null in that case. Later
                        // code, such as requestUpdateGroupInfo, reads it back and compares it.
                        getDataContext().setGroupSeniorInfo(bean.getData().getLevel_status());

                        getDataContext().getInteraction().popShowGroupMembersDialog(bean);
                        if (bean.getData().isIsjoin()) {
                            // Defaults to status 1 when the caller has joined but the server sends
                            // no level status. A caller who has not joined always shows (false,
                            // 1).
                            int _status = 1;
                            if (bean.getData().getLevel_status() != null) {
                                _status = bean.getData().getLevel_status().getStatus();
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, _status);
                            } else {
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, _status);
                            }
                        } else {
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false, 1);
                        }
                    }
                }

                @Override
                public void onFaild(Object object) {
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
    public void requestKitOutUser(String loginUserId, int time) {
        try {
            String userId = "";
            int userType = 0;
            // "user_" ids give type 0 and "girl_" ids give type 1, each with five characters
            // stripped. An id with neither prefix sends an empty userId with type 0. "user_" is
            // checked first.
            if (loginUserId.contains("user_")) {
                userId = loginUserId.substring(5, loginUserId.length());
            } else if (loginUserId.contains("girl_")) {
                userId = loginUserId.substring(5, loginUserId.length());
                userType = 1;
            }
            requestDateNew(LiveService.getInstance().pairKitOut(getDataContext().roomId, userId, userType, time), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The presenter's onKicked decides whether the kick takes effect locally. Only
                    // when it returns true is the user removed as a remote user who left, using
                    // the prefixed id.
                    if (getDataContext().getPresenter().onKicked(loginUserId, time)) {
                        getDataContext().getPresenter().onRemoteUserLeft(loginUserId);
                    }
                }

                @Override
                public void onFaild(Object object) {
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
    public void requestGiveOnLike(String name, String pic, String sendId) {
        try {
            String girlId = "";
            // Only a "girl_" receiver sends a girl id. Any other receiver, including the master,
            // sends "" as the girl id.
            if (sendId.contains("girl_")) {
                girlId = sendId.substring(5, sendId.length());
            }

            getDataContext().getMasterUserId().equals(sendId);
            // Sends the like with the literal arguments "0", "", "" through requestDateNoLog, so
            // the HUD-hiding wrapper is not involved.
            requestDateNoLog(LiveService.getInstance().matchSendLike(getDataContext().roomId, girlId, "0", "", ""), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SendGiftBean resultBean = (SendGiftBean) object;
                    // The balance returned by the server is saved only for NOMAL_USER accounts.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(resultBean.getData().getBalance());
                    }
                    // Builds a local gift record for one like from the local user to the named
                    // receiver. The receiver uid keeps its prefix, so later checks compare it with
                    // prefixed master and mic ids.
                    GiftSendBean giftSend = new GiftSendBean();
                    giftSend.setGiftCount("1");
                    giftSend.setShowCount(1);
                    giftSend.setShowType(1);
                    giftSend.setGiftId("9999");
                    giftSend.setGiftName("赞");
                    giftSend.setReceiverName(name);
                    giftSend.setReceiverImage(pic);
                    giftSend.setSendName(UserStorage.getInstance().getNickName());
                    giftSend.setSendImage(UserStorage.getInstance().getHeaderImg());
                    giftSend.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                    giftSend.setReceiverUid(sendId);
                    // The like message is built first but added to the channel list last, after
                    // the small-gift and praise views and any guardian refresh.
                    CallMsgCmdBean likeMsg =
                            getDataContext().getMessageManager().pushZanMsg(getDataContext().channelName,
                                    giftSend, getDataContext().getVipInfo(), getDataContext().getMyGuardBean());
                    getDataContext().getImpView().impViewShowSmallGiftView(giftSend, true);

                    getDataContext().getImpView().impViewShowPraiseGiftView(sendId, giftSend);

                    // The guardian list refreshes only when the receiver is the master or the
                    // current mic girl. Likes to anyone else refresh nothing.
                    if (giftSend.getReceiverUid().equals(getDataContext().getMasterUserId())) {
                        getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),
                                getDataContext().roomId, true);
                    } else if (giftSend.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())) {
                        getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftSend.getReceiverUid(), getDataContext().roomId, true);
                    }

                    getDataContext().getImpView().impViewAddChannelMsg(likeMsg);
                }

                @Override
                public void onFaild(Object object) {
                    SendGiftBean resultBean = (SendGiftBean) object;
                    // Code 10000 shows a recharge toast and opens the recharge page, unless the
                    // previous click was within 800 ms according to isFastDoubleClick. Any other
                    // code shows the server message when it is not empty.
                    if (resultBean.getCode() == 10000) {
                        if (!AppCommon.isFastDoubleClick(800)) {
                            ToastUtil.showToast("余额不足请充值");
                            getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.EXCLUSIVE_MODEL);
                        }
                    } else {
                        if (StringUtils.isNotEmpty(resultBean.getMsg())) {
                            ToastUtil.showImpactToast(resultBean.getMsg());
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
     * Set before the first leave-room request and never cleared here, so each instance sends
     * leftRoom at most once.
     */
    private boolean isMasterLeave = false;

    @Override
    public void requestMasterLeftRoomData() {
        // Only the master sends the leave, and only while a login token exists. Without a token
        // nothing is sent and the flag stays false.
        if (getDataContext().isMaster && !TextUtils.isEmpty(UserStorage.getInstance().getToken())) {
            if (isMasterLeave) {
                return;
            }
            isMasterLeave = true;
            try {
                requestDateNoCancel(LiveService.getInstance().leftRoom(getDataContext().roomId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // On success the saved master action for MATCH_EXCLUSIVE is cleared. On
                        // failure it is kept.
                        UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_EXCLUSIVE);
                    }

                    @Override
                    public void onFaild(Object object) {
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
     * Only the master can report. content is passed to reportRoom and also to
     * FileUtils.deleteFile, so the file at that path is deleted whether the upload succeeds or
     * fails.
     */
    @Override
    public void requestReportUser(int type, int reportType, int childType, String content) {
        if (getDataContext().isMaster) {
            try {
                uploadFilesNoLoding(LiveService.getInstance().reportRoom(type, reportType, childType, content), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String url) {
                        ToastUtil.showToast("举报成功");
                        FileUtils.deleteFile(content);
                    }

                    @Override
                    public void uploadImageFailed(int whatTimes) {
                        LiveLog.W(getClass(), "举报失败：" + whatTimes);
                        ToastUtil.showToast("举报失败");
                        FileUtils.deleteFile(content);
                    }

                    @Override
                    public void uploadImageFailed(int whatTimes, String message) {
                        ToastUtil.showToast("举报失败");
                        FileUtils.deleteFile(content);
                        LiveLog.W(getClass(), "举报失败：" + whatTimes + "===" + message);
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestUpdateRoomEnter(String roomId, int girlEnter, int userEnter) {
        if (getDataContext().isMaster) {
            try {
                // A value of -1 leaves the matching local status unchanged. For example, girlEnter
                // -1 with userEnter 1 sets only user_enter_status to 1, while the view still
                // receives (-1, 1).
                requestDateNew(LiveService.getInstance().updateRoomEnter(roomId, girlEnter, userEnter), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        LiveLog.W(getClass(), "设置进入房间状态成功user_enter：" + userEnter + "  girl_enter:" + girlEnter);
                        if (userEnter != -1) {
                            getDataContext().user_enter_status = userEnter;
                        }
                        if (girlEnter != -1) {
                            getDataContext().girl_enter_status = girlEnter;
                        }
                        getDataContext().getImpView().impViewUpdateJoinStatus(girlEnter, userEnter);
                    }

                    @Override
                    public void onFaild(Object object) {
                        // The failure object is cast to BaseBean so that its code can go into the
                        // log line next to both enter values.
                        BaseBean bean = (BaseBean) object;
                        ToastUtil.showToast("设置失败");
                        LiveLog.W(getClass(), "设置进入房间状态失败user_enter：" + userEnter + "  girl_enter:" + girlEnter + "  error:" + bean.getCode());
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        LiveLog.W(getClass(), "设置进入房间状态无网络user_enter：" + userEnter + "  girl_enter:" + girlEnter);
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestGroupLevel(String groupId, boolean isHasPayInfo) {
        try {
            requestDateNoLog(LiveService.getInstance().getGroupLevel(groupId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchGroupLevelBean result = (MatchGroupLevelBean) object;
                    if (result.getData() != null && result.getData().getVip_info() != null) {
                        getDataContext().setGroupSeniorInfo(result.getData().getVip_info());
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, result.getData().getVip_info().getStatus());
                        if (!getDataContext().isMaster && isHasPayInfo) {
                            result.getData().getVip_info().getStatus();
                        }
                    } else {
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                    }
                }

                @Override
                public void onFaild(Object object) {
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
            // The form string returned by getAlipayForm is passed to startAliPay with the
            // "ALI_GROUP" tag. getContext() must be a BaseActivity because of the cast. On
            // failure, the message passed to failed is shown as a toast.
            getAlipayForm(NetService.getInstance().groupAlipay(groupId), new AlipayFormListener() {
                @Override
                public void calback(String object) {
                    MatchRoomPayUtils.startAliPay((BaseActivity) getContext(), object, "ALI_GROUP");
                }

                @Override
                public void failed(String object) {
                    ToastUtil.showToast(object);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGroupWechatPay(String groupId) {
        try {
            // The OrderBean result starts WeChat pay with the "GROUP" tag. Failures and network
            // errors show nothing beyond what the base class does.
            requestDateNew(NetService.getInstance().groupWeixinPay(groupId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    OrderBean result = (OrderBean) object;
                    MatchRoomPayUtils.startWechatPay((BaseActivity) getContext(), result, "GROUP");
                }

                @Override
                public void onFaild(Object object) {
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
     * Refetches the members list, for example after a payment, and decides whether to announce a
     * senior-member upgrade. The announcement needs isSuccessPay, a joined caller with a level
     * status of 0, and a change from the stored info: no stored info, a different status or a
     * different level end date.
     */
    @Override
    public void requestUpdateGroupInfo(String channelName, boolean isSuccessPay) {
        try {
            requestDateNew(LiveService.getInstance().pairRoomMembersList(channelName), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchGroupMembersBean bean = (MatchGroupMembersBean) object;
                    if (bean.getData() != null) {
                        // A joined caller with a level status goes through the announcement
                        // checks. Otherwise control moves to the fallback branch, which stores the
                        // status and shows the nav bar with status 1.
                        if (bean.getData().getLevel_status() != null && bean.getData().isIsjoin()) {
                            if (isSuccessPay) {
                                if (bean.getData().getLevel_status().getStatus() == 0) {
                                    // The stored group info still holds the previous value here,
                                    // because setGroupSeniorInfo runs only after these checks.
                                    // Moving that call earlier would make every comparison equal
                                    // and suppress the announcement.
                                    if (getDataContext().getGroupSeniorInfo() == null) {
                                        ToastUtil.showToast("开启高级群员成功");
                                        if (bean.getData().getGroup_level_animation() != null) {
                                            // The toast shows even without animation data. With
                                            // animation data, a gift record is built for the
                                            // master and a big-gift animation, a channel message
                                            // and a master guardian refresh follow.
                                            GiftSendBean _giftData = MatchRoomDataUtils.groupToGiftData(bean.getData().getGroup_level_animation(),
                                                    bean.getData().getPay_level(), getDataContext().roomId, getDataContext().getMasterUserId(),
                                                    getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
                                            String showText = "成为了" + getDataContext().getMasterName() + "的高级群员";
                                            CallMsgCmdBean seniorMsg =
                                                    getDataContext().getMessageManager().onSendGroupSeniorAnimationMsg(
                                                            getDataContext().channelName,
                                                            showText,
                                                            _giftData,
                                                            getDataContext().getMyGuardBean(),
                                                            getDataContext().getVipInfo());
                                            getDataContext().getImpView().impViewShowBigGiftView(_giftData, false);
                                            getDataContext().getImpView().impViewAddChannelMsg(seniorMsg);

                                            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),
                                                    getDataContext().roomId, true);
                                        }
                                    } else {
                                        // If a previous status is stored but differs from the new
                                        // one, this counts as a fresh upgrade and the same
                                        // announcement is made as when no info was stored.
                                        if (getDataContext().getGroupSeniorInfo().getStatus() != bean.getData().getLevel_status().getStatus()) {
                                            ToastUtil.showToast("开启高级群员成功");
                                            if (bean.getData().getGroup_level_animation() != null) {
                                                GiftSendBean _giftData = MatchRoomDataUtils.groupToGiftData(bean.getData().getGroup_level_animation(),
                                                        bean.getData().getPay_level(), getDataContext().roomId, getDataContext().getMasterUserId(),
                                                        getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
                                                String showText = "成为了" + getDataContext().getMasterName() + "的高级群员";
                                                CallMsgCmdBean seniorMsg =
                                                        getDataContext().getMessageManager().onSendGroupSeniorAnimationMsg(
                                                                getDataContext().channelName,
                                                                showText,
                                                                _giftData,
                                                                getDataContext().getMyGuardBean(),
                                                                getDataContext().getVipInfo());
                                                getDataContext().getImpView().impViewShowBigGiftView(_giftData, false);
                                                getDataContext().getImpView().impViewAddChannelMsg(seniorMsg);

                                                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),
                                                        getDataContext().roomId, true);
                                            }
                                        } else {
                                            // If the statuses are equal, an upgrade is still
                                            // assumed when the level end date changed, as in a
                                            // renewal. The stored info must have a non-null level
                                            // for this comparison.
                                            if (!getDataContext().getGroupSeniorInfo().getLevel().getLevel_end_date().equals(
                                                    bean.getData().getLevel_status().getLevel().getLevel_end_date())) {
                                                ToastUtil.showToast("开启高级群员成功");
                                                if (bean.getData().getGroup_level_animation() != null) {
                                                    GiftSendBean _giftData = MatchRoomDataUtils.groupToGiftData(bean.getData().getGroup_level_animation(),
                                                            bean.getData().getPay_level(), getDataContext().roomId, getDataContext().getMasterUserId(),
                                                            getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());

                                                    String showText = "成为了" + getDataContext().getMasterName() + "的高级群员";

                                                    CallMsgCmdBean seniorMsg =
                                                            getDataContext().getMessageManager().onSendGroupSeniorAnimationMsg(
                                                                    getDataContext().channelName,
                                                                    showText,
                                                                    _giftData,
                                                                    getDataContext().getMyGuardBean(),
                                                                    getDataContext().getVipInfo());
                                                    getDataContext().getImpView().impViewShowBigGiftView(_giftData, false);
                                                    getDataContext().getImpView().impViewAddChannelMsg(seniorMsg);

                                                    getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),
                                                            getDataContext().roomId, true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The stored info and the nav bar are updated only after the
                            // comparison, and the nav bar shows the new status.
                            getDataContext().setGroupSeniorInfo(bean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, bean.getData().getLevel_status().getStatus());
                        } else {
                            // A member who has not joined, or who has no level status, has the
                            // possibly null status stored and the nav bar set from isIsjoin with
                            // status 1.
                            getDataContext().setGroupSeniorInfo(bean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(bean.getData().isIsjoin(), 1);
                        }
                        // The members dialog refreshes whenever data is present, whatever the
                        // announcement outcome.
                        getDataContext().getInteraction().popUpdateGroupMembersDialog(bean, isSuccessPay);
                    }
                }

                @Override
                public void onFaild(Object object) {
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
    public void createMatchLiveRoom(String roomName) {
        // The context's isChangeRoom flag blocks repeat switches. It is set here and cleared only
        // on failure, on a network error or when the server returns the same channel. After a
        // successful switch it stays true.
        if (getDataContext().isChangeRoom) {
            return;
        }
        getDataContext().isChangeRoom = true;
        try {
            // The HUD is shown explicitly and the request also asks for DIALOG_LOADING. The
            // requestDateNew wrapper hides the HUD on every outcome, including the same-channel
            // case.
            getDataContext().getImpView().showHudLoading("正在转相亲房间");
            requestDateNew(LiveService.getInstance().girlCreateRoom(roomName, 0, 0), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchCreatBean bean = (MatchCreatBean) object;
                    AsyncBaseLogs.makeLog(getClass(), "创建相亲房间成功：" + bean.getData().getChannel_name());
                    // A new room that has the current channel name is treated as a failed switch.
                    // The flag is cleared so that the user can retry.
                    if (bean.getData().getChannel_name().equals(getDataContext().channelName)) {
                        getDataContext().isChangeRoom = false;
                        ToastUtil.showToast("转相亲房间失败，请重试");
                        return;
                    }
                    // The new room is saved as a MATCH_VIDEO master action before switching, using
                    // the returned room id and channel name.
                    UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_VIDEO, bean.getData().getRoom().getId(), bean.getData().getChannel_name()));
                    // The switch to the new room runs 300 ms later on the handler. onDestroy
                    // removes it if the presenter is destroyed before then.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDataContext().getInteraction().exclusiveToChangeLiveForDestroy(roomName, bean.getData().getChannel_name(),
                                    String.valueOf(bean.getData().getRoom().getId()),
                                    String.valueOf(UserStorage.getInstance().getRongYunUserId()),
                                    UserStorage.getInstance().getNickName(),
                                    UserStorage.getInstance().getHeaderImg(),
                                    true);
                        }
                    }, 300);
                }

                @Override
                public void onFaild(Object object) {
                    getDataContext().isChangeRoom = false;
                    BaseBean bean = (BaseBean) object;
                    LiveLog.W(getClass(), "创建相亲房间失败：" + bean.getCode() + "===" + bean.getMsg());
                    // Failure and network error both clear the flag and report the failed switch
                    // through the interaction object. Only the log line differs.
                    getDataContext().getInteraction().exclusiveChangeFail();

                }

                @Override
                public void onNetWorkError(String message) {
                    getDataContext().isChangeRoom = false;
                    LiveLog.W(getClass(), "创建相亲房间失败：无网络");
                    getDataContext().getInteraction().exclusiveChangeFail();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGetSoundGift(final CallMsgCmdBean videoMsgBean, long giftSoundId, final int verify) {
        try {
            // verify is sent to the server either way. Only LIVE_SOUND_GIFT_SUCCESS leads to local
            // gift display and a broadcast, while other values only log on success.
            requestDateNoLog(NetService.getInstance().soundGiftCallBack(giftSoundId, verify), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (verify == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        // Copies the voice gift message into a new bean typed as a plain gift
                        // command. The broadcast then goes out as a gift message, and the original
                        // bean is left unchanged.
                        CallMsgCmdBean bean = new CallMsgCmdBean();
                        bean.setVersionCode(videoMsgBean.getVersionCode());
                        bean.setShowFriendAni(videoMsgBean.isShowFriendAni());
                        bean.setUserId(videoMsgBean.getUserId());
                        bean.setUserHead(videoMsgBean.getUserHead());
                        bean.setUserName(videoMsgBean.getUserName());
                        bean.setGuardBean(videoMsgBean.getGuardBean());
                        bean.setVipBean(videoMsgBean.getVipBean());
                        bean.setExtra(videoMsgBean.getExtra());
                        bean.setGiftSoundId(videoMsgBean.getGiftSoundId());
                        bean.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
                        // The gift details come from the message's JSON extra, so the extra must
                        // parse into a GiftSendBean with a receiver uid.
                        GiftSendBean giftSend = new Gson().fromJson(bean.getExtra(), GiftSendBean.class);
                        LiveLog.W(getClass(), "口令礼物验证成功:" + giftSoundId + "===" + giftSend.getGiftName());

                        // Messages with a version code below 390 have their gift marked with
                        // setCircle(true) before it is shown.
                        if (bean.getVersionCode() < 390) {
                            giftSend.setCircle(true);
                        }

                        getDataContext().getImpView().impViewShowSmallGiftView(giftSend, true);
                        getDataContext().getImpView().impViewAddChannelMsg(bean);
                        getDataContext().getImpView().impViewShowBigGiftView(giftSend, bean.isShowFriendAni());
                        // A sticker effect plays only when the FU renderer exists and the local
                        // user is the receiver in one of three roles: master, current mic girl or
                        // current mic user. For example, a viewer who is not on the mic never sees
                        // it, even as the receiver.
                        if ((getDataContext().isMaster && giftSend.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()) ||
                                getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId()) && giftSend.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()) ||
                                getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) && giftSend.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))
                                && getDataContext().getSkinManager().getFURenderer() != null) {
                            getDataContext().getImpView().impViewShowStickerGiftView(giftSend, getDataContext().getSkinManager().getFURenderer());
                            // Records when the gift effect started and turns on gesture detection
                            // in the skin manager.
                            getDataContext().setHasGiftTime(System.currentTimeMillis());
                            getDataContext().getSkinManager().startGesture();
                        }
                        // As with likes, the guardian list refreshes only for a master or mic-girl
                        // receiver.
                        if (giftSend.getReceiverUid().equals(getDataContext().getMasterUserId())) {
                            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),
                                    getDataContext().roomId, true);
                        } else if (giftSend.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())) {
                            getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftSend.getReceiverUid(), getDataContext().roomId, true);
                        }
                        LiveLog.W(getClass(), "口令礼物 发送礼物消息:接收人:" + giftSend.getReceiverUid() + " 发送人:" + giftSend.getSendUid() + " 礼物：" + giftSend.getGiftName());
                        // The gift-typed copy is serialized with Gson and sent to the room channel
                        // with the argument 1. The speech-success message is then built from the
                        // original bean's guard and vip data and added locally.
                        String sendMsg = new Gson().toJson(bean);
                        CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, sendMsg, 1);
                        CallMsgCmdBean speechMsg =
                                getDataContext().getMessageManager().pushSpeechGiftSuccessMsg(bean.getGiftSoundId(),getDataContext().channelName, giftSend,
                                        videoMsgBean.getGuardBean(), videoMsgBean.getVipBean());
                        getDataContext().getImpView().impViewAddChannelMsg(speechMsg);

                    } else {
                        LiveLog.W(getClass(), "口令礼物超时提交成功:" + giftSoundId);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean bean = (BaseBean) object;
                    if (verify == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        LiveLog.W(getClass(), "口令礼物验证失败:" + giftSoundId + "===" + bean.getCode() + "===" + bean.getMsg());
                    } else {
                        LiveLog.W(getClass(), "口令礼物超时提交失败:" + giftSoundId + "===" + bean.getCode() + "===" + bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if (verify == LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        LiveLog.W(getClass(), "口令礼物验证失败:" + giftSoundId + "===无网络");
                    } else {
                        LiveLog.W(getClass(), "口令礼物超时提交失败:" + giftSoundId + "===无网络");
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
            // Gets a speech token, stores it in SpeechManager and only then starts recognition.
            // Without a stored token, startSpeech would run before any token was saved.
            requestDateNoLog(NetService.getInstance().getFederationToken(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchSpeechTokenBean result = (MatchSpeechTokenBean) object;
                    LiveLog.W(getClass(), "实时语音Token获取成功");
                    if (result.getData() != null) {
                        LiveLog.W(getClass(), "保存实时语音Token：" + result.getData().getFederation_token().getRequestId() +
                                "===" + result.getData().getFederation_token().getExpiredTime() + "==" + System.currentTimeMillis());
                        SpeechManager.getInstance().setTokenInfo(result.getData().getFederation_token());
                        // A null message only refreshes the token. Otherwise recognition starts
                        // only if both the message and its parsed extra have a giftSoundId above
                        // 0.
                        if (videoMsgBean != null) {
                            GiftSendBean giftData = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            if (videoMsgBean.getGiftSoundId() > 0 && giftData.getGiftSoundId() > 0) {
                                // Starts recognition for this message, then adds the message and
                                // its password text to the channel and speech lists.
                                getDataContext().getSpeechManager().startSpeech(videoMsgBean, true);
                                getDataContext().getImpView().impViewAddChannelMsg(videoMsgBean);
                                getDataContext().getImpView().impViewAddSpeechMsg(videoMsgBean.getSoundGiftTxt());
                            } else {
                                LiveLog.W(getClass(), "收到口令礼物异常，giftSoundId为0");
                            }
                        }
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean bean = (BaseBean) object;
                    LiveLog.W(getClass(), "实时语音Token获取识别：" + bean.getCode() + "==" + bean.getMsg());
                }

                @Override
                public void onNetWorkError(String message) {
                    LiveLog.W(getClass(), "实时语音Token获取识别：无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAgoraRecordConfig(int type, String callId, String sourceId) {
        // Record settings fetched for the call are stored in UserStorage and applied to the call
        // layer. If the fetch fails, the last stored time and flag are applied again, so the call
        // layer always receives a config.
        CallWorkService.getInstance().getCallService().fetchAgoraRecordConfig(type, callId, sourceId, new CallRecordCallBack() {
            @Override
            public void onRecordConfig(int recordTime, boolean isRecord) {
                UserStorage.getInstance().setAgoraRecord(isRecord);
                UserStorage.getInstance().setAgoraRecordTime(recordTime);
                CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(recordTime, isRecord);
            }

            @Override
            public void onRecordFail() {
                CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(UserStorage.getInstance().getAgoraRecordTime(),
                        UserStorage.getInstance().isAgoraRecord());
            }
        });
    }

    @Override
    public void requestSendRedPacket(int gold, int count, int freeOrGold, final BaseCallBack callback) {
        try {
            // Sends a red packet with the literal 1 and the room id. On success, the caller's
            // callback runs after the local work, even when the response data is empty. If
            // building the request throws, the callback never runs.
            requestDateNew(LiveService.getInstance().sendRedPacket(1, getDataContext().roomId, gold, count, freeOrGold),
                    "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchRedPacketSendBean bean = (MatchRedPacketSendBean) object;
                    if (bean != null && bean.getData() != null) {
                        // The server's red package record is given the chosen free or gold type
                        // and the send dto before it is broadcast and shown in the dialog.
                        MatchRedPacketInfo sendBean = bean.getData().getRed_package();
                        sendBean.setRedType(freeOrGold);
                        sendBean.setSend_package_dto(bean.getData().getSend_package_dto());
                        CallMsgCmdBean redMsg = getDataContext().getMessageManager().onSendRedPacketMsg(getDataContext().channelName,
                                sendBean, freeOrGold, getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
                        getDataContext().getImpView().impViewAddChannelMsg(redMsg);
                        // The balance is saved after the channel message is added. The dialog and
                        // the red packet list refresh follow.
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());

                        getDataContext().getInteraction().popRedPacketShowDialog(sendBean, String.valueOf(sendBean.getId()));

                        getDataContext().getImpView().impViewRedPacketList();
                    }
                    callback.onSuccess(object);
                }

                @Override
                public void onFaild(Object object) {
                    // The server message is shown as a toast before the caller's failure callback
                    // runs, so callers need not show it again.
                    BaseBean resultBean = (BaseBean) object;
                    ToastUtil.showToast(resultBean.getMsg());
                    callback.onFaild(object);
                }

                @Override
                public void onNetWorkError(String message) {
                    callback.onNetWorkError(message);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestVoiceSetting() {
        try {
            requestDateNoLog(LiveService.getInstance().stopVoice(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The stop_voice flag is copied into the context's isVoiceStop. Failures keep
                    // the previous value.
                    MatchVoiceBean bean = (MatchVoiceBean) object;
                    AsyncBaseLogs.makeLog(getClass(), "获取闭麦开关成功：" + bean.getData().isStop_voice());
                    getDataContext().isVoiceStop = bean.getData().isStop_voice();
                }

                @Override
                public void onFaild(Object object) {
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
     * Codes 400 and 10000 skip the base class's failure message. Code 10000 is handled in the
     * apply and like callbacks with their own recharge flow. All other codes use the base
     * behaviour.
     */
    @Override
    protected void showMsgFailed(BaseBean bean) {
        if (bean.getCode() == 400 || bean.getCode() == 10000) {
        } else {
            super.showMsgFailed(bean);
        }
    }

    /**
     * Removing all handler callbacks drops any pending 1000 ms count refresh and the 300 ms room
     * switch. Pending requests are then cancelled, and the apply subscription is disposed if it is
     * still active.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelRequest();
        if (applySubscription != null && !applySubscription.isDisposed()) {
            applySubscription.dispose();
        }
    }
}
