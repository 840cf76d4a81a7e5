/*
 * Attaches a SingleSkinView to the module's root view, hands it a listener, and routes open
 * requests. Type 1 opens a LiveBeautySetDialog driven by the renderer from SingleAnchorVideoProxy,
 * and any other type opens the view's filter panel. setOnlySkinView must run first, or the
 * listener and open calls do nothing. The module also runs a gesture sticker on its own
 * FURenderer, stops it when checkGestureTime sees more than 60 seconds since hasGiftTime, and
 * releases both on recycle.
 */
package com.melrivel.callkit.module.skin;

import android.content.Context;
import android.view.ViewGroup;

import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.calllib.config.CallEnums;

public class SingleVideoProGirlSkinModule extends SingleBaseModule {

    private SingleSkinView mSingleSkinView;
    private FURenderer mFURenderer;

    /**
     * Start time in milliseconds for the gesture limit. It stays 0 unless set, and then any check
     * stops an active gesture.
     */
    private long hasGiftTime = 0;
    private boolean isGestureCheck = false;

    public SingleVideoProGirlSkinModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isCaller) {
        super(context, rootView, mediaType, isCaller);
    }

    public void setHasGiftTime(long hasGiftTime){
        this.hasGiftTime = hasGiftTime;
    }

    public void setFURenderer(FURenderer mFURenderer) {
        this.mFURenderer = mFURenderer;
    }

    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    public void setOnlySkinView(){
        // Creates and adds the view only once, so repeated calls do not stack views.
        if(mSingleSkinView == null && context() != null){
            mSingleSkinView = new SingleSkinView(context());
            rootView().addView(mSingleSkinView);
        }
    }

    public void setSkinViewLisenter(OnFaceUnityControlListener listener){
        if(mSingleSkinView != null){
            mSingleSkinView.setOnFaceUnityControlListener(listener);
        }
    }


    public void openSkinOrLvjing(int type){
        if(mSingleSkinView != null){
            if(type == 1){
                openBeautyDialog();
            }else{
                mSingleSkinView.openLvjing();
            }
        }
    }

    private void openBeautyDialog() {

        // The dialog uses the proxy's renderer, not the one set through setFURenderer, and opens
        // only when the proxy has one.
        if(SingleAnchorVideoProxy.getInstance().getFURenderer() != null){
            new LiveBeautySetDialog.Builder(context()).setBeautyControlListener(SingleAnchorVideoProxy.getInstance().getFURenderer()).create().show();
        }
    }

    public void startGesture(){
        if(mFURenderer != null){
            // The flag is raised only when a renderer exists, so checkGestureTime then acts only
            // on a gesture that was started.
            isGestureCheck = true;
            StickerBean guestPro = new StickerBean(2,"effect/gesture/ssd_thread_korheart.bundle","比心");
            mFURenderer.setGuestProp(guestPro);
        }
    }

    private void stopGesture(){
        if(mFURenderer != null){
            isGestureCheck = false;
            mFURenderer.stopGuestProp();
        }
    }

    //手势特效开启超过60秒后停止
    public void checkGestureTime(){
        if(isGestureCheck){
            // Time is measured from hasGiftTime, not from startGesture. For example, 61000 ms
            // after hasGiftTime the gesture stops; this happens only when the method is called.
            if((System.currentTimeMillis() - hasGiftTime) > 60000){
                stopGesture();
            }
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        stopGesture();
        if(mSingleSkinView != null){
            // Clearing the listener turns the view's callbacks into no-ops after the module is
            // recycled.
            mSingleSkinView.setOnFaceUnityControlListener(null);
        }
    }
}
