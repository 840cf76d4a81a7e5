/*
 * Builds and shows a full-screen, transparent dialog that lays a tip panel over the screen naming
 * the permission being requested, with cancel and go-to-settings buttons. Builder inflates the
 * layout, and create() reads permissionType to choose which rows to reveal. The panel shows only
 * when PermissionCacheUtils allows the tip and, for types 2 to 5 on API 23+, the permission is not
 * yet granted. create() attaches the builder to the dialog, so from the second show() on the
 * dialog asks the builder to hide the panel; the tip content therefore appears only on the first
 * showing.
 */
package com.android.baselibrary.widget.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.DeviceUtils;

/**
 * Dialog样式设置
 */
public class PermissonTipDialog extends Dialog {

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show(); top gravity with MATCH_PARENT width and
        // height makes the window cover the whole screen, so the layout's own background can act
        // as the dimmed overlay.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // isFirstShow starts true, so the first call keeps whatever create() revealed; every later
        // call hides the panel and clears the dim through the builder, if one is attached.
        if (!isFirstShow) {
            if (builder != null) {
                builder.hiddenContent();
            }
        }
        isFirstShow = false;
    }

    /**
     * Set by Builder.create(); it stays null when the dialog is built through a constructor
     * directly, and then show() and dismissContent() skip the builder calls.
     */
    private Builder builder;

    public PermissonTipDialog(Context context) {
        super(context);
    }

    public PermissonTipDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Does not call Dialog.dismiss(); it only forwards to the builder when one is attached.
     */
    public void dismissContent() {
        AsyncBaseLogs.makeLog(getClass(), "hiddenContent");
        if (builder != null) {
            builder.dismiss();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        AsyncBaseLogs.makeELog(getClass(), "onStart");

    }

    /**
     * Cleared by the first show(), so it tells show() whether the dialog has been displayed
     * before.
     */
    private boolean isFirstShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls set system UI visibility on the decor view, and setSystemUiVisibility
        // replaces the previous flags instead of adding to them, so on API 28+ the flags left in
        // place are those from adjustFullScreen.
        hideNavigationBar();
        adjustFullScreen(getWindow());
        // A zero ARGB color is fully transparent, and clearing FLAG_DIM_BEHIND stops the system
        // dim, so any darkening comes from the builder's setBackground().
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x0000000)); // 背景透明
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 清除FLAG
        }

    }


    /**
     * 隐藏底部导航栏
     */
    private void hideNavigationBar() {
        // Hides the navigation and status bars; with the immersive flag, a swipe from a screen
        // edge brings them back.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * 根据版本适配全面屏Notch
     */
    public static void adjustFullScreen(Window window) {
        // A null window is ignored, and below API 28 the method changes nothing.
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // SHORT_EDGES lets the window extend into the display cutout along the short edges,
            // and the layout flags below let content draw under the status bar.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            final View decorView = window.getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
        }

    }

    /**
     * Owns the inflated layout and the dialog it configures; setPermissionType must be called
     * before create(), because create() reads the type once to decide which rows to show, and the
     * default -1 leaves the panel hidden.
     */
    public static class Builder {
        private PermissonTipDialog dialog;
        private TextView btn_cancel;
        private TextView btn_setting;
        private RelativeLayout ll_phone;
        private RelativeLayout ll_location;
        private RelativeLayout ll_video;
        private RelativeLayout ll_audio;
        private RelativeLayout ll_file;
        private LinearLayout content_view;
        private TextView tv_dialog_title;
        private LinearLayout ll_dialog_content;
        private LinearLayout ll_dialog_video;
        private LinearLayout ll_dialog_audio;
        private LinearLayout ll_dialog_file;
        private LinearLayout ll_dialog_location;
        /**
         * -1 means no tip; 0 location, 1 storage, 2 camera and audio, 3 camera and storage, 4
         * storage and audio, 5 all three, 6 phone state, as handled in create().
         */
        private int permissionType = -1;
        private View layout_2;

        public Builder setPermissionType(int permissionType) {
            this.permissionType = permissionType;
            return this;
        }

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            // instantiate the dialog with the custom Theme
            dialog = new PermissonTipDialog(context, R.style.PermissionTipDialog);
            // The owner activity is set only when the context is an Activity; the settings button
            // later passes getOwnerActivity() to JumpPermissionManagement.
            if (context instanceof Activity) {
                dialog.setOwnerActivity((Activity) context);
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent and attached through addContentView at MATCH_PARENT
            // size; create() later also sets this same view as the content view.
            layout_2 = inflater.inflate(R.layout.dialog_permisson_tip_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public PermissonTipDialog create() {
            ll_video = layout_2.findViewById(R.id.ll_video);
            ll_audio = layout_2.findViewById(R.id.ll_audio);
            ll_file = layout_2.findViewById(R.id.ll_file);
            ll_location = layout_2.findViewById(R.id.ll_location);
            ll_phone = layout_2.findViewById(R.id.ll_phone);
            content_view = layout_2.findViewById(R.id.content_view);
            ll_dialog_content = layout_2.findViewById(R.id.ll_dialog_content);
            tv_dialog_title = layout_2.findViewById(R.id.tv_dialog_title);
            ll_dialog_video = layout_2.findViewById(R.id.ll_dialog_video);
            ll_dialog_audio = layout_2.findViewById(R.id.ll_dialog_audio);
            ll_dialog_file = layout_2.findViewById(R.id.ll_dialog_file);
            ll_dialog_location = layout_2.findViewById(R.id.ll_dialog_location);
            btn_cancel = layout_2.findViewById(R.id.btn_cancel);
            btn_setting = layout_2.findViewById(R.id.btn_setting);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The window is laid out full screen, so the panel's top margin is set to the
                // status bar height to keep it below the status bar; the cast requires
                // content_view to sit inside a RelativeLayout.
                int statusBarHeight = DeviceUtils.getStatusBarHeight(dialog.getContext());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content_view.getLayoutParams();
                params.topMargin = statusBarHeight;
                content_view.setLayoutParams(params);
            }
            // The panel starts hidden, and each branch below reveals it only when at least one row
            // is made visible; a type outside -1 to 6 leaves it hidden.
            content_view.setVisibility(View.GONE);
            if (permissionType == -1) {
                //隐藏
                content_view.setVisibility(View.GONE);
            } else if (permissionType == 0) {
                //地址
                if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Location needs the tip allowed for both fine and coarse location; unlike
                    // types 2 to 5, no granted check or API level check is made here.
                    ll_location.setVisibility(View.VISIBLE);
                    content_view.setVisibility(View.VISIBLE);
                    setBackground();
                }

            } else if (permissionType == 1) {
                //文件
                if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The storage tip for type 1 depends only on the cached tip flag, not on
                    // whether the permission is already granted.
                    ll_file.setVisibility(View.VISIBLE);
                    content_view.setVisibility(View.VISIBLE);
                    setBackground();
                }

            } else if (permissionType == 2) {
                //视频
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //需要动态申请权限
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.CAMERA)) {
                        // Each permission is checked on its own, so rows can show in any
                        // combination; for example, camera granted and audio not granted with its
                        // tip allowed reveals only ll_audio. Below API 23 nothing is shown for
                        // this type.
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.CAMERA)) {
                            ll_video.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.RECORD_AUDIO)) {
                            ll_audio.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                }
            } else if (permissionType == 3) {
                //视频
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //需要动态申请权限
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.CAMERA)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.CAMERA)) {
                            ll_video.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                    // Example: with camera already granted and storage missing with its tip
                    // allowed, only ll_file becomes visible and the screen is dimmed for the
                    // panel.
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ll_file.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                }

            } else if (permissionType == 4) {
                //文件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //需要动态申请权限
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ll_file.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.RECORD_AUDIO)) {
                            ll_audio.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                }
            } else if (permissionType == 5) {
                //文件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //需要动态申请权限
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.CAMERA)) {
                        // Type 5 combines the camera, storage and audio checks; setBackground()
                        // may run up to three times, which only reapplies the same colors.
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.CAMERA)) {
                            ll_video.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ll_file.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                    if (!PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO)) {
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.RECORD_AUDIO)) {
                            ll_audio.setVisibility(View.VISIBLE);
                            content_view.setVisibility(View.VISIBLE);
                            setBackground();
                        }
                    }
                }

            } else if (permissionType == 6) {
                //电话
                if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.READ_PHONE_STATE)) {
                    // The phone-state tip depends only on the cached tip flag.
                    ll_phone.setVisibility(View.VISIBLE);
                    content_view.setVisibility(View.VISIBLE);
                    setBackground();
                }
            }
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before opening the app's permission settings through
                    // JumpPermissionManagement, using the owner activity set in the constructor.
                    dialog.dismiss();
                    JumpPermissionManagement.GoToSetting(dialog.getOwnerActivity());
                }
            });
            // Attaching the builder lets show() call hiddenContent() on later showings.
            dialog.setBuilder(this);
            dialog.setContentView(layout_2);
            // The back key can cancel the dialog, but touches outside its content do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        /**
         * Called from show() on every showing after the first: clears both backgrounds to
         * transparent, resets permissionType to -1 and hides the panel; rows made visible earlier
         * keep their visibility inside the hidden panel.
         */
        public void hiddenContent() {
            layout_2.setBackgroundColor(0x0000000);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000000)); // 背景透明
            permissionType = -1;
            content_view.setVisibility(View.GONE);
        }

        public void dismiss() {
            ll_dialog_content.getVisibility();
        }

        public void setBackground() {
            // Black at about half alpha, applied to both the layout root and the window background
            // so the area around the panel is dimmed.
            layout_2.setBackgroundColor(0x80000000);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000)); // 半透明背景
        }
    }
}
