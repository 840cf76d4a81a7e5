package com.melrivel.match.livekit.common.component.skin.uitl;

import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Local copies of the room skin images. Each image of a skin is kept under the cache folder
 * skin/&lt;skin id&gt;/, named by its kind and its address, so a changed address is fetched again.
 * {@link #checkSkinImage} gives the local file once it is there, else the address itself.
 */
public class SkinManager {

    public static final String TOP_IMAGE = "top";
    public static final String BOTTOM_IMAGE = "bottom";
    public static final String MASTER_IMAGE = "master";
    public static final String MAN_IMAGE = "man";
    public static final String GIRL_IMAGE = "girl";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();

    /**
     * The image to show for one kind of a skin: the downloaded file's path, else the address (an
     * empty address stays empty).
     */
    public static String checkSkinImage(int skinId, String url, String type) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = skinFile(skinId, url, type);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    /**
     * Fetches the image in the background unless it is already kept; failures leave nothing
     * behind, so the address stays in use.
     */
    public static void download(final int skinId, final String url, final String type) {
        if (TextUtils.isEmpty(url) || skinFile(skinId, url, type).exists()) {
            return;
        }
        DOWNLOADS.execute(new Runnable() {
            @Override
            public void run() {
                File file = skinFile(skinId, url, type);
                if (file.exists()) {
                    return;
                }
                File part = new File(file.getPath() + ".part");
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        file.getParentFile().mkdirs();
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                        if (!part.renameTo(file)) {
                            part.delete();
                        }
                    } finally {
                        response.close();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    part.delete();
                }
            }
        });
    }

    private static File skinFile(int skinId, String url, String type) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "skin/" + skinId);
        return new File(dir, type + "_" + Integer.toHexString(url.hashCode()));
    }
}
