/*
 * Shows a full-screen, top-anchored tip dialog for the storage and microphone permissions, built
 * like the general permission dialog but with no permission type. Builder inflates the layout into
 * a new PermissonMicDialog. createTwoButtonDialog shows the storage and audio rows for permissions
 * not yet granted and attaches the builder to the dialog, and creatButton wires both buttons to
 * one listener. The window starts transparent, and the builder's shaded flag records whether
 * setBackground ran, so onCreate can reapply the shading set before the first show.
 */
package com.android.baselibrary.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.DeviceUtils;

/**
 * 麦克风与存储权限提示的两按钮对话框
 */
public class PermissonMicDialog extends Dialog {

    public PermissonMicDialog(Context context) {
        super(context);
    }

    /**
     * Set only in Builder.create(); hiddenContent and the shading reapply in onCreate do nothing
     * while it is null.
     */
    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Does nothing before createTwoButtonDialog has run.
     */
    public void hiddenContent() {
        if (builder != null) {
            builder.hiddenContent();
        }
    }

    public PermissonMicDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android P and above, adjustFullScreen replaces these flags, since
        // setSystemUiVisibility sets the whole value.
        hideNavigationBar();
        adjustFullScreen(getWindow());
        if (getWindow()!=null) {
            // The window starts transparent; setBackground() and hiddenContent() add the shading,
            // and shading set before the first show is applied again here.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // This must come after the transparent drawable above, or that drawable would
            // overwrite the reapplied shading.
            if (builder != null && builder.shaded) {
                builder.setBackground();
            }
        }

    }


    /**
     * 隐藏底部导航栏
     */
    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Android P 及以上让窗口内容延伸到刘海区并全屏布局
     */
    public static void adjustFullScreen(Window window) {
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // SHORT_EDGES and LAYOUT_FULLSCREEN let content reach the cutout and the status bar
            // area, which create() offsets with a top margin.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    @Override
    public void show() {
        // Unlike PermissonDialog.show(), showing again does not hide the tip panel; call
        // hiddenContent for that.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }


    /**
     * button is 1 for the positive button and 2 for the negative one.
     */
    public interface PermissonDialogButtonClickLisener {
        void click(PermissonMicDialog dialog, int button);
    }


    /**
     * 权限提示对话框的构建器
     */
    public static class Builder {
        private View layout_2;
        private PermissonMicDialog dialog;// 自定义Dialog
        private String title;// 提示框标题
        private String positiveButtonText;// 确定按钮的文字
        private String negativeButtonText;// 取消按钮的文字
        /**
         * Shared by both buttons, so whichever setter runs last wins. The handlers call it without
         * a null check, so it must be set before a click.
         */
        public PermissonDialogButtonClickLisener permissonDialogButtonClickLisener;
        private View.OnClickListener positiveButtonClickListener;
        private View.OnClickListener negativeButtonClickListener;
        private RelativeLayout ll_audio;
        private RelativeLayout ll_file;

        private View content;
        private LinearLayout p_view_audio;
        private LinearLayout p_view_file;
        private LinearLayout ll_content;
        /**
         * True after setBackground and false after hiddenContent; the dialog's onCreate reads it.
         */
        private boolean shaded;

        public Builder(Context context) {
            dialog = new PermissonMicDialog(context, R.style.PermissionTipDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载布局
            layout_2 = inflater.inflate(
                    R.layout.dialog_permisson_mic_layout, null);
            // 添加主体内容
            dialog.addContentView(
                    layout_2,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public String getTitle() {
            return title;
        }


        /**
         * 设置对话框标题
         *
         * @param title 标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 点击肯定按钮事件
         *
         * @param text 显示文字
         */
        public Builder setPositiveButton(String text, PermissonDialogButtonClickLisener permissonDialogButtonClickLisener) {
            this.positiveButtonText = text;
            this.permissonDialogButtonClickLisener = permissonDialogButtonClickLisener;
            return this;
        }

        /**
         * 点击否定按钮事件
         *
         * @param text 显示文字
         */
        public Builder setNegativeButton(String text, PermissonDialogButtonClickLisener permissonDialogButtonClickLisener) {
            this.negativeButtonText = text;
            this.permissonDialogButtonClickLisener = permissonDialogButtonClickLisener;
            return this;
        }


        /**
         * 设置两个按钮的点击事件和文字
         */
        public void creatButton() {
            // The caller must call this itself, because createTwoButtonDialog does not. Null texts
            // fall back to 是 and 否.
            layout_2.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissonDialogButtonClickLisener.click(dialog, 1);
                }
            });
            layout_2.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissonDialogButtonClickLisener.click(dialog, 2);
                }
            });
            // 设置确定按钮文字
            if (positiveButtonText != null) {
                ((TextView) layout_2.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
            } else {
                ((TextView) layout_2.findViewById(R.id.positiveButton))
                        .setText("是");
            }
            // 设置否定按钮文字
            if (negativeButtonText != null) {
                ((TextView) layout_2.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
            } else {
                ((TextView) layout_2.findViewById(R.id.negativeButton))
                        .setText("否");
            }
        }

        /**
         * 创建两按钮对话框
         *
         * @return 对话框
         */
        public PermissonMicDialog createTwoButtonDialog() {
            create();
            return dialog;
        }


        private void create() {
            if (title != null) {
                ((TextView) layout_2.findViewById(R.id.title)).setText(title);
            }

            content = layout_2.findViewById(R.id.content);
            ll_content = layout_2.findViewById(R.id.ll_content);
            ll_file = layout_2.findViewById(R.id.ll_file);
            ll_audio = layout_2.findViewById(R.id.ll_audio);
            p_view_audio = layout_2.findViewById(R.id.p_view_audio);
            p_view_file = layout_2.findViewById(R.id.p_view_file);
            // Offsets ll_content by the status bar height because the window lays out under the
            // status bar. ll_content's parent must be a RelativeLayout for this cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = DeviceUtils.getStatusBarHeight(dialog.getContext());
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
                ll_content.setLayoutParams(layoutParams);
            }
            // Below Android M nothing is shown. For storage and audio, each permission not granted
            // gets its p_view shown, while its row, the panel and the shading are added only if
            // the tip cache allows it. Example: with storage granted and audio denied (tip
            // allowed), only ll_audio, ll_content and p_view_audio become visible, and shaded
            // becomes true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ll_file.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.VISIBLE);
                        setBackground();
                    }
                    p_view_file.setVisibility(View.VISIBLE);
                }
                if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO)) {
                    if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.RECORD_AUDIO)) {
                        ll_audio.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.VISIBLE);
                        setBackground();
                    }

                    p_view_audio.setVisibility(View.VISIBLE);
                }
            }

            // Attaching here enables the dialog's hiddenContent and its shading reapply in
            // onCreate.
            dialog.setBuilder(this);
            dialog.setContentView(layout_2);
            // 可以返回键取消，点击对话框以外的地方不能使dialog消失
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }


        /**
         * Needs create() first, since ll_content is looked up there. Leaves the layout half-opaque
         * black but clears the window shade and the shaded flag, so a later onCreate leaves the
         * window transparent.
         */
        public void hiddenContent() {
            shaded = false;
            layout_2.setBackgroundColor(0x80000000);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ll_content.setVisibility(View.GONE);
        }

        /**
         * Setting shaded tells onCreate, which resets the window to transparent on the first show,
         * to call this again.
         */
        public void setBackground() {
            layout_2.setBackgroundColor(0x80000000);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
            shaded = true;
        }
    }

}
