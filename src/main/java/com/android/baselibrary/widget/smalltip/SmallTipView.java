/*
 * Shows a small rounded tag, an icon plus a text, inflated from small_card_layout into this
 * LinearLayout. The constructors inflate the layout and then look up the root, icon and text views
 * that every other method uses. refreshView and refreshViewNoImage share the cached background and
 * icon resource ids, so they skip reloading resources that have not changed, while the text is
 * always reset.
 */
package com.android.baselibrary.widget.smalltip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * 自定义View，性别+年纪 圆角栏
 */
public class SmallTipView extends LinearLayout{
    private ImageView smallImageView;
    private TextView smallTextView;
    private LinearLayout rootView;

    /**
     * These hold the last applied resource ids, and 0 means none has been applied yet.
     */
    private int mBgResource = 0;
    private int mImgResource = 0;

    public SmallTipView(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.small_card_layout, this);
        initUI();
    }

    public SmallTipView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.small_card_layout, this);
        initUI();
    }

    /**
     * This must run after inflation, because findViewById only finds views already added to this
     * layout.
     */
    private void initUI(){
        rootView = (LinearLayout) findViewById(R.id.sex_age_root_view);
        smallImageView = (ImageView) findViewById(R.id.small_card_img_view);
        smallTextView = (TextView) findViewById(R.id.small_card_text_view);
    }

    /*
     * 背景和图片只在未设置或资源变化时更换，文字每次都刷新
     */
    public void refreshView(int bgId, int imgId, String text){
        // For example, refreshView(bg, icon, "18") followed by refreshView(bg, icon, "19") skips
        // both resource loads on the second call and only changes the text.
        if ((mBgResource == 0) || (bgId != mBgResource)){
            rootView.setBackgroundResource(bgId);
            mBgResource = bgId;
        }
        if ((mImgResource == 0) || (imgId != mImgResource)) {
            smallImageView.setImageResource(imgId);
            mImgResource = imgId;
        }
        smallTextView.setText(text);
    }

    public void refreshViewNoImage(int bgId, String msg) {
        // This acts only while no background is cached, so once either refresh method has set one,
        // later calls change only the text.
        if (mBgResource == 0) {
            rootView.setBackgroundResource(bgId);
            mBgResource = bgId;
            smallImageView.setVisibility(GONE);
        }
        smallTextView.setText(msg);
    }

    public void setTextSizeDip(int size){
        smallTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTextColor(int color){
        smallTextView.setTextColor(color);
    }

    public void setTextLeftMargin(int leftMargin){
        // The cast expects the text view to sit in a LinearLayout, and the margin is in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smallTextView.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        smallTextView.setLayoutParams(layoutParams);
    }

    public void setTextRightMargin(int rightMargin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)smallTextView.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        smallTextView.setLayoutParams(layoutParams);
    }

    public void setMsg(String msg) {
        smallTextView.setText(msg);
    }

    public void setMaxWord(int maxWord) {
        // This caps the text view's width in ems, not a count of words.
        smallTextView.setMaxEms(maxWord);
    }

    public void hiddenImage() {
        smallImageView.setVisibility(GONE);
    }

    public void setImageView(int imageWeight, int imageHeight, int marginLeft) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) smallImageView.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        // The first argument becomes the layout weight, not a width.
        layoutParams.weight = imageWeight;
        layoutParams.height = imageHeight;
        smallImageView.setLayoutParams(layoutParams);
    }
}
