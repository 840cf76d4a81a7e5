/*
 * Callbacks a StickerDownUtil sends about one download; each result carries the target file and
 * the task map.
 */
package com.melrivel.gifts.widget.sticker;

import java.io.File;
import java.util.Map;

public interface StickerDownloadListener {

    void startDownload();

    void downloadProgress(long progress);

    void pauseDownload();

    void finishDownload(File file, Map<String,String> listMap);

    void failedDownload(File file,Map<String,String> listMap);

    void timeOutToTenMinis(File file,Map<String,String> listMap);
}
