/*
 * Network side of the audio live room, written as a presenter over a shared LiveAudioContext
 * reached through getDataContext(). Most methods build a request from the LiveService or
 * NetService singletons and send it through an inherited helper: requestDateNew (which can show a
 * loading HUD), requestDateNoLog, requestDateNoCancel or getAlipayForm. The callbacks then write
 * the result into the context and drive the UI through its ImpView, Interaction, MessageManager,
 * KtvManager and Presenter. Room user ids carry a five-character "girl_" or "user_" prefix, which
 * is split into a numeric type and a bare id before sending. The KTV methods chain together (song
 * list, then song detail, then KtvManager.preperMusic) and check the current music id so that late
 * replies are dropped. An OpensnsException thrown while a request is being built is caught and
 * only printed.
 */
package com.melrivel.match.livekit.mode.audio.presenter.network;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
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
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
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
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicAlreadyBean;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicAlreadyListBean;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicDetailBean;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livekit.utils.MatchRoomPayUtils;
import com.melrivel.match.livelog.LiveLog;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livewidget.lrc.LrcStatus;
import com.melrivel.common.entity.MasterActionBean;

/**
 * Presenter typed on itself and on LiveAudioContext; it carries out the LiveAudioNetWorkProtocol
 * calls. Its only own state is a lazily created Handler and the subscription of the latest
 * mic-apply request.
 */
public class LiveAudioNetWorkImp extends LiveBasePresenter<LiveAudioNetWorkImp, LiveAudioContext> implements LiveAudioNetWorkProtocol {

    /**
     * Created on first use by getHandler; onDestroy drops anything still queued on it.
     */
    private Handler mHandler;

    /**
     * Holds the latest mic-apply request so that a new apply can dispose one still in flight. Only
     * requestUserApplyUserOrGirl reads or writes it.
     */
    private Subscription mApplySubscription;

    /**
     * Lazy creation. The no-argument Handler constructor binds to the Looper of the calling
     * thread, so the first call decides which thread later posts run on and must come from a
     * thread that has a Looper, such as the main thread.
     */
    public Handler getHandler() {
        if (null == mHandler) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Every requestDateNew call made in this class goes through this override. It wraps the
     * caller's callback so the HUD loading view is hidden on success, on server failure and on
     * network error, and only then forwards to the caller. The caller's callBack must be non-null
     * because each branch calls it. The method is synchronized on this presenter, so two threads
     * cannot start wrapped requests at the same moment.
     */
    @Override
    public synchronized Subscription requestDateNew(Flowable flowable, String s, final BaseCallBack callBack) {
        return super.requestDateNew(flowable, s, new BaseCallBack() {

            @Override
            public void onSuccess(Object obj) {
                // The HUD is hidden before the caller's callback runs, so any UI the callback
                // opens appears after the loading view is gone.
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onSuccess(obj);
            }

            @Override
            public void onFaild(Object obj) {
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onFaild(obj);
            }

            @Override
            public void onNetWorkError(String obj) {
                getDataContext().getImpView().hiddenHudLoading();
                callBack.onNetWorkError(obj);
            }


        });
    }

    /**
     * 上传在线时间
     */
    @Override
    public void requestUploadOnLineHistory() {
        // With no roomId yet, nothing is sent. The request goes through requestDateNoLog, and all
        // three outcomes are ignored, so a failed upload is neither retried nor reported.
        if (getDataContext().roomId != null) {
            try {
                requestDateNoLog(LiveService.getInstance().voiceAddOnLineHistory(getDataContext().roomId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String s) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void requestFetchJoinUserName(String fetchUserId) {

        // The join notice for the fetched user is built from the guard lookup, not from the
        // user-card lookup in updateUserInfo.
        requestUserInfoAndGuard(fetchUserId);
    }




    /**
     * 获取用户信息和守护信息
     *
     * @param liveUserId
     */
    private void requestUserInfoAndGuard(final String liveUserId) {
        try {
            // Splits a prefixed room id. For example, "girl_42" gives userType 1 and userId "42",
            // and "user_42" gives userType 0 and userId "42". An id with neither prefix is sent
            // unchanged with type 0. startsWith is used here, so the prefix must be at the very
            // start.
            int userType = 0;
            String userId = liveUserId;
            if (liveUserId.startsWith("girl_")) {
                userType = 1;
                userId = liveUserId.substring(5);
            }
            if (liveUserId.startsWith("user_")) {
                userId = liveUserId.substring(5);
            }

            // Uses the wrapped requestDateNew with an empty loading key. Only success has an
            // effect; failures and network errors are silent, so no join notice appears for that
            // user.
            requestDateNew(LiveService.getInstance().getRoomGuardByUser(String.valueOf(userType), userId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchGetGuardBean getGuardBean = (MatchGetGuardBean) o;
                    // Name, head image, province and age come from data.user_info of the guard
                    // reply. The whole guard data object is also handed to the message manager, so
                    // the join notice can show guard details.
                    CallMsgCmdBean joinBean = getDataContext().getMessageManager().onJoinRoomMsg(liveUserId, getGuardBean.getData().getUser_info().getName(), getGuardBean.getData().getUser_info().getHeadImg(), getGuardBean.getData().getUser_info().getProvince(), getGuardBean.getData().getUser_info().getAge(), getGuardBean.getData());
                    getDataContext().getImpView().impViewAddChannelMsg(joinBean);
                    // Only the room master records the newcomer for auto-invite. The record holds
                    // the current wall-clock time and the context's autoInvite setting.
                    if (getDataContext().isMaster) {
                        getDataContext().getUserManager().addAutoInviteUser(liveUserId, System.currentTimeMillis(), getDataContext().autoInvite);
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void updateUserInfo(final String liveUserId) {
        // Like requestUserInfoAndGuard, but the join notice is built from the user card instead of
        // the guard lookup. A null id sends nothing.
        if (liveUserId != null) {
            int isCheck = 0;
            // isCheck is sent as "1" when the current user is MARK_USER and as "0" otherwise.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                isCheck = 1;
            }
            int userType = 0;
            String userId = "";
            // The current user's uid as a string, sent with the card request next to the target
            // user's id.
            String usid = "" + UserStorage.getInstance().getUid();
            // contains is used, not startsWith, and the "user_" test runs second, so it wins if
            // both prefixes appear. With neither prefix, userId stays "" and userType stays 0.
            // Example: "user_15" gives type 0 and id "15".
            if (liveUserId.contains("girl_")) {
                userType = 1;
                userId = liveUserId.substring(5);
            }
            if (liveUserId.contains("user_")) {
                userType = 0;
                userId = liveUserId.substring(5);
            }
            try {
                requestDateNoLog(NetService.getInstance().getUserCardInfo("" + isCheck, "" + userType, usid, userId),
                        new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                UserCardBean cardBean = (UserCardBean) obj;
                                // The IM user cache entry for the prefixed id is updated with the
                                // card's name, head image, region and age before the join message
                                // is built.
                                IMUserCacheManager.refreshImUserInfoCache(liveUserId, cardBean.getData().getName(), cardBean.getData().getHeadimg(), cardBean.getData().getRegion(), cardBean.getData().getAge());
                                // Guard data is passed as null, so this join notice carries no
                                // guard information.
                                CallMsgCmdBean joinBean = getDataContext().getMessageManager().onJoinRoomMsg(liveUserId, cardBean.getData().getName(), cardBean.getData().getHeadimg(), cardBean.getData().getRegion(), cardBean.getData().getAge(), null);
                                getDataContext().getImpView().impViewAddChannelMsg(joinBean);
                                if (getDataContext().isMaster) {
                                    getDataContext().getUserManager().addAutoInviteUser(liveUserId, System.currentTimeMillis(), getDataContext().autoInvite);
                                }
                            }

                            @Override
                            public void onFaild(Object obj) {
                            }

                            @Override
                            public void onNetWorkError(String s) {
                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 申请上麦
     *
     * @param selectType
     */
    @Override
    public void requestUserApplyUserOrGirl(int selectType, boolean isShowLoading, final boolean showToast) {
        // Only selectType 0 or 3 sends an apply; any other value returns without doing anything.
        if (selectType == 0 || selectType == 3) {
            // A still-running earlier apply is disposed first, so only the newest apply can
            // refresh the apply state.
            if (null != mApplySubscription && !mApplySubscription.isDisposed()) {
                mApplySubscription.dispose();
            }
            try {
                // isShowLoading chooses the "DIALOG_LOADING" key over "" for the base helper. The
                // subscription is kept in mApplySubscription so the next call can cancel it.
                mApplySubscription = requestDateNew(LiveService.getInstance().voiceRoomApply(getDataContext().roomId), isShowLoading ? "DIALOG_LOADING" : "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The toast is optional, but the view's apply state is refreshed on every
                        // success.
                        if (showToast) {
                            ToastUtil.showToast("申请成功");
                        }
                        getDataContext().getImpView().impViewRefreshApplyStateBySuccess();
                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String s) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 同意上麦邀请
     */
    @Override
    public void requestAgreeOnVoice(String type) {
        try {
            // The type string is passed straight to the service. This is fire-and-forget: all
            // outcomes are ignored.
            requestDateNoLog(LiveService.getInstance().agreeOnVoice(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {

                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝视频消息
     */
    @Override
    public void requestDisagreeOnVedio(String toId) {
        try {
            // Rejects the request from toId. This is fire-and-forget, and no UI changes here
            // whatever the outcome.
            requestDateNoLog(LiveService.getInstance().disagreeOnVedio(toId), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {

                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取群成员列表
     */
    @Override
    public void requestGetGroupMembersList(String roomId) {
        try {
            // Passes the given roomId, not the context's, so a caller can ask about any room.
            requestDateNew(LiveService.getInstance().pairRoomMembersList(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    final MatchGroupMembersBean groupMembersBean = (MatchGroupMembersBean) obj;
                    // A reply without data changes nothing: no dialog and no nav-bar update.
                    if (groupMembersBean.getData() != null) {
                        // The level status, which may be null, is stored in the context before the
                        // dialog opens, so the dialog and later checks read the same state.
                        getDataContext().setGroupSeniorInfo(groupMembersBean.getData().getLevel_status());
                        getDataContext().getInteraction().popShowGroupMembersDialog(groupMembersBean);
                        // Nav-bar rule: joined with a level status shows that status; joined
                        // without one shows (true, 1); not joined shows (false, 1).
                        if (groupMembersBean.getData().isIsjoin()) {
                            if (groupMembersBean.getData().getLevel_status() != null) {
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, groupMembersBean.getData().getLevel_status().getStatus());
                            } else {
                                getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                            }
                        } else {
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false, 1);
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加、删除黑名单
     */
    @Override
    public void requestAddOrDelBan(boolean ban) {
        try {
            // Toggles the ban for the current user in the context's room. All outcomes are
            // ignored.
            requestDateNoLog(LiveService.getInstance().addOrDelBan(ban, getDataContext().roomId),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void requestMasterAddOrDelBan(boolean ban, String userId) {

        try {
            // The master acts on another user. An id containing "girl_" gives type 1, any other
            // gives 0, and substring(5) drops the first five characters. Example: "girl_88"
            // becomes "88" with type 1. The id must be at least five characters long, or substring
            // throws StringIndexOutOfBoundsException, which the OpensnsException catch does not
            // handle.
            int userType = 0;
            if (userId.contains("girl_")) {
                userType = 1;
            }
            String userId_son = "";
            userId_son = userId.substring(5);
            requestDateNoLog(LiveService.getInstance().masterAddOrDelBan(ban, getDataContext().roomId, userId_son, userType),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }


    /**
     * 点赞
     */
    @Override
    public void requestGiveOnLike(final String userId, final String userName, final String userIcon, final String toId) {
        try {
            // toUid is filled only for "girl_" ids. For any other id it stays "", and the like
            // request is still sent with that empty target.
            String toUid = "";
            if (toId.contains("girl_")) {
                toUid = toId.substring(5);
            }

            // One like is sent as a count of "1" through the wrapped requestDateNew, so the HUD is
            // hidden afterwards.
            requestDateNew(LiveService.getInstance().matchSendLike(userId, toUid, "1", "", ""), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    SendGiftBean giftBean = (SendGiftBean) obj;
                    // Only NOMAL_USER accounts take the new balance from the reply; other user
                    // types keep their stored balance.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(giftBean.getData().getBalance());
                    }
                    // A local gift record describing a single like is built so that the small-gift
                    // view, the rank refresh and the channel message can treat it as a gift. The
                    // receiver uid is the full prefixed toId, while the request above used the
                    // stripped id.
                    GiftSendBean sendBean = new GiftSendBean();
                    sendBean.setGiftCount("1");
                    sendBean.setShowCount(1);
                    sendBean.setShowType(1);
                    sendBean.setGiftId("9999");
                    sendBean.setGiftName("赞");
                    sendBean.setReceiverName(userName);
                    sendBean.setReceiverImage(userIcon);
                    sendBean.setSendName(UserStorage.getInstance().getNickName());
                    sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                    sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                    sendBean.setReceiverUid(toId);
                    // The like message is built from the channel name, the gift record and the
                    // sender's VIP and guard data. It is added to the local message list last,
                    // after the gift view and the rank refresh.
                    CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().pushZanMsg(getDataContext().channelName, sendBean, getDataContext().getVipInfo(), getDataContext().getMyGuardBean());
                    getDataContext().getImpView().impViewShowSmallGiftView(sendBean, true);
                    AsyncBaseLogs.makeELog(getClass(), "impViewRefreshFireAndRankData 3");
                    // Each like adds a fire value of 1 for the receiver.
                    getDataContext().getImpView().impViewRefreshFireAndRankData(1, sendBean.getReceiverUid(), true);
                    getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);

                }

                @Override
                public void onFaild(Object obj) {
                    // The failure payload is cast to SendGiftBean. Code 10000 leads to a recharge
                    // prompt and opens the recharge page in audio mode. When
                    // AppCommon.isFastDoubleClick(800) reports a fast repeat, neither is shown.
                    SendGiftBean useErrorGift = (SendGiftBean) obj;
                    if (useErrorGift.getCode() == 10000) {
                        if (!AppCommon.isFastDoubleClick(800)) {
                            ToastUtil.showToast("余额不足请充值");
                            getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.AUDIO_MODE);
                        }
                    } else {
                        // Any other failure code shows the server's message, and only when that
                        // message is not empty.
                        if (StringUtils.isNotEmpty(useErrorGift.getMsg())) {
                            ToastUtil.showImpactToast(useErrorGift.getMsg());
                        }
                    }
                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 退出对讲
     */
    @Override
    public void requestUserLeftVoice() {
        try {
            // Leaves the mic in the context's room. This is fire-and-forget, so local state is not
            // changed here.
            requestDateNoLog(LiveService.getInstance().leftVoice(getDataContext().roomId),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换上麦模式
     */
    @Override
    public void requestVoiceRoomToVoice(String toVoice) {
        // Uses the same id split as requestMasterAddOrDelBan. Example: "user_5" is sent as "5"
        // with type 0. It has the same need for an id of at least five characters.
        try {
            int userType = 0;
            if (toVoice.contains("girl_")) {
                userType = 1;
            }
            String userId_son = "";
            userId_son = toVoice.substring(5);
            requestDateNoLog(LiveService.getInstance().voiceroomToVoice(getDataContext().roomId, userId_son, userType),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出房间
     */
    @Override
    public void requestLeftRoom() {
        try {
            // Sent through requestDateNoCancel, unlike the other calls here. Only success clears
            // the stored master action history for MATCH_AUDIO; a failed leave keeps it.
            requestDateNoCancel(LiveService.getInstance().voiceLeftRoom(getDataContext().roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_AUDIO);
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启KTV
     */
    @Override
    public void requestOpenKtv() {
        try {
            // Shows the loading dialog. On success the KTV UI opens first, then the chosen-song
            // list is fetched with firstSong false. That fetch updates the list and the count but
            // does not start playback, unless the list is empty.
            requestDateNew(LiveService.getInstance().openKtv(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    getDataContext().getImpView().impViewOpenKtv();
                    getDataContext().getPresenter().requestKtvSongList(false);
                }

                @Override
                public void onFaild(Object obj) {
                    // A server failure toast includes the server's message. A network error shows
                    // a fixed text instead.
                    BaseBean bean = (BaseBean) obj;
                    ToastUtil.showToast("开启KTV失败：" + bean.getMsg());
                }

                @Override
                public void onNetWorkError(String s) {
                    ToastUtil.showToast("开启KTV失败：" + "网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭KTV
     */
    @Override
    public void requestCloseKtv() {

        try {
            // Closes KTV with the loading dialog. Only the view is told; this method does not
            // touch KtvManager's list or player.
            requestDateNew(LiveService.getInstance().closeKtv(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    getDataContext().getImpView().impViewCloseKtv();
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                    ToastUtil.showToast("关闭KTV失败：" + bean.getMsg());
                }

                @Override
                public void onNetWorkError(String s) {
                    ToastUtil.showToast("关闭KTV失败：" + "网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestKtvSongList(final boolean firstSong) {
        AsyncBaseLogs.makeELog("KTV 更新已点歌曲列表");

        try {
            requestDateNoLog(LiveService.getInstance().fetchAlreadySongList(getDataContext().roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    AsyncBaseLogs.makeELog("KTV 更新已点歌曲列表成功");
                    MusicAlreadyListBean bean = (MusicAlreadyListBean) obj;
                    getDataContext().getKtvManager().setMusicList(progressMusicData(bean));
                    LivePopViewManager.getInstance().refreshMatchKtvMusicDialog(getDataContext().getKtvManager().getMusicList());
                    if (firstSong && getDataContext().getKtvManager().getMusicList().size() > 0) {
                        // The current music id is set before requestSongDetail is called, because
                        // that method drops any reply whose select_id differs from the current id.
                        getDataContext().getKtvManager().setCurrentMusicId(getDataContext().getKtvManager().getCurrentMusic().getSelect_id());
                        // The singer is the first list entry. If it is the current user, playback
                        // is requested only for the master or for a user on the mic
                        // (getSessionWheat). A listener always requests the detail, so it follows
                        // whoever sings.
                        if (getDataContext().getKtvManager().getMusicList().get(0).getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            //判断是否需要继续播放
                            if (getDataContext().isMaster || getDataContext().getPresenter().getSessionWheat()) {
                                AsyncBaseLogs.makeELog("KTV 更新已点列表成功 -演唱者 直接播放");
                                getDataContext().getPresenter().requestSongDetail(getDataContext().getKtvManager().getMusicList().get(0));
                            }
                        } else {
                            AsyncBaseLogs.makeELog("KTV 更新已点列表成功 -听众 直接播放");
                            getDataContext().getPresenter().requestSongDetail(getDataContext().getKtvManager().getMusicList().get(0));
                        }
                    }
                    // The count is updated before the empty check. An empty list therefore first
                    // shows 0, then switches music and clears the current song in the view.
                    getDataContext().getImpView().impViewUpdateMusicCount(getDataContext().getKtvManager().getMusicList().size());
                    if (getDataContext().getKtvManager().getMusicList().size() == 0) {
                        getDataContext().getKtvManager().switchMusic();
                        getDataContext().getImpView().impViewChangeMusic(null);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void requestSongDetail(final MusicInfoBean music) {
        getDataContext().getPresenter().ktvAudioSetting(music.getUserId());
        LiveLog.W(getClass(), "请求获取歌曲信息：" + music.getSelect_id() + "===" + music.getName());
        AsyncBaseLogs.makeELog("KVT 获取歌曲信息1：" + music.getSelect_id() + "===" + music.getSong_code());
        try {
            requestDateNoLog(LiveService.getInstance().fetchSongInfo(String.valueOf(music.getSelect_id())),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            MusicDetailBean bean = (MusicDetailBean) obj;
                            // A reply without data or music_ext is ignored, and the lyric status
                            // is left unchanged.
                            if (bean.getData() != null && bean.getData().getMusic_ext() != null) {
                                // Drops late replies. For example, if select_id 5 was requested
                                // but the user has moved on and the current id is 6, nothing is
                                // copied or prepared.
                                if (music.getSelect_id() != getDataContext().getKtvManager().getCurrentMusicId()) {
                                    AsyncBaseLogs.makeELog("KTV 该歌曲不是当前播放歌曲");
                                    LiveLog.W(getClass(), "该歌曲不是当前播放歌曲：" + music.getSelect_id() + "===" + music.getName());
                                    return;
                                }
                                music.setLyric(bean.getData().getMusic_ext().getLyric());
                                music.setLyricType(bean.getData().getMusic_ext().getLyricType());
                                music.setExpiryTime(bean.getData().getMusic_ext().getExpiryTime());
                                music.setPlayUrl(bean.getData().getMusic_ext().getPlayUrl());
                                music.setMp4_url(bean.getData().getMusic_ext().getMp4_url());
                                if (bean.getData().getSinger_info() != null) {
                                    music.setUserName(bean.getData().getSinger_info().getName());
                                    music.setUserHead(bean.getData().getSinger_info().getHeadImg());
                                    // The singer's id is rebuilt with its prefix: type 1 gives
                                    // "girl_" plus typeId, and any other type gives "user_" plus
                                    // typeId. This keeps it comparable with getRongYunUserId()
                                    // below.
                                    if (bean.getData().getSinger_info().getType() == 1) {
                                        music.setUserId("girl_" + bean.getData().getSinger_info().getTypeId());
                                    } else {
                                        music.setUserId("user_" + bean.getData().getSinger_info().getTypeId());
                                    }
                                }

                                AsyncBaseLogs.makeELog("KTV 获取歌曲信息成功开始播放1：" + music.getSong_code());

                                // isDown is true when the current user is the singer. preperMusic
                                // receives it for both singers and listeners.
                                boolean isDown = UserStorage.getInstance().getRongYunUserId().equals(music.getUserId());
                                if(isDown){
                                    LiveLog.W(getClass(), "获取歌曲信息成功，开始播放：" + music.getSelect_id() + "==" + music.getName());
                                }
                                getDataContext().getKtvManager().preperMusic(getContext(), music, isDown);
                            }
                        }

                        @Override
                        public void onFaild(Object obj) {
                            BaseBean bean = (BaseBean) obj;
                            LiveLog.W(getClass(), "获取歌曲信息失败：" + music.getSelect_id() + "==" + music.getName() + "==" + bean.getMsg());
                            // A server failure or a network error marks the lyric view with
                            // FAIL_INFO, so the user sees that the song could not be loaded.
                            getDataContext().getImpView().impViewUpdateLrcStatus(LrcStatus.FAIL_INFO);
                        }

                        @Override
                        public void onNetWorkError(String s) {
                            LiveLog.W(getClass(), "获取歌曲信息失败：" + music.getSelect_id() + "==" + music.getName() + "==" + "无网络");
                            getDataContext().getImpView().impViewUpdateLrcStatus(LrcStatus.FAIL_INFO);
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void requestSongDetailById(final String select_id) {
        LiveLog.W(getClass(), "获取歌曲信息：" + select_id);
        AsyncBaseLogs.makeELog("KTV 获取歌曲信息2：" + select_id);
        try {
            requestDateNoLog(LiveService.getInstance().fetchSongInfo(select_id),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            MusicDetailBean bean = (MusicDetailBean) obj;
                            if (bean.getData() != null && bean.getData().getMusic_ext() != null) {
                                final MusicInfoBean music = bean.getData().getMusic();

                                if (Long.valueOf(select_id).longValue() != getDataContext().getKtvManager().getCurrentMusicId()) {
                                    AsyncBaseLogs.makeELog("KTV 该歌曲不是当前播放歌曲2");
                                    LiveLog.W(getClass(), "该歌曲不是当前播放歌曲：" + select_id);
                                    return;
                                }
                                music.setLyric(bean.getData().getMusic_ext().getLyric());
                                music.setLyricType(bean.getData().getMusic_ext().getLyricType());
                                music.setExpiryTime(bean.getData().getMusic_ext().getExpiryTime());
                                music.setPlayUrl(bean.getData().getMusic_ext().getPlayUrl());
                                music.setMp4_url(bean.getData().getMusic_ext().getMp4_url());
                                if (!TextUtils.isEmpty(select_id)) {
                                    // The reply's bean gets the requested select_id, so it matches
                                    // the current id in later checks and in the list.
                                    music.setSelect_id(Long.valueOf(select_id));
                                }
                                if (bean.getData().getSinger_info() != null) {
                                    music.setUserName(bean.getData().getSinger_info().getName());
                                    music.setUserHead(bean.getData().getSinger_info().getHeadImg());
                                    if (bean.getData().getSinger_info().getType() == 1) {
                                        music.setUserId("girl_" + bean.getData().getSinger_info().getTypeId());
                                    } else {
                                        music.setUserId("user_" + bean.getData().getSinger_info().getTypeId());
                                    }
                                    // Here the singer's audio setup waits for the reply, because
                                    // only then is the singer's id known. If the reply has no
                                    // singer_info, this setup is skipped.
                                    getDataContext().getPresenter().ktvAudioSetting(music.getUserId());
                                }
                                AsyncBaseLogs.makeELog("KTV 获取歌曲信息成功开始播放2：" + music.getSong_code());
                                boolean isDown = UserStorage.getInstance().getRongYunUserId().equals(music.getUserId());
                                if (isDown) {
                                    LiveLog.W(getClass(), "获取歌曲信息成功，开始播放：" + select_id + "==" + music.getName());
                                    // Only the singer adds the song to KtvManager's list before
                                    // preparing it; listeners prepare it without adding.
                                    getDataContext().getKtvManager().addMusic(music);
                                }
                                getDataContext().getKtvManager().preperMusic(getContext(), music, isDown);
                            }
                        }

                        @Override
                        public void onFaild(Object obj) {
                            BaseBean bean = (BaseBean) obj;
                            getDataContext().getImpView().impViewUpdateLrcStatus(LrcStatus.FAIL_INFO);
                            LiveLog.W(getClass(), "获取歌曲信息失败：" + select_id);
                        }

                        @Override
                        public void onNetWorkError(String s) {
                            getDataContext().getImpView().impViewUpdateLrcStatus(LrcStatus.FAIL_INFO);
                            LiveLog.W(getClass(), "获取歌曲信息失败：" + select_id + "==" + "无网络");
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSwitchMusic(final MusicInfoBean music, final int cutType) {

        try {
            if (music.getSelect_id() == getDataContext().getKtvManager().getCurrentCutId()) {
                LiveLog.W(getClass(), "正在切歌中");
                return;
            }
            getDataContext().getKtvManager().setCurrentCutId(music.getSelect_id());
            // cutType is sent to the server with the select_id, and the loading dialog is shown.
            requestDateNew(LiveService.getInstance().fetchSongCut(String.valueOf(music.getSelect_id()), cutType),
                    "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            LiveLog.W(getClass(), "切歌成功：" + music.getName());
                            getDataContext().getKtvManager().setCurrentCutId(-1L);
                        }

                        @Override
                        public void onFaild(Object obj) {
                            BaseBean bean = (BaseBean) obj;
                            getDataContext().getKtvManager().setCurrentCutId(-1L);
                            LiveLog.W(getClass(), "切歌失败：" + music.getName() + "===" + bean.getMsg());
                            // Only a 400 failure with that exact server message starts a resync. A
                            // sync message is broadcast on the channel, and the list is refetched
                            // with firstSong true, so playback restarts from the server's head
                            // song.
                            if (bean.getCode() == 400 && bean.getMsg().equals("未找到点歌记录~")) {
                                CallMsgCmdBean msgMusicBean = getDataContext().getMessageManager().onSendSynchroMusicMsg();
                                getDataContext().getPresenter().messageSendChannel(msgMusicBean, 1);
                                getDataContext().getPresenter().requestKtvSongList(true);
                            }
                        }

                        @Override
                        public void onNetWorkError(String s) {
                            getDataContext().getKtvManager().setCurrentCutId(-1L);
                            LiveLog.W(getClass(), "切歌失败：" + music.getName() + "===" + "无网络");
                            // A network failure with cutType 3 is only logged; any other cutType
                            // also shows a toast.
                            if (cutType != 3) {
                                ToastUtil.showToast("切歌失败：" + "网络连接失败,请检查网络");
                            }
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAddMusic(final MusicInfoBean musicInfoBean) {
        // A null song returns before any log or request. The request uses the catalog id getId(),
        // not a select_id, because the song has no selection yet.
        if (null == musicInfoBean) return;
        LiveLog.W(getClass(),"用户点歌："+musicInfoBean.getName());
        try {
            requestDateNew(LiveService.getInstance().fetchClickSong(getDataContext().roomId, String.valueOf(musicInfoBean.getId())),
                    "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            ToastUtil.showToast("点歌成功");
                            LiveLog.W(getClass(),"用户点歌成功："+musicInfoBean.getName());
                            AsyncBaseLogs.makeELog("KTV addMusic success");
                            // On success the list is refetched without autoplay. The add-song
                            // message is broadcast on the channel with flag 1 and also added
                            // locally, because the local user needs to see it too.
                            getDataContext().getPresenter().requestKtvSongList(false);
                            CallMsgCmdBean musicMsg = getDataContext().getMessageManager().onSendAddMusicMsg(musicInfoBean,getDataContext().getMyGuardBean());
                            getDataContext().getPresenter().messageSendChannel(musicMsg, 1);
                            getDataContext().getImpView().impViewAddChannelMsg(musicMsg);
                        }

                        @Override
                        public void onFaild(Object obj) {
                            // A server failure is only logged, with no toast. A network error
                            // shows a toast.
                            BaseBean bean = (BaseBean) obj;
                            LiveLog.W(getClass(),"用户点歌失败："+musicInfoBean.getName() + "=="+bean.getMsg());
                        }

                        @Override
                        public void onNetWorkError(String s) {
                            ToastUtil.showToast("点歌失败：" + "网络连接失败,请检查网络");
                            LiveLog.W(getClass(),"用户点歌失败-无网络："+musicInfoBean.getName());
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void requestResumeMusic() {
        AsyncBaseLogs.makeELog("KTV 同步歌曲列表");
        try {
            requestDateNoLog(LiveService.getInstance().fetchAlreadySongList(getDataContext().roomId),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            AsyncBaseLogs.makeELog("KTV 同步歌曲列表成功");
                            MusicAlreadyListBean bean = (MusicAlreadyListBean) obj;
                            getDataContext().getKtvManager().setMusicList(progressMusicData(bean));
                            LivePopViewManager.getInstance().refreshMatchKtvMusicDialog(getDataContext().getKtvManager().getMusicList());
                            if (getDataContext().getKtvManager().getMusicList().size() > 0) {
                                // The current id is set so the listener branch's requestSongDetail
                                // reply is not dropped as stale.
                                getDataContext().getKtvManager().setCurrentMusicId(getDataContext().getKtvManager().getCurrentMusic().getSelect_id());
                                if (getDataContext().getKtvManager().getMusicList().get(0).getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    //判断是否需要继续播放
                                    if (getDataContext().isMaster || getDataContext().getPresenter().getSessionWheat()) {
                                        AsyncBaseLogs.makeELog("KTV 同步歌曲列表成功 -演唱者 继续播放");
                                        if (CallWorkService.getInstance().getKtvPlayer() != null) {
                                            LiveLog.W(getClass(), "重新同步歌曲-演唱者");
                                            CallWorkService.getInstance().getKtvPlayer().resumePlayMusic(getDataContext().getKtvManager().getCurrentMusic());
                                        }
                                    }
                                } else {
                                    AsyncBaseLogs.makeELog("KTV 同步歌曲列表成功 -听众 直接播放");
                                    LiveLog.W(getClass(), "重新同步歌曲-听众");
                                    // A listener reloads the detail of the head song, because
                                    // local lyric and URL data may be outdated.
                                    getDataContext().getPresenter().requestSongDetail(getDataContext().getKtvManager().getMusicList().get(0));
                                }
                            }
                            getDataContext().getImpView().impViewUpdateMusicCount(getDataContext().getKtvManager().getMusicList().size());
                            if (getDataContext().getKtvManager().getMusicList().size() == 0) {
                                getDataContext().getKtvManager().switchMusic();
                                getDataContext().getImpView().impViewChangeMusic(null);
                            }
                        }

                        @Override
                        public void onFaild(Object obj) {
                        }

                        @Override
                        public void onNetWorkError(String s) {
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理已点歌曲列表数据，并记录自己点的歌曲数
     *
     * @param bean
     * @return
     */
    private List<MusicInfoBean> progressMusicData(MusicAlreadyListBean bean) {
        // Converts the server list into MusicInfoBean items by changing the song beans inside the
        // reply. Each bean gets the prefixed singer id, head image, name and select_id. Example:
        // entries for singers girl_3, user_9 and girl_3, with the current user being girl_3, give
        // three items and a count of 2.
        List<MusicInfoBean> musicList = new ArrayList<>();
        int count = 0;
        if (bean != null && bean.getData() != null) {
            // Entries are read only when the reply's count is above 0. A null bean, null data or a
            // count of 0 gives an empty list.
            if(bean.getData().getCount()>0){
                for (int i = 0; i < bean.getData().getList().size(); i++) {
                    MusicAlreadyBean alreadyBean = bean.getData().getList().get(i);

                    MusicInfoBean musicInfo = alreadyBean.getSong();
                    // Type 1 gives "girl_" plus typeId, and any other type gives "user_" plus
                    // typeId.
                    if (alreadyBean.getInfo().getType() == 1) {
                        musicInfo.setUserId("girl_" + alreadyBean.getInfo().getTypeId());
                    } else {
                        musicInfo.setUserId("user_" + alreadyBean.getInfo().getTypeId());
                    }
                    musicInfo.setUserHead(alreadyBean.getInfo().getHeadImg());
                    musicInfo.setUserName(alreadyBean.getInfo().getName());
                    musicInfo.setSelect_id(alreadyBean.getSelect_id());
                    musicList.add(musicInfo);
                    if (musicInfo.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        count++;
                    }
                }
            }

        }
        // The own-song count is stored on every call, including 0, so an empty or missing reply
        // resets the stored count.
        UserStorage.getInstance().setAlreadyMusicCount(count);
        return musicList;
    }


    @Override
    public void requestKitOutUser(final String puserId, final int kitType) {
        try {
            String localUser = "";
            int uType = 0;
            if (puserId.contains("user_")) {
                localUser = puserId.substring(5);
            } else if (puserId.contains("girl_")) {
                uType = 1;
                localUser = puserId.substring(5);
            }
            requestDateNew(LiveService.getInstance().pairKitOut(getDataContext().roomId, localUser, uType, kitType), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // Local removal depends on the presenter: onUserLeft runs only when onKicked
                    // returns true for this id and kick type.
                    boolean kickRes = getDataContext().getPresenter().onKicked(puserId, kitType);
                    if (kickRes) {
                        getDataContext().getPresenter().onUserLeft(puserId);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取群等级状态
     */
    @Override
    public void requestGroupLevel(String type, final boolean isCancel) {
        // Every outcome updates the nav bar. Full data stores vip_info and shows its status. Data
        // without vip_info, a server failure or a network error all show (true, 1), and the
        // context's group info is left as it was.
        try {
            requestDateNoLog(LiveService.getInstance().getGroupLevel(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchGroupLevelBean matchGroupLevelBean = (MatchGroupLevelBean) obj;
                    if (matchGroupLevelBean.getData() != null && matchGroupLevelBean.getData().getVip_info() != null) {
                        getDataContext().setGroupSeniorInfo(matchGroupLevelBean.getData().getVip_info());
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, matchGroupLevelBean.getData().getVip_info().getStatus());
                        if (!getDataContext().isMaster && isCancel) {
                            int level_status = matchGroupLevelBean.getData().getVip_info().getStatus();
                            switch (level_status) {
                                case 0:
                                    break;
                                case 1:
                                    break;
                            }
                        }
                    } else {
                        getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                }

                @Override
                public void onNetWorkError(String s) {
                    getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, 1);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /***
     * 支付宝支付获取参数
     */
    @Override
    public void requestGroupAliPay(String payType) {
        try {
            // getAlipayForm with the group pay request gives a form string, which
            // MatchRoomPayUtils starts under the "ALI_GROUP" tag. getContext() must be a
            // BaseActivity, or the cast throws ClassCastException. A failure shows its message as
            // a toast.
            getAlipayForm(NetService.getInstance().groupAlipay(payType), new AlipayFormListener() {
                @Override
                public void calback(String form) {
                    MatchRoomPayUtils.startAliPay((BaseActivity) getContext(), form, "ALI_GROUP");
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

    /**
     * 微信支付获取参数
     */
    @Override
    public void requestGroupWechatPay(String payType) {

        try {
            // Shows the loading dialog and starts the pay flow with the returned OrderBean under
            // the "GROUP" tag. The context has the same BaseActivity requirement. Failures and
            // network errors are silent.
            requestDateNew(NetService.getInstance().groupWeixinPay(payType), "DIALOG_LOADING",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            OrderBean bean = (OrderBean) obj;
                            MatchRoomPayUtils.startWechatPay((BaseActivity) getContext(), bean, "GROUP");
                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /***
     *上报充值或获取群信息
     */
    @Override
    public void requestUpdateGroupInfo(String type, final boolean isPay) {
        try {
            // The type argument is passed where other calls pass a room id. The reply updates the
            // stored group info and the nav bar, and the members dialog is refreshed last, with
            // isPay.
            requestDateNew(LiveService.getInstance().pairRoomMembersList(type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    final MatchGroupMembersBean groupMembersBean = (MatchGroupMembersBean) obj;
                    if (groupMembersBean.getData() != null) {
                        if (groupMembersBean.getData().getLevel_status() != null && groupMembersBean.getData().isIsjoin()) {
                            // A purchase is treated as new when isPay is set, the new status is 0,
                            // and the earlier stored info is missing, has another status, or has
                            // another level end date. This check must read the context before
                            // setGroupSeniorInfo below overwrites it. When the statuses match, the
                            // stored info must have a level, or getLevel() fails.
                            if (isPay && groupMembersBean.getData().getLevel_status().getStatus() == 0) {
                                if (getDataContext().getGroupSeniorInfo() == null || getDataContext().getGroupSeniorInfo().getStatus() != groupMembersBean.getData().getLevel_status().getStatus() ||
                                        !getDataContext().getGroupSeniorInfo().getLevel().getLevel_end_date().equals(groupMembersBean.getData().getLevel_status().getLevel().getLevel_end_date())) {
                                    ToastUtil.showToast("开启高级群员成功");
                                    if (groupMembersBean.getData().getGroup_level_animation() != null) {
                                        // The animation is built only when the reply has
                                        // group_level_animation. It is shown as a big gift in the
                                        // master's name, broadcast and added to the channel list.
                                        GiftSendBean giftData = MatchRoomDataUtils.groupToGiftData(groupMembersBean.getData().getGroup_level_animation(),
                                                groupMembersBean.getData().getPay_level(), getDataContext().roomId,
                                                getDataContext().getMasterUserId(),
                                                getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());

                                        String content = "成为了" + getDataContext().getMasterName() + "的高级群员";
                                        CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager().onSendGroupSeniorAnimationMsg(content, giftData, getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
                                        getDataContext().getPresenter().messageSendChannel(msgCmdBean, 1);
                                        getDataContext().getImpView().impViewShowBigGiftView(giftData, false);
                                        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                                        // The fire value is pay_level times 10 and is credited to
                                        // the master. For example, pay_level 3 adds 30.
                                        int fireValue = groupMembersBean.getData().getPay_level()*10;
                                        AsyncBaseLogs.makeELog(getClass(), "impViewRefreshFireAndRankData 4");
                                        getDataContext().getImpView().impViewRefreshFireAndRankData(fireValue, getDataContext().getMasterUserId(), true);
                                    }
                                }
                            }
                            getDataContext().setGroupSeniorInfo(groupMembersBean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(true, groupMembersBean.getData().getLevel_status().getStatus());
                        } else {
                            // When the user has not joined or has no level status, the stored info
                            // is replaced with that level status (possibly null), and the nav bar
                            // shows the join flag with status 1.
                            getDataContext().setGroupSeniorInfo(groupMembersBean.getData().getLevel_status());
                            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(groupMembersBean.getData().isIsjoin(), 1);
                        }
                        getDataContext().getInteraction().popUpdateGroupMembersDialog(groupMembersBean, isPay);
                    }
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 口令礼物回调
     *
     * @param soundId 口令礼物ID
     * @param status  1:验证 其他:超时提交
     */
    @Override
    public void requestGetSoundGift(final CallMsgCmdBean videoCallMsgBean, final long soundId, final int status) {


        // Reports a spoken-password gift to the server. Status 1 means verify; any other status
        // only logs the result. After a verified success, the received gift is replayed locally
        // and broadcast on the channel, followed by a success notice.
        try {
            requestDateNoLog(NetService.getInstance().soundGiftCallBack(soundId, status), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (status == 1) {
                        // A fresh gift message copies the sender, version, animation flag, guard,
                        // VIP and extra fields from the received message, and its type is set to
                        // the gift command so receivers handle it as a normal gift.
                        CallMsgCmdBean callBean = new CallMsgCmdBean<>();
                        callBean.setVersionCode(videoCallMsgBean.getVersionCode());
                        callBean.setShowFriendAni(videoCallMsgBean.isShowFriendAni());
                        callBean.setUserId(videoCallMsgBean.getUserId());
                        callBean.setUserHead(videoCallMsgBean.getUserHead());
                        callBean.setUserName(videoCallMsgBean.getUserName());
                        callBean.setGuardBean(videoCallMsgBean.getGuardBean());
                        callBean.setVipBean(videoCallMsgBean.getVipBean());

                        //礼物信息
                        callBean.setExtra(videoCallMsgBean.getExtra());
                        callBean.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
                        Gson gson = new Gson();
                        // The extra JSON is parsed into GiftSendBean. Messages with a versionCode
                        // below 390 get setCircle(true) before the gift is displayed.
                        GiftSendBean giftSendBean = gson.fromJson(callBean.getExtra(), GiftSendBean.class);


                        LiveLog.W(getClass(), "口令礼物验证成功:" + soundId + "===" + giftSendBean.getGiftName());
                        if (callBean.getVersionCode() < 390) {
                            giftSendBean.setCircle(true);
                        }


                        getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean, true);
                        getDataContext().getImpView().impViewAddChannelMsg(callBean);
                        getDataContext().getImpView().impViewShowBigGiftView(giftSendBean, callBean.isShowFriendAni());


                        LiveLog.W(getClass(), "口令礼物 发送礼物消息:接收人:" + giftSendBean.getReceiverUid() + " 发送人:" + giftSendBean.getSendUid() + " 礼物：" + giftSendBean.getGiftName() + " extra:" + callBean.getExtra());


                        // The gift value is count times price, both parsed from strings. For
                        // example, count "2" and price "50" give 100. A non-numeric field throws
                        // NumberFormatException inside the callback.
                        int gifValue = Integer.parseInt(giftSendBean.getGiftCount()) * Integer.parseInt(giftSendBean.getGiftPrice());

                        AsyncBaseLogs.makeELog(getClass(), "impViewRefreshFireAndRankData 5");
                        getDataContext().getImpView().impViewRefreshFireAndRankData(gifValue, giftSendBean.getReceiverUid(), true);


                        //发送本地消息，通知其他用户
                        Gson g = new Gson();
                        String sendData1 = g.toJson(callBean);
                        // The replayed gift goes out through CallWorkService directly, not through
                        // the presenter's messageSendChannel. The success notice is then added
                        // locally and broadcast the same way.
                        CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, sendData1, 1);

                        CallMsgCmdBean callMsgBean = getDataContext().getMessageManager().pushSpeechGiftSuccessMsg(videoCallMsgBean.getGiftSoundId(), giftSendBean, videoCallMsgBean.getGuardBean());
                        getDataContext().getImpView().impViewAddChannelMsg(callMsgBean);
                        String sendData = g.toJson(callMsgBean);
                        CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, sendData, 1);
                    } else {
                        LiveLog.W(getClass(), "口令礼物超时提交成功:" + soundId);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                    if (status == 1) {
                        LiveLog.W(getClass(), "口令礼物验证失败:" + soundId + "===" + bean.getCode() + "===" + bean.getMsg());
                    } else {
                        LiveLog.W(getClass(), "口令礼物超时提交失败:" + soundId + "===" + bean.getCode() + "===" + bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    if (status == 1) {
                        LiveLog.W(getClass(), "口令礼物验证失败:" + soundId + "===" + "无网络");
                    } else {
                        LiveLog.W(getClass(), "口令礼物超时提交失败:" + soundId + "===" + "无网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /***
     * 获取实时语音token
     * @param requestMsgBean 获取token成功，再开始显示流程
     */
    @Override
    public void requestGetSpeechToken(final CallMsgCmdBean requestMsgBean) {
        try {
            // The federation token is stored in the SpeechManager singleton before the message is
            // checked, so a call with a null message only refreshes the token.
            requestDateNoLog(NetService.getInstance().getFederationToken(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchSpeechTokenBean tokenBean = (MatchSpeechTokenBean) obj;
                    LiveLog.W(getClass(), "实时语音Token获取成功");
                    if (tokenBean.getData() != null) {
                        LiveLog.W(getClass(), "保存实时语音Token：" + tokenBean.getData().getFederation_token().getRequestId() + "===" + tokenBean.getData().getFederation_token().getExpiredTime() + "==" + System.currentTimeMillis());
                        SpeechManager.getInstance().setTokenInfo(tokenBean.getData().getFederation_token());
                        if (requestMsgBean != null) {
                            Gson gson = new Gson();
                            GiftSendBean callBean = gson.fromJson(requestMsgBean.getExtra(), GiftSendBean.class);
                            // Speech starts only when the message and the gift JSON in its extra
                            // both carry a giftSoundId above 0. The message and its spoken text
                            // are then added to the channel and speech views.
                            if (requestMsgBean.getGiftSoundId() > 0 && callBean.getGiftSoundId() > 0) {
                                getDataContext().getSpeechManager().startSpeech(requestMsgBean, true);
                                getDataContext().getImpView().impViewAddChannelMsg(requestMsgBean);
                                getDataContext().getImpView().impViewAddSpeechMsg(requestMsgBean.getSoundGiftTxt());

                            } else {
                                LiveLog.W(getClass(), "收到口令礼物异常，giftSoundId为0");
                            }
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                    LiveLog.W(getClass(), "实时语音Token获取识别：" + bean.getCode() + "==" + bean.getMsg());
                }

                @Override
                public void onNetWorkError(String s) {
                    LiveLog.W(getClass(), "实时语音Token获取识别：" + "无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param amount 发送金额
     * @param number 包数
     * @param redType 红包类型
     */
    @Override
    public void requestSendRedPacket(final int amount, int number, final int redType, final BaseCallBack callBack) {
        try {
            // Shows the loading dialog. callBack must be non-null, because every outcome is
            // forwarded to it. On success it is called even when the reply has no data, and then
            // the red packet is not shown.
            requestDateNew(LiveService.getInstance().sendRedPacket(2, getDataContext().roomId, amount, number, redType), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchRedPacketSendBean sendBean = (MatchRedPacketSendBean) obj;
                    if (sendBean != null && sendBean.getData() != null) {
                        final MatchRedPacketInfo redPackageInfo = sendBean.getData().getRed_package();
                        // The local packet info is given the chosen redType and the server's send
                        // DTO before the message is built, so the broadcast message and the popup
                        // both carry them.
                        redPackageInfo.setRedType(redType);
                        redPackageInfo.setSend_package_dto(sendBean.getData().getSend_package_dto());
                        CallMsgCmdBean callMsgBean = getDataContext().getMessageManager().onSendRedPacketMsg(redPackageInfo, redType, getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
                        getDataContext().getPresenter().messageSendChannel(callMsgBean, 1);
                        getDataContext().getImpView().impViewAddChannelMsg(callMsgBean);
                        // The balance is saved after the message has been broadcast and added
                        // locally. The popup opens with the packet id as a string.
                        UserStorage.getInstance().saveBlance(sendBean.getData().getBalance());
                        getDataContext().getInteraction().popRedPacketShowDialog(redPackageInfo, String.valueOf(redPackageInfo.getId()));
                        getDataContext().getImpView().impViewRedPacketList();
                    }
                    callBack.onSuccess(obj);
                }

                @Override
                public void onFaild(Object obj) {
                    // A server failure shows its message and is then forwarded. A network error is
                    // forwarded with no toast.
                    BaseBean baseBean = (BaseBean) obj;
                    ToastUtil.showToast(baseBean.getMsg());
                    callBack.onFaild(obj);
                }

                @Override
                public void onNetWorkError(String s) {
                    callBack.onNetWorkError(s);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询房间 语音开关状态
     */
    @Override
    public void requestVoiceSetting() {
        try {
            // Reads the room's mic-off flag into isVoiceStop in the context. Failures leave the
            // previous value unchanged.
            requestDateNoLog(LiveService.getInstance().stopVoice(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchVoiceBean voiceBean = (MatchVoiceBean) obj;

                    AsyncBaseLogs.makeLog(getClass(), "获取闭麦开关成功：" + voiceBean.getData().isStop_voice());
                    getDataContext().isVoiceStop = voiceBean.getData().isStop_voice();
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // After the base class tears down, passing null to removeCallbacksAndMessages drops every
        // pending callback and message on the handler. If getHandler was never called, nothing is
        // created here.
        super.onDestroy();

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
