/*
 * Host-side actions for a live video room: removing a user from the room or from the mic, banning
 * and unbanning, checking invite targets, seating a guest, and sending room invitations as private
 * RongIM messages with push settings. Most actions read or change shared room state through
 * getDataContext(), mainly the wheat manager's user lists and the message manager. Invitations are
 * staged in invationUserIds and invitationSex by sendMessageToInvitation, then drained by
 * SendRunnable on the lazily created handler in batches spaced one second apart. onDestroy clears
 * that handler so no batch runs after teardown.
 */
package com.melrivel.match.livekit.mode.video.presenter.masterop;

import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.info.MatchInviteUser;
import com.melrivel.match.livebean.MatchMessageBean;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.AndroidConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;

import java.util.ArrayList;

public class LiveVideoMasterOperationImp extends LiveBasePresenter<LiveVideoMasterOperationImp, LiveVideoContext> implements LiveVideoMasterOperationProtocol {

    /**
     * A single runnable instance, so removeCallbacksAndMessages and postDelayed always refer to
     * the same pending batch job.
     */
    private SendRunnable sendRunnable = new SendRunnable();
    /**
     * Holds the caller's list by reference, so SendRunnable removes sent entries from the caller's
     * own list.
     */
    private ArrayList<MatchInviteUser> invationUserIds;
    private int invitationSex;
    private Handler mHandler;

    /**
     * Created on first use with the no-argument constructor, so it binds to the Looper of the
     * first calling thread; that thread must have one.
     */
    public Handler getHandler(){
        if(mHandler == null){
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public boolean onKicked(String targetId, int roleType) {
        // A kick is refused when the target is not in the room or the device is offline; the
        // result tells the caller whether it was submitted.
        if(!getDataContext().getWheatManager().getUserList().contains(targetId)){
            ToastUtil.showToast("该用户未在房间");
            return false;
        }else{
            if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                ToastUtil.showToast("网络连接失败,请检查网络");
                return false;
            }else{
                // The contains check keeps the target in the down-wheat list at most once, even
                // after repeated kicks.
                if(!getDataContext().getWheatManager().getDownWheatUserList().contains(targetId)) {
                    getDataContext().getWheatManager().getDownWheatUserList().add(targetId);
                }
                // Both kick messages go out for the same target and role; the down-wheat list is
                // updated before either is sent.
                getDataContext().getMessageManager().onNewMessageToKicked(targetId,roleType);
                getDataContext().getMessageManager().onMessageToKicked(targetId,roleType);
                ToastUtil.showToast("提交成功");
                return true;
            }
        }
    }

    @Override
    public boolean isCanSendMoreInvitationMsg(String userIds, String tips) {
        // Only a single target (no comma in userIds) is checked, with tips as that target's id;
        // for example "a,b" returns true with no checks, while tips equal to the own RongYun id
        // returns false.
        if(!userIds.contains(",")){
            if(tips != null && tips.length() > 0){
                if(tips.equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能邀请自己上麦");
                    return false;
                }else if(tips != null && tips.length() > 0){
                    if(!getDataContext().getWheatManager().isHasUser(tips)){
                        ToastUtil.showToast("该用户未在房间");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * type 0 男嘉宾, 其他 女嘉宾
     *
     * @param type
     * @param anchorId
     * @param roleName
     * @param roleIcon
     * @param vipData
     * @param age
     */
    @Override
    public void initiativeAllowOnWheat(int type, String anchorId, String roleName, String roleIcon, VipStatusBean.Data vipData, int age) {
        if(!getDataContext().getWheatManager().isHasUser(anchorId)){
            ToastUtil.showToast("该用户未在房间");
            return;
        }
        // Type 0 fills the male guest slot and any other value fills the female slot; a non-empty
        // seated id means the slot is taken and only a toast is shown. VIP data is passed on only
        // for the male slot.
        if(type == 0){
            if(getDataContext().getWheatManager().getHasUserWheatId().length() > 0){
                ToastUtil.showToast("已有男嘉宾上麦");
            }else{
                getDataContext().getPresenter().robWheatByUser(anchorId,roleName,roleIcon,vipData,age);
            }
        }else{
            if(getDataContext().getWheatManager().getHasGirlWheatId().length() > 0){
                ToastUtil.showToast("已有女嘉宾上麦");
            }else{
                getDataContext().getPresenter().robWheatByGirl(anchorId,roleName,roleIcon,age);
            }
        }
    }

    @Override
    public boolean onDownWheat(String targetId) {
        // Non-masters get false with no toast and no state change.
        if(getDataContext().isMaster) {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                return false;
            } else {
                if (!getDataContext().getWheatManager().getDownWheatUserList().contains(targetId)) {
                    getDataContext().getWheatManager().getDownWheatUserList().add(targetId);
                }
                getDataContext().getMessageManager().onNewMessageToDownWheat(targetId);
                getDataContext().getMessageManager().onMessageToDownWheat(targetId);
                ToastUtil.showToast("提交成功");
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isCanSendMoreFreeInvitationMsg(String userIds, String tips) {
        // Same single-target rule as isCanSendMoreInvitationMsg, but tips has no null or empty
        // guard, so an empty tips goes straight to the room lookup.
        if(!userIds.contains(",")){
            if(tips.equals(UserStorage.getInstance().getRongYunUserId())){
                ToastUtil.showToast("不能邀请自己上麦");
                return false;
            }else if(!getDataContext().getWheatManager().isHasUser(tips)){
                ToastUtil.showToast("该用户未在房间");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onMessageToBand(String userID) {
        // The per-user ban message goes only to users in the room list, while the channel-wide ban
        // message is always sent.
        if(getDataContext().getWheatManager().getUserList().contains(userID)) {
            getDataContext().getMessageManager().onMessageToBand(userID);
        }
        getDataContext().getMessageManager().onMessageToBandChannel(getDataContext().channelName,userID);
    }

    @Override
    public void onMessageToCancelBand(String userID) {
        // Mirrors onMessageToBand, so unbanning also reaches users who are no longer in the room.
        if(getDataContext().getWheatManager().getUserList().contains(userID)) {
            getDataContext().getMessageManager().onMessageToCancelBand(userID);
        }
        getDataContext().getMessageManager().onMessageToCancelBandChannel(getDataContext().channelName,userID);

    }

    @Override
    public void sendMessageToInvitation(ArrayList<MatchInviteUser> userIds, int sex) {
        // The field is replaced even when the new list is null or empty, and the pending job is
        // then left in place. A queued run that fires later sees the new null or empty list and
        // sends nothing.
        invationUserIds = userIds;
        if(invationUserIds != null && invationUserIds.size() > 0){
            invitationSex = sex;
            // Cancels any batch still queued from an earlier call before the first batch of the
            // new list is scheduled one second out.
            getHandler().removeCallbacksAndMessages(null);
            getHandler().postDelayed(sendRunnable,1000);
        }

    }

    /**
     * type is the full target id, the "user_" or "girl_" prefix plus the user id. The JSON room
     * snapshot is sent both as the message extra and as push data.
     */
    private void sendMessageByTargetId(String type, boolean isVivo) {
        MatchMessage msg = new MatchMessage(UserStorage.getInstance().getNickName()+"邀请您进入房间");
        MatchMessageBean bean = new MatchMessageBean();
        bean.setRoomName(getDataContext().roomName);
        bean.setSendTime(String.valueOf(System.currentTimeMillis()));
        bean.setChannelName(getDataContext().channelName);
        bean.setHostHead(getDataContext().getMasterHeadUrl());
        bean.setHostId(getDataContext().getMasterUserId());
        bean.setHostName(getDataContext().getMasterName());
        bean.setRoomId(getDataContext().roomId);
        bean.setGirlId(getDataContext().getRoleManager().getWheatGirlId());
        bean.setGirlHead(getDataContext().getRoleManager().getWheatGirlHead());
        bean.setGirlName(getDataContext().getRoleManager().getWheatGirlName());
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        msg.setExtra(json);
        Message rongMessage = Message.obtain(type, Conversation.ConversationType.PRIVATE, msg);
        // 邀请男用户且已有女嘉宾上麦时, 推送内容用女嘉宾名字
        boolean isRongCloudName = type.contains("user_");
        String form;
        if(isRongCloudName){
            isRongCloudName = getDataContext().getRoleManager().getWheatGirlName().length() > 0;
        }
        if(isRongCloudName){
            form = getDataContext().getRoleManager().getWheatGirlName()+"邀请您进入房间";
        }else{
            form = UserStorage.getInstance().getNickName()+"邀请您进入房间";
        }
        // The per-user vivo flag becomes "1" or "0" for the vivo push type; the other vendor
        // channels get fixed values.
        String vivoType = "0";
        if(isVivo){
            vivoType = "1";
        }
        MessagePushConfig.Builder pushConfig = new MessagePushConfig.Builder();
        pushConfig.setPushContent(form);
        pushConfig.setPushData(json); //推送附带的 JSON 数据
        pushConfig.setPushTitle(AppUtils.getAppName(getContext())); //推送标题为应用名
        AndroidConfig androidConfig = new AndroidConfig.Builder()
                .setNotificationId(rongMessage.getUId()) //多条push 消息时, 覆盖
                .setChannelIdOPPO("video_pair")
                .setChannelIdHW("")
                .setChannelIdMi("")
                .setTypeVivo(vivoType)
                .build();//安卓相关配置
        pushConfig.setAndroidConfig(androidConfig);
        rongMessage.setMessagePushConfig(pushConfig.build());
        // The send result is ignored: all three callbacks are empty, so a failed invite is neither
        // retried nor reported.
        RongIM.getInstance().sendMessage(rongMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check avoids creating a Handler just to clear it.
        if(mHandler != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    /**
     * 每秒最多发送 5 条邀请, 剩余的延迟继续发送
     */
    private class SendRunnable implements Runnable {

        @Override
        public void run() {
            // invitationSex is read on every run, so the prefix follows the latest
            // sendMessageToInvitation call.
            if (invationUserIds != null) {
                String localType;
                if (invitationSex == 0) {
                    localType = "user_";
                } else {
                    localType = "girl_";
                }
                if (invationUserIds.size() >= 5) {
                    // The first five are copied out before removal so the loop does not change the
                    // list it iterates. With 12 users the runs send 5, then 5, then 2, each one
                    // second after the last.
                    ArrayList<MatchInviteUser> temInviteIds = new ArrayList<>();
                    temInviteIds.add(invationUserIds.get(0));
                    temInviteIds.add(invationUserIds.get(1));
                    temInviteIds.add(invationUserIds.get(2));
                    temInviteIds.add(invationUserIds.get(3));
                    temInviteIds.add(invationUserIds.get(4));
                    for (MatchInviteUser id : temInviteIds) {
                        sendMessageByTargetId(localType+id.getUserId(), id.isIs_vivo_push());
                        invationUserIds.remove(id);
                    }
                    // The job re-posts itself even when exactly five were left, so the next run
                    // finds an empty list and sends nothing.
                    getHandler().postDelayed(this, 1000);

                } else {
                    // The final batch of up to four users is sent without removing them, so those
                    // entries stay in the list and the job is not re-posted.
                    for (MatchInviteUser id : invationUserIds) {
                        sendMessageByTargetId(localType+id.getUserId(), id.isIs_vivo_push());
                    }
                }
            }
        }
    }
}
