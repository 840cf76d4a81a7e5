package com.garsatix.chatim.chat.presenter;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.chatim.chat.dialog.ChatReadDialog;
import com.garsatix.chatim.chat.manager.ChatDialogManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.chat.RedEvent;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MoreReadMessage {
    private List<Conversation> cacheConversations;
    private IMoreReadMessageLisenter iMoreReadMessageLisenter;
    private int messageAllCount=0;//所有会话数
    private int messageCurrentCount=0;//当前执行到第几条
    private long time=0;
    private int pageCount=300;//每页显示300
    public MoreReadMessage(IMoreReadMessageLisenter i){
        this.iMoreReadMessageLisenter=i;
    }

    public void readMsg(Context context){
        if(UserStorage.getInstance().getRongMsgReadTip()){
            ChatDialogManager.getInstance().showChatReadDialog(context, "本操作会清除当前未读信息提示，确定操作吗？", new ChatReadDialog.ChatNomalButtonClickLisener() {
                @Override
                public void click(ChatReadDialog dialog) {
                    dialog.dismiss();
                    read();
                }
            });
        }else{
            read();
        }
    }

    private void read() {
        AsyncBaseLogs.makeLog(getClass(),"开始清除");
        if(iMoreReadMessageLisenter!=null){
            iMoreReadMessageLisenter.onShowReadDialog();
        }
        time=0;
        messageAllCount=0;
        cacheConversations=new ArrayList<Conversation>();
        getConversationList(time);
    }
    private void getConversationList(final long t) {
        Conversation.ConversationType[] conversationTypes={Conversation.ConversationType.PRIVATE,Conversation.ConversationType.GROUP};
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if(conversations!=null&&conversations.size()>0){
                    messageCurrentCount=0;
                    messageAllCount+=conversations.size();
                    cacheConversations.addAll(conversations);
                    if(conversations.size()<pageCount){
                        AsyncBaseLogs.makeLog(getClass(),"获取会话列表成功："+cacheConversations.size());
                        time=-1;
                        readOneMessage();
                    }else{
                        AsyncBaseLogs.makeLog(getClass(),"获取会话列表成功："+cacheConversations.size());
                        time=conversations.get(conversations.size()-1).getSentTime();
                        readOneMessage();
                    }
                }else{//数据已经为空
                    if(t==0){
                        if(iMoreReadMessageLisenter!=null){
                            iMoreReadMessageLisenter.onReadSuccess();
                        }
                    }else{
                        AsyncBaseLogs.makeLog(getClass(),"获取会话列表成功："+cacheConversations.size());
                        time=-1;
                        readOneMessage();
                    }

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if(errorCode!=null){
                    AsyncBaseLogs.makeLog(getClass(),"获取会话列表清除已读失败："+errorCode.getMessage());
                }
                if(iMoreReadMessageLisenter!=null){
                    iMoreReadMessageLisenter.onReadError();
                }
            }
        },t,pageCount,conversationTypes);
    }

    private void readOneMessage(){
        try {
            if(messageCurrentCount<=(messageAllCount-1)&&(UserStorage.getInstance().getRongUnReadCount()>0||UserStorage.getInstance().getRongUnReadCountByGroup()>0)){
                Conversation c = cacheConversations.get(messageCurrentCount);
                if(c.getUnreadMessageCount() == 0){
                    messageCurrentCount += 1;
                    readOneMessage();
                    return;
                }
                readMessageByConversationId(c.getConversationType(),c.getTargetId());
            }else{//还有下一页时重新获取会话列表
                if(time>0){
                    getConversationList(time);
                    return;
                }
                if(UserStorage.getInstance().getRongMsgReadTip()){
                    UserStorage.getInstance().setRongMsgReadTip(false);
                }
                EventBusUtil.postEventByEventBus(new RedEvent(),"RedEvent");
                if(iMoreReadMessageLisenter!=null){
                    iMoreReadMessageLisenter.onReadSuccess();
                }
            }
        } catch (Exception e) {

        }


    }
    private void readMessageByConversationId(final Conversation.ConversationType conversationType, final String targetid) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetid,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongContext.getInstance().getEventBus().post(new
                                Event.ConversationUnreadEvent(conversationType, targetid));
                        messageCurrentCount+=1;
                        readOneMessage();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        messageCurrentCount+=1;
                        readOneMessage();
                    }
                });
    }

    public interface IMoreReadMessageLisenter{
        void onShowReadDialog();
        void onReadSuccess();
        void onReadError();
    }
}
