/*
 * Drives a waiting view on the call screen. setUp creates the view once, and show attaches it to
 * the container and lays it out for the media type. The update methods push cover video, price and
 * user details into the view. Clicks from the view come back through the listener methods and are
 * relayed to ISingleCallWaitModule. onRestart, onPause and onStop do nothing unless isSender is
 * true.
 */
package com.melrivel.callkit.module.callwait;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.CoverWaitBean;

public class SingleCallWaitModule extends SingleBaseModule implements SingleNormalWaitView.SingleNormalWaitViewListener {

    /**
     * Shadows the base class's media type and records the type last passed to show.
     */
    private CallEnums.CallMediaType mediaType;

    private ISingleCallWaitModule iSingleCallWaitModule;

    private SingleNormalWaitView mSingleNormalWaitView;

    public void setISingleCallWaitModule(ISingleCallWaitModule iSingleCallWaitModule) {
        this.iSingleCallWaitModule = iSingleCallWaitModule;
    }

    public SingleCallWaitModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType,boolean isSender) {
        super(context, rootView, mediaType,isSender);
    }

    /**
     * show and the update methods do nothing until setUp has run; repeated calls keep the first
     * view.
     */
    public void setUp() {
        if (mSingleNormalWaitView == null) {
            mSingleNormalWaitView = new SingleNormalWaitView(context());
            mSingleNormalWaitView.setSingleNormalWaitViewListener(this);
        }
    }

    public void show(CallEnums.CallMediaType mediaType){
        this.mediaType = mediaType;
        if (mSingleNormalWaitView != null) {
            // addView rejects a view that already has a parent, so show is expected to run once
            // per attachment.
            rootView().addView(mSingleNormalWaitView);
            mSingleNormalWaitView.updateLayout(mediaType);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               mSingleNormalWaitView.requestLayout();
            }
        }
    }

    public void onRestart(boolean skipRestart) {
        if(!isSender) return;
        if (mSingleNormalWaitView != null && !skipRestart) {
            mSingleNormalWaitView.onRestart();
        }
    }

  
    public void onPause() {
        if(!isSender) return;
        // Unlike onRestart, this has no null check, so setUp must have run whenever isSender is
        // true.
        mSingleNormalWaitView.onPuse();
    }

 
    public void onStop() {
        if(!isSender) return;
      mSingleNormalWaitView.stopVideoCover();
    }

    public void showCoverVideo(CoverWaitBean coverWaitBean){
        if(mSingleNormalWaitView != null){
            mSingleNormalWaitView.showCoverVideo(coverWaitBean);
        }
    }
    public void updatePriceText(int priceAll, String replay)
    {
        if(mSingleNormalWaitView != null){
            mSingleNormalWaitView.updatePriceText(priceAll,replay);
        }
    }

    public  void updateUserInfo(String nickName, String imageUri)
    {
        if(mSingleNormalWaitView != null){
            mSingleNormalWaitView.setUserName(nickName);
            mSingleNormalWaitView.setImageUri(imageUri);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if(mSingleNormalWaitView != null){
            mSingleNormalWaitView.onRecycle();
        }
        // Dropping the listener means clicks arriving after recycle are not relayed.
        iSingleCallWaitModule = null;
    }

    @Override
    public void onClickCancelBtn() {
        if(iSingleCallWaitModule != null){
            iSingleCallWaitModule.onWaitModuleCancelCall();
        }
    }

    @Override
    public void onChangeLookState() {
        if(iSingleCallWaitModule != null){
            iSingleCallWaitModule.onWaitModuleChangeLookState();
        }
    }
}
