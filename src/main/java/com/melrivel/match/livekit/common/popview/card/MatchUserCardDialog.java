/*
 * Builds and shows a centered, full-width card dialog with a matched user's profile, and sends the
 * card's clicks back to the caller through MatchDataButtonClickLisener. The caller sets a
 * MatchDialogBean and a click listener on MatchUserCardDialog.Builder, then calls create().
 * create() binds the views, wires the buttons, draws the bean, and starts three fetches through
 * UserCardInfo. The fetch callbacks write the new data into the same bean and redraw it, so the
 * bean is the single state the drawing code reads. Dismissal stops the avatar-border animation and
 * cancels any outstanding fetches.
 */
package com.melrivel.match.livekit.common.popview.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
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
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.widget.animview.GiftRootLayout;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.card.widget.MatchChatAndGiftView;
import com.melrivel.match.livekit.common.popview.card.widget.MatchZanAndGiftView;
import com.melrivel.match.livewidget.guard.MatchGuardView;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Only the Builder builds this dialog, and the Builder installs the dismiss listener that releases
 * the card's resources.
 */
public class MatchUserCardDialog extends Dialog {

    /**
     * Holds the owning activity so dismiss() can check whether it is finishing; the cast in the
     * constructor needs the context to be an Activity, or it throws ClassCastException.
     */
    private Activity activity;
    public MatchUserCardDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }




    /**
     * When the activity is already finishing, this returns early, so neither the dismiss listener
     * nor super.dismiss() runs.
     */
    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()) {
            return;
        }

        if (iMatchUserCardDialogDismissLisenter != null){
            iMatchUserCardDialogDismissLisenter.onDialogDismiss();
        }

        super.dismiss();
    }


    /**
     * The window attributes are changed after super.show(), once the window is shown, so the
     * layout ends up centered, as wide as the screen and only as tall as its content.
     */
    @Override
    public void show() {
        super.show();
        //设置window属性
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;  //高度

        Window window = getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT width fill the screen edge to
        // edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    /**************************************构造用户的对话框构造*****************************************************/
    public static class Builder extends MatchDialogBuilder implements UserCardInfo.UserCardInfoCallBack {

        private Context mContext;
        /**
         * Created in the constructor and returned by create(); every click handler passes this
         * same instance back to the listener.
         */
        private MatchUserCardDialog dialog;
        private View layout_2;
        private MatchDataButtonClickLisener matchDataButtonClickLisener;
        private RoundedImageView mHeadImageView;
        private ImageView mBorderImageView;
        private SVGAImageView mSvgaImageView;
        private TextView mUserNameView;
        private SmallTipView mSmallTipView;
        private Button mSendButton;
        private MatchGuardView mGuardView;
        private ImageView mMaritalHelpView;
        private TextView mAreaView;
        private TextView mMaritalView;
        private MatchZanAndGiftView zanGiftView;
        private MatchChatAndGiftView chatGiftView;
        private TextView mNumberView;
        private RelativeLayout rootView;
        private LinearLayout contentView;
        private GiftRootLayout mGiftRootLayout;
        private ImageView iv_vip;
        private TextView chatAudioView;
        private RoundedImageView mLoversImageView;
        private FrameLayout mLoversView;
        private TextView mLoversTextView;
        private UserCardInfo mUserCardInfo;
        private View bottomLine;
        private View spaceView;

        private ImageView appTagView;
        private TextView mLevelView;
        private SVGAParser parser;


        /**
         * The dialog is created with the MyDialog style and the inflated layout right away, so the
         * fields here exist before setMatchBean and create are called.
         */
        public Builder(Context context) {
            this.mContext = context;
            dialog = new MatchUserCardDialog(context, R.style.MyDialog);
            // Not cancelable while the card is being built; create() turns cancel back on once the
            // content is ready.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_data, null);

            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));



            // Runs from MatchUserCardDialog.dismiss(). It stops the SVGA border animation, cancels
            // the four UserCardInfo requests and drops that object, then tells the caller through
            // onDismiss.
            dialog.setMatchUserCardDialogDismissLisenter(new MatchUserCardDialogDismissLisenter() {
                @Override
                public void onDialogDismiss() {
                    if (mSvgaImageView != null){
                        mSvgaImageView.stopAnimation(true);
                    }

                    // Click handlers that hand the card off may already have cancelled the
                    // requests and set this to null, so the null check keeps the cancel block from
                    // running twice.
                    if (mUserCardInfo != null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo = null;
                    }

                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onDismiss();
                    }
                }
            });
        }

        /**
         * Must be called before create(), because create() and every drawing method read
         * matchDialogBean and call mUserCardInfo. The bean is stored in the field inherited from
         * MatchDialogBuilder, and the Builder itself receives the fetch results.
         */
        public Builder setMatchBean(MatchDialogBean matchDialogBean){
            this.mUserCardInfo = new UserCardInfo(matchDialogBean.getTargetId(), this);

            this.matchDialogBean = matchDialogBean;
            return this;
        }

        public Builder setMatchDataDialogClickLisener(MatchDataButtonClickLisener matchDataButtonClickLisener){
            this.matchDataButtonClickLisener = matchDataButtonClickLisener;
            return this;
        }


        /**
         * Order matters: initUI binds the views that the make* methods and refreshUserInfo use.
         * The card is first drawn from the bean alone, and the three fetches then redraw it
         * through the callbacks below.
         */
        public MatchUserCardDialog create(){
            initUI();
            makeGuradian();
            makeSendGift();
            makeZanAndGift();
            makeChatAndGift();
            refreshUserInfo();

            // Results come back through refreshUserInfo(UserCardBean, ...), refreshUserVip and
            // refreshUserLover, and a failure comes back through onFailed.
            mUserCardInfo.fetchUserData();
            mUserCardInfo.fetchUserVip();
            mUserCardInfo.fetchGirlLover();

            // The same inflated view that the constructor added becomes the content view, and the
            // dialog is cancelable again from here.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }




        /**************************             初始化UI             ********************************************************************/
        private void initUI() {
            // Looks up every view the card uses; the rest of the Builder relies on these fields
            // being set.
            rootView = layout_2.findViewById(R.id.match_user_card_root_view);
            contentView = layout_2.findViewById(R.id.match_user_card_content_view);
            mGuardView = layout_2.findViewById(R.id.match_guard_view);
            mSmallTipView = layout_2.findViewById(R.id.match_data_sex_view);
            mHeadImageView = layout_2.findViewById(R.id.match_data_image_view);
            mBorderImageView =  layout_2.findViewById(R.id.match_border_image_view);
            mSvgaImageView =  layout_2.findViewById(R.id.match_border_image_svga_view);
            mUserNameView = layout_2.findViewById(R.id.match_data_name_view);
            mSendButton = layout_2.findViewById(R.id.match_data_btn);
            mAreaView = layout_2.findViewById(R.id.match_data_area_view);
            mMaritalView = layout_2.findViewById(R.id.match_data_marital_view);
            mMaritalHelpView = layout_2.findViewById(R.id.match_data_marital_help);
            bottomLine = layout_2.findViewById(R.id.match_data_bottom_line);
            zanGiftView =(MatchZanAndGiftView) layout_2.findViewById(R.id.match_zangift_view);
            chatGiftView =(MatchChatAndGiftView) layout_2.findViewById(R.id.match_chatgift_view);
            spaceView = layout_2.findViewById(R.id.match_data_space_view);
            mNumberView = layout_2.findViewById(R.id.match_data_num_view);
            mGiftRootLayout = layout_2.findViewById(R.id.gift_root);
            iv_vip = layout_2.findViewById(R.id.iv_vip);
            chatAudioView = layout_2.findViewById(R.id.match_data_chat_audio);
            mLoversImageView = layout_2.findViewById(R.id.match_control_lovers_view);
            mLoversView = layout_2.findViewById(R.id.view_lovers);
            mLoversTextView = layout_2.findViewById(R.id.tv_lovers);

            appTagView = layout_2.findViewById(R.id.tv_app_name);

            mLevelView = layout_2.findViewById(R.id.tv_level);


            // A fast second click within 800 ms on the same view id is ignored; otherwise a fixed
            // notice about the self-entered marital information is shown.
            mMaritalHelpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                        // 婚恋帮助的点击事件
                        ToastUtil.showToast("信息由用户自己填写，平台无法对信息做核实，网络交友请保持警惕不发生金钱往来");
                    }
                }
            });


            // Uses the same 800 ms double-click guard, then opens the level page through the
            // router.
            mLevelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                        // 等级的点击
                        RouterUtil.openActivityByRouter(mContext, "duochat://userInfo/mine_level_activity");
                    }
                }
            });

            // The head and lovers clicks only forward the dialog and the bean; unlike the other
            // handlers, they do not cancel the fetches.
            mHeadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onClickUserHead(dialog, matchDialogBean);
                    }
                }
            });

            mLoversView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onClickLovers(dialog, matchDialogBean);
                    }
                }
            });


            // Audio calls show the like/gift bar and the floating gift layer, while other modes
            // show the chat/gift bar instead; the lovers badge is moved to match each layout.
            if (matchDialogBean.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE){
                bottomLine.setVisibility(View.VISIBLE);
                zanGiftView.setVisibility(View.VISIBLE);

                // When the card shows the current user, the @ button is hidden and the lovers
                // badge sits 37dp from the top; for anyone else the button is shown and the badge
                // moves down to 56dp.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
                    linearParams.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 37),0,0);
                    mLoversView.setLayoutParams(linearParams);

                    chatAudioView.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
                    linearParams.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 56),0,0);
                    mLoversView.setLayoutParams(linearParams);

                    chatAudioView.setVisibility(View.VISIBLE);
                }

                chatGiftView.setVisibility(View.GONE);


                spaceView.setVisibility(View.GONE);


                // The gift layer's bottom margin depends on the viewer's type: 410dp for
                // UserType.NOMAL_USER and 295dp for every other type.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
                    linearParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 410);
                    mGiftRootLayout.setLayoutParams(linearParams);
                } else {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
                    linearParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 295);
                    mGiftRootLayout.setLayoutParams(linearParams);
                }



                // Returning false means the gift layer never consumes touches, so taps pass
                // through to the views beneath it.
                mGiftRootLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });


                // Tapping outside the content area dismisses the card, but only in audio mode,
                // since this listener is set only in that branch.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }

                    }
                });
                // 拦截内容区域的点击，避免关闭对话框
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                // Outside audio mode, loadSmallGiftAnimation has no effect, so the gift layer is
                // hidden here.
                mGiftRootLayout.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                zanGiftView.setVisibility(View.GONE);
                chatGiftView.setVisibility(View.VISIBLE);
                chatAudioView.setVisibility(View.GONE);

                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
                linearParams.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 37),0,0);
                mLoversView.setLayoutParams(linearParams);
            }
            // The lovers badge and its text are shown in both modes; refreshUserLover later
            // decides whether the lover's head image appears inside it.
            mLoversTextView.setVisibility(View.VISIBLE);
            mLoversView.setVisibility(View.VISIBLE);

        }


        /**
         * Plays a gift on the card's own gift layer, only in audio mode and only after create()
         * has bound the layer; otherwise the gift is dropped.
         */
        public void loadSmallGiftAnimation(GiftSendBean giftSendBean ){
            if (matchDialogBean.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE && mGiftRootLayout != null){
                mGiftRootLayout.loadGift(giftSendBean);
            }
        }


        /**************************             守护设置             ********************************************************************/
        private void makeGuradian() {
            if (matchDialogBean.getSex() == 1){
                mGuardView.setVisibility(View.VISIBLE);
            } else {
                mGuardView.setVisibility(View.VISIBLE);
            }

            // Hands the guard action to the caller along with the listener itself, the target id
            // and sex, then cancels pending fetches, because the card is being handed off.
            mGuardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onShowGuard(matchDataButtonClickLisener, dialog, matchDialogBean.getTargetId(), matchDialogBean.getSex(), matchDialogBean);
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


        /**************************             刷新用户信息             ********************************************************************/
        private void refreshUserInfo() {
            // Shows the target id after its first five characters, so an id of "abcde12345" shows
            // as "ID:12345"; the id needs at least five characters, or substring throws.
            String number = matchDialogBean.getTargetId().substring(5);
            mNumberView.setText("ID:"+number);

            GlideUtils.getInstance().LoadContextBitmap(mContext, matchDialogBean.getUserHeadUrl(), mHeadImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            chatGiftView.setData(matchDialogBean.getSex());

            // A placeholder is shown until the fetched name arrives through the refreshUserInfo
            // callback, which calls this method again.
            if (StringUtils.isNotEmpty(matchDialogBean.getUserName())){
                mUserNameView.setText(matchDialogBean.getUserName());
            } else {
                mUserNameView.setText("加载中...");
            }

            if (matchDialogBean.isOnVip()){
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(matchDialogBean.getArea())){
                mAreaView.setText(matchDialogBean.getArea());
            } else {
                mAreaView.setText("");
            }

            // The marital line and its help icon are hidden together when the value is empty or
            // equals the literal "不选".
            if (StringUtils.isNotEmpty(matchDialogBean.getMarital()) && !matchDialogBean.getMarital().equals("不选")){
                mMaritalView.setText(matchDialogBean.getMarital());
                mMaritalView.setVisibility(View.VISIBLE);
                mMaritalHelpView.setVisibility(View.VISIBLE);
            } else {
                mMaritalView.setVisibility(View.GONE);
                mMaritalHelpView.setVisibility(View.GONE);
            }

            // Sex 0 picks the male label and badge; any other value, including unset ones, picks
            // the female ones. The age goes into the badge as text.
            if (matchDialogBean.getSex() == 0){
                chatAudioView.setText("@他");
                mSmallTipView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(matchDialogBean.getAge()));
            } else {
                chatAudioView.setText("@她");
                mSmallTipView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(matchDialogBean.getAge()));
            }



            // The border source is chosen by priority: an SVGA URL is animated first, then a
            // static border image, and with neither both views are hidden. For example, a border
            // with only border_img set shows the static image and hides the SVGA view.
            if (matchDialogBean.getAvatar_border() != null && !TextUtils.isEmpty(matchDialogBean.getAvatar_border().getBorder_img_svg())){

                mSvgaImageView.setVisibility(View.VISIBLE);
                playAnimation(matchDialogBean.getAvatar_border().getBorder_img_svg());

                mBorderImageView.setVisibility(View.GONE);
                mBorderImageView.setImageDrawable(null);
            } else {
                if (matchDialogBean.getAvatar_border() != null && !TextUtils.isEmpty(matchDialogBean.getAvatar_border().getBorder_img())){
                    mBorderImageView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextBitmap(mContext, matchDialogBean.getAvatar_border().getBorder_img(), mBorderImageView,  0, 0);

                    mSvgaImageView.setVisibility(View.GONE);
                } else {
                    // The animation is stopped as well as hidden, because a redraw can follow an
                    // earlier one that had started playing.
                    mBorderImageView.setVisibility(View.GONE);
                    mBorderImageView.setImageDrawable(null);

                    mSvgaImageView.stopAnimation(true);
                    mSvgaImageView.setVisibility(View.GONE);
                }

            }



            // A level of -1 hides the badge; any other value shows as "LV " plus the number, for
            // example "LV 7".
            if (matchDialogBean.getLevel() != -1 ){
                mLevelView.setText("LV " + matchDialogBean.getLevel());
                mLevelView.setVisibility(View.VISIBLE);
            } else {
                mLevelView.setVisibility(View.GONE);
            }

        }


        /**
         * The parser is created on first use and reused for later redraws. Decoding runs
         * asynchronously, and the drawable is set only when onComplete fires.
         */
        private void playAnimation(String anim) {
            if (parser == null) {
                parser = new SVGAParser(mContext);
            }
            try {
                // A string that is not a valid URL throws MalformedURLException; the catch below
                // only logs it, so the SVGA view stays visible but shows nothing.
                URL url = new URL(anim);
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

        /**************************             发送礼物按钮             ********************************************************************/
        private void makeSendGift() {
            // The button is only hidden; its click listener is still attached below.
            if (matchDialogBean.isOnOtherMatch()){
                mSendButton.setVisibility(View.GONE);
            }

            // After the gift request is passed to the caller, pending fetches are cancelled and
            // mUserCardInfo is set to null, so any later dismiss skips that work.
            mSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.sendGift(mContext, dialog, matchDialogBean);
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

        /**************************             点赞送礼及礼物             ********************************************************************/
        private void makeZanAndGift() {
            // Both actions on the like/gift bar forward to the caller and then cancel pending
            // fetches, the same way the send button does.
            zanGiftView.setMatchZanAndGiftViewClickLisenter(new MatchZanAndGiftView.MatchZanAndGiftViewClickLisenter() {
                @Override
                public void onDataZan() {
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onClickZan(dialog, matchDialogBean);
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
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.sendGift(mContext, dialog, matchDialogBean);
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

        /**************************             文字聊天及礼物             ********************************************************************/
        private void makeChatAndGift() {
            // The chat/gift bar reuses the same steps: chat goes to onClickChat, gift goes to
            // sendGift, and both cancel pending fetches afterwards.
            chatGiftView.setMatchZanAndGiftViewClickLisenter(new MatchChatAndGiftView.MatchChatAndGiftViewClickLisenter() {
                @Override
                public void onDataChat() {
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onClickChat(dialog,matchDialogBean);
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
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.sendGift(mContext, dialog, matchDialogBean);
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

            // The @ button in audio mode is handled like the chat action, so it reaches the caller
            // through onClickChat.
            chatAudioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onClickChat(dialog,matchDialogBean);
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
         * Only a toast is shown; the card keeps whatever it had drawn from the bean.
         */
        @Override
        public void onFailed() {
            ToastUtil.showToast("网络已断开");
        }




        /**************************************用户卡片信息回调*****************************************************/
        @Override
        public void refreshUserInfo(UserCardBean info, String fromUser, boolean fromHttp) {
            // The fetched profile overwrites the bean fields, so the refreshUserInfo() call below
            // draws the new data, and so do later VIP redraws.
            matchDialogBean.setUserName(info.getData().getName());
            matchDialogBean.setUserHeadUrl(info.getData().getHeadimg());
            matchDialogBean.setArea(info.getData().getRegion());
            matchDialogBean.setAge(info.getData().getAge());
            matchDialogBean.setAvatar_border(info.getData().getAvatar_border());
            matchDialogBean.setLevel(info.getData().getLevel());
            matchDialogBean.setMarital(info.getData().getMarital());
            // Passes the caller the target id with the fetched name and head image, so it can
            // update its own copy.
            if (matchDataButtonClickLisener != null){
                matchDataButtonClickLisener.onUpdateMatchInfo(matchDialogBean.getTargetId(), info.getData().getName(), info.getData().getHeadimg());
            }

            // The app tag is only touched when ref is non-empty. An empty tag hides the view; "呼"
            // or "多" sets the matching icon; any other non-empty tag shows the view with whatever
            // image it already had.
            if (!TextUtils.isEmpty(info.getData().getRef())){
                String tag = AppNameUtils.getAppTag(mContext, info.getData().getRef());
                if (TextUtils.isEmpty(tag)){
                    appTagView.setVisibility(View.GONE);
                }else {
                    if (tag.equals("呼")){
                        appTagView.setImageResource(R.mipmap.ic_app_hu);
                    }else if (tag.equals("多")){
                        appTagView.setImageResource(R.mipmap.ic_app_duo);
                    }
                    appTagView.setVisibility(View.VISIBLE);

                    appTagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast(AppNameUtils.getAppTagToast(mContext, info.getData().getRef()));
                        }
                    });
                }
            }

            // Redraws the whole card from the updated bean, which also restarts the border choice
            // with the fetched avatar border.
            refreshUserInfo();

            // Writes the fetched name, head, region and age into the IM user cache for the
            // fromUser id.
            IMUserCacheManager.refreshImUserInfoCache(fromUser, info.getData().getName(), info.getData().getHeadimg(), info.getData().getRegion(), info.getData().getAge());
        }

        @Override
        public void refreshUserVip(VipStatusBean info, String fromUser) {
            // A null result is ignored. A status of 0 marks the user as VIP and any other status
            // clears it, and the card is then redrawn so the VIP icon follows.
            if (info != null){
                if (info.getData().getStatus() == 0 ){
                    matchDialogBean.setOnVip(true);
                } else {
                    matchDialogBean.setOnVip(false);
                }
                refreshUserInfo();
            }
        }

        @Override
        public void refreshUserLover(LoversInfoBean info, String fromUser) {
            // Shows the lover's head image only when data, info and headImg are all present;
            // otherwise the image view is hidden and cleared, so no old image stays behind.
            if (info.getData() != null && info.getData().getInfo()!= null && !TextUtils.isEmpty(info.getData().getInfo().getHeadImg())){
                mLoversImageView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext, info.getData().getInfo().getHeadImg(), mLoversImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            } else {
                mLoversImageView.setVisibility(View.GONE);
                mLoversImageView.setImageDrawable(null);
            }
        }


    }





    /************************************视频相亲窗口按钮点击监听*******************************************************/
    public interface MatchDataButtonClickLisener {
        /**
         * Every callback receives the card dialog so the caller can dismiss it or keep it open.
         * The sendGift, onShowGuard, onClickZan and onClickChat paths also cancel the card's
         * pending fetches right after the call.
         */
        void sendGift(Context context, MatchUserCardDialog userCardDialog, MatchDialogBean matchDialogBean);
        void onClickUserHead(MatchUserCardDialog userCardDialog, MatchDialogBean matchDialogBean);
        /**
         * Receives its own listener instance, along with the target id and sex read from the bean.
         */
        void onShowGuard(MatchDataButtonClickLisener lisener, MatchUserCardDialog cardDialog, String uesId, int sex, MatchDialogBean matchDialogBean);
        void onClickZan(MatchUserCardDialog userCardDialog, MatchDialogBean matchDialogBean);
        void onClickChat(MatchUserCardDialog userCardDialog, MatchDialogBean matchDialogBean);
        void onClickLovers(MatchUserCardDialog userCardDialog, MatchDialogBean matchDialogBean);
        void onDismiss();
        /**
         * Called after each successful profile fetch, with the fetched name and head image.
         */
        void onUpdateMatchInfo(String uerid, String name, String head);
    }



    /*****************************************对话框关闭监听**************************************************/
    public interface  MatchUserCardDialogDismissLisenter{
        /**
         * Called from MatchUserCardDialog.dismiss() before the window closes, but not while the
         * activity is finishing.
         */
        void onDialogDismiss();
    }

    /**
     * Set by the Builder constructor; it stays null for a dialog built any other way, and
     * dismiss() checks for that.
     */
    private MatchUserCardDialogDismissLisenter iMatchUserCardDialogDismissLisenter;

    public void setMatchUserCardDialogDismissLisenter(MatchUserCardDialogDismissLisenter iMatchUserCardDialogDismissLisenter) {
        this.iMatchUserCardDialogDismissLisenter = iMatchUserCardDialogDismissLisenter;
    }
}
