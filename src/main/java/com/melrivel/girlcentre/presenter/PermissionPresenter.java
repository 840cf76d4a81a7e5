/*
 * Shows the user a list of permission rows and opens the right request or settings screen for each
 * row. getPermissionsStateList rebuilds the shared dataList by running one check per permission,
 * then tells the view to refresh. The view can look rows up by type with findPermission. When a
 * row is tapped, openPermission dispatches on the same type strings either to a runtime request
 * (with one of the request codes below) or to a system or vendor settings screen. Results come
 * back to the hosting Activity, which is expected to call getPermissionsStateList again to show
 * the new states.
 */
package com.melrivel.girlcentre.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.android.baselibrary.bean.NotificationBean;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.AppNotificationUtils;
import com.garsatix.manager.base.BasePresenter;
import com.melrivel.girlcentre.R;
import com.melrivel.girlcentre.bean.PermissionBean;
import com.melrivel.girlcentre.iview.IPermissionView;
import com.melrivel.girlcentre.ui.PermissionSettingActivity;

import java.util.ArrayList;
import java.util.List;
import com.garsatix.manager.location.imp.HLocationPermissionInfo;

public class PermissionPresenter extends BasePresenter<IPermissionView> {

    /**
     * Rows shown by the view, owned and mutated only by getPermissionsStateList. It is cleared and
     * refilled in a fixed order of nine entries, so it is empty until the first refresh.
     */
    public final  List<PermissionBean> dataList = new ArrayList<>();
    /**
     * Request codes passed to runtime requests and to startActivityForResult. The hosting Activity
     * must match them in its result callbacks to know which row changed.
     */
    public static final int STORE_REQUEST_CODE = 1001;
    public static final int CAMERA_REQUEST_CODE = 1002;
    public static final int RECORD_REQUEST_CODE = 1003;
    public static final int INSTALL_REQUEST_CODE = 1004;


    /**
     * Nothing to cancel here, since every check and jump below runs synchronously on the caller's
     * thread.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Clearing first keeps repeated refreshes from duplicating rows. The add order here is the
     * display order. onRefresh is called only after all nine checks finish, so the view never
     * reads a half-built list.
     */
    public void getPermissionsStateList(Context context) {
        dataList.clear();

        PermissionBean bean = checkNotifyPermission(context);
        dataList.add(bean);

        PermissionBean bean1 = checkStorePermission(context);
        dataList.add(bean1);

        PermissionBean bean2 = checkCameraPermission(context);
        dataList.add(bean2);

        PermissionBean bean3 = checkRecordPermission(context);
        dataList.add(bean3);

        PermissionBean bean4 = checkInstallPermission(context);
        dataList.add(bean4);

        PermissionBean bean5 = checkLocPermission(context);
        dataList.add(bean5);

        PermissionBean bean6 = checkBackShowPermission(context);
        dataList.add(bean6);

        PermissionBean bean7 = checkAlertPermission(context);
        dataList.add(bean7);

        PermissionBean bean8 = checkBackRunPermission(context);
        dataList.add(bean8);

        iView.onRefresh();
    }

    /**
     * Linear search by the type key used in the check methods. It returns the first match, or null
     * when the type is unknown or the list has not been built yet.
     */
    public PermissionBean findPermission(String type) {
        for (PermissionBean bean : dataList) {
            if (bean.getType().equals(type)) {
                return bean;
            }
        }
        return null;
    }


    private PermissionBean checkNotifyPermission(Context context) {
        // The notification row counts as granted according to AppNotificationUtils' check over the
        // channel list below, not just the app-level notification switch.
        boolean isState = AppNotificationUtils.checkNotificationChannel(context, getChannelList(context));
        PermissionBean bean = new PermissionBean("notify_permission",
                "通知权限",
                "有人找你时及时收到消息",
                isState);
        return bean;
    }

    /**
     * Each entry pairs a notification channel id with its display name. The third name comes from
     * string resources, while the others are inline literals.
     */
    private List<NotificationBean> getChannelList(Context context) {
        List<NotificationBean> list = new ArrayList<>();
        list.add(new NotificationBean("com.melrivel.callkit.service.LivePlayerService", "其他通知"));
        list.add(new NotificationBean("video_pair", "相亲通知"));
        list.add(new NotificationBean("rc_notification_id", context.getResources().getString(R.string.rc_notification_channel_name)));
        list.add(new NotificationBean("call_video", "通话通知"));
        return list;
    }


    private PermissionBean checkStorePermission(Context context) {
        boolean isState = PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionBean bean = new PermissionBean(
                "store_permission",
                "存储权限",
                "方便保存你拍的照片和视频等",
                isState);
        return bean;
    }

    private PermissionBean checkCameraPermission(Context context) {
        boolean isState = false;
        // From API 23 (M) the camera is a runtime permission. On older devices there is no grant
        // to query, so the check instead probes whether the camera can actually be used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            isState = PermissionUtils.checkPermission(context, Manifest.permission.CAMERA);
        } else {
            isState = PermissionUtils.cameraIsCanUse();
        }

        PermissionBean bean = new PermissionBean("camera_permission",
                "相机权限",
                "视频通话、上麦相亲需要",
                isState);
        return bean;
    }


    private PermissionBean checkRecordPermission(Context context) {
        boolean isState = false;
        // Same split as the camera check. On pre-M devices recording is tested through
        // PermissionUtils.checkRecorderPermission rather than a granted-permission lookup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            isState = PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO);
        } else {
            isState = PermissionUtils.checkRecorderPermission(context);
        }

        PermissionBean bean = new PermissionBean("record_permission",
                "录音权限",
                "视频通话、上麦相亲需要",
                isState);
        return bean;
    }

    private PermissionBean checkInstallPermission(Context context) {
        boolean isState = false;

        isState = getInstallPermission(context);

        PermissionBean bean = new PermissionBean("install_permission",
                "应用内安装权限",
                "升级app版本时使用",
                isState);
        return bean;
    }

    /**
     * Below API 26 (O) there is no per-app install-from-unknown-sources grant, so this reports
     * true. From O it asks PackageManager directly. It is public so callers can re-check after
     * returning from INSTALL_REQUEST_CODE.
     */
    public boolean getInstallPermission(Context context) {
        boolean canInstall = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canInstall = context.getPackageManager().canRequestPackageInstalls();
        }
        return canInstall;
    }

    private PermissionBean checkLocPermission(Context context) {
        boolean isState = false;
        // Granted when either location permission is held. For example, coarse granted and fine
        // denied gives !(true && false) = true; only both denied gives false.
        isState = !(ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);
        PermissionBean bean = new PermissionBean("loc_permission",
                "定位权限",
                "帮助你发现附近的人",
                isState);
        return bean;
    }

    private PermissionBean checkBackShowPermission(Context context) {
        boolean isState = false;
        // Only these three manufacturers have a background-start check. "xiaomi" is matched
        // against two exact casings, while vivo and oppo are lowercased first. Any other
        // manufacturer gets a row with state false.
        if (Build.MANUFACTURER.equals("xiaomi") || Build.MANUFACTURER.equals("Xiaomi")) {
            isState = PermissionUtils.hasBackgroundStartPermissionInMIUI(context);
            PermissionBean bean = new PermissionBean("back_show_permission",
                    "后台弹出权限",
                    "app在后台也能收到提醒",
                    isState);
            return bean;
        } else if (Build.MANUFACTURER.toLowerCase().equals("vivo")) {
            isState = PermissionUtils.hasBackgroundStartPermissionInVivo(context);
            PermissionBean bean = new PermissionBean("back_show_permission",
                    "后台弹出权限",
                    "app在后台也能收到提醒",
                    isState);
            return bean;
        } else if (Build.MANUFACTURER.toLowerCase().equals("oppo")) {
            isState = PermissionUtils.hasBackgroundStartPermissionInOppo(context);
            PermissionBean bean = new PermissionBean("back_show_permission",
                    "后台弹出权限",
                    "app在后台也能收到提醒",
                    isState);
            return bean;
        } else {
            PermissionBean bean = new PermissionBean("back_show_permission",
                    "后台弹出权限",
                    "app在后台也能收到提醒",
                    false);
            return bean;
        }

    }


    private PermissionBean checkAlertPermission(Context context) {
        boolean isState = PermissionUtils.checkAlertWindowPermission(context);
        PermissionBean bean = new PermissionBean("alert_permission",
                "悬浮窗权限",
                "有人找你时及时收到消息",
                isState);
        return bean;
    }

    /**
     * No check exists for this row, so its state is always false and the row always appears not
     * granted.
     */
    private PermissionBean checkBackRunPermission(Context context) {
        PermissionBean bean = new PermissionBean("back_run_permission",
                "后台运行权限",
                "开启后台自动运行权限，别错过礼物",
                false);
        return bean;
    }

    /**
     * isParamsState is the row's current state from dataList. For the four runtime permissions, a
     * granted state leads to the app settings page, since the app itself cannot revoke a grant. A
     * denied state starts the request flow instead. The other rows ignore isParamsState. An
     * unknown type does nothing. Almost every branch casts context to Activity, so callers must
     * pass an Activity.
     */
    public  void openPermission(Context context, String type, boolean isParamsState) {
        switch (type) {
            case "notify_permission":
                openNotifyPermission(context);
                break;
            case "store_permission":
                boolean isState = isParamsState;
                if (isState) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                } else {
                    openStorePermission(context);
                }
                break;
            case "camera_permission":
                boolean isCameraState = isParamsState;
                if (isCameraState) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                } else {
                    openCameraPermission(context);
                }
                break;
            case "record_permission":
                boolean isRecordPerState = isParamsState;
                if (isRecordPerState) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                } else {
                    openRecordPermission(context);
                }
                break;
            case "install_permission":
                openInstallPermission(context);
                break;
            case "loc_permission":
                if (isParamsState) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                } else {
                    openLocPermission(context);
                }
                break;
            case "back_show_permission":
                openBackShowPermission(context);
                break;
            case "alert_permission":
                openAlertPermission(context);
                break;
            case "back_run_permission":
                openBackRunPermission(context);
                break;
        }
    }

    private void openNotifyPermission(Context context) {
        AppNotificationUtils.gotoNotificationSet(context);
    }


    /**
     * PermissionUtils reports one of three outcomes. Already granted does nothing. Denied but
     * still askable shows the system dialog with STORE_REQUEST_CODE. Denied with "don't ask again"
     * can only be changed in app settings, so it jumps there.
     */
    private void openStorePermission(Context context) {
        PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
            }
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORE_REQUEST_CODE);
            }
            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        });
    }


    /**
     * Same three-way flow as storage on API 23 and above, using CAMERA_REQUEST_CODE.
     */
    private void openCameraPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionUtils.checkPermission(context, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                }
                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestPermission(context, android.Manifest.permission.CAMERA, CAMERA_REQUEST_CODE);
                }
                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                }
            });
        } else {
            // Pre-M there is no request dialog, so the only recourse when the camera probe fails
            // is the settings page. If the probe succeeds, nothing happens.
            if (!PermissionUtils.cameraIsCanUse()) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        }
    }


    private void openRecordPermission(Context context) {
        // Same three-way flow as camera, using RECORD_REQUEST_CODE, with the pre-M recorder probe
        // as the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                }
                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestPermission(context, android.Manifest.permission.RECORD_AUDIO, RECORD_REQUEST_CODE);
                }
                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    JumpPermissionManagement.GoToSetting((Activity) context);
                }
            });
        } else {
            boolean isAbleRecord = PermissionUtils.checkRecorderPermission(context);
            if (!isAbleRecord) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        }
    }

    private void openInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The "package:" URI scopes the unknown-sources screen to this app.
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            // Only PermissionSettingActivity is started for a result, so INSTALL_REQUEST_CODE is
            // delivered back only there. From any other context the screen opens with no result
            // callback.
            if (context instanceof PermissionSettingActivity) {
                PermissionSettingActivity mContext = (PermissionSettingActivity) context;
                mContext.startActivityForResult(intent, INSTALL_REQUEST_CODE);
            } else {
                context.startActivity(intent);
            }

        } else {
            // Before O there is no per-app install toggle, so the general app settings page is
            // shown.
            JumpPermissionManagement.GoToSetting((Activity) context);
        }
    }

    private void openLocPermission(Context context) {
        // Fine and coarse location are checked and requested together, matching the either-grant
        // rule in checkLocPermission.
        PermissionUtils.checkMorePermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
            }
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // This request uses the location manager's code rather than one of the constants
                // above, so result handling must match that value.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, HLocationPermissionInfo.LOCATION_REQUSET_CODE);
            }
            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                JumpPermissionManagement.GoToSetting((Activity) context);
            }
        });
    }

    private void openBackShowPermission(Context context) {
        // The same generic settings jump is used for every manufacturer, even though the state
        // check above is vendor-specific.
        JumpPermissionManagement.GoToSetting((Activity) context);
    }

    private void openAlertPermission(Context context) {
        JumpPermissionManagement.gotoDrawOverlays((Activity) context, 100);
    }

    private void openBackRunPermission(Context context) {
        JumpPermissionManagement.toToAutoStartSetting((Activity) context);
    }


}
