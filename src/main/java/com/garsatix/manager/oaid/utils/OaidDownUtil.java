/*
 * Downloads a versioned certificate into a given folder with OkHttp and reports either the folder
 * path or an error through the listener. If a file for the same version is already in the folder,
 * no download happens. The request is enqueued, so the download callbacks run on OkHttp's thread
 * rather than the caller's. On a read or write error the partial file is deleted so that a later
 * attempt downloads again.
 */
package com.garsatix.manager.oaid.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.R;
import com.garsatix.manager.net.certificate.NetCertificateManager;
import com.garsatix.manager.oaid.IOaidCertListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OaidDownUtil {

    /**
     * Replaced on each download with the certificate manager's client.
     */
    private OkHttpClient client;
    private static final String TAG = "OaidDownUtil";

    /**
     * Downloads the certificate at most once per version; a version already on disk goes to the
     * listener at once. It returns without calling the listener when the URL is empty.
     */
    public void startDownload(String localPath, final String certUrl, final int local_version, final IOaidCertListener listener) {
        if (TextUtils.isEmpty(certUrl)) {
            AsyncBaseLogs.makeLog(getClass(),"证书路径为空：" + local_version + "===" + certUrl);
            return;
        }
        final File file = new File(localPath);
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure only
        // shows up when the file is opened.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The version is part of the file name, so a new version downloads to a fresh file while a
        // known one is not downloaded again.
        String name_ = BaseApplication.getInstance().getString(R.string.oaid_file_name) + local_version + ".pem";
        final File downloadFile = new File(file, name_);
        if (downloadFile.exists()) {
            AsyncBaseLogs.makeELog(getClass(),"证书已存在：" + local_version + "===" + name_);
            if (listener != null) {
                // The listener gets the folder's path, not the path of the .pem file, both here
                // and after a download.
                listener.getOaidCertSuccess(file.getAbsolutePath());
            }
            return;
        }

        Log.i(TAG, "startDownload：" + certUrl + "---" + local_version + "----" + certUrl);
        // A range starting at byte 0 asks for the whole file from the start.
        Request request = new Request.Builder()
                .addHeader("Range", "bytes=0-")
                .url(certUrl)
                .build();
        client = NetCertificateManager.getInstance().getCertificateOkHttp();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AsyncBaseLogs.makeLog(getClass(),"证书下载失败：" + local_version + "===" + certUrl);
                if (listener != null) {
                    listener.getOaidCertFail("证书下载失败：" + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AsyncBaseLogs.makeLog(getClass(),"开始下载证书：" + local_version + "===" + certUrl);
                // On a non-2xx status the response is closed and the status code is reported, and
                // nothing is written to disk.
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.getOaidCertFail("证书下载失败：" + response.code());
                    }
                    return;
                }
                ResponseBody body = response.body();
                // OkHttp reports -1 when the length is unknown, and here the value is only logged.
                long totalLength = body.contentLength() + 0;
                Log.i(TAG, "totalLength: " + totalLength + "----");
                InputStream inps = body.byteStream();
                byte[] buffer = new byte[2048];
                int len = 0;
                RandomAccessFile randomAccessFile = null;
                long totalNum = 0;
                try {
                    randomAccessFile = new RandomAccessFile(downloadFile, "rw");
                    // Writes start at offset 0 and then follow the stream in 2048-byte chunks
                    // until read returns -1.
                    randomAccessFile.seek(0);
                    while ((len = inps.read(buffer, 0, buffer.length)) != -1) {
                        randomAccessFile.write(buffer, 0, len);
                        totalNum += len;
                    }
                    randomAccessFile.close();
                } catch (IOException e) {
                    // The partial file has to be deleted, or its existence would make the next
                    // call report success for a truncated certificate.
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException ignored) {
                        }
                    }
                    body.close();
                    downloadFile.delete();
                    if (listener != null) {
                        listener.getOaidCertFail("证书下载失败：" + e.getMessage());
                    }
                    return;
                }
                Log.i(TAG, "totalNum==" + totalNum + "---");
                AsyncBaseLogs.makeLog(getClass(),"下载证书完成：" + local_version + "===" + certUrl);
                // The body is closed only after the stream has been fully read, which releases the
                // connection.
                body.close();
                if (listener != null) {
                    listener.getOaidCertSuccess(file.getAbsolutePath());
                }
            }
        });

    }

}
