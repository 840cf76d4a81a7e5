/*
 * Downloads one file over HTTP into a folder, resuming from the bytes already on disk, and reports
 * the outcome to a GiftDownloadListener. initDownload must run before startDownload, since the
 * target file is built under the folder it sets. startDownload sends a Range request, arms a
 * ten-second timeout on the Handler, and writes the response on OkHttp's callback thread. Finish
 * and failure remove the timeout before reporting; otherwise it fires and reports a timeout for
 * the item.
 */
package com.melrivel.gifts.widget.svga;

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

/**
 * 下载管理工具
 */
public class GiftDownUtil {

    private Call call;
    private GiftDownloadListener listener;
    /**
     * Created with the current thread's Looper, so the constructor must run on a thread that has
     * one; the timeout runs on that thread.
     */
    private Handler mHandler =  new Handler();
    private Runnable timeRunnable;

    //下载地址
    private String filePath;
    //文件file
    private File file,downloadFile;
    //下载请求类
    private static final String TAG = "GiftDownUtil";
    /**
     * Counted from enqueueing the request, so it covers connecting and the whole transfer.
     */
    private static final long TIME_OUT = 10 * 1000;//毫秒
    private Map<String, String> curretItem;
    private OkHttpClient client;
    /**
     * Bytes already on disk, sent as the Range start; reset to 0 when the server answers with a
     * full body.
     */
    private long startPosition;

    public GiftDownUtil(Map<String, String> curretItem) {
        this.curretItem = curretItem;
        client = NetCertificateManager.getInstance().getCertificateOkHttp();

        timeRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener!=null) {
                    listener.timeOutToTenMinis(file,GiftDownUtil.this.curretItem);
                    AsyncBaseLogs.makeLog(getClass(),"超时移除","key:"+GiftDownUtil.this.curretItem.get(GiftDownQueue.KEY_KEY));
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
     * 初始化
     *
     * @param savePath 保存到指定文件夹下面
     */
    public void initDownload(String savePath) {
        // savePath is treated as a directory; mkdir creates one level each for the parent and the
        // folder itself, so the level above the parent must already exist.
        file = new File(savePath);
        //判断是否有父目录存在，不存在就创建
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        //判断新建的文件是否已经存在，不存在就创建
        if (!file.exists()) {
            file.mkdir();
        }
        filePath = file.getAbsolutePath();
        Log.i(TAG,"initDownload: "+filePath);
    }

    /**
     * For .../a/b.svga the part between the last slash and last dot is b and the suffix svga,
     * giving b.svga; for .../x.y/file the slash follows the dot and file is returned; no slash or
     * no dot gives an empty string.
     */
    public static String getGiftName(String downUrl) {
        if (downUrl.contains(".")) {
            //获取文件后缀格式
            String name = downUrl.substring(downUrl.lastIndexOf(".") + 1);
            if (downUrl.contains("/")) {
                if (downUrl.lastIndexOf("/") > downUrl.lastIndexOf(".")) {
                    return downUrl.substring(downUrl.lastIndexOf("/") + 1);
                }
                //获取文件名
                String name0 = downUrl.substring(downUrl.lastIndexOf("/") + 1,
                        downUrl.lastIndexOf("."));
                return name0 + "." + name;
            }
            return "";
        }
        return "";
    }

    /**
     * MD5 of the UTF-8 bytes, each of the 16 digest bytes written as two lowercase hex digits,
     * giving 32 characters.
     */
    public String transFromUrl(String url) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(url.getBytes("UTF-8"));
        byte[] digest = instance.digest();
        String result = "";
        for (int i = 0; i < digest.length; i++) {
            result += String.format("%02x", digest[i]);
        }
        return result;
    }

    /**
     * 开始下载
     *
     * @param downUrl 文件地址
     */
    public void startDownload(String downUrl) {
        // An empty URL returns before the timeout is armed, so the listener gets no callback at
        // all.
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        String giftName = getGiftName(downUrl);
        downloadFile = new File(file, giftName);
        startPosition = 0;
        if (downloadFile.exists()) {
            startPosition = downloadFile.length();
        }
        final Request request = new Request.Builder()
                .addHeader("Range", "bytes=" + startPosition + "-")//断点续传要用到的
                .addHeader("client", BaseConstants.CLIENT_KEY)
                .url(downUrl)
                .build();

        // Armed before the request is queued; only the failure and finish paths remove it, and
        // only when a listener is set.
        mHandler.postDelayed(timeRunnable,TIME_OUT);
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listener!=null) {
                    mHandler.removeCallbacks(timeRunnable);//取消当前任务的超时回调
                    listener.failedDownload(downloadFile,curretItem);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener!=null) {
                    listener.startDownload();
                }

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                RandomAccessFile savedFile = null;

                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    body.close();
                    if (listener != null) {
                        mHandler.removeCallbacks(timeRunnable);//取消当前任务的超时回调
                        listener.failedDownload(downloadFile,curretItem);
                    }
                    return;
                }
                if (response.code() != 206) {
                    //服务器忽略了Range，返回整个文件
                    startPosition = 0;
                }
                // With startPosition 1000 and a 3000-byte 206 body this is 4000, and after 1000
                // more bytes progress is 2000 * 100 / 4000 = 50.
                long contentLength = body.contentLength()+startPosition;
                Log.i(TAG,"totalLength: "+contentLength+"----");
                is = body.byteStream();
                //开始下载
                long total = startPosition;
                //在保存路径下面创建一个文件名字为downloadFile的文件；
                try {
                    savedFile = new RandomAccessFile(downloadFile, "rw");
                    // Truncating to startPosition cuts the file to zero when a full body is
                    // coming, so it is not written over stale bytes.
                    savedFile.setLength(total);
                    //跳过已经下载的字节
                    savedFile.seek(total);
                    while ((len = is.read(buf, 0, buf.length)) != -1) {
                        //写入
                        savedFile.write(buf, 0, len);
                        total += len;
                        //将当前的下载进度回调出去; an unknown length (-1) reports none
                        if (listener != null && contentLength > startPosition) {
                            //计算已经下载的百分比
                            listener.downloadProgress(total * 100 / contentLength);
                        }
                    }
                } finally {
                    // Closes the file and body even if reading throws; this method then makes no
                    // finish or failure call of its own, so the pending timeout, if not yet fired,
                    // is what reports the item.
                    if (savedFile != null) {
                        savedFile.close();
                    }
                    body.close();
                }
                Log.i(TAG,"totalNum=="+total+"---");
                // 下载完成
                if (listener != null) {
                    mHandler.removeCallbacks(timeRunnable);//取消当前任务的超时回调
                    listener.finishDownload(downloadFile,curretItem);
                }
            }
        });
    }

    /**
     * Notifies the listener, then cancels the HTTP call if it was started; before startDownload
     * call is null and only the notification happens.
     */
    public void pauseDownload() {
        if (listener!=null) {
            listener.pauseDownload();
        }
        if (call!=null && call.isExecuted()){
            call.cancel();
        }
    }
}
