/*
 * Shows a centred, full-width dialog for opening a task reward. Tapping the open button spins it
 * and sends a request keyed by the task type; on success the button is hidden and the returned
 * score is shown. Builder owns the views, the spin animation and the in-flight Subscription.
 * create() must run before show(), since it wires the listeners and looks up the views that
 * showAnimation, showResult and stopAnimation use. Results arrive on the main thread through
 * BaseCallBack, and dismissing the dialog disposes the current subscription.
 */
package com.app.dynamic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.animation.AwardRotateAnimation;
import com.melrivel.common.entity.task.TaskRedBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TaskRedDialog extends Dialog{
    public TaskRedDialog(Context context) {
        super(context);
    }

    public TaskRedDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Layout params are applied after super.show() on every show; clearing the decor view's
     * padding with MATCH_PARENT width lets the content reach both screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    /**
     * Collects a title and task type, and create() then wires the inflated layout into the dialog;
     * one Builder serves one dialog, and its fields carry state between taps and request
     * callbacks.
     */
    public static class  Builder{
        private View layout_2;
        private TaskRedDialog dialog;
        private View bg;
        private String title;
        /**
         * Starts as an empty Subscription, so cancelRequest has something to dispose before any
         * tap; openRed replaces it with the live request, or with null when there is no network.
         */
        private Subscription mSubscription = new Subscription();
        private TextView red_price;
        private RelativeLayout red_result;
        private ImageView red_open;

        private int task_type;
        private AwardRotateAnimation animation;
        /**
         * True from the moment the spin starts until a failure path clears it; red_open's listener
         * checks it to ignore taps.
         */
        private boolean isOpen;

        /**
         * The dialog starts non-cancelable, and the layout is inflated with a null parent, so it
         * gets the MATCH_PARENT/WRAP_CONTENT params given here; create() later makes it
         * cancelable.
         */
        public Builder(Context context) {
            this.dialog = new TaskRedDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            layout_2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_task_red_layout, null);
            isOpen = false;
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public String getTitle() {
            return title;
        }

        /**
         * task_type is passed unchanged to the open request in openRed, so it must be set before
         * the user can tap open.
         */
        public Builder setTitle(String title,int task_type) {
            this.title = title;
            this.task_type = task_type;
            return this;
        }

        /**
         * Must be called before show(): it looks up red_open, red_result and red_price, which the
         * private helpers dereference.
         */
        public TaskRedDialog create() {
            bg = layout_2.findViewById(R.id.red_bg);
            Animation animation = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.task_red_dialog);
            // Once the entrance animation ends it is detached from bg.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bg.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bg.setAnimation(animation);
            // An empty listener makes bg clickable, so bg consumes taps on itself instead of
            // passing them to an enclosing view's click handler.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // With no title set, whatever text the layout gives red_title is kept.
            if (title != null) {
                TextView titleView = (TextView) layout_2.findViewById(R.id.red_title);
                titleView.setText(title);
            }

            layout_2.findViewById(R.id.red_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            red_open = layout_2.findViewById(R.id.red_open);
            red_result = layout_2.findViewById(R.id.red_result);
            red_price = layout_2.findViewById(R.id.red_price);

            // A tap on the content view dismisses the dialog, which through the dismiss listener
            // also cancels any running request.
            layout_2.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            red_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard drops repeat taps while a request is running. After success isOpen
                    // stays true and red_open is hidden. Only the failure paths clear it,
                    // which allows a retry.
                    if (isOpen){
                        return;
                    }
                    showAnimation();
                    openRed();
                }
            });

            // Every dismissal, whether from the close button, a content tap, the back key or an
            // outside touch, runs cancelRequest on the current subscription.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    cancelRequest();
                }
            });
            dialog.setContentView(layout_2);
            // Cancelable is switched on only here, so back-key and outside-touch dismissal apply
            // only after create() has run.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Writes the score as plain integer text, stops the spin, then swaps red_open for
         * red_result; isOpen stays true, so the hidden button cannot start another request.
         */
        private void showResult(int price){
            if (red_price!=null){
                red_price.setText(String.valueOf(price));
            }
            stopAnimation();
            red_open.setVisibility(View.GONE);
            red_result.setVisibility(View.VISIBLE);
        }

        /**
         * isOpen is set first, so a second tap is ignored even if red_open is null. The animation
         * object is reused while one exists and rebuilt after stopAnimation has cleared it.
         */
        private void showAnimation(){
            isOpen = true;
            if (animation==null){
                animation = new AwardRotateAnimation();
                //动画无限重复，直到请求结束
                animation.setRepeatCount(Animation.INFINITE);
            }
            if (red_open!=null){
                red_open.startAnimation(animation);
            }
        }

        /**
         * Nulls the animation only when red_open exists, so the next showAnimation builds a fresh
         * infinite rotation.
         */
        private void stopAnimation(){
            if (red_open!=null){
                red_open.clearAnimation();
                animation = null;
            }
        }

        /**
         * If building the request throws OpensnsException, the stack trace is printed, no
         * callback runs, the spin stops and isOpen is cleared.
         */
        private void openRed(){
            try {
                // requestDateNew may call onNetWorkError synchronously and then return null; the
                // assignment then stores null, which cancelRequest skips.
                mSubscription = requestDateNew(NetService.getInstance().openTaskRedBag(task_type), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        // The response is cast to TaskRedBean without a check; getReward_score
                        // supplies the number shown, for example 50 becomes the text "50".
                        TaskRedBean taskRedBean = (TaskRedBean) entity;
                        showResult(taskRedBean.getData().getReward_score());
                    }

                    @Override
                    public void onFaild(Object entity) {
                        stopAnimation();
                        isOpen = false;
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        stopAnimation();
                        isOpen = false;
                    }
                }, mSubscription);
            } catch (OpensnsException e) {
                e.printStackTrace();
                stopAnimation();
                isOpen = false;
            }
        }

        /**
         * Static and synchronized on the Builder class, so callers from any dialog enter it one at
         * a time. Without a connection it reports onNetWorkError with an empty message and returns
         * null without subscribing. Otherwise it subscribes with delivery moved to the main thread
         * and returns the new subscriber.
         */
        private static synchronized Subscription requestDateNew(Flowable flowable, BaseCallBack callBack, Subscription
                subscription) {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                callBack.onNetWorkError("");
                return null;
            }
            Subscription subscriber = new Subscription() {
                @Override
                public void onNext(Object response) {
                    // A BaseBean counts as success only with code 200, so code 500, for example,
                    // goes to onFaild. Any other non-null response is treated as success, and null
                    // as failure.
                    if (response instanceof BaseBean) {
                        BaseBean baseBean = (BaseBean) response;
                        if (baseBean.getCode() == 200) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onFaild(response);
                        }
                    } else {
                        if (response == null) {
                            callBack.onFaild(response);
                        }else {
                            callBack.onSuccess(response);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    callBack.onNetWorkError(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            };
            flowable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber);
            return subscriber;
        }

        /**
         * Skips a null subscription, which is the value left after a no-network attempt.
         */
        public void cancelRequest() {
            if (mSubscription != null) {
                mSubscription.dispose();
            }
        }
    }
}
