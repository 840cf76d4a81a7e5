/*
 * Shows one chat, either private or group, whose target id and type come from the intent's data
 * URI, and surrounds the embedded conversation fragment with a title bar, call buttons, a banner
 * carousel, a match-room entry view, a focus bar, a video-show card and overlay modules that share
 * one container. Startup runs initToolBar and then initUiAndListener; onNewIntent re-runs both for
 * a new target after removing the old fragment. initData reads the URI and extras, and
 * isPushMessage either adds the fragment at once or connects the IM client first through
 * enterActivity and reconnect. initConversationType builds a presenter whose IConversationView
 * callbacks drive the views, and the fragment's init callback starts initSecondRequest. Private
 * chats share mTargetId, whose five-character prefix is stripped to get a numeric id, together
 * with focus_type, mGirlInfo, mMatchJoinDataInfo and inType, which pushCurrentRoom reads to pick a
 * room.
 */
package com.melrivel.conversation.page;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.AppNameUtils;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.apimanager.IMApiManager;
import com.garsatix.manager.im.apimanager.imp.OnUnreadConversationListener;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.event.IMGroupChangeNameEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupRemoveEvent;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
import com.garsatix.manager.im.datamanager.real.HelloMsgManager;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.im.datamanager.video.IMVideoTipManager;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.MakerMessage;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.im.message.RechargeTipMessage;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.manager.web.pop.PopWebManager;
import com.garsatix.mediator.R;
import com.garsatix.mediator.centercall.banner.adapter.BannerPagerAdapter;
import com.garsatix.mediator.centercall.banner.ui.AutoScrollViewPager;
import com.garsatix.mediator.centercall.banner.ui.BannerIndicator;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.module.fishgame.FishGameModule;
import com.melrivel.callkit.module.fishgame.listener.IFishGameModuleListener;
import com.melrivel.callkit.module.letter.LoveLetterModule;
import com.melrivel.callkit.module.letter.fragment.LoveDesignFragment;
import com.melrivel.callkit.module.lottery.ISingleLotteryModule;
import com.melrivel.callkit.module.lottery.SingleLotteryModule;
import com.melrivel.callkit.module.partner.PartnerModule;
import com.melrivel.callkit.module.partner.weight.PartnerView;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomIntimacyDialog;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.dialog.PhraseSetDialog;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.LoveLetterInfo;
import com.melrivel.common.entity.conversation.PartnerInfoBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.im.BlockMsgBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.BalanceRefreshSuccessEvent;
import com.melrivel.common.event.BlackListChangeEvent;
import com.melrivel.common.event.BubbleRefreshEvent;
import com.melrivel.common.event.CallRebackEvent;
import com.melrivel.common.event.ChatVideoClickEvent;
import com.melrivel.common.event.GuardUpdateSetEvent;
import com.melrivel.common.event.HelloMsgSendEvent;
import com.melrivel.common.event.IMBlockEvent;
import com.melrivel.common.event.IntimacyRefreshEvent;
import com.melrivel.common.event.IntimacyTipEvent;
import com.melrivel.common.event.RemarkUpdateEvent;
import com.melrivel.common.event.RemoveBlackEvent;
import com.melrivel.common.event.ShowRechargeDialogEvent;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.event.UpdatePhraseEvent;
import com.melrivel.common.event.UserFocusStatusEvent;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.conversation.dialog.ChatAudioInviteDialog;
import com.melrivel.conversation.dialog.ChatVideoInviteDialog;
import com.melrivel.conversation.dialog.TaskRedDialog;
import com.melrivel.conversation.fragment.ConversationFragmentEx;
import com.melrivel.conversation.iview.IConversationGroupView;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.conversation.presenter.ConversationDynamicPresenter;
import com.melrivel.conversation.presenter.ConversationGroupPresenter;
import com.melrivel.conversation.presenter.ConversationPresenter;
import com.melrivel.conversation.widget.FocusStatusView;
import com.melrivel.conversation.widget.LoadingDialog;
import com.melrivel.conversation.widget.matching.GroupInMatchView;
import com.melrivel.conversation.widget.slideback.SlideBack;
import com.melrivel.conversation.widget.slideback.SlideBackCallBack;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.widget.animview.GiftRootLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.simple.eventbus.Subscriber;
import com.melrivel.common.config.Constants;
import com.melrivel.callkit.module.partner.PartnerType;

public class ConversationActivity extends BaseActivity implements View.OnClickListener, IConversationGroupView,OnUnreadConversationListener {
    /**
     * Message codes for mHandler, built in setTypingStatusListener: code 0 restores the normal
     * title, and codes 1 and 2 show the text-typing and voice-typing titles.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    /**
     * The turntable module is rebuilt on every initUI call. The lottery and fish game modules are
     * built on the first banner click that needs them. All overlay modules draw into letterView.
     */
    public SingleTurntableModule turntableModule;
    public SingleLotteryModule lotteryModule;
    public FishGameModule fishGameModule;
    /**
     * Built only for private chats, by initLetterModule, so it stays null in group chats and every
     * use checks for null.
     */
    private LoveLetterModule letterModule;

    /**
     * Assigned only by initBannerView, which initConversationType calls for private chats; group
     * chats leave these null.
     */
    private AutoScrollViewPager viewPager;
    private BannerPagerAdapter adapter;
    private BannerIndicator indicator;
    private LinearLayout bannerView;

    private TitleBuilder convesationTitle;
    /**
     * Null until enterFragment creates the fragment or initData restores it by its tag after
     * recreation. It is nulled again in onNewIntent, which is why nearly every use checks for null
     * first.
     */
    private ConversationFragmentEx mConversationFragmentEx;
    private GiftRootLayout mGiftRootLayout;
    private LoadingDialog mDialog;
    private String title;
    /**
     * Created in setTypingStatusListener. setAlertHiddenLisenter posts to it, so that method has
     * to run afterwards. onDestroy clears all of its pending work.
     */
    private Handler mHandler;
    private Conversation.ConversationType mConversationType;
    private ConversationPresenter mConversationPresenter;
    private ConversationGroupPresenter groupDetailPresenter;
    /**
     * Set only for a push intent whose isFromPush parameter is "true". The back button in the
     * title then routes to the main page and finishes, instead of running the normal close order.
     */
    private boolean isFromPush = false;
    /**
     * Private targets start with "user_" or "girl_". Both prefixes are five characters long, so
     * substring(5) yields the numeric id, e.g. "girl_123" gives "123", which the code passes to
     * Integer.valueOf.
     */
    private String mTargetId;
    private ImageView audioButton;
    private ImageView videoButton;
    /**
     * Room kind read by pushCurrentRoom when the match is not exclusive: 0 and 3 each pick their
     * own video room, and any other value picks the audio room. It is set by onMatchPairing and
     * onRefreshMaster.
     */
    private int inType = 0;
    /**
     * Sent as the first argument of every fetchFocusStatus call: 1 when the target starts with
     * "girl_", otherwise 0. onRefreshGirl and onRefreshUser set it again.
     */
    private int focus_type = 0;

    private FullScreenVideoView videoView;
    private CardView videoShowView;


    private RelativeLayout nextChatView;
    private View nextChatPointView;
    private PartnerModule partnerModule;
    /**
     * Next unread conversation, delivered through onResult. The next-chat button opens it, or
     * hides itself with a toast when this is null.
     */
    private Conversation nextConversation;
    /**
     * Partner state from the last focus-status result. clickPartnerBanner reads it to choose
     * between the two partner types.
     */
    private PartnerInfoBean.PartnerStatus mPartnerInfo;

    /**
     * Single container passed to every overlay module (turntable, lottery, fish game, letter,
     * partner).
     */
    private FrameLayout letterView;

    //匹配相关
    private boolean isShowMatchRoom = false;
    private TextView mAlertView;
    private GroupInMatchView mGroupInMatchView;
    private MatchJoinDataInfo mMatchJoinDataInfo;
    private FocusStatusView mFocusStatusView;
    /**
     * Weak reference, so that holding the dialog here does not keep it alive. Each permission
     * callback replaces it; onResume hides its content and a granted permission dismisses it.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    private ConversationDynamicPresenter mConversationDynamicPresenter;
    /**
     * Comes from fetchBlackStatus. While true, each message the fragment reports as sent is
     * followed by an inserted BlackTipMessage; removeBlackSuccess clears it.
     */
    private boolean isBlack = false;
    private RelativeLayout  phoneBack;
    /**
     * Peer ref string from the profile result. The call dialogs read its last "_" segment as an
     * integer and compare it with a minimum before a girl-side call is allowed.
     */
    private String userAppRef = "";
    private String headImg = "";

    /**
     * Extras from the launching intent: message_type feeds checkSystemMsg, and recharge_type 1
     * turns off the VIP recharge option in the fragment.
     */
    private String message_type = "";
    private int recharge_type = 0;
    private SingleGirlInfo mGirlInfo;

    private LinearLayout ll_heart;
    private TextView tv_heart;
    /**
     * Intimacy score and whether one has arrived yet. heartNum starts at 0, so the call gates
     * below 15 block calls until the first update, and hasHeartInfo false makes those gates
     * request the score.
     */
    private int heartNum = 0;
    private boolean hasHeartInfo = false;

    /**
     * Weak reference to the task reward dialog, so that showTaskRedDialog can close the previous
     * dialog before it opens a new one.
     */
    private WeakReference<Dialog> redDialog;
    private CustomMainDialog mCustomMainDialog;

    private CardView girlVideoShowSettingView;
    private ImageView girlVideoShowCloseView;
    private ImageView videoHeadView;
    private ImageView girlVideoShowImageView;

    /**
     * Backing list for the banner adapter. The banner refresh callback clears and refills it, and
     * initBannerView passes it to the indicator.
     */
    private List<MatchBannerInfo> bannerList = new ArrayList<>();

    /**
     * Set only when onPause paused a video that was playing, so onResume restarts the video show
     * only in that case.
     */
    private boolean isPause = false;


    /**
     * Reads title, target id and conversation type from the data URI and fills the title bar: a
     * remark beats the passed title for private chats, and the right icon opens a profile or group
     * detail page. With no URI or no last path segment, the activity logs and finishes.
     */
    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // Views and the title builder have to exist before the title bar is filled, so this runs
        // first.
        initUI();
        Intent intent = getIntent();
        setToolBarVisible(View.GONE);

        if (intent != null && intent.getData() != null && intent.getData().getLastPathSegment() != null) {
            title = intent.getData().getQueryParameter("title");
            mTargetId = intent.getData().getQueryParameter("targetId");
            // The last path segment names the type, e.g. ".../conversation/private" becomes
            // PRIVATE. Enum valueOf throws IllegalArgumentException for a name that matches no
            // constant.
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            if (mConversationType == Conversation.ConversationType.PRIVATE) {
                // getReMark never returns null, so length() can be called here; an empty result
                // means no remark is set.
                String remark = getReMark(mTargetId);
                if (remark.length() > 0) {
                    convesationTitle.setMiddleTitleText(remark).setLeftDrawable(R.mipmap.icon_title_back_black)
                            .setLeftText("消息").setRightImageRes(R.mipmap.geren);
                } else {
                    convesationTitle.setMiddleTitleText(title).setLeftDrawable(R.mipmap.icon_title_back_black)
                            .setLeftText("消息").setRightImageRes(R.mipmap.geren);
                }
                // The love-letter overlay exists only for one-to-one chats; group chats never
                // build it.
                initLetterModule();
            } else {
                convesationTitle.setMiddleTitleText(title).setLeftDrawable(R.mipmap.icon_title_back_black)
                        .setLeftText("消息").setRightImageRes(R.mipmap.group_icon);
            }

            if (mTargetId.startsWith("girl_")) {
                focus_type = 1;
            } else {
                focus_type = 0;
            }

            convesationTitle.getRightImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored for the two fixed target ids that checkSystemUser matches.
                    if (checkSystemUser()) return;

                    if (mConversationType == Conversation.ConversationType.PRIVATE) {
                        // A "user_" target opens the user profile route and any other private
                        // target opens the girl profile route, both with the id after the prefix,
                        // e.g. "user_42" gives id 42.
                        if(mTargetId.startsWith("user_")){
                            UserListDataBean userInfoBean = new UserListDataBean();
                            userInfoBean.setId(Integer.parseInt(mTargetId.substring(5)));
                            if (getIntent().getData().getQueryParameter("title") != null) {
                                userInfoBean.setUsername(getIntent().getData().getQueryParameter("title"));
                            }
                            RouterUtil.openActivityByRouter(ConversationActivity.this, "duochat://userInfo/user_detail_activity?id=" + userInfoBean.getId()+"&join_type=1");
                        }
                        else {
                            String url = "duochat://userInfo/girl_detail_activity?id=" + mTargetId.substring(5)+"&join_type=1";
                            RouterUtil.openActivityByRouter(ConversationActivity.this,url);
                        }
                    } else {
                        // Group details come from the local GroupManager cache; when the group is
                        // not recorded there, only a toast is shown.
                        GroupModel groupModel = GroupManager.getInstance().getGroupByID(mTargetId);
                        if (groupModel != null) {
                            // The group's portrait and name are added to the route URL as
                            // encoded query values.
                            String url = "duochat://chat/group_detail_activity?id=" + mTargetId + "&image=" + Uri.encode(groupModel.getPortraitUri()) + "&name=" + Uri.encode(groupModel.getName());
                            RouterUtil.openActivityByRouter(ConversationActivity.this, url);
                        } else {
                            ToastUtil.showToast("未记录群组信息");
                        }
                    }
                }
            });

        } else {
            AsyncBaseLogs.makeLog(getClass(), "intent为空");
            finish();
        }
    }

    /**
     * Reuses this activity for a new conversation: it hides the match and focus views, resets
     * isShowMatchRoom, drops the old fragment and runs the toolbar and UI setup again against the
     * new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initUI();
        AsyncBaseLogs.makeELog("onNewIntent--->");

        // Replaces the stored intent first, so that getIntent in initToolBar and initData reads
        // the new target.
        setIntent(intent);
        if (getIntent() != null) {

            mGroupInMatchView.setVisibility(View.GONE);
            mFocusStatusView.setVisibility(View.GONE);
            isShowMatchRoom = false;

            // The old conversation fragment is removed at once and the field nulled, so neither
            // initData's lookup by tag nor enterFragment reuses the old one for the new target.
            if (mConversationFragmentEx != null) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.remove(mConversationFragmentEx);
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                mConversationFragmentEx = null;
            }
            initToolBar(convesationTitle);
            // The new extras go in the savedInstanceState slot. initData only checks that argument
            // for null before it looks up the fragment by tag.
            initUiAndListener(getIntent().getExtras());
        }
    }

    /**
     * Finds the views and wires click listeners once, using audioButton being null as the
     * first-run test, and builds the title bar once. The turntable module is created on every
     * call, so each call replaces the previous instance in the field.
     */
    private void initUI() {
        if (audioButton == null) {
            audioButton = (ImageView) findViewById(R.id.audio_btn);
            videoButton = (ImageView) findViewById(R.id.video_btn);
            mAlertView = (TextView) findViewById(R.id.cart_alert_view);
            mGroupInMatchView = (GroupInMatchView) findViewById(R.id.group_in_match_view);
            mFocusStatusView = (FocusStatusView) findViewById(R.id.focus_status_view);
            phoneBack = (RelativeLayout) findViewById(R.id.phone_back);
            nextChatView= (RelativeLayout) findViewById(R.id.rl_chat_next);
            nextChatPointView= findViewById(R.id.chat_next_point);
            mGiftRootLayout = (GiftRootLayout) findViewById(R.id.gift_root);
            ll_heart = (LinearLayout) findViewById(R.id.ll_heart);
            tv_heart = (TextView) findViewById(R.id.tv_heart);
            videoShowView= (CardView) findViewById(R.id.card_video_show);
            videoView = (FullScreenVideoView) findViewById(R.id.video_view);
            videoHeadView= (ImageView) findViewById(R.id.iv_video_head);
            girlVideoShowSettingView=findViewById(R.id.card_video_show_setting);
            girlVideoShowCloseView= (ImageView) findViewById(R.id.iv_girl_show_close);
            girlVideoShowImageView= (ImageView) findViewById(R.id.iv_girl_video_show);
            videoShowView.setOnClickListener(this);
            nextChatView.setOnClickListener(this);
            girlVideoShowCloseView.setOnClickListener(this);
            girlVideoShowImageView.setOnClickListener(this);

            if (letterView == null) {
                letterView = (FrameLayout) findViewById(R.id.fl_letter);
            }
        }
        // initToolBar fills convesationTitle and calls initUI first, so the builder has to exist
        // before that.
        if (convesationTitle == null) {
            initTitle();
        }
        initTurntableModule();
    }

    private void initTitle(){
        convesationTitle = new TitleBuilder(this);
        convesationTitle.initBar(findViewById(R.id.conversation_title_bar));
        convesationTitle.setTitleBuilderListener(this);
    }

    /**
     * Wires the turntable module to the fragment: gift sends and gift-panel requests are forwarded
     * only while a fragment exists. Closing the module shows phoneBack again unless the target is
     * one of the two fixed ids.
     */
    private void initTurntableModule() {
        turntableModule = new SingleTurntableModule(ConversationActivity.this, letterView, null, false);
        turntableModule.setIMatchTurntableModule(new ISingleTurntableModule() {
            @Override
            public void sendTurnGift(int giftRid, TurnRoomUserInfo userInfo, GiftItemBean giftConfig) {
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.sendTurnGift(giftRid, userInfo, giftConfig);
                }
            }

            @Override
            public void showTurnGiftView() {
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.showTurnGiftView();
                }
            }

            @Override
            public void dismiss() {
                turntableModule.hiddenView();
                if (!checkSystemUser())
                    phoneBack.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Builds the letter module once. A send is refused with the recharge dialog when the balance
     * is 0 or below the gift price, e.g. balance 50 against price 100. Otherwise the fragment
     * sends the letter gift and the module hides.
     */
    private void initLetterModule() {
        if (letterModule == null) {
            letterModule = new LoveLetterModule(ConversationActivity.this, letterView, null, false);
            letterModule.setOnLetterSendListener(new LoveDesignFragment.OnLetterSendListener() {
                @Override
                public void onSendClick(LoveLetterInfo loveLetterInfo) {
                    if (UserStorage.getInstance().getBlance() == 0 || UserStorage.getInstance().getBlance() < loveLetterInfo.getGift().getPrice()) {
                        //显示充值弹窗
                        if (mConversationFragmentEx != null) {
                            mConversationFragmentEx.showRechargeDialog(mConversationFragmentEx.isShowRechargeVip());
                        }
                    } else {
                        GiftItemBean giftItemBean = loveLetterInfo.getGift();
                        if (mConversationFragmentEx != null) {
                            mConversationFragmentEx.sendLetterGift(loveLetterInfo.getLetter(), loveLetterInfo.getLetter().getRemark(), giftItemBean);
                            letterModule.hiddenView();
                        }
                    }
                }

                @Override
                public void onRechargeClick() {
                    if (mConversationFragmentEx != null) {
                        mConversationFragmentEx.showRechargeDialog(mConversationFragmentEx.isShowRechargeVip());
                    }
                }
            });
        }
    }

    /**
     * 陪伴模块
     */
    private void initPartnerModule() {
        if (partnerModule == null) {
            String headImg="";

            UserInfo info=IMUserCacheManager.getUserInfoFromCache(mTargetId);
            if(info!=null){
                headImg=info.getPortraitUri().toString();
            }

            partnerModule = new PartnerModule(ConversationActivity.this, letterView,headImg, null, false);
            partnerModule.setOnPartnerClick(new PartnerView.OnPartnerClick() {
                @Override
                public void onOpenPartner(PartnerInfoBean.PartnerGiftList gift) {
                    if (UserStorage.getInstance().getBlance() < gift.getGift().getPrice()) {
                        showNoBanlaceDialog();
                    } else {
                        if (mConversationFragmentEx != null) {
                            mConversationFragmentEx.sendPartnerGift(gift.getGift());
                        }
                        partnerModule.hiddenView();
                    }
                }
            });
        }
    }

    /**
     * 抽奖箱模块
     */
    private void initLotteryModule() {
        lotteryModule = new SingleLotteryModule(ConversationActivity.this, letterView, null, false);
        lotteryModule.setISingleLotteryModule(new ISingleLotteryModule() {
            @Override
            public void showBagGiftView() {
                if (AppCommon.isFastDoubleDialogClick("conversationGift", 500))
                    return;

                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.showTurnGiftView();
                }
            }

            @Override
            public void hiddenLotteryView() {
                lotteryModule.hiddenView();
                if (!checkSystemUser())
                    phoneBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void showRecharge() {
                if (AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800))
                    return;

                MobclickAgent.onEvent(ConversationActivity.this, "recharge_lottery_click");
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.showRechargeDialog(false);
                }
            }

            @Override
            public void showNotBalanceDialog() {
                if (AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800))
                    return;

                MobclickAgent.onEvent(ConversationActivity.this, "recharge_lottery_dialog_click");
                ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.showRechargeDialog(false);
                }

            }
        });
    }

    //捕鱼游戏模块
    private void initFishGameModule() {
        fishGameModule = new FishGameModule(ConversationActivity.this, letterView, null, false);
        fishGameModule.setIFishGameModuleListener(new IFishGameModuleListener() {
            @Override
            public void onHiddenFishGameView() {
                fishGameModule.hiddenView();
                if (!checkSystemUser())
                    phoneBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void showBagGiftView() {
                if (AppCommon.isFastDoubleDialogClick("conversationGift", 500))
                    return;

                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.showTurnGiftView();
                }
            }

            @Override
            public void showRecharge() {
                if (AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800))
                    return;

                MobclickAgent.onEvent(ConversationActivity.this, "recharge_lottery_click");
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.showRechargeDialog(false);
                }
            }

            @Override
            public void showNotBalanceDialog() {
                if (AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800))
                    return;

                MobclickAgent.onEvent(ConversationActivity.this, "recharge_lottery_dialog_click");
                ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.showRechargeDialog(false);
                }

            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Undoes what onPause did: hides the content of a still-showing permission dialog, restarts
     * the match animation and refreshes the balance. The video show restarts only when onPause had
     * paused it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }

        SingleCallEntrance.getInstance().hiddenPermissionContent();

        mGroupInMatchView.playAnimation();

        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.onRefreshBalance();
        }

        if(isPause){
            isPause=false;
            videoView.start();
        }
    }

    /**
     * Stops the match animation and the fragment's SVGA animation. A playing video show is paused
     * and isPause is recorded, so that onResume can restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mGroupInMatchView.stopAnimation();

        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.stopSvgaAnimation();
        }

        if(videoView!=null && videoView.isPlaying()){
            videoView.pause();
            isPause=true;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.conversation;
    }

    /**
     * The back button in the title closes things in order. A push launch routes to the main page
     * and finishes. In a private chat it first closes an open gift panel, then an open turntable,
     * and finishes only when neither was showing. A group chat finishes at once.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button){
            case LEFT:
                if (isFromPush) {
                    isFromPush = false;
                    RouterUtil.openActivityByRouter(this, "duochat://main?PUSH_VOIP=0");
                    finish();
                }
                else {
                    if (mConversationType== Conversation.ConversationType.PRIVATE) {
                        if (mConversationFragmentEx != null && mConversationFragmentEx.mGiftManager != null && mConversationFragmentEx.mGiftManager.isShowing()) {
                            mConversationFragmentEx.mGiftManager.dismiss();
                        } else if (mConversationFragmentEx != null && turntableModule != null && turntableModule.isShow()) {
                            turntableModule.hiddenView();
                            if (!checkSystemUser())
                                phoneBack.setVisibility(View.VISIBLE);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Attaches every fragment callback. It runs from initUiAndListener for a fragment restored or
     * entered synchronously, and from enterFragment for a fragment created later; with no fragment
     * it does nothing.
     */
    private void setConversationFragmentListeners() {
        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.setOnInitListener(new ConversationFragmentEx.OnInitListener() {
                @Override
                public void initSuccess() {
                    initSecondRequest();
                }
            });

            mConversationFragmentEx.setOnGiftListener(new ConversationFragmentEx.OnGiftListener() {
                @Override
                public void onSendGift(GiftSendBean sendBean) {
                    // Normal gifts play in the gift layer. A partner gift instead fetches the
                    // focus status again, whose result updates the partner icon in the title.
                    if (!sendBean.isPartner()) {
                        mGiftRootLayout.loadGift(sendBean);
                    } else {
                        int uid = Integer.valueOf(mTargetId.substring(5));
                        mConversationPresenter.fetchFocusStatus(focus_type, uid, null, true, -1);
                    }
                }
            });

            mConversationFragmentEx.setOnMessageSentListener(new ConversationFragmentEx.OnMessageSentListener() {
                @Override
                public void onMessageSent(MessageContent messageContent, boolean isAudioChat, long durtaion, boolean isMsg) {
                    // Same-sex chats skip the check. Otherwise the sent content goes to
                    // fetchFocusStatus, so that onRefreshFocusStatus can call payScore for it when
                    // the pair are not mutual followers and isMsg is true.
                    if (checkSameSex())
                        return;


                    //音频，视频等消息发送出去后，需要检测好友状态
                    int uid = Integer.valueOf(mTargetId.substring(5));
                    mConversationPresenter.fetchFocusStatus(focus_type, uid, messageContent, isAudioChat, durtaion, isMsg);
                }

                //发消息
                @Override
                public void onSend(Message message) {
                    //黑名单处理
                    if (isBlack) {
                        addBlackMessage(message);
                    }
                }
            });

            mConversationFragmentEx.setOnVideoProMessageClickListener(new ConversationFragmentEx.OnVideoProMessageClickListener() {
                @Override
                public void onVideoProMessageClick() {
                    mConversationPresenter.reporterWaitGirlLog(mTargetId.substring(5), 4);
                    if (mGirlInfo != null) {
                        if (UserStorage.getInstance().getBlance() < mGirlInfo.getData().getPrice()) {
                            mConversationFragmentEx.showRechargeDialog(false);
                        } else {
                            if (mGirlInfo.getData().getWaitVedio() == 20) {
                                UserListDataBean userInfoBean = new UserListDataBean();
                                userInfoBean.setId(mGirlInfo.getData().getId());
                                userInfoBean.setHeadImg(mGirlInfo.getData().getHeadImg());
                                userInfoBean.setUsername(mGirlInfo.getData().getUsername());
                                userInfoBean.setAutoAccpet(true);
                                userInfoBean.setWaitVedio(20);
                                AsyncBaseLogs.makeLog(getClass(), "用户点击资料卡进入视频聊");

                                SingleVideoProEntrance.getInstance().startGirlVideoProChannel(ConversationActivity.this, userInfoBean, new CallPermissonCallBack() {
                                    @Override
                                    public void showDialog(PermissonDialog dialog) {
                                        mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                                    }
                                });
                            } else {
                                getVideoBtnInfo();
                            }
                        }
                    }
                }

                // Banners show only in private chats outside the two fixed ids. The list is copied
                // into bannerList, autoplay is stopped if running and started again, and an empty
                // list hides the strip.
                @Override
                public void onRefreshBannerList(List<MatchBannerInfo> bannerList) {
                    AsyncBaseLogs.makeELog(getClass(), "刷新banner：" + bannerList.size());

                    if (mConversationType == Conversation.ConversationType.PRIVATE && !checkSystemUser()) {
                        ConversationActivity.this.bannerList.clear();
                        ConversationActivity.this.bannerList.addAll(bannerList);
                        if (ConversationActivity.this.bannerList != null && ConversationActivity.this.bannerList.size() > 0) {
                            adapter.setBannerData(ConversationActivity.this.bannerList);
                            indicator.setUpWidthViewPager(viewPager, ConversationActivity.this.bannerList);

                            if (viewPager.isStart()) {
                                viewPager.stopAutoPlay();
                            }

                            viewPager.startAutoPlay();
                            bannerView.setVisibility(View.VISIBLE);
                        } else {
                            bannerView.setVisibility(View.GONE);
                        }
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                }
            });


            // A turntable tap from the bottom bar opens the same overlay as the banner. A
            // confirmed gift send is reported back to the module.
            mConversationFragmentEx.setOnTurntableModuleShowListener(new ConversationFragmentEx.OnTurntableModuleShowListener() {
                @Override
                public void onClickTurnByBottom() {
                    clickTurnBanner();
                }

                @Override
                public void onSendGiftServerSuccess() {
                    if(turntableModule!=null){
                        turntableModule.sendGiftSuccess();
                    }
                }
            });

        }
    }

    /**
     * Runs after initToolBar. It clears cached video-tip data, registers edge swipe-to-close and
     * marks no call in progress. With a data URI it then loads the target, enters or connects,
     * wires typing and alert handling, attaches fragment listeners, and sets up the match view and
     * focus bar listeners.
     */
    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        IMVideoTipManager.getInstance().releaseData();
        SlideBack.with(this)
                .haveScroll(true)
                .edgeMode(0)
                .setSlideAnimationView(false)
                .sideSlideLength(20)
                .dragRate(2)
                .setTopY(ScreenUtils.dip2px(this, 120))
                .callBack(new SlideBackCallBack() {
                    @Override
                    public void onSlideBack() {//滑动回调
                        finish();
                    }
                })
                .register();

        SingleCallEntrance.getInstance().setCalling(false);


        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            // initData has to run first: it sets mTargetId, mConversationType and mDialog, which
            // isPushMessage and every later step read.
            initData(intent, savedInstanceState);
            //消息接收
            isPushMessage(intent);
            // Creates mHandler. setAlertHiddenLisenter posts through it, so swapping these two
            // calls would leave the alert view visible.
            setTypingStatusListener();
            setAlertHiddenLisenter();

            // The fragment exists here only when initData restored it by tag or isPushMessage
            // entered it synchronously. A fragment that reconnect() creates later gets the same
            // listeners in enterFragment.
            setConversationFragmentListeners();

            initConversationType();

            // Both branches end in pushCurrentRoom. A waiting-video girl (waitVedio 20) goes
            // through onSingleProClick, everything else through onMatchClick.
            mGroupInMatchView.setGroupInMatchViewLisener(new GroupInMatchView.GroupInMatchViewLisener() {
                @Override
                public void onClickMatch() {
                    if (mGirlInfo != null && mGirlInfo.getData().getWaitVedio() == 20) {
                        onSingleProClick();
                    } else {
                        onMatchClick();
                    }
                }
            });

            mFocusStatusView.setOnFocusStatusListener(new FocusStatusView.OnFocusStatusListener() {
                @Override
                public void onCloseFocusView() {
                    IMUserCacheManager.refreshImUserCancelFocusCache(mTargetId);
                }

                @Override
                public void onFocusClick() {
                    // Normal users follow with the user endpoint and other user types with the
                    // girl endpoint, both given the numeric id after the prefix.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        mConversationPresenter.userfocusAdd(mTargetId.substring(5));
                    } else {
                        mConversationPresenter.girlfocusAdd(mTargetId.substring(5));
                    }
                }

                @Override
                public void onViewShowStatus(boolean isShow) {
                    // Focus-bar visibility is passed to the fragment only while no match room is
                    // shown, so the two bars do not both shift the fragment.
                    if (mConversationFragmentEx != null && !isShowMatchRoom) {
                        mConversationFragmentEx.onViewShowFocusStatus(isShow);
                    }
                }
            });
        }
    }


    /**
     * Creates the loading dialog, restores the fragment by tag when state was passed in, and reads
     * target, type, title and extras. It then applies the settings for the fixed ids and
     * recharge_type, sets the title, and for private chats prepares the letter module, the
     * one-time phrase prompt and the next-unread lookup.
     */
    private void initData(Intent intent, Bundle savedInstanceState) {
        mDialog = new LoadingDialog(this);

        if(savedInstanceState != null){
            mConversationFragmentEx = (ConversationFragmentEx) getSupportFragmentManager().findFragmentByTag("ConversationFragment");
        }

        mTargetId = intent.getData().getQueryParameter("targetId");
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        title = intent.getData().getQueryParameter("title");


        if (intent.getExtras() != null) {
            message_type = intent.getExtras().getString("message_type");
            String value=intent.getExtras().getString("recharge_type");
            if (!TextUtils.isEmpty(value)) {
                AsyncBaseLogs.makeELog("recharge_type--->" + value);
                // Integer.valueOf throws NumberFormatException for a value that is not a whole
                // number; only non-empty values reach it.
                recharge_type = Integer.valueOf(value);
            }
        }


        // For the two fixed ids the input bar, right icon and call buttons are hidden, but only
        // when a fragment already exists here. enterFragment repeats this for a fragment created
        // later.
        if (checkSystemUser()) {
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.setBottomView(false);
                convesationTitle.setRightImageRes(0);
                if (phoneBack != null) {
                    phoneBack.setVisibility(View.GONE);
                }
            }
        }

        if (recharge_type == 1) {
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.setShowRechargeVip(false);
            }
        }


        setActionBarTitle(mConversationType, mTargetId);

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mAlertView.setVisibility(View.GONE);
        }

        // The report entry is shown only when both UserStorage flags checked here are true.
        // Private chats pass the target id; group chats pass the cached group's role and do
        // nothing when the group is not cached.
        if (UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().isHuaWei()) {
            convesationTitle.getTitleReportView().setVisibility(View.VISIBLE);
            convesationTitle.getTitleReportView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConversationType == Conversation.ConversationType.PRIVATE) {
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            RouterUtil.openActivityByRouter(ConversationActivity.this, "duochat://comment/index_activity?targetId="+mTargetId);
                        } else {
                            RouterUtil.openActivityByRouter(ConversationActivity.this, "duochat://comment/index_activity?targetId="+mTargetId);
                        }

                    } else if (mConversationType == Conversation.ConversationType.GROUP) {
                        GroupModel groupModel = GroupManager.getInstance().getGroupByID(mTargetId);
                        if (groupModel != null) {
                         RouterUtil.openActivityByRouter(ConversationActivity.this, "duochat://comment/index_activity?targetId="+groupModel.getRole());
                        }
                    }
                }
            });
        }

        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            initLetterModule();

            //判断是否需要提示设置开场白
            if (!checkSystemUser() && UserStorage.getInstance().getUserType() == UserType.MARK_USER && UserStorage.getInstance().getGirlStatus() && UserStorage.getInstance().isShowPhraseDialog()) {
                UserStorage.getInstance().setShowPhraseDialog(false);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            AppCommon.showPhraseDialog(ConversationActivity.this, new PhraseSetDialog.PhraseSetDialogListener() {
                                @Override
                                public void goToSetting() {
                                    RouterUtil.openActivityByRouter(ConversationActivity.this, "duochat://userInfo/say_hello_phrase_activity");
                                }
                            });
                        }
                    }
                }, 800);

            }

            // The next-unread lookup runs only when the stored unread count is positive. Its
            // result arrives in onResult or onNoConversation, because this activity is the
            // listener.
            if (UserStorage.getInstance().getRongUnReadCount() > 0) {
                if (!checkSystemUser()) {
                    IMApiManager.getInstance().getUnreadConversation(mTargetId, true, true, ConversationActivity.this);
                }
            }
        }
    }

    /**
     * Sizes the banner strip to one sixth of the screen width, square, e.g. 1080 px wide gives a
     * 180 by 180 px pager. It then sets the click routing: type 0 opens a web page, and any other
     * type is matched against module routes in a fixed order.
     */
    private void initBannerView() {
        bannerView = (LinearLayout) findViewById(R.id.ll_banner);
        viewPager = (AutoScrollViewPager) findViewById(R.id.auto_scroll_viewpager);
        indicator = (BannerIndicator) findViewById(R.id.indicator);

        int sWidth = ScreenUtils.getScreenWidth(this);
        int widthHeight = sWidth / 6;


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        params.width = widthHeight;


        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params2.width = widthHeight;
        params2.height = widthHeight;

        adapter = new BannerPagerAdapter(this);
        adapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, MatchBannerInfo data) {
                // The keyboard is closed first so that the overlay or page opened next is not
                // covered by it.
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.closeKeybord();
                }

                if (data.getType() == 0) {//webview
                    // Cover 0 or 1 opens a full web activity, with the URL picked by user type.
                    // Any other cover value opens a popup web view, and that value is passed on to
                    // PopWebManager.
                    if (data.getCover() == 1 || data.getCover() == 0) {
                        Bundle bundle = new Bundle();
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                            bundle.putString("KEY_INTENT_ACTIVITY", data.getUrl());
                        else
                            bundle.putString("KEY_INTENT_ACTIVITY", data.getGirl_url());
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                        Intent intent = new Intent(ConversationActivity.this, HelpWebActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        String url = data.getUrl();
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                            url = data.getGirl_url();
                        }
                        PopWebManager.getInstance().showWebPop(ConversationActivity.this, url, data.getCover());
                    }
                } else {
                    // Normal users are routed by the banner's url and other user types by its girl
                    // url. Both chains test turntable, lottery, fish game, letter, partner and
                    // event routes in that order before the generic router.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if (RouterUtil.checkTurnTable(data.getUrl())) {
                            clickTurnBanner();
                        } else if (RouterUtil.checkLotteryTable(data.getUrl())) {
                            // The id is the text after the first "id=", e.g. "...?id=7" gives "7".
                            // Without "id=", split returns one element and a toast is shown
                            // instead.
                            String array[] = data.getUrl().split("id=");
                            if (array != null && array.length > 1) {
                                clickLotteryBanner(array[1]);
                            } else {
                                ToastUtil.showToast("banner异常");
                            }
                        } else if(RouterUtil.checkFishGameTable(data.getUrl())){
                            String array[] = data.getUrl().split("id=");
                            if (array != null && array.length > 1) {
                                clickFishGameBanner(array[1]);
                            } else {
                                ToastUtil.showToast("banner异常");
                            }
                        }else if (RouterUtil.checkLoveLetter(data.getUrl())) {
                            clickLetterBanner();
                        } else if (RouterUtil.checkLovePartner(data.getUrl())) {
                            clickPartnerBanner();
                        } else if (RouterUtil.checkByEvent(data.getUrl())) {
                            RouterEvent.routerOperationByEvent(data.getUrl());
                        } else {
                            RouterUtil.openActivityByRouter(ConversationActivity.this, data.getUrl());
                        }
                    } else {
                        if (RouterUtil.checkTurnTable(data.getGirl_url())) {
                            clickTurnBanner();
                        } else if (RouterUtil.checkLotteryTable(data.getGirl_url())) {
                            String array[] = data.getGirl_url().split("id=");
                            if (array != null && array.length > 1) {
                                clickLotteryBanner(array[1]);
                            } else {
                                ToastUtil.showToast("banner异常");
                            }
                        }else if(RouterUtil.checkFishGameTable(data.getGirl_url())){
                            String array[] = data.getGirl_url().split("id=");
                            if (array != null && array.length > 1) {
                                clickFishGameBanner(array[1]);
                            } else {
                                ToastUtil.showToast("banner异常");
                            }
                        }else if (RouterUtil.checkLoveLetter(data.getGirl_url())) {
                            clickLetterBanner();
                        } else if (RouterUtil.checkLovePartner(data.getGirl_url())) {
                            clickPartnerBanner();
                        } else if (RouterUtil.checkByEvent(data.getGirl_url())) {
                            RouterEvent.routerOperationByEvent(data.getGirl_url());
                        } else {
                            RouterUtil.openActivityByRouter(ConversationActivity.this, data.getGirl_url());
                        }
                    }
                }
            }
        });

        viewPager.setAdapter(adapter);
        indicator.setUpWidthViewPager(viewPager, bannerList);
    }


    /**
     * Asks the presenter for video call options about the peer: the peer type is 1 for "girl_"
     * targets and 0 otherwise. The loading dialog stays up until onGetVideoBtnInfoSuccess or
     * onGetVideoBtnInfoFail hides it.
     */
    private void getVideoBtnInfo() {
        int userType = 0;
        if (mTargetId.startsWith("girl_")) {
            userType = 1;
        }
        showDialogLoading("");
        mConversationPresenter.getVideoBtnInfo(userType, Integer.valueOf(mTargetId.substring(5)));
    }


    /**
     * Audio counterpart of getVideoBtnInfo, with the same peer type rule; the audio success and
     * fail callbacks hide the loading dialog.
     */
    private void getAudioBtnInfo() {
        int userType = 0;
        if (mTargetId.startsWith("girl_")) {
            userType = 1;
        }
        showDialogLoading("");
        mConversationPresenter.getAudioBtnInfo(userType, Integer.valueOf(mTargetId.substring(5)));
    }


    //设置对方正在输入的实时状态
    private void setTypingStatusListener() {
        // Created without a looper argument, so it uses the calling thread's looper, which is the
        // main thread here. This lets IM callbacks change the title by sending message codes.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        if (title != null) {
                            convesationTitle.setMiddleTitleText(title);
                        } else {
                            // If title was never set, it is read from the intent query again; it
                            // stays null when the URI has no title parameter.
                            title = getIntent().getData().getQueryParameter("title");
                            convesationTitle.setMiddleTitleText(title);
                        }
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        convesationTitle.setMiddleTitleText(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        convesationTitle.setMiddleTitleText(VoiceTypingTitle);
                        break;
                }
                return false;
            }
        });

        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量，目前只支持单聊，所以判断大于0就可以给予显示了
                    int count = typingStatusSet.size();
                    //当count大于0时，我们取出第一个用户正在输入的状态，并通过上面注册的接收器显示在界面上
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        // The object names come from the MessageTag annotations on the two message
                        // classes. A typing type that matches neither leaves the title as it is.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示name为“对方正在输入”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示为“对方正在讲话”
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
    }



    /**
     * Hides the alert view 5000 ms after setup. Nothing is posted when mHandler is still null.
     */
    private void setAlertHiddenLisenter(){
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAlertView.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Private chats load recent history to place an alert message, decide on the phrase button and
     * count messages. They then build the presenter, request profile, intimacy and focus data by
     * target prefix, set the call buttons and build the banner. Group chats build the group
     * presenter and hide the call and heart views.
     */
    private void initConversationType() {
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            if (mTargetId  != null && mTargetId .length() > 0) {
                // The alert message from an earlier visit is deleted before a new one is inserted,
                // so only one exists per chat.
                delAlertMessage();
                // Asks for up to 100 messages with -1 as the starting id; the callback then works
                // on the returned list in the order received.
                RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, mTargetId, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (messages.size() >= 1) {
                            // The new alert sits 500 ms after the first returned message, e.g.
                            // sent time 1000 gives 1500.
                            addAlertMessage(messages.get(0).getSentTime() + 500);
                            mConversationDynamicPresenter = new ConversationDynamicPresenter();
                            mConversationDynamicPresenter.insertDynamicMessage(mTargetId);

                            if (ActionManager.getInstance().getQuickMsgAction()) {
                                boolean isRepeat = false;
                                for (int i = 0; i < messages.size(); i++) {
                                    // Any message sent by the current user counts as a prior
                                    // message, except dynamic, maker and set-data tips. Without
                                    // one the phrase button shows; with one it shows only for
                                    // normal users.
                                    if (messages.get(i).getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId()) && !(messages.get(i).getContent() instanceof RecentDynamicMessage) && !(messages.get(i).getContent() instanceof MakerMessage) && !(messages.get(i).getContent() instanceof SetDataTipMessage)) {
                                        AsyncBaseLogs.makeELog("存在信息：" + messages.get(i).toString());
                                        isRepeat = true;
                                        break;
                                    }
                                }

                                if (!isRepeat) {
                                    if (mConversationFragmentEx != null) {
                                        mConversationFragmentEx.setShowPhraseBtn(true);
                                    }
                                } else {
                                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                        if (mConversationFragmentEx != null) {
                                            mConversationFragmentEx.setShowPhraseBtn(true);
                                        }
                                    }
                                }
                            }
                            initMsgInfo(messages);
                        } else {
                            // An empty history always shows the phrase button.
                            if(mConversationFragmentEx!=null){
                                mConversationFragmentEx.setShowPhraseBtn(true);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            mConversationPresenter = new ConversationPresenter(new IConversationView() {

                @Override
                public void onRefreshGirl(SingleGirlInfo data) {
                    ConversationActivity.this.onRefreshGirl(data);
                    // Girl status 10 switches the page to the banned state and tells the
                    // presenter; any other status hides the banned view.
                    if (data.getData().getStatus() == 10) {
                        setBannedPage();
                        mConversationPresenter.setBanned(true);
                    } else {
                        findViewById(R.id.conversation_banned_view).setVisibility(View.GONE);
                        mConversationPresenter.setBanned(false);
                    }
                }

                @Override
                public void onRefreshUser(SingleUserInfo data) {
                    ConversationActivity.this.onRefreshUser(data);

                    // User status 1 or 3 switches the page to the banned state; any other status
                    // clears it.
                    if (data.getData().getStatus() == 1 || data.getData().getStatus() == 3) {
                        setBannedPage();
                        mConversationPresenter.setBanned(true);
                    } else {
                        mConversationPresenter.setBanned(false);
                        findViewById(R.id.conversation_banned_view).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onMatchIsPair(MatchJoinDataInfo data, int inType) {
                    // Only a result with a channel name changes the match view, so an empty
                    // pairing leaves the page unchanged.
                    if (data != null && data.getChannel_name() != null) {
                        ConversationActivity.this.onMatchPairing(data, inType);
                    }
                }

                @Override
                public void onRefreshFocusStatus(int status, PartnerInfoBean.PartnerStatus data, MessageContent messageContent, boolean isAudioChat, long durtaion, boolean isMsg) {
                    //关注状态更新
                    if (status >= 0)
                        ConversationActivity.this.onRefreshFocusStatus(status, data, messageContent, isAudioChat, durtaion, isMsg);
                }

                @Override
                public void onRefreshIntimacy(int intimacy) {
                    updateIntimacy(intimacy);
                }

                @Override
                public void onIsBlackStatus(BlackBean bean) {
                    ConversationActivity.this.onRefreshBlackStatus(bean);
                }

                @Override
                public void removeBlackSuccess() {
                    ConversationActivity.this.removeBlackSuccess();
                }

                @Override
                public void onFocusSuccess() {
                    ConversationActivity.this.focusSuccess();
                }

                @Override
                public void onRedInfo(TaskRedBean bean) {
                    ConversationActivity.this.onRedInfo(bean);
                }

                @Override
                public void onSelfVideoPrice(MineBean bean) {
                    ConversationActivity.this.onSelfVideoPrice(bean);
                }

                @Override
                public void onRefreshGuardInfo(GuardOtherBean bean) {
                    ConversationActivity.this.onRefreshGuardInfo(bean);
                }

                @Override
                public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo info) {
                    hideDialogLoading();
                    show1v1VideoBtnDialog(info);
                }

                @Override
                public void onGetVideoBtnInfoFail(String message) {
                    hideDialogLoading();
                    ToastUtil.showToast(message);
                }

                @Override
                public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo info) {
                    hideDialogLoading();
                    show1v1AudioBtnDialog(info);
                }

                @Override
                public void onGetAudioBtnInfoFail(String message) {
                    hideDialogLoading();
                    ToastUtil.showToast(message);
                }
            });



            mConversationPresenter.fetchMyData();

            if (mTargetId.startsWith("girl_")) {
                mConversationPresenter.fetchGirlDataToServer(mTargetId);
                mConversationPresenter.fetchIntimacy(mTargetId);

                // Same-sex chats hide the call and heart buttons instead of wiring them; girl
                // targets also get the intimacy request and the heart button.
                if (!checkSameSex()) {
                    audioButton.setOnClickListener(this);
                    videoButton.setOnClickListener(this);
                    ll_heart.setOnClickListener(this);
                } else {
                    audioButton.setVisibility(View.GONE);
                    videoButton.setVisibility(View.GONE);
                    ll_heart.setVisibility(View.GONE);
                }
            } else {
                if (!checkSameSex()) {
                    videoButton.setOnClickListener(this);
                    audioButton.setOnClickListener(this);
                } else {
                    videoButton.setVisibility(View.GONE);
                    audioButton.setVisibility(View.GONE);
                }

                ll_heart.setVisibility(View.GONE);
                mConversationPresenter.fetchUserDataToServer(mTargetId);
            }

            initBannerView();

            // VIP status is requested only until UserStorage records that it was requested.
            if(!UserStorage.getInstance().getRequestVip()){
                mConversationPresenter.fetchVipStatus();
            }
        } else {
            //群组请求接口
            groupDetailPresenter = new ConversationGroupPresenter(this);
            groupDetailPresenter.fetchMatsterInPair(mTargetId);
            groupDetailPresenter.fetchDetail(mTargetId);
            audioButton.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
            ll_heart.setVisibility(View.GONE);
        }
    }


    /**
     * Runs when the fragment reports that it is ready. Private chats then ask for pairing,
     * blacklist and guard data; group chats do nothing here.
     */
    private void initSecondRequest() {
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            mConversationPresenter.isPairing(mTargetId, true);
            mConversationPresenter.fetchBlackStatus(mTargetId);
            mConversationPresenter.fetchGuardInfo(mTargetId);
        }
    }

    /**
     * Counts sent messages from the current user (upSendMsg) and from the peer (userSendMsg),
     * skipping alert, dynamic and recharge tips and unsent messages. It notes the video, set-data
     * and price tips and keeps the last peer text met in list order. The loop stops once both
     * counts pass 3, e.g. after four of each.
     */
    private void initMsgInfo(List<Message> messages) {
        int userSendMsg = 0;
        int upSendMsg = 0;
        boolean needVideoTip = false;
        boolean needSetDataTip = false;
        boolean needPriceTip = false;
        TextMessage textMessage = null;
        for (int i = 0; i < messages.size(); i++) {
            if (!(messages.get(i).getContent() instanceof AlertMessage) && !(messages.get(i).getContent() instanceof RecentDynamicMessage)
                    && !(messages.get(i).getContent() instanceof RechargeTipMessage) && messages.get(i).getSentStatus() == Message.SentStatus.SENT) {

                if (messages.get(i).getContent() instanceof VideoTipMessage) {
                    // A video tip in the history counts only for MARK_USER. For other types the
                    // flag can still be set by the IMVideoTipManager fallback below.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER)
                        needVideoTip = true;
                } else if (messages.get(i).getContent() instanceof SetDataTipMessage) {
                    needSetDataTip = true;
                } else if (messages.get(i).getContent() instanceof PriceTipMessage) {
                    needPriceTip = true;
                } else {
                    if (messages.get(i).getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        upSendMsg += 1;
                    } else {
                        if (messages.get(i).getContent() instanceof TextMessage)
                            textMessage = (TextMessage) messages.get(i).getContent();

                        userSendMsg += 1;
                    }
                }
            }
            if (upSendMsg > 3 && userSendMsg > 3) {
                break;
            }
        }

        if (!needVideoTip) {
            needVideoTip = IMVideoTipManager.getInstance().checkVideoTip(mTargetId);
        }
        // The set-data tip falls back to IMMsgHistoryManager only for MARK_USER.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !needSetDataTip) {
            needSetDataTip = IMMsgHistoryManager.getInstance().checkNewUserTipMsg(mTargetId);
        }

        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.updateVideoTipInfo(upSendMsg, userSendMsg, needVideoTip, needSetDataTip, textMessage, needPriceTip);
        }
    }

    /**
     * Deletes the alert message whose id was stored for this target by addAlertMessage; an empty
     * stored id means none exists. The stored id is parsed with Integer.parseInt.
     */
    private void delAlertMessage(){
        if (mTargetId != null && mTargetId.length() > 0) {
            if (UserStorage.getInstance().getAlertMessageId(mTargetId).length() > 0) {
                int id = Integer.parseInt(UserStorage.getInstance().getAlertMessageId(mTargetId));

                RongIM.getInstance().deleteMessages(new int[]{id}, null);
            }
        }
    }


    /**
     * Inserts a local outgoing AlertMessage, marked sent, at the given time, and stores its
     * message id under the target so that delAlertMessage can remove it later. The two fixed ids
     * get no alert.
     */
    private void addAlertMessage(long sentTime) {
        if (checkSystemUser()) {
            return;
        }

        AlertMessage alertMessage = new AlertMessage();
        alertMessage.setContent("123");
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, alertMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                UserStorage.getInstance().addAlertIds(mTargetId, message.getMessageId() + "");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Places a BlackTipMessage right after a message sent while blacklisted. Tip and alert
     * contents return early, so only real chat messages get a tip.
     */
    private void addBlackMessage(final Message insertMessage) {
        //黑名单情况，需要在insertMessage 之后添加提示语
        if (insertMessage.getContent() instanceof AlertMessage
                || insertMessage.getContent() instanceof PriceTipMessage || insertMessage.getContent() instanceof RechargeTipMessage || insertMessage.getContent() instanceof RecentDynamicMessage || insertMessage.getContent() instanceof VideoTipMessage || insertMessage.getContent() instanceof SetDataTipMessage) {
            return;
        }

        BlackTipMessage blackTipMessage = new BlackTipMessage();
        blackTipMessage.setContent("123");

        long sendTime = insertMessage.getSentTime();
        // A zero sent time falls back to the current time; otherwise the tip is placed 100 ms
        // later, e.g. 5000 gives 5100, so that it sorts after the message.
        if (sendTime == 0) {
            sendTime = System.currentTimeMillis();
        } else {
            sendTime = sendTime + 100;
        }

        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, blackTipMessage, sendTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Picks how the fragment is entered. A push URI with isFromPush "true" always goes through
     * enterActivity with the loading dialog. Otherwise the IM connection state decides:
     * UNCONNECTED goes through enterActivity, delayed by 300 ms for non-push URIs, and every other
     * state enters the fragment at once.
     */
    private void isPushMessage(Intent intent) {
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
            //push
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                isFromPush = true;
                enterActivity();
            } else {
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }

                    enterActivity();
                } else {
                    enterFragment(mConversationType, mTargetId);
                }
            }
        } else {
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300);
            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }

    /**
     * Needs a logged-in user with an IM token. Without one it closes the database, logs out of the
     * call service, the IM client and local storage, and finishes. With one it reconnects unless
     * already CONNECTED.
     */
    private void enterActivity() {
        String token = null;
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getRongYunToken() != null) {
            token = UserStorage.getInstance().getRongYunToken();
        } else {
            //退出登录
            DBOprationManager.getInstance().closeDB();
            CallWorkService.getInstance().logout();
            RongIM.getInstance().logout();
            UserStorage.getInstance().systemLogout(false, false);
            finish();
            return;
        }

        // A reconnect is attempted only when the connection is not already CONNECTED. Once
        // connected, the loading dialog is dismissed and the conversation fragment entered at once.
        if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            reconnect(token);
        } else {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            enterFragment(mConversationType, mTargetId);
        }
    }


    /**
     * Every connect outcome dismisses the loading dialog and enters the fragment, so the chat
     * opens even when the connection fails or the token is rejected.
     */
    private void reconnect(String token) {
        IMServiceManager.getInstance().imServerAutoConnect(token, new IMServiceConnectListener() {
            @Override
            public void onSuccess() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onTokenIncorrect() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onNoHasToken() {
                if(mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void noCanConnect() {
                if(mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }
        });
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        if (mConversationFragmentEx == null) {
            mConversationFragmentEx = new ConversationFragmentEx();
            Uri uri = Uri
                    .parse("rong://" + getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversation")
                    .appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId)
                    .build();
            mConversationFragmentEx.setUri(uri);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction
                    .add(R.id.rong_content, mConversationFragmentEx, "ConversationFragment");

            transaction.commitAllowingStateLoss();
            // The commit runs later on the main thread, so the listeners are in place before the
            // fragment reports that it is ready.
            setConversationFragmentListeners();


        } else {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.show(mConversationFragmentEx);

            transaction.commitAllowingStateLoss();
        }
        if (checkSystemUser()) {
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.setBottomView(false);
                convesationTitle.setRightImageRes(0);
                if (phoneBack != null) {
                    phoneBack.setVisibility(View.GONE);
                }
            }
        }

        if (recharge_type == 1) {
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.setShowRechargeVip(false);
            }
        }
    }


    /**
     * 设置 title 上实现的内容
     *  @param conversationType 会话类型
     * @param targetId        目标 id
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == null || targetId == null)
            return;

        setPrivateActionBar(targetId);
    }

    /**
     * Chooses the title: a remark wins whenever one exists. A literal "null" title falls back to
     * the cached IM user name and sets nothing when the user is not cached. An empty title falls
     * back to the target id.
     */
    private void setPrivateActionBar(String targetId) {
        String remark = getReMark(targetId);
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null) {
                        if (remark.length() > 0) {
                            setTitle(remark);
                        } else {
                            setTitle(userInfo.getName());
                        }
                    }
                }
            } else {
                if (remark.length() > 0) {
                    setTitle(remark);
                } else {
                    setTitle(title);
                }
            }
        } else {
            if (remark.length() > 0) {
                setTitle(remark);
            } else {
                setTitle(targetId);
            }
        }
    }

    /**
     * Reads the remark from the cached IM user's JSON extra. A remark of "null" counts as empty,
     * and an empty remark falls back to IMRemarkManager's cache. The result is never null: callers
     * get "" when nothing is found.
     */
    private String getReMark(String targetId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo != null) {
            if (userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
                IMUserExtraBean bean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    if (bean.getRemark().equals("null"))
                        return "";
                    return bean.getRemark();
                } else {
                    String cacheRemark = IMRemarkManager.getInstance().checkCacheExist(targetId);
                    if (!TextUtils.isEmpty(cacheRemark))
                        return cacheRemark;
                }
            }
        }
        return "";
    }

    /**
     * Returns the focus-close flag from the cached user's JSON extra, or false when the user or
     * extra is missing.
     */
    private boolean getFocusColseStatus(String targetId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo != null) {
            if (userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
                IMUserExtraBean bean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
                return bean.isFocusClose();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps on the same view id within 800 ms are dropped before any branch runs.
        if(AppCommon.isFastDoubleNewClick(v.getId(),800)){
            return;
        }

        if(v.getId()==R.id.rl_chat_next){//下一个会话
            if (nextConversation != null) {
                // Opens the next unread private chat in a new activity start; with no next
                // conversation the button is hidden.
                RongIM.getInstance().startPrivateChat(this, nextConversation.getTargetId(), "");
            } else {
                ToastUtil.showToast("没有下一个会话");
                nextChatView.setVisibility(View.GONE);
            }
        }
        else if (v.getId() == R.id.audio_btn) {//语音通话
            if (mTargetId == null) {
                ToastUtil.showLongToast("暂时无法通话，请尝试重新进入聊天");
                return;
            }

            getAudioBtnInfo();
        } else if (v.getId() == R.id.video_btn) {//视频通话
            if (mTargetId == null) {
                ToastUtil.showLongToast("暂时无法通话，请尝试重新进入聊天");
                return;
            }

            getVideoBtnInfo();
        } else if (v.getId() == R.id.ll_heart) {//心动值
            showIntimacyInfoDialog();
        } else if (v.getId() == R.id.card_video_show) {//视频秀
            if(checkSameSex()) return;
            getVideoBtnInfo();
        } else if (v.getId() == R.id.iv_girl_show_close) {//关闭视频秀提示
            girlVideoShowSettingView.setVisibility(View.GONE);
            UserStorage.getInstance().setVideoShowSetting(false);
        } else if (v.getId() == R.id.iv_girl_video_show) {//设置视频秀
            // Video-show setup is refused while a single pro video session is open.
            if(CallCheckUtil.isOpenSinglePro()){
                ToastUtil.showToast("视频聊期间无法设置视频秀");
            }
            else {
                RouterUtil.openActivityByRouter(this, "duochat://girl/girl_video_show_activity");
            }
        }
    }


    /**
     * Cancels the presenter's and the banner's requests, hides the banner and call buttons, and
     * shows the banned view. The view's empty click listener makes it consume taps that would
     * otherwise reach the chat below.
     */
    public void setBannedPage() {
        //封禁处理
        if (mConversationPresenter != null) {
            mConversationPresenter.disposeRequests();
        }

        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }

        if (phoneBack != null) {
            phoneBack.setVisibility(View.GONE);
        }

        if (mConversationFragmentEx != null && mConversationFragmentEx.getBannerPresenter() != null) {
            mConversationFragmentEx.getBannerPresenter().cancelRequest();
        }

        TextView cantView = (TextView) findViewById(R.id.conversation_banned_view);
        cantView.setVisibility(View.VISIBLE);
        cantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Applies a girl profile: call buttons, heart and video price for mixed-sex chats, and the
     * cached name and avatar. It then sets the title by remark or username, reloads the focus
     * status, shows the app tag and message price, and checks for a waiting video. The video-show
     * card plays when a video URL exists.
     */
    public void onRefreshGirl(final SingleGirlInfo data) {
        mGirlInfo = data;

        //视频电话是否支持
        if (!checkSameSex()) {//同性不支持
            audioButton.setVisibility(View.VISIBLE);

            if (ActionManager.getInstance().getIntimacyShowAction() && !checkSystemUser()) {
                ll_heart.setVisibility(View.VISIBLE);
            }

            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.updateVideoPrice(data.getData().getVideoPrice());
            }
        }

        //刷新头像
        IMUserCacheManager.refreshImUserInfoCache("girl_" + data.getData().getId(), data.getData().getUsername(), data.getData().getHeadImg());

        String remark = getReMark("girl_" + data.getData().getId());
        if (remark.length() > 0) {
            convesationTitle.setMiddleTitleText(remark);
        } else {
            convesationTitle.setMiddleTitleText(data.getData().getUsername());
        }

        focus_type = 1;
        if (!checkSameSex()) {
            mConversationPresenter.fetchFocusStatus(focus_type, data.getData().getId(), null, true, -1);
        }

        if (convesationTitle != null && mConversationType == Conversation.ConversationType.PRIVATE && !checkSystemUser()) {
            convesationTitle.showAppName(AppNameUtils.getAppTag(this, data.getData().getRef()), new TitleBuilder.TitleTagListener() {
                @Override
                public void onTitleTagClicked() {
                    ToastUtil.showToast(AppNameUtils.getAppTagToast(ConversationActivity.this, data.getData().getRef()));
                }
            });
        }

        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.updateMsgPrice(data.getData().getMsg_price());
        }

        // A null pairing makes onMatchPairing show the waiting-video view when this girl's
        // waitVedio is 20.
        onMatchPairing(null, 0);

        if (!checkSameSex() && !TextUtils.isEmpty(mGirlInfo.getData().getVedio_url())) {
            videoShowView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(this, data.getData().getHeadImg(), videoHeadView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            startVideoShow(data.getData().getVedio_url());
        } else {
            videoShowView.setVisibility(View.GONE);
        }

        // Stored for the call dialogs: userAppRef for the version gate and headImg for the dialog
        // avatar.
        userAppRef = data.getData().getRef();
        headImg = mGirlInfo.getData().getHeadImg();
    }

    /**
     * Applies a user profile: cached name and avatar, a title by remark or nickname, and the focus
     * status for mixed-sex chats. A VIP status of 0 shows the VIP icon. The blurred video-show
     * prompt appears when that setting is still on.
     */
    public void onRefreshUser(final SingleUserInfo data) {
        //刷新头像
        IMUserCacheManager.refreshImUserInfoCache("user_" + data.getData().getId(), data.getData().getNickname(), data.getData().getHeadimgurl());
        String remark = getReMark("user_" + data.getData().getId());
        if (remark.length() > 0) {
            convesationTitle.setMiddleTitleText(remark);
        } else {
            convesationTitle.setMiddleTitleText(data.getData().getNickname());
        }

        focus_type = 0;
        if (!checkSameSex()) {
            audioButton.setVisibility(View.VISIBLE);
            mConversationPresenter.fetchFocusStatus(focus_type, data.getData().getId(), null, true, -1);
        }
        if (data.getData().getVip() == null) {
            convesationTitle.showVipIcon(false);
        } else {
            if (data.getData().getVip().getStatus() == 0) {
                convesationTitle.showVipIcon(true);
            } else {
                convesationTitle.showVipIcon(false);
            }
        }

        if (convesationTitle != null && mConversationType == Conversation.ConversationType.PRIVATE && !checkSystemUser()) {
            convesationTitle.showAppName(AppNameUtils.getAppTag(this, data.getData().getRef()), new TitleBuilder.TitleTagListener() {
                @Override
                public void onTitleTagClicked() {
                    ToastUtil.showToast(AppNameUtils.getAppTagToast(ConversationActivity.this, data.getData().getRef()));
                }
            });
        }

        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.updateMsgPrice(data.getData().getMsg_price());
        }

        userAppRef = data.getData().getRef();
        headImg = data.getData().getHeadimgurl();

        if (!checkSystemUser() && UserStorage.getInstance().getVideoShowSetting()) {
            girlVideoShowSettingView.setVisibility(View.VISIBLE);
            // Blurs the current user's own avatar with a 6 dp radius and sampling 3 for the prompt
            // image.
            Glide.with(this).load(UserStorage.getInstance().getHeaderImg()).apply(RequestOptions.bitmapTransform(new BlurTransformation(ScreenUtils.dip2px(this, 6), 3))).into(girlVideoShowImageView);
        }
    }

    /**
     * Status 40 marks mutual focus in the fragment and shows the focus icon; any other status
     * clears it and may charge the pending message through payScore. In both branches a partner
     * status of 0 replaces the icon with the wider partner icon, and the focus bar opens only when
     * not closed, not in a match room, not a fixed id and not same-sex.
     */
    public void onRefreshFocusStatus(int status, PartnerInfoBean.PartnerStatus data, MessageContent messageContent, boolean isAudioChat, long durtaion, boolean isMsg) {
        mPartnerInfo = data;
        if (status == 40) {//互相关注
            if (data != null && data.getStatus() == 0) {
                convesationTitle.setMiddleTitleRightDrawable(R.mipmap.ic_chat_partner, ScreenUtils.dip2px(this, 40));
            } else {
                convesationTitle.setMiddleTitleRightDrawable(R.mipmap.ic_chat_focus);
            }
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.setMutualFocus(true);
            }

            if (!getFocusColseStatus(mTargetId) && !isShowMatchRoom && !checkSystemUser())
                if (!checkSameSex()) {
                    mFocusStatusView.showFocusView(status);
                }
        } else {
            if (data != null && data.getStatus() == 0) {
                convesationTitle.setMiddleTitleRightDrawable(R.mipmap.ic_chat_partner, ScreenUtils.dip2px(this, 40));
            } else {
                convesationTitle.setMiddleTitleRightDrawable(0);
            }

            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.setMutualFocus(false);
                // Charging happens only for a message passed from onMessageSent with isMsg true;
                // the refresh calls pass null content.
                if (messageContent != null && isMsg) {
                    mConversationFragmentEx.payScore(messageContent, isAudioChat, durtaion);
                }
            }

            if (!getFocusColseStatus(mTargetId) && !isShowMatchRoom && !checkSystemUser())
                if (!checkSameSex()) {
                    mFocusStatusView.showFocusView(status);
                }
        }
    }

    @Override
    public void onRefreshGroupName(String data) {

    }

    @Override
    public void onRefreshDetailData(GroupDetailBean data) {
        // A group name from the detail request replaces the title and the stored title.
        if (data.getData().getGroup() != null && data.getData().getGroup().getGroupName() != null) {
            title = data.getData().getGroup().getGroupName();
            convesationTitle.setMiddleTitleText(title);
        }
    }

    //群主匹配状态
    @Override
    public void onRefreshMaster(MatchIsPairingBean data) {
        if (data.getData().getChannel() != null && data.getData().getChannel().getChannel_name() != null) {
            isShowMatchRoom = true;
            mFocusStatusView.hidden();
            mAlertView.setVisibility(View.GONE);
            mGroupInMatchView.showData(data.getData().getChannel().getHeadImg(), data.getData().getChannel().getName(), data.getData().getChannel().getType() == 1, data.getData().getInType());
            mMatchJoinDataInfo = data.getData().getChannel();
            inType = data.getData().getInType();
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.onViewShowMatchStatus(true);
            }
        }
    }

    @Override
    public void onError() {

    }

    //私聊匹配状态
    public void onMatchPairing(MatchJoinDataInfo data, int from_uid) {
        if (data == null) {
            if (mGirlInfo != null && mGirlInfo.getData().getWaitVedio() == 20) {
                isShowMatchRoom = true;
                mFocusStatusView.hidden();
                mAlertView.setVisibility(View.GONE);
                mGroupInMatchView.showWaitVideo(mGirlInfo.getData().getHeadImg(), mGirlInfo.getData().getUsername());
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.onViewShowMatchStatus(true);
                }
            }
        } else {
            isShowMatchRoom = true;
            mFocusStatusView.hidden();
            mAlertView.setVisibility(View.GONE);
            mGroupInMatchView.showData(data.getHeadImg(), data.getName(), data.getType() == 1, from_uid);
            mMatchJoinDataInfo = data;
            this.inType = from_uid;
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.onViewShowMatchStatus(true);
            }
        }
    }

    public void onRefreshBlackStatus(BlackBean bean) {
        // A response with no data leaves isBlack unchanged.
        if(bean.getData()!=null)
            isBlack = bean.getData().getBlack().isFrom_black();
    }

    public void removeBlackSuccess() {
        ToastUtil.showToast("移除成功");
        isBlack = false;
    }

    /**
     * Hides the focus bar and requests the status again, so the title icon reflects the new
     * follow.
     */
    public void focusSuccess(){
        mFocusStatusView.hidden();
        int uid = Integer.valueOf(mTargetId.substring(5));
        mConversationPresenter.fetchFocusStatus(focus_type, uid, null, true, -1);
    }

    public void onRedInfo(TaskRedBean bean) {
        // Only task type 7 opens the reward dialog.
        if(bean.getData().getTask_type()==7){
            showTaskRedDialog("打招呼奖励",7);
        }
    }

    public void onSelfVideoPrice(MineBean bean) {
        if(bean.getData()!=null) {
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.updateVideoPrice(bean.getData().getVideo_price());
            }
        }
    }

    public void onRefreshGuardInfo(GuardOtherBean bean) {
        if(mConversationFragmentEx!=null){
            mConversationFragmentEx.refreshGuardInfo(bean);
        }
    }

    /**
     * Moves the call buttons to the top right, 80 dp down and 20 dp from the edge, and the
     * video-show cards to the top left, 80 dp down and 24 dp in, both video cards sharing one
     * params object.
     */
    public void voiceUp() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(this, 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.setMargins(0, ScreenUtils.dip2px(this, 80), ScreenUtils.dip2px(this, 20), 0);

        phoneBack.setLayoutParams(params1);

        RelativeLayout.LayoutParams videoParams=new RelativeLayout.LayoutParams(ScreenUtils.dip2px(this, 64), ScreenUtils.dip2px(this, 84));
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoParams.setMargins(ScreenUtils.dip2px(this, 24),ScreenUtils.dip2px(this, 80),0,0);

        videoShowView.setLayoutParams(videoParams);
        girlVideoShowSettingView.setLayoutParams(videoParams);
    }

    /**
     * Moves the buttons and video cards back to the bottom. The bottom margin is 108 dp when the
     * quick message action is on, so they clear the phrase bar; otherwise it is 80 dp for the
     * buttons and 74 dp for the cards.
     */
    public void voiceDown() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(this, 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (ActionManager.getInstance().getQuickMsgAction()) {
            params1.setMargins(0, 0, ScreenUtils.dip2px(this, 20), ScreenUtils.dip2px(this, 108));
        } else {
            params1.setMargins(0, 0, ScreenUtils.dip2px(this, 20), ScreenUtils.dip2px(this, 80));
        }


        phoneBack.setLayoutParams(params1);

        RelativeLayout.LayoutParams videoParams=new RelativeLayout.LayoutParams(ScreenUtils.dip2px(this, 64), ScreenUtils.dip2px(this, 84));
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (ActionManager.getInstance().getQuickMsgAction()) {
            videoParams.setMargins(ScreenUtils.dip2px(this, 24), 0, 0, ScreenUtils.dip2px(this, 108));
        } else {
            videoParams.setMargins(ScreenUtils.dip2px(this, 24), 0, 0, ScreenUtils.dip2px(this, 74));
        }
        videoShowView.setLayoutParams(videoParams);

        girlVideoShowSettingView.setLayoutParams(videoParams);
    }

    //普通会话 1v1
    @Subscriber(tag = "GiftEvent")
    private void refreshUI(CallGiftEvent data) {
        if (isFinishing()) {
            return;
        }

        if (AppCommon.isBackground(this)) {
            return;
        }

        //通话中不处理
        if (CallWorkService.getInstance().getCallSession().getTargetTid() != null) {
            return;
        }

        if (data.getSendBean() != null) {
            String sendUid = mTargetId;
            if (mTargetId.contains("user_") || mTargetId.contains("girl_")) {
                sendUid = mTargetId.substring(5);
            }

            if (data.getSendBean().getSendUid().equals(sendUid)) {
                if (!data.getSendBean().isPartner()) {
                    mGiftRootLayout.loadGift(data.getSendBean());
                } else {
                    int uid = Integer.valueOf(mTargetId.substring(5));
                    mConversationPresenter.fetchFocusStatus(focus_type, uid, null, true, -1);
                }


                if (mConversationFragmentEx != null && mConversationFragmentEx.getGiftAnimationManager() != null) {
                    mConversationFragmentEx.getGiftAnimationManager().startAnimation(data.getSendBean());
                }
            }
        }
    }

    @Subscriber(tag = "IMGroupRemoveEvent")
    private void dismissCurrent(IMGroupRemoveEvent event) {
        finish();
    }

    /**
     * Reloads the focus status when any focus change is broadcast, except in same-sex chats.
     */
    @Subscriber(tag = "UserFocusStatusEvent")
    private void updateFocusStatus(UserFocusStatusEvent event) {
        if(checkSameSex()) return;
        int uid = Integer.valueOf(mTargetId.substring(5));

        AsyncBaseLogs.makeELog("关注状态更新："+focus_type+"===="+uid);

        mConversationPresenter.fetchFocusStatus(focus_type, uid, null, true, -1);
    }

    /**
     * Mode 23 is the request code that pushCurrentRoom passes to checkVideoPermisson. When it
     * arrives, the permission dialog closes and room entry is retried.
     */
    @Subscriber(tag = "PermissonEvent")
    void matchPermisson(PermissonEvent event) {
        if (event.getMode() == 23) {
            if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
                mPermissonDialog.get().dismiss();
            }

            pushCurrentRoom();
        }
    }

    /**
     * After audio live permission is granted, the dialog is closed and room entry is retried the
     * same way as for video.
     */
    @Override
    protected void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();

        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }

        pushCurrentRoom();
    }

    public void onMatchClick(){
        pushCurrentRoom();
    }

    public void onSingleProClick(){
        pushCurrentRoom();
    }

    /**
     * A score of -1 is ignored. Any other score is cached, marks intimacy as known and is shown
     * with a degree sign, capped in text: 1200 shows "999+°", 15 shows "15°".
     */
    private void updateIntimacy(int score) {
        AsyncBaseLogs.makeELog("更新亲密度："+score);
        if(score==-1) return;

        IMUserCacheManager.getInstance().updateIntimacy(mTargetId,score);
        hasHeartInfo = true;
        heartNum = score;
        if (tv_heart != null) {
            if (heartNum > 999) {
                tv_heart.setText("999+" + "°");
            } else {
                tv_heart.setText(heartNum + "°");
            }
        }
    }

    /**
     * Private chats show the new remark when it is non-empty and not "null", and fall back to the
     * stored title otherwise.
     */
    @Subscriber(tag = "RemarkUpdateEvent")
    void updateRemark(RemarkUpdateEvent event) {
        if (mConversationType != null && mConversationType == Conversation.ConversationType.PRIVATE) {
            String remark = getReMark(mTargetId);
            AsyncBaseLogs.makeELog("remark--->" + remark);
            if (!TextUtils.isEmpty(remark) && remark.length() > 0 && !remark.equals("null")) {
                convesationTitle.setMiddleTitleText(remark);
            } else {
                convesationTitle.setMiddleTitleText(title);
            }
        }
    }

    @Subscriber(tag = "RemoveBlackEvent")
    void removeBlack(RemoveBlackEvent event) {
        if(isBlack){
            mConversationPresenter.removeBlack(mTargetId);
        }
    }

    @Subscriber(tag = "BlackListChangeEvent")
    void refreshList(BlackListChangeEvent event) {
        mConversationPresenter.fetchBlackStatus(mTargetId);
    }


    @Subscriber(tag = "ShowRechargeDialogEvent")
    void showRechargeDialog(ShowRechargeDialogEvent event) {
        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.showRechargeDialog(mConversationFragmentEx.isShowRechargeVip());
        }
    }

    @Subscriber(tag = "IntimacyRefreshEvent")
    void refreshIntimacy(IntimacyRefreshEvent event) {
        if (event != null) {
            updateIntimacy(event.getIntimacy());
        }
    }

    @Subscriber(tag = "IntimacyTipEvent")
    void showIntimacyTip(IntimacyTipEvent event) {
        if (ActionManager.getInstance().getIntimacyCallAction()) {
            showIntimacyDialog();
        }
    }

    //进入视频页面
    private void pushCurrentRoom() {
        // The alert message is removed before leaving for the room.
        delAlertMessage();

        if (mConversationType == Conversation.ConversationType.PRIVATE || mConversationType == Conversation.ConversationType.GROUP) {

            if (mMatchJoinDataInfo != null) {
                if (mMatchJoinDataInfo.getType() == 1) {//专属匹配
                    CallPermissonManager.checkVideoPermisson(this, 23, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                showExclusiveDialog();
                            } else {
                                joinExclusiveRoom();
                            }
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        }
                    });
                } else {
                    if (inType == 0) {//相亲匹配
                        CallPermissonManager.checkVideoPermisson(this, 23, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                if (mMatchJoinDataInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                                    MatchDispatchManager.matchMakerStart(ConversationActivity.this, true, "", mMatchJoinDataInfo.getChannel_name(), String.valueOf(mMatchJoinDataInfo.getRoomId()), "girl_" + String.valueOf(mMatchJoinDataInfo.getCreateId()), mMatchJoinDataInfo.getHostName(), mMatchJoinDataInfo.getHostHeadImg(), null);
                                } else {
                                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");

                                    if (mConversationType == Conversation.ConversationType.PRIVATE) {
                                        mConversationPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "10", "0");
                                    } else {
                                        groupDetailPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "11", "0");
                                    }

                                    MatchDispatchManager.matchMakerStart(ConversationActivity.this, false, "", mMatchJoinDataInfo.getChannel_name(), String.valueOf(mMatchJoinDataInfo.getRoomId()), "girl_" + String.valueOf(mMatchJoinDataInfo.getCreateId()), mMatchJoinDataInfo.getHostName(), mMatchJoinDataInfo.getHostHeadImg(), null);
                                }
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                            }
                        });
                    } else if (inType == 3) {
                        CallPermissonManager.checkVideoPermisson(this, 23, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                boolean isHost = false;
                                //多人视频
                                if (mMatchJoinDataInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                                    isHost = true;
                                } else {
                                    isHost = false;

                                    if (mConversationType == Conversation.ConversationType.PRIVATE) {
                                        mConversationPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "10", "3");
                                    } else {
                                        groupDetailPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "11", "3");
                                    }
                                }
                                AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
                                MatchDispatchManager.matchPartyStart(ConversationActivity.this, isHost, "", mMatchJoinDataInfo.getChannel_name(), String.valueOf(mMatchJoinDataInfo.getRoomId()), "girl_" + String.valueOf(mMatchJoinDataInfo.getCreateId()), mMatchJoinDataInfo.getHostName(), mMatchJoinDataInfo.getHostHeadImg(), null);
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                            }
                        });
                    } else {//语音房间
                        CallPermissonManager.checkAudioLivePermission(this, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                if (mMatchJoinDataInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                                    AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
                                    MatchDispatchManager.matchAudioStart(ConversationActivity.this, true, "", mMatchJoinDataInfo.getChannel_name(), String.valueOf(mMatchJoinDataInfo.getRoomId()), "girl_" + String.valueOf(mMatchJoinDataInfo.getCreateId()), mMatchJoinDataInfo.getHostName(), mMatchJoinDataInfo.getHostHeadImg(), null);
                                } else {
                                    AsyncBaseLogs.makeLog(getClass(), "进入语音房间");

                                    if (mConversationType == Conversation.ConversationType.PRIVATE) {
                                        mConversationPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "10", "1");
                                    } else {
                                        groupDetailPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "11", "1");
                                    }

                                    MatchDispatchManager.matchAudioStart(ConversationActivity.this, false, "", mMatchJoinDataInfo.getChannel_name(), String.valueOf(mMatchJoinDataInfo.getRoomId()), "girl_" + String.valueOf(mMatchJoinDataInfo.getCreateId()), mMatchJoinDataInfo.getHostName(), mMatchJoinDataInfo.getHostHeadImg(), null);
                                }
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                            }
                        });
                    }
                }
            } else {// 1v1视频专业版
                // Without match info, only a waiting-video girl (waitVedio 20) leads anywhere: to
                // her video channel. Everything else shows an error toast.
                if (mGirlInfo != null && mGirlInfo.getData().getWaitVedio() == 20) {
                    UserListDataBean userInfoBean = new UserListDataBean();
                    userInfoBean.setId(mGirlInfo.getData().getId());
                    userInfoBean.setHeadImg(mGirlInfo.getData().getHeadImg());
                    userInfoBean.setUsername(mGirlInfo.getData().getUsername());
                    userInfoBean.setWaitVedio(20);
                    AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");

                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(ConversationActivity.this, userInfoBean, new CallPermissonCallBack() {
                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        }
                    });
                } else {
                    ToastUtil.showLongToast("频道出错");
                }
            }
        }
    }

    /**
     * Exclusive room entry: the creator enters as host. Anyone else reports the join with kind
     * code "4" on the private or group presenter before entering.
     */
    private void joinExclusiveRoom(){
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (mConversationType == Conversation.ConversationType.PRIVATE || mConversationType == Conversation.ConversationType.GROUP) {
            if (mMatchJoinDataInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                MatchDispatchManager.matchExclusiveStart(ConversationActivity.this, true, "", mMatchJoinDataInfo.getChannel_name(), String.valueOf(mMatchJoinDataInfo.getRoomId()), "girl_" + String.valueOf(mMatchJoinDataInfo.getCreateId()), mMatchJoinDataInfo.getHostName(), mMatchJoinDataInfo.getHostHeadImg(), null);
            } else {
                if (mConversationType == Conversation.ConversationType.PRIVATE) {
                    mConversationPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "10", "4");
                } else {
                    groupDetailPresenter.uploadAddRoom(String.valueOf(mMatchJoinDataInfo.getRoomId()), "11", "4");
                }

                MatchDispatchManager.matchExclusiveStart(ConversationActivity.this, false, "", mMatchJoinDataInfo.getChannel_name(), String.valueOf(mMatchJoinDataInfo.getRoomId()), "girl_" + String.valueOf(mMatchJoinDataInfo.getCreateId()), mMatchJoinDataInfo.getHostName(), mMatchJoinDataInfo.getHostHeadImg(), null);
            }
        }
    }

    /**
     * The confirm button closes the dialog and joins the exclusive room; cancel only closes it.
     */
    private void showExclusiveDialog(){
        AppCommon.showExclusiveDialog(this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom();
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Cancels IM requests and pending handler work, then removes the alert message. It clears the
     * typing listener and swipe-back registration and stops a playing video, then clears video-tip
     * data before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        IMApiManager.getInstance().cancelRequest();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if(mConversationDynamicPresenter!=null)
            mConversationDynamicPresenter.onDestroy();

        delAlertMessage();

        RongIMClient.setTypingStatusListener(null);
        SlideBack.unregister(this);

        if(videoView!=null && videoView.isPlaying()){
            videoView.stopPlayback();
            if (Build.VERSION.SDK_INT >= 17) {
                videoView.setOnInfoListener(null);
            }
            videoView.setOnPreparedListener(null);
        }
        videoView=null;

        IMVideoTipManager.getInstance().releaseData();

        super.onDestroy();
    }

    /**
     * Sends picked images only for RESULT_OK. The image picker result comes from
     * AndroidImagePicker's selection, and the picture library result from the "data" parcelable
     * list; an empty or missing selection sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == Constants.REQUEST_IMAGE) {
                List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
                if (images == null || images.size() == 0) {
                    return;
                }
                sendImage(images);
            }
            else if (requestCode == Constants.REQUEST_PICTURE_IMAGE) {//图片
                if (data == null) {
                    return;
                }

                List<com.luck.picture.lib.entity.LocalMedia> images = data.getParcelableArrayListExtra("data");
                if (images == null || images.size() == 0) {
                    return;
                }
                sendImageByPictureLib(images);
            }
        }
    }

    private void sendImage(List<ImageItem> images) {
        List<LocalMedia> listMedia=new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            ImageItem imageItem = images.get(i);

            String type="";
            if(imageItem.getPath().endsWith(".gif")||imageItem.getPath().endsWith(".GIF")){
                type="image/gif";
            }
            else{
                type="image/*";
            }

            LocalMedia media=new LocalMedia(imageItem.path, imageItem.duration,
                    1,type,0,0,imageItem.size);
            if(VersionUtils.isAndroidQ()){
                Uri uri= MediaStore.Files.getContentUri("external").buildUpon().appendPath(String.valueOf(imageItem.getId())).
                        build();
                media.setPath(uri.toString());
            }

            listMedia.add(media);
        }

        mConversationFragmentEx.sendImageMessage(listMedia,true);
    }

    /**
     * Same conversion for picture-library items. A single .tif or .tiff file stops the loop and
     * the whole batch is refused with a toast, so none of the images is sent.
     */
    private void sendImageByPictureLib(List<com.luck.picture.lib.entity.LocalMedia> images) {
        List<LocalMedia> listMedia=new ArrayList<>();
        boolean hasTif=false;

        for (int i = 0; i < images.size(); i++) {
            AsyncBaseLogs.makeELog(getClass(),"sendImageByPictureLib:"+images.get(i).getRealPath());

            com.luck.picture.lib.entity.LocalMedia imageItem = images.get(i);
            if(imageItem.getRealPath().endsWith(".tif")||imageItem.getRealPath().endsWith(".tiff")){//tif图片
                hasTif=true;
                break;
            }

            String type="";
            if(imageItem.getRealPath().endsWith(".gif")||imageItem.getRealPath().endsWith(".GIF")){
                type="image/gif";
            }
            else{
                type="image/*";
            }
            LocalMedia media=new LocalMedia(imageItem.getRealPath(), imageItem.getDuration(),
                    1,type,0,0,imageItem.getSize());
            if(VersionUtils.isAndroidQ()){
                Uri uri= MediaStore.Files.getContentUri("external").buildUpon().appendPath(String.valueOf(imageItem.getId())).
                        build();
                media.setPath(uri.toString());
            }

            listMedia.add(media);
        }

        if(hasTif){
            ToastUtil.showToast("暂不支持该格式图片");
            return;
        }

        mConversationFragmentEx.sendImageMessage(listMedia,true);
    }


    /**
     * Shows the peer's avatar (empty when no girl profile is loaded), the user's own avatar and
     * whether the intimacy call rule is on.
     */
    private void showIntimacyInfoDialog(){
        SingleGirlInfo singleGirlInfo=mGirlInfo;
        String otherAvatar="";
        if(singleGirlInfo!=null){
            otherAvatar=singleGirlInfo.getData().getHeadImg();
        }

        AppCommon.showIntimacyInfoDialog(this, otherAvatar,
                UserStorage.getInstance().getHeaderImg(),ActionManager.getInstance().getIntimacyCallAction());
    }

    /**
     * Only the gift choice acts, by opening the fragment's gift panel.
     */
    private void showIntimacyDialog(){
        AppCommon.showIntimacyDialog(this, new CustomIntimacyDialog.OnIntimacyClickListener() {
            @Override
            public void onGift() {
                if(mConversationFragmentEx!=null){
                    mConversationFragmentEx.showGiftView();
                }
            }

            @Override
            public void onTextChat() {

            }
        });
    }

    /**
     * True only for message_type "template", "vip" or "imgtemplate"; a null type is false.
     */
    public boolean checkSystemMsg(){
        if(message_type !=null && (message_type.equals("template") || message_type.equals("vip") || message_type.equals("imgtemplate"))){
            return true;
        }

        return false;
    }

    /**
     * True only for the two fixed target ids listed here; other methods read it to hide call,
     * banner and focus features.
     */
    public boolean checkSystemUser(){
        if(mTargetId.equals("user_58959") || mTargetId.equals("girl_279")){
            return true;
        }

        return false;
    }

    /**
     * True when a NOMAL_USER chats with a "user_" target or a MARK_USER with a "girl_" target.
     */
    public boolean checkSameSex(){
        if(UserStorage.getInstance().getUserType() ==UserType.NOMAL_USER && mTargetId.startsWith("user_")){
            return true;
        }
        else if(UserStorage.getInstance().getUserType() ==UserType.MARK_USER && mTargetId.startsWith("girl_")){
            return true;
        }

        return false;
    }

    //每刷新一次，需要更新数据
    public void clickTurnBanner(){
        AsyncBaseLogs.makeELog("clickTurnBanner--->");
        if(turntableModule!=null){
            // The turntable gets the cached name and portrait, or the title text and an empty
            // portrait when the user is not cached.
            UserInfo userInfo=IMUserCacheManager.getUserInfoFromCache(mTargetId);
            if(userInfo!=null){
                turntableModule.updateUserInfo(mTargetId,userInfo.getName(),userInfo.getPortraitUri().toString());
            }
            else{
                turntableModule.updateUserInfo(mTargetId,convesationTitle.getTitleMiddleTextView().getText().toString(),"");
            }
            turntableModule.showTurnView();
            phoneBack.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the lottery module on first use, opens the given lottery and hides the call buttons.
     */
    public void clickLotteryBanner(String lotteryId){
        AsyncBaseLogs.makeELog("clickLotteryBanner--->");

        if(lotteryModule==null){
            initLotteryModule();
        }

        if(lotteryModule!=null){
            lotteryModule.showLotteryView(lotteryId);
            phoneBack.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fish game module on first use, opens the given game and hides the call buttons.
     */
    public void clickFishGameBanner(String id){
        AsyncBaseLogs.makeELog("clickFishGameBanner--->");

        if(fishGameModule==null){
            initFishGameModule();
        }

        if(fishGameModule!=null){
            fishGameModule.showView(id);
            phoneBack.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing in group chats, where the letter module is never built.
     */
    public void clickLetterBanner(){
        if(letterModule!=null){
            letterModule.showView();
        }
    }

    /**
     * Opens TRUE_LOVE only when the stored partner status is 0 and the companion type is 1;
     * everything else, including no stored info, opens FIRST_LOVE.
     */
    public void clickPartnerBanner(){
        initPartnerModule();
        if (mPartnerInfo != null && mPartnerInfo.getStatus() == 0 && mPartnerInfo.getCompanion_info() != null
                && mPartnerInfo.getCompanion_info().getCompanion_type() == 1) {
            partnerModule.showView(mTargetId, PartnerType.TRUE_LOVE);
        } else {
            partnerModule.showView(mTargetId, PartnerType.FIRST_LOVE);
        }
    }

    /**
     * Back closes the first open overlay in the order letter, partner, turntable, fish game, and
     * stops there; only with none open does the normal back run.
     */
    @Override
    public void onBackPressed() {
        if(letterModule!=null && letterModule.isShow()){
            letterModule.hiddenView();
            return;
        }
        else if(partnerModule!=null && partnerModule.isShow()){
            partnerModule.hiddenView();
            return;
        }
        else if(turntableModule!=null && turntableModule.isShow()){
            turntableModule.hiddenView();
            if(!checkSystemUser())
                phoneBack.setVisibility(View.VISIBLE);
            return;
        }
        else if(fishGameModule!=null && fishGameModule.isShow()){
            fishGameModule.hiddenView();
            if(!checkSystemUser())
                phoneBack.setVisibility(View.VISIBLE);
            return;
        }

        super.onBackPressed();
    }

    /**
     * Only modules currently showing refresh their balance.
     */
    @Subscriber(tag = "BalanceRefreshSuccessEvent")
    private void refreshBalanceSuccess(BalanceRefreshSuccessEvent event) {
        if(letterModule!=null && letterModule.isShow()){
            AsyncBaseLogs.makeELog(getClass(),"刷新余额");
            letterModule.onRefreshBalance();
        }

        if(lotteryModule!=null && lotteryModule.isShow()){
            lotteryModule.refreshBalance();
        }

        if(fishGameModule!=null && fishGameModule.isShow()){
            fishGameModule.onRefreshBalance();
        }
    }

    @Subscriber(tag = "BubbleRefreshEvent")
    public void refreshBubble(BubbleRefreshEvent event) {
        if (event != null) {
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.refreshBubble();
            }
        }
    }

    /**
     * A reward is fetched only for type 7 with action 2.
     */
    @Subscriber(tag = "TaskRedEvent")
    public void getRedInfo(TaskRedEvent event) {
        if (event.getType() == 7 && event.getAction() == 2) {//打招呼
            mConversationPresenter.fetchTaskRed(7);
        }
    }

    @Subscriber(tag = "UpdatePhraseEvent")
    public void refreshPhrase(UpdatePhraseEvent event) {
        if (mConversationFragmentEx != null) {
            mConversationFragmentEx.refreshPhrase();
        }
    }

    @Subscriber(tag = "ChatVideoClickEvent")
    public void clickStartVideo(ChatVideoClickEvent event) {//开启视频聊
        getVideoBtnInfo();
    }


    //修改群组名称
    @Subscriber(tag = "IMGroupChangeNameEvent")
    private void refreshGoupName(IMGroupChangeNameEvent event) {
        if (event != null) {
            if (event.getGroupId().equals(mTargetId)) {
                convesationTitle.setMiddleTitleText(event.getGroupName());
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Closes any showing reward dialog first, so at most one stays open through the weak
     * reference.
     */
    private void showTaskRedDialog(String title, int tyte) {
        dismissRedDialog();

        Dialog dialogUpdate = new TaskRedDialog.Builder(this).setTitle(title, tyte).create();
        dialogUpdate.show();

        redDialog = new WeakReference<>(dialogUpdate);
    }

    /**
     * The reference is cleared only when its dialog was still showing.
     */
    private void dismissRedDialog() {
        if (redDialog != null && redDialog.get() != null && redDialog.get().isShowing()) {
            redDialog.get().dismiss();
            redDialog = null;
        }
    }

    /**
     * Shows at most one no-balance dialog. Choice 1 opens recharge. Cancel clears the field, and a
     * dismissed dialog fails the isShowing check anyway.
     */
    private void showNoBanlaceDialog(){
        if(mCustomMainDialog !=null && mCustomMainDialog.isShowing()){
            return;
        }

        mCustomMainDialog=AppCommon.showNotBuyGiftDialog(this, "你的金币不足开通陪伴", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog customDialog, int type) {
                customDialog.dismiss();
                if(type==1){
                    MobclickAgent.onEvent(ConversationActivity.this, "recharge_gift_click");
                    RouterUtil.openActivityByRouter(ConversationActivity.this,"duochat://recharge/index_activity?refer=1v1_msg");
                }
            }

            @Override
            public void cancel() {
                mCustomMainDialog =null;
            }
        });
    }

    /**
     * Fills the avatar from the IM cache if unset, then shows the call options. Choice 0 makes a
     * normal user pass the intimacy gate (below 15 shows the intimacy dialog) and pay the girl's
     * video price. Other user types need a peer version of at least 572 and pay to_video_price.
     * Any other choice tells normal users to invite and lets other types call at my_video_price.
     */
    private void show1v1VideoBtnDialog(final VideoBtnBean.VideoBtnInfo info) {
        if(TextUtils.isEmpty(headImg)){
            UserInfo userInfo=IMUserCacheManager.getUserInfoFromCache(mTargetId);
            if(userInfo!=null){
                headImg=userInfo.getPortraitUri().toString();
            }
        }
        ChatVideoInviteDialog alertDialog = new ChatVideoInviteDialog.Builder(this).setClickListener(new ChatVideoInviteDialog.OnChatVideoInviteClick() {
            @Override
            public void callClick(ChatVideoInviteDialog dialog, int type) {
                dialog.dismiss();
                if (type == 0) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if(ActionManager.getInstance().getIntimacyCallAction() && heartNum < 15){//亲密度不足
                            if(!hasHeartInfo){
                                mConversationPresenter.fetchIntimacy(mTargetId);
                            }
                            showIntimacyDialog();
                            return;
                        }

                        int price = 0;
                        if (mGirlInfo != null) {
                            price = mGirlInfo.getData().getVideoPrice();
                        }

                        MobclickAgent.onEvent(ConversationActivity.this, "chat_video_click");
                        SingleCallEntrance.getInstance().callTo1v1(ConversationActivity.this, mTargetId, price, CallEnums.CallMediaType.VIDEO);
                    } else {
                        if(TextUtils.isEmpty(userAppRef)){
                            ToastUtil.showToast("对方版本过低，不支持该方式拨打");
                            return;
                        }

                        boolean isVersionOk = false;
                        try {
                            String[] array = userAppRef.split("_");
                            // The last "_" segment is the version, e.g. "x_580" passes and "x_560"
                            // fails. A segment that is not a number throws, is caught and counts
                            // as too low.
                            if (Integer.valueOf(array[array.length - 1]) >= 572) {
                                isVersionOk = true;
                            }
                        } catch (Exception e) {
                            isVersionOk = false;
                        }

                        if (!isVersionOk) {
                            ToastUtil.showToast("对方版本过低，不支持该方式拨打");
                            return;
                        }
                        int price = 0;
                        if (info != null)
                            price = info.getTo_video_price();

                        SingleCallEntrance.getInstance().callTo1V1ByGirlPay(ConversationActivity.this, mTargetId, price, CallEnums.CallMediaType.VIDEO);
                    }
                } else {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        ToastUtil.showToast("男生邀请对方付费拨打");
                    } else {
                        int price = 0;
                        if (info != null)
                            price = info.getMy_video_price();

                        SingleCallEntrance.getInstance().callTo1v1ByGirl(ConversationActivity.this, mTargetId, price, CallEnums.CallMediaType.VIDEO);
                    }
                }
            }

            @Override
            public void helpClick(ChatVideoInviteDialog dialog, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", url);
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(ConversationActivity.this, HelpWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }).setVideoBtnInfo(info).setHeadImg(headImg).create();
        alertDialog.show();
    }

    /**
     * Audio form of the video dialog: normal users pass the same intimacy gate and pay the girl's
     * price. Other user types need a peer version of at least 590 and pay to_voice_price.
     */
    private void show1v1AudioBtnDialog(final AudioBtnBean.AudioBtnInfo info) {
        if(TextUtils.isEmpty(headImg)){
            UserInfo userInfo=IMUserCacheManager.getUserInfoFromCache(mTargetId);
            if(userInfo!=null){
                headImg=userInfo.getPortraitUri().toString();
            }
        }
        ChatAudioInviteDialog alertDialog = new ChatAudioInviteDialog.Builder(this).setClickListener(new ChatAudioInviteDialog.OnChatVideoInviteClick() {
            @Override
            public void callClick(ChatAudioInviteDialog dialog) {
                dialog.dismiss();
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if(ActionManager.getInstance().getIntimacyCallAction() && heartNum < 15){//亲密度不足
                        if(!hasHeartInfo){
                            mConversationPresenter.fetchIntimacy(mTargetId);
                        }
                        showIntimacyDialog();
                        return;
                    }

                    MobclickAgent.onEvent(ConversationActivity.this, "chat_audio_click");

                    int price = 0;
                    if (mGirlInfo != null) {
                        price = mGirlInfo.getData().getPrice();
                    }

                    SingleCallEntrance.getInstance().callTo1v1(ConversationActivity.this, mTargetId, price, CallEnums.CallMediaType.AUDIO);
                } else {
                    if(TextUtils.isEmpty(userAppRef)){
                        ToastUtil.showToast("对方版本过低，不支持该方式拨打");
                        return;
                    }

                    boolean isVersionOk = false;
                    try {
                        String[] array = userAppRef.split("_");
                        if (Integer.valueOf(array[array.length - 1]) >= 590) {
                            isVersionOk = true;
                        }
                    } catch (Exception e) {
                        isVersionOk = false;
                    }

                    if (!isVersionOk) {
                        ToastUtil.showToast("对方版本过低，不支持该方式拨打");
                        return;
                    }

                    int price = 0;
                    if (info != null)
                        price = info.getTo_voice_price();

                    SingleCallEntrance.getInstance().callTo1V1ByGirlPay(ConversationActivity.this, mTargetId, price, CallEnums.CallMediaType.AUDIO);
                }
            }

            @Override
            public void helpClick(ChatAudioInviteDialog dialog, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", url);
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(ConversationActivity.this, HelpWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }).setVideoBtnInfo(info).setHeadImg(headImg).create();
        alertDialog.show();
    }


    /**
     * Plays the video show muted and looping. An error stops it and fades the avatar back in; the
     * first rendered frame fades the avatar out and clears isPause. A size change rescales the
     * view to the video's aspect ratio.
     */
    public void startVideoShow(String url){
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));

        videoView.setOnErrorListener(
                new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        stopVideoShow();
                        videoHeadView.animate().alpha(1).setDuration(200).start();

                        AsyncBaseLogs.makeLog(getClass(),"onError:"+what+"=="+extra);

                        return true;
                    }
                });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mp.setLooping(true);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //  开始播放视频
                    isPause=false;
                    videoHeadView.animate().alpha(0).setDuration(200).start();
                    return true;
                }
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarts on completion, which keeps playback looping alongside setLooping.
                mp.start();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0, 0);  //静音
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        resetVideoScreen(mp.getVideoWidth(),mp.getVideoHeight());
                    }
                });
                mp.start();
            }
        });
    }

    /**
     * Stops playback only when it is running, then hides the view.
     */
    public void stopVideoShow(){
        if(videoView.isPlaying()){
            videoView.stopPlayback();
        }

        videoView.setVisibility(View.GONE);
    }

    //根据视频宽高比调整视频秀的缩放
    private void resetVideoScreen(int videoWidth, int videoHeight){

        float ratio=(float)videoWidth/videoHeight;
        if(ratio<0.65d){
            //当作16:9
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height=ScreenUtils.dip2px(this,88);
            videoView.setLayoutParams(layoutParams);

            float screenRatio=(float)ScreenUtils.dip2px(this,66)/ScreenUtils.dip2px(this,88);
            float scaleX=ratio/screenRatio;

            AsyncBaseLogs.makeELog(getClass(),"long videoRatio:"+ratio+"===screenRatio:"+screenRatio+"==scaleX："+scaleX+"==="+(1/scaleX));

            videoView.setScaleY(1/scaleX);
        }
        else {
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height=ScreenUtils.dip2px(this,66);
            videoView.setLayoutParams(layoutParams);

            float screenRatio=(float)ScreenUtils.dip2px(this,66)/ScreenUtils.dip2px(this,66);
            float scaleX=ratio/screenRatio;

            AsyncBaseLogs.makeELog(getClass(),"videoRatio:"+ratio+"===screenRatio:"+screenRatio+"==scaleX："+scaleX+"==="+(1/scaleX));
            if(scaleX<1){
                videoView.setScaleY(1/scaleX);
            }
            else{
                videoView.setScaleY(1);
            }
        }
    }


    /**
     * Parses the event extra with fastjson and passes it to the fragment only when it holds a
     * non-empty message id.
     */
    @Subscriber(tag = "IMBlockEvent")
    private void showIMBlock(IMBlockEvent event) {
        if (event.getExtra() != null) {
            BlockMsgBean blockMsgBean= JSONObject.parseObject(event.getExtra(),BlockMsgBean.class);
            if(blockMsgBean!=null && !TextUtils.isEmpty(blockMsgBean.getMessageId())){
                AsyncBaseLogs.makeELog(getClass(),"msgId:"+blockMsgBean.getMessageId());


                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.updateMessageTip(blockMsgBean);
                }
            }
        }
    }

    /**
     * Type 0 redials through the audio dialog; any other type goes through the video dialog.
     */
    @Subscriber(tag = "CallRebackEvent")
    private void reCallBackVideo(CallRebackEvent event) {
       if(event!=null){
           if(event.getType()==0){//重拨通话
               getAudioBtnInfo();
           }
           else{
               getVideoBtnInfo();
           }
       }
    }

    @Subscriber(tag = "GuardUpdateSetEvent")
    private void updateGuardSet(GuardUpdateSetEvent event) {
        // Action type 1 is ignored; every other guard update refreshes the fragment.
        if(event.getActionType()!=1){
            if(mConversationFragmentEx!=null){
                mConversationFragmentEx.updateGuardSet();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant for request code 11 closes the fragment's permission dialog; denials and other
        // codes change nothing here.
        if(requestCode==11){
            if(grantResults.length>0){
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    if(mConversationFragmentEx!=null){
                        mConversationFragmentEx.dismissPermissionDialog();
                    }
                }
            }
        }
    }

    /**
     * A positive count in a private chat fetches the next unread chat only while the button is
     * hidden and the target is not a fixed id. A zero count or a group chat hides the button.
     */
    @Subscriber(tag = "IMCountEvent")
    public void updateIMCount(IMCountEvent event) {
        if(event!=null){
            if(event.getCount()>0 && mConversationType == Conversation.ConversationType.PRIVATE ){
                if(nextChatView.getVisibility()==View.GONE && !checkSystemUser()){
                    IMApiManager.getInstance().getUnreadConversation(mTargetId, true, true, ConversationActivity.this);
                }
            }
            else{
                nextChatView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isSend is true when there is no fragment or the message price is not 1. On success the
     * phrase button hides and the phrase's last-use time is stored by its id.
     */
    @Subscriber(tag = "HelloMsgSendEvent")
    public void sendHelloMsg(final HelloMsgSendEvent event) {
        if(event!=null){
            boolean isSend=false;
            if(mConversationFragmentEx==null || mConversationFragmentEx.getMsgPrice()!=1){
                isSend=true;
            }

            HelloMsgManager.getInstance().sendHelloMsg(ConversationActivity.this, mTargetId, event.getMsgData(), isSend, new IAccostView() {
                @Override
                public void onNoBalance() {
                    showNoBanlaceDialog();
                }

                @Override
                public void onSendSuccess() {
                    if(mConversationFragmentEx!=null){
                        mConversationFragmentEx.setShowPhraseBtn(false);
                    }

                    mConversationPresenter.updateHelloLastUseTime(mTargetId,event.getMsgData().getId()+"");
                }
            });
        }
    }


    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Stores the next conversation and always shows the button. The red dot shows at most once per
     * day: the stored time is compared with now, and only on a different day is now saved and the
     * dot shown. If the stored time cannot be parsed, the dot is left as it was.
     */
    @Override
    public void onResult(Conversation conversation) {
        nextConversation = conversation;
        String lastTime=UserStorage.getInstance().getChatNextPointTime();
        try {
            long lastTime2=GetTimeUtil.string2LongTime(lastTime,"yyyy-MM-dd HH:mm:ss");
            long nowTime=System.currentTimeMillis();
            if(GetTimeUtil.isSameDay(lastTime2,nowTime)){
                nextChatPointView.setVisibility(View.GONE);
            }
            else{
                UserStorage.getInstance().setChatNextPointTime(GetTimeUtil.long2String(nowTime,"yyyy-MM-dd HH:mm:ss"));
                nextChatPointView.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        nextChatView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoConversation() {
        nextChatView.setVisibility(View.GONE);
    }
}
