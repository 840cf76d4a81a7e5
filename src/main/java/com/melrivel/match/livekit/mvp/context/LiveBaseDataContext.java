/*
 * Holds the shared state of one live room and links its generic view (V), presenter (P) and
 * interaction (I) objects, which reach each other through the getters here. Room identity and role
 * flags are public fields with Gson SerializedName keys, master info getters turn null into an
 * empty string, and the service, skin and speech managers are created lazily on first get and
 * bound to the construction-time context. refreshData replaces the room identity and master info
 * in one call.
 */
package com.melrivel.match.livekit.mvp.context;

import android.content.Context;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.util.EventBusUtil;
import com.google.gson.annotations.SerializedName;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.callkit.service.event.LiveServiceEvent;
import com.melrivel.callkit.widget.verticalviewpager.NoScrollVerticalViewPager;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.match.livekit.common.manager.LiveSkinManager;
import com.melrivel.match.livekit.common.manager.LiveSpeechManager;

public class LiveBaseDataContext<V, P, I> {

    /**
     * 项目上下文对象
     */
    private Context context;

    /**
     * View视图代理类
     */
    private V liveImpView;
    /**
     * 业务逻辑接口
     */
    private P livePresenter;
    /**
     * 交互接口
     */
    private I liveInteraction;
    private NoScrollVerticalViewPager viewPager;
    @SerializedName("channelName")
    public String channelName = "";
    @SerializedName("channelSign")
    public String channelSign;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("isConnectRtc")
    public boolean isConnectRtc = false;
    @SerializedName("isHasRoomInfo")
    public boolean isHasRoomInfo = false;
    @SerializedName("isKill")
    public boolean isKill = false;
    @SerializedName("isMaster")
    public boolean isMaster;
    //房间名称
    @SerializedName("roomName")
    public String roomName;
    /**
     * 主播用户信息，如果是主播默认则是自己
     */
    private String masterUserId;
    private String masterName;
    private String masterHeadUrl;

    /**
     * 我的守护信息
     */
    private MatchGuardBean myGuardBean;
    private VipStatusBean.Data vipInfo = null;
    private int onWheatCardNum = 0;

    /**
     * 首充信息
     */
    public FirstRechargeBean firstRechargeBean;
    /**
     * Set true by setFirstRechargeBean even when the bean passed is null, and false only by
     * clearFirstRechargeInfo, so it records that a value was set, not that one exists.
     */
    public boolean hasFirstRecharge = false;
    /**
     * 礼物时间，同步给换肤管理
     */
    private long hasGiftTime = 0;

    @SerializedName("netReconnectCount")
    public int netReconnectCount;

    /**
     * The context stored here is handed to the skin and speech managers when they are first
     * created.
     */
    public LiveBaseDataContext(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }

    public V getImpView() {
        return liveImpView;
    }

    public void setLiveImpView(V liveImpView) {
        this.liveImpView = liveImpView;
    }

    public P getPresenter() {
        return livePresenter;
    }

    public void setLivePresenter(P livePresenter) {
        this.livePresenter = livePresenter;
    }

    public I getInteraction() {
        return liveInteraction;
    }

    public void setLiveInteraction(I liveInteraction) {
        this.liveInteraction = liveInteraction;
    }

    public NoScrollVerticalViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(NoScrollVerticalViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Returns "" while unset or set to null, so callers need no null check; the name and head URL
     * getters do the same.
     */
    public String getMasterUserId() {
        if (null == masterUserId) {
            return "";
        }
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getMasterName() {
        if (null == masterName) {
            return "";
        }
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterHeadUrl() {
        if (null == masterHeadUrl) {
            return "";
        }
        return masterHeadUrl;
    }

    public void setMasterHeadUrl(String masterHeadUrl) {
        this.masterHeadUrl = masterHeadUrl;
    }

    /**
     * Does nothing without a guard bean. Hiding also clears the guard, girl id and girl name;
     * showing again only flips the flag and does not restore those fields.
     */
    public void setMyHiddenGuard(boolean isHiddenGuard) {
        if (null == myGuardBean) {
            return;
        }
        myGuardBean.setHiddenGuard(isHiddenGuard);
        if (isHiddenGuard) {
            myGuardBean.setGuard(null);
            myGuardBean.setGirl_id(0);
            myGuardBean.setGirl_name("");
        }
    }

    public MatchGuardBean getMyGuardBean() {
        return myGuardBean;
    }

    public void setMyGuardBean(MatchGuardBean myGuardBean) {
        this.myGuardBean = myGuardBean;
    }

    public VipStatusBean.Data getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipStatusBean.Data vipInfo) {
        this.vipInfo = vipInfo;
    }

    public int getOnWheatCardNum() {
        return onWheatCardNum;
    }

    public void setOnWheatCardNum(int onWheatCardNum) {
        this.onWheatCardNum = onWheatCardNum;
    }

    public void setFirstRechargeBean(FirstRechargeBean bean) {
        hasFirstRecharge = true;
        this.firstRechargeBean = bean;
    }

    public FirstRechargeBean getFirstRechargeBean() {
        return this.firstRechargeBean;
    }

    public void clearFirstRechargeInfo() {
        this.firstRechargeBean = null;
        hasFirstRecharge = false;
    }

    /**
     * Stores the value and then pushes it to the skin manager, creating that manager if none
     * exists yet.
     */
    public void setHasGiftTime(long hasGiftTime) {
        this.hasGiftTime = hasGiftTime;
        getSkinManager().setHasGiftTime(this.hasGiftTime);
    }

    public long getHasGiftTime() {
        return this.hasGiftTime;
    }


    /**
     * 前台保活管理
     */
    private LiveServiceManager serviceManager;

    public LiveServiceManager getServiceManager() {
        // Created on the first get and kept; stopFrontService and stopFrontServiceByWheat act only
        // after this has run once.
        if (null == serviceManager) {
            serviceManager = new LiveServiceManager();
        }
        return serviceManager;
    }

    /**
     * 换肤管理
     */
    private LiveSkinManager skinManager;

    public LiveSkinManager getSkinManager() {
        if (null == skinManager) {
            skinManager = new LiveSkinManager();
            skinManager.setContext(context);
        }
        return skinManager;
    }

    /**
     * 语音房内送礼管理
     */
    private LiveSpeechManager speechManager;

    public LiveSpeechManager getSpeechManager() {
        // Created on first use with the stored context and returned unchanged by later calls.
        if (null == speechManager) {
            speechManager = new LiveSpeechManager();
            speechManager.setContext(context);
        }
        return speechManager;
    }

    /**
     * 关闭前台保活页面
     */
    public void stopFrontService() {
        // Needs both a created service manager and a MARK_USER user type; it does not call the
        // manager but posts a LiveServiceEvent with the tag "LiveServiceEvent" through
        // EventBusUtil.
        if (null != serviceManager && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            EventBusUtil.postEventByEventBus(new LiveServiceEvent(), "LiveServiceEvent");
        }
    }

    public void stopFrontServiceByWheat(Context context) {
        // Unlike stopFrontService, this calls the manager directly with the given context and
        // ignores the user type; nothing happens if the manager was never created.
        if (null != serviceManager) {
            serviceManager.stopSerivce(context);
        }
    }

    /**
     * 刷新主直播间数据（立即生效）
     */
    public void refreshData(boolean isMaster,String channel, String roomId,String roomName, String masterUserId, String masterName, String masterHeadUrl) {
        // Flags and channel fields are written directly; master fields go through the setters, and
        // nulls there are read back as "".
        this.isMaster = isMaster;
        this.channelName = channel;
        this.roomId = roomId;
        this.roomName = roomName;
        setMasterUserId(masterUserId);
        setMasterName(masterName);
        setMasterHeadUrl(masterHeadUrl);
    }
}
