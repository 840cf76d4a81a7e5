/*
 * Fetches call-time data through NetService and routes the outcome to the attached ISingleCallView
 * or to a callback the caller supplies. Each fetch drops the first five characters of targetId to
 * form the user id and picks an audio or video endpoint by media type. It sends the request
 * through BasePresenter's request helpers. Successes cast the payload to TimeBean or TimeGirlBean,
 * while server failures, network errors and an OpensnsException thrown while building a request
 * each end in an error message or toast. Pending requests are cancelled when the presenter is
 * destroyed.
 */
package com.melrivel.callkit.page.nomal.presenter;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.page.nomal.iview.ISingleCallView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.call.TimeGirlBean;

public class SingleCallPresenter extends BasePresenter<ISingleCallView> {

    public void fetchCallTime(final String targetId, CallEnums.CallMediaType mediaType){
        // targetId needs at least five characters or substring throws
        // StringIndexOutOfBoundsException; for "abcde42" the user id is "42".
        String userId = targetId.substring(5);
        if (mediaType == CallEnums.CallMediaType.AUDIO){
            try {
                // Only the audio branch uses requestDateNoLog and logs targetId itself on success;
                // the video branch uses requestDateNew with an empty second argument.
                requestDateNoLog(NetService.getInstance().getAudioCallTimeData(userId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        AsyncBaseLogs.makeLog(getClass(),"发起1v1视频4","targetId:"+targetId);
                        // The cast expects the helper to have parsed the body into a TimeBean; any
                        // other type throws ClassCastException here.
                        TimeBean jsonBean = (TimeBean)data;
                        iView.refreshCallTime(jsonBean);
                    }
                    @Override
                    public void onFaild(Object data) {
                        // A server failure and a thrown OpensnsException give the same call-failed
                        // message; only network errors give the connection message.
                        iView.callError("呼叫失败");
                    }
                    @Override
                    public void onNetWorkError(String message) {
                        iView.callError("网络连接失败,请检查网络");
                    }
                });
            } catch (OpensnsException e) {
                iView.callError("呼叫失败");
                e.printStackTrace();
            }
        }else {
            try {
                requestDateNew(NetService.getInstance().getVedioTimeData(userId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TimeBean jsonBean = (TimeBean)data;
                        iView.refreshCallTime(jsonBean);
                    }
                    @Override
                    public void onFaild(Object data) {
                        iView.callError("呼叫失败");
                    }
                    @Override
                    public void onNetWorkError(String message) {
                        iView.callError("网络连接失败,请检查网络");
                    }
                });
            } catch (OpensnsException e) {
                iView.callError("呼叫失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as fetchCallTime but for the TimeGirlBean endpoints; both branches use
     * requestDateNew and report to refreshCallTimeByGirl.
     */
    public void fetchCallTimeByGirl(final String targetId, CallEnums.CallMediaType mediaType){
        String userId = targetId.substring(5);
        if (mediaType == CallEnums.CallMediaType.AUDIO){
            try {
                requestDateNew(NetService.getInstance().getCallTimeDataByGirl(userId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TimeGirlBean jsonBean = (TimeGirlBean)data;
                        iView.refreshCallTimeByGirl(jsonBean);
                    }
                    @Override
                    public void onFaild(Object data) {
                        iView.callError("呼叫失败");
                    }
                    @Override
                    public void onNetWorkError(String message) {
                        iView.callError("网络连接失败,请检查网络");
                    }
                });
            } catch (OpensnsException e) {
                iView.callError("呼叫失败");
                e.printStackTrace();
            }
        }else {
            try {
                requestDateNew(NetService.getInstance().getVedioTimeDataByGirl(userId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TimeGirlBean jsonBean = (TimeGirlBean)data;
                        iView.refreshCallTimeByGirl(jsonBean);
                    }
                    @Override
                    public void onFaild(Object data) {
                        iView.callError("呼叫失败");
                    }
                    @Override
                    public void onNetWorkError(String message) {
                        iView.callError("网络连接失败,请检查网络");
                    }
                });
            } catch (OpensnsException e) {
                iView.callError("呼叫失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询视频通话可用时长，大于0时回调onSuccess，否则回调onFaild
     *
     */
    public void fetchCallTimeByUserIncome(final String targetId, final BaseCallBack callBack){
        // Unlike the other fetches it never touches iView; the result goes only to callBack, which
        // may be null.
        String userId = targetId.substring(5);
        try {
            requestDateNew(NetService.getInstance().getVedioTimeData(userId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    TimeBean jsonBean = (TimeBean)data;
                    // Only a strictly positive time counts: data of 0 or below goes to
                    // callBack.onFaild with the bean itself.
                    if (jsonBean.getData() > 0) {
                        if (callBack != null) {
                            callBack.onSuccess(jsonBean);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFaild(jsonBean);
                        }
                    }
                }
                @Override
                public void onFaild(Object data) {
                    // Request failures show a toast and never reach callBack, so the caller gets
                    // no answer in that case.
                    ToastUtil.showToast("网络异常，请重试");
                }
                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络异常，请重试");
                }
            });
        } catch (OpensnsException e) {
            ToastUtil.showToast("网络异常，请重试");
            e.printStackTrace();
        }
    }


    /**
     * Cancels outstanding requests through the base class when the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
