package com.android.baselibrary.permisson;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests, and probes of the devices behind them.
 */
public class PermissionUtils {

    /**
     * What a check found: all granted; some denied before (the system will ask again); or some
     * never asked or denied for good (the system gives no reason to show).
     */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkPermission(Context context, String permission, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, new String[]{permission}, callBack);
    }

    /**
     * The permissions of the list that are not granted (empty when all are).
     */
    public static List<String> checkMorePermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = checkMorePermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        boolean showRationale = false;
        if (context instanceof Activity) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    showRationale = true;
                }
            }
        }
        String[] deniedArray = denied.toArray(new String[0]);
        if (showRationale) {
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        }
    }

    /**
     * Asks the system; only an Activity can ask, the answer comes to its
     * onRequestPermissionsResult.
     */
    public static void requestPermission(Context context, String permission, int requestCode) {
        requestMorePermissions(context, new String[]{permission}, requestCode);
    }

    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    /**
     * Every result granted (an interrupted request delivers none: not granted).
     */
    public static boolean isAllPassPermission(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        return isAllPassPermission(grantResults);
    }

    /**
     * The microphone permission, and the recorder actually starting (another app may hold it).
     */
    public static boolean checkRecorderPermission(Context context) {
        if (!checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
            return false;
        }
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }

    /**
     * Whether the camera opens (no permission, or another app holds it: false).
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Drawing over other apps (the floating call window).
     */
    public static boolean checkAlertWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * MIUI's "start in background" app op (10021); false where it can't be read.
     */
    public static boolean hasBackgroundStartPermissionInMIUI(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Integer result = (Integer) method.invoke(ops, 10021, Process.myUid(), context.getPackageName());
            return result != null && result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Vivo's permission manager keeps the "start in background" state per package (0: allowed);
     * false where it can't be read.
     */
    public static boolean hasBackgroundStartPermissionInVivo(Context context) {
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        try (Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("currentstate")) == 0;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Oppo lets an app start from the background when it may draw over other apps.
     */
    public static boolean hasBackgroundStartPermissionInOppo(Context context) {
        return checkAlertWindowPermission(context);
    }
}
