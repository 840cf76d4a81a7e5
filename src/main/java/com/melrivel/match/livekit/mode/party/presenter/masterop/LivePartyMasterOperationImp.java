/*
 * Carries out host-side moderation for a party room: kicking users, forcing them off the mic,
 * banning and unbanning, and vetting invitations and mic grants. Each action checks room
 * membership through the context's wheat manager. The kick and down-wheat paths first check
 * network connectivity, and show a toast and return false when offline. Kick and down-wheat record
 * the user in the wheat manager's down-wheat list, then send both the new and the old message
 * forms through the message manager. Mic grants go to the presenter's robWheatByUser or
 * robWheatByGirl depending on sex.
 */
package com.melrivel.match.livekit.mode.party.presenter.masterop;

import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

public class LivePartyMasterOperationImp extends LiveBasePresenter<LivePartyMasterOperationImp, LivePartyContext>
        implements LivePartyMasterOperationProtocol {

    /**
     * Created lazily by getHandler, and cleared of every pending callback in onDestroy.
     */
    private Handler mHandler;

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * 踢出房间
     *
     * @param rongyunId
     * @param time
     */
    @Override
    public boolean onKicked(String rongyunId, int time) {
        // Only users in the room's user list can be kicked; for anyone else a toast is shown and
        // false is returned without sending anything.
        if (getDataContext().getWheatManager().getUserList().contains(rongyunId)) {
            //网络检测
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                return false;
            }
            // The contains check keeps the down-wheat list free of duplicates when the same user
            // is kicked twice.
            if (!getDataContext().getWheatManager().getDownWheatUserList().contains(rongyunId)) {
                getDataContext().getWheatManager().getDownWheatUserList().add(rongyunId);
            }
            // Both the new-style and the older kick message go out, with the same id and time.
            getDataContext().getMessageManager().onNewMessageToKicked(rongyunId, time);
            getDataContext().getMessageManager().onMessageToKicked(rongyunId, time);
            ToastUtil.showToast("提交成功");
            return true;
        } else {
            ToastUtil.showToast("该用户未在房间");
            return false;
        }

    }

    /**
     * 检测是否能继续下发邀请上麦消息
     *
     * @return
     */
    @Override
    public boolean isCanSendMoreInvitationMsg(String local_id, String rongyun_id) {
        boolean canInvite = true;
        // A local_id holding a comma marks a batch invite, e.g. "12,34", which skips both checks
        // and returns true.
        if (!local_id.contains(",")) {//批量邀请不做校验
            // A null or empty rongyun_id skips the self and presence checks, so a single invite
            // with no id still passes.
            if (rongyun_id != null && rongyun_id.length() > 0 && rongyun_id.equals(UserStorage.getInstance().getRongYunUserId())) {
                ToastUtil.showToast("不能邀请自己上麦");
                return false;
            }
            // Absence from the room sets canInvite to false instead of returning early, so the
            // result is false after the toast.
            if (rongyun_id != null && rongyun_id.length() > 0 && !getDataContext().getWheatManager().isHasUser(rongyun_id)) {
                ToastUtil.showToast("该用户未在房间");
                canInvite = false;
            }
        }
        return canInvite;
    }

    @Override
    public void initiativeAllowOnWheat(int sex, String rongyun_id, String local_id, String sdid, VipStatusBean.Data vipInfo) {
        AsyncBaseLogs.makeELog(getClass(), "允许用户上麦：" + rongyun_id);
        //检测用户是否在房间
        if (!getDataContext().getWheatManager().isHasUser(rongyun_id)) {
            ToastUtil.showToast("该用户未在房间");
            return;
        }
        // sex 0 takes the user path and any other value takes the girl path; vipInfo is passed on
        // only on the user path.
        if (sex == 0) {
            if (!getDataContext().getWheatManager().isCanWheat(rongyun_id)) {
                // When isCanWheat refuses, the toast tells apart a user who is already on the mic
                // from a mic row with no free seat.
                if (getDataContext().getWheatManager().isHasWheatUser(rongyun_id)) {
                    ToastUtil.showToast("男嘉宾已上麦");
                } else {
                    ToastUtil.showToast("没有空余麦位");
                }
                return;
            }
            getDataContext().getPresenter().robWheatByUser(rongyun_id, local_id, sdid, vipInfo);
        } else {
            if (!getDataContext().getWheatManager().isCanWheat(rongyun_id)) {
                if (getDataContext().getWheatManager().isHasWheatUser(rongyun_id)) {
                    ToastUtil.showToast("女嘉宾已上麦");
                } else {
                    ToastUtil.showToast("没有空余麦位");
                }
                return;
            }
            getDataContext().getPresenter().robWheatByGirl(rongyun_id, local_id, sdid);
        }
    }

    /**
     * 清除掉麦下的所有资源
     *
     * @param rongyun_id
     */
    @Override
    public boolean onDownWheat(String rongyun_id) {
        // Only the host may force a user off the mic; for anyone else this returns false silently,
        // with no toast.
        if (getDataContext().isMaster) {
            //网络检测
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                return false;
            }
            if (!getDataContext().getWheatManager().getDownWheatUserList().contains(rongyun_id)) {
                getDataContext().getWheatManager().getDownWheatUserList().add(rongyun_id);
            }
            getDataContext().getMessageManager().onNewMessageToDownWheat(rongyun_id);
            getDataContext().getMessageManager().onMessageToDownWheat(rongyun_id);
            ToastUtil.showToast("提交成功");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 错误的下麦
     *
     * @param rongyun_id
     */
    @Override
    public boolean onErrorDownWheat(String rongyun_id) {
        if (getDataContext().isMaster) {
            //网络检测
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                return false;
            }
            // Unlike onDownWheat, the user is not added to the down-wheat list here, and a third
            // error-down message follows the two ordinary down-wheat messages.
            getDataContext().getMessageManager().onNewMessageToDownWheat(rongyun_id);
            getDataContext().getMessageManager().onMessageToDownWheat(rongyun_id);
            getDataContext().getMessageManager().onNewMessageToErrorDownWheat(rongyun_id);
            ToastUtil.showToast("提交成功");
            return true;
        } else {
            return false;
        }

    }

    /**
     * 检测是否能继续下发邀请上麦消息
     *
     * @return
     */
    @Override
    public boolean isCanSendMoreFreeInvitationMsg(String local_id, String rongyun_id) {
        boolean canInvite = true;
        // Same checks as isCanSendMoreInvitationMsg but without the null or empty guards, so
        // rongyun_id must be non-null for a single invite.
        if (!local_id.contains(",")) {//批量邀请不做校验
            if (rongyun_id.equals(UserStorage.getInstance().getRongYunUserId())) {
                ToastUtil.showToast("不能邀请自己上麦");
                return false;
            }
            if (!getDataContext().getWheatManager().isHasUser(rongyun_id)) {
                ToastUtil.showToast("该用户未在房间");
                canInvite = false;
            }
        }
        return canInvite;
    }


    /**
     * 封设备和封channel
     *
     * @param rongyun_id
     */
    @Override
    public void onMessageToBand(String rongyun_id) {
        // The device ban goes only to users still in the room, while the channel ban for
        // channelName is always sent.
        if (getDataContext().getWheatManager().getUserList().contains(rongyun_id)) {
            getDataContext().getMessageManager().onMessageToBand(rongyun_id);
        }
        getDataContext().getMessageManager().onMessageToBandChannel(getDataContext().channelName, rongyun_id);
    }

    /**
     * 封设备和封channel
     *
     * @param rongyun_id
     */
    @Override
    public void onMessageToCancelBand(String rongyun_id) {
        // As with the ban, the device cancellation goes only to users still in the room, while
        // the channel cancellation is always sent, even after the user has left.
        if (getDataContext().getWheatManager().getUserList().contains(rongyun_id)) {
            getDataContext().getMessageManager().onMessageToCancelBand(rongyun_id);
        }
        getDataContext().getMessageManager().onMessageToCancelBandChannel(getDataContext().channelName, rongyun_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mHandler stays null if getHandler was never called, hence the check; passing null
        // removes all callbacks and messages.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
