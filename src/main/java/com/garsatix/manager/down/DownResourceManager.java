package com.garsatix.manager.down;

import android.content.Context;

import com.garsatix.manager.down.bean.TempFileBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把聊天里要发的语音/图片等资源下载到缓存目录; 已下载过的 (同文件名) 直接用本地文件
 */
public class DownResourceManager {
    private static DownResourceManager instance;
    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();

    private DownResourceManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "down_resource");
    }

    public static synchronized DownResourceManager Instance(Context context) {
        if (instance == null) {
            instance = new DownResourceManager(context);
        }
        return instance;
    }

    /**
     * 在 io 线程准备文件; forceDown 为 true 时即使本地已有也重新下载
     */
    public Single<TempFileBean> prepareFile(final TempFileBean bean, final boolean forceDown) {
        return Single.fromCallable(() -> {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File file = new File(cacheDir, bean.getFileName());
            if (forceDown || !file.exists() || file.length() == 0) {
                download(bean.getUrl(), file);
            }
            bean.setLocalFile(file);
            return bean;
        }).subscribeOn(Schedulers.io());
    }

    private void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code());
            }
            File temp = new File(file.getPath() + ".tmp");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        }
    }
}
