/*
 * Plays a one-off transition animation over the live room, using an SVGA player and a background
 * view inflated from a layout. createComponent must run first, because it builds the views and the
 * parser that showSvga relies on. showSvga attaches the component's view to the root on its first
 * call, then decodes an animation bundled in the assets and plays it. The background is hidden
 * again from the player's onFinished callback.
 */
package com.melrivel.match.livekit.common.component.transform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveTransformComponent extends LiveBaseComponent<LiveBaseParam, LiveTransformComponentListener> implements SVGACallback {

    private View mainView;
    private SVGAParser parser;
    private SVGAImageView svgaView;
    private View bgView;

    public LiveTransformComponent(ViewGroup rootView, Context context, LiveTransformComponentListener componentListener, CallEnums.CallModeType modeType) {
        super(rootView, context, componentListener, modeType);
    }

    @Override
    protected void createComponent(boolean isPullOrPush, LiveBaseParam param) {
        // Inflated without attaching, so the views exist but stay off screen until showSvga adds
        // mainView to rootView.
        View view = LayoutInflater.from(context).inflate(R.layout.match_transform_svga_layout,rootView,false);
        mainView = view.findViewById(R.id.match_transform_root_view);
        svgaView = view.findViewById(R.id.match_transform_svga);
        bgView = view.findViewById(R.id.bg_view);
        svgaView.setAdjustViewBounds(true);
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Registers this component as the player callback; of those callbacks only onFinished does
        // any work.
        svgaView.setCallback(this);
        parser = new SVGAParser(context);
    }

    @Override
    public View componentView() {
        return mainView;
    }

    @Override
    public void onDestroyComponent() {
        listener = null;
    }

    public void showSvga(){
        // Returns without effect if createComponent has not run yet, since svgaView is only set
        // there.
        if(svgaView==null){
            return;
        }
        // Guards against adding the view twice, because addView throws for a child that already
        // has a parent; repeated calls reuse the attached view.
        if (mainView.getParent() == null) {
            rootView.addView(mainView);
        }
        if(parser!=null) {
            parser.decodeFromAssets("match_change.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    bgView.setVisibility(View.VISIBLE);
                    // The stop is posted on the player view itself, so it runs on the UI thread
                    // 3000 ms after playback begins, whatever the animation's own length.
                    svgaView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            svgaView.stopAnimation(true);
                        }
                    },3000);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    public void hiddenSvga(){
        bgView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onFinished() {
        hiddenSvga();
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onResume() {

    }
}
