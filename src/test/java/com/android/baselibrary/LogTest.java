/*
 * Checks the business log under Robolectric. An event made before the app holds the storage
 * permission is held and later written to a dated file of its own, while events made after go to
 * the dated speed file. The weekly cleanup removes business logs whose name date is more than a
 * week old and crash logs by their modification time. Each test rebuilds the logger singleton
 * through reflection, and the file checks poll because the files may appear only after makeLog
 * returns.
 */
package com.android.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.logger.LogBaseInfo;
import com.android.baselibrary.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The business log: events written per day, kept while storage is refused, old logs deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LogTest {

    /**
     * One day in milliseconds, 86,400,000, used to back-date both file names and modification
     * times.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The logger is a process-wide singleton: start each test from a new one with no waiting events. */
    @Before
    public void freshLogger() throws Exception {
        // Nulling the static instance makes the next makeLog or getInstance build a new logger.
        // Clearing the static cacheList drops events an earlier test queued while storage was
        // refused, which would otherwise show up in this test's files. Both fields are looked up
        // by name, so renaming either fails here with NoSuchFieldException.
        Field instance = AsyncBaseLogs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field cache = AsyncBaseLogs.class.getDeclaredField("cacheList");
        cache.setAccessible(true);
        ((List<?>) cache.get(null)).clear();
    }

    private static File dir(String type) {
        // Plain string joining, so the separators must already be part of the root, LOCAL_DIRPATH
        // and the type constant.
        return new File(FileUtils.getSDCardRoot() + BaseConstants.LOCAL_DIRPATH + type);
    }

    private static String day(long time) {
        // Year-month-day in the default time zone, the form the log file names carry.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    @Test
    public void eventsWaitForTheStoragePermissionAndAreWrittenFirstOnceItIsGiven() throws Exception {
        // No permission is granted yet in this test, so this event can't be written and is held.
        AsyncBaseLogs.makeLog(LogTest.class, "before permission");
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The extra argument is appended after another " | ", as the last check shows.
        AsyncBaseLogs.makeLog(LogTest.class, "after permission", "p=1");

        File today = new File(dir(LogBaseInfo.BUSINESS_LOG_PATH), "business_speed_" + day(System.currentTimeMillis()) + ".txt");
        File cached = new File(dir(LogBaseInfo.BUSINESS_LOG_PATH), "business_" + day(System.currentTimeMillis()) + ".txt");
        // Both files are polled every 20 ms for up to five seconds. If either never appears, the
        // read below fails with NoSuchFileException instead of hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while ((!today.exists() || !cached.exists()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        List<String> waited = Files.readAllLines(cached.toPath(), StandardCharsets.UTF_8);
        // Exactly one line: the held event is written once, into the file without the speed
        // prefix.
        assertEquals(1, waited.size());
        assertTrue(waited.get(0), waited.get(0).endsWith(LogTest.class.getName() + " | before permission"));
        List<String> lines = Files.readAllLines(today.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.get(0), lines.get(0).endsWith("| after permission | p=1"));
    }

    @Test
    public void datedLogsOlderThanAWeekAndOldCrashLogsAreDeleted() throws Exception {
        long now = System.currentTimeMillis();
        File business = dir(LogBaseInfo.BUSINESS_LOG_PATH);
        business.mkdirs();
        // Back-dated by name only. Its modification time is now, so its removal can only come from
        // the date in its name.
        File old = touch(new File(business, "business_speed_" + day(now - 8 * DAY) + ".txt"));
        File recent = touch(new File(business, "business_speed_" + day(now - 2 * DAY) + ".txt"));
        // A name without a date must survive the cleanup.
        File undated = touch(new File(business, "agora_log.txt"));
        File crashDir = dir(LogBaseInfo.CRASH_LOG_PATH);
        crashDir.mkdirs();
        File oldCrash = touch(new File(crashDir, "crash_1.log"));
        // The crash file's name carries no date, so its age is set through its modification time,
        // nine days back.
        oldCrash.setLastModified(now - 9 * DAY);
        File newCrash = touch(new File(crashDir, "crash_2.log"));

        // without the storage permission nothing is touched
        AsyncBaseLogs.getInstance().removeWeeksLogs();
        assertTrue(old.exists());

        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same call deletes once the permission is granted.
        AsyncBaseLogs.getInstance().removeWeeksLogs();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(undated.exists());
        assertFalse(oldCrash.exists());
        assertTrue(newCrash.exists());
    }

    private static File touch(File file) throws Exception {
        Files.write(file.toPath(), new byte[]{'x'});
        return file;
    }
}
