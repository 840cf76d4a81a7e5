package com.android.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * The sister app a user signed up in (the profile's ref), as a one-character tag and as a toast.
 * Refs of the "huhu" app give "呼", of the "duochat" app "多"; other refs get no tag.
 */
public class AppNameUtils {

    private static final String[][] APPS = {
            {"huhu", "呼", "呼呼"},
            {"duo", "多", "多聊"},
    };

    private static String[] find(String ref) {
        if (TextUtils.isEmpty(ref)) {
            return null;
        }
        String r = ref.toLowerCase();
        for (String[] app : APPS) {
            if (r.contains(app[0])) {
                return app;
            }
        }
        return null;
    }

    public static String getAppTag(Context context, String ref) {
        String[] app = find(ref);
        return app == null ? "" : app[1];
    }

    public static String getAppTagToast(Context context, String ref) {
        String[] app = find(ref);
        return app == null ? "" : "该用户来自" + app[2];
    }
}
