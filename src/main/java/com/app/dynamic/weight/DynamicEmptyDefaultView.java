/*
 * Shows an empty-data or error placeholder made of an image, a message, an optional tip line and a
 * more button, all inflated from one layout. Each showEmpty or showError call stores the style,
 * makes the root visible and picks the image from that style. It then fills the message, falling
 * back to a fixed default text, and either shows or hides the tip and button together. Error
 * states make the content area clickable, and onClick forwards that click to the listener's
 * onErrorClickRefresh. The more button is wired once at construction and forwards to
 * onMoreClickBtn.
 */
package com.app.dynamic.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.app.dynamic.R;

public class DynamicEmptyDefaultView extends LinearLayout implements View.OnClickListener {
    /**
     * Default message for the showEmpty overloads, used when no message is given or
     * StringUtils.isEmpty reports it empty.
     */
    private static final String EMPTY_MSG = "暂无";
    /**
     * Default message for the showError overloads; the newline splits it across two lines in the
     * TextView.
     */
    private static final String EMPTY_ERROR = "请检查您的网络是否正常\n点击刷新";
    /**
     * Style codes read by setImageWithStyle: NONE clears the image, and 0 to 5 each map to one
     * drawable.
     */
    public static final int EMPTY_STYLE_NONE = -1;
    public static final int EMPTY_STYLE_0 = 0;
    public static final int EMPTY_STYLE_1 = 1;
    public static final int EMPTY_STYLE_2 = 2;
    public static final int EMPTY_STYLE_3 = 3;
    public static final int EMPTY_STYLE_4 = 4;
    public static final int EMPTY_STYLE_5 = 5;

    /**
     * Written by every showEmpty and showError call before setImageWithStyle, which reads only
     * this field, so the assignment has to come first.
     */
    private int style = 0;
    private FrameLayout emptyRootView;
    private LinearLayout emptyContentView;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    private TextView tipTextView;
    private TextView moreBtnView;
    /**
     * Click target for onClick; while it is null, clicks on the content area or the button do
     * nothing.
     */
    private IDynamicEmptyDefaultView iEmptyDefaultView;

    public void setiEmptyDefaultView(IDynamicEmptyDefaultView iEmptyDefaultView) {
        this.iEmptyDefaultView = iEmptyDefaultView;
    }

    public DynamicEmptyDefaultView(Context context) {
        super(context);
        // Inflating with this view as parent attaches the layout's children directly, and initUI
        // must run afterwards because its findViewById calls search those children.
        LayoutInflater.from(context).inflate(R.layout.dynamic_empty_defalut_layout, this);
        initUI();
    }

    public DynamicEmptyDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dynamic_empty_defalut_layout, this);
        initUI();
    }

    private void initUI() {
        emptyRootView = (FrameLayout) findViewById(R.id.empty_root_view);
        emptyContentView = (LinearLayout) findViewById(R.id.empty_content_view);
        emptyImageView = (ImageView) findViewById(R.id.empty_image_view);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        tipTextView = (TextView) findViewById(R.id.empty_tip_view);
        moreBtnView = (TextView) findViewById(R.id.btn_more);
        // The button listener is set only here, while the content view's listener is replaced on
        // each show call.
        moreBtnView.setOnClickListener(this);
    }

    /**
     * 设置空布局背景颜色
     *
     * @param color
     */
    public void setRoomViewColor(int color) {
        if (emptyRootView != null) {
            emptyRootView.setBackgroundColor(color);
        }
    }

    /**
     * 设置文字内容
     *
     * @param msg
     */
    public void setEmptyMsg(String msg) {
        // Changes only the text and hides the tip and button; it does not make the root visible or
        // change the image or click handling.
        emptyTextView.setText(msg);
        tipTextView.setText("");
        tipTextView.setVisibility(View.GONE);
        moreBtnView.setVisibility(View.GONE);
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setEmptyMsgColor(int color) {
        if (emptyTextView != null) {
            emptyTextView.setTextColor(color);
        }
    }

    /**
     * 自定义空布局
     *
     * @param style
     * @param msg
     * @param tip
     */
    public void showEmpty(int style, String msg, String tip) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        // Clearing the listener keeps an empty state from staying clickable after an earlier
        // showError enabled it.
        emptyContentView.setOnClickListener(null);
        setImageWithStyle();
        if (StringUtils.isEmpty(msg)) {
            emptyTextView.setText(EMPTY_MSG);
        } else {
            emptyTextView.setText(msg);
        }
        // The tip is set as given, with no default, and is shown together with the more button.
        tipTextView.setText(tip);
        tipTextView.setVisibility(View.VISIBLE);
        moreBtnView.setVisibility(View.VISIBLE);
    }

    /**
     * 自定义空布局
     *
     * @param style
     * @param msg
     */
    public void showEmpty(int style, String msg) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        emptyContentView.setOnClickListener(null);
        setImageWithStyle();
        if (StringUtils.isEmpty(msg)) {
            emptyTextView.setText(EMPTY_MSG);
        } else {
            emptyTextView.setText(msg);
        }
        // Clearing the tip text as well as hiding it keeps a tip from an earlier three-argument
        // call from reappearing if it is shown again.
        tipTextView.setText("");
        tipTextView.setVisibility(View.GONE);
        moreBtnView.setVisibility(View.GONE);
    }

    /**
     * 自定义空布局
     *
     * @param style
     */
    public void showEmpty(int style) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        emptyContentView.setOnClickListener(null);
        setImageWithStyle();
        // This overload takes no message, so it always shows the default text.
        emptyTextView.setText(EMPTY_MSG);
        tipTextView.setText("");
        tipTextView.setVisibility(View.GONE);
        moreBtnView.setVisibility(View.GONE);
    }

    /**
     * 自定义错误布局
     *
     * @param style
     * @param msg
     * @param tip
     */
    public void showError(int style, String msg, String tip) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        // In error states the whole content area becomes clickable, and onClick dispatches on its
        // id to onErrorClickRefresh.
        emptyContentView.setOnClickListener(this);
        setImageWithStyle();
        if (StringUtils.isEmpty(msg)) {
            emptyTextView.setText(EMPTY_ERROR);
        } else {
            emptyTextView.setText(msg);
        }
        tipTextView.setText(tip);
        tipTextView.setVisibility(View.VISIBLE);
        moreBtnView.setVisibility(View.VISIBLE);
    }

    /**
     * 自定义错误布局
     *
     * @param style
     * @param msg
     */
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
        tipTextView.setText("");
        tipTextView.setVisibility(View.GONE);
        moreBtnView.setVisibility(View.GONE);
    }

    /**
     * 自定义错误布局
     *
     * @param style
     */
    public void showError(int style) {
        this.style = style;
        emptyRootView.setVisibility(View.VISIBLE);
        emptyContentView.setOnClickListener(this);
        setImageWithStyle();
        // Always shows the default error text, because this overload takes no message.
        emptyTextView.setText(EMPTY_ERROR);
        tipTextView.setText("");
        tipTextView.setVisibility(View.GONE);
        moreBtnView.setVisibility(View.GONE);
    }

    /**
     * 根据样式设置图片
     */
    private void setImageWithStyle() {
        // A style outside -1 to 5, such as 6, matches no case, so the image from the previous call
        // stays.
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
        }
    }

    /**
     * 设置距离下方的距离
     *
     * @param bottomMargin dp
     */
    public void setMarginBottom(int bottomMargin) {
        // The cast requires the content view's parent to be a FrameLayout; any other parent's
        // layout params would throw ClassCastException. The margin arrives in dp and is converted
        // to pixels with the application context.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyContentView.getLayoutParams();
        params.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), bottomMargin);
        emptyContentView.setLayoutParams(params);
    }

    /**
     * 设置下方内边距
     *
     * @param pading dp
     */
    public void setPaddingBottom(int pading) {
        // Only the bottom padding changes, converted from dp to px; the other three sides are read
        // back and kept.
        emptyContentView.setPadding(emptyContentView.getPaddingLeft(),
                emptyContentView.getPaddingTop(), emptyContentView.getPaddingRight(),
                ScreenUtils.dip2px(getContext(), pading));
    }

    /**
     * 设置上方内边距
     *
     * @param pading px
     */
    public void setPaddingTop(int pading) {
        // Unlike setPaddingBottom, the value is applied as raw pixels with no dp conversion.
        emptyContentView.setPadding(emptyContentView.getPaddingLeft(), pading,
                emptyContentView.getPaddingRight(), emptyContentView.getPaddingBottom());
    }

    public void hidden() {
        // Hides only the root frame; this LinearLayout itself keeps its visibility.
        emptyRootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The content view reaches this branch only while an error state is shown, because the
        // show methods set or clear its listener.
        if (v.getId() == R.id.empty_content_view && iEmptyDefaultView != null) {
            iEmptyDefaultView.onErrorClickRefresh();
        } else if (v.getId() == R.id.btn_more && iEmptyDefaultView != null) {
            iEmptyDefaultView.onMoreClickBtn();
        }
    }

}
