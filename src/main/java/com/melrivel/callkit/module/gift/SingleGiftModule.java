/*
 * Gift handling for a one-to-one call: it owns a GiftManager panel, registers itself as that
 * manager's send listener, and turns each successful send into a call channel message plus an
 * on-screen animation. setAnimationView must run first to build the SVGA view, the gift root
 * layout and the sticker manager; until then the animation methods skip their work through null
 * checks. The send callbacks stamp the local user on a CallMsgCmdBean, fill missing receiver
 * fields from setAgoraInfo values, put the gift as Gson JSON in the extra, send it through
 * CallLiveManager and notify the optional ISingleGiftModule listener.
 */
package com.melrivel.callkit.module.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.old.GiftManager;
import com.melrivel.gifts.old.GiftManagerSendListener;
import com.melrivel.gifts.widget.animview.GiftRootLayout;
import com.melrivel.gifts.widget.sticker.StickerManager;
import com.melrivel.gifts.widget.svga.GiftSvgaManager;

import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

public class SingleGiftModule extends SingleBaseModule implements GiftManagerSendListener {

    protected SVGAImageView mSVGAImageView;
    protected GiftRootLayout mGiftRootLayout;
    protected GiftManager mGiftManager;
    protected ISingleGiftModule mISingleGiftModule;
    /**
     * Peer name and avatar set through setAgoraInfo; they fill empty receiver fields in outgoing
     * gift messages and serve as the sender fields in sendAudioGift, and stay null if setAgoraInfo
     * is never called.
     */
    private String agoraName;
    private String agoraHead;

    /**
     * Created only in setAnimationView and released in onRecycle; while null, gift animations are
     * skipped.
     */
    protected GiftSvgaManager mGiftAnimationManager;
    protected StickerManager mStickerAnimationManager;

    public void setAgoraInfo(String agoraName, String agoraHead) {
        this.agoraName = agoraName;
        this.agoraHead = agoraHead;
    }

    public SingleGiftModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isFaceUBefore) {
        super(context, rootView, mediaType, isFaceUBefore);
        // The GiftManager is built here, so getManager, show and dismiss work before
        // setAnimationView; registering this module as its send listener is what routes the
        // success callbacks below.
        mGiftManager = new GiftManager(context, null, true);
        mGiftManager.setGiftManagerSendListener(this);
        mGiftManager.setCallMediaType(mediaType);
    }

    public void setISingleGiftModule(ISingleGiftModule mISingleGiftModule) {
        this.mISingleGiftModule = mISingleGiftModule;
    }

    /**
     * 设置动画容器
     */
    public void setAnimationView() {
        // Guards the whole setup, so repeated calls do not add a second SVGA view or gift layout
        // to the root view; the SVGA view, both managers and the gift layout are created together
        // or not at all.
        if (mSVGAImageView == null) {
            mSVGAImageView = new SVGAImageView(context());
            RelativeLayout.LayoutParams svgaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // One loop, so each SVGA effect plays once per gift.
            mSVGAImageView.setLoops(1);
            mSVGAImageView.setAdjustViewBounds(true);
            mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSVGAImageView.setLayoutParams(svgaLayoutParams);
            rootView().addView(mSVGAImageView);

            mGiftAnimationManager = new GiftSvgaManager(context());
            mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
            mStickerAnimationManager = new StickerManager(context());

            mGiftRootLayout = (GiftRootLayout) LayoutInflater.from(context()).inflate(R.layout.gift_anim_root_layout, rootView(), false).findViewById(R.id.gift_root);
            rootView().addView(mGiftRootLayout);
            // Audio calls lift the gift layout 225 dp from the bottom; otherwise short screens get
            // a 100 dp top margin. The short-screen test holds when screen height is below the 400
            // dp and 300 dp conversions added together: if dip2px gives 1200 and 900 pixels, a
            // 1920-pixel screen leaves 720, under 900, so the top margin is set.
            if (mediaType() == CallEnums.CallMediaType.AUDIO) {
                RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
                giftLayoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 225);
                mGiftRootLayout.setLayoutParams(giftLayoutParams);
            }else if(ScreenUtils.getScreenHeight(context())- ScreenUtils.dip2px(context(),400) < ScreenUtils.dip2px(context(),300)) {
                RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
                giftLayoutParams.topMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 100);
                mGiftRootLayout.setLayoutParams(giftLayoutParams);
            }
        }
    }


    @Override
    public boolean sendGift(String sendId, GiftSendBean giftSendBean) {
        return false;
    }

    @Override
    public void onShowBlackDialog() {

    }

    public void show() {
        if (mGiftManager != null) {
            mGiftManager.showGiftView(0);
        }
    }

    /**
     * 隐藏礼物面板
     */
    public void dismiss() {
        // Only dismisses when the panel is currently showing.
        if (mGiftManager != null && mGiftManager.isShowing()) {
            mGiftManager.dismiss();
        }
    }

    /**
     * 展示礼物特效
     *
     * @param mSendGiftBean
     */
    public void showSmallAndBigAnimation(GiftSendBean mSendGiftBean) {
        AsyncBaseLogs.makeELog(getClass(), "showSmallAndBigAnimation");
        // The gift layout and the SVGA manager get the same gift; each is skipped if
        // setAnimationView has not run.
        if (mGiftRootLayout != null) {
            mGiftRootLayout.loadGift(mSendGiftBean);
        }
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.startAnimation(mSendGiftBean);
        }
    }

    public void startStickerAnimation(GiftSendBean mSendGiftBean, FURenderer mFURenderer) {
        // Needs the caller's FURenderer; nothing runs before setAnimationView creates the sticker
        // manager.
        if (mStickerAnimationManager != null) {
            mStickerAnimationManager.startAnimation(mSendGiftBean, mFURenderer, 1, true);
        }
    }

    public GiftManager getManager() {
        return mGiftManager;
    }


    @Override
    public void onSendGiftServerSuccess(String targetId, GiftSendBean giftSendBean) {
        // The message is stamped with the local user as sender.
        CallMsgCmdBean cb = new CallMsgCmdBean();
        cb.setUserId(UserStorage.getInstance().getRongYunUserId());
        cb.setUserHead(UserStorage.getInstance().getHeaderImg());
        cb.setUserName(UserStorage.getInstance().getNickName());
        cb.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
        // Receiver name and image are filled only when empty and only from non-empty peer values,
        // and this must happen before toJson below so the sent extra carries them; the bean itself
        // is changed, so the listener sees the filled values too.
        if(TextUtils.isEmpty(giftSendBean.getReceiverName()) && !TextUtils.isEmpty(agoraName)){
            giftSendBean.setReceiverName(agoraName);
        }
        if(TextUtils.isEmpty(giftSendBean.getReceiverImage()) && !TextUtils.isEmpty(agoraHead)){
            giftSendBean.setReceiverImage(agoraHead);
        }
        cb.setExtra(new Gson().toJson(giftSendBean));
        // Sends first, then plays the local animation, then hands the listener the same message
        // bean that was sent.
        CallLiveManager.getInstance().messageChannelSend(cb, 1);
        showSmallAndBigAnimation(giftSendBean);
        if(mISingleGiftModule != null)
            mISingleGiftModule.onSendGiftSuccess(targetId, giftSendBean,cb);
    }

    @Override
    public void onGiftManagerSendBlindSuccess(String targetId, String roomId, List<GiftSendBean> actGiftBeans) {
        // Each gift in the batch is handled as a normal gift with the room id in place of the
        // target id, so every gift gets its own channel message and animation; an empty list does
        // nothing.
        for (GiftSendBean actGiftBean : actGiftBeans) {
            onSendGiftServerSuccess(roomId, actGiftBean);
            sendGift(roomId, actGiftBean);
        }
    }

    @Override
    public void onGiftManagerSendAudioSuccess(String targetId, GiftSendBean mSendGiftBean, int giftSoundId) {
        // Like onSendGiftServerSuccess but carries the sound id and text, uses the audio gift type
        // and plays no animation here.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGiftSoundId(giftSoundId);
        callMsgCmdBean.setSoundGiftTxt(mSendGiftBean.getSoundGiftTxt());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD);
        if(TextUtils.isEmpty(mSendGiftBean.getReceiverName()) && !TextUtils.isEmpty(agoraName)){
            mSendGiftBean.setReceiverName(agoraName);
        }
        if(TextUtils.isEmpty(mSendGiftBean.getReceiverImage()) && !TextUtils.isEmpty(agoraHead)){
            mSendGiftBean.setReceiverImage(agoraHead);
        }
        // Receiver id comes from fetchTargetId, which subclasses replace; the sound id is also
        // written to the bean so it appears in the serialized extra.
        mSendGiftBean.setReceiverUid(fetchTargetId());//接受者id
        mSendGiftBean.setGiftSoundId(giftSoundId);
        callMsgCmdBean.setExtra(new Gson().toJson(mSendGiftBean));
        CallLiveManager.getInstance().messageChannelSend(callMsgCmdBean, 1);
        if(mISingleGiftModule != null)
            mISingleGiftModule.onSendGiftAudioSuccess(targetId, mSendGiftBean,callMsgCmdBean);
    }

    @Override
    public void gotoRecharge() {
        // Opens the recharge page by router path only when a context is available.
        if (context() != null)
            RouterUtil.openActivityByRouter(context(), "duochat://recharge/index_activity");
    }

    @Override
    public String fetchTargetId(){
        // Reads the target of the current call session directly, so a session must exist when this
        // is called.
        return CallWorkService.getInstance().getCallSession().getTargetTid();
    }

    /**
     * Builds two messages from one gift. The first is a gift message whose sender fields are the
     * given tid and the peer name and head, with empty receiver fields filled from the local user;
     * it is sent and animated. The second is an audio-gift-success message from the local user.
     * Both carry the app version code.
     */
    public void sendAudioGift(GiftSendBean giftSendBean,String tid){
        CallMsgCmdBean cb = new CallMsgCmdBean();
        cb.setUserId(tid);
        cb.setUserHead(agoraHead);
        cb.setUserName(agoraName);
        cb.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
        cb.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        if(TextUtils.isEmpty(giftSendBean.getReceiverName())){
            giftSendBean.setReceiverName(UserStorage.getInstance().getNickName());
        }
        if(TextUtils.isEmpty(giftSendBean.getReceiverImage())){
            giftSendBean.setReceiverImage(UserStorage.getInstance().getHeaderImg());
        }
        String str = new Gson().toJson(giftSendBean);
        cb.setExtra(str);
        CallLiveManager.getInstance().messageChannelSend(cb, 1);
        showSmallAndBigAnimation(giftSendBean);

        // Reuses str, so this message carries the same receiver fields filled above.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGiftSoundId(giftSendBean.getGiftSoundId());
        callMsgCmdBean.setSoundGiftTxt(giftSendBean.getSoundGiftTxt());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD);
        callMsgCmdBean.setExtra(str);
        CallLiveManager.getInstance().messageChannelSend(callMsgCmdBean, 1);
        if(mISingleGiftModule != null) {
            // The listener gets an empty target id for the gift message, then the success message.
            mISingleGiftModule.onSendGiftSuccess("",giftSendBean, cb);
            mISingleGiftModule.onSendGiftAudioGiftSuccessMsg(callMsgCmdBean);
        }
    }

    @Override
    public void onRecycle() {
        // Base cleanup runs first, then each animation manager is released if it was created.
        super.onRecycle();
        if (mGiftAnimationManager != null){
            mGiftAnimationManager.release();
        }
        if (mStickerAnimationManager != null){
            mStickerAnimationManager.release();
        }
    }
}
