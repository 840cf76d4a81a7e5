/*
 * Downloads one URL into a file with OkHttp, resuming from any existing file length through a
 * Range header, and reports through a BubbleDownloadListener. Callers set the listener, call
 * initDownload to create the target directory, then call startDownload. A timeout runnable posted
 * on a Handler reports timeOutToTenMinis unless a finish or failure removes it first. A 416 reply
 * on a resumed file counts as finished, other non-2xx replies fail, and a success body is streamed
 * into a RandomAccessFile at the right offset.
 */
package com.garsatix.manager.im.datamanager.bubble;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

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
import java.net.HttpURLConnection;

public class BubbleDownUtil {

    private static final String TAG = "BubbleDownUtil";
    /**
     * 10 × 1000 ms, i.e. the timeout fires 10 seconds after startDownload posts it.
     */
    private static final long TIME_OUT = 10*1000;

    private BubbleDownloadListener listener;
    // 定义下载的目录
    private File file;
    private File downloadFile;
    private String filePath;
    // 定义已经下载的长度
    private long startPosition;

    private OkHttpClient client;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so instances must be
     * created on a Looper thread, and the timeout runs there.
     */
    private Handler mHandler = new Handler();
    private Runnable timeRunnable;

    private Map<String, String> curretItem;
    private Call call;

    public BubbleDownUtil(Map<String, String> item) {
        this.curretItem =item;
        client = NetCertificateManager.getInstance().getCertificateOkHttp();
        // Reports the directory field, not downloadFile, as the file argument.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.timeOutToTenMinis(file,curretItem);
                    AsyncBaseLogs.makeLog(getClass(), "超时移除气泡下载", "key:" + curretItem.get(BubbleDownQueue.KEY_KEY));
                }
            }
        };
    }

    public void setListener(BubbleDownloadListener listener) {
        this.listener = listener;
    }

    public void unListener() {
        this.listener = null;
    }

    /**
     * fileDir is treated as a directory: its parent gets mkdir, the path itself gets mkdirs, and
     * downloadFile is later created inside it.
     */
    public void initDownload(String fileDir) {
        file = new File(fileDir);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (!file.exists())
            file.mkdirs();
        filePath = file.getAbsolutePath();
        Log.i(TAG, "initDownload: " + filePath);
    }

    public static String getFileName(String url,String name) {
        String extension = "";
        if (url.contains(".")) {
            extension = url.substring(url.lastIndexOf(".") + 1);
            if (url.contains("/")) {
                return name + "." + extension;
            }
        }
        return "";
    }

    /**
     * Hex-encodes the 16-byte MD5 of the UTF-8 URL; %02x on a negative byte yields its unsigned
     * two-digit form, so the result is 32 characters.
     */
    public String transFromUrl(String url) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(url.getBytes("UTF-8"));
        // 获得MD5结果
        byte[] result = digest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            // 只保留两位
            sb.append(String.format("%02x", result[i]));
        }
        return sb.toString();
    }

    public void startDownload(final int id,String url,String name) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        String fileName = getFileName(url,name);
        Log.i(TAG, "startDownload："+url +"---"+fileName);
        downloadFile = new File(file, fileName);
        // Resumes from the bytes already on disk, e.g. a 3000-byte file sends "bytes=3000-"; no
        // file sends "bytes=0-".
        startPosition = 0;
        if (downloadFile.exists())
            startPosition = downloadFile.length();
        final Request request = new Request.Builder().addHeader("Range", "bytes=" + startPosition + "-")
                .url(url)
                .build();
        // The timer starts before the call is queued; each terminal branch below removes it, but
        // only when a listener is set.
        mHandler.postDelayed(timeRunnable,TIME_OUT);
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    mHandler.removeCallbacks(timeRunnable);
                    listener.failedDownload(downloadFile,curretItem);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    listener.startDownload();
                }
                ResponseBody body = response.body();
                // With a partial file, 416 means the requested start is at or past the end, so the
                // existing file is taken as complete.
                if (response.code() == 416 && startPosition > 0) {
                    body.close();
                    if (listener != null) {
                        mHandler.removeCallbacks(timeRunnable);
                        listener.finishDownload(id, downloadFile,curretItem);
                    }
                    return;
                }
                if (!response.isSuccessful()) {
                    body.close();
                    if (listener != null) {
                        mHandler.removeCallbacks(timeRunnable);
                        listener.failedDownload(downloadFile,curretItem);
                    }
                    return;
                }
                // 206 appends at startPosition; 200 means the server sent the whole file, so
                // writing restarts at 0. E.g. 3000 on disk, 206 with 2000 bytes: total 5000, and
                // progress at 4000 bytes reports 80.
                long offset = response.code() == HttpURLConnection.HTTP_PARTIAL ? startPosition : 0;
                long contentLength = body.contentLength();
                long totalLength = contentLength + offset;
                Log.i(TAG, "totalLength: " + totalLength+"----");
                byte[] bytes = new byte[2048];
                int length = -1;
                long totalNum = offset;
                RandomAccessFile randomAccessFile = null;
                try {
                    InputStream inputStream = body.byteStream();
                    randomAccessFile = new RandomAccessFile(downloadFile, "rw");
                    randomAccessFile.seek(offset);
                    while ((length = inputStream.read(bytes, 0, bytes.length)) != -1) {
                        randomAccessFile.write(bytes, 0, length);
                        totalNum += length;
                        // contentLength is -1 when unknown, so progress is skipped rather than
                        // computed against a wrong total.
                        if (listener != null && contentLength >= 0) {
                            listener.downloadProgress((totalNum * 100) / totalLength);
                        }
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        mHandler.removeCallbacks(timeRunnable);
                        listener.failedDownload(downloadFile,curretItem);
                    }
                    return;
                } finally {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    body.close();
                }
                Log.i(TAG, "totalNum==" + totalNum+"---");
                if (listener != null) {
                    mHandler.removeCallbacks(timeRunnable);
                    listener.finishDownload(id, downloadFile,curretItem);
                }
            }
        });
    }

    /**
     * Cancelling an enqueued call makes OkHttp end it through onFailure or a read IOException, so
     * the listener then also receives failedDownload.
     */
    public void pauseDownload() {
        if (listener != null) {
            listener.pauseDownload();
        }
        if (call!=null && call.isExecuted()){
            call.cancel();
        }
    }

    /**
     * The fixed path segment that BubbleDownQueue uses both to start downloads and to check
     * finished files; both must agree.
     */
    public static String getSystemString() {
        return "release";
    }
}
