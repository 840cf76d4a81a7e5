/*
 * Preview panel that shows at most one of three child views, picked once from an XML attribute at
 * construction, and puts a matching caption in the tip view. All three views are hidden first and
 * then the chosen one is revealed, so the type cannot change after inflation. A value other than
 * 1, 2 or 3 leaves all three hidden and keeps the tip text as inflated.
 */
package com.lanvelor.module.mine.decorate.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelor.R;

/**
 * 头像挂件、加入直播间、聊天对话预览view
 */
public class DecoratePreviewView extends FrameLayout {

    /**
     * Stays 1 when the view is built from code without attributes. A value declared in the layout
     * replaces it in initView.
     */
    private int clipType = 1;//1.头像挂件 2.加入直播间 3.聊天对话

    private ImageView headView, joinView, chatView;
    private TextView tipView;

    public DecoratePreviewView(Context context) {
        this(context, null);
    }

    public DecoratePreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecoratePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public DecoratePreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * The layout must be inflated first, so the findViewById calls below can resolve the three
     * children and the tip view.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_decorate_preview, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DecoratePreview);
            // Index 0 is the first attribute of the DecoratePreview styleable, and a missing
            // attribute yields 1. The recycle call below returns the TypedArray once the value has
            // been read.
            clipType = typedArray.getInt(0, 1);
            typedArray.recycle();
        }
        headView = findViewById(R.id.head_view);
        joinView = findViewById(R.id.join_view);
        chatView = findViewById(R.id.chat_view);
        tipView = findViewById(R.id.tip_view);

        // Hiding all three first means each branch below only has to reveal its own view.
        headView.setVisibility(GONE);
        joinView.setVisibility(GONE);
        chatView.setVisibility(GONE);

        if (clipType == 1) {
            headView.setVisibility(VISIBLE);
            tipView.setText("在直播间公屏、用户信息等位置装扮在头像上");
        } else if (clipType == 2) {
            joinView.setVisibility(VISIBLE);
            tipView.setText("进入直播间时展示特效");
        } else if (clipType == 3) {
            chatView.setVisibility(VISIBLE);
            tipView.setText("在聊天对话页展示");
        }
    }
}
