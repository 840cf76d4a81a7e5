/*
 * saveLog reads the app, system and device info, then queues write; write derives the path through
 * logFile, makes the folder, checks the size cap and appends one UTF-8 line, giving up silently at
 * any failing step.
 */
package com.android.baselibrary.logger;

import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 存储策略
 * Appends log lines, one file a day and tag: SD root + LOCAL_DIRPATH + path + "/TAG_yyyy-MM-dd.txt"
 * (the date last, as LogDeleteStrategy reads it). Each line holds the time, app version, system
 * version, maker, class, event and params. A day's file stops growing at LogBaseInfo.MAX_BYTES.
 * Writing happens on one background thread, in the order of the calls.
 */
public class LogSaveStrategy {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void saveLog(String path, String tag, String className, String event, String params) {
        saveLog(System.currentTimeMillis(), path, tag, className, event, params);
    }

    public void saveLog(final long time, final String path, final String tag, final String className,
                        final String event, final String params) {
        // Read before queuing, so each line carries the values current when the event was logged,
        // even if the write runs later.
        final String version = LogBaseInfo.getInstance().getVersionName();
        final String system = LogBaseInfo.getInstance().getSystemVersion();
        final String models = LogBaseInfo.getInstance().getModels();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                write(time, path, tag, className, event, params, version, system, models);
            }
        });
    }

    static File logFile(long time, String path, String tag) {
        // The day comes from the event time in the default time zone, not the write time: an event
        // at 23:59:59 written after midnight still lands in the earlier day's file.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
        return new File(FileUtils.getSDCardRoot() + BaseConstants.LOCAL_DIRPATH + path, tag + "_" + day + ".txt");
    }

    private static void write(long time, String path, String tag, String className, String event, String params,
                              String version, String system, String models) {
        File file = logFile(time, path, tag);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The cap is checked before appending, so the last line may push the file past MAX_BYTES;
        // a missing file has length 0 and passes.
        if (file.length() >= LogBaseInfo.MAX_BYTES) {
            return;
        }
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time)))
                .append(" | ").append(version)
                .append(" | ").append(system)
                .append(" | ").append(models)
                .append(" | ").append(className)
                .append(" | ").append(event);
        // A null params drops its separator too, so such lines have one field fewer.
        if (params != null) {
            line.append(" | ").append(params);
        }
        line.append('\n');
        // Append mode keeps earlier lines; an IO failure drops only this line, and the next call
        // tries again.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(line.toString());
        } catch (IOException ignored) {
        }
    }
}
