// Stand-in for the IM kit's portrait/image view (io.rong.imkit.widget.AsyncImageView): loads a URL
// with Glide over a default picture, with an optional corner radius (attrs RCCornerRadius,
// RCDefDrawable, RCShape: 1 = circle).
package io.rong.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;

public class AsyncImageView extends ImageView {
    private final Path clip = new Path();
    private float cornerRadius;
    private boolean circle;
    private int defaultResource;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView);
        cornerRadius = a.getDimension(R.styleable.AsyncImageView_RCCornerRadius, 0);
        circle = a.getInt(R.styleable.AsyncImageView_RCShape, 0) == 1;
        defaultResource = a.getResourceId(R.styleable.AsyncImageView_RCDefDrawable, 0);
        a.recycle();
        if (defaultResource != 0) {
            setImageResource(defaultResource);
        }
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    /** Shows the default resource, then the image at url when there is one. */
    public void setResource(String url, int defaultResource) {
        this.defaultResource = defaultResource;
        if (defaultResource != 0) {
            setImageResource(defaultResource);
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).placeholder(defaultResource).into(this);
        }
    }

    public void setResource(Uri uri) {
        setResource(uri == null ? null : uri.toString(), defaultResource);
    }

    public void setAvatar(String url, int defaultResource) {
        setResource(url, defaultResource);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circle || cornerRadius > 0) {
            float radius = circle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
