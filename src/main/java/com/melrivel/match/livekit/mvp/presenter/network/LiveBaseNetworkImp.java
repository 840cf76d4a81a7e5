/*
 * Network side of a live-room presenter. Once bindDataContext stores the room data context, its
 * methods download gifts, upload error logs, post room messages and replay channel history.
 * History replay is a chain: requestGetHistoryMessage fetches and filters the channel's messages,
 * checkBannedUser asks the server which senders are blacklisted and drops them, and
 * addHistoryMessage posts up to three survivors to the call mode's listener. The posts go through
 * the main-looper handler, which is created on first use; onDestroy clears its pending runnables
 * and then calls the base presenter's cancelRequest, and onResetContext drops the bound contexts.
 */
package com.melrivel.match.livekit.mvp.presenter.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.umcrash.UMCrash;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRestfulApi;
import com.melrivel.calllib.adapter.netapi.CallRestfulCallBack;
import com.melrivel.calllib.bean.message.RestfulHistoryMessageBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchBannedUserBean;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * T is the room data context type; bindDataContext returns this instance so binding can be chained
 * onto construction.
 */
public class LiveBaseNetworkImp<T extends LiveBaseDataContext> extends BasePresenter implements LiveBaseProtocol<LiveBaseNetworkImp, T>, LiveBaseNetworkProtocol {
    private Context mContext;
    /**
     * Read by the history path for isMaster, channelName, roomId and the master user id; it is
     * null until bindDataContext runs and again after onResetContext.
     */
    private T dataContext;
    private Handler mHandler;

    /**
     * Creates the handler on the main looper the first time it is needed, so delayed history posts
     * run on the UI thread whichever thread delivered the network callback.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    @Override
    public LiveBaseNetworkImp bindDataContext(T context, Context mContext) {
        this.mContext = mContext;
        this.dataContext = context;
        return this;
    }

    /**
     * A normal user downloads animation gifts only when the balance is above zero, so a balance of
     * 0 downloads nothing. Any other user type always downloads animations, and also downloads
     * stickers unless the mode is AUDIO_MODE.
     */
    @Override
    public void requestDownGiftData(CallEnums.CallModeType modeType) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            //普通用户，只下载动画礼物
            if (UserStorage.getInstance().getBlance() > 0) {
                GiftNewManager.getInstance().requestDownAnimation();
            }
        } else {
            //主播下载所有礼物
            GiftNewManager.getInstance().requestDownAnimation();
            if (modeType != CallEnums.CallModeType.AUDIO_MODE) {
                GiftNewManager.getInstance().requestDownSticker();
            }
        }
    }

    @Override
    public void requestUploadErrorMsgLog(String mAgoraId, String className, String msg) {
        //上传至友盟崩溃日志
        UMCrash.generateCustomLog(msg, "JsonExceptionMatch");
        String userId = "";
        // The first five characters of the id are a prefix and are dropped, so "user_42" becomes
        // "42"; a null or empty id sends an empty user id.
        if (StringUtils.isNotEmpty(mAgoraId) && mAgoraId.length() > 0) {
            userId = mAgoraId.substring(5);
        }
        try {
            // The upload's outcome is ignored in all three callbacks.
            requestDateNoLog(NetService.getInstance().uploadAppLog(userId, className, msg), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFaild(Object result) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // If the request cannot be signed, the stack trace is printed and no upload is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void requestGetHistoryMessage(CallEnums.CallModeType modeType) {
        // History is replayed only when isMaster is false, a channel name is set and the login
        // manager has an RTM token; otherwise the method returns without sending a request.
        if (dataContext.isMaster) return;
        if (TextUtils.isEmpty(dataContext.channelName)) return;
        if (TextUtils.isEmpty(AgoraLoginManager.getInstance().getmRtmToken())) return;
        // The channel name, the RTM token and the caller's own id are the only inputs; the replay
        // continues in onSuccess, and onFail ends it with nothing shown.
        CallRestfulApi.getHoistory(dataContext.channelName, AgoraLoginManager.getInstance().getmRtmToken(), AgoraLoginManager.getInstance().getMyAgoraId(), new CallRestfulCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    RestfulHistoryMessageBean restfulHistoryMessageBean = gson.fromJson(response, RestfulHistoryMessageBean.class);
                    // An unsuccessful response ends the chain here, and a parse error ends it in
                    // the catch below; in both cases nothing is shown.
                    if (restfulHistoryMessageBean.isSuccess()) {
                        List<RestfulHistoryMessageBean.HistoryMessage> HistoryMessageList = new ArrayList<>();
                        ArrayList<String> userAgoraIds = new ArrayList<>();
                        ArrayList<String> anchorAgoraIds = new ArrayList<>();
                        // A message is kept when its payload is null or contains no sensitive
                        // words. A kept sender's src, minus its five-character prefix, goes once
                        // into userAgoraIds for "user_" or into anchorAgoraIds for "girl_". Kept
                        // messages with other prefixes join neither list. Messages with sensitive
                        // words are only logged.
                        for (int i = 0; i < restfulHistoryMessageBean.getMessages().size(); i++) {
                            RestfulHistoryMessageBean.HistoryMessage historyMessage = restfulHistoryMessageBean.getMessages().get(i);
                            AsyncBaseLogs.makeELog(this.getClass(), "历史消息：" + historyMessage.getSrc() + "===" + historyMessage.getPayload());
                            if (historyMessage == null || historyMessage.getPayload() == null || !SimpleKWSeekerProcessor.newInstance().hasWords(historyMessage.getPayload())) {
                                if (historyMessage.getSrc().startsWith("user_")) {
                                    if (!userAgoraIds.contains(historyMessage.getSrc().substring(5))) {
                                        userAgoraIds.add(historyMessage.getSrc().substring(5));
                                    }
                                } else if (historyMessage.getSrc().startsWith("girl_")) {
                                    if (!anchorAgoraIds.contains(historyMessage.getSrc().substring(5))) {
                                        anchorAgoraIds.add(historyMessage.getSrc().substring(5));
                                    }
                                }
                                HistoryMessageList.add(historyMessage);
                            } else {
                                AsyncBaseLogs.makeLog(this.getClass(), "过滤敏感词：" + historyMessage.getPayload());
                            }
                        }
                        // The two id lists are passed on joined with commas, together with the
                        // kept messages in their original order.
                        checkBannedUser(HistoryMessageList, StringUtils.arrayList2String(userAgoraIds, ","), StringUtils.arrayList2String(anchorAgoraIds, ","), modeType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sends the room id, the master user id without its five-character prefix, and both id
     * strings. A success with no blacklist entries, a failure and a network error all pass the
     * kept messages on unchanged, so a failed check never hides history.
     */
    private void checkBannedUser(final List<RestfulHistoryMessageBean.HistoryMessage> HistoryMessageList, String userAgoraIds, String anchorAgoraIds, final CallEnums.CallModeType modeType) {
        try {
            requestDateNoLog(NetService.getInstance().checkBlackUser(dataContext.roomId, dataContext.getMasterUserId().substring(5), userAgoraIds, anchorAgoraIds), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    MatchBannedUserBean matchBannedUserBean = (MatchBannedUserBean) result;
                    if (matchBannedUserBean.getData() == null || matchBannedUserBean.getData().getBlack().size() <= 0) {
                        addHistoryMessage(HistoryMessageList, modeType);
                    } else {
                        //判断消息集合中的发送者id是过滤名单中，如果没有就添加到新集合中
                        List<RestfulHistoryMessageBean.HistoryMessage> newHistoryMessageList = new ArrayList<>();
                        // Keys are rebuilt as full src strings: black_type 0 gets "user_" and any
                        // other type gets "girl_". For example, black_id 7 with type 0 removes
                        // every message from "user_7".
                        HashMap<String, String> blackMap = new HashMap<>();
                        for (int i = 0; i < matchBannedUserBean.getData().getBlack().size(); i++) {
                            MatchBannedUserBean.BlackBean blackBean = matchBannedUserBean.getData().getBlack().get(i);
                            if (blackBean.getBlack_type() == 0) {
                                //过滤用户
                                blackMap.put("user_" + blackBean.getBlack_id(), "user_" + blackBean.getBlack_id());
                            } else {
                                //过滤主播
                                blackMap.put("girl_" + blackBean.getBlack_id(), "girl_" + blackBean.getBlack_id());
                            }
                        }
                        // This copy drops blacklisted senders and keeps the remaining messages in
                        // order.
                        for (int i = 0; i < HistoryMessageList.size(); i++) {
                            if (!blackMap.containsKey(HistoryMessageList.get(i).getSrc())) {
                                newHistoryMessageList.add(HistoryMessageList.get(i));
                            }
                        }
                        addHistoryMessage(newHistoryMessageList, modeType);
                    }
                }

                @Override
                public void onFaild(Object result) {
                    addHistoryMessage(HistoryMessageList, modeType);
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    addHistoryMessage(HistoryMessageList, modeType);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the first three messages are shown. The loop walks from index messageShowNum-1 down to
     * 0 with a delay of (messageShowNum-(i+1))*200 ms. With three messages, index 2 fires at 0 ms,
     * index 1 at 200 ms and index 0 at 400 ms, so the list's first message arrives last. An empty
     * list posts nothing.
     */
    private void addHistoryMessage(List<RestfulHistoryMessageBean.HistoryMessage> historyMessageList, final CallEnums.CallModeType modeType) {
        int messageShowNum;
        if (historyMessageList.size() >= 3) {
            messageShowNum = 3;
        } else {
            messageShowNum = historyMessageList.size();
        }
        for (int i = messageShowNum - 1; i >= 0; i--) {
            final RestfulHistoryMessageBean.HistoryMessage message = historyMessageList.get(i);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the post runs rather than when it is queued: a message without
                    // src or payload is skipped. MATCH_MODEL and PARTY_MODE both deliver to the
                    // match listener, AUDIO_MODE delivers to the audio listener, and any other
                    // mode drops the message.
                    if (message != null && message.getSrc() != null && message.getPayload() != null && CallWorkService.getInstance() != null) {
                        switch (modeType) {
                            case MATCH_MODEL:
                                //匹配模式
                                if (CallWorkService.getInstance().getIMatchCallListener() != null)
                                    CallWorkService.getInstance().getIMatchCallListener().onMessageChannelHistory(message.getSrc(), message.getPayload());
                                break;
                            case AUDIO_MODE:
                                //语音模式
                                if (CallWorkService.getInstance().getIAudioCallListener() != null)
                                    CallWorkService.getInstance().getIAudioCallListener().onMessageChannelHistory(message.getSrc(), message.getPayload());
                                break;
                            case PARTY_MODE:
                                if (CallWorkService.getInstance().getIMatchCallListener() != null)
                                    CallWorkService.getInstance().getIMatchCallListener().onMessageChannelHistory(message.getSrc(), message.getPayload());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }, ((messageShowNum - (i + 1)) * 200));
        }
    }

    /**
     * Success calls onSendSuccess. A server failure with code 21000 reports onSendFail(0), while
     * any other failure or a network error reports onSendFail(1). A null listener skips all of
     * these callbacks. A signing exception is caught with no callback, so the listener is not
     * notified.
     */
    @Override
    public void requestAddRoomMsg(int changeTopIconType, String roomTopic, int expense, String samllIcon, final ILiveInputListener inputListener) {
        try {
            requestDateNoLog(LiveService.getInstance().addRoomMsg(changeTopIconType, roomTopic, expense, samllIcon), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    if (inputListener != null) {
                        inputListener.onSendSuccess();
                    }
                }

                @Override
                public void onFaild(Object result) {
                    BaseBean baseBean = (BaseBean) result;
                    if (baseBean.getCode() == 21000) {
                        if (inputListener != null) {
                            inputListener.onSendFail(0);
                        }
                    } else {
                        //发送失败
                        if (inputListener != null) {
                            inputListener.onSendFail(1);
                        }
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    //发送失败
                    if (inputListener != null) {
                        inputListener.onSendFail(1);
                    }
                }
            });
        } catch (OpensnsException e) {

        }
    }

    /**
     * Pending history posts are removed first (a null token matches every callback and message),
     * so no delayed message reaches a listener after teardown.
     */
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelRequest();
    }

    /**
     * Clears both contexts but keeps the handler. The history methods read dataContext, so
     * bindDataContext must run again before they are used.
     */
    public void onResetContext() {
        mContext = null;
        dataContext = null;
    }
}
