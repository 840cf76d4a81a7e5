/*
 * A full-screen popup offering photo, video or cancel, shown at the bottom of a parent view. The
 * constructor inflates the layout, configures the window and wires the three text views; each
 * choice dismisses the popup first, then calls the listener if one is set. showPopupWindow
 * toggles, showing the popup when hidden and dismissing it when visible.
 */
package com.garsatix.manager.imagepicker.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * 拍照/录像选择弹出框
 */
public class PopTakeChooseView extends PopupWindow {
    private Activity activity;
    private View conentView;
    private TextView tv_take_pic, tv_take_video, tv_cancel;
    private OnChooseClickListener listener;

    public PopTakeChooseView(final Activity context) {
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow holds the content view.
        conentView = inflater.inflate(R.layout.pop_take_choose, null);
        // 设置弹出框的View
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the window takes key events such as back, and outside touches may close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A fully transparent background; PopupWindow needs a background set for outside taps to
        // dismiss it on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_alpha_style);
        tv_take_pic = (TextView) conentView.findViewById(R.id.tv_take_pic);
        tv_take_video = (TextView) conentView.findViewById(R.id.tv_take_video);
        tv_cancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        tv_take_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onTakePic();
                }
            }
        });
        tv_take_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRecordVideo();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the window; the listener is not told.
                dismiss();

            }
        });
    }
    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }
    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Calling this twice in a row hides the window again.
        if (!this.isShowing()) {
            // 从底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public interface OnChooseClickListener {
        void onTakePic();

        void onRecordVideo();
    }
}
