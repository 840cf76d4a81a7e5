/*
 * Runs a chat screen by embedding a MatchConversationFragmentEx child, which shows the message
 * list and input bar, under a header with the peer's name, a VIP badge, a mutual-follow icon and a
 * source-app tag. Setup happens in initUiAndListener: it binds the views, reads the target id,
 * type and title from the arguments, creates or re-shows the child, then registers the typing
 * listener. For PRIVATE conversations it also builds a ConversationPresenter that fetches the
 * user's own data, the peer's profile, pairing, block and guard state. Other conversation types
 * use a ConversationGroupPresenter that reports back through the IConversationGroupView methods.
 * Presenter and event-bus callbacks update shared fields such as focus_type and isBlack, and push
 * prices, follow state and tips down into the child. Several callbacks raised by the child are
 * forwarded to listeners set by the host.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppNameUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.group.event.IMGroupRemoveEvent;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.im.datamanager.video.IMVideoTipManager;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.im.message.RechargeTipMessage;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.conversation.PartnerInfoBean;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.im.BlockMsgBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.BlackListChangeEvent;
import com.melrivel.common.event.BubbleRefreshEvent;
import com.melrivel.common.event.IMBlockEvent;
import com.melrivel.common.event.RemoveBlackEvent;
import com.melrivel.common.event.ShowRechargeDialogEvent;
import com.melrivel.common.event.UserFocusStatusEvent;
import com.melrivel.conversation.iview.IConversationGroupView;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.conversation.presenter.ConversationGroupPresenter;
import com.melrivel.conversation.presenter.ConversationPresenter;
import com.melrivel.conversation.widget.LoadingDialog;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.old.GiftChatListener;
import com.melrivel.gifts.view.single.GiftBottomView;
import com.melrivel.gifts.widget.animview.GiftRootLayout;
import com.melrivel.match.R;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;
import com.melrivel.common.config.Constants;

/**
 * Acts as the child's bottom, gift-chat and guard listener. Each of those callbacks is relayed to
 * the outer listener of the same kind when one has been set, and is dropped otherwise.
 */
public class MatchConversationFragment extends BaseFragment implements IConversationGroupView, MatchConversationFragmentEx.OnBottomListener, GiftChatListener, MatchConversationFragmentEx.OnGuardUpdateListener {

    public static final String TAG                   = "MatchConversationFragment";
    /**
     * Message codes for mHandler. Its callback switches on them to put back the saved title (0) or
     * to show the text-typing or voice-typing header (1 and 2).
     */
    public static final int    SET_TARGET_ID_TITLE   = 0;
    public static final int    SET_TEXT_TYPING_TITLE = 1;
    public static final int    SET_VOICE_TYPING_TITLE= 2;

    /**
     * 是否是从推送打开的 Activity
     */
    private boolean            isFromPush            = false;

    /**
     * Shown in the name view while the peer's typing status reports a text message. The next line
     * is the voice-message equivalent.
     */
    private final String       TextTypingTitle       = "对方正在输入...";
    private final String       VoiceTypingTitle      = "对方正在讲话...";
    /**
     * Created in setTypingStatusListener with no explicit Looper, so it is bound to the looper of
     * the thread that runs setup. onDestroy drops its pending messages so no title update reaches
     * a destroyed view.
     */
    private Handler mHandler;

    /**
     * Parsed from the "type" argument and compared against PRIVATE to choose between the private
     * and group setup paths.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * For private chats this is expected to start with a five-character prefix such as "girl_" or
     * "user_". Several methods strip that prefix with substring(5) to get the numeric id.
     */
    private String                        mTargetId;
    /**
     * Starts as the "title" argument; onRefreshDetailData overwrites it with the group name.
     */
    private String                        title;
    private TextView                      tv_user_name;
    private ImageView                     app_name;
    private View                          rl_back;
    /**
     * Non-null only while a typing message is shown. The first typing event saves the header text
     * here, and SET_TARGET_ID_TITLE restores it and clears the field, so repeated typing events
     * keep the real title instead of saving the typing text.
     */
    private String                        titleBeforeTyping;

    /**
     * Set from an existing child found by tag in initData, or created in enterFragment, and set to
     * null in onDestroy. Every public accessor checks it for null.
     */
    private MatchConversationFragmentEx mConversationFragmentEx;

    /**
     * Only created in the PRIVATE branch of initConversationType. It stays null for other types,
     * which is why most callers check it first.
     */
    private ConversationPresenter mConversationPresenter;

    private LoadingDialog    mDialog;
    private SingleGirlInfo   mGirlInfo;
    private MatchJoinDataInfo mMatchJoinDataInfo;
    private ImageView         vip_image;

    private GiftRootLayout mGiftRootLayout;

    private MatchRoomInfo mMatchRoomInfo;

    // user:关注Girl    girl:关注user
    private int focus_type = 0;

    /**
     * Read from the "isMaster" argument and pushed to the child by enterFragment and setMaster.
     */
    private boolean isMaster = false;

    /**
     * Set from the server black status and cleared by removeBlackSuccess. While it is true, onSend
     * inserts a block tip after each outgoing user message.
     */
    private boolean isBlack = false;

    /**
     * Back-button target; rl_back calls its dismiss when it is set.
     */
    private OnConvesationClickListener listener;

    private MatchConversationFragmentEx.OnBottomListener onBottomListener;

    private GiftChatListener giftChatListener;

    private MatchConversationFragmentEx.OnGuardUpdateListener onGuardUpdateListener;

    /**
     * The order matters. The child is looked up by tag before enterFragment so a child restored by
     * the fragment manager is shown again instead of adding a second one. title is also set before
     * setActionBarTitle reads it. "type" must be present, and it is upper-cased with Locale.US so
     * valueOf matches enum names such as PRIVATE.
     */
    private void initData(Bundle bundle) {
        mDialog = new LoadingDialog(getActivity());
        mConversationFragmentEx = (MatchConversationFragmentEx) getChildFragmentManager().findFragmentByTag("ConversationFragment");
        mTargetId = bundle.getString("targetId");
        mConversationType = Conversation.ConversationType.valueOf(bundle.getString("type").toUpperCase(Locale.US));
        title = bundle.getString("title");
        setActionBarTitle(mConversationType, mTargetId);
        enterFragment(mConversationType, mTargetId);
    }

    /**
     * 加载会话页面 ConversationFragment
     * 并且绑定好事件
     *
     * @param mConversationType
     * @param mTargetId
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        // The bottom-view setting is applied only when the child is created here. Listeners and
        // the master flag are applied again to a restored child in the show branch.
        if(mConversationFragmentEx == null) {
            mConversationFragmentEx = new MatchConversationFragmentEx();
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId).build();

            mConversationFragmentEx.setUri(uri);
            mConversationFragmentEx.setOnGuardUpdateListener(this);
            mConversationFragmentEx.setOnBottomListener(this);
            mConversationFragmentEx.setOnGiftChatListener(this);
            mConversationFragmentEx.setIsMaster(isMaster);

            // Targets accepted by checkSystemUser get no bottom input view.
            if (checkSystemUser()){
                mConversationFragmentEx.setBottomView(false);
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.content_rong,mConversationFragmentEx,"ConversationFragment");
            // Allowing state loss keeps the commit from throwing if the host state was already
            // saved. In that case the change may not survive a later restore.
            transaction.commitAllowingStateLoss();
        }else{
            mConversationFragmentEx.setOnGuardUpdateListener(this);
            mConversationFragmentEx.setOnBottomListener(this);
            mConversationFragmentEx.setOnGiftChatListener(this);
            mConversationFragmentEx.setIsMaster(isMaster);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.show(mConversationFragmentEx);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Can be called before the child exists; the stored flag is then applied when enterFragment
     * runs.
     */
    public void setMaster(boolean master){
        this.isMaster = master;
        if(mConversationFragmentEx != null){
            mConversationFragmentEx.setIsMaster(isMaster);
        }
    }

    /**
     * Returns null before setup has created the child, or after onDestroy has released it.
     */
    public View getBottomBar(){
        if(mConversationFragmentEx != null){
            return  mConversationFragmentEx.getBottomView();
        }
        return null;
    }

    /**
     * Ignored while there is no child.
     */
    public void setType(int type){
        if(mConversationFragmentEx != null){
            mConversationFragmentEx.setClickType(type);
        }
    }

    public MatchConversationFragmentEx getConversationFragmentEx() {
        return mConversationFragmentEx;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * A null title is stored as an empty string. setActionBarTitle then falls back to the remark
     * or the raw target id instead of the literal "null" branch.
     */
    public static MatchConversationFragment newInstance(String targetID, String title, String type, boolean isMaster){
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetID);
        if (title == null) {
            title = "";
        }
        bundle.putString("title", title);
        bundle.putString("type", type);
        bundle.putBoolean("isMaster", isMaster);
        MatchConversationFragment fragment = new MatchConversationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.match_conversation_view;
    }

    @Override
    public void initUiAndListener(View view) {
        // Initial guess only. onRefreshGirl later sets focus_type to 1 and onRefreshUser sets it
        // to 0, based on which profile the server returned.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            focus_type = 1;
        }else{
            focus_type = 0;
        }

        setToolBarVisible(View.GONE);

        Bundle bundle = getArguments();

        isMaster = bundle.getBoolean("isMaster",false);

        // initUI has to run before initData, because initData calls setActionBarTitle, which
        // writes to tv_user_name.
        initUI(view);
        initData(bundle);
        setTypingStatusListener();
        setAlertHiddenLisenter();

        // After initData the child is set, either found or newly created, so these hooks are
        // attached on the normal path.
        if (mConversationFragmentEx != null){
            mConversationFragmentEx.setOnGiftListener(new MatchConversationFragmentEx.OnGiftListener() {
                @Override
                public void onSendGift(GiftSendBean bean) {
                    mGiftRootLayout.loadGift(bean);
                }
            });

            mConversationFragmentEx.setOnMessageSentListener(new MatchConversationFragmentEx.OnMessageSentListener() {
                @Override
                public void onMessageSent(MessageContent messageContent, boolean showPrice, long price) {
                    // A same-sex chat has no follow or charge step. Without a presenter
                    // (non-private chats) nothing can be fetched.
                    if (checkSameSex() || mConversationPresenter == null){
                        return;
                    }

                    // Drops the five-character prefix to get the numeric peer id: "girl_12"
                    // becomes 12. The remainder must be numeric, or Integer.valueOf throws.
                    Integer id = Integer.valueOf(mTargetId.substring(5));
                    // Passes the sent content and price through, so onRefreshFocusStatus can
                    // charge for this message once the follow state is known.
                    mConversationPresenter.fetchFocusStatus(focus_type,id,messageContent,showPrice,price);
                }

                @Override
                public void onSend(Message message) {
                    // The message is already sent at this point; a local block tip is only added
                    // while isBlack is true.
                    if(isBlack){
                        addBlackMessage(message);
                    }
                }
            });
        }

        initConversationType();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    private void initUI(View view){

        tv_user_name = view.findViewById(R.id.tv_name);
        vip_image = view.findViewById(R.id.vip_image_tag);
        app_name = view.findViewById(R.id.app_name_tag);
        mGiftRootLayout = view.findViewById(R.id.gift_root);
        rl_back = view.findViewById(R.id.rl_back);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.dismiss();
                }
            }
        });
    }

    /**
     * 设置对方的输入状态监听。
     */
    private void setTypingStatusListener() {

        // Returning false only reports the message as not fully handled; each case has already
        // updated the header. The first typing event saves the current header so that
        // SET_TARGET_ID_TITLE can restore it.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE: {

                        // Restores the title that was shown before the typing text replaced it.
                        if (titleBeforeTyping != null){
                            tv_user_name.setText(titleBeforeTyping);
                            titleBeforeTyping = null;
                        }

                    }
                    break;
                    case SET_TEXT_TYPING_TITLE:
                        if (titleBeforeTyping == null) titleBeforeTyping = tv_user_name.getText().toString();
                        tv_user_name.setText(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        if (titleBeforeTyping == null) titleBeforeTyping = tv_user_name.getText().toString();
                        tv_user_name.setText(VoiceTypingTitle);
                        break;
                }
                return false;
            }
        });


        // Cleared with null in onDestroy. Events for other conversations are filtered out by the
        // type and targetId check below.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    int count = typingStatusSet.size();
                    //count表示当前会话中正在输入的用户数量，判断大于0就可以给予提示了
                    if (count > 0) {
                        // Only the first status in the set is examined, even when several users
                        // are typing.
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        // Matches the typing content type against the @MessageTag value of
                        // TextMessage and VoiceMessage. Any other content type leaves the header
                        // unchanged.
                        Class<? extends MessageContent> messageContent = TextMessage.class;
                        MessageTag textTag = messageContent.getAnnotation(MessageTag.class);
                        messageContent = VoiceMessage.class;
                        MessageTag voiceTag = messageContent.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示“对方正在输入”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示“对方正在讲话”
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        //当前会话没有用户正在输入，标题栏仍显示原来标题
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
    }

    private void initConversationType(){
        if(mConversationType == Conversation.ConversationType.PRIVATE){
            delAlertMessage();

            // Loads up to 100 history messages for this chat and counts them in initMsgInfo. An
            // empty list or an error leaves the child's tip info untouched.
            RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, mTargetId, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if(messages.size() >= 1){
                        initMsgInfo(messages);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            // Adapter that forwards presenter results to this fragment. It drops pairing results
            // with no channel name and follow results with a negative type.
            mConversationPresenter = new ConversationPresenter(new IConversationView() {
                @Override
                public void onRefreshGirl(SingleGirlInfo girlInfo) {
                    MatchConversationFragment.this.onRefreshGirl(girlInfo);
                }

                @Override
                public void onRefreshUser(SingleUserInfo userInfo) {
                    MatchConversationFragment.this.onRefreshUser(userInfo);
                }

                @Override
                public void onMatchIsPair(MatchJoinDataInfo matchJoinDataInfo, int code) {
                    if(matchJoinDataInfo != null && matchJoinDataInfo.getChannel_name() != null){
                        MatchConversationFragment.this.onMatchPairing(matchJoinDataInfo);
                    }
                }

                @Override
                public void onRefreshFocusStatus(int currentType, PartnerInfoBean.PartnerStatus status, MessageContent messageContent, boolean showPrice, long price, boolean isLive) {
                    if(currentType >= 0){
                        MatchConversationFragment.this.onRefreshFocusStatus(currentType,messageContent,showPrice,price,isLive);
                    }
                }

                @Override
                public void onIsBlackStatus(BlackBean blackBean) {
                    MatchConversationFragment.this.onRefreshBlackStatus(blackBean);
                }

                @Override
                public void removeBlackSuccess() {
                    MatchConversationFragment.this.removeBlackSuccess();
                }

                @Override
                public void onSelfVideoPrice(MineBean mineBean) {
                    MatchConversationFragment.this.onSelfVideoPrice(mineBean);
                }

                @Override
                public void onRefreshGuardInfo(GuardOtherBean guardOtherBean) {
                    MatchConversationFragment.this.onRefreshGuardInfo(guardOtherBean);
                }
            });

            //获取一下自己的信息
            mConversationPresenter.fetchMyData();

            // Only the "girl_" prefix selects the girl profile endpoint. Any other target id is
            // fetched as a user.
            if(mTargetId.startsWith("girl_")){//女神
                mConversationPresenter.fetchGirlDataToServer(mTargetId);//从服务端获取girl的信息
            }else{//用户
                mConversationPresenter.fetchUserDataToServer(mTargetId);//从服务端获取user的信息
            }

            //判断对方是否处于匹配中
            mConversationPresenter.isPairing(mTargetId,false);
            //查询拉黑状态
            mConversationPresenter.fetchBlackStatus(mTargetId);
            //查询守护信息
            mConversationPresenter.fetchGuardInfo(mTargetId);
        }else{
            // The group presenter reports back through this fragment's IConversationGroupView
            // methods, such as onRefreshDetailData.
            ConversationGroupPresenter groupPresenter = new ConversationGroupPresenter(this);
            groupPresenter.fetchMatsterInPair(mTargetId);
            groupPresenter.fetchDetail(mTargetId);
        }
    }

    /**
     * A remark from getReMark always wins. Otherwise: a normal title is shown as given; the
     * literal text "null" falls back to the RongIM cached user name; an empty title falls back to
     * the raw target id. Example: title "Anna" with no remark shows "Anna". Title "null" with no
     * cached user info leaves the header unchanged.
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String mTargetId) {

        if(conversationType == null || mTargetId == null) return;

        String remarkName = getReMark(mTargetId);

        if (!TextUtils.isEmpty(title)) {
            // Checks for the four-character string "null", not a null reference.
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(mTargetId)) {

                    UserInfo userInfoCache = RongUserInfoManager.getInstance().getUserInfo(mTargetId);

                    if (userInfoCache != null) {

                        if(remarkName.length() > 0){
                            tv_user_name.setText(remarkName);
                        }else{
                            tv_user_name.setText(userInfoCache.getName());
                        }
                    }
                }
            } else {
                if (tv_user_name != null) {
                    if (remarkName.length()  > 0){
                        tv_user_name.setText(remarkName);
                    }else{
                        tv_user_name.setText(title);
                    }
                }
            }

        } else {
            if (remarkName.length() > 0){
                tv_user_name.setText(remarkName);
            }else{
                tv_user_name.setText(mTargetId);
            }
        }
    }

    /**
     * 获取备注，已有设置的备注 > 缓存的备注
     * @param targetId
     * @return
     */
    private String getReMark(String targetId){
        // Looks for a remark in two places: first the JSON extra of the RongIM cached user info,
        // then IMRemarkManager. Both are only consulted when a cached user with a non-empty extra
        // exists. Returns "" when none is found, and callers test length() > 0.
        UserInfo userInfoCache = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if(userInfoCache != null && userInfoCache.getExtra() != null && userInfoCache.getExtra().length() > 0) {

            IMUserExtraBean extraBean = new Gson().fromJson(userInfoCache.getExtra(), IMUserExtraBean.class);

            if(!TextUtils.isEmpty(extraBean.getRemark())){
                return extraBean.getRemark();
            }else {
                String reMark = IMRemarkManager.getInstance().checkCacheExist(targetId);
                if (!TextUtils.isEmpty(reMark)){
                    return reMark;
                }
            }
        }

        return "";
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void delAlertMessage() {
        // The stored alert message id is kept as a string, parsed to an int and deleted locally,
        // without waiting for the result.
        if(this.mTargetId != null && this.mTargetId.length() > 0 && UserStorage.getInstance().getAlertMessageId(this.mTargetId).length() > 0) {
            int messageId = Integer.parseInt(UserStorage.getInstance().getAlertMessageId(this.mTargetId));
            RongIM.getInstance().deleteMessages(new int[]{messageId}, (RongIMClient.ResultCallback)null);
        }
    }

    @Override
    public void onRefreshDetailData(GroupDetailBean bean) {
        // Replaces both the header and title only when the group name is present.
        if(bean.getData().getGroup() != null && bean.getData().getGroup().getGroupName() != null){
            title = bean.getData().getGroup().getGroupName();
            tv_user_name.setText(title);
        }
    }

    @Override
    public void onRefreshGroupName(String name) {

    }

    @Override
    public void onRefreshMaster(MatchIsPairingBean matchIsPairingBean) {

    }

    public void onMatchClick(){
        ToastUtil.showToast("正在处于直播间中");
    }

    public void setMiddleTitleRightDrawable(int drawableId) {
        // A positive id shows the icon right of the name with bounds of 0..12dp wide and 1..12dp
        // high. At density 2 that is (0,2,24,24) pixels. Zero or a negative id removes the icon
        // and its padding.
        if (drawableId > 0) {
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable.setBounds(0, ScreenUtils.dip2px(getContext(), 1), ScreenUtils.dip2px(getContext(), 12), ScreenUtils.dip2px(getContext(), 12));
            tv_user_name.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 2));
            tv_user_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv_user_name.setCompoundDrawablePadding(0);
            tv_user_name.setCompoundDrawables(null, null, null, null);
        }
    }

    public void onRefreshGirl(final SingleGirlInfo girlInfo){
        // A null context means the fragment is detached, so a late presenter result is dropped.
        if(getContext() == null){
            return;
        }
        mGirlInfo = girlInfo;
        //更新im的用户缓存
        IMUserCacheManager.refreshImUserInfoCache("girl_" + girlInfo.getData().getId(), girlInfo.getData().getUsername(), girlInfo.getData().getHeadImg());
        // Fills the header only if it is still empty, so a remark or a passed title is not
        // overwritten.
        if(TextUtils.isEmpty(tv_user_name.getText().toString())){
            tv_user_name.setText(girlInfo.getData().getUsername());
        }
        focus_type = 1;

        // The follow lookup passes null content and -1 price. It only refreshes the icon and never
        // charges.
        if(!checkSameSex()){
            //获取关注状态
            mConversationPresenter.fetchFocusStatus(focus_type,girlInfo.getData().getId(),null,true, -1);

            if(mConversationFragmentEx != null){
                mConversationFragmentEx.updateVideoPrice(girlInfo.getData().getVideoPrice());
            }
        }

        if(app_name != null && mConversationType == Conversation.ConversationType.PRIVATE && !checkSystemUser()){

            // Empty tag hides the badge. Each of two specific tags maps to its own icon. Any other
            // non-empty tag keeps the current image but is still shown, and a tap shows the tag's
            // toast text.
            String app = AppNameUtils.getAppTag(getContext(), girlInfo.getData().getRef());

            if(TextUtils.isEmpty(app)){
                app_name.setVisibility(View.GONE);
            }else{
                if(app.equals("呼")){
                    app_name.setImageResource(R.mipmap.ic_app_hu);
                }else if(app.equals("多")){
                    app_name.setImageResource(R.mipmap.ic_app_duo);
                }

                app_name.setVisibility(View.VISIBLE);
                app_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(AppNameUtils.getAppTagToast(getContext(),girlInfo.getData().getRef()));
                    }
                });
            }
        }

        // The message price is pushed even for same-sex chats.
        if(mConversationFragmentEx != null){
            mConversationFragmentEx.updateMsgPrice(girlInfo.getData().getMsg_price());
        }
    }

    public void onRefreshUser(final SingleUserInfo userInfo){
        //更新im的用户缓存
        IMUserCacheManager.refreshImUserInfoCache("user_" + userInfo.getData().getId(), userInfo.getData().getNickname(), userInfo.getData().getHeadimgurl());
        if(TextUtils.isEmpty(tv_user_name.getText().toString())){
            tv_user_name.setText(userInfo.getData().getNickname());
        }
        focus_type = 0;

        if(!checkSameSex()){
            mConversationPresenter.fetchFocusStatus(focus_type,userInfo.getData().getId(),null,true, -1);
        }

        if(userInfo.getData().getVip() == null){
            vip_image.setVisibility(View.GONE);
        }else{
            // Status 0 counts as an active VIP. A missing VIP object or any other status hides the
            // badge.
            if(userInfo.getData().getVip().getStatus() == 0){//开通了VIP
                vip_image.setVisibility(View.VISIBLE);
            }else{
                vip_image.setVisibility(View.GONE);
            }
        }

        if(app_name != null && mConversationType == Conversation.ConversationType.PRIVATE && !checkSystemUser()){

            String app = AppNameUtils.getAppTag(getContext(), userInfo.getData().getRef());

            if(TextUtils.isEmpty(app)){
                app_name.setVisibility(View.GONE);
            }else{
                if(app.equals("呼")){
                    app_name.setImageResource(R.mipmap.ic_app_hu);
                }else if(app.equals("多")){
                    app_name.setImageResource(R.mipmap.ic_app_duo);
                }

                app_name.setVisibility(View.VISIBLE);
                app_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(AppNameUtils.getAppTagToast(getContext(),userInfo.getData().getRef()));
                    }
                });
            }
        }

        if(mConversationFragmentEx != null){
            mConversationFragmentEx.updateMsgPrice(userInfo.getData().getMsg_price());
        }
    }

    public void onRefreshFocusStatus(int currentType, MessageContent content, boolean showPrice , long price , boolean isLive){
        if(getContext() == null){
            return;
        }
        // Type 40 is mutual following. Only that case shows the icon and marks the child's bottom
        // bar as mutual.
        if(currentType == 40){//互相关注
            setMiddleTitleRightDrawable(R.mipmap.ic_chat_focus);

            if(mConversationFragmentEx != null){
                mConversationFragmentEx.setMutualFocus(true);
            }
        }else {
            setMiddleTitleRightDrawable(0);

            if(mConversationFragmentEx != null){//更新bottom关注状态
                mConversationFragmentEx.setMutualFocus(false);
                // Charging happens only for a real sent message (content not null) and when isLive
                // is set. The profile-triggered lookups pass null content, so they only refresh
                // the icon.
                if(content != null && isLive){
                    mConversationFragmentEx.payScore(content, showPrice, price);
                }
            }
        }
    }

    public void onMatchPairing(MatchJoinDataInfo matchJoinDataInfo){
        this.mMatchJoinDataInfo = matchJoinDataInfo;
    }

    public void onRefreshBlackStatus(BlackBean blackBean){
        // A response without data leaves isBlack unchanged.
        if(blackBean.getData() != null){
            isBlack = blackBean.getData().getBlack().isFrom_black();
        }
    }

    public void removeBlackSuccess(){
        ToastUtil.showToast("移除成功");
        isBlack = false;
    }

    private void addBlackMessage(Message message){
        // Tip and system content types get no block tip, so only the user's own chat content
        // triggers one.
        if(message.getContent() instanceof AlertMessage){
            return;
        }

        if(message.getContent() instanceof PriceTipMessage){
            return;
        }

        if(message.getContent() instanceof RechargeTipMessage){//充值消息
            return;
        }

        if(message.getContent() instanceof RecentDynamicMessage){//最近动态列表
            return;
        }

        if(message.getContent() instanceof VideoTipMessage){
            return;
        }

        if(message.getContent() instanceof SetDataTipMessage){//完善信息消息
            return;
        }

        // The tip is inserted locally as an already-sent outgoing message with fixed content.
        BlackTipMessage tip = new BlackTipMessage();
        tip.setContent("123");
        // Adding 100 ms makes the tip sort just after the message: a message sent at 1000 gets a
        // tip at 1100. A zero send time falls back to the current clock.
        long sentTime = message.getSentTime();
        if(sentTime == 0) {
            sentTime = System.currentTimeMillis();
        }else{
            sentTime += 100;
        }
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, tip, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Subscriber(tag = "GiftEvent")
    private void refreshUI(CallGiftEvent event){
        // While a call has a target, the call screen shows gifts, so this chat skips them.
        if (CallWorkService.getInstance().getCallSession().getTargetTid() != null)return;//如果是处于通话界面，礼物使用语音通话的礼物刷新

        if(event.getSendBean() != null){
            String targetID = mTargetId;
            // Strips the prefix so the id compares with the gift sender's uid: "girl_12" becomes
            // "12". Ids without either prefix are compared whole.
            if (!mTargetId.contains("user_") && !mTargetId.contains("girl_")){
                targetID = mTargetId;
            }else {
                targetID = mTargetId.substring(5);
            }

            if(event.getSendBean().getSendUid().equals(targetID)){
                mGiftRootLayout.loadGift(event.getSendBean());
            }
        }
    }

    @Subscriber(tag = "UserFocusStatusEvent")
    private void updateFocusStatus(UserFocusStatusEvent event){
        // Re-queries follow state with the current focus_type. The id conversion has the same
        // numeric-suffix requirement as onMessageSent.
        if(mConversationPresenter != null && !checkSameSex()){
            Integer id = Integer.valueOf(mTargetId.substring(5));
            mConversationPresenter.fetchFocusStatus(focus_type,id,null,true, -1);
        }
    }

    /**
     * 在会话情况下，移除了聊天对象的黑名单
     * @param event
     */
    @Subscriber(tag = "RemoveBlackEvent")
    void removeBlack(RemoveBlackEvent event){
        // Only asks the server to unblock when this chat is currently blocked. Success comes back
        // through removeBlackSuccess.
        if(isBlack){
            mConversationPresenter.removeBlack(mTargetId);
        }
    }

    @Subscriber(tag = "BlackListChangeEvent")
    void refreshList(BlackListChangeEvent event){
       // Re-reads the black status so isBlack follows changes made elsewhere.
       if(mConversationPresenter != null){
           mConversationPresenter.fetchBlackStatus(mTargetId);
       }
    }

    @Subscriber(tag = "ShowRechargeDialogEvent")
    void showRechargeDialog(ShowRechargeDialogEvent event){
        // Forwarded to the child, which owns the recharge dialog.
        if(mConversationFragmentEx != null){
            mConversationFragmentEx.showRechargeDialog();
        }
    }

    @Subscriber(tag = "BubbleRefreshEvent")
    void refreshBubble(BubbleRefreshEvent event){
        if(mConversationFragmentEx != null){
            mConversationFragmentEx.refreshBubble();
        }
    }

    private void setAlertHiddenLisenter(){
    }

    @Subscriber(tag = "IMGroupRemoveEvent")
    private void dismissCurrent(IMGroupRemoveEvent event){
    }

    @Override
    public void onDestroy() {
        // Teardown order: pending title messages are dropped first, then the typing listener is
        // cleared, so no callback touches views after destruction.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

        RongIMClient.setTypingStatusListener(null);

        // The child is removed, its onDestroy is called directly, and the field is nulled so
        // getBottomBar, getEditView and the other accessors return null afterwards.
        if(mConversationFragmentEx != null){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mConversationFragmentEx);
            transaction.commitAllowingStateLoss();
            mConversationFragmentEx.onDestroy();
            mConversationFragmentEx = null;
        }

        super.onDestroy();
    }

    private void sendImage(List<ImageItem> selectImageList){
        List<LocalMedia> localMedia = new ArrayList<>();
        for (int i1 = 0; i1 < selectImageList.size(); i1++) {
            ImageItem imageItem = selectImageList.get(i1);
            String type = "image/*";

            if(imageItem.getPath().endsWith(".gif") || imageItem.getPath().endsWith(".GIF")){
                type = "image/gif";
            }

            LocalMedia media = new LocalMedia(imageItem.path, imageItem.duration, 1, type, 0, 0, imageItem.size);
            if (VersionUtils.isAndroidQ()) {
                media.setPath(MediaStore.Files.getContentUri("external").buildUpon()
                        .appendPath(String.valueOf(imageItem.getId())).build().toString());
            }
            localMedia.add(media);

        }

        mConversationFragmentEx.sendImageMessage(localMedia, true);
    }

    private void sendImageByPictureLib(List<com.luck.picture.lib.entity.LocalMedia> selectImageList){
        List<LocalMedia> localMedia = new ArrayList<>();
        // tif/tiff 格式的图片暂不支持发送
        boolean isNotSupportTiff = false;
        // A single lowercase ".tif" or ".tiff" path stops the loop, and the whole batch is dropped
        // with a toast, so none of the selected images are sent.
        for (int i1 = 0; i1 < selectImageList.size(); i1++) {
            com.luck.picture.lib.entity.LocalMedia imageItem = selectImageList.get(i1);

            if (imageItem.getRealPath().endsWith(".tif") || imageItem.getRealPath().endsWith(".tiff")){
                isNotSupportTiff = true;
                break;
            }

            String type = "image/*";
            if (imageItem.getRealPath().endsWith(".gif") || imageItem.getRealPath().endsWith(".GIF")) {
                type = "image/gif";
            }

            LocalMedia media = new LocalMedia(imageItem.getRealPath(), imageItem.getDuration(), 1, type, 0, 0, imageItem.getSize());
            if (VersionUtils.isAndroidQ()) {
                media.setPath(MediaStore.Files.getContentUri("external").buildUpon()
                        .appendPath(String.valueOf(imageItem.getId())).build().toString());
            }
            localMedia.add(media);
        }

        if (isNotSupportTiff){
            ToastUtil.showToast("暂不支持该格式图片");
            return;
        }

        mConversationFragmentEx.sendImageMessage(localMedia, true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two pickers use this method. REQUEST_IMAGE reads its selection from the
        // AndroidImagePicker singleton. REQUEST_PICTURE_IMAGE reads a parcelable list under the
        // "data" extra. An empty selection sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_IMAGE) {
                List<ImageItem> selectImageList = AndroidImagePicker.getInstance().getSelectedImages();
                if(selectImageList == null || selectImageList.size() == 0){
                    return;
                }

                sendImage(selectImageList);
            } else if (requestCode == Constants.REQUEST_PICTURE_IMAGE) {
                if (data == null) {
                    return;
                }
                List<com.luck.picture.lib.entity.LocalMedia> selectImageList = data.getParcelableArrayListExtra("data");

                if(selectImageList == null || selectImageList.size() == 0){
                    return;
                }

                sendImageByPictureLib(selectImageList);
            }
        }
    }

    /**
     * Receives the back-button dismiss.
     */
    public void setOnConvesationClickListener(OnConvesationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Target for emoticon clicks relayed from the child.
     */
    public void setOnBottomListener(MatchConversationFragmentEx.OnBottomListener listener){
        this.onBottomListener = listener;
    }

    /**
     * Target for guard show or hide changes relayed from the child.
     */
    public void setOnGuardUpdateListener(MatchConversationFragmentEx.OnGuardUpdateListener listener){
        this.onGuardUpdateListener = listener;
    }

    /**
     * Target for gift-panel show and dismiss relayed from the child.
     */
    public void setGiftChatListener(GiftChatListener listener){
        this.giftChatListener = listener;
    }

    @Override
    public void onEmoticonClick(int giftConfigId) {
        if(onBottomListener != null){
            onBottomListener.onEmoticonClick(giftConfigId);
        }
    }

    @Override
    public void showGiftView(GiftBottomView giftBottomView) {
        if(giftChatListener != null) giftChatListener.showGiftView(giftBottomView);
    }

    @Override
    public void dismissGiftView() {
        if(giftChatListener != null) giftChatListener.dismissGiftView();
    }

    /**
     * Pushes the user's own video price to the child. onRefreshGirl writes the same value from the
     * peer profile, so whichever result arrives last is shown.
     */
    public void onSelfVideoPrice(MineBean mineBean){
        if(mineBean.getData() != null){
            if(mConversationFragmentEx != null){
                mConversationFragmentEx.updateVideoPrice(mineBean.getData().getVideo_price());
            }
        }
    }

    /**
     * Guard data from fetchGuardInfo is handed to the child for display.
     */
    public void onRefreshGuardInfo(GuardOtherBean guardOtherBean){
        if(mConversationFragmentEx != null){
            mConversationFragmentEx.refreshGuardInfo(guardOtherBean);
        }
    }

    public void initiativeHiddenGiftView(){
        if(mConversationFragmentEx != null){
            mConversationFragmentEx.initiativeHiddenGiftView();
        }
    }

    //updateGuard
    @Override
    public void onGuardHidden(String type, boolean isShow) {
        if(onGuardUpdateListener != null) onGuardUpdateListener.onGuardHidden(type,isShow);
    }

    @Subscriber(tag = "IMBlockEvent")
    private void showIMBlock(IMBlockEvent event){
        if(event.getExtra() != null){
            // The event extra is parsed as JSON with fastjson. Only a result with a message id is
            // logged and passed on, so the child can mark that message as blocked.
            BlockMsgBean blockMsgBean = JSONObject.parseObject(event.getExtra(),BlockMsgBean.class);
            if(blockMsgBean != null && !TextUtils.isEmpty(blockMsgBean.getMessageId())){
                AsyncBaseLogs.makeELog(getClass(),"msgId:" + blockMsgBean.getMessageId());
                if(mConversationFragmentEx != null){
                    mConversationFragmentEx.updateMessageTip(blockMsgBean);
                }
            }
        }
    }

    public EditText getEditView(){
        if(mConversationFragmentEx != null){
            return mConversationFragmentEx.getRcEditText();
        }
        return null;
    }

    /**
     * True when the user's type matches the peer prefix: NOMAL_USER with a "user_" target, or
     * MARK_USER with a "girl_" target. Any other combination is false. The result decides whether
     * follow lookups, charging and video prices are skipped.
     */
    public boolean checkSameSex(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mTargetId.startsWith("user_")){
            return true;
        }else if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && mTargetId.startsWith("girl_")){
            return true;
        }
        return false;
    }

    /**
     * True for exactly two fixed target ids. Those chats get no input bar and no app-tag badge.
     */
    public boolean checkSystemUser(){
        if(mTargetId.equals("user_58959") || mTargetId.equals("girl_279")){
            return true;
        }

        return false;
    }

    /**
     * Counts history messages for the child's tip logic. Alert, recharge and recent-dynamic
     * messages and anything not in SENT status are skipped. The three tip types only set flags.
     * Other messages count as girlCount when the sender is the user's own RongIM id, and as
     * userCount otherwise.
     */
    private void initMsgInfo(List<Message> list){
        int girlCount = 0;
        int userCount = 0;
        boolean videoTip = false;
        boolean setDataTip = false;
        boolean priceTip = false;

        for(int i = 0;i < list.size();i++){
            if(list.get(i).getContent() instanceof AlertMessage ||
                    (list.get(i).getContent() instanceof RechargeTipMessage) ||
                    (list.get(i).getContent() instanceof RecentDynamicMessage) ||
                    list.get(i).getSentStatus() != Message.SentStatus.SENT){
                //不计入统计
            }else{
                if(list.get(i).getContent() instanceof VideoTipMessage){//视频聊消息
                    if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                        videoTip = true;
                    }
                }else if(list.get(i).getContent() instanceof SetDataTipMessage){
                    setDataTip = true;
                }else if(list.get(i).getContent() instanceof PriceTipMessage){
                    priceTip = true;
                }else{
                    if(!list.get(i).getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                        userCount++;
                    }else{
                        girlCount++;
                    }
                }
            }

            // Stops early once both counts exceed 3, which is four messages from each side. A list
            // with four of each by index 7 ends the loop there.
            if(girlCount > 3 && userCount > 3){
                break;
            }
        }

        // When history has no video tip, the stored flag from IMVideoTipManager is used for any
        // user type. Inside the loop only MARK_USER sets the flag.
        if(!videoTip){
            videoTip = IMVideoTipManager.getInstance().checkVideoTip(mTargetId);
        }

        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !setDataTip){
            setDataTip = IMMsgHistoryManager.getInstance().checkNewUserTipMsg(mTargetId);
        }

        if(mConversationFragmentEx != null){
            mConversationFragmentEx.updateVideoTipInfo(girlCount, userCount, videoTip, setDataTip, priceTip);
        }
    }

    /**
     * Implemented by the host to close this chat when the back area is tapped.
     */
    public interface OnConvesationClickListener{
        void dismiss();
    }
}
