/*
 * Backs a privacy settings screen: it loads the user's config from the server, reports whether
 * storage, camera, audio recording and location are granted, and starts the grant flow for any one
 * of them. getPermissionsStateList fills permissionMap with one PermissionBean per permission,
 * keyed by the same strings that openPermission switches on, and then tells the view to refresh.
 * openPermission either sends the user straight to the system settings page or runs a
 * per-permission check. That check requests the permission again, or falls back to settings once
 * asking again is blocked. Below Android 6.0 the camera and audio states come from PermissionUtils
 * helpers instead of runtime permission checks.
 */
package com.lanvelor.module.setting.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionUtils;
import com.lanvelor.module.setting.iview.IPrivacySetView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.user.ConfigBean;
import com.melrivel.girlcentre.bean.PermissionBean;

import java.util.HashMap;
import com.garsatix.manager.location.imp.HLocationPermissionInfo;

public class PrivacySetPresenter extends BasePresenter<IPrivacySetView> {

    /**
     * Request codes passed to PermissionUtils.requestPermission; the grant result returns to the
     * Activity's onRequestPermissionsResult carrying one of these values.
     */
    public static final int STORE_REQUEST_CODE = 1001;
    public static final int CAMERA_REQUEST_CODE = 1002;
    public static final int RECORD_REQUEST_CODE = 1003;


    /**
     * Refilled by getPermissionsStateList with four entries whose keys are the same ids
     * openPermission accepts, so a bean's key can be passed straight back to open that permission.
     */
    public final HashMap<String, PermissionBean> permissionMap = new HashMap<>();

    public void getConfigInfo() {
        try {
            // Only the success path reaches the view, and only while a view is attached; failure
            // and network errors are dropped without any callback.
            requestDateNew(NetService.getInstance().getUserConfig(), "DIALOG_LOADING",
                    new BaseCallBack<ConfigBean>() {
                        @Override
                        public void onSuccess(ConfigBean data) {
                            if (iView != null) {
                                iView.onRefreshUserInfo(data);
                            }
                        }

                        @Override
                        public void onFaild(ConfigBean data) {

                        }

                        @Override
                        public void onNetWorkError(String netErrorText) {

                        }
                    });
        } catch (OpensnsException e) {
            // The exception is only printed, so the view receives no callback in this case.
            e.printStackTrace();
        }
    }

    /**
     * 获取url
     */
    public String getRobotUrl() {
        // This single id fills both the user_id and the user_name parameters.
        String rongyun_user_id = UserStorage.getInstance().getRongYunUserId();
        // The two branches differ only in the user_qtype value: one for NOMAL_USER and the other
        // for every other user type.
        String _url_service = UserStorage.getInstance().getUserType() == UserType.NOMAL_USER ? "https://www.service-host.example/qiyu.html?user_id=" + rongyun_user_id + "&user_name=" + rongyun_user_id + "&user_mobile=" + UserStorage.getInstance().getUserPhone() + "&user_qtype=2898510"
                : "https://www.service-host.example/qiyu.html?user_id=" + rongyun_user_id + "&user_name=" + rongyun_user_id + "&user_mobile=" + UserStorage.getInstance().getUserPhone() + "&user_qtype=2901512";
        return _url_service;
    }

    @Override
    public void onDestroy() {

    }


    public void getPermissionsStateList(Context context) {
        // Cleared first and then refilled with exactly four entries.
        permissionMap.clear();

        PermissionBean cameraBean = checkStorePermission(context);
        permissionMap.put("store_permission", cameraBean);

        PermissionBean locBean = checkCameraPermission(context);
        permissionMap.put("camera_permission", locBean);

        PermissionBean storeBean = checkRecordPermission(context);
        permissionMap.put("record_permission", storeBean);

        PermissionBean advertisBean = checkLocPermission(context);
        permissionMap.put("loc_permission", advertisBean);
        // iView is dereferenced directly here, so this must run while the view is attached.
        iView.onRefresh();
    }

    /**
     * 检查存储权限
     */
    private PermissionBean checkStorePermission(Context context) {
        //判断存储权限  读和写权限是一组的，只要有一个有就都有

        boolean hasPermission = PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String name = "存储权限";
        String info = "方便保存你拍的照片和视频等";
        // Only the write permission is queried; the bean carries the id, a display name, a
        // description and the grant state.
        return new PermissionBean("store_permission", name, info, hasPermission);
    }

    /**
     * 检查相机权限
     */
    private PermissionBean checkCameraPermission(Context context) {
        boolean hasPermission = false;
        // From 6.0 (API 23) the runtime permission state is checked; older systems have no runtime
        // grants, so the helper result is used instead.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            hasPermission = PermissionUtils.checkPermission(context, Manifest.permission.CAMERA);
        } else {//6.0以下用下面检验
            hasPermission = PermissionUtils.cameraIsCanUse();
        }
        String name = "相机权限";
        String info = "视频通话、上麦相亲需要";
        return new PermissionBean("camera_permission", name, info, hasPermission);
    }

    /**
     * 录音
     */
    private PermissionBean checkRecordPermission(Context context) {
        boolean hasPermission = false;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // Same split as the camera check: a runtime check on 6.0 and later, and the
            // PermissionUtils recorder helper below that.
            hasPermission = PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO);
        } else {//6.0以下
            hasPermission = PermissionUtils.checkRecorderPermission(context);
        }
        String name = "录音权限";
        String info = "视频通话、上麦相亲需要";
        return new PermissionBean("record_permission", name, info, hasPermission);
    }

    /**
     * 位置信息
     */
    private PermissionBean checkLocPermission(Context context) {
        boolean hasPermission = false;
        // True when either fine or coarse location is granted. For example, coarse granted and
        // fine denied makes the inner && false, and the negation then yields true.
        if (!(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            hasPermission = true;
        }
        String name = "定位权限";
        String info = "帮助你发现附近的人";
        return new PermissionBean("loc_permission", name, info, hasPermission);
    }


    /**
     * 打开对应权限
     */
    public void openPermission(Context context, String permission, boolean dontAsk) {
        //检查权限 并打开设置权限
        switch (permission) {
            // With dontAsk the check is skipped and the settings page opens directly. context must
            // be an Activity, or the cast throws. A key matching no case does nothing.
            case "store_permission":
                if (dontAsk) JumpPermissionManagement.GoToSetting((Activity) context);
                else openStorePermission(context);
                break;
            case "camera_permission":
                if (dontAsk) JumpPermissionManagement.GoToSetting((Activity) context);
                else openCameraPermission(context);
                break;
            case "record_permission":
                if (dontAsk) JumpPermissionManagement.GoToSetting((Activity) context);
                else openRecordPermission(context);
                break;
            case "loc_permission":
                if (dontAsk) JumpPermissionManagement.GoToSetting((Activity) context);
                else openLocPermission(context);
                break;
        }

    }

    private void openStorePermission(final Context context) {
        // Already granted does nothing. After a plain refusal the system dialog is shown again
        // with STORE_REQUEST_CODE. Once the user has chosen not to be asked again, only the
        // settings page can grant the permission.
        PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {

            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, STORE_REQUEST_CODE);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        });
    }

    private void openCameraPermission(final Context context) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // Same three-way flow as storage, using CAMERA_REQUEST_CODE.
            PermissionUtils.checkPermission(context, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {

                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestPermission(context, Manifest.permission.CAMERA, CAMERA_REQUEST_CODE);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                }
            });

        } else {
            // Below 6.0 there is nothing to request, so settings open only when the camera helper
            // reports failure; otherwise nothing happens.
            if (!PermissionUtils.cameraIsCanUse()) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        }
    }

    private void openRecordPermission(final Context context) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // Same three-way flow as storage, using RECORD_REQUEST_CODE.
            PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {

                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, RECORD_REQUEST_CODE);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                }
            });

        } else {

            // Below 6.0 the recorder helper decides; settings open only when it reports no
            // permission.
            boolean hasPermission = PermissionUtils.checkRecorderPermission(context);

            if (!hasPermission) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        }
    }

    private void openLocPermission(final Context context) {
        // Both location permissions are checked together; the callbacks follow the same flow as
        // storage.
        PermissionUtils.checkMorePermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {

            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // The result arrives with the location manager's request code, not one of the class constants.
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, HLocationPermissionInfo.LOCATION_REQUSET_CODE);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        });
    }

}
