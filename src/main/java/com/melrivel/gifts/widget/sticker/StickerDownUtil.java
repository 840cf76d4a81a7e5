/*
 * Downloads one sticker file over HTTP into a cache directory, resuming from a partial file with a
 * Range header. The caller builds it with the task map, sets a listener, calls initDownload to
 * create the directory and then calls startDownload; the map goes back with every result callback.
 * A timer posted at start reports a timeout after 10 000 ms unless the success or failure path
 * removes it first. File names come from getGiftName, which StickerDownQueue also uses to find
 * cached files.
 */
package com.melrivel.gifts.widget.sticker;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.net.certificate.NetCertificateManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class StickerDownUtil {

    private static final java.lang.String TAG = "StickerDownUtil";
    private OkHttpClient client;
    private File file;
    private File downloadFile;
    private StickerDownloadListener listener;
    private String filePath;
    private long startPosition;
    private Call call;
    private Map<String,String> curretItem;
    /**
     * new Handler() binds to the Looper of the constructing thread, so construction needs a thread
     * with a Looper; the timeout runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable timeRunnable;
    /**
     * Milliseconds, counted from startDownload, so it covers both connecting and reading the body.
     */
    private static final long TIME_OUT = 10000;

    public StickerDownUtil(Map<String,String> currentItem) {
        this.curretItem = currentItem;
        client = NetCertificateManager.getInstance().getCertificateOkHttp();
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.timeOutToTenMinis(file,curretItem);
                    AsyncBaseLogs.makeLog(getClass(),"超时移除贴纸下载","key:" + curretItem.get(StickerDownQueue.KEY_KEY));
                }
            }
        };
    }

    public void setListener(StickerDownloadListener listener) {
        this.listener = listener;
    }

    public void unListener(){
        this.listener = null;
    }

    public void initDownload(String path){
        file = new File(path);
        // mkdir creates one level only, so the parent and the directory itself are each made if
        // missing.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        filePath = file.getAbsolutePath();
        Log.i(TAG, "initDownload: " + filePath);
    }

    /**
     * 获取下载文件名称
     * @param url
     * @return
     */
    public static String getGiftName(String url){
        // Takes the last path segment: "a/b.svga" gives "b.svga". If the last "/" comes after the
        // last ".", as in "h.c/x", it gives "x". A string with no ".", or with "." but no "/",
        // gives "".
        if (url.contains(".")) {
            String substring = url.substring(url.lastIndexOf(".") + 1);
            if (url.contains("/")) {
                if (url.lastIndexOf("/") > url.lastIndexOf(".")) {
                    return url.substring(url.lastIndexOf("/") + 1);
                }
                String s = url.substring(url.lastIndexOf("/") + 1,url.lastIndexOf("."));
                return s + "." + substring;
            }
        }
        return "";
    }

    public String transFromUrl(String url) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Lowercase hex MD5 of the UTF-8 bytes: the 16 digest bytes become 32 characters.
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(url.getBytes("UTF-8"));
        byte[] digest = instance.digest();
        String md5_Result = "";
        for(int i = 0; i < digest.length;i++){
            md5_Result += String.format("%02x", digest[i]);
        }
        return md5_Result;
    }

    public void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final String giftName = getGiftName(url);
        Log.i(TAG, "startDownload：" + url +  "---" +giftName);
        downloadFile = new File(file,giftName);
        // Resume point: a 500-byte partial file sends "bytes=500-", and no file sends "bytes=0-".
        startPosition = 0;
        if (downloadFile.exists()){
            startPosition = downloadFile.length();
        }
        Request request = new Request.Builder()
                .addHeader("Range", "bytes=" + startPosition + "-")
                .addHeader("client", BaseConstants.CLIENT_KEY)
                .url(url).build();

        // The timer starts before the call is queued, so a slow connect also counts toward it.
        mHandler.postDelayed(timeRunnable,TIME_OUT);
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null){
                    mHandler.removeCallbacks(timeRunnable);
                    listener.failedDownload(downloadFile,curretItem);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's callback thread, so every listener call from here runs there
                // too.
                if (listener != null){
                    listener.startDownload();
                }
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    body.close();
                    if (listener != null) {
                        mHandler.removeCallbacks(timeRunnable);
                        listener.failedDownload(downloadFile,curretItem);
                    }
                    return;
                }
                if (response.code() != 206) {
                    // The server ignored the Range and sends the whole file.
                    startPosition = 0;
                }
                long totalLength = body.contentLength();
                // Content-Length covers only the requested range, so the offset is added: 500
                // bytes on disk plus 1500 sent gives 2000.
                totalLength = startPosition + totalLength;
                Log.i(TAG, "totalLength: " + totalLength + "----");
                InputStream inputStream = body.byteStream();
                byte[] buffer = new byte[2048];
                int len = 0;
                long totalNum = startPosition;
                RandomAccessFile raf = null;
                try {
                    raf = new RandomAccessFile(downloadFile,"rw");
                    // Truncates the file to the resume point, or to 0 after a full response,
                    // before writing, so no old bytes remain past it.
                    raf.setLength(totalNum);
                    raf.seek(totalNum);
                    while ((len = inputStream.read(buffer, 0, 2048)) != -1) {
                        raf.write(buffer, 0, len);
                        totalNum += len;
                        // An unknown length (-1) gives no progress.
                        if (listener != null && totalLength > startPosition) {
                            // Percent of the whole file: with a total of 2000 and 1000 written, it
                            // reports 50.
                            listener.downloadProgress(totalNum * 100 / totalLength);
                        }
                    }
                } finally {
                    if (raf != null) {
                        raf.close();
                    }
                    body.close();
                }
                Log.i(TAG, "totalNum==" + totalNum +"---");
                if (listener != null) {
                    mHandler.removeCallbacks(timeRunnable);
                    listener.finishDownload(downloadFile,curretItem);
                }
            }
        });
    }

    /**
     * Notifies the listener first, then cancels the call. OkHttp reports a call cancelled before
     * its response through onFailure, which ends in failedDownload.
     */
    public void pauseDownload() {
        if (listener != null){
            listener.pauseDownload();
        }
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
