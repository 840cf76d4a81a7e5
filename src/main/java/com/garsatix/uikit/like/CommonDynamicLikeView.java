/*
 * Provides a like button made of an icon, a count text, and an SVGA overlay that plays the
 * "common_like.svga" asset once when a not-yet-liked view is tapped. refreshLikeView sets the
 * count and chooses the icon and text colour from isLike and isDefaultWhite. isPlayAnimation makes
 * every touch be swallowed until the SVGA callback or stopAnimation clears it. The parsed drawable
 * is cached after the first decode and reused by later plays, and detaching from the window stops
 * any running animation.
 */
package com.garsatix.uikit.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.uikit.R;

/***
 * 自己定义一个赞赏的view
 */
public class CommonDynamicLikeView extends FrameLayout {
    /**
     * Set only by refreshLikeView; a tap plays the animation when this is false but does not
     * change it.
     */
    public boolean isLike;
    private TextView  mTextView;
    private ImageView mImageView;
    private SVGAImageView mSvgImageView;
    private SVGADrawable drawable;

    /**
     * True from playAnimation until onFinished, onPause or stopAnimation resets it.
     */
    private boolean isPlayAnimation;
    private SVGAParser parser;
    /**
     * Affects only the not-liked look and takes effect at the next refreshLikeView.
     */
    private boolean isDefaultWhite;
    public void setDefaultWhite(boolean defaultWhite) {
        isDefaultWhite = defaultWhite;
    }

    public ImageView getImageView(){
        return mImageView;
    }
    public TextView getTextView(){
        return mTextView;
    }
    public CommonDynamicLikeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_like,this);
        initUI();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the event keeps click listeners from firing while the animation runs.
        if (isPlayAnimation){
            return true;
        }
        // The event still reaches super afterwards, so a click listener runs alongside the
        // animation.
        if (event.getAction() == MotionEvent.ACTION_UP){
            if (!isLike){
                playAnimation();
            }
        }
        return super.onTouchEvent(event);
    }

    public CommonDynamicLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_like,this);
        initUI();
    }

    private void initUI() {
        setClipChildren(false);
        mSvgImageView = findViewById(R.id.dynamic_zan_a_img);
        // A single loop makes onFinished fire after one pass, which swaps the static icon back in.
        mSvgImageView.setLoops(1);
        mSvgImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                isPlayAnimation = false;
            }

            @Override
            public void onFinished() {
                isPlayAnimation = false;
                mSvgImageView.setVisibility(GONE);
                mImageView.setVisibility(VISIBLE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    parser = new SVGAParser(getContext()); // 初始化 SVGAParser
        mImageView = findViewById(R.id.dynamic_zan_img);
        mTextView = findViewById(R.id.dynamic_zan_text);
    }

    public void setImgAndTextSpace(int space){
        // The cast requires the text's parent to be a LinearLayout; space is given in dp and
        // converted to pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mTextView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dip2px(getContext(),space);
        mTextView.requestLayout();
    }

    /***
     * 刷新点赞
     * @param zanCode
     * @param isLike
     */
    public void refreshLikeView(String zanCode,boolean isLike,boolean isNeedAnim){
        mTextView.setText(zanCode);
        this.isLike = isLike;
        if (isLike){
            setTextColor("#A4A4A4");
            setImageResource(R.mipmap.yidianzan);
        }else {
            if(isDefaultWhite){
                setTextColor("#FFFFFF");
                setImageResource(R.mipmap.dianzan_white);
            }else {
                setTextColor("#A4A4A4");
                setImageResource(R.mipmap.dianzan);
            }
        }
    }
    public void playAnimation(){
        if (isPlayAnimation) return;
        // The static icon is hidden so only the animation is visible; onFinished makes it visible
        // again.
        mImageView.setVisibility(INVISIBLE);
        isPlayAnimation = true;
        if (parser != null){
            if (drawable != null){
                renderSvgImage();
            }else {
                // The first play decodes asynchronously and caches the result in drawable, so
                // later plays render immediately.
                parser.decodeFromAssets("common_like.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        drawable =  new SVGADrawable(videoItem);
                        renderSvgImage();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }

    private void renderSvgImage() {
        mSvgImageView.setVisibility(VISIBLE);
        mSvgImageView.setImageDrawable(drawable);
        mSvgImageView.startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
    private void stopAnimation() {
        if (isPlayAnimation){
            if (mSvgImageView != null){
                isPlayAnimation = false;
                // Clearing the flag before stopping lets a later tap or playAnimation start again.
                mSvgImageView.stopAnimation(true);
            }
        }
    }
    private void setTextColor(String color){
            // Color.parseColor throws IllegalArgumentException on a malformed string; the callers
            // pass only fixed hex values.
            mTextView.setTextColor(Color.parseColor(color));
    }
    private void setImageResource(int resId){
        mImageView.setImageResource(resId);
    }
}
