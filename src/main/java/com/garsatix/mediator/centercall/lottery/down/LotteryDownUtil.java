/*
 * Downloads one URL into a given directory with OkHttp, resuming from the size of an existing file
 * through a Range header. initDownload must run first to set the directory; startDownload then
 * names the file with getLotteryName, arms a ten-second timer and enqueues the request. Results go
 * to the GiftDownloadListener along with the queue entry given to the constructor, and the timer
 * is cancelled on the failure and finish paths.
 */
package com.garsatix.mediator.centercall.lottery.down;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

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

public class LotteryDownUtil {
    private final static String TAG = "LotteryDownUtil";
    private final static long TIME_OUT = 10 * 1000;
    private File file;
    private File downloadFile;
    private long startPosition;
    private GiftDownloadListener listener;
    private Call call;

    private OkHttpClient client;
    //文件保存路径
    private String filePath;
    //保存当前信息
    private  Map<String,String> curretItem;

    private Runnable timeRunnable;
    /**
     * Created without a looper argument, so it uses the looper of the thread that builds this
     * object; the time-out runnable runs there.
     */
    private Handler mHandler = new Handler();

    public void setListener(GiftDownloadListener listener)
    {
        this.listener = listener;
    }
    public void unListener()
    {
        this.listener = null;
    }
    public LotteryDownUtil(Map<String,String> item) {
        curretItem=item;
        client = NetCertificateManager.getInstance().getCertificateOkHttp();
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                // Reports the time-out with the stored entry only while a listener is set.
                if (listener != null) {
                    listener.timeOutToTenMinis(file,curretItem);
                    Log.e("lotteryAnimation","超时移除 key="+curretItem.get(LotteryDownQueue.KEY_KEY));
                    AsyncBaseLogs.makeLog(getClass(),"超时移除 key="+curretItem.get(LotteryDownQueue.KEY_KEY));
                }
            }
        };
    }

    public void initDownload(String path) {
        file = new File(path);
        // mkdir creates one level only, so this makes the parent first and then the directory
        // itself, enough for "<cache>/lottery".
        if(!file.getParentFile().exists())
        {
            file.getParentFile().mkdir();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        filePath = file.getAbsolutePath();
        Log.i(TAG, "initDownload: " + filePath);
    }

    public static String getLotteryName(String url) {
        if (url.contains(".")) {
            String lastSuffix = url.substring(url.lastIndexOf(".")+1);
            if (url.contains("/")) {
                if (url.lastIndexOf("/") > url.lastIndexOf(".")) {
                    return url.substring(url.lastIndexOf("/")+1);
                }
                String s = url.substring(url.lastIndexOf("/")+1, url.lastIndexOf("."));
                return s+"."+lastSuffix;
            }
        }
        return "";
    }

    public String transFromUrl(String publicKeyStr) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Hex-encodes the MD5 of the UTF-8 bytes with two lowercase digits per byte, so the result
        // is always 32 characters.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(publicKeyStr.getBytes("UTF-8"));
        byte[] digest = md5.digest();
        String result = "";
        for (int i = 0; i < digest.length; i++) {
            result += String.format("%02x", digest[i]);
        }
        return result;
    }


    public void startDownload(String url) {
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        String realName = getLotteryName(url);
        downloadFile = new File(file, realName);
        // Resumes from the current file length; with no file the range starts at 0, asking for the
        // whole body.
        startPosition = 0;
        if (downloadFile.exists()) {
            startPosition = downloadFile.length();
        }
        Request request = new Request.Builder()
                .addHeader("Range", "bytes=" + startPosition + "-")
                .url(url)
                .build();
        // The timer starts before the call is queued, so it covers waiting, connecting and
        // transfer; TIME_OUT is 10,000 ms.
        mHandler.postDelayed(timeRunnable, TIME_OUT);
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
                if (listener != null)
                {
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
                // Only a 206 reply means the server honoured the range; any other success restarts
                // from 0, and setLength below truncates the old partial file. E.g. 400 bytes on
                // disk and a 206 with 600 more: offset 400, totalLength 1000, writing starts at
                // byte 400.
                long offset = response.code() == HttpURLConnection.HTTP_PARTIAL ? startPosition : 0;
                long totalLength = body.contentLength() + offset;
                Log.i(TAG, "totalLength: " + totalLength + "----");
                InputStream is = body.byteStream();
                byte[] buffer = new byte[2048];
                int len = 0;
                long totalNum = offset;
                RandomAccessFile read = null;
                try {
                    read = new RandomAccessFile(downloadFile, "rw");
                    read.setLength(totalNum);
                    read.seek(totalNum);
                    while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                        read.write(buffer, 0, len);
                        totalNum += len;
                        if (listener != null)
                        {
                            // Progress is bytes so far as a percent of totalLength, e.g. 400 +
                            // 2048 of 3000 gives 81.
                            listener.downloadProgress(totalNum * 100 / totalLength);
                        }
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        mHandler.removeCallbacks(timeRunnable);
                        listener.failedDownload(downloadFile,curretItem);
                    }
                    // Reports the failure, then rethrows to OkHttp; finally still closes the file
                    // and the body.
                    throw e;
                } finally {
                    if (read != null) {
                        read.close();
                    }
                    body.close();
                }
                Log.i(TAG, "totalNum==" + totalNum + "---");
                if (listener != null) {
                    mHandler.removeCallbacks(timeRunnable);
                    listener.finishDownload(downloadFile,curretItem);
                }
            }
        });
    }

    public void pauseDownload() {
        if (listener != null) {
            listener.pauseDownload();
        }
        // Notifies the listener first, then cancels only a call that has already been executed.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }

    }

}
