/*
 * Builds a live room's bottom toolbar and a text-input overlay, sends toolbar taps to the
 * listener, and turns typed text into chat command beans. createComponent inflates both layouts,
 * and every other method that touches a view depends on it having run first. Text reaches
 * listener.onInputComponentSendChannelChatMsg by two routes: sendMsg reads the inline EditText,
 * and sendMsgByDialog takes text from the pop-up input dialog. Both attach the shared guard, VIP
 * and reply-target state. A layout listener added by setListenerToRootView moves the inline input
 * above the soft keyboard, and removeKeyBoardLisenter or onDestroyComponent must later unregister
 * it.
 */
package com.melrivel.match.livekit.common.component.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NavigationBarUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.input.animation.MatchShareAnimation;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.input.LiveInputDialog;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * Toolbar component that is also the single click handler for every toolbar button and the send
 * button, told apart by view id in onClick.
 */
public class LiveInputComponent extends LiveBaseComponent<LiveInputParam, LiveInputComponentListener> implements View.OnClickListener {

    private ImageView mChatImageBtn;
    private EditText bottomEidtView;

    private SVGAImageView mTurnBtn;//抽奖

    private ImageView mMicBtn;//麦克风

    private View mChatNum;
    private FrameLayout mChatView;
    private ImageView mBeautyBtn;

    private ImageView mPKImageBtn;
    private ImageView mShareBtn;
    private TextView mChatBtn;
    private ImageView mMoreBtn;
    private FrameLayout pkView;
    private ImageView mTaskImageBtn;
    private TextView matchCrossNum;
    private RelativeLayout bottomView;
    private ImageView mBottomGiftBtn;

    private RelativeLayout mInputView;
    private View cancelView;
    private TextView matchSendBtn;
    private RelativeLayout inputBottomView;
    /**
     * 跨房/pk匹配人数
     */
    private int crossNum = 0;
    /**
     * 记录跨房消息到达的时间
     */
    private List<Long> crossMsgList = new ArrayList<>();

    private MatchShareAnimation animation = new MatchShareAnimation();

    private View mDecorView;
    /**
     * Set by the layout listener when it detects the keyboard; closeKeyBoardByScroll resets the
     * layout only while this is true.
     */
    private boolean isShowKey = false;
    private boolean isShowPk = false;
    /**
     * Keyboard height in pixels, recomputed on every global layout pass and used as the input
     * bar's bottom margin while the keyboard is up.
     */
    private int keyboardHeight = 0;
    private RootViewLisenter onGlobalLayoutListener = null;
    /**
     * 初始化
     * @param builder 父视图
     */
    public LiveInputComponent(ViewGroup builder, Context context, LiveInputComponentListener listener, CallEnums.CallModeType modeType) {
        super(builder, context, listener,modeType);
    }

    /**设置隐身**/
    public void setMyHiddenGuard(boolean isHidden) {
        // Does nothing until setGuardBean has supplied a bean; going hidden also wipes the guard
        // and its target fields, and the messages built later carry this bean.
        if(mGuardBean != null){
            mGuardBean.setHiddenGuard(isHidden);
            if(isHidden){
                mGuardBean.setGuard(null);
                mGuardBean.setGirl_id(0);
                mGuardBean.setGirl_name("");
            }
        }
    }

    public void setGuardBean(MatchGuardBean bean) {
        this.mGuardBean = bean;
    }

    public MatchGuardBean getGuardBean(){
        return mGuardBean;
    }

    public void setVipBean(VipStatusBean.Data bean){
        this.mVipBean  = bean;
    }

    public VipStatusBean.Data getVipBean() {
        return mVipBean;
    }

    @Override
    protected void createComponent(boolean haveCamera, LiveInputParam param) {
        // Inflated with attachToRoot false and then added by hand, so only the view with the
        // bottom root id joins rootView.
        View view = LayoutInflater.from(context).inflate(R.layout.match_bottom_layout, rootView, false);
        bottomView = view.findViewById(R.id.match_bottom_root_view);
        rootView.addView(bottomView);
        mTurnBtn = bottomView.findViewById(R.id.match_bottom_turn_btn);
        mMicBtn = bottomView.findViewById(R.id.match_bottom_audio_mic_btn);
        mChatBtn = bottomView.findViewById(R.id.match_bottom_btn);
        mBeautyBtn = bottomView.findViewById(R.id.live_beauty_view);
        mMoreBtn = bottomView.findViewById(R.id.live_more_view);
        mTaskImageBtn = bottomView.findViewById(R.id.match_bottom_task_btn);
        mBottomGiftBtn = bottomView.findViewById(R.id.match_bottom_gift_btn);
        mShareBtn = bottomView.findViewById(R.id.match_bottom_share_btn);
        mPKImageBtn = bottomView.findViewById(R.id.match_bottom_pk_btn);

        matchCrossNum = bottomView.findViewById(R.id.match_cross_num);

        pkView = bottomView.findViewById(R.id.match_pk_view);
        mChatView = bottomView.findViewById(R.id.match_chat_view);
        mChatNum = bottomView.findViewById(R.id.match_chat_num);
        mChatImageBtn = bottomView.findViewById(R.id.match_bottom_chat_btn);

        mBeautyBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mBottomGiftBtn.setOnClickListener(this);
        mTaskImageBtn.setOnClickListener(this);
        mPKImageBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mChatBtn.setOnClickListener(this);
        mChatImageBtn.setOnClickListener(this);
        mMicBtn.setOnClickListener(this);
        mTurnBtn.setOnClickListener(this);

        mMoreBtn.setVisibility(View.VISIBLE);
        // The lottery button is shown or hidden once, here, from the global action flags.
        if (ActionManager.getInstance().isLottery()) {
            mTurnBtn.setVisibility(View.VISIBLE);
        } else {
            mTurnBtn.setVisibility(View.GONE);
        }

        if (param.isMaster()){
            // For the master, the task button appears only in exclusive mode; non-masters never
            // see it.
            if (modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
                mTaskImageBtn.setVisibility(View.VISIBLE);
            } else {
                mTaskImageBtn.setVisibility(View.GONE);
            }
            mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        } else {
            mTaskImageBtn.setVisibility(View.GONE);
            mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }

        if (param.isMaster()) {
            initPadding(true);
        }

        // The badge is a dot, not a number: any unread private conversation count above zero shows
        // it. If the query fails, the badge keeps whatever state it already had.
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer > 0) {
                    updateChatNum(1);
                } else {
                    updateChatNum(0);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE);

        // The input overlay is built after the toolbar, so it is added to rootView later and sits
        // above the toolbar.
        initInputUI();
    }

    private void initInputUI() {
        View view = LayoutInflater.from(context).inflate(R.layout.match_bottom_input_layout, rootView, false);
        mInputView = view.findViewById(R.id.match_input_root_view);
        rootView.addView(mInputView);
        // Starts hidden; only the layout listener shows it, once it detects the soft keyboard.
        mInputView.setVisibility(View.GONE);
        cancelView = view.findViewById(R.id.match_input_cancel_view);
        matchSendBtn = view.findViewById(R.id.match_send_btn);
        inputBottomView = view.findViewById(R.id.match_bottom_view);
        bottomEidtView = view.findViewById(R.id.match_edit_view);

        bottomEidtView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.e("键盘监听","input变化："+b);
            }
        });

        bottomEidtView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter on key-down sends the inline text, and returning true consumes the key so
                // no newline reaches the field.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        sendMsg();
                    }
                    return true;
                } else if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (chatUserBean != null) {
                        if (bottomEidtView.getText().toString().equals("@" + chatUserBean.getUserName() + " ")) {
                            AsyncBaseLogs.makeELog("清除@对象");
                            bottomEidtView.setText("");
                            chatUserBean = null;
                        }
                    }
                }
                return false;
            }
        });

        matchSendBtn.setOnClickListener(this);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
            }
        });

        // The parser is created once and reused; onDestroyComponent drops it.
        if (parser == null) {
            parser = new SVGAParser(context);
        }
        // The animation is decoded asynchronously from assets and starts looping on the lottery
        // button once decoding completes. A decode error leaves the button without an animation.
        parser.decodeFromAssets("bottom_turn.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                mTurnBtn.setVideoItem(videoItem);
                mTurnBtn.startAnimation();
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public View componentView() {
        return bottomView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.match_send_btn) {//发送消息
            if (listener != null) {
                sendMsg();
            }
        } else if (view.getId() ==R.id.match_bottom_task_btn) {//点击任务
            if (context == null) {
                return;
            }
            Bundle activityBundle = new Bundle();
            // Opens the task page in the in-app web activity; the extras select the page, its type
            // and clearing the web cache.
            activityBundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/index");
            activityBundle.putInt("KEY_TYPE_ACTIVITY", 1);
            activityBundle.putBoolean("CLEAR_CHACHE_KEY", true);
            Intent intent = new Intent(context, HelpWebActivity.class);
            intent.putExtras(activityBundle);
            context.startActivity(intent);
        } else if (view.getId() == R.id.match_bottom_gift_btn) {//点击礼物
            if (listener != null) {
                listener.onInputComponentMasterOrGirlGiftClick();
            }
        } else if (view.getId() == R.id.match_bottom_btn) {//输入按钮
            if (listener != null) {
                listener.onInputComponentClickShowKeyBoard();
            }
            // The chat button uses the pop-up dialog, not the inline EditText, so its text goes
            // through sendMsgByDialog.
            showInputDialog();
        } else if (view.getId() == R.id.match_bottom_share_btn) {//分享按钮
            if (listener != null) {
                listener.onInputComponentShareClick();
            }
        } else if (view.getId() == R.id.match_bottom_pk_btn) {//PK匹配
            if (listener != null) {
                listener.onInputComponentCrossClick();
                // The pending cross-room badge resets only when a listener received the click.
                clearCrossNum();
            }
        } else if (view.getId() == R.id.match_bottom_chat_btn) {//私信
            if (listener != null) {
                listener.onInputComponentChatClick();
            }
        } else if (view.getId() == R.id.live_beauty_view) {//美颜
            if (listener != null) {
                listener.onInputComponentClickBeautySet();
            }
        } else if (view.getId() == R.id.live_more_view) {//更多

            if (listener != null) {
                listener.onInputComponentClickMore();
            }

        } else if (view.getId() == R.id.match_bottom_audio_mic_btn) {//麦克风
            if (listener != null) {
                listener.onInputComponentMicClick();
            }
        } else if (view.getId() == R.id.match_bottom_turn_btn) {//抽奖转盘
            if (listener != null) {
                listener.onInputComponentTurnClick();
            }
        }
    }

    public void showMicBtn(boolean isShow) {
        if (isShow) {
            mMicBtn.setVisibility(View.VISIBLE);
        } else {
            mMicBtn.setVisibility(View.GONE);
        }
    }

    public void updateMicStatus(boolean isMicMute) {
        if (isMicMute) {
            mMicBtn.setImageResource(R.mipmap.icon_room_mic_close);
        } else {
            mMicBtn.setImageResource(R.mipmap.icon_room_mic_open);
        }
    }

    public void showBeautyBtn(boolean isShow) {
        // Only users of type MARK_USER get the beauty button toggled; for any other type the call
        // leaves it unchanged.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (isShow) {
                mBeautyBtn.setVisibility(View.VISIBLE);
                initPadding(true);
            } else {
                mBeautyBtn.setVisibility(View.GONE);
                initPadding(false);
            }
        }

    }

    public void startShareAnimation() {
        if (mShareBtn != null) {
            animation.startAnimation(mShareBtn);
        }
    }

    public void showCrossBtn(boolean isShow) {
        pkView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void addCrossNum() {
        // Each arrival is timestamped so updateCrossNum can later expire it. The label is capped
        // at "99": with crossNum at 120 it still reads 99, while crossNum itself keeps counting.
        crossMsgList.add(System.currentTimeMillis());
        crossNum++;
        if (crossNum > 99) {
            matchCrossNum.setText("99");
        } else {
            matchCrossNum.setText("" + crossNum);
        }
        matchCrossNum.setVisibility(View.VISIBLE);
    }

    public void clearCrossNum() {
        crossMsgList.clear();
        crossNum = 0;
        // Resets the counter, its history and the label together so they stay consistent, then
        // hides the badge.
        matchCrossNum.setText(crossNum + "");
        matchCrossNum.setVisibility(View.GONE);
    }

    public void updateCrossNum() {
        LiveLog.E("updateCrossNum---->num:" + crossNum);
        // With no pending messages there is nothing to expire, so the list and label are left as
        // they are.
        if (crossNum == 0) {
            return;
        }
        // The loop walks backwards so that remove(i) does not shift the indices still to be
        // checked.
        for (int i = crossMsgList.size() - 1; i >= 0; i--) {
            AsyncBaseLogs.makeELog("updateCrossNum-->time:" + (System.currentTimeMillis() - crossMsgList.get(i)));
            /**
             * 超过1分钟的记录移除
             */
            if (System.currentTimeMillis() - crossMsgList.get(i) > 1 * 60 * 1000) {
                crossMsgList.remove(i);
            }
        }
        crossNum = crossMsgList.size();
        matchCrossNum.setText(crossNum + "");

        // The badge hides once every entry has expired.
        matchCrossNum.setVisibility(crossNum == 0 ? View.GONE : View.VISIBLE);
    }

    public void showChatView(boolean isShow) {
        mChatView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void updateChatNum(int num) {
        if (num > 0) {
            mChatNum.setVisibility(View.VISIBLE);
        } else {
            mChatNum.setVisibility(View.GONE);
        }
    }

    public void updateReplyUser(MatchDialogBean bean) {
        // A non-null bean becomes the reply target and opens the input dialog with it; null just
        // clears the target without opening anything.
        this.chatUserBean = bean;
        if (chatUserBean != null) {
            if (listener != null) {
                listener.onInputComponentClickShowKeyBoard();
            }
            showInputDialog();
        }
    }

    private void clearKeyboard() {
        //清空输入框的内容
        bottomEidtView.setText("");
        // closeKeyboard hides the soft keyboard for the inline field and also dismisses the pop-up
        // input dialog, so both input routes close together.
        closeKeyboard();
    }

    public void closeKeyboard() {
        KeyboradUtil.closeKeybord(bottomEidtView);
        LivePopViewManager.getInstance().dismissInputDialog();
    }

    /**关闭键盘--列表滑动**/
    public void closeKeyBoardByScroll(){
        if (context == null) {
            return;
        }

        // Applies the same collapsed layout that the layout listener uses when it sees no
        // keyboard, so a scroll hides the inline input at once instead of waiting for the next
        // layout pass.
        if (isShowKey) {
            closeKeyboard();
            isShowKey = false;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputBottomView.getLayoutParams();
            params.bottomMargin = ScreenUtils.dip2px(context,8);
            params.rightMargin = ScreenUtils.dip2px(context,64);
            inputBottomView.setLayoutParams(params);
            matchSendBtn.setVisibility(View.GONE);
            inputBottomView.setBackgroundResource(R.drawable.black_25_corners_20);
            mInputView.setVisibility(View.GONE);
        }
    }

    private void sendMsg() {
        if (listener != null) {
            if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                // Checks run in order: network connected, text not blank, then length at most 200
                // characters. Each failure shows a toast and sends nothing.
                if (!StringUtils.isSpaceOrEmpty(bottomEidtView.getText().toString())) {
                    if (bottomEidtView.getText().toString().length() > 200) {
                        ToastUtil.showToast("您输入的内容长度超出限制");
                    } else {
                        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean<>();
                        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_SEND_CMD);
                        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
                        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                        callMsgCmdBean.setMessage(bottomEidtView.getText().toString());
                        callMsgCmdBean.setGuardBean(getGuardBean());
                        callMsgCmdBean.setVipBean(mVipBean);
                        //如果输入*@过的对象*
                        if (chatUserBean != null) {
                            if (bottomEidtView.getText().toString().startsWith("@" + chatUserBean.getUserName() + " ")) {
                                callMsgCmdBean.setReplyUserId(chatUserBean.getTargetId());
                                callMsgCmdBean.setReplyUserName(chatUserBean.getUserName());
                                callMsgCmdBean.setReplyUserHead(chatUserBean.getUserHeadUrl());
                            }
                        }
                        listener.onInputComponentSendChannelChatMsg(callMsgCmdBean);
                        bottomEidtView.setText("");
                        // The reply target is single-use; the inline field is emptied and the
                        // keyboard closed after sending.
                        chatUserBean = null;
                        clearKeyboard();
                    }
                } else {
                    ToastUtil.showToast("请输入内容");
                }
            } else {
                ToastUtil.showToast("网络已断开");
            }
        }
    }

    private void sendMsgByDialog(String content) {
        if (listener != null) {
            if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                // Same checks and bean layout as sendMsg, but the text comes from the dialog and
                // the inline EditText is not touched.
                if (!StringUtils.isSpaceOrEmpty(content)) {
                    if (content.length() > 200) {
                        ToastUtil.showToast("您输入的内容长度超出限制");
                    } else {
                        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean<>();
                        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_SEND_CMD);
                        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
                        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                        callMsgCmdBean.setMessage(content);
                        callMsgCmdBean.setGuardBean(getGuardBean());
                        callMsgCmdBean.setVipBean(mVipBean);
                        //如果输入*@过的对象*
                        if (chatUserBean != null) {
                            if (content.startsWith("@" + chatUserBean.getUserName() + " ")) {
                                callMsgCmdBean.setReplyUserId(chatUserBean.getTargetId());
                                callMsgCmdBean.setReplyUserName(chatUserBean.getUserName());
                                callMsgCmdBean.setReplyUserHead(chatUserBean.getUserHeadUrl());
                            }
                        }
                        listener.onInputComponentSendChannelChatMsg(callMsgCmdBean);
                        // Clears the reply target after sending, so the next dialog message
                        // carries no reply fields unless a new target is set.
                        chatUserBean = null;
                    }
                } else {
                    ToastUtil.showToast("请输入内容");
                }
            } else {
                ToastUtil.showToast("网络已断开");
            }
        }
    }

    private void showInputDialog() {
        // The current reply target is passed so the dialog can show it; deleting it in the dialog
        // clears it here too, and later sends then drop the reply fields.
        LivePopViewManager.getInstance().showMatchInputDialog(context, chatUserBean, new LiveInputDialog.InputListener() {
            @Override
            public void onTextSend(String text, LiveInputDialog dialog) {
                sendMsgByDialog(text);
            }

            @Override
            public void onDeleteReplyUser() {
                chatUserBean = null;
            }
        });
    }

    public void setListenerToRootView() {
        if (context == null){
            return;
        }

        bottomEidtView.setFocusable(true);
        // Requires the context to be an Activity, because the cast reads its window's decor view.
        mDecorView = ((Activity) context).getWindow().getDecorView();
        // Keep this reference: removeKeyBoardLisenter needs the same instance to unregister it.
        onGlobalLayoutListener = new RootViewLisenter(mDecorView,LiveInputComponent.this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onDestroyComponent() {
        // The share animation is released only if it is still running.
        if (animation != null && !animation.isStopAnimation()) {
            animation.stopAnimation();
            animation = null;
        }
        // Unregisters the layout listener and closes any open keyboard or dialog while the views
        // and context are still set.
        removeKeyBoardLisenter();
        if (mTurnBtn != null) {
            mTurnBtn.stopAnimation(true);
        }
        if (parser != null) {
            parser = null;
        }
        listener = null;
        // Clearing the context last also makes any layout callback that still arrives return early
        // in RootViewLisenter.
        context = null;
    }

    public void removeKeyBoardLisenter() {
        AsyncBaseLogs.makeELog(this.getClass(), "关闭键盘监听");
        closeKeyboard();
        // Focus is removed from the input field and the layout listener is unregistered, and the
        // instance is cleared so a second call skips that step.
        bottomEidtView.setFocusable(false);
        if (mDecorView != null && mDecorView.getViewTreeObserver() != null && onGlobalLayoutListener != null){
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            onGlobalLayoutListener = null;
        }

        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
    }

    private void initPadding(boolean isShow) {
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Parser for the lottery animation, created lazily in initInputUI.
     */
    private SVGAParser parser;
    /**
     * Guard info attached to every outgoing chat message; setMyHiddenGuard edits it in place.
     */
    private MatchGuardBean mGuardBean;
    private VipStatusBean.Data mVipBean;
    /**
     * Reply target: set by updateReplyUser, and cleared by sending, by deleting the mention, or
     * from the dialog.
     */
    private MatchDialogBean chatUserBean;

    /**
     * Holds the component and decor view only weakly, so the registration left on the decor view's
     * tree observer does not keep the component from being collected.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<LiveInputComponent> mComponent;
        private WeakReference<View> mDecorView;

        public RootViewLisenter(View decorView, LiveInputComponent component){
            mComponent = new WeakReference<>(component);
            mDecorView = new WeakReference<>(decorView);
        }

        @Override
        public void onGlobalLayout() {
            LiveInputComponent component = mComponent.get();
            // Exits early once the component has been collected or destroyed (a null context).
            if (component == null || component.context == null) return;

            Rect r = new Rect();

            // r receives the visible window frame in window coordinates; the region hidden by the
            // keyboard falls below r.bottom.
            mDecorView.get().getWindowVisibleDisplayFrame(r);
            final DisplayMetrics dm = mDecorView.get().getResources().getDisplayMetrics();
            // 可见区域底部与根视图底部相差超过100dp时认为键盘弹起
            boolean keyboard = mDecorView.get().getBottom() - r.bottom > 100 * dm.density;

            // Example: decor height 2400, r.top 80, r.bottom 1500 and status bar 80 give
            // screenHeight 1420 and keyboardHeight 2400 − 1420 − 80 = 900 px.
            int screenHeight = r.bottom - r.top;
            component.keyboardHeight = mDecorView.get().getHeight()-screenHeight-DeviceUtils.getStatusBarHeight(component.context);
            AsyncBaseLogs.makeELog(getClass(),"onGlobalLayout:" + keyboard);
            // No keyboard: restore the collapsed style with margins of 8 dp bottom and 64 dp
            // right, the send button hidden, the lighter background and the overlay gone.
            if (!keyboard){
                component.isShowKey = false;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) component.inputBottomView.getLayoutParams();
                params.bottomMargin = ScreenUtils.dip2px(component.context,8);
                params.rightMargin = ScreenUtils.dip2px(component.context,64);
                component.inputBottomView.setLayoutParams(params);
                component.matchSendBtn.setVisibility(View.GONE);
                component.inputBottomView.setBackgroundResource(R.drawable.black_25_corners_20);
                component.mInputView.setVisibility(View.GONE);
            }else{
                component.isShowKey = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) component.inputBottomView.getLayoutParams();
                int navBarHeight = NavigationBarUtil.getNavigationBarHeightIfRoom(component.context);
                // Places the bar just above the keyboard: 900 px keyboard plus 1 dp, minus the
                // navigation bar height when there is room for one, since that height is already
                // part of the measured gap.
                params.bottomMargin = component.keyboardHeight+ScreenUtils.dip2px(component.context,1)-navBarHeight;
                params.rightMargin = ScreenUtils.dip2px(component.context,12);
                component.inputBottomView.setLayoutParams(params);
                component.inputBottomView.setBackgroundResource(R.drawable.black_80_corners_20);
                component.matchSendBtn.setVisibility(View.VISIBLE);
                // Showing the overlay here is what makes the inline input visible at all;
                // initInputUI leaves it hidden.
                component.mInputView.setVisibility(View.VISIBLE);
            }
        }
    }
}
