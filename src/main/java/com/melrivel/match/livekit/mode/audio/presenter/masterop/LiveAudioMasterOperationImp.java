/*
 * Host-side actions for the audio room: kicking a user and vetting an on-mic invitation target.
 * Both methods read the room's user lists through the shared LiveAudioContext. On a failed check
 * they show a toast and return false; otherwise they return true.
 */
package com.melrivel.match.livekit.mode.audio.presenter.masterop;

import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

/**
 * 房主操作
 */
public class LiveAudioMasterOperationImp  extends LiveBasePresenter<LiveAudioMasterOperationImp, LiveAudioContext> implements LiveAudioMasterOperationProtocol {

    private Handler mHandler;

    /**
     * Created on first use. It binds to the calling thread's Looper, so the first call must come
     * from a Looper thread.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }


    @Override
    public boolean onKicked(String userId,int count) {

        // A user counts as present if they are in either the normal list or the voice list. If
        // they are in neither, nothing is sent.
        if (!getDataContext().getUserManager().getNormalUserList().contains(userId)&&!getDataContext().getUserManager().getVoiceUserList().contains(userId)) {
            ToastUtil.showToast("该用户未在房间");
            return false;
        }

        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("网络连接失败,请检查网络");
            return false;
        }

        //踢人，发送踢人消息
        CallMsgCmdBean bean = getDataContext().getMessageManager().onSendKitOutMsg(userId);
        // The kick message goes out before the local lists change.
        getDataContext().getPresenter().messageSendChannel(bean,1);


        getDataContext().getUserManager().removeMuteUser(userId);

        // Each removal runs on its own, and its result gates only its own list refresh.
        boolean removeRoomUser = getDataContext().getUserManager().removeRoomUser(userId);
        boolean removeVoiceUser = getDataContext().getUserManager().removeVoiceUser(userId);

        if (removeRoomUser) {
            getDataContext().getImpView().impViewRefreshNormalListView();
        }

        if (removeVoiceUser) {
            getDataContext().getImpView().impViewRefreshVoiceListView();
        }


        getDataContext().getAgreeManager().removeAgreeUserId(userId);

        ToastUtil.showToast("提交成功");

        return true;
    }

    @Override
    public boolean isCanSendMoreInvitationMsg(String userIds, String userName) {
        // Only a single id (no comma) is checked. A comma-separated batch, or a null or empty
        // userName, passes straight to true.
        if (!userIds.contains(",")) {
            if (userName != null && userName.length() > 0 && userName.equals(UserStorage.getInstance().getRongYunUserId())) {
                ToastUtil.showToast("不能邀请自己上麦");
                return false;
            }

            if (userName != null && userName.length() > 0 && !getDataContext().getUserManager().getNormalUserList().contains(userName)) {
                ToastUtil.showToast("该用户未在房间");
                return false;
            }


        }

        return true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending callback and message once the presenter is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
