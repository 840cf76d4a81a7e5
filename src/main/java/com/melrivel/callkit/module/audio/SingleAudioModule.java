/*
 * Owns one SingleAudioView for an audio call and relays events between it and an
 * ISingleAudioModule listener. setUp builds the view once and registers this module as its click
 * listener. show then attaches the view under the root view, and the update methods push time,
 * price, user and speaker state into it. Each of these does nothing until setUp has run. Button
 * clicks come back through the SingleAudioViewLisenter methods and go on to the ISingleAudioModule
 * given to setISingleAudioModule, or are dropped if none is set. onRecycle stops the view's
 * animations and detaches that listener.
 */
package com.melrivel.callkit.module.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.config.CallEnums;

public class SingleAudioModule extends SingleBaseModule implements SingleAudioView.SingleAudioViewLisenter {

    /**
     * Receives the passed-on clicks. It is null until set and again after onRecycle, and every
     * forwarding method checks it before calling.
     */
    private ISingleAudioModule iSingleAudioModule;
    /**
     * Created lazily by setUp; every method that touches it does nothing while it is still null.
     */
    private SingleAudioView mSingleAudioView;
    public void setISingleAudioModule(ISingleAudioModule iSingleAudioModule) {
        this.iSingleAudioModule = iSingleAudioModule;
    }

    public SingleAudioModule(Context context , ViewGroup root, CallEnums.CallMediaType callMediaType, boolean isActiving) {
        super(context, root, callMediaType, isActiving);
    }

    /**
     * A second call keeps the existing view and listener rather than building a new view.
     */
    public void setUp() {
        if(mSingleAudioView == null){
            mSingleAudioView = new SingleAudioView(context());
            mSingleAudioView.setSingleAudioViewLisenter(this);
        }
    }

    /**
     * Adds the view to the root on every call, so this must run once per attach; Android throws
     * when a view that already has a parent is added again.
     */
    public void show(boolean showRamdomTag) {
        if(mSingleAudioView != null){
            rootView().addView(mSingleAudioView);
            // The extra layout request is made only on API 24 (N) and above.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N) {
                mSingleAudioView.requestLayout();
            }

            // The random tag is only ever turned on here; passing false leaves whatever visibility
            // the layout gave it.
            if(showRamdomTag) {
                if (mSingleAudioView != null) {
                    mSingleAudioView.showRandomTag(true);
                }
            }
        }
    }
    @Deprecated
    public void showOldGiftAnimation(String message){
        if(mSingleAudioView != null){
            mSingleAudioView.getGiftTextView().setVisibility(View.VISIBLE);
            mSingleAudioView.getGiftTextView().setText(message);

            // Fades in from fully transparent while rising 350 px, both over 2500 ms and running
            // together; AnimationSet(false) lets each child keep its own interpolator.
            AlphaAnimation animation = new AlphaAnimation(0,1);
            TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-350);
            animation.setDuration(2500);
            translateAnimation.setDuration(2500);

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(animation);
            set.addAnimation(translateAnimation);
            mSingleAudioView.getGiftTextView().startAnimation(set);

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without fillAfter the text snaps back to its start position, so it is hidden
                    // once the animation ends.
                    if (mSingleAudioView != null) {
                        mSingleAudioView.getGiftTextView().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }
    public void updateTime(String timeStr){
        if(mSingleAudioView != null){
            // timeStr is shown exactly as given; this method does no formatting.
            mSingleAudioView.getRcVoipCallRemindInfoTextView().setText(timeStr);
        }
    }
    public void updatePriceText(int coin , String payUserId){
        // Logs the price and payer id before the view decides which price wording to show.
        AsyncBaseLogs.makeELog(getClass() , "updatePriceText:"+coin+"=="+payUserId);
        if(mSingleAudioView != null){
            mSingleAudioView.updatePriceText(coin ,payUserId);
        }
    }
    public void updateUserInfo(String name, String photo){
        if(mSingleAudioView != null){
            mSingleAudioView.setUserName(name);
            mSingleAudioView.setImageUri(photo);
        }
    }
    public void updateHandFree(boolean handFree) {
        if(mSingleAudioView != null){
            mSingleAudioView.setHandFree(handFree);
        }
    }
    public void connnected(){
        if(mSingleAudioView != null){
            mSingleAudioView.connected();
        }
    }

    @Override
    public void onAudioChangeHandFree(View view) {
        if(iSingleAudioModule != null){
            iSingleAudioModule.onAudioModuleChangeHandFree(view);
        }
    }

    @Override
    public void onAudioHangUp(View view) {
        // The clicked view is dropped because the module callback takes no argument.
        if(iSingleAudioModule != null){
            iSingleAudioModule.onAudioModuleHangUp();
        }
    }

    @Override
    public void onAudioSendGift() {
        if(iSingleAudioModule != null){
            iSingleAudioModule.onAudioModuleShowGiftView();
        }
    }

    @Override
    public void onAudioTurn() {
        if(iSingleAudioModule != null){
            iSingleAudioModule.onAudioModuleShowTurnView();
        }
    }


    @Override
    public void onRecycle() {
        // Base cleanup runs first. Then the view's SVGA animations are stopped and the listener is
        // cleared, so clicks arriving later are not passed on.
        super.onRecycle();
        if(mSingleAudioView != null){
            mSingleAudioView.onDestroyView();
        }
        iSingleAudioModule = null;
    }

}
