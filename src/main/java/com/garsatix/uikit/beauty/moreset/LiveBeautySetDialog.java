/*
 * A bottom-anchored dialog for beauty settings, put together by the nested Builder. The Builder
 * inflates the layout, hands the two page views a shared BeautyControlListener and itself as their
 * BeautyPageListener, and switches between the pages on request. show() sizes the window to full
 * width and to screen height minus the status bar, and starts with a slide animation style. That
 * style is swapped 152 ms later, and dismissIntercept sets it again before closing after 100 ms.
 * Builder setters must run before create(), because initUI reads the listener and save flag at
 * that point.
 */
package com.garsatix.uikit.beauty.moreset;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.uikit.R;
import com.garsatix.uikit.beauty.moreset.view.BeautyFirstPageView;
import com.garsatix.uikit.beauty.moreset.view.BeautySecondPageView;
import com.garsatix.uikit.beauty.protocol.BeautyControlListener;
import com.garsatix.uikit.beauty.protocol.BeautyPageListener;

public class LiveBeautySetDialog extends Dialog {
    /**
     * Main-looper handler holding the delayed style swap posted by show(), so dismissIntercept can
     * cancel it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the themed constructor; the one-argument constructor leaves it null, and then
     * dismiss() never skips.
     */
    private Activity activity;

    public LiveBeautySetDialog(Context context) {
        super(context);
    }

    public LiveBeautySetDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast requires an Activity context. The Builder passes its context here, so the
        // Builder needs one too.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity is written on the window's attributes object and takes effect through the
        // setAttributes call below.
        window.getAttributes().gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int realHeight = ScreenUtils.getScreenHeight(getContext());
        // For example, a screen height of 2000 with an 80 px status bar gives a 1920 px dialog.
        params.height = realHeight - ScreenUtils.getStatusBarHeight();
        window.setWindowAnimations(R.style.dialog_up_down_style);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // After 152 ms the window switches to the style without the slide, so the slide style is
        // active only while opening until dismissIntercept restores it. The null check covers a
        // window that is already gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getWindow()!=null) {
                    getWindow().setWindowAnimations(R.style.dialog_no_up_down_style);
                }
            }
        },152);
    }


    /**
     * 设置退出动画后延迟关闭弹窗
     */
    public void dismissIntercept() {
        if (mHandler != null) {
            // Cancels a pending swap from show(), which would otherwise overwrite the exit style
            // set next.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_up_down_style);
            // Dismissal is posted 100 ms later, after the slide style is back in place. With no
            // window, nothing is dismissed.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 100);
        }
    }

    @Override
    public void dismiss() {
        // Dismiss is skipped while the owning activity is finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }


    /**
     * Builds the dialog and, as the page listener, flips visibility between the first and second
     * page views.
     */
    public static class Builder implements BeautyPageListener {
        private Context mContext;
        private LiveBeautySetDialog dialog;
        /**
         * Passed to both pages in initRender; it decides whether releasing a slider calls onSave.
         */
        private boolean isSave = true;
        private View contentView;
        private BeautyControlListener iBeautyControlListener;
        private BeautyFirstPageView mFirstView;
        private BeautySecondPageView mSecondView;

        public Builder(Context context) {
            this.mContext = context;
            // Not cancelable during setup; create() later makes it cancelable and closable by
            // outside touch.
            dialog = new LiveBeautySetDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_beauty_set, null);

            // The same contentView is later given to setContentView in create().
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        public Builder setSave(boolean save) {
            isSave = save;
            return this;
        }


        public Builder setBeautyControlListener(BeautyControlListener listener) {
            iBeautyControlListener = listener;
            return this;
        }

        /**
         * Wires the pages, then returns the same dialog instance created in the constructor.
         */
        public LiveBeautySetDialog create() {
            initUI();
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initUI() {
            // Tapping the empty area closes through dismissIntercept, so the exit animation plays.
            contentView.findViewById(R.id.beauty_space_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismissIntercept();
                    }
                }
            });
            // Both pages get the listener before initRender, since rendering reads the
            // FaceBeautyModel through it.
            mFirstView = contentView.findViewById(R.id.beauty_first_view);
            mFirstView.setBeautyControlListener(iBeautyControlListener);
            mFirstView.setBeautyPageListener(this);
            mFirstView.initRender(isSave);
            mSecondView = contentView.findViewById(R.id.beauty_second_view);
            mSecondView.setBeautyControlListener(iBeautyControlListener);
            mSecondView.setBeautyPageListener(this);
            mSecondView.initRender(isSave);
        }


        @Override
        public void pageToGoBack() {
            mFirstView.setVisibility(View.VISIBLE);
            mSecondView.setVisibility(View.GONE);
        }

        @Override
        public void pageToShowMoreSet() {
            mFirstView.setVisibility(View.GONE);
            mSecondView.setVisibility(View.VISIBLE);
        }

        /**
         * Called after a reset so both pages reread the model into their sliders.
         */
        @Override
        public void pageToRefresh() {
            mFirstView.initRender(isSave);
            mSecondView.initRender(isSave);
        }
    }
}
