/*
 * Configures the status bar and plays a one-off SVGA transition over the page.
 * initAndRenderPartOfUI must run first: it creates the parser and looks up the overlay container
 * and the SVGA view, and until then showSvga does nothing. Because getIsFullscreen always returns
 * false, the status-bar spacer gets the device's status-bar height on KitKat and later. Because
 * isFitsSystemWindows always returns true, every branch ends with a non-immersive black status
 * bar. showSvga decodes an asset animation, shows the container, and after 3000 ms stops the
 * animation and hides the container through hiddenSvga.
 */
package com.melrivel.callkit.page.videopro.user;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.widget.statusbar.OSUtils;
import com.android.baselibrary.widget.statusbar.StatusBarUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.callkit.R;

public class SingleVideoViewHelper {


    //SVGA动画
    private SVGAImageView svgaView;
    private FrameLayout fl_svge;
    private SVGAParser parser;

    public void initAndRenderPartOfUI(SingleVideoProActivity activity) {
        parser=new SVGAParser(activity);
        fl_svge = activity.findViewById(R.id.fl_svge);
        svgaView =  activity.findViewById(R.id.single_transform_svga);

        View statusBar=activity.findViewById(R.id.status_tv);
        // Assumes status_tv sits inside a LinearLayout; a different parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layCall = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        //Is it full screen
        boolean isFullscreen =getIsFullscreen();
        // The fullscreen check is a constant false, so the spacer height is set on any device at
        // API 19 or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isFullscreen) {
            layCall.height = DeviceUtils.getStatusBarHeight(activity);
        }

        // The checks run in order: M and above, then MIUI, then Flyme, then the rest. Each branch
        // makes the same two calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setImmersiveStatusBar(activity, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(activity,  Color.parseColor("#FF000000"));
            }
        } else if (OSUtils.isMiui()) {
            StatusBarUtil.setImmersiveStatusBar(activity, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(activity,  Color.parseColor("#FF000000"));
            }
        } else if (OSUtils.isFlyme()) {
            StatusBarUtil.setImmersiveStatusBar(activity, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(activity,  Color.parseColor("#FF000000"));
            }
        } else {
            StatusBarUtil.setImmersiveStatusBar(activity, false);
            StatusBarUtil.setStatusBarColor(activity,  Color.parseColor("#FF000000"));
        }
    }

    private boolean getIsFullscreen() {
        return false;
    }

    private boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * 切换切换展示用户
     */
    public void showSvga() {
        if(svgaView!=null && parser!=null) {
            // Decoding is asynchronous, so the overlay appears only in onComplete and not when
            // showSvga returns.
            parser.decodeFromAssets("video_change.svga",new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    fl_svge.setVisibility(View.VISIBLE);
                    // Posting on the view runs the stop on the UI thread; passing true to
                    // stopAnimation also clears the shown frame.
                    svgaView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            svgaView.stopAnimation(true);
                            hiddenSvga();
                        }
                    }, 3000);
                }

                @Override
                public void onError(Exception ex) {

                }
            });
        }
    }

    /**
     * 隐藏SVGA
     */
    public void hiddenSvga() {
        // Needs initAndRenderPartOfUI to have run first, because fl_svge is assigned there.
        fl_svge.setVisibility(View.GONE);
    }
}
