/*
 * Callbacks BubbleDownUtil sends for one download; finish, failure and timeout carry the task map
 * it was built with, so receivers can match the task.
 */
package com.garsatix.manager.im.datamanager.bubble;

import java.io.File;
import java.util.Map;

public interface BubbleDownloadListener {
    void startDownload();

    void finishDownload(int id,File downloadFile, Map<String, String> item);

    void failedDownload(File downloadFile,Map<String, String> item);

    void downloadProgress(long totalNum);

    void pauseDownload();

    void timeOutToTenMinis(File file, Map<String, String> item);
}
