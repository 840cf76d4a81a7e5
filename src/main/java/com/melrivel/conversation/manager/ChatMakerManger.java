/*
 * Turns matchmaker push payloads into incoming private-chat messages stored locally through
 * RongIM. The match and reply paths parse the payload's JSON extra into a MakerBean and derive the
 * sender's chat id from its type and id. They attach the sender's UserInfo and, once the insert
 * succeeds, record the new message id in IMMakerManager. The gift and timeout paths insert
 * prebuilt messages into a conversation the caller names, and they skip that record. Every insert
 * passes the current user's RongYun id as the sender id and only logs a failure, so callers get no
 * result back.
 */
package com.melrivel.conversation.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.garsatix.manager.im.datamanager.maker.IMMakerManager;
import com.garsatix.manager.im.message.MakerGiftMessage;
import com.garsatix.manager.im.message.MakerMessage;
import com.garsatix.manager.im.message.MakerReplyMessage;
import com.garsatix.manager.im.message.MakerTimeOutMessage;
import com.garsatix.manager.im.message.MatchMakerMessage;
import com.garsatix.manager.im.message.MatchMakerReplyMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.user.MakerBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

// 智能红娘
public class ChatMakerManger {

    /**
     * Lazily created single instance; the class holds no other state, so its methods can be called
     * in any order.
     */
    private static ChatMakerManger                          mInstance;

    /**
     * Synchronized so that two threads calling at first use still end up sharing one instance.
     */
    public static synchronized ChatMakerManger getInstance() {
        if (null == mInstance) {
            mInstance = new ChatMakerManger();
        }
        return mInstance;
    }

    /**
     * Does nothing when the extra is empty, when it parses to no bean, or when the bean has no
     * from_id; created_at becomes the inserted message's sent time.
     */
    public void insertMakerMessage(MatchMakerMessage message, long created_at){
        if(!TextUtils.isEmpty(message.getExtra()))
        {
            final MakerBean bean = new Gson().fromJson(message.getExtra(), MakerBean.class);
            if(bean != null && !TextUtils.isEmpty(bean.getFrom_id())){
                String id ;
                // Type 0 maps to the user_ prefix and any other type maps to girl_, so from_id 42
                // gives user_42 for type 0 and girl_42 for type 1; this id names the conversation
                // the message lands in.
                if(bean.getFrom_type() == 0){
                    id = "user_" + bean.getFrom_id();
                }else{
                    id = "girl_" + bean.getFrom_id();
                }
                final String targetId = id;
                UserInfo userInfo = new UserInfo(targetId,
                        bean.getFrom_name(), Uri.parse(bean.getFrom_head()));
                MakerMessage makerMessage = new MakerMessage();
                makerMessage.setContent("system");
                makerMessage.setUserInfo(userInfo);
                // The original extra JSON travels with the message unchanged.
                makerMessage.setExtra(message.getExtra());
                //插入收到的消息到当前会话
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                // Because the conversation is keyed by the derived targetId, repeat pushes from
                // the same sender land in the same chat.
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId
                        , UserStorage.getInstance().getRongYunUserId(), receivedStatus, makerMessage, created_at, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // The record stores the bean's create_time, not created_at, so the
                        // recorded time and the message's sent time can differ.
                        AsyncBaseLogs.makeELog("智能红娘匹配消息插入信息成功："+message.getTargetId());
                        //红娘消息插入消息表
                        IMMakerManager.getInstance().insertCacheAndDis(message.getTargetId(),
                                message.getMessageId(), String.valueOf(bean.getCreate_time()));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        AsyncBaseLogs.makeLog(getClass(),"智能红娘匹配消息插入信息失败："+bean.getFrom_id()+"==="+errorCode);
                    }
                });
            }
        }
    }

    /**
     * Follows the same path as insertMakerMessage, including the empty checks, the id rule and the
     * IMMakerManager record, but builds a MakerReplyMessage whose content is reply.
     */
    public void insertMakerReplyMessage(MatchMakerReplyMessage message, long created_at){
        if(!TextUtils.isEmpty(message.getExtra()))
        {
            final MakerBean bean = new Gson().fromJson(message.getExtra(), MakerBean.class);
            if(bean != null && !TextUtils.isEmpty(bean.getFrom_id())){
                String id ;
                if(bean.getFrom_type() == 0){
                    id = "user_" + bean.getFrom_id();
                }else{
                    id = "girl_" + bean.getFrom_id();
                }
                final String targetId = id;
                UserInfo userInfo = new UserInfo(targetId,
                        bean.getFrom_name(), Uri.parse(bean.getFrom_head()));
                MakerReplyMessage makerMessage = new MakerReplyMessage();
                makerMessage.setContent("reply");
                makerMessage.setUserInfo(userInfo);
                makerMessage.setExtra(message.getExtra());
                //插入收到的消息到当前会话
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId
                        , UserStorage.getInstance().getRongYunUserId(), receivedStatus, makerMessage, created_at, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        AsyncBaseLogs.makeELog("智能红娘回复消息插入信息成功："+message.getTargetId());
                        //红娘消息插入消息表
                        IMMakerManager.getInstance().insertCacheAndDis(message.getTargetId(),
                                message.getMessageId(), String.valueOf(bean.getCreate_time()));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        AsyncBaseLogs.makeLog(getClass(),"智能红娘回复消息插入信息失败："+errorCode);

                    }
                });
            }
        }
    }

    /**
     * The caller supplies the conversation id directly; a null bean or null data means nothing is
     * inserted.
     */
    public void insertMakerGiftMessage(final String targetId, final MakerReplyBean replyBean, long created_at){
        if( replyBean != null && replyBean.getData() != null){
            MakerGiftMessage makerMessage = new MakerGiftMessage();
            // The content is 您 followed by the data's title, and the whole data object is
            // serialized with fastjson as the extra.
            makerMessage.setContent("您" + replyBean.getData().getTitle());
            makerMessage.setExtra(JSON.toJSONString(replyBean.getData()));

            //插入收到的消息到当前会话
            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId
                    , UserStorage.getInstance().getRongYunUserId(), receivedStatus, makerMessage, created_at, new RongIMClient.ResultCallback<Message>() {
                // Unlike the match and reply paths, a success is only logged and nothing is
                // recorded in IMMakerManager.
                @Override
                public void onSuccess(Message message) {
                    AsyncBaseLogs.makeELog("智能红娘礼物消息插入成功："+message.getTargetId());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AsyncBaseLogs.makeLog(getClass(),"智能红娘礼物消息插入失败："+targetId+"===="+errorCode);
                }
            });
        }
    }

    /**
     * Needs no payload: the text is fixed and the extra is empty.
     */
    public void insertMakerTimeOutMessage(final String targetId){
        MakerTimeOutMessage makerMessage = new MakerTimeOutMessage();
        makerMessage.setContent("你没有及时回复本次匹配，礼物已经被退回。");
        makerMessage.setExtra("");
        //插入收到的消息到当前会话
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
        // The sent time is the local clock plus RongIMClient's delta time, rather than a time
        // supplied by the caller as in the other inserts.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, UserStorage.getInstance().getRongYunUserId(),
                receivedStatus, makerMessage, System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime(), new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        AsyncBaseLogs.makeELog("智能红娘回复超时消息插入成功："+message.getTargetId());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        AsyncBaseLogs.makeLog(getClass(),"智能红娘回复超时消息插入失败："+targetId+"===="+errorCode);
                    }
                });
    }
}
