/*
 * Sends a one-off greeting to another IM user through the Rong IM SDK, as a text, an image and a
 * voice clip, each included only when its field is non-empty. The two public entry points read the
 * same content fields from different beans and hand off to one shared set of senders. Text goes
 * out at once, while the image and voice are first downloaded to a local file by downFile and sent
 * from the download callback. Each message carries a JSON extra whose isPayMoney flag depends on
 * the isFree argument and on whether that message was the first one queued. The caller's
 * IAccostView is told only of successful sends.
 */
package com.garsatix.manager.im.datamanager.real;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.down.DownResourceManager;
import com.garsatix.manager.down.bean.TempFileBean;
import com.garsatix.manager.im.presenter.AccostPresenter;
import com.garsatix.manager.im.presenter.IAccostDownListener;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.person.SayHelloNewBean;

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

public class HelloMsgManager {
    private static final String TAG = "HelloMsgManager";
    /**
     * Lazily created singleton; it is written only inside getInstance.
     */
    public static HelloMsgManager instance;

    /**
     * Locks the class on every call, so concurrent first calls still build a single instance.
     */
    public static HelloMsgManager getInstance(){
        synchronized (HelloMsgManager.class){
            if(instance==null){
                instance = new HelloMsgManager();
            }
        }
        return instance;
    }

    private AccostPresenter presenter;

    private AccostPresenter getAccostPresenter(){
        if(presenter==null){
            presenter=new AccostPresenter();
        }
        return presenter;
    }

    /**
     *
     * 融云发送打招呼消息（自定义内容）
     * @param targetId 对方融云id
     * @param data 消息内容
     * @param msgListener 消息监听事件
     */
    public void sendHelloMsg(Context context, String targetId, SayHelloNewBean.Data data, boolean isFree, final IAccostView msgListener){
        // Only the first non-empty part gets isFirstMsg true. For example, with empty content, an
        // image and a voice URL, the image is first and the voice is not. With all three present,
        // only the text is first.
        boolean isFirstMsg= true;

        if(!TextUtils.isEmpty(data.getContent())){
            sendTextMsg(targetId,data.getContent(),isFree,isFirstMsg,msgListener);
            isFirstMsg=false;
        }
        if(!TextUtils.isEmpty(data.getImg_url())){
            checkImageMessage(context,targetId,data.getImg_url(), isFree, isFirstMsg,msgListener);
            isFirstMsg=false;
        }
        if(!TextUtils.isEmpty(data.getVideo_url())){
            checkVoiceMessage(context,targetId,data.getVideo_url(),data.getVideo_duration(), isFree, isFirstMsg,msgListener);
        }
    }

    /**
     *
     * 融云发送打招呼消息（话语内容）
     * @param targetId 对方融云id
     * @param data 消息内容
     * @param msgListener 消息监听事件
     */
    public void sendHelloMsgByPhrase(Context context, String targetId, PhraseMsgBean.PhraseVoice data, boolean isFree,final IAccostView msgListener){
        // Applies the same first-message rule as sendHelloMsg, but reads the content, image URL,
        // video URL and duration from a PhraseVoice.
        boolean isFirstMsg= true;
        if(!TextUtils.isEmpty(data.getContent())){
            sendTextMsg(targetId,data.getContent(),isFree,isFirstMsg,msgListener);
            isFirstMsg=false;
        }
        if(!TextUtils.isEmpty(data.getImg_url())){
            checkImageMessage(context,targetId,data.getImg_url(),isFree,isFirstMsg,msgListener);
            isFirstMsg=false;
        }
        if(!TextUtils.isEmpty(data.getVideo_url())){
            checkVoiceMessage(context,targetId,data.getVideo_url(),data.getVideo_duration(),isFree,isFirstMsg,msgListener);
        }
    }

    /**
     * 发送文本消息
     * @param targetId 对方融云id
     * @param content 消息文本内容
     * @param msgListener 消息监听事件
     */
    private void sendTextMsg(String targetId, String content, final boolean isFree, final boolean isFirstMsg, final IAccostView msgListener){
        // 构建消息内容
        TextMessage msg_content = TextMessage.obtain(content);
        // 构建消息实体
        final Message newMessage = Message.obtain(targetId , Conversation.ConversationType.PRIVATE, msg_content);
        // User info is attached before onSend, so the send listener and the receiver both see the
        // sender's current name and portrait.
        newMessage.setContent(setMessageAttachedUserInfo(newMessage.getContent()));

        // A send listener that returns null vetoes the message, and nothing is sent or reported to
        // msgListener.
        if( RongContext.getInstance().getOnSendMessageListener().onSend(newMessage) == null)
            return ;
        // isPayMoney is true only when isFree is false and the message is the first one. For
        // example, isFree=false with isFirstMsg=true gives {"isPayMoney":true}, and isFree=true
        // always gives false.
        newMessage.setExtra("{\"isPayMoney\":"+(isFree?false:isFirstMsg)+"}");

        // Unlike the media senders, this callback posts the message to the Rong event bus when it
        // is attached, when it succeeds and when it fails, so open chat views can update its
        // state.
        RongIMClient.getInstance().sendMessage(newMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                // Tells the global send listener about the sent message first, then the event bus,
                // then the caller.
                RongContext.getInstance().getOnSendMessageListener().onSent(message, null);

                if (RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }

                if(msgListener!=null)
                    msgListener.onSendSuccess();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(),errorCode.getValue()+"=="+errorCode.getMessage());
                if (RongContext.getInstance() != null) {
                    RongContext.getInstance().getEventBus().post(message);
                }

                // Error codes are matched by numeric value. Only a blacklist rejection shows a
                // toast, and every failure is logged, but msgListener is never told of a failure.
                if(errorCode.getValue()==RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST.getValue()){
                    ToastUtil.showToast("你已被对方拉黑");
                }

            }
        });
    }


    /**
     * 发送语音消息
     * @param targetId 对方融云id
     * @param filePath 语音地址
     * @param duration 播放时间
     * @param msgListener 消息监听事件
     */
    private void sendVoiceMsg(String targetId, Uri filePath, int duration, boolean isFree, boolean isFirstMsg, final IAccostView msgListener){
        HQVoiceMessage vioceMessage = HQVoiceMessage.obtain(filePath,duration);
        final Message newVioceMessage = Message.obtain(targetId,Conversation.ConversationType.PRIVATE,vioceMessage);
        // Here the extra is set before the send listener runs, whereas the text path sets it
        // afterwards, so in this path the listener already sees isPayMoney.
        newVioceMessage.setExtra("{\"isPayMoney\":"+(isFree?false:isFirstMsg)+"}");
        if( RongContext.getInstance().getOnSendMessageListener().onSend(newVioceMessage) == null)
            return ;
        // sendMediaMessage uploads the file and then sends it. Upload progress is only logged, and
        // this callback posts nothing to the event bus.
        RongIM.getInstance().sendMediaMessage(newVioceMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onProgress(Message message, int progress) {
                AsyncBaseLogs.makeELog(getClass(),"语音上传:"+progress);
            }

            @Override
            public void onSuccess(Message message) {
                if(msgListener!=null)
                    msgListener.onSendSuccess();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(),"语音发送失败："+errorCode.toString());
                AsyncBaseLogs.makeELog(getClass(),errorCode.getValue()+"=="+errorCode.getMessage());
                if(errorCode.getValue()==RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST.getValue()){
                    ToastUtil.showToast("你已被对方拉黑");
                }
            }

            @Override
            public void onCanceled(Message message) {
                AsyncBaseLogs.makeELog(getClass(),"语音取消发送");
            }
        });
    }

    /**
     * 发送图片消息
     * @param targetId 对方融云id
     * @param image 图片地址
     * @param msgListener 消息监听事件
     */
    private void sendImageMsg(String targetId, Uri image, boolean isFree, boolean isFirstMsg, final IAccostView msgListener){
        // The same local URI serves as both thumbnail and source image, and false is passed as the
        // full-image flag.
        ImageMessage imageMessage =  ImageMessage.obtain(image, image, false);
        final Message newImageMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, imageMessage);
        // Same isPayMoney rule as the text message.
        newImageMessage.setExtra("{\"isPayMoney\":"+(isFree?false:isFirstMsg)+"}");
        if( RongContext.getInstance().getOnSendMessageListener().onSend(newImageMessage) == null)
            return ;
        //发送 ImageMessage 消息
        RongIM.getInstance().sendMediaMessage(newImageMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onProgress(Message message, int progress) {
                AsyncBaseLogs.makeELog(getClass(),"图片上传:"+progress);
            }

            @Override
            public void onSuccess(Message message) {
                if(msgListener!=null)
                    msgListener.onSendSuccess();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(),"图片发送失败："+errorCode.toString());
                AsyncBaseLogs.makeELog(getClass(),errorCode.getValue()+"=="+errorCode.getMessage());
                if(errorCode.getValue()==RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST.getValue()){
                    ToastUtil.showToast("你已被对方拉黑");
                }
            }

            @Override
            public void onCanceled(Message message) {
                AsyncBaseLogs.makeELog(getClass(),"图片取消发送");
            }
        });
    }

    /**
     * Fills in the sender info only when the SDK is set to attach user info and the content has
     * none yet. Otherwise, or when the SDK is not initialised, the content comes back unchanged.
     */
    private MessageContent setMessageAttachedUserInfo(MessageContent content) {
        if (RongContext.getInstance() == null) {
            RLog.e(TAG, "setMessageAttachedUserInfo. RongIM SDK not init, please do after init.");
            return content;
        }

        if (RongContext.getInstance().getUserInfoAttachedState() && content.getUserInfo() == null) {
            String currentUserId = RongIM.getInstance().getCurrentUserId();
            UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();

            // Falls back to the SDK user-info cache for the current user ID when the context holds
            // no current user.
            if (userInfo == null) {
                userInfo = RongUserInfoManager.getInstance().getUserInfo(currentUserId);
            }

            if (userInfo != null) {
                // The ID, name and portrait always come from UserStorage and overwrite whatever
                // the SDK object held. If neither lookup found an object, no user info is
                // attached.
                userInfo.setUserId(UserStorage.getInstance().getRongYunUserId());
                userInfo.setName(UserStorage.getInstance().getNickName());
                userInfo.setPortraitUri(Uri.parse(UserStorage.getInstance().getHeaderImg()));
                content.setUserInfo(userInfo);
            }
        }
        return content;
    }

    /**
     * 下载语音后发送
     */
    private void checkVoiceMessage(Context context, final String targetId, String urlPath, final int duration, final boolean isFree, final boolean isFirstMsg, final IAccostView msgListener){
        // The download task ID joins the URL and the duration. For example, ".../a.amr" with 12
        // gives ".../a.amr_12".
        final String fileName = FileUtils.getFileNameByUrl(urlPath);
        downFile(context,urlPath+"_"+duration,urlPath,fileName,new IAccostDownListener(){
            @Override
            public void downSuccess(Uri uri) {
                // The voice is sent only after a successful download. A failed download sends
                // nothing and does not notify msgListener.
                sendVoiceMsg(targetId,uri,duration, isFree, isFirstMsg,msgListener);
            }

            @Override
            public void downFail() {

            }
        });
    }

    /**
     * 下载图片后发送
     */
    private void checkImageMessage(Context context, final String targetId, String urlPath, final boolean isFree, final boolean isFirstMsg, final IAccostView msgListener){
        final String fileName = FileUtils.getFileNameByUrl(urlPath);
        // Image task IDs join the URL and the target ID instead, for example ".../p.jpg_u42".
        downFile(context,urlPath+"_"+targetId,urlPath,fileName,new IAccostDownListener(){
            @Override
            public void downSuccess(Uri uri) {
                sendImageMsg(targetId,uri, isFree, isFirstMsg, msgListener);
            }

            @Override
            public void downFail() {

            }
        });
    }


    /**
     * Wraps the URL in a TempFileBean and asks DownResourceManager for a local copy. The listener
     * gets a file URI on success and downFail on error.
     */
    private void downFile(Context context, String taskId, String url, String fileName, final IAccostDownListener downListener){
        TempFileBean bean=new TempFileBean();
        bean.setTaskId(taskId);
        bean.setFileName(fileName);
        bean.setUrl(url);
        // Results are delivered on the Android main thread, so the send callbacks also start
        // there.
        DownResourceManager.Instance(context).prepareFile(bean,false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<TempFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(TempFileBean tempFileBean) {
                        Uri imgUri = Uri.parse(tempFileBean.getLocalFile().getAbsolutePath());
                        // 本地路径没有scheme时补上file://
                        if(TextUtils.isEmpty(imgUri.getScheme())){
                            imgUri = Uri.parse("file://" + tempFileBean.getLocalFile().getAbsolutePath());
                        }

                        if(downListener!=null)
                            downListener.downSuccess(imgUri);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Download errors are reduced to downFail, and the Throwable is dropped.
                        if(downListener!=null)
                            downListener.downFail();
                    }
                });
    }

}
