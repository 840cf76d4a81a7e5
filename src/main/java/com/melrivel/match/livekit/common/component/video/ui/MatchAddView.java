/*
 * Shows an icon and a count of join applicants; callers push both values in, and the view keeps no
 * other state.
 */
package com.melrivel.match.livekit.common.component.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchAddView extends LinearLayout {
    private ImageView applyImageView;
    private TextView applyTextView;

    public MatchAddView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_add_layout, this);
        initUI();
    }

    public MatchAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_add_layout, this);
        initUI();
    }

    private void initUI() {
        applyImageView = findViewById(R.id.apply_image_view);
        applyTextView = findViewById(R.id.apply_text_view);
    }

    /**
     * The count is shown exactly as passed, in front of a fixed suffix, so any formatting is up to
     * the caller.
     */
    public void updateApply(String applyCount) {
        applyTextView.setText(applyCount + "人申请上麦");
    }

    /**
     * Zero means no image and clears the drawable instead of being used as a resource id.
     */
    public void updateApplyImageView(int id) {
        if(id==0){
            applyImageView.setImageDrawable(null);
        }else {
            applyImageView.setImageResource(id);
        }
    }
}
