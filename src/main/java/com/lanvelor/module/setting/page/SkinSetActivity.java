/*
 * Shows a full-screen local camera preview through CallWorkService so the user can tune the beauty
 * and filter settings held by LiveSkinManager and its FURenderer. initUiAndListener sizes the
 * status-bar spacer, sets CallCheckUtil.isSetSkinning and starts the preview; onDestroy clears the
 * flag and tears the preview down. If a call session exists when the screen pauses, the preview
 * and skin are released, and isReceiveOneToOne makes the next onResume rebuild the preview after
 * 300 ms. The buttons open one of two settings dialogs, save the renderer state or finish, and
 * mDialog tracks at most one dialog.
 */
package com.lanvelor.module.setting.page;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.match.livekit.common.manager.LiveSkinManager;
import com.melrivel.match.livekit.common.popview.filter.LiveFilterSetDialog;

import java.lang.ref.WeakReference;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Description : 皮肤设置界面
 */

public class SkinSetActivity extends BaseActivity {

    @BindView(R.id.skin_root_view)
    FrameLayout mSkinRootView;

    @BindView(R.id.skin_status_bar)
    View mStatusView;//适配刘海屏

    /**
     * Set in onPause only when a call session exists, and cleared by the next onResume, which
     * rebuilds the preview.
     */
    private boolean isReceiveOneToOne;//是否曾经在前台出现过来电话

    private LiveSkinManager skinManager;

    /**
     * Created on first use with this activity as context. onDestroy also goes through this getter,
     * so a manager is created there if none existed yet.
     */
    public LiveSkinManager getSkinManager() {
        if (skinManager == null) {
            skinManager = new LiveSkinManager();
            skinManager.setContext(this);
        }
        return skinManager;
    }

    private SurfaceView mSkinView;
    /**
     * A weak reference to the last dialog shown, so hiddenDialog can close it without this field
     * keeping it alive.
     */
    private WeakReference<Dialog> mDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_skin_set;
    }

    @Override
    protected void initToolBar(TitleBuilder builder) {
        // The toolbar is hidden, so the user leaves through skin_back_btn.
        setToolBarVisible(View.GONE);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        switch (clickButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public boolean getIsFullscreen(){
        return true;
    }

    @Override
    public void initUiAndListener(Bundle bundle) {
        mStatusView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        // Stays true while this screen lives and is reset in onDestroy.
        CallCheckUtil.isSetSkinning = true;
        initVideoPreByAgora();
    }

    /**
     * 开启视频预览
     */
    private void initVideoPreByAgora() {
        CallAdapterEventManager.getInstance().updateMediaPlatform(CallSdkPlatform.PLATFORM_AGORA);
        CallWorkService.getInstance().enableVideo();
        CallWorkService.getInstance().setEnableLocalVideo(true);
        // A view left from an earlier call is detached first, so a rebuild from onResume does not
        // stack a second renderer view in mSkinRootView.
        if (mSkinView != null && mSkinView.getParent() != null)
            ((ViewGroup) mSkinView.getParent()).removeView(mSkinView);
        // The order is fixed: a new renderer view is added and set up, the preview starts, and
        // only then is the skin care reset.
        mSkinView = CallWorkService.getInstance().CreateLocalRendererView(this);
        mSkinRootView.addView(mSkinView);
        CallWorkService.getInstance().setupLocalVideo(mSkinView);
        CallWorkService.getInstance().startPreview();    //开启视频预览
        getSkinManager().setSkinCare(null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isReceiveOneToOne) {
            isReceiveOneToOne = false;
            // Posted on mHandler, so removeCallbacksAndMessages in onDestroy drops the rebuild if
            // the screen is destroyed within the 300 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initVideoPreByAgora();
                }
            },300);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Without a call session the preview keeps running while paused; the open dialog is hidden
        // either way.
        if (CallCheckUtil.hasCallSession()) {
            isReceiveOneToOne = true;
            CallWorkService.getInstance().stopPreview();
            getSkinManager().onReleaseSkin();
        }
        hiddenDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallCheckUtil.isSetSkinning = false;
        CallWorkService.getInstance().stopPreview();
        // Cancels a delayed preview rebuild that onResume may still have pending.
        mHandler.removeCallbacksAndMessages(null);
        getSkinManager().onReleaseSkin();
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
    }

    @OnClick({R.id.skin_beauty_btn, R.id.skin_lv_btn, R.id.skin_save_view,R.id.skin_back_btn})
    void onClick(View view) {
        if (view.getId() == R.id.skin_beauty_btn) {
            showLiveBeautyDialog(this, getSkinManager().getFURenderer());
        } else if (view.getId() == R.id.skin_lv_btn) {
            showLiveFilterDialog(this, getSkinManager().getFURenderer());
        } else if (view.getId() == R.id.skin_save_view) {
            // Writes the current renderer settings, then confirms with a toast.
            getSkinManager().getFURenderer().onSave();
            ToastUtil.showToast("已保存");
        }else if (view.getId() == R.id.skin_back_btn){
            finish();
        }
    }

    private void showLiveBeautyDialog(Context context, FURenderer renderer) {
        // The old dialog is hidden before the double-click guard runs. A second tap on the same
        // dialog class within 500 ms therefore closes the open dialog and shows nothing.
        hiddenDialog();
        if (AppCommon.isFastDoubleDialogClick(LiveBeautySetDialog.class.getName(), 500))
            return;
        LiveBeautySetDialog beautySetDialog = new LiveBeautySetDialog.Builder(context)
                .setBeautyControlListener(renderer)
                .setSave(false)
                .create();
        beautySetDialog.show();
        mDialog = new WeakReference<>(beautySetDialog);
    }

    private void showLiveFilterDialog(Context context, FURenderer renderer) {
        hiddenDialog();
        if (AppCommon.isFastDoubleDialogClick(LiveFilterSetDialog.class.getName(), 500))
            return;
        LiveFilterSetDialog filterSetDialog = new LiveFilterSetDialog.Builder(context)
                .setSave(false)
                .setOnFaceUnityControlListener(renderer)
                .create();
        filterSetDialog.show();
        mDialog = new WeakReference<>(filterSetDialog);
    }

    private void hiddenDialog() {
        // Dismisses only a dialog that is still referenced and showing, and never while the
        // activity is finishing.
        if (mDialog != null && mDialog.get() != null && mDialog.get().isShowing() && !isFinishing())
            mDialog.get().dismiss();
    }

    /**
     * Bound to the looper of the thread that builds the activity, and the delayed preview rebuild
     * runs on that looper.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

}
