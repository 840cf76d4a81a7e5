/*
 * Carries out the room master's actions in an exclusive live room: kicking, sending users down,
 * ban and unban messages, letting a user onto a slot, and batched private invitations. Each action
 * reads and updates the shared data context, mainly its wheat manager's user lists. The actual
 * signalling goes to the context's message manager or presenter. A failed check shows a toast and
 * then returns false or returns early. Invitations are kept in fields and sent in timed batches by
 * a runnable posted to a handler, and onDestroy cancels any batch still pending.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.masterop;

import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livebean.MatchMessageBean;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class LiveExclusiveMasterOperationImp extends
        LiveBasePresenter<LiveExclusiveMasterOperationImp, LiveExclusiveContext>
        implements LiveExclusiveMasterOperationProtocol {
    /**
     * One instance, which re-posts itself after each full batch.
     */
    private SendRunnable sendRunnable = new SendRunnable();
    /**
     * Holds the caller's own list, not a copy, and the runnable removes each id from it as that id
     * is sent, so the caller's list shrinks too.
     */
    private ArrayList<String> invationUserIds;
    /**
     * 0 picks the user_ prefix for target ids and any other value picks girl_; it is only updated
     * when a non-empty list is given.
     */
    private int invitationSex;
    private Handler mHandler;

    /**
     * Created lazily on the first call; a Handler built with no arguments binds to the calling
     * thread's Looper, so that first call must come from a thread that has one.
     */
    public Handler getHandler(){
        if(mHandler==null){
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public boolean onKicked(String targetUserId, int time) {
        if(!getDataContext().getWheatManager().getUserList().contains(targetUserId)){
            ToastUtil.showToast("该用户未在房间");
            return false;
        }
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("网络连接失败,请检查网络");
            return false;
        }
        if(!getDataContext().getWheatManager().getDownWheatUserList().contains(targetUserId)){
            getDataContext().getWheatManager().getDownWheatUserList().add(targetUserId);
        }
        getDataContext().getMessageManager().onNewMessageToKicked(targetUserId,time);
        getDataContext().getMessageManager().onMessageToKicked(targetUserId,time);
        ToastUtil.showToast("提交成功");
        return true;
    }

    @Override
    public boolean isCanSendMoreInvitationMsg(String userIds, String masterUserId) {
        if(!userIds.contains(",")) {
            if (masterUserId != null && masterUserId.length() > 0 && masterUserId.equals(UserStorage.getInstance().getRongYunUserId())) {
                ToastUtil.showToast("不能邀请自己上麦");
                return false;
            } else if (masterUserId != null && masterUserId.length() > 0 && !getDataContext().getWheatManager().isHasUser(masterUserId)) {
                ToastUtil.showToast("该用户未在房间");
                return false;
            }
        }
        return true;
    }

    @Override
    public void initiativeAllowOnWheat(int sex, String targetUserId,String targetName,String targetHead, VipStatusBean.Data vipStatusBeanData) {
        if(!getDataContext().getWheatManager().isHasUser(targetUserId)){
            ToastUtil.showToast("该用户未在房间");
            return;
        }
        if(sex==0){
            if(getDataContext().getWheatManager().getHasUserWheatId().length()>0){
                ToastUtil.showToast("已有男嘉宾上麦");
            }else {
                getDataContext().getPresenter().robWheatByUser(targetUserId,targetName,targetHead,vipStatusBeanData);
            }

        }else {
            if(getDataContext().getWheatManager().getHasGirlWheatId().length()>0){
                ToastUtil.showToast("已有女嘉宾上麦");
            }else {
                getDataContext().getPresenter().robWheatByGirl(targetUserId,targetName,targetHead);
            }

        }
    }

    @Override
    public boolean onDownWheat(String targetUserId) {
        if (getDataContext().isMaster) {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                return false;
            }
            if(!getDataContext().getWheatManager().getDownWheatUserList().contains(targetUserId)){
                getDataContext().getWheatManager().getDownWheatUserList().add(targetUserId);
            }
            getDataContext().getMessageManager().onNewMessageToDownWheat(targetUserId);
            getDataContext().getMessageManager().onMessageToDownWheat(targetUserId);
            ToastUtil.showToast("提交成功");
            return true;
        }
        return false;
    }

    @Override
    public boolean isCanSendMoreFreeInvitationMsg(String userIds, String masterUserId) {
        if(!userIds.contains(",")) {
            if (masterUserId.equals(UserStorage.getInstance().getRongYunUserId())) {
                ToastUtil.showToast("不能邀请自己上麦");
                return false;
            } else if (!getDataContext().getWheatManager().isHasUser(masterUserId)) {
                ToastUtil.showToast("该用户未在房间");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onMessageToBand(String targetUserId) {
        // The user-level ban needs the target in the room; the channel-level ban is sent in every
        // case.
        if(getDataContext().getWheatManager().getUserList().contains(targetUserId)){
            getDataContext().getMessageManager().onMessageToBand(targetUserId);
        }
        getDataContext().getMessageManager().onMessageToBandChannel(getDataContext().channelName,targetUserId);
    }

    @Override
    public void onMessageToCancelBand(String targetUserId) {
        // The user cancel goes out only for users in the room; the channel-wide cancel is sent
        // even when the user is not in the room, as the ban is.
        if(getDataContext().getWheatManager().getUserList().contains(targetUserId)){
            getDataContext().getMessageManager().onMessageToCancelBand(targetUserId);
        }
        getDataContext().getMessageManager().onMessageToCancelBandChannel(getDataContext().channelName,targetUserId);

    }

    @Override
    public void sendMessageToInvitation(ArrayList<String> userIds, int sex) {
        invationUserIds = userIds;
        if(invationUserIds!=null&&invationUserIds.size()>0) {
            invitationSex = sex;
            getHandler().removeCallbacksAndMessages(null);
            getHandler().postDelayed(sendRunnable, 1000);
        }
    }

    // Sends invitations in batches of five, one batch per second.
    private class SendRunnable implements Runnable{
        @Override
        public void run() {
            if(invationUserIds!=null) {
                String name;
                if(invitationSex==0){
                    name = "user_";
                }else {
                    name = "girl_";
                }
                // Example with 12 ids: the first run sends 5 and leaves 7, the next sends 5 and
                // leaves 2, and the third sends those 2 and does not re-post. With exactly 5 ids,
                // the list empties and one more run finds it empty and stops.
                if(invationUserIds.size()>=5){
                    ArrayList<String> childList = new ArrayList<>();
                    childList.add(invationUserIds.get(0));
                    childList.add(invationUserIds.get(1));
                    childList.add(invationUserIds.get(2));
                    childList.add(invationUserIds.get(3));
                    childList.add(invationUserIds.get(4));
                    // The first five are copied before being removed by value, so the loop walks
                    // childList and not the list it changes.
                    for(String userid:childList){
                        sendMessageByTargetId(name+userid);
                        invationUserIds.remove(userid);
                    }
                    getHandler().postDelayed(this,1000);
                }else {
                    // The last partial batch is sent without removing ids or re-posting, which
                    // ends the chain.
                    for(String userid:invationUserIds){
                        sendMessageByTargetId(name+userid);
                    }
                }
            }

        }
    }

    /**
     * Builds one private invitation, where the same JSON of room, host and current girl-slot
     * details serves as both the message extra and the push data.
     */
    private void sendMessageByTargetId(String targetId){
        MatchMessage matchMessage = new MatchMessage(UserStorage.getInstance().getNickName() + "邀请您进入房间");
        MatchMessageBean matchMessageBean = new MatchMessageBean();
        matchMessageBean.setRoomName(getDataContext().roomName);
        matchMessageBean.setSendTime(String.valueOf(System.currentTimeMillis()));
        matchMessageBean.setChannelName(getDataContext().channelName);
        matchMessageBean.setHostHead(getDataContext().getMasterHeadUrl());
        matchMessageBean.setHostId(getDataContext().getMasterUserId());
        matchMessageBean.setHostName(getDataContext().getMasterName());
        matchMessageBean.setRoomId(getDataContext().roomId);
        matchMessageBean.setGirlId(getDataContext().getRoleManager().getWheatGirlId());
        matchMessageBean.setGirlHead(getDataContext().getRoleManager().getWheatGirlHead());
        matchMessageBean.setGirlName(getDataContext().getRoleManager().getWheatGirlName());
        Gson gson = new Gson();
        String gsonString = gson.toJson(matchMessageBean);
        matchMessage.setExtra(gsonString);
        io.rong.imlib.model.Message messageM = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, matchMessage);
        String pushContent = UserStorage.getInstance().getNickName() + "邀请您进入房间";

        // By default the push text names the sender; it names the girl on the slot instead when
        // the target has the user_ prefix and her name is non-empty.
        if(targetId.contains("user_")&&getDataContext().getRoleManager().getWheatGirlName().length()>0){
            pushContent = getDataContext().getRoleManager().getWheatGirlName() + "邀请您进入房间";
        }

        // All three callbacks are empty, so the send result is not used.
        RongIM.getInstance().sendMessage(messageM, pushContent, gsonString, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public boolean onWheatTimeOut(String targetUserId) {
        if (getDataContext().isMaster) {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                return false;
            }
            if(!getDataContext().getWheatManager().getDownWheatUserList().contains(targetUserId)){
                getDataContext().getWheatManager().getDownWheatUserList().add(targetUserId);
            }
            getDataContext().getMessageManager().onNewMessageToDownWheat(targetUserId);
            getDataContext().getMessageManager().onMessageToDownWheat(targetUserId);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
