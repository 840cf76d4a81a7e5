/*
 * Holds the shared state of an exclusive match room. This includes the initiating user and girl
 * ids, the price, page, mute, voice and room-change flags, the enter statuses, the current and
 * previous room info JSON, group info, and lazily created control and manager objects. Gson maps
 * the annotated fields by their SerializedName keys. Each getter for the control and the managers
 * creates the object on its first call and returns that same instance afterwards.
 */
package com.melrivel.match.livekit.mode.exclusive.context;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.info.MatchGroupInfo;
import com.melrivel.match.livekit.mode.exclusive.context.control.LiveExclusiveControl;
import com.melrivel.match.livekit.mode.exclusive.context.manager.LiveExclusiveMatchRoleManager;
import com.melrivel.match.livekit.mode.exclusive.context.manager.LiveExclusiveMatchWheatManager;
import com.melrivel.match.livekit.mode.exclusive.context.manager.LiveExclusiveMessageManager;
import com.melrivel.match.livekit.mode.exclusive.impview.LiveExclusiveMatchImpView;
import com.melrivel.match.livekit.mode.exclusive.interaction.LiveExclusiveInteraction;
import com.melrivel.match.livekit.mode.exclusive.presenter.LiveExclusiveMatchPresenter;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;

public class LiveExclusiveContext extends LiveBaseDataContext<LiveExclusiveMatchImpView, LiveExclusiveMatchPresenter, LiveExclusiveInteraction> {


    @SerializedName("initUserId")
    public String initUserId;
    @SerializedName("initGirlId")
    public String initGirlId;


    @SerializedName("price")
    public int price = 0;
    @SerializedName("isFinishPage")
    public boolean isFinishPage = false;
    @SerializedName("isMute")
    public boolean isMute = false;
    @SerializedName("isVoiceStop")
    public boolean isVoiceStop = true;
    @SerializedName("isChangeRoom")
    public boolean isChangeRoom = false;
    @SerializedName("isWheatNewByUser")
    public boolean isWheatNewByUser = false;
    /**
     * isChange has no SerializedName, so Gson uses the field name.
     */
    public boolean isChange = false;


    /**
     * These enter statuses have no annotation and default to 0 until they are set.
     */
    public int user_enter_status;
    public int girl_enter_status;

    public String roomInfoJson;
    /**
     * Kept beside roomInfoJson; nothing in this class copies one into the other.
     */
    public String lastRoomInfoJson;

    private LiveExclusiveControl control;

    /**
     * Both group fields stay null until their setters are called.
     */
    private GroupInfo groupInfo;
    private MatchGroupInfo groupSeniorInfo;

    private LiveExclusiveMatchRoleManager roleManager;
    private LiveExclusiveMatchWheatManager wheatManager;
    private LiveExclusiveMessageManager messageManager;


    public LiveExclusiveContext(Context context) {
        super(context);
    }


    public LiveExclusiveControl getControl() {
        if (control == null) {
            control = new LiveExclusiveControl();
        }
        return control;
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

    /**
     * The id fields are also public, so they can be written directly without these accessors.
     */
    public void setInitUserId(String initUserId) {
        this.initUserId = initUserId;
    }

    public String getInitUserId() {
        return initUserId;
    }

    public void setInitGirlId(String initGirlId) {
        this.initGirlId = initGirlId;
    }

    public String getInitGirlId() {
        return initGirlId;
    }


    public LiveExclusiveMatchRoleManager getRoleManager() {
        if (roleManager == null) {
            roleManager = new LiveExclusiveMatchRoleManager();
        }
        return roleManager;
    }

    public LiveExclusiveMatchWheatManager getWheatManager() {
        if (wheatManager == null) {
            wheatManager = new LiveExclusiveMatchWheatManager();
        }
        return wheatManager;
    }

    public LiveExclusiveMessageManager getMessageManager() {
        if (messageManager == null) {
            messageManager = new LiveExclusiveMessageManager();
            // The manager is bound to this context with a null second argument before it is first
            // returned, so callers always get a bound instance.
            messageManager.bindDataContext(this, null);
        }
        return messageManager;
    }

}
