/*
 * Builds and shows a centered, full-width card dialog for one participant of a match room. The
 * card shows name, ID, age, area, avatar border, VIP badge, level, lovers and ban state from a
 * MatchDialogBean, and the action buttons are routed to one MatchControlDataButtonClickLisener.
 * The Builder needs setMatchBean before create(). create() looks up the views, wires listeners and
 * renders what the bean already holds, then starts four UserCardInfo fetches and a ban check
 * through MatchBannedPresenter. Their callbacks write fresh values into the shared bean and
 * re-render, while profile and partner-condition edits go out through picker dialogs and come back
 * through onUpdateSuccess.
 */
package com.melrivel.match.livekit.common.popview.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.MineDataDialog;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.common.entity.match.MatchBannedBean;
import com.melrivel.common.entity.match.MatchBaseInfoConditionBean;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.card.iview.IMatchBannedView;
import com.melrivel.match.livekit.common.popview.card.presenter.MatchBannedPresenter;
import com.melrivel.match.livekit.common.popview.card.widget.MatchChatAndGiftView;
import com.melrivel.match.livekit.common.popview.card.widget.MatchConditionView;
import com.melrivel.match.livekit.common.popview.card.widget.MatchControlBottomView;
import com.melrivel.match.livekit.common.popview.card.widget.MatchZanAndGiftView;
import com.melrivel.match.livewidget.guard.MatchChangeSexView;
import com.melrivel.match.livewidget.guard.MatchGuardView;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Dialog whose dismissal first notifies two optional listeners; the nested Builder inflates, fills
 * and wires its content.
 */
public class MatchDataControlDialog extends Dialog {

    /**
     * The context is cast to Activity, so it has to be one; any other Context throws
     * ClassCastException here. The activity is kept only for the finishing check in dismiss().
     */
    public MatchDataControlDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    /**
     * Inner dismiss slot; create() fills it with a listener that stops the SVGA border animation,
     * so setting it again after create() replaces that cleanup.
     */
    private MatchDataControlDialogDismissLisenter iDismissInLineListener;

    public void setDismissInLineListener(MatchDataControlDialogDismissLisenter iDismissInLineListener) {
        this.iDismissInLineListener = iDismissInLineListener;
    }

    /**
     * Dismiss slot for callers; dismiss() notifies it before the inner slot.
     */
    private MatchDataControlDialogDismissLisenter iMatchDataControlDialogDismissLisenter;

    public void setMatchDataControlDialogDismissLisenter(MatchDataControlDialogDismissLisenter iMatchDataControlDialogDismissLisenter) {
        this.iMatchDataControlDialogDismissLisenter = iMatchDataControlDialogDismissLisenter;
    }

    private Activity activity;
    @Override
    public void show() {
        super.show();

        // Window attributes are applied on every show, after super.show(): the card is centered,
        // spans the full width, takes its content height, and the decor view's padding is set to
        // zero so the content reaches the screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // While the owning activity is finishing, dismiss does nothing: no listener fires and
        // super.dismiss() is not called.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // The caller's listener runs before the inner animation-stopping one, and both run before
        // the window is removed.
        if (iMatchDataControlDialogDismissLisenter != null){
            iMatchDataControlDialogDismissLisenter.onDialogDismiss();
        }
        if (iDismissInLineListener != null) {
            iDismissInLineListener.onDialogDismiss();
        }
        super.dismiss();
    }

    /**
     * Implements the callbacks of UserCardInfo, MatchBannedPresenter and MatchConditionView, so
     * network results and condition-edit taps land here and update the views found in initUI().
     * The matchDialogBean it reads comes from MatchDialogBuilder and is the single record of what
     * is shown: callbacks write into it and refreshUserInfo() re-renders from it.
     */
    public static class Builder extends MatchDialogBuilder implements UserCardInfo.UserCardInfoCallBack, IMatchBannedView, UserCardInfo.UserBaseInfoConditionCallBack, MatchConditionView.MatchConditionViewLisenter, UserCardInfo.UpdateConditionUserInfoCallBack  {

        private Context mContext;
        /**
         * Ban state of the target; false until checkBlackSuccess reports otherwise, and only that
         * callback changes it. The ban button's click reads it to choose between removing and
         * adding the ban.
         */
        private boolean isBanned = false;
        /**
         * Receives the user's actions; each forwarding call checks it for null, so without one the
         * card still shows but those taps do nothing.
         */
        private MatchControlDataButtonClickLisener matchDataButtonClickLisener;
        private MatchZanAndGiftView mMatchZanAndGiftView;
        private MatchChatAndGiftView mMatchChatGiftView;
        private Button mSendButton;
        private MatchDataControlDialog dialog;
        private TextView mNumberView,mLevelView;
        private TextView mUserNameView, mAreaView, mBandTextView, mMaritalView;
        private ImageView mBorderImageView;
        /**
         * Plays animated SVGA avatar borders while mBorderImageView shows static ones;
         * refreshUserInfo leaves at most one of the two visible.
         */
        private SVGAImageView mSvgaImageView;
        private TextView mLoversTextView,chatAudioView;
        private RoundedImageView mHeadImageView, mLoversImageView;
        private ImageView mMaritalHelpView, iv_vip,appTagView;
        private RelativeLayout mBandView;
        private SmallTipView mSexView;
        private MatchBannedPresenter mMatchBannedPresenter;
        private MatchGuardView mGuardView;
        private MatchControlBottomView mBottomView;
        private MatchConditionView mConditionView;
        private LinearLayout mGiftZanBackView,mGiftChatBackView;
        private View mGiftChatTopView;
        private MatchChangeSexView mChangeSexView;
        private FrameLayout mLoversView;
        /**
         * Created in setMatchBean for the target id; create() starts its fetches, and
         * onCommonClick cancels them and sets this to null.
         */
        private UserCardInfo mUserCardInfo;
        /**
         * Created on the first playAnimation call and reused for later border downloads.
         */
        private SVGAParser parser;
        private View root_view,content_view;
        private View layout_2;

        /**
         * Inflates the card layout once and attaches it to a new dialog in the MatchDialog style;
         * the presenter gets this Builder as its view so ban results come back to the callbacks
         * below. Views are not looked up until create().
         */
        public Builder(Context mContext) {
            this.mContext = mContext;
            dialog = new MatchDataControlDialog(mContext, R.style.MatchDialog);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_data_control, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            mMatchBannedPresenter = new MatchBannedPresenter();
            mMatchBannedPresenter.setIView(this);
        }

        /**
         * Call before create(): it creates the UserCardInfo for the bean's target id with this
         * Builder as callback, and create() reads the stored bean from its first step on.
         */
        public Builder setMatchBean(MatchDialogBean matchDialogBean) {
            mUserCardInfo = new UserCardInfo(matchDialogBean.getTargetId(),this);
            this.matchDialogBean = matchDialogBean;
            return this;
        }

        public Builder setMatchDataControlDialogClickLisener(MatchControlDataButtonClickLisener matchDataButtonClickLisener) {
            this.matchDataButtonClickLisener = matchDataButtonClickLisener;
            return this;
        }

        /**
         * Order matters: initUI() must run first because it fills the view fields every later step
         * uses. The make and render steps set up the card from the bean alone, and only then are
         * the fetches started, whose callbacks re-render the same views.
         */
        public MatchDataControlDialog create() {
            initUI();
            makeGuradian();
            makeBand();
            makeZanAndGift();
            makeChatAndGift();
            makeSendGift();
            refreshUserInfo();
            initButton();
            // The condition view reports edit taps back to the onUpdate methods of this Builder.
            mConditionView.setiMatchConditionViewLisenter(this);
            mUserCardInfo.fetchUserData();
            mUserCardInfo.fetchUserVip();
            mUserCardInfo.fetchGirlLover();
            mUserCardInfo.fetchUserBaseInfoAndConditionData();
            // These two callbacks carry base-info/condition results and update results; they are
            // registered after the fetch call has been made.
            mUserCardInfo.setiUserBaseInfoConditionCallBack(this);
            mUserCardInfo.setiUpdateConditionUserInfoCallBack(this);
            // The inflated layout is set as content again; taps outside the card and the back key
            // both close it.
            dialog.setContentView(layout_2);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Stops the SVGA border animation, with clearing, whenever the dialog really
            // dismisses.
            dialog.setDismissInLineListener(new MatchDataControlDialogDismissLisenter() {
                @Override
                public void onDialogDismiss() {
                    if (mSvgaImageView != null) {
                        mSvgaImageView.stopAnimation(true);
                    }
                }
            });

            return dialog;
        }

        /**
         * Looks up all views, wires the clicks that don't depend on fetched data, and lays out the
         * card for the call mode and for whether the target is the current user.
         */
        private void initUI() {
            mHeadImageView = (RoundedImageView) layout_2.findViewById(R.id.match_control_image_view);
            mBorderImageView = (ImageView) layout_2.findViewById(R.id.match_border_image_view);
            mSvgaImageView = (SVGAImageView) layout_2.findViewById(R.id.match_border_image_svg_view);
            mUserNameView = (TextView) layout_2.findViewById(R.id.match_control_name_view);
            mAreaView = (TextView) layout_2.findViewById(R.id.match_control_area_view);
            mMaritalView = layout_2.findViewById(R.id.match_control_marital_view);
            mMaritalHelpView = layout_2.findViewById(R.id.match_control_marital_help_view);
            mBandView = (RelativeLayout) layout_2.findViewById(R.id.match_control_band);
            mBandTextView = (TextView) layout_2.findViewById(R.id.match_control_band_text);
            mGuardView = (MatchGuardView) layout_2.findViewById(R.id.match_control_guard_view);
            mSexView = (SmallTipView) layout_2.findViewById(R.id.match_control_sex_view);
            mConditionView = (MatchConditionView) layout_2.findViewById(R.id.match_condition_view);
            mSendButton = (Button) layout_2.findViewById(R.id.match_control_btn);
            mGiftZanBackView = (LinearLayout) layout_2.findViewById(R.id.match_control_zangift_back_view);
            mGiftChatBackView = (LinearLayout) layout_2.findViewById(R.id.match_control_chatgift_back_view);
            mGiftChatTopView = layout_2.findViewById(R.id.match_chatgift_top);
            mNumberView = (TextView) layout_2.findViewById(R.id.match_control_num_view);
            mMatchZanAndGiftView = (MatchZanAndGiftView) layout_2.findViewById(R.id.match_control_zangift_view);
            mMatchChatGiftView = (MatchChatAndGiftView) layout_2.findViewById(R.id.match_control_chatgift_view);
            mBottomView = (MatchControlBottomView) layout_2.findViewById(R.id.match_control_bottom_view);
            chatAudioView = layout_2.findViewById(R.id.match_data_chat_audio);
            iv_vip = layout_2.findViewById(R.id.iv_vip);
            mLoversImageView = (RoundedImageView) layout_2.findViewById(R.id.match_control_lovers_view);
            mLoversView = layout_2.findViewById(R.id.view_lovers);
            mLoversTextView = layout_2.findViewById(R.id.tv_lovers);
            mChangeSexView = layout_2.findViewById(R.id.match_control_change_sex_view);
            root_view = layout_2.findViewById(R.id.root_view);
            content_view = layout_2.findViewById(R.id.content_view);
            appTagView = layout_2.findViewById(R.id.tv_app_name);
            mLevelView = layout_2.findViewById(R.id.tv_level);

            // Shows a fixed notice about self-reported information; taps are dropped when
            // AppCommon.isFastDoubleNewClick returns true for this view id with 800.
            mMaritalHelpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppCommon.isFastDoubleNewClick(view.getId(),800)){
                        ToastUtil.showToast("信息由用户自己填写，平台无法对信息做核实，网络交友请保持警惕不发生金钱往来");
                    }

                }
            });

            // Opens the level page through RouterUtil, behind the same repeated-tap guard.
            mLevelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppCommon.isFastDoubleNewClick(view.getId(),800)){
                        RouterUtil.openActivityByRouter(mContext, "duochat://userInfo/mine_level_activity");
                    }

                }
            });

            // root_view fills the dialog, so a tap on it outside the card closes the dialog.
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // An empty listener makes the card clickable, so taps inside it are consumed here
            // instead of falling through to root_view and dismissing the dialog.
            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Head taps close the card before handing the bean to the listener.
            mHeadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onClickUserHead(matchDialogBean);
                    }
                }
            });

            // Lovers taps leave the card open.
            mLoversView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onClickLovers(matchDialogBean);
                    }
                }
            });
            // Change-sex taps close the card first, like head taps.
            mChangeSexView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onClickChangeSex(matchDialogBean);
                    }
                }
            });

            // Audio mode shows the like/gift row and hides the chat/gift row. The lovers badge
            // sits 32dp from the left and 37dp from the top when the target is the current user,
            // where the @ button is hidden; otherwise the @ button is shown and the badge moves
            // down to 56dp to make room.
            if (matchDialogBean.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE) {
                mGiftZanBackView.setVisibility(View.VISIBLE);
                mGiftChatBackView.setVisibility(View.GONE);
                mGiftChatTopView.setVisibility(View.GONE);
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
                    layoutParams.setMargins(ScreenUtils.dip2px(mContext, 32), ScreenUtils.dip2px(mContext, 37), 0, 0);
                    mLoversView.setLayoutParams(layoutParams);
                    chatAudioView.setVisibility(View.GONE);
                }else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
                    layoutParams.setMargins(ScreenUtils.dip2px(mContext, 32), ScreenUtils.dip2px(mContext, 56), 0, 0);
                    mLoversView.setLayoutParams(layoutParams);
                    chatAudioView.setVisibility(View.VISIBLE);
                }
            } else {
                // Other modes show the chat/gift row, hide the @ button and keep the badge at
                // 32dp/37dp. The row's top strip appears when the target is the current user or
                // the bean is flagged isOnOtherMatch, and is hidden otherwise.
                mGiftZanBackView.setVisibility(View.GONE);
                mGiftChatBackView.setVisibility(View.VISIBLE);
                chatAudioView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 32), ScreenUtils.dip2px(mContext, 37), 0, 0);
                mLoversView.setLayoutParams(layoutParams);
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    mGiftChatTopView.setVisibility(View.VISIBLE);
                } else if (matchDialogBean.isOnOtherMatch()) {
                    mGiftChatTopView.setVisibility(View.VISIBLE);
                } else {
                    mGiftChatTopView.setVisibility(View.GONE);
                }
            }
            // The lovers label and badge frame are shown only for sex value 1; refreshUserLover
            // fills them later but does not change the frame's visibility.
            if (matchDialogBean != null && matchDialogBean.getSex() == 1) {
                mLoversTextView.setVisibility(View.VISIBLE);
                mLoversView.setVisibility(View.VISIBLE);
            } else {
                mLoversTextView.setVisibility(View.GONE);
                mLoversView.setVisibility(View.GONE);
            }
        }

        private void makeGuradian() {
            if (matchDialogBean.getSex() == 1) {
                mGuardView.setVisibility(View.VISIBLE);
            } else {
                mGuardView.setVisibility(View.VISIBLE);
            }
            // Guard taps hand the listener itself, the dialog, and the target's id, sex and bean
            // to onShowGuard, so the receiver can keep acting on the same card.
            mGuardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onShowGuard(matchDataButtonClickLisener, dialog, matchDialogBean.getTargetId(), matchDialogBean.getSex(),matchDialogBean);
                    }
                }
            });
        }

        private void makeBand() {
            // The ban control is hidden on the current user's own card and for beans flagged
            // isOnOtherMatch, but its click handler and the ban query are still set up.
            if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId()) || matchDialogBean.isOnOtherMatch()) {
                mBandView.setVisibility(View.GONE);
            }
            // Each tap sends one request chosen by isBanned; add or delete success does not flip
            // the flag, only checkBlackSuccess sets it.
            mBandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBanned) {
                        mMatchBannedPresenter.delBanned(matchDialogBean.getRoomId(), matchDialogBean.getTargetId());
                    } else {
                        mMatchBannedPresenter.addBanned(matchDialogBean.getRoomId(), matchDialogBean.getTargetId());
                    }
                }
            });
            // Asks whether the target is banned in this room under the master id; the answer
            // arrives in checkBlackSuccess, which also sets the button label.
            mMatchBannedPresenter.isBanned(matchDialogBean.getRoomId(), matchDialogBean.getMasterId(), matchDialogBean.getTargetId());
        }

        private void makeSendGift() {
            // The gift button is hidden when isOnOtherMatch is set; the same sendGift call is also
            // reached from both gift rows.
            if (matchDialogBean.isOnOtherMatch()) {
                mSendButton.setVisibility(View.GONE);
            } else {
                mSendButton.setVisibility(View.VISIBLE);
            }
            mSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.sendGift(mContext, dialog, matchDialogBean);
                    }
                }
            });
        }

        /**
         * Like/gift row used in audio mode; both taps forward with the current bean, which
         * callbacks may have updated since create().
         */
        private void makeZanAndGift() {
            mMatchZanAndGiftView.setMatchZanAndGiftViewClickLisenter(new MatchZanAndGiftView.MatchZanAndGiftViewClickLisenter() {
                @Override
                public void onDataZan() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.sendZan(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onDataGift() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.sendGift(mContext, dialog, matchDialogBean);
                    }
                }
            });
        }

        /**
         * Chat/gift row for other modes; the audio-mode @ button below reaches the same onChatUser
         * path.
         */
        private void makeChatAndGift() {
            mMatchChatGiftView.setMatchZanAndGiftViewClickLisenter(new MatchChatAndGiftView.MatchChatAndGiftViewClickLisenter() {
                @Override
                public void onDataChat() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onChatUser(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onDataGift() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.sendGift(mContext, dialog, matchDialogBean);
                    }
                }
            });
            chatAudioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onChatUser(dialog, matchDialogBean);
                    }
                }
            });
        }

        /**
         * Renders everything the bean holds. create() calls it once, and it runs again after each
         * profile or VIP callback, so it sets both branches of every toggle instead of relying on
         * the inflated defaults.
         */
        private void refreshUserInfo() {
            // Drops the first five characters of the target id for display, e.g. "abcde12345"
            // shows as "ID:12345"; an id shorter than five characters makes substring throw
            // StringIndexOutOfBoundsException.
            String iden = matchDialogBean.getTargetId().substring(5);
            mNumberView.setText("ID:" + iden);
            // The head image loads with the default avatar as both placeholder and error image.
            GlideUtils.getInstance().LoadContextBitmap(mContext, matchDialogBean.getUserHeadUrl(), mHeadImageView, R.mipmap.touxiang,R.mipmap.touxiang);
            mMatchChatGiftView.setData(matchDialogBean.getSex());
            // Until the profile fetch fills the name, a loading text is shown instead.
            if (StringUtils.isNotEmpty(matchDialogBean.getUserName())) {
                mUserNameView.setText(matchDialogBean.getUserName());
            } else {
                mUserNameView.setText("加载中...");
            }
            if (StringUtils.isNotEmpty(matchDialogBean.getArea())) {
                mAreaView.setText(matchDialogBean.getArea());
            } else {
                mAreaView.setText("");
            }
            // Marital status shows, with its help icon, only when it is non-empty and not the
            // literal "不选"; otherwise both are hidden.
            if (StringUtils.isNotEmpty(matchDialogBean.getMarital()) && !matchDialogBean.getMarital().equals("不选")) {
                mMaritalView.setText(matchDialogBean.getMarital());
                mMaritalView.setVisibility(View.VISIBLE);
                mMaritalHelpView.setVisibility(View.VISIBLE);
            } else {
                mMaritalView.setVisibility(View.GONE);
                mMaritalHelpView.setVisibility(View.GONE);
            }
            if (matchDialogBean.isOnVip()) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }

            // Sex value 0 picks the boy background and icon and the "@他" label; any other value, 1
            // included, picks the girl variants and "@她". The tip text is the age.
            if (matchDialogBean.getSex() == 0) {
                chatAudioView.setText("@他");
                mSexView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(matchDialogBean.getAge()));
            } else {
                chatAudioView.setText("@她");
                mSexView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(matchDialogBean.getAge()));
            }

            // Border choice: an SVGA url wins and hides the static image; else a static image url
            // is loaded with Glide; else both are hidden and the animation is stopped with
            // clearing. Because this method reruns after each callback, an SVGA border is
            // downloaded and restarted each time.
            if(matchDialogBean.getAvatar_border()!=null && !TextUtils.isEmpty(matchDialogBean.getAvatar_border().getBorder_img_svg())){
                mBorderImageView.setVisibility(View.GONE);
                mBorderImageView.setImageDrawable(null);
                mSvgaImageView.setVisibility(View.VISIBLE);
                playAnimation(matchDialogBean.getAvatar_border().getBorder_img_svg());
            }else if(matchDialogBean.getAvatar_border()!=null && !TextUtils.isEmpty(matchDialogBean.getAvatar_border().getBorder_img())){
                mBorderImageView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext, matchDialogBean.getAvatar_border().getBorder_img(), mBorderImageView, 0,0);
                mSvgaImageView.setVisibility(View.GONE);
            }else {
                mBorderImageView.setVisibility(View.GONE);
                mBorderImageView.setImageDrawable(null);
                mSvgaImageView.stopAnimation(true);
                mSvgaImageView.setVisibility(View.GONE);
            }

            // A level of -1 hides the badge; any other value shows as "LV n", e.g. 12 becomes "LV
            // 12".
            if (matchDialogBean.getLevel() != -1){
                mLevelView.setText("LV " + matchDialogBean.getLevel());
                mLevelView.setVisibility(View.VISIBLE);
            }else {
                mLevelView.setVisibility(View.GONE);
            }
        }

        /**
         * Parses the url, downloads and decodes the SVGA through the shared parser, then sets and
         * starts it in the border view on completion. A malformed url only prints the stack trace
         * and a decode error is ignored, so the SVGA view stays visible but empty.
         */
        private void playAnimation(String url){
            if(parser == null){
                parser = new SVGAParser(mContext);
            }
            try {
                URL url1 = new URL(url);
                parser.decodeFromURLNoR(url1, new SVGAParser.ParseCompletion() {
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

        private void initButton() {
            // The bottom bar picks its buttons from call mode, wheat state, isOnOtherMatch, sex
            // and target id; each of its actions forwards to the matching listener method with
            // dialog and bean.
            mBottomView.refreshBottomControlState(matchDialogBean.getCallModeType(), matchDialogBean.isWheat(), matchDialogBean.isOnOtherMatch(), matchDialogBean.getSex(),matchDialogBean.getTargetId());
            mBottomView.setMatchControlBottomViewClickLisenter(new MatchControlBottomView.MatchControlBottomViewClickLisenter() {
                @Override
                public void onKitOut() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.kickout(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onInvitationWheat() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onWheat(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onFreeWheat() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onSingleFreeWheat(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onDownWheat() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.downWheat(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onReport() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onReport(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onCommonClick() {
                    // Cancels the base-info, profile, VIP and lover requests started in create()
                    // and sets mUserCardInfo to null.
                    if (mUserCardInfo != null) {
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
         * Profile callback: copies name, head url, region, age, border, level and marital status
         * into the shared bean before re-rendering, so later renders and the listener's
         * onUpdateMatchInfo see the fetched values.
         */
        @Override
        public void refreshUserInfo(UserCardBean bean,String userID,boolean isOnline) {
            matchDialogBean.setUserName(bean.getData().getName());
            matchDialogBean.setUserHeadUrl(bean.getData().getHeadimg());
            matchDialogBean.setArea(bean.getData().getRegion());
            matchDialogBean.setAge(bean.getData().getAge());
            matchDialogBean.setAvatar_border(bean.getData().getAvatar_border());
            matchDialogBean.setLevel(bean.getData().getLevel());
            matchDialogBean.setMarital(bean.getData().getMarital());
            refreshUserInfo();
            if (matchDataButtonClickLisener != null) {
                matchDataButtonClickLisener.onUpdateMatchInfo(matchDialogBean.getTargetId(), bean.getData().getName(), bean.getData().getHeadimg());
            }

            // A source-app tag shows only when the profile has a ref and AppNameUtils maps it to a
            // non-empty tag. Tags "呼" and "多" select their own icons; any other tag shows the view
            // with the image it already had. Tapping it toasts AppNameUtils' text for the same
            // ref.
            if(!TextUtils.isEmpty(bean.getData().getRef())){
                String tag = AppNameUtils.getAppTag(mContext,bean.getData().getRef());
                if(TextUtils.isEmpty(tag)){
                    appTagView.setVisibility(View.GONE);
                }else {
                    if("呼".equals(tag)){
                        appTagView.setImageResource(R.mipmap.ic_app_hu);
                    }else if("多".equals(tag)){
                        appTagView.setImageResource(R.mipmap.ic_app_duo);
                    }
                    appTagView.setVisibility(View.VISIBLE);
                    appTagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtil.showToast(AppNameUtils.getAppTagToast(mContext,bean.getData().getRef()));
                        }
                    });
                }
            }
            // Also pushes the fetched name, head, region and age into the IM user cache under the
            // same user id.
            IMUserCacheManager.refreshImUserInfoCache(userID,bean.getData().getName(),bean.getData().getHeadimg(),bean.getData().getRegion(),bean.getData().getAge());
        }

        @Override
        public void refreshUserVip(VipStatusBean bean,String userID) {
            // VIP callback: status 0 marks the bean as VIP and any other status clears it, then
            // the whole card re-renders; a null bean leaves everything unchanged.
            if (bean != null) {
                if (bean.getData().getStatus() == 0) {
                    matchDialogBean.setOnVip(true);
                } else {
                    matchDialogBean.setOnVip(false);
                }
                refreshUserInfo();
            }
        }

        @Override
        public void refreshUserLover(LoversInfoBean bean,String userID) {
            // Partner callback: with a partner head image, the small avatar is loaded and the
            // label becomes the partner's name; without one, the label goes back to "情侣" and the
            // avatar is hidden and cleared.
            if (bean.getData() != null && bean.getData().getInfo() != null && !TextUtils.isEmpty(bean.getData().getInfo().getHeadImg())) {
                mLoversImageView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getData().getInfo().getHeadImg(), mLoversImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
                mLoversTextView.setText(bean.getData().getInfo().getName());
            } else {
                mLoversTextView.setText("情侣");
                mLoversImageView.setVisibility(View.GONE);
                mLoversImageView.setImageDrawable(null);
            }
        }

        @Override
        public void addBlackSuccess() {
            // Ban added: the listener gets isBand true and the success toast shows, both only when
            // a listener is set.
            if (matchDataButtonClickLisener != null) {
                matchDataButtonClickLisener.onSetIsBand(dialog, true);
                ToastUtil.showToast("禁言成功");
            }
        }

        @Override
        public void addBlackError() {
            ToastUtil.showToast("禁言失败");
        }

        @Override
        public void delBlackSuccess() {
            // Ban removed: the toast always shows, then the listener, if set, gets isBand false.
            ToastUtil.showToast("解除禁言成功");
            if (matchDataButtonClickLisener != null) {
                matchDataButtonClickLisener.onSetIsBand(dialog, false);
            }
        }

        @Override
        public void delBlackError() {
            ToastUtil.showToast("解除禁言失败");
        }

        @Override
        public void checkBlackSuccess(MatchBannedBean bean) {
            // The target counts as banned when the response carries a non-null black entry; that
            // sets isBanned and switches the label to the unban text, otherwise to the ban text.
            if (bean != null && bean.getData() != null && bean.getData().getBlack() != null) {
                isBanned = true;
                mBandTextView.setText("解除禁言");
            } else {
                isBanned = false;
                mBandTextView.setText("禁言");
            }
        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onRefreshBaseInfoAndCondition(MatchBaseInfoConditionBean bean) {
            // Fills the condition view and shows the change-sex button only when the response's
            // change_sex_btn flag is true.
            mConditionView.refreshData(bean);
            if (bean.getData().isChange_sex_btn()) {
                mChangeSexView.setVisibility(View.VISIBLE);
            } else {
                mChangeSexView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onUpdateBaseInfoHeight() {
            // Condition-view edit taps open a picker through showMineDataDialog; the last two
            // numbers are its min/max size arguments, 30 and 0 for height.
            showMineDataDialog("修改身高",MineDataDialog.HEIGHT,30,0);
        }

        @Override
        public void onUpdateBaseInfoMarrey() {
            showMineDataDialog("修改婚姻状况", MineDataDialog.MARRIAGE, 0, 0);
        }

        @Override
        public void onUpdateBaseInfoProfassion() {
            // Uses the job list cached in UserStorage when present; otherwise mUserCardInfo is
            // asked for it, and onRefreshJob, which this Builder implements, opens the picker.
            if(UserStorage.getInstance().getJobBean()!=null){
                onRefreshJob();
            }else {
                mUserCardInfo.jobinfoList();
            }
        }

        @Override
        public void onUpdateBaseInfoInCome() {
            showMineDataDialog("修改月收入", MineDataDialog.INCOME, 0, 0);
        }

        @Override
        public void onUpdateBaseInfoHouse() {
            showMineDataDialog("修改住房情况", MineDataDialog.HOUSE, 0, 0);
        }

        @Override
        public void onUpdateBaseInfoCohabit() {
            showMineDataDialog("修改婚前同居", MineDataDialog.COHABIT, 0, 0);
        }

        @Override
        public void showNetError(String errInfo,int type) {

        }

        @Override
        public void onUpdateSuccess(String errInfo, int type) {
            // Routes the text passed as errInfo for one updated field back into the condition view
            // by update code: 1 height, 2 marriage, 3 profession, 4 income, 5 house, 6 cohabit, 10
            // area, 11 age range, 12 height range, 13 education, 14 minimum income. These match
            // the codes that updateUserBaseInfo and updateConditionInfo send; other codes change
            // nothing.
            if(type == 1){
                mConditionView.updateHeight(errInfo);
            }else if(type == 2){
                mConditionView.updateMarrey(errInfo);
            }else if(type == 3){
                mConditionView.updateProfassion(errInfo);
            }else if(type == 5){
                mConditionView.updateHouse(errInfo);
            }else if(type == 6){
                mConditionView.updateCohabit(errInfo);
            }else if(type == 4){
                mConditionView.updateInCome(errInfo);
            }else if(type == 10){
                mConditionView.updateArea(errInfo);
            }else if(type == 11){
                mConditionView.updateAge(errInfo);
            }else if(type == 12){
                mConditionView.updateHeight2(errInfo);
            }else if(type == 13){
                mConditionView.updateEducation(errInfo);
            }else if(type == 14){
                mConditionView.updateIncome2(errInfo);
            }

        }

        @Override
        public void onUpdateFailed() {

        }

        @Override
        public void showDialogLoading(String msg) {

        }

        @Override
        public void hideDialogLoading() {

        }

        @Override
        public void onUpdateConditionArea() {
            showMineDataDialog("是否接受异地", MineDataDialog.ACCEPTAREA, 0, 0);
        }

        @Override
        public void onUpdateConditionAge() {
            // Age and height range pickers take 8/8 and 30/30 as size arguments;
            // showMineDataDialog orders the two picked ends before sending.
            showMineDataDialog("修改年龄范围", MineDataDialog.AGE_DOUBLE, 8, 8);
        }

        @Override
        public void onUpdateConditionHeight() {
            showMineDataDialog("修改身高范围", MineDataDialog.HEIGHT_DOUBLE, 30, 30);
        }

        @Override
        public void onUpdateConditionEducation() {
            showMineDataDialog("修改最低学历", MineDataDialog.EDUCATION, 0, 0);
        }

        @Override
        public void onUpdateConditionInCome() {
            // Opens the same INCOME picker as the base-info income edit, but calls AppCommon
            // directly because showMineDataDialog would map INCOME to base-info code 4; here the
            // value goes out as condition code 14.
            AppCommon.showMineDataDialog(mContext,"修改最低收入",MineDataDialog.INCOME,0,0,"", new MineDataDialog.MineDataDialogLisenter() {
                @Override
                public void onShowValue(int value,int secondValue,String text,String secondText) {
                    updateConditionInfo(14,value,0,text);
                }

                @Override
                public void onShowProfessionValue(String professionId, String profession) {

                }
            });
        }

        @Override
        public void onRefreshBaseInfoAndConditionError() {

        }

        /**
         * Opens a picker and turns its answer into one update request by picker type. Height sends
         * the parsed text, not value: text "170" sends 170. Range types order the ends: text "30"
         * with secondText "25" sends min 25, max 30 and label "25-30". Non-numeric text in those
         * branches throws NumberFormatException, and types not listed send nothing.
         */
        private void showMineDataDialog(String title,int type,int minSize,int maxSize){
            AppCommon.showMineDataDialog(mContext,title,type,minSize,maxSize,"", new MineDataDialog.MineDataDialogLisenter() {
                @Override
                public void onShowValue(int value,int secondValue,String text,String secondText) {
                    if(type == MineDataDialog.HEIGHT){
                        updateUserBaseInfo(1,Integer.parseInt(text),text);
                    }else if(type == MineDataDialog.MARRIAGE){
                        updateUserBaseInfo(2,value,text);
                    }else if(type == MineDataDialog.INCOME){
                        updateUserBaseInfo(4,value,text);
                    }else if(type == MineDataDialog.HOUSE){
                        updateUserBaseInfo(5,value,text);
                    }else if(type == MineDataDialog.COHABIT){
                        updateUserBaseInfo(6,value,text);
                    }else if(type == MineDataDialog.ACCEPTAREA){
                        updateConditionInfo(10,value,0,text);
                    }else if(type == MineDataDialog.AGE_DOUBLE){
                        if(Integer.parseInt(text) >= Integer.parseInt(secondText)){
                            updateConditionInfo(11,Integer.parseInt(secondText),Integer.parseInt(text),secondText + "-" + text);
                        }else {
                            updateConditionInfo(11,Integer.parseInt(text),Integer.parseInt(secondText),text + "-" + secondText);
                        }
                    }else if(type == MineDataDialog.HEIGHT_DOUBLE){
                        if(Integer.parseInt(text) >= Integer.parseInt(secondText)){
                            updateConditionInfo(12,Integer.parseInt(secondText),Integer.parseInt(text),secondText + "-" + text);
                        }else {
                            updateConditionInfo(12,Integer.parseInt(text),Integer.parseInt(secondText),text + "-" + secondText);
                        }
                    }else if(type == MineDataDialog.EDUCATION){
                        updateConditionInfo(13,value,0,text);
                    }
                }

                @Override
                public void onShowProfessionValue(String professionId, String profession) {

                }
            });
        }

        /**
         * Builds one base-info update where only the slot chosen by updateType carries
         * professionId and every other slot stays -10. Example: updateType 2 with value 3 sends
         * marray 3 and -10 elsewhere. The slot right after roomId is always -10, and an updateType
         * outside 1 to 6 sends -10 in every slot.
         */
        private void updateUserBaseInfo(int updateType,int professionId,String text){
            int height = -10;
            int marray = -10;
            int profession = -10;
            int incom = -10;
            int house = -10;
            int cohabit = -10;
            if(updateType == 1){
                height = professionId;
                marray = -10;
                profession = -10;
                incom = -10;
                house = -10;
                cohabit = -10;
            }else if(updateType == 2){
                marray = professionId;
                profession = -10;
                incom = -10;
                house = -10;
                cohabit = -10;
            }else if(updateType == 3){
                profession = professionId;
                marray = -10;
                incom = -10;
                house = -10;
                cohabit = -10;
            }else if(updateType == 4){
                incom = professionId;
                profession = -10;
                marray = -10;
                house = -10;
                cohabit = -10;
            }else if(updateType == 5){
                house = professionId;
                incom = -10;
                profession = -10;
                marray = -10;
                cohabit = -10;
            }else if(updateType == 6){
                cohabit = professionId;
                house = -10;
                incom = -10;
                profession = -10;
                marray = -10;
            }
            mUserCardInfo.updateUserBaseInfo(updateType,matchDialogBean.getRoomId(),-10,marray,height,incom,profession,house,cohabit,text);
        }

        /**
         * Same pattern for partner conditions with codes 10 to 14: only the area, the age pair,
         * the height pair, education or minimum income carries values and the rest stay -10.
         * Example: updateType 12 with 160 and 180 sends minheight 160 and maxheight 180 along with
         * the text label.
         */
        private void updateConditionInfo(int updateType,int professionId,int professionId2,String text){
            int minage = -10;
            int maxage = -10;
            int minheight = -10;
            int maxheight = -10;
            int minedu = -10;
            int mincome = -10;
            int area = -10;
            if(updateType == 10){
                area = professionId;
                minage = -10;
                maxage = -10;
                minheight = -10;
                maxheight = -10;
                minedu = -10;
                mincome = -10;
            }else if(updateType == 11){
                minage = professionId;
                maxage = professionId2;
                area = -10;
                minheight = -10;
                maxheight = -10;
                minedu = -10;
                mincome = -10;
            }else if(updateType == 12){
                minheight = professionId;
                maxheight = professionId2;
                minage = -10;
                maxage = -10;
                area = -10;
                minedu = -10;
                mincome = -10;
            }else if(updateType == 13){
                minedu = professionId;
                minheight = -10;
                maxheight = -10;
                minage = -10;
                maxage = -10;
                area = -10;
                mincome = -10;
            }else if(updateType == 14){
                mincome = professionId;
                minedu = -10;
                minheight = -10;
                maxheight = -10;
                minage = -10;
                maxage = -10;
                area = -10;
            }
            mUserCardInfo.updateMarriageCondition(updateType,matchDialogBean.getRoomId(),area,minage,maxage,minheight,maxheight,minedu,mincome,text);
        }

        @Override
        public void onRefreshJob() {
            // Opens the profession picker over the cached job list; the picked profession id is
            // parsed as an int and sent as base-info code 3, so a non-numeric id throws
            // NumberFormatException.
            AppCommon.showPerfationDataDialog(mContext, UserStorage.getInstance().getJobBean(),0,0, new MineDataDialog.MineDataDialogLisenter() {
                @Override
                public void onShowValue(int value,int secondValue,String str,String secondStr) {

                }

                @Override
                public void onShowProfessionValue(String professionId, String profession) {
                    updateUserBaseInfo(3,Integer.parseInt(professionId),profession);
                }
            });
        }

    }

    /**
     * Called from dismiss() just before the window closes, and not at all while the owning
     * activity is finishing.
     */
    public interface MatchDataControlDialogDismissLisenter {
        void onDialogDismiss();
    }

    /**
     * Actions the card hands to its host. The Builder dismisses before calling only for
     * onClickUserHead and onClickChangeSex; for the other calls the dialog is passed along and
     * closing is left to the host.
     */
    public interface MatchControlDataButtonClickLisener {
        void kickout(MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        void onWheat(MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        void onReport(MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        void sendZan(MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        /**
         * Reached from the gift button and from the gift item of both rows.
         */
        void sendGift(Context mContext, MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        void downWheat(MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        void onSingleFreeWheat(MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        /**
         * Called after a ban add (true) or removal (false) succeeds.
         */
        void onSetIsBand(MatchDataControlDialog mMatchDataControlDialog,boolean isBand);

        /**
         * Called after each profile fetch with the fetched name and head url for the target id.
         */
        void onUpdateMatchInfo(String callId,String userName,String userHeadUrl);

        /**
         * Receives the listener itself, so the guard flow can keep forwarding actions for the same
         * card.
         */
        void onShowGuard(MatchControlDataButtonClickLisener listener, MatchDataControlDialog mMatchDataControlDialog, String targetID, int sex, MatchDialogBean matchDialogBean);

        void onChatUser(MatchDataControlDialog mMatchDataControlDialog, MatchDialogBean matchDialogBean);

        void onClickUserHead(MatchDialogBean matchDialogBean);

        void onClickLovers(MatchDialogBean matchDialogBean);

        void onClickChangeSex(MatchDialogBean matchDialogBean);
    }

}
