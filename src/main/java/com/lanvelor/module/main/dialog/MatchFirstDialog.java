/*
 * Shows a full-screen, non-cancelable first-match dialog. The Builder inflates the layout, wires
 * the close and go-match buttons, and starts a fetchFirstLoginRoom request when create is called.
 * The room that comes back is kept in the Builder and decides two things: which head image is
 * shown, and what go-match does. A room with ext info goes to the listener's onGoMatch; otherwise
 * an ended-room toast shows and the dialog closes. requestDateNew sorts each network result into
 * success, failure or network error and delivers it on the main thread. Every dismissal cancels
 * the pending request and notifies the listener.
 */
package com.lanvelor.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MatchFirstDialog extends Dialog {
    private Activity activity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The stored activity
     * lets dismiss skip a finishing activity and gives Glide a context for the head image.
     */
    public MatchFirstDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public MatchFirstDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }


    /**
     * A Builder owns one dialog and one in-flight request. The request state lives here so that
     * the click and dismiss listeners set up in create can reach it.
     */
    public static class Builder {
        private MatchFirstDialog dialog;
        private View layout;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;
        private TextView btn_close;
        private TextView btn_go_match;
        private ImageView iv_head;
        /**
         * Starts as an empty Subscription and is replaced by whatever requestDateNew returns. That
         * is null when there is no network, which is why cancelRequest checks for null.
         */
        private Subscription mSubscription = new Subscription();
        /**
         * Stays null until the request answers with onResult. Until then, go-match takes the
         * ended-room branch.
         */
        private HomeMatchBean matchBean = null;

        public Builder(Context context) {
            this.dialog = new MatchFirstDialog(context, R.style.transparent_dialog);
            // Non-cancelable, so back presses do not close it. Only the close button, a failed
            // go-match or the caller dismisses it.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_first_login, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        /**
         * 创建自定义dialog
         */
        public MatchFirstDialog create() {
            btn_close = layout.findViewById(R.id.btn_close);
            btn_go_match = layout.findViewById(R.id.btn_go_match);
            iv_head = layout.findViewById(R.id.iv_head);
            //开始匹配
            btn_go_match.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All four links must be non-null before the room is handed on. For example, a
                    // room whose ext info is null shows the toast and dismisses instead of calling
                    // onGoMatch.
                    if (matchBean != null && matchBean.getData() != null && matchBean.getData().getRoom() != null && matchBean.getData().getRoom().getExtInfo() != null) {
                        customDialogButtonClickLisener.onGoMatch(dialog, matchBean.getData().getRoom());
                    } else {
                        ToastUtil.showToast("该房间已结束");
                        dialog.dismiss();
                    }
                }
            });
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Runs after every dismissal that reaches super.dismiss. It cancels the request so a
            // late response does not set iv_head, then forwards the outer dialog rather than the
            // DialogInterface parameter.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelRequest();
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onDismiss(Builder.this.dialog);
                    }
                }
            });
            // The request is issued inside create, so each create call starts a new one. If
            // fetchFirstLoginRoom throws OpensnsException, neither callback runs and iv_head keeps
            // its layout image.
            requestMatch(new IView() {
                @Override
                public void onResult(HomeMatchBean bean) {
                    matchBean = bean;
                    if (matchBean != null && matchBean.getData() != null && matchBean.getData().getRoom() != null && matchBean.getData().getRoom().getExtInfo() != null) {
                        // icon_first_match_head serves as the image shown while loading and on
                        // load failure. icon_first_match_girl is used only when there is no usable
                        // room.
                        GlideUtils.getInstance().LoadContextBitmap(dialog.activity, bean.getData().getRoom().getExtInfo().getHostHeadImg(), iv_head, R.mipmap.icon_first_match_head, R.mipmap.icon_first_match_head);
                    } else {
                        iv_head.setImageResource(R.mipmap.icon_first_match_girl);
                    }
                }

                @Override
                public void onFail() {
                    iv_head.setImageResource(R.mipmap.icon_first_match_girl);
                }
            });
            // Sets the same inflated layout as content again and reasserts non-cancelable before
            // handing back the dialog.
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

        private void requestMatch(final IView iView) {
            try {
                // The returned subscription replaces mSubscription, so cancelRequest always
                // disposes of the latest request.
                mSubscription = requestDateNew(NetService.getInstance().fetchFirstLoginRoom(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the flow emits HomeMatchBean objects. A different type
                        // would throw ClassCastException here.
                        HomeMatchBean bean = (HomeMatchBean) o;
                        if (iView != null) {
                            iView.onResult(bean);
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                        if (iView != null) {
                            iView.onFail();
                        }
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        if (iView != null) {
                            iView.onFail();
                        }
                    }
                }, mSubscription);
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

        /**
         * 数据请求
         */
        private synchronized static Subscription requestDateNew(Flowable flowable, final BaseCallBack callBack, Subscription sub) {
            // With no connection it reports a network error at once and returns null, so nothing
            // is subscribed.
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                callBack.onNetWorkError("");
                return null;
            }
            com.garsatix.manager.net.http.Subscription mSubscription = new com.garsatix.manager.net.http.Subscription() {
                @Override
                public void onNext(Object baseBean) {
                    // BaseBean results count as success only with code 200. For example, code 500
                    // goes to onFaild, then iView.onFail, then the girl image. Other non-null
                    // objects count as success, and null counts as failure.
                    if (baseBean instanceof BaseBean) {
                        if (((BaseBean) baseBean).getCode() == 200) {
                            callBack.onSuccess(baseBean);
                        } else {
                            callBack.onFaild(baseBean);
                        }
                    } else {
                        if (baseBean == null) {
                            callBack.onFaild(baseBean);
                        } else {
                            callBack.onSuccess(baseBean);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                    // Stream errors are reported as network errors, so the dialog treats them the
                    // same way as having no connection.
                    callBack.onNetWorkError(t.getMessage());
                }

                @Override
                public void onComplete() {

                }
            };
            // Callbacks are moved to the Android main thread, where iv_head may be updated.
            flowable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(mSubscription);
            return mSubscription;
        }

        /**
         * Disposes of the latest subscription if one exists. It is called from the dismiss
         * listener.
         */
        public void cancelRequest() {
            if (mSubscription != null) {
                mSubscription.dispose();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The window is sized to fill the screen with a transparent background and no decor
        // padding. These attributes are applied after super.show has created the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Closing is skipped while the activity is finishing, and in that case the dismiss
        // listener does not run.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }

    /**
     * 自定义dialog按钮监听接口
     */
    public interface CustomDialogButtonClickLisener {
        /**
         * Called with the dialog after it has been dismissed.
         */
        void onDismiss(MatchFirstDialog dialog);

        /**
         * Receives only rooms whose ext info is present. The dialog stays open, so closing it is
         * left to the implementer.
         */
        void onGoMatch(MatchFirstDialog dialog, MatchRoomInfo roomInfo);
    }

    /**
     * Carries the request outcome from requestMatch back to create. onFail covers server failures,
     * network errors and stream errors alike.
     */
    public interface IView {
        void onResult(HomeMatchBean bean);

        void onFail();
    }
}
