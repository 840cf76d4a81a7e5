/*
 * Fetches the lover-card details for one target id and hands a successful result to a
 * LoverCardInfoCallBack. fetchGirlLoverInfo turns the id into a type and a bare id, sends the
 * request through requestDateNew and keeps the returned subscriber in mSubscription so
 * cancelRequest can dispose it. requestDateNew delivers responses on the Android main thread and
 * sorts them into success, failure or network error.
 */
package com.melrivel.match.livekit.common.popview.lovers.info;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.lovers.LoversDetailBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoverCardInfo {
    private String mTargetId;
    private LoverCardInfoCallBack loverCardInfoCallBack;

    public LoverCardInfo(String targetId, LoverCardInfoCallBack callBack) {
        mTargetId = targetId;
        loverCardInfoCallBack = callBack;
    }

    /**
     * 获取结缘卡信息
     */
    public void fetchGirlLoverInfo() {
        // Null or empty ids send no request and never call back.
        if (mTargetId == null)
            return;
        if (mTargetId.length() == 0)
            return;
        // An id containing girl_ becomes type 1 with its first five characters dropped, so
        // girl_123 gives 123; one containing user_ keeps type 0 and also drops five characters;
        // any other id is sent unchanged with type 0. The callback still gets the original,
        // prefixed id.
        String loveType = "0";
        String targetid = mTargetId;
        if (mTargetId.contains("girl_")) {
            targetid = mTargetId.substring(5);
            loveType = "1";
        } else if (mTargetId.contains("user_")) {
            targetid = mTargetId.substring(5);
        }
        try {
            Subscription live = requestDateNew(NetService.getInstance().getLoverDetail(loveType, targetid),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            LoversDetailBean bean = (LoversDetailBean) result;
                            if (loverCardInfoCallBack != null)
                                loverCardInfoCallBack.refreshLoverInfo(bean, mTargetId);
                        }

                        @Override
                        public void onFaild(Object result) {

                        }

                        @Override
                        public void onNetWorkError(String error) {

                        }
                    }, mSubscription);
            // A null result means there was no network, so the previous subscription is kept.
            if (live != null)
                mSubscription = live;
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts as a fresh Subscription so cancelRequest can run before any request has been sent.
     */
    private Subscription mSubscription = new Subscription();

    /**
     * 注销请求
     */
    public void cancelRequest() {
        if (mSubscription != null)
            mSubscription.dispose();
    }

    /**
     * 请求
     *
     * @param observable
     * @param callBack
     */
    private synchronized static Subscription requestDateNew(Flowable observable, final BaseCallBack callBack, Subscription subscription) {
        // Without a connection nothing is subscribed; the callback gets an empty network-error
        // message and the caller gets null.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            callBack.onNetWorkError("");
            return null;
        }
        Subscription subscriber = new Subscription() {
            @Override
            public void onNext(Object responseResult) {
                // A BaseBean succeeds only with code 200; any other response object succeeds if
                // non-null, and null counts as failure.
                if (responseResult instanceof BaseBean) {
                    if (((BaseBean) responseResult).getCode() == 200) {
                        callBack.onSuccess(responseResult);
                    } else {
                        callBack.onFaild(responseResult);
                    }
                } else {
                    if (responseResult == null) {
                        callBack.onFaild(responseResult);
                    } else {
                        callBack.onSuccess(responseResult);
                    }

                }
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callBack.onNetWorkError(e.getMessage());
            }
        };

        // observeOn moves onNext and onError to the main thread, so the callbacks can update views
        // directly.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber);
        return subscriber;
    }

    /**
     * Receives the outcome of a lover-card fetch; refreshLoverInfo is called on the main thread.
     */
    public interface LoverCardInfoCallBack {

        void onFailed();

        void refreshLoverInfo(LoversDetailBean bean, String mTargetId);

    }
}
