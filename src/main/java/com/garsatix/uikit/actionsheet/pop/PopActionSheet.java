/*
 * Shows a sheet inside the hosting Activity's content view. The constructor inflates a full-screen
 * root holding a content container, lets the subclass fill that container, loads the animations
 * and makes background touches dismiss. show attaches the root if it is detached, slides the
 * container in and fades the background in. dismiss slides the container out and removes the root
 * when that ends. isShow and isDismissing together let a show that arrives mid-dismiss keep the
 * root attached instead of losing it. The Context must be an Activity, because the constructor
 * casts it.
 */
package com.garsatix.uikit.actionsheet.pop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.common.AnimateUtil;
import com.garsatix.uikit.R;

/**
 * 自定义Pop
 */

public abstract class PopActionSheet {


    private Context mContext;
    protected ViewGroup mContainerView;
    protected ViewGroup mRootView;
    protected Animation inAnim;
    protected Animation outAnim;
    protected Animation alphaAnim;
    protected ViewGroup mDecorView;
    /**
     * Nothing shown changes this, so it stays BOTTOM. It is what the in and out animation
     * resources are chosen from.
     */
    private int gravity = Gravity.BOTTOM;
    /**
     * True from the start of the out animation until its end callback has run.
     */
    protected boolean isDismissing;
    protected boolean isShow = false;

    /**
     * Full width, content height and pinned to the bottom edge. The same instance is returned by
     * getFrameLayoutParams.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    /**
     * The order matters here: the root and container must exist before initChildView receives the
     * container, and before setCancelable looks up the background. Subclass hooks run here, before
     * the subclass's own field initializers.
     */
    public PopActionSheet(Context mContext) {
        this.mContext = mContext;
        initRootViews();
        initChildView(mContext, mContainerView);
        initAnimation();
        setCancelable(true);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 创建子类视图
     *
     * @param view 传入容器
     */
    protected abstract void initChildView(Context context, ViewGroup view);

    private void initRootViews() {
        // A non-Activity context throws ClassCastException here. The root is inflated with
        // attachToRoot false, so it gets matching layout params but stays detached until show.
        mDecorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_action_sheet_base, mDecorView, false);
        mContainerView = mRootView.findViewById(R.id.action_sheet_content_container);
        mContainerView.setLayoutParams(getFrameLayoutParams());
    }

    /**
     * 改变Pop的背景色
     *
     * @param color 背景色
     */
    protected void makeBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    public int getGravity() {
        return gravity;
    }

    public FrameLayout.LayoutParams getFrameLayoutParams() {
        return params;
    }

    private void initAnimation() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
        alphaAnim = getAlphaAnimation();
    }

    /**
     * Set whether touching the background dismisses the pop
     */
    public void setCancelable(boolean cancelable) {
        View backBtn = mRootView.findViewById(R.id.action_sheet_base_container);
        if (cancelable) {
            // The sheet dismisses on ACTION_DOWN, and the listener returns false so the touch is
            // not consumed.
            backBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dismiss();
                    }
                    return false;
                }
            });
        } else {
            backBtn.setOnTouchListener(null);
        }
    }

    /**
     * 加载动画
     */
    private void onAttached() {
        try {
            // mRootView may still be attached when shown again while the out animation runs.
            if (mRootView.getParent() == null) {
                mDecorView.addView(mRootView);
            }
            mContainerView.startAnimation(inAnim);
            View view = mDecorView.findViewById(R.id.action_sheet_base_container);
            if (view != null) {
                view.startAnimation(alphaAnim);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage());
        }

    }

    public boolean isShowing() {
        return isShow;
    }

    /**
     * show
     */
    public void show() {
        if (isShowing()) {
            AsyncBaseLogs.makeELog(getClass(), "gift_pop:is Showing");
            isShow = true;
            return;
        }
        isShow = true;
        // A dismissal is still animating. Dropping its listener stops its end callback from
        // removing the root, and clearing the flag lets a later dismiss start a new out animation.
        if (isDismissing) {
            outAnim.setAnimationListener(null);
            isDismissing = false;
        }
        onAttached();
        AsyncBaseLogs.makeELog(getClass(), "gift_pop:show");

    }

    /**
     * 消失
     */
    public void dismiss() {
        // isShow is cleared before the early returns. A dismiss ignored because one is already
        // running still marks the sheet hidden, so the pending end callback will remove the root.
        isShow = false;
        if (isDismissing) {
            AsyncBaseLogs.makeELog(getClass(), "gift_pop:is isDismissing");
            return;
        }
        // There is nothing to animate when the root was never attached.
        if (mRootView.getParent() == null) {
            return;
        }
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Posting defers the removal until after the animation callback has returned.
                mDecorView.post(new Runnable() {
                    @Override
                    public void run() {
                        // If show ran again before this point, isShow is true and the root stays
                        // attached.
                        if (!isShow) {
                            mDecorView.removeView(mRootView);
                            inAnim.cancel();
                            outAnim.cancel();
                            alphaAnim.cancel();
                        }
                        isDismissing = false;
                        AsyncBaseLogs.makeELog(getClass(), "gift_pop:dismiss end animation");
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mContainerView.startAnimation(outAnim);
        isDismissing = true;
        AsyncBaseLogs.makeELog(getClass(), "gift_pop:dismiss");

    }

    /**
     * 打开动画
     *
     * @return the animation fo open
     */
    protected Animation getInAnimation() {
        // getGravity is BOTTOM, and AnimateUtil maps it plus the in/out flag to a resource.
        // Overrides of this method run from the base constructor, before subclass fields are set.
        int res = AnimateUtil.getAnimationResource(getGravity(), true);
        return AnimationUtils.loadAnimation(mContext, res);
    }

    /**
     * 关闭动画
     *
     * @return the animation fo close
     */
    protected Animation getOutAnimation() {
        int res = AnimateUtil.getAnimationResource(getGravity(), false);
        return AnimationUtils.loadAnimation(mContext, res);
    }

    private Animation getAlphaAnimation() {
        // Fades from fully transparent to opaque over 200 ms. It is applied to the background
        // container on each show.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        return anim;
    }

}
