/*
 * Runs two network requests through the base presenter's requestDateNoLog: one fetches a speech
 * federation token, the other reports the outcome of a sound-gift verification. When a token
 * arrives, it is stored in SpeechManager. If a command bean was passed and it carries a sound-gift
 * id, the view is asked to run verification again. When a success report is accepted, the gift
 * JSON from the command's extra is rebuilt, stamped with the app version code and handed to the
 * view to send. The view is set by a setter and may be absent, so both paths check it first.
 * onDestroy cancels requests through the base class.
 */
package com.melrivel.callkit.module.speech.presenter;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.module.speech.eum.SingleSoundGiftState;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.entity.match.MatchSpeechTokenBean;
import com.melrivel.gifts.message.GiftSendBean;

public class SingleSpeechPresenter extends BasePresenter {

    /**
     * Stays null until the setter runs; callbacks that arrive while it is null are logged only and
     * never reach a view.
     */
    private ISingleSpeechPresenterView iSingleSpeechPresenterView;

    public void setISingleSpeechPresenterView(ISingleSpeechPresenterView iSingleSpeechPresenterView) {
        this.iSingleSpeechPresenterView = iSingleSpeechPresenterView;
    }

    /**
     * The command bean is optional: with null, the token is still stored but no retry of
     * verification is triggered.
     */
    public void requestGetSpeechToken(final CallMsgCmdBean mVideoMsgBean) {
        try {
            requestDateNoLog(NetService.getInstance().getFederationToken(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchSpeechTokenBean tokenBean = (MatchSpeechTokenBean) object;
                    AsyncBaseLogs.makeLog(getClass(), "实时语音Token获取成功");
                    // A response with no data stores nothing and notifies nobody; only the success
                    // log above is written.
                    if (tokenBean.getData() != null) {
                        AsyncBaseLogs.makeLog(getClass(), "保存实时语音Token：" + tokenBean.getData().getFederation_token().getRequestId() + "===" + tokenBean.getData().getFederation_token().getExpiredTime() + "==" + System.currentTimeMillis());
                        SpeechManager.getInstance().setTokenInfo(tokenBean.getData().getFederation_token());
                        if (mVideoMsgBean != null) {
                            // The extra string is parsed as GiftSendBean JSON so that the gift's
                            // own sound id can be checked alongside the command's.
                            GiftSendBean mGiftSendBean = new Gson().fromJson(mVideoMsgBean.getExtra(),GiftSendBean.class);
                            // Both ids must be positive. For example, command id 5 with extra id 0
                            // takes the else branch, logs the error and skips the retry.
                            if (mVideoMsgBean.getGiftSoundId() > 0 && mGiftSendBean.getGiftSoundId() > 0) {
                                //Token刷新成功之后，重新进行口令验证；
                                if (iSingleSpeechPresenterView != null){iSingleSpeechPresenterView.refreshTokenSuccess(mVideoMsgBean);}
                            } else {
                                AsyncBaseLogs.makeLog(getClass(), "收到口令礼物异常，giftSoundId为0");
                            }
                        }
                    }
                }

                @Override
                public void onFaild(Object object) {
                    // The failure payload is cast to BaseBean. Its code and message are logged
                    // only, and the view gets no token-failure callback.
                    BaseBean baseBean = (BaseBean) object;
                    AsyncBaseLogs.makeLog(getClass(), "实时语音Token获取识别：" + baseBean.getCode() + "==" + baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String error) {
                    AsyncBaseLogs.makeLog(getClass(), "实时语音Token获取识别：" + "无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //语音礼物回调通知
    public void requestGetSoundGift(final CallMsgCmdBean mVideoMsgBean, final int matchSoundId, final int status) {
        // The status should be a SingleSoundGiftState value. It decides both whether a gift is
        // sent on success and which log text every callback writes.
        try {
            requestDateNoLog(NetService.getInstance().soundGiftCallBack(matchSoundId, status), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Only LIVE_SOUND_GIFT_SUCCESS leads to sending. Any other status, including
                    // FAIL, is logged as an accepted timeout report.
                    if (status == SingleSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        //此时真正验证通过；
                        GiftSendBean mGiftSendBean = new Gson().fromJson(mVideoMsgBean.getExtra(),GiftSendBean.class);
                        // The gift's code field is overwritten with the app version code as text;
                        // for example, version code 42 becomes "42".
                        mGiftSendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
                        AsyncBaseLogs.makeLog(getClass(), "口令礼物验证成功:" + matchSoundId + "===" + mGiftSendBean.getGiftName());
                        if (iSingleSpeechPresenterView != null){iSingleSpeechPresenterView.sendAudioGift(mGiftSendBean);}
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "口令礼物超时提交成功:" + matchSoundId);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    // A server rejection is only logged, with the message chosen by status; the
                    // view is never told.
                    BaseBean baseBean = (BaseBean) object;
                    if (status == SingleSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        AsyncBaseLogs.makeLog(getClass(), "口令礼物验证失败:" + matchSoundId + "===" + baseBean.getCode() + "===" + baseBean.getMsg());
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "口令礼物超时提交失败:" + matchSoundId + "===" + baseBean.getCode() + "===" + baseBean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    // With no network the outcome is the same as a rejection: one status-dependent
                    // log line and no view callback.
                    if (status == SingleSoundGiftState.LIVE_SOUND_GIFT_SUCCESS) {
                        AsyncBaseLogs.makeLog(getClass(), "口令礼物验证失败:" + matchSoundId + "===无网络");
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "口令礼物超时提交失败:" + matchSoundId + "===无网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending work is handed to the base class's cancelRequest; the view reference itself is not
     * cleared here.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
