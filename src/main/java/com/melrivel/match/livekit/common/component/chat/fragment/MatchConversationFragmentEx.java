/*
 * Runs the chat screen for private and group conversations on top of the RongIM conversation
 * fragment, adding send gating, paid-message tips, gifts, GIF search and locally inserted tip
 * messages. Every outgoing message passes through onSend, which can cancel it by returning null:
 * for block states, a first-message price confirmation, sensitive words, stored risk data or
 * missing balance, it often inserts a local tip message instead. onSent then decides on
 * auto-replies and notifies the host listener. onEventMainThread counts sent and received private
 * messages, and these counts drive one-time video and set-data tips. Typing triggers a debounced
 * GIF search, and a picked result is downloaded on a background thread and sent as an image.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.black.BlackDialogManager;
import com.garsatix.manager.db.bean.MakerMsgModel;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.datamanager.bubble.iview.MyBubbleListener;
import com.garsatix.manager.im.datamanager.maker.IMMakerManager;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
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
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.R;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.module.input.MaxLengthWatcher;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.dialog.ChatPriceTipDialog;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.GuardOtherDialog;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.im.BlockMsgBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.im.GifSearchInfo;
import com.melrivel.common.event.GuardUpdateSetEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.conversation.adapter.GifImageAdapter;
import com.melrivel.conversation.fragment.BaseConversationFragment;
import com.melrivel.conversation.fragment.ConversationFragmentEx;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.conversation.manager.ChatMakerManger;
import com.melrivel.conversation.plugin.MyGifPlugin;
import com.melrivel.conversation.plugin.MyGuardPlugin;
import com.melrivel.conversation.presenter.ConversationPresenter;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.old.GiftChatListener;
import com.melrivel.gifts.old.GiftManager;
import com.melrivel.gifts.old.GiftManagerSendListener;
import com.melrivel.gifts.view.single.GiftBottomView;
import com.melrivel.recharge.IMRechargeModule;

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

/**
 * Registers itself as the RongIM conversation click listener and send listener in onCreateView and
 * clears both in onDestroy. The gift manager calls back through GiftManagerSendListener and
 * GiftChatListener, the bubble manager through MyBubbleListener, and in private chats the message
 * adapter through OnItemHandlerListener.
 */
public class MatchConversationFragmentEx extends BaseConversationFragment implements RongIM.ConversationClickListener,
        RongIM.OnSendMessageListener, GiftManagerSendListener, ViewTreeObserver.OnScrollChangedListener, GiftChatListener, MessageListAdapter.OnItemHandlerListener, MyBubbleListener {
    //监听消息发送
    public interface OnMessageSentListener {
        /**
         * isAddBack is false when the newest earlier non-tip message came from the peer and the
         * history manager allowed a reply action; sentTime is the timestamp of the message just
         * sent.
         */
        void onMessageSent(MessageContent content, boolean isAddBack, long sentTime);

        /**
         * Called from onEventMainThread for each SENT private message whose sender is the current
         * user, except BlackTipMessage content.
         */
        void onSend(Message message);
    }

    //发送礼物回调
    public interface OnGiftListener {
        /**
         * Receives each gift bean passed to sendGift, including every bean of a blind-box send.
         */
        void onSendGift(GiftSendBean giftBean);
    }

    //表情、插件面板切换
    public interface OnBottomListener {
        /**
         * Receives 1 when an emoticon or plugin panel opens from the idle state and 0 when the
         * same toggle closes it again.
         */
        void onEmoticonClick(int type);
    }

    //守护信息 隐身 显身 更新事件
    public interface OnGuardUpdateListener {
        /**
         * Fired from onUpdateGuardShow with the peer id and the new hidden state.
         */
        void onGuardHidden(String otherId, boolean isHidden);
    }

    /**
     * Flipped on each voice/text toggle in private chats; isTouchVoice is reset there and when the
     * recharge dialog is answered.
     */
    private boolean isSwitchToggle = false;
    private boolean isTouchVoice = false;
    /**
     * isReplying stops overlapping auto-reply requests: it is set before replyMakerMsg and cleared
     * in onReplyMakerSuccess. isCanReply becomes false once the maker cache is found empty, and
     * nothing in this class sets it back to true.
     */
    private boolean isReplying = false;
    private boolean isCanReply = true;
    /**
     * onSend drops every group message while this is false.
     */
    private boolean isGroupSend = true;//群聊room是否可发言
    private boolean mutualFocus = false;//是否互相关注
    /**
     * Bottom panel state used by the toggle handlers: 0 means no panel, 1 the emoticon panel, 2
     * the plugin panel.
     */
    private int clickType = 0;
    private boolean showBottom = true;
    private boolean isMaster = false;
    /**
     * Set when the gift view is dismissed and consumed by the next setClickType(0), which then
     * scrolls the list to the bottom.
     */
    private boolean isCloseGift = false;
    /**
     * Set when a MARK_USER opens a private chat that has no stored messages; the first successful
     * send consumes it to add a greeting action.
     */
    private boolean isStranger = false;
    /**
     * Read once in initFragment; when true it suppresses the reply-action checks in onSent and
     * both tip insertions.
     */
    private boolean isSameSex = false;
    /**
     * The isShow flags record that a tip was inserted, and saved state can restore them; the
     * isInsert flags block duplicate inserts while an asynchronous insertion is still pending.
     */
    private boolean isShowVideoTipMsg = false;
    private boolean isInsertVideoTip = false;
    private boolean isShowRegisterTipMsg = false;
    private boolean isInsertRegister = false;
    /**
     * Seeded by updateVideoTipInfo and incremented in onEventMainThread until the video tip is
     * shown; a value of 3 triggers the tip.
     */
    private int sentMsgNum = 0;
    private int receiveMsgNum = 0;
    /**
     * -1 means updateVideoPrice has not been called yet, and checkVideoTip does nothing in that
     * state.
     */
    private int videoPrice = -1;
    /**
     * Becomes true after a price tip is inserted; from then on onChatPaySuccess inserts another
     * only when the message price is not 1.
     */
    private boolean isFirstPriceTip = false;

    private AutoRefreshListView mMessageList;
    public View bottomView;
    private EditText rcEditText;
    private InputMethodManager manager;
    private MaxLengthWatcher maxLengthWatcher;
    /**
     * First positive on-screen y of the edit box, recorded by onScrollChanged; onCreateView resets
     * it to 0.
     */
    private int firstY;

    private ConversationPresenter mConversationPresenter;
    private OnMessageSentListener onMessageSentListener;
    private OnBottomListener onBottomListener;
    private OnGuardUpdateListener onGuardUpdateListener;
    private OnGiftListener onGiftListener;
    private GiftChatListener giftChatListener;

    public GiftManager mGiftManager;
    private RecyclerView gifRecycle;
    private GifImageAdapter gifAdapter;
    /**
     * The same list instance backs the adapter and the item-click handler; search results replace
     * it and clearGifEmoji empties it.
     */
    private List<GifSearchInfo> gifList = new ArrayList<>();
    /**
     * Kept so showDialog can skip opening a second recharge dialog while one is showing.
     */
    private CustomMainDialog mCustomMainDialog;
    /**
     * Used both for the permission check and for the request with code 100 that
     * onRequestPermissionsResult handles.
     */
    private String[] audioPermission = {Manifest.permission.RECORD_AUDIO};
    /**
     * Set by sendImageMessage; GIF-search sends pass false.
     */
    private boolean isImageSend = false;//是否是相册发送的图片

    /**
     * isShowingImageTip is read from shared preferences, so the image tip shows once across
     * launches. isShowingPriceTip is set when the price dialog first appears, so onSend shows that
     * dialog at most once per fragment instance.
     */
    private boolean isShowingImageTip = false;
    private boolean isShowingPriceTip = false;

    /**
     * Filled from a string array resource in onCreateView and passed to StringUtils.isChineseStr
     * when deciding whether to run a GIF search.
     */
    private HashSet<String> keyWords = new HashSet<>();//gif需要查询的表情key
    private IMRechargeModule rechargeModule;
    /**
     * Set by the refreshMyBubble callback; while false, onSend asks for the bubble again on each
     * send that has no risk data.
     */
    private boolean isFetchBubble = false;

    /**
     * Looked up in onCreateView; the GIF and guard handlers remove and re-add its plugins.
     */
    private RongExtension extension;

    /**
     * Restores counters and flags for this peer; calling it before messages arrive lets the
     * threshold checks continue from the restored values instead of zero.
     */
    public void updateVideoTipInfo(int sendCount, int receiveCount, boolean isShowVideoTip, boolean isShowRegisterTip, boolean isFirstPriceTip) {
        this.sentMsgNum = sendCount;
        this.receiveMsgNum = receiveCount;
        this.isShowVideoTipMsg = isShowVideoTip;
        this.isShowRegisterTipMsg = isShowRegisterTip;
        this.isFirstPriceTip = isFirstPriceTip;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public int getClickType() {
        return clickType;
    }

    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        this.onMessageSentListener = onMessageSentListener;
    }

    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    public void setOnGuardUpdateListener(OnGuardUpdateListener onGuardUpdateListener) {
        this.onGuardUpdateListener = onGuardUpdateListener;
    }

    public void setOnGiftChatListener(GiftChatListener giftChatListener) {
        this.giftChatListener = giftChatListener;
    }

    public void setMutualFocus(boolean mutualFocus) {
        this.mutualFocus = mutualFocus;
    }

    /**
     * Private chats expire stale maker data, check whether history is empty and read the same-sex
     * flag. Group chats only get a GIF plugin. Both types then request the user's chat bubble.
     */
    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            checkMakerMessage();
            checkMsgHistroy();
            isSameSex = IMVideoTipManager.getInstance().checkSameSex(getTargetId());
        }
        if (getConversationType() == Conversation.ConversationType.GROUP) {
            extension.addPlugin(new MyGifPlugin(UserStorage.getInstance().hasGifImage()));
        }
        fetchMyBubble();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below: initEditView must assign rcEditText before its tree observer is
        // used, and extension must be found before initGifListView searches inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rechargeModule = new IMRechargeModule(getActivity());
        firstY = 0;
        // The presenter reports server results through these callbacks, which update UI state and
        // insert tip messages.
        mConversationPresenter = new ConversationPresenter(new IConversationView() {
            @Override
            public void onNoBalance() {
                // VIP users never see the recharge prompt; others get the message price forced to
                // 1 before the dialog opens.
                if (UserStorage.getInstance().isVip()) {
                    return;
                }
                mConversationPresenter.setMsgPrice(1);
                rechargeModule.showRechargeDialog("", false);
            }

            @Override
            public void onReplyMakerSuccess(MakerReplyBean data, long sentTime) {
                isReplying = false;
            }

            @Override
            public void onReplyMakerFail(long sentTime) {
                // 2s后再请求一次
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncBaseLogs.makeELog("请求失败，再次请求回复请求");
                        // Sex code comes from the id prefix: an id like girl_12 gives 1, any other
                        // gives 0.
                        int sex = getTargetId().startsWith("girl_") ? 1 : 0;
                        isReplying = true;
                        mConversationPresenter.replyMakerMsg(sex, getTargetId(), sentTime);
                    }
                }, 2000);

            }

            @Override
            public void onRefreshGuardInfo(GuardOtherBean guardInfo) {
                refreshGuardInfo(guardInfo);
            }

            @Override
            public void onSetGifStatusSuccess(boolean isOpen) {
                if (isOpen) {
                    UserStorage.getInstance().setGifImage(true);
                    ToastUtil.showToast("已开启gif动图");
                } else {
                    UserStorage.getInstance().setGifImage(false);
                    ToastUtil.showToast("已关闭gif动图");
                    clearGifEmoji();
                }
                if (extension != null && extension.getPluginModules() != null) {
                    for (int i = 0; i < extension.getPluginModules().size(); i++) {
                        if (extension.getPluginModules().get(i) instanceof MyGifPlugin) {
                            IPluginModule module = extension.getPluginModules().get(i);
                            extension.removePlugin(module);
                        }
                    }
                    extension.addPlugin(new MyGifPlugin(UserStorage.getInstance().hasGifImage()));
                }
            }

            @Override
            public void onSetGiftStatusFail(String errStr) {
                ToastUtil.showToast("gif动图设置失败：" + errStr);
            }

            @Override
            public void onGifSearchSuccess(GifInfoBean bean, String key) {
                if (rcEditText != null) {
                    if (key.equals(rcEditText.getText().toString())) {
                        if (bean.getData() == null || bean.getData().getGifs() == null || bean.getData().getGifs().size() <= 0) {
                            clearGifEmoji();
                        } else {
                            gifList = bean.getData().getGifs();
                            gifAdapter.setNewData(gifList);
                            gifRecycle.scrollToPosition(0);
                            gifRecycle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onChatPaySuccess(String reply, long sendTime) {
                if (sentMsgNum == 1) {//第一条发送的消息
                    addPriceTipMessage(reply, sendTime);
                } else {
                    if (!isFirstPriceTip) {
                        addPriceTipMessage(reply, sendTime);
                    } else {
                        if (mConversationPresenter.getMsgPrice() != 1) {
                            mConversationPresenter.setMsgPrice(1);
                            addPriceTipMessage(reply, sendTime);
                        }
                    }
                }
            }

            @Override
            public void onUpdateGuardShow(boolean isHide) {
                mConversationPresenter.fetchGuardInfo(getTargetId());
                if (onGuardUpdateListener != null) {
                    onGuardUpdateListener.onGuardHidden(getTargetId(), isHide);
                }
                EventBusUtil.postEventByEventBus(new GuardUpdateSetEvent(1, isHide), GuardUpdateSetEvent.class.getSimpleName());
            }
        });
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The conversation type is the URI's last path segment in upper case; valueOf below
        // requires it to name a ConversationType constant.
        final String conversationType = this.getUri().getLastPathSegment().toUpperCase(Locale.US);
        if (Conversation.ConversationType.valueOf(conversationType) == Conversation.ConversationType.PRIVATE) {
            // Only private chats get the gift button and GiftManager, so mGiftManager stays null
            // in other chat types.
            initGiftButton(view);
        } else {
            ImageView gift = (ImageView) view.findViewById(R.id.rc_switch_to_menu);
            gift.setVisibility(View.GONE);
        }
        // Defaults to false, so the first-image tip counts as not shown until a send stores true.
        isShowingImageTip = (boolean) AppSPUtils.get("app_first_image_send", false);//从sp获取图片提示是否显示
        initSendButton(view);
        initEditView(view);
        // Removed again in onDestroy.
        rcEditText.getViewTreeObserver().addOnScrollChangedListener(this);
        bottomView = view.findViewById(R.id.ext_main_bar);
        extension = (RongExtension) view.findViewById(R.id.rc_extension);
        mMessageList = (AutoRefreshListView) view.findViewById(R.id.rc_list);
        initExtension(view);
        initGifListView();
        if (Conversation.ConversationType.valueOf(conversationType) == Conversation.ConversationType.PRIVATE) {
            //私聊加禁言提示监听
            getMessageAdapter().setOnItemHandlerListener(this);
        }
        // Process-wide RongIM registrations; onDestroy resets them to null.
        RongIM.setConversationClickListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        // Cleared first so a recreated view starts from only the current resource entries.
        keyWords.clear();
        String[] strArr = getResources().getStringArray(R.array.radical);
        if (strArr != null && strArr.length > 0) {
            for (int i = 0; i < strArr.length; i++) {
                keyWords.add(strArr[i]);
            }
        }
        return view;
    }

    public View getBottomView() {
        return bottomView;
    }

    /**
     * A reset to 0 right after the gift view closed scrolls the list to its last item and consumes
     * the flag; other values just store the state.
     */
    public void setClickType(int clickType) {
        this.clickType = clickType;
        if (clickType == 0 && isCloseGift) {
            AsyncBaseLogs.makeELog("滚动到底部");
            mMessageList.setSelection(mMessageList.getCount() - 1);
            isCloseGift = false;
        }
    }

    /**
     * Weak reference so the fragment does not keep a dismissed dialog alive; onResume and
     * onRequestPermissionsResult only act while the dialog is still showing.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    public void onResume() {
        super.onResume();
        // When the user returns while the permission dialog is still up, only its content area is
        // hidden.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().hiddenContent();
        }
    }

    /**
     * Applies showBottom, which setBottomView may have set before the view existed.
     */
    private void initExtension(final View view) {
        extension = (RongExtension) view.findViewById(R.id.rc_extension);
        if (showBottom) {
            extension.setVisibility(View.VISIBLE);
        } else {
            extension.setVisibility(View.GONE);
        }

    }

    private void initGifListView() {
        // Horizontal strip inside the extension; tapping an item downloads the original GIF at its
        // width and height, then clears the suggestions.
        gifRecycle = (RecyclerView) extension.findViewById(R.id.ext_gif_list);
        gifRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gifAdapter = new GifImageAdapter(com.melrivel.conversation.R.layout.item_gif_image, gifList);
        gifRecycle.setAdapter(gifAdapter);
        gifAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                downGifImage(gifList.get(position).getOrigin().getGif(), gifList.get(position).getOrigin().getW(), gifList.get(position).getOrigin().getH());
                clearGifEmoji();
            }
        });
    }

    private void initGiftButton(View view) {
        // Hides the keyboard, clears focus and suggestions, logs an analytics event through
        // MobclickAgent and opens the gift view at index 0.
        mGiftManager = new GiftManager(getActivity(), null, false);
        mGiftManager.setGiftManagerSendListener(this);
        mGiftManager.setGiftChatListener(this);
        ImageView gift = (ImageView) view.findViewById(R.id.rc_switch_to_menu);
        gift.setVisibility(View.VISIBLE);
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity().getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                rcEditText.clearFocus();
                clearGifEmoji();
                MobclickAgent.onEvent(getActivity(), "chat_gift_click");
                if (mGiftManager != null) {
                    mGiftManager.showGiftView(0);
                }
            }
        });
    }

    private void initSendButton(View view) {
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.rc_send_toggle);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a toast and sends nothing.
                if (rcEditText.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                // Re-registers the send listener if it was cleared, so onSend still gates this
                // message.
                if (RongContext.getInstance().getOnSendMessageListener() == null) {
                    RongIM.getInstance().setSendMessageListener(MatchConversationFragmentEx.this);
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                sendTextMessage(v);
            }
        });
    }

    private void initEditView(View view) {
        rcEditText = (EditText) view.findViewById(R.id.rc_edit_text);
        // Caps input at 200 characters; after each change, text of 1 to 10 characters triggers a
        // GIF check, and empty or longer text clears the strip.
        maxLengthWatcher = new MaxLengthWatcher(200, rcEditText);
        maxLengthWatcher.setOnTextWatcherListener(new MaxLengthWatcher.OnTextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && s.length() <= 10) {
                    checkGifEmoji();
                } else {
                    clearGifEmoji();
                }
            }
        });
        rcEditText.addTextChangedListener(maxLengthWatcher);
    }

    private void checkMakerMessage() {
        // createTime is parsed as a long; if server time minus it exceeds MAKER_TIME_OUT, a
        // timeout message is inserted and the stored record is deleted.
        MakerMsgModel bean = IMMakerManager.getInstance().getMakerMsg(getTargetId());
        if (bean != null) {
            //检查创建时间 超时做删除
            AsyncBaseLogs.makeELog("检查时间差：" + ServerTimerManager.getInstance().getCurrentTimeMillis() + "===" + Long.valueOf(bean.getCreateTime()));
            if (ServerTimerManager.getInstance().getCurrentTimeMillis() - Long.valueOf(bean.getCreateTime()) > Constants.MAKER_TIME_OUT) {
                //删除信息 插入超时消息
                ChatMakerManger.getInstance().insertMakerTimeOutMessage(getTargetId());
                IMMakerManager.getInstance().deleteMakerMsg(getTargetId());
            }
        }
    }

    /**
     * Private chats send a sex code and the id without its five-character prefix, so girl_123
     * gives "1" and "123"; groups send type 3 with the full id.
     */
    public void fetchMyBubble() {
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            int sex = getTargetId().startsWith("girl_") ? 1 : 0;
            IMBubbleManager.getInstance().updateBubbleBySelf(false, String.valueOf(sex), getTargetId().substring(5), this);
        } else if (getConversationType() == Conversation.ConversationType.GROUP) {
            IMBubbleManager.getInstance().updateBubbleBySelf(false, String.valueOf(3), getTargetId(), this);
        }
    }

    private void checkMsgHistroy() {
        // Only a MARK_USER checks; it fetches just the newest message. The callback is
        // asynchronous, so a send made before it returns still sees isStranger false, and errors
        // leave it false.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, getTargetId(), 1, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messagesList) {
                    if (messagesList == null || messagesList.size() == 0) {
                        isStranger = true;
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * Stores the flag for initExtension and applies it at once when the extension already exists.
     */
    public void setBottomView(boolean isShow) {
        showBottom = isShow;
        if (extension != null) {
            extension.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSwitchToggleClick(View v, ViewGroup container) {
        // In private chats the toggle also ensures this fragment is the send listener before the
        // base class switches input mode.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            isSwitchToggle = !isSwitchToggle;
            isTouchVoice = false;
            if (RongContext.getInstance().getOnSendMessageListener() == null) {
                RongIM.getInstance().setSendMessageListener(this);
            }
        }
        super.onSwitchToggleClick(v, container);

    }

    /**
     * 重写该方法 如果没有音频权限 弹窗要求获取权限
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // The test includes ACTION_DOWN, so the explanation dialog opens only on touch-down; other
        // events without permission fall through to the branches below.
        if (!PermissionCheckUtil.checkPermissions(getActivity(), audioPermission) && event.getAction() == MotionEvent.ACTION_DOWN) {
            PermissionManager.showPermissionContentDialog(getActivity(), "为了使用语音消息功能，请先同意麦克风权限。", new PermissionContentDialog.OnPermissionClick() {
                @Override
                public void onPermissionOpenClick() {
                    //开启权限dialog
                    MatchConversationFragmentEx.this.requestPermissions(audioPermission, 100);
                    PermissonDialog dialog = BaseCommon.showPermissonDialog(getContext(), 3, "需要以下权限，以正常使用语音消息功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int position) {
                            dialog.dismiss();
                            // Position 1 opens the system settings page for this app.
                            if (position == 1) {
                                JumpPermissionManagement.GoToSetting(getActivity());
                            }
                        }
                    });
                    dialog.show();
                    mPermissonDialog = new WeakReference<>(dialog);
                }

                @Override
                public void onPermissionCancelClick() {
                }
            });
        } else {
            // During a video call every voice touch is swallowed, with a toast on touch-down;
            // while isMaster is set, only touch-down is blocked.
            if (CallCheckUtil.isOpenSinglePro()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToast("视频聊期间无法发送语音");
                }
            } else {
                if (isMaster && event.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToast("直播或上麦期间无法发送语音");
                } else {
                    super.onVoiceInputToggleTouch(v, event);
                }
            }
        }
    }

    /**
     * 图片消息并发送
     */
    public void sendImageMessage(List<LocalMedia> mediaList, boolean isImageSend) {
        // Stores whether the images came from the album, then hands them to the base class, whose
        // sends still pass through onSend.
        this.isImageSend = isImageSend;
        onImageResult(mediaList);
    }

    private void sendTextMessage(View v) {
        // The text is read before the box is cleared, so the box empties at once while the
        // captured text goes on to the base send path.
        String content = rcEditText.getText().toString();
        rcEditText.getText().clear();
        rcEditText.setText("");
        onSendToggleClick(v, content);
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Messages of this object name only show a toast; returning false leaves default click
        // handling in place.
        if (message.getObjectName().equals("app:GirlWaitVedioMsg")) {

            ToastUtil.showToast("正在相亲直播间，无法进入视频聊");

        }
        return false;
    }

    @Override
    public void onWarningDialog(String msg) {
        // Warning dialogs are dropped when the URI's last segment is chatroom.
        if (!(this.getUri().getLastPathSegment().equals("chatroom"))) {
            super.onWarningDialog(msg);
        }
    }

    @Override
    public boolean onBackPressed() {
        // In private chats an open gift panel is closed first and the back press is consumed.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (mGiftManager.isShowing()) {
                mGiftManager.dismiss();
                return true;
            } else {
                return super.onBackPressed();
            }
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public Message onSend(final Message message) {
        // With the global block flag, group chats block every message, while private chats block
        // only images and GIFs; returning null cancels the send.
        if (IMUserCacheManager.getInstance().isBlockMsg()) {
            if (getConversationType() != Conversation.ConversationType.PRIVATE) {
                showBlockMsgDialog();
                return null;
            }
            if (message.getContent() instanceof ImageMessage || message.getContent() instanceof GIFMessage) {
                showBlockMsgDialog();
                return null;
            }
        }
        // A MARK_USER's first message to a non-mutual peer, when the price is above 0, is held for
        // a confirmation dialog. Confirming resends it through the base class, and because
        // isShowingPriceTip is now true, that second pass skips this branch.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !isShowingPriceTip && mConversationPresenter.getMsgPrice() > 0) {
            if (sentMsgNum == 0 && !mutualFocus && (message.getContent() instanceof TextMessage || message.getContent() instanceof VoiceMessage
                    || message.getContent() instanceof ImageMessage || message.getContent() instanceof HQVoiceMessage || message.getContent() instanceof GIFMessage)) {
                showChatPriceTipDialog(message);
                isShowingPriceTip = true;
                return null;
            }
        }
        // Any block data cancels every send: ad blocks show a dialog, new-user blocks show a
        // toast, and other cases cancel silently.
        if (IMUserCacheManager.getInstance().getBlockData() != null) {
            if (IMUserCacheManager.getInstance().getBlockData().blockAd) {
                AppCommon.showChatBlockAdDialog(getActivity());
            } else if (IMUserCacheManager.getInstance().getBlockData().blockNew) {
                ToastUtil.showToast(IMUserCacheManager.getInstance().getBlockData().blockNewMsg);
            }
            return null;
        }
        message.setContent(setMessageAttachedUserInfo(message.getContent()));
        //敏感词检查，含敏感词时插入本地提示消息，不发送
        if (message.getContent() instanceof TextMessage) {
            SimpleKWSeekerProcessor.newInstance();
            boolean has = SimpleKWSeekerProcessor.hasWords(((TextMessage) message.getContent()).getContent());
            // Messages re-sent from FAILED status skip this local tip; onWarningViewClick already
            // stops sensitive retries.
            if (has && message.getSentStatus() != Message.SentStatus.FAILED) {
                addSendSensitiveMessage(message);
                return null;
            }
        }
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            BlockMsgBean data = IMUserCacheManager.getInstance().getUserRisk(getTargetId());
            // Stored risk data turns text, voice and image sends into local sensitive copies;
            // other content types continue below.
            if (data != null) {
                if (addBlockMsg(message, data))//是否存在风险信息，
                    return null;              //存在 插入本地敏感信息提示信息，并不发送
            } else {
                if (!isFetchBubble)
                    fetchMyBubble();//未获取过气泡时请求刷新气泡
            }
        } else {
            BlockMsgBean data = IMUserCacheManager.getInstance().getGroupRisk(getTargetId());
            if (data != null) {
                if (addBlockMsg(message, data))//是否存在风险信息，
                    return null;              //存在 插入本地敏感信息提示信息，并不发送
            } else {
                if (!isFetchBubble)
                    fetchMyBubble();
            }
        }
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            // Gifts and call invites always go out. Other content goes out when the presenter
            // allows it, for mutual follows and VIPs, or when the user and target types match as
            // below; everything else prompts recharge.
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof GiftMessage)
                return message;
            if (messageContent instanceof CallNewInviteMessage)
                return message;
            if (mConversationPresenter.canSendMessage()) {
                return message;
            } else {
                if (mutualFocus) {
                    return message;
                }
                if (UserStorage.getInstance().isVip()) {
                    return message;
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getTargetId().startsWith("user_")) {
                    return message;
                }
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && getTargetId().startsWith("girl_")) {
                    return message;
                }
                rechargeModule.showRechargeDialog("", false);
                // The failed copy and recharge tip are added only for fresh messages, so a retried
                // failed message does not duplicate them.
                if (message.getSentStatus() != Message.SentStatus.FAILED) {
                    addSendFailMessage(message);
                    addRechargeMessage();
                }
                return null;
            }
        } else {
            // Non-private chats depend only on isGroupSend.
            if (isGroupSend)
                return message;
            else
                return null;
        }
    }

    @Override
    public boolean onSent(final Message message, RongIM.SentMessageErrorCode errorCode) {
        // A null errorCode means success; on success the reply-action decision, host notification
        // and maker auto-reply run in order, and the method returns false on every path.
        if (errorCode == null) {
            //发送成功 做智能匹配自动回复，该数据为消息发送完成后，随即请求，所以提供时间戳参数 保证插入数据时，时间戳在消息后面
            if (getConversationType() == Conversation.ConversationType.PRIVATE) {
                boolean isAddBack = true;
                MessageContent messageContent = message.getContent();
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // At least two items are needed because getLastMsg starts one below the newest
                    // item, which is the message just sent.
                    if (!isSameSex && getMessageAdapter().getCount() >= 2) {
                        UIMessage last = getLastMsg();
                        if (last != null && last.getSenderUserId().equals(getTargetId())) {
                            AsyncBaseLogs.makeELog(getClass(), "addBack:" + last.getSenderUserId() + "===" + last.getContent().toString());
                            if (IMMsgHistoryManager.getInstance().canAddReply(getTargetId())) {
                                isAddBack = false;
                            }
                        }
                    }
                    if (onMessageSentListener != null) {
                        onMessageSentListener.onMessageSent(messageContent, isAddBack, message.getSentTime());
                    }
                } else {
                    if (!isSameSex && getMessageAdapter().getCount() >= 2) {
                        UIMessage last = getLastMsg();
                        if (last != null && last.getSenderUserId().equals(getTargetId())) {
                            AsyncBaseLogs.makeELog(getClass(), "addBack:" + last.getSenderUserId() + "===" + last.getContent().toString());
                            if (IMMsgHistoryManager.getInstance().canAddReply(getTargetId())) {
                                isAddBack = false;
                                mConversationPresenter.addReplyAction(getTargetId());
                            }
                        }
                    }
                    // A stranger's first successful send adds a greeting action once and forces
                    // isAddBack back to true.
                    if (isStranger && !isSameSex) {
                        isStranger = false;
                        if (IMMsgHistoryManager.getInstance().canAddSaiHello(getTargetId())) {
                            mConversationPresenter.addSaiHelloAction(getTargetId());
                        }
                        isAddBack = true;
                    }
                    if (onMessageSentListener != null) {
                        onMessageSentListener.onMessageSent(messageContent, isAddBack, message.getSentTime());
                    }

                }
                // The auto-reply is timestamped 500 ms after the sent message, so a message sent
                // at 1000 gets its reply inserted at 1500 and sorts below it.
                if (isCanReply && !isReplying && IMMakerManager.getInstance().checkCacheExist(getTargetId())) {//检查是否有缓存的匹配数据
                    AsyncBaseLogs.makeELog("存在智能匹配信息");
                    int sex = getTargetId().startsWith("girl_") ? 1 : 0;
                    isReplying = true;
                    mConversationPresenter.replyMakerMsg(sex, getTargetId(), message.getSentTime() + 500);
                } else if (!IMMakerManager.getInstance().checkCacheExist(getTargetId())) {
                    isCanReply = false;
                }
            }
        } else {
            // Only UNKNOWN errors trigger a fresh block-state fetch; other errors are ignored.
            if (errorCode == RongIM.SentMessageErrorCode.UNKNOWN) {
                //未知错误，检索封禁
                mConversationPresenter.fetchBlock();
            }
        }
        return false;
    }

    private void showBlockMsgDialog() {
        // Dialog type 1 for group chats, 0 otherwise.
        int dialogType = getConversationType() == Conversation.ConversationType.GROUP ? 1 : 0;
        AppCommon.showChatBlockDialog(getActivity(), dialogType);
    }

    private void showChatPriceTipDialog(final Message message) {
        // Cancel drops the held message; confirm sends it again through the base resend path,
        // which calls onSend again.
        AppCommon.showChatPriceTipDialog(getActivity(), new ChatPriceTipDialog.OnChatPriceListener() {
            @Override
            public void onChatPriceClick(boolean isConfirm) {
                if (isConfirm) {
                    MatchConversationFragmentEx.super.onResendItemClick(message);
                }
            }
        });
    }

    private void showFirstImageDialog(Message message) {
        // Shows only for album sends of image or gift content, and only once, since the flag is
        // also saved to shared preferences.
        if (!isImageSend) {
            return;
        }
        if (isShowingImageTip) {
            return;
        }
        if (message.getContent() instanceof ImageMessage || message.getContent() instanceof GiftMessage) {//图片消息和礼物消息
            AppSPUtils.put("app_first_image_send", true);
            isShowingImageTip = true;
            AppCommon.showChatImageGreenDialog(getActivity(), null);
        }
    }

    /**
     * 询价分数扣取
     *
     * @param msg(消息内容)
     * @param isSuccess(消息是否发送成功)
     * @param sendTime(消息发送时的时间戳)
     */
    public void payScore(MessageContent msg, boolean isSuccess, long sendTime) {
        // Charges only when a normal user writes to a girl_ id or a MARK_USER writes to a user_
        // id. Type codes are 0 for text, 1 for image or GIF and 2 for either voice kind, and the
        // id passed drops the five-character prefix.
        if ((UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getTargetId().startsWith("girl_")) || (UserStorage.getInstance().getUserType() == UserType.MARK_USER && getTargetId().startsWith("user_"))) {
            if (msg instanceof TextMessage) {//文本消息扣费
                mConversationPresenter.msgSubScore(0, getTargetId().substring(5), isSuccess, sendTime, ((TextMessage) msg).getContent());
            } else if (msg instanceof ImageMessage) {//图片消息扣费
                mConversationPresenter.msgSubScore(1, getTargetId().substring(5), isSuccess, sendTime, getContext().getString(R.string.rc_message_content_image));
            } else if (msg instanceof VoiceMessage) {//语音消息扣费
                mConversationPresenter.msgSubScore(2, getTargetId().substring(5), isSuccess, sendTime, getContext().getString(R.string.rc_message_content_voice));
            } else if (msg instanceof HQVoiceMessage) {//语音消息扣费
                mConversationPresenter.msgSubScore(2, getTargetId().substring(5), isSuccess, sendTime, getActivity().getString(R.string.rc_message_content_voice));
            } else if (!(msg instanceof GiftMessage) && msg instanceof GIFMessage) {//gif图片消息扣费
                mConversationPresenter.msgSubScore(1, getTargetId().substring(5), isSuccess, sendTime, getContext().getString(R.string.rc_message_content_image));
            }
        }
    }

    private MessageContent setMessageAttachedUserInfo(MessageContent content) {

        // If the SDK context is missing, the content is returned unchanged.
        if (RongContext.getInstance() == null) {
            RLog.e("ConversationFragment", "setMessageAttachedUserInfo. RongIM SDK not init, please do after init.");
            return content;
        }

        // Only when attaching is enabled and no user info is set: current user info comes from the
        // context or the user cache, and its id, name and portrait are overwritten from
        // UserStorage.
        if (RongContext.getInstance().getUserInfoAttachedState() && content.getUserInfo() == null) {
            String userId = RongIM.getInstance().getCurrentUserId();
            UserInfo rongUserInfo = RongContext.getInstance().getCurrentUserInfo();

            if (rongUserInfo == null) {
                rongUserInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
            }
            if (rongUserInfo != null) {
                rongUserInfo.setUserId(UserStorage.getInstance().getRongYunUserId());
                rongUserInfo.setName(UserStorage.getInstance().getNickName());
                rongUserInfo.setPortraitUri(Uri.parse(UserStorage.getInstance().getHeaderImg()));
                content.setUserInfo(rongUserInfo);
            }
        }

        return content;
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup container) {
        // Acts as a state machine: 0 goes to 1 and reports 1, 1 goes to 0 and reports 0, and 2
        // goes to 1 silently. super is not called, and without a listener the first two branches
        // leave the state unchanged.
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(this);
        }
        if (clickType == 0) {
            if (onBottomListener != null) {
                onBottomListener.onEmoticonClick(1);
                clickType = 1;
            }
        } else if (clickType == 1) {
            if (onBottomListener != null) {
                onBottomListener.onEmoticonClick(0);
                clickType = 0;
            }
        } else {
            clickType = 1;
        }
    }

    @Override
    public void onExtensionExpanded(int h) {
        super.onExtensionExpanded(h);
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup container) {
        // Mirrors the emoticon toggle using state 2 for the plugin panel.
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(this);
        }
        if (clickType == 0) {
            if (onBottomListener != null) {
                onBottomListener.onEmoticonClick(1);
                clickType = 2;
            }
        } else if (clickType == 2) {
            if (onBottomListener != null) {
                onBottomListener.onEmoticonClick(0);
                clickType = 0;
            }
        } else {
            clickType = 2;
        }
    }

    private CustomMainDialog.CustomMainDialogButtonClickLisener dialogButtonClickLisener = new CustomMainDialog.CustomMainDialogButtonClickLisener() {
        @Override
        public void cancel() {
        }

        // Position 1 logs an analytics event and opens the recharge page with the chat referrer;
        // any choice resets isTouchVoice.
        @Override
        public void click(CustomMainDialog dialog, int position) {
            dialog.dismiss();
            isTouchVoice = false;
            if (position == 1) {
                MobclickAgent.onEvent(getActivity(), "recharge_message_click");
                gotoRechargeByChat();
            }
        }
    };

    private void showDialog() {
        if (mCustomMainDialog != null && mCustomMainDialog.isShowing()) {
            return;
        }
        mCustomMainDialog = AppCommon.showNewRechargeDialog(getActivity(), "充值金币和TA畅聊", "她在等你消息哦", dialogButtonClickLisener);
    }

    /**
     * Notifies the host, refreshes guard info and returns false.
     */
    @Override
    public boolean sendGift(String giftId, GiftSendBean content) {
        if (null != onGiftListener)
            onGiftListener.onSendGift(content);
        if (mConversationPresenter != null)
            mConversationPresenter.fetchGuardInfo(getTargetId());
        return false;
    }

    @Override
    public void onSendGiftServerSuccess(String uid, GiftSendBean content) {
        if (isCanReply && !isReplying && IMMakerManager.getInstance().checkCacheExist(getTargetId())) {
            AsyncBaseLogs.makeELog("存在智能匹配信息");
            int sex = getTargetId().startsWith("girl_") ? 1 : 0;
            isReplying = true;
            mConversationPresenter.replyMakerMsg(sex, getTargetId(), System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime() + 500L);
        } else if (!IMMakerManager.getInstance().checkCacheExist(getTargetId())) {
            isCanReply = false;
        }
    }

    @Override
    public void onGiftManagerSendAudioSuccess(String giftId, GiftSendBean content, int count) {

    }

    @Override
    public void onGiftManagerSendBlindSuccess(String payload, String uid, List<GiftSendBean> list) {
        onSendGiftServerSuccess(uid, null);
        for (GiftSendBean bean : list) {
            sendGift(uid, bean);
        }
    }

    @Override
    public void onShowBlackDialog() {
        BlackDialogManager.getInstance().showBlackCancelDialog(getActivity(), getTargetId(), null);
    }

    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(getActivity(), "duochat://recharge/index_activity");
    }

    public void gotoRechargeByChat() {
        RouterUtil.openActivityByRouter(getActivity(), "duochat://recharge/index_activity?refer=1v1_msg");
    }

    @Override
    public String fetchTargetId() {
        return getTargetId();
    }


    @Override
    public void onScrollChanged() {
        int[] location = new int[2];
        rcEditText.getLocationOnScreen(location);
        int y = location[1];
        if (y > 0 && firstY == 0) {
            firstY = y;
        }
    }

    @Override
    public void showGiftView(GiftBottomView giftBottomView) {
        if (extension != null && extension.isExtensionExpanded()) {
            extension.collapseExtension();
            setClickType(0);
        }
        if (giftChatListener != null)
            giftChatListener.showGiftView(giftBottomView);
    }

    @Override
    public void dismissGiftView() {
        // The flag makes the next setClickType(0) scroll the list to the bottom.
        if (giftChatListener != null)
            giftChatListener.dismissGiftView();
        isCloseGift = true;
    }

    public void initiativeHiddenGiftView() {
        if (mGiftManager != null && mGiftManager.isShowing()) {
            mGiftManager.dismiss();
        }
    }

    /**
     * 重发失败消息前检查是否可发送
     */
    @Override
    public boolean onWarningViewClick(int messageState, Message message, View v) {
        if (message.getContent() instanceof TextMessage) {
            SimpleKWSeekerProcessor.newInstance();
            boolean has = SimpleKWSeekerProcessor.hasWords(((TextMessage) message.getContent()).getContent());
            if (has) {
                return true;
            }
        }
        if (mConversationPresenter.canSendMessage() || getConversationType() != Conversation.ConversationType.PRIVATE) {
            reSendMessage(message);
            return true;
        } else {
            if (mutualFocus) {
                reSendMessage(message);
                return true;
            }
            if (UserStorage.getInstance().isVip()) {
                reSendMessage(message);
                return true;
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getTargetId().startsWith("user_")) {
                reSendMessage(message);
                return true;
            }
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && getTargetId().startsWith("girl_")) {
                reSendMessage(message);
                return true;
            }
            rechargeModule.showRechargeDialog("", false);
            return true;
        }

    }

    /*
     * 先删除本地失败消息，再重发
     * */
    private void reSendMessage(final Message data) {
        // The local failed record is deleted first; on success its resend-queue entry and adapter
        // row are removed. The id is then reset to 0 so the base class sends it as a new message.
        // A failed or false deletion resends nothing.
        RongIMClient.getInstance().deleteMessages(new int[]{data.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean && data != null) {
                    ResendManager.getInstance().removeResendMessage(data.getMessageId());
                    int position = getMessageAdapter().findPosition(data.getMessageId());
                    if (position >= 0) {
                        getMessageAdapter().remove(position);
                    }
                    data.setMessageId(0);
                    MatchConversationFragmentEx.super.onResendItemClick(data);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * Inserted as a local outgoing SENT message in a private conversation; errors are ignored.
     */
    private void addRechargeMessage() {
        RechargeTipMessage rechargeTipMessage = new RechargeTipMessage();
        rechargeTipMessage.setContent("充值提示");
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, getTargetId(), Message.SentStatus.SENT, rechargeTipMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /*
     * 添加发送失败消息
     * */
    private void addSendFailMessage(Message d) {
        RongIM.getInstance().insertOutgoingMessage(getConversationType(), getTargetId(), Message.SentStatus.FAILED, d.getContent(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 添加敏感词消息
     */
    private void addSendSensitiveMessage(Message d) {
        // Private chats report the text to the presenter with the sex code and the numeric id
        // after the prefix; Integer.valueOf requires that part to be digits.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            int sex = getTargetId().startsWith("girl_") ? 1 : 0;
            mConversationPresenter.addBlockMsg(sex, Integer.valueOf(getTargetId().substring(5)), ((TextMessage) d.getContent()).getContent());
        }
        // The local tip is stamped with the local clock plus RongIMClient's delta time.
        addSensitiveMessage(System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime(), ((TextMessage) d.getContent()).getContent(), null);
    }

    private void addSensitiveMessage(final long sentTime, final String content, BlockMsgBean bean) {
        SensitiveTipMessage sensitiveTipMessage = new SensitiveTipMessage();
        sensitiveTipMessage.setContent(content);
        // When present, the block data is stored as JSON in the tip's extra field.
        if (bean != null) {
            sensitiveTipMessage.setExtra(JSONObject.toJSONString(bean));
        }
        MessageContent messageContent = setMessageAttachedUserInfo(sensitiveTipMessage);
        // The explicit sentTime controls where the tip sorts in the list.
        RongIM.getInstance().insertOutgoingMessage(getConversationType(), getTargetId(), Message.SentStatus.SENT, messageContent, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void addSensitiveImageMessage(final long sentTime, ImageMessage message, BlockMsgBean bean) {
        SensitiveImageMessage sensitiveTipMessage = new SensitiveImageMessage();
        // Copies every media field of the original image so the local sensitive copy can still
        // show it; unlike the text variant, no user info is attached.
        sensitiveTipMessage.setIsFull(message.isFull());
        sensitiveTipMessage.setBase64(message.getBase64());
        sensitiveTipMessage.setLocalUri(message.getLocalUri());
        sensitiveTipMessage.setRemoteUri(message.getRemoteUri());
        sensitiveTipMessage.setThumUri(message.getThumUri());
        sensitiveTipMessage.setLocalPath(message.getLocalPath());
        sensitiveTipMessage.setMediaUrl(message.getMediaUrl());
        if (bean != null) {
            sensitiveTipMessage.setExtra(JSONObject.toJSONString(bean));
        }
        RongIM.getInstance().insertOutgoingMessage(getConversationType(), getTargetId(), Message.SentStatus.SENT, sensitiveTipMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void addSensitiveVoiceMessage(final long sentTime, VoiceMessage message, BlockMsgBean bean) {
        SensitiveVoiceMessage sensitiveTipMessage = new SensitiveVoiceMessage();
        // Copies uri, base64 data and duration so the local copy can still be played.
        sensitiveTipMessage.setUri(message.getUri());
        sensitiveTipMessage.setBase64(message.getBase64());
        sensitiveTipMessage.setDuration(message.getDuration());
        if (bean != null) {
            sensitiveTipMessage.setExtra(JSONObject.toJSONString(bean));
        }
        RongIM.getInstance().insertOutgoingMessage(getConversationType(), getTargetId(), Message.SentStatus.SENT, sensitiveTipMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public boolean onMessageClick(int position, UIMessage message, View view) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // Returning true consumes portrait clicks, so the default portrait action does not run;
        // the other handlers return false.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    public void showRechargeDialog() {
        rechargeModule.showRechargeDialog("", false);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed and the global RongIM hooks cleared before super runs; a
        // RuntimeException from super is logged, not rethrown.
        if (rcEditText != null) {
            if (maxLengthWatcher != null) {
                rcEditText.removeTextChangedListener(maxLengthWatcher);
            }
            rcEditText.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        RongIM.setConversationClickListener(null);
        RongIM.setConversationBehaviorListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        try {
            super.onDestroy();
        } catch (RuntimeException e) {
            Log.e("onDestory", e.toString());
        }
    }

    public EditText getRcEditText() {
        return rcEditText;
    }

    @Override
    public void onEventMainThread(Message message) {
        super.onEventMainThread(message);
        // Only SENT private messages count. Own messages count as sent unless they are tip types;
        // peer messages count as received; both stop counting once the video tip is shown.
        // Example: a normal user at 2 sends a text, the count becomes 3 and checkVideoTip inserts
        // the tip.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (!(message.getSentStatus() == Message.SentStatus.SENT)) {
                return;
            }
            if (message.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                if (onMessageSentListener != null && !(message.getContent() instanceof BlackTipMessage)) {
                    onMessageSentListener.onSend(message);
                }
                if (!isShowVideoTipMsg && !(message.getContent() instanceof AlertMessage)
                        && !(message.getContent() instanceof PriceTipMessage) && !(message.getContent() instanceof RechargeTipMessage)
                        && !(message.getContent() instanceof RecentDynamicMessage) && !(message.getContent() instanceof SetDataTipMessage)) {
                    sentMsgNum++;
                }
            } else {
                if (!isShowVideoTipMsg) {
                    receiveMsgNum++;
                }
            }
            checkVideoTip(message);
            checkSetDataTip(message);
        }
    }

    public void refreshBubble() {
        // Rebinds every row so new bubble styles appear.
        if (getMessageAdapter() != null) {
            getMessageAdapter().notifyDataSetChanged();
        }
    }

    public void refreshGuardInfo(GuardOtherBean guardInfo) {
        // isGuard is 1 only when the data says the user is a guard.
        int isGuard = guardInfo != null && guardInfo.getData() != null && guardInfo.getData().isIs_guard() ? 1 : 0;
        // Guard and GIF plugins are removed, then re-added guard first and GIF second, so their
        // order is fixed.
        if (extension != null && extension.getPluginModules() != null) {
            for (int i = 0; i < extension.getPluginModules().size(); i++) {
                if (extension.getPluginModules().get(i) instanceof MyGuardPlugin) {
                    IPluginModule module = extension.getPluginModules().get(i);
                    extension.removePlugin(module);
                }
                if (extension.getPluginModules().get(i) instanceof MyGifPlugin) {
                    IPluginModule module = extension.getPluginModules().get(i);
                    extension.removePlugin(module);
                }
            }
            extension.addPlugin(new MyGuardPlugin(isGuard, guardInfo));
            extension.addPlugin(new MyGifPlugin(UserStorage.getInstance().hasGifImage()));
        }
    }

    @Override
    public void clickGuardPlugin(int position, GuardOtherBean bean) {
        super.clickGuardPlugin(position, bean);
        // The peer's cached portrait is the default image, or an empty string when nothing is
        // cached.
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(getTargetId());
        String defaultUrl = "";
        if (userInfo != null) {
            defaultUrl = userInfo.getPortraitUri().toString();
        }
        AppCommon.showGuardInfoDialog(getContext(), bean, defaultUrl, UserStorage.getInstance().getHeaderImg(), new GuardOtherDialog.GuardOtherDialogListener() {
            @Override
            public void goToSendGift() {
                if (getActivity().getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mGiftManager != null) {
                    mGiftManager.showGiftView(0);
                }
            }

            @Override
            public void onShowOrHidden() {
                // A currently hidden guard is shown again; otherwise it is hidden. The result
                // arrives in onUpdateGuardShow.
                if (bean.getData().isIs_hide()) {
                    mConversationPresenter.showToList(fetchTargetId());
                } else {
                    mConversationPresenter.hiddenToList(fetchTargetId());
                }
            }
        });
    }

    @Override
    public void clickGifPlugin(boolean gifOpen) {
        super.clickGifPlugin(gifOpen);
        // Status code 0 asks to open GIFs and 1 to close them; the reply arrives in
        // onSetGifStatusSuccess.
        mConversationPresenter.setGifStatus(gifOpen ? 0 : 1);
    }

    @Override
    public void refreshMyBubble() {
        // Stops onSend from requesting the bubble again.
        isFetchBubble = true;
    }

    //获取最后一条消息 除去提示类消息、自己发的礼物消息等
    private UIMessage getLastMsg() {
        // Starts one below the newest item and skips tip types and the user's own gifts. && binds
        // tighter than ||, so a gift from the peer still counts as the last message; returns null
        // when only skipped items remain.
        for (int index = getMessageAdapter().getCount() - 2; index >= 0; index--) {
            UIMessage msg = getMessageAdapter().getItem(index);
            if (msg.getContent() instanceof AlertMessage || msg.getContent() instanceof PriceTipMessage || msg.getContent() instanceof RechargeTipMessage
                    || msg.getContent() instanceof RecentDynamicMessage || msg.getContent() instanceof GiftMessage && (msg.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId()))
                    || msg.getContent() instanceof VideoTipMessage || msg.getContent() instanceof SetDataTipMessage) {
                continue;
            }
            return msg;
        }
        return null;
    }

    /***
     * 检查是否插入视频提示消息
     */
    private void checkVideoTip(Message message) {
        // Skips two fixed target ids, same-sex chats, an unknown price and any insertion still
        // pending.
        if (checkSystemUser()) {//系统用户不插入视频邀请提示消息
            return;
        }
        AsyncBaseLogs.makeELog(getClass(), "checkVideoTip 0");
        if (isSameSex) {
            AsyncBaseLogs.makeELog(getClass(), "checkVideoTip 1");
            return;
        }
        if (videoPrice == -1) {
            AsyncBaseLogs.makeELog(getClass(), "checkVideoTip 2");
            return;
        }
        if (isInsertVideoTip) {
            return;
        }
        long sentTime = System.currentTimeMillis();
        // A normal user qualifies after 3 sends (tip type 0), a MARK_USER after 3 receives (type
        // 1). The tip is stamped 100 ms after the triggering message so it sorts below it.
        if (!isShowVideoTipMsg && sentMsgNum >= 3 && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            AsyncBaseLogs.makeELog(getClass(), "checkVideoTip 3");
            long insertTime = message.getSentTime() + 100;
            isInsertVideoTip = true;
            IMVideoTipManager.getInstance().insertVideoTipMessage(getTargetId(), videoPrice, 0, insertTime, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    AsyncBaseLogs.makeLog(getClass(), "视频提示消息插入成功");
                    isShowVideoTipMsg = true;
                    isInsertVideoTip = false;
                    IMVideoTipManager.getInstance().saveVideoTip(getTargetId());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failure clears the pending flag, so the next counted message tries again.
                    isInsertVideoTip = false;
                    AsyncBaseLogs.makeLog(getClass(), "视频提示消息插入失败：" + errorCode.getMessage() + "===" + errorCode.getValue());
                }
            });
        }
        if (!isShowVideoTipMsg && receiveMsgNum >= 3 && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            AsyncBaseLogs.makeELog(getClass(), "checkVideoTip 4");
            long insertTime = message.getSentTime() + 100;
            isInsertVideoTip = true;
            IMVideoTipManager.getInstance().insertVideoTipMessage(getTargetId(), videoPrice, 1, insertTime, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    AsyncBaseLogs.makeLog(getClass(), "视频提示消息插入成功");
                    isShowVideoTipMsg = true;
                    isInsertVideoTip = false;
                    IMVideoTipManager.getInstance().saveVideoTip(getTargetId());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    isInsertVideoTip = false;
                    AsyncBaseLogs.makeLog(getClass(), "视频提示消息插入失败：" + errorCode.getMessage() + "===" + errorCode.getValue());
                }
            });
        }
    }

    /***
     * 检查是否插入设置资料提示消息
     */
    private void checkSetDataTip(Message message) {
        if (checkSystemUser()) {//系统用户不插入设置资料提示消息
            return;
        }
        // Skips the same fixed ids, same-sex chats, an already shown tip and any insertion still
        // pending.
        if (isSameSex || isShowRegisterTipMsg) {
            return;
        }
        if (isInsertRegister) {
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            // Only a MARK_USER who is not both verified real and finished with profile data gets
            // the tip, 100 ms after the triggering message.
            if (!(RoleManager.isSelfReal() && UserStorage.getInstance().isFinishData())) {
                long insertTime = message.getSentTime() + 100;
                isInsertRegister = true;
                IMMsgHistoryManager.getInstance().insertSetDataTipMessage(getTargetId(), insertTime, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        AsyncBaseLogs.makeLog(getClass(), "插入新用户提示信息成功");
                        isShowRegisterTipMsg = true;
                        isInsertRegister = false;
                        IMMsgHistoryManager.getInstance().saveNewUserTipMsg(getTargetId());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        AsyncBaseLogs.makeLog(getClass(), "插入新用户提示信息失败：" + errorCode.getMessage() + "===" + errorCode.getValue());
                        isInsertRegister = false;
                    }
                });
            }
        }
    }

    public void updateVideoPrice(int videoPrice) {
        // Also caches the price in IMVideoTipManager and rebinds the list so rows can show it; it
        // also enables checkVideoTip.
        this.videoPrice = videoPrice;
        IMVideoTipManager.getInstance().setCacheVideoPrice(videoPrice);
        if (getMessageAdapter() != null) {
            getMessageAdapter().notifyDataSetChanged();
        }
    }

    private void checkGifEmoji() {
        // Does nothing while GIFs are off. Keyword-matched Chinese text of 3 to 8 characters, or
        // English or digits of 2 to 5, starts a search unless it contains a flagged word. Other
        // matching lengths neither search nor clear, and non-matching text clears the strip.
        if (UserStorage.getInstance().hasGifImage()) {
            String keyContent = rcEditText.getText().toString();
            AsyncBaseLogs.makeELog(getClass(), "checkGifEmoji：" + keyContent);
            if (StringUtils.isChineseStr(keyContent, keyWords)) {
                if (keyContent.length() > 2 && keyContent.length() <= 8) {//3到8个字符才搜索
                    if (!SimpleKWSeekerProcessor.hasShineWord(keyContent)) {
                        AsyncBaseLogs.makeELog(getClass(), "开始请求gif");
                        //防抖 延时300ms
                        rcEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (keyContent.equals(rcEditText.getText().toString())) {
                                    mConversationPresenter.gifSearch(keyContent);
                                }
                            }
                        }, 300);
                    }
                }
            } else if (StringUtils.isEnglishStr(keyContent) || StringUtils.isNumberStr(keyContent)) {
                if (keyContent.length() > 1 && keyContent.length() <= 5) {//英文或数字2到5个字符才搜索
                    if (!SimpleKWSeekerProcessor.hasShineWord(keyContent)) {
                        //防抖 延时300ms
                        rcEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (keyContent.equals(rcEditText.getText().toString())) {
                                    mConversationPresenter.gifSearch(keyContent);
                                }
                            }
                        }, 300);
                    }
                }
            } else {
                clearGifEmoji();
            }
        }
    }

    private void clearGifEmoji() {
        // Empties the shared list, rebinds the adapter and hides the strip.
        gifList.clear();
        gifAdapter.setNewData(gifList);
        gifRecycle.setVisibility(View.GONE);
    }

    private void sendGifImage(final String mediaUrl, final File file, final int w, final int h) {
        // Posts to the main thread because downGifImage calls this from a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsyncBaseLogs.makeELog(getClass(), "发送动图：" + file.getAbsolutePath());
                String mineType = mediaUrl.contains(".gif") || mediaUrl.contains(".GIF") ? "image/gif" : "image/*";
                LocalMedia localMedia = new LocalMedia(file.getPath(), 0, 1, mineType, 0, 0, 0);
                List<LocalMedia> selectList = new ArrayList<>();
                selectList.add(localMedia);
                // Passes false so the first-image tip does not trigger, and clears the search text
                // that produced the GIF.
                sendImageMessage(selectList, false);
                rcEditText.setText("");
            }
        });
    }

    private void downGifImage(final String mediaUrl, final int w, final int h) {
        // Glide's blocking get must run off the main thread, so the download runs on a new thread;
        // any failure shows a toast on the main thread and logs the message.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with(getContext())
                            .downloadOnly()
                            .load(mediaUrl)
                            .addListener(new RequestFutureTarget<File>(w, h) {
                                @Override
                                public synchronized boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                    String err = e.getMessage();
                                    AsyncBaseLogs.makeELog(ConversationFragmentEx.class, "动态下载失败：" + err);
                                    return super.onLoadFailed(e, model, target, isFirstResource);
                                }
                            })
                            .submit()
                            .get();
                    sendGifImage(mediaUrl, file, w, h);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("动图下载失败");
                        }
                    });
                    String err = e.getMessage();
                    AsyncBaseLogs.makeELog(ConversationFragmentEx.class, "动态下载失败2：" + err);
                }
            }
        });
        thread.start();
    }

    public boolean checkSystemUser() {
        // Compares the target id with two fixed ids; both tip checks skip them.
        return getTargetId().equals("user_58959") || getTargetId().equals("girl_279");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 (microphone) is handled here and not passed to super; on success it
        // closes the settings dialog.
        if (requestCode == 100) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Other codes go to the base class, and a granted code 11 also closes the dialog.
            if (requestCode == 11 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
            }
        }
    }

    //是否需要更新消息提示类型
    public void updateMessageTip(BlockMsgBean messageId) {
        // Only the last item is checked, and lastPos > 0 means a one-item list is skipped; when
        // its UId matches the bean's message id, setBlockMsg swaps it for a sensitive copy.
        if (getMessageAdapter().getCount() > 0) {
            int lastPos = getMessageAdapter().getCount() - 1;
            if (lastPos > 0) {
                UIMessage message = getMessageAdapter().getItem(lastPos);
                AsyncBaseLogs.makeELog(getClass(), "updateMessageTip1:" + message.getUId() + "==" + messageId.getMessageId());
                if (messageId.getMessageId().equals(message.getMessage().getUId())) {
                    AsyncBaseLogs.makeELog(getClass(), "updateMessageTip:" + lastPos + "===" + messageId.getMessageId());
                    setBlockMsg(message.getMessage(), messageId);
                }
            }
        }
    }

    //更新询价价格
    public void updateMsgPrice(int price) {
        // Ignored until onCreateView has created the presenter.
        if (mConversationPresenter != null) {
            mConversationPresenter.setMsgPrice(price);
        }
    }

    private void setBlockMsg(final Message message, final BlockMsgBean blockMsgBean) {
        // Deletes the original and, only if deletion succeeds, inserts the sensitive copy at the
        // original sentTime so it takes the same place; content other than text, voice or image is
        // left as is.
        if (message.getContent() instanceof TextMessage) {
            final long sentTime = message.getSentTime();
            final TextMessage content = (TextMessage) message.getContent();
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        addSensitiveMessage(sentTime, content.getContent(), blockMsgBean);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else if (message.getContent() instanceof VoiceMessage) {
            final long sentTime = message.getSentTime();
            final VoiceMessage messageContent = (VoiceMessage) message.getContent();
            AsyncBaseLogs.makeELog(getClass(), "VoiceMessage:" + messageContent.getUri() + "==" + messageContent.getDuration());
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        addSensitiveVoiceMessage(sentTime, messageContent, blockMsgBean);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else if (message.getContent() instanceof ImageMessage) {
            final long sentTime = message.getSentTime();
            final ImageMessage messageContent = (ImageMessage) message.getContent();
            AsyncBaseLogs.makeELog(getClass(), "ImageMessage:" + messageContent.getRemoteUri() + "==" + messageContent.getLocalUri());
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        addSensitiveImageMessage(sentTime, messageContent, blockMsgBean);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    private boolean addBlockMsg(Message message, BlockMsgBean data) {
        // Returns true after inserting a local sensitive copy for text, voice or image, which
        // cancels the send in onSend; other content returns false and continues.
        if (message.getContent() instanceof TextMessage) {//是否敏感文本
            TextMessage content = (TextMessage) message.getContent();
            addSensitiveMessage(System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime(), content.getContent(), data);
            return true;
        } else if (message.getContent() instanceof VoiceMessage) {//是否敏感语音
            long sentTime = System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime();
            VoiceMessage messageContent = (VoiceMessage) message.getContent();
            AsyncBaseLogs.makeELog(getClass(), "VoiceMessage:" + messageContent.getUri() + "==" + messageContent.getDuration());
            addSensitiveVoiceMessage(sentTime, messageContent, data);
            return true;
        } else if (message.getContent() instanceof ImageMessage) {//是否敏感图片
            long sentTime = System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime();
            ImageMessage messageContent = (ImageMessage) message.getContent();
            AsyncBaseLogs.makeELog(getClass(), "ImageMessage:" + messageContent.getRemoteUri() + "==" + messageContent.getLocalUri());
            addSensitiveImageMessage(sentTime, messageContent, data);
            return true;
        }
        return false;
    }

    //插入询价提示消息
    private void addPriceTipMessage(String content, long sendTime) {
        // Positive times move 500 ms later so the tip sorts after its message, so 2000 becomes
        // 2500; zero or negative values are used unchanged.
        final long sentTime = sendTime > 0 ? sendTime + 500L : sendTime; //提示消息的时间往后延500ms
        PriceTipMessage sensitiveTipMessage = new PriceTipMessage();
        sensitiveTipMessage.setContent(content);
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, getTargetId(), Message.SentStatus.SENT, sensitiveTipMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                AsyncBaseLogs.makeLog(getClass(), "插入价格提醒成功");
                // Marks that a first price tip now exists, which changes later onChatPaySuccess
                // decisions.
                isFirstPriceTip = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeLog(getClass(), "插入价格提醒失败：" + errorCode.toString());
            }
        });
    }
}
