/*
 * Shows a full-screen prompt that plays a gift animation decoded from the asset regress_gift.svga
 * and reports whether the user pressed the commit button. The Builder inflates the layout on
 * construction. create() starts the decode, binds the commit button and the dismiss listener, and
 * returns the dialog. The animation starts only in the parser's completion callback. Pressing
 * commit sets a flag and dismisses, while other ways of closing, such as the back key once
 * create() has made the dialog cancelable, report false.
 */
package com.garsatix.uikit.regress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.uikit.R;

/**
 * 回归大礼包用户获得提示弹窗
 */

public class HomeRegressUserDialog extends Dialog {

    /**
     * Cast from the constructor's context; used as the SVGA parser's context and by dismiss() to
     * skip closing while the activity is finishing.
     */
    private Activity activity;

    public HomeRegressUserDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public HomeRegressUserDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() and written back with setAttributes, so the window fills the
        // screen, centred, without decor padding.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Skipping super.dismiss() here also means onDismissClick is not called.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        /**
         * Becomes true only through the commit button; every other dismissal reports false.
         */
        private boolean isReceive = false;
        private ImageView btnCommit;
        private SVGAImageView svgaGift;
        private OnRegressClickListener listener;
        private SVGAParser parser;

        private HomeRegressUserDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new HomeRegressUserDialog(context, R.style.MyDialog);
            // Starts non-cancelable; create() switches this to true.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_home_regress_user_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public HomeRegressUserDialog.Builder setOnRegressClickListener(OnRegressClickListener listener) {
            this.listener = listener;
            return this;
        }

        public HomeRegressUserDialog create() {

            parser = new SVGAParser(dialog.activity);
            btnCommit = layout.findViewById(R.id.iv_commit);
            svgaGift = layout.findViewById(R.id.svga_gift);

            // On a decode error nothing is shown in the animation view, but the button and dismiss
            // handling still work.
            parser.decodeFromAssets("regress_gift.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    svgaGift.setVideoItem(svgaVideoEntity);
                    svgaGift.startAnimation();
                }

                @Override
                public void onError(Exception e) {}
            });

            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before dismiss() so the dismiss listener receives true.
                    isReceive = true;
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onDismissClick(isReceive);
                    }
                }
            });
            dialog.setContentView(layout);
            // Unlike the room dialog, this one can be closed with the back key once created, which
            // reports isReceive as false.
            dialog.setCancelable(true);

            return dialog;
        }
    }

    /**
     * A single callback, called when the dialog is dismissed, telling whether commit was pressed.
     */
    public interface OnRegressClickListener {

        /** 关闭弹框 */
        void onDismissClick(boolean isReceive);

    }


}
