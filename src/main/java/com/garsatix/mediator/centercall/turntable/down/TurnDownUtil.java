/*
 * Downloads one file over OkHttp into a folder, resuming from the length of any file already
 * there, and reports to a GiftDownloadListener. The caller sets the listener, calls initDownload
 * with the folder, then calls startDownload with the URL. getTurnName derives the file name from
 * the URL. A Handler posts a timeout runnable when the request is enqueued, and success or failure
 * removes it before notifying the listener.
 */
package com.garsatix.mediator.centercall.turntable.down;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.net.certificate.NetCertificateManager;
import com.melrivel.gifts.widget.svga.GiftDownloadListener;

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
import java.net.HttpURLConnection;

public class TurnDownUtil{

    private static final String TAG = "TurnDownUtil";
    private GiftDownloadListener listener;
    private long startPosition;
    private File file;
    private File downloadFile;
    private String filePath;
    private Call call;
    /**
     * 10,000 ms counted from enqueue until the whole body is written, not between reads.
     */
    private static final long TIME_OUT = 10 * 1000L;
    private Runnable timeRunnable;
    /**
     * new Handler() binds to the Looper of the constructing thread, so that thread must have one;
     * the timeout runnable runs there.
     */
    private Handler mHandler = new Handler();
    private Map<String, String> curretItem;

    private OkHttpClient client ;

    public TurnDownUtil(Map<String, String> curretItem) {
        this.curretItem = curretItem;
        this.client = NetCertificateManager.getInstance().getCertificateOkHttp();
        // Reports the timeout with the folder File set by initDownload, not the target file, and
        // logs the task key.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.timeOutToTenMinis(file , curretItem);
                    StringBuffer logBuffer = new StringBuffer();
                    logBuffer.append("超时移除");
                    logBuffer.append(" ");
                    logBuffer.append("key=" + curretItem.get(TurnDownQueue.KEY_KEY));
                    Log.e("turnAnimation", logBuffer.toString());
                    AsyncBaseLogs.makeLog(getClass(), logBuffer.toString());
                }
            }
        };
    }

    public void setListener(GiftDownloadListener listener) {
        this.listener = listener;
    }

    public void unListener() {
        this.listener = null;
    }

    /**
     * Must run before startDownload, which builds the target file inside this folder; mkdir
     * creates only one missing parent level.
     */
    public void initDownload(String path) {
        file = new File(path);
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
     * Takes the text after the last slash. For a/b/pic.png, type is png and the name is pic.png.
     * For host.x/img, the last slash follows the last dot, giving img. A URL lacking a dot or a
     * slash yields an empty string.
     */
    public static String getTurnName(String url) {
        String name = "";
        if (url.contains(".")) {
            String type = url.substring(url.lastIndexOf(".") + 1);
            if (url.contains("/")) {
                if (url.lastIndexOf("/") > url.lastIndexOf(".")) {
                    return url.substring(url.lastIndexOf("/") + 1);
                }
                return url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "." + type;
            }
        }
        return name;
    }

    /**
     * Hex MD5 of the UTF-8 URL, two lowercase digits per byte, 32 characters in all.
     */
    public String transFromUrl(String url) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(url.getBytes("UTF-8"));
        byte[] res = md5.digest();
        String reStr = "";
        for (int i = 0; i < res.length; i++) {
            reStr += String.format("%02x", res[i]);
        }
        return reStr;
    }

    public void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String name = getTurnName(url);

        // An existing file is treated as partial and its length starts the Range header: 4096
        // bytes on disk asks for bytes=4096-.
        downloadFile = new File(file, name);
        startPosition = 0L;
        if (downloadFile.exists()) {
            startPosition = downloadFile.length();
        }
        Request request = new Request.Builder()
                .addHeader("Range", "bytes=" + startPosition + "-")
                .addHeader("client", BaseConstants.CLIENT_KEY)
                .url(url)
                .build();
        // Armed before enqueue, so the timeout also covers connecting and waiting for headers.
        mHandler.postDelayed(timeRunnable, TIME_OUT);
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no listener, the timeout stays posted; its runnable checks the listener
                // itself.
                if (null != listener) {
                    mHandler.removeCallbacks(timeRunnable);
                    listener.failedDownload(downloadFile , curretItem);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != listener) {
                    listener.startDownload();
                }
                ResponseBody body = response.body();
                // Any non-2xx code closes the body and reports failure. This includes 416, which
                // HTTP returns when the range starts at or past the end, as with a complete file
                // already on disk.
                if (!response.isSuccessful()) {
                    body.close();
                    if (null != listener) {
                        mHandler.removeCallbacks(timeRunnable);
                        listener.failedDownload(downloadFile , curretItem);
                    }
                    return;
                }
                // A 200 reply ignores the Range and carries the whole file, so it is written from 0.
                long offset = response.code() == HttpURLConnection.HTTP_PARTIAL ? startPosition : 0L;

                // A 206 resuming at 1000 with 3000 bytes sent gives totalLength 4000. After the
                // first 2048-byte read, progress is 3048*100/4000 = 76.
                long contentLength = body.contentLength();
                long totalLength = offset + contentLength;

                Log.i(TAG, "totalLength: " + totalLength + "----");

                InputStream inputStream = body.byteStream();
                byte[] buffer = new byte[2048];
                int len = 0;
                long totalNum = offset;

                RandomAccessFile raf = null;
                try {
                    // Mode rw opens the existing file without truncating it, so bytes before the
                    // offset are kept.
                    raf = new RandomAccessFile(downloadFile, "rw");
                    // Writes continue at the offset the server's reply starts from.
                    raf.seek(offset);

                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        raf.write(buffer, 0, len);
                        totalNum += len;
                        if (null != listener) {
                            listener.downloadProgress(totalNum * 100 / totalLength);
                        }
                    }
                } finally {
                    // The file and body close even if a read or write throws; the exception then
                    // leaves onResponse with the timeout still posted.
                    if (null != raf) {
                        raf.close();
                    }
                    body.close();
                }
                Log.i(TAG, "totalNum==" + totalNum + "---");
                if (null != listener) {
                    // The timeout is removed first, so a finished download is not also reported as
                    // timed out.
                    mHandler.removeCallbacks(timeRunnable);
                    listener.finishDownload(downloadFile , curretItem);
                }
            }
        });
    }

    /**
     * Cancelling an enqueued call normally ends in onFailure, which clears the timeout and reports
     * failedDownload.
     */
    public void pauseDownload() {
        if (null != listener) {
            listener.pauseDownload();
        }
        if (null == call) {
            return;
        }
        if (call.isExecuted()) {
            call.cancel();
        }
    }
}
