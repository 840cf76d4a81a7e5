package com.lanvelor.module.main.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.main.MainJumpManager;
import com.lanvelor.module.main.iview.IMainView;
import com.lanvelor.push.manager.rong.RongMatchLiveNotificationManager;
import com.garsatix.manager.app.AppInfoManager;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.location.HLocationManager;
import com.garsatix.manager.location.imp.HLocationManagerLisenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.vip.VipManager;
import com.garsatix.uikit.homeday.bean.UserToDayBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.home.AppAction;
import com.melrivel.common.entity.home.HomeMainBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.common.entity.im.GifStatusBean;
import com.melrivel.common.entity.match.MatchRoomNameBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.entity.user.RiskBean;
import com.melrivel.common.entity.user.SameSexActionBean;
import com.melrivel.common.entity.user.UserPhoneBean;
import com.melrivel.common.entity.vod.VodStatusBean;
import com.melrivel.common.event.UpdateUserBalanceEvent;
import com.melrivel.common.event.VodStatusEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.conversation.event.ChatEvent;
import com.melrivel.match.livekit.core.LiveMatchEvent;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Work of the main screen: the state flags it keeps between its steps (came from login, sex just
 * chosen, exiting, logging out, VIP bought, requests in flight), its startup requests (review
 * state, recommendations, VIP, phone, home switches, room names, feed switch, same-sex switch, GIF
 * search, risk check, sex alert), the back-key offers (VIP reward, left recommendation) and the
 * permission steps; results go back through IMainView.
 */
public class MainPresenter extends BasePresenter<IMainView> {

    private static final int REQUEST_STORAGE = 12;
    private static final int REQUEST_ALERT_WINDOW = 28;
    private static final int REQUEST_BACKGROUND = 29;

    private boolean isLogin;
    private boolean isChoiceSex;
    private boolean isCreate;
    private boolean isExit;
    private boolean isLogouting;
    private boolean isPayVip;
    private boolean isGetRecommend;
    private boolean isGirlIsStatus = UserStorage.getInstance().getGirlStatus();
    private boolean isHasGetVipReward;
    private boolean isGetVipReward;
    private boolean isHasUpdateLocation;
    private boolean isLocationStarted;
    private int matchCurrent;
    private int unreadCount;
    private VipInfoBean.Prices vipPrice;
    private int vip_type;
    private Subscription vipRewardSubscription;
    private Subscription leftRecommendSubscription;

    // ---------------------------------------------------------------- state kept for the screen

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isChoiceSex() {
        return isChoiceSex;
    }

    public void setChoiceSex(boolean choiceSex) {
        isChoiceSex = choiceSex;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public boolean isLogouting() {
        return isLogouting;
    }

    public void setLogouting(boolean logouting) {
        isLogouting = logouting;
    }

    public boolean isPayVip() {
        return isPayVip;
    }

    public void setPayVip(boolean payVip) {
        isPayVip = payVip;
    }

    public boolean isGetRecommend() {
        return isGetRecommend;
    }

    public void setGetRecommend(boolean getRecommend) {
        isGetRecommend = getRecommend;
    }

    /** An approved girl (her approved home) or not; read once and reset on approval. */
    public boolean isGirlIsStatus() {
        return isGirlIsStatus;
    }

    public void setGirlIsStatus(boolean girlIsStatus) {
        isGirlIsStatus = girlIsStatus;
    }

    public void resetGirlStatus() {
        isGirlIsStatus = UserStorage.getInstance().getGirlStatus();
    }

    public boolean isHasGetVipReward() {
        return isHasGetVipReward;
    }

    public void setHasGetVipReward(boolean hasGetVipReward) {
        isHasGetVipReward = hasGetVipReward;
    }

    /** A VIP reward request is on its way. */
    public boolean isGetVipReward() {
        return isGetVipReward;
    }

    public boolean isHasUpdateLocation() {
        return isHasUpdateLocation;
    }

    public void setHasUpdateLocation(boolean hasUpdateLocation) {
        isHasUpdateLocation = hasUpdateLocation;
    }

    /** Sub-list of the match tab: 0 pair rooms, 1 voice rooms. */
    public int getMatchCurrent() {
        return matchCurrent;
    }

    public void setMatchCurrent(int matchCurrent) {
        this.matchCurrent = matchCurrent;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** The VIP offer of the reward; null when there is none. */
    public VipInfoBean.Prices getVipPrice() {
        return vipPrice;
    }

    /** 1 lucky turn, 2 VIP gift bag, 0 none. */
    public int getVip_type() {
        return vip_type;
    }

    public void setVipPrice(VipInfoBean.Prices price, int type) {
        vipPrice = price;
        vip_type = type;
    }

    // ---------------------------------------------------------------- back-key offers

    /** The one VIP reward a user is offered; asked for once per install. */
    public void requestFetchVipReward() {
        isGetVipReward = true;
        try {
            vipRewardSubscription = requestDateNoLog(NetService.getInstance().getVipReward(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    isGetVipReward = false;
                    UserStorage.getInstance().setVipReward(true);
                    iView.onRefreshVipReward((HomeVipRewardBean) object);
                }

                @Override
                public void onNetWorkError(String msg) {
                    isGetVipReward = false;
                    iView.onRefreshVipReward(null);
                }

                @Override
                public void onFaild(Object object) {
                    isGetVipReward = false;
                    iView.onRefreshVipReward(null);
                }
            });
        } catch (Exception e) {
            isGetVipReward = false;
            e.printStackTrace();
        }
    }

    public void cancelVipReward() {
        isGetVipReward = false;
        if (vipRewardSubscription != null) {
            vipRewardSubscription.dispose();
            vipRewardSubscription = null;
        }
    }

    /**
     * Someone to keep the user from leaving: a girl for a user (girlIds: the girl of an unread
     * chat), a user for a girl. unreadNum goes back with the answer.
     */
    public void requestGetLeftRecommendV2(final boolean isRefresh, final String girlIds, final int unreadNum) {
        try {
            leftRecommendSubscription = requestDateNoLog(
                    UserStorage.getInstance().getUserType() == UserType.MARK_USER
                            ? NetService.getInstance().getHomeLeftRecommendUser()
                            : NetService.getInstance().getHomeLeftRecommendGirlV2(girlIds),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            leftRecommendSubscription = null;
                            iView.onLeftRecommend((HomeRecommendBean) object, isRefresh, girlIds, unreadNum);
                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            leftRecommendSubscription = null;
                            iView.onLeftRecommendFail();
                        }

                        @Override
                        public void onFaild(Object object) {
                            leftRecommendSubscription = null;
                            iView.onLeftRecommendFail();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            iView.onLeftRecommendFail();
        }
    }

    public void cencelLeftRecommendV2() {
        isGetRecommend = false;
        if (leftRecommendSubscription != null) {
            leftRecommendSubscription.dispose();
            leftRecommendSubscription = null;
        }
    }

    /** Going away ("0" exit, "1" background) or coming back. */
    public void requestUserOrGirlOffLine(String type) {
        try {
            requestDateNoCancel(NetService.getInstance().userOrGirlOffLine(type), new EmptyCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- startup requests

    /** Review state again when the app returns to the front. */
    public void fetchReview() {
        try {
            requestDateNoCancel(NetService.getInstance().isReview(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserStorage.getInstance().setIsReview(((com.melrivel.common.entity.ReviewBean) object).getData().getIsReview());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUserFirstOpenTime() {
        if (TextUtils.isEmpty((String) AppSPUtils.get("app_first_open_time", ""))) {
            AppSPUtils.put("app_first_open_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        }
    }

    /** The floating recommendation at the right of home and match. */
    public void requestGetRecommend() {
        try {
            requestDateNoCancel(NetService.getInstance().getHomeRightRecommend(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.onRefreshRecommend((HomeRecommendRightBean) object);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The user's VIP state, kept in UserStorage. */
    public void requestUpdateVipStatus() {
        try {
            requestDateNoCancel(NetService.getInstance().getUserVip(UserStorage.getInstance().getRongYunUserId()), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    VipStatusBean bean = (VipStatusBean) object;
                    if (bean.getData() != null) {
                        UserStorage.getInstance().setVip(bean.getData().getStatus() == 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The phone number bound to the account, kept in UserStorage. */
    public void requestGetUserPhone() {
        try {
            requestDateNoCancel(NetService.getInstance().getUserPhone(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserPhoneBean bean = (UserPhoneBean) object;
                    if (bean.getData() != null && bean.getData().getPhone() != null) {
                        UserStorage.getInstance().setUserPhone(bean.getData().getPhone().getPhone());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A girl's account; screens that show a balance read it again. */
    public void fetchGirlBalance() {
        if (UserStorage.getInstance().getUserType() != UserType.MARK_USER) {
            return;
        }
        try {
            requestDateNoCancel(NetService.getInstance().fetchGirlRecharge(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    EventBusUtil.postEventByEventBus(new UpdateUserBalanceEvent(), UpdateUserBalanceEvent.TAG);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The own name and picture in the IM user cache. */
    public void updateSelfInfo() {
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            IMUserCacheManager.refreshImUserInfoCache(UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        }
    }

    /**
     * The home switches, kept by ActionManager. When they name apps to report and none were sent
     * today, the screen is asked to send the installed ones.
     */
    public void fetchRandomAction() {
        try {
            requestDateNoCancel(NetService.getInstance().getHomeMainAction(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    AppAction action = ((HomeMainBean) object).getData();
                    if (action == null) {
                        return;
                    }
                    ActionManager.getInstance().saveActionData(action);
                    List<String> apps = action.getReport_app_pag();
                    if (apps != null && apps.size() > 0 && !today().equals(UserStorage.getInstance().getUploadAppListTime())) {
                        iView.refreshUploadAppList(apps, action.isAdd_all_app_list());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends the installed apps named (or all of them); once a day. */
    public void uploadInstallApp(List<String> appList, boolean isAll) {
        try {
            String apps = JSON.toJSONString(AppInfoManager.getAppNameAndPkgs(BaseApplication.getInstance(), appList, isAll));
            requestDateNoCancel(NetService.getInstance().appListAdd(apps), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserStorage.getInstance().setUploadAppListTime(today());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** A girl not yet approved may be asked to change her sex. */
    public void checkUnAuthSexAlert() {
        if (UserStorage.getInstance().getUserType() != UserType.MARK_USER || UserStorage.getInstance().getGirlStatus()) {
            return;
        }
        try {
            requestDateNoCancel(NetService.getInstance().unAuthChoiceAlert(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.onSexChangeAlert();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** index 0: she is a man after all (the account logs out), 1: she stays a woman. */
    public void changeSexByUnAuthGirl(final int index) {
        try {
            requestDateNew(NetService.getInstance().changeSexByUnAuthGirl(String.valueOf(index)), "DIALOG_LOADING", new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.onChangeSexSuccess(index);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Leaves the IM and call services; the session is cleared by the caller. */
    public void logout() {
        RongIM.getInstance().logout();
        CallWorkService.getInstance().logout();
    }

    public void getGifStatus() {
        try {
            requestDateNoCancel(NetService.getInstance().getGifSearchStatus(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    GifStatusBean bean = (GifStatusBean) object;
                    if (bean.getData() != null) {
                        UserStorage.getInstance().setGifImage(bean.getData().isGif_search());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** An account that must pass a face check gets the risk alert. */
    public void checkRiskStatus(Activity activity) {
        try {
            requestDateNoCancel(NetService.getInstance().startAppRisk(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    RiskBean bean = (RiskBean) object;
                    if (bean.getData() != null && bean.getData().isAuth_face_check()) {
                        iView.onRiskAlert();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The name of the own video room (exclusive: the exclusive one), kept in UserStorage. */
    public void requestGetVideoRoomName(final boolean exclusive) {
        try {
            requestDateNoCancel(NetService.getInstance().getVideoRoomName(exclusive), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String name = roomName(object);
                    if (name != null) {
                        if (exclusive) {
                            UserStorage.getInstance().setMatchExclusiveName(name);
                        } else {
                            UserStorage.getInstance().setMatchVideoName(name);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The name of the own party room. */
    public void requestGetVideoRoomName() {
        try {
            requestDateNoCancel(NetService.getInstance().getPartyRoomName(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String name = roomName(object);
                    if (name != null) {
                        UserStorage.getInstance().setMatchPartyName(name);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestGetAudioRoomName() {
        try {
            requestDateNoCancel(NetService.getInstance().getAudioRoomName(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String name = roomName(object);
                    if (name != null) {
                        UserStorage.getInstance().setMatchAudioName(name);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String roomName(Object object) {
        MatchRoomNameBean bean = (MatchRoomNameBean) object;
        return bean.getData() == null || TextUtils.isEmpty(bean.getData().getName()) ? null : bean.getData().getName();
    }

    /** Whether the short-video feed shows; the feed hears it through VodStatusEvent. */
    public void fetchVodStatus() {
        try {
            requestDateNoCancel(NetService.getInstance().isOpenVod(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    VodStatusBean bean = (VodStatusBean) object;
                    if (bean.getData() != null) {
                        AppSPUtils.put(Constants.VOD_STATUS, bean.getData().getOffon());
                        VodStatusEvent event = new VodStatusEvent();
                        event.setOffon(bean.getData().getOffon());
                        event.setImg_url(bean.getData().getImg_url());
                        EventBusUtil.postEventByEventBus(event, VodStatusEvent.TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchSameSexAction() {
        try {
            requestDateNoCancel(NetService.getInstance().getSameSexAction(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SameSexActionBean bean = (SameSexActionBean) object;
                    if (bean.getData() != null) {
                        UserStorage.getInstance().setSameSexAction(bean.getData().isOpen());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Where the user opened the app (isLocal: from a location fix). */
    public void requestOpenApp(String country, String province, String city, String district, String lat, String lng, boolean isLocal) {
        try {
            requestDateNoCancel(NetService.getInstance().openApp(country, province, city, district, lat, lng, isLocal), new EmptyCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestOpenGirlApp(String country, String province, String city, String district, String lat, String lng, boolean isLocal) {
        try {
            requestDateNoCancel(NetService.getInstance().openGirlApp(country, province, city, district, lat, lng, isLocal), new EmptyCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- rooms, tasks, audits

    /** A random room to join (route duochat://tab/pair_index_random), from the screen on top. */
    public void fetchHomeMatchRoom(final BaseActivity activity) {
        try {
            activity.showDialogLoading("");
            requestDateNoCancel(UserStorage.getInstance().getUserType() == UserType.MARK_USER
                    ? NetService.getInstance().homeMatchGirlRandomRoom()
                    : NetService.getInstance().homeMatchRandomRoom(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    activity.hideDialogLoading();
                    HomeMatchBean bean = (HomeMatchBean) object;
                    if (bean.getData() != null && bean.getData().getRoom() != null && bean.getData().getRoom().getExtInfo() != null) {
                        iView.onFetchHomeMatchRoom(bean.getData().getRoom(), "");
                    } else {
                        ToastUtil.showToast("暂时没有相亲房间");
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    activity.hideDialogLoading();
                    ToastUtil.showToast("网络连接不可用，请检查您的网络");
                }

                @Override
                public void onFaild(Object object) {
                    activity.hideDialogLoading();
                    ToastUtil.showToast("获取相亲房间失败");
                }
            });
        } catch (Exception e) {
            activity.hideDialogLoading();
            e.printStackTrace();
        }
    }

    /** The user accepted a room invitation. */
    public void requestAgreeInviteUserOrGirl(String roomId) {
        try {
            requestDateNoCancel(UserStorage.getInstance().getUserType() == UserType.MARK_USER
                    ? NetService.getInstance().girlAgreeInvite(roomId)
                    : NetService.getInstance().userAgreeInvite(roomId), new EmptyCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Greets the people of today's recommendation. */
    public void sendHomeDayMsg(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        try {
            requestDateNoCancel(NetService.getInstance().homeDaySendMsg(ids), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtil.showToast("打招呼成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The ids of the chosen people, comma separated. */
    public String getUserIds(List<UserToDayBean.UserDayBean> userList) {
        StringBuilder ids = new StringBuilder();
        if (userList != null) {
            for (UserToDayBean.UserDayBean bean : userList) {
                if (bean.isSelect()) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(bean.getId());
                }
            }
        }
        return ids.toString();
    }

    /** Takes (or declines) the returning user's pair card; a taken card offers its rooms. */
    public void rewardRegressPairCard(final boolean isTake) {
        try {
            requestDateNoCancel(NetService.getInstance().rewardPairCard(isTake ? 1 : 0), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    RegressRewardBean.Data data = ((RegressRewardBean) object).getData();
                    if (isTake && data != null && data.getRoom_list() != null && data.getRoom_list().size() > 0) {
                        iView.onRegressRoom(data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The red packet of a finished task (1 profile, 2 post, 7 greeting). */
    public void fetchTaskRed(int taskType) {
        try {
            requestDateNoCancel(NetService.getInstance().fetchTaskRedBag(taskType), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.onRedInfo((TaskRedBean) object);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The girl's certification state ("1" approved). */
    public void requestFetchAuditState() {
        try {
            requestDateNoCancel(UserStorage.getInstance().getUserType() == UserType.MARK_USER
                    ? NetService.getInstance().getGirlAuditstatus()
                    : NetService.getInstance().getAuditstatus(), new EmptyCallBack() {
                @Override
                public void onSuccess(Object object) {
                    AuditBean bean = (AuditBean) object;
                    if (bean.getData() != null) {
                        iView.onRefreshState(String.valueOf(bean.getData().getStatus()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Pays the VIP offer through WeChat; the status is checked again on return. */
    public void openViewByWeiXin(String priceId, String clickFrom) {
        isPayVip = true;
        VipManager.getInstance().vipWeixinPay(priceId, clickFrom);
    }

    public void requestUploadLog(String userId, String logCode, String logMsg) {
        try {
            requestDateNoCancel(NetService.getInstance().uploadAppLog(userId, logCode, logMsg), new EmptyCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- pop-ups handed on

    public void showMatchInvitationView(LiveMatchEvent event, Activity activity) {
        if (event != null && event.getMatchMessageBean() != null && !activity.isFinishing()) {
            MainJumpManager.getInstance().showMatchInvitationView(event.getMatchMessageBean());
        }
    }

    public void showChatNoticeView(Activity activity, ChatEvent event) {
        if (event != null && event.getMessageBean() != null) {
            RongMatchLiveNotificationManager.getInstance().showNoticeMsg(event.getMessageBean(), activity);
        }
    }

    // ---------------------------------------------------------------- permissions

    /**
     * First start: location (once), then storage. The screen hears the storage answer through its
     * permission result, or onNoCheckPermission when nothing is left to ask.
     */
    public void userFirstCheckPermission(Activity activity) {
        if (!isLocationStarted) {
            isLocationStarted = true;
            if (activity instanceof HLocationManagerLisenter) {
                HLocationManager.getInstance().addLocationOberseLisenter((HLocationManagerLisenter) activity);
            }
            HLocationManager.getInstance().startLocationService(activity);
        }
        if (!PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestMorePermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            iView.onNoCheckPermission();
        }
    }

    public void hiddenPermissionTipDialog() {
        HLocationManager.getInstance().hiddenPermissionTip();
    }

    /** Overlay permission: the system settings page, answered through PermissonEvent 28. */
    public void requestAlertWindowPermission(Activity activity) {
        if (PermissionUtils.checkAlertWindowPermission(activity)) {
            reqeustBackGroundPermission(activity, null);
        } else {
            JumpPermissionManagement.gotoDrawOverlays(activity, REQUEST_ALERT_WINDOW);
        }
    }

    /** Permission to open screens from the background. */
    public void reqeustBackGroundPermission(Activity activity, CallPermissonCallBack callBack) {
        CallPermissonManager.checkBackGroundPermissonByActivity(activity, REQUEST_BACKGROUND, callBack);
    }

    @Override
    public void onDestroy() {
        cancelVipReward();
        cencelLeftRecommendV2();
    }

    /** Results nobody waits for. */
    private static class EmptyCallBack implements BaseCallBack {
        @Override
        public void onSuccess(Object object) {
        }

        @Override
        public void onNetWorkError(String msg) {
            AsyncBaseLogs.makeELog("main request failed: " + msg);
        }

        @Override
        public void onFaild(Object object) {
        }
    }
}
