/*
 * The base for the two settings pages. It holds the control listener, which both supplies the
 * FaceBeautyModel and receives value changes, and the page listener used for navigation. It also
 * holds the save flag that each subclass stores in initRender.
 */
package com.garsatix.uikit.beauty.moreset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garsatix.uikit.beauty.model.FaceBeautyModel;
import com.garsatix.uikit.beauty.protocol.BeautyControlListener;
import com.garsatix.uikit.beauty.protocol.BeautyPageListener;

public abstract class BeautyBasePageView extends FrameLayout {
    protected BeautyControlListener iBeautyControlListener;
    protected BeautyPageListener iBeautyPageListener;
    protected boolean isSave;

    public BeautyBasePageView(Context context) {
        super(context);
    }

    public BeautyBasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Reads through the control listener, so setBeautyControlListener must be called before
     * anything that reads the model, such as initRender.
     */
    public FaceBeautyModel getFaceBeautyModel() {
        return iBeautyControlListener.getFaceBeautyModel();
    }



    public void setBeautyControlListener(BeautyControlListener listener){
        iBeautyControlListener = listener;
    }

    public void setBeautyPageListener(BeautyPageListener listener){
        iBeautyPageListener = listener;
    }

    /**
     * Subclasses store the save flag and load current model values into their sliders.
     */
    public abstract void initRender(boolean save);

}
