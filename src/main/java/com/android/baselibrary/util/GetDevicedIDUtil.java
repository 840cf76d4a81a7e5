package com.android.baselibrary.util;

import android.os.Build;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The id the backend knows the device by. UID_KEY holds the id, UID_TYPE where it came from:
 * "1" the Android id, "2" an id made from the device's build facts where there is no Android id.
 */
public class GetDevicedIDUtil {

    public static Map<String, String> getUniquePsuedoID() {
        Map<String, String> map = new HashMap<>();
        String androidId = DeviceUtils.getAndroidId(BaseApplication.getInstance());
        if (!TextUtils.isEmpty(androidId)) {
            map.put("UID_KEY", androidId);
            map.put("UID_TYPE", "1");
            return map;
        }
        String devShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        map.put("UID_KEY", new UUID(devShort.hashCode(), Build.FINGERPRINT.hashCode()).toString());
        map.put("UID_TYPE", "2");
        return map;
    }
}
