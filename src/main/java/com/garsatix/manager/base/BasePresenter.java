/*
 * Runs network calls for a presenter and reports their results to listener callbacks and to the
 * attached view. Upload and payment-form calls are Retrofit Calls whose raw body is read, parsed,
 * and mapped to success or numbered failure codes on an UploadImageListener or AlipayFormListener.
 * Data requests are RxJava Flowables observed on the main thread; the server code in a BaseBean
 * decides whether BaseCallBack gets success, failure, or nothing while a logout event is posted.
 * The view reference and the latest cancellable subscription are shared by all of these paths, and
 * every use of the view is guarded by a null check.
 */
package com.garsatix.manager.base;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadCheckImageBean;
import com.garsatix.manager.net.upload.UploadImageBean;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.event.LoginOutBySexEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses bind a view type and must implement onDestroy; any view method called here can be
 * skipped if no view has been set.
 */
public abstract class BasePresenter<T extends IBaseView> {

    /**
     * Holds only the subscription most recently created by requestDateNew or requestDateNoLog;
     * each new request overwrites it without disposing the previous one, so cancelRequest reaches
     * only the latest.
     */
    protected Subscription mSubscription;
    /**
     * Stays null until setIView is called, in which case loading dialogs and toasts tied to it are
     * silently skipped.
     */
    public T iView;

    public void setIView(T iView) {
        this.iView = iView;
    }

    /**
     * 上传文件
     *
     * @param call
     * @param listener 上传成功回调
     */
    protected void uploadSingleImage(final Call call, final UploadImageListener listener) {
        // The loading dialog opened here is hidden in both onResponse and onFailure, so every
        // outcome closes it.
        if (iView != null) {
            iView.showDialogLoading("");
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (iView != null) {
                        iView.hideDialogLoading();
                    }
                    // An absent body leaves the empty string, which Gson parses to null, so the
                    // listener gets the -1004 failure below.
                    String json = "";
                    if (null != response && null != response.body()) {
                        // Reads the whole body into memory with the platform default charset. An
                        // IOException here is reported to the listener as -1004.
                        json = new String(response.body().bytes());
                    }


                    Gson gs = new Gson();
                    UploadImageBean bean = gs.fromJson(json, UploadImageBean.class);
                    if (bean != null) {
                        // Only code 200 counts as success, and then the bean's data is handed
                        // over; any other code passes the server's code and msg through unchanged.
                        if (bean.getCode() == 200) {
                            listener.uploadImageSuccess(bean.getData());
                        } else {
                            listener.uploadImageFailed(bean.getCode(), bean.getMsg());
                        }
                    } else {
                        listener.uploadImageFailed(-1004);
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                    listener.uploadImageFailed(-1004);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (iView != null) {
                    iView.hideDialogLoading();
                }
                listener.uploadImageFailed(-1004);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param call
     * @param listener 上传成功回调
     */
    protected void uploadMoreFiles(final Call call, final UploadImageListener listener) {
        // Does not open a loading dialog but still hides it on completion, so it pairs with a
        // dialog the caller opened; on success the listener receives the msg field, not data.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (iView != null) {
                        iView.hideDialogLoading();
                    }
                    String json = "";
                    if (null != response && null != response.body()) {
                        json = new String(response.body().bytes());
                    }

                    Gson gs = new Gson();
                    UploadImageBean bean = gs.fromJson(json, UploadImageBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            listener.uploadImageSuccess(bean.getMsg());
                        } else {
                            // A non-200 reply with a null msg reports a generic failure message.
                            if (bean.getMsg() != null) {
                                listener.uploadImageFailed(bean.getCode(), bean.getMsg());
                            } else {
                                // A non-200 reply with a null msg still notifies the listener,
                                // with a generic failure message.
                                listener.uploadImageFailed(bean.getCode(), "上传失败");
                            }
                        }
                    } else {
                        // -1002 marks an empty or unparsable-to-null body, which is distinct from
                        // the -1004 read or transport failure.
                        listener.uploadImageFailed(-1002, "上传失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (iView != null) {
                    iView.hideDialogLoading();
                }
                // The failure is logged only when the throwable carries a message; the listener is
                // notified either way.
                if (t != null && t.getMessage() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "上传文件失败：" + t.getMessage());
                }
                listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
            }
        });
    }

    /**
     * 上传单个文件 没有加载框
     *
     * @param call
     * @param listener 上传回调
     */
    protected void uploadSingleFile(final Call call, final UploadImageListener listener) {
        // Parses the reply as a plain BaseBean, so only code and msg are read; otherwise it
        // behaves like uploadMoreFiles, including hiding a dialog it did not show.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (iView != null) {
                        iView.hideDialogLoading();
                    }
                    String json = "";
                    if (null != response && null != response.body()) {
                        json = new String(response.body().bytes());
                    }

                    Gson gs = new Gson();
                    BaseBean bean = gs.fromJson(json, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            listener.uploadImageSuccess(bean.getMsg());
                        } else {
                            if (bean.getMsg() != null) {
                                listener.uploadImageFailed(bean.getCode(), bean.getMsg());
                            } else {
                                listener.uploadImageFailed(bean.getCode(), "上传失败");
                            }
                        }
                    } else {
                        listener.uploadImageFailed(-1002, "上传失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (iView != null) {
                    iView.hideDialogLoading();
                }
                if (t != null && t.getMessage() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "上传文件失败：" + t.getMessage());
                }
                listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
            }
        });
    }

    /**
     * 上传文件， 无加载框
     *
     * @param call
     * @param listener
     */
    protected void uploadFilesNoLoding(final Call call, final UploadImageListener listener) {
        // Never touches the view, so it suits background uploads with no dialog.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = "";
                    if (null != response && null != response.body()) {
                        json = new String(response.body().bytes());
                    }

                    Gson gs = new Gson();
                    BaseBean bean = gs.fromJson(json, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            listener.uploadImageSuccess(bean.getMsg());
                        } else {
                            // A non-200 reply with a null msg calls neither listener method here,
                            // so the caller receives no result for that case.
                            if (bean.getMsg() != null) {
                                listener.uploadImageFailed(bean.getCode(), bean.getMsg());
                            }
                        }
                    } else {
                        listener.uploadImageFailed(-1002, "上传失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "上传文件失败：" + t.getMessage());
                }
                // A failure whose message is exactly "Canceled", as OkHttp reports for a cancelled
                // call, becomes -1003 so a user cancel can be told apart from a network error
                // (-1004).
                if (t.getMessage() != null && t.getMessage().equals("Canceled")) {
                    listener.uploadImageFailed(-1003, "取消上传");
                } else {
                    listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param call
     * @param listener 上传成功回调
     */
    protected void uploadCheckImage(final Call call, final UploadImageListener listener) {
        // Shows its own loading dialog, which both callbacks hide.
        if (iView != null) {
            iView.showDialogLoading("");
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (iView != null) {
                        iView.hideDialogLoading();
                    }
                    String json = "";
                    if (null != response && null != response.body()) {
                        json = new String(response.body().bytes());
                    }


                    Gson gs = new Gson();
                    UploadCheckImageBean bean = gs.fromJson(json, UploadCheckImageBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            Gson gson = new Gson();

                            // The typed data object is serialised back to JSON so the string-based
                            // listener can carry it; the listener must parse it again.
                            String data_json = gson.toJson(bean.getData());
                            listener.uploadImageSuccess(data_json);
                        } else {
                            // Failure here passes only the code, without the server message.
                            listener.uploadImageFailed(bean.getCode());
                        }
                    } else {
                        listener.uploadImageFailed(-1004);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.uploadImageFailed(-1004);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (iView != null) {
                    iView.hideDialogLoading();
                }
                listener.uploadImageFailed(-1004);
            }
        });
    }


    /**
     * 获取支付宝表单
     *
     * @param call     请求
     * @param listener 回调
     */
    protected void getAlipayForm(final Call call, final AlipayFormListener listener) {
        // Without touching the view, reports either the payment form text or a failure message to
        // the listener.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (null == response || null == response.body()) {
                        listener.failed("支付失败，请检查您的网络");
                        return;
                    }
                    String json = new String(response.body().bytes());
                    // A body starting with "<form" is an HTML payment form and is passed on as is.
                    if (json.startsWith("<form")) {
                        listener.calback(json);
                    } else {
                        try {
                            // Only JSON with code 400 counts as failure, e.g.
                            // {"code":400,"msg":"x"} gives failed("x"); any other code, and any
                            // body that fails to parse (caught below), is handed to calback as if
                            // it were the form.
                            JSONObject object = JSONObject.parseObject(json);
                            if (object.containsKey("code") && object.getInteger("code") == 400) {
                                if (object.containsKey("msg")) {
                                    listener.failed(object.getString("msg"));
                                } else {
                                    listener.failed("支付失败，请检查您的网络");
                                }
                            } else {
                                listener.calback(json);
                            }
                        } catch (Exception e) {
                            listener.calback(json);
                        }
                    }
                } catch (IOException e) {
                    // As in the upload methods, an IOException here notifies the listener of failure.
                    e.printStackTrace();
                    listener.failed("支付失败，请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.failed("支付失败，请检查您的网络");
            }
        });
    }

    /**
     * 上传房间
     */
    public void uploadAddRoom(String channel_id, String user_id, String token) {
        // Sends a join-room request and discards every outcome; requestDateNoCancel keeps it out
        // of mSubscription, so cancelRequest cannot stop it.
        try {
            requestDateNoCancel(NetService.getInstance().addJoinRoom(channel_id, user_id, token), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            // OpensnsException comes from building the request in NetService; it is only printed
            // and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * Called by the owner when the presenter is no longer needed; subclasses decide what to
     * release.
     */
    public abstract void onDestroy();

    /**
     * 上传文件
     *
     * @param call
     * @param listener 上传成功回调
     */
    protected void uploadVideoShowFile(final Call call, final UploadImageListener listener) {
        // Logs the raw body and, on code 200, hands the listener the whole reply JSON rather than
        // a single field.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (iView != null) {
                        iView.hideDialogLoading();
                    }
                    String json = "";
                    if (null != response && null != response.body()) {
                        json = new String(response.body().bytes());
                        AsyncBaseLogs.makeELog("uploadVideoShowFile:" + json);
                    }

                    Gson gs = new Gson();
                    BaseBean bean = gs.fromJson(json, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            listener.uploadImageSuccess(json);
                        } else {
                            // As in uploadFilesNoLoding, a non-200 reply with null msg produces no
                            // listener call and no log.
                            if (bean.getMsg() != null) {
                                AsyncBaseLogs.makeLog(getClass(), "上传文件失败：" + bean.getMsg());
                                listener.uploadImageFailed(bean.getCode(), bean.getMsg());
                            }
                        }
                    } else {
                        listener.uploadImageFailed(-1002, "上传失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (iView != null) {
                    iView.hideDialogLoading();
                }
                if (t != null && t.getMessage() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "上传文件失败：" + t.getMessage());
                }
                listener.uploadImageFailed(-1004, "上传文件失败,请检查您的网络");
            }
        });
    }

    /**
     * 请求数据
     *
     * @param flowable
     * @param callBack 回调接口 注意线程
     */
    public synchronized Subscription requestDateNew(Flowable flowable, final String isDialog, final BaseCallBack callBack) {
        // The connectivity check runs first; offline, the view's dialog is hidden and a toast
        // shown only when isDialog is non-null and a view is attached, and the method returns
        // null, so callers must handle a null Subscription.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            if (isDialog != null) {
                if (iView != null) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            }
            callBack.onNetWorkError("");
            return null;
        }
        // The loading dialog opens only for the exact value "DIALOG_LOADING"; any other non-null
        // value, even "", still enables the error toasts below. With null, neither dialog nor
        // toasts appear.
        if (isDialog != null && isDialog.length() > 0) {
            if (iView != null && isDialog.equals("DIALOG_LOADING")) {
                iView.showDialogLoading("");
            }
        }
        // The lock on this presenter guards only creating and storing the subscription; the
        // callbacks run later on the main thread outside it.
        mSubscription = new Subscription() {
            @Override
            public void onNext(Object o) {
                if (null != iView) {
                    iView.hideDialogLoading();
                }
                if (o != null && o instanceof BaseBean) {
                    BaseBean bean = (BaseBean) o;
                    if (null == bean) {
                        callBack.onFaild(o);
                    } else if (bean.getCode() == 200) {
                        callBack.onSuccess(o);
                    } else if (bean.getCode() == 1800) {
                        //因为性别改了，退出返回到登录页面
                        EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(), "LoginOutBySexEvent");
                    } else {
                        // Error toasts depend on isDialog being non-null; they prefer the server
                        // message and fall back to a generic text when msg is empty.
                        if (isDialog != null) {
                            if (StringUtils.isNotEmpty(bean.getMsg())) {
                                showMsgFailed(bean);
                            } else {
                                ToastUtil.showToast("服务器出错了~");
                            }
                        }
                        callBack.onFaild(o);
                    }
                } else if (o == null) {
                    callBack.onFaild(o);
                } else {
                    // Results that are not BaseBean go to onSuccess without any code check.
                    callBack.onSuccess(o);
                }

            }

            // Transport and stream errors hide the dialog and pass the throwable's message, which
            // may be null, to onNetWorkError.
            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                if (iView != null) {
                    iView.hideDialogLoading();
                }
                callBack.onNetWorkError(t.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("12", "12");
            }
        };
        // Observing on the main thread lets the callbacks update the view directly; the thread the
        // request itself runs on is whatever the given flowable already specifies.
        flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mSubscription);
        return mSubscription;
    }

    /**
     * 请求数据
     * 不打印log
     *
     * @param flowable
     * @param callBack 回调接口 注意线程
     */
    public synchronized Subscription requestDateNoLog(Flowable flowable, final BaseCallBack callBack) {
        // Same code dispatch as requestDateNew but with no dialog or toast at all; offline it
        // reports "无网络" and returns null.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            callBack.onNetWorkError("无网络");
            return null;
        }
        mSubscription = new Subscription() {
            @Override
            public void onNext(Object o) {
                if (o != null && o instanceof BaseBean) {
                    BaseBean bean = (BaseBean) o;
                    if (null == bean) {
                        callBack.onFaild(o);
                    } else if (bean.getCode() == 200) {
                        callBack.onSuccess(o);
                    } else if (bean.getCode() == 1800) {
                        //因为性别改了，退出返回到登录页面
                        EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(), "LoginOutBySexEvent");
                    } else {
                        callBack.onFaild(o);
                    }
                } else if (o == null) {
                    callBack.onFaild(o);
                } else {
                    callBack.onSuccess(o);
                }

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                callBack.onNetWorkError(t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mSubscription);
        return mSubscription;
    }

    /**
     * 请求数据
     * 不保存订阅，无法取消
     *
     * @param flowable
     * @param callBack 回调接口 注意线程
     */
    protected synchronized void requestDateNoCancel(Flowable flowable, final BaseCallBack callBack) {
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            callBack.onNetWorkError("无网络");
            return;
        }
        // Kept in a local variable only, so neither cancelRequest nor a later request can dispose
        // it.
        Subscription subscription = new Subscription() {
            @Override
            public void onNext(Object o) {
                if (o != null && o instanceof BaseBean) {
                    BaseBean bean = (BaseBean) o;
                    if (null == bean) {
                        callBack.onFaild(o);
                    } else if (bean.getCode() == 200) {
                        callBack.onSuccess(o);
                    } else if (bean.getCode() == 1800) {
                        //因为性别改了，退出返回到登录页面
                        EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(), "LoginOutBySexEvent");
                    } else {
                        callBack.onFaild(o);
                    }
                } else if (o == null) {
                    callBack.onFaild(o);
                } else {
                    callBack.onSuccess(o);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                callBack.onNetWorkError(t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        // The result of subscribeWith is dropped, leaving this request to run until it ends.
        flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscription);
    }

    /**
     * 取消请求
     */
    protected void cancelRequest() {
        // Disposing stops further callbacks for the latest stored request; the field is not
        // cleared, so a repeat call sees it disposed and does nothing.
        if (null != mSubscription && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    /**
     * 判断是否需要提示错误信息
     *
     * @param t
     */
    protected void showMsgFailed(BaseBean t) {
        // The toast is suppressed only for code 1800 while logged out; e.g. code 500 always shows,
        // and code 1800 shows only for a logged-in user. From requestDateNew, 1800 never gets
        // here, so the toast always shows there.
        if (UserStorage.getInstance().isLogin() || t.getCode() != 1800) {
            ToastUtil.showToast(t.getMsg());
        }
    }

}
