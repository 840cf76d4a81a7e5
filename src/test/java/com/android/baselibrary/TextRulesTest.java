/*
 * Pins the exact strings that GetTimeUtil, StringUtils and ScreenUtils produce for display. These
 * include post ages and last-active labels from timestamps in seconds or milliseconds, countdowns
 * and durations, and day and date comparisons. The rest cover masked phone numbers and names,
 * shortened balances, character-kind checks on search words, and list-to-text round trips. Every
 * expected value is the literal text shown, so a change in unit or wording fails here.
 */
package com.android.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Arrays;
import java.util.HashSet;

/** The time and text formats that lists, wallets, chats and timers show. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    /**
     * One minute in milliseconds.
     */
    private static final long MIN = 60 * 1000L;

    @Test
    public void postAgeReadsSecondsAndMillisecondsAlike() {
        long now = System.currentTimeMillis();
        // Ten seconds back, given in milliseconds, reads as 刚刚.
        assertEquals("刚刚", GetTimeUtil.getDynamicTime(String.valueOf(now - 10 * 1000)));
        // Dividing by 1000 passes seconds, and five minutes still reads 5分钟前, so the helper takes
        // both units.
        assertEquals("5分钟前", GetTimeUtil.getDynamicTime(String.valueOf((now - 5 * MIN) / 1000)));
        // Text that is not a number yields an empty string, not an exception.
        assertEquals("", GetTimeUtil.getDynamicTime("not a time"));
        // a year-old post shows its date
        String old = GetTimeUtil.getDynamicTime(String.valueOf(now - 400L * 24 * 60 * MIN));
        assertTrue(old, old.matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void lastActiveIsOnlineWithinTenMinutesOfTheServerClock() {
        long server = 1700000000000L;
        // The second argument is the server clock, in the same unit as the first. Nine minutes
        // back still counts as online, and exactly ten minutes switches to minutes ago.
        assertEquals("在线", GetTimeUtil.getDistanceTime(String.valueOf(server - 9 * MIN), server));
        assertEquals("10分钟前", GetTimeUtil.getDistanceTime(String.valueOf(server - 10 * MIN), server));
        // Both values are in seconds here, and three days back reads as days.
        assertEquals("3天前", GetTimeUtil.getDistanceTime(String.valueOf((server - 3 * 24 * 60 * MIN) / 1000), server / 1000));
    }

    @Test
    public void countdownsAndDurations() {
        // Under an hour prints mm:ss; 3601 s adds the hour, giving hh:mm:ss.
        assertEquals("01:05", GetTimeUtil.transforExclusiveTime(65));
        assertEquals("01:00:01", GetTimeUtil.transforExclusiveTime(3601));
        // A negative remainder prints zero rather than a negative time.
        assertEquals("00:00", GetTimeUtil.transforCrossTime(-3));
        assertEquals("45分钟", GetTimeUtil.transformMin(45));
        // Whole hours drop the minutes part, while 90 splits into 1 hour and 30 minutes.
        assertEquals("2小时", GetTimeUtil.transformMin(120));
        assertEquals("1小时30分钟", GetTimeUtil.transformMin(90));
    }

    @Test
    public void daysAndDates() throws ParseException {
        // One minute before midnight: 23 hours earlier falls on the same day, and two minutes
        // later falls on the next.
        long t = GetTimeUtil.string2LongTime("2024-03-01 23:59:00", "yyyy-MM-dd HH:mm:ss");
        assertTrue(GetTimeUtil.isSameDay(t, t - 23 * 60 * MIN));
        assertFalse(GetTimeUtil.isSameDay(t, t + 2 * MIN));
        assertTrue(GetTimeUtil.isDateBeforLast("2023-12-28", "2023-12-29"));
        // Strictly before: equal dates return false.
        assertFalse(GetTimeUtil.isDateBeforLast("2023-12-29", "2023-12-29"));
        assertTrue(GetTimeUtil.isEndOut("2000-01-01"));
        // An empty end date counts as already ended.
        assertTrue(GetTimeUtil.isEndOut(""));
        // An end date with a time part is accepted as well.
        assertFalse(GetTimeUtil.isEndOut("2999-01-01 00:00:00"));
        assertEquals("2024-03-01", GetTimeUtil.getVipTime("2024-03-01 23:59:00"));
    }

    @Test(expected = ParseException.class)
    public void unreadableStoredTimeThrowsForTheCallerToSkip() throws ParseException {
        // An empty stored time throws ParseException instead of parsing to a default.
        GetTimeUtil.string2LongTime("", "yyyy-MM-dd HH:mm:ss");
    }

    @Test
    public void accountsAndBalancesAreMaskedAndShortened() {
        // Eleven digits keep the first three and the last four. A five-digit input is returned
        // unchanged.
        assertEquals("138****5678", StringUtils.formatPhoneNum("13812345678"));
        assertEquals("12345", StringUtils.formatPhoneNum("12345"));
        // Every character but the last of a name is masked.
        assertEquals("**丰", StringUtils.formatAccountName("张三丰"));
        assertEquals("9999", StringUtils.getBalanceNum(9999));
        // 9999 stays plain. 123456 is divided by 10,000 to 12.3456, cut rather than rounded to
        // 12.34, and given a w.
        assertEquals("12.34w", StringUtils.getBalanceNum(123456));
        // Truncation again: 12.3499 becomes 12.34, not 12.35.
        assertEquals("12.34", ScreenUtils.twoDecimalNoHalf(12.3499));
    }

    @Test
    public void gifSearchWordKinds() {
        HashSet<String> radicals = new HashSet<>(Arrays.asList("氵", "亻"));
        assertTrue(StringUtils.isChineseStr("你好", radicals));
        // A radical from the given set, or a Latin letter, makes the text not Chinese.
        assertFalse(StringUtils.isChineseStr("亻好", radicals));
        assertFalse(StringUtils.isChineseStr("hi你", radicals));
        assertTrue(StringUtils.isEnglishStr("hello"));
        assertTrue(StringUtils.isNumberStr("520"));
        assertFalse(StringUtils.isNumberStr("52a"));
        // The ideographic space U+3000 and a newline both count as blank.
        assertTrue(StringUtils.isSpaceOrEmpty(" \u3000\n"));
    }

    @Test
    public void idListsRoundTrip() {
        // The empty piece between two separators is dropped.
        assertEquals(Arrays.asList("101", "205"), StringUtils.stringToArrayList("101,,205", ","));
        assertEquals("101,205", StringUtils.arrayList2String(Arrays.asList("101", "205"), ","));
        assertTrue(StringUtils.stringToArrayList(null, ",").isEmpty());
        // Array text and broken text are both rejected when checked against Object.
        assertFalse(StringUtils.isJSONValid3("[1,2]", Object.class));
        assertFalse(StringUtils.isJSONValid3("{broken", Object.class));
    }
}
