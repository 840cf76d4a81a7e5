/*
 * Overlay that only inflates its tip layout into itself; it is shown and hidden by
 * SingleVideoFrameView.
 */
package com.melrivel.callkit.module.video.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melrivel.callkit.R;

public class SingleSexyTipView extends LinearLayout {
    public SingleSexyTipView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.single_sexy_tip_layout,this);
    }
}
