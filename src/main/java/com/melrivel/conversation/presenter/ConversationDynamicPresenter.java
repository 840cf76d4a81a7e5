/*
 * Inserts a contact's latest moment into a private chat as a local message. From a conversation id
 * it derives the server id, fetches the most recent moment (type "1" for "girl_" targets, "0"
 * otherwise), and stops when there is none. It also stops when IMRecentDynamicManager already has
 * this moment or holds a newer insert for the target. Otherwise it inserts an outgoing "[动态]"
 * message whose extra is the moment as JSON. After the insert succeeds, it records the moment in
 * that cache so later calls skip it. Failures at every step are ignored.
 */
package com.melrivel.conversation.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.dynamic.IMRecentDynamicManager;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.dynamic.DynamicRecentBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationDynamicPresenter extends BasePresenter {

    public void insertDynamicMessage (String rid){
        String getId = "";
        // Cuts five characters when either prefix appears, e.g. "girl_42" to "42"; other ids pass
        // through unchanged. The full rid stays the conversation target.
        if (rid.contains("user_") || rid.contains("girl_")) {
            getId = rid.substring(5);
        } else {
            getId = rid;
        }
        getDataListMoments(getId,rid);
    }

    private void getDataListMoments(String getId,final String targetRId) {
        try {
            // The type argument is chosen with startsWith, while the id stripping above uses
            // contains.
            if (targetRId.startsWith("girl_")){
                requestDateNew(NetService.getInstance().getLastDynamicData("1", getId),"",new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        DynamicRecentBean data = (DynamicRecentBean) response;

                        progressDynamicData(data,targetRId);
                    }

                    @Override
                    public void onFaild(Object response) {
                        BaseBean baseBean = (BaseBean) response;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().getLastDynamicData("0", getId),"",new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        DynamicRecentBean data = (DynamicRecentBean) response;

                        progressDynamicData(data,targetRId);
                    }

                    @Override
                    public void onFaild(Object response) {
                        BaseBean baseBean = (BaseBean) response;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    private void progressDynamicData(DynamicRecentBean data,String targetRId) {
        // Assumes getData() is non-null whenever data is; only the moment itself is tested.
        if (data == null || data.getData().getMoment() == null){
            AsyncBaseLogs.makeELog("暂无动态，不用插入");
        } else {
            DynamicRecentBean.Moment listDatas = data.getData().getMoment();
            insertMessageToRongYun(listDatas, targetRId);
        }
    }

    private void insertMessageToRongYun(final DynamicRecentBean.Moment listData, final String targetRId) {

        // Deduplicates by moment id plus target, so the same moment is never inserted twice into
        // one conversation.
        boolean isDynamicCacheExit = IMRecentDynamicManager.getInstance().checkCacheExist(String.valueOf(listData.getId()), targetRId);
        if (isDynamicCacheExit){
            AsyncBaseLogs.makeELog("存在记录不插入");
            return;
        }
        // Skips moments whose create_time is earlier than what was already inserted for this
        // target.
        boolean isTimeBeforeInserted = IMRecentDynamicManager.getInstance().checkDynamicTimeInBefore(targetRId, listData.getCreate_time());
        if (isTimeBeforeInserted) {
            AsyncBaseLogs.makeELog("记录时间再已经插入的之前，不插入");
            return;
        }
        final RecentDynamicMessage insertMessage = new RecentDynamicMessage();
        insertMessage.setContent("[动态]");
        insertMessage.setExtra(new Gson().toJson(listData));

        // Inserts the message into the local private conversation already marked SENT, so it
        // appears as the current user's outgoing message.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetRId, Message.SentStatus.SENT, insertMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                // The cache is written only after a successful insert, so a failed insert leaves
                // no record and a later call will try again.
                IMRecentDynamicManager.getInstance()
                        .insertCacheAndDis(String.valueOf(listData.getId()),targetRId,message.getMessageId(),String.valueOf(listData.getCreate_time()));
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
