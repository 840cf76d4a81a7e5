/*
 * Callbacks from GiftDownUtil about one download; finish, failure and timeout pass back the same
 * item map the downloader was built with, so a queue can remove it.
 */
package com.melrivel.gifts.widget.svga;

import java.io.File;
import java.util.Map;

public interface GiftDownloadListener  {
    void pauseDownload();//下载暂停

    void startDownload();//开始下载

    void downloadProgress(long currentProgress);//当前下载进度

    void finishDownload(File downFile, Map<String, String> diffThreadMap);//下载结束

    void failedDownload(File downFile, Map<String, String> diffThreadMap);//下载失败

    void timeOutToTenMinis(File downFile, Map<String, String> curretItem);//下载超时
}
