/*
 * Records which chat users the current user has already greeted ("accosted") and sends the
 * greeting messages through the Rong IM SDK. Each greeting flows from sendAccostMsg through a
 * duplicate check in checkCacheExist and a server query in AccostPresenter to one of the text,
 * image or voice senders, with image and voice files downloaded first via downFile. An in-memory
 * map from the current user's Rong id to greeted target ids sits in front of a greenDAO table of
 * AccostModel rows, and both are keyed by the current user so switching accounts keeps records
 * apart. A greeting is recorded before it is sent and removed again if sending fails for any
 * reason other than a blacklist rejection.
 */
package com.garsatix.manager.im.datamanager.real;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.AccostModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.AccostModelDao;
import com.garsatix.manager.down.DownResourceManager;
import com.garsatix.manager.down.bean.TempFileBean;
import com.garsatix.manager.im.presenter.AccostPresenter;
import com.garsatix.manager.im.presenter.IAccostDownListener;
import com.garsatix.manager.im.presenter.IAccostGirlListener;
import com.garsatix.manager.im.presenter.IAccostUserListener;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ChatPriceTipDialog;
import com.melrivel.common.entity.home.GirlAccostBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搭讪记录与搭讪消息发送管理类
 */

public class AccostManager extends BaseDBManager<AccostModelDao> {

    private static final String TAG = "AccostManager";
    /**
     * Cache keyed by the logged-in user's Rong id, with the list of target Rong ids that user has
     * greeted; it may hold the same id more than once, since inserts append without checking.
     */
    private Map<String,List<String>> cacheMapList = new HashMap<>();

    /**
     * Lazily created shared instance; creation is guarded by the class lock, but the field itself
     * is public and can be read or replaced directly.
     */
    public static AccostManager instance;
    public static AccostManager getInstance() {
        synchronized (AccostManager.class) {
            if (instance == null) {
                instance = new AccostManager();
            }
        }
        return instance;
    }

    /**
     * Created on first use by getAccostPresenter or initData; every send path reaches the server
     * through this one presenter.
     */
    private AccostPresenter presenter;
    private AccostPresenter getAccostPresenter(){
        if (presenter == null){
            presenter = new AccostPresenter();
        }
        return presenter;
    }


    /**
     * Rebuilds the cache from the database only when the map is null, loading every row for the
     * current user into a single list; it then makes sure the presenter exists.
     */
    @Override
    public void initData() {
        if (cacheMapList == null){
            cacheMapList = new HashMap<>();
            List<AccostModel> accostModelList = getAccostList();
            // With no stored rows no entry is put, so later lookups for this user fall through to
            // the database.
            if (accostModelList.size() > 0){
                List<String> rIdList = new ArrayList<>();
                for (int i = 0;i < accostModelList.size();i++){
                    rIdList.add(accostModelList.get(i).getTargetRId());
                }
                cacheMapList.put(UserStorage.getInstance().getRongYunUserId(),rIdList);
            }
        }

        if (presenter == null){
            presenter = new AccostPresenter();
        }

    }

    /**
     * Fetched fresh from the current database session on each call rather than held in a field.
     */
    @Override
    public AccostModelDao getDbDao() {
        return DBOprationManager.getInstance().getSession().getAccostModelDao();
    }


    /**
     * Empties the map but keeps the object, so initData's null check will not reload it
     * afterwards.
     */
    @Override
    public void releaseData() {
        if (cacheMapList != null){
            cacheMapList.clear();
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 插入缓存数据库 以及指定rid激励消息数据库
     */
    public void insertCacheAndDis(String targetId,String sendTime){
        //缓存数据
        if (cacheMapList!=null) {
            // Appends targetId to the current user's list, creating the list when the key is
            // missing or mapped to null, and puts it back under the same key.
            if (cacheMapList.containsKey(UserStorage.getInstance().getRongYunUserId())) {
                List<String> rIdList = cacheMapList.get(UserStorage.getInstance().getRongYunUserId());
                if (rIdList != null) {
                    rIdList.add(targetId);
                } else {
                    rIdList = new ArrayList<>();
                    rIdList.add(targetId);
                }
                cacheMapList.put(UserStorage.getInstance().getRongYunUserId(), rIdList);

            } else {
                List<String> rIdList = new ArrayList<>();
                rIdList.add(targetId);
                cacheMapList.put(UserStorage.getInstance().getRongYunUserId(),rIdList);
            }
        }

        //打入数据库
        AccostModel accostModel = new AccostModel(null,targetId,UserStorage.getInstance().getRongYunUserId(),sendTime);
        // Any existing row for this pair is deleted first so only one row per target and user
        // remains; deleteAccostModel also removes the first matching id from the cached list,
        // which here is the earliest copy of the id.
        if (getDbDao() != null){
            AccostModel model = getAccostMsg(targetId);
            if (model != null){
                deleteAccostModel(targetId);
            }

            // The model is built with a null first argument, leaving the database to assign it.
            getDbDao().insertOrReplace(accostModel);
        }
    }


    /**
     * 缓存加数据库检测指定rid是否有激励记录
     * @param rId 融云id
     */
    public boolean checkCacheExist(String rId){
        // The cache is checked first and answers true without touching the database when the id is
        // listed for the current user.
        if (cacheMapList!=null){
            if (cacheMapList.containsKey(UserStorage.getInstance().getRongYunUserId())){
                List<String> rIdList = cacheMapList.get(UserStorage.getInstance().getRongYunUserId());
                if (rIdList!=null&& rIdList.size() > 0){
                    if (rIdList != null && rIdList.contains(rId)){
                        AsyncBaseLogs.makeELog("缓存检测");
                        return true;
                    }
                }
            }
        }



        // On a cache miss, the table is queried for a row matching both the target and the current
        // user, and a hit is copied into the cache so the next check is answered from memory.
        if (getDbDao() != null){
            List<AccostModel> models = getDbDao().queryBuilder().where(AccostModelDao.Properties.TargetRId.eq(rId), AccostModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())).list();
            AsyncBaseLogs.makeELog("查询数据库："+models.size()+"=="+rId);
            if (models!= null && models.size() > 0){
                // The id is only cached when a list already exists for this user; the method still
                // returns true when it does not.
                List<String> rIdList = cacheMapList.get(UserStorage.getInstance().getRongYunUserId());
                if (rIdList != null){
                    rIdList.add(rId);
                    cacheMapList.put(UserStorage.getInstance().getRongYunUserId(),rIdList);
                }
                return true;
            }
        }

        return false;
    }



    /**
     * Returns the first stored row for this target and the current user, or null when there is
     * none or the DAO is unavailable.
     */
    public AccostModel getAccostMsg(String rId){
        if (getDbDao() != null){
            List<AccostModel> models = getDbDao().queryBuilder().where(AccostModelDao.Properties.TargetRId.eq(rId), AccostModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())).list();
            if (models!= null && models.size() > 0){
                return models.get(0);
            }
        }
        return null;
    }

    /**
     * Returns all rows for the current user, or a new empty list when there are none, so callers
     * can read size() without a null check.
     */
    public List<AccostModel> getAccostList(){
        ArrayList<AccostModel> list = new ArrayList<>();
        if (getDbDao() != null){
            List<AccostModel> models = getDbDao().queryBuilder().where(AccostModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())).list();
            if (models!= null && models.size() > 0){
                return models;
            }
        }
        return list;
    }

    /**
     * Removes the target from both the cache and the table, but only while the map is not null;
     * List.remove drops just the first occurrence of the id.
     */
    public void deleteAccostModel(String taregetRid){
        if (cacheMapList!=null){
            if (cacheMapList.containsKey(UserStorage.getInstance().getRongYunUserId())){
                List<String> rIdList = cacheMapList.get(UserStorage.getInstance().getRongYunUserId());
                rIdList.remove(taregetRid);
                cacheMapList.put(UserStorage.getInstance().getRongYunUserId(),rIdList);
            }

            // The delete runs directly in the database without detaching loaded entities, so
            // AccostModel objects already in memory are left as they are.
            if (getDbDao() != null){
                getDbDao().queryBuilder().where(AccostModelDao.Properties.TargetRId.eq(taregetRid), AccostModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Same effect as releaseData: all users' cached ids are dropped, while database rows stay.
     */
    public void deleteAllCache(){
        if (cacheMapList!=null){
            cacheMapList.clear();
        }
    }


    /**
     * Sends the built-in greeting text (a "hello, want to chat?" line) through the four-argument
     * overload.
     */
    public void sendAccostMsg(final Context context, final String targetId, final IAccostView listener){
        sendAccostMsg(context, targetId, "你好~ 有空一起聊聊吗", listener);
    }


    /**
     * Entry point for greeting a user: refuses repeats, then asks the server whether this target
     * is free to message and branches on the form of the target id.
     */
    public void sendAccostMsg(final Context context, final String targetId, final String text,final IAccostView listener){
        // A target already recorded for the current user gets a toast saying they were already
        // greeted, and the listener is not called.
        boolean isExist = checkCacheExist(targetId);
        if (isExist){
            ToastUtil.showToast("你已经搭讪该用户");
            return;
        }

        // Ids starting with "girl_" get a single text greeting; all other ids go through
        // sendMsgByGirl, which sends the server-provided greeting content instead.
        if (targetId.startsWith("girl_")){
            getAccostPresenter().getGirlInfo(targetId, new IAccostUserListener() {
                @Override
                public void onUserMsgType(boolean isFree) {
                    // A paid message is still sent when the user has a positive balance or is VIP;
                    // otherwise the caller is told there is no balance and nothing is recorded.
                    if (isFree || UserStorage.getInstance().getBlance() > 0 || UserStorage.getInstance().isVip()){
                        sendTextMsg(targetId,text,isFree,true,listener);
                    }else{
                        listener.onNoBalance();
                    }
                }

                @Override
                public void onSendError(String code) {

                }
            });
        }else{
            getAccostPresenter().getUserInfo(targetId, new IAccostUserListener() {
                @Override
                public void onUserMsgType(boolean isFree) {
                    // Free targets are greeted at once; paid ones first show the price tip dialog
                    // and only send when the user confirms, while a cancel does nothing further.
                    if (isFree){
                        sendMsgByGirl(context, targetId,isFree,listener);
                    }else{
                        AppCommon.showChatPriceTipDialog(context, new ChatPriceTipDialog.OnChatPriceListener() {
                            @Override
                            public void onChatPriceClick(boolean isCommit) {
                                if (isCommit){
                                    sendMsgByGirl(context, targetId,isFree,listener);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSendError(String code) {

                }
            });
        }
    }


    /**
     * Sends one private text message; isFirstMsg marks the message that records the greeting,
     * charges for it and reports back to the listener.
     */
    private void sendTextMsg(final String targetId, final String text, final boolean isFree,final boolean isFirstMsg, final IAccostView listener){
        //文本
        TextMessage textMessage = TextMessage.obtain(text);
        Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE,textMessage);
        // The sender's name and portrait from UserStorage are attached to the content before
        // sending; voice and image messages skip this step.
        myMessage.setContent(setMessageAttachedUserInfo(myMessage.getContent()));
        // The record is written before the send call, so a second greeting attempt made while this
        // one is in flight is already rejected by checkCacheExist.
        if (isFirstMsg){
            insertCacheAndDis(targetId, GetTimeUtil.getCurrentTime());
        }

        // Sent through RongIMClient with no push content or push data; each callback posts the
        // message on the SDK event bus so open chat views can show its state.
        RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }

                // Charging only happens once the message is delivered: a price tip message is
                // added with the server send time, then the charge request uses type 0 for text
                // and the target id without its first five characters, so "girl_42" becomes "42".
                if (!isFree && isFirstMsg){
                    //先添加假信息 扣费方式1
                    getAccostPresenter().addPriceTipMessage(targetId, text, message.getSentTime());
                    // Normal users are charged through msgSubScore and other user types through
                    // msgSubScoreByGirl; each reports no balance or success to the caller's
                    // listener when one was given.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        getAccostPresenter().msgSubScore(0, targetId.substring("girl_".length()), new IAccostView() {
                            @Override
                            public void onNoBalance() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onNoBalance();
                                }

                            }

                            @Override
                            public void onSendSuccess() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onSendSuccess();
                                }

                            }
                        });
                    }else {
                        getAccostPresenter().msgSubScoreByGirl(0, targetId.substring("girl_".length()), new IAccostView() {
                            @Override
                            public void onNoBalance() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onNoBalance();
                                }

                            }

                            @Override
                            public void onSendSuccess() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onSendSuccess();
                                }

                            }
                        });
                    }
                }else if (isFree && isFirstMsg){
                    // A free first message reports success straight away with no charge request; a
                    // listener is required on this path.
                    listener.onSendSuccess();
                }
            }

            @Override
            public void onError(final Message message, RongIMClient.ErrorCode e) {
                AsyncBaseLogs.makeELog(getClass(), e.getValue()+"=="+e.getMessage());
                // A blacklist rejection only shows a toast and keeps the greeting record, so the
                // target still counts as greeted; every other error deletes the record so the user
                // can try again.
                if(e.getValue() == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST.getValue()){
                    ToastUtil.showToast("你已被对方拉黑");
                }else {
                    deleteAccostModel(targetId);
                }

                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
            }
        });
    }


    /**
     * Same flow as sendTextMsg for a high-quality voice message, taking a local file Uri and a
     * duration.
     */
    private void sendVoiceMsg(final String targetId, final Uri uri, int duration, final boolean isFree, final boolean isFirstMsg, final IAccostView listener){
        //语音
        HQVoiceMessage voiceMessage = HQVoiceMessage.obtain(uri, duration);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE,voiceMessage);

        // Recorded before sending, as with text, and removed in onError unless the error is a
        // blacklist rejection.
        if (isFirstMsg){
            insertCacheAndDis(targetId, GetTimeUtil.getCurrentTime());
        }

        // Sent through RongIM.sendMediaMessage, which uploads the file; progress and cancel are
        // only logged.
        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                AsyncBaseLogs.makeELog(getClass(), "语音上传:"+i);

            }
            @Override
            public void onCanceled(Message message) {
                AsyncBaseLogs.makeELog(getClass(), "语音取消发送");

            }
            @Override
            public void onAttached(Message message) {
                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
                // On delivery of a paid first voice message, the price tip uses a "[voice]"
                // placeholder and normal users are charged with type 2.
                if (!isFree && isFirstMsg){
                    //打入假信息给用户扣费方式3
                    getAccostPresenter().addPriceTipMessage(targetId, "[语音]", message.getSentTime());
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        getAccostPresenter().msgSubScore(2, targetId.substring("girl_".length()), new IAccostView() {
                            @Override
                            public void onNoBalance() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onNoBalance();
                                }

                            }

                            @Override
                            public void onSendSuccess() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onSendSuccess();
                                }

                            }
                        });
                    }else {
                        // Non-normal users are charged with type 0 here, the same value the text
                        // path uses.
                        getAccostPresenter().msgSubScoreByGirl(0, targetId.substring("girl_".length()), new IAccostView() {
                            @Override
                            public void onNoBalance() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onNoBalance();
                                }

                            }

                            @Override
                            public void onSendSuccess() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onSendSuccess();
                                }

                            }
                        });
                    }
                }else if (isFree && isFirstMsg){
                    listener.onSendSuccess();
                }
            }

            @Override
            public void onError(final Message message, final RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(), "语音发送失败："+errorCode.toString());

                AsyncBaseLogs.makeELog(getClass(), errorCode.getValue()+"=="+errorCode.getMessage());
                if(errorCode.getValue() == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST.getValue()){
                    ToastUtil.showToast("你已被对方拉黑");
                }else {
                    deleteAccostModel(targetId);
                }

                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
            }
        });
    }


    /**
     * Same flow as the voice sender for an image, with the downloaded local Uri used for both the
     * thumbnail and the full image.
     */
    private void sendImageMsg(final String targetId, final Uri uri, final boolean isFree,final boolean isFirstMsg, final IAccostView listener){
        // The false argument asks the SDK not to send the full-size original image.
        ImageMessage imageMsg = ImageMessage.obtain(uri, uri, false);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, imageMsg);

        if (isFirstMsg){
            insertCacheAndDis(targetId, GetTimeUtil.getCurrentTime());
        }

        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                AsyncBaseLogs.makeELog(getClass(), "图片上传:"+i);

            }
            @Override
            public void onCanceled(Message message) {
                AsyncBaseLogs.makeELog(getClass(), "图片取消发送");

            }
            @Override
            public void onAttached(Message message) {
                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
                // On delivery of a paid first image, the price tip uses an "[image]" placeholder
                // and normal users are charged with type 1, while other user types again get type
                // 0.
                if (!isFree && isFirstMsg){
                    getAccostPresenter().addPriceTipMessage(targetId, "[图片]", message.getSentTime());
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        getAccostPresenter().msgSubScore(1, targetId.substring("girl_".length()), new IAccostView() {
                            @Override
                            public void onNoBalance() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onNoBalance();
                                }

                            }

                            @Override
                            public void onSendSuccess() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onSendSuccess();
                                }

                            }
                        });
                    }else {
                        getAccostPresenter().msgSubScoreByGirl(0, targetId.substring("girl_".length()), new IAccostView() {
                            @Override
                            public void onNoBalance() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onNoBalance();
                                }

                            }

                            @Override
                            public void onSendSuccess() {
                                if (isFirstMsg){
                                    if (listener!=null)
                                        listener.onSendSuccess();
                                }

                            }
                        });
                    }
                }else if (isFree && isFirstMsg){
                    listener.onSendSuccess();
                }
            }

            @Override
            public void onError(final Message message, final RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(), "图片发送失败："+errorCode.toString());

                AsyncBaseLogs.makeELog(getClass(), errorCode.getValue()+"=="+errorCode.getMessage());
                if(errorCode.getValue() == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST.getValue()){
                    ToastUtil.showToast("你已被对方拉黑");
                }else {
                    deleteAccostModel(targetId);
                }

                if(RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
            }
        });
    }

    /**
     * Greets a target with content fetched from the server, which may combine text, an image and a
     * voice clip.
     */
    private void sendMsgByGirl(final Context context, final String targetId, final boolean isFree,final IAccostView listener){
        // Paid greetings are refused up front when the balance is zero or below, before any server
        // call; VIP status is not considered on this path.
        if (!isFree && UserStorage.getInstance().getBlance() <= 0){
            listener.onNoBalance();
            return;
        }

        // The first five characters of the target id are stripped for the server request whatever
        // they are, the same way the charge calls do.
        getAccostPresenter().sendMsgByGirl(targetId.substring("girl_".length()), new IAccostGirlListener() {
            @Override
            public void onGetSaiHiSuccess(GirlAccostBean.HiInfo hiInfo) {
                // Exactly one of the present parts is sent as the first message, which records the
                // greeting and triggers charging or success reporting: text if present, else the
                // image, else the voice clip. For example, with only an image and voice, the image
                // gets true and the voice false.
                boolean isFirstMsg = true;
                if (!TextUtils.isEmpty(hiInfo.getContent())){
                    isFirstMsg = false;
                    // Text is sent at once, while the image and voice start downloads, so the
                    // order in which messages arrive is not fixed.
                    sendTextMsg(targetId, hiInfo.getContent(),isFree,true,listener);
                }

                if (!TextUtils.isEmpty(hiInfo.getImg_url())){
                    checkImageMessage(context, targetId, hiInfo.getImg_url(),isFree,isFirstMsg,listener);
                    isFirstMsg = false;
                }

                // If all three fields are empty nothing is sent and the listener is never called.
                if (!TextUtils.isEmpty(hiInfo.getVideo_url())){
                    checkVoiceMessage(context, targetId, hiInfo.getVideo_url(),hiInfo.getVideo_duration(),isFree,isFirstMsg,listener);
                }
            }

            @Override
            public void onGetSaiHiError() {
                // A failed greeting request is reported to the caller as no balance.
                listener.onNoBalance();
            }
        });
    }

    /**
     * Wraps the single message in an array and asks the SDK to delete it from the server for this
     * private conversation, passing no callback.
     */
    private void deleteAccostMsg(final String rid, final Message message){
        Message[] messages = new Message[1];
        messages[0] = message;
        RongIMClient.getInstance().deleteRemoteMessages(Conversation.ConversationType.PRIVATE, rid, messages, null);
    }


    /**
     * Returns the same content object, and only fills in sender info when the SDK is initialised,
     * user-info attaching is switched on and the content has no user info yet.
     */
    private MessageContent setMessageAttachedUserInfo(MessageContent content) {
        if(RongContext.getInstance() == null) {
            RLog.e(TAG, "setMessageAttachedUserInfo. RongIM SDK not init, please do after init.");
            return content;
        } else if(RongContext.getInstance().getUserInfoAttachedState() && content.getUserInfo() == null) {
            // The SDK's current user info is used, or the user info cache for the current user id
            // when that is null; with neither, the content goes out without sender info.
            String currentUserId = RongIM.getInstance().getCurrentUserId();
            UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();
            if(userInfo == null) {
                userInfo = RongUserInfoManager.getInstance().getUserInfo(currentUserId);
            }

            if(userInfo != null) {
                // Id, name and portrait are overwritten from UserStorage so the receiver sees this
                // app's profile rather than whatever the SDK held.
                userInfo.setUserId(UserStorage.getInstance().getRongYunUserId());
                userInfo.setName(UserStorage.getInstance().getNickName());
                userInfo.setPortraitUri(Uri.parse(UserStorage.getInstance().getHeaderImg()));
                content.setUserInfo(userInfo);
            }

            return content;
        } else {
            return content;
        }
    }


    /**
     * Downloads the voice file and sends it once it is local; a failed download is silently
     * dropped, so no message goes out and the listener is not told.
     */
    private void checkVoiceMessage(Context context, final String targetId, final String voiceUrl, final int duration,final boolean isFree,final boolean isFirstMsg, final IAccostView listener){
        String ossName = FileUtils.getFileNameByUrl(voiceUrl);
        // The task id joins the url and duration, so a url ending "a.mp3" with 12 seconds gives
        // "a.mp3_12".
        downFile(context, voiceUrl+"_"+duration, voiceUrl, ossName, new IAccostDownListener() {
            @Override
            public void downSuccess(Uri mediaUri) {
                sendVoiceMsg(targetId, mediaUri, duration, isFree,isFirstMsg, listener);
            }

            @Override
            public void downFail() {

            }
        });
    }


    /**
     * Downloads the image and sends it once it is local; as with voice, a failed download sends
     * nothing and reports nothing.
     */
    private void checkImageMessage(Context context, final String targetId, final String imgUrl,final boolean isFree,final boolean isFirstMsg, final IAccostView listener){
        String ossName = FileUtils.getFileNameByUrl(imgUrl);
        // The task id joins the image url and the target id, keeping downloads of the same image
        // for different targets apart.
        downFile(context, imgUrl+"_"+targetId,imgUrl,ossName, new IAccostDownListener() {
            @Override
            public void downSuccess(Uri mediaUri) {
                sendImageMsg(targetId, mediaUri,isFree,isFirstMsg,listener);
            }

            @Override
            public void downFail() {

            }
        });
    }


    /**
     * 下载文件
     */
    private void downFile(Context context, String taskId, String url, String fileName, final IAccostDownListener listener){
        // Wraps url, file name and task id in a TempFileBean and asks DownResourceManager to
        // prepare the file, with callbacks delivered on the Android main thread.
        TempFileBean tempFileBean = new TempFileBean();
        tempFileBean.setTaskId(taskId);
        tempFileBean.setFileName(fileName);
        tempFileBean.setUrl(url);
        DownResourceManager.Instance(context).prepareFile(tempFileBean,false).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<TempFileBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(TempFileBean response) {
                Uri mediaUri = Uri.parse(response.getLocalFile().getAbsolutePath());
                if(TextUtils.isEmpty(mediaUri.getScheme())){
                    mediaUri = Uri.parse("file://"+response.getLocalFile().getAbsolutePath());
                }

                if (listener!=null)
                    listener.downSuccess(mediaUri);
            }

            // Any download error is passed to the listener as downFail with the Throwable
            // discarded.
            @Override
            public void onError(Throwable e) {
                if (listener!=null)
                    listener.downFail();
            }
        });
    }
}
