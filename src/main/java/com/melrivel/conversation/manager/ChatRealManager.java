/*
 * Shows a real-name verified notice in a private chat when the other user's extra JSON has isReal
 * set to 1. A per-target map blocks repeat inserts. The entry is added before the price lookup and
 * removed only if that lookup fails; otherwise it stays until deleteAllCache clears every target.
 * The price is 0 for VIP normal users or else comes from ChatRealPresenter, which is chosen by the
 * id prefix. The notice is then inserted through RongIM and recorded in IMRealManager.
 */
package com.melrivel.conversation.manager;

import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.garsatix.manager.im.datamanager.real.IMRealManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.im.message.RealMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.conversation.iview.IChatRealView;
import com.melrivel.conversation.presenter.ChatRealPresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

// 实名认证
public class ChatRealManager {

    private static ChatRealManager mInstance;
    /**
     * Static presenter created together with the instance, so getUserPrice depends on getInstance
     * having run first.
     */
    private static ChatRealPresenter presenter;

    /**
     * Maps each target id to the time it was marked; only the presence of a key is checked, and
     * the time is never read here.
     */
    private HashMap<String, Long> cache = new HashMap<>();

    public static synchronized ChatRealManager getInstance() {
        if (null == mInstance) {
            mInstance = new ChatRealManager();
            presenter = new ChatRealPresenter();
        }
        return mInstance;
    }

    /**
     * userInfo must be non-null because its fields are logged before any check. Returns at once
     * when the extra is empty, when the target is already marked, or when isReal is not 1.
     */
    public void insterRealMessage(final String targetId, final UserInfo userInfo, final long sentTime, final OnCheckRealListener listener) {
        AsyncBaseLogs.makeELog("对方用户信息：" + userInfo.getName() + "---" + userInfo.getPortraitUri() + "---" + userInfo.getExtra());
        if (!TextUtils.isEmpty(userInfo.getExtra())) {
            if (userInfo.getExtra().length() > 0) {
                if (cache.containsKey(targetId)) {
                    AsyncBaseLogs.makeELog("正在插入实名消息");
                    return;
                }
                IMUserExtraBean extraBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
                if (extraBean.getIsReal() == 1) {
                    // Marking before the asynchronous lookup stops a second call for the same
                    // target, made while the price loads, from inserting a duplicate notice.
                    cache.put(targetId, System.currentTimeMillis());
                    getUserPrice(targetId, new IChatRealView() {
                        @Override
                        public void userMsgPrice(int price) {
                            // The listener is told before the insert starts, so it fires even if
                            // the insert later fails.
                            if (listener != null) {
                                listener.onReal();
                            }
                            final RealMessage realMessage = new RealMessage();
                            realMessage.setContent("对方已通过实名认证！");
                            realMessage.setMsgPrice(price);
                            realMessage.setUserInfo(userInfo);

                            // Refreshes the mark's time; the entry stays after success, so later
                            // calls for this target return early.
                            cache.put(targetId, System.currentTimeMillis());

                            //插入收到的消息到当前会话
                            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, UserStorage.getInstance().getRongYunUserId(), receivedStatus, realMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message message) {
                                    AsyncBaseLogs.makeELog("认证提示消息消息插入信息成功：" + message.getTargetId());
                                    //实名消息插入消息表
                                    IMRealManager.getInstance().insertCacheAndDis(message.getTargetId(), message.getMessageId(), String.valueOf(message.getSentTime()));
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    AsyncBaseLogs.makeLog(getClass(), "认证提示消息消息插入信息失败：" + targetId + "===" + errorCode);
                                }
                            });
                        }

                        @Override
                        public void userMsgPriceError() {
                            // Removing the mark lets a later call retry the lookup.
                            cache.remove(targetId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Normal users with VIP get price 0 without any request; anyone else asks the presenter, which
     * uses getGirlInfo for ids starting with girl_ (for example girl_42) and getUserInfo otherwise
     * (for example user_42).
     */
    private void getUserPrice(String id, IChatRealView view) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().isVip()) {
            if (view != null) {
                view.userMsgPrice(0);
            }
        } else {
            if (id.startsWith("girl_")) {
                presenter.getGirlInfo(id, view);
            } else {
                presenter.getUserInfo(id, view);
            }
        }
    }

    /**
     * Clears every mark so that notices can be inserted again for any target.
     */
    public void deleteAllCache(){
        if(cache != null){
            cache.clear();
        }
    }

    public interface OnCheckRealListener {
        void onReal();
    }
}
