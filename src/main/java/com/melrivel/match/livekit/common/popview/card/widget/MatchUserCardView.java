/*
 * Shows one matched user's profile card as an overlay inside this layout and sends the user's taps
 * on it to a listener. The constructor inflates a detached root view, wires every click handler,
 * draws what the MatchDialogBean already holds, then starts three fetches through UserCardInfo.
 * Their callbacks write the results back into the same bean and draw the card again. show()
 * attaches the root and fades it in; dismiss() fades it out, and the end of that animation
 * detaches the root and calls onDismiss. Most action taps dismiss the card, hand the bean to the
 * listener, cancel the pending fetches and drop the UserCardInfo; the like tap does the same
 * without dismissing.
 */
package com.melrivel.match.livekit.common.popview.card.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.AppNameUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livewidget.guard.MatchGuardView;

import java.net.MalformedURLException;
import java.net.URL;

public class MatchUserCardView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack {

    /**
     * Loads profile, VIP and lover data for the target id, with this view as the callback; each
     * action handler cancels its four requests and sets it to null, so the cancel block runs at
     * most once.
     */
    private UserCardInfo mUserCardInfo;
    /**
     * Optional; every call site checks it for null, so a card with no listener still shows and
     * dismisses.
     */
    private MatchDataViewButtonClickLisener matchDataButtonClickLisener;
    private Context mContext;

    /**
     * Makes the content container fill the root and centres it.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    /**
     * Always this view itself; show() attaches mRootView here and the fade-out handler removes it
     * again.
     */
    private ViewGroup mDecorView;
    private ViewGroup mRootView;
    private ViewGroup mContainerView;

    protected  Animation outAlphaAnim;
    protected Animation inAlphaAnim;

    private RoundedImageView mHeadImageView;
    private ImageView mBorderImageView;
    private SVGAImageView mSvgaImageView;
    private TextView mUserNameView, mLevelView;
    private TextView mAreaView;
    private TextView mMaritalView;
    private TextView mNumberView;
    private TextView chatAudioView;
    private TextView mLoversTextView;
    private FrameLayout mLoversView;
    private RoundedImageView mLoversImageView;
    private ImageView mMaritalHelpView;
    private ImageView iv_vip;
    private ImageView appTagView;
    private MatchZanAndGiftView zanGiftView;
    private View bottomLine;
    private View spaceView;

    private SmallTipView mSmallTipView;
    private Button mSendButton;
    private MatchGuardView mGuardView;
    private SVGAParser parser;
    private MatchDialogBean matchDialogBean;
    /**
     * True from the start of a fade-out until its end handler runs, so a second dismiss() does not
     * restart the animation.
     */
    private boolean isDismissing = false;
    /**
     * Set by show() and cleared by dismiss(), or by a failed attach, so repeated show() calls
     * attach the root only once.
     */
    private boolean isShow = false;

    /**
     * matchDialogBean must be non-null, because getTargetId() is called on it straight away. The
     * steps run in order: views are bound before the initial render, and the fetches start last,
     * so their callbacks always find every view and the bean ready.
     */
    public MatchUserCardView(Context context, MatchDialogBean matchDialogBean) {
        super(context);
        this.mContext = context;
        this.matchDialogBean = matchDialogBean;
        mUserCardInfo = new UserCardInfo(matchDialogBean.getTargetId(),this);

        mDecorView = this;

        // attachToRoot is false, so the card stays off screen until show() adds mRootView to this
        // layout.
        mRootView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.match_user_card_view, mDecorView, false);

        // container
        mContainerView = (ViewGroup) mRootView.findViewById(R.id.match_user_card_content_container);

        mContainerView.setLayoutParams(params);

        // With a parent given and no attach flag, inflate adds the dialog layout to mContainerView
        // and returns the container itself, so initUI searches inside the container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_match_data,mContainerView);
        // Must run before any click handler can call dismiss(), which starts outAlphaAnim.
        initAnimation();
        initUI(view);
        makeGuradian();
        makeSendGift();
        makeZanAndGift();
        makeChatAndGift();
        makeLover();
        refreshUserInfo();
        mUserCardInfo.fetchUserData();
        mUserCardInfo.fetchUserVip();
        mUserCardInfo.fetchGirlLover();
    }

    public void setMatchDataButtonClickLisener(MatchDataViewButtonClickLisener matchDataButtonClickLisener) {
        this.matchDataButtonClickLisener = matchDataButtonClickLisener;
    }

    private void initAnimation(){
        outAlphaAnim = getOutAlphaAnimation();
        inAlphaAnim = getInAlphaAnimation();
        outAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal and the listener call run in a later message, not inside the
                // animation callback; the Handler takes the looper of the thread that receives the
                // animation end.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The parent check skips removal when the root is already detached, so a
                        // repeated end event does nothing to the hierarchy.
                        if (mRootView.getParent() != null) {
                            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                        }
                        // Clearing the flag and cancelling both animations lets a later show() and
                        // dismiss() run a fresh fade cycle.
                        isDismissing = false;
                        inAlphaAnim.cancel();
                        outAlphaAnim.cancel();
                        if(matchDataButtonClickLisener != null){
                            matchDataButtonClickLisener.onDismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Binds every child view by id, sets where the lovers row sits and what is visible, and
     * installs the handlers that don't cancel fetches.
     */
    private void initUI(View view) {
        RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.match_user_card_root_view);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.match_user_card_content_view);
        mGuardView = (MatchGuardView) view.findViewById(R.id.match_guard_view);
        mSmallTipView = (SmallTipView) view.findViewById(R.id.match_data_sex_view);
        mHeadImageView = (RoundedImageView) view.findViewById(R.id.match_data_image_view);
        mBorderImageView = (ImageView)view.findViewById(R.id.match_border_image_view);
        mSvgaImageView = (SVGAImageView)view.findViewById(R.id.match_border_image_svga_view);
        mUserNameView = (TextView) view.findViewById(R.id.match_data_name_view);
        mSendButton = (Button) view.findViewById(R.id.match_data_btn);
        mAreaView = (TextView) view.findViewById(R.id.match_data_area_view);
        mMaritalView = (TextView) view.findViewById(R.id.match_data_marital_view);
        mMaritalHelpView = (ImageView) view.findViewById(R.id.match_data_marital_help);
        bottomLine = view.findViewById(R.id.match_data_bottom_line);
        zanGiftView = (MatchZanAndGiftView) view.findViewById(R.id.match_zangift_view);
        spaceView = view.findViewById(R.id.match_data_space_view);
        mNumberView = (TextView) view.findViewById(R.id.match_data_num_view);
        chatAudioView = (TextView) view.findViewById(R.id.match_data_chat_audio);
        iv_vip = (ImageView)view.findViewById(R.id.iv_vip) ;
        mLoversImageView = (RoundedImageView)view.findViewById(R.id.match_control_lovers_view);
        mLoversView = (FrameLayout)view.findViewById(R.id.view_lovers);
        mLoversTextView = (TextView)view.findViewById(R.id.tv_lovers);
        mLevelView = (TextView) view.findViewById(R.id.tv_level);
        appTagView = (ImageView)view.findViewById(R.id.tv_app_name);

        bottomLine.setVisibility(VISIBLE);
        zanGiftView.setVisibility(VISIBLE);
        spaceView.setVisibility(GONE);
        // When the target is the signed-in user, the chat button is hidden and the lovers row sits
        // at 37dp from the top instead of 56dp; the left margin is 32dp in both cases.
        if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dip2px(mContext,32), ScreenUtils.dip2px(mContext,37), 0, 0);
            mLoversView.setLayoutParams(layoutParams);
            chatAudioView.setVisibility(View.GONE);
        }else{
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dip2px(mContext,32), ScreenUtils.dip2px(mContext,56), 0, 0);
            mLoversView.setLayoutParams(layoutParams);
            chatAudioView.setVisibility(View.VISIBLE);
        }

        //女的才显示情侣
        if (matchDialogBean != null && matchDialogBean.getSex() == 1) {
            // Only the row's visibility is set here; refreshUserLover later shows or hides the
            // partner's avatar inside it.
            mLoversTextView.setVisibility(View.VISIBLE);
            mLoversView.setVisibility(View.VISIBLE);
        }else {
            mLoversTextView.setVisibility(View.GONE);
            mLoversView.setVisibility(View.GONE);
        }

        mMaritalHelpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the same view id within 800 ms are ignored, so a double tap shows the
                // notice only once.
                if (!AppCommon.isFastDoubleNewClick(v.getId(),800)) {
                    ToastUtil.showToast("信息由用户自己填写，平台无法对信息做核实，网络交友请保持警惕不发生金钱往来");
                }
            }
        });
        mLevelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(),800)) {
                    // Opens the level screen through the router by a fixed route string; the card
                    // stays open.
                    RouterUtil.openActivityByRouter(mContext,"duochat://userInfo/mine_level_activity");
                }
            }
        });
        mHeadImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal starts before the listener runs, so the fade-out begins even if the
                // listener opens another screen.
                dismiss();
                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickUserHead(matchDialogBean);
                }

            }
        });
        // A tap on the backdrop outside the content closes the card.
        rootLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This empty listener consumes taps on the card body, so they never reach rootLayout's
        // dismiss handler.
        contentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * The guard view is shown for either sex. A tap dismisses only when a listener is set, and it
     * passes the listener itself to onShowGuard along with the target id and sex.
     */
    private void makeGuradian() {
        if (matchDialogBean.getSex() == 1)
            mGuardView.setVisibility(VISIBLE);
        else
            mGuardView.setVisibility(VISIBLE);
        mGuardView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (matchDataButtonClickLisener != null) {
                    dismiss();
                    matchDataButtonClickLisener.onShowGuard(matchDataButtonClickLisener,matchDialogBean.getTargetId(),matchDialogBean.getSex(),matchDialogBean);
                }
                // Cancelling all four requests and nulling the field stops late callbacks from
                // redrawing a card that is closing.
                if (mUserCardInfo != null){
                    mUserCardInfo.cancelBaseInfoRequest();
                    mUserCardInfo.cancelRequest();
                    mUserCardInfo.canceVipRequest();
                    mUserCardInfo.canceLoverRequest();
                    mUserCardInfo = null;
                }
            }
        });
    }

    /**
     * Redraws every field from matchDialogBean alone, so it can run again after each callback.
     * Each branch sets both the content and the visibility, so a later call fully replaces an
     * earlier state.
     */
    private void refreshUserInfo() {
        if (matchDialogBean == null)
            return;
        String userId = matchDialogBean.getTargetId();
        // Drops the first five characters of the target id; for example "abcde12345" displays as
        // "ID:12345". An id shorter than five characters throws here.
        userId = userId.substring(5);
        mNumberView.setText("ID:" + userId);
        // The same default avatar is used as the placeholder and as the error image.
        GlideUtils.getInstance().LoadContextBitmap(mContext, matchDialogBean.getUserHeadUrl(), mHeadImageView, R.mipmap.touxiang,R.mipmap.touxiang);

        if (StringUtils.isNotEmpty(matchDialogBean.getUserName()))
            mUserNameView.setText(matchDialogBean.getUserName());
        else
            mUserNameView.setText("加载中...");

        if (StringUtils.isNotEmpty(matchDialogBean.getArea()))
            mAreaView.setText(matchDialogBean.getArea());
        else
            mAreaView.setText("");

        // The marital status and its help icon appear together, only when the value is non-empty
        // and differs from the literal compared against; otherwise both are hidden.
        if (StringUtils.isNotEmpty(matchDialogBean.getMarital()) && !matchDialogBean.getMarital().equals("不选")) {
            mMaritalView.setText(matchDialogBean.getMarital());
            mMaritalView.setVisibility(VISIBLE);
            mMaritalHelpView.setVisibility(VISIBLE);
        } else {
            mMaritalView.setVisibility(GONE);
            mMaritalHelpView.setVisibility(GONE);
        }

        if (matchDialogBean.isOnVip()) {
            iv_vip.setVisibility(VISIBLE);
        } else {
            iv_vip.setVisibility(GONE);
        }

        // Sex 0 picks the male wording, badge and icon; any other value picks the female ones. The
        // age goes into the badge as text.
        if (matchDialogBean.getSex() == 0) {
            chatAudioView.setText("@他");
            mSmallTipView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy,
                    String.valueOf(matchDialogBean.getAge()));
        } else {
            chatAudioView.setText("@她");
            mSmallTipView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl,
                    String.valueOf(matchDialogBean.getAge()));
        }
        // Border priority: an animated SVGA border wins over a static image, and with neither both
        // views are hidden and cleared.
        if (matchDialogBean.getAvatar_border() != null && !TextUtils.isEmpty(matchDialogBean.getAvatar_border().getBorder_img_svg())) {
            mSvgaImageView.setVisibility(VISIBLE);
            playAnimation(matchDialogBean.getAvatar_border().getBorder_img_svg());
            mBorderImageView.setVisibility(GONE);
            // Clearing the static image stops an older border from showing when a later render
            // switches back.
            mBorderImageView.setImageDrawable(null);
        } else {
            if(matchDialogBean.getAvatar_border() != null && !TextUtils.isEmpty(matchDialogBean.getAvatar_border().getBorder_img())) {
                mBorderImageView.setVisibility(VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext,matchDialogBean.getAvatar_border().getBorder_img(),mBorderImageView,0,0);
                mSvgaImageView.setVisibility(GONE);
            }else {
                mBorderImageView.setVisibility(GONE);
                mBorderImageView.setImageDrawable(null);
                // Stops any SVGA started by an earlier render before the view is hidden.
                mSvgaImageView.stopAnimation(true);
                mSvgaImageView.setVisibility(GONE);
            }
        }
        // -1 means no level and hides the badge; a level of 12 shows "LV 12".
        if (matchDialogBean.getLevel() != -1) {
            mLevelView.setText("LV " + matchDialogBean.getLevel());
            mLevelView.setVisibility(View.VISIBLE);
        } else {
            mLevelView.setVisibility(View.GONE);
        }
    }

    /**
     * The parser is created on the first call and reused. Decoding is asynchronous, and the
     * completion sets a new drawable and starts it playing. A malformed URL is printed and a
     * decode error is ignored; in both cases the SVGA view stays visible with no new image.
     */
    private void playAnimation(String svgaUrl) {
        if (parser == null)
            parser = new SVGAParser(mContext);
        try {
            URL url = new URL(svgaUrl);
            parser.decodeFromURLNoR(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    mSvgaImageView.setImageDrawable(drawable);
                    mSvgaImageView.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }

            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The gift button dismisses at once and calls sendGift 200 ms later from a posted runnable;
     * the fetches are cancelled right away, before that delayed call runs.
     */
    private void makeSendGift() {
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (matchDataButtonClickLisener != null) {
                            matchDataButtonClickLisener.sendGift(mContext,matchDialogBean);
                        }
                    }
                }, 200);
                if (mUserCardInfo != null){
                    mUserCardInfo.cancelBaseInfoRequest();
                    mUserCardInfo.cancelRequest();
                    mUserCardInfo.canceVipRequest();
                    mUserCardInfo.canceLoverRequest();
                    mUserCardInfo = null;
                }
            }
        });
    }

    /**
     * The like action keeps the card open but still cancels the fetches. The gift action follows
     * the same dismiss, 200 ms delay and cancel order as the send button.
     */
    private void makeZanAndGift() {
        zanGiftView.setMatchZanAndGiftViewClickLisenter(new MatchZanAndGiftView.MatchZanAndGiftViewClickLisenter() {

            @Override
            public void onDataZan() {
                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickZan(matchDialogBean);
                }
                if (mUserCardInfo != null){
                    mUserCardInfo.cancelBaseInfoRequest();
                    mUserCardInfo.cancelRequest();
                    mUserCardInfo.canceVipRequest();
                    mUserCardInfo.canceLoverRequest();
                    mUserCardInfo = null;
                }
            }

            @Override
            public void onDataGift() {
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (matchDataButtonClickLisener != null) {
                            matchDataButtonClickLisener.sendGift(mContext,matchDialogBean);
                        }
                    }
                }, 200);
                if (mUserCardInfo != null){
                    mUserCardInfo.cancelBaseInfoRequest();
                    mUserCardInfo.cancelRequest();
                    mUserCardInfo.canceVipRequest();
                    mUserCardInfo.canceLoverRequest();
                    mUserCardInfo = null;
                }
            }
        });
    }

    /**
     * The chat button is hidden on the user's own card, so this handler only runs for other users.
     */
    private void makeChatAndGift() {
        chatAudioView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickChat(matchDialogBean);
                }
                if (mUserCardInfo != null){
                    mUserCardInfo.cancelBaseInfoRequest();
                    mUserCardInfo.cancelRequest();
                    mUserCardInfo.canceVipRequest();
                    mUserCardInfo.canceLoverRequest();
                    mUserCardInfo = null;
                }
            }
        });
    }

    /**
     * Only reachable when the lovers row is visible, which initUI allows for sex 1 only.
     */
    private void makeLover() {
        mLoversView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickLovers(matchDialogBean);
                }
                if (mUserCardInfo != null){
                    mUserCardInfo.cancelBaseInfoRequest();
                    mUserCardInfo.cancelRequest();
                    mUserCardInfo.canceVipRequest();
                    mUserCardInfo.canceLoverRequest();
                    mUserCardInfo = null;
                }
            }
        });
    }

    /**
     * Called by UserCardInfo when a fetch fails; only a toast is shown and the card keeps its
     * current content.
     */
    @Override
    public void onFailed() {
        ToastUtil.showToast("网络已断开");
    }

    @Override
    public void refreshUserInfo(UserCardBean userCardBean,String userId,boolean isFirstLoad) {
        matchDialogBean.setUserName(userCardBean.getData().getName());
        matchDialogBean.setUserHeadUrl(userCardBean.getData().getHeadimg());
        matchDialogBean.setArea(userCardBean.getData().getRegion());
        matchDialogBean.setAge(userCardBean.getData().getAge());
        matchDialogBean.setAvatar_border(userCardBean.getData().getAvatar_border());
        matchDialogBean.setLevel(userCardBean.getData().getLevel());
        matchDialogBean.setMarital(userCardBean.getData().getMarital());
        // An empty ref leaves the app tag view as it was. A non-empty ref with no tag hides it.
        if (!TextUtils.isEmpty(userCardBean.getData().getRef())){
            String tag = AppNameUtils.getAppTag(mContext,userCardBean.getData().getRef());
            if (TextUtils.isEmpty(tag)){
                appTagView.setVisibility(GONE);
            }else {
                // Only the two tag literals checked here set an icon; any other non-empty tag
                // makes the view visible with whatever image it already held.
                if (tag.equals("呼")){
                    appTagView.setImageResource(R.mipmap.ic_app_hu);
                }else if (tag.equals("多")){
                    appTagView.setImageResource(R.mipmap.ic_app_duo);
                }
                appTagView.setVisibility(VISIBLE);
                // The toast text is looked up from the same ref at tap time, using the response
                // captured by this callback.
                appTagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(AppNameUtils.getAppTagToast(mContext, userCardBean.getData().getRef()));
                    }
                });
            }
        }
        refreshUserInfo();
    }

    @Override
    public void refreshUserVip(VipStatusBean vipStatusBean,String userId) {
        if (vipStatusBean != null){
            if (vipStatusBean.getData().getStatus() == 0){
                matchDialogBean.setOnVip(true);
            }else {
                matchDialogBean.setOnVip(false);
            }
            refreshUserInfo();
        }
    }

    @Override
    public void refreshUserLover(LoversInfoBean serverBean,String targetId) {
       if (serverBean.getData()!= null && serverBean.getData().getInfo() != null && !TextUtils.isEmpty(serverBean.getData().getInfo().getHeadImg())) {
           mLoversImageView.setVisibility(View.VISIBLE);
           GlideUtils.getInstance().LoadContextBitmap(mContext, serverBean.getData().getInfo().getHeadImg(), mLoversImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
       }else {
           mLoversImageView.setVisibility(View.GONE);
           mLoversImageView.setImageDrawable(null);
       }
    }

    /**
     * Receives every user action on the card; all methods except onDismiss get the bean the card
     * was built from, with fetched fields already merged in.
     */
    public interface MatchDataViewButtonClickLisener {
        void onDismiss();
        void onClickZan(MatchDialogBean matchDialogBean);

        void onClickUserHead(MatchDialogBean matchDialogBean);

        void sendGift(Context mContext,MatchDialogBean matchDialogBean);

        /**
         * The listener is passed to itself, so the guard screen can report back through the same
         * callbacks.
         */
        void onShowGuard(MatchDataViewButtonClickLisener matchDataButtonClickLisener,String targetId,int sex,MatchDialogBean matchDialogBean);

        void onClickChat(MatchDialogBean matchDialogBean);

        void onClickLovers(MatchDialogBean matchDialogBean);
    }

    public interface MatchDataViewDismissListener {
        void onDismiss();
    }

    /**
     * A second call while shown does nothing.
     */
    public void show() {
        if(isShow)return;
        isShow = true;
        onAttached();
    }

    /**
     * After the root is attached, this view's findViewById reaches the container, which then fades
     * in; a missing container just skips the fade.
     */
    private void onAttached() {
        try {
            // If the root is still attached, addView throws. This happens when show() follows
            // dismiss() before the fade has ended. The exception is caught and logged, so
            // nothing is shown, and isShow is cleared so a later show() can try again.
            mDecorView.addView(mRootView);
            View view = findViewById(R.id.match_user_card_content_container);
            if (view !=null){
                view.startAnimation(inAlphaAnim);
            }
        }catch (Exception e){
            isShow = false;
            Log.e(e.getMessage(),e.getMessage());
        }
    }

    /**
     * isShow is cleared even when a fade is already running, so show() is allowed again. The SVGA
     * border stops at once, and the root stays attached until the fade-out end handler removes it.
     */
    public void dismiss(){
        isShow = false;
        if (isDismissing)
            return;
        if (mSvgaImageView!=null){
            mSvgaImageView.stopAnimation(true);
        }
        mContainerView.startAnimation(outAlphaAnim);
        isDismissing = true;
    }

    /**
     * Each card loads its own animation instances, so the listener set in initAnimation belongs to
     * this card alone.
     */
    private Animation getOutAlphaAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_out);
    }

    private Animation getInAlphaAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_in);
    }
}
