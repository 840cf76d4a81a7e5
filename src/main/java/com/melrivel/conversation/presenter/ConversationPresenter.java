/*
 * Connects the one-to-one chat screen to the backend. Most public methods build one NetService
 * request, send it through the inherited requestDateNew or requestDateNoLog helper, and pass the
 * parsed bean to an IConversationView callback, sometimes updating UserStorage first. Target ids
 * carry a five-character prefix, "user_" or "girl_". Methods strip it with substring(5) and often
 * turn it into a type flag of 0 or 1. Many branches depend on the current UserType, so NOMAL_USER,
 * MARK_USER and other accounts reach different endpoints. Shared state is small: a message price,
 * a ban flag, a JSON cache of GIF results and a list of subscriptions that disposeRequests
 * cancels.
 */
package com.melrivel.conversation.presenter;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.maker.IMMakerManager;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.call.BlockBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.FocusStatusBean;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.conversation.MessageBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.conversation.UserIntimacyBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.im.GifStatusBean;
import com.melrivel.common.entity.im.ReplyMsgBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.VipRefreshEvent;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.conversation.manager.ChatMakerManger;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two view references are used. iConversationView, passed to the constructor, receives almost
 * every result, while the inherited iView is used only for the error reports of hiddenToList and
 * showToList.
 */
public class ConversationPresenter extends BasePresenter {

    private IConversationView iConversationView;
    /**
     * Holds only the subscriptions that some methods add here: girl and user info, pairing,
     * intimacy, black status and VIP status. Other requests are not tracked, so disposeRequests
     * cannot cancel them, and entries are never removed from the list.
     */
    private List<Subscription> subscriptionList = new ArrayList<>();

    /**
     * Maps a GIF search key to the fastjson-serialized GifInfoBean for that key. gifSearch parses
     * entries back with Gson and evicts in batches of 16 once the map reaches 32 entries.
     */
    private HashMap<String,String> gifData = new HashMap<>();
    /**
     * Starts at -1 and is set to 0 by msgSubScore whenever a charge response reports a sub_score
     * of zero or less; setMsgPrice lets callers store other values. canSendMessage reads it only
     * when the stored balance is zero or below.
     */
    private int msgPrice = -1;
    /**
     * Exposed to callers through setBanned and isBanned; no method in this presenter reads it.
     */
    private boolean isBanned = false;

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setMsgPrice(int msgPrice) {
        this.msgPrice = msgPrice;
    }

    public int getMsgPrice() {
        return msgPrice;
    }

    /**
     * The view is kept for the presenter's whole lifetime. Some callbacks dereference it directly,
     * while others check it for null first.
     */
    public ConversationPresenter(IConversationView iConversationView) {
        this.iConversationView = iConversationView;

    }

    /**
     * Does nothing here; outstanding requests are cancelled only through disposeRequests.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Loads the profile for a "girl_" conversation and passes it to onRefreshGirl. The uid is the
     * id without its first five characters, so "girl_42" gives "42". An id without "girl_" skips
     * that extraction. Failures and network errors are ignored, and the subscription is recorded
     * for disposeRequests.
     */
    public void fetchGirlDataToServer(String targetId){
        String uid="";
        if (targetId.contains("girl_"))
            uid=targetId.substring(5);
        try {
            Subscription subscription=requestDateNew(NetService.getInstance().getSingleGirlInfo(uid, "1",false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SingleGirlInfo singleGirlInfo= (SingleGirlInfo) object;
                    iConversationView.onRefreshGirl(singleGirlInfo);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchGirlDataToServer, but for a "user_" id and ending in onRefreshUser;
     * "user_7" becomes uid "7".
     */
    public void fetchUserDataToServer(String targetId){
        String uid="";
        if (targetId.contains("user_"))
            uid=targetId.substring(5);
        try {
            Subscription subscription=requestDateNew(NetService.getInstance().getSingleUserInfo(uid, "1",false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SingleUserInfo singleUserInfo= (SingleUserInfo) object;
                    iConversationView.onRefreshUser(singleUserInfo);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否在房间配对中
     * @param targetId
     */
    public void isPairing(String targetId,boolean isSubscribe){
        // The prefix decides the type sent to pairInRoomV2: "user_" gives 0, "girl_" gives 1, and
        // an id with neither keeps type 0. For example, "girl_9" sends type 1 with uid "9".
        String uid = "";
        int type=0;
        if (targetId.contains("user_")){
            uid = targetId.substring(5);
        }else if (targetId.contains("girl_")){
            uid = targetId.substring(5);
            type=1;
        }
        try {
            // isSubscribe is forwarded unchanged. The view is told only when the response carries
            // data, and it receives that data's channel and in-type. A missing data block, a
            // failure or a network error produces no callback.
            Subscription subscription = requestDateNew(NetService.getInstance().pairInRoomV2(type,uid,isSubscribe), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchIsPairingBean matchIsPairingBean= (MatchIsPairingBean) object;
                    if (matchIsPairingBean.getData()!=null){
                        iConversationView.onMatchIsPair(matchIsPairingBean.getData().getChannel(),matchIsPairingBean.getData().getInType());
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only NOMAL_USER accounts request intimacy; empty ids and other user types return without a
     * request. The id must be at least five characters long, because the prefix is cut without
     * checking which prefix it is.
     */
    public void fetchIntimacy(String targetId){
        if (TextUtils.isEmpty(targetId))
            return;
        if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
            try {
                Subscription subscription = requestDateNoLog(NetService.getInstance().getIntimacy(targetId.substring(5)), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        UserIntimacyBean userIntimacyBean = (UserIntimacyBean) object;
                        // The value goes to onRefreshIntimacy, the same callback msgSubScore uses
                        // after each charged message.
                        iConversationView.onRefreshIntimacy(userIntimacyBean.getData().getIntimacy());
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });

                subscriptionList.add(subscription);
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a sent message so the server can charge for it, then syncs the balance. For
     * NOMAL_USER it also syncs intimacy and VIP state. NOMAL_USER accounts call msgSubScore with
     * isFirstMsg sent as "1" or null; every other type calls msgSubScoreByGirl with "1" or "0".
     * sentTime and content are only echoed back through onChatPaySuccess. The returned
     * subscriptions are not kept, so disposeRequests does not cancel them.
     */
    public void msgSubScore(int msgType,String targetId,boolean isFirstMsg,final long sentTime, final String content){
        try {
            if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().msgSubScore(msgType, targetId,isFirstMsg?"1":null), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        MessageBean messageBean = (MessageBean) object;
                        // The user type is checked again when the response arrives; if it is no
                        // longer NOMAL_USER, the response is dropped.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            AsyncBaseLogs.makeELog("开始更新亲密度");
                            iConversationView.onRefreshIntimacy(messageBean.getData().getIntimacy());
                            UserStorage.getInstance().saveBlance(messageBean.getData().getBalance());
                            // A positive sub_score means the message was charged, and the view is
                            // told. Zero or less sets msgPrice to 0, which lets canSendMessage
                            // allow later sends even with no balance.
                            if (messageBean.getData().getSub_score() > 0){
                                if (iConversationView!=null){
                                    iConversationView.onChatPaySuccess(content, sentTime);
                                }
                            }else {
                                setMsgPrice(0);
                            }

                            // A vip_status of 0 marks VIP here, the same rule fetchVipStatus
                            // applies; any other value clears the local VIP flag.
                            if (messageBean.getData().getVip_status() == 0) { // 是vip
                                UserStorage.getInstance().setVip(true);
                            }else {
                                UserStorage.getInstance().setVip(false);
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean baseBean= (BaseBean) object;
                        // Code 10000 is treated as out of balance: the stored balance is set to 0
                        // and onNoBalance fires. Any other failure shows the server message as a
                        // toast, or a fixed fallback text when that message is empty.
                        if (baseBean.getCode()==10000){
                            UserStorage.getInstance().saveBlance(0);
                            iConversationView.onNoBalance();
                        }else{
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg())?baseBean.getMsg():"对不起出错了");
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }else {
                // Same handling as the NOMAL_USER branch, except that intimacy and VIP state are
                // not touched and the user type is not rechecked.
                requestDateNew(NetService.getInstance().msgSubScoreByGirl(targetId, isFirstMsg?"1":"0"), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        MessageBean messageBean = (MessageBean) object;
                        UserStorage.getInstance().saveBlance(messageBean.getData().getBalance());
                        if (messageBean.getData().getSub_score() > 0){
                            if (iConversationView!=null){
                                iConversationView.onChatPaySuccess(content, sentTime);
                            }
                        }else {
                            setMsgPrice(0);
                        }

                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean baseBean= (BaseBean) object;
                        if (baseBean.getCode()==10000){
                            UserStorage.getInstance().saveBlance(0);
                            iConversationView.onNoBalance();
                        }else{
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg())?baseBean.getMsg():"对不起出错了");
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the stored balance and msgPrice, without any request. With a balance above
     * zero, every user type may send. With a balance of zero or below, MARK_USER may send while
     * msgPrice is at most 0, so the initial -1 allows it; other types need msgPrice to be exactly
     * 0. Example: balance 0 and msgPrice -1 give true for MARK_USER and false for NOMAL_USER. Once
     * msgSubScore sets msgPrice to 0, both get true.
     */
    public boolean canSendMessage() {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (UserStorage.getInstance().getBlance() <= 0) {
                return msgPrice <=0;
            }else {
                return true;
            }
        }else {
            if (UserStorage.getInstance().getBlance() <= 0)
                return msgPrice == 0;
            else {
                return true;
            }
        }
    }

    /**
     * Asks whether the current account is blocked, using userBlock for NOMAL_USER and girlBlock
     * for every other type. A toast is the only outcome; the view is never notified, and neither
     * subscription is tracked.
     */
    public void fetchBlock() {
        try {
            //男用户是否被系统封禁
            if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER)
                requestDateNew(NetService.getInstance().userBlock(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BlockBean blockBean= (BlockBean) object;
                        // The response's data value is itself the block flag; only true shows the
                        // notice.
                        if (blockBean.getData()){
                            ToastUtil.showToast("您已被系统封禁");
                        }
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                });
            else
                requestDateNew(NetService.getInstance().girlBlock(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BlockBean blockBean= (BlockBean) object;
                        if (blockBean.getData()){
                            ToastUtil.showToast("您已被系统封禁");
                        }
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload that passes normalPayMoney as true.
     */
    public void fetchFocusStatus(final int msgType, final int giftId, final MessageContent messageContent, final boolean isRefreshConversation, final long sendTime) {
        fetchFocusStatus(msgType,giftId,messageContent,isRefreshConversation,sendTime,true);
    }
    /**
     * Asks for the focus and companion status tied to a message type and gift id. Both values go
     * to onRefreshFocusStatus together with the caller's messageContent, refresh flag, send time
     * and normalPayMoney, which are passed through untouched. A response without data gives no
     * callback, and neither do failures or network errors.
     */
    public void fetchFocusStatus(final int msgType, final int giftId, final MessageContent messageContent, final boolean isRefreshConversation, final long sendTime, final boolean normalPayMoney) {
        try {
            requestDateNew(NetService.getInstance().focusStatus(msgType, giftId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    FocusStatusBean focusStatusBean= (FocusStatusBean) object;
                    if (focusStatusBean.getData()==null)
                        return;
                    iConversationView.onRefreshFocusStatus(focusStatusBean.getData().getFocus_status(),focusStatusBean.getData().getCompanion_status(),
                            messageContent, isRefreshConversation, sendTime,normalPayMoney);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the partner is blacklisted and passes the whole BlackBean to the view.
     * "girl_5" gives uid "5" with type 1, and "user_5" gives "5" with type 0. The subscription is
     * tracked for disposeRequests.
     */
    public void fetchBlackStatus(String targetId){
        if (TextUtils.isEmpty(targetId))
            return;
        int type = 0;//0用户，1女孩
        // The uid is cut before the prefix is checked, so any non-empty id shorter than five
        // characters throws here before a request is built.
        String uid = targetId.substring(5);
        if (targetId.contains("girl_")) {
            type = 1;
        }
        try {
            Subscription subscription=requestDateNew(NetService.getInstance().isBlack(uid, type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BlackBean blackBean= (BlackBean) object;
                    iConversationView.onIsBlackStatus(blackBean);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same id parsing as fetchBlackStatus and calls removeBlackSuccess on success. A
     * server failure is silent, while a network error shows a toast.
     */
    public void removeBlack(String targetId) {
        if (TextUtils.isEmpty(targetId))
            return;
        int type = 0;//0用户，1女孩
        String uid = targetId.substring(5);
        if (targetId.contains("girl_")) {
            type = 1;
        }
        try {
            requestDateNew(NetService.getInstance().removeBlack(uid, type), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iConversationView.removeBlackSuccess();
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses where the greeting phrases come from. NOMAL_USER accounts with the quick-message
     * action enabled use getChatHelloNewMsg, and the view receives the list with null for the
     * voice part. Every other case uses getChatHelloMsg and passes girl_voice as well. Responses
     * without data are ignored.
     */
    public void fetchPhraseList() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if(ActionManager.getInstance().getQuickMsgAction()){
                    requestDateNoLog(NetService.getInstance().getChatHelloNewMsg(), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            PhraseMsgBean phraseMsgBean= (PhraseMsgBean) object;
                            if (phraseMsgBean.getData()!=null){
                                iConversationView.refreshPhraseList(phraseMsgBean.getData().getList(), null);
                            }
                        }

                        @Override
                        public void onFaild(Object object) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                }else {
                    requestDateNoLog(NetService.getInstance().getChatHelloMsg(), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            PhraseMsgBean phraseMsgBean = (PhraseMsgBean) object;
                            if (phraseMsgBean.getData() != null) {
                                iConversationView.refreshPhraseList(phraseMsgBean.getData().getList(),phraseMsgBean.getData().getGirl_voice());
                            }
                        }

                        @Override
                        public void onFaild(Object object) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });

                }
            }else {
                requestDateNoLog(NetService.getInstance().getChatHelloMsg(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        PhraseMsgBean phraseMsgBean = (PhraseMsgBean) object;
                        if (phraseMsgBean.getData() != null) {
                            iConversationView.refreshPhraseList(phraseMsgBean.getData().getList(),phraseMsgBean.getData().getGirl_voice());
                        }
                    }

                    @Override
                    public void onFaild(Object object) {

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

    /**
     * One-way log post. It sends the partner id, the current uid as a string, a fixed feature name
     * and the caller's type, and ignores every outcome.
     */
    public void reporterWaitGirlLog(String targetId, int type) {
        try {
            requestDateNoLog(NetService.getInstance().postFeatureLog(targetId, UserStorage.getInstance().getUid() + "", "wait_vedio_recommend", type), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户关注
     * @param uid
     */
    public void userfocusAdd(String uid){
        // On success the response is cast but not inspected; the view is only told that the follow
        // went through. A failure and a network error each show their own toast.
        try {
            requestDateNew(NetService.getInstance().userfocusAdd(uid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    iConversationView.onFocusSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("关注失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 红娘关注
     * @param uid
     */
    public void girlfocusAdd(String uid){
        // Same contract as userfocusAdd, but it calls girlfocusAdd on NetService.
        try {
            requestDateNew(NetService.getInstance().girlfocusAdd(uid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    iConversationView.onFocusSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("关注失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for an automatic maker reply. isMe is 1 for MARK_USER and 0 otherwise.
     * targetId loses its five-character prefix for the request but is passed whole to the local
     * managers.
     */
    public void replyMakerMsg(int msgType,String targetId,final long timeMillis){
        final int isMe= UserStorage.getInstance().getUserType() == UserType.MARK_USER ?1:0;
        try {
            requestDateNoLog(NetService.getInstance().replyMakerAi(msgType,targetId.substring(5), isMe), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    AsyncBaseLogs.makeLog(getClass(),"智能红娘回复请求成功");
                    MakerReplyBean makerReplyBean= (MakerReplyBean) object;
                    // Local storage changes before the view callback runs. First the existing
                    // maker message for this conversation is deleted. Then the reply is inserted
                    // as a gift message stamped with timeMillis, and that same timeMillis goes to
                    // onReplyMakerSuccess.
                    IMMakerManager.getInstance().deleteMakerMsg(targetId);
                    ChatMakerManger.getInstance().insertMakerGiftMessage(targetId,makerReplyBean,timeMillis);
                    iConversationView.onReplyMakerSuccess(makerReplyBean,timeMillis);
                }

                @Override
                public void onFaild(Object object) {
                    // A server failure is only logged. The view hears of a failure only on a
                    // network error, through onReplyMakerFail.
                    BaseBean baseBean= (BaseBean) object;
                    AsyncBaseLogs.makeLog(getClass(),"智能红娘回复请求失败："+baseBean.getCode()+"==="+baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    AsyncBaseLogs.makeLog(getClass(),"智能红娘回复无网络");
                    iConversationView.onReplyMakerFail(timeMillis);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads task red-bag info for the given type and forwards the bean unchanged; errors are
     * ignored.
     */
    public void fetchTaskRed(int type) {
        try {
            requestDateNoLog(NetService.getInstance().fetchTaskRedBag(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    TaskRedBean taskRedBean = (TaskRedBean) object;
                    iConversationView.onRedInfo(taskRedBean);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //获取普通用户vip
    public void fetchVipStatus(){
        // Only NOMAL_USER accounts check VIP state. A status of 0 marks VIP and is the only case
        // that posts VipRefreshEvent. Any other status, or a missing data block, clears the flag.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            try {
                Subscription subscription=requestDateNoLog(NetService.getInstance().vipGet(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        VipStatusBean vipStatusBean= (VipStatusBean) object;
                        if (vipStatusBean.getData() != null) {
                            if (vipStatusBean.getData().getStatus() == 0){ //是vip
                                UserStorage.getInstance().setVip(true);
                                EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
                            }else{
                                UserStorage.getInstance().setVip(false);
                            }
                        }else {
                            UserStorage.getInstance().setVip(false);
                        }

                        // Recorded after every successful response, whatever the status; failures
                        // and network errors leave it unchanged.
                        UserStorage.getInstance().setRequestVip(true);

                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
                subscriptionList.add(subscription);
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records a reply action for targetId on the server. Only when that succeeds is it also saved
     * in the local message history.
     */
    public void addReplyAction(final String targetId) {
        try {
            requestDateNoLog(NetService.getInstance().addReplyMsg(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    IMMsgHistoryManager.getInstance().saveReplyMsg(targetId);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for a say-hello action: the server call comes first, and the local history
     * entry is written only on success.
     */
    public void addSaiHelloAction(String targetId){
        try {
            requestDateNoLog(NetService.getInstance().addSayHelloMsg(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    IMMsgHistoryManager.getInstance().saveSaiHelloMsg(targetId);

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //获取红娘的个人信息
    public void fetchMyData(){
        // Only MARK_USER accounts fetch their own profile. The finished-data flag becomes true
        // only when both base info and marriage conditions are reported complete, and it stays as
        // it was when data is missing.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            try {
                requestDateNew(NetService.getInstance().getUserMydata(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        MineBean mineBean= (MineBean) object;
                        if (mineBean.getData() != null) {
                            if (mineBean.getData().isBaseinfo_isok() && mineBean.getData().isMarriage_condition_isok()){
                                UserStorage.getInstance().setFinishData(true);
                            }else{
                                UserStorage.getInstance().setFinishData(false);
                            }
                        }
                        // Called on every successful response, even when data is null, so the view
                        // receives the MineBean in either case.
                        iConversationView.onSelfVideoPrice(mineBean);
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    //获取心动值和守护进度
    public void fetchGuardInfo(String targetId){

        // Fetches guard progress for the partner. The type check uses startsWith, unlike the
        // contains checks in earlier methods, so "girl_" counts only as a leading prefix. Failures
        // and network errors both deliver null to onRefreshGuardInfo.
        try {
            String uid = targetId.substring(5);
            int type = 0;
            if (targetId.startsWith("girl_")){
                type = 1;
            }
            requestDateNoLog(NetService.getInstance().getOtherGuard(type,uid), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    GuardOtherBean guardOtherBean = (GuardOtherBean)object;
                    if (iConversationView != null){
                        iConversationView.onRefreshGuardInfo(guardOtherBean);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    if (iConversationView != null){
                        iConversationView.onRefreshGuardInfo(null);
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (iConversationView != null){
                        iConversationView.onRefreshGuardInfo(null);
                    }
                }
            });
        } catch (OpensnsException e) {

        }
    }

    /**
     * Sends the type as a string, "0" or "1", together with the stripped uid. On success a toast
     * appears and onUpdateGuardShow(true) is called. Both failure paths report through the
     * inherited iView with code 0, and the server-failure case uses an empty message.
     */
    public void hiddenToList(String targetId){
        String uid = targetId.substring(5);
        int type = 0;
        if (targetId.startsWith("girl_")){
            type = 1;
        }

        try {
            requestDateNew(NetService.getInstance().giftSortHideAdd(String.valueOf(type),uid),
                    "DIALOG_LOADING",new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtil.showToast("隐身成功");
                    if (iConversationView != null){
                        iConversationView.onUpdateGuardShow(true);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Counterpart of hiddenToList using giftSortHideDel. It calls onUpdateGuardShow(false) on
     * success and reports errors the same way.
     */
    public void showToList(String targetId){
        String uid = targetId.substring(5);
        int type = 0;
        if (targetId.startsWith("girl_")){
            type = 1;
        }


        try {
            requestDateNew(NetService.getInstance().giftSortHideDel(String.valueOf(type),uid),
                    "DIALOG_LOADING",new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtil.showToast("取消成功");
                    if (iConversationView != null){
                        iConversationView.onUpdateGuardShow(false);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved reply messages, passing targetId with its prefix intact, and forwards the
     * bean when a view is present.
     */
    public void fetchReplyMsg(String targetId){

        try {
            requestDateNoLog(NetService.getInstance().getChatReplyMsg(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ReplyMsgBean replyMsgBean = (ReplyMsgBean)object;
                    if (iConversationView != null){
                        iConversationView.onReplyMsg(replyMsgBean);
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores a new reply message. Every outcome is ignored, so the caller receives no
     * confirmation.
     */
    public void addReplyMsg(String targetId, String content, int type, int source){
        try {
            requestDateNoLog(NetService.getInstance().addChatReplyMsg(targetId,content, type,source), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one reply message by id and notifies the view only on success; failures and network
     * errors are silent.
     */
    public void deleteReplyMsg(long id){
        try {
            requestDateNew(NetService.getInstance().deleteReplyMsg(id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (iConversationView != null){
                        iConversationView.onDeleteReplySuccess();
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a reply for the partner, with the type "0" or "1" taken from the prefix, the stripped
     * uid, and timeMillis as a decimal string. Server failures pass the server message to
     * onSendReplyFail; network errors pass a fixed text instead.
     */
    public void sendReplyMsg(String targetId, final long timeMillis){
        try {
            int type = 0;
            if (targetId.startsWith("girl_")){
                type = 1;
            }
            requestDateNew(NetService.getInstance().sendReplyMsg(String.valueOf(type),targetId.substring(5),
                            String.valueOf(timeMillis)), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (iConversationView != null){
                        iConversationView.onSendReplySuccess();
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean=(BaseBean)object;
                    if (iConversationView != null){
                        iConversationView.onSendReplyFail(baseBean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (iConversationView != null){
                        iConversationView.onSendReplyFail("网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches GIF search for the account. On success the view receives the gif_search state from
     * the response, not the status value that was requested.
     */
    public void setGifStatus(int status){
        try {
            requestDateNew(NetService.getInstance().setGifSearchStatus(status), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    GifStatusBean gifStatusBean = (GifStatusBean) object;
                    if (iConversationView != null){
                        iConversationView.onSetGifStatusSuccess(gifStatusBean.getData().isGif_search());
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean=(BaseBean)object;
                    if (iConversationView != null){
                        iConversationView.onSetGiftStatusFail(baseBean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (iConversationView != null){
                        iConversationView.onSetGiftStatusFail("网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves results from gifData when the key is cached and a view exists. Otherwise it requests
     * them, caches the result and notifies the view. A cached key with no view attached still
     * triggers a request, and its result overwrites the cached entry.
     */
    public void gifSearch(final String key){
        if (gifData.containsKey(key) && iConversationView != null){
            AsyncBaseLogs.makeELog(getClass(),"缓存获取动态："+(key)+"=="+gifData.get(key));
            // The cache stores text, so each hit parses a fresh GifInfoBean. The JSON written by
            // fastjson must stay readable by Gson for cache hits to match what the network path
            // delivers.
            GifInfoBean gifInfoBean = new Gson().fromJson(gifData.get(key),
                    GifInfoBean.class);
            iConversationView.onGifSearchSuccess(gifInfoBean,key);
        }else {
            try {
                requestDateNoLog(NetService.getInstance().gifSearchInfo(key), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        GifInfoBean gifInfoBean = (GifInfoBean) object;
                        String gifData2=JSONObject.toJSONString(gifInfoBean);
                        // cache holds at most 32 entries; drop 16 when full
                        if (gifData.size()>=32){
                            // Keys are taken in HashMap iteration order, not insertion or access
                            // order, so which 16 entries go is arbitrary. Example: at 32 entries,
                            // 16 are removed and then the new one is added, leaving 17.
                            List<String> delKey=new ArrayList<String>();
                            for (String cachedKey:gifData.keySet()){
                                if (delKey.size()==16)
                                    break;
                                delKey.add(cachedKey);
                            }
                            // Removal happens in a separate loop because removing from the map
                            // while iterating its keySet would break that iteration with a
                            // ConcurrentModificationException.
                            for (int i=0;i<delKey.size();i++){
                                gifData.remove(delKey.get(i));
                            }
                        }
                        // The fetched result is stored after any eviction, so it is never among
                        // the entries removed.
                        gifData.put(key,gifData2);
                        if (iConversationView != null){
                            iConversationView.onGifSearchSuccess(gifInfoBean,key);
                        }
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Reports a message flagged as sensitive, with its type, source and content. The outcome is
     * only logged, and the view is never told.
     */
    public void addBlockMsg(int type,int msgSource,String content) {

        try {
            requestDateNoLog(NetService.getInstance().addBlockMsg(type,msgSource,content), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    AsyncBaseLogs.makeLog(getClass(),"敏感消息上报成功");
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean=(BaseBean)object;
                    AsyncBaseLogs.makeLog(getClass(),"敏感消息上报失败："+baseBean.getCode()+"=="+baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    AsyncBaseLogs.makeLog(getClass(),"敏感消息上报失败：无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the data the view needs before a video call to userId. A server failure reports a
     * fixed failure text and a network error reports the network text. Here the view is
     * dereferenced without a null check.
     */
    public void getVideoBtnInfo(int userId,int type){
        try {
            requestDateNew(NetService.getInstance().girlVideoBtnView(userId,type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    VideoBtnBean videoBtnBean= (VideoBtnBean) object;
                    iConversationView.onGetVideoBtnInfoSuccess(videoBtnBean.getData());
                }

                @Override
                public void onFaild(Object object) {
                    iConversationView.onGetVideoBtnInfoFail("拨打视频失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    iConversationView.onGetVideoBtnInfoFail("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio counterpart of getVideoBtnInfo, using channelAudioBtnView and the audio callbacks.
     */
    public void getAudioBtnInfo(int userId,int type){
        try {
            requestDateNew(NetService.getInstance().channelAudioBtnView(userId,type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    AudioBtnBean audioBtnBean= (AudioBtnBean) object;
                    iConversationView.onGetAudioBtnInfoSuccess(audioBtnBean.getData());
                }

                @Override
                public void onFaild(Object object) {
                    iConversationView.onGetAudioBtnInfoFail("拨打语音失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    iConversationView.onGetAudioBtnInfoFail("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    // 更新打招呼上次使用时间
    public void updateHelloLastUseTime(String userId, final String time){
        // The prefix becomes a type that is sent as "1" or "0"; for example, "girl_3" sends "1"
        // and "3" along with time. time is forwarded unchanged, and every outcome is ignored.
        int type = userId.startsWith("girl_")?1:0;
        try {
            requestDateNew(NetService.getInstance().updateHelloLastUseTime(type == 1?"1":"0", userId.substring(5), time), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Disposes every tracked subscription that is still live, skipping null entries and those
     * already disposed. The list is not cleared, so a later call walks the same entries again and
     * skips the ones already disposed.
     */
    public void disposeRequests(){
        for (Subscription subscription:subscriptionList){
            if (subscription!=null && (!subscription.isDisposed())){
                subscription.dispose();
            }
        }
    }
}
