/*
 * Draws an avatar border from a message's guard bean: an animated SVGA border when its SVGA URL is
 * set, otherwise a static image loaded with Glide, otherwise nothing. Decoded SVGA entities are
 * cached in a map the caller owns, keyed by URL; before each network decode, one entry is removed
 * if the map holds ten or more. isPlayAnimation stops repeat plays of the same border.
 * loadGeneration goes up with every stopAnimation, which lets a late decode see that it was
 * superseded.
 */
package com.melrivel.match.livekit.common.component.screen.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class MatchScreenBorderView extends FrameLayout {
    private SVGAImageView mSVGAImageView;
    private ImageView borderImageView;
    private String svgaUrl;
    private SVGAParser parser;
    private boolean isPlayAnimation = false;
    private int loadGeneration = 0;

    public MatchScreenBorderView(Context context) {
        this(context,null);
    }

    public MatchScreenBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_match_screen_border,this);

        initUI();
    }

    public SVGAImageView getSVGAImageView() {
        return this.mSVGAImageView;
    }

    private void initUI() {
        parser = new SVGAParser(getContext());
        borderImageView = findViewById(R.id.match_chat_item_image_border);
        mSVGAImageView = findViewById(R.id.match_chat_item_image_border_svg);
        this.mSVGAImageView.setLoops(-1);
    }

    public void showInfo(CallMsgCmdBean cmdBean, final HashMap<String ,SVGAVideoEntity> borderMap){
        // Precondition: the guard bean and its avatar border must be non-null, because the chain
        // is dereferenced without checks. The SVGA URL wins when both it and a static image are
        // set.
        if (cmdBean.getGuardBean().getAvatar_border().getBorder_img_svg() != null) {
            mSVGAImageView.setVisibility(VISIBLE);
            String borderSvg = cmdBean.getGuardBean().getAvatar_border().getBorder_img_svg();
            // A changed border first stops the current one, which clears the playing flag.
            if (!borderSvg.equals(svgaUrl)) {
                stopAnimation();
            }
            // Set after the stop so that playAnimation, which reads this field, works on the new
            // URL.
            svgaUrl = borderSvg;
            // If the URL is unchanged and an animation is already playing, this call returns at
            // once and playback continues.
            playAnimation(borderMap);
            borderImageView.setVisibility(GONE);
            borderImageView.setImageDrawable(null);
        } else if (cmdBean.getGuardBean().getAvatar_border().getBorder_img() != null) {
            borderImageView.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(getContext(), cmdBean.getGuardBean().getAvatar_border().getBorder_img(), borderImageView, 0,0);
            mSVGAImageView.setVisibility(GONE);
            // Stopping raises the generation, so an SVGA decode still running for an earlier
            // border can't start playing over the static image.
            stopAnimation();
        } else {
            borderImageView.setVisibility(GONE);
            borderImageView.setImageDrawable(null);
            // INVISIBLE, unlike GONE in the branch above, keeps the SVGA view's layout space when
            // no border is set.
            mSVGAImageView.setVisibility(INVISIBLE);
            stopAnimation();
        }
    }



    public void playAnimation(final HashMap<String ,SVGAVideoEntity> borderMap) {
        // While an animation is marked playing, calls return at once; only stopAnimation clears
        // the flag, and showInfo calls it when the border changes.
        if(isPlayAnimation)
            return;
        if(TextUtils.isEmpty(svgaUrl))
            return;
        // Cache hit: the entity is reused and playback starts synchronously.
        if(borderMap.containsKey(svgaUrl)){
            isPlayAnimation = true;
            mSVGAImageView.setVideoItem(borderMap.get(svgaUrl));
            mSVGAImageView.startAnimation();
        } else if (parser != null){
            try {
                // Eviction removes the first key from the HashMap iterator, whose order is
                // unspecified, so the entry dropped is arbitrary. It runs before the decode, so a
                // map of 10 drops to 9 and returns to 10 on success.
                if (borderMap.size() >= 10) {
                    Iterator<String> iterator = borderMap.keySet().iterator();
                    borderMap.remove(iterator.hasNext() ? iterator.next() : "");//缓存满时移除一个svg缓存
                }
                // A malformed URL is caught below and only logged. The flag stays false, so
                // nothing plays and a later call tries again.
                URL url = new URL(svgaUrl);
                // Captures the generation when the request is made; stopAnimation increments the
                // live counter.
                final int generation = loadGeneration;
                parser.decodeFromURLNoR(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // A decode that finishes after stopAnimation is dropped.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // The flag is set only on completion, so calls made while a decode is
                        // still running start another decode of the same URL.
                        isPlayAnimation = true;
                        mSVGAImageView.setVideoItem(videoItem);
                        mSVGAImageView.startAnimation();
                        // showInfo changes svgaUrl only after stopAnimation, so a matching
                        // generation means the field still names the URL that was decoded, and the
                        // cache key is right.
                        borderMap.put(svgaUrl,videoItem);
                    }

                    // A failed decode leaves isPlayAnimation false, so the next playAnimation
                    // tries again.
                    @Override
                    public void onError(Exception e) {

                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }
    }

    public void stopAnimation(){
        isPlayAnimation = false;
        // The increment cancels every decode started before this call that has not yet completed.
        loadGeneration++;
        if( mSVGAImageView != null){
            // Passing true asks the view to clear its current frame as well as stop playing.
            mSVGAImageView.stopAnimation(true);
        }
    }
}
