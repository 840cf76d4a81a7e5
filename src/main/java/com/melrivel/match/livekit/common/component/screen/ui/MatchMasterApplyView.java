/*
 * Shows a request count for one side, with an image and the text "N人申请". apply_type picks the
 * background, one drawable for 0 and another for any other value, and is passed back to the
 * listener on a tap. It comes from the applyType XML attribute, defaults to 0, and can be changed
 * later with setApplyType. updateApplyInfo hides the whole view when there are no requests.
 */
package com.melrivel.match.livekit.common.component.screen.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.match.R;

public class MatchMasterApplyView extends LinearLayout {
    private int apply_type = 0;
    private ImageView imageView;
    private TextView applyNumView;
    private LinearLayout rootView;
    private OnApplyClickListener applyClickListener;

    public void setApplyClickListener(OnApplyClickListener applyClickListener) {
        this.applyClickListener = applyClickListener;
    }

    public MatchMasterApplyView(Context context) {
        this(context,null);
    }

    public MatchMasterApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context, attrs);
    }

    private void initUI(Context context,AttributeSet attrs) {
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MatchMasterApplyView);
            // Read before the layout is inflated; the TypedArray is recycled right after, as the
            // framework requires.
            apply_type = a.getInt(R.styleable.MatchMasterApplyView_applyType, 0);
            a.recycle();
        }
        // Inflation has to come before the findViewById calls and before updateBgDraw, which uses
        // rootView.
        LayoutInflater.from(context).inflate(R.layout.match_master_apply_layout,this);
        rootView = findViewById(R.id.match_master_apply_root_view);
        applyNumView = findViewById(R.id.match_master_apply_num);
        imageView = findViewById(R.id.match_master_apply_image);
        updateBgDraw();

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current apply_type is read at tap time, so a later setApplyType changes what
                // the listener receives. With no listener set, taps are ignored.
                if(applyClickListener != null){
                    applyClickListener.openApplyListClick(apply_type);
                }
            }
        });
    }

    private void updateBgDraw() {
        // Only 0 selects the man drawable; 1, 2 or a negative value all select the girl drawable.
        if (apply_type == 0) {
            rootView.setBackgroundResource(R.drawable.match_master_apply_man);
        } else {
            rootView.setBackgroundResource(R.drawable.match_master_apply_girl);
        }
    }

    public void setApplyType(int applyType){
        apply_type = applyType;
        updateBgDraw();
    }

    public void updateApplyInfo(String imgUrl,int applyNum){
        // A zero or negative count clears the image and hides this whole view; the next positive
        // count shows it again.
        if(applyNum <= 0){
            imageView.setImageDrawable(null);
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(getContext(),imgUrl,imageView,R.mipmap.touxiang2,R.mipmap.touxiang2);
            // For an applyNum of 3, the label reads "3人申请".
            applyNumView.setText(applyNum+"人申请");
        }
    }

    public interface OnApplyClickListener{
        void openApplyListClick(int apply_type);
    }
}
