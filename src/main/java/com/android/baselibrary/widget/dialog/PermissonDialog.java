/*
 * Builds and shows a full-screen, top-anchored permission tip dialog whose rows depend on a
 * numeric permission type. A caller creates a Builder, which inflates the layout into a new
 * PermissonDialog. The caller then sets the title, button texts and one click listener, and calls
 * createTwoButtonDialog to choose the visible rows and attach the builder to the dialog. It also
 * calls creatButton to wire both buttons. The dialog and builder share the inflated layout, and
 * the dialog calls back into the builder to hide the tip panel on every show after the first;
 * shading comes from a half-opaque black window background rather than the system dim.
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
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.DeviceUtils;

/**
 * 权限提示的两按钮对话框
 */
public class PermissonDialog extends Dialog {
    /**
     * Starts true and is cleared at the end of the first show(). From then on each show() hides
     * the tip panel, so reopening the same instance shows only the shaded screen and the buttons.
     */
    private boolean isFirstShow = true;

    public PermissonDialog(Context context) {
        super(context);
    }

    /**
     * Set only by Builder.create(), so until createTwoButtonDialog runs, every builder call in
     * this class is skipped.
     */
    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Delegates to the builder, which hides the tip panel and resets its permission type to -1. It
     * does nothing before the builder is attached.
     */
    public void hiddenContent() {
        AsyncBaseLogs.makeLog(getClass(), "hiddenContent");
        if (builder != null) {
            builder.hiddenContent();
        }
    }

    /**
     * Installs a second listener that the button handlers call after the one given to
     * setPositiveButton or setNegativeButton, with the same dialog and button code. It is dropped
     * if the builder is not attached yet, so call this after createTwoButtonDialog.
     */
    public void setPermissonDialogButtonClickLisener(PermissonDialogButtonClickLisener lisener) {
        if (builder != null) {
            builder.setDialogListener(lisener);
        }
    }

    public PermissonDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android P and above, the next call replaces these flags with LAYOUT_STABLE and
        // LAYOUT_FULLSCREEN, because setSystemUiVisibility sets the whole value rather than adding
        // to it; below P the navigation-hiding flags stay.
        hideNavigationBar();
        adjustFullScreen(getWindow());
        if (getWindow()!=null) {
            // 0x80000000 is black with alpha 0x80 (128 of 255), about half opacity. Clearing
            // FLAG_DIM_BEHIND leaves this drawable as the only shading, so the two do not stack.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    /**
     * 隐藏底部导航栏
     */
    private void hideNavigationBar() {
        // IMMERSIVE without IMMERSIVE_STICKY keeps the bars hidden until the user swipes in from
        // an edge, after which they stay shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Android P 及以上让窗口内容延伸到刘海区并全屏布局
     */
    public static void adjustFullScreen(Window window) {
        // A null window is ignored, and below Android P the window is left unchanged.
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // SHORT_EDGES lets the layout extend into the cutout on the short screen edges, and
            // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why create()
            // pushes the panel down by the status bar height.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void show() {
        super.show();
        // The attributes are set after super.show() so they apply to the window as shown:
        // MATCH_PARENT in both directions with TOP gravity makes the dialog fill the screen from
        // the top.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // Skipped on the first show so the rows chosen by create() appear once; each later show
        // hides them.
        if (!isFirstShow && builder != null) {
            builder.hiddenContent();
        }
        isFirstShow = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AsyncBaseLogs.makeELog(getClass(), "onStart");
    }


    /**
     * button is 1 for the positive button and 2 for the negative one.
     */
    public interface PermissonDialogButtonClickLisener {
        void click(PermissonDialog dialog, int button);
    }


    /**
     * 权限提示对话框的构建器
     */
    public static class Builder {
        /**
         * -1 hides the tip panel, and 0 to 6 select which permission rows create() may show. Any
         * other value changes no row visibility, leaving each view as inflated.
         */
        private int permissionType = -1;
        private View layout_2;
        private PermissonDialog dialog;// 自定义Dialog
        private String title;// 提示框标题
        private String positiveButtonText;// 确定按钮的文字
        private String negativeButtonText;// 取消按钮的文字
        /**
         * One listener shared by both buttons: setPositiveButton and setNegativeButton each
         * overwrite it, so the last call's listener handles both, told apart by button code 1 or
         * 2. The handlers call it without a null check, so one of those setters must supply it
         * before a button is pressed.
         */
        public PermissonDialogButtonClickLisener permissonDialogButtonClickLisener;
        /**
         * Optional extra listener, called after the main one; when null it is skipped.
         */
        private PermissonDialogButtonClickLisener dialogListener;
        private View.OnClickListener positiveButtonClickListener;
        private View.OnClickListener negativeButtonClickListener;
        /**
         * The ll_ rows sit inside content_view and are shown only when the tip cache allows the
         * tip for their permission.
         */
        private RelativeLayout ll_location;
        private RelativeLayout ll_file;
        private RelativeLayout ll_video;
        private RelativeLayout ll_audio;
        private LinearLayout content_view;
        /**
         * The p_view_ views are shown whenever the permission is not yet granted, whether or not
         * the matching ll_ row is shown.
         */
        private LinearLayout p_view_location;
        private LinearLayout p_view_file;
        private LinearLayout p_view_video;
        private LinearLayout p_view_audio;

        public Builder(Context context) {
            // The layout is inflated with a null parent, so its root takes the MATCH_PARENT params
            // passed to addContentView below.
            dialog = new PermissonDialog(context, R.style.PermissionTipDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载布局
            layout_2 = inflater.inflate(
                    R.layout.dialog_permisson_layout, null);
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
         * 设置权限类型
         *
         * @param permissionType 权限类型
         */
        public Builder setPermissionType(int permissionType) {
            this.permissionType = permissionType;
            return this;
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
         * Also reached through PermissonDialog.setPermissonDialogButtonClickLisener.
         */
        public void setDialogListener(PermissonDialogButtonClickLisener listener) {
            this.dialogListener = listener;
        }

        /**
         * 设置两个按钮的点击事件和文字
         */
        public void creatButton() {
            // createTwoButtonDialog does not call this, so the caller must run it separately. It
            // may run before or after create(), since it only uses the layout inflated in the
            // constructor. A null button text falls back to 是 or 否.
            layout_2.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button reports code 1; the negative handler below reports 2.
                    permissonDialogButtonClickLisener.click(dialog, 1);
                    if (dialogListener != null) {
                        dialogListener.click(dialog, 1);
                    }
                }
            });
            layout_2.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissonDialogButtonClickLisener.click(dialog, 2);
                    if (dialogListener != null) {
                        dialogListener.click(dialog, 2);
                    }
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
        public PermissonDialog createTwoButtonDialog() {
            // Only lays out the rows and attaches the builder; the buttons stay unwired until
            // creatButton is called.
            create();
            return dialog;
        }


        private void create() {
            // A null title keeps the layout's own title text.
            if (title != null) {
                ((TextView) layout_2.findViewById(R.id.title)).setText(title);
            }
            ll_video = layout_2.findViewById(R.id.ll_video);
            ll_audio = layout_2.findViewById(R.id.ll_audio);
            ll_file = layout_2.findViewById(R.id.ll_file);
            ll_location = layout_2.findViewById(R.id.ll_location);
            content_view = layout_2.findViewById(R.id.content_view);
            p_view_video = layout_2.findViewById(R.id.p_view_video);
            p_view_audio = layout_2.findViewById(R.id.p_view_audio);
            p_view_file = layout_2.findViewById(R.id.p_view_file);
            p_view_location = layout_2.findViewById(R.id.p_view_location);
            // Pushes the panel down by the status bar height, because the window draws under the
            // status bar. The cast needs content_view's parent in the layout to be a
            // RelativeLayout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = DeviceUtils.getStatusBarHeight(dialog.getContext());
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content_view.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
                content_view.setLayoutParams(layoutParams);
            }
            // -1 hides the panel. In each other branch, a row and the panel become visible and the
            // shading is applied only when PermissionCacheUtils allows the tip for that
            // permission, while the matching p_view_ is shown independently of the tip.
            if (permissionType == -1) {
                content_view.setVisibility(View.GONE);
            } else if (permissionType == 0) {
                // Type 0 (location) needs the tip allowed for both fine and coarse location. It
                // shows p_view_location without checking the API level or whether the permission
                // is granted.
                if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ll_location.setVisibility(View.VISIBLE);
                    content_view.setVisibility(View.VISIBLE);
                    setBackground();
                }
                p_view_location.setVisibility(View.VISIBLE);
            } else if (permissionType == 1) {
                // Type 1 (storage) likewise has no API-level or grant check.
                if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ll_file.setVisibility(View.VISIBLE);
                    content_view.setVisibility(View.VISIBLE);
                    setBackground();
                }
                p_view_file.setVisibility(View.VISIBLE);
            } else if (permissionType == 2) {
                // Types 2 to 6 act only on Android M and above, and only for permissions
                // PermissionUtils reports as not granted. Example: type 5 with camera granted and
                // storage not granted (tip allowed) skips the camera block and shows ll_file,
                // content_view and p_view_file, applying the shading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.CAMERA)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.CAMERA)) {
                            ll_video.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_video.setVisibility(View.VISIBLE);
                    }
                }


            } else if (permissionType == 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.RECORD_AUDIO)) {
                            ll_audio.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_audio.setVisibility(View.VISIBLE);
                    }
                }
            } else if (permissionType == 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ll_file.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_file.setVisibility(View.VISIBLE);
                    }
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.RECORD_AUDIO)) {
                            ll_audio.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_audio.setVisibility(View.VISIBLE);
                    }
                }
            } else if (permissionType == 5) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.CAMERA)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.CAMERA)) {
                            ll_video.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_video.setVisibility(View.VISIBLE);
                    }
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ll_file.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_file.setVisibility(View.VISIBLE);
                    }
                }
            } else if (permissionType == 6) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.CAMERA)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.CAMERA)) {
                            ll_video.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_video.setVisibility(View.VISIBLE);
                    }


                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ll_file.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_file.setVisibility(View.VISIBLE);
                    }
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.RECORD_AUDIO)) {
                            ll_audio.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                        p_view_audio.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Attaching the builder here enables the dialog's hiddenContent, the second listener
            // and the hiding on later shows.
            dialog.setBuilder(this);
            // Dialog.setContentView replaces whatever the window held, including the view added in
            // the constructor, so layout_2 is present once.
            dialog.setContentView(layout_2);
            // 可以返回键取消，点击对话框以外的地方不能使dialog消失
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }


        /**
         * Needs create() to have run, since content_view is looked up there. Makes the layout
         * transparent and keeps the half-opaque window background, so the shading now comes only
         * from the window. It then hides the panel, and the reset to -1 makes a later create()
         * hide it too.
         */
        public void hiddenContent() {
            layout_2.setBackgroundColor(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
            permissionType = -1;
            content_view.setVisibility(View.GONE);
        }

        /**
         * Shades both the layout and the window with the same half-opaque black, and calling it
         * repeatedly yields the same state. onCreate later sets the same window drawable anyway,
         * so only the layout shade depends on this call.
         */
        public void setBackground() {
            layout_2.setBackgroundColor(0x80000000);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        }
    }

}
