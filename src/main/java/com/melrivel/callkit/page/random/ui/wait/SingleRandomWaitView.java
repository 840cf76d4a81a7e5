/*
 * Builds the waiting screen shown during a random match. It inflates the layout, widens the top
 * image past the screen edges, starts the slow background drift on that image, and plays an SVGA
 * animation chosen by call type. The cancel button forwards taps to the SingleRandomListener, and
 * releaseGif stops both animations.
 */
package com.melrivel.callkit.page.random.ui.wait;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.ScreenUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.callkit.R;
import com.melrivel.callkit.page.random.ui.iview.SingleRandomListener;

public class SingleRandomWaitView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout randomView;
    private ImageView randonCancelButton;
    private SVGAImageView randomSvga;
    private ImageView randomTop;
    private ImageView randomTopBg;
    private Bitmap bitmap;
    private SingleRandomWaitBgAnimation bgAnimation;
    private SVGAParser parser;
    private SingleRandomListener mSingleRandomListener;
    private int type = 0;


    /**
     * initAnimation must run before startAnimation, which does nothing while bgAnimation is null.
     * The drift starts here before layout, so its vertical path is built with a top of 0.
     */
    public SingleRandomWaitView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.single_random_wait_layout, this);
        randomView = (RelativeLayout) findViewById(R.id.random_view);
        randonCancelButton = (ImageView) findViewById(R.id.random_cancel_button);
        randomTop = (ImageView) findViewById(R.id.random_top);
        randomTopBg = findViewById(R.id.random_top_bg);
        randomSvga = findViewById(R.id.random_svga);
        parser = new SVGAParser(getContext());
        resetTopImage();
        initAnimation();
        startAnimation();
        randonCancelButton.setOnClickListener(this);
    }

    private void resetTopImage(){
        // Half of how far three times 183 dp exceeds the screen width. At density 3 on a 1080 px
        // screen, (549*3 - 1080)/2 = 283 px, so the negative margins push the image 283 px past
        // each edge. A screen wider than 549 dp makes the value negative and the margins positive,
        // which narrows the image.
        int width = (ScreenUtils.dip2px(getContext(), 183)*3 - ScreenUtils.getScreenWidth(getContext()))/2;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) randomTop.getLayoutParams();
        lp.leftMargin = - width;
        lp.rightMargin = - width;
        randomTop.setLayoutParams(lp);
    }

    public void setOnSingleRandomListener(SingleRandomListener mSingleRandomListener){
        this.mSingleRandomListener = mSingleRandomListener;
    }

    public void setType(int type) {
        this.type = type;
        showSvga(type);
    }

    /**
     * Type 1 loads the video asset and any other value loads the audio asset, both from assets. A
     * decode error is ignored, and the SVGA view keeps its previous drawable.
     */
    public void showSvga(final int type){
        if(randomSvga != null && parser!=null){
            String svgaPath = "random_audio.svga";
            if(type == 1){
                svgaPath = "random_video.svga";
            }
            parser.decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    randomSvga.setImageDrawable(drawable);
                    randomSvga.startAnimation();
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.random_cancel_button){
            if(mSingleRandomListener != null){
                mSingleRandomListener.singleRandomCancel();
            }
        }
    }

    /**
     * Stops the background drift and the SVGA playback. bgAnimation is kept, so startAnimation can
     * run it again.
     */
    public void releaseGif(){
        if(bgAnimation != null) bgAnimation.stopAnimation();
        if(randomSvga!=null) randomSvga.stopAnimation(true);
    }


    public void initAnimation(){
        if(bgAnimation == null) bgAnimation = new SingleRandomWaitBgAnimation();
    }


    public void startAnimation(){
        if(bgAnimation!=null){
            if(!bgAnimation.isStopAnimation()) bgAnimation.stopAnimation();
            bgAnimation.startAnimation(randomTop);
        }
    }
}
