/*
 * Full-size frame variant with a large placeholder: 20 dip label, 32 dip margin and the large
 * icon. It overrides the z-order hook so its video surface sits below other surfaces. A separate
 * method raises the surface on top on demand.
 */
package com.melrivel.callkit.module.video.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.melrivel.callkit.R;

public class SingleVideoBigView extends SingleVideoFrameView {
    public SingleVideoBigView(Context context) {
        super(context);
    }

    public SingleVideoBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // This runs from the superclass constructor, so it can only use state that
        // SingleVideoFrameView.initUI has already built.
        getDefalutPreView().setDefaultState(20, 32, R.mipmap.icon_pre_l);
    }

    @Override
    public void setZOrderOnTopAndMediaOverlay() {
        // The change is applied only while a surface exists and is attached to a parent; otherwise
        // nothing happens.
        if (getCurrentAdapterView() != null && getCurrentAdapterView().getParent() != null) {
            getCurrentAdapterView().setZOrderOnTop(false);
            getCurrentAdapterView().setZOrderMediaOverlay(false);
        }
    }

    public void setZOrderOnTopAndMediaOverlayTrue(){
        if (getCurrentAdapterView() != null && getCurrentAdapterView().getParent() != null) {
            getCurrentAdapterView().setZOrderOnTop(true);
            getCurrentAdapterView().setZOrderMediaOverlay(true);
        }
    }
}
