/*
 * Downloads ad image files into a folder and names each one after the last path segment of its
 * URL. startDownload makes the folder and a .nomedia marker, skips files already present, and
 * queues an OkHttp request whose callback streams the body to disk on an OkHttp worker thread.
 * getAdName is the naming rule that OpenAdManager also uses to find and delete these files.
 */
package com.garsatix.manager.ad.uitls;

import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.net.certificate.NetCertificateManager;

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

/**
 * 下载广告素材
 */

public class OpenAdDownUtil {

    private static final String TAG = "OpenAdDownUtil";
    /**
     * Replaced with the certificate-configured client on each download call.
     */
    private OkHttpClient client;

    /**
     * @param fileDir  要保存的文件夹
     * @param downUrl  待下载文件的远程路径
     * @param adId：广告id
     * @param fileName 用于生成本地文件名的路径
     */
    public void startDownload(String fileDir, final String downUrl, final String fileName,
                              final int adId) {

        // An empty URL is only logged; no folder or file is created.
        if(TextUtils.isEmpty(downUrl)){
            AsyncBaseLogs.makeLog(getClass(), "广告素材路径为空："+adId+"==="+fileName);
            return;
        }

        //文件夹创建
        File fileDirF = new File(fileDir);
        if (!fileDirF.exists()) {
            fileDirF.mkdirs();
        }

        // A .nomedia file tells Android's media scanner to leave the folder's images out of
        // galleries.
        File adFile = new File(fileDir+"/.nomedia");
        if (!adFile.exists() || !adFile.isFile()) {
            try {
                adFile.createNewFile();
            } catch (Exception e) {

            }
        }

        //是否已经下载过了
        String name = getAdName(fileName);

        final File downFile = new File(fileDirF, name);
        // Presence is judged by name alone, so a file with the same name counts as downloaded
        // whatever its content.
        if (downFile.exists()) {
            AsyncBaseLogs.makeELog(getClass(), "广告素材已存在："+adId+"==="+fileName);
            return;
        }

        Log.i(TAG, "startDownload："+downUrl + "---" + adId + "----" + fileName);
        // The range "bytes=0-" asks for the whole file from the start; isSuccessful accepts both
        // 200 and 206.
        Request request = new Request.Builder()
                .addHeader("Range", "bytes=" + 0 + "-")
                .url(downUrl)
                .build();

        client = NetCertificateManager.getInstance().getCertificateOkHttp();
        // enqueue returns at once, so startDownload finishes before any bytes arrive.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AsyncBaseLogs.makeLog(getClass(), "广告素材下载失败："+adId+"==="+fileName);
            }

            @Override
            public void onResponse(Call call, Response response) throws
                    IOException {
                // On a non-2xx status no file is created and the response is closed.
                if (!response.isSuccessful()) {
                    AsyncBaseLogs.makeLog(getClass(), "广告素材下载失败："+adId+"==="+fileName);
                    response.close();
                    return;
                }
                AsyncBaseLogs.makeLog(getClass(), "开始下载广告素材："+adId+"==="+fileName);
                ResponseBody body = response.body();
                // contentLength is -1 when the server gives no length; the value is only logged.
                long totalLength = body.contentLength() + 0;
                Log.i(TAG, "totalLength: " + totalLength + "----");
                InputStream inputStream = body.byteStream();
                byte[] buff = new byte[2048];
                long totalNum = 0;
                // Mode "rw" creates the file, and seek(0) makes writing start at its beginning.
                RandomAccessFile accessFile = new RandomAccessFile(downFile, "rw");
                try {
                    accessFile.seek(0);
                    int len;
                    while ((len = inputStream.read(buff, 0, 2048)) != -1) {
                        accessFile.write(buff, 0, len);
                        totalNum += len;
                    }
                    accessFile.close();
                } catch (IOException e) {
                    // On a read or write error the partial file is deleted so the exists check
                    // cannot later mistake it for a finished download; the exception is then
                    // rethrown to OkHttp.
                    body.close();
                    try {
                        accessFile.close();
                    } finally {
                        downFile.delete();
                    }
                    throw e;
                }
                Log.i(TAG, "totalNum==" + totalNum + "---");
                AsyncBaseLogs.makeLog(getClass(), "下载广告素材完成："+adId+"==="+fileName);
                body.close();
            }
        });
    }

    /**
     * 根据远程url获取文件名
     *
     * @param url
     * @return
     */
    public static String getAdName(String url) {
        // Keeps the text between the last "/" and the last "." plus the suffix: "a/b/banner.png"
        // gives "banner.png" and "x/a.png?v=1" gives "a.png?v=1". It returns "" when there is no
        // dot, no slash, or the last slash follows the last dot, as in "img.v2/file".
        String name = "";
        if (url.contains(".")) {
            String suffix = url.substring(url.lastIndexOf(".") + 1);
            if (url.contains("/") && url.lastIndexOf("/") < url.lastIndexOf(".")) {
                name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "." + suffix;
                return name;
            }
        }
        return "";
    }
}
