package com.melrivel.callkit.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The turning loading indicator of the video-pro screen: show() and hide() it.
 */
public class SingleLoadingindicatorView extends ProgressBar {

    public SingleLoadingindicatorView(Context context) {
        super(context);
    }

    public SingleLoadingindicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
