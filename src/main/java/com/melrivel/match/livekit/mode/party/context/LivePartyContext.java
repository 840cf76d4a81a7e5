/*
 * Per-room state for the party live mode: the linked room id, the last gift sender, public
 * Gson-mapped flags, revenue-share percentages, angel-level data and lazily built helpers. The
 * control object and the three managers are each created on the first call to their getter, and
 * that one instance is returned afterwards. reaset returns only part of this state to its defaults
 * and drops the role and wheat managers, so the next getter call builds empty ones. The message
 * manager is bound back to this context when it is created and survives reaset.
 */
package com.melrivel.match.livekit.mode.party.context;

import android.content.Context;
import android.media.projection.MediaProjectionManager;

import com.google.gson.annotations.SerializedName;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.info.MatchAngleUserInfo;
import com.melrivel.common.entity.match.info.MatchGroupInfo;
import com.melrivel.match.livekit.mode.party.context.control.LivePartyContextControl;
import com.melrivel.match.livekit.mode.party.context.manager.LivePartyMatchRoleManager;
import com.melrivel.match.livekit.mode.party.context.manager.LivePartyMatchWheatManager;
import com.melrivel.match.livekit.mode.party.context.manager.LivePartyMessageManager;
import com.melrivel.match.livekit.mode.party.impview.LivePartyImpView;
import com.melrivel.match.livekit.mode.party.interaction.LivePartyInteraction;
import com.melrivel.match.livekit.mode.party.presenter.LivePartyPresenter;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;

/**
 * The generic arguments tie this context to the party view, presenter and interaction types that
 * the base data context works with.
 */
public class LivePartyContext extends LiveBaseDataContext<LivePartyImpView, LivePartyPresenter, LivePartyInteraction> {

    /**
     * Built by getControl and never cleared here, so its flags persist across reaset.
     */
    private LivePartyContextControl control;

    /**
     * Stays null until set; getLinkRoomId turns null into "" so callers can compare without a null
     * check.
     */
    private String linkRoomId;//直播间id

    //最近送礼物的用户
    private String lastSendGiftUser = "";
    /**
     * These gift-sender fields start as empty strings, so their getters return "" and not null
     * until a setter stores null.
     */
    private String lastSendGiftUserName = "";
    private String lastSendGiftUserHead = "";


    /**
     * The SerializedName keys fix the JSON names Gson uses, so renaming one of these public fields
     * does not change its serialized key.
     */
    @SerializedName("isOperation")
    public boolean isOperation = false;

    @SerializedName("price")
    public int price = 0;//默认价格

    @SerializedName("auto_invite")
    public int autoInvite = 0;//0默认关闭

    @SerializedName("auto_wheat")
    public int autoWheat = 0;//0默认关闭

    /**
     * Defaults to true, unlike most flags here.
     */
    @SerializedName("isClearData")
    public boolean isClearData = true;//是否清除数据
    @SerializedName("isCreateSticker")
    public boolean isCreateSticker = false;
    @SerializedName("isFirstLoadSticker")
    public boolean isFirstLoadSticker = false;//是否首次加载

    @SerializedName("isFinishPage")
    public boolean isFinishPage = false;//是否关闭页面

    /**
     * Default attribute key is "party_list" until overwritten.
     */
    @SerializedName("attribute_key")
    public String attributeKey = "party_list";//表态数据类型

    @SerializedName("abnormal")
    public boolean abnormal = false;//是否异常

    //房间静音状态
    @SerializedName("isMute")
    public boolean isMute = false;

    /**
     * isHasMaster and isVoiceStop both start true; reaset leaves them and every other flag except
     * isOperation untouched.
     */
    @SerializedName("isHasMaster")
    public boolean isHasMaster = true;

    @SerializedName("isVoiceStop")
    public boolean isVoiceStop = true;//是否已停止语音链接

    @SerializedName("isCheckSmallScreen")
    public boolean isCheckSmallScreen = false;

    //天使等级
    private int min_angel_score = 5000;
    /**
     * angel_status starts at 0 and min_angel_score at 5000; both change only through their setters
     * and survive reaset.
     */
    private int angel_status = 0;

    /**
     * The percentage fields start at 0 and their setters store any int with no range check against
     * the min and max fields.
     */
    private int guest_percent = 0;//男嘉宾分红比例
    private int room_percent = 0;//房主分红比例

    private int min_guest_percent = 0;//嘉宾最低分红比例
    private int max_guest_percent = 0;//嘉宾最高分红比例


    /**
     * Cleared to null by clearAngleUser, after which getAngleUser returns null.
     */
    private MatchAngleUserInfo angleUser;

    private String angel_rule_url;//天使等级规则说明
    private String sticker_data_url;//轮播数据接口地址

    /**
     * Both managers are created on demand and set back to null by reaset, so code holding an old
     * reference keeps the pre-reset seats and roles.
     */
    private LivePartyMatchRoleManager roleManager;
    private LivePartyMatchWheatManager wheatManager;

    /**
     * Not cleared by reaset, so message handling keeps the same bound instance across room resets.
     */
    private LivePartyMessageManager messageManager;

    private MediaProjectionManager mediaProjectionManager = null;

    private MatchGroupInfo groupSeniorInfo;

    private GroupInfo groupInfo;

    /**
     * The Context is handed straight to the base data context.
     */
    public LivePartyContext(Context content) {
        super(content);
    }

    /**
     * Lazy creation: the first call builds the control and later calls return that same object.
     */
    public LivePartyContextControl getControl() {

        if (control == null) {
            control = new LivePartyContextControl();
        }

        return control;
    }

    public String getLinkRoomId() {

        return linkRoomId == null ? "" : linkRoomId;
    }

    public void setLinkRoomId(String linkRoomId) {

        this.linkRoomId = linkRoomId;
    }

    public String getLastSendGiftUser() {

        return lastSendGiftUser;
    }

    public void setLastSendGiftUser(String lastSendGiftUser) {

        this.lastSendGiftUser = lastSendGiftUser;
    }

    public String getLastSendGiftUserName() {

        return lastSendGiftUserName;
    }

    public void setLastSendGiftUserName(String lastSendGiftUserName) {

        this.lastSendGiftUserName = lastSendGiftUserName;
    }

    public String getLastSendGiftUserHead() {

        return lastSendGiftUserHead;
    }

    public void setLastSendGiftUserHead(String lastSendGiftUserHead) {

        this.lastSendGiftUserHead = lastSendGiftUserHead;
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

    public int getRoom_percent() {
        return room_percent;
    }

    public void setRoom_percent(int room_percent) {
        this.room_percent = room_percent;
    }

    public int getMin_guest_percent() {
        return min_guest_percent;
    }

    public void setMin_guest_percent(int min_guest_percent) {
        this.min_guest_percent = min_guest_percent;
    }

    public int getMax_guest_percent() {
        return max_guest_percent;
    }

    public void setMax_guest_percent(int max_guest_percent) {
        this.max_guest_percent = max_guest_percent;
    }

    public void setGuest_percent(int guest_percent) {
        this.guest_percent = guest_percent;
    }

    public int getGuest_percent() {
        return guest_percent;
    }

    public void setMin_angel_score(int min_angel_score) {
        this.min_angel_score = min_angel_score;
    }

    public int getMin_angel_score() {
        return min_angel_score;
    }

    public void setAngleUser(MatchAngleUserInfo angleUser) {
        this.angleUser = angleUser;
    }

    public MatchAngleUserInfo getAngleUser() {
        return angleUser;
    }


    public void clearAngleUser() {
        this.angleUser = null;
    }

    public int getAngel_status() {
        return angel_status;
    }

    public void setAngel_status(int angel_status) {
        this.angel_status = angel_status;
    }

    public String getAngel_rule_url() {
        return angel_rule_url;
    }

    public void setAngel_rule_url(String angel_rule_url) {
        this.angel_rule_url = angel_rule_url;
    }

    public String getSticker_data_url() {
        return sticker_data_url;
    }

    public void setSticker_data_url(String sticker_data_url) {
        this.sticker_data_url = sticker_data_url;
    }

    /**
     * After reaset this returns a fresh manager with an empty role list.
     */
    public LivePartyMatchRoleManager getRoleManager() {

        if (roleManager == null)
            roleManager = new LivePartyMatchRoleManager();

        return roleManager;
    }

    /**
     * After reaset this returns a fresh manager with no seats, users or invite history.
     */
    public LivePartyMatchWheatManager getWheatManager() {

        if (wheatManager == null)
            wheatManager = new LivePartyMatchWheatManager();

        return wheatManager;
    }


    /**
     * The manager is bound to this context, with null as the second argument, only once, at
     * creation.
     */
    public LivePartyMessageManager getMessageManager() {

        if (messageManager == null) {
            messageManager = new LivePartyMessageManager();
            messageManager.bindDataContext(this, null);
        }

        return messageManager;
    }


    public MediaProjectionManager getMediaProjectionManager() {
        return mediaProjectionManager;
    }

    /**
     * Resets the room id to "", isOperation to false and price to 0, and drops groupInfo and the
     * role and wheat managers; the other flags, percentages, angel data, control and message
     * manager keep their values.
     */
    public void reaset() {

        setLinkRoomId("");

        isOperation = false;
        price = 0;
        groupInfo = null;
        roleManager = null;
        wheatManager = null;

    }

}
