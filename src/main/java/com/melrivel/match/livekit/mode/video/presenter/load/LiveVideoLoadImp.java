/*
 * Loads and applies the data a video live room needs, acting as the room's presenter on a shared
 * LiveVideoContext. The room-info request goes to a different endpoint depending on the context's
 * isMaster. Its success path fills context fields such as channel name, master name and avatar,
 * price and group, and updates the view. It then starts the follow-up requests and the channel
 * join in refreshIsLivingData, while a separate paged list request feeds the swipeable room pager
 * for viewers. createRoom calls firstLoadRoomInfo on success; setActivityFinish makes late
 * room-info successes be dropped, and onDestroy cancels requests and pending delayed messages.
 */
package com.melrivel.match.livekit.mode.video.presenter.load;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.MasterActionBean;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.MatchBannedBean;
import com.melrivel.common.entity.match.MatchCreatBean;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.common.entity.match.list.MacthListRoomBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.mode.video.adapter.MatchLiveAdapter;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;

/**
 * Every request goes through requestDateNew or requestDateNoLog from the base presenter with a
 * BaseCallBack whose onSuccess, onFaild and onNetWorkError receive the parsed bean, the error
 * object and an error string; results are mostly written back into getDataContext() or handed to
 * its impView.
 */
public class LiveVideoLoadImp extends LiveBasePresenter<LiveVideoLoadImp, LiveVideoContext> implements LiveVideoLoadProtocol {

    /**
     * Created on first use by getHandler and cleared in onDestroy; it carries the 300 ms delayed
     * guard and VIP refresh messages.
     */
    private Handler mHandler;
    /**
     * Next page of the room list to request; starts at 1 and only advances after a page that held
     * at least one room, so an empty or failed page is requested again on the next fetchRoomList.
     */
    private int page = 1;
    /**
     * Set by setActivityFinish; the room-info and skin success callbacks return early when it is
     * true, so a response that arrives after that does not touch the view.
     */
    private boolean onDestroy = false;

    /**
     * Lazily creates the handler; new Handler() with no argument binds to the calling thread's
     * Looper, so the first caller's thread runs every delayed runnable.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Only viewers page through other rooms; for the master nothing is requested. Failures are
     * ignored and leave page unchanged, and an OpensnsException while building the request is only
     * printed.
     */
    @Override
    public void fetchRoomList() {
        try {
            if (!getDataContext().isMaster) {
                requestDateNew(LiveService.getInstance().girlListRoomV2(page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MacthListRoomBean bean = (MacthListRoomBean) data;
                        progressRoomList(bean);
                    }

                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only NOMAL_USER accounts load first-recharge offers; the result is stored in the context,
     * and failures are only logged, leaving the previously stored bean in place.
     */
    @Override
    public void fetchFirstRechargeList() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(NetService.getInstance().firstRechargeList("1"), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        FirstRechargeBean bean = (FirstRechargeBean) data;
                        getDataContext().setFirstRechargeBean(bean);
                    }

                    @Override
                    public void onFaild(Object error) {
                        BaseBean bean = (BaseBean) error;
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
     * Loads the room on entry: viewers call roomInfo with the context roomId, the master calls
     * girlRoomInfo. Both branches handle responses the same way except for the isMaster flag
     * passed to progressFirstLoadRoomInfo.
     */
    @Override
    public void firstLoadRoomInfo() {

        try {
            if (!getDataContext().isMaster) {
                requestDateNew(NetService.getInstance().roomInfo(getDataContext().roomId, ""), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Dropped once setActivityFinish has run, so no view or channel work
                        // starts for a closing page.
                        if (onDestroy) return;
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        progressFirstLoadRoomInfo(bean, false);
                    }

                    @Override
                    public void onFaild(Object error) {
                        // The loading popup is hidden before any error view on each failure path.
                        // The error is cast to MatchRoomInfoBean and checked in order: a
                        // KIT_OUT_CODE code shows the kicked-out view with the report URL from its
                        // data, any other message is shown as is, and a null bean or null message
                        // falls back to WEB_FAIL.
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) error;
                        if (bean != null && bean.getCode() == LiveConstants.KIT_OUT_CODE) {
                            getDataContext().getImpView().impViewShowRoomHasKitOutView(bean.getMsg(), bean.getData().getReport_url());
                            LiveLog.W(getClass(), "房间信息接口-被踢出房间:" + bean.getMsg());
                        } else if (bean != null && bean.getMsg() != null) {
                            getDataContext().getImpView().impViewShowRoomErrorView(bean.getMsg());
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + bean.getMsg());
                        } else {
                            getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + LiveConstants.WEB_FAIL);
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                        LiveLog.W(getClass(), "房间信息接口获取失败:" + LiveConstants.WEB_FAIL);
                    }
                });
            } else {
                // Same handling as the viewer branch above, but from the girlRoomInfo endpoint and
                // with isMaster true.
                requestDateNew(LiveService.getInstance().girlRoomInfo(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (onDestroy) return;
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        progressFirstLoadRoomInfo(bean, true);
                    }

                    @Override
                    public void onFaild(Object error) {
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) error;
                        if (bean != null && bean.getCode() == LiveConstants.KIT_OUT_CODE) {
                            getDataContext().getImpView().impViewShowRoomHasKitOutView(bean.getMsg(), bean.getData().getReport_url());
                            LiveLog.W(getClass(), "房间信息接口-被踢出房间:" + bean.getMsg());
                        } else if (bean != null && bean.getMsg() != null) {
                            getDataContext().getImpView().impViewShowRoomErrorView(bean.getMsg());
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + bean.getMsg());
                        } else {
                            getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + LiveConstants.WEB_FAIL);
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                        LiveLog.W(getClass(), "房间信息接口获取失败:" + LiveConstants.WEB_FAIL);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads room info only to refresh the skin, with the same endpoint split as
     * firstLoadRoomInfo; it skips channel, price and group work and only logs failures.
     */
    @Override
    public void updateRoomSkin() {
        try {
            if (!getDataContext().isMaster) {
                requestDateNew(NetService.getInstance().roomInfo(getDataContext().roomId, ""), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (onDestroy) return;
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                        LiveLog.W(getClass(), "刷新房间皮肤信息成功");
                        progressUpdateRoomSkin(bean);
                    }

                    @Override
                    public void onFaild(Object error) {
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) error;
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
                    public void onFaild(Object error) {
                        MatchRoomInfoBean bean = (MatchRoomInfoBean) error;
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

    /**
     * Skin refresh without reloading the room: a non-null room_img is downloaded once storage
     * permission is granted, while the background and video skin are set right away without
     * waiting for the permission result. A null room_img clears both. Unlike the first load it
     * calls impViewSkinVideoUpdate rather than impViewSkinVideo.
     */
    private void progressUpdateRoomSkin(MatchRoomInfoBean bean) {
        if (bean.getData().getRoom_img() != null) {
            AsyncBaseLogs.makeELog(getClass(), "开始加载皮肤");
            PermissionManager.checkStorage(getContext(), false, "为了使用直播功能，请先同意存储权限。", new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    getDataContext().getImpView().impViewSkinDown(bean.getData().getRoom_img());
                }
            });
            getDataContext().getImpView().impViewSkinBg(bean.getData().getRoom_img());
            getDataContext().getImpView().impViewSkinVideoUpdate(bean.getData().getRoom_img());
        } else {
            AsyncBaseLogs.makeELog(getClass(), "本房间没有皮肤");
            getDataContext().getImpView().impViewSkinBg(null);
            getDataContext().getImpView().impViewSkinVideoUpdate(null);
        }
    }

    /**
     * A room_info status of 0, or the context's isChange being set, counts as a live room: info,
     * price and channel join run, and the group is saved and checked. Any other status still fills
     * room info but takes the failure path. refreshRoomInfo runs first in both branches because it
     * can fill channelName, which refreshIsLivingData checks.
     */
    private void progressFirstLoadRoomInfo(MatchRoomInfoBean bean, boolean isMaster) {
        if (bean.getData().getRoom_info().getStatus() == 0 || getDataContext().isChange) {
            refreshRoomInfo(bean);
            refreshApplyPrice(bean.getData().getPrice());
            refreshIsLivingData(true, "");
            if (bean.getData().getGroup() != null) {
                GroupInfo group = bean.getData().getGroup();
                createGroup(group);
                hasJoinGroup(group);
            } else {
                // Without a group only the master's nav bar hides its group entry; a viewer's nav
                // bar is left as is.
                if (isMaster) {
                    getDataContext().getImpView().impViewHiddenGroupInNavBar();
                }
            }
        } else {
            // For a room that is not live, a non-empty sole_channel_name is passed on so the
            // exclusive-room view is shown instead of the empty-room view.
            refreshRoomInfo(bean);
            if (!TextUtils.isEmpty(bean.getData().getSole_channel_name())) {
                refreshIsLivingData(false, bean.getData().getSole_channel_name());
            } else {
                refreshIsLivingData(false, "");
            }

        }
        // Viewers may swipe to other rooms only after room info has arrived; the master's pager is
        // not enabled here.
        if (!getDataContext().isMaster) {
            getDataContext().getViewPager().setScroll(true);
        }
        // Same skin handling as progressUpdateRoomSkin except that the first load uses
        // impViewSkinVideo; background and video are set before the permission check finishes.
        if (bean.getData().getRoom_img() != null) {
            AsyncBaseLogs.makeELog(getClass(), "开始加载皮肤");
            PermissionManager.checkStorage(getContext(), false, "为了使用直播功能，请先同意存储权限。", new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    getDataContext().getImpView().impViewSkinDown(bean.getData().getRoom_img());
                }
            });
            getDataContext().getImpView().impViewSkinBg(bean.getData().getRoom_img());
            getDataContext().getImpView().impViewSkinVideo(bean.getData().getRoom_img());
        } else {
            AsyncBaseLogs.makeELog(getClass(), "本房间没有皮肤");
            getDataContext().getImpView().impViewSkinBg(null);
            getDataContext().getImpView().impViewSkinVideo(null);
        }

        // The master's voice settings are requested last, after the room data and skin are
        // applied.
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().requestVoiceSetting();
        }

    }


    /**
     * Page 1 replaces the pager's list through setRoomList, later pages append through addRooms,
     * and the adapter's max size follows the resulting list length. The backward loop removes by
     * index without skipping entries: for ids [5, 7, 9] with first room id 7, i=2 keeps 9, i=1
     * removes 7, i=0 keeps 5, leaving [5, 9]. Rooms of type 1 are dropped the same way.
     */
    private void progressRoomList(MacthListRoomBean bean) {
        if (bean.getData() != null && bean.getData().getPage() != null) {
            if (page == 1) {
                // An empty first page leaves page at 1 and the view's list untouched.
                if (bean.getData().getPage().getList().size() > 0) {
                    for (int i = bean.getData().getPage().getList().size() - 1; i >= 0; i--) {
                        if (bean.getData().getPage().getList().get(i).getId() == getDataContext().getFirstRoomInfo().getId()) {
                            bean.getData().getPage().getList().remove(i);
                        } else if (bean.getData().getPage().getList().get(i).getType() == 1) {
                            bean.getData().getPage().getList().remove(i);
                        }
                    }
                    getDataContext().getImpView().setRoomList(bean.getData().getPage().getList());
                    // On the first page the adapter size is only set when some rooms remain after
                    // filtering; appended pages set it unconditionally.
                    if (getDataContext().getImpView().getRoomList().size() > 0) {
                        ((MatchLiveAdapter) getDataContext().getViewPager().getAdapter()).setMaxSize(getDataContext().getImpView().getRoomList().size());
                    }
                    page++;
                }
            } else {
                if (bean.getData().getPage().getList().size() > 0) {
                    for (int i = bean.getData().getPage().getList().size() - 1; i >= 0; i--) { //判断模拟点击的视频在列表中是否存在,去掉重复直播
                        if (bean.getData().getPage().getList().get(i).getId() == getDataContext().getFirstRoomInfo().getId()) {
                            bean.getData().getPage().getList().remove(i);
                        } else if (bean.getData().getPage().getList().get(i).getType() == 1) {
                            bean.getData().getPage().getList().remove(i);
                        }
                    }
                    // Appends to the list the view already holds; rooms are only compared with the
                    // first room, not with those from earlier pages.
                    getDataContext().getImpView().addRooms(bean.getData().getPage().getList());
                    ((MatchLiveAdapter) getDataContext().getViewPager().getAdapter()).setMaxSize(getDataContext().getImpView().getRoomList().size());
                    page++;
                }
            }
        }

    }

    /**
     * Copies room info into the context and view. channelName is taken from room_info extInfo only
     * when the context has none yet, so a channel name set before loading is kept. The master
     * takes auto-invite and auto-wheat flags from room_info and its own name and avatar from
     * UserStorage; viewers take the master name and avatar from create_info.
     */
    private void refreshRoomInfo(MatchRoomInfoBean bean) {
        if (StringUtils.isEmpty(getDataContext().channelName) && (bean.getData().getRoom_info() != null) && (bean.getData().getRoom_info().getExtInfo() != null) &&
                StringUtils.isNotEmpty(bean.getData().getRoom_info().getExtInfo().getChannel_name())) {
            getDataContext().channelName = bean.getData().getRoom_info().getExtInfo().getChannel_name();
        }
        getDataContext().getPresenter().loadShareAnimationDelay(); //加载分享按钮动画
        getDataContext().getImpView().impViewShowInPutComponentChatBtn();// 显示聊天按钮
        if (getDataContext().isMaster) {
            if (bean.getData().getRoom_info() != null) {
                getDataContext().autoInvite = bean.getData().getRoom_info().getAuto_invite_user();
                getDataContext().autoWheat = bean.getData().getRoom_info().getAuto_onvedio();
            }

            getDataContext().setMasterName(UserStorage.getInstance().getNickName());
            getDataContext().setMasterHeadUrl(UserStorage.getInstance().getHeaderImg());
            // 只有主播才显示交叉按钮
            getDataContext().getImpView().impViewShowInPutComponentCrossBtn(bean.getData().isPair_room_link());
        } else {
            if (bean.getData() != null && bean.getData().getCreate_info() != null) {
                getDataContext().setMasterName(bean.getData().getCreate_info().getNick_name());
                getDataContext().setMasterHeadUrl(bean.getData().getCreate_info().getHeadimg());
            }
        }
        // The room name is only replaced when the response carries one, so a null name keeps the
        // previous roomName and title.
        if (bean != null && bean.getData() != null && bean.getData().getRoom_info() != null && bean.getData().getRoom_info().getName() != null) {
            getDataContext().roomName = bean.getData().getRoom_info().getName();
            getDataContext().getImpView().impViewRefreshRoomName(getDataContext().roomName);
        }
    }

    /**
     * The price is always stored in the context, but only NOMAL_USER accounts see it in the view.
     */
    private void refreshApplyPrice(int price) {
        getDataContext().price = price;
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            getDataContext().getImpView().impViewRefreshPrice(price);
        }
    }

    /**
     * 房间获取成功-加入成功/失败
     */
    private void refreshIsLivingData(boolean isSuccess, String exclusiveChannelName) {
        // Does nothing once control marks the room finished, so no loading, service or channel
        // work starts for it.
        if (getDataContext().getControl().isFinishRoom) return;
        if (isSuccess) {
            getDataContext().getInteraction().popHiddenLoadingPopView();
            getDataContext().isHasRoomInfo = true;
            LiveLog.W(getClass(), "房间获取正常，开始加载信息");
            getDataContext().getPresenter().requestDownGiftData(CallEnums.CallModeType.MATCH_MODEL);// 请求礼物数据
            // 开始启动服务
            if (getDataContext().isMaster) {
                // The master starts the service from getServiceManager with notify id 1 and an
                // empty title and gets the master screen layout; viewers get the other layout.
                getDataContext().getServiceManager().setNotificationTitle("");
                getDataContext().getServiceManager().setNotifyId(1);
                getDataContext().getServiceManager().startService(getContext());
                getDataContext().getImpView().impViewShowMasterScreenType(true);
            } else {
                getDataContext().getImpView().impViewShowMasterScreenType(false);
            }
            // 更新主播信息
            getDataContext().getImpView().impViewUpdateMasterInfo(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
            // 显示视屏界面的用户头像
            getDataContext().getImpView().impViewAddScreenHeader(getDataContext().getMasterName());
            // 加载用户守护
            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, false);
            // 隐藏掉空房间的视图
            getDataContext().getImpView().impViewHiddenEmptyView();

            // 检查是否被拉黑
            checkIsBanned(UserStorage.getInstance().getRongYunUserId());
            // 获取用户守护、vip信息
            fetchGuardData();
            fetchVipStatus();

            // The unused-card request, like the ban, guard and VIP requests above, is fired
            // without waiting for the others; each writes its own result when its response
            // arrives.
            getDataContext().getPresenter().requestFetchUnUseCard();// 获取未使用的卡

            // 频道不存在直接退出房间
            if (StringUtils.isEmpty(getDataContext().channelName)) {
                // 离开房间
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_CHANEL_ERROR);
            } else {
                // Reached only with a channel name; an empty one makes the page leave with
                // LIVE_DESTROY_BY_CHANEL_ERROR above, and none of these tasks start.
                getDataContext().getPresenter().addRtmStateTask();
                // 已连接且有频道签名时直接加入频道
                if (getDataContext().isConnectRtc && !TextUtils.isEmpty(getDataContext().channelSign)) {
                    LiveLog.W(getClass(), "开始加入频道：refreshIsLivingData");
                    getDataContext().getPresenter().joinMatchRoom(getDataContext().channelSign);
                } else {
                    // Reached when isConnectRtc is false or channelSign is empty, so the
                    // connection step runs instead of a direct join.
                    getDataContext().getPresenter().connectMatchRoom();
                }

                if (getDataContext().isMaster) {//主播开启上麦会话和直播上传任务
                    getDataContext().getPresenter().setSessionWheat(true);
                    getDataContext().getPresenter().startLiveUploadTask();
                } else {
                    // 开启推荐任务，设置为观众角色
                    getDataContext().getPresenter().addRecommendTask(getDataContext().roomId);
                    getDataContext().getPresenter().setClientRole(2);
                }
                // The automatic message task starts only for NOMAL_USER accounts, master or viewer
                // alike.
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    getDataContext().getPresenter().addAutoMsgTask();
                }
                getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId()); // 获取房间人数

                // 调整录音音量
                getDataContext().getPresenter().adjustRecordingSignalVolume(200);
            }
        } else {
            // Failure path for a room that is not live: the RTC connection flag and channel sign
            // are reset so a later load cannot join with them, and the current pager room is
            // marked ending.
            LiveLog.W(getClass(), "房间获取失败");
            // 停止Loading
            getDataContext().getInteraction().popHiddenLoadingPopView();
            getDataContext().isConnectRtc = false;
            getDataContext().channelSign = "";
            if (getDataContext().getImpView() != null && getDataContext().getImpView().getCurrentRoom() != null) {
                getDataContext().getImpView().getCurrentRoom().setEnding(true);
            }
            // A non-empty exclusive channel name shows the exclusive-room view with the master's
            // avatar and name; otherwise the empty-room view gets room id, room name and master
            // details.
            if (!TextUtils.isEmpty(exclusiveChannelName)) {
                getDataContext().getImpView().impViewShowRoomHasExclusiveRoom(getDataContext().getMasterHeadUrl(), getDataContext().getMasterName(), exclusiveChannelName);
            } else {
                getDataContext().getImpView().impViewShowEmptyView(getDataContext().roomId, getDataContext().roomName, getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
            }
        }
    }

    /**
     * Both ids drop their first five characters, the length of the "girl_" prefix, and type is "1"
     * when the user id contains "girl_" and "0" otherwise; for example "girl_42" sends type "1"
     * and other id "42". The control isBand flag follows whether the response holds a black entry,
     * and failures leave it unchanged.
     */
    private void checkIsBanned(String rongYunUserId) {
        String type = rongYunUserId.contains("girl_") ? "1" : "0";
        String otherId = rongYunUserId.substring(5);
        try {
            requestDateNew(LiveService.getInstance().pairIsBlack(getDataContext().roomId, getDataContext().getMasterUserId().substring(5), type, otherId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchBannedBean bean = (MatchBannedBean) data;
                    if (bean.getData() != null && bean.getData().getBlack() != null) {
                        getDataContext().getControl().isBand = true;
                    } else {
                        getDataContext().getControl().isBand = false;
                    }
                }

                @Override
                public void onFaild(Object error) {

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
     * Loads guard data keyed by the master user id minus its first five characters, and is re-run
     * through updateGuardInfo. Whenever the response has data the view gets it, but the screen
     * guard refresh and the delayed message only happen when there is a guard user or a lover.
     */
    @Override
    public void fetchGuardData() {
        try {
            AsyncBaseLogs.makeELog("刷新用户公告接口");
            requestDateNew(LiveService.getInstance().getRoomGuard(getDataContext().getMasterUserId().substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchGetGuardBean getGuardBean = (MatchGetGuardBean) data;
                    if (getGuardBean != null && getGuardBean.getData() != null) {
                        getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(getGuardBean.getData());
                        if (getGuardBean.getData().hasGuardUser() || getGuardBean.getData().getLover() != null) {
                            AsyncBaseLogs.makeELog("通知刷新用户公告1");
                            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getGuardBean.getData());
                            // Delayed 300 ms through the shared handler; the runnable rechecks the
                            // context and message manager because it runs later, and onDestroy
                            // removes it if still pending.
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
                    // An enter_svga entry becomes a GiftSendBean built from the room id and the
                    // master's id, avatar and name.
                    if (getGuardBean != null && getGuardBean.getData() != null && getGuardBean.getData().getEnter_svga() != null) {
                        GiftSendBean enterGiftBean = MatchRoomDataUtils.enterToGiftData(getGuardBean.getData().getEnter_svga(), getDataContext().roomId,
                                getDataContext().getMasterUserId(), getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());

                        // 发放入场消息
                        if (getDataContext().getControl().firstConnect && !getDataContext().getControl().isSendEnterAnimation) {
                            getDataContext().getMessageManager().onSendGroupSeniorMsg(getDataContext().channelName, enterGiftBean);
                            // Setting the flag means repeated guard loads, such as through
                            // updateGuardInfo, send the group entrance message at most once, while
                            // the local join animation below plays each time.
                            getDataContext().getControl().isSendEnterAnimation = true;
                        }
                        getDataContext().getImpView().impViewAddJoinAnimation(enterGiftBean);
                    }
                }

                @Override
                public void onFaild(Object error) {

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
     * Only NOMAL_USER accounts load VIP status. The view gets the data when present, and the
     * message manager is told 300 ms later through the shared handler whenever the bean itself is
     * non-null, even if its data is null.
     */
    private void fetchVipStatus() {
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
                                    if (getDataContext() != null && getDataContext().getMessageManager() != null) {
                                        getDataContext().getMessageManager().onMessageToRefreshUserVip(vipBean.getData());
                                    }
                                }
                            }, 300);
                        }
                    }

                    @Override
                    public void onFaild(Object error) {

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
     * 保存群信息
     */
    private void createGroup(GroupInfo info) {
        // The group is stored before the master sync reads it back from the context, with ids
        // turned into strings for GroupParamBean. Viewers skip the sync but still load the member
        // avatars.
        getDataContext().setGroupInfo(info);
        // 主播同步群信息
        if (getDataContext().isMaster) {
            GroupParamBean bean = new GroupParamBean();
            bean.setGroupId("" + getDataContext().getGroupInfo().getId());
            bean.setGroupName(getDataContext().getGroupInfo().getGroup_name());
            bean.setCreatId("" + getDataContext().getGroupInfo().getCreate_id());
            bean.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
            bean.setMasterName(getDataContext().getGroupInfo().getMasterName());
            bean.setMemberCount(String.valueOf(getDataContext().getGroupInfo().getCountMember()));
            GroupManager.getInstance().addSynGroupByInfo(bean);
        }
        getGroupHeadList("" + info.getId());
    }

    /**
     * Asks for the group level with a flag saying whether GroupManager already lists this group; a
     * group not yet joined first sets the nav bar group status with false and 1.
     */
    private void hasJoinGroup(GroupInfo info) {
        // 判断是否已经加入了此群
        if (GroupManager.getInstance().isGroupById("" + info.getId())) {
            getDataContext().getPresenter().requestGroupLevel("" + info.getId(), true);
        } else {
            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false, 1);
            getDataContext().getPresenter().requestGroupLevel("" + info.getId(), false);
        }
    }

    /**
     * 获取群成员的头像
     */
    private void getGroupHeadList(String id) {
        // Member avatars fill the nav bar only when the response has data; failures are ignored.
        try {
            requestDateNew(LiveService.getInstance().pairRoomListHeadImg(id), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchGroupHeadBean bean = (MatchGroupHeadBean) data;
                    if (bean.getData() != null) {
                        getDataContext().getImpView().impViewRefreshGroupMembersInNavBar(bean.getData().getPage());
                    }
                }

                @Override
                public void onFaild(Object error) {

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
     * Only re-runs fetchGuardData, so the enter-animation flag in control still keeps the entrance
     * message from being sent twice.
     */
    @Override
    public void updateGuardInfo() {
        fetchGuardData();
    }

    /**
     * Master path for a new room: the create request uses the saved match video name and two
     * zeros, and passes "DIALOG_LOADING" where the other requests pass an empty string. On success
     * the auto-invite and auto-wheat flags and a MATCH_VIDEO history entry with room id and
     * channel name go to UserStorage, then firstLoadRoomInfo reloads using the context roomId.
     */
    @Override
    public void createRoom() {
        try {
            requestDateNew(LiveService.getInstance().girlCreateRoom(UserStorage.getInstance().getMatchVideoName(), 0, 0), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchCreatBean bean = (MatchCreatBean) data;
                    UserStorage.getInstance().setMatchVideoAutoInvite(bean.getData().getRoom().getAuto_invite_user());
                    UserStorage.getInstance().setMatchVideoAutoWheat(bean.getData().getRoom().getAuto_onvedio());
                    UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_VIDEO,bean.getData().getRoom().getId(),bean.getData().getChannel_name()));
                    firstLoadRoomInfo();
                }

                @Override
                public void onFaild(Object error) {
                    // Failures hide the loading popup and show the server message, or WEB_FAIL
                    // when there is no network.
                    getDataContext().getInteraction().popHiddenLoadingPopView();
                    BaseBean bean = (BaseBean) error;
                    getDataContext().getImpView().impViewShowRoomErrorView(bean.getMsg());
                    LiveLog.W(getClass(), "房间创建接口获取失败:" + bean.getMsg());
                }

                @Override
                public void onNetWorkError(String error) {
                    getDataContext().getInteraction().popHiddenLoadingPopView();
                    getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                    LiveLog.W(getClass(), "房间创建接口获取失败:无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets the flag; running requests continue until onDestroy cancels them.
     */
    @Override
    public void setActivityFinish() {
        onDestroy = true;
    }

    /**
     * cancelRequest stops pending network calls, and removeCallbacksAndMessages(null) drops every
     * queued runnable on the handler, including the 300 ms guard and VIP messages. mHandler is
     * read directly so no handler is created just to be cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
