/*
 * An 80x60dp SVGA view that moves itself along a Path by setting its own translation. It moves
 * either back and forth without end, or once and then runs an end callback. The owner sets the
 * path and an optional start progress, calls swim to start, and calls stopSwim to end. Both calls
 * work on the single swimAnimator field.
 */
package com.garsatix.uikit.fish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;

/**
 * 鱼池里的一条鱼: 播放自己的 svga 动画, 沿 path 游动 (左上角落在路径上)
 */
public class FishModel extends SVGAImageView {
    /**
     * Both values are in milliseconds: 8 seconds per pass of the looping swim, and 1.5 seconds for
     * the one-time swim.
     */
    private static final long SWIM_DURATION = 8000;
    private static final long REWARD_DURATION = 1500;

    private int index;
    private int fishType;//0 从左游 1 从右游
    private String fishImg;
    private String svgaPath;
    private LotteryPrize lotteryPrize;
    private LotteryResultBean fishResult;
    private List<Point> pointList;
    private Path path;
    private double progress;
    private ValueAnimator swimAnimator;

    public FishModel(Context context) {
        super(context);
        // With no gravity set, translation offsets the view from the parent's left top, so path
        // points position the view's left top.
        setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(context, 80), ScreenUtils.dip2px(context, 60)));
    }

    public void setVideoItemData(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem);
    }

    /**
     * 沿路径游动。loop 为 true 时从 progress 处开始来回不停地游; 否则游一遍后调用 onEnd
     */
    void swim(boolean loop, final Runnable onEnd) {
        // With no path there is no motion, and onEnd is never run.
        if (path == null) {
            return;
        }
        final PathMeasure measure = new PathMeasure(path, false);
        final float length = measure.getLength();
        final float[] pos = new float[2];
        swimAnimator = ValueAnimator.ofFloat(0f, 1f);
        swimAnimator.setInterpolator(new LinearInterpolator());
        swimAnimator.setDuration(loop ? SWIM_DURATION : REWARD_DURATION);
        if (loop) {
            swimAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // INFINITE with REVERSE runs 0 to 1 and then 1 back to 0. The fish reaches the path's
            // end and returns along it instead of jumping back to the start.
            swimAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        swimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction times the path length picks a point along the path. For
                // example, 0.25 on a 400px path reads the point 100px along it, and its x and y
                // become the translation.
                measure.getPosTan(length * (float) animation.getAnimatedValue(), pos, null);
                setTranslationX(pos[0]);
                setTranslationY(pos[1]);
            }
        });
        if (onEnd != null) {
            // A looping swim never ends by itself, so onEnd only fits one-time swims.
            swimAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        swimAnimator.start();
        if (loop && progress > 0) {
            // The fraction is set after start so the loop begins at the saved point. For example,
            // progress 0.5 starts mid path, while 0 or less starts at the beginning.
            swimAnimator.setCurrentFraction((float) progress);
        }
    }

    void stopSwim() {
        if (swimAnimator != null) {
            // Listeners are removed before cancel, because cancel would otherwise trigger
            // onAnimationEnd and run onEnd as if the swim had finished.
            swimAnimator.removeAllListeners();
            swimAnimator.cancel();
            swimAnimator = null;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFishType(int fishType) {
        this.fishType = fishType;
    }

    public void setFishImg(String fishImg) {
        this.fishImg = fishImg;
    }

    public void setSvgaPath(String svgaPath) {
        this.svgaPath = svgaPath;
    }

    public void setLotteryPrize(LotteryPrize lotteryPrize) {
        this.lotteryPrize = lotteryPrize;
    }

    public LotteryResultBean getFishResult() {
        return fishResult;
    }

    public void setFishResult(LotteryResultBean fishResult) {
        this.fishResult = fishResult;
    }

    public void setPointList(List<Point> pointList) {
        this.pointList = pointList;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
