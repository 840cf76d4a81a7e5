/*
 * Gift module variant whose animation views can be torn down and rebuilt: setAnimationView creates
 * the SVGA view, its manager and the gift layout each only when missing, and clearAnimation drops
 * the manager and layout so a later setAnimationView builds fresh ones bound to the kept SVGA
 * view. It creates no sticker manager, so startStickerAnimation does nothing here. The target id
 * comes from a stored peer id instead of the call session, which sets the receiver id in audio
 * gift messages.
 */
package com.melrivel.callkit.module.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.melrivel.callkit.R;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.widget.animview.GiftRootLayout;
import com.melrivel.gifts.widget.svga.GiftSvgaManager;

public class SingleVideoProGiftModule extends SingleGiftModule {

    /**
     * Set through setAgoraGirlId and returned by fetchTargetId.
     */
    private String agoraGirlId;

    public void setAgoraGirlId(String agoraGirlId){
        this.agoraGirlId = agoraGirlId;
    }

    public SingleVideoProGiftModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isFaceUBefore) {
        super(context, rootView, mediaType, isFaceUBefore);
    }

    @Override
    public void setAnimationView() {
        if (mSVGAImageView == null) {
            mSVGAImageView = new SVGAImageView(context());
            RelativeLayout.LayoutParams svgaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mSVGAImageView.setLoops(1);
            mSVGAImageView.setAdjustViewBounds(true);
            mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSVGAImageView.setLayoutParams(svgaLayoutParams);
            rootView().addView(mSVGAImageView);
        }
        if (mGiftAnimationManager == null) {
            mGiftAnimationManager = new GiftSvgaManager(context());
            mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
        }
        if (mGiftRootLayout == null) {
            mGiftRootLayout = (GiftRootLayout) LayoutInflater.from(context()).inflate(R.layout.gift_anim_root_layout, rootView(), false).findViewById(R.id.gift_root);
            rootView().addView(mGiftRootLayout);
            // Only audio calls get a margin here; there is no short-screen top margin as in the
            // parent.
            if(mediaType() == CallEnums.CallMediaType.AUDIO){
                RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
                giftLayoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(),225);
                mGiftRootLayout.setLayoutParams(giftLayoutParams);
            }
        }
    }

    @Override
    public String fetchTargetId(){
        // Null is replaced by an empty string and stored, so callers never get null.
        if(agoraGirlId == null){
            agoraGirlId = "";
        }
        return agoraGirlId;
    }

    public void clearAnimation(){
        if (mGiftAnimationManager != null){
            mGiftAnimationManager.release();
            mGiftAnimationManager = null;
        }
        if (mGiftRootLayout != null) {
            mGiftRootLayout.clearAnimation();
            if (mGiftRootLayout.getParent() != null){
                ((ViewGroup) (mGiftRootLayout.getParent())).removeView(mGiftRootLayout);
            }
        }
        // Nulled even when it had no parent, so the next setAnimationView inflates a new layout;
        // the SVGA view is kept.
        mGiftRootLayout = null;
        dismiss();
        // Besides closing the panel, clears the manager's target and cancels pending gift
        // requests.
        if (mGiftManager != null){
            mGiftManager.clearTargetId();
            mGiftManager.cancelAllGiftRequest();
        }
    }
}
