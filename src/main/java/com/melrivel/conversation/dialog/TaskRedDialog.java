/*
 * Shows a reward popup for a task and, when its open button is tapped, asks the server to open
 * that task's reward and shows the score it returns. Builder inflates the layout, and create()
 * binds the title, close actions and open button, then returns the dialog. A tap on the open
 * button spins it and sends the request; success swaps the button for the score, and failure stops
 * the spin so the user can tap again. Any dismissal disposes the pending request. setTitle must be
 * called before create() for the title and task type to be used.
 */
package com.melrivel.conversation.dialog;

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
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.animation.AwardRotateAnimation;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.conversation.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TaskRedDialog extends Dialog{

    public TaskRedDialog(Context context) {
        super(context);
    }

    public TaskRedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Width and height are set after super.show(), so they are applied to the window once it
        // is on screen; zero decor padding lets MATCH_PARENT reach both screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }


    /**
     * Holds the views and request state for one dialog, so each dialog needs its own Builder.
     */
    public static class Builder {

        private String title;

        private int task_type;

        /**
         * Starts as an empty Subscription so cancelRequest has something to dispose before any
         * tap; it becomes null if a request is made with no network.
         */
        private Subscription mSubscription = new Subscription();

        private TaskRedDialog dialog;

        private View layout_2;

        private ImageView red_open;

        private RelativeLayout red_result;

        private TextView red_price;

        private View bg;

        /**
         * Set true as soon as the open button is tapped and reset only on failure, so a second tap
         * during a request or after a reward does nothing.
         */
        private boolean isOpen;

        public Builder(Context context) {
            dialog = new TaskRedDialog(context, R.style.MyDialog);
            // create() turns cancelling back on, so this only covers the time before create()
            // runs.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_task_red_layout, null);
            isOpen = false;
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title, int task_type) {
            this.title = title;
            this.task_type = task_type;
            return this;
        }

        /**
         * Wires every listener on the inflated layout and must run once, before show().
         */
        public TaskRedDialog create() {
            bg = layout_2.findViewById(R.id.red_bg);
            Animation animation = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.task_red_dialog);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the finished entrance animation so it does not stay attached to bg.
                    bg.clearAnimation();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bg.setAnimation(animation);
            // A listener makes bg clickable, so taps on it are handled here and do nothing.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // With no title set, the text already in the layout stays.
            if(title != null){
                TextView red_title = layout_2.findViewById(R.id.red_title);
                red_title.setText(title);
            }

            layout_2.findViewById(R.id.red_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            red_open = layout_2.findViewById(R.id.red_open);
            red_result = layout_2.findViewById(R.id.red_result);
            red_price = layout_2.findViewById(R.id.red_price);

            // Tapping the content view also dismisses, which through the dismiss listener cancels
            // the request.
            layout_2.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            red_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early if a request is already running or has already succeeded.
                    if(isOpen){
                        return;
                    }
                    showAnimation();

                    openRed();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Disposes the request on every kind of dismissal, so a late reply does not
                    // update a closed dialog.
                    cancelRequest();
                }
            });

            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;

        }

        /**
         * Shows the reward; score + "" passes text such as "30", because setText with a bare int
         * would be read as a string resource id.
         */
        private void showResult(int score) {
            if(red_price != null){
                red_price.setText(score + "");
            }
            stopAnimation();
            red_open.setVisibility(View.GONE);
            red_result.setVisibility(View.VISIBLE);
        }

        private AwardRotateAnimation animation;

        /**
         * Marks the dialog as opening before it animates. The rotation is created lazily with
         * infinite repeat and runs until stopAnimation clears it.
         */
        private void showAnimation() {
            isOpen = true;
            if(animation == null) {
                animation = new AwardRotateAnimation();
                animation.setRepeatCount(Animation.INFINITE);
            }
            if(red_open != null) {
                red_open.startAnimation(animation);
            }
        }

        private void stopAnimation() {
            if (red_open != null) {
                red_open.clearAnimation();
                // Dropping the animation makes the next showAnimation build a fresh one.
                animation = null;
            }
        }

        /**
         * Each failure path stops the spin and resets isOpen, so the button works again. On
         * success isOpen stays true and showResult hides the button.
         */
        private void openRed() {
            try {
                mSubscription = requestDateNew(NetService.getInstance().openTaskRedBag(task_type), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The request is trusted to return a TaskRedBean; its reward_score is what
                        // showResult displays.
                        TaskRedBean bean = (TaskRedBean) o;
                        showResult(bean.getData().getReward_score());
                    }

                    @Override
                    public void onFaild(Object o) {
                        stopAnimation();
                        isOpen = false;
                    }

                    @Override
                    public void onNetWorkError(String error) {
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
         * Without a network connection it calls onNetWorkError("") at once and returns null, with
         * no request sent.
         */
        private static synchronized Subscription requestDateNew(Flowable o, final BaseCallBack callBack, Subscription subscription) {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                callBack.onNetWorkError("");
                return null;
            }
            Subscription exampleSubscriber = new Subscription() {

                @Override
                public void onNext(Object o) {
                    // Routing: a BaseBean with code 200 counts as success, and any other code as
                    // failure. A null item is a failure, and any other non-BaseBean object a
                    // success.
                    if (o instanceof BaseBean) {
                        if (((BaseBean) o).getCode() == 200) {
                            callBack.onSuccess(o);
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
                    // Stream errors are reported as network errors carrying the exception message.
                    callBack.onNetWorkError(t.getMessage());
                }

                @Override
                public void onComplete() {

                }
            };
            // Results are delivered on the Android main thread, so callbacks can touch views
            // directly.
            o.observeOn(AndroidSchedulers.mainThread()).subscribeWith(exampleSubscriber);
            return exampleSubscriber;
        }

        public void cancelRequest() {
            if (mSubscription != null) {
                mSubscription.dispose();
            }
        }
    }
}
