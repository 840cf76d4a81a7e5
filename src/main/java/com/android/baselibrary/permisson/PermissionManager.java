/*
 * Runs runtime-permission checks for camera, microphone, storage and combined call features. Each
 * check turns the three outcomes of PermissionUtils's checker into PermissonCallBack calls,
 * repeated permission requests, and explanatory dialogs or toasts. Every check branches on
 * Build.VERSION.SDK_INT: from 23 up it goes through the checker, and below 23 it either reports
 * success outright or probes the hardware with PermissionUtils helpers. Two static weak references
 * track the latest tip dialog and the latest content dialog so that a new one can close the old,
 * and every method shares them.
 */
package com.android.baselibrary.permisson;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.dialog.PermissonTipDialog;
import com.android.baselibrary.widget.toast.ToastUtil;

import java.lang.ref.WeakReference;

public class PermissionManager {

    /**
     * Weak so that this static field does not by itself keep a dropped dialog, or the context it
     * was built from, reachable; get() returns null once the dialog is collected. The same holds
     * for the field below.
     */
    private static WeakReference<PermissonTipDialog> mPermissionTipDialog;
    private static WeakReference<PermissionContentDialog> mPermissionContentDialog;
    /**
     * 隐藏弹窗
     */
    public static void hiddenPermissionDialog(){
        if (mPermissionTipDialog != null && mPermissionTipDialog.get() != null && mPermissionTipDialog.get().isShowing()) {
            mPermissionTipDialog.get().dismiss();
        }
    }
    /**
     * 显示弹窗
     * @param context
     * @param flag
     */
    public static void showPermissionDialog(Context context, int flag) {
        hiddenPermissionDialog();
        PermissonTipDialog dialog = BaseCommon.showPermissonTipDialog(context,flag);
        mPermissionTipDialog = new WeakReference<PermissonTipDialog>(dialog);
    }
    /**
     * 6.0检测摄像头权限
     *
     */
    public static void checkCameraPermisstion(final Context mContext, final PermissonCallBack callBack) {
        // Runtime permissions start at API 23; below that, only the camera probe decides the
        // result.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] PERMISSIONS = new String[]{

                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            PermissionUtils.checkMorePermissions(mContext, PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            if (null != callBack) {
                                // Even with both permissions granted, a failing camera probe is
                                // reported as noHasPermisson.
                                if (PermissionUtils.cameraIsCanUse()) {
                                    callBack.hasPermisson();
                                } else {
                                    callBack.noHasPermisson();
                                }
                            }
                        }

                        //拒绝，
                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // Asks again with request code 11, then reports noHasPermisson in the
                            // same call; the outcome of that new request never reaches callBack.
                            PermissionUtils.requestMorePermissions(mContext,
                                    PERMISSIONS, 11);
                            if (null != callBack) {
                                callBack.noHasPermisson();
                            }
                        }

                        //拒绝，不再提醒
                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(
                                String... permission) {
                            // Same repeated request as the branch above, but reported as
                            // noHasPermissionAndReject and followed by tip dialog flag 3.
                            PermissionUtils.requestMorePermissions(mContext,
                                    PERMISSIONS, 11);
                            if (null != callBack) {
                                callBack.noHasPermissionAndReject();
                            }
                            // Any earlier tip dialog is closed first, then the field is repointed
                            // to the new one.
                            hiddenPermissionDialog();
                            PermissonTipDialog dialog = BaseCommon.showPermissonTipDialog(mContext,3);
                            mPermissionTipDialog = new WeakReference<PermissonTipDialog>(dialog);
                        }


                    });
        } else {
            // Below API 23, this is the same camera probe as the granted branch above.
            if (null != callBack) {
                if (PermissionUtils.cameraIsCanUse()) {
                    callBack.hasPermisson();
                } else {
                    callBack.noHasPermisson();
                }
            }
        }
    }
    /**
     * 6.0检测录音和存储权限
     *
     * @param mContext
     * @param content
     * @param callBack
     */
    public static void checkMicPhone(final Context mContext, final String content, final PermissonCallBack callBack) {
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] PERMISSIONS = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
            PermissionUtils.checkMorePermissions(mContext, PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            if (null != callBack) {
                                // The granted case is also confirmed with checkRecorderPermission,
                                // and a failed probe becomes noHasPermisson.
                                if (PermissionUtils.checkRecorderPermission(mContext)) {
                                    callBack.hasPermisson();
                                } else {
                                    callBack.noHasPermisson();
                                }
                            }
                        }

                        //拒绝，
                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // A single refused permission names only that one; any other count,
                            // including zero or two, names both. E.g. content "需要" with just
                            // RECORD_AUDIO gives "需要录音权限。".
                            String desc = permission.length == 1
                                    ? permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    ? content + "存储权限。" : content + "录音权限。"
                                    : content + "存储权限和录音权限。";
                            // Nothing is requested until the user taps open; both buttons end in
                            // noHasPermisson on this path.
                            showPermissionContentDialog(mContext, desc, new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    PermissionUtils.requestMorePermissions(mContext, PERMISSIONS, 11);
                                    if (null != callBack) {
                                        callBack.noHasPermisson();
                                    }
                                }

                                @Override
                                public void onPermissionCancelClick() {
                                    if (null != callBack) {
                                        callBack.noHasPermisson();
                                    }
                                }
                            });
                        }

                        //拒绝，不再提醒
                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            // Same text rule as the refused branch above.
                            String desc = permission.length == 1
                                    ? permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    ? content + "存储权限。" : content + "录音权限。"
                                    : content + "存储权限和录音权限。";
                            showPermissionContentDialog(mContext, desc, new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    // Open re-requests with code 11 and reports
                                    // noHasPermissionAndReject; cancel reports plain
                                    // noHasPermisson.
                                    PermissionUtils.requestMorePermissions(mContext, PERMISSIONS, 11);
                                    if (null != callBack) {
                                        callBack.noHasPermissionAndReject();
                                    }
                                }

                                @Override
                                public void onPermissionCancelClick() {
                                    if (null != callBack) {
                                        callBack.noHasPermisson();
                                    }
                                }
                            });
                        }
                    });
        } else {
            // Below API 23, success is reported without any probe, unlike the granted branch
            // above, which checks the recorder.
            if (null != callBack) {
                callBack.hasPermisson();
            }
        }
    }
    /**
     * 6.0存储权限检测
     *
     * @param mContext
     * @param isShowTip
     * @param callPermissonCallBack
     */
    public static void checkStorage(final Context mContext, final boolean isShowTip, final String content,
                                    final PermissonCallBack callPermissonCallBack) {
        // Only WRITE_EXTERNAL_STORAGE is checked, and content is used as the whole dialog text,
        // not as a prefix.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.hasPermisson();
                            }
                        }

                        //拒绝，
                        @Override
                        public void onUserHasAlreadyTurnedDown(
                                String... permission) {

                            // The request and the READ_STORE toast happen only when the user taps
                            // open; cancel only reports noHasPermisson.
                            showPermissionContentDialog(mContext, content, new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    // Request code 11 is the same one the camera and microphone
                                    // checks use.
                                    PermissionUtils.requestPermission(mContext,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            11);
                                    if (null != callPermissonCallBack) {
                                        callPermissonCallBack.noHasPermisson();
                                    }
                                    // Goes through the name switch in showPermissonDialog, which
                                    // shows the storage-setting toast.
                                    showPermissonDialog("READ_STORE");
                                }

                                @Override
                                public void onPermissionCancelClick() {
                                    if (null != callPermissonCallBack) {
                                        callPermissonCallBack.noHasPermisson();
                                    }
                                }
                            });

                        }

                        //拒绝，不再提醒
                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(
                                String... permission) {

                            showPermissionContentDialog(mContext, content, new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    PermissionUtils.requestPermission(mContext,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            11);
                                    if (null != callPermissonCallBack) {
                                        callPermissonCallBack.noHasPermissionAndReject();
                                    }
                                    // isShowTip gates tip dialog flag 1. No earlier tip dialog is
                                    // dismissed here; the field is only repointed, so a later
                                    // hiddenPermissionDialog reaches just this new one.
                                    if (isShowTip) {
                                        PermissonTipDialog dialog = BaseCommon.showPermissonTipDialog(mContext,1);
                                        mPermissionTipDialog = new WeakReference<PermissonTipDialog>(dialog);
                                    }
                                }

                                @Override
                                public void onPermissionCancelClick() {
                                    if (null != callPermissonCallBack) {
                                        callPermissonCallBack.noHasPermisson();
                                    }
                                }
                            });


                        }
                    });
        } else {
            if (null != callPermissonCallBack)
                callPermissonCallBack.hasPermisson();
        }
    }

    /**
     * Maps four fixed names to toasts, and any other name shows nothing. A null name makes the
     * String switch throw NullPointerException, which the catch prints along with any failure from
     * the toast itself.
     */
    public static void showPermissonDialog(String methodName) {
        try {
            switch (methodName) {
                case "RECORD_PERMISSION":
                ToastUtil.showToast("请设置麦克风权限");
                break;
                case "PLAY_PERMISSION":
                    ToastUtil.showToast("请设置播放权限");
                break;
                case "CAMERA_PERMISSION":
                    ToastUtil.showToast("请设置相机相册权限");
                break;
                case "READ_STORE":
                    ToastUtil.showToast("请设置读取权限");
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 6.0（语音/ 视频/ 直播）相关权限检测
     * 录音、摄像头和存储权限
     * @param mContext
     * @param requestCode
     * @param callPermissonCallBack
     */
    public static void checkVideoPermisson(final Context mContext, final int requestCode,
                                           final PermissonCallBack callPermissonCallBack) {
        // requestCode is chosen by the caller and passed to each repeated request.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] VIDEO_ALL_CALL_PERMISSIONS = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            PermissionUtils.checkMorePermissions(mContext, VIDEO_ALL_CALL_PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.hasPermisson();
                            }
                        }

                        //拒绝，
                        @Override
                        public void onUserHasAlreadyTurnedDown(
                                String... permission) {
                            // Re-requests all three permissions, not only the refused ones, then
                            // reports noHasPermisson at once.
                            PermissionUtils.requestMorePermissions(mContext,
                                    VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.noHasPermisson();
                            }
                        }

                        //拒绝，不再提醒
                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(
                                String... permission) {
                            // callPermissonCallBack is not called on this path; the settings
                            // dialog is shown instead. Any exception while requesting, building or
                            // showing the dialog falls back to a toast.
                            try {
                                PermissionUtils.requestMorePermissions(mContext,
                                        VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                                // Dialog type 6: which==1 opens the app settings, and any other
                                // value only dismisses. mContext must be an Activity for that
                                // jump, since it is cast when the button is tapped.
                                BaseCommon.showPermissonDialog(mContext,6,"需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                    @Override
                                    public void click(PermissonDialog mPermissonDialog,int which) {
                                        mPermissonDialog.dismiss();
                                        if(which==1)
                                            JumpPermissionManagement.GoToSetting((Activity) mContext);
                                    }
                                }).show();
                            }catch (Exception ex){
                                ToastUtil.showToast("请打开录音和摄像头权限");
                            }
                        }
                    });

        } else {
            // Below API 23, both the recorder and camera probes must pass. Otherwise the settings
            // dialog appears, no callback is made, and any exception is dropped.
            if (PermissionUtils.checkRecorderPermission(mContext) && PermissionUtils.cameraIsCanUse()) {
                if (null != callPermissonCallBack) {
                    callPermissonCallBack.hasPermisson();
                }
            } else {
                try{
                    BaseCommon.showPermissonDialog(mContext,6,"需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog mPermissonDialog,int which) {
                            mPermissonDialog.dismiss();
                            if(which==1)
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                        }
                    }).show();
                }catch (Exception ex){}
            }
        }
    }
    /**
     * 6.0（语音）相关权限检测
     * 录音和存储权限，不申请摄像头权限
     * @param mContext
     * @param requestCode
     * @param callPermissonCallBack
     */
    public static void checkAudioPermisson(final Context mContext, final int requestCode,
                                           final PermissonCallBack callPermissonCallBack) {
        // Same flow as checkVideoPermisson but without CAMERA: dialog type 4, and only the
        // recorder probe below API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] AUDIO_CALL_PERMISSIONS = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            PermissionUtils.checkMorePermissions(mContext, AUDIO_CALL_PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.hasPermisson();
                            }
                        }

                        //拒绝，
                        @Override
                        public void onUserHasAlreadyTurnedDown(
                                String... permission) {
                            PermissionUtils.requestMorePermissions(mContext,
                                    AUDIO_CALL_PERMISSIONS, requestCode);
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.noHasPermisson();
                            }
                        }

                        //拒绝，不再提醒
                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(
                                String... permission) {
                            // Again no callback on this path; the catch falls back to the same
                            // toast text as checkVideoPermisson.
                            try {
                                PermissionUtils.requestMorePermissions(mContext,
                                        AUDIO_CALL_PERMISSIONS, requestCode);
                                BaseCommon.showPermissonDialog(mContext,4,"需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                    @Override
                                    public void click(PermissonDialog mPermissonDialog,int which) {
                                        mPermissonDialog.dismiss();
                                        if(which==1)
                                            JumpPermissionManagement.GoToSetting((Activity) mContext);
                                    }
                                }).show();
                            }catch (Exception ex){
                              ToastUtil.showToast("请打开录音和摄像头权限");
                            }
                        }
                    });

        } else {
            // Only checkRecorderPermission decides below API 23; failure shows the type 4 settings
            // dialog without a callback.
            if (PermissionUtils.checkRecorderPermission(mContext)) {
                if (null != callPermissonCallBack) {
                    callPermissonCallBack.hasPermisson();
                }
            } else {
                try{
                    BaseCommon.showPermissonDialog(mContext,4,"需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog mPermissonDialog,int which) {
                            mPermissonDialog.dismiss();
                            if(which==1)
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                        }
                    }).show();
                }catch (Exception ex){}
            }
        }
    }

    /**
     * 6.0存储权限检测
     * 没有权限时直接请求权限
     * @param mContext
     * @param requestCode
     * @param callPermissonCallBack
     */
    public static void checkStoragePermissionFirst(final Context mContext,final int requestCode,
                                                   final PermissonCallBack callPermissonCallBack) {
        // No explanation dialog: a refusal is re-requested straight away with the caller's
        // requestCode, and its kind is reported at once.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.hasPermisson();
                            }
                        }

                        //拒绝，
                        @Override
                        public void onUserHasAlreadyTurnedDown(
                                String... permission) {

                            // A refusal reports noHasPermisson here, while the never-ask branch
                            // below reports noHasPermissionAndReject.
                            PermissionUtils.requestPermission(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    requestCode);
                                if (null != callPermissonCallBack) {
                                    callPermissonCallBack.noHasPermisson();
                                }
                        }

                        //拒绝，不再提醒
                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(
                                String... permission) {

                            PermissionUtils.requestPermission(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    requestCode);
                                if (null != callPermissonCallBack) {
                                    callPermissonCallBack.noHasPermissionAndReject();
                                }

                        }
                    });
        } else {
            if (null != callPermissonCallBack) {
                callPermissonCallBack.hasPermisson();
            }
        }
    }

    /**
     * 6.0存储权限检测
     *
     * @param mContext
     * @param isShowTip
     * @param callPermissonCallBack
     */
    public static void checkFirstStorage(final Context mContext, final boolean isShowTip,
                                         final PermissonCallBack callPermissonCallBack) {
        // Same shape as checkStoragePermissionFirst, but with the fixed request code 12, the
        // READ_STORE toast on a plain refusal, and an optional tip dialog on the never-ask branch.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.hasPermisson();
                            }
                        }

                        //拒绝，
                        @Override
                        public void onUserHasAlreadyTurnedDown(
                                String... permission) {

                            PermissionUtils.requestPermission(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    12);
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.noHasPermisson();
                            }
                            showPermissonDialog("READ_STORE");
                        }

                        //拒绝，不再提醒
                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(
                                String... permission) {

                            PermissionUtils.requestPermission(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    12);
                            if (null != callPermissonCallBack) {
                                callPermissonCallBack.noHasPermissionAndReject();
                            }
                            // Same repointing as in checkStorage: an earlier tip dialog is not
                            // dismissed before the field changes.
                            if (isShowTip) {
                                PermissonTipDialog dialog = BaseCommon.showPermissonTipDialog(mContext,1);
                                mPermissionTipDialog = new WeakReference<PermissonTipDialog>(dialog);
                            }
                        }
                    });
        } else {
            if (null != callPermissonCallBack)
                callPermissonCallBack.hasPermisson();
        }
    }


    /**
     * Closes the previously tracked content dialog if it is still showing, so at most one tracked
     * dialog is visible. It then builds a type 3 dialog with desc and the given click handler. The
     * new reference is stored only after show() returns.
     */
    public static void showPermissionContentDialog(Context context,String desc,PermissionContentDialog.OnPermissionClick onPermissionClick ){
        if(mPermissionContentDialog!=null && mPermissionContentDialog.get()!=null && mPermissionContentDialog.get().isShowing()){
            mPermissionContentDialog.get().dismiss();
        }
        PermissionContentDialog permissionContentDialog =
                new PermissionContentDialog.Builder(context)
                        .setOnPermissionClick(onPermissionClick)
                        .setType(3)
                        .setContent(desc)
                        .create();
        permissionContentDialog.show();
        mPermissionContentDialog = new WeakReference<PermissionContentDialog>(permissionContentDialog);

    }

}
