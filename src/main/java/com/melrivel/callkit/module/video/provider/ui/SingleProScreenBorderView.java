/*
 * Shows the avatar border for an incoming call as a looping SVGA animation decoded from a URL, as
 * a static image, or as nothing. showInfo picks the mode from the bean's avatar border and drives
 * playAnimation and stopAnimation. These share three fields: svgaUrl names what to play,
 * isPlayAnimation marks an animation that has started, and loadGeneration tags each decode so that
 * a stopped or replaced one is dropped when it finishes. initUI must run after the layout is
 * inflated, as both constructors do, because it looks up the two child views there.
 */
package com.melrivel.callkit.module.video.provider.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.callkit.R;
import com.melrivel.calllib.bean.CallMsgCmdBean;

import java.net.MalformedURLException;
import java.net.URL;

public class SingleProScreenBorderView extends FrameLayout {



    // 头像下面的图片框
    private ImageView borderImageView;


    // 头像下面的SVG
    private SVGAImageView mSVGAImageView;
    // 解析数据源
    private SVGAParser parser;

    /**
     * URL last requested; showInfo compares a new URL with it to decide whether the running
     * animation has to be stopped first.
     */
    private String svgaUrl;

    /**
     * True only after a decode has completed and playback has started; stopAnimation sets it back
     * to false.
     */
    private boolean isPlayAnimation = false;

    /**
     * Raised by every stopAnimation call; a decode that captured an older value is ignored when it
     * completes.
     */
    private int loadGeneration = 0;


    public SingleProScreenBorderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_single_pro_screen_border, this);
        initUI();
    }

    public SingleProScreenBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_single_pro_screen_border, this);
        initUI();
    }

    public SVGAImageView getSVGAImageView() {
        return mSVGAImageView;
    }

    private  void initUI(){

        parser = new SVGAParser(getContext());
        borderImageView = (ImageView)findViewById(R.id.sp_chat_item_image_border);
        mSVGAImageView = (SVGAImageView)findViewById(R.id.sp_chat_item_image_border_svg);
        // 设置循环特效
        mSVGAImageView.setLoops(-1);

    }


    /**
     * Expects getGuardBean() and getAvatar_border() to be non-null; an SVGA URL takes priority
     * over a static image when both are present.
     */
    public void showInfo(CallMsgCmdBean mIncomeBean){
        if (mIncomeBean.getGuardBean().getAvatar_border().getBorder_img_svg() != null) {
            mSVGAImageView.setVisibility(View.VISIBLE);
            String borderSvg = mIncomeBean.getGuardBean().getAvatar_border().getBorder_img_svg();
            // With the same URL nothing is stopped, so a running animation keeps playing and
            // playAnimation does not decode it again.
            if (!borderSvg.equals(svgaUrl)) {
                stopAnimation();
            }
            svgaUrl = borderSvg;
            // playAnimation returns early while the flag is set, so a changed svgaUrl first
            // stops the current animation, which clears it.
            playAnimation();
            borderImageView.setVisibility(View.GONE);
            borderImageView.setImageDrawable(null);
        }else if (mIncomeBean.getGuardBean().getAvatar_border().getBorder_img() != null) {
            borderImageView.setVisibility(View.VISIBLE);
            // Stopping the SVGA below also raises the generation, so a decode still pending cannot
            // later start playing over this static image.
            GlideUtils.getInstance().LoadContextBitmap(getContext(), mIncomeBean.getGuardBean().getAvatar_border().getBorder_img(), borderImageView, 0, 0);
            mSVGAImageView.setVisibility(View.GONE);
            stopAnimation();
        }else {
            borderImageView.setVisibility(View.GONE);
            borderImageView.setImageDrawable(null);
            // INVISIBLE, not GONE, so the animation view keeps its layout space while no border is
            // shown.
            mSVGAImageView.setVisibility(View.INVISIBLE);
            stopAnimation();
        }
    }


    /**
     * 根据svgaUrl加载并播放SVGA动画，已在播放时不重复加载
     */
    public void playAnimation() {
        if (isPlayAnimation){
            return;
        }
        if (parser != null) {
            // Example: showInfo with URL A starts a decode tagged 0; showInfo with URL B then
            // calls stopAnimation, which raises loadGeneration to 1, and starts a decode tagged 1.
            // When A's decode completes, its 0 no longer matches, so only B is shown.
            final int generation = loadGeneration;
            //根据Url加载SVGA
            try {
                URL url = new URL(svgaUrl);
                parser.decodeFromURLNoR(url, new SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // SVGA解析成功
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Set only once a decode has succeeded, so a failed load leaves it false
                        // and the next call tries again.
                        isPlayAnimation =true;
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        mSVGAImageView.setImageDrawable(drawable);
                        //开启动画
                        mSVGAImageView.startAnimation();
                    }

                    @Override
                    public void onError(Exception e) {
                        //SVGA加载失败
                    }
                });
            } catch (MalformedURLException  e) {
                // A malformed URL is only logged; nothing plays and the flag stays false.
                e.printStackTrace();
            }
        }
    }

    //停止动画
    public void stopAnimation() {
        isPlayAnimation =false;
        loadGeneration++;
        if (mSVGAImageView != null) {
            mSVGAImageView.stopAnimation(true);
        }
    }
}
