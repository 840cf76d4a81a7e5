/*
 * A compound view that shows a sex label and a background image driven by a stored int and a
 * selected flag. setSex sets the label text. setSelected picks one of four background images from
 * the stored sex and the flag, and sets white or dark text. Because setSelected reads the stored
 * value, setSex should come first, and setSex alone does not refresh the background.
 */
package com.lanvelor.module.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelor.R;

public class SexView extends LinearLayout {
    
    private FrameLayout selectView;
    /**
     * 0 selects the "男" label and the boy images, and any other value selects "女" and the girl
     * images.
     */
    private int sex = 0;
    private TextView sexTextView;

    public SexView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.login_sex_layout, this);
        initViews();
    }

    public SexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.login_sex_layout, this);
        initViews();
    }

    private void initViews() {
        selectView = (FrameLayout) findViewById(R.id.select_view);
        sexTextView = (TextView) findViewById(R.id.sex_text_view);
    }

    /**
     * Changes only the label. The background and text color stay as the last setSelected call left
     * them.
     */
    public void setSex(int sex_) {
        sex = sex_;
        if (sex == 0) {
            sexTextView.setText("男");
        } else {
            sexTextView.setText("女");
        }
    }

    /**
     * Does not call super, so the view's own selected state is not updated; only the background
     * and text color change.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            sexTextView.setTextColor(0xFFFFFFFF);
            if (sex == 0) {
                selectView.setBackgroundResource(R.mipmap.sex_boy_selected);
            } else {
                selectView.setBackgroundResource(R.mipmap.sex_girl_selected);
            }
        } else {
            sexTextView.setTextColor(0xFF393939);
            if (sex == 0) {
                selectView.setBackgroundResource(R.mipmap.sex_boy_normal);
            } else {
                selectView.setBackgroundResource(R.mipmap.sex_girl_normal);
            }

        }
    }
}
