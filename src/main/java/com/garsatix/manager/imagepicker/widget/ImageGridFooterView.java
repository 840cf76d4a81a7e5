/*
 * Bottom bar for an image grid, inflated from a layout whose single button shows caller-supplied
 * text and forwards taps to an optional listener. Both constructors inflate into this view before
 * binding the button, so the inflate must come before initUI.
 */
package com.garsatix.manager.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.baselibrary.R;

public class ImageGridFooterView extends LinearLayout {

    private Button dirBtn;

    /**
     * Optional; taps are ignored while it is null, and setting it again replaces the previous
     * listener.
     */
    private ImageGridFooterViewOnClickLisenter iImageGridFooterViewOnClickLisenter;

    public void setImageGridFooterViewOnClickLisenter(ImageGridFooterViewOnClickLisenter iImageGridFooterViewOnClickLisenter) {
        this.iImageGridFooterViewOnClickLisenter = iImageGridFooterViewOnClickLisenter;
    }

    public interface ImageGridFooterViewOnClickLisenter {
        void onFooterBtnClick();
    }

    public ImageGridFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.image_grid_footer, this);
        initUI();
    }

    public ImageGridFooterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.image_grid_footer, this);
        initUI();
    }

    /**
     * Finds the button among the children added by the inflate, so it depends on running after
     * that call.
     */
    private void initUI() {
        dirBtn = (Button) findViewById(R.id.btn_dir);
        dirBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iImageGridFooterViewOnClickLisenter != null) {
                    iImageGridFooterViewOnClickLisenter.onFooterBtnClick();
                }
            }
        });
    }

    /**
     * A null text is skipped, leaving the current label in place.
     */
    public void showText(String text) {
        if (text != null) {
            dirBtn.setText(text);
        }
    }
}
