/*
 * Image span that draws its drawable vertically centered on the text line unless the alignment is
 * baseline or bottom. Click handling is left to subclasses through onClick.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class ImageCenterSpan extends ImageSpan {
	public static final int CENTER = 2;

	/**
	 * Held weakly so the drawable can be collected; getCachedDrawable fetches it again from
	 * getDrawable when it is gone.
	 */
	private WeakReference<Drawable> mDrawableRef;

	public ImageCenterSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getCachedDrawable();
		canvas.save();

		int transY;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY = bottom - b.getBounds().bottom - paint.getFontMetricsInt().descent;
		} else if (mVerticalAlignment == ALIGN_BOTTOM) {
			transY = bottom - b.getBounds().bottom;
		} else {
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			// y is the baseline and ascent is negative, so the first term is the midpoint between
			// ascent and descent. With y 50, ascent -40, descent 10 and a drawable 20 tall, the
			// midpoint is 35 and transY is 25.
			transY = ((y + y + fm.descent + fm.ascent) / 2) - b.getBounds().bottom / 2;
		}

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();

		if (d == null) {
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}

	@Override
	public String getSource() {
		return super.getSource();
	}

	public abstract void onClick(View widget);
}
