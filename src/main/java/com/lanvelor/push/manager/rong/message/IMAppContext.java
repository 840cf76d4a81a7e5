/*
 * Singleton that registers itself with RongIM as conversation-list click handler, message
 * receiver, user and group info provider, and connection-status listener. Incoming messages in
 * onReceived are routed by content type to caches, managers and tagged event-bus posts. For most
 * types, a per-branch pop flag, review mode and the stored SET_AUDIO setting together decide the
 * boolean handed back to RongIM. Connection changes trigger a reconnect, a logout or a
 * call-service login, and each change is rebroadcast as an IMConnectEvent. Incoming call invites
 * schedule a delayed local call-record insert on a shared main-looper handler, and a CallJoinEvent
 * subscriber cancels it.
 */
package com.lanvelor.push.manager.rong.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.google.gson.Gson;
import com.lanvelor.account.AccountManager;
import com.lanvelor.push.manager.rong.RongMatchLiveNotificationManager;
import com.lanvelor.push.manager.rong.RongMessageManager;
import com.lanvelor.push.manager.rong.event.CallRechargeMessageEvent;
import com.lanvelor.widget.RomoteUploadLogUtil;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.real.IMRealManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.message.BlockMessage;
import com.garsatix.manager.im.message.BlockReceivedMessage;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.im.message.GroupAlertMessage;
import com.garsatix.manager.im.message.GroupRemoveMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.LogMessage;
import com.garsatix.manager.im.message.MatchAlertMessage;
import com.garsatix.manager.im.message.MatchMakerMessage;
import com.garsatix.manager.im.message.MatchMakerReplyMessage;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.SingleProCloseMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.UpdateGiftMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.base.event.CallJoinEvent;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMLoginManager;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.group.GroupMessageBean;
import com.melrivel.common.event.AuthRefreshEvent;
import com.melrivel.common.event.IMBlockEvent;
import com.melrivel.common.event.IMKickoutEvent;
import com.melrivel.common.event.LoginOutBySexEvent;
import com.melrivel.common.event.MatchAlertEvent;
import com.melrivel.common.event.MatchUpdateGiftEvent;
import com.melrivel.common.event.RtmKickoutEvent;
import com.melrivel.common.event.SingleVideoProCloseEvent;
import com.melrivel.common.event.UserInfoRewardEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.conversation.manager.ChatMakerManger;
import com.melrivel.conversation.manager.ChatRealManager;
import com.melrivel.conversation.provider.GroupRemoveItemProvider;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.uitl.GiftUtils;
import com.melrivel.match.livebean.MatchMessageBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;

import org.simple.eventbus.EventBus;

/**
 * 融云回话列表管理
 */
public class IMAppContext implements RongIM.ConversationListBehaviorListener,
        RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIMClient.ConnectionStatusListener {
    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * Set once by init and returned by getInstance, which yields null until init has run.
     */
    private static IMAppContext mRongCloudInstance;
    /**
     * Created on first use by getRomoteUploadLogUtil and then reused for every later LogMessage
     * upload.
     */
    private RomoteUploadLogUtil romoteUploadLogUtil;
    /**
     * 日志上传辅助类
     */
    public RomoteUploadLogUtil getRomoteUploadLogUtil() {
        if (romoteUploadLogUtil == null) {
            romoteUploadLogUtil = new RomoteUploadLogUtil();
        }
        return romoteUploadLogUtil;
    }

    /**
     * Shared by saveCallData, which posts delayed record inserts, and callJoin, which clears them;
     * both go through getSaveHandler so they act on the same queue.
     */
    private Handler saveHandler;

    public Handler getSaveHandler() {
        if (saveHandler == null) {
            // Bound to the main looper, so delayed runnables run on the UI thread whichever thread
            // called saveCallData.
            saveHandler=new Handler(Looper.getMainLooper());
        }
        return saveHandler;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public IMAppContext(Context context) {
        // The given context is kept for the singleton's lifetime and later passed to match
        // notifications and log uploads.
        this.mContext = context;
        // Wires this object into RongIM before any message or status callback is needed;
        // initListener also calls RongIM.getInstance(), so RongIM must already be set up.
        initListener();
        IMUserCacheManager.init();
        // Registration is what lets the private @Subscriber methods below receive their tagged
        // events; without it logout and call-join handling would never run.
        org.simple.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Double-checked locking: the outer check skips the lock after the first call, and the
        // inner check stops two threads that both saw null from building two instances. A later
        // call with another context is ignored.
        if (mRongCloudInstance == null) {
            synchronized (IMAppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new IMAppContext(context);
                }
            }
        }
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud.
     */
    public static IMAppContext getInstance() {
        return mRongCloudInstance;
    }

    /**
     * 获取上下文。
     *
     * @return 上下文。
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 初始化 Listener 。
     */
    public void initListener() {
        RongIM.setConversationListBehaviorListener(this);

        RongIM.setConnectionStatusListener(this);//监听连接状态

        // The second argument turns on RongIM's own caching of user info supplied through this
        // provider.
        RongIM.setUserInfoProvider(this, true);

        RongIM.setGroupInfoProvider(this, true);
        // Registers this object as the receive listener, so every incoming message goes through
        // onReceived.
        setInputProvider();
        setReadReceiptConversationType();
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
    }

    private void setReadReceiptConversationType() {
        // Only private chats send read receipts; group and other conversation types are left out.
        Conversation.ConversationType[] supportedTypes = {Conversation.ConversationType.PRIVATE}; // 设置私聊会话支持已读回执消息发送。
        RongIM.getInstance().setReadReceiptConversationTypeList(supportedTypes);
    }

    private void setInputProvider() {
        RongIM.setOnReceiveMessageListener(this);
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Returning false leaves the portrait tap to RongIM's default handling.
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        // A long press on a group portrait is consumed so no default action runs; every other type
        // falls through to RongIM.
        if (conversationType == Conversation.ConversationType.GROUP) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // Group conversations get the app's own multi-option dialog, and returning true suppresses
        // RongIM's default long-click menu.
        if (uiConversation.getConversationType() == Conversation.ConversationType.GROUP) {
            IMAppContextLongClick.buildMultiDialog(uiConversation);
            return true;
        }
        //未回复72小时，无法长按删除
        if(uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage){
            return true;
        }
        return false;
    }

    /**
     * The result goes back to RongIM. Group messages and the contact, group-notification,
     * group-alert and recent-visitor types return true; the other types return false or the stored
     * SET_AUDIO setting.
     */
    @Override
    public boolean onReceived(final io.rong.imlib.model.Message message, int i) {
        // The real-identity record is inserted only for normal users, only for targets whose id
        // starts with "girl_", only when the message carries user info, and only when
        // IMRealManager has no cached entry for that target.
        if (RongMessageManager.checkMessageShowReal(message)) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (message.getTargetId().startsWith("girl_")) {
                    if (message.getContent() != null && message.getContent().getUserInfo() != null && !IMRealManager.getInstance().checkCacheExist(message.getTargetId())) {
                        // The record is dated 500 ms before the message; for example, a message
                        // sent at 10,000 ms gets an entry at 9,500 ms.
                        ChatRealManager.getInstance().insterRealMessage(message.getTargetId(), message.getContent().getUserInfo(), message.getSentTime() - 500, new ChatRealManager.OnCheckRealListener() {
                            @Override
                            public void onReal() {
                                // When the real check succeeds, user info is removed from every
                                // message type except gifts, which keep it.
                                if (!(message.getContent() instanceof GiftMessage)) {
                                    message.getContent().setUserInfo(null);
                                }
                            }
                        });
                    }
                }
            }
        }
        // Runs for every message, before the type dispatch below.
        RongMessageManager.checkNoticeMsg(message);
        //收到消息，更新语音奖励
        if(RongMessageManager.checkAudioMessage(message)){
            UserStorage.getInstance().setDataReward(true);
            // The reward flag is set before the event is posted, so subscribers read the updated
            // state.
            com.android.baselibrary.util.EventBusUtil.postEventByEventBus(new UserInfoRewardEvent(), "UserInfoRewardEvent");
        }
        // Each branch below sets this flag; at the end it decides whether the SET_AUDIO setting is
        // returned. Branches that return early skip both the IM auto-connect and this check.
        boolean isPop = false;
        if (message.getContent() instanceof MatchRecommendMessage) {
            //首页推荐消息
            isPop = true;
        } else if (message.getContent() instanceof TemplateMessage) {
            isPop = true;
            com.android.baselibrary.util.EventBusUtil.postEventByEventBus(new AuthRefreshEvent(), "AuthRefreshEvent");
        } else if (message.getContent() instanceof ImgTemplateMessage) {
            isPop = true;
            RongMessageManager.updateImgTemplateMsg(message);
        } else if (message.getContent() instanceof VipMessage) {
            isPop = true;
        } else if (message.getContent() instanceof ContactNotificationMessage) {
            // Contact and group notifications return true at once, so the auto-connect and pop
            // logic at the end never runs for them.
            return true;
        } else if (message.getContent() instanceof GroupNotificationMessage) {
            return true;
        } else if (message.getContent() instanceof GroupAlertMessage) {
            //群标签信息，更新标签数据在本地
            GroupAsynDataUtil.getInstance().updateTagDataInto(message.getTargetId());
            return true;
        } else if (message.getContent() instanceof RecentVisitorMessage) {
            //最近来访消息，清除未读状态
            RongIM.getInstance().clearMessagesUnreadStatus(message.getConversationType(), message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            // The unread status is cleared whether or not the callback succeeds, and the method
            // returns before the auto-connect step.
            return true;
        } else if (message.getContent() instanceof GiftMessage) {
            //收到礼物消息
            isPop = true;
            AsyncBaseLogs.makeELog( "收到礼物消息：" + ((GiftMessage) message.getContent()).getJsonString());
            GiftMessage giftMessage = (GiftMessage) message.getContent();
            CallGiftEvent giftEvent = new CallGiftEvent();
            giftEvent.setContent(giftMessage.getExtra());
            // The bean is parsed only when the JSON string is non-empty; otherwise the event
            // carries only the extra content.
            if (giftMessage.getJsonString() != null && giftMessage.getJsonString().length() > 0) {
                GiftSendBean giftSendBean = new Gson().fromJson(giftMessage.getJsonString(), GiftSendBean.class);
                if (giftSendBean.isLucky()) {
                    // Lucky gifts get their lucky-gift data built from the bean first, because the
                    // log line that follows reads its gift list size.
                    giftSendBean.setLuckyGift(GiftUtils.sendGiftToLuckyGift(giftSendBean));
                    AsyncBaseLogs.makeELog(this.getClass(), "收到幸运礼物：" + giftSendBean.getLuckyGift().getGift_list().size() + "==" + giftSendBean.getLuckyIndex());
                }
                giftEvent.setSendBean(giftSendBean);
            }
            // Posted whether or not a send bean was attached.
            org.simple.eventbus.EventBus.getDefault().post(giftEvent, "GiftEvent");
        } else if (message.getContent() instanceof MatchMessage) {
            // Match invitations are dropped with false when logged out, when a call session
            // exists, or in review mode; these returns also skip the auto-connect at the end.
            if (!UserStorage.getInstance().isLogin()) {
                return false;
            }
            if (CallCheckUtil.hasCallSession()) {
                return false;
            }
            if (UserStorage.getInstance().isCodeReview()) {
                //审核模式不做处理
                return false;
            }
            //相亲邀请消息
            MatchMessage matchMessage = (MatchMessage) message.getContent();
            AsyncBaseLogs.makeELog("相亲邀请：" + matchMessage.getExtra());
            final MatchMessageBean matchMessageBean = new Gson().fromJson(matchMessage.getExtra(), MatchMessageBean.class);
            if (matchMessageBean.getSendTime() != null) {
                // The send time is a string of epoch milliseconds, parsed with Long.parseLong; a
                // null value skips the age check entirely.
                long sendTime = Long.parseLong(matchMessageBean.getSendTime());
                //超过五分钟的邀请不再弹出
                if (System.currentTimeMillis() - sendTime > 1000 * 60 * 5) {
                    // Invites older than 300,000 ms (1000*60*5) are not shown. For example, sent
                    // at 1,000,000 with now at 1,400,000 gives 400,000, which exceeds the limit,
                    // so the stored SET_AUDIO value is returned without a notification.
                    return (boolean) AppSPUtils.get("SET_AUDIO", false);
                }
            }
            // The notification is shown from the main thread, whichever thread delivered the
            // message.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    RongMatchLiveNotificationManager.getInstance().pushOrShowMatchNotification(mContext, matchMessageBean);
                }
            });
        } else if (message.getContent() instanceof CallRechargeMessage) {
            isPop = true;
            //通知更新
            org.simple.eventbus.EventBus.getDefault().post(new CallRechargeMessageEvent(), CallRechargeMessageEvent.TAG);
        } else if (message.getContent() instanceof GroupRemoveMessage) {
            //被删除
            GroupRemoveMessage groupRemoveMessage = (GroupRemoveMessage) message.getContent();
            // Only a non-null extra is parsed, and the group is hidden only when isDelUser accepts
            // the parsed record. isPop stays false for this type.
            if (groupRemoveMessage.getExtra() != null) {
                GroupMessageBean recordItemBean = new Gson().fromJson(groupRemoveMessage.getExtra(), GroupMessageBean.class);
                if (GroupRemoveItemProvider.isDelUser(recordItemBean)) {
                    GroupManager.getInstance().hiddenGroupByID(message.getTargetId());
                }
            }

        } else if (message.getContent() instanceof ImageMessage) {
            //图片消息
            isPop = true;
        } else if (message.getContent() instanceof CallNewInviteMessage) {
            //来电信息
            isPop = true;
            //自动登录
            CallWorkService.getInstance().automaticLogin();
            //延迟存储本地数据
            saveCallData((CallNewInviteMessage) message.getContent(), message);
            // Logged after the delayed record insert has been scheduled.
            AsyncBaseLogs.makeLog(this.getClass(), "收到来电消息:" + message.getTargetId());
            //检测是否已经登陆
            if(!TencentIMLoginManager.getInstance().isImState() && UserStorage.getInstance().isLogin()){
                //需要强制登腾讯
                AsyncBaseLogs.makeLog(this.getClass(), "IM-强制登陆腾讯");
                // A Tencent login is forced only when the user is logged in but
                // TencentIMLoginManager reports no IM state. It uses the stored Rong user id,
                // token and user type.
                CallWorkService.getInstance().forceLoginTencent(UserStorage.getInstance().getRongYunUserId(),UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
            }
        } else if (message.getContent() instanceof LogMessage) {
            //日志消息
            AsyncBaseLogs.makeLog(this.getClass(), "上传日志：" + ((LogMessage) message.getContent()).getContent() + "====" + ((LogMessage) message.getContent()).getExtra());
            // Uses the lazily created upload helper with the singleton's stored context.
            getRomoteUploadLogUtil().uploadFiles(getContext(), (LogMessage) message.getContent());
        } else if (message.getContent() instanceof UpdateGiftMessage) {
            EventBusUtil.postEventByEventBus(new MatchUpdateGiftEvent(), "MatchUpdateGiftEvent");
        } else if (message.getContent() instanceof MatchMakerMessage) {
            //智能红娘
            if(!message.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                // Maker messages sent by the current user are ignored; messages from others are
                // inserted with their original sent time.
                AsyncBaseLogs.makeELog(this.getClass(), "智能红娘：" + ((MatchMakerMessage) message.getContent()).getContent() + "====" + ((MatchMakerMessage) message.getContent()).getExtra());
                ChatMakerManger.getInstance().insertMakerMessage((MatchMakerMessage) message.getContent(),message.getSentTime());
            }
        } else if (message.getContent() instanceof MatchMakerReplyMessage) {
            //智能红娘
            if(!message.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                // Same rule as the maker branch: replies sent by the current user are skipped.
                AsyncBaseLogs.makeELog(this.getClass(), "智能红娘回复消息：" + ((MatchMakerReplyMessage) message.getContent()).getContent() + "====" + ((MatchMakerReplyMessage) message.getContent()).getExtra());
                ChatMakerManger.getInstance().insertMakerReplyMessage((MatchMakerReplyMessage) message.getContent(),message.getSentTime());
            }
        } else if (message.getContent() instanceof MatchAlertMessage) {
            //发出不活跃消息
            MatchAlertMessage matchAlertMessage = (MatchAlertMessage) message.getContent();
            // The event carries both the extra and the content text of the alert.
            MatchAlertEvent event = new MatchAlertEvent();
            event.setExtra(matchAlertMessage.getExtra());
            event.setMsg(matchAlertMessage.getContent());
           EventBusUtil.postEventByEventBus(event, "MatchAlertEvent");
        } else if (message.getContent() instanceof BlockMessage) {
            //被拦截
            AsyncBaseLogs.makeELog(this.getClass(), "消息被拦截：" + message);
            AsyncBaseLogs.makeELog(this.getClass(), "消息被拦截2：" + ((BlockMessage) message.getContent()).getContent() + "==" + ((BlockMessage) message.getContent()).getExtra());
            // Unlike the alert event, this event carries only the extra of the block message.
            IMBlockEvent event = new IMBlockEvent();
            event.setExtra(((BlockMessage) message.getContent()).getExtra());
            EventBusUtil.postEventByEventBus(event,"IMBlockEvent");
        }else if(message.getContent() instanceof BlockReceivedMessage){
            // Only logged: no event is posted, and isPop stays false.
            AsyncBaseLogs.makeELog(this.getClass(), "收到违规消息：" + ((BlockReceivedMessage) message.getContent()).getContent() + "==" + ((BlockReceivedMessage) message.getContent()).getExtra());

        } else if(message.getContent() instanceof SingleProCloseMessage){
            // Posts the close event without a notification, since isPop stays false.
            EventBusUtil.postEventByEventBus(new SingleVideoProCloseEvent(), "SingleVideoProCloseEvent");
        } else {
            //其他消息按设置弹出通知
            isPop = true;
        }
        //已登录时自动连接IM
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getRongYunToken() != null) {
            // Runs for every message that did not return early, but only when logged in with a
            // stored Rong token. The "IMAppContext" tag names the caller.
            IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), false, "IMAppContext");
        }
        //通知栏弹出通知过滤
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            // Group messages return true after the auto-connect step, whatever isPop holds.
            return true;
        }
        if (isPop) {
            // Review mode forces false even for types that set isPop.
            if (UserStorage.getInstance().isCodeReview()) {
                return false;
            }
            // The stored value is cast to boolean with false as the default; for example, with no
            // SET_AUDIO stored, the result is false.
            return (boolean) AppSPUtils.get("SET_AUDIO", false);
        }
        // Non-group messages whose branch left isPop false return false.
        return false;
    }


    @Override
    public UserInfo getUserInfo(String s) {
        //触发用户信息更新
        IMUserCacheManager.getInstance().getUserInfo(s);
        // Returns null; the call only starts a lookup of the given id in IMUserCacheManager.
        return null;
    }

    @Override
    public Group getGroupInfo(final String groupId) {
        //触发更新群资料。
        GroupManager.getInstance().fetchGroupInfo(groupId);
        // Returns null; the call only asks GroupManager to fetch data for the group id.
        return null;
    }
    /**
     * 检测连接状态
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Every status change is saved to the log first, whatever branch follows.
        IMServiceManager.getInstance().imServerConnectLogSave(connectionStatus);
        if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            // Being kicked by another client ends the Rong session through AccountManager.
            AccountManager.getInstance().quitRongYun();

        } else if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)) {
            //连接错误，重新登录
            IMServiceManager.getInstance().imServerToLoginByReConnect();
        } else if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TIMEOUT)) {
            // A timeout is handled the same way as an incorrect token: a reconnect login.
            IMServiceManager.getInstance().imServerToLoginByReConnect();
        }
        else if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // On connect, the call service logs in automatically only when the user is logged in,
            // a Rong user id is stored, and the call session is not in the other mode.
            if(UserStorage.getInstance().isLogin() && UserStorage.getInstance().getRongYunUserId()!=null && CallWorkService.getInstance().getCallSession().getIsContainOtherMode() == false){
                //自动登录
                CallWorkService.getInstance().automaticLogin();
            }
        }else {
            //记录连接异常
            IMServiceManager.getInstance().imServerErrorLogSave(connectionStatus);
        }
        //广播监听状态
        IMConnectEvent event = new IMConnectEvent();
        // The event is posted for every status, including error ones, after the branch above. It
        // also records whether the Agora RTM login is active at that moment.
        event.setConnectionStatus(connectionStatus);
        event.setAgoraLogin(AgoraLoginManager.getInstance().isRTMLogin());
        EventBusUtil.postEventByEventBus(event, "IMConnectEvent");
    }

    /**
     * 延迟插入本地通话记录
     */
    private void saveCallData(final CallNewInviteMessage messageData, final io.rong.imlib.model.Message oMessage) {
        // The record is scheduled only when hasSingleActivity is false; otherwise nothing is
        // inserted for this invite.
        if (!ActivityStackManager.getAppManager().hasSingleActivity()) {
            // The 1500 ms delay gives callJoin a window to cancel the insert. If the call is
            // joined within that time, removeCallbacksAndMessages(null) drops this runnable and no
            // record appears.
            getSaveHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isShow = false;
                    // isShow becomes true when the session has no inviter id or the inviter id
                    // equals the sender, so the record is skipped only when the session holds a
                    // different inviter.
                    if (CallWorkService.getInstance().getCallSession().getInviterUserTid() == null) {
                        isShow = true;
                    }
                    if (CallWorkService.getInstance().getCallSession().getInviterUserTid() != null && CallWorkService.getInstance().getCallSession().getInviterUserTid().equals(oMessage.getSenderUserId())) {
                        isShow = true;
                    }
                    if (isShow) {
                        CallSTerminateMessage callSTerminateMessage = new CallSTerminateMessage();
                        callSTerminateMessage.setReason(CallEnums.CallDisconnectedReason.CALL_RECOARD);
                        // Inside the runnable, this.getClass() is the anonymous Runnable class,
                        // not IMAppContext, so the log is tagged with that class.
                        AsyncBaseLogs.makeLog(this.getClass(), "插入本地通话记录by callTag:" + messageData.getExtra() + "==isCallByVideoPro:" + messageData.isCallByVideoPro());
                        callSTerminateMessage.setContent(messageData.getExtra());
                        // Maps the channel to a media type and extra. Audio gives AUDIO; video
                        // gives VIDEO plus "video_pro" when the call came from the pro flow; the
                        // random channels add "random". Any other type leaves both unset; for
                        // example, CHANNEL_RANDOM_VIDEO yields extra "random" and VIDEO.
                        switch (messageData.getCallChannelType()) {
                            case CHANNEL_AUDIO:
                                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.AUDIO);
                                break;
                            case CHANNEL_VIDEO:
                                if (messageData.isCallByVideoPro()) {
                                    callSTerminateMessage.setExtra("video_pro");
                                }
                                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.VIDEO);
                                break;
                            case CHANNEL_RANDOM_AUDIO:
                                //随机音频
                                callSTerminateMessage.setExtra("random");
                                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.AUDIO);

                                break;
                            case CHANNEL_RANDOM_VIDEO:
                                //随机视频
                                callSTerminateMessage.setExtra("random");
                                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.VIDEO);
                                break;
                            default:
                                break;
                        }
                        // A sender equal to the current user marks the call as outgoing ("MO"),
                        // stored as a sent message; otherwise it is stored as incoming ("MT") from
                        // the sender.
                        if (oMessage.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            callSTerminateMessage.setDirection("MO");
                            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, oMessage.getTargetId(), Message.SentStatus.SENT, callSTerminateMessage, callSTerminateMessage.getDestructTime(), null);
                        } else {
                            callSTerminateMessage.setDirection("MT");
                            //插入接收的消息
                            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                            // The sent time is shifted by RongIM's delta time; for example, sent
                            // at 1,000,000 with a delta of 200 gives 1,000,200.
                            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, oMessage.getTargetId(),
                                    oMessage.getSenderUserId(), receivedStatus, callSTerminateMessage, oMessage.getSentTime()
                                            + RongIM.getInstance().getDeltaTime(), null);
                        }

                    }

                }
            }, 1500);
        }
    }

    /**
     * 性别审核问题退出当前登陆状态
     */
    @org.simple.eventbus.Subscriber(tag = "LoginOutBySexEvent")
    private void loginOutBySex(LoginOutBySexEvent loginOutBySexEvent) {
        // Invoked by the event bus after constructor registration; it quits the whole service
        // through AccountManager.
        AccountManager.getInstance().quitService();
    }

    /**
     * RTM 被挤下线，退出当前RTM状态
     */
    @org.simple.eventbus.Subscriber(tag = "RtmKickoutEvent")
    private void loginOutByRTM(RtmKickoutEvent rtmKickoutEvent) {
        // Invoked on the "RtmKickoutEvent" tag; only the RTM state is quit.
        AccountManager.getInstance().quitRtm();
    }

    /**
     * IM 被挤下线，退出当前IM状态
     */
    @org.simple.eventbus.Subscriber(tag = "IMKickoutEvent")
    private void loginOutByIM(IMKickoutEvent imKickoutEvent) {
        // Invoked on the "IMKickoutEvent" tag; only the IM state is quit.
        AccountManager.getInstance().quitIM();
    }

    /**
     * 加入通话时，取消待插入的通话记录
     */
    @org.simple.eventbus.Subscriber(tag = "CallJoinEvent")
    private void callJoin(CallJoinEvent callJoinEvent) {
        // Clears every pending runnable and message on the save handler. In this class only
        // saveCallData posts to it, so a queued call record is the only thing dropped.
        getSaveHandler().removeCallbacksAndMessages(null);
    }
}
