/*
 * Gates the call features on device permissions and reports each outcome to a
 * CallPermissonCallBack through hasPermisson, hasNoPermisson or showDialog. On API 23 and above,
 * most public entry points first show an explanatory content dialog. Only when the user taps open
 * does the matching private *Real method run checkMorePermissions, whose three callbacks cover
 * granted, denied, and denied with don't-ask-again. Below API 23 a direct recorder probe decides
 * the result, plus a camera check for video. The overlay and background-start checks use a simpler
 * check, then dialog, then report pattern. The only shared state is the two static permission
 * arrays.
 */
package com.melrivel.callkit.permisson;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.AlertWindowDialog;

import java.util.List;

/**
 * Stateless static helper, so any caller can use it without an instance. Every method returns void
 * and delivers its result only through the callback, sometimes after user interaction.
 */
public class CallPermissonManager {

    private static final int REQUEST_CODE_PERMISSIONS = 2;

    /**
     * Audio paths check and request these two permissions together. The fragment audio paths fall
     * back to the whole array when no narrower list is available.
     */
    private static final String[] AUDIO_CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Video paths use this set, which is the audio set plus CAMERA, three entries in all.
     */
    private static final String[] VIDEO_ALL_CALL_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 通话音频权限申请
     */
    public static void checkAudioPermisson(final Context mContext ,final CallPermissonCallBack callPermissonCallBack){
        // Runtime permission prompts exist only from API 23. Below that the code cannot ask, so it
        // only probes and, on failure, points the user at settings.
        if (Build.VERSION.SDK_INT >= 23) {
            // Nothing is requested from the system until the user taps open in this content
            // dialog. Cancelling reports hasNoPermisson without any system prompt.
            AppCommon.showPermissionContentDialog(mContext, 4, new PermissionContentDialog.OnPermissionClick() {
                @Override
                public void onPermissionOpenClick() {
                    checkAudioPermissionReal(mContext,callPermissonCallBack);
                }

                @Override
                public void onPermissionCancelClick() {
                    // The callback is optional throughout. With null, the outcome is simply not
                    // delivered, but dialogs and requests still happen.
                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.hasNoPermisson();
                    }
                }
            });

        } else {
            // Old-API branch. A passing recorder probe reports hasPermisson synchronously, before
            // this method returns.
            if (PermissionUtils.checkRecorderPermission(mContext)) {
                if (callPermissonCallBack != null) {
                    callPermissonCallBack.hasPermisson();
                }
            } else {
                try {
                    // Settings dialog. A click with index 1 opens the settings screen; any other
                    // index only dismisses it.
                    PermissonDialog dialog = AppCommon.showPermissonDialog(mContext, 4, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if (index == 1) {
                                // The cast requires mContext to be an Activity. It runs inside the
                                // click handler, outside the surrounding try, so a non-Activity
                                // context fails at click time.
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                            }
                        }
                    });
                    // The dialog is shown first and only then handed to the caller, so the caller
                    // can keep or dismiss it. If creation or show throws, the empty catch means no
                    // callback method is invoked at all on this path.
                    dialog.show();

                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Runs only after the user agrees in the content dialog. It maps the three
     * checkMorePermissions outcomes onto the callback and issues the system request on denial.
     */
    private static void checkAudioPermissionReal(final Context mContext , final CallPermissonCallBack callPermissonCallBack) {
        PermissionUtils.checkMorePermissions(mContext, AUDIO_CALL_PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                // Even after a reported grant, the recorder is probed directly. hasPermisson fires
                // only when that probe passes; otherwise hasNoPermisson is reported.
                if (PermissionUtils.checkRecorderPermission(mContext)) {
                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.hasPermisson();
                    }
                } else if (callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // The request uses fixed code 31, which separates its result from the live-audio
                // path's code 25. hasNoPermisson is reported at once, before the user answers the
                // system prompt, so a later grant has to be picked up by checking again.
                PermissionUtils.requestMorePermissions(mContext, AUDIO_CALL_PERMISSIONS, 31);
                if (callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // Even in the don't-ask-again case a request is still issued. The settings dialog
                // that follows is the way out for the user.
                PermissionUtils.requestMorePermissions(mContext, AUDIO_CALL_PERMISSIONS, 31);
                try {
                    PermissonDialog dialog = AppCommon.showPermissonDialog(mContext, 4, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if (index == 1) {
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                            }
                        }
                    });
                    dialog.show();

                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch (Exception e){
                    // A toast is the fallback when the settings dialog cannot be created or shown.
                    // In that case showDialog is not called.
                    ToastUtil.showToast("请打开录音权限");
                }

            }
        });
    }

    /**
     * 通话直播音频权限申请
     */
    public static void checkAudioLivePermission(final Context mContext , final CallPermissonCallBack callPermissonCallBack){
        // Same flow as checkAudioPermisson, including the type-4 content dialog and the old-API
        // probe. It hands off to checkAudioLivePermissionReal instead.
        if (Build.VERSION.SDK_INT >= 23) {
            AppCommon.showPermissionContentDialog(mContext, 4, new PermissionContentDialog.OnPermissionClick() {
                @Override
                public void onPermissionOpenClick() {
                    checkAudioLivePermissionReal(mContext, callPermissonCallBack);
                }

                @Override
                public void onPermissionCancelClick() {
                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.hasNoPermisson();
                    }
                }
            });
        } else {
            if (PermissionUtils.checkRecorderPermission(mContext)) {
                if (callPermissonCallBack != null) {
                    callPermissonCallBack.hasPermisson();
                }
            } else {
                try {
                    PermissonDialog dialog = AppCommon.showPermissonDialog(mContext, 4, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if (index == 1) {
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                            }
                        }
                    });
                    dialog.show();

                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Mirrors checkAudioPermissionReal step for step over the same audio set. The only difference
     * is request code 25 instead of 31.
     */
    private static void checkAudioLivePermissionReal(final Context mContext , final CallPermissonCallBack callPermissonCallBack) {
        PermissionUtils.checkMorePermissions(mContext, AUDIO_CALL_PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                if (PermissionUtils.checkRecorderPermission(mContext)) {
                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.hasPermisson();
                    }
                } else if (callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // As in the plain audio path, the request goes out and hasNoPermisson is reported
                // right away, without waiting for the user's answer.
                PermissionUtils.requestMorePermissions(mContext, AUDIO_CALL_PERMISSIONS, 25);
                if (callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // The don't-ask-again handling is identical to the plain audio path apart from the
                // request code.
                PermissionUtils.requestMorePermissions(mContext, AUDIO_CALL_PERMISSIONS, 25);
                try {
                    PermissonDialog dialog = AppCommon.showPermissonDialog(mContext, 4, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if (index == 1) {
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                            }
                        }
                    });
                    dialog.show();

                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch (Exception e){
                    // The toast is reached only if building or showing the dialog throws.
                    ToastUtil.showToast("请打开录音权限");
                }
            }
        });
    }

    /**
     * 通话视频权限申请
     */
    public static void checkVideoPermisson(final Context mContext, final int requestCode, final CallPermissonCallBack callPermissonCallBack){
        // Video variant. The content dialog is opened with type 2 rather than the audio paths' 4,
        // and the caller supplies requestCode, which is passed through to the system request.
        if (Build.VERSION.SDK_INT >= 23) {
            AppCommon.showPermissionContentDialog(mContext, 2, new PermissionContentDialog.OnPermissionClick() {
                @Override
                public void onPermissionOpenClick() {
                    checkVideoPermissionReal(mContext, requestCode, callPermissonCallBack);
                }

                @Override
                public void onPermissionCancelClick() {
                    if (callPermissonCallBack != null) {
                        callPermissonCallBack.hasNoPermisson();
                    }
                }
            });
        } else {
            // Both checks must pass. For example, a working recorder with an unusable camera still
            // leads to the settings dialog, not hasPermisson.
            if(PermissionUtils.checkRecorderPermission(mContext) && PermissionUtils.cameraIsCanUse()){
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasPermisson();
                }
            }else {
                try{
                    // Video settings dialogs use type 6, where audio uses 4.
                    PermissonDialog dialog = AppCommon.showPermissonDialog(mContext,6, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if(index == 1) {
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                            }
                        }
                    });
                    dialog.show();
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Same three-way mapping as the audio version, but over VIDEO_ALL_CALL_PERMISSIONS and with
     * the caller's requestCode instead of a fixed one.
     */
    private static void checkVideoPermissionReal(final Context mContext, final int requestCode, final CallPermissonCallBack callPermissonCallBack) {
        PermissionUtils.checkMorePermissions(mContext, VIDEO_ALL_CALL_PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                // The system report is double-checked. If all three permissions are reported
                // granted but cameraIsCanUse returns false, the caller receives hasNoPermisson.
                if(PermissionUtils.checkRecorderPermission(mContext) && PermissionUtils.cameraIsCanUse()){
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.hasPermisson();
                    }
                }else if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestMorePermissions(mContext,VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // The request is issued before the dialog is built, so it happens even if the
                // dialog later fails.
                PermissionUtils.requestMorePermissions(mContext,VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                try {
                    PermissonDialog dialog = AppCommon.showPermissonDialog(mContext,6, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if(index == 1) {
                                JumpPermissionManagement.GoToSetting((Activity) mContext);
                            }
                        }
                    });
                    dialog.show();
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch(Exception e){
                    // Fallback when the settings dialog cannot be shown. showDialog is skipped in
                    // that case.
                    ToastUtil.showToast("请打开录音和摄像头权限");
                }
            }
        });
    }

    /**
     * 通话视频权限申请---无弹窗
     */
    public static void checkVideoPermissonByNoDialog(final Context mContext, final int requestCode, final CallPermissonCallBack callPermissonCallBack){
        // No-dialog variant. On API 23 and above it skips the content dialog and goes straight to
        // checkMorePermissions, so the system prompt can appear without an explanation first.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkMorePermissions(mContext, VIDEO_ALL_CALL_PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    if(PermissionUtils.checkRecorderPermission(mContext) && PermissionUtils.cameraIsCanUse()){
                        if(callPermissonCallBack != null) {
                            callPermissonCallBack.hasPermisson();
                        }
                    }else if(callPermissonCallBack != null) {
                        callPermissonCallBack.hasNoPermisson();
                    }
                }
                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestMorePermissions(mContext,VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.hasNoPermisson();
                    }
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // Passing null to showDialog signals the don't-ask-again state without any
                    // dialog, so the caller's showDialog must accept null.
                    PermissionUtils.requestMorePermissions(mContext,VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(null);
                    }
                }
            });
        } else {
            // Below API 23 a failed probe just reports hasNoPermisson. Unlike checkVideoPermisson,
            // no settings dialog is shown.
            if(PermissionUtils.checkRecorderPermission(mContext) && PermissionUtils.cameraIsCanUse()){
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasPermisson();
                }
            }else if(callPermissonCallBack != null) {
                callPermissonCallBack.hasNoPermisson();
            }
        }
    }

    /**
     * 通话视频权限申请-------Fragment请求权限用
     */
    public static void checkVideoPermissonByFragment(final Fragment fragment, final int requestCode, final CallPermissonCallBack callPermissonCallBack){

        // Fragment variant. Every context comes from fragment.getContext(), which is null once the
        // fragment is detached, so it should be called while the fragment is attached.
        if (Build.VERSION.SDK_INT >= 23) {
            AppCommon.showPermissionContentDialog(fragment.getContext(), 2, new PermissionContentDialog.OnPermissionClick() {
                @Override
                public void onPermissionOpenClick() {
                    checkVideoPermissionByFragmentReal(fragment,requestCode,callPermissonCallBack);
                }

                @Override
                public void onPermissionCancelClick() {
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.hasNoPermisson();
                    }
                }
            });
        } else {
            // Old-API check identical to the Context video path: both the recorder and the camera
            // must pass.
            if(PermissionUtils.checkRecorderPermission(fragment.getContext()) && PermissionUtils.cameraIsCanUse()){
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasPermisson();
                }
            }else {
                try{
                    PermissonDialog dialog = AppCommon.showPermissonDialog(fragment.getContext(),6, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if(index == 1) {
                                // Uses fragment.getActivity() instead of casting a Context, so no
                                // Activity cast is needed here.
                                JumpPermissionManagement.GoToSetting(fragment.getActivity());
                            }
                        }
                    });
                    dialog.show();
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Differs from the Context versions in how it handles denial. It requests through
     * fragment.requestPermissions, so the platform delivers the result to that fragment's
     * onRequestPermissionsResult with requestCode.
     */
    private static void checkVideoPermissionByFragmentReal(final Fragment fragment, final int requestCode, final CallPermissonCallBack callPermissonCallBack) {
        PermissionUtils.checkMorePermissions(fragment.getContext(), VIDEO_ALL_CALL_PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                if(PermissionUtils.checkRecorderPermission(fragment.getContext()) && PermissionUtils.cameraIsCanUse()){
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.hasPermisson();
                    }
                }else if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // Here hasNoPermisson is reported before the request is issued, the opposite order
                // from the Context-based paths.
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
                // A non-empty returned list is what gets requested. For example, a list holding
                // only CAMERA yields a one-element request.
                List<String> permissions = PermissionUtils.checkMorePermissions(fragment.getContext(),VIDEO_ALL_CALL_PERMISSIONS);
                if (permissions.size() > 0) {
                    // Copies the list into an array, because requestPermissions takes a String
                    // array.
                    String[] requestPermissions = new String[permissions.size()];
                    for (int i = 0; i < permissions.size(); i++) {
                        requestPermissions[i] = permissions.get(i);
                    }
                    fragment.requestPermissions(requestPermissions, requestCode);
                }else {
                    // An empty list falls back to requesting all three, so this branch always
                    // issues some request.
                    fragment.requestPermissions(VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // Same request logic as the denied case, but no hasNoPermisson is sent. The
                // settings dialog and showDialog follow instead.
                List<String> permissions = PermissionUtils.checkMorePermissions(fragment.getContext(),VIDEO_ALL_CALL_PERMISSIONS);
                if (permissions.size() > 0) {
                    String[] requestPermissions = new String[permissions.size()];
                    for (int i = 0; i < permissions.size(); i++) {
                        requestPermissions[i] = permissions.get(i);
                    }
                    fragment.requestPermissions(requestPermissions, requestCode);
                }else {
                    fragment.requestPermissions(VIDEO_ALL_CALL_PERMISSIONS, requestCode);
                }
                try {
                    PermissonDialog dialog = AppCommon.showPermissonDialog(fragment.getContext(), 6, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if (index == 1) {
                                // The settings jump uses the fragment's activity, which is null if
                                // the fragment is detached when the button is clicked.
                                JumpPermissionManagement.GoToSetting(fragment.getActivity());
                            }
                        }
                    });
                    dialog.show();
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch(Exception e){
                    ToastUtil.showToast("请打开录音和摄像头权限");
                }
            }
        });
    }

    /**
     * 通话音频权限申请-------Fragment请求权限用
     */
    public static void checkAudioPermissonByFragment(final Fragment fragment, final int requestCode, final CallPermissonCallBack callPermissonCallBack){
        // Audio counterpart of checkVideoPermissonByFragment. It uses the type-4 content dialog,
        // and on old APIs it checks only the recorder.
        if (Build.VERSION.SDK_INT >= 23) {
            AppCommon.showPermissionContentDialog(fragment.getContext(), 4, new PermissionContentDialog.OnPermissionClick() {
                @Override
                public void onPermissionOpenClick() {
                    checkAudioPermissionByFragmentReal(fragment,requestCode,callPermissonCallBack);
                }

                @Override
                public void onPermissionCancelClick() {
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.hasNoPermisson();
                    }
                }
            });
        } else {
            // Only the recorder is probed here; the camera is not involved in audio.
            if(PermissionUtils.checkRecorderPermission(fragment.getContext())){
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasPermisson();
                }
            }else {
                try{
                    PermissonDialog dialog = AppCommon.showPermissonDialog(fragment.getContext(),4, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if(index == 1) {
                                JumpPermissionManagement.GoToSetting(fragment.getActivity());
                            }
                        }
                    });
                    dialog.show();
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Mirrors checkVideoPermissionByFragmentReal over AUDIO_CALL_PERMISSIONS. onHasPermission
     * re-probes only the recorder.
     */
    private static void checkAudioPermissionByFragmentReal(final Fragment fragment, final int requestCode, final CallPermissonCallBack callPermissonCallBack) {
        PermissionUtils.checkMorePermissions(fragment.getContext(), AUDIO_CALL_PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                if(PermissionUtils.checkRecorderPermission(fragment.getContext())){
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.hasPermisson();
                    }
                }else if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
            }
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasNoPermisson();
                }
                // Same narrowing as the video path. If the returned list is empty, the full
                // two-permission audio set is requested.
                List<String> permissions = PermissionUtils.checkMorePermissions(fragment.getContext(),AUDIO_CALL_PERMISSIONS);
                if (permissions.size() > 0) {
                    String[] requestPermissions = new String[permissions.size()];
                    for (int i = 0; i < permissions.size(); i++) {
                        requestPermissions[i] = permissions.get(i);
                    }
                    fragment.requestPermissions(requestPermissions, requestCode);
                }else {
                    fragment.requestPermissions(AUDIO_CALL_PERMISSIONS, requestCode);
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // In the don't-ask-again case the request is issued first, and the settings dialog
                // is shown after it.
                List<String> permissions = PermissionUtils.checkMorePermissions(fragment.getContext(),AUDIO_CALL_PERMISSIONS);
                if (permissions.size() > 0) {
                    String[] requestPermissions = new String[permissions.size()];
                    for (int i = 0; i < permissions.size(); i++) {
                        requestPermissions[i] = permissions.get(i);
                    }
                    fragment.requestPermissions(requestPermissions, requestCode);
                }else {
                    fragment.requestPermissions(AUDIO_CALL_PERMISSIONS, requestCode);
                }
                try {
                    PermissonDialog dialog = AppCommon.showPermissonDialog(fragment.getContext(), 4, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int index) {
                            dialog.dismiss();
                            if (index == 1) {
                                JumpPermissionManagement.GoToSetting(fragment.getActivity());
                            }
                        }
                    });
                    dialog.show();
                    if(callPermissonCallBack != null) {
                        callPermissonCallBack.showDialog(dialog);
                    }
                }catch(Exception e){
                    ToastUtil.showToast("请打开录音和摄像头权限");
                }
            }
        });
    }

    /**
     * 悬浮框
     */
    public static void checkAlertWindowPermissonByFragment(final Fragment fragment, final int requestCode, final CallPermissonCallBack callPermissonCallBack){
        // The overlay permission is checked before the API level. If it is already granted,
        // hasPermisson is reported immediately on any version.
        if(PermissionUtils.checkAlertWindowPermission(fragment.getActivity())){
            AsyncBaseLogs.makeELog("checkAlertWindowPermissonByFragment---true");
            if(callPermissonCallBack != null) {
                callPermissonCallBack.hasPermisson();
            }
        }else {
            AsyncBaseLogs.makeELog("checkAlertWindowPermissonByFragment---false");
            // On versions below API 23 a failed check is still treated as granted, and the method
            // returns before any dialog.
            if(Build.VERSION.SDK_INT < 23){
                if(callPermissonCallBack != null) {
                    callPermissonCallBack.hasPermisson();
                }
                return;
            }
            // Index 1 opens the overlay settings screen and forwards requestCode to
            // gotoDrawOverlays. Other indexes only dismiss.
            AppCommon.showAlertPermissonDialog(fragment.getContext(), new AlertWindowDialog.PermissonDialogButtonClickLisener() {
                @Override
                public void click(AlertWindowDialog dialog, int index) {
                    dialog.dismiss();
                    if(index == 1) {
                        JumpPermissionManagement.gotoDrawOverlays(fragment.getActivity(), requestCode);
                    }
                }
            });
            // hasNoPermisson fires right after the dialog is shown, not after the user's choice. A
            // grant made in settings can only be seen by calling this check again.
            if(callPermissonCallBack != null) {
                callPermissonCallBack.hasNoPermisson();
            }
        }
    }

    /**
     * 后台启动权限申请-------Fragment用
     */
    public static void checkBackGroundPermissonByFragment(final Fragment fragment, final int requestCode, final CallPermissonCallBack callPermissonCallBack){
        // Same pattern as the overlay check, but with no API-level gate. Any failed check shows
        // the background-start dialog and then reports hasNoPermisson.
        if(PermissionUtils.hasBackgroundStartPermissionInMIUI(fragment.getActivity())){
            AsyncBaseLogs.makeELog("checkAlertWindowPermissonByFragment---true");
            if(callPermissonCallBack != null) {
                callPermissonCallBack.hasPermisson();
            }
        }else {
            AsyncBaseLogs.makeELog("checkAlertWindowPermissonByFragment---false");
            AppCommon.showBackGroundPermissonDialog(fragment.getContext(), new AlertWindowDialog.PermissonDialogButtonClickLisener() {
                @Override
                public void click(AlertWindowDialog dialog, int index) {
                    dialog.dismiss();
                    if(index == 1){
                        // requestCode is passed along with the activity to gotoBackGroundSetting.
                        // Only index 1 reaches this call.
                        JumpPermissionManagement.gotoBackGroundSetting(fragment.getActivity(),requestCode);
                    }
                }
            });
            if(callPermissonCallBack != null) {
                // As with the overlay check, this is reported without waiting for the dialog
                // result.
                callPermissonCallBack.hasNoPermisson();
            }
        }
    }


    /**
     * 后台启动权限申请-------Activity用
     */
    public static void checkBackGroundPermissonByActivity(final Activity activity, final int requestCode, final CallPermissonCallBack callPermissonCallBack){
        // Activity counterpart of checkBackGroundPermissonByFragment. It behaves the same way,
        // using the given activity directly for both the check and the dialog.
        if(PermissionUtils.hasBackgroundStartPermissionInMIUI(activity)){
            AsyncBaseLogs.makeELog("checkAlertWindowPermissonByFragment---true");
            if(callPermissonCallBack != null) {
                callPermissonCallBack.hasPermisson();
            }
        }else {
            AsyncBaseLogs.makeELog("checkAlertWindowPermissonByFragment---false");
            AppCommon.showBackGroundPermissonDialog(activity, new AlertWindowDialog.PermissonDialogButtonClickLisener() {
                @Override
                public void click(AlertWindowDialog dialog, int index) {
                    dialog.dismiss();
                    if(index == 1){
                        JumpPermissionManagement.gotoBackGroundSetting(activity,requestCode);
                    }
                }
            });
            if(callPermissonCallBack != null) {
                // Reported as soon as the dialog is shown, so any later grant requires a fresh
                // call.
                callPermissonCallBack.hasNoPermisson();
            }
        }
    }

}
