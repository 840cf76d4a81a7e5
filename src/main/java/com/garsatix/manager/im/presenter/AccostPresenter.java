/*
 * Wraps the server calls made around sending chat messages and hands the results back through the
 * IAccost listener interfaces. The two charge methods tell the view a send succeeded before the
 * charge request goes out. They then refresh the stored balance (and, for msgSubScore, the VIP
 * flag) in UserStorage from the reply, or report a lack of balance. The two profile lookups strip
 * the id prefix from a conversation target id, fetch the profile and tell the listener whether
 * chatting is free. A greeting fetch and a local price-tip insert into the RongIM conversation
 * complete the set, and every method returns void.
 */
package com.garsatix.manager.im.presenter;

import android.content.pm.PackageManager;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.conversation.MessageBean;
import com.melrivel.common.entity.home.GirlAccostBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Holds no fields; each call builds its own anonymous BaseCallBack, so the only state requests
 * share is the UserStorage singleton.
 */
public class AccostPresenter extends BasePresenter {

    //聊天私信扣费接口
    public void msgSubScore(int chat_user_id, String msgtype, IAccostView iAccostView) {
        // The view hears of success before any charge is tried, so onSendSuccess fires even for a
        // send whose charge later fails; that failure arrives afterwards as onNoBalance or a
        // toast.
        if (iAccostView != null) {
            iAccostView.onSendSuccess();
        }
        // VIP users are not charged here: they return right after the success callback and no
        // request is made.
        if (UserStorage.getInstance().isVip()) {
            return;
        }
        try {
            requestDateNew(NetService.getInstance().msgSubScore(chat_user_id, msgtype, null), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MessageBean messageBean = (MessageBean) object;
                    // Balance and VIP flag are refreshed only for UserType.NOMAL_USER; for any
                    // other user type the reply is read and dropped.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        AsyncBaseLogs.makeELog("开始更新亲密度");
                        UserStorage.getInstance().saveBlance(messageBean.getData().getBalance());
                        // A vip_status of 0 sets the stored VIP flag to true and any other value
                        // clears it, which decides whether the VIP check above skips the next
                        // charge.
                        if (messageBean.getData().getVip_status() == 0){
                            UserStorage.getInstance().setVip(true);
                        }else {
                            UserStorage.getInstance().setVip(false);
                        }
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    // Code 10000 zeroes the local balance before notifying, so later reads of the
                    // stored balance see 0 even when iAccostView is null.
                    if (baseBean.getCode() == 10000) {  //余额不足
                        UserStorage.getInstance().saveBlance(0);
                        if (iAccostView != null) {
                            iAccostView.onNoBalance();
                        }
                    } else {
                    	// Other failures show the server's message, or the fixed fallback text
                    	// when that message is empty.
                    	ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                }
            });
        } catch (OpensnsException e) {
            // A request that cannot be built is only printed; the view has already been told the
            // send succeeded.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as msgSubScore but with no VIP check and no user-type check, so a successful reply
     * always overwrites the stored balance.
     */
    public void msgSubScoreByGirl(int chat_user_id, String msgtype, IAccostView iAccostView) {
        if (iAccostView != null) {
            iAccostView.onSendSuccess();
        }
        try {
            requestDateNew(NetService.getInstance().msgSubScoreByGirl(msgtype, null), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MessageBean messageBean = (MessageBean) object;
                    UserStorage.getInstance().saveBlance(messageBean.getData().getBalance());
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    if (baseBean.getCode() == 10000) {  //余额不足
                        UserStorage.getInstance().saveBlance(0);
                        if (iAccostView != null) {
                            iAccostView.onNoBalance();
                        }
                    } else {
                        ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    //获取用户信息 判断收费及其他权限
    public void getGirlInfo(String sendTargetId, final IAccostUserListener accostUserListener) {
        try {
            String userid = "";
            // Target ids look like "girl_123", and substring(5) drops the five-character prefix to
            // give "123"; an id without "girl_" leaves userid empty.
            if (sendTargetId.contains("girl_")) {
                userid = sendTargetId.substring(5);
            }
            requestDateNew(NetService.getInstance().getSingleGirlInfo(userid, "1", false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SingleGirlInfo info = (SingleGirlInfo) object;
                    if (accostUserListener != null) {
                        if (info != null && info.getData() != null) {
                            // Chatting counts as free (true) when the message price is 0 or
                            // focus_status is 40; a missing body falls back to false, the charged
                            // path.
                            if (info.getData().getMsg_price() == 0 || info.getData().getFocus_status() == 40) {
                                accostUserListener.onUserMsgType(true);
                            } else {
                                accostUserListener.onUserMsgType(false);
                            }
                        } else {
                            accostUserListener.onUserMsgType(false);
                        }
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    if (accostUserListener != null) {
                        accostUserListener.onSendError(baseBean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (accostUserListener != null) {
                        // Network errors report a fixed text instead of the callback's error
                        // string.
                        accostUserListener.onSendError("网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //获取用户信息 判断收费及其他权限
    public void getUserInfo(String sendTargetId, final IAccostUserListener accostUserListener) {
        try {
            String userid = "";
            // "user_" is also five characters long, so "user_42" becomes "42", the same as in the
            // girl variant.
            if (sendTargetId.contains("user_")) {
                userid = sendTargetId.substring(5);
            }
            requestDateNew(NetService.getInstance().getSingleUserInfo(userid, "1", false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SingleUserInfo info = (SingleUserInfo) object;
                    if (accostUserListener != null) {
                        if (info != null && info.getData() != null) {
                            // The free-chat rule matches getGirlInfo exactly, so a change to one
                            // should be mirrored in the other.
                            if (info.getData().getMsg_price() == 0 || info.getData().getFocus_status() == 40) {
                                accostUserListener.onUserMsgType(true);
                            } else {
                                accostUserListener.onUserMsgType(false);
                            }
                        } else {
                            accostUserListener.onUserMsgType(false);
                        }
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    if (accostUserListener != null) {
                        accostUserListener.onSendError(baseBean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (accostUserListener != null) {
                        accostUserListener.onSendError("网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //获取埋点的打招呼
    public void sendMsgByGirl(String id, final IAccostGirlListener listener) {
        try {
            // listener is called on every path without a null check, so callers must pass a
            // non-null one.
            requestDateNoLog(NetService.getInstance().homeAccostByGirl(id), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    GirlAccostBean messageBean = (GirlAccostBean) object;
                    // Only a reply whose data and send_hi_info are both present counts as success;
                    // any other reply, a failed request or a network error ends in
                    // onGetSaiHiError.
                    if (messageBean.getData() != null && messageBean.getData().getSend_hi_info() != null) {
                        listener.onGetSaiHiSuccess(messageBean.getData().getSend_hi_info());
                    } else {
                        listener.onGetSaiHiError();
                    }
                }

                @Override
                public void onFaild(Object object) {
                    listener.onGetSaiHiError();
                }

                @Override
                public void onNetWorkError(String error) {
                    listener.onGetSaiHiError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }


    /**
     * 信息价格提醒
     */
    public void addPriceTipMessage(String targetId, String price,long nextSendMessageTime){
        long seetNextSendMessageTime = nextSendMessageTime;
        // A positive time is moved 500 ms later (1000 becomes 1500); 0 or a negative value passes
        // through unchanged.
        if (nextSendMessageTime > 0){
            seetNextSendMessageTime += 500;
        }
        PriceTipMessage priceTipMessage = new PriceTipMessage();
        priceTipMessage.setContent(price);
        // Inserts the tip locally as an already-SENT outgoing private message carrying the price
        // text; nothing is delivered to the other side, and the outcome is only logged.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,targetId, Message.SentStatus.SENT,priceTipMessage,seetNextSendMessageTime,new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message1) {
                AsyncBaseLogs.makeELog(getClass(),"插入价格提醒成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(),"插入价格提醒失败："+errorCode.toString());
            }
        });
    }
}
