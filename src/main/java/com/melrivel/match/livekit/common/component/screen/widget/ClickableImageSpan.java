package com.melrivel.match.livekit.common.component.screen.widget;

import android.content.Context;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image inside a room message that reacts to a tap. The text view needs
 * {@link ClickableMovementMethod} to deliver the tap.
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public abstract void onClick(View widget);
}
