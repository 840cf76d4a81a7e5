/*
 * Downloads one url into a fixed directory with OkHttp, resuming a partial file through an HTTP
 * Range header. startDownload records the target file and start offset in fields, then enqueues
 * the request. The asynchronous callback writes the body and reports to the listener exactly once
 * per request: finishDownload after a clean write, failedDownload otherwise.
 */
package com.garsatix.manager.sensitive;

import android.text.TextUtils;

import com.garsatix.manager.net.certificate.NetCertificateManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SensitiveDownUtil {

    private final File file;
    private final OkHttpClient client;
    /**
     * Set in startDownload and read by the callback thread, so a second call before the first
     * completes would replace them.
     */
    private File downloadFile;
    private long startPosition;
    private SensitiveDownUtilListener listener;

    public interface SensitiveDownUtilListener{
        public void finishDownload(File file);
        public void failedDownload(File file);
    }

    /**
     * Creates the parent directory and the directory itself, one level each, because mkdir does
     * not build missing ancestors.
     */
    public SensitiveDownUtil(String filePath, SensitiveDownUtilListener listener){
        this.listener = listener;
        file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        client = NetCertificateManager.getInstance().getCertificateOkHttp(10L);
    }

    /**
     * Takes the part after the last "/", e.g. ".../lists/black.zip" gives "black.zip"; returns ""
     * when there is no dot after the last slash.
     */
    private static String getFileName(String url) {

        String fileName = "";
        if(url.contains(".")) {

            String suffixString = url.substring(url.lastIndexOf(".") + 1);

            if (url.contains("/") && url.lastIndexOf(".") > url.lastIndexOf("/")) {
                fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "." + suffixString;
            }
        }

        return fileName;

    }


    public synchronized void startDownload(String sourceFile) {

        // An empty url fails at once, on the caller's thread, with a null file, so a waiting
        // counter still counts down.
        if (TextUtils.isEmpty(sourceFile)) {
            if (listener != null) {
                listener.failedDownload(null);
            }
            return;
        }

        String fileName = getFileName(sourceFile);

        downloadFile = new File(file,fileName);
        startPosition = 0;

        // A leftover file sets the resume point, e.g. 4096 bytes on disk sends "bytes=4096-".
        if (downloadFile.exists()) {
            startPosition = downloadFile.length();
        }

        Request request = new Request.Builder()
                .addHeader("Range", "bytes=" + startPosition + "-") // 记录开始位置
                .url(sourceFile)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.failedDownload(downloadFile);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Non-2xx codes and missing bodies fail; the response is closed because the
                // finally below is not reached.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    if (listener != null) {
                        listener.failedDownload(downloadFile);
                    }
                    return;
                }
                RandomAccessFile savedFile = null;
                try {
                    InputStream is = body.byteStream();
                    byte[] buffer = new byte[2048];
                    int len;
                    // Only 206 Partial Content continues from startPosition; a 200 carries the
                    // whole body, so the file is truncated and written from 0.
                    long currentPosition = response.code() == HttpURLConnection.HTTP_PARTIAL ? startPosition : 0;

                    savedFile = new RandomAccessFile(downloadFile, "rw");
                    if (currentPosition == 0) {
                        savedFile.setLength(0);
                    }
                    savedFile.seek(currentPosition);  // 在上面创建的本地文件中对应的点

                    while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                        savedFile.write(buffer, 0, len);
                    }
                    // Closed here so that a close error reaches the catch and counts as a failure;
                    // setting it to null stops the finally closing it again.
                    savedFile.close();
                    savedFile = null;
                } catch (IOException e) {
                    if (listener != null) {
                        listener.failedDownload(downloadFile);
                    }
                    return;
                } finally {
                    if (savedFile != null) {
                        try {
                            savedFile.close();
                        } catch (IOException ignored) {
                        }
                    }
                    body.close();
                }

                // Reached only after a write without exceptions; it runs on OkHttp's callback
                // thread, not the main thread.
                if (listener != null) {
                    listener.finishDownload(downloadFile);
                }
            }
        });


    }
}
