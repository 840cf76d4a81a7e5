/*
 * Loads and refreshes the state of a multi-user party room. The room-info request fills the shared
 * LivePartyContext with room, host, price, angel and seat data, then drives the view and presenter
 * through joining the channel or showing the empty state. Every room-info success handler checks
 * the onDestroy flag, so a response that arrives after teardown does nothing. Guard, VIP, ban and
 * group requests start from the live path and update the view when they return. Three methods
 * compare the locally tracked seat map with a JSON seat map passed in, then remove, replace or
 * re-seat users. onDestroy cancels requests and clears the delayed posts on the shared Handler.
 */
package com.melrivel.match.livekit.mode.party.presenter.load;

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
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.MatchBannedBean;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.MatchPartyRole;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeaveDestroyReason;

/**
 * Apart from the page counter, the handler and the destroy flag, all state this presenter reads or
 * writes lives in the context returned by getDataContext().
 */
public class LivePartyLoadImp extends LiveBasePresenter<LivePartyLoadImp,LivePartyContext> implements LivePartyLoadProtocol{
    private int page=1;
    /**
     * Created lazily by getHandler. It runs the 300 ms delayed guard and VIP refreshes, and
     * onDestroy removes whatever it still has pending.
     */
    private Handler mHandler;
    /**
     * Set to true in onDestroy. The room-info success callbacks return at once when it is set, so
     * a late response cannot update the view or the context.
     */
    private boolean onDestroy=false;
    /**
     * The no-argument Handler constructor attaches to the Looper of the calling thread, so the
     * first caller decides which thread runs the delayed refreshes.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public void fetchFirstRechargeList() {
        // Only normal users request the first-recharge list. For any other user type no request is
        // made, and the context keeps whatever FirstRechargeBean it already had.
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
            try {
                // If building the request throws OpensnsException, the exception is only printed
                // and no callback method runs.
                requestDateNoLog(NetService.getInstance().firstRechargeList("3"), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object backData) {
                        // The success payload is cast to FirstRechargeBean and stored on the
                        // context, where other components can read it.
                        FirstRechargeBean firstRechargeBean = (FirstRechargeBean) backData;
                        getDataContext().setFirstRechargeBean(firstRechargeBean);
                    }

                    @Override
                    public void onFaild(Object backData) {
                        // Failures are only logged, and the context's recharge data is left
                        // unchanged.
                        BaseBean baseBean = (BaseBean) backData;
                        AsyncBaseLogs.makeLog(getClass(), "获取首充数据失败：" + baseBean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String backData) {
                        AsyncBaseLogs.makeLog(getClass(), "获取首充数据失败：网络不可用");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 首次加载房间信息
     */
    @Override
    public void firstLoadRoomInfo() {
        try {
            // Both branches send the same girlPartyRoomInfo request for the context's roomId. They
            // differ only in the isMaster value passed to progressFirstLoadRoomInfo: false in this
            // branch, true in the else branch.
            if (!getDataContext().isMaster) {
                requestDateNew(LiveService.getInstance().girlPartyRoomInfo(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object backData) {
                        // A response that arrives after onDestroy is dropped here, before any cast
                        // or view call.
                        if(onDestroy){return;}
                        MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                        progressFirstLoadRoomInfo(matchRoomInfoBean, false);
                    }

                    @Override
                    public void onFaild(Object backData) {
                        // The loading popup is hidden before any error view is chosen, so it never
                        // stays on top of the error.
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                        // KIT_OUT_CODE gets the kicked-out view, which shows the server message
                        // and the report URL from the response data. Any other failure shows the
                        // server message when one is present, and the generic WEB_FAIL text
                        // otherwise.
                        if (matchRoomInfoBean.getCode() == LiveConstants.KIT_OUT_CODE) {
                            getDataContext().getImpView().impViewShowRoomHasKitOutView(matchRoomInfoBean.getMsg(),matchRoomInfoBean.getData().getReport_url());
                            LiveLog.W(getClass(), "房间信息接口-被踢出房间:" + matchRoomInfoBean.getMsg());
                        } else if(matchRoomInfoBean!=null&&matchRoomInfoBean.getMsg()!=null){
                            getDataContext().getImpView().impViewShowRoomErrorView(matchRoomInfoBean.getMsg());
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + matchRoomInfoBean.getMsg());
                        }else {
                            getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + LiveConstants.WEB_FAIL);
                        }
                    }

                    @Override
                    public void onNetWorkError(String backData) {
                        // A network error always shows the generic WEB_FAIL text, because there is
                        // no response body to read a message from.
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                        LiveLog.W(getClass(), "房间信息接口获取失败:" + LiveConstants.WEB_FAIL);
                    }
                });
            } else {
                // Host branch: the request and failure handling match the audience branch, and
                // success passes true to progressFirstLoadRoomInfo.
                requestDateNew(LiveService.getInstance().girlPartyRoomInfo(getDataContext().roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object backData) {
                        if(onDestroy){return;}
                        MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                        progressFirstLoadRoomInfo(matchRoomInfoBean, true);
                    }

                    @Override
                    public void onFaild(Object backData) {
                        getDataContext().getInteraction().popHiddenLoadingPopView();
                        MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                        if (matchRoomInfoBean.getCode() == LiveConstants.KIT_OUT_CODE) {
                            getDataContext().getImpView().impViewShowRoomHasKitOutView(matchRoomInfoBean.getMsg(),matchRoomInfoBean.getData().getReport_url());
                            LiveLog.W(getClass(), "房间信息接口-被踢出房间:" + matchRoomInfoBean.getMsg());
                        } else if(matchRoomInfoBean!=null&&matchRoomInfoBean.getMsg()!=null){
                            getDataContext().getImpView().impViewShowRoomErrorView(matchRoomInfoBean.getMsg());
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + matchRoomInfoBean.getMsg());
                        }else {
                            getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                            LiveLog.W(getClass(), "房间信息接口获取失败:" + LiveConstants.WEB_FAIL);
                        }
                    }

                    @Override
                    public void onNetWorkError(String backData) {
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
     * A room_info status of 0 takes the live path: it refreshes room info, publishes the price,
     * runs refreshIsLivingData(true) to join the channel, and sets up the group. Any other status
     * only refreshes room info and shows the empty state through refreshIsLivingData(false). The
     * skin is applied in both cases, and voice settings are requested last when the context marks
     * this user as host.
     */
    private void progressFirstLoadRoomInfo(MatchRoomInfoBean matchRoomInfoBean,boolean isMaster) {
        if (matchRoomInfoBean.getData().getRoom_info().getStatus() == 0) {
            refreshRoomInfo(matchRoomInfoBean);
            refreshApplyPrice(matchRoomInfoBean.getData().getPrice());
            refreshIsLivingData(true);
            // When the response carries a group, it is stored and synced, its member avatars are
            // fetched, and membership is checked. With no group, only the host's nav bar hides the
            // group entry. An audience nav bar is left untouched.
            if (matchRoomInfoBean.getData().getGroup() != null) {
                GroupInfo groupInfo = matchRoomInfoBean.getData().getGroup();
                createGroup(groupInfo);
                hasJoinGroup(groupInfo);
            }else {
                if(isMaster){
                    getDataContext().getImpView().impViewHiddenGroupInNavBar();
                }
            }
        } else {
            refreshRoomInfo(matchRoomInfoBean);
            refreshIsLivingData(false);
        }

        // The storage-permission check wraps only the skin download. The background and video
        // skins are applied right away, whether or not permission is granted. With no room_img,
        // both are cleared by passing null.
        if (matchRoomInfoBean.getData().getRoom_img() != null) {
            AsyncBaseLogs.makeELog(getClass(),"开始加载皮肤");
            PermissionManager.checkStorage(getContext(), false, "为了使用直播功能，请先同意存储权限。", new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    getDataContext().getImpView().impViewSkinDown(matchRoomInfoBean.getData().getRoom_img());
                }
            });
            getDataContext().getImpView().impViewSkinBg(matchRoomInfoBean.getData().getRoom_img());
            getDataContext().getImpView().impViewSkinVideo(matchRoomInfoBean.getData().getRoom_img());
        }else {
            AsyncBaseLogs.makeELog(getClass(),"本房间没有皮肤");
            getDataContext().getImpView().impViewSkinBg(null);
            getDataContext().getImpView().impViewSkinVideo(null);
        }
        // The check reads the context's isMaster field rather than the parameter. Both come from
        // the same flag in firstLoadRoomInfo.
        if(getDataContext().isMaster) {
            getDataContext().getPresenter().requestVoiceSetting();
        }
    }

    /**
     * 房间皮肤加载
     * @param matchRoomInfoBean
     */
    private void progressUpdateRoomSkin(MatchRoomInfoBean matchRoomInfoBean) {
        if (matchRoomInfoBean.getData().getRoom_img() != null) {
            AsyncBaseLogs.makeELog(getClass(),"开始加载皮肤");
            PermissionManager.checkStorage(getContext(), false, "为了使用直播功能，请先同意存储权限。", new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    getDataContext().getImpView().impViewSkinDown(matchRoomInfoBean.getData().getRoom_img());
                }
            });
            getDataContext().getImpView().impViewSkinBg(matchRoomInfoBean.getData().getRoom_img());
            getDataContext().getImpView().impViewSkinVideoUpdate(matchRoomInfoBean.getData().getRoom_img());
        }else {
            AsyncBaseLogs.makeELog(getClass(),"本房间没有皮肤");
            getDataContext().getImpView().impViewSkinBg(null);
            getDataContext().getImpView().impViewSkinVideoUpdate(null);
        }
    }
    private void refreshRoomInfo(final MatchRoomInfoBean matchRoomInfoBean) {
        // The channel name is copied from the server's ext info only while the context has none,
        // so a channel name set earlier on the context is never overwritten here.
        if(StringUtils.isEmpty(getDataContext().channelName)){
            if(matchRoomInfoBean.getData().getRoom_info()!=null&&matchRoomInfoBean.getData().getRoom_info().getExtInfo()!=null&&StringUtils.isNotEmpty(matchRoomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name())){
                getDataContext().channelName=matchRoomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name();
            }
        }
        // The share-animation delay and the chat input button are triggered on every room-info
        // refresh, whatever the room status.
        getDataContext().getPresenter().loadShareAnimationDelay();
        getDataContext().getImpView().impViewShowInPutComponentChatBtn();

        // For the host, autoInvite comes from room_info and the host name and avatar come from
        // local user storage. For the audience, both name and avatar come from create_info, when
        // create_info is present.
        if (getDataContext().isMaster) {
            if(matchRoomInfoBean.getData().getRoom_info()!=null) {
                getDataContext().autoInvite = matchRoomInfoBean.getData().getRoom_info().getAuto_invite_user();
            }
            getDataContext().setMasterName(UserStorage.getInstance().getNickName());
            getDataContext().setMasterHeadUrl(UserStorage.getInstance().getHeaderImg());
        }else{
            if(matchRoomInfoBean.getData()!=null&&matchRoomInfoBean.getData().getCreate_info()!=null){
                getDataContext().setMasterName(matchRoomInfoBean.getData().getCreate_info().getNick_name());
                getDataContext().setMasterHeadUrl(matchRoomInfoBean.getData().getCreate_info().getHeadimg());
            }
        }
        // The room name, angel status and rule URL, sticker URL and guest percentage are updated
        // only when room_info has a non-null name. The room percentage and the minimum and maximum
        // guest percentages also need create_info.
        if (matchRoomInfoBean != null) {
            if (matchRoomInfoBean.getData() != null) {
                if (matchRoomInfoBean.getData().getRoom_info() != null) {
                    if(matchRoomInfoBean.getData().getRoom_info().getName()!=null) {
                        getDataContext().roomName = matchRoomInfoBean.getData().getRoom_info().getName();
                        getDataContext().getImpView().impViewRefreshRoomName(getDataContext().roomName);
                        getDataContext().setAngel_status(matchRoomInfoBean.getData().getRoom_info().getAngel_status());
                        getDataContext().setAngel_rule_url(matchRoomInfoBean.getData().getAngel_rule_url());
                        getDataContext().setSticker_data_url(matchRoomInfoBean.getData().getSticker_data_url());
                        getDataContext().getImpView().impViewRefreshAngleStatus(getDataContext().getAngel_status());
                        getDataContext().setGuest_percent(matchRoomInfoBean.getData().getRoom_info().getGuest_percent());
                        if(matchRoomInfoBean.getData().getCreate_info()!=null) {
                            getDataContext().setRoom_percent(matchRoomInfoBean.getData().getCreate_info().getRoom_percent());
                            getDataContext().setMin_guest_percent(matchRoomInfoBean.getData().getCreate_info().getMin_guest_percent());
                            getDataContext().setMax_guest_percent(matchRoomInfoBean.getData().getCreate_info().getMax_guest_percent());
                        }
                    }
                }
            }
        }
        getDataContext().getImpView().impViewRefreshFirstSortData(getDataContext().roomId);

        // vedio_index is a JSON object of seat positions to user ids, parsed with fastjson. Every
        // entry whose user id is not the host's is passed to addUserWheatId, with the entry key as
        // its position. Seats already held by the wheat manager are not cleared first.
        if (matchRoomInfoBean != null && matchRoomInfoBean.getData() != null && matchRoomInfoBean.getData().getRoom_info() != null
                && !TextUtils.isEmpty(matchRoomInfoBean.getData().getRoom_info().getVedio_index())) {
            LiveLog.W(getClass(),"同步麦位信息："+matchRoomInfoBean.getData().getRoom_info().getVedio_index());
            HashMap<Integer,String> hashMap= JSON.parseObject(matchRoomInfoBean.getData().getRoom_info().getVedio_index(), HashMap.class);
            Iterator iterator=hashMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry entry= (Map.Entry) iterator.next();
                //跳过主持人，只把其他用户加入麦位
                if(!((String)entry.getValue()).equals(getDataContext().getMasterUserId())){
                    getDataContext().getWheatManager().addUserWheatId((String)entry.getValue(), (Integer) entry.getKey());
                }

            }
        }else{
            AsyncBaseLogs.makeELog(getClass(),"没有麦位信息");
        }
    }

    /**
     * The price is always stored on the context, but only normal users see it in the view.
     */
    private void refreshApplyPrice(int price) {
        getDataContext().price = price;
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            getDataContext().getImpView().impViewRefreshPrice(price);
        }
    }

    private void refreshIsLivingData(boolean result) {
        // Once the room is finishing, neither the live setup nor the empty state runs, so a late
        // room-info response cannot rebuild a room that is closing.
        if (getDataContext().getControl().isFinishRoom) {
            return;
        }
        // The order matters here. The view and the side requests are set up first, then the
        // channel name is checked, then the RTM task starts and the channel is joined, then the
        // role is set. Last come the user count, the recording volume and hiding the loading
        // popup.
        if (result) {
            getDataContext().isHasRoomInfo = true;
            LiveLog.W(getClass(), "房间获取正常，开始加载信息");
            getDataContext().getPresenter().requestDownGiftData(CallEnums.CallModeType.PARTY_MODE);

            // Only the host starts the notification service, with notify id 1, and gets the host
            // screen layout. Everyone else gets the audience layout.
            if (getDataContext().isMaster) {
                getDataContext().getServiceManager().setNotificationTitle("正在多人交友...");
                getDataContext().getServiceManager().setNotifyId(1);
                getDataContext().getServiceManager().startService(getContext());
                getDataContext().getImpView().impViewShowMasterScreenType(true);
            } else {
                getDataContext().getImpView().impViewShowMasterScreenType(false);
            }
            getDataContext().getImpView().impViewUpdateMasterInfo(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
            getDataContext().getImpView().impViewAddScreenHeader(getDataContext().getMasterName());

            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId,false);
            getDataContext().getImpView().impViewHiddenEmptyView();

            // The ban check, the guard fetch and the VIP fetch are all asynchronous. Their results
            // arrive later and do not hold up the channel join below.
            checkIsBanned(UserStorage.getInstance().getRongYunUserId());

            fetchGuardData();
            fetchVipStatus();

            // An empty channel name ends the room with the channel-error reason. The return skips
            // the RTM task, the join, the role setup and hiding the loading popup.
            if (StringUtils.isEmpty(getDataContext().channelName)) {
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_CHANEL_ERROR);
                return;
            }
            getDataContext().getPresenter().addRtmStateTask();
            // The channel is joined directly only when an RTC connection already exists and a
            // channel sign is present. Otherwise connectPartyRoom starts the connection from
            // scratch.
            if (getDataContext().isConnectRtc&&!TextUtils.isEmpty(getDataContext().channelSign)) {
                LiveLog.W(getClass(),"开始加入频道：refreshIsLivingData");
                getDataContext().getPresenter().joinPartyRoom(getDataContext().channelSign);
            } else {
                getDataContext().getPresenter().connectPartyRoom();
            }
            // The host turns on session seats and starts the live upload task. The audience is set
            // to client role 2.
            if (getDataContext().isMaster) {
                getDataContext().getPresenter().setSessionWheat(true);
                getDataContext().getPresenter().startLiveUploadTask();
            }else{
                // 观众角色
                getDataContext().getPresenter().setClientRole(2);
            }
            getDataContext().getPresenter().requestGetRoomUserNum2();
            getDataContext().getPresenter().adjustRecordingSignalVolume(200);
            getDataContext().getInteraction().popHiddenLoadingPopView();
        } else {
            // Room unavailable: the RTC flag and the channel sign are reset here, so the check
            // above sends a later load through connectPartyRoom instead of rejoining with the old
            // sign. The empty view then shows the host's name and avatar.
            LiveLog.W(getClass(), "房间获取失败");
            getDataContext().getInteraction().popHiddenLoadingPopView();
            getDataContext().isConnectRtc=false;
            getDataContext().channelSign = "";
            getDataContext().getImpView().impViewShowEmptyView(getDataContext().roomId, "", getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
        }
    }

    /**
     * touserId is "1" when the user id contains "girl_" and "0" otherwise. The suffix is the id
     * without its first five characters, and the host id is cut the same way. For example,
     * "girl_42" gives touserId "1" and suffix "42". Both ids must be at least five characters
     * long, or substring throws.
     */
    private void checkIsBanned(String rongYunUserId) {
        String touserId = rongYunUserId.contains("girl_") ? "1" : "0";
        String touserIdSuffix = rongYunUserId.substring(5);

        try {
            requestDateNew(LiveService.getInstance().pairIsBlack(getDataContext().roomId, getDataContext().getMasterUserId().substring(5), touserId, touserIdSuffix), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object backData) {
                    // isBand becomes true only when both data and its black field are present, and
                    // false otherwise. A failure or a network error leaves isBand as it was.
                    MatchBannedBean matchBannedBean = (MatchBannedBean) backData;
                    if (matchBannedBean.getData() == null || matchBannedBean.getData().getBlack() == null) {
                        getDataContext().getControl().isBand = false;
                    } else {
                        getDataContext().getControl().isBand=true;
                    }
                }

                @Override
                public void onFaild(Object backData) {

                }

                @Override
                public void onNetWorkError(String backData) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchGuardData() {
        try {
            // The guard request uses the host id without its first five characters. The response
            // updates this user's guard info and, when needed, the guard shown on screen.
            requestDateNew(LiveService.getInstance().getRoomGuard(getDataContext().getMasterUserId().substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object backData) {
                    final MatchGetGuardBean getGuardBean = (MatchGetGuardBean) backData;
                    if (getGuardBean != null && getGuardBean.getData() != null) {
                        getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(getGuardBean.getData());
                        // The on-screen guard refresh and the delayed message-manager notice
                        // happen only when there is a guard user or a lover.
                        if (getGuardBean.getData().hasGuardUser()||getGuardBean.getData().getLover()!=null) {
                            AsyncBaseLogs.makeELog("通知刷新用户公告1");
                            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getGuardBean.getData());
                            // The 300 ms delay is kept, as the Chinese comment inside asks. The
                            // runnable checks the context and the message manager again, because
                            // it runs after the callback has returned.
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //通知刷新用户公告，这里加一段延时
                                    if (getDataContext() != null && getDataContext().getMessageManager() != null) {
                                        getDataContext().getMessageManager().onMessageToRefreshUserGuard(getGuardBean.getData());
                                    }
                                }
                            }, 300);
                        }
                    }

                    // When the guard data carries an entrance animation, it is turned into a
                    // GiftSendBean built with the host's identity and the roomId.
                    if (getGuardBean != null && getGuardBean.getData() != null && getGuardBean.getData().getEnter_svga() != null) {
                        GiftSendBean giftSendBean = MatchRoomDataUtils.enterToGiftData(getGuardBean.getData().getEnter_svga(), getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
                        // The animation is broadcast to the channel only on the first connection,
                        // and only once. isSendEnterAnimation blocks repeats when updateGuardInfo
                        // runs again. The local join animation below is added every time.
                        if (getDataContext().getControl().firstConnect) {
                            if (!getDataContext().getControl().isSendEnterAnimation) {
                                getDataContext().getMessageManager().onSendGroupSeniorMsg(getDataContext().channelName, giftSendBean);
                                getDataContext().getControl().isSendEnterAnimation = true;
                            }
                        }
                        getDataContext().getImpView().impViewAddJoinAnimation(giftSendBean);
                    }
                }

                @Override
                public void onFaild(Object backData) {

                }

                @Override
                public void onNetWorkError(String backData) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * vip状态获取
     */
    private void fetchVipStatus() {
        // Only normal users request VIP status. The delayed message-manager refresh is posted
        // whenever the response object exists, even when its data is null. The view is updated
        // only when data is present.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().vipGet(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object backData) {
                        final VipStatusBean vipBean = (VipStatusBean) backData;
                        if (vipBean != null) {
                            if (vipBean.getData() != null) {
                                getDataContext().getImpView().impViewSetVipDataAndRefreshInputVipInfo(vipBean.getData());
                            }
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //通知刷新用户Vip，这里加一段延时
                                    if (getDataContext() != null && getDataContext().getMessageManager() != null) {
                                        getDataContext().getMessageManager().onMessageToRefreshUserVip(vipBean.getData());
                                    }
                                }
                            }, 300);
                        }
                    }

                    @Override
                    public void onFaild(Object backData) {

                    }

                    @Override
                    public void onNetWorkError(String backData) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The group is always stored on the context, but only the host registers it with GroupManager.
     * The numeric id, creator id and member count are turned into strings for GroupParamBean.
     * Every user then fetches the member avatars.
     */
    private void createGroup(GroupInfo groupInfo) {
        getDataContext().setGroupInfo(groupInfo);
        if (getDataContext().isMaster) {
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(getDataContext().getGroupInfo().getId() + "");
            groupParamBean.setGroupName(getDataContext().getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(getDataContext().getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(getDataContext().getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(getDataContext().getGroupInfo().getCountMember()));
            GroupManager.getInstance().addSynGroupByInfo(groupParamBean);
        }
        getGroupHeadList(groupInfo.getId() + "");
    }

    private void hasJoinGroup(GroupInfo groupInfo) {
        // If GroupManager already knows this group id, the group level is requested. Otherwise the
        // nav bar shows the group as not joined.
        if (GroupManager.getInstance().isGroupById(groupInfo.getId() + "")) {
            getDataContext().getPresenter().requestGroupLevel(groupInfo.getId() + "", true);
        } else {
            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false,1);
        }
    }

    private void getGroupHeadList(String groupId) {
        try {
            // When the avatar response has data, its page goes to the nav bar. Failures and
            // network errors are ignored, so the nav bar keeps its previous members.
            requestDateNew(LiveService.getInstance().pairRoomListHeadImg(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object backData) {
                    MatchGroupHeadBean matchGroupHeadBean = (MatchGroupHeadBean) backData;
                    if (matchGroupHeadBean.getData() != null) {
                        getDataContext().getImpView().impViewRefreshGroupMembersInNavBar(matchGroupHeadBean.getData().getPage());
                    }
                }

                @Override
                public void onFaild(Object backData) {

                }

                @Override
                public void onNetWorkError(String backData) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void firstCorrectWheat() {
        // With no roles at all, the whole seat map is cleared. Otherwise each seat whose user has
        // no role is dropped. In both cases the abnormal flag is reset afterwards.
        if (getDataContext().getRoleManager().getRoles().size() == 0) {
            AsyncBaseLogs.makeELog(getClass(),"麦位矫正清空");
            getDataContext().getWheatManager().getHasUserIdList().clear();
        } else {

            // Entries are removed through iterator.remove, because removing from the map directly
            // while iterating over it would throw ConcurrentModificationException.
            for (Iterator iterator = getDataContext().getWheatManager().getHasUserIdList().entrySet().iterator();iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if(!getDataContext().getRoleManager().hasUserRole((String)entry.getValue())){
                    AsyncBaseLogs.makeELog("矫正清除麦上信息："+(String)entry.getValue());
                    iterator.remove();
                }
            }
        }
        getDataContext().abnormal = false;
    }

    @Override
    public void correctWheatList(String responseId) {
        // responseId is a JSON seat map of positions to user ids. When it is null or empty, no
        // role is flagged, but the local seat map is still replaced with it further down.
        HashMap<Integer,String> hashMap= JSON.parseObject(responseId, HashMap.class);
        List<MatchPartyRole> myRole = new ArrayList<>();
        if (hashMap == null || hashMap.size() == 0) {
            //没有直播列表信息，暂不进行信息对比
        } else {
            // A role is flagged when its user is missing from the parsed map, when its position
            // there is -1, or when that position differs from the local one. For example, local A
            // at seat 2 and parsed A at seat 3 flags A; a user B who is absent is flagged too.
            for (int i = 0; i < getDataContext().getRoleManager().getRoles().size(); i++) {
                String myUserId=getDataContext().getRoleManager().getRoles().get(i).getWheatUserId();
                if(hashMap.containsValue(myUserId)){
                    Integer postion=getDataContext().getWheatManager().getUserPosition(myUserId,hashMap);
                    if(postion==-1||postion!=getDataContext().getWheatManager().getUserPosition(myUserId)){
                        LiveLog.W(getClass(),"记录麦位异常用户："+myUserId);
                        //加入用户到异常列表
                        myRole.add(getDataContext().getRoleManager().getRoles().get(i));
                    }else{
                        //用户信息一致，不需要做什么处理
                    }
                }else{
                    LiveLog.W(getClass(),"记录麦位异常用户2："+myUserId);
                    myRole.add(getDataContext().getRoleManager().getRoles().get(i));
                }
            }
        }
        // Flagged users are first taken off their seats through onRemoteUserLeft. The local seat
        // map is then replaced with the parsed one, and only after that does the loop below decide
        // who gets re-seated.
        if(myRole.size()>0){
            for (int i=0;i<myRole.size();i++){
                LiveLog.W(getClass(),"麦位异常用户下麦："+myRole.get(i).getWheatUserId());
                getDataContext().getPresenter().onRemoteUserLeft(myRole.get(i).getWheatUserId());
            }
        }
        //更新列表
        getDataContext().getWheatManager().setHasUserIdList(hashMap);
        // The seat map now holds the parsed layout, so a flagged user who is still seated there,
        // such as A moved to seat 3, rejoins with the video id from CallIdUtils. A user absent
        // from the parsed map, such as B, stays off.
        if(myRole.size()>0){
            for (int i=0;i<myRole.size();i++){
                //判断这些用户是否真的下麦了，如果真的下麦了则需要重新进行上麦
                if(getDataContext().getWheatManager().isHasWheatUser(myRole.get(i).getWheatUserId())){
                    LiveLog.W(getClass(),"麦位异常用户重新上麦："+myRole.get(i).getWheatUserId());
                    getDataContext().getPresenter().onRemoteUserJoin(myRole.get(i).getWheatUserId(),CallIdUtils.transfromVideoId(myRole.get(i).getWheatUserId()));
                }else{
                    LiveLog.W(getClass(),"改用户不存在麦位列表，不需要重新上麦："+myRole.get(i).getWheatUserId());
                }
            }
        }
        // The abnormal flag is cleared whether or not anyone was flagged.
        getDataContext().abnormal = false;
    }

    @Override
    public boolean proofWheatList(String responseId) {
        // Returns true only if every local seat holds the same non-empty user id under the same
        // key in the parsed map. Extra seats in the parsed map are ignored, and an empty local map
        // gives true. For example, local {1:A} against {1:A,2:B} is true, and against {1:B} it is
        // false.
        final HashMap<Integer,String> hashMap= JSON.parseObject(responseId, HashMap.class);
        for (Map.Entry<Integer,String> entry:getDataContext().getWheatManager().getHasUserIdList().entrySet()) {
                if(TextUtils.isEmpty(hashMap.get(entry.getKey()))){
                    return false;
                }
                if(!(entry.getValue().equals(hashMap.get(entry.getKey())))){
                    return false;
                }
        }
        return true;
    }

    @Override
    public void updateGuardInfo() {
        // This simply reruns the guard fetch. The entrance-animation broadcast stays limited by
        // isSendEnterAnimation, so calling it again does not broadcast the animation again.
        fetchGuardData();
    }

    @Override
    public void updateRoomSkin() {
        // The full room info is requested again, but only the skin part of the response is
        // applied, through progressUpdateRoomSkin. Failures are only logged.
        try {
            requestDateNew(LiveService.getInstance().girlPartyRoomInfo(getDataContext().roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object backData) {
                    if(onDestroy){return;}
                    MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                    LiveLog.W(getClass(),"刷新房间皮肤信息成功");
                    progressUpdateRoomSkin(matchRoomInfoBean);
                }
                @Override
                public void onFaild(Object backData) {
                    MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                    LiveLog.W(getClass(),"刷新房间皮肤信息失败:" + matchRoomInfoBean.getMsg());
                }

                @Override
                public void onNetWorkError(String backData) {
                    LiveLog.W(getClass(),"刷新房间皮肤信息失败:" + LiveConstants.WEB_FAIL);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateRoomAngleStatus() {
        try {
            requestDateNew(LiveService.getInstance().girlPartyRoomInfo(getDataContext().roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object backData) {
                    if(onDestroy){return;}
                    MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                    LiveLog.W(getClass(),"刷新房间天使状态成功");
                    if(getDataContext()!=null) {
                        // Nothing happens unless the server's angel status differs from the
                        // context's. For example, with the context at 1 and the server at 0, the
                        // status is set to 0, the view is refreshed and closeAngle runs. Any
                        // non-zero new value runs setAngleByOpen instead.
                        if(matchRoomInfoBean.getData()!=null&&getDataContext().getAngel_status()!=matchRoomInfoBean.getData().getRoom_info().getAngel_status()){
                            getDataContext().setAngel_status(matchRoomInfoBean.getData().getRoom_info().getAngel_status());
                            getDataContext().getImpView().impViewRefreshAngleStatus(getDataContext().getAngel_status());
                            if(getDataContext().getAngel_status()==0){
                                getDataContext().getPresenter().closeAngle();
                            }else{
                                getDataContext().getPresenter().setAngleByOpen();
                            }
                        }
                    }
                }

                @Override
                public void onFaild(Object backData) {
                    MatchRoomInfoBean matchRoomInfoBean = (MatchRoomInfoBean) backData;
                    LiveLog.W(getClass(),"刷新房间天使状态失败:" + matchRoomInfoBean.getMsg());
                }

                @Override
                public void onNetWorkError(String backData) {
                    LiveLog.W(getClass(),"刷新房间天使状态失败:" + LiveConstants.WEB_FAIL);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // The destroy flag is set before the requests are cancelled, so any success callback that
        // still arrives returns early. Passing null to removeCallbacksAndMessages removes every
        // pending runnable, including the delayed guard and VIP refreshes.
        super.onDestroy();
        onDestroy=true;

        //销毁网络请求
        cancelRequest();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
