/*
 * Frame that stacks three layers: the placeholder at the bottom, a container holding the video
 * SurfaceView, and the tip overlay on top. Callers attach a surface with addVideoView and switch
 * the camera state with openOrClose or changeOpenOrClose, which swap the container's visibility
 * and show the placeholder. liveUserId ties the frame to one user, and openOrClose and
 * setShowSexyView ignore events for other ids. Subclasses customise initUI and the z-order hook.
 */
package com.melrivel.callkit.module.video.preview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class SingleVideoFrameView extends FrameLayout {
    private Context mContext;
    private FrameLayout mContainerView;
    /**
     * The surface last added; removeVideoView empties the container but leaves this reference in
     * place.
     */
    private SurfaceView mCurrentAdapterView;
    private SingleDefalutPreView mDefalutPreView;
    private SingleSexyTipView mSexyTipView;
    /**
     * Camera-open flag; it starts true and is reset to true by reInitViewState.
     */
    private boolean mIsOpen = true;
    /**
     * Null until setAgoraUserId or changeOpenOrClose runs. openOrClose and setShowSexyView call
     * equals on it, so it must be set before they are used.
     */
    private String liveUserId;
    /**
     * Corner radius for the surface outline; 0 means no outline is applied.
     */
    private int radius = 0;

    private boolean isShowSexy = false;
    private boolean isShowDefaultView=false;
    public SingleVideoFrameView(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    public SingleVideoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    public SingleVideoFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initUI();
    }

    protected SurfaceView getCurrentAdapterView() {
        return mCurrentAdapterView;
    }

    protected FrameLayout getContainerView() {
        return mContainerView;
    }

    public boolean isIsOpen() {
        return mIsOpen;
    }

    public SingleDefalutPreView getDefalutPreView() {
        return mDefalutPreView;
    }

    public void setAgoraUserId(String userId) {
        this.liveUserId = userId;
        if (mDefalutPreView != null) {
            mDefalutPreView.updateDefaultText(userId);
        }
    }

    public String getAgoraUserId() {
        return liveUserId == null ? "" : liveUserId;
    }

    /**
     * Called from every constructor, so subclass overrides run before subclass field initialisers.
     * Child order sets drawing order: the tip overlay is drawn over the video, and the video over
     * the placeholder. The placeholder starts INVISIBLE, which keeps its layout space, and the tip
     * starts GONE.
     */
    protected void initUI() {
        mIsOpen = true;
        LayoutParams parmas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDefalutPreView = new SingleDefalutPreView(mContext);
        mDefalutPreView.setLayoutParams(parmas);
        mContainerView = new FrameLayout(mContext);
        mContainerView.setLayoutParams(parmas);
        mSexyTipView = new SingleSexyTipView(mContext);
        mSexyTipView.setLayoutParams(parmas);
        addView(mDefalutPreView);
        addView(mContainerView);
        addView(mSexyTipView);
        mDefalutPreView.setVisibility(View.INVISIBLE);
        mSexyTipView.setVisibility(View.GONE);
    }

    public void showDefaultText(boolean isShow){
        if (mDefalutPreView!=null){
            mDefalutPreView.showDefaultText(isShow);
        }
    }

    /**
     * Returns the layers to the open-camera state: placeholder hidden, container visible, tip
     * gone. Attached surfaces and liveUserId are left as they are.
     */
    public void reInitViewState(){
        isShowDefaultView=false;
        mIsOpen = true;
        if (false){
            mDefalutPreView.setVisibility(View.VISIBLE);
        }else{
            mDefalutPreView.setVisibility(View.INVISIBLE);
        }
        mContainerView.setVisibility(View.VISIBLE);
        mSexyTipView.setVisibility(View.GONE);
    }
    /**
     * 设置样式
     * @param rootResId
     * @param imgResId
     * @param myColor
     * @param textSize
     * @param marginTop
     */
    public void setDefaultStyle(int rootResId, int imgResId, int myColor, int textSize, int marginTop) {
        if(mDefalutPreView != null)
            mDefalutPreView.setDefaultStyle(rootResId, imgResId, myColor, textSize, marginTop);
    }

    public void setShowDefaultView(boolean isShow) {
        isShowDefaultView=isShow;
        if(isShow){
            mDefalutPreView.setVisibility(View.VISIBLE);
        }else{
            mDefalutPreView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: with liveUserId "a", a call with "b" changes nothing, whatever isShow is.
     */
    public void setShowSexyView(String userId, boolean isShow){
        if(liveUserId.equals(userId)){
            if (isShow){
                isShowSexy = true;
                mSexyTipView.setVisibility(View.VISIBLE);
            }else{
                isShowSexy = false;
                mSexyTipView.setVisibility(View.GONE);
            }
        }
    }

    public void clearSexyView(){
        isShowSexy = false;
        mSexyTipView.setVisibility(View.GONE);
    }

    public boolean getSexyStatus(){
        return isShowSexy;
    }

    /**
     * The id is set first so the placeholder label matches the new user. Earlier children are not
     * removed, so adapterVideoView still returns the first one. The outline is applied only on API
     * 21 and above, where setOutlineProvider and setClipToOutline exist.
     */
    public void addVideoView(SurfaceView videoView, String userId) {
        setAgoraUserId(userId);
        mContainerView.addView(videoView);
        mCurrentAdapterView = videoView;
        if (radius != 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                setViewRadius();
            }
        }
        mContainerView.setVisibility(View.VISIBLE);

    }

    public void removeVideoView() {
        mContainerView.removeAllViews();
    }

    /**
     * Returns the first container child cast to SurfaceView, or null when the container is empty.
     */
    public SurfaceView adapterVideoView() {
        if (mContainerView.getChildCount() > 0) {
            return (SurfaceView) mContainerView.getChildAt(0);
        }
        return null;
    }

    /**
     * Only the frame whose liveUserId equals userId reacts. Opening replaces whatever the
     * container holds with selfView, reapplies the radius and calls the subclass z-order hook.
     * Closing empties and hides the container and shows the placeholder.
     */
    public void openOrClose(boolean isOpen, String userId, SurfaceView selfView) {
        if(liveUserId.equals(userId)) {
            mIsOpen = isOpen;
            if(mIsOpen){
                removeVideoView();
                mContainerView.addView(selfView);
                mCurrentAdapterView = selfView;
                if (radius != 0 && Build.VERSION.SDK_INT >= 21) {
                    setViewRadius();
                }
                setZOrderOnTopAndMediaOverlay();
                mContainerView.setVisibility(View.VISIBLE);
            }else{
                removeVideoView();
                mContainerView.setVisibility(View.INVISIBLE);
                setShowDefaultView(true);
            }
        }
    }

    /**
     * Unlike openOrClose there is no id check: userId becomes the new liveUserId. Opening only
     * makes the container visible again and does not put a surface back into it.
     */
    public void changeOpenOrClose(boolean isOpen, String userId) {
        mIsOpen = isOpen;
        liveUserId = userId;
        if (mDefalutPreView!=null){
            mDefalutPreView.updateDefaultText(userId);
        }
        if (mIsOpen) {
            mContainerView.setVisibility(View.VISIBLE);
        } else {
            removeVideoView();
            mContainerView.setVisibility(View.INVISIBLE);
            setShowDefaultView(true);
        }
    }

    /**
     * Empty in the base class; the subclasses override it to set the surface's z-order.
     */
    public void setZOrderOnTopAndMediaOverlay(){

    }

    /**
     * Needs mCurrentAdapterView to be set, so both callers assign it first. The surface is clipped
     * to the outline built from radius.
     */
    private void setViewRadius() {
        getCurrentAdapterView().setOutlineProvider(new TextureVideoViewOutlineProvider(radius));
        getCurrentAdapterView().setClipToOutline(true);
    }

    /**
     * Takes effect only the next time a surface is attached through addVideoView or openOrClose; a
     * surface that is already attached keeps its outline.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
