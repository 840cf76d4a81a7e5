/*
 * Builds and drives the live room's chat screen area. It inflates a layout into the host root
 * view, shows the audio or the video apply view depending on the call mode, and forwards taps from
 * its child views to a LiveScreenComponentListener. createComponent must run before the other
 * methods, because they use the child views it looks up. State methods such as applyFree and
 * applySuccessed rewrite applyState and push it to both apply views. Chat messages, guard and VIP
 * refreshes, join animations and speech text are passed through to MatchScreenView. After
 * onDestroyComponent the listener is null, so later taps reach no one.
 */
package com.melrivel.match.livekit.common.component.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.bean.CallMessageExtraCustomLinkBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums.CallModeType;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.screen.ui.MatchAudioApplyView;
import com.melrivel.match.livekit.common.component.screen.ui.MatchMainApplyView;
import com.melrivel.match.livekit.common.component.screen.ui.MatchMasterApplyView;
import com.melrivel.match.livekit.common.component.screen.ui.MatchScreenView;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;
import com.melrivel.match.livekit.common.enums.LiveApplyState;

public class LiveScreenComponent extends LiveBaseComponent<LiveScreenParam, LiveScreenComponentListener> implements MatchScreenView.MatchScreenViewLisenter, MatchMasterApplyView.OnApplyClickListener {


    private MatchScreenView mMatchScreenView;
    private MatchMainApplyView mVideoApplyView;
    private MatchAudioApplyView mAudioApplyView;
    private TextView mChangeSexView;
    private MatchMasterApplyView mMasterApplyManView, mMasterApplyGirlView;
    private RelativeLayout mainView;
    /**
     * Apply state, starting at LIVE_APPLY_NORMAL. The apply click handlers read it, and the apply*
     * methods rewrite it and copy it into both apply views.
     */
    private int applyState = LiveApplyState.LIVE_APPLY_NORMAL;

    public int getApplyState() {
        return applyState;
    }

    public LiveScreenComponent(ViewGroup rootView, Context context, LiveScreenComponentListener listener, CallModeType modeType) {
        super(rootView, context, listener, modeType);
    }

    @Override
    protected void createComponent(boolean isCreate, LiveScreenParam liveParam) {
        // Inflating with attachToRoot false still makes rootView generate the layout params. For
        // the cast below to succeed, rootView must be a ViewGroup that produces
        // RelativeLayout.LayoutParams, such as a RelativeLayout.
        View mainView = LayoutInflater.from(context).inflate(R.layout.match_main_layout, rootView, false);
        // The field holds the view with id match_screen_root_view from the inflated layout. That
        // view is the one added to rootView and returned by componentView.
        this.mainView = mainView.findViewById(R.id.match_screen_root_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        // Places the screen below the view id and at the top margin taken from the caller's
        // LiveScreenParam.
        layoutParams.addRule(RelativeLayout.BELOW, liveParam.getBelowId());
        layoutParams.topMargin = liveParam.getTopMargin();
        rootView.addView(this.mainView);
        mMatchScreenView = (MatchScreenView) mainView.findViewById(R.id.match_screen_view);
        mVideoApplyView = (MatchMainApplyView) mainView.findViewById(R.id.match_apply_back_view);
        mAudioApplyView = mainView.findViewById(R.id.match_audio_apply_view);
        mChangeSexView = (TextView) mainView.findViewById(R.id.match_change_sex);
        mMasterApplyManView = mainView.findViewById(R.id.match_master_apply_man);
        mMasterApplyManView.setApplyClickListener(this);
        mMasterApplyGirlView = mainView.findViewById(R.id.match_master_apply_girl);
        mMasterApplyGirlView.setApplyClickListener(this);
        // Audio mode shows the audio apply button and always hides the change-sex button. Every
        // other mode takes the video path.
        if (modeType == CallModeType.AUDIO_MODE) {
            mAudioApplyView.setVisibility(View.VISIBLE);
            mChangeSexView.setVisibility(View.GONE);
            mAudioApplyView.setMatchAudioApplyViewLisenter(new MatchAudioApplyView.MatchAudioApplyViewLisenter() {
                @Override
                public void onClickAudiApply() {
                    // A tap is forwarded only while the state is NORMAL or FREE. Taps in any other
                    // state are ignored.
                    if (applyState == LiveApplyState.LIVE_APPLY_NORMAL || applyState == LiveApplyState.LIVE_APPLY_FREE) {
                        if (listener != null)
                            listener.onScreenComponentApplyWheatByScreen();
                    }

                }
            });
        } else {
            mVideoApplyView.setVisibility(View.VISIBLE);
            mVideoApplyView.setCallModeType(modeType);
            mVideoApplyView.setiMatchMainApplyViewLisenter(new MatchMainApplyView.MatchMainApplyViewLisenter() {
                @Override
                public void onClickApply() {
                    // Uses the same gate as the audio button, so both apply paths call
                    // onScreenComponentApplyWheatByScreen under identical conditions.
                    if (applyState == LiveApplyState.LIVE_APPLY_NORMAL || applyState == LiveApplyState.LIVE_APPLY_FREE) {
                        if (listener != null)
                            listener.onScreenComponentApplyWheatByScreen();
                    }
                }
            });
            // The change-sex button appears only for a MARK_USER whose girl status is false and
            // who is not the master. For example, a master MARK_USER has it hidden.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !UserStorage.getInstance().getGirlStatus()
                    && !liveParam.isMaster()) {
                mChangeSexView.setVisibility(View.VISIBLE);
            } else {
                mChangeSexView.setVisibility(View.GONE);
            }
        }
        // Runs after the mode branch and overrides it. For the master or in exclusive mode, both
        // apply views are hidden whatever was made visible above, and setExclusive sets the
        // change-sex button's bottom margin to 45 dp.
        if (liveParam.isMaster() || modeType == CallModeType.EXCLUSIVE_MODEL) {
            mVideoApplyView.setVisibility(View.GONE);
            mAudioApplyView.setVisibility(View.GONE);
            setExclusive();
        }
        mMatchScreenView.setiMatchScreenViewLisenter(this);
        // The click listener is attached in every mode, including those where the button was set
        // to GONE.
        mChangeSexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onScreenComponentChangeSex();
            }
        });
    }

    @Override
    public View componentView() {
        return mainView;
    }

    /**
     * 申请空闲
     */
    public void applyFree() {
        // Both apply views receive the new state, whichever one is visible.
        applyState = LiveApplyState.LIVE_APPLY_FREE;
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    public void updateCardNum(int cardNum) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mVideoApplyView.updateCardNum(cardNum);
        } else {
            mVideoApplyView.updateCardNum(cardNum);
        }
    }

    /**
     * 申请成功
     */
    public void applySuccessed() {
        applyState = LiveApplyState.LIVE_APPLY_ALREADY;
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    /**
     * 上麦
     */
    public void applyOnWheatState() {
        applyState = 2;
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    /**
     * 下麦
     *
     * @param hasFree 是否有空闲麦位
     */
    public void applyDownWheatState(boolean hasFree) {
        // hasFree chooses FREE over NORMAL. Either value reopens the apply click gate set up in
        // createComponent.
        if (hasFree) {
            applyState = LiveApplyState.LIVE_APPLY_FREE;
        } else {
            applyState = LiveApplyState.LIVE_APPLY_NORMAL;
        }
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    /**
     * 跨频道连线
     */
    public void crossConneced() {
        // Cross-channel connection lifts the change-sex button to a 45 dp bottom margin, and
        // cancelCrossConneced restores 75 dp. dip2px converts dp to pixels, so 45 dp at density
        // 3.0 is about 135 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChangeSexView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 45);
        mChangeSexView.setLayoutParams(layoutParams);
    }

    /**
     * 取消跨频道连线
     */
    public void cancelCrossConneced() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChangeSexView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 75);
        mChangeSexView.setLayoutParams(layoutParams);
    }

    /**
     * 专属连线
     */
    public void setExclusive() {
        // Uses the same 45 dp margin as crossConneced. createComponent calls it for the master and
        // for exclusive mode.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChangeSexView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 45);
        mChangeSexView.setLayoutParams(layoutParams);
    }

    public void showApplyPrice(int price ) {
        int riceNum = price;
        // Only NOMAL_USER accounts are shown the price. For any other user type the call has no
        // effect.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mVideoApplyView.showPrice(riceNum);
        }
    }

    public void updateApplyInfo(MatchNumDataBean numBean) {
        // numBean itself must be non-null, because getData is called on it directly. A null data
        // payload leaves both master apply views unchanged.
        if (numBean.getData() != null) {
            LiveLog.E("更新申请数量");
            // A count of zero or below clears the view with an empty head image and a count of 0.
            // For example, apply_user = -1 is shown as 0.
            if (numBean.getData().getApply_user() > 0) {
                mMasterApplyManView.updateApplyInfo(numBean.getData().getApply_user_headimg(), numBean.getData().getApply_user());
            } else {
                mMasterApplyManView.updateApplyInfo("", 0);
            }
            if (numBean.getData().getApply_girl() > 0) {
                mMasterApplyGirlView.updateApplyInfo(numBean.getData().getApply_girl_headimg(), numBean.getData().getApply_girl());
            } else {
                mMasterApplyGirlView.updateApplyInfo("", 0);
            }
        }
    }

    public void refreshRtmState(boolean isOn) {
        // Builds an RTM state message from the current user's stored identity and the app version,
        // then passes it to MatchScreenView.refreshRTMState. Its extra field is "1" when isOn is
        // true and "0" otherwise.
        CallMsgCmdBean rtmBean = new CallMsgCmdBean<>();
        rtmBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        rtmBean.setType(CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD);
        if (isOn)
            rtmBean.setExtra("1");
        else
            rtmBean.setExtra("0");
        rtmBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        rtmBean.setUserName(UserStorage.getInstance().getNickName());
        rtmBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        mMatchScreenView.refreshRTMState(rtmBean);
    }

    public void addChannelGirlZanMsg() {
        mMatchScreenView.addChannelGirlZanMsg();
    }

    public void addChannelGirlFriendMsg() {
        mMatchScreenView.addChannelGirlFriendMsg();
    }

    public void addChannelMatchZanMsg() {
        mMatchScreenView.addChannelMatchZanMsg();
    }

    public void addChannelMatchLinkMsg() {
        mMatchScreenView.addChannelMatchLinkMsg();
    }

    public void addChannelMsg(CallMsgCmdBean cmdBean) {
        // Only AUDIO_MODE uses the audio message path. Every other mode, including party and
        // exclusive, goes to the video path.
        if (modeType == CallModeType.AUDIO_MODE)
            mMatchScreenView.addAudioChannelMsg(cmdBean);
        else
            mMatchScreenView.addVideoChannelMsg(cmdBean);
    }

    public void refreshBandMsg(String userId, boolean isBand) {
        mMatchScreenView.refreshBandMsg(userId, isBand);
    }

    /**
     * synchronized locks on this component instance, so this method and the other synchronized
     * methods here never run at the same time on different threads.
     */
    public synchronized void refreshChatApdater(String userId, final MatchGuardBean guardBeans) {
        mMatchScreenView.refreshChatApdater(userId, guardBeans);
    }

    public synchronized void refreshChatVipApdater(String userId,VipStatusBean.Data vipBean) {
        mMatchScreenView.refreshChatVipApdater(userId,vipBean);
    }

    public void addChatHeader(String wheatId) {
        // Each of the four listed modes adds its own header, and wheatId is used only in match and
        // exclusive mode. Any other mode adds no header.
        if (modeType == CallModeType.AUDIO_MODE) {
            mMatchScreenView.addAudioMatchChatHeader();
        } else if (modeType == CallModeType.MATCH_MODEL) {
            mMatchScreenView.addVideoMatchChatHeader(wheatId);
        } else if (modeType == CallModeType.PARTY_MODE) {
            mMatchScreenView.addPartyMatchChatHeader();
        } else if (modeType == CallModeType.EXCLUSIVE_MODEL) {
            mMatchScreenView.addExclusiveMatchChatHeader(wheatId);
        }
    }

    public synchronized void addJoinAnimation(GiftSendBean giftSendBean) {
        if (mMatchScreenView != null)
            mMatchScreenView.startJoinAnimation(giftSendBean);
    }

    public synchronized void addSpeechMsg(String msg) {
        if (mMatchScreenView != null) {
            mMatchScreenView.addSpeechMsg(msg);
            // The scroll is posted to run 200 ms after the speech line is added, and the field is
            // checked again when it runs.
            mMatchScreenView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMatchScreenView != null)
                        mMatchScreenView.scorllToBottom();
                }
            }, 200);
        }
    }

    public synchronized void hiddenSpeechView() {
        if (mMatchScreenView != null) {
            mMatchScreenView.hiddenSpeechView();
        }
    }


    /**
     * Drops the video apply view's bottom margin to 5 dp for small screens; resetApplyView puts
     * back 16 dp. Only the video apply view moves, not the audio one.
     */
    public void setSmallScreenApplyView() {
        AsyncBaseLogs.makeELog(getClass(), "checkSmallScreen setSmallScreenApplyView");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoApplyView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dip2px(context, 5);
        mVideoApplyView.setLayoutParams(layoutParams);
    }

    public void resetApplyView() {
        AsyncBaseLogs.makeELog(getClass(), "checkSmallScreen resetApplyView");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoApplyView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dip2px(context, 16);
        mVideoApplyView.setLayoutParams(layoutParams);
    }

    private int getLocationY() {
        int[] location = new int[2];
        // getLocationOnScreen fills [x, y] in screen pixels, so the returned y is the top edge of
        // the video apply view.
        mVideoApplyView.getLocationOnScreen(location);
        return location[1];
    }

    public boolean checkSmallScreen(int bannerLocationY) {
        int applyViewLocationY = getLocationY();
        // Gap in pixels from the banner's y to the apply view's top; a gap below 70 dp counts as a
        // small screen. At density 3.0, an apply view at 1500 and a banner at 1450 give 50 px,
        // which is under 210 px, so the result is true. A banner at 1200 gives 300 px, so the
        // result is false.
        int bannerOverY = applyViewLocationY - bannerLocationY;
        AsyncBaseLogs.makeELog(getClass(), "checkSmallScreen:" + bannerOverY + "==" + ScreenUtils.dip2px(context, 70) + "==" + bannerLocationY + "==" + applyViewLocationY);
        if (bannerOverY < ScreenUtils.dip2px(context, 70))
            return true;
        else
            return false;
    }

    @Override
    public void onClickScreenHead(CallMsgCmdBean cmdBean) {
        // Wealth is passed as an empty string; the other fields come from the tapped message.
        if (listener != null)
            listener.onScreenComponentUserCardInfoClickByScreen(cmdBean.getUserId(), cmdBean.getUserName(), cmdBean.getUserHead(), "", cmdBean.getVipBean());
    }

    @Override
    public void onLongClickScreenHead(CallMsgCmdBean cmdBean) {
        if (listener != null)
            listener.onScreenComponentUserCardInfoLongClickByScreen(cmdBean);
    }

    @Override
    public void onClickScreenAutoView(CallMsgCmdBean cmdBean) {
        // Maps the tapped message type to a single listener call. Any other type is ignored.
        if (cmdBean.getType() == VideoMessageType.VIDEO_CHAT_GIFT_GILR) {
            if (listener != null)
                listener.onScreenComponentWheatGirlClickByScreen();
        } else if (cmdBean.getType() == VideoMessageType.VIDEO_CHAT_ZAN_MATCH) {
            if (listener != null)
                listener.onScreenComponentMatchLikeByScreen();
        } else if (cmdBean.getType() == VideoMessageType.VIDEO_CHAT_ZAN_GILR) {
            if (listener != null)
                listener.onScreenComponentGirlLikeByScreen();
        }
    }

    @Override
    public void onClickScreenApply(CallMsgCmdBean cmdBean) {
        if (listener != null)
            listener.onScreenComponentDigressWheatScreen(cmdBean);
    }

    @Override
    public void onClickScreenLink(CallMessageExtraCustomLinkBean linkBean) {
        if (listener != null)
            listener.onScreenComponentLink(linkBean);
    }

    @Override
    public void openApplyListClick(int type) {
        if (listener != null)
            listener.onOpenApplyListClickByScreen(type);
    }

    @Override
    public void onScrollStart() {
        if (listener != null)
            listener.onScreenComponentScrollStart();
    }

    @Override
    public void onScrollEnd() {
        if (listener != null)
            listener.onScreenComponentScrollEnd();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyComponent() {
        // Recycles the screen view and drops the listener. Every forwarding method checks the
        // listener for null, so taps that arrive afterwards do nothing.
        if (mMatchScreenView != null)
            mMatchScreenView.onRecycle();
        listener = null;
    }
}
