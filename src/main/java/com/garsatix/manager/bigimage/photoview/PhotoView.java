/*
 * Image view whose zoom, pan and tap handling live in a PhotoViewAttacher built by its
 * constructor. The attacher registers itself back through setAttacher, and each later
 * setImageDrawable call re-runs the attacher's fit, so a new image starts unzoomed.
 */
package com.garsatix.manager.bigimage.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放、拖动、点按的图片; 手势由 PhotoViewAttacher 处理 (最后挂上的那个)。
 * 换图 (setImageDrawable / setImageBitmap / setImageResource) 后由它重新计算显示位置
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher mAttacher;
    private PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher's constructor calls setAttacher on this view, so the result need not be
        // kept here.
        new PhotoViewAttacher(this);
    }

    /**
     * Passes on whatever listener is stored. During construction that is still null.
     */
    void setAttacher(PhotoViewAttacher attacher) {
        mAttacher = attacher;
        attacher.setOnPhotoTapListener(mPhotoTapListener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This is null while the superclass constructor runs, because the attacher is only created
        // after it returns.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
        if (mAttacher != null) {
            mAttacher.setOnPhotoTapListener(listener);
        }
    }
}
