/*
 * Runs a request given as an RxJava Flowable and turns its results into BaseCallBack calls on the
 * Android main thread. requestData checks connectivity first, then wraps the callback in a
 * Subscription stored in mSubscription so that cancelRequest can dispose it. Each new request
 * replaces the stored one, so only the latest can be cancelled this way.
 */
package com.melrivel.match.livekit.common.component;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.http.Subscription;
import com.melrivel.common.event.LoginOutBySexEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveBaseComponentPresenter {

    public Subscription mSubscription;


    public synchronized Subscription requestData(Flowable flowable, final BaseCallBack callBack){

        // With no connection the callback gets onNetWorkError and null is returned, so the
        // flowable is never subscribed.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            callBack.onNetWorkError("无网络");
            return null;
        }

        mSubscription = new Subscription() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object d) {


                // BaseBean results are routed by code: 200 is success, 1800 posts a
                // LoginOutBySexEvent without calling the callback, and any other code is failure.
                // Non-BaseBean values count as success.
                if(d!=null&&d instanceof BaseBean){
                    BaseBean bean =((BaseBean)d);
                    if (bean == null) {
                        callBack.onFaild(d);
                    } else if (bean.getCode() == 200) {
                        callBack.onSuccess(d);//成功
                    } else if (bean.getCode() == 1800) {
                        EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(), "LoginOutBySexEvent");
                    } else {
                        callBack.onFaild(d);//失败
                    }
                }else{

                    if(d==null){
                        callBack.onFaild(d);//失败
                    }else{
                        callBack.onSuccess(d);//成功
                    }

                }


            }

            @Override
            public void onError(Throwable e) {
                // Any stream error, not only a network one, reaches the callback through
                // onNetWorkError with the throwable's message.
                e.printStackTrace();
                callBack.onNetWorkError(e.getMessage()); //网络异常
            }
        };

        // observeOn only moves result delivery to the main thread; the thread the request itself
        // runs on depends on the flowable passed in.
        flowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mSubscription);

        return mSubscription;

    }


    public void cancelRequest() {
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }

}
