/*
 * Issues call-related backend requests built by NetService through requestDateNoLog and turns each
 * typed response bean into listener callbacks. Each fetch method stores its Subscription in a
 * field so the two cancel methods can dispose it. Some fields are shared by several methods, so a
 * newer request replaces the handle of an older one. Failures are reported as codes: -1004 for
 * most failures, the server's code or 0 for signature and token errors, -1 for a few business
 * rejections, and -10009 when a token request is cancelled. If building a request throws
 * OpensnsException, the exception is only printed and no listener is called.
 */
package com.melrivel.calllib.adapter.netapi;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.AgoraBean;
import com.melrivel.common.entity.call.AgoraEngineBean;
import com.melrivel.common.entity.call.CallEngineConfigBean;
import com.melrivel.common.entity.call.CallRecordConfigBean;
import com.melrivel.common.entity.call.CallUserHangUpBean;
import com.melrivel.common.entity.call.CallUserOnlineStateBean;
import com.melrivel.common.entity.call.ChannelBean;
import com.melrivel.common.entity.call.IMSigBean;

public class CallServiceApi extends BasePresenter {

    /**
     * Handles of in-flight requests, kept so the cancel methods can dispose them; each fetch call
     * overwrites its own field with the newest request.
     */
    private Subscription mUserSigSubscription;
    private Subscription mGirlSigSubscription;
    private Subscription mChannelNameSubscription;
    private Subscription mUserTokenSubscription;
    private Subscription mGirlTokenSubscription;
    private Subscription mAttendeeSubscription;
    private Subscription mOnlineSubscription;
    private Subscription mAgoraRecordSubscription;
    /**
     * Listener of the latest fetchAgoraToken call. It is nulled once that request answers or is
     * cancelled, so it is notified at most once.
     */
    private CallServiceCallBack tokenCallBack;
    /**
     * Incremented by each fetchAgoraToken call; a response whose captured id no longer matches is
     * stale and is dropped.
     */
    private int tokenRequestId;

    @Override
    public void onDestroy() {
    }


    /**
     * 判断对方是否在线
     */
    public void fetchUserOnlineState(final int isOnline, final Integer userId, final CallServiceCallBack callBack) {
        // Both failure paths report -1004, so the caller cannot tell a server rejection from a
        // network error here.
        try {
            mOnlineSubscription = requestDateNoLog(NetService.getInstance().queryTimState(isOnline, userId), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CallUserOnlineStateBean onlineStateBean = (CallUserOnlineStateBean) obj;
                    // Online state is encoded as the string "1" or "0", always passed along with
                    // the server time from the same response.
                    if (onlineStateBean.getData().isIs_online()) {
                        if (callBack != null) {
                            callBack.onSuccess("1", onlineStateBean.getServerTime());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onSuccess("0", onlineStateBean.getServerTime());
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchUserIsHangUpState(String gid, String uid, Integer isOnline, final CallServiceCallBack callBack) {
        // Success ("1") means the response carries no history record; a non-null history is
        // reported as onFailed(-1), which keeps it distinct from -1004 request failures.
        try {
            // Shares mOnlineSubscription with fetchUserOnlineState, and neither cancel method
            // disposes that field. A null isOnline is sent as the text "null" through string
            // concatenation.
            mOnlineSubscription = requestDateNoLog(NetService.getInstance().queryUserHangUpState(gid, uid, "" + isOnline), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CallUserHangUpBean onlineStateBean = (CallUserHangUpBean) obj;
                    if (onlineStateBean.getData().getHistory() == null) {
                        if (callBack != null) {
                            callBack.onSuccess("1", onlineStateBean.getServerTime());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed(-1);
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取腾讯IM Token
     */
    public void fetchIMSig(final String uId, UserType userType, final CallServiceCallBack callBack) {
        try {
            // Only NOMAL_USER uses the user endpoint and mUserSigSubscription; any other type,
            // null included, goes to the girl endpoint.
            if (userType == UserType.NOMAL_USER) {
                mUserSigSubscription = requestDateNoLog(NetService.getInstance().getUserIMSig(uId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        IMSigBean imSigBean = (IMSigBean) obj;
                        if (callBack != null) {
                            callBack.onSuccess(imSigBean.getData().getSig(), imSigBean.getServerTime());
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        // The failure object is cast to BaseBean, and its server code is
                        // forwarded. If there is no bean, the early return sends 0 and skips
                        // getCode.
                        BaseBean baseBean = (BaseBean) obj;
                        if (callBack != null) {
                            if (baseBean == null) {
                                callBack.onFailed(0);
                                return;
                            }
                            callBack.onFailed(baseBean.getCode());
                        }
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        if (callBack != null) {
                            callBack.onFailed(-1004);
                        }
                    }
                });
            } else {
                mGirlSigSubscription = requestDateNoLog(NetService.getInstance().getGirlIMSig(uId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        IMSigBean imSigBean = (IMSigBean) obj;
                        if (callBack != null) {
                            callBack.onSuccess(imSigBean.getData().getSig(), imSigBean.getServerTime());
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        // Same handling as the user branch: the server code if a bean is present,
                        // otherwise 0.
                        BaseBean baseBean = (BaseBean) obj;
                        if (callBack != null) {
                            if (baseBean == null) {
                                callBack.onFailed(0);
                                return;
                            }
                            callBack.onFailed(baseBean.getCode());
                        }
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        if (callBack != null) {
                            callBack.onFailed(-1004);
                        }
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不区分男女
     * 获取SDK通道配置
     */
    public void fetchSdkChannelConfig(String channelType, int uid, String channelName, int userSex, boolean isTrackerLog, final CallChannelConfigCallBack callBack) {
        try {
            // Stored in mAttendeeSubscription, which is shared with fetchSingleProSdkChannelConfig
            // and fetchAttendeePrivileges, so cancelSingleModeCallRequest also stops this request.
            mAttendeeSubscription = requestDateNoLog(NetService.getInstance().getSdkChannel(channelType,
                    uid, channelName, String.valueOf(userSex), isTrackerLog), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CallEngineConfigBean configBean = (CallEngineConfigBean) obj;
                    if (callBack != null) {
                        // use_type_sdk 0 selects agora_token; any other value passes
                        // tencent_user_sig. Both type codes are forwarded so the listener knows
                        // which token it received.
                        if (configBean.getData().getUse_type_sdk() == 0) {
                            //返回声网token
                            callBack.onSuccess(configBean.getData().getUse_type_sdk(), configBean.getData().getUse_type_im(), configBean.getData().getAgora_token());
                        } else {
                            //返回腾讯token
                            callBack.onSuccess(configBean.getData().getUse_type_sdk(), configBean.getData().getUse_type_im(), configBean.getData().getTencent_user_sig());
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按当前用户类型获取SDK通道配置
     */
    public void fetchSingleProSdkChannelConfig(String channelType, int uid, String channelName, int userSex, boolean isTrackerLog, final CallChannelConfigCallBack callBack) {
        try {
            // The user type comes from UserStorage rather than TencentIMLoginManager. NOMAL_USER
            // calls getUserSdkChannel; every other type calls the same getSdkChannel endpoint as
            // fetchSdkChannelConfig.
            UserType userType = UserStorage.getInstance().getUserType();
            mAttendeeSubscription = requestDateNoLog(userType == UserType.NOMAL_USER ?
                    NetService.getInstance().getUserSdkChannel(channelType, uid, channelName, String.valueOf(userSex), isTrackerLog) :
                    NetService.getInstance().getSdkChannel(channelType, uid, channelName, String.valueOf(userSex), isTrackerLog), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CallEngineConfigBean configBean = (CallEngineConfigBean) obj;
                    if (callBack != null) {
                        // Token selection matches fetchSdkChannelConfig: 0 gives the Agora token,
                        // and anything else gives the Tencent signature.
                        if (configBean.getData().getUse_type_sdk() == 0) {
                            //返回声网token
                            callBack.onSuccess(configBean.getData().getUse_type_sdk(), configBean.getData().getUse_type_im(), configBean.getData().getAgora_token());
                        } else {
                            //返回腾讯token
                            callBack.onSuccess(configBean.getData().getUse_type_sdk(), configBean.getData().getUse_type_im(), configBean.getData().getTencent_user_sig());
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取声网服务
     */
    public void fetchAgoraToken(String uId, UserType userType, final CallServiceCallBack callBack) {
        // Replacing the stored listener means an earlier, unfinished request's listener is never
        // answered. For example, call A takes id 1, then call B takes id 2; when A's response
        // arrives, 1 != 2, so it is ignored, and B's listener receives only B's result.
        tokenCallBack = callBack;
        final int requestId = ++tokenRequestId;
        try {
            if (userType == UserType.NOMAL_USER) {
                mUserTokenSubscription = requestDateNoLog(NetService.getInstance().getUserAgoraToken(uId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (requestId != tokenRequestId) {
                            return;
                        }
                        AgoraBean agoraBean = (AgoraBean) obj;
                        // The RTM token is written to AgoraLoginManager before the listener runs.
                        AgoraLoginManager.getInstance().setmRtmToken(agoraBean.getData().getRtm_token());
                        if (tokenCallBack != null) {
                            tokenCallBack.onSuccess(agoraBean.getData().getRtm_token(), agoraBean.getServerTime());
                        }
                        // Clearing the handle and the listener lets a later cancelCallRequest skip
                        // this finished request instead of sending -10009 to a listener that was
                        // already answered.
                        mUserTokenSubscription = null;
                        tokenCallBack = null;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        if (requestId != tokenRequestId) {
                            return;
                        }
                        // A null bean is reported as 0; otherwise the server's code is passed on.
                        // The field cleanup then matches the success path.
                        BaseBean baseBean = (BaseBean) obj;
                        if (tokenCallBack != null) {
                            if (baseBean == null) {
                                tokenCallBack.onFailed(0);
                            } else {
                                tokenCallBack.onFailed(baseBean.getCode());
                            }
                        }
                        mUserTokenSubscription = null;
                        tokenCallBack = null;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        if (requestId != tokenRequestId) {
                            return;
                        }
                        if (tokenCallBack != null) {
                            tokenCallBack.onFailed(-1004);
                        }
                        mUserTokenSubscription = null;
                        tokenCallBack = null;
                    }
                });
            } else {
                // The girl endpoint uses its own subscription field, but it shares tokenRequestId
                // and tokenCallBack with the user branch, so the staleness check spans both.
                mGirlTokenSubscription = requestDateNoLog(NetService.getInstance().getGirlAgoraToken(uId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (requestId != tokenRequestId) {
                            return;
                        }
                        AgoraBean agoraBean = (AgoraBean) obj;
                        AgoraLoginManager.getInstance().setmRtmToken(agoraBean.getData().getRtm_token());
                        if (tokenCallBack != null) {
                            tokenCallBack.onSuccess(agoraBean.getData().getRtm_token(), agoraBean.getServerTime());
                        }
                        mGirlTokenSubscription = null;
                        tokenCallBack = null;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        if (requestId != tokenRequestId) {
                            return;
                        }
                        BaseBean baseBean = (BaseBean) obj;
                        if (tokenCallBack != null) {
                            if (baseBean == null) {
                                tokenCallBack.onFailed(0);
                            } else {
                                tokenCallBack.onFailed(baseBean.getCode());
                            }
                        }
                        mGirlTokenSubscription = null;
                        tokenCallBack = null;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        if (requestId != tokenRequestId) {
                            return;
                        }
                        if (tokenCallBack != null) {
                            tokenCallBack.onFailed(-1004);
                        }
                        mGirlTokenSubscription = null;
                        tokenCallBack = null;
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
            // Building the request failed, so both token handles and the listener are dropped
            // without notifying the listener.
            mUserTokenSubscription = null;
            mGirlTokenSubscription = null;
            tokenCallBack = null;
        }
    }

    /**
     * 官频，单聊频道获取
     */
    public void fetchSingleChannelName(CallEnums.CallChannelType channelType, final CallServiceCallBack callBack) {
        try {
            // channelType must not be null: getType() is called here, and only OpensnsException is
            // caught. On success the bean's data string is passed straight to the listener.
            mChannelNameSubscription = requestDateNoLog(NetService.getInstance().getChannelName(channelType.getType()), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    ChannelBean channelBean = (ChannelBean) obj;
                    if (callBack != null) {
                        callBack.onSuccess(channelBean.getData(), channelBean.getServerTime());
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取录制配置
     */
    public void fetchAgoraRecordConfig(int videoChatId, String uuid, String token, final CallRecordCallBack callRecordCallBack) {
        try {
            // Neither cancel method disposes mAgoraRecordSubscription. Both failure paths collapse
            // into onRecordFail without a code.
            mAgoraRecordSubscription = requestDateNoLog(NetService.getInstance().agoraRecordConfig(videoChatId, uuid, token), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CallRecordConfigBean configBean = (CallRecordConfigBean) obj;
                    if (callRecordCallBack != null) {
                        callRecordCallBack.onRecordConfig(configBean.getData().getCapture_interval(), configBean.getData().isRecord());
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callRecordCallBack != null) {
                        callRecordCallBack.onRecordFail();
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (callRecordCallBack != null) {
                        callRecordCallBack.onRecordFail();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单聊小女神提升品质
     */
    public void fetchAttendeePrivileges(String channelName, int videoChatId, final CallServiceCallBack callBack) {
        try {
            // videoChatId is sent as a string. A server rejection yields -1, and a network error
            // yields -1004. The handle overwrites the shared mAttendeeSubscription.
            mAttendeeSubscription = requestDateNoLog(NetService.getInstance().getAttendeePrivileges(channelName, String.valueOf(videoChatId)), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    AgoraEngineBean engineBean = (AgoraEngineBean) obj;
                    if (callBack != null) {
                        callBack.onSuccess(engineBean.getData(), engineBean.getServerTime());
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callBack != null) {
                        callBack.onFailed(-1);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onFailed(-1004);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消无用请求
     */
    public void cancelCallRequest() {
        // Disposes the token, channel-name, attendee and signature requests, but not the
        // online-state or recording ones. Handles stay set after disposal, so isDisposed guards
        // repeated calls.
        AsyncBaseLogs.makeELog("remove all im/rtm request");
        if (mGirlTokenSubscription != null) {
            if (!mGirlTokenSubscription.isDisposed())
                mGirlTokenSubscription.dispose();
            // The pending token listener receives -10009 once and is then nulled, so the
            // user-token block below cannot notify it a second time.
            if (tokenCallBack != null) {
                tokenCallBack.onFailed(-10009);
                tokenCallBack = null;
            }
        }
        if (mUserTokenSubscription != null) {
            if (!mUserTokenSubscription.isDisposed())
                mUserTokenSubscription.dispose();
            if (tokenCallBack != null) {
                tokenCallBack.onFailed(-10009);
                tokenCallBack = null;
            }
        }
        if (mChannelNameSubscription != null)
            if (!mChannelNameSubscription.isDisposed())
                mChannelNameSubscription.dispose();
        if (mAttendeeSubscription != null)
            if (!mAttendeeSubscription.isDisposed())
                mAttendeeSubscription.dispose();
        if (mGirlSigSubscription != null)
            if (!mGirlSigSubscription.isDisposed())
                mGirlSigSubscription.dispose();
        if (mUserSigSubscription != null)
            if (!mUserSigSubscription.isDisposed())
                mUserSigSubscription.dispose();
    }

    /**
     * 停止单聊网络请求
     */
    public void cancelSingleModeCallRequest() {
        // Only the channel-name and shared attendee handles are disposed, which also stops
        // whichever SDK-config or privilege request set mAttendeeSubscription last. No listener is
        // notified.
        AsyncBaseLogs.makeELog("cancelSingleModeCallRequest");
        if (mChannelNameSubscription != null)
            if (!mChannelNameSubscription.isDisposed())
                mChannelNameSubscription.dispose();
        if (mAttendeeSubscription != null)
            if (!mAttendeeSubscription.isDisposed())
                mAttendeeSubscription.dispose();
    }
}
