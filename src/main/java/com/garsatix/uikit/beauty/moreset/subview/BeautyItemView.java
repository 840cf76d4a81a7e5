/*
 * A single settings row made of an icon, a label and a seek bar inflated from item_beauty_sel. It
 * forwards seek-bar events to one BeautyItemViewListener and passes itself as the source, so a
 * page that owns several rows can tell them apart by identity. The owner fills the row with
 * setTitleAndImage and setMaxAndProgress.
 */
package com.garsatix.uikit.beauty.moreset.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garsatix.uikit.R;

public class BeautyItemView extends FrameLayout {
    private ImageView imageView;
    private TextView textView;
    private SeekBar seekBar;
    private BeautyItemViewListener iBeautyItemViewListener;


    public void setBeautyItemViewListener(BeautyItemViewListener listener) {
        iBeautyItemViewListener = listener;
    }

    public BeautyItemView(Context context) {
        this(context, null);
    }

    public BeautyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_beauty_sel, this);
        initUI();
    }

    private void initUI() {
        imageView = findViewById(R.id.beauty_item_image);
        textView = findViewById(R.id.beauty_item_text);
        seekBar = findViewById(R.id.beauty_item_seek);
        // Every progress change is forwarded, including programmatic ones, together with fromUser
        // so the listener can filter. The start of a drag is ignored, and its end is forwarded
        // without arguments.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (iBeautyItemViewListener != null) {
                    iBeautyItemViewListener.onProgressChanged(BeautyItemView.this, seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (iBeautyItemViewListener != null) {
                    iBeautyItemViewListener.onStopTrackingTouch();
                }
            }
        });
    }

    public void setTitleAndImage(String title, int drawable) {
        imageView.setImageResource(drawable);
        textView.setText(title);
    }

    /**
     * The max is set before the progress, so the new progress is clamped against the new range. A
     * seek bar typically reports this change to onProgressChanged with fromUser false.
     */
    public void setMaxAndProgress(int max, int progress) {
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }


    /**
     * Implemented by the page views: onProgressChanged carries the row and the raw progress, and
     * onStopTrackingTouch marks the end of a drag.
     */
    public interface BeautyItemViewListener {

        void onProgressChanged(BeautyItemView view, SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch();
    }
}
