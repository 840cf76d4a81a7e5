package com.android.baselibrary.util;

import android.graphics.Paint;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * String checks and formats used across the app.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True when the text is empty or only white space (spaces, tabs, line breaks, full-width
     * spaces).
     */
    public static boolean isSpaceOrEmpty(String str) {
        return str == null || str.replace('\u3000', ' ').trim().length() == 0;
    }

    /**
     * Splits on the separator; empty parts are dropped. Null or empty text gives an empty list.
     */
    public static ArrayList<String> stringToArrayList(String str, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        for (String part : str.split(separator)) {
            if (!TextUtils.isEmpty(part)) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * Joins with the separator: ["1","2"] and "," give "1,2"; null or empty gives "".
     */
    public static String arrayList2String(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    /**
     * Hides the middle of a phone number: 13812345678 gives 138****5678. Texts shorter than 7
     * characters are returned as they are.
     */
    public static String formatPhoneNum(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Hides all but the last character of a name: "张三丰" gives "**丰"; one character stays.
     */
    public static String formatAccountName(String name) {
        if (name == null || name.length() <= 1) {
            return name == null ? "" : name;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * Balances of 10000 and more in units of ten thousand with two decimals cut off:
     * 123456 gives "12.34w"; smaller ones as they are.
     */
    public static String getBalanceNum(int balance) {
        if (balance < 10000) {
            return String.valueOf(balance);
        }
        return new BigDecimal(balance).divide(new BigDecimal(10000), 2, RoundingMode.DOWN).toPlainString() + "w";
    }

    /**
     * Whole text of Chinese characters of which none is a radical in the given set.
     */
    public static boolean isChineseStr(String str, Set<String> radicals) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '\u4e00' || c > '\u9fa5') {
                return false;
            }
            if (radicals != null && radicals.contains(String.valueOf(c))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEnglishStr(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[a-zA-Z]+");
    }

    public static boolean isNumberStr(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * Whether the text parses as JSON of the given class (an object, not a bare value).
     */
    public static boolean isJSONValid3(String json, Class<?> clazz) {
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("{")) {
            return false;
        }
        try {
            return new Gson().fromJson(json, clazz) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Cuts the text to what fits in width pixels at textSize, with "..." when cut.
     */
    public static String getStringByWidth(String str, int width, float textSize) {
        if (str == null) {
            return "";
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        if (paint.measureText(str) <= width) {
            return str;
        }
        int end = str.length();
        while (end > 0 && paint.measureText(str.substring(0, end) + "...") > width) {
            end--;
        }
        return str.substring(0, end) + "...";
    }

    /**
     * As getStringByWidth, for names in the gift banners.
     */
    public static String getWeekStringByWidth(String str, int width, float textSize) {
        return getStringByWidth(str, width, textSize);
    }
}
