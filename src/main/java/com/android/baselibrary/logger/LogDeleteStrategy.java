/*
 * Deletes log files older than seven days from one folder under the storage root, but only once
 * the storage write permission is present. deloneWeeksLogs reads each file's date from the last
 * underscore-separated part of a ".txt" name. deloneOtherLogs uses each file's last-modified time
 * instead. Both compare the date with today's midnight through isLatestWeek. Without permission
 * nothing is deleted.
 */
package com.android.baselibrary.logger;

import android.Manifest;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.FileUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 删除策略
 */

public class LogDeleteStrategy {

    /**
     * Caches only a granted permission; a denial is checked again on the next call.
     */
    private boolean isHasPermisson = false;

    /**
     * 删除一周之前的日志文件
     */
    public void delBeForeWeeksLogs(String filetype) {
        if (isHasPermisson) {
            deloneWeeksLogs(filetype);
        } else {
            if (PermissionUtils.checkPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isHasPermisson = true;
                deloneWeeksLogs(filetype);
            }
        }
    }

    public void delBeForeOtherLogs(String filetype) {
        if (isHasPermisson) {
            deloneOtherLogs(filetype);
        } else {
            if (PermissionUtils.checkPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isHasPermisson = true;
                deloneOtherLogs(filetype);
            }
        }
    }

    private void deloneWeeksLogs(String filetype) {
        // For example, the "/business" suffix gives the root, then the local log folder, then
        // "/business".
        String path = FileUtils.getSDCardRoot() +BaseConstants.LOCAL_DIRPATH+ filetype;
        // Nothing is scanned when fileInvailed returns null.
        File dir = FileUtils.fileInvailed(path);
        if (dir != null) {
            final File[] files = dir.listFiles();
            if (files != null) {
                int fileslength = files.length;
                if (fileslength > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            continue;
                        }
                        String fileName = file.getName();
                        if (!fileName.endsWith(".txt")) {
                            continue;
                        }
                        try {
                            // Drops the extension, so "a_b_X.txt" becomes "a_b_X" and splits into
                            // "a", "b" and "X", with "X" taken as the date text.
                            String fileNamemodle = fileName.substring(0, fileName.lastIndexOf(".")).toString();
                            String[] fileNameSplit = fileNamemodle.split("_");
                            // A name with no underscore gives one part and is left alone, as is
                            // one whose last part is "log".
                            if (fileNameSplit!=null&&fileNameSplit.length > 1) {
                                String logCreateTime = fileNameSplit[fileNameSplit.length - 1];
                                if (logCreateTime != null && !logCreateTime.equals("log")) {
                                    SimpleDateFormat formatCur = new SimpleDateFormat("yyy-MM-dd");
                                    // Formatting and then parsing drops the time of day, leaving
                                    // today at midnight.
                                    Date setDate = formatCur.parse(formatCur.format(new Date(System.currentTimeMillis())));
                                    String removeFilaPath = path + "/" + fileName;
                                    File file2 = new File(removeFilaPath);
                                    // Text that is not a date throws ParseException. The catch
                                    // below leaves that file in place and moves on to the next
                                    // one.
                                    Date logDate = formatCur.parse(logCreateTime.trim());
                                    if (!isLatestWeek(logDate, setDate)) {
                                        if (file2.exists()) {
                                            try {
                                                file2.delete();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    private void deloneOtherLogs(String filetype) {
        String path = FileUtils.getSDCardRoot() +BaseConstants.LOCAL_DIRPATH+ filetype;
        File dir = FileUtils.fileInvailed(path);
        if (dir != null) {
            final File[] files = dir.listFiles();
            if (files != null) {
                int fileslength = files.length;
                if (fileslength > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            continue;
                        }
                        // Every plain file counts here, whatever its name or extension.
                        String logCreateTime = file.getName();
                        try {
                            SimpleDateFormat formatCur = new SimpleDateFormat("yyy-MM-dd");
                            Date setDate = formatCur.parse(formatCur.format(new Date(System.currentTimeMillis())));
                            String removeFilaPath = path + "/" + logCreateTime;
                            File file2 = new File(removeFilaPath);
                            // lastModified gives 0 for a missing file; the exists check below
                            // keeps such a file from being deleted.
                            long dataMilliSecond = file2.lastModified();
                            Date logDate = new Date(dataMilliSecond);
                            if (!isLatestWeek(logDate, setDate)) {
                                if (file2.exists()) {
                                    try {
                                        file2.delete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * True only when dateP is strictly later than now minus seven days. Example: with now at
     * midnight on the 10th, the cutoff is midnight on the 3rd. A log dated the 3rd is deleted, and
     * one dated the 4th is kept.
     */
    private boolean isLatestWeek(Date dateP, Date now) {
        Calendar c2 = Calendar.getInstance();
        c2.setTime(now);
        // 判断要计算的日期是否在七天内
        c2.add(Calendar.DAY_OF_MONTH, -7);
        Date date7 = c2.getTime();
        if (date7.getTime() < dateP.getTime()) {
            return true;
        } else {
            return false;
        }
    }

}
