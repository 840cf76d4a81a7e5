/*
 * Shows a placeholder with an image and a message inside its own inflated layout, for either an
 * empty result or a failed load. The showEmpty variants clear the click listener on the content
 * area, while the showError variants register this view as listener, so only error states make a
 * tap call onErrorClickRefresh on the callback set through setiEmptyDefaultView. Each show method
 * stores the style, makes the root visible and picks the image through setImageWithStyle; a null
 * or empty message falls back to a default text, and hidden() hides the root again.
 */
package com.android.baselibrary.widget.empty;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;

/**
 * 默认显示空
 */
public class EmptyDefaultView extends LinearLayout implements View.OnClickListener {


    /**
     * Found by initUI() after inflation; the inflated layout must contain all four ids, or the
     * show methods fail on null fields.
     */
    private FrameLayout emptyRootView;
    private LinearLayout emptyContentView;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    public EmptyDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.empty_defalut_layout, this);
        initUI();
    }

    public EmptyDefaultView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.empty_defalut_layout, this);
        initUI();
    }


    private static final String EMPTY_ERROR = "请检查您的网络是否正常\n点击刷新";
    private static final String EMPTY_MSG = "暂无";
    public static final int EMPTY_STYLE_0 = 0;
    public static final int EMPTY_STYLE_1 = 1;
    public static final int EMPTY_STYLE_2 = 2;
    public static final int EMPTY_STYLE_3 = 3;
    public static final int EMPTY_STYLE_4 = 4;
    public static final int EMPTY_STYLE_5 = 5;
    public static final int EMPTY_STYLE_6 = 6;
    public static final int EMPTY_STYLE_NONE = -1;
    /**
     * Stored by each show method before setImageWithStyle() reads it.
     */
    private int style = EMPTY_STYLE_0;

    private void initUI() {
        emptyRootView = findViewById(R.id.empty_root_view);
        emptyContentView = findViewById(R.id.empty_content_view);
        emptyImageView = findViewById(R.id.empty_image_view);
        emptyTextView = findViewById(R.id.empty_text_view);
    }

    /**
     * The value goes to setBackgroundColor, so it must be an ARGB color, not a color resource id.
     */
    public void setRoomViewColor(int colorId) {
        if (emptyRootView != null) {
            emptyRootView.setBackgroundColor(colorId);
        }
    }

    public void setEmptyMsg(String msg) {
        emptyTextView.setText(msg);
    }

    public void setEmptyMsgColor(int color) {
        if (emptyTextView != null) {
            emptyTextView.setTextColor(color);
        }
    }

    public void showEmpty(int style, String msg) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        // Removing the listener means taps on an empty state do not trigger a refresh, even after
        // an earlier showError().
        emptyContentView.setOnClickListener(null);
        setImageWithStyle();
        if (StringUtils.isEmpty(msg)) {
            emptyTextView.setText(EMPTY_MSG);
        } else {
            emptyTextView.setText(msg);
        }
    }

    public void showEmpty(int style) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        emptyContentView.setOnClickListener(null);
        setImageWithStyle();
        emptyTextView.setText(EMPTY_MSG);
    }

    public void showError(int style, String msg) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        emptyContentView.setOnClickListener(this);
        setImageWithStyle();
        if (StringUtils.isEmpty(msg)) {
            emptyTextView.setText(EMPTY_ERROR);
        } else {
            emptyTextView.setText(msg);
        }
    }

    public void showError(int style, Spanned msg) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        emptyContentView.setOnClickListener(this);
        setImageWithStyle();
        // msg must be non-null because toString() is called before the emptiness check; the
        // Spanned itself is set, so its styling is kept.
        if (StringUtils.isEmpty(msg.toString())) {
            emptyTextView.setText(EMPTY_ERROR);
        } else {
            emptyTextView.setText(msg);
        }
    }

    public void showError(int style) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        emptyContentView.setOnClickListener(this);
        setImageWithStyle();
        emptyTextView.setText(EMPTY_ERROR);
    }

    /**
     * Style -1 clears the image; a value with no case leaves the previous image in place.
     */
    private void setImageWithStyle() {
        switch (style) {
            case EMPTY_STYLE_NONE:
                emptyImageView.setImageDrawable(null);
                break;
            case EMPTY_STYLE_0:
                emptyImageView.setImageResource(R.mipmap.icon_empty_default);
                break;
            case EMPTY_STYLE_1:
                emptyImageView.setImageResource(R.mipmap.icon_empty_1);
                break;
            case EMPTY_STYLE_2:
                emptyImageView.setImageResource(R.mipmap.icon_empty_2);
                break;
            case EMPTY_STYLE_3:
                emptyImageView.setImageResource(R.mipmap.icon_empty_3);
                break;
            case EMPTY_STYLE_4:
                emptyImageView.setImageResource(R.mipmap.icon_empty_4);
                break;
            case EMPTY_STYLE_5:
                emptyImageView.setImageResource(R.mipmap.icon_empty_5);
                break;
            case EMPTY_STYLE_6:
                emptyImageView.setImageResource(R.mipmap.icon_empty_6);
                break;
        }

    }

    public void setMarginBottom(int dip) {
        // The cast requires emptyContentView's parent to give it FrameLayout params; dip is
        // converted to pixels with the application context.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyContentView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), dip);
        emptyContentView.setLayoutParams(layoutParams);
    }


    public void setPaddingBottom(int dip) {
        emptyContentView.setPadding(emptyContentView.getPaddingLeft(), emptyContentView.getPaddingTop(),
                emptyContentView.getPaddingRight(), ScreenUtils.dip2px(getContext(), dip));
    }

    /**
     * Unlike setPaddingBottom, the value is passed without conversion, so it is applied in pixels.
     */
    public void setPaddingTop(int dip) {
        emptyContentView.setPadding(emptyContentView.getPaddingLeft(), dip,
                emptyContentView.getPaddingRight(), emptyContentView.getPaddingBottom());

    }


    public void hidden() {
        emptyRootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the content area is registered as a click source, and only by showError; with no
        // callback set, the tap does nothing.
        if (v.getId() == R.id.empty_content_view) {
            if (iEmptyDefaultView != null) {
                iEmptyDefaultView.onErrorClickRefresh();
            }
        }
    }

    private IEmptyDefaultView iEmptyDefaultView;

    public void setiEmptyDefaultView(IEmptyDefaultView iEmptyDefaultView) {
        this.iEmptyDefaultView = iEmptyDefaultView;
    }
}
