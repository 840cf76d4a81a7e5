package com.android.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BaseConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The app's preferences (file BaseConstants.SP_NAME). Plain values keep their type: get returns
 * the stored value as the type of the default given. Objects are stored as JSON.
 */
public class BaseSPUtils {

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(BaseConstants.SP_NAME, Context.MODE_PRIVATE);
    }

    static void put(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * The stored value as the default's type; the default where nothing (or another type) is
     * stored under key.
     */
    static Object get(SharedPreferences sp, String key, Object defaultObject) {
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (ClassCastException e) {
            return defaultObject;
        }
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }

    public static void put(String key, Object object) {
        put(sp(), key, object);
    }

    public static Object get(String key, Object defaultObject) {
        return get(sp(), key, defaultObject);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void putObject(String key, Object object) {
        put(sp(), key, object == null ? null : new Gson().toJson(object));
    }

    /**
     * The object stored under key, or null where there is none or it no longer parses.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A map of texts stored with putObject; null where there is none or it doesn't parse.
     */
    public static Map<String, String> getMap(String key) {
        String json = sp().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
