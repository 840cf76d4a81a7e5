/*
 * Loads the state of an exclusive match room and pushes it into the shared LiveExclusiveContext
 * and its view. firstLoadRoomInfo picks a source: the cached JSON or NetService.roomInfo for a
 * non-master, or LiveService.girlRoomInfo for the master. It then hands the bean to
 * progressFirstLoadRoomInfo, which fills context fields, applies the skin and, through
 * refreshIsLivingData, either connects to the room or shows the empty view. Connecting fires side
 * requests for ban state, guard data and VIP status; their results go into the context, the view
 * and the message manager. updateRoomSkin reuses the same endpoints to refresh only the skin. The
 * onDestroy flag and the lazily created Handler tie every callback to the presenter's lifetime.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.load;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.MatchBannedBean;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.impview.LiveExclusiveMatchImpView;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveLog;
import android.view.Gravity;

/**
 * Presenter typed on itself and on LiveExclusiveContext; every method reads and writes room state
 * through getDataContext(), so results are shared with the other presenters and the view that use
 * the same context.
 */
public class LiveExclusiveLoadImp extends LiveBasePresenter<LiveExclusiveLoadImp, LiveExclusiveContext> implements LiveExclusiveLoadProtocol {

    /**
     * Created lazily by getHandler() and used only for the 300 ms delayed guard and VIP message
     * posts; onDestroy clears every pending callback on it.
     */
    private Handler mHandler;
    /**
     * Set to true in onDestroy(); only the onSuccess callbacks of the room-info requests check it,
     * so a late success does not drive view work after teardown.
     */
    private boolean onDestroy = false;

    /**
     * The no-argument Handler binds to the looper of the thread that first calls this, which here
     * is the thread running the request callbacks.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public void firstLoadRoomInfo() {
        try {
            // The master always goes to the network (else branch); a non-master first tries the
            // roomInfoJson cached in the context.
            if (!getDataContext().isMaster) {
                if (!TextUtils.isEmpty(getDataContext().roomInfoJson)) {
                    try {
                        // Non-masters pass showHiddenGroup=false, so a room without a group never
                        // hides the nav-bar group entry for them.
                        progressFirstLoadRoomInfo(new Gson().fromJson(getDataContext().roomInfoJson, MatchRoomInfoBean.class), false);
                    } catch (Exception e) {
                        // A cache that fails to parse is cleared before the recursive call. The
                        // empty string then sends the second call down the network branch, so
                        // recursion stops after one level.
                        getDataContext().roomInfoJson = "";
                        firstLoadRoomInfo();
                    }
                    return;
                }
                // The room id plus the fixed argument "1" selects the room-info request; the
                // response bean arrives already typed as MatchRoomInfoBean in the callback.
                requestDateNew(NetService.getInstance().roomInfo(getDataContext().roomId, "1"), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Drop the result if the presenter was destroyed while the request was in
                        // flight.
                        if (onDestroy) return;
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        progressFirstLoadRoomInfo(bean, false);
                    }

                    @Override
                    public void onFaild(Object data) {
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        // The loading popup is hidden on every failure path before any error view
                        // is shown.
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        // The kick-out code shows a dedicated view that carries the report URL
                        // from the response data instead of the generic error view.
                        if (bean != null && bean.getCode() == LiveConstants.KIT_OUT_CODE) {
                            //被踢出房间
                            getDataContext().getImpView().impViewShowRoomHasKitOutView(bean.getMsg(), bean.getData().getReport_url());
                            LiveLog.W(getClass(), "房间信息接口-被踢出房间:" + bean.getMsg());
                        } else {
                            // The server message is preferred; when there is no bean or no
                            // message, the generic WEB_FAIL text is shown.
                            if (bean != null && bean.getMsg() != null) {
                                getDataContext().getImpView().impViewShowRoomErrorView(bean.getMsg());
                            } else {
                                getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                    }
                });
            } else {
                // The master reads its room through girlRoomInfo and passes showHiddenGroup=true,
                // so a room without a group hides the group entry in the nav bar.
                requestDateNew(LiveService.getInstance().girlRoomInfo(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (onDestroy) return;
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        progressFirstLoadRoomInfo(bean, true);
                    }

                    @Override
                    public void onFaild(Object data) {
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        if (bean != null && bean.getCode() == LiveConstants.KIT_OUT_CODE) {
                            //被踢出房间
                            getDataContext().getImpView().impViewShowRoomHasKitOutView(bean.getMsg(), bean.getData().getReport_url());
                            LiveLog.W(getClass(), "房间信息接口-被踢出房间:" + bean.getMsg());
                        } else {
                            if (bean != null && bean.getMsg() != null) {
                                getDataContext().getImpView().impViewShowRoomErrorView(bean.getMsg());
                            } else {
                                getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首充列表
     */
    @Override
    public void fetchFirstRechargeList() {
        // Only NOMAL_USER accounts fetch first-recharge data. Success stores the bean in the
        // context for later use; both failure kinds are only logged.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(NetService.getInstance().firstRechargeList("1"), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        FirstRechargeBean bean = (FirstRechargeBean) data;
                        getDataContext().setFirstRechargeBean(bean);
                    }

                    @Override
                    public void onFaild(Object data) {
                        BaseBean bean = (BaseBean) data;
                        AsyncBaseLogs.makeLog(getClass(), "获取首充数据失败：" + bean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        AsyncBaseLogs.makeLog(getClass(), "获取首充数据失败：网络不可用");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 首次处理房间信息数据
     *
     * @param bean          房间信息数据
     */
    private void progressFirstLoadRoomInfo(final MatchRoomInfoBean bean, boolean showHiddenGroup) {
        // Status 0 is the case passed to refreshIsLivingData as living (true); any other status
        // takes the empty-view path below.
        if (bean.getData().getRoom_info().getStatus() == 0) {
            if (getDataContext().isMaster) {
                // The master zeroes both seat ids on this bean before caching it as JSON.
                // refreshRoomInfo then reads 0 for both, so its seat-taken checks cannot send the
                // master away.
                bean.getData().getRoom_info().setUser_id(0);
                bean.getData().getRoom_info().setGirl_id(0);
                getDataContext().roomInfoJson = JSON.toJSONString(bean);
            }
            // The enter statuses must be stored before refreshIsLivingData, which passes them to
            // impViewUpdateJoinStatus when it connects.
            getDataContext().user_enter_status = bean.getData().getRoom_info().getUser_enter_status();
            getDataContext().girl_enter_status = bean.getData().getRoom_info().getGirl_enter_status();
            refreshRoomInfo(bean);
            refreshIsLivingData(true);
            // The price is stored for every role but shown only to NOMAL_USER accounts.
            getDataContext().price = bean.getData().getPrice();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price);
            }
            // With a group, createGroup stores it and fetches member avatars, then hasJoinGroup
            // sets the nav-bar state from local membership.
            if (bean.getData().getGroup() != null) {//已开启群组
                final GroupInfo groupInfo = bean.getData().getGroup();
                createGroup(groupInfo);
                hasJoinGroup(groupInfo);
            } else {//未开启群组
                if (showHiddenGroup) {
                    getDataContext().getImpView().impViewHiddenGroupInNavBar();
                }
            }
        } else {
            // Not live: room info and seat checks still run, then refreshIsLivingData(false)
            // resets connection fields and shows the empty view.
            refreshRoomInfo(bean);
            refreshIsLivingData(false);
        }
        // The skin download waits for storage permission inside the callback, but the background
        // and video skins are applied right away. A null skin clears both.
        if (bean.getData().getRoom_img() != null) {
            AsyncBaseLogs.makeELog(getClass(), "开始加载皮肤");
            PermissionManager.checkStorage(getContext(), false, "为了使用直播功能，请先同意存储权限。", new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    getDataContext().getImpView().impViewSkinDown(bean.getData().getRoom_img());//房间皮肤
                }
            });
            getDataContext().getImpView().impViewSkinBg(bean.getData().getRoom_img());//相亲视屏皮肤底层背景
            getDataContext().getImpView().impViewSkinVideo(bean.getData().getRoom_img());//相亲视屏皮肤
        } else {
            AsyncBaseLogs.makeELog(getClass(), "本房间没有皮肤");
            getDataContext().getImpView().impViewSkinBg(null);
            getDataContext().getImpView().impViewSkinVideo(null);
        }
        // Runs after both branches, so the master requests voice settings whether or not the room
        // is live.
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().requestVoiceSetting();
        }
    }

    /**
     * 更新房间皮肤
     *
     * @param bean          房间信息数据
     */
    private void progressUpdateRoomSkin(final MatchRoomInfoBean bean) {
        if (bean.getData().getRoom_img() != null) {
            AsyncBaseLogs.makeELog(getClass(), "开始加载皮肤");
            PermissionManager.checkStorage(getContext(), false, "为了使用直播功能，请先同意存储权限。", new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    getDataContext().getImpView().impViewSkinDown(bean.getData().getRoom_img());//房间皮肤
                }
            });
            getDataContext().getImpView().impViewSkinBg(bean.getData().getRoom_img());//相亲视屏皮肤底层背景
            getDataContext().getImpView().impViewSkinVideoUpdate(bean.getData().getRoom_img());//相亲视屏皮肤
        } else {
            AsyncBaseLogs.makeELog(getClass(), "本房间没有皮肤");
            getDataContext().getImpView().impViewSkinBg(null);
            getDataContext().getImpView().impViewSkinVideoUpdate(null);
        }
    }

    /**
     * 处理频道名、房主信息、房间名称和价格，并检查嘉宾席位
     *
     * @param bean 房间信息
     */
    private void refreshRoomInfo(final MatchRoomInfoBean bean) {
        LiveLog.E("专属房间数据刷新");
        // The channel name is filled only while empty, so the first non-empty value sticks and
        // later refreshes never overwrite it. Each nested null check guards one level of the bean.
        if (StringUtils.isEmpty(getDataContext().channelName)) {
            if (bean.getData().getRoom_info() != null) {
                if (bean.getData().getRoom_info().getExtInfo() != null) {
                    if (StringUtils.isNotEmpty(bean.getData().getRoom_info().getExtInfo().getChannel_name())) {
                        getDataContext().channelName = bean.getData().getRoom_info().getExtInfo().getChannel_name();
                    }
                }
            }
        }
        getDataContext().getPresenter().loadShareAnimationDelay();
        getDataContext().getImpView().impViewShowInPutComponentChatBtn();
        // The master takes name and avatar from local UserStorage. Others take them from
        // create_info when present and otherwise keep whatever the context already holds.
        if (getDataContext().isMaster) {
            getDataContext().setMasterName(UserStorage.getInstance().getNickName());
            getDataContext().setMasterHeadUrl(UserStorage.getInstance().getHeaderImg());
        } else {
            if (bean.getData() != null && bean.getData().getCreate_info() != null){
                getDataContext().setMasterName(bean.getData().getCreate_info().getNick_name());
                getDataContext().setMasterHeadUrl(bean.getData().getCreate_info().getHeadimg());
            }
        }
        // The room name is stored and shown only when the server sent one, so a null name leaves
        // the previous value in place.
        if (bean != null && bean.getData() != null && bean.getData().getRoom_info() != null && bean.getData().getRoom_info().getName() != null) {
            getDataContext().roomName = bean.getData().getRoom_info().getName();//房间名称
            getDataContext().getImpView().impViewRefreshRoomName(getDataContext().roomName);//设置房间名
        }
        // sole_pair_room_score goes both to the view for display and to the presenter, which keeps
        // it as the exclusive price.
        if (bean != null && bean.getData() != null && bean.getData().getRoom_info() != null) {
            getDataContext().getImpView().impViewUpdateExclusivePrice(bean.getData().getRoom_info().getSole_pair_room_score());
            getDataContext().getPresenter().setExclusivePrice(bean.getData().getRoom_info().getSole_pair_room_score());
        }
        // A normal user leaves with code 2 when the user seat holds someone else. Example: user_id
        // 123 and own uid 456 leads to a toast and leaving; user_id 0 or 456 lets the user stay.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && bean.getData().getRoom_info().getUser_id() != 0 && bean.getData().getRoom_info().getUser_id() != UserStorage.getInstance().getUid()) {
            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", Gravity.CENTER);
            LiveLog.W(getClass(), "嘉宾席位已经有人，请稍后再进入:" + bean.getData().getRoom_info().getUser_id());
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(2);
        } else if (!getDataContext().isMaster && UserStorage.getInstance().getUserType() == UserType.MARK_USER && bean.getData().getRoom_info().getGirl_id() != 0 && bean.getData().getRoom_info().getGirl_id() != UserStorage.getInstance().getUid()) {
            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", Gravity.CENTER);
            LiveLog.W(getClass(), "嘉宾席位已经有人，请稍后再进入:" + bean.getData().getRoom_info().getGirl_id());
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(2);
        }
    }

    /**
     * 处理房间状态信息和各种业务
     *
     * @param isLiving 是否开播了
     */
    private void refreshIsLivingData(boolean isLiving) {
        // A finished room stops here, before any connection work and without hiding the loading
        // popup.
        if (getDataContext().getControl().isFinishRoom) return;
        LiveLog.W(getClass(), "房间获取正常，开始连接房间");
        if (isLiving) {
            getDataContext().getPresenter().requestDownGiftData(CallEnums.CallModeType.EXCLUSIVE_MODEL);//下载礼物数据
            // The master starts the notification service with title text and notify id 1 and gets
            // the master screen layout; other roles get the guest layout.
            if (getDataContext().isMaster) {//是我自己
                getDataContext().getServiceManager().setNotificationTitle("正在专属相亲...");
                getDataContext().getServiceManager().setNotifyId(1);
                getDataContext().getServiceManager().startService(getContext());
                getDataContext().getImpView().impViewShowMasterScreenType(true);
            } else {//不是我自己
                getDataContext().getImpView().impViewShowMasterScreenType(false);
            }
            // Master info reaches the view from the context fields that refreshRoomInfo set just
            // before.
            getDataContext().getImpView().impViewUpdateMasterInfo(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
            getDataContext().getImpView().impViewAddScreenHeader(getDataContext().getMasterName());
            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, false);
            getDataContext().getImpView().impViewHiddenEmptyView();//隐藏空态页面
            // The ban check, guard, VIP and unused-card requests start before the channel-name
            // check, so they are sent even when the page then leaves.
            checkIsBanned(UserStorage.getInstance().getRongYunUserId());
            fetchGuardData();
            fetchVipStatus();
            getDataContext().getPresenter().requestFetchUnUseCard();
            // Without a channel name there is nothing to connect to, so the page leaves with code
            // 2 and the RTM and connect steps are skipped.
            if (StringUtils.isEmpty(getDataContext().channelName)) {
                ToastUtil.showLongToast("频道名称有误");
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(2);
                return;
            }
            // The RTM state task is added before connectExclusiveRoom is called.
            getDataContext().getPresenter().addRtmStateTask();
            getDataContext().getPresenter().connectExclusiveRoom();
            // The master takes the mic and starts the exclusive timer from 0; every other role is
            // set to client role 2.
            if (getDataContext().isMaster) {
                getDataContext().getPresenter().setSessionWheat(true);
                getDataContext().getPresenter().startExclusiveTimer(0);
            } else {
                getDataContext().getPresenter().setClientRole(2);
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getPresenter().addAutoMsgTask();
            }
            // Asks for the room's user count using the other-side id from the role manager, then
            // sets the recording signal volume to 200.
            getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
            getDataContext().getPresenter().adjustRecordingSignalVolume(200);
            // The loading popup is hidden only after all connection calls have been issued.
            getDataContext().getInteraction().popHiddenLoadingPopView();
            getDataContext().getImpView().impViewUpdateJoinStatus(getDataContext().girl_enter_status, getDataContext().user_enter_status);//更新连接状态
            // Only a master who arrived by switching rooms (isChange) gets the switch-room help
            // message in the channel.
            if (getDataContext().isMaster && getDataContext().isChange) {
                getDataContext().getImpView().impViewAddChannelMsg(getDataContext().getMessageManager().onChangeRoomHelpMsg());//切换房间提示消息
            }
        } else {
            LiveLog.W(getClass(), "房间获取失败");
            getDataContext().getInteraction().popHiddenLoadingPopView();
            // Clearing isConnectRtc and channelSign leaves no stale connection data from an
            // earlier load.
            getDataContext().isConnectRtc = false;
            getDataContext().channelSign = "";
            getDataContext().getImpView().impViewShowEmptyView(getDataContext().roomId, getDataContext().roomName, getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
        }
    }

    /**
     * Sends dc "1" when the id contains "girl_" and "0" otherwise, and drops the first five
     * characters of both ids. Example: "girl_88" gives dc "1" and mUserId "88".
     */
    private void checkIsBanned(String rongYunUserId) {
        String dc = "";
        if (rongYunUserId.contains("girl_")) {
            dc = "1";
        } else {
            dc = "0";
        }
        String mUserId = rongYunUserId.substring(5);
        try {
            requestDateNew(LiveService.getInstance().pairIsBlack(getDataContext().roomId, getDataContext().getMasterUserId().substring(5), dc, mUserId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchBannedBean bean = (MatchBannedBean) data;
                    // isBand becomes true only when the response carries a black entry. Failures
                    // and network errors leave the previous value unchanged.
                    if (bean.getData() != null && bean.getData().getBlack() != null) {
                        getDataContext().getControl().isBand = true;
                    } else {
                        getDataContext().getControl().isBand = false;
                    }
                }
                @Override
                public void onFaild(Object data) {
                }
                @Override
                public void onNetWorkError(String error) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取守护数据
     */
    @Override
    public void fetchGuardData() {
        try {
            // The master id is trimmed of its first five characters, as in checkIsBanned. Both
            // failure callbacks are empty, so a failed request leaves the guard UI as it was.
            requestDateNew(LiveService.getInstance().getRoomGuard(getDataContext().getMasterUserId().substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    final MatchGetGuardBean getGuardBean = (MatchGetGuardBean) data;
                    if (getGuardBean != null && getGuardBean.getData() != null) {
                        getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(getGuardBean.getData());
                        // The screen guard is refreshed only when a guard user or lover exists.
                        // The message is posted 300 ms later and checks the context and message
                        // manager for null first.
                        if (getGuardBean.getData().hasGuardUser() || getGuardBean.getData().getLover() != null) {
                            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getGuardBean.getData());
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getDataContext() != null && getDataContext().getMessageManager() != null) {
                                        getDataContext().getMessageManager().onMessageToRefreshUserGuard(getGuardBean.getData());
                                    }
                                }
                            }, 300);
                        }
                    }
                    // The enter effect is always played locally. It is broadcast to the group only
                    // on the first connect and only once, because isSendEnterAnimation is set
                    // right after sending; updateGuardInfo therefore does not send it again.
                    if (getGuardBean != null && getGuardBean.getData() != null && getGuardBean.getData().getEnter_svga() != null) {
                        final GiftSendBean giftBean = MatchRoomDataUtils.enterToGiftData(getGuardBean.getData().getEnter_svga(), getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
                        if (getDataContext().getControl().firstConnect && !getDataContext().getControl().isSendEnterAnimation) {
                            getDataContext().getMessageManager().onSendGroupSeniorMsg(getDataContext().channelName, giftBean);
                            getDataContext().getControl().isSendEnterAnimation = true;
                        }
                        getDataContext().getImpView().impViewAddJoinAnimation(giftBean);
                    }
                }

                @Override
                public void onFaild(Object data) {
                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理VIP
     */
    private void fetchVipStatus() {
        // VIP status is fetched only for NOMAL_USER accounts. The view is updated only when data
        // exists, but the delayed message is posted whenever the bean is non-null, even with null
        // data.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().vipGet(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        final VipStatusBean vipBean = (VipStatusBean) data;
                        if (vipBean != null) {
                            if (vipBean.getData() != null) {
                                getDataContext().getImpView().impViewSetVipDataAndRefreshInputVipInfo(vipBean.getData());
                            }
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getDataContext().getMessageManager().onMessageToRefreshUserVip(vipBean.getData());
                                }
                            },300);
                        }
                    }

                    @Override
                    public void onFaild(Object data) {
                    }

                    @Override
                    public void onNetWorkError(String error) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The group is stored in the context first, because the master branch reads it back through
     * getGroupInfo(). Ids and member count are turned into strings for GroupParamBean.
     */
    public void createGroup(GroupInfo groupInfo) {
        getDataContext().setGroupInfo(groupInfo);
        // Only the master registers the group with GroupManager; every role then fetches member
        // avatars.
        if (getDataContext().isMaster) {
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId("" + getDataContext().getGroupInfo().getId());
            groupParamBean.setGroupName(getDataContext().getGroupInfo().getGroup_name());
            groupParamBean.setCreatId("" + getDataContext().getGroupInfo().getCreate_id());
            groupParamBean.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(getDataContext().getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(getDataContext().getGroupInfo().getCountMember()));
            GroupManager.getInstance().addSynGroupByInfo(groupParamBean);
        }
        getGroupHeadList("" + groupInfo.getId());
    }

    public void hasJoinGroup(GroupInfo groupInfo) {
        // Membership is checked against GroupManager's local records. Members get their group
        // level requested; non-members get the nav-bar group state (false, 1).
        if (GroupManager.getInstance().isGroupById("" + groupInfo.getId())) {//用户已加入该群
            getDataContext().getPresenter().requestGroupLevel("" + groupInfo.getId(), true);
        } else {//未加入该群
            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false, 1);
        }
    }

    /**
     * 获取群聊成员头像列表
     */
    private void getGroupHeadList(String groupId) {
        // Sends the avatar page from the response to the nav bar when data is present; failures
        // are ignored, so the nav bar keeps its previous avatars.
        try {
            requestDateNew(LiveService.getInstance().pairRoomListHeadImg(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchGroupHeadBean bean = (MatchGroupHeadBean) data;
                    if (bean.getData() != null) {
                        getDataContext().getImpView().impViewRefreshGroupMembersInNavBar(bean.getData().getPage());
                    }
                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新获取守护信息
     */
    @Override
    public void updateGuardInfo() {
        // Reruns the full guard fetch, including the enter-effect handling guarded by
        // isSendEnterAnimation.
        fetchGuardData();
    }

    /**
     * 重新获取房间皮肤
     */
    @Override
    public void updateRoomSkin() {
        // Chooses the endpoint by role as firstLoadRoomInfo does, but never uses the JSON cache
        // and applies only the skin. Failures are just logged, with no error view.
        try {
            if (!getDataContext().isMaster) {
                requestDateNew(NetService.getInstance().roomInfo(getDataContext().roomId, "1"), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (onDestroy) return;
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        LiveLog.W(getClass(), "刷新房间皮肤信息成功");
                        progressUpdateRoomSkin(bean);
                    }

                    @Override
                    public void onFaild(Object data) {
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        LiveLog.W(getClass(), "刷新房间皮肤信息失败:" + bean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        LiveLog.W(getClass(), "刷新房间皮肤信息失败:" + LiveConstants.WEB_FAIL);
                    }
                });
            } else {
                requestDateNew(LiveService.getInstance().girlRoomInfo(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (onDestroy) return;
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        LiveLog.W(getClass(), "刷新房间皮肤信息成功");
                        progressUpdateRoomSkin(bean);
                    }

                    @Override
                    public void onFaild(Object data) {
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        LiveLog.W(getClass(), "刷新房间皮肤信息失败:" + bean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        LiveLog.W(getClass(), "刷新房间皮肤信息失败:" + LiveConstants.WEB_FAIL);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before requests are cancelled, so a success that still arrives is
        // ignored. Removing with a null token drops every pending delayed guard and VIP post.
        super.onDestroy();
        onDestroy = true;
        cancelRequest();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
