/*
 * Turns backend times into display texts. Numbers go through normalize, which treats small values
 * as seconds, and texts go through toMillis, which also accepts date patterns. Formatters then
 * render with Locale.CHINA patterns. The relative texts compare the result with the clock using
 * the MINUTE, HOUR and DAY spans. No state is shared: each formatter builds its own
 * SimpleDateFormat.
 */
package com.android.baselibrary.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the app. The backend sends times as unix seconds, as milliseconds or as
 * "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" text; {@link #toMillis(String)} reads all three.
 */
public class GetTimeUtil {

    /**
     * Span lengths in milliseconds: 60000 for a minute, 3600000 for an hour, 86400000 for a day.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** A "last active" time closer to now than this shows as online. */
    private static final long ONLINE_SPAN = 10 * MINUTE;

    private static String format(long millis, String pattern) {
        // Each call gets a new formatter, so concurrent callers never share one. The device's
        // default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Seconds (up to 11 digits) become milliseconds; milliseconds stay. */
    private static long normalize(long time) {
        // The cutoff 100000000000 has 12 digits. A seconds value like 1700000000 is below it and
        // becomes 1700000000000 ms, while a millisecond value of current size is already above it
        // and stays. Zero and negatives pass unchanged.
        return time > 0 && time < 100000000000L ? time * 1000 : time;
    }

    /**
     * Milliseconds from a number text (seconds or milliseconds) or a date text; -1 if unreadable.
     */
    static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String t = time.trim();
        // Only digit-only text counts as a number. Text with a sign, inner space or separator
        // falls through to the date patterns.
        if (t.matches("\\d+")) {
            return normalize(Long.parseLong(t));
        }
        // The longest pattern is tried first because parse reads only a leading match, so trying
        // "yyyy-MM-dd" first would accept a full date-time and drop its time. With lenient parsing
        // off, out-of-range fields such as month 13 are rejected.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                sdf.setLenient(false);
                return sdf.parse(t).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    private static String formatText(String time, String pattern) {
        long millis = toMillis(time);
        // An unreadable time is shown as given, with null shown as empty text, rather than being
        // hidden.
        return millis < 0 ? (time == null ? "" : time) : format(millis, pattern);
    }

    public static long getUTCTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Unlike toMillis, this uses the caller's pattern, does not normalize, and lets a
     * ParseException reach the caller.
     */
    public static long string2LongTime(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
    }

    public static String long2String(long time, String pattern) {
        return format(normalize(time), pattern);
    }

    public static String long2String(long time) {
        return long2String(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getYMDTime(long time) {
        return format(normalize(time), "yyyy-MM-dd");
    }

    public static String getYMDTime1(long time) {
        return format(normalize(time), "yyyyMMdd");
    }

    public static String getMDTime(long time) {
        return format(normalize(time), "MM-dd");
    }

    public static String getMDTime2(long time) {
        return format(normalize(time), "MM月dd日");
    }

    public static String getYMDSSTime(String time) {
        return formatText(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getVipTime(String time) {
        return formatText(time, "yyyy-MM-dd");
    }

    public static String groupEndTime(String time) {
        return formatText(time, "yyyy-MM-dd");
    }

    public static String getBlockTime(String time) {
        return formatText(time, "MM-dd HH:mm");
    }

    public static String loveLetterTime(String time) {
        return formatText(time, "MM-dd HH:mm");
    }

    public static String letterDetailTime(String time) {
        return formatText(time, "yyyy年MM月dd日 HH:mm");
    }

    public static String letterDetailTime(long time) {
        return format(normalize(time), "yyyy年MM月dd日 HH:mm");
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(normalize(time1));
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(normalize(time2));
        // Both times are normalized first, so a seconds value and a milliseconds value on the same
        // day compare equal. The day is taken in the device's time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether date "yyyy-MM-dd" is before last "yyyy-MM-dd".
     */
    public static boolean isDateBeforLast(String date, String last) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Equal dates give false, since before is strict. A text that doesn't parse throws
        // ParseException.
        return sdf.parse(date).before(sdf.parse(last));
    }

    /**
     * Whether the end time has passed; an unreadable time counts as passed.
     */
    public static boolean isEndOut(String endTime) {
        long end = toMillis(endTime);
        // A time exactly equal to now counts as passed.
        return end < 0 || end <= System.currentTimeMillis();
    }

    /**
     * Age of a post: 刚刚, N分钟前, N小时前, 昨天, MM-dd this year, else yyyy-MM-dd.
     */
    public static String getDynamicTime(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // A future time gives a negative diff and so shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Division rounds down: a diff of 150000 ms gives 150000 / 60000 = 2, so the text is
            // 2分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY && isSameDay(now, millis)) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(now - DAY, millis)) {
            return "昨天";
        }
        // Older times show MM-dd within the current calendar year, else the full date.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(now);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis);
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            return format(millis, "MM-dd");
        }
        return format(millis, "yyyy-MM-dd");
    }

    public static String getRecentTime(String time) {
        return getDynamicTime(time);
    }

    public static String getRecommendTime(String time) {
        return getDynamicTime(time);
    }

    /**
     * Last-active text against the device clock.
     */
    public static String getDistanceTime(String time) {
        return getDistanceTime(time, System.currentTimeMillis());
    }

    /**
     * Last-active text against the server's time: 在线 within ten minutes, then N分钟前,
     * N小时前, N天前 (up to 30 days), else 30天前.
     */
    public static String getDistanceTime(String time, long serviceTime) {
        long millis = toMillis(time);
        if (millis < 0) {
            return "";
        }
        // A positive server time may be in seconds or milliseconds. Zero or a negative value falls
        // back to the device clock. Clamping diff at 0 makes a time ahead of the reference read as
        // 在线 instead of a negative count.
        long now = serviceTime > 0 ? normalize(serviceTime) : System.currentTimeMillis();
        long diff = Math.max(0, now - millis);
        if (diff < ONLINE_SPAN) {
            return "在线";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            // A diff of 3 days and 20 hours gives 3天前, since the division rounds down. From
            // exactly 30 days on, the text stays 30天前.
            return diff / DAY + "天前";
        }
        return "30天前";
    }

    /**
     * Seconds as mm:ss, or HH:mm:ss from an hour on; negative counts as 0.
     */
    public static String transforExclusiveTime(int seconds) {
        int s = Math.max(0, seconds);
        if (s >= 3600) {
            // 3725 seconds gives 3725 / 3600 = 1, then 125 / 60 = 2, then 3725 % 60 = 5, so the
            // text is 01:02:05.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    public static String transforCrossTime(int seconds) {
        int s = Math.max(0, seconds);
        // Always mm:ss with minutes uncapped, so 3725 seconds gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Minutes as N小时M分钟, N小时 or M分钟.
     */
    public static String transformMin(int minutes) {
        int m = Math.max(0, minutes);
        if (m < 60) {
            return m + "分钟";
        }
        // 135 minutes gives 2小时15分钟, and 120 gives 2小时. Negative input was clamped to 0 and shows
        // as 0分钟.
        return m % 60 == 0 ? m / 60 + "小时" : m / 60 + "小时" + m % 60 + "分钟";
    }
}
