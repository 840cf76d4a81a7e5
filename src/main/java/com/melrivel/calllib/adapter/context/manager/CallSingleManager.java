/*
 * Process-wide singleton for call state that outlives a single CallSession: the timer offset,
 * disconnect reason, inviter flag, channel type and a set of cancel-message transaction IDs.
 * pushCallMessage builds a CallNewInviteMessage from the session and this manager's channel type.
 * It composes notification text from the caller's cached user name and sends it to the target
 * through RongIM, once per session. CallAdapterContext resets the timer offset and disconnect
 * reason whenever a session is cleared or partly reset.
 */
package com.melrivel.calllib.adapter.context.manager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.config.CallEnums;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class CallSingleManager {
    private static CallSingleManager instance;

    /**
     * Used as a set: the key and value are the same ID, so adding a duplicate changes nothing.
     */
    private Map<String,String> cancelMsgTxMap  =new HashMap<>();
    public void addCancelMsgTx(String msgTxId){
        cancelMsgTxMap.put(msgTxId,msgTxId);
    }

    public boolean hasCancelMsgTx(String msgTxId){
        if (cancelMsgTxMap.containsKey(msgTxId)){
            return true;
        }else {
            return false;
        }
    }

    public void clearCancelMsgTx(){
        cancelMsgTxMap.clear();
    }
    //计时器时间差
    private long timeDifference;


    private CallEnums.CallDisconnectedReason mDisconnectedReason= CallEnums.CallDisconnectedReason.DEFULTS;

    private boolean isInviter;

    private CallEnums.CallChannelType mCallChannelType;

    /**
     * Locks on the class on every call, not only the first, so the instance is created once across
     * threads.
     */
    public static CallSingleManager getInstance() {
        synchronized (CallSingleManager.class) {
            if (instance == null) {
                instance = new CallSingleManager();
            }
        }
        return instance;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public CallEnums.CallDisconnectedReason getDisconnectedReason() {
        return mDisconnectedReason;
    }

    public void setDisconnectedReason(CallEnums.CallDisconnectedReason mDisconnectedReason) {
        this.mDisconnectedReason = mDisconnectedReason;
    }

    public boolean isInviter() {
        return isInviter;
    }

    public void setInviter(boolean inviter) {
        isInviter = inviter;
    }

    public CallEnums.CallChannelType getCallChannelType() {
        return mCallChannelType;
    }


    public void setCallChannelType(CallEnums.CallChannelType mCallChannelType) {
        this.mCallChannelType = mCallChannelType;
    }

    public void pushCallMessage(CallSession mCallSession) {

        // Sends at most once per session. The flag is set before sending, so a failed send is not
        // retried for this session.
        if (!mCallSession.isPushSingleNotification()) {
            mCallSession.setPushSingleNotification(true);

            CallNewInviteMessage callMessage=new CallNewInviteMessage();
            callMessage.setCallChannelType(mCallChannelType);
            callMessage.setMediaType(mCallSession.getMediaType());
            AsyncBaseLogs.makeLog(getClass(),"push callTag:"+mCallSession.getCallTag());
            callMessage.setExtra(mCallSession.getCallTag());
            callMessage.setCallByVideoPro(mCallSession.isCallVideoPro());
            UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(mCallSession.getSelfUserTid());
            if (null!=userInfo){
                callMessage.setUserInfo(userInfo);
            }
            // Fallback caller name, used when the cache has no user or the user has no name.
            String callDisplayName="某人";
            if (null!=userInfo&&null!=userInfo.getName()){
                callDisplayName=userInfo.getName();
            }

            String callTypeName="";
            // mCallChannelType must be set first, because switching on a null enum throws
            // NullPointerException. Any channel type not listed leaves the name empty.
            switch (mCallChannelType){
                case CHANNEL_RANDOM_VIDEO:
                    callTypeName="随机视频通话";
                    break;
                case CHANNEL_RANDOM_AUDIO:
                    callTypeName="随机语音通话";
                    break;
                case CHANNEL_VIDEO:
                    callTypeName= mCallSession.isCallVideoPro()?"视频聊":"视频通话";
                    break;
                case CHANNEL_AUDIO:
                    callTypeName="语音通话";
                    break;
            }
            // Example: with no cached user and CHANNEL_AUDIO this gives 某人向您发起语音通话.
            String notificationId=callDisplayName+"向您发起"+callTypeName;

            Message my = Message.obtain(mCallSession.getTargetTid(), Conversation.ConversationType.PRIVATE,callMessage);
            // Addressed to the target's ID as a private conversation, with the message UId set to
            // the caller's own ID.
            my.setUId(mCallSession.getSelfUserTid());

            my.setExtra(notificationId);

            // All callbacks are empty, so the result of the send is ignored.
            IRongCallback.ISendMessageCallback mISendMsgCallback = new IRongCallback.ISendMessageCallback(){
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }


            };


            // The same text is passed as both the push content and the push data.
            RongIM.getInstance().sendMessage(my,notificationId,notificationId,mISendMsgCallback);


        }
    }
}
