/*
 * Holds the per-room state for video match mode: flags and prices filled from JSON through Gson
 * field names, the link room id, group and first-room info, and managers for cross-channel, role,
 * mic order and messages. Each manager is created by its getter on first use. reaset clears
 * room-specific values and drops three managers, so the next room starts with new ones.
 */
package com.melrivel.match.livekit.mode.video.context;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.info.MatchGroupInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.livekit.mode.video.context.control.LiveVideoContextControl;
import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMatchCrossManager;
import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMatchRoleManager;
import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMatchWheatManager;
import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMessageManager;
import com.melrivel.match.livekit.mode.video.impview.LiveVideoImpView;
import com.melrivel.match.livekit.mode.video.interaction.LiveVideoInteraction;
import com.melrivel.match.livekit.mode.video.presenter.LiveVideoPresenter;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;

public class LiveVideoContext extends LiveBaseDataContext<LiveVideoImpView, LiveVideoPresenter, LiveVideoInteraction> {

    @SerializedName("isOperation")
    public boolean isOperation = false;

    @SerializedName("price")
    public int price = 0;

    /**
     * The JSON keys here use underscores, unlike the other annotated fields, whose keys equal
     * their Java names.
     */
    @SerializedName("auto_invite")
    public int autoInvite = 0;

    @SerializedName("auto_wheat")
    public int autoWheat = 0;

    @SerializedName("isFinishPage")
    public boolean isFinishPage = false;

    @SerializedName("isChangeRoom")
    public boolean isChangeRoom = false;

    @SerializedName("isMute")
    public boolean isMute = false;               //是否被静音用户

    @SerializedName("isHasMaster")
    public boolean isHasMaster = true;

    @SerializedName("isVoiceStop")
    public boolean isVoiceStop = true;           //是否停止了语音匹配

    @SerializedName("isCheckSmallScreen")
    public boolean isCheckSmallScreen = false;   //大屏对方的连麦流大小

    /**
     * Fields without the annotation are still read and written by Gson under their own names, as
     * long as they are not transient.
     */
    public String exclusiveRoomInfo = "";
    private String linkRoomId;

    public boolean isChange = false;
    public boolean isAutoWheat = false;

    private LiveVideoContextControl control;
    private GroupInfo groupInfo;                  //关联群信息
    private MatchGroupInfo groupSeniorInfo;       //关联的嘉宾群身份
    private LiveVideoMatchCrossManager crossManager;  //跨频道处理
    private LiveVideoMatchRoleManager roleManager;    //角色处理
    private LiveVideoMatchWheatManager wheatManager;  //麦序处理
    private LiveVideoMessageManager messageManager;   //消息处理

    /**
     * Set by callers and left untouched by reaset.
     */
    private MatchRoomInfo firstRoomInfo;              //记录第一次进入的房间信息
    public long clickChangeRoomTime = 0;

    public LiveVideoContext(Context context) {
        super(context);
    }

    public LiveVideoContextControl getControl() {
        // Created on first request and kept; reaset leaves the control in place.
        if(control == null){
            control = new LiveVideoContextControl();
        }
        return control;
    }

    public String getLinkRoomId() {
        // Returns an empty string when the id is unset or set to null, so callers never receive
        // null.
        return linkRoomId == null ? "" : linkRoomId;
    }

    public void setLinkRoomId(String linkRoomId) {
        this.linkRoomId = linkRoomId;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public MatchGroupInfo getGroupSeniorInfo() {
        return groupSeniorInfo;
    }

    public void setGroupSeniorInfo(MatchGroupInfo groupSeniorInfo) {
        this.groupSeniorInfo = groupSeniorInfo;
    }

    public MatchRoomInfo getFirstRoomInfo() {
        return firstRoomInfo;
    }

    public void setFirstRoomInfo(MatchRoomInfo firstRoomInfo) {
        this.firstRoomInfo = firstRoomInfo;
    }

    public void setClickChangeRoomTime(long clickChangeRoomTime) {
        this.clickChangeRoomTime = clickChangeRoomTime;
    }

    public long getClickChangeRoomTime() {
        return clickChangeRoomTime;
    }

    public LiveVideoMatchRoleManager getRoleManager(){
        if(roleManager == null){
            roleManager = new LiveVideoMatchRoleManager();
        }
        return roleManager;
    }

    public LiveVideoMatchWheatManager getWheatManager() {
        if(wheatManager == null){
            wheatManager = new LiveVideoMatchWheatManager();
        }
        return wheatManager;
    }

    public LiveVideoMatchCrossManager getCrossManager() {
        if(crossManager == null){
            crossManager = new LiveVideoMatchCrossManager();
        }
        return crossManager;
    }

    public LiveVideoMessageManager getMessageManager() {
        if(messageManager == null){
            // Bound to this context on creation; reaset does not clear it, so one message manager
            // lasts for the life of the context.
            messageManager = new LiveVideoMessageManager<>().bindDataContext(this,null);
        }
        return messageManager;
    }

    /**
     * Drops the role, mic order and cross-channel managers so their getters build new ones, and
     * clears link, price, group and connection state. firstRoomInfo, groupSeniorInfo, the control,
     * the message manager and flags such as isMute and isFinishPage keep their values.
     */
    public void reaset(){
        setLinkRoomId("");
        isOperation = false;
        price = 0;
        groupInfo = null;
        roleManager = null;
        wheatManager = null;
        crossManager = null;
        // isConnectRtc and channelSign are not declared in this class and come from
        // LiveBaseDataContext.
        isConnectRtc = false;
        isChangeRoom = false;
        channelSign = "";
    }
}
