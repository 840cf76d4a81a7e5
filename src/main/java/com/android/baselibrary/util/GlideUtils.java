/*
 * Loads pictures into views through Glide. Each public method builds one request from the shared
 * placeholder and error options, plus its own crop, transform, transition or cache settings. Every
 * method first asks canLoad whether the context still leads to a live page, and returns without
 * doing anything when it doesn't. Callers reach the methods through the single instance that
 * getInstance returns.
 */
package com.android.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Image loading through Glide. A placeholder or error id of 0 means none. Loads for a page that
 * is finishing or gone are skipped (Glide refuses them).
 */
public class GlideUtils {

    /**
     * Volatile, so that a thread that reads a non-null value also sees the finished construction;
     * the double-checked lock in getInstance relies on this.
     */
    private static volatile GlideUtils instance;

    public static GlideUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Walks down the wrapper chain to reach an Activity, so a wrapped context still counts as its
     * page. The walk stops at a null base or at a base that returns itself, which would otherwise
     * loop forever. A context that leads to no Activity, such as the application, is always
     * allowed.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            // isFinishing covers the time between finish and onDestroy, and isDestroyed covers the
            // time after it.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static RequestOptions options(int placeholder, int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }

    public void LoadContextBitmap(Context context, Object url, ImageView imageView, int placeholder, int error) {
        // VipTypeAdapter loads its banner into the view of a row that may not have been bound.
        if (!canLoad(context) || imageView == null) {
            return;
        }
        // Glide.with ties the request to the lifecycle of the page behind the context, so the
        // request is paused and cancelled along with that page.
        Glide.with(context).load(url).apply(options(placeholder, error)).into(imageView);
    }

    /**
     * With a drawable placeholder (the picture the view shows now, so that it doesn't blink).
     */
    public void LoadContextBitmap(Context context, Object url, ImageView imageView, Drawable placeholder, int error) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    public void LoadContextBitmapFitCenter(Context context, Object url, ImageView imageView, int placeholder, int error) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).apply(options(placeholder, error).fitCenter()).into(imageView);
    }

    /**
     * Centre-cropped, as the lists show their pictures.
     */
    public void LoadContextDefaultBitmap(Context context, Object url, ImageView imageView, int placeholder, int error) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).apply(options(placeholder, error).centerCrop()).into(imageView);
    }

    /**
     * Skins change often under the same address, so they skip the caches.
     */
    public void LoadContextSkin(Context context, Object url, ImageView imageView, int placeholder, int error) {
        if (!canLoad(context)) {
            return;
        }
        // dontAnimate drops the fade, so the new skin replaces the old one at once.
        Glide.with(context).load(url).apply(options(placeholder, error).dontAnimate()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public void LoadContextCircleBitmapNoCache(Context context, Object url, ImageView imageView, int placeholder, int error) {
        if (!canLoad(context)) {
            return;
        }
        // The circle crop runs after decoding and, with both caches skipped, is done again on
        // every call.
        Glide.with(context).load(url).apply(options(placeholder, error).transform(new CircleCrop())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * A round, blurred picture (for what is not unlocked yet).
     */
    public void LoadContextCircleBlurBitmap(Context context, Object url, ImageView imageView, int placeholder, int error) {
        if (!canLoad(context)) {
            return;
        }
        // The blur runs before the circle crop, so the round edge stays sharp; 3 is the factor the
        // picture is scaled down by before blurring.
        Glide.with(context).load(url).apply(options(placeholder, error)
                .transform(new MultiTransformation<>(new BlurTransformation(25, 3), new CircleCrop()))).into(imageView);
    }

    public void LoadContextCircleCrossFade(Context context, Object url, ImageView imageView, int placeholder, int error) {
        if (!canLoad(context)) {
            return;
        }
        // withCrossFade fades the loaded picture in over what the view shows, instead of swapping
        // it in at once.
        Glide.with(context).load(url).apply(options(placeholder, error).transform(new CircleCrop()))
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * Centre-cropped with round corners of radiusDp.
     */
    public void LoadContextRoundAndCeterCropBitmapDefault(Context context, Object url, ImageView imageView, int placeholder, int error, int radiusDp) {
        if (!canLoad(context)) {
            return;
        }
        // RoundedCorners rejects a radius below 1 px, so a radiusDp of 0 is raised to 1. At
        // density 2.75, radiusDp 8 gives 8 × 2.75 + 0.5 = 22.5, cut to 22 px.
        int radius = Math.max(1, ScreenUtils.dip2px(context, radiusDp));
        // CenterCrop must come first, because rounding the corners and then cropping would cut the
        // rounded corners away.
        Glide.with(context).load(url).apply(options(placeholder, error)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))).into(imageView);
    }

    public void LoadContextBitmapListener(Context context, Object url, int placeholder, int error, BitmapImageViewTarget target) {
        if (!canLoad(context)) {
            return;
        }
        // asBitmap makes Glide hand the target a Bitmap rather than a Drawable, which is what a
        // BitmapImageViewTarget takes; the caller's target decides how the picture reaches the
        // view.
        RequestBuilder<android.graphics.Bitmap> builder = Glide.with(context).asBitmap().load(url);
        builder.apply(options(placeholder, error)).into(target);
    }

    public void LoadContextDrawableListener(Context context, Object url, int placeholder, int error, DrawableImageViewTarget target) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).apply(options(placeholder, error)).into(target);
    }

    public void clear(Context context, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // Cancels any request still running for this view and frees what it loaded, so a reused
        // view does not later receive an old picture.
        Glide.with(context).clear(imageView);
    }
}
