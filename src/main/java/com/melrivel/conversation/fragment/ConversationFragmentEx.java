/*
 * Extends the IM conversation screen with paid-chat rules, gift sending, quick phrases, gif search
 * and tip messages inserted into the local history. onCreateView builds a ConversationPresenter
 * whose anonymous view callbacks feed results back into this fragment, and it wires the input bar,
 * phrase row, reply bar and gift animation; initFragment then loads bubbles, banners and history
 * checks. While this fragment is the registered send listener, outgoing messages pass through
 * onSend, which can refuse one and insert a local tip instead, and onSent then reports the result
 * and updates reply, maker and phrase state. onEventMainThread counts sent and received messages,
 * and those counts, together with the user type and the target id prefix, decide the price tip,
 * the phrase row and the inserted video and data tips.
 */
package com.melrivel.conversation.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.decoration.LinearItemDecoration;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.black.BlackDialogManager;
import com.garsatix.manager.black.dialog.BlackCancelDialog;
import com.garsatix.manager.db.bean.MakerMsgModel;
import com.garsatix.manager.down.DownResourceManager;
import com.garsatix.manager.down.bean.TempFileBean;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.datamanager.bubble.iview.MyBubbleListener;
import com.garsatix.manager.im.datamanager.maker.IMMakerManager;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
import com.garsatix.manager.im.datamanager.real.HelloMsgManager;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.video.IMVideoTipManager;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.im.message.RechargeTipMessage;
import com.garsatix.manager.im.message.SensitiveImageMessage;
import com.garsatix.manager.im.message.SensitiveTipMessage;
import com.garsatix.manager.im.message.SensitiveVoiceMessage;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.module.banner.iview.ISingleBannerView;
import com.melrivel.callkit.module.banner.presenter.SingleBannerPresenter;
import com.melrivel.callkit.module.input.MaxLengthWatcher;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.dialog.ChatPriceTipDialog;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.GuardOtherDialog;
import com.melrivel.common.entity.conversation.LoveLetter;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.im.BlockMsgBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.im.GifSearchInfo;
import com.melrivel.common.entity.im.ReplyMsg;
import com.melrivel.common.entity.im.ReplyMsgBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.event.BlackListChangeEvent;
import com.melrivel.common.event.GuardUpdateSetEvent;
import com.melrivel.common.event.IntimacyRefreshEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.conversation.adapter.ChatPhraseRvAdapter;
import com.melrivel.conversation.adapter.GifImageAdapter;
import com.melrivel.conversation.dialog.ChatPhraseDialog;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.conversation.manager.ChatMakerManger;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.conversation.plugin.MyGifPlugin;
import com.melrivel.conversation.plugin.MyGuardPlugin;
import com.melrivel.conversation.plugin.MyTurnTablePlugin;
import com.melrivel.conversation.presenter.ConversationPresenter;
import com.melrivel.conversation.widget.guide.QuickMessageGuideDialog;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.old.GiftManager;
import com.melrivel.gifts.old.GiftManagerSendListener;
import com.melrivel.gifts.widget.svga.GiftSvgaManager;
import com.melrivel.recharge.IMRechargeModule;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.resend.ResendManager;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import android.content.pm.PackageManager;

/**
 * Registered as the kit's conversation click listener and send listener in onCreateView and
 * cleared from both in onDestroy; it also receives gift-manager, banner and bubble callbacks. Much
 * of its state is counters and one-shot flags that live only as long as this fragment instance.
 */
public class ConversationFragmentEx extends BaseConversationFragment implements RongIM.ConversationClickListener,
        RongIM.OnSendMessageListener, GiftManagerSendListener,
        ViewTreeObserver.OnScrollChangedListener, ISingleBannerView,
        MessageListAdapter.OnItemHandlerListener, MyBubbleListener {
    /**
     * Flipped on every onSwitchToggleClick; a flip to true also clears the gif suggestion row
     * before the base class switches the input mode.
     */
    private boolean isSwitchToggle = false;
    private boolean isTouchVoice = false;
    /**
     * True while a maker reply request is in flight, so onSent and onSendGiftServerSuccess do not
     * start a second one; the presenter's success callback clears it, and the failure callback
     * keeps it set while it retries.
     */
    private boolean isReplying = false;
    /**
     * Starts true and is set to false once onSent or onSendGiftServerSuccess finds no maker cache
     * for the target; nothing here sets it back, so after that this fragment makes no more maker
     * reply requests.
     */
    private boolean isCanReply = true;
    public GiftManager mGiftManager;
    private CustomMainDialog mCustomMainDialog;
    /**
     * Group messages leave onSend only while this is true.
     */
    private boolean isGroupSend = true;
    private GifImageAdapter gifAdapter;
    /**
     * Set from outside through setMutualFocus; when true it skips the first-send price dialog and
     * lets a private message through even when the presenter reports it cannot be sent.
     */
    private boolean mutualFocus = false;
    /**
     * Whether the input extension is shown; read by initExtension and setBottomView, and when
     * false onUserPortraitClick returns before opening any profile.
     */
    private boolean showBottom = true;
    private boolean showRechargeVip = true;
    private OnInitListener onInitListener;
    private ConversationPresenter mConversationPresenter;
    private OnGiftListener onGiftListener;
    private OnMessageSentListener onMessageSentListener;
    private OnVideoProMessageClickListener onVideoProMessageClickListener;
    private OnTurntableModuleShowListener onTurntableModuleShowListener;
    private View mDivider;
    private EditText rcEditText;
    private TextView mPhraseToggle;
    private RecyclerView mPhraseRecycle;
    private ChatPhraseRvAdapter phraseAdapter;
    /**
     * Backing list for the phrase row adapter, the phrase dialog and the guide; updatePhraseList
     * clears and refills this same list object rather than replacing it.
     */
    private List<PhraseLocalBean> phraseList = new ArrayList<>();
    private List<PhraseMsgBean.PhraseMsg> msgList = new ArrayList<>();
    /**
     * Weak reference to the last phrase dialog, kept so showPhraseDialog can dismiss one that is
     * still showing before opening a new one.
     */
    private WeakReference<Dialog> mDialog = null;
    /**
     * The suggested reply shown in the reply bar; the bar's send and delete buttons act on its id
     * and do nothing while it is null.
     */
    private ReplyMsg currentReplyMsg;
    private RongExtension mRongExtension;
    private MaxLengthWatcher maxLengthWatcher;
    /**
     * First text message received, handed in by updateVideoTipInfo; onSent pairs it with the
     * user's first reply and then clears it.
     */
    private TextMessage firstTextMsg;
    private List<GifSearchInfo> gifList = new ArrayList<>();
    private RecyclerView gifRecycle;
    private View headView, footView, foot_empty_view;
    /**
     * True while footView is attached to the list; setFootView reads it so the footer is removed
     * or added only on a real change of direction.
     */
    private boolean isFootShow = true;
    /**
     * Baseline screen y of the input box, taken from the first positive reading in onScrollChanged
     * and carried along by small drifts under 10 pixels.
     */
    private int firstY;
    /**
     * Entries of the radical string array resource, loaded in onCreateView and passed to the
     * Chinese-text check in checkGifEmoji.
     */
    private HashSet<String> keyWords = new HashSet<>();
    private IMRechargeModule rechargeModule;
    private long sentTime = 0;
    /**
     * Screen height minus 98 dp, computed in initHeadView as the base for the header and footer
     * spacer heights.
     */
    private int contentHeight = 0;
    /**
     * Whether the phrase row or toggle may show; the text and focus listeners read it, and onSent,
     * phrase taps and updateVideoTipInfo turn it off.
     */
    private boolean isShowPhraseBtn = false;
    /**
     * Set by checkMsgHistroy when a MARK_USER opens a private chat with no history; the first
     * successful send in an opposite-sex chat clears it and may record a hello action.
     */
    private boolean isStranger = false;
    /**
     * Once a video tip is shown, onEventMainThread stops counting sent and received messages and
     * checkVideoTip stops inserting; isInsertVideoTip blocks a second insert while one is still
     * pending.
     */
    private boolean isShowVideoTipMsg = false;
    private boolean isInsertVideoTip = false;
    /**
     * The same pair of flags as the video tip ones, for the data tip inserted by checkSetDataTip.
     */
    private boolean isShowRegisterTipMsg = false;
    private boolean isInsertRegister = false;
    /**
     * Counts of real messages sent and received in this private conversation, seeded by
     * updateVideoTipInfo and raised by onEventMainThread; they drive the price tip, the phrase
     * row, reply pairing and the video tip.
     */
    private int sentMsgNum = 0;
    private int receiveMsgNum = 0;
    /**
     * Stays -1 until updateVideoPrice is called, and checkVideoTip inserts nothing while it is -1.
     */
    private int videoPrice = -1;
    private boolean isSameSex = false;
    /**
     * Whether the price tip has been inserted; written by updateVideoTipInfo and by the insert
     * callback in addPriceTipMessage, and read by onChatPaySuccess.
     */
    private volatile boolean isFirstPriceTip = false;
    /**
     * Weak reference to the last permission dialog, so onResume, onRequestPermissionsResult and
     * dismissPermissionDialog can reach it without keeping it alive.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    private SingleBannerPresenter bannerPresenter;
    /**
     * Microphone permission checked before voice input; its request uses request code 100, which
     * onRequestPermissionsResult matches.
     */
    private String[] audioPermission = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * Set by the last sendImageMessage call, and gif sends pass false; showFirstImageDialog needs
     * it true.
     */
    private boolean isImageSend = false;
    /**
     * Loaded from the stored first-image flag in onCreateView; once true the first-image dialog
     * does not show again.
     */
    private boolean isShowingImageTip = false;
    /**
     * Marks that the message being sent came from a phrase tap. onSend keeps a local copy, clears
     * the field, skips the risk-block check for it and restores the field only for a private
     * message that passes; onSent then consumes it and reports the send as not new.
     */
    private boolean isQuickMsg = false;
    /**
     * Set the first time the price dialog is shown, from onSend or a voice phrase tap; nothing
     * here resets it, so the dialog shows at most once per fragment instance.
     */
    private boolean isShowingPriceTip = false;
    /**
     * Set by refreshMyBubble; until then onSend asks for the bubble again on each message that is
     * not risk-blocked.
     */
    private boolean isFetchBubble = false;
    private LinearLayout mReplyLayout;
    private TextView mReplyMsgView;
    private ImageView mReplyHelpView;
    private TextView mReplyDeleteView;
    private InputMethodManager manager;
    private AutoRefreshListView refreshListView;

    private ViewGroup mRootContentView;
    private GiftSvgaManager mGiftAnimationManager;
    private SVGAImageView mSVGAImageView;

    public GiftSvgaManager getGiftAnimationManager() {
        return this.mGiftAnimationManager;
    }

    public SingleBannerPresenter getBannerPresenter() {
        return this.bannerPresenter;
    }

    /**
     * Seeds the counters, tip flags and first received text from outside. When nothing has been
     * sent yet, exactly one message has come in and a text is given, the presenter is asked for a
     * suggested reply to that text, which later arrives in onReplyMsg.
     */
    public void updateVideoTipInfo(int sentMsg, int receiveMsg, boolean isShowVideoTipMsg, boolean isShowRegisterTipMsg, TextMessage textMsg, boolean isFirstPriceTip) {
        this.sentMsgNum = sentMsg;
        this.receiveMsgNum = receiveMsg;
        this.isShowVideoTipMsg = isShowVideoTipMsg;
        this.isShowRegisterTipMsg = isShowRegisterTipMsg;
        this.firstTextMsg = textMsg;
        this.isFirstPriceTip = isFirstPriceTip;
        if (sentMsg == 0 && receiveMsg == 1 && textMsg != null) {
            this.mConversationPresenter.fetchReplyMsg(textMsg.getContent());
        }

        // A MARK_USER loses the phrase row as soon as one message has come in; any other user type
        // loses it only once at least one message has gone each way. For example sent 0 and
        // received 2 hides it for a MARK_USER but not for others.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (receiveMsg >= 1) {
                this.setShowPhraseBtn(false);
            }
        } else if (sentMsg >= 1 && receiveMsg >= 1) {
            this.setShowPhraseBtn(false);
        }

    }

    public void setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }

    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        this.onMessageSentListener = onMessageSentListener;
    }

    public void setOnVideoProMessageClickListener(OnVideoProMessageClickListener onVideoProMessageClickListener) {
        this.onVideoProMessageClickListener = onVideoProMessageClickListener;
    }

    public void setOnTurntableModuleShowListener(OnTurntableModuleShowListener onTurntableModuleShowListener) {
        this.onTurntableModuleShowListener = onTurntableModuleShowListener;
    }

    public void setMutualFocus(boolean mutualFocus) {
        this.mutualFocus = mutualFocus;
    }

    public void setShowRechargeVip(boolean showRechargeVip) {
        this.showRechargeVip = showRechargeVip;
    }

    public boolean isShowRechargeVip() {
        return this.showRechargeVip;
    }

    /**
     * The extension may not exist yet when this runs; initExtension reads showBottom later and
     * applies the same visibility.
     */
    public void setBottomView(boolean show) {
        this.showBottom = show;
        if (mRongExtension != null) {
            if (showBottom) {
                this.mRongExtension.setVisibility(View.VISIBLE);
            } else {
                this.mRongExtension.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after the base setup for the conversation uri. The recharge module made here is used by
     * onNoBalance, onSend, onWarningViewClick and showRechargeDialog, so those paths assume
     * initFragment has run.
     */
    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        this.fetchMyBubble();
        // Private chats check for an expired maker message, an empty history and a same-sex pair,
        // then load the banner list whose result reaches refreshBannerData.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            checkMakerMessage();
            checkMsgHistroy();
            if (IMVideoTipManager.getInstance().checkSameSex(this.getTargetId())) {
                this.isSameSex = true;
            }
            this.bannerPresenter.getBannerList(3);
        }
        // Group chats get a gif plugin built from the stored gif setting; private chats get theirs
        // through refreshGuardInfo and refreshBannerData.
        if (getConversationType() == Conversation.ConversationType.GROUP) {
            mRongExtension.addPlugin(new MyGifPlugin(UserStorage.getInstance().hasGifImage()));
        }
        this.rechargeModule = new IMRechargeModule(this.getActivity());
        if (this.onInitListener != null) {
            this.onInitListener.initSuccess();
        }
    }

    /**
     * Builds the view on top of the base layout and wires everything that needs it. The presenter
     * is created before initPhraseList, which asks it for phrases, and initExtension runs before
     * the phrase, reply and gif setup because those look up their views inside the extension.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRootContentView = (RelativeLayout) view;
        firstY = 0;
        this.bannerPresenter = new SingleBannerPresenter();
        this.bannerPresenter.setIView(this);
        this.isShowingImageTip = (boolean) AppSPUtils.get("app_first_image_send", false);
        this.mConversationPresenter = new ConversationPresenter(new IConversationView() {
            // Only a non-VIP user is sent to the recharge dialog; the message price is set to 1
            // first, which the voice phrase paths read as not free.
            public void onNoBalance() {
                if (!UserStorage.getInstance().isVip()) {
                    ConversationFragmentEx.this.mConversationPresenter.setMsgPrice(1);
                    ConversationFragmentEx.this.rechargeModule.showRechargeDialog("", ConversationFragmentEx.this.showRechargeVip);
                }
            }

            public void refreshPhraseList(List<PhraseMsgBean.PhraseMsg> msgList, List<PhraseMsgBean.PhraseVoice> voiceList) {
                ConversationFragmentEx.this.updatePhraseList(msgList, voiceList);
            }

            public void onReplyMakerSuccess(MakerReplyBean replyBean, long time) {
                ConversationFragmentEx.this.isReplying = false;
            }

            // Retries the maker reply two seconds later with the same last time, leaving
            // isReplying true so onSent and gift success do not start a parallel request.
            public void onReplyMakerFail(final long lastTime) {
                ConversationFragmentEx.this.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncBaseLogs.makeELog("请求失败，再次请求回复请求");
                        // Target ids begin with a five-character prefix; girl_ maps to type 1 and
                        // anything else to 0.
                        boolean isGirl = ConversationFragmentEx.this.getTargetId().startsWith("girl_");
                        ConversationFragmentEx.this.isReplying = true;
                        ConversationFragmentEx.this.mConversationPresenter.replyMakerMsg(isGirl ? 1 : 0, ConversationFragmentEx.this.getTargetId(), lastTime);
                    }
                }, 2000);
            }

            public void onRefreshIntimacy(int intimacy) {
                EventBusUtil.postEventByEventBus(new IntimacyRefreshEvent(intimacy), "IntimacyRefreshEvent");
            }

            public void onRefreshGuardInfo(GuardOtherBean bean) {
                ConversationFragmentEx.this.refreshGuardInfo(bean);
            }

            // Only a reply with both data and message is taken; currentReplyMsg is set even when
            // the reply bar was never built, as in non-private chats.
            public void onReplyMsg(ReplyMsgBean bean) {
                if (bean.getData() != null && bean.getData().getMsg() != null) {
                    ConversationFragmentEx.this.currentReplyMsg = bean.getData().getMsg();
                    if (ConversationFragmentEx.this.mReplyLayout != null) {
                        ConversationFragmentEx.this.mReplyMsgView.setText(bean.getData().getMsg().getTo_msg());
                        ConversationFragmentEx.this.mReplyLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            // After the server deletes the suggestion, the first received text and the suggestion
            // are dropped so onSent does not pair them later.
            public void onDeleteReplySuccess() {
                ConversationFragmentEx.this.firstTextMsg = null;
                ConversationFragmentEx.this.mReplyLayout.setVisibility(View.GONE);
                ConversationFragmentEx.this.currentReplyMsg = null;
            }

            // Records the pair of first received text and chosen reply. substring(5) drops the
            // prefix, so user_123 gives from_type 0 and id 123, while girl_123 gives 1 and 123.
            public void onSendReplySuccess() {
                int from_type = ConversationFragmentEx.this.getTargetId().startsWith("user_") ? 0 : 1;
                ConversationFragmentEx.this.mConversationPresenter.addReplyMsg(ConversationFragmentEx.this.firstTextMsg.getContent(), ConversationFragmentEx.this.mReplyMsgView.getText().toString(), from_type, Integer.valueOf(ConversationFragmentEx.this.getTargetId().substring(5)));
                ConversationFragmentEx.this.firstTextMsg = null;
                ConversationFragmentEx.this.mReplyLayout.setVisibility(View.GONE);
                ConversationFragmentEx.this.currentReplyMsg = null;
            }

            public void onSendReplyFail(String error) {
                ToastUtil.showToast("发送失败：" + error);
            }

            // Saves the new gif setting and clears the suggestion row when gifs are turned off.
            public void onSetGifStatusSuccess(boolean isOn) {
                ConversationFragmentEx.this.hideDialogLoading();
                if (isOn) {
                    ToastUtil.showToast("已开启gif动图");
                    UserStorage.getInstance().setGifImage(true);
                } else {
                    ToastUtil.showToast("已关闭gif动图");
                    UserStorage.getInstance().setGifImage(false);
                    ConversationFragmentEx.this.clearGifEmoji();
                }
                // Removes the gif plugins met while walking the plugin list, then adds a new one
                // built from the saved flag so the plugin reflects the new state.
                if (ConversationFragmentEx.this.mRongExtension != null && ConversationFragmentEx.this.mRongExtension.getPluginModules() != null) {
                    for (int i = 0; i < ConversationFragmentEx.this.mRongExtension.getPluginModules().size(); i++) {
                        if (ConversationFragmentEx.this.mRongExtension.getPluginModules().get(i) instanceof MyGifPlugin) {
                            IPluginModule module = ConversationFragmentEx.this.mRongExtension.getPluginModules().get(i);
                            ConversationFragmentEx.this.mRongExtension.removePlugin(module);
                        }

                    }
                    ConversationFragmentEx.this.mRongExtension.addPlugin(new MyGifPlugin(UserStorage.getInstance().hasGifImage()));
                }

            }

            public void onSetGiftStatusFail(String error) {
                ConversationFragmentEx.this.hideDialogLoading();
                ToastUtil.showToast("gif动图设置失败：" + error);
            }

            // Results arrive after the debounce and the request, so they are shown only if the
            // search key still equals the box text; a stale result is dropped and an empty one
            // clears the row.
            public void onGifSearchSuccess(GifInfoBean bean, String key) {
                if (ConversationFragmentEx.this.rcEditText != null) {
                    if (key.equals(ConversationFragmentEx.this.rcEditText.getText().toString())) {
                        if (bean.getData() != null && bean.getData().getGifs() != null && bean.getData().getGifs().size() > 0) {
                            ConversationFragmentEx.this.gifList = bean.getData().getGifs();
                            ConversationFragmentEx.this.gifAdapter.setNewData(ConversationFragmentEx.this.gifList);
                            ConversationFragmentEx.this.gifRecycle.scrollToPosition(0);
                            ConversationFragmentEx.this.gifRecycle.setVisibility(View.VISIBLE);
                        } else {
                            ConversationFragmentEx.this.clearGifEmoji();
                        }
                    }
                }
            }

            // Decides whether a price tip follows a paid send: on the first sent message
            // (sentMsgNum 1), otherwise while no tip has been inserted yet, and after that only
            // when the price was not yet 1, which it then becomes.
            @Override
            public void onChatPaySuccess(String content, long sentTime) {
                if (ConversationFragmentEx.this.sentMsgNum == 1) {
                    ConversationFragmentEx.this.addPriceTipMessage(content, sentTime);
                } else if (!isFirstPriceTip) {
                    ConversationFragmentEx.this.addPriceTipMessage(content, sentTime);
                } else {
                    if (ConversationFragmentEx.this.mConversationPresenter.getMsgPrice() != 1) {
                        ConversationFragmentEx.this.mConversationPresenter.setMsgPrice(1);
                        ConversationFragmentEx.this.addPriceTipMessage(content, sentTime);
                    }
                }
            }

            // Refreshes guard info, which rebuilds the guard plugin through onRefreshGuardInfo,
            // and posts the new visibility to other screens.
            @Override
            public void onUpdateGuardShow(boolean isShow) {
                ConversationFragmentEx.this.mConversationPresenter.fetchGuardInfo(ConversationFragmentEx.this.getTargetId());
                EventBusUtil.postEventByEventBus(new GuardUpdateSetEvent(1, isShow), "GuardUpdateSetEvent");
            }
        });
        // The input method service is used by the gift toggle and guard dialog to hide the
        // keyboard before a panel opens.
        this.manager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The uri's last segment names the conversation type, e.g. private becomes PRIVATE for
        // valueOf; a name with no matching enum constant makes valueOf throw.
        String conversationType = this.getUri().getLastPathSegment().toUpperCase(Locale.US);
        this.refreshListView = (AutoRefreshListView) view.findViewById(com.garsatix.mediator.R.id.rc_list);
        this.initExtension(view);
        this.initEditView(view);
        // Only private chats get phrase, gift, send, reply and animation setup; other types hide
        // the gift toggle, and fields such as mGiftManager, mPhraseToggle and mReplyLayout stay
        // null.
        if (Conversation.ConversationType.valueOf(conversationType) == Conversation.ConversationType.PRIVATE) {
            // 初始化常用语
            this.initPhraseList();
            // 初始化gift按钮
            this.initGiftButton(view);
            // 初始化发送
            this.initSendButton(view);
            // 初始化回复消息
            this.initReplyMsgView();
            // 初始化svga礼物
            this.initAnimationView();

            // The scroll listener on the edit box's view tree feeds onScrollChanged, which tracks
            // keyboard movement; onDestroy removes it again.
            rcEditText.getViewTreeObserver().addOnScrollChangedListener(this);
            getMessageAdapter().setOnItemHandlerListener(this);
        } else {
            ImageView switchToMenu = view.findViewById(com.garsatix.mediator.R.id.rc_switch_to_menu);
            switchToMenu.setVisibility(View.GONE);
        }
        this.initGifListView();
        this.initHeadView();
        // Both listeners are global to the IM kit, so this fragment takes them over here and
        // clears them in onDestroy.
        RongIM.setConversationClickListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        // Rebuilt each time the view is created, so the set holds only the current resource
        // entries.
        this.keyWords.clear();
        String[] redicals = this.getResources().getStringArray(com.garsatix.mediator.R.array.radical);
        if (redicals != null && redicals.length > 0) {
            for (int i = 0; i < redicals.length; i++) {
                this.keyWords.add(redicals[i]);
            }
        }

        return view;
    }

    /**
     * Creates the animation view only once per fragment; it replaces whatever is in the activity's
     * gift animation container, and gifts are then played through the manager made here.
     */
    public void initAnimationView() {
        if (mSVGAImageView == null) {
            mSVGAImageView = new SVGAImageView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mSVGAImageView.setLoops(1); //设置播放循环次数
            mSVGAImageView.setAdjustViewBounds(true);
            mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSVGAImageView.setLayoutParams(layoutParams);
            FrameLayout container = getActivity().findViewById(com.garsatix.mediator.R.id.gift_anim_view);
            container.removeAllViews();
            container.addView(mSVGAImageView);

            mGiftAnimationManager = new GiftSvgaManager(getContext());
            mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
        }

    }

    private void initHeadView() {
        // Spacer heights are fractions of the screen minus 98 dp. On a 2000 px screen at 3 px per
        // dp, 98 dp is 294 px, so contentHeight is 1706, the 30% header spacer is 511 and the 18%
        // footer spacer is 307 after truncation.
        contentHeight = ScreenUtils.getScreenHeight(this.getContext()) - ScreenUtils.dip2px(this.getContext(), 68 + 48 - 18);
        this.headView = LayoutInflater.from(this.getActivity()).inflate(com.melrivel.conversation.R.layout.item_conversation_head, null);
        View heard_empty_view = this.headView.findViewById(com.melrivel.conversation.R.id.head_empty_view);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) heard_empty_view.getLayoutParams();
        int height = (int) (contentHeight * 0.3D);
        lp.height = height;
        heard_empty_view.setLayoutParams(lp);
        this.footView = LayoutInflater.from(this.getActivity()).inflate(com.melrivel.conversation.R.layout.item_conversation_foot, null);
        this.foot_empty_view = this.footView.findViewById(com.melrivel.conversation.R.id.foot_empty_view);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.foot_empty_view.getLayoutParams();
        int height2 = (int) (contentHeight * 0.18D);
        lp2.height = height2;
        this.foot_empty_view.setLayoutParams(lp2);
        // The footer starts attached, matching isFootShow; setFootView later removes and re-adds
        // it as the input box moves.
        this.isFootShow = true;
        if (this.refreshListView != null) {
            this.refreshListView.addHeaderView(this.headView);
        }

        if (this.refreshListView != null) {
            this.refreshListView.addFooterView(this.footView);
        }

    }

    /**
     * When the screen resumes with the permission dialog still showing, its content part is hidden
     * through hiddenContent.
     */
    public void onResume() {
        super.onResume();
        if (this.mPermissonDialog != null && this.mPermissonDialog.get() != null && this.mPermissonDialog.get().isShowing()) {
            this.mPermissonDialog.get().hiddenContent();
        }
    }

    public void onRefreshBalance() {
        if (this.rechargeModule != null) {
            this.rechargeModule.onRefreshBalance();
        }
    }

    /**
     * Private chats only: creates the gift manager that reports back to this fragment and shows
     * the gift toggle. A tap hides the keyboard, drops focus and gif suggestions, logs an
     * analytics event and opens the gift panel on page 0.
     */
    private void initGiftButton(View view) {
        this.mGiftManager = new GiftManager(this.getActivity(), null, false);
        this.mGiftManager.setGiftManagerSendListener(this);
        ImageView imbSwitchToMenu = view.findViewById(com.garsatix.mediator.R.id.rc_switch_to_menu);
        imbSwitchToMenu.setVisibility(View.VISIBLE);
        imbSwitchToMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConversationFragmentEx.this.getActivity().getCurrentFocus() != null) {
                    ConversationFragmentEx.this.manager.hideSoftInputFromWindow(ConversationFragmentEx.this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                ConversationFragmentEx.this.rcEditText.clearFocus();
                ConversationFragmentEx.this.clearGifEmoji();

                MobclickAgent.onEvent(ConversationFragmentEx.this.getActivity(), "chat_gift_click");
                if (ConversationFragmentEx.this.mGiftManager != null) {
                    ConversationFragmentEx.this.mGiftManager.showGiftView(0);
                }

            }
        });
    }

    /**
     * Opens the gift panel like the toggle tap, but without clearing focus or the gif row, for
     * callers outside this fragment.
     */
    public void showGiftView() {
        if (this.getActivity().getCurrentFocus() != null) {
            this.manager.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        MobclickAgent.onEvent(this.getActivity(), "chat_gift_click");
        if (this.mGiftManager != null) {
            this.mGiftManager.showGiftView(0);
        }

    }

    /**
     * Sends the typed text when it is not blank. The global send listener is set again when it is
     * empty, so the message still passes through onSend, and nothing is sent once the activity is
     * finishing.
     */
    private void initSendButton(View view) {
        FrameLayout imbSend = view.findViewById(com.garsatix.mediator.R.id.rc_send_toggle);
        imbSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConversationFragmentEx.this.rcEditText.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入内容");
                } else {
                    if (RongContext.getInstance().getOnSendMessageListener() == null) {
                        RongIM.getInstance().setSendMessageListener(ConversationFragmentEx.this);
                    }
                    if (ConversationFragmentEx.this.getActivity() != null && !ConversationFragmentEx.this.getActivity().isFinishing()) {
                        ConversationFragmentEx.this.sendTextMessage(v);
                    }
                }
            }
        });
    }

    /**
     * Caps input at 200 characters through MaxLengthWatcher and reacts to each change: the phrase
     * toggle shows only while the box is empty, and gif search starts for non-empty text.
     */
    private void initEditView(View view) {
        this.rcEditText = view.findViewById(com.garsatix.mediator.R.id.rc_edit_text);
        this.maxLengthWatcher = new MaxLengthWatcher(200, this.rcEditText);
        this.maxLengthWatcher.setOnTextWatcherListener(new MaxLengthWatcher.OnTextWatcherListener() {
            public void afterTextChanged(Editable s) {
                // Only for private chats in toggle mode, where the quick message action is off,
                // and while the phrase button is allowed.
                if (ConversationFragmentEx.this.getConversationType() == Conversation.ConversationType.PRIVATE &&
                        !ActionManager.getInstance().getQuickMsgAction() && ConversationFragmentEx.this.isShowPhraseBtn) {
                    if (TextUtils.isEmpty(s.toString())) {
                        ConversationFragmentEx.this.mPhraseToggle.setVisibility(View.VISIBLE);
                    } else {
                        ConversationFragmentEx.this.mPhraseToggle.setVisibility(View.GONE);
                    }
                }
                // Text of 1 to 10 characters goes on to the gif check; an empty box or 11
                // characters and more clears the gif row.
                if (!TextUtils.isEmpty(s.toString()) && s.length() <= 10) {
                    ConversationFragmentEx.this.checkGifEmoji();
                } else {
                    ConversationFragmentEx.this.clearGifEmoji();
                }
            }

        });
        this.rcEditText.addTextChangedListener(this.maxLengthWatcher);
        // When the box gains focus while empty, shows the phrase row in quick mode or the toggle
        // otherwise, and hides the divider; in toggle mode any other focus change hides the
        // toggle.
        this.rcEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (ConversationFragmentEx.this.isShowPhraseBtn) {
                    if (ActionManager.getInstance().getQuickMsgAction()) {
                        if (ConversationFragmentEx.this.mPhraseRecycle != null) {
                            if (hasFocus) {
                                if (TextUtils.isEmpty(ConversationFragmentEx.this.rcEditText.getText().toString().trim())) {
                                    ConversationFragmentEx.this.mPhraseRecycle.setVisibility(View.VISIBLE);
                                    ConversationFragmentEx.this.mDivider.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else if (ConversationFragmentEx.this.mPhraseToggle != null) {
                        if (hasFocus && TextUtils.isEmpty(ConversationFragmentEx.this.rcEditText.getText().toString().trim())) {
                            ConversationFragmentEx.this.mPhraseToggle.setVisibility(View.VISIBLE);
                            ConversationFragmentEx.this.mDivider.setVisibility(View.GONE);
                        } else {
                            ConversationFragmentEx.this.mPhraseToggle.setVisibility(View.GONE);
                        }
                    }
                }

            }

        });
    }

    /**
     * Looks up the extension and applies the stored showBottom choice, which setBottomView may
     * have set before the view existed.
     */
    private void initExtension(View view) {
        this.mRongExtension = view.findViewById(com.garsatix.mediator.R.id.rc_extension);
        if (this.showBottom) {
            this.mRongExtension.setVisibility(View.VISIBLE);
        } else {
            this.mRongExtension.setVisibility(View.GONE);
        }
    }

    /**
     * Starts with the toggle, row and divider hidden. In toggle mode a tap opens the phrase dialog
     * with the loaded list, or fetches phrases when the list is empty, which fills the list
     * through updatePhraseList without opening the dialog.
     */
    private void initPhraseList() {
        this.mPhraseToggle = (TextView) this.mRongExtension.findViewById(com.garsatix.mediator.R.id.ext_common_phrases);
        this.mPhraseToggle.setVisibility(View.GONE);
        this.mPhraseRecycle = (RecyclerView) this.mRongExtension.findViewById(com.garsatix.mediator.R.id.ext_rv_phrases);
        this.mPhraseRecycle.setVisibility(View.GONE);
        this.mDivider = this.mRongExtension.findViewById(com.garsatix.mediator.R.id.rc_divider);
        this.mDivider.setVisibility(View.GONE);
        if (!ActionManager.getInstance().getQuickMsgAction()) {
            this.mPhraseToggle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AsyncBaseLogs.makeELog("常用语点击dialog");
                    if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                        if (ConversationFragmentEx.this.phraseList.size() > 0) {
                            ConversationFragmentEx.this.showPhraseDialog(ConversationFragmentEx.this.phraseList);
                        } else if (ConversationFragmentEx.this.mConversationPresenter != null) {
                            ConversationFragmentEx.this.mConversationPresenter.fetchPhraseList();
                        }
                    } else {
                        ToastUtil.showToast("网络异常");
                    }
                }
            });
        }
        this.phraseAdapter = new ChatPhraseRvAdapter(this.phraseList);
        this.phraseAdapter.setOnPhraseClickListener(new ChatPhraseRvAdapter.OnPhraseClickListener() {
            public void onClickPhrase(String content) {
                AsyncBaseLogs.makeELog("常用语点击");
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络异常");
                } else {
                    // Marked before sending so onSend and onSent treat this text as a phrase
                    // message.
                    ConversationFragmentEx.this.isQuickMsg = true;
                    ConversationFragmentEx.this.onSendToggleClick((View) null, content);
                    ConversationFragmentEx.this.rcEditText.clearFocus();
                    // After at least one sent message, a phrase tap also hides the phrase row.
                    if (ConversationFragmentEx.this.sentMsgNum > 0) {
                        ConversationFragmentEx.this.setShowPhraseBtn(false);
                    }
                }
            }

            // A second tap within 800 ms is ignored. A voice phrase is free unless the price is
            // exactly 1; a MARK_USER's first send at a positive price to a non-mutual target shows
            // the price dialog instead, and closing it sends the voice.
            public void onClickVoice(final PhraseMsgBean.PhraseVoice phraseVoice) {
                if (!AppCommon.isFastDoubleDialogClick("VoiceSend", 800)) {
                    boolean isFree = true;
                    if (ConversationFragmentEx.this.mConversationPresenter != null) {
                        isFree = ConversationFragmentEx.this.mConversationPresenter.getMsgPrice() != 1;
                    }
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !isShowingPriceTip && ConversationFragmentEx.this.mConversationPresenter.getMsgPrice() > 0 && ConversationFragmentEx.this.sentMsgNum == 0 && !ConversationFragmentEx.this.mutualFocus) {
                        ConversationFragmentEx.this.showChatPriceTipDialogByHello(phraseVoice, isFree);
                        isShowingPriceTip = true;
                    } else {
                        ConversationFragmentEx.this.sendHelloMsg(phraseVoice, isFree);
                        ConversationFragmentEx.this.rcEditText.clearFocus();
                    }
                }
            }

            public void onClickAdd() {
                RouterUtil.openActivityByRouter(ConversationFragmentEx.this.getActivity(), "duochat://userInfo/say_hello_phrase_activity");
            }
        });
        // Removes the decoration added by an earlier call so repeated setup does not stack
        // spacing.
        if (this.mPhraseRecycle.getItemDecorationCount() > 0) {
            this.mPhraseRecycle.removeItemDecorationAt(0);
        }
        this.mPhraseRecycle.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        this.mPhraseRecycle.addItemDecoration(new LinearItemDecoration(ScreenUtils.dip2px(this.getContext(), 6), ScreenUtils.dip2px(this.getContext(), 12), 0));
        this.mPhraseRecycle.setAdapter(this.phraseAdapter);
        // The fetched phrases come back through refreshPhraseList into updatePhraseList.
        this.mConversationPresenter.fetchPhraseList();
    }

    /**
     * Private chats only: the reply bar starts hidden and onReplyMsg shows it. Delete and send act
     * only while a suggestion is loaded and ignore repeat taps within 800 ms; their success
     * callbacks hide the bar.
     */
    private void initReplyMsgView() {
        this.mReplyLayout = (LinearLayout) this.mRongExtension.findViewById(com.garsatix.mediator.R.id.ext_replay_view);
        this.mReplyMsgView = (TextView) this.mRongExtension.findViewById(com.garsatix.mediator.R.id.ext_replay_msg);
        this.mReplyHelpView = (ImageView) this.mRongExtension.findViewById(com.garsatix.mediator.R.id.ext_replay_help);
        this.mReplyDeleteView = (TextView) this.mRongExtension.findViewById(com.garsatix.mediator.R.id.ext_replay_delete);
        this.mReplyLayout.setVisibility(View.GONE);
        this.mReplyHelpView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The help button opens the reply settings screen and hides the bar while keeping
                // currentReplyMsg.
                RouterUtil.openActivityByRouter(ConversationFragmentEx.this.getContext(), "duochat://userInfo/reply_msg_activity");
                ConversationFragmentEx.this.mReplyLayout.setVisibility(View.GONE);
            }
        });
        this.mReplyDeleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConversationFragmentEx.this.currentReplyMsg != null) {
                    if (!AppCommon.isFastDoubleNewClick(v.getId(), 800L)) {
                        ConversationFragmentEx.this.mConversationPresenter.deleteReplyMsg(ConversationFragmentEx.this.currentReplyMsg.getId());
                    }
                }
            }
        });
        this.mReplyMsgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConversationFragmentEx.this.currentReplyMsg != null) {
                    if (!AppCommon.isFastDoubleNewClick(v.getId(), 800L)) {
                        ConversationFragmentEx.this.mConversationPresenter.sendReplyMsg(ConversationFragmentEx.this.getTargetId(), ConversationFragmentEx.this.currentReplyMsg.getId());
                    }
                }
            }
        });
        // Fills the bar's text when a suggestion already arrived before the views were set up.
        if (this.currentReplyMsg != null) {
            this.mReplyMsgView.setText(this.currentReplyMsg.getTo_msg());
        }
    }

    /**
     * Horizontal gif suggestion row that checkGifEmoji and onGifSearchSuccess fill; a tap
     * downloads and sends one gif, then clears the row.
     */
    private void initGifListView() {
        this.gifRecycle = this.mRongExtension.findViewById(com.garsatix.mediator.R.id.ext_gif_list);
        this.gifRecycle.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        this.gifAdapter = new GifImageAdapter(com.melrivel.conversation.R.layout.item_gif_image, this.gifList);
        this.gifRecycle.setAdapter(this.gifAdapter);
        this.gifAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AsyncBaseLogs.makeELog(this.getClass(), "发送动图：" + ConversationFragmentEx.this.gifList.get(position).getOrigin().getH() + "*" + ConversationFragmentEx.this.gifList.get(position).getOrigin().getW());
                // Square gifs, with height equal to width, are sent at original size; any other
                // shape sends the thumbnail at its own size. For example a 200x200 origin is sent
                // as is, while 200x300 uses the thumbnail.
                if (ConversationFragmentEx.this.gifList.get(position).getOrigin().getH() == ConversationFragmentEx.this.gifList.get(position).getOrigin().getW()) {
                    ConversationFragmentEx.this.downGifImage(ConversationFragmentEx.this.gifList.get(position).getOrigin().getGif(), ConversationFragmentEx.this.gifList.get(position).getOrigin().getW(), ConversationFragmentEx.this.gifList.get(position).getOrigin().getH());
                } else {
                    AsyncBaseLogs.makeELog(this.getClass(), "发送动图：预览图");
                    ConversationFragmentEx.this.downGifImage(ConversationFragmentEx.this.gifList.get(position).getThumb().getGif(), ConversationFragmentEx.this.gifList.get(position).getThumb().getW(), ConversationFragmentEx.this.gifList.get(position).getThumb().getH());
                }

                ConversationFragmentEx.this.clearGifEmoji();
            }
        });
    }

    /**
     * For a MARK_USER, reads the single latest message; an empty result marks the target as a
     * stranger for onSent. An error leaves isStranger false.
     */
    private void checkMsgHistroy() {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, this.getTargetId(), 1, new RongIMClient.ResultCallback<List<Message>>() {
                public void onSuccess(List<Message> data) {
                    if (data == null || data.size() == 0) {
                        ConversationFragmentEx.this.isStranger = true;
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }

    }

    /**
     * Drops a stored maker message once it is older than the timeout by server time: a timeout
     * message is inserted into the chat and the stored entry deleted. createTime is parsed with
     * Long.valueOf and compared against the server clock value.
     */
    private void checkMakerMessage() {
        MakerMsgModel makerModel = IMMakerManager.getInstance().getMakerMsg(this.getTargetId());
        if (makerModel != null) {
            long now = ServerTimerManager.getInstance().getCurrentTimeMillis();
            long createTime = Long.valueOf(makerModel.getCreateTime());
            if (now - createTime > Constants.MAKER_TIME_OUT) {
                AsyncBaseLogs.makeLog(this.getClass(), "智能红娘信息已超时：" + this.getTargetId());
                ChatMakerManger.getInstance().insertMakerTimeOutMessage(this.getTargetId());
                IMMakerManager.getInstance().deleteMakerMsg(this.getTargetId());
            }
        }

    }

    /**
     * Asks for this user's bubble. Private chats pass 1 or 0 for a girl_ or other prefix and the
     * id after the five-character prefix; group chats pass 3 and the whole target id. The manager
     * reports back through this fragment as the listener.
     */
    public void fetchMyBubble() {
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            boolean isGirl = this.getTargetId().startsWith("girl_");
            IMBubbleManager.getInstance().updateBubbleBySelf(false, String.valueOf(isGirl ? 1 : 0), this.getTargetId().substring(5), this);
        } else if (getConversationType() == Conversation.ConversationType.GROUP) {
            IMBubbleManager.getInstance().updateBubbleBySelf(false, String.valueOf(3), this.getTargetId(), this);
        }
    }

    /**
     * Stores the flag and shows the row in quick mode or the toggle otherwise; hiding clears both.
     * Either view is null outside private setup, so each is checked.
     */
    public void setShowPhraseBtn(boolean isShow) {
        this.isShowPhraseBtn = isShow;
        if (isShow) {
            if (ActionManager.getInstance().getQuickMsgAction()) {
                if (this.mPhraseRecycle != null) {
                    this.mPhraseRecycle.setVisibility(View.VISIBLE);
                }
            } else if (this.mPhraseToggle != null) {
                this.mPhraseToggle.setVisibility(View.VISIBLE);
            }

        } else {
            if (this.mPhraseToggle != null) {
                this.mPhraseToggle.setVisibility(View.GONE);
            }

            if (this.mPhraseRecycle != null) {
                this.mPhraseRecycle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Rebuilds the phrase list: voice items first, then text items, and for a MARK_USER in quick
     * mode an add item at position 0. For 2 voices and 3 texts that is 5 items, or 6 with the add
     * item first. The add item and the adapter update happen only once the adapter exists.
     */
    public void updatePhraseList(List<PhraseMsgBean.PhraseMsg> msgList, List<PhraseMsgBean.PhraseVoice> voiceList) {
        this.phraseList.clear();
        this.msgList = msgList;
        PhraseLocalBean llocal;
        int i;
        if (voiceList != null && voiceList.size() > 0) {
            for (i = 0; i < voiceList.size(); ++i) {
                llocal = new PhraseLocalBean();
                llocal.setVoiceInfo(voiceList.get(i));
                llocal.setItemType(PhraseLocalBean.ITEM_VOICE);
                this.phraseList.add(llocal);
            }

        }

        if (msgList != null && msgList.size() > 0) {
            for (i = 0; i < msgList.size(); ++i) {
                llocal = new PhraseLocalBean();
                llocal.setMsgInfo(msgList.get(i));
                llocal.setItemType(PhraseLocalBean.ITEM_TEXT);
                this.phraseList.add(llocal);
            }
        }
        if (this.phraseAdapter != null) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && ActionManager.getInstance().getQuickMsgAction()) {
                PhraseLocalBean lbean = new PhraseLocalBean();
                lbean.setItemType(PhraseLocalBean.ITEM_ADD);
                this.phraseList.add(0, lbean);
            }
            this.phraseAdapter.setNewData(this.phraseList);
        }

        // The guide shows once. The stored flag changes from "1" to "0" only once it is asked
        // for, which needs the phrase bar visible and a target other than the two fixed ids in
        // checkSystemUser.
        String phraseGuide = (String) AppSPUtils.get("app_quick_msg_guide_first", "1");
        if (phraseGuide != null) {
            if (phraseGuide.equals("1")) {
                if (this.isShowPhraseBtn) {
                    if (!this.checkSystemUser()) {
                        // The guide gets its own listener; unlike the row's listener, its text
                        // taps do not set isQuickMsg and do not hide the phrase row.
                        final ChatPhraseRvAdapter.OnPhraseClickListener onGuidePhrase = new ChatPhraseRvAdapter.OnPhraseClickListener() {
                            public void onClickPhrase(String content) {
                                AsyncBaseLogs.makeELog("常用语点击");
                                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                                    ToastUtil.showToast("网络异常");
                                } else {
                                    ConversationFragmentEx.this.onSendToggleClick((View) null, content);
                                    ConversationFragmentEx.this.rcEditText.clearFocus();
                                }
                            }

                            public void onClickVoice(final PhraseMsgBean.PhraseVoice phraseVoice) {
                                if (!AppCommon.isFastDoubleDialogClick("VoiceSend", 800)) {
                                    boolean isFree = true;
                                    if (ConversationFragmentEx.this.mConversationPresenter != null) {
                                        isFree = ConversationFragmentEx.this.mConversationPresenter.getMsgPrice() != 1;
                                    }

                                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !isShowingPriceTip && ConversationFragmentEx.this.mConversationPresenter.getMsgPrice() > 0 && ConversationFragmentEx.this.sentMsgNum == 0 && !ConversationFragmentEx.this.mutualFocus) {
                                        ConversationFragmentEx.this.showChatPriceTipDialogByHello(phraseVoice, isFree);
                                        isShowingPriceTip = true;
                                    } else {
                                        ConversationFragmentEx.this.sendHelloMsg(phraseVoice, isFree);
                                        ConversationFragmentEx.this.rcEditText.clearFocus();
                                    }
                                }
                            }

                            public void onClickAdd() {
                                RouterUtil.openActivityByRouter(ConversationFragmentEx.this.getActivity(), "duochat://userInfo/say_hello_phrase_activity");
                            }
                        };
                        // The row has just been shown or filled: its place on screen is read once
                        // it is laid out with these phrases, and the guide is placed above it.
                        this.mPhraseRecycle.post(new Runnable() {
                            public void run() {
                                if (ConversationFragmentEx.this.isAdded()) {
                                    int[] location = new int[2];
                                    ConversationFragmentEx.this.mPhraseRecycle.getLocationOnScreen(location);
                                    QuickMessageGuideDialog.showGuide(ConversationFragmentEx.this.getContext(), ConversationFragmentEx.this.phraseList, location, onGuidePhrase);
                                }
                            }
                        });
                        // The flag is stored before the posted runnable runs, so the guide is not
                        // offered again even if the fragment is detached before it shows.
                        AppSPUtils.put("app_quick_msg_guide_first", "0");
                    }
                }
            }
        }

        AsyncBaseLogs.makeELog("刷新常用语：" + this.phraseList.size());
    }

    /**
     * Replaces any showing phrase dialog with a new one. A text choice goes through
     * onSendToggleClick, a voice choice downloads its file first through checkVoiceMessage, and
     * the add choice opens the phrase settings screen.
     */
    private void showPhraseDialog(List<PhraseLocalBean> list) {
        if (this.mDialog != null && this.mDialog.get() != null && this.mDialog.get().isShowing()) {
            this.mDialog.get().dismiss();
        }

        ChatPhraseDialog dialog = (new ChatPhraseDialog.Builder(this.getActivity())).setPhraseList(list).setPhraseClickLisener(new ChatPhraseDialog.ChatPhraseClickLisener() {
            public void click(ChatPhraseDialog dialog, String content) {
                dialog.dismiss();
                ConversationFragmentEx.this.onSendToggleClick((View) null, content);
                ConversationFragmentEx.this.rcEditText.clearFocus();
            }

            public void clickVoice(ChatPhraseDialog dialog, PhraseMsgBean.PhraseVoice voice) {
                dialog.dismiss();
                ConversationFragmentEx.this.checkVoiceMessage(voice);
                ConversationFragmentEx.this.rcEditText.clearFocus();
            }

            public void clickAddHello(ChatPhraseDialog dialog) {
                dialog.dismiss();
                RouterUtil.openActivityByRouter(ConversationFragmentEx.this.getActivity(), "duochat://userInfo/say_hello_phrase_activity");
            }
        }).create();
        dialog.show();
        this.mDialog = new WeakReference<>(dialog);
    }

    /**
     * Private chats also reset isTouchVoice and restore the send listener if it was cleared,
     * before the base class switches between voice and text input.
     */
    public void onSwitchToggleClick(View v, ViewGroup inputContainer) {
        this.isSwitchToggle = !this.isSwitchToggle;
        if (this.getConversationType() == Conversation.ConversationType.PRIVATE) {
            this.isTouchVoice = false;
            if (RongContext.getInstance().getOnSendMessageListener() == null) {
                RongIM.getInstance().setSendMessageListener(this);
            }
        }

        if (this.isSwitchToggle) {
            this.clearGifEmoji();
        }
        super.onSwitchToggleClick(v, inputContainer);
    }

    /**
     * The error and loading hooks are empty here, so the showDialogLoading and hideDialogLoading
     * calls around gif status and voice download show nothing.
     */
    @Override
    public void showNetError(String message, int code) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showDialogLoading(String message) {

    }

    /**
     * On a press without microphone permission, explains the need and then requests it with code
     * 100 and shows a settings dialog kept in mPermissonDialog. Other touch events without the
     * permission fall through to the next checks. During a video call a press only shows a toast;
     * otherwise the base class handles voice input.
     */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (!PermissionCheckUtil.checkPermissions(this.getActivity(), this.audioPermission) && event.getAction() == MotionEvent.ACTION_DOWN) {
            PermissionManager.showPermissionContentDialog(this.getActivity(), "为了使用语音消息功能，请先同意麦克风权限。", new PermissionContentDialog.OnPermissionClick() {
                public void onPermissionOpenClick() {
                    ConversationFragmentEx.this.requestPermissions(ConversationFragmentEx.this.audioPermission, 100);
                    PermissonDialog dialog = BaseCommon.showPermissonDialog(ConversationFragmentEx.this.getContext(), 3, "需要以下权限，以正常使用语音消息功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        public void click(PermissonDialog permisson, int select) {
                            permisson.dismiss();
                            if (select == 1) {
                                JumpPermissionManagement.GoToSetting(ConversationFragmentEx.this.getActivity());
                            }
                        }
                    });
                    dialog.show();
                    ConversationFragmentEx.this.mPermissonDialog = new WeakReference<>(dialog);
                }

                public void onPermissionCancelClick() {
                }
            });
        } else if (CallCheckUtil.isOpenSinglePro()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ToastUtil.showToast("视频聊期间无法发送语音");
            }

        } else {
            super.onVoiceInputToggleTouch(v, event);
        }
    }

    /**
     * Records whether this is a user image send and hands the media to the base onImageResult; gif
     * sends pass false.
     */
    public void sendImageMessage(List<LocalMedia> list, boolean isSend) {
        this.isImageSend = isSend;
        this.onImageResult(list);
    }

    /**
     * Blank text only raises a toast, and with no extension the text is dropped. Otherwise the
     * base class builds and sends the message, which then reaches onSend.
     */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.showToast("请输入内容");
        } else {
            if (this.mRongExtension == null) {
                return;
            }
            super.onSendToggleClick(v, text);
        }
    }

    /**
     * Packs the voice id and duration into the task id as id_duration, e.g. 42 and 7 give 42_7;
     * downFile splits it back to send the voice with duration 7.
     */
    private void checkVoiceMessage(PhraseMsgBean.PhraseVoice voice) {
        String fileName = FileUtils.getFileNameByUrl(voice.getVideo_url());
        downFile(voice.getId() + "_" + voice.getVideo_duration(), voice.getVideo_url(), fileName);
    }

    /**
     * Empties the box before sending, so the captured text goes to the base class while the box is
     * already clear.
     */
    private void sendTextMessage(View v) {
        String text = this.rcEditText.getText().toString();
        this.rcEditText.getText().clear();
        this.rcEditText.setText("");
        this.onSendToggleClick(v, text);
    }

    /**
     * Opens the sender's profile for ids containing girl_ or user_, with join_type 1 in private
     * chats and 0 otherwise, using the number after the five-character prefix. Every path returns
     * false, and nothing opens while showBottom is false.
     */
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
        if (!this.showBottom) {
            return false;
        } else {
            String url;
            UserListDataBean bean;
            if (user.getUserId().contains("girl_")) {
                bean = new UserListDataBean();
                bean.setId(Integer.parseInt(user.getUserId().substring(5)));
                bean.setUsername(user.getName());
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    url = "duochat://userInfo/girl_detail_activity?id=" + bean.getId() + "&join_type=" + 1;
                } else {
                    url = "duochat://userInfo/girl_detail_activity?id=" + bean.getId() + "&join_type=" + 0;
                }

                RouterUtil.openActivityByRouter(this.getActivity(), url);
            }

            if (user.getUserId().contains("user_")) {
                bean = new UserListDataBean();
                bean.setId(Integer.parseInt(user.getUserId().substring(5)));
                bean.setUsername(user.getName());
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    url = "duochat://userInfo/user_detail_activity?id=" + bean.getId() + "&join_type=" + 1;
                } else {
                    url = "duochat://userInfo/user_detail_activity?id=" + bean.getId() + "&join_type=" + 0;
                }

                RouterUtil.openActivityByRouter(this.getActivity(), url);
            }

            return false;
        }
    }

    /**
     * Only the wait-video message type is forwarded to the listener; the method returns false
     * either way.
     */
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message.getObjectName().equals("app:GirlWaitVedioMsg") && this.onVideoProMessageClickListener != null) {
            this.onVideoProMessageClickListener.onVideoProMessageClick();
        }

        return false;
    }

    @Override
    public boolean onMessageClick(int position, UIMessage message, View view) {
        return false;
    }

    public boolean onMessageLinkClick(Context context, String link, Message message) {
        return false;
    }

    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
        return false;
    }

    /**
     * Warnings go to the base class except when the uri's last segment is chatroom.
     */
    public void onWarningDialog(String msg) {
        if (!this.getUri().getLastPathSegment().equals("chatroom")) {
            super.onWarningDialog(msg);
        }

    }

    /**
     * In private chats, back first closes an open gift panel and reports the press as handled.
     * mGiftManager exists here because onCreateView runs initGiftButton for private chats.
     */
    public boolean onBackPressed() {
        if (this.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (this.mGiftManager.isShowing()) {
                this.mGiftManager.dismiss();
                return true;
            } else {
                return super.onBackPressed();
            }
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Filters each outgoing message; each branch that refuses one returns null, and some insert a
     * local tip instead. Checks run in this order: blocked-message dialog, first-send price
     * dialog, ad and new-chat blocks, attached user info, sensitive words, risk record, then the
     * balance rule in private chats or the send flag in groups.
     */
    @Override
    public Message onSend(Message message) {
        // The phrase flag is read and cleared first so a refused message does not leave it set for
        // the next send; it is restored later only for a private message that passes.
        boolean quickMsg = this.isQuickMsg;
        this.isQuickMsg = false;
        // With message blocking on, group chats refuse everything and private chats refuse images
        // and gifs, both through the block dialog.
        if (IMUserCacheManager.getInstance().isBlockMsg()) {
            if (this.getConversationType() != Conversation.ConversationType.PRIVATE) {
                this.showBlockMsgDialog();
                return null;
            }

            MessageContent content = message.getContent();
            if (content instanceof ImageMessage || content instanceof GIFMessage) {
                this.showBlockMsgDialog();
                return null;
            }
        }

        MessageContent content = message.getContent();
        // First send from a MARK_USER at a positive price to a non-mutual target: shows the price
        // dialog once and refuses this copy; closing the dialog resends it through the base
        // resend, which isShowingPriceTip then lets pass.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER &&
                !isShowingPriceTip && this.mConversationPresenter.getMsgPrice() > 0 &&
                this.sentMsgNum == 0 && !this.mutualFocus) {
            if (content instanceof TextMessage || content instanceof VoiceMessage ||
                    content instanceof ImageMessage || content instanceof HQVoiceMessage ||
                    content instanceof GIFMessage) {
                this.showChatPriceTipDialog(message);
                isShowingPriceTip = true;
                return null;
            }
        }

        // An ad block refuses every message with its dialog; a new-chat block refuses only while
        // nothing has been sent yet, showing the server's text as a toast.
        if (IMUserCacheManager.getInstance().getBlockData() != null) {
            if (IMUserCacheManager.getInstance().getBlockData().blockAd) {
                AppCommon.showChatBlockAdDialog(this.getActivity());
                return null;
            }

            if (IMUserCacheManager.getInstance().getBlockData().blockNew && this.sentMsgNum == 0) {
                ToastUtil.showToast(IMUserCacheManager.getInstance().getBlockData().blockNewMsg);
                return null;
            }
        }

        // Attaches the sender's info before the checks below, so both the sent message and any tip
        // built from it carry it.
        message.setContent(this.setMessageAttachedUserInfo(message.getContent()));
        if (message.getContent() instanceof TextMessage) {
            if (RongContext.getInstance() != null) {
                UserInfo user = RongContext.getInstance().getCurrentUserInfo();
                AsyncBaseLogs.makeELog(this.getClass(), "sendMsg1:" + user + "===");

                if (user != null){
                   if(!TextUtils.isEmpty(user.getExtra())){
                       AsyncBaseLogs.makeELog(this.getClass(), "sendMsg:" + user.getExtra());
                   }
                }
            }

            // A failed message being resent skips the word check; otherwise a hit turns the text
            // into a local sensitive tip and the text itself is not sent.
            SimpleKWSeekerProcessor.newInstance();
            if (SimpleKWSeekerProcessor.hasWords(((TextMessage) message.getContent()).getContent()) &&
                    message.getSentStatus() != Message.SentStatus.FAILED) {
                this.addSendSensitiveMessage(message);
                return null;
            }
        }

        BlockMsgBean blockMsg;
        if (this.getConversationType() == Conversation.ConversationType.PRIVATE) {
            // A risk record for the target turns text, voice or images into local sensitive tips,
            // while other content and phrase messages go on. Without a record the bubble is
            // requested until refreshMyBubble reports it.
            blockMsg = IMUserCacheManager.getInstance().getUserRisk(this.getTargetId());
            if (blockMsg != null && !quickMsg) {
                if (this.addBlockMsg(message, blockMsg)) {
                    return null;
                }
            } else {
                if (!isFetchBubble) {
                    this.fetchMyBubble();
                }
            }

            // The phrase flag goes back for onSent only once the private message has passed every
            // earlier refusal.
            this.isQuickMsg = quickMsg;
            content = message.getContent();
            // Gifts and call invites pass without the balance rule.
            if (content instanceof GiftMessage) {
                return message;
            } else if (content instanceof CallNewInviteMessage) {
                return message;
            } else {
                AsyncBaseLogs.makeELog(this.getClass(), "canSendMessage:" + this.mConversationPresenter.canSendMessage());
                // When the presenter says no, the message still goes for a mutual follow, a VIP, a
                // NOMAL_USER writing to user_ or a MARK_USER writing to girl_. Otherwise the
                // recharge dialog opens and, unless this is a failed resend, a failed copy and a
                // recharge tip are inserted locally.
                if (!this.mConversationPresenter.canSendMessage()) {
                    if (this.mutualFocus) {
                        return message;
                    }

                    if (UserStorage.getInstance().isVip()) {
                        return message;
                    }

                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && this.getTargetId().startsWith("user_")) {
                        return message;
                    }

                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && this.getTargetId().startsWith("girl_")) {
                        return message;
                    }

                    this.isQuickMsg = false;
                    this.rechargeModule.showRechargeDialog("", this.showRechargeVip);
                    if (message.getSentStatus() != Message.SentStatus.FAILED) {
                        this.addSendFailMessage(message);
                    }
                    return null;
                } else {
                    return message;
                }
            }
        } else {
            // Group chats use the group risk record with the same rules, then send only while
            // isGroupSend is true.
            blockMsg = IMUserCacheManager.getInstance().getGroupRisk(this.getTargetId());
            if (blockMsg != null && !quickMsg) {
                if (this.addBlockMsg(message, blockMsg)) {
                    return null;
                }
            } else {
                if (!isFetchBubble) {
                    this.fetchMyBubble();
                }
            }

            return this.isGroupSend ? message : null;
        }
    }

    /**
     * Called after each send; a null error code means success. Success in a private chat handles
     * reply pairing, the new-or-reply report, the phrase row and the maker reply. A failure clears
     * the phrase flag and, for UNKNOWN, refreshes the block data. Every path returns false.
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (sentMessageErrorCode == null) {
            if (this.getConversationType() == Conversation.ConversationType.PRIVATE) {
                // Only the first reply to a single received message is paired; a text reply is
                // recorded with the received text, and for any content the reply bar is cleared.
                if (this.sentMsgNum == 0 && this.receiveMsgNum == 1 && this.firstTextMsg != null) {
                    if (message.getContent() instanceof TextMessage) {
                        int type = this.getTargetId().startsWith("user_") ? 0 : 1;
                        this.mConversationPresenter.addReplyMsg(this.firstTextMsg.getContent(), ((TextMessage) message.getContent()).getContent(), type, Integer.valueOf(this.getTargetId().substring(5)));
                    }

                    this.firstTextMsg = null;
                    this.mReplyLayout.setVisibility(View.GONE);
                    this.currentReplyMsg = null;
                }

                MessageContent content = message.getContent();
                // A message counts as paid unless its extra is JSON holding isPayMoney set to
                // false.
                boolean isPay = true;

                try {
                    if (!TextUtils.isEmpty(message.getExtra())) {
                        JSONObject js = JSONObject.parseObject(message.getExtra());
                        if (js.containsKey("isPayMoney") && !js.getBoolean("isPayMoney")) {
                            isPay = false;
                        }
                    }
                } catch (Exception e) {
                    // unreadable extra counts as paid
                }

                // add_back tells the listener whether this send is new (true) or a reply. It turns
                // false when the last real message came from the target and the history manager
                // allows a reply, or when this was a phrase message. Same-sex chats and lists
                // under two items skip the reply check.
                boolean add_back;
                UIMessage lastMsg;
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    add_back = true;
                    if (!this.isSameSex && this.getMessageAdapter().getCount() >= 2) {
                        lastMsg = this.getLastMsg();
                        if (lastMsg != null && lastMsg.getSenderUserId().equals(this.getTargetId())) {
                            AsyncBaseLogs.makeELog(this.getClass(), "addBack:" + lastMsg.getSenderUserId() + "===" + lastMsg.getContent().toString());
                            if (IMMsgHistoryManager.getInstance().canAddReply(this.getTargetId())) {
                                add_back = false;
                            }
                        }
                    }

                    if (this.isQuickMsg) {
                        this.isQuickMsg = false;
                        add_back = false;
                    }

                    if (this.onMessageSentListener != null) {
                        this.onMessageSentListener.onMessageSent(content, add_back, message.getSentTime(), isPay);
                    }
                } else {
                    add_back = true;
                    if (!this.isSameSex && this.getMessageAdapter().getCount() >= 2) {
                        lastMsg = this.getLastMsg();
                        if (lastMsg != null && lastMsg.getSenderUserId().equals(this.getTargetId())) {
                            AsyncBaseLogs.makeELog(this.getClass(), "addBack:" + lastMsg.getSenderUserId() + "===" + lastMsg.getContent().toString());
                            if (IMMsgHistoryManager.getInstance().canAddReply(this.getTargetId())) {
                                // A MARK_USER also records the reply action with the presenter.
                                this.mConversationPresenter.addReplyAction(this.getTargetId());
                                add_back = false;
                            }
                        }
                    }

                    if (this.isQuickMsg) {
                        this.isQuickMsg = false;
                        add_back = false;
                    }

                    // A MARK_USER's first send into an empty opposite-sex history records a hello
                    // action when allowed and counts as new, overriding the reply and phrase rules
                    // above; isStranger is cleared so this runs once.
                    if (this.isStranger && !this.isSameSex) {
                        this.isStranger = false;
                        if (IMMsgHistoryManager.getInstance().canAddSaiHello(this.getTargetId())) {
                            this.mConversationPresenter.addSaiHelloAction(this.getTargetId());
                        }
                        add_back = true;
                    }

                    if (this.onMessageSentListener != null) {
                        this.onMessageSentListener.onMessageSent(content, add_back, message.getSentTime(), isPay);
                    }
                }

                // A NOMAL_USER loses the phrase row once a message has been received; any other
                // type loses it on the first successful send. These views exist because
                // onCreateView sets them up for private chats.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (this.receiveMsgNum >= 1) {
                        this.isShowPhraseBtn = false;
                        this.mPhraseToggle.setVisibility(View.GONE);
                        this.mPhraseRecycle.setVisibility(View.GONE);
                    }
                } else {
                    this.isShowPhraseBtn = false;
                    this.mPhraseToggle.setVisibility(View.GONE);
                    this.mPhraseRecycle.setVisibility(View.GONE);
                }

                // While maker data is cached for the target and no request is running, asks for a
                // maker reply timed 500 ms after this message, e.g. a send at 1000 asks for 1500.
                // With no cache, maker replies stop for this fragment.
                if (this.isCanReply && !this.isReplying && IMMakerManager.getInstance().checkCacheExist(this.getTargetId())) {
                    AsyncBaseLogs.makeELog("存在智能匹配信息");
                    boolean isGirl = this.getTargetId().startsWith("girl_");
                    this.isReplying = true;
                    this.mConversationPresenter.replyMakerMsg(isGirl ? 1 : 0, this.getTargetId(), message.getSentTime() + 500L);
                } else if (!IMMakerManager.getInstance().checkCacheExist(this.getTargetId())) {
                    this.isCanReply = false;
                }
            }
        } else {
            if (message != null && sentMessageErrorCode != null) {
                AsyncBaseLogs.makeLog(this.getClass(), "IM消息发送失败：" + message.getTargetId() + "__" + message.getContent() + "__" + sentMessageErrorCode);
            }

            this.isQuickMsg = false;
            // UNKNOWN is the only error code that makes the block data be fetched again.
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.UNKNOWN) {
                this.mConversationPresenter.fetchBlock();
            }
        }

        return false;
    }

    /**
     * Shows the first-image dialog once: only for a user image send, before the stored flag is
     * set, and only for image or gift content; the flag is stored before the dialog opens.
     */
    private void showFirstImageDialog(Message message) {
        if (this.isImageSend && !this.isShowingImageTip && (message.getContent() instanceof ImageMessage || message.getContent() instanceof GiftMessage)) {
            AppSPUtils.put("app_first_image_send", true);
            this.isShowingImageTip = true;
            AppCommon.showChatImageGreenDialog(this.getActivity(), null);
        }

    }

    /**
     * The block dialog gets 1 for group chats and 0 otherwise.
     */
    private void showBlockMsgDialog() {
        int isGroup = 0;
        if (this.getConversationType() == Conversation.ConversationType.GROUP) {
            isGroup = 1;
        }

        AppCommon.showChatBlockDialog(this.getActivity(), isGroup);
    }

    /**
     * Closing the dialog with isClose true hands the held message to the base resend; any other
     * close drops it.
     */
    private void showChatPriceTipDialog(final Message message) {
        AppCommon.showChatPriceTipDialog(this.getActivity(), new ChatPriceTipDialog.OnChatPriceListener() {
            public void onChatPriceClick(boolean isClose) {
                if (isClose) {
                    ConversationFragmentEx.super.onResendItemClick(message);
                }

            }
        });
    }

    /**
     * Closing with isClose true sends the held voice phrase with the free flag chosen at tap time.
     */
    private void showChatPriceTipDialogByHello(final PhraseMsgBean.PhraseVoice voice, final boolean isFree) {
        AppCommon.showChatPriceTipDialog(this.getActivity(), new ChatPriceTipDialog.OnChatPriceListener() {
            public void onChatPriceClick(boolean isClose) {
                if (isClose) {
                    ConversationFragmentEx.this.sendHelloMsg(voice, isFree);
                }

            }
        });
    }

    /**
     * Finds the newest real message before the last item: it starts at count minus 2 and skips tip
     * messages and the user's own gifts. With [target text, own text] it returns the target text;
     * when every earlier item is skipped it returns null.
     */
    private UIMessage getLastMsg() {
        for (int i = this.getMessageAdapter().getCount() - 2; i >= 0; --i) {
            UIMessage msg = this.getMessageAdapter().getItem(i);
            if (!(msg.getContent() instanceof AlertMessage) &&
                    !(msg.getContent() instanceof PriceTipMessage) &&
                    !(msg.getContent() instanceof RechargeTipMessage) &&
                    !(msg.getContent() instanceof RecentDynamicMessage) &&
                    (!(msg.getContent() instanceof GiftMessage) ||
                            !msg.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) &&
                    !(msg.getContent() instanceof VideoTipMessage) &&
                    !(msg.getContent() instanceof SetDataTipMessage)) {
                return this.getMessageAdapter().getItem(i);
            }
        }

        return null;
    }

    /**
     * Reports a charge only for a NOMAL_USER to girl_ or a MARK_USER to user_. Type 0 is text with
     * its content, 1 is image or gif and 2 is either voice kind, each with a fixed label; gifts
     * and other types report nothing.
     */
    public void payScore(MessageContent content, boolean isSend, long fee) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && this.getTargetId().startsWith("girl_")
                || UserStorage.getInstance().getUserType() == UserType.MARK_USER && this.getTargetId().startsWith("user_")) {
            if (content instanceof TextMessage) {
                this.mConversationPresenter.msgSubScore(0, this.getTargetId().substring(5), isSend, fee, ((TextMessage) content).getContent());
            } else if (content instanceof ImageMessage) {
                this.mConversationPresenter.msgSubScore(1, this.getTargetId().substring(5), isSend, fee, this.getActivity().getString(com.garsatix.mediator.R.string.rc_message_content_image));
            } else if (content instanceof VoiceMessage) {
                this.mConversationPresenter.msgSubScore(2, this.getTargetId().substring(5), isSend, fee, this.getActivity().getString(com.garsatix.mediator.R.string.rc_message_content_voice));
            } else if (content instanceof HQVoiceMessage) {
                this.mConversationPresenter.msgSubScore(2, this.getTargetId().substring(5), isSend, fee, this.getActivity().getString(com.garsatix.mediator.R.string.rc_message_content_voice));
            } else if (!(content instanceof GiftMessage)) {
                if (content instanceof GIFMessage) {
                    this.mConversationPresenter.msgSubScore(1, this.getTargetId().substring(5), isSend, fee, this.getActivity().getString(com.garsatix.mediator.R.string.rc_message_content_image));
                }
            }
        }

    }

    /**
     * Without an initialized kit context the content is returned unchanged. When attaching user
     * info is on and the content has none, the current or cached user info gets the stored id,
     * nickname and avatar and is attached; if neither is found nothing is attached.
     */
    private MessageContent setMessageAttachedUserInfo(MessageContent content) {
        if (RongContext.getInstance() == null) {
            RLog.e("ConversationFragment", "setMessageAttachedUserInfo. RongIM SDK not init, please do after init.");
            return content;
        } else {
            if (RongContext.getInstance().getUserInfoAttachedState() && content.getUserInfo() == null) {
                String cacheUserInfoId = RongIM.getInstance().getCurrentUserId();
                UserInfo cacheUserInfo = RongContext.getInstance().getCurrentUserInfo();
                if (cacheUserInfo == null) {
                    cacheUserInfo = RongUserInfoManager.getInstance().getUserInfo(cacheUserInfoId);
                }

                if (cacheUserInfo != null) {
                    cacheUserInfo.setUserId(UserStorage.getInstance().getRongYunUserId());
                    cacheUserInfo.setName(UserStorage.getInstance().getNickName());
                    cacheUserInfo.setPortraitUri(Uri.parse(UserStorage.getInstance().getHeaderImg()));
                    content.setUserInfo(cacheUserInfo);
                }
            }

            return content;
        }
    }

    /**
     * Opening the emoji or plugin board restores this fragment as send listener when it was
     * cleared, so later sends still pass onSend.
     */
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(this);
        }

    }

    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(this);
        }

    }

    /**
     * Shows the recharge dialog unless one is already showing; choosing option 1 logs an event and
     * opens recharge with the chat referrer.
     */
    private void showDialog() {
        if (this.mCustomMainDialog == null || !this.mCustomMainDialog.isShowing()) {
            this.mCustomMainDialog = AppCommon.showNewRechargeDialog(this.getActivity(), "充值金币和TA畅聊", "她在等你消息哦", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                public void cancel() {
                }

                public void click(CustomMainDialog dialog, int select) {
                    dialog.dismiss();
                    ConversationFragmentEx.this.isTouchVoice = false;
                    if (select == 1) {
                        MobclickAgent.onEvent(ConversationFragmentEx.this.getActivity(), "recharge_message_click");
                        ConversationFragmentEx.this.gotoRechargeByChat();
                    }

                }
            });
        }
    }

    /**
     * Inserts a local recharge tip as a sent outgoing message at the given time; errors are
     * ignored.
     */
    private void addRechargeMessage(long sendTime) {
        RechargeTipMessage rcm = new RechargeTipMessage();
        rcm.setContent("充值提示");
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, this.getTargetId(), Message.SentStatus.SENT, rcm, sendTime, new RongIMClient.ResultCallback<Message>() {
            public void onSuccess(Message msg) {
                AsyncBaseLogs.makeELog("插入充值消息成功：" + msg.getSentTime());
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * Inserts a failed local copy, then places the recharge tip 100 ms after that copy's time so
     * it sorts right below it, e.g. 5000 gives 5100.
     */
    private void addSendFailMessage(final Message message) {
        RongIM.getInstance().insertOutgoingMessage(this.getConversationType(), this.getTargetId(), Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<Message>() {
            public void onSuccess(Message msg) {
                AsyncBaseLogs.makeELog("插入失败消息成功：" + msg.getSentTime());
                long sendTime = msg.getSentTime() + 100L;
                ConversationFragmentEx.this.addRechargeMessage(sendTime);
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * Reports the blocked text to the presenter in private chats, then inserts a sensitive tip at
     * device time plus the kit's server delta.
     */
    private void addSendSensitiveMessage(Message message) {
        if (this.getConversationType() == Conversation.ConversationType.PRIVATE) {
            boolean isGirl = this.getTargetId().startsWith("girl_");
            this.mConversationPresenter.addBlockMsg(isGirl ? 1 : 0, Integer.valueOf(this.getTargetId().substring(5)), ((TextMessage) message.getContent()).getContent());
        }
        addSensitiveMessage(System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime(), ((TextMessage) message.getContent()).getContent(), null);
    }

    /**
     * Builds a sensitive tip holding the text and, when given, the block record as JSON in its
     * extra, attaches user info and inserts it as sent at sendTime. Callback results are ignored.
     */
    private void addSensitiveMessage(long sendTime, String content, BlockMsgBean bean) {
        SensitiveTipMessage rcm = new SensitiveTipMessage();
        rcm.setContent(content);
        if (bean != null) {
            rcm.setExtra(JSONObject.toJSONString(bean));
        }
        rcm = (SensitiveTipMessage) this.setMessageAttachedUserInfo(rcm);
        RongIM.getInstance().insertOutgoingMessage(this.getConversationType(), this.getTargetId(), Message.SentStatus.SENT, rcm, sendTime, new RongIMClient.ResultCallback<Message>() {
            public void onSuccess(Message message) {

            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * Copies the image's size flag, data and uris into a sensitive image tip, inserted the same
     * way as the text tip.
     */
    private void addSensitiveImageMessage(long sendTime, ImageMessage imageMessage, BlockMsgBean bean) {
        SensitiveImageMessage rcm = new SensitiveImageMessage();
        rcm.setIsFull(imageMessage.isFull());
        rcm.setBase64(imageMessage.getBase64());
        rcm.setLocalUri(imageMessage.getLocalUri());
        rcm.setRemoteUri(imageMessage.getRemoteUri());
        rcm.setThumUri(imageMessage.getThumUri());
        rcm.setLocalPath(imageMessage.getLocalPath());
        rcm.setMediaUrl(imageMessage.getMediaUrl());
        if (bean != null) {
            rcm.setExtra(JSONObject.toJSONString(bean));
        }

        rcm = (SensitiveImageMessage) this.setMessageAttachedUserInfo(rcm);
        RongIM.getInstance().insertOutgoingMessage(this.getConversationType(), this.getTargetId(), Message.SentStatus.SENT, rcm, sendTime, new RongIMClient.ResultCallback<Message>() {
            public void onSuccess(Message message) {

            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * Copies the voice's uri, data and duration into a sensitive voice tip, inserted the same way.
     */
    private void addSensitiveVoiceMessage(long sendTime, VoiceMessage voiceMessage, BlockMsgBean bean) {
        SensitiveVoiceMessage rcm = new SensitiveVoiceMessage();
        rcm.setUri(voiceMessage.getUri());
        rcm.setBase64(voiceMessage.getBase64());
        rcm.setDuration(voiceMessage.getDuration());
        if (bean != null) {
            rcm.setExtra(JSONObject.toJSONString(bean));
        }

        rcm = (SensitiveVoiceMessage) this.setMessageAttachedUserInfo(rcm);
        RongIM.getInstance().insertOutgoingMessage(this.getConversationType(), this.getTargetId(), Message.SentStatus.SENT, rcm, sendTime, new RongIMClient.ResultCallback<Message>() {
            public void onSuccess(Message message) {
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * Called for each gift: notifies the gift listener, plays the animation when the animation
     * view was set up, and refreshes guard info. Returns false.
     */
    public boolean sendGift(String giftOptId, GiftSendBean giftSendBean) {
        if (this.onGiftListener != null) {
            this.onGiftListener.onSendGift(giftSendBean);
        }
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.startAnimation(giftSendBean);
        }

        if (this.mConversationPresenter != null) {
            this.mConversationPresenter.fetchGuardInfo(this.getTargetId());
        }
        return false;
    }

    /**
     * After the server accepts a gift, notifies the turntable listener and may ask for a maker
     * reply under the same rule as onSent, timed 500 ms after device time plus server delta.
     */
    @Override
    public void onSendGiftServerSuccess(String giftOptId, GiftSendBean giftSendBean) {
        if (this.onTurntableModuleShowListener != null) {
            this.onTurntableModuleShowListener.onSendGiftServerSuccess();
        }
        if (this.isCanReply && !this.isReplying && IMMakerManager.getInstance().checkCacheExist(this.getTargetId())) {
            AsyncBaseLogs.makeELog("存在智能匹配信息：" + RongIMClient.getInstance().getDeltaTime());
            boolean isGirl = this.getTargetId().startsWith("girl_");
            this.isReplying = true;
            this.mConversationPresenter.replyMakerMsg(isGirl ? 1 : 0, this.getTargetId(), System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime() + 500L);
        } else if (!IMMakerManager.getInstance().checkCacheExist(this.getTargetId())) {
            this.isCanReply = false;
        }
    }

    public void onGiftManagerSendAudioSuccess(String giftOptId, GiftSendBean giftSendBean, int total) {
    }

    /**
     * A blind-box send runs the server success step once, then the local gift steps for each
     * chosen gift.
     */
    public void onGiftManagerSendBlindSuccess(String giftOptId, String blindInfo, List<GiftSendBean> choseBeanList) {
        this.onSendGiftServerSuccess(blindInfo, null);
        for (GiftSendBean giftSendBean : choseBeanList) {
            this.sendGift(blindInfo, giftSendBean);
        }

    }

    /**
     * Lifting the block posts a black list change event.
     */
    public void onShowBlackDialog() {
        BlackDialogManager.getInstance().showBlackCancelDialog(this.getActivity(), this.getTargetId(), new BlackCancelDialog.OnBlackCancelListener() {
            public void removeBlackSuccess() {
                EventBusUtil.postEventByEventBus(new BlackListChangeEvent(1, true), "BlackListChangeEvent");
            }
        });
    }

    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(this.getActivity(), "duochat://recharge/index_activity");
    }

    public void gotoRechargeByChat() {
        RouterUtil.openActivityByRouter(this.getActivity(), "duochat://recharge/index_activity?refer=1v1_msg");
    }

    public String fetchTargetId() {
        return this.getTargetId();
    }

    /**
     * Tracks the input box to tell when the keyboard pushes it up. The first positive y becomes
     * the baseline and readings within 10 px move it. With baseline 1800, y 1000 counts as up,
     * removing the footer and calling voiceUp; y 1805 moves the baseline to 1805 and counts as
     * down.
     */
    public void onScrollChanged() {
        int[] location = new int[2];
        this.rcEditText.getLocationOnScreen(location);
        int y = location[1];
        if (y > 0) {
            if (this.firstY == 0) {
                this.firstY = y;
            } else if (Math.abs(y - this.firstY) < 10) {
                this.firstY = y;
            }
        }

        // The cast means this fragment must be hosted by ConversationActivity.
        ConversationActivity activity = (ConversationActivity) this.getActivity();
        if (activity != null) {
            if (y < this.firstY) {
                this.setFootView(true);
                activity.voiceUp();
            } else {
                this.setFootView(false);
                activity.voiceDown();
            }
        }

    }

    /**
     * Removes the footer when the input goes up and adds it back when it goes down, each once per
     * change, then selects the last row 100 ms later.
     */
    private void setFootView(boolean isUp) {
        if (isUp && this.isFootShow) {
            this.refreshListView.removeFooterView(this.footView);
            this.refreshListView.postDelayed(new Runnable() {
                public void run() {
                    ConversationFragmentEx.this.refreshListView.setSelection(ConversationFragmentEx.this.refreshListView.getCount() - 1);
                }
            }, 100L);
            this.isFootShow = false;
        } else if (!isUp && !this.isFootShow) {
            AsyncBaseLogs.makeELog(this.getClass(), "setFootView down");
            this.refreshListView.addFooterView(this.footView);
            this.refreshListView.postDelayed(new Runnable() {
                public void run() {
                    ConversationFragmentEx.this.refreshListView.setSelection(ConversationFragmentEx.this.refreshListView.getCount() - 1);
                }
            }, 100L);
            this.isFootShow = true;
        }

    }

    /**
     * Forwards the banners, then shows the turntable plugin if any banner links to it: a
     * NOMAL_USER checks url, others girl_url. Without a match the first turntable plugin found is
     * removed.
     */
    public void refreshBannerData(List<MatchBannerInfo> list) {
        if (this.onVideoProMessageClickListener != null) {
            this.onVideoProMessageClickListener.onRefreshBannerList(list);
        }

        boolean isShow = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (RouterUtil.checkTurnTable(list.get(i).getUrl())) {
                        isShow = true;
                        break;
                    }
                } else if (RouterUtil.checkTurnTable(list.get(i).getGirl_url())) {
                    isShow = true;
                    break;
                }
            }
        }

        if (this.mRongExtension != null && this.mRongExtension.getPluginModules() != null) {
            int i;
            IPluginModule module;
            if (!isShow) {
                for (i = 0; i < this.mRongExtension.getPluginModules().size(); ++i) {
                    if (this.mRongExtension.getPluginModules().get(i) instanceof MyTurnTablePlugin) {
                        module = this.mRongExtension.getPluginModules().get(i);
                        this.mRongExtension.removePlugin(module);
                        break;
                    }
                }
            } else {
                // With a match, guard and gif plugins met in the list are removed and plugins are
                // re-added as turntable, the saved guard, then a fresh gif.
                AsyncBaseLogs.makeELog("添加抽奖模块");

                IPluginModule guardModule = null;

                for (i = 0; i < this.mRongExtension.getPluginModules().size(); ++i) {
                    if (this.mRongExtension.getPluginModules().get(i) instanceof MyGuardPlugin) {
                        guardModule = this.mRongExtension.getPluginModules().get(i);
                        module = this.mRongExtension.getPluginModules().get(i);
                        this.mRongExtension.removePlugin(module);
                    }

                    if (this.mRongExtension.getPluginModules().get(i) instanceof MyGifPlugin) {
                        module = this.mRongExtension.getPluginModules().get(i);
                        this.mRongExtension.removePlugin(module);
                    }
                }

                this.mRongExtension.addPlugin(new MyTurnTablePlugin());
                if (guardModule != null) {
                    this.mRongExtension.addPlugin(guardModule);
                }

                this.mRongExtension.addPlugin(new MyGifPlugin(UserStorage.getInstance().hasGifImage()));
            }
        }

    }

    /**
     * Rebuilds the guard plugin from the bean: is_guard true gives state 1, anything else or a
     * null bean gives 0. Guard and gif plugins met in the list are removed, then a guard plugin
     * and a fresh gif plugin are added in that order.
     */
    public void refreshGuardInfo(GuardOtherBean bean) {
        boolean isGuard = false;
        if (bean != null && bean.getData() != null && bean.getData().isIs_guard()) {
            isGuard = true;
        }

        if (this.mRongExtension != null && this.mRongExtension.getPluginModules() != null) {
            for (int i = 0; i < this.mRongExtension.getPluginModules().size(); ++i) {
                if (this.mRongExtension.getPluginModules().get(i) instanceof MyGuardPlugin) {
                    IPluginModule gpm = this.mRongExtension.getPluginModules().get(i);
                    this.mRongExtension.removePlugin(gpm);
                }

                if (this.mRongExtension.getPluginModules().get(i) instanceof MyGifPlugin) {
                    IPluginModule gpm = this.mRongExtension.getPluginModules().get(i);
                    this.mRongExtension.removePlugin(gpm);
                }
            }

            this.mRongExtension.addPlugin(new MyGuardPlugin(isGuard ? 1 : 0, bean));
            this.mRongExtension.addPlugin(new MyGifPlugin(UserStorage.getInstance().hasGifImage()));
        }
    }

    /**
     * The gift send helpers forward to the gift manager with this target and do nothing when it
     * was never built, as in non-private chats.
     */
    public void sendLetterGift(LoveLetter bean, String giftId, GiftItemBean gift) {
        if (this.mGiftManager != null) {
            this.mGiftManager.sendLetterMessage(this.getTargetId(), gift, bean, giftId);
        }

    }

    public void sendTurnGift(int giftNum, TurnRoomUserInfo user, GiftItemBean gift) {
        if (this.mGiftManager != null) {
            this.mGiftManager.sendTurnMessage(this.getTargetId(), gift, giftNum);
        }

    }

    public void sendPartnerGift(GiftItemBean itemBean) {
        if (this.mGiftManager != null) {
            this.mGiftManager.sendPartnerMessage(this.getTargetId(), itemBean);
        }

    }

    /**
     * Opens the gift panel on page 2.
     */
    public void showTurnGiftView() {
        if (this.mGiftManager != null) {
            this.mGiftManager.showGiftView(2);
        }

    }

    public void clickTurnBanner() {
        if (this.onTurntableModuleShowListener != null) {
            this.onTurntableModuleShowListener.onClickTurnByBottom();
        }

    }

    /**
     * Explains why image access is needed; option 1 opens the app's settings page. The dialog is
     * kept weakly for later dismissal.
     */
    public void clickImagePermission() {
        PermissonDialog dialog = BaseCommon.showPermissonDialog(this.getContext(), 1, "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
            public void click(PermissonDialog permisson, int select) {
                permisson.dismiss();
                if (select == 1) {
                    JumpPermissionManagement.GoToSetting(ConversationFragmentEx.this.getActivity());
                }

            }
        });
        dialog.show();
        this.mPermissonDialog = new WeakReference<>(dialog);
    }

    /**
     * Shows the guard dialog with the target's cached avatar, empty when not cached, and the
     * user's avatar. Send gift opens the panel; the visibility button calls show when is_hide is
     * true and hide otherwise.
     */
    public void clickGuardPlugin(int type, final GuardOtherBean bean) {
        super.clickGuardPlugin(type, bean);
        UserInfo user = IMUserCacheManager.getUserInfoFromCache(this.getTargetId());
        String head = "";
        if (user != null) {
            head = user.getPortraitUri().toString();
        }

        AppCommon.showGuardInfoDialog(this.getContext(), bean, head, UserStorage.getInstance().getHeaderImg(), new GuardOtherDialog.GuardOtherDialogListener() {
            public void goToSendGift() {
                if (ConversationFragmentEx.this.getActivity().getCurrentFocus() != null) {
                    ConversationFragmentEx.this.manager.hideSoftInputFromWindow(ConversationFragmentEx.this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                if (ConversationFragmentEx.this.mGiftManager != null) {
                    ConversationFragmentEx.this.mGiftManager.showGiftView(0);
                }

            }

            public void onShowOrHidden() {
                if (bean.getData().isIs_hide()) {
                    ConversationFragmentEx.this.mConversationPresenter.showToList(ConversationFragmentEx.this.fetchTargetId());
                } else {
                    ConversationFragmentEx.this.mConversationPresenter.hiddenToList(ConversationFragmentEx.this.fetchTargetId());
                }

            }
        });
    }

    /**
     * isOpen true is sent to the server as 0 and false as 1; the result reaches
     * onSetGifStatusSuccess or onSetGiftStatusFail.
     */
    public void clickGifPlugin(boolean isOpen) {
        super.clickGifPlugin(isOpen);
        this.showDialogLoading("");
        this.mConversationPresenter.setGifStatus(isOpen ? 0 : 1);
    }

    public void showRechargeDialog(boolean showVip) {
        this.rechargeModule.showRechargeDialog("", showVip);
    }

    /**
     * Called once the bubble is known; onSend then stops requesting it.
     */
    public void refreshMyBubble() {
        this.isFetchBubble = true;
    }

    /**
     * Handles a tap on a failed message's warning. Text with sensitive words is swallowed. In a
     * private chat that cannot send, the same exceptions as onSend resend it and everyone else
     * gets the recharge dialog; otherwise it is resent. Every path returns true.
     */
    public boolean onWarningViewClick(int messageId, Message message, View view) {
        if (message.getContent() instanceof TextMessage) {
            SimpleKWSeekerProcessor.newInstance();
            if (SimpleKWSeekerProcessor.hasWords(((TextMessage) message.getContent()).getContent())) {
                return true;
            }
        }

        if (!this.mConversationPresenter.canSendMessage() && this.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (this.mutualFocus) {
                this.reSendMessage(message);
                return true;
            } else if (UserStorage.getInstance().isVip()) {
                this.reSendMessage(message);
                return true;
            } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && this.getTargetId().startsWith("user_")) {
                this.reSendMessage(message);
                return true;
            } else if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && this.getTargetId().startsWith("girl_")) {
                this.reSendMessage(message);
                return true;
            } else {
                this.rechargeModule.showRechargeDialog("", this.showRechargeVip);
                return true;
            }
        } else {
            this.reSendMessage(message);
            return true;
        }
    }

    /**
     * Deletes the stored message first; only a confirmed delete removes it from the resend queue
     * and the list, resets its id to 0 and hands it to the base resend.
     */
    private void reSendMessage(final Message data) {
        RongIMClient.getInstance().deleteMessages(new int[]{data.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean && data != null) {
                    ResendManager.getInstance().removeResendMessage(data.getMessageId());
                    int position = ConversationFragmentEx.this.getMessageAdapter().findPosition(data.getMessageId());
                    if (position >= 0) {
                        ConversationFragmentEx.this.getMessageAdapter().remove(position);
                    }

                    data.setMessageId(0);
                    ConversationFragmentEx.super.onResendItemClick(data);
                }

            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * Clears the listeners set in onCreateView so the global kit no longer calls into this
     * fragment, and releases the gift animation.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.rcEditText != null) {
            if (this.maxLengthWatcher != null) {
                this.rcEditText.removeTextChangedListener(this.maxLengthWatcher);
            }

            this.rcEditText.getViewTreeObserver().removeOnScrollChangedListener(this);
        }

        RongIM.setConversationClickListener(null);
        RongIM.setConversationBehaviorListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        if (this.mGiftAnimationManager != null) {
            this.mGiftAnimationManager.release();
        }

    }

    /**
     * After the base handling, counts each sent private message: own messages add to sentMsgNum
     * and others to receiveMsgNum, neither once a video tip is shown, and tip types are not
     * counted as sent. Own messages other than black tips go to the listener's onSend. Then the
     * video and data tip rules run.
     */
    public void onEventMainThread(Message message) {
        AsyncBaseLogs.makeELog("onEventMainThread---：" + message.toString());
        super.onEventMainThread(message);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (message.getSentStatus() == Message.SentStatus.SENT) {
                if (message.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (!this.isShowVideoTipMsg && !(message.getContent() instanceof AlertMessage) && !(message.getContent() instanceof PriceTipMessage) && !(message.getContent() instanceof RechargeTipMessage) && !(message.getContent() instanceof RecentDynamicMessage) && !(message.getContent() instanceof SetDataTipMessage)) {
                        ++this.sentMsgNum;
                    }

                    if (this.onMessageSentListener != null && !(message.getContent() instanceof BlackTipMessage)) {
                        this.onMessageSentListener.onSend(message);
                    }
                } else if (!this.isShowVideoTipMsg) {
                    ++this.receiveMsgNum;
                }

                this.checkVideoTip(message);
                this.checkSetDataTip(message);
            }

        }
    }

    /**
     * Downloads the voice file and, on the main thread, sends it as a high-quality voice message;
     * errors show a toast.
     */
    private void downFile(String fileId, String fileUrl, String name) {
        TempFileBean bean = new TempFileBean();
        bean.setTaskId(fileId);
        bean.setFileName(name);
        bean.setUrl(fileUrl);
        this.showDialogLoading("");
        DownResourceManager.Instance(this.getContext()).prepareFile(bean, false).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<TempFileBean>() {
            public void onSubscribe(Disposable d) {
            }

            public void onSuccess(TempFileBean bean) {
                ConversationFragmentEx.this.hideDialogLoading();
                Uri uri = Uri.parse(bean.getLocalFile().getAbsolutePath());
                if (TextUtils.isEmpty(uri.getScheme())) {
                    uri = Uri.parse("file://" + bean.getLocalFile().getAbsolutePath());
                }

                // task id is "<id>_<duration>"
                String[] taskIds = bean.getTaskId().split("_");
                int duration = Integer.valueOf(taskIds[1]);
                ConversationFragmentEx.this.sendVoiceMsg(uri, duration);
            }

            public void onError(Throwable e) {
                ConversationFragmentEx.this.hideDialogLoading();
                ToastUtil.showToast("下载语音失败");
            }
        });
    }

    /**
     * Sends the file as a high-quality voice in the private chat; the callbacks only log progress
     * and results.
     */
    private void sendVoiceMsg(Uri uri, int time) {
        AsyncBaseLogs.makeELog("发送语音:" + uri.toString() + "===" + time);
        HQVoiceMessage message = HQVoiceMessage.obtain(uri, time);
        Message msg1 = Message.obtain(this.getTargetId(), Conversation.ConversationType.PRIVATE, message);
        RongIM.getInstance().sendMediaMessage(msg1, (String) null, (String) null, new IRongCallback.ISendMediaMessageCallback() {
            public void onProgress(Message message, int progress) {
                AsyncBaseLogs.makeELog(this.getClass(), "语音上传:" + progress);
            }

            public void onCanceled(Message message) {
                AsyncBaseLogs.makeELog(this.getClass(), "语音取消发送");
            }

            public void onAttached(Message message) {
            }

            public void onSuccess(Message message) {
                AsyncBaseLogs.makeELog(this.getClass(), "语音发送成功");
            }

            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(this.getClass(), "语音发送失败：" + errorCode.toString());
            }
        });
    }

    /**
     * Closes the keyboard only when it is shown and the box exists.
     */
    public void closeKeybord() {
        if (KeyboradUtil.isShowKetbord() && this.rcEditText != null) {
            KeyboradUtil.closeKeybord(this.rcEditText);
        }

    }

    public void stopSvgaAnimation() {
        if (this.mGiftAnimationManager != null) {
            this.mGiftAnimationManager.stopAnimation();
        }

    }

    /**
     * Redraws the whole list so new bubble styles show.
     */
    public void refreshBubble() {
        AsyncBaseLogs.makeELog(this.getClass(), "刷新气泡");
        if (this.getMessageAdapter() != null) {
            AsyncBaseLogs.makeELog(this.getClass(), "刷新气泡2");
            this.getMessageAdapter().notifyDataSetChanged();
        }

    }

    public void refreshPhrase() {
        if (this.mConversationPresenter != null) {
            this.mConversationPresenter.fetchPhraseList();
        }

    }

    /**
     * Inserts the video tip for opposite-sex chats, other than with the two fixed ids, once a
     * price is known. A NOMAL_USER needs 3 sent messages and a MARK_USER 3 received, e.g. the
     * third sent message brings sentMsgNum to 3. The tip goes 100 ms after the message; success
     * sets isShowVideoTipMsg and saves the tip for the target.
     */
    private void checkVideoTip(Message message) {
        if (!this.checkSystemUser()) {
            AsyncBaseLogs.makeELog(this.getClass(), "checkVideoTip 0");
            if (this.isSameSex) {
                AsyncBaseLogs.makeELog(this.getClass(), "checkVideoTip 1");
            } else if (this.videoPrice == -1) {
                AsyncBaseLogs.makeELog(this.getClass(), "checkVideoTip 2");
            } else if (!this.isInsertVideoTip) {
                long now = System.currentTimeMillis();
                if (!this.isShowVideoTipMsg && this.sentMsgNum >= 3 && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    AsyncBaseLogs.makeELog(this.getClass(), "checkVideoTip 3");
                    long sendTime = message.getSentTime();
                    long nextTime = sendTime + 100L;
                    this.isInsertVideoTip = true;
                    IMVideoTipManager.getInstance().insertVideoTipMessage(this.getTargetId(), this.videoPrice, 0, nextTime, new RongIMClient.ResultCallback<Message>() {
                        public void onSuccess(Message msg) {
                            AsyncBaseLogs.makeLog(this.getClass(), "视频提示消息插入成功");
                            ConversationFragmentEx.this.isInsertVideoTip = false;
                            ConversationFragmentEx.this.isShowVideoTipMsg = true;
                            IMVideoTipManager.getInstance().saveVideoTip(ConversationFragmentEx.this.getTargetId());
                        }

                        public void onError(RongIMClient.ErrorCode code) {
                            ConversationFragmentEx.this.isInsertVideoTip = false;
                            AsyncBaseLogs.makeLog(this.getClass(), "视频提示消息插入失败：" + code.getMessage() + "===" + code.getValue());
                        }
                    });
                }

                if (!this.isShowVideoTipMsg && this.receiveMsgNum >= 3 && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    AsyncBaseLogs.makeELog(this.getClass(), "checkVideoTip 4");
                    long sendTime = message.getSentTime();
                    long nextTime = sendTime + 100L;
                    this.isInsertVideoTip = true;
                    IMVideoTipManager.getInstance().insertVideoTipMessage(this.getTargetId(), this.videoPrice, 1, nextTime, new RongIMClient.ResultCallback<Message>() {
                        public void onSuccess(Message msg) {
                            AsyncBaseLogs.makeLog(this.getClass(), "视频提示消息插入成功");
                            ConversationFragmentEx.this.isShowVideoTipMsg = true;
                            ConversationFragmentEx.this.isInsertVideoTip = false;
                            IMVideoTipManager.getInstance().saveVideoTip(ConversationFragmentEx.this.getTargetId());
                        }

                        public void onError(RongIMClient.ErrorCode code) {
                            ConversationFragmentEx.this.isInsertVideoTip = false;
                            AsyncBaseLogs.makeLog(this.getClass(), "视频提示消息插入失败：" + code.getMessage() + "===" + code.getValue());
                        }
                    });
                }
            }
        }
    }

    /**
     * For a MARK_USER who is not real or has not finished their data, inserts a data tip 100 ms
     * after the message; isInsertRegister blocks a second insert while one runs, and success sets
     * isShowRegisterTipMsg and saves it for the target.
     */
    private void checkSetDataTip(Message message) {
        if (!this.checkSystemUser()) {
            if (!this.isSameSex) {
                if (!this.isShowRegisterTipMsg) {
                    if (!this.isInsertRegister) {
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                            if (!RoleManager.isSelfReal() || !UserStorage.getInstance().isFinishData()) {
                                long sendTime = message.getSentTime();
                                long nextTime = sendTime + 100L;
                                this.isInsertRegister = true;
                                IMMsgHistoryManager.getInstance().insertSetDataTipMessage(this.getTargetId(), nextTime, new RongIMClient.ResultCallback<Message>() {
                                    public void onSuccess(Message msg) {
                                        ConversationFragmentEx.this.isShowRegisterTipMsg = true;
                                        ConversationFragmentEx.this.isInsertRegister = false;
                                        AsyncBaseLogs.makeLog(this.getClass(), "插入新用户提示信息成功");
                                        IMMsgHistoryManager.getInstance().saveNewUserTipMsg(ConversationFragmentEx.this.getTargetId());
                                    }

                                    public void onError(RongIMClient.ErrorCode code) {
                                        ConversationFragmentEx.this.isInsertRegister = false;
                                        AsyncBaseLogs.makeLog(this.getClass(), "插入新用户提示信息失败：" + code.getMessage() + "===" + code.getValue());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the price here and in the tip manager's cache, then redraws the list.
     */
    public void updateVideoPrice(int price) {
        this.videoPrice = price;
        IMVideoTipManager.getInstance().setCacheVideoPrice(price);
        if (this.getMessageAdapter() != null) {
            this.getMessageAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Runs only while gifs are on. Chinese text, checked with keyWords, of 2 to 4 characters or
     * English text of 2 to 5, with no word flagged by hasShineWord, is searched after 300 ms if
     * the box still holds the same text; other text clears the row.
     */
    private void checkGifEmoji() {
        if (UserStorage.getInstance().hasGifImage()) {
            final String text = this.rcEditText.getText().toString();
            AsyncBaseLogs.makeELog(this.getClass(), "checkGifEmoji：" + text);
            if (StringUtils.isChineseStr(text, this.keyWords)) {
                if (text.length() < 2 || text.length() > 4) {
                    return;
                }

                if (SimpleKWSeekerProcessor.hasShineWord(text)) {
                    return;
                }

                AsyncBaseLogs.makeELog(this.getClass(), "开始请求gif");
                this.rcEditText.postDelayed(new Runnable() {
                    public void run() {
                        if (text.equals(ConversationFragmentEx.this.rcEditText.getText().toString())) {
                            ConversationFragmentEx.this.mConversationPresenter.gifSearch(text);
                        }

                    }
                }, 300L);
            } else if (StringUtils.isEnglishStr(text)) {
                if (text.length() <= 1 || text.length() > 5) {
                    return;
                }

                if (SimpleKWSeekerProcessor.hasShineWord(text)) {
                    return;
                }

                this.rcEditText.postDelayed(new Runnable() {
                    public void run() {
                        if (text.equals(ConversationFragmentEx.this.rcEditText.getText().toString())) {
                            ConversationFragmentEx.this.mConversationPresenter.gifSearch(text);
                        }

                    }
                }, 300L);
            } else {
                this.clearGifEmoji();
            }
        }

    }

    /**
     * Empties the suggestions in place, which also empties the list the adapter was given, and
     * hides the row.
     */
    private void clearGifEmoji() {
        this.gifList.clear();
        this.gifAdapter.setNewData(this.gifList);
        this.gifRecycle.setVisibility(View.GONE);
    }

    private void sendGifImage(final String gifUrl, final File file, final int width, final int height) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                AsyncBaseLogs.makeELog(this.getClass(), "发送动图：" + file.getAbsolutePath());
                String type = "image/*";
                if (gifUrl.contains(".gif") || gifUrl.contains(".GIF")) {
                    type = "image/gif";
                }

                LocalMedia media = new LocalMedia(file.getPath(), 0L, 1, type, width, height, 0L);
                List<LocalMedia> list = new ArrayList<>();
                list.add(media);
                ConversationFragmentEx.this.sendImageMessage(list, false);
                ConversationFragmentEx.this.rcEditText.setText("");
            }
        });
    }

    /**
     * Downloads on a new thread because get() blocks until the download ends; the target only logs
     * failures. Any exception shows a toast on the main thread.
     */
    private void downGifImage(final String gifUrl, final int width, final int height) {
        (new Thread(new Runnable() {
            public void run() {
                try {
                    AsyncBaseLogs.makeELog(this.getClass(), "发送动态下载:" + gifUrl + "===" + width + "*" + height);
                    RequestFutureTarget<File> target = new RequestFutureTarget<File>(width, height) {
                        public synchronized boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            String msg = e.getMessage();
                            AsyncBaseLogs.makeELog(ConversationFragmentEx.class, "动态下载失败：" + msg);
                            return super.onLoadFailed(e, model, target, isFirstResource);
                        }
                    };
                    File file = Glide.with(ConversationFragmentEx.this.getContext()).downloadOnly().load(gifUrl).addListener(target).submit().get();
                    ConversationFragmentEx.this.sendGifImage(gifUrl, file, width, height);
                } catch (Exception e) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast("动图下载失败");
                        }
                    });
                    String msg = e.getMessage();
                    AsyncBaseLogs.makeELog(ConversationFragmentEx.class, "动态下载失败2：" + msg);
                }

            }
        })).start();
    }

    /**
     * True for two fixed target ids; price, video and data tips and the phrase guide are skipped
     * for them.
     */
    public boolean checkSystemUser() {
        return this.getTargetId().equals("user_58959") || this.getTargetId().equals("girl_279");
    }

    /**
     * Code 100 is the microphone request from onVoiceInputToggleTouch: a grant closes the settings
     * dialog. Other codes go to the base class, and for code 11 a grant of the first permission
     * also closes it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults) && this.mPermissonDialog != null && this.mPermissonDialog.get() != null && this.mPermissonDialog.get().isShowing()) {
                mPermissonDialog.get().dismiss();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 11) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (this.mPermissonDialog != null && this.mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                        mPermissonDialog.get().dismiss();
                    }
                }
            }

        }
    }

    public void onViewShowMatchStatus(boolean isShowMatch) {

    }

    public void onViewShowFocusStatus(boolean isFocus) {

    }

    /**
     * Finds the message whose uid matches the block record, searching from the newest, and
     * replaces only that one with a sensitive tip.
     */
    public void updateMessageTip(BlockMsgBean result) {
        if (this.getMessageAdapter().getCount() > 0) {
            for (int i = this.getMessageAdapter().getCount() - 1; i >= 0; i--) {
                UIMessage mUIMessage = this.getMessageAdapter().getItem(i);
                AsyncBaseLogs.makeELog(this.getClass(), "updateMessageTip1:" + mUIMessage.getUId() + "==" + result.getMessageId());
                if (result.getMessageId().equals(mUIMessage.getMessage().getUId())) {
                    AsyncBaseLogs.makeELog(this.getClass(), "updateMessageTip:" + i + "===" + result.getMessageId());
                    this.setBlockMsg(mUIMessage.getMessage(), result);
                    break;
                }
            }
        }
    }

    public void updateMsgPrice(int price) {
        if (this.mConversationPresenter != null) {
            this.mConversationPresenter.setMsgPrice(price);
        }
    }

    /**
     * Deletes the text, voice or image message and, on a confirmed delete, inserts the matching
     * sensitive tip at the original sent time so it keeps its place; other content is left alone.
     */
    private void setBlockMsg(Message message, final BlockMsgBean blockMsg) {
        if (message.getContent() instanceof TextMessage) {
            final long sentTime = message.getSentTime();
            final TextMessage messageContent = (TextMessage) message.getContent();
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        ConversationFragmentEx.this.addSensitiveMessage(sentTime, messageContent.getContent(), blockMsg);
                    }

                }

                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        } else if (message.getContent() instanceof VoiceMessage) {
            final long sentTime = message.getSentTime();
            final VoiceMessage messageContent = (VoiceMessage) message.getContent();
            AsyncBaseLogs.makeELog(this.getClass(), "VoiceMessage:" + messageContent.getUri() + "==" + messageContent.getDuration());

            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        ConversationFragmentEx.this.addSensitiveVoiceMessage(sentTime, messageContent, blockMsg);
                    }

                }

                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        } else if (message.getContent() instanceof ImageMessage) {
            final long sentTime = message.getSentTime();
            final ImageMessage messageContent = (ImageMessage) message.getContent();
            AsyncBaseLogs.makeELog(this.getClass(), "ImageMessage:" + messageContent.getRemoteUri() + "==" + messageContent.getLocalUri());
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        ConversationFragmentEx.this.addSensitiveImageMessage(sentTime, messageContent, blockMsg);
                    }

                }

                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }

    }

    /**
     * Turns a text, voice or image message into a sensitive tip at device time plus server delta
     * and returns true, so onSend drops the original; other content returns false and goes on.
     */
    private boolean addBlockMsg(Message message, BlockMsgBean blockMsg) {
        long sentTime;
        if (message.getContent() instanceof TextMessage) {
            TextMessage messageContent = (TextMessage) message.getContent();
            sentTime = System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime();
            this.addSensitiveMessage(sentTime, messageContent.getContent(), blockMsg);
            return true;
        } else {
            VoiceMessage messageContent;
            if (message.getContent() instanceof VoiceMessage) {
                sentTime = System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime();
                messageContent = (VoiceMessage) message.getContent();
                AsyncBaseLogs.makeELog(this.getClass(), "VoiceMessage:" + messageContent.getUri() + "==" + messageContent.getDuration());
                this.addSensitiveVoiceMessage(sentTime, messageContent, blockMsg);
                return true;
            } else {
                ImageMessage messageContent1;
                if (message.getContent() instanceof ImageMessage) {
                    sentTime = System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime();
                    messageContent1 = (ImageMessage) message.getContent();
                    AsyncBaseLogs.makeELog(this.getClass(), "ImageMessage:" + messageContent1.getRemoteUri() + "==" + messageContent1.getLocalUri());
                    this.addSensitiveImageMessage(sentTime, messageContent1, blockMsg);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Skips the two fixed ids. A positive server time gets 500 ms added so the tip follows the
     * paid message, e.g. 10000 becomes 10500; zero or less is passed unchanged. Success sets
     * isFirstPriceTip.
     */
    private void addPriceTipMessage(String content, long serverTime) {
        if (!this.checkSystemUser()) {
            if (serverTime > 0L) {
                serverTime += 500L;
            }

            PriceTipMessage rcm = new PriceTipMessage();
            rcm.setContent(content);
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, this.getTargetId(), Message.SentStatus.SENT, rcm, serverTime, new RongIMClient.ResultCallback<Message>() {
                public void onSuccess(Message msg) {
                    AsyncBaseLogs.makeLog(this.getClass(), "插入价格提醒成功");
                    ConversationFragmentEx.this.isFirstPriceTip = true;
                }

                public void onError(RongIMClient.ErrorCode code) {
                    AsyncBaseLogs.makeLog(this.getClass(), "插入价格提醒失败：" + code.toString());
                }
            });
        }
    }

    public void dismissPermissionDialog() {
        if (this.mPermissonDialog != null && this.mPermissonDialog.get() != null && this.mPermissonDialog.get().isShowing()) {
            this.mPermissonDialog.get().dismiss();
        }

    }

    /**
     * Returns 0 before the presenter exists.
     */
    public int getMsgPrice() {
        return this.mConversationPresenter != null ? this.mConversationPresenter.getMsgPrice() : 0;
    }

    /**
     * Sends the voice phrase as a hello message; on success the presenter records when that phrase
     * was last used.
     */
    private void sendHelloMsg(final PhraseMsgBean.PhraseVoice voice, boolean isFree) {
        HelloMsgManager.getInstance().sendHelloMsgByPhrase(this.getActivity(), this.getTargetId(), voice, isFree, new IAccostView() {
            public void onNoBalance() {
            }

            public void onSendSuccess() {
                ConversationFragmentEx.this.mConversationPresenter.updateHelloLastUseTime(ConversationFragmentEx.this.getTargetId(), voice.getId());
            }
        });
    }

    public void updateGuardSet() {
        if (this.mConversationPresenter != null) {
            this.mConversationPresenter.fetchGuardInfo(this.getTargetId());
        }

    }

    /**
     * Turntable callbacks: a bottom banner tap and a gift the server accepted.
     */
    public interface OnTurntableModuleShowListener {
        void onClickTurnByBottom();

        void onSendGiftServerSuccess();
    }

    /**
     * Receives taps on the wait-video message and every banner list passed to refreshBannerData.
     */
    public interface OnVideoProMessageClickListener {
        void onVideoProMessageClick();

        void onRefreshBannerList(List<MatchBannerInfo> list);
    }

    /**
     * onSend gets each own sent private message except black tips; onMessageSent gets each
     * successful private send with isNew from the add_back rule and isPay from the message extra.
     */
    public interface OnMessageSentListener {
        void onSend(Message message);

        void onMessageSent(MessageContent messageContent, boolean isNew, long sendTime, boolean isPay);
    }

    public interface OnGiftListener {
        void onSendGift(GiftSendBean bean);
    }

    /**
     * initSuccess fires at the end of initFragment, after the recharge module exists.
     */
    public interface OnInitListener {
        void initSuccess();
    }
}
