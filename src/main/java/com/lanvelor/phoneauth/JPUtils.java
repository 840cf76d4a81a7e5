/*
 * Looks up display names, agreement names and agreement page addresses from an operator code,
 * recognising only CM, CU and CT. Each lookup compares the code against those three values in
 * order and falls back when none matches.
 */
package com.lanvelor.phoneauth;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.R;

public class JPUtils {

    /**
     * operator must be non-null because equals is called on it directly; an unrecognised code
     * returns an empty string.
     */
    public static String getJpOperatorName(Context context, String operator) {
        if (operator.equals("CM")) {
            return context.getResources().getString(R.string.login_cm_text);
        } else if (operator.equals("CU")) {
            return context.getResources().getString(R.string.login_cu_text);
        } else if (operator.equals("CT")) {
            return context.getResources().getString(R.string.login_ct_text);
        }

        return "";
    }

    public static String getJpOperatorAgreement(Context context, String operator) {
        if (operator.equals("CM")) {
            return context.getResources().getString(R.string.login_cm_privacy);
        } else if (operator.equals("CU")) {
            return context.getResources().getString(R.string.login_cu_privacy);
        } else if (operator.equals("CT")) {
            return context.getResources().getString(R.string.login_ct_privacy);
        }

        return "";
    }

    /**
     * Returns a fixed agreement page address for each recognised code and an empty string
     * otherwise; no Context is needed.
     */
    public static String getJpOperatorUrl(String operator) {
        if (operator.equals("CM")) {
            return "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (operator.equals("CU")) {
            return "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        } else if (operator.equals("CT")) {
            return "https://ctaccount.21cn.com/agreementList.html?hidetop=true&appKey=";
        }

        return "";
    }

    /**
     * Unlike the other lookups, a null or empty code yields an empty string, and an unrecognised
     * code such as XY is returned unchanged rather than blanked.
     */
    public static String getJpOperatorName(String operator) {
        if (TextUtils.isEmpty(operator)) {
            return "";
        }

        if (operator.equals("CM")) {
            return "移动";
        } else if (operator.equals("CU")) {
            return "联通";
        } else if (operator.equals("CT")) {
            return "电信";
        }

        return operator;
    }
}
