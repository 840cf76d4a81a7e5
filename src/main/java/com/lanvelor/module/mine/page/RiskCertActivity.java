/*
 * Runs a face liveness check to clear an account's risk state. On setup it copies the bundled face
 * model out of assets, gets the MegLiveManager singleton and asks the presenter for a face token.
 * The presenter answers through fetchFaceBizNo, which checks camera and storage permission and
 * then calls enterNextPage. The first pass calls preDetect with the token and model path, and its
 * callback starts detection. A later pass, with isInit already set, calls startDetect directly. A
 * successful detection result goes to the presenter's verifyFaceStatus, and the presenter's
 * success or failure callback closes the page.
 */
package com.lanvelor.module.mine.page;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.RiskCertPresenter;
import com.lanvelor.module.mine.view.IRiskCertView;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.garsatix.manager.base.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * @类名称：RiskCertActivity
 * @类说明：风险解除页面
 */
public class RiskCertActivity extends BaseActivity<RiskCertPresenter> implements IRiskCertView{

    /**
     * Links the requestPermissions calls made from the permission dialogs to the check in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;

    /**
     * Code that onDetectFinish treats as success; onPreFinish compares against the literal 1000
     * instead.
     */
    private static final int FACE_SUCCESS_CODE = 1000;

    /**
     * Token from the presenter, handed to preDetect together with the model path.
     */
    private String bizToken;

    private boolean isFinish;
    /**
     * Becomes true once preDetect has been issued, so later entries skip preloading; only a failed
     * detection resets it.
     */
    private boolean isInit = false;
    private boolean onlySetToken = false;
    /**
     * Blocks re-entry into enterNextPage while a preload or detection start is pending; it is
     * cleared in both preload outcomes and after a direct startDetect.
     */
    private boolean isOpenPage = false;
    private MegLiveManager megLiveManager;
    /**
     * Holds null if saveAssets could not create the folder or copy the file, and that value still
     * reaches preDetect.
     */
    private String modelPath = "";

    /**
     * Settings-guide dialog, held weakly, so every use checks get() for null before touching it.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;
    //动态权限
    private String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutView() {
        return R.layout.activity_risk_cert;
    }

    @Override
    protected void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("解除风险").setLeftDrawable(R.mipmap.icon_black_back);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The view must be attached before getFaceCertification, because the presenter reports the
        // token back through fetchFaceBizNo.
        mPresenter.setIView(this);
        isFinish = false;
        //保存模型文件
        modelPath = saveAssets("faceidmodel.bin", "model");
        AsyncBaseLogs.makeELog(this.getClass(), "modelPath:" + modelPath);
        megLiveManager = MegLiveManager.getInstance();
        AsyncBaseLogs.makeELog(this.getClass(),"FaceIdManager version:" + megLiveManager.getVersion());
        // Passing false is what lets fetchFaceBizNo go on to the permission check; with true the
        // token would be ignored.
        mPresenter.getFaceCertification(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from system settings lands here, and the guide dialog, if still showing, has
        // hiddenContent called on it.
        if (mPermissionDialog != null) {
            if (mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                mPermissionDialog.get().hiddenContent();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initUiAndListener has assigned the manager.
        if (megLiveManager != null) {
            //释放检测预加载的资源
            megLiveManager.reset();
        }
    }

    /**
     * 创建模型文件夹，并将Assets中的模型文件复制到应用外部存储目录中
     *
     * @param modelName 模型名称
     * @param dir       目标文件夹名称
     * @return 模型文件路径
     */
    private String saveAssets(String modelName, String dir) {
        // The target is an app-specific external folder, e.g. <external
        // files>/megvii/model/faceidmodel.bin for the call in initUiAndListener.
        File dirFile = new File(getExternalFilesDir("megvii"), dir);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                // A failed mkdirs returns null rather than a path.
                return null;
            }
        }
        File mModelFile = new File(dirFile, modelName);
        FileOutputStream bos = null;
        InputStream bis = null;
        try {
            byte[] buffer = new byte[1024];
            // The file is opened fresh, so each launch overwrites any earlier copy.
            bos = new FileOutputStream(mModelFile);
            bis = getAssets().open(modelName);
            int len;
            // Copies in 1024-byte chunks, writing only the len bytes actually read, until read
            // returns -1 at end of asset.
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The path is returned while the finally block still closes both streams.
            return mModelFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening, reading or writing yields null, after the stack trace is
            // printed.
            return null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void fetchFaceBizNo(String token, boolean onlySetToken) {
        // When onlySetToken is true the token is dropped and nothing starts.
        if(!onlySetToken){
            bizToken = token;
            // Because of the guard above, the stored value is always false.
            this.onlySetToken = onlySetToken;
            requestCameraPerm();
        }
    }

    @Override
    public void fetchFaceBizNoError(int code, String msg) {
        // A token failure shows the server message and closes the page, so detection never starts.
        ToastUtil.showToast(msg);
        finish();
    }

    @Override
    public void onCertSuccessByRisk() {
        ToastUtil.showToast("风险解除成功");
        finish();
    }

    @Override
    public void onCertFailByRisk() {
        finish();
    }



    private void requestCameraPerm() {
        // Below API 23 permissions are granted at install, so detection can start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //如果 API level 是大于等于 23(Android 6.0) 时
            PermissionUtils.checkMorePermissions(this,permission,new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    enterNextPage();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    // The hint names what was refused: a single WRITE_EXTERNAL_STORAGE gives
                    // storage, any other single permission gives camera, and two or more give
                    // both.
                    String hint = "";
                    if(permission.length == 1){
                        hint = permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)?"存储权限。":"摄像头权限。";
                    }else {
                        hint = "存储权限和摄像头权限。";
                    }
                    PermissionManager.showPermissionContentDialog(RiskCertActivity.this, "为了使用风险解除功能，请先同意"+hint,
                            new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    // Re-requests only the refused permissions; the outcome
                                    // arrives in onRequestPermissionsResult.
                                    requestPermissions(permission, CAMERA_PERMISSION_REQUEST_CODE);
                                }
                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    String hint = "";
                    if(permission.length == 1){
                        hint = permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)?"存储权限。":"摄像头权限。";
                    }else {
                        hint = "存储权限和摄像头权限。";
                    }
                    PermissionManager.showPermissionContentDialog(RiskCertActivity.this,
                            "为了使用风险解除功能，请先同意"+hint, new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    // A fresh request is still made before the settings-guide
                                    // dialog appears.
                                    requestPermissions(permission, CAMERA_PERMISSION_REQUEST_CODE);

                                    PermissonDialog permissonDialog = BaseCommon.showPermissonDialog(RiskCertActivity.this, 5, "需要以下权限，以正常使用风险解除功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                        @Override
                                        public void click(PermissonDialog dialog, int buttonIndex) {
                                            dialog.dismiss();
                                            // Button index 1 opens the app's system settings page;
                                            // any button dismisses the dialog first.
                                            if (buttonIndex == 1) {
                                                JumpPermissionManagement.GoToSetting(RiskCertActivity.this);
                                            }
                                        }
                                    });
                                    permissonDialog.show();
                                    // Stored so onResume and onRequestPermissionsResult can reach
                                    // the dialog later.
                                    mPermissionDialog = new WeakReference<>(permissonDialog);
                                }
                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                }
            });

        }else{
            enterNextPage();
        }
    }


    /**
     * 进入人脸检测
     */
    private void enterNextPage() {
        // Repeated permission callbacks or grant results cannot start a second preload or
        // detection while one is pending.
        if(isOpenPage) return;

        showDialogLoading("请稍后...");
        isOpenPage = true;
        init();
    }

    private void init() {
        // The first call preloads asynchronously, and mInitListener continues from there. Later
        // calls go straight to detection and clear isOpenPage here, since nothing async is
        // pending.
        if (!isInit) {
            AsyncBaseLogs.makeELog(getClass(), "build:" + megLiveManager.getBuildInfo());
            AsyncBaseLogs.makeELog(getClass(), "bzToken:" + bizToken);
            megLiveManager.preDetect(this, bizToken, "zh", "https://api.megvii.com",
                    modelPath, mInitListener);
            isInit = true;
        } else {
            hideDialogLoading();
            megLiveManager.startDetect(mDetectListener);
            isOpenPage = false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array (an interrupted request) is ignored.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean hasAllPermission = true;
            // A single refusal is enough to stop; in that case nothing further happens.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermission = false;
                    break;
                }
            }
            if (hasAllPermission) {
                // Once everything is granted, the settings-guide dialog is no longer needed.
                if (mPermissionDialog != null) {
                    if (mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                        mPermissionDialog.get().dismiss();
                    }
                }
                enterNextPage();
            }
        }
    }


    private PreCallback mInitListener = new PreCallback() {
        @Override
        public void onPreStart() {
            AsyncBaseLogs.makeELog("初始化检测开始");
        }

        @Override
        public void onPreFinish(String token, int resultCode, final String errorMsg) {
            // 1000 marks a successful preload; any other code is a failure.
            if (resultCode == 1000) {
                //初始化成功，开始检测
                AsyncBaseLogs.makeELog("初始化检测成功：" + onlySetToken);
                hideDialogLoading();
                // Detection starts automatically only in this callback and only when onlySetToken
                // is false.
                if (!onlySetToken) {
                    megLiveManager.startDetect(mDetectListener);
                }
                // Clearing the guard lets the next enterNextPage proceed, which then takes the
                // direct startDetect path because isInit is true.
                isOpenPage = false;
            } else {
                AsyncBaseLogs.makeLog(RiskCertActivity.class,
                        "初始化检测失败：" + token + "---" + resultCode + "---" + errorMsg);
                ToastUtil.showToast("检测失败：" + resultCode + "--" + errorMsg);
                hideDialogLoading();
                // isInit stays true after a failed preload, so a later entry calls startDetect
                // without preloading again.
                isOpenPage = false;
            }
        }
    };

    private DetectCallback mDetectListener = new DetectCallback() {
        @Override
        public void onDetectFinish(String token, int errCode, final String errorMsg, String result) {
            AsyncBaseLogs.makeELog(this.getClass(), "onDetectFinish:" + errCode + "===" + errorMsg +
                    "===" + result);
            // The loading dialog stays up while the presenter verifies the result string; its
            // callbacks then finish the page.
            if (errCode == FACE_SUCCESS_CODE) {
                showDialogLoading("检测成功，请稍后...");
                mPresenter.verifyFaceStatus(result);
            }else {
                AsyncBaseLogs.makeLog(RiskCertActivity.class, "检测失败：" + errCode + "---" + errorMsg);
                ToastUtil.showToast("检测失败：" + errCode + "--" + errorMsg);
                // isInit is reset before closing, so a new preload would be needed if detection
                // were entered again.
                isInit = false;
                finish();
            }
        }
    };

}
