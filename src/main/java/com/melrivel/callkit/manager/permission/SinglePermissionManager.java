/*
 * Tracks whether microphone and camera access are available for one call and asks for missing
 * permissions before the call proceeds. Both flags start true and are overwritten only by
 * checkPermisson or the setters. When the current call session reports getIsContainOtherMode, both
 * the request and the check are skipped and access is treated as granted.
 */
package com.melrivel.callkit.manager.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.manager.CallBaseManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;

import io.rong.imkit.utilities.PermissionCheckUtil;

/**
 * 描述:单个权限管理类
 */

public class SinglePermissionManager extends CallBaseManager {
    /**
     * 语音权限
     */
    private boolean hasAudioPermisson = true;

    /**
     * 视频权限
     */
    private boolean hasVideoPermisson = true;

    public SinglePermissionManager(String sessionId, CallScoreType callScoreType, boolean isCaller) {
        super(sessionId, callScoreType, isCaller);
    }

    public boolean isHasAudioPermisson() {
        return hasAudioPermisson;
    }

    public void setHasAudioPermisson(boolean hasPermisson) {
        this.hasAudioPermisson = hasPermisson;
    }

    public boolean isHasVideoPermisson() {
        return hasVideoPermisson;
    }

    public void setHasVideoPermisson(boolean videoPermisson) {
        this.hasVideoPermisson = videoPermisson;
    }

    /**
     * 请求权限
     *
     * @param context
     * @param mediaType
     * @param requestCode
     */
    public boolean requestCallPermissions(Context context, CallEnums.CallMediaType mediaType, int requestCode) {
        // Returns true at once, with no prompt, whenever the shared call session is in the other
        // mode.
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()) {
            return true;
        }
        String[] permissions;
        // Only AUDIO asks for the microphone alone; a null or any other media type asks for camera
        // and microphone.
        if (mediaType != null && mediaType == CallEnums.CallMediaType.AUDIO) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            AsyncBaseLogs.makeLog(this.getClass(), "语音权限");
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            AsyncBaseLogs.makeLog(this.getClass(), "视频权限");
        }
        // Only MARK_USER users reach the permission request; every other user type returns true
        // without any check.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {  //标记用户
            // context must be an Activity here, or the cast throws ClassCastException; a false
            // result from the helper is passed straight back to the caller.
            if (!PermissionCheckUtil.requestPermissions((Activity) context, permissions, requestCode)) {
                AsyncBaseLogs.makeLog(this.getClass(), "未检测到权限");
                return false;
            }
        } else {
            AsyncBaseLogs.makeLog(this.getClass(), "检测到权限");
            return true;
        }
        // Reached only by a marked user for whom the helper returned true.
        return true;
    }

    /**
     * 检查权限
     */
    public void checkPermisson(Context context, CallEnums.CallMediaType mediaType) {
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()) {
            setHasAudioPermisson(true);
            setHasVideoPermisson(true);
            return;
        }
        // In the audio-only case the video flag keeps whatever value it had before.
        if (mediaType == CallEnums.CallMediaType.AUDIO) {  //仅语音情况
            if (PermissionUtils.checkRecorderPermission(context)) {
                setHasAudioPermisson(true);
            } else {
                setHasAudioPermisson(false);
            }
        } else { //音视频的情况
            if (PermissionUtils.checkRecorderPermission(context)) {
                setHasAudioPermisson(true);
            } else {
                setHasAudioPermisson(false);
            }
            // Unlike the recorder check, the camera check takes no context.
            if (PermissionUtils.cameraIsCanUse()) {
                setHasVideoPermisson(true);
            } else {
                setHasVideoPermisson(false);
            }
        }
    }
}
