// Stand-in for the IM kit's permission helper (io.rong.imkit.utilities.PermissionCheckUtil).
package io.rong.imkit.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when all are granted already; else asks for them (the answer comes to the activity). */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (checkPermissions(activity, permissions)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    /** The names of the permissions that were not granted, one per line. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The name shown is only the part after the last dot of the permission string; the
                // kit's helper shows readable, localized permission names instead.
                String name = permissions[i].substring(permissions[i].lastIndexOf('.') + 1);
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return TextUtils.join("\n", names);
    }

    /** Tells which permissions are missing and offers the app's settings page. */
    public static void showRequestPermissionFailedAlter(final Context context, String content) {
        new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
