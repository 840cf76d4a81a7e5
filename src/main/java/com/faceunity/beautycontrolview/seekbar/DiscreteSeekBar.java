/*
 * Installs its own SeekBar change listener in the constructor, which forwards each callback to an
 * OnProgressChangeListener typed to this class and keeps a touch-drag flag that isDragging
 * reports.
 */
package com.faceunity.beautycontrolview.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 取整数值的拖动条 (min..max); 拖动时 isDragging 为 true
 */
public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private boolean mDragging;
    private OnProgressChangeListener mListener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the SeekBar's only change listener; callers register through
        // setOnProgressChangeListener, because setOnSeekBarChangeListener is not overridden and
        // calling it would replace this listener and stop mDragging from updating.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    // Fires for programmatic setProgress as well as for user drags; fromUser tells
                    // them apart, and progress is passed through unchanged.
                    mListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The flag is set before the listener is notified, so isDragging already returns
                // true inside onStartTrackingTouch, and likewise false inside onStopTrackingTouch.
                mDragging = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mListener != null) {
                    mListener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public boolean isDragging() {
        return mDragging;
    }
}
