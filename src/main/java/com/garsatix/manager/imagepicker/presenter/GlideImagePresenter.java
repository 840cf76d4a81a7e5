/*
 * Loads a picked image into an ImageView with Glide, using one default drawable as both
 * placeholder and error image. On Android Q and later it loads from the Uri, and below that from a
 * File built from the path. Only a zero widgetSize lets paths ending in .gif load as animated
 * GIFs; every other case takes a still-image load with fit-center scaling and no animation.
 * Nothing is loaded when the view has no context.
 */
package com.garsatix.manager.imagepicker.presenter;

import android.net.Uri;
import android.widget.ImageView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.VersionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideImagePresenter implements ImagePresenter {

    public GlideImagePresenter() {

    }

    @Override
    public void onPresentImage(ImageView imageView, String imagePath, Uri imageUri, int widgetSize) {
        // Guards the Glide.with calls, which all need the view's context.
        if (imageView.getContext() != null) {
            // Only zero reaches the GIF check; for example, size 0 with "a.gif" animates, while
            // size 120 with "a.gif" is drawn as a still image.
            if (widgetSize == 0) {
                // The suffix test is case-sensitive, so a path ending in ".GIF" falls through to
                // the still-image branch.
                if (imagePath.endsWith(".gif")) { //  判断是否是gif文件
                    // From Android Q on, the path is not opened as a File; the Uri is handed to
                    // Glide instead.
                    if (VersionUtils.isAndroidQ()) {
                        // DATA keeps the original GIF bytes in the disk cache rather than
                        // transformed output.
                        Glide.with(imageView.getContext())
                                .asGif()
                                .load(imageUri)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .fitCenter()
                                .placeholder(R.drawable.default_img)
                                .error(R.drawable.default_img).into(imageView);
                    } else {
                        Glide.with(imageView.getContext())
                                .asGif()
                                .load(new File(imagePath))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .fitCenter()
                                .placeholder(R.drawable.default_img)
                                .error(R.drawable.default_img).into(imageView);
                    }

                } else {
                    if (VersionUtils.isAndroidQ()) {
                        Glide.with(imageView.getContext())   // 配置上下文
                                .load(imageUri)
                                .fitCenter()
                                .dontAnimate() // 不播放动画
                                .placeholder(R.drawable.default_img)
                                .error(R.drawable.default_img)  // 加载失败显示
                                .skipMemoryCache(false)  // 允许内存缓存
                                .into(imageView);
                    } else {
                        // asBitmap decodes to a single Bitmap, unlike the Uri branch above, which
                        // keeps Glide's default Drawable type.
                        Glide.with(imageView.getContext())   // 配置上下文
                                .asBitmap()   // 作为bitmap
                                .load(new File(imagePath))
                                .fitCenter()
                                .dontAnimate() // 不播放动画
                                .placeholder(R.drawable.default_img)
                                .error(R.drawable.default_img)  // 加载失败显示
                                .skipMemoryCache(false)  // 允许内存缓存
                                .into(imageView);
                    }
                }

            } else {
                // Non-zero sizes repeat the still-image loads; the size value itself is never
                // passed to Glide.
                if (VersionUtils.isAndroidQ()) {
                    Glide.with(imageView.getContext())   // 配置上下文
                            .load(imageUri)
                            .fitCenter()
                            .dontAnimate() // 不播放动画
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)  // 加载失败显示
                            .skipMemoryCache(false)  // 允许内存缓存
                            .into(imageView);

                } else {
                    Glide.with(imageView.getContext())   // 配置上下文
                            .asBitmap()   // 仅创建位图
                            .load(new File(imagePath))
                            .fitCenter()
                            .dontAnimate() // 不播放动画
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)  // 加载失败显示
                            .skipMemoryCache(false)  // 允许内存缓存
                            .into(imageView);
                }


            }
        }

    }


}
