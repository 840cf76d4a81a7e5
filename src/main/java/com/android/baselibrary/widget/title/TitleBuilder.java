/*
 * Finds the parts of an inflated title bar once, in initBar, and then changes their text, icons,
 * sizes and visibility through setters that each return the builder. initBar must come first:
 * until then the part fields are null, and any setter or getter that uses one fails or returns
 * null. The builder itself listens for clicks on the left text, middle text, right text and right
 * image, and turns each into a TitleButton for the one listener.
 */
package com.android.baselibrary.widget.title;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baselibrary.R;

/**
 * The title bar of the pages (layout title_bar_base): back/left text, middle title, right text or
 * image, and the report, VIP and app-tag marks beside the title. Setters return the builder so
 * that they chain; a click on the left, middle or right part reaches the listener.
 */
public class TitleBuilder implements View.OnClickListener {

    public enum TitleButton {
        LEFT, MIDDLE, RIGHT
    }

    public interface TitleBuilderListener {
        void onTitleButtonClicked(TitleButton titleButton);
    }

    public interface TitleTagListener {
        void onTitleTagClicked();
    }

    /**
     * Used only to load drawables by resource id.
     */
    private final Activity mActivity;
    /** The bar itself (pages that show no title hide it). */
    public View mTitleView;
    private TextView mTitleLeftTextView;
    private TextView mTitleMiddleTextView;
    private TextView mTitleRightTextView;
    private ImageView mRightImageView;
    private View mTitleReportView;
    private ImageView mVipIconView;
    private TextView mAppTagView;
    private TitleBuilderListener mListener;

    public TitleBuilder(Activity activity) {
        mActivity = activity;
    }

    /**
     * Binds the builder to a bar laid out from title_bar_base.
     */
    public TitleBuilder initBar(View titleBar) {
        mTitleView = titleBar;
        // The four clickable parts must be in the bar, since they get a click listener below. The
        // report, VIP and tag views are used only by their own setters.
        mTitleLeftTextView = titleBar.findViewById(R.id.title_left_text);
        mTitleMiddleTextView = titleBar.findViewById(R.id.title_middle_text);
        mTitleRightTextView = titleBar.findViewById(R.id.title_right_text);
        mRightImageView = titleBar.findViewById(R.id.title_right_image);
        mTitleReportView = titleBar.findViewById(R.id.title_report);
        mVipIconView = titleBar.findViewById(R.id.title_vip_icon);
        mAppTagView = titleBar.findViewById(R.id.title_app_tag);
        mTitleLeftTextView.setOnClickListener(this);
        mTitleMiddleTextView.setOnClickListener(this);
        mTitleRightTextView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
        return this;
    }

    public TitleBuilder setTitleBuilderListener(TitleBuilderListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // A click with no listener set is dropped, not held for later.
        if (mListener == null) {
            return;
        }
        if (v == mTitleLeftTextView) {
            mListener.onTitleButtonClicked(TitleButton.LEFT);
        } else if (v == mTitleMiddleTextView) {
            mListener.onTitleButtonClicked(TitleButton.MIDDLE);
        } else if (v == mTitleRightTextView || v == mRightImageView) {
            // The right text and the right image both report RIGHT, so the listener can't tell
            // them apart.
            mListener.onTitleButtonClicked(TitleButton.RIGHT);
        }
    }

    public TitleBuilder setBackColor(int color) {
        mTitleView.setBackgroundColor(color);
        return this;
    }

    public TitleBuilder setTitleHeight(int height) {
        ViewGroup.LayoutParams params = mTitleView.getLayoutParams();
        // Null params mean the bar is not yet in a layout; the height is then left unchanged.
        if (params != null) {
            params.height = height;
            mTitleView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * The back arrow (or another icon) before the left text; 0 takes it away.
     */
    public TitleBuilder setLeftDrawable(int resId) {
        // Resource id 0 maps to null, so the icon is cleared instead of looked up.
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(mActivity, resId);
        mTitleLeftTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Shown even if it has no text, so an icon alone makes the left part visible.
        mTitleLeftTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftText(String text) {
        mTitleLeftTextView.setText(text);
        mTitleLeftTextView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The left part as a title of its own: text at the given size in sp.
     */
    public TitleBuilder setLeftTitleText(String text, int sizeSp) {
        mTitleLeftTextView.setText(text);
        // The size is in sp, so it follows the user's font scale.
        mTitleLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        mTitleLeftTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftTitleBack(int resId) {
        mTitleLeftTextView.setBackgroundResource(resId);
        return this;
    }

    public TitleBuilder setLeftTitleView(int width, int height) {
        ViewGroup.LayoutParams params = mTitleLeftTextView.getLayoutParams();
        // Width and height are in pixels or ViewGroup.LayoutParams constants such as WRAP_CONTENT.
        params.width = width;
        params.height = height;
        mTitleLeftTextView.setLayoutParams(params);
        return this;
    }

    public TitleBuilder setMiddleTitleText(String text) {
        mTitleMiddleTextView.setText(text);
        mTitleMiddleTextView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * unit is a TypedValue unit such as COMPLEX_UNIT_SP; this does not change visibility.
     */
    public TitleBuilder setMiddleTitleTextSize(int unit, float size) {
        mTitleMiddleTextView.setTextSize(unit, size);
        return this;
    }

    /**
     * An icon after the title at its own size; 0 takes it away.
     */
    public TitleBuilder setMiddleTitleRightDrawable(int resId) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(mActivity, resId);
        mTitleMiddleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    /**
     * An icon after the title, scaled to the given width.
     */
    public TitleBuilder setMiddleTitleRightDrawable(int resId, int width) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(mActivity, resId);
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Keeps the aspect ratio: a 60 x 30 drawable at width 40 gets height 40 * 30 / 60 =
            // 20, in whole pixels. A drawable with no intrinsic size, reported as -1 or 0, is
            // drawn square.
            int height = w > 0 && h > 0 ? width * h / w : width;
            drawable.setBounds(0, 0, width, height);
        }
        // setCompoundDrawables uses the bounds set above; the WithIntrinsicBounds form would
        // replace them.
        mTitleMiddleTextView.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    public TitleBuilder setRightText(String text) {
        mTitleRightTextView.setText(text);
        // Null or empty text hides the right text, so it takes no space.
        mTitleRightTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightTextColor(int color) {
        mTitleRightTextView.setTextColor(color);
        return this;
    }

    /**
     * The right icon; 0 hides it.
     */
    public TitleBuilder setRightImageRes(int resId) {
        // 0 also clears the drawable, so making the view visible again later without a new image
        // shows nothing.
        if (resId == 0) {
            mRightImageView.setImageDrawable(null);
            mRightImageView.setVisibility(View.GONE);
        } else {
            mRightImageView.setImageResource(resId);
            mRightImageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBuilder showVipIcon(boolean show) {
        mVipIconView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The tag of the app that the other user came from, beside the title; an empty tag hides it.
     */
    public TitleBuilder showAppName(String tag, final TitleTagListener listener) {
        if (TextUtils.isEmpty(tag)) {
            mAppTagView.setVisibility(View.GONE);
            // Clears the old listener, so a hidden tag keeps no callback from an earlier call.
            mAppTagView.setOnClickListener(null);
            return this;
        }
        mAppTagView.setText(tag);
        mAppTagView.setVisibility(View.VISIBLE);
        // The listener is captured per call; null is allowed, and then a click does nothing.
        mAppTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleTagClicked();
                }
            }
        });
        return this;
    }

    /**
     * These getters return null before initBar.
     */
    public TextView getmTitleLeftTextView() {
        return mTitleLeftTextView;
    }

    public TextView getTitleMiddleTextView() {
        return mTitleMiddleTextView;
    }

    public TextView getTitleRightTextView() {
        return mTitleRightTextView;
    }

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    public View getTitleReportView() {
        return mTitleReportView;
    }
}
