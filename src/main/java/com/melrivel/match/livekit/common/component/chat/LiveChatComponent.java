/*
 * Builds a private-chat overlay for a live call screen with three stacked layers: a chat list, an
 * unreplied-message list and one conversation panel, each a fragment in its own frame.
 * createComponent inflates the overlay and adds the list fragment, which calls back through
 * IMatchChatModule to open the unreplied list or a conversation. Opening a conversation registers
 * a decor-view layout listener that lifts and resizes the panel around the keyboard, and closing
 * it removes that listener. Every fragment transaction goes through the activity matching the call
 * mode, so context must be that activity.
 */
package com.melrivel.match.livekit.common.component.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NavigationBarUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.gifts.old.GiftChatListener;
import com.melrivel.gifts.view.single.GiftBottomView;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.chat.fragment.MatchChatMainFragment;
import com.melrivel.match.livekit.common.component.chat.fragment.MatchChatUnReplyListFragment;
import com.melrivel.match.livekit.common.component.chat.fragment.MatchConversationFragment;
import com.melrivel.match.livekit.common.component.chat.fragment.MatchConversationFragmentEx;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatModule;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;
import com.melrivel.match.livekit.mode.exclusive.page.MatchExclusiveActivity;
import com.melrivel.match.livekit.mode.party.MatchPartyActivity;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;

/**
 * The nested layout listener writes keyboardHeight and reads isShowGift and mConversationFragment,
 * so these fields tie the gift, keyboard and conversation paths together.
 */
public class LiveChatComponent extends LiveBaseComponent<LiveChatParam,LiveChatComponentListener> implements IMatchChatModule, MatchConversationFragmentEx.OnBottomListener, GiftChatListener, MatchConversationFragmentEx.OnGuardUpdateListener {
    private View chatRootView;
    private LiveChatParam chatParam;
    private boolean isShow = false,isMaster = false;
    private MatchChatMainFragment mChatMainFragment;
    private FrameLayout mChatView,mConversationView,mUnReplyView;
    private MatchConversationFragment mConversationFragment;
    private MatchChatUnReplyListFragment mUnReplyFragment;
    private boolean  isShowGift = false;
    /**
     * Set only in createComponent; later steps take a fresh transaction from getTransaction, since
     * a transaction can be committed only once.
     */
    private FragmentTransaction transaction;
    /**
     * Keyboard height in pixels as last computed by the layout listener, with the status bar
     * height subtracted.
     */
    private int keyboardHeight = 0;
    private View mDecorView;
    /**
     * The listener currently registered on the decor view; null when none is registered, so
     * removal runs at most once per registration.
     */
    private ChatRootViewLisenter onGlobalLayoutListener = null;
    public LiveChatComponent(ViewGroup rootView, Context context, LiveChatComponentListener listener, CallEnums.CallModeType modeType) {
        super(rootView, context, listener, modeType);
    }
    @Override
    protected void createComponent(boolean defalt,LiveChatParam chatParam) {
        this.chatParam = chatParam;
        isMaster = chatParam.isMaster();
        // Inflated without attaching so the click listeners can be set first and the view added to
        // rootView below.
        chatRootView = LayoutInflater.from(context).inflate(R.layout.match_chat_layout,rootView, false);
        mChatView = chatRootView.findViewById(R.id.fl_rong_chat);
        /** 清理私聊消息 **/
        if(null != mChatView){
            if(mChatView.getChildCount() > 0){
                mChatView.removeAllViews();
            }
        }
        mConversationView = chatRootView.findViewById(R.id.fl_rong_conversation);
        mUnReplyView = chatRootView.findViewById(R.id.fl_rong_un_reply);
        // Top padding of the status bar height keeps the overlay content below the status bar.
        chatRootView.setPadding(0, DeviceUtils.getStatusBarHeight(context),0,0);
        // A tap on the root area outside the panels closes the topmost layer, in the same order as
        // showChatView(false).
        chatRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mConversationView.getVisibility() == View.VISIBLE){
                    conversationDismiss();
                }else if(mUnReplyView.getVisibility() == View.VISIBLE){
                    unReplyDismiss();
                }else{
                    showChatView(false);
                }
            }
        });
        // These empty listeners make each panel clickable, so taps inside a panel are consumed
        // there instead of reaching the root listener that closes layers.
        mChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mConversationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mUnReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rootView.addView(chatRootView);
        // Only in match mode is an existing list fragment looked up by tag; when one is found,
        // replace swaps it out so the container holds a single list.
        boolean isHasFragment=false;
        if (modeType == CallEnums.CallModeType.MATCH_MODEL) {
            // Each cast requires context to be the activity class for modeType; any mode not
            // listed falls through to the audio call activity.
            transaction = ((MatchCallActivity) context).getSupportFragmentManager().beginTransaction();
            isHasFragment=null!= (((MatchCallActivity) context).getSupportFragmentManager().findFragmentByTag("MatchChatMainFragment"));
        }else if (modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            transaction = ((MatchExclusiveActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (modeType == CallEnums.CallModeType.PARTY_MODE) {
            transaction = ((MatchPartyActivity) context).getSupportFragmentManager().beginTransaction();
        }                    else {
            transaction = ((MatchAudioCallActivity) context).getSupportFragmentManager().beginTransaction();
        }
        if (mChatMainFragment == null) {
            mChatMainFragment = MatchChatMainFragment.newInstance();
            mChatMainFragment.setIMatchChatModule(this);
            if(isHasFragment){
                transaction.replace(R.id.fl_rong_chat,mChatMainFragment,"MatchChatMainFragment");
            }else{
                transaction.add(R.id.fl_rong_chat,mChatMainFragment,"MatchChatMainFragment");
            }
            // commitAllowingStateLoss lets the commit go ahead even after the activity has saved
            // its state, at the cost of this change not being in that saved state.
            transaction.commitAllowingStateLoss();
        }
    }
    @Override
    public View componentView() {
        return chatRootView;
    }
    /**
     * Pushes the new role into an open conversation at once; otherwise it is used the next time a
     * conversation fragment is created.
     */
    public void setIsMaster(boolean isMaster){
        this.isMaster = isMaster;
        if(isShowConversation() && mConversationFragment != null){
            mConversationFragment.setMaster(isMaster);
        }
    }
    /**
     * Hiding pops one layer per call: the conversation first, then the unreplied list. The overlay
     * itself hides only when neither is visible. Showing always hides the conversation panel.
     */
    public void showChatView(boolean show) {
        if (!show) {
            if(null != mConversationFragment && mConversationView.getVisibility() == View.VISIBLE){
                conversationDismiss();
                return;
            }
            if(mUnReplyFragment != null && mUnReplyView.getVisibility() == View.VISIBLE){
                unReplyDismiss();
                return;
            }
        }
        this.isShow = show;
        // When hiding, this point is reached only after no layer was left to pop; when showing,
        // the conversation frame is hidden without removing its fragment.
        mConversationView.setVisibility(View.GONE);
        if(show) {
            LiveLog.W(getClass(),"打开私聊列表");
            chatRootView.setVisibility(View.VISIBLE);
            // Re-attaches the overlay if it has been detached from its parent.
            if(((ViewGroup)chatRootView.getParent()) == null && rootView != null) {
                rootView.addView(chatRootView);
            }
        }else{
            LiveLog.W(getClass(),"关闭私聊列表");
            closeKeyboard();
            chatRootView.setVisibility(View.GONE);
        }
    }
    public boolean isShow(){
        return isShow;
    }
    public boolean isShowConversation(){
        return mConversationView.getVisibility() == View.VISIBLE;
    }
    /**
     * Replaces any current conversation: the old fragment's callbacks are cleared before removal
     * so it cannot call into this component afterwards, then a new fragment is built with this
     * component as its bottom, guard and gift listener.
     */
    private void showConversation(String userId,String nickName,String portrait){
        /** 移除软键盘监听 **/
        if(chatParam.getInputComponent() != null){
            // The input component's keyboard listener is removed and this component's decor-view
            // listener takes over, so only one reacts to keyboard changes while a conversation is
            // open.
            chatParam.getInputComponent().removeKeyBoardLisenter();
        }
        setListenerToRootView();
        if(null != mConversationFragment){
            mConversationFragment.setGiftChatListener(null);
            mConversationFragment.setOnBottomListener(null);
            mConversationFragment.setOnGuardUpdateListener(null);
            mConversationFragment.setOnConvesationClickListener(null);
            FragmentTransaction transaction = getTransaction();
            transaction.remove(mConversationFragment);
            transaction.commitAllowingStateLoss();
            mConversationFragment = null;
        }
        FragmentTransaction  transaction = getTransaction();
        mConversationView.setVisibility(View.VISIBLE);
        mConversationFragment = MatchConversationFragment.newInstance(userId,nickName,portrait,isMaster);
        mConversationFragment.setOnConvesationClickListener(new MatchConversationFragment.OnConvesationClickListener() {
            @Override
            public void dismiss() {
                conversationDismiss();
            }
        });
        mConversationFragment.setOnBottomListener(this);
        mConversationFragment.setOnGuardUpdateListener(this);
        mConversationFragment.setGiftChatListener(this);
        mConversationFragment.setType(0);
        // Each new conversation starts at 360dp, whatever height the previous panel had.
        resetConversation();
        transaction.replace(R.id.fl_rong_conversation,mConversationFragment,"MatchConversationFragment");
        transaction.commitAllowingStateLoss();
    }
    /**
     * Hides the conversation layer and unregisters the keyboard listener first, then closes the
     * gift view and clears callbacks before removing the fragment; an unreplied list underneath
     * stays visible.
     */
    private void conversationDismiss(){
        removeKeyBoardLisenter();
        chatParam.getInputComponent();
        mConversationView.setVisibility(View.GONE);
        if(null != mConversationFragment){
            mConversationFragment.initiativeHiddenGiftView();
            mConversationFragment.setGiftChatListener(null);
            mConversationFragment.setOnBottomListener(null);
            mConversationFragment.setOnGuardUpdateListener(null);
            mConversationFragment.setOnConvesationClickListener(null);
            FragmentTransaction transaction = getTransaction();
            transaction.remove(mConversationFragment);
            transaction.commitAllowingStateLoss();
            mConversationFragment = null;
        }
    }
    /**
     * Rebuilds the unreplied list fragment on every call. Choosing a user there opens a
     * conversation over the list, so later closing pops the conversation before the list.
     */
    private void showUnReplyList(){
        if(null != mUnReplyFragment){
            FragmentTransaction transaction = getTransaction();
            transaction.remove(mUnReplyFragment);
            transaction.commitAllowingStateLoss();
            mUnReplyFragment = null;
        }
        FragmentTransaction  transaction = getTransaction();
        mUnReplyFragment = MatchChatUnReplyListFragment.newInstance();
        mUnReplyFragment.setOnTitleListener(new MatchChatUnReplyListFragment.OnTitleListener() {
            @Override
            public void onBack() {
                unReplyDismiss();
            }

            @Override
            public void gotoChatConversation(String userId,String nickName, String portrait) {
                showConversation(userId,nickName,portrait);
            }
        });
        transaction.replace(R.id.fl_rong_un_reply,mUnReplyFragment,"MatchChatUnReplyListFragment");
        transaction.commitAllowingStateLoss();
        mUnReplyView.setVisibility(View.VISIBLE);
    }
    private void unReplyDismiss(){
        // Hides the frame before removing the fragment; when no list fragment is held, only the
        // hiding happens.
        mUnReplyView.setVisibility(View.GONE);
        if(null != mUnReplyFragment){
            FragmentTransaction transaction = getTransaction();
            transaction.remove(mUnReplyFragment);
            transaction.commitAllowingStateLoss();
            mUnReplyFragment = null;
        }
    }
    @Override
    public void gotoChatConversation(String userId,String nickName, String portrait) {
        // Called by the list fragment through IMatchChatModule; it opens the same conversation
        // panel as the unreplied list's callback.
        showConversation(userId,nickName,portrait);
    }
    @Override
    public void gotoChatUnReplyList() {
        showUnReplyList();
    }
    @Override
    public void gotoRoom(LoveBean.LoveInfo loveInfo) {
        // Forwarded to the host only when a listener was given.
        if (listener != null) listener.gotoRoom(loveInfo);
    }
    private void resetConversation() {
        // The cast requires mConversationView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
        params.height = ScreenUtils.dip2px(context, 360);
        mConversationView.setLayoutParams(params);
    }
    /**
     * Type 0 collapses the panel from screen height minus the status bar to 360dp. Any other type expands it from
     * 360dp to screen height minus the status bar. Each branch acts only when the height equals
     * the exact value it checks.
     */
    @Override
    public void onEmoticonClick(final int type) {
        // Does nothing until the conversation fragment's bottom bar exists.
        if (mConversationFragment.getBottomBar() != null) {
            if(type == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
                if (params.height == ScreenUtils.getScreenHeight(context) - DeviceUtils.getStatusBarHeight(context)) {
                    params.height = ScreenUtils.dip2px(context, 360);
                    mConversationView.setLayoutParams(params);
                }
            }else{
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
                if(params.height == ScreenUtils.dip2px(context,360)){
                    final int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
                    params.height = ScreenUtils.getScreenHeight(context) - statusBarHeight;
                    mConversationView.setLayoutParams(params);
                }
            }
        }
    }
    @Override
    public void showGiftView(GiftBottomView giftView) {
        // Setting isShowGift makes the layout listener leave the panel alone while the gift view
        // is up; the panel grows to screen height minus the status bar.
        isShowGift = true;
        int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(context) - statusBarHeight;
        mConversationView.setLayoutParams(params);
    }
    @Override
    public void dismissGiftView() {
        // Clears the flag and sets the panel back to 360dp without checking its current height,
        // unlike the collapse in onEmoticonClick.
        isShowGift = false;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
        params.height = ScreenUtils.dip2px(context, 360);
        mConversationView.setLayoutParams(params);
    }
    private FragmentTransaction getTransaction(){
        // Returns a new transaction on each call from the activity matching modeType; callers add
        // their operations and commit it themselves.
        FragmentTransaction  transaction ;
        if(modeType == CallEnums.CallModeType.MATCH_MODEL) {
            transaction = ((MatchCallActivity)context).getSupportFragmentManager().beginTransaction();
        }else if (modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            transaction = ((MatchExclusiveActivity)context).getSupportFragmentManager().beginTransaction();
        }else if(modeType == CallEnums.CallModeType.PARTY_MODE) {
            transaction = ((MatchPartyActivity)context).getSupportFragmentManager().beginTransaction();
        }else{
            transaction = ((MatchAudioCallActivity)context).getSupportFragmentManager().beginTransaction();
        }
        return transaction;
    }
    /**
     * Does nothing when context is null. Otherwise context must be an Activity. Each call
     * registers a new listener after removing the previous one, so only the latest stays.
     */
    public void setListenerToRootView(){
        if (context==null){
            return;
        }
        if (null != mDecorView && onGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // The decor view is the window's top view, so its layout passes include resizes of the
        // window caused by the keyboard.
        mDecorView= ((Activity)context).getWindow().getDecorView();
        onGlobalLayoutListener=new ChatRootViewLisenter(mDecorView,this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    @Override
    public void onGuardHidden(String userId,boolean guradClick) {
        // Passes the guard event, and whether it came from a click, straight to the host listener.
        listener.onGuardHidden(userId,guradClick);
    }
    /**
     * Registered on the decor view's tree observer; the weak references keep that registration
     * from holding the component or the decor view in memory.
     */
    private static class ChatRootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<LiveChatComponent> mView;
        private WeakReference<View> mDecorView;

        public ChatRootViewLisenter(View decorView, LiveChatComponent view) {
            mView  = new WeakReference<LiveChatComponent>(view);
            mDecorView = new WeakReference<View>(decorView);
        }

        @Override
        public void onGlobalLayout() {
            LiveChatComponent chatComponent = mView.get();
            // Does nothing unless a conversation fragment exists, so layout passes while only the
            // lists are shown are ignored.
            if (chatComponent != null && chatComponent.mConversationFragment!=null) {
                Context context=chatComponent.context;

                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                mDecorView.get().getWindowVisibleDisplayFrame(r);
                DisplayMetrics dm = mDecorView.get().getResources().getDisplayMetrics();
                //当前键盘与底部导航栏高度之差
                int leaveHeight = mDecorView.get().getBottom() - r.bottom;
                // The keyboard counts as shown when the window area hidden at the bottom is more
                // than 100dp; at density 3 that threshold is 300px.
                boolean isKeyBoardShown = leaveHeight > 100 * dm.density;
                int visibleHeight = r.bottom - r.top;
                // Example: a decor height of 2400 and a visible frame from 80 to 1400 give a
                // visible height of 1320, so with an 80px status bar keyboardHeight is 2400 − 1320
                // − 80 = 1000.
                chatComponent.keyboardHeight = mDecorView.get().getHeight()-visibleHeight-DeviceUtils.getStatusBarHeight(context);
                if(!isKeyBoardShown){
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatComponent.mConversationView.getLayoutParams();
                    // Set only on a change: setting it requests another layout, which calls this again.
                    if(params.bottomMargin != 0){
                        params.bottomMargin=0;
                        chatComponent.mConversationView.setLayoutParams(params);
                    }
                    if(null != chatComponent.mConversationFragment){
                        // Type 0 is the same value a conversation is given when it opens.
                        chatComponent.mConversationFragment.setType(0);
                    }
                }
                else if(!chatComponent.isShowGift) {
                    // With the keyboard up and no gift view, the panel shrinks to 360dp when the
                    // fragment reports click type 0. It is then raised by a bottom margin of
                    // keyboardHeight minus the navigation bar height, for example 1000 − 130 =
                    // 870px.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatComponent.mConversationView.getLayoutParams();
                    // 获取虚拟导航栏高度
                    int height = NavigationBarUtil.getNavigationBarHeightIfRoom(context);
                    if(params.height != ScreenUtils.dip2px(context, 360) && chatComponent.mConversationFragment.getConversationFragmentEx().getClickType() == 0) {
                        params.height = ScreenUtils.dip2px(context, 360);
                        if(null != chatComponent.mConversationFragment) {
                            chatComponent.mConversationFragment.setType(0);
                        }
                    }
                    params.bottomMargin = (chatComponent.keyboardHeight-height);
                    chatComponent.mConversationView.setLayoutParams(params);
                }
            }
        }
    }
    public void removeKeyBoardLisenter(){
        // Closes the keyboard, unregisters the decor-view listener and clears the field so later
        // calls skip the removal; fixFocusedViewLeak runs with the application on every call.
        closeKeyboard();
        if(null != mDecorView && mDecorView.getViewTreeObserver() != null && onGlobalLayoutListener != null){
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            onGlobalLayoutListener = null;
        }
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
    }
    public void closeKeyboard(){
        // Does nothing when no conversation or no edit view exists.
        if(null != mConversationFragment && null != mConversationFragment.getEditView()){
            KeyboradUtil.closeKeybord(mConversationFragment.getEditView());
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Hands activity results to the open conversation fragment; they are dropped when none is
        // open.
        if(null != mConversationFragment){
            mConversationFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyComponent() {
        // Only tears down keyboard handling; the list fragment stays until killDestroy is called.
        removeKeyBoardLisenter();
    }
    public void killDestroy(){
        // Detaches the list fragment from this component before removing it, so it cannot call
        // back afterwards; a second call does nothing.
        if(null !=mChatMainFragment ){
            mChatMainFragment.setIMatchChatModule(null);
            mChatMainFragment.killOnDestroy();
            FragmentTransaction  transaction = getTransaction();
            transaction.remove(mChatMainFragment);
            transaction.commitAllowingStateLoss();
            mChatMainFragment=null;
        }
    }
}
