/*
 * Remembers which runtime permissions the user has refused, as a JSON map saved through
 * BaseSPUtils under one key. The first getInstance call creates the singleton and loads the saved
 * map into the static requestCache. The save and query methods share that map and are reached
 * through this instance.
 */
package com.android.baselibrary.permisson;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.BaseSPUtils;

import java.util.HashMap;

public class PermissionCacheUtils {
    /**
     * Only the keys matter: this class only ever stores true as a value, and it never removes a
     * key.
     */
    private static HashMap<String, Boolean> requestCache = new HashMap<>();
    private static String key = "permission_cache";
    private static PermissionCacheUtils instance;

    public static PermissionCacheUtils getInstance() {
        synchronized (PermissionCacheUtils.class) {
            if (instance == null) {
                instance = new PermissionCacheUtils();
                initCacheMap();
            }
        }

        return instance;
    }

    private static void initCacheMap() {
        String cache = (String) BaseSPUtils.get(key, "");
        if (!TextUtils.isEmpty(cache)) {
            requestCache = JSON.parseObject(cache, HashMap.class);
        }
    }

    /**
     * The parameter shadows the static key field, hence the qualified PermissionCacheUtils.key
     * below; the whole map is serialized and written again on every call.
     */
    public void saveCacheMap(String key) {
        AsyncBaseLogs.makeELog(getClass(), "saveCacheMap:" + key);
        requestCache.put(key, true);
        String value = JSON.toJSONString(requestCache);
        BaseSPUtils.put(PermissionCacheUtils.key, value);
    }

    /**
     * Entries are paired by index, so grantResults needs at least permissions.length items; e.g.
     * CAMERA and READ_CONTACTS, both denied, records only CAMERA.
     */
    public void saveCacheMap(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && isSavePermission(permissions[i])) {
                saveCacheMap(permissions[i]);
            }

        }
    }

    /**
     * Returns true until the key has been saved once; the stored value itself is never read.
     */
    public boolean isShowPermissionTip(String key) {
        boolean isShow = requestCache.containsKey(key) ? false : true;
        return isShow;
    }

    private boolean isSavePermission(String permission) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            return true;
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return true;
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            return true;
        } else {
            return false;
        }
    }
}
