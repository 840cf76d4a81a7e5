/*
 * Shows a full-screen waiting dialog while a recorded video's review status is polled, then
 * reports the outcome to a listener when the dialog closes. The Builder inflates the layout, and
 * create() finds the views, attaches a presenter with the Builder as its view, starts the first
 * status check and returns the dialog. The presenter answers through onChecking, onCheckFail or
 * onCheckSuccess, which update the Builder's type and videoUrl. The dismiss listener passes those
 * two fields to onDismissDialog, so any dismissal reports the latest outcome.
 */
package com.lanvelor.module.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.record.iview.IVideoRecordLoadingView;
import com.lanvelor.module.record.presenter.VideoRecordLoadingPresenter;

/**
 * 视频录制等待dialog
 */
public class VideoRecordLoadingDialog extends Dialog {

    public VideoRecordLoadingDialog(Context context) {
        super(context);
    }

    public VideoRecordLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // Adjusted after super.show() so the centred, full-width, full-height attributes apply to
        // the shown window, and the decor padding is cleared so the content reaches the screen
        // edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    /**
     * 内部类用于创建此dialog
     */
    public static class Builder implements IVideoRecordLoadingView{
        private LinearLayout ll_loading_view,ll_check_fail_view;
        private TextView btn_fail_commit;
        private VideoRecordLoadingDialog dialog;
        private View layout;
        /**
         * Read by the dismiss listener; only onCheckSuccess sets videoUrl to a non-empty value.
         */
        private int type = 0;// 0检测中，1检测成功，2检测失败
        private String videoUrl;

        private OnRecordLoadingListener listener;
        private VideoRecordLoadingPresenter presenter;

        public Builder(Context context) {
            dialog = new VideoRecordLoadingDialog(context, R.style.MyDialog);
            // Not cancelable, so the user cannot back out while checking; the fail button and a
            // successful check are the paths here that call dismiss().
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载弹窗view
            layout = inflater.inflate(R.layout.dialog_video_record_loading, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * 创建此dialog
         */
        public VideoRecordLoadingDialog create() {
            // The views exist only after create(), and the callbacks below test ll_loading_view
            // for null, so results that arrive before create() are ignored.
            ll_loading_view = layout.findViewById(R.id.ll_loading_view);
            ll_check_fail_view = layout.findViewById(R.id.ll_check_fail_view);
            btn_fail_commit = layout.findViewById(R.id.btn_fail_commit);

            presenter = new VideoRecordLoadingPresenter();
            // The presenter's results are delivered to this Builder's onChecking, onCheckFail and
            // onCheckSuccess.
            presenter.setIView(this);

            ll_loading_view.setVisibility(View.VISIBLE);
            ll_check_fail_view.setVisibility(View.GONE);

            btn_fail_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By this point onCheckFail has set type to 2, so the dismiss listener reports
                    // a failure with an empty URL.
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reports the values held at dismissal time, for example type 1 with the
                    // server URL after success, or type 2 with an empty URL after failure.
                    if(listener != null){
                        listener.onDismissDialog(type,videoUrl);
                    }
                }
            });

            // The first check starts here, before the caller shows the dialog; later checks are
            // queued by onChecking.
            presenter.checkVideoStatus();

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * The listener is read only when the dialog is dismissed, so it can be set before or after
         * create().
         */
        public Builder setOnRecordLoadingListener(OnRecordLoadingListener listener){
            this.listener = listener;
            return this;
        }

        /**
         * The presenter sends request failures and network errors as onChecking, not through these
         * base view callbacks.
         */
        @Override
        public void showDialogLoading(String msg) {
        }

        @Override
        public void showNetError(String msg, int errCode) {
        }

        @Override
        public void hideDialogLoading() {
        }

        @Override
        public void onChecking() {
            // Null until create() has run, so this guard skips polling for a Builder that was
            // never created.
            if(ll_loading_view != null) {

                type = 0;
                videoUrl = "";
                //2S后继续获取
                ll_loading_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(presenter != null) {
                            presenter.checkVideoStatus();
                        }
                    }
                },2000);
            }
        }

        @Override
        public void onCheckFail() {
            // Switches to the failure view; the dialog stays open until the fail button dismisses
            // it.
            if(ll_loading_view != null){
                ll_loading_view.setVisibility(View.GONE);
                ll_check_fail_view.setVisibility(View.VISIBLE);

                type = 2;
                videoUrl = "";
            }
        }

        @Override
        public void onCheckSuccess(String url) {
            ToastUtil.showToast("审核通过\n已开启等聊模式");
            // Set before dismiss() so the dismiss listener reports type 1 with this URL.
            type = 1;
            videoUrl = url;
            dialog.dismiss();
        }
    }

    /**
     * type uses the Builder's values 0, 1 and 2; videoUrl is empty unless type is 1.
     */
    public interface OnRecordLoadingListener{
        /**
         * 弹窗关闭
         */
        void onDismissDialog(int type,String videoUrl);
    }
}
