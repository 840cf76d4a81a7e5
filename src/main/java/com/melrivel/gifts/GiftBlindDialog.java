/*
 * Shows an image from a URL in a dialog that fills the screen and is anchored to the bottom.
 * Builder inflates the layout and creates the dialog with a theme. create() wires the cancel
 * button, sizes the background and loads the image with Glide. show() enables a slide animation
 * and then removes it after the dialog opens. dismissIntercept() puts the slide animation back and
 * dismisses after a short delay, so the back key and the cancel button both slide the dialog out.
 * dismiss() notifies the listener first.
 */
package com.melrivel.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.baselibrary.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 礼物弹窗
 */
public class GiftBlindDialog extends Dialog {

    /**
     * Set only by the themed constructor, so it stays null when the one-argument constructor is
     * used.
     */
    private Activity activity;
    private Handler mHandler= new Handler(Looper.getMainLooper());
    private GiftBlindDialogListener iGiftBlindDialogListener;

    public GiftBlindDialog(Context context) {
        super(context);
    }

    public GiftBlindDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
    }

    public void setGiftBlindDialogListener(GiftBlindDialogListener iGiftBlindDialogListener) {
        this.iGiftBlindDialogListener = iGiftBlindDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        //弹窗铺满屏幕并靠底部显示，去掉默认的Padding
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setWindowAnimations(R.style.dialog_up_down_style);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // After 152 ms the slide style is replaced with the no-animation style, so a dismiss that
        // bypasses dismissIntercept(), such as a touch outside, closes without sliding.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getWindow() != null){
                    getWindow().setWindowAnimations(R.style.dialog_no_up_down_style);
                }
            }
        },152);
    }

    /**
     * 拦截手势关闭动画,手势关闭的时候加载上下弹出动画
     */
    public void dismissIntercept(){
        if(mHandler != null){
            // Cancels the pending switch to no animation, so it cannot override the slide style
            // set below when closing within 152 ms of show().
            mHandler.removeCallbacksAndMessages(null);
        }
        if(getWindow() != null){
            getWindow().setWindowAnimations(R.style.dialog_up_down_style);
            Handler h = new Handler(Looper.getMainLooper());
            // Waits 100 ms so the restored slide animation is in place before dismissing.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },100);
        }
    }

    @Override
    public void dismiss() {
        // While the host activity is finishing, this returns early, so neither the listener nor
        // the real dismiss runs.
        if(activity != null && activity.isFinishing())return;
        if(iGiftBlindDialogListener != null){
            iGiftBlindDialogListener.onDismiss();
        }
       super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through dismissIntercept() instead of the default cancel, so it gets
        // the slide-out animation.
        dismissIntercept();
    }

    public interface GiftBlindDialogListener{
        void onDismiss();
    }

    public static class Builder {
        private View layout;
        private GiftBlindDialog dialog;
        private Context mContext;
        private String imgUrl;

        public Builder setImgUrl(String imgUrl){
            this.imgUrl = imgUrl;
            return this;
        }

        /**
         * @param context  上下文
         */
        public Builder(Context context) {
            mContext = context;
            //实例化dialog
            dialog = new GiftBlindDialog(context, R.style.MyDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            layout = inflater.inflate(R.layout.dialog_gift_blind, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        /**
         * Call setImgUrl() first, because the URL is read here when loading starts.
         */
        public GiftBlindDialog create() {
            layout.findViewById(R.id.gl_blind_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null){
                        dialog.dismissIntercept();
                    }
                }
            });
            LinearLayout mBgLayout = layout.findViewById(R.id.gl_blind_bg);
            ViewGroup.LayoutParams layoutParams = mBgLayout.getLayoutParams();
            // The background takes 60% of the screen height, e.g. 1200 px on a 2000 px tall
            // screen.
            layoutParams.height = (int) (ScreenUtils.getScreenHeight(mContext)*0.6);
            ImageView mImageView = layout.findViewById(R.id.gl_blind_img);
            Glide.with(dialog.activity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            // The height-to-width ratio of the loaded bitmap, e.g. 1200 / 800 =
                            // 1.5.
                            double scale = h * 1.0 / w;
                            // 获取到更改后高度
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                            // Scales the image to the full screen width while keeping its aspect
                            // ratio, e.g. 1080 × 1.5 = 1620 px.
                            layoutParams.height = (int)((ScreenUtils.getScreenWidth(dialog.activity)* scale));
                            mImageView.setImageBitmap(resource);
                        }
                    });

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }
    }

}
