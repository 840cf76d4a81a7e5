/*
 * Holds the per-room state of the audio live mode on top of the shared data context: Gson-named
 * flags, the room's basic and senior group info, a control object and four helper managers. Each
 * helper is built by its getter on the first call and then reused, so callers should reach them
 * only through the getters. The KTV manager is the only one wired back to the view, and it reports
 * song load failures to the view's component or lyric display.
 */
package com.melrivel.match.livekit.mode.audio.context;

import android.content.Context;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.annotations.SerializedName;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.info.MatchGroupInfo;
import com.melrivel.match.livekit.mode.audio.context.control.LiveAudioControl;
import com.melrivel.match.livekit.mode.audio.context.manager.LiveAudioAgreeManager;
import com.melrivel.match.livekit.mode.audio.context.manager.LiveAudioKtvManager;
import com.melrivel.match.livekit.mode.audio.context.manager.LiveAudioMessageManager;
import com.melrivel.match.livekit.mode.audio.context.manager.LiveAudioUserManager;
import com.melrivel.match.livekit.mode.audio.impview.LiveAudioMatchImpView;
import com.melrivel.match.livekit.mode.audio.interaction.LiveAudioInteraction;
import com.melrivel.match.livekit.mode.audio.presenter.LiveAudioPresenter;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livewidget.lrc.LrcStatus;

public class LiveAudioContext extends LiveBaseDataContext<LiveAudioMatchImpView,LiveAudioPresenter,LiveAudioInteraction>{



    @SerializedName("auto_invite")
    public int autoInvite          = 0; // 是否需要发送房间合约

    @SerializedName("isHasMaster")
    public boolean isHasMaster     = true; //是否有房主

    @SerializedName("isVoiceStop")
    public boolean isVoiceStop     = true; //说话是否结束

    @SerializedName("isFinishPage")
    public boolean isFinishPage    = false; //页面是否销毁

    /**
     * Stays null until the first getControl call, so read it only through the getter.
     */
    private LiveAudioControl control; //干预逻辑

    /**
     * Both group info fields stay null until their setters run, and the getters return whatever
     * object was last set.
     */
    private MatchGroupInfo groupSeniorInfo; //房间高级信息

    private GroupInfo groupInfo; //房间基础信息

    public boolean firstKtvStatus = false;


    private LiveAudioUserManager userManager; //用户管理器

    private LiveAudioAgreeManager agreeManager; //邀请管理器

    private LiveAudioMessageManager messageManager; //消息管理器

    private LiveAudioKtvManager ktvManager; //Ktv管理器




    public LiveAudioContext(Context context) {
        super(context);
    }

    public LiveAudioControl getControl() {
        if (control == null){
            control = new LiveAudioControl();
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

    public LiveAudioUserManager getUserManager() {
        if (userManager == null){
            userManager = new LiveAudioUserManager();
        }
        return userManager;
    }

    public LiveAudioAgreeManager getAgreeManager() {
        if (agreeManager == null){
            agreeManager = new LiveAudioAgreeManager();
        }
        return agreeManager;
    }

    public LiveAudioMessageManager getMessageManager() {
        if (messageManager == null){
            messageManager = new LiveAudioMessageManager();
        }
        return messageManager;
    }

    /**
     * The load-error listener is attached only here, when the manager is first created, so a
     * manager obtained any other way reports no failures to the view.
     */
    public LiveAudioKtvManager getKtvManager() {
        if (ktvManager == null){
            ktvManager = new LiveAudioKtvManager();
            ktvManager.setListener(new LiveAudioKtvManager.OnKtvLoadListener() {
                @Override
                public void onLoadError(Throwable e,boolean isSingle) {
                    // Only the current song's failure arrives here, with the mode it was prepared
                    // with. As singer, the current song is reported finished so the queue moves
                    // on. As listener, only the lyric status is updated.
                    if (isSingle) {
                        ToastUtil.showToast("歌曲加载失败，自动切换到下一首:" + e.getMessage());
                        // Passes the current queue head from the same manager; getCurrentMusic
                        // returns null if the queue is empty by the time the error arrives.
                        getImpView().getComponentImp().onAudioComponentFinishMusic(getKtvManager().getCurrentMusic());
                    }else{
                        ToastUtil.showToast("歌曲加载失败");
                        getImpView().impViewUpdateLrcStatus(LrcStatus.FAIL_INFO);
                    }
                }
            });
        }
        return ktvManager;
    }
}
