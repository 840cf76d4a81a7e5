package com.android.baselibrary.util;

import android.os.Build;

public class VersionUtils {

    /**
     * Android 10 (Q) or later: scoped storage, media goes through MediaStore uris.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
