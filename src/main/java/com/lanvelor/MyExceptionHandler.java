/*
 * Handles a throwable that escapes a thread once this is installed as the uncaught-exception
 * handler. It writes the stack trace to a timestamped file under the app cache's crashlog folder,
 * logs the throwable through RLog, and then ends the process with exit status 2.
 */
package com.lanvelor;

import android.content.Context;

import com.android.baselibrary.util.FileUtils;

import io.rong.common.RLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyExceptionHandler";
    private Context mContext;

    public MyExceptionHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        // The pattern resolves only to the second, so two crashes within one second map to the
        // same file name and the later one overwrites the earlier log.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String format = simpleDateFormat.format(date);
        String crashFilePath = FileUtils.getCachePath(mContext, "/crashlog") + "/crash_" + format + ".log";
        File crashFile = new File(crashFilePath);
        FileOutputStream fos = null;
        try {
            // 创建日志文件，存放于本地
            if (!crashFile.createNewFile()) {
                // createNewFile returns false when the file already exists, and writing still goes
                // ahead. If it throws instead, for example because the folder is missing, the
                // catch below logs it and the process still exits.
                RLog.e(TAG, "crashFile.createNewFile() failed");
            }
            fos = new FileOutputStream(crashFile);
            PrintStream printStream = new PrintStream(fos);
            throwable.printStackTrace(printStream);
            // Closing the PrintStream also closes fos, so the close in the finally block only
            // matters when an exception skipped this line.
            printStream.close();
        } catch (Exception e) {
            RLog.e(TAG, "uncaughtException", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    RLog.e(TAG, "uncaughtException", e);
                }
            }
        }
        // The throwable is logged after the file step so that it reaches RLog even when writing
        // the file failed.
        RLog.e(TAG, "uncaughtException", throwable);
        //结束应用
        System.exit(2);
    }

}
