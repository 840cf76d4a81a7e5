/*
 * Gives the picture selector one shared image loader, created the first time createGlideEngine is
 * called; loadGridImage draws album thumbnails with Glide.
 */
package com.luck.picture.lib.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 相册选择器的图片加载引擎 (Glide)
 */
public class GlideEngine implements ImageEngine {
    /**
     * Thumbnails are decoded at 200 by 200 and then centre-cropped, which keeps the memory used by
     * the grid small.
     */
    private static final int GRID_SIZE = 200;

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                // The second check, inside the lock, stops a thread that waited for the lock from
                // creating another instance.
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 相册列表的缩略图
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(GRID_SIZE, GRID_SIZE)
                .centerCrop()
                .into(imageView);
    }
}
