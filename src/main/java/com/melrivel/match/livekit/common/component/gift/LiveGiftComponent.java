/*
 * Shows gifts and a double-tap like prompt over a live call screen by adding its views straight
 * into rootView, so componentView returns nothing. createComponent must run before anything else.
 * It builds the full-screen SVGA view for big gifts, the sticker manager and the small-gift
 * GiftRootLayout, plus the praise countdown view in match, exclusive and party modes. Callers then
 * use the start, load and release methods, while onPause and onResume pass a flag to the SVGA
 * manager. A tap on the praise view comes back through onPraiseClick, which sends the user stored
 * by the last doubleHitAnimation to the listener.
 */
package com.melrivel.match.livekit.common.component.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.widget.animview.GiftRootLayout;
import com.melrivel.gifts.widget.sticker.StickerManager;
import com.melrivel.gifts.widget.svga.GiftSvgaManager;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.gift.praise.view.MatchPraiseAnimationView;

public class LiveGiftComponent extends LiveBaseComponent<LiveGiftParam, LiveGiftComponentListener> implements MatchPraiseAnimationView.MatchPraiseAnimationViewLisenter {

    private SVGAImageView mSVGAImageView;//普通礼物动画
    private GiftSvgaManager mGiftAnimationManager;
    private StickerManager mStickerAnimationManager;//3D礼物动画

    private GiftRootLayout mGiftRootLayout;

    private MatchPraiseAnimationView mMatchPraiseAnimationView; //双击点赞动画

    /**
     * Set only by doubleHitAnimation, and onPraiseClick ignores taps while girlId is still null.
     */
    private String girlId;
    private String girlName;
    private String girlHead;

    public LiveGiftComponent(ViewGroup rootViewGroup, Context context, LiveGiftComponentListener listener, CallEnums.CallModeType modeType) {
        super(rootViewGroup, context, listener, modeType);
    }

    @Override
    protected void createComponent(boolean isResume, LiveGiftParam param) {
        initSvgaView();
        mGiftAnimationManager = new GiftSvgaManager(context);
        mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
        mGiftAnimationManager.setLiveModel(true);
        // When the manager asks for a reset, the current SVGA view is removed and initSvgaView
        // builds a fresh one, which is handed back to the manager. The next big gift then plays on
        // a new view added on top of rootView's children.
        mGiftAnimationManager.setSvgaGiftListener(new GiftSvgaManager.SvgaGiftListener() {
            @Override
            public void resetSvgaView() {
                rootView.removeView(mSVGAImageView);
                mSVGAImageView = null;
                initSvgaView();
                mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
            }
        });

        mStickerAnimationManager = new StickerManager(context);

        // Inflating against rootView without attaching gives the view layout params made by
        // rootView, which the casts below expect to be RelativeLayout params.
        View mView = LayoutInflater.from(context).inflate(R.layout.gift_anim_root_layout, rootView, false);
        mGiftRootLayout = (GiftRootLayout) mView.findViewById(R.id.gift_root);
        rootView.addView(mGiftRootLayout);
        // Users of type NOMAL_USER get the small-gift area 184dp from the top, and every other
        // type gets 250dp.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
            lp.topMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 184);
            mGiftRootLayout.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
            lp.topMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 250);
            mGiftRootLayout.setLayoutParams(lp);
        }

        // The praise view exists only in these three modes. Elsewhere it stays null, and
        // doubleHitAnimation and onDestroyComponent skip it.
        if (modeType == CallEnums.CallModeType.MATCH_MODEL || modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL || modeType == CallEnums.CallModeType.PARTY_MODE) {
            mMatchPraiseAnimationView = new MatchPraiseAnimationView(context);
            mMatchPraiseAnimationView.setMatchPraiseAnimationViewLisenter(this);
            // A 106dp square pinned to the bottom-right corner, hidden until the first
            // doubleHitAnimation makes it visible.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(BaseApplication.getInstance(), 106), ScreenUtils.dip2px(BaseApplication.getInstance(), 106));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMatchPraiseAnimationView.setLayoutParams(layoutParams);
            mMatchPraiseAnimationView.setVisibility(View.GONE);
            rootView.addView(mMatchPraiseAnimationView);
        }
    }

    /**
     * Fills rootView with an SVGA player that plays each animation once, scaled with CENTER_CROP.
     * It is called again on every reset.
     */
    private void initSvgaView() {
        mSVGAImageView = new SVGAImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mSVGAImageView.setLoops(1);
        mSVGAImageView.setAdjustViewBounds(true);
        mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//CENTER_CROP与居中显示不同,它可以把一个不大适合view大小的图片进行缩放使得图片填充view
        mSVGAImageView.setLayoutParams(layoutParams);
        rootView.addView(mSVGAImageView);
    }

    @Override
    public View componentView() {
        return null;
    }

    @Override
    public void onResume() {
        if (mGiftAnimationManager != null)
            mGiftAnimationManager.setBack(false);
    }

    @Override
    public void onPause() {
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.setBack(true);
        }
    }

    /**
     * Raises the small-gift area above views added after it, such as a rebuilt SVGA view. When
     * isFox is false the area is INVISIBLE, so it keeps its layout space, and the gift is still
     * loaded into it.
     */
    public void loadSmallGiftAnimation(GiftSendBean giftSendBean, boolean isFox) {
        if (mGiftRootLayout != null) {
            mGiftRootLayout.bringToFront();
            if (isFox) {
                mGiftRootLayout.setVisibility(View.VISIBLE);
            } else {
                mGiftRootLayout.setVisibility(View.INVISIBLE);
            }
            mGiftRootLayout.loadGift(giftSendBean);
        }
    }

    /**
     * Remembers whose like the prompt refers to, then restarts the praise pop and countdown. It
     * does nothing when the praise view was not created for this mode.
     */
    public void doubleHitAnimation(String mGirlId, String mGirlName, String mGirlHead) {
        if (mMatchPraiseAnimationView != null) {
            this.girlId = mGirlId;
            this.girlName = mGirlName;
            this.girlHead = mGirlHead;
            mMatchPraiseAnimationView.startAnimation();
        }
    }


    public void startBigGiftAnimation(GiftSendBean message) {
        mGiftAnimationManager.startAnimation(message);
    }

    public void releaseBigGiftAnimation() {
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.release();
        }
    }

    public void startStickerAnimation(GiftSendBean message, FURenderer renderer) {
        // The sticker manager gets the renderer together with the fixed arguments 0 and true.
        mStickerAnimationManager.startAnimation(message, renderer, 0, true);
    }

    public void stopAngleStickerAnimation() {
        mStickerAnimationManager.stopAngleSticker();
    }


    public void releaseStickerAnimation() {
        if (mStickerAnimationManager != null) {
            mStickerAnimationManager.release();
        }
    }


    /**
     * Stops the praise countdown so its timer stops ticking, detaches the praise view, and then
     * releases both animation managers.
     */
    @Override
    public void onDestroyComponent() {

        if (mMatchPraiseAnimationView != null) {
            mMatchPraiseAnimationView.stopAnimation();
            rootView.removeView(mMatchPraiseAnimationView);
        }

        if (mGiftRootLayout != null)
            mGiftRootLayout.clearAnimation();

        releaseBigGiftAnimation();
        releaseStickerAnimation();
    }

    /**
     * Fires only after a doubleHitAnimation has stored a user id, and reports the last stored id,
     * name and head.
     */
    @Override
    public void onPraiseClick() {
        if (listener != null && girlId != null) {
            listener.onGiftComponentGirlLikeByGiftModule(this.girlId, this.girlName, this.girlHead);
        }
    }
}
