package com.android.baselibrary.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator and codes; "" without a SIM.
 */
public class SimUtils {

    private static TelephonyManager tm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getOperator(Context context) {
        return NetWorkUtils.getNetOperatorName(context);
    }

    public static String getCountryZipCode(Context context) {
        TelephonyManager tm = tm(context);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return iso == null ? "" : iso.toUpperCase();
    }

    /**
     * Mobile country code: the first three digits of the SIM operator.
     */
    public static String getMCC(Context context) {
        TelephonyManager tm = tm(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
    }

    /**
     * Mobile network code: the digits after the country code.
     */
    public static String getMNC(Context context) {
        TelephonyManager tm = tm(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op != null && op.length() > 3 ? op.substring(3) : "";
    }
}
