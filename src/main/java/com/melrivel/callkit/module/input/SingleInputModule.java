/*
 * Puts a chat input bar over the call screen and moves it with the soft keyboard. The constructor
 * inflates the bar, hidden. Enter or the send button checks the text and hands a CallMsgCmdBean to
 * the ISingleInputModule callback. setListenerToRootView registers a layout listener on the
 * activity's decor view; it detects the keyboard, measures its height, reports open and close
 * changes to the callback, and shows, lifts or hides the bar. The module and that listener share
 * isOpenKeyBoard and keyboardHeight. unLisenter, removeKeyBoardLisenter or onRecycle detach the
 * listener.
 */
package com.melrivel.callkit.module.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NavigationBarUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;

import java.lang.ref.WeakReference;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

public class SingleInputModule extends SingleBaseModule implements View.OnClickListener {
    //是否打开了键盘
    private boolean isOpenKeyBoard=false;
    //键盘高度
    private int keyboardHeight = 0;
    //全屏
    private boolean isFullScreen=true;
    private EditText bottomEidtView;//输入框
    private TextView singleSendBtn;//发送按钮
    private RelativeLayout bottomView;//底部布局
    private View cancelView;//键盘遮罩
    private ISingleInputModule iSingleInputModule;//输入框控制接口
    private RelativeLayout mInputView;
    /**
     * Chooses the white background and dark text styling over the dark backgrounds.
     */
    private boolean isSinglePro = false;
    public SingleInputModule(Context context, ViewGroup viewGroup, CallEnums.CallMediaType mediaType, boolean isOutGoing) {
        super(context, viewGroup, mediaType, isOutGoing);
        // The bar is built at once, so later calls can rely on its views being set.
        initInputUI();
    }

    /**
     * 设置输入框的控制类
     * @param mISingleInputModule
     */
    public void setISingleInputModule(ISingleInputModule mISingleInputModule){
        iSingleInputModule=mISingleInputModule;
    }

    /**
     * 设置是否全屏
     * @param isFullScreen
     */
    public void setFullScreen(boolean isFullScreen){
        // When false, the listener subtracts the status bar height from the measured keyboard
        // height.
        this.isFullScreen=isFullScreen;
    }

    /**
     * 初始化输入栏
     */
    private void initInputUI() {
        // Inflated without attaching. Only the input container is added to the root view, and it
        // stays GONE until the listener sees an open keyboard.
        View rootView=LayoutInflater.from(context()).inflate(R.layout.single_bottom_input_layout,rootView(),false);
        mInputView = (RelativeLayout)rootView.findViewById(R.id.single_input_root_view);
        rootView().addView(mInputView);
        mInputView.setVisibility(View.GONE);
        cancelView = rootView.findViewById(R.id.single_input_cancel_view);
        singleSendBtn=(TextView)rootView.findViewById(R.id.single_send_btn);
        bottomView=(RelativeLayout)rootView.findViewById(R.id.single_bottom_view);
        bottomEidtView=(EditText)rootView.findViewById(R.id.single_edit_view);
        bottomEidtView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-down is handled and consumed; Enter key-up and all other keys
                // fall through. With no callback set, Enter is still consumed but nothing is sent.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(iSingleInputModule!=null){
                        // The checks run in order: blank text shows a prompt, more than 200
                        // characters shows a limit toast, and no network shows a connection toast.
                        // Only then is the message sent. The text stays in the field after the two
                        // failure toasts.
                        if(!StringUtils.isSpaceOrEmpty(bottomEidtView.getText().toString())){ //内容不为空
                            if(bottomEidtView.getText().toString().length() > 200){
                                ToastUtil.showToast("您输入的内容长度超出限制");
                                return true;
                            }
                            if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                                ToastUtil.showToast("网络连接失败,请检查网络");
                                return true;
                            }
                            //发送消息
                            CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean<String>();
                            // The bean carries the stored user's id, nickname and avatar, the send
                            // command type and the raw text.
                            callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                            callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_SEND_CMD);
                            callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
                            callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                            callMsgCmdBean.setMessage(bottomEidtView.getText().toString());
                            iSingleInputModule.onInputModuleSendChannelChatMsg(callMsgCmdBean);
                            // Enter clears the field but leaves the keyboard open, while the send
                            // button also closes it.
                            bottomEidtView.setText("");
                        }else{
                            ToastUtil.showToast("请输入内容");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        singleSendBtn.setOnClickListener(this);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the mask outside the bar closes the keyboard.
                closeKeyboard();
            }
        });
    }

    /**
     * 设置输入框样式
     * @param isSinglePro
     */
    public void setSingleModule(boolean isSinglePro){
        this.isSinglePro = isSinglePro;
        // Only true changes the text colours, but isSinglePro also selects the backgrounds that
        // are applied later.
        if(isSinglePro){
            if(bottomEidtView != null){
                bottomEidtView.setTextColor(0xFF1F1F1F);
                bottomEidtView.setHintTextColor(0x99000000);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Same checks and bean as the Enter path; after sending, clearKeyboard empties the field
        // and closes the keyboard.
        if (view.getId() == R.id.single_send_btn) {
            if (iSingleInputModule != null) {
                if (!StringUtils.isSpaceOrEmpty(bottomEidtView.getText().toString())) {
                    if(bottomEidtView.getText().toString().length() > 200){
                        ToastUtil.showToast("您输入的内容长度超出限制");
                        return;
                    }
                    if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        return;
                    }
                    //发送消息
                    CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean<String>();
                    callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                    callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_SEND_CMD);
                    callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
                    callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                    callMsgCmdBean.setMessage(bottomEidtView.getText().toString());
                    iSingleInputModule.onInputModuleSendChannelChatMsg(callMsgCmdBean);
                    //发送后直接关闭键盘
                    clearKeyboard();
                } else {
                    ToastUtil.showToast("请输入内容");
                }
            }
        }
    }

    /**
     * 打开聊天键盘
     */
    public void openKeyboard() {
        // Calls that AppCommon.isFastDoubleClick(300) reports as repeats are ignored.
        if(AppCommon.isFastDoubleClick(300)) return;
        if (mInputView != null) {
            // Adds the container again if it has no parent and brings it above its siblings; its
            // visibility is left to the layout listener.
            if(mInputView.getParent() == null && rootView() != null) rootView().addView(mInputView);
            mInputView.bringToFront();
        }
        // Focus and keyboard opening are posted 100 ms later on the main thread, after the
        // container has been attached and raised.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomEidtView.requestFocus();
                bottomEidtView.setFocusable(true);
                bottomEidtView.setFocusableInTouchMode(true);
                KeyboradUtil.openKeybord(bottomEidtView);
            }
        }, 100);
    }

    /**
     * 清除输入框下键盘
     */
    private void clearKeyboard() {
        bottomEidtView.setText("");
        closeKeyboard();
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard() {
        KeyboradUtil.closeKeybord(bottomEidtView);
        // Because the flag is cleared here, the listener's later closed branch does not call
        // onInputModuleObserveKeyBoard for a close started through this method.
        isOpenKeyBoard = false;
    }


    //---------------------------------键盘的布局监听------------------------------------
    private View mDecorView;
    private RootViewLisenter onGlobalLayoutListener = null;
    /**
     * 设置键盘监听
     */
    public void setListenerToRootView(){
        AsyncBaseLogs.makeELog(getClass(),"设置键盘监听");
        // A non-null listener means one is already active. unLisenter and
        // removeKeyBoardLisenter clear it so a listener can be registered again.
        if(onGlobalLayoutListener != null) return;
        bottomEidtView.setFocusable(true);
        // context() must be an Activity, or this cast throws ClassCastException.
        mDecorView = ((Activity) context()).getWindow().getDecorView();
        onGlobalLayoutListener=new RootViewLisenter(mDecorView,this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 取消键盘监听
     */
    public void unLisenter() {
        // Unlike removeKeyBoardLisenter, this removes the listener without a null check and leaves
        // the edit text focusable.
        closeKeyboard();
        if (mDecorView != null && mDecorView.getViewTreeObserver() != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
        onGlobalLayoutListener = null;
        // Resets the measured keyboard height, so the next registration starts from 0.
        keyboardHeight = 0;
    }

    /**
     * 隐藏输入控件
     */
    public void hiddenInputView(){
        // Applies the same closed-keyboard layout that the listener uses: 8 dp bottom and 64 dp
        // right margin, send button gone, collapsed background, container GONE.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        lp.bottomMargin = ScreenUtils.dip2px(context(), 8);
        lp.rightMargin = ScreenUtils.dip2px(context(), 64);
        bottomView.setLayoutParams(lp);
        singleSendBtn.setVisibility(View.GONE);
        if(isSinglePro){
            bottomView.setBackgroundResource(R.drawable.white_20_corners_20);
        }else{
            bottomView.setBackgroundResource(R.drawable.black_25_corners_20);
        }
        mInputView.setVisibility(View.GONE);
    }

    /**
     * 键盘监听类
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener{
        /**
         * Weak references stop the registered listener from keeping the module and decor view
         * alive.
         */
        private WeakReference<SingleInputModule> mView;
        private WeakReference<View> mDecorView;
        public RootViewLisenter(View mDecorView, SingleInputModule feedInputModule){
            this.mView = new WeakReference<>(feedInputModule);
            this.mDecorView = new WeakReference<>(mDecorView);
        }
        @Override
        public void onGlobalLayout() {
            SingleInputModule feedInputModule = mView.get();
            final Context context = feedInputModule.context();
            int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
            Rect rect = new Rect();
            mDecorView.get().getWindowVisibleDisplayFrame(rect);
            final DisplayMetrics displayMetrics = mDecorView.get().getResources().getDisplayMetrics();
            // The keyboard counts as shown when the decor bottom is below the visible frame bottom
            // by more than density × 100 pixels, for example 300 px at density 3.
            int hiddenKeyboard = 100;
            //判断键盘打开还是关闭
            int heightDifference = (mDecorView.get().getBottom() - rect.bottom);
            boolean isKeyBoardShow = heightDifference > (displayMetrics.density * hiddenKeyboard);
            //////////////////取出键盘高度/////////////////////////
            final int diaplayHeight = rect.bottom - rect.top;
            final int contentHeight = mDecorView.get().getHeight();
            if (!feedInputModule.isFullScreen) {//非全屏
                feedInputModule.keyboardHeight = contentHeight - diaplayHeight - statusBarHeight;
            } else {//全屏
                feedInputModule.keyboardHeight = contentHeight - diaplayHeight ;
            }
            // Both branches notify the callback only when isOpenKeyBoard changes, so repeated
            // layout passes in the same state send nothing.
            if (!isKeyBoardShow) {
                if (feedInputModule.iSingleInputModule != null && feedInputModule.isOpenKeyBoard) {
                    feedInputModule.isOpenKeyBoard = false;
                    feedInputModule.iSingleInputModule.onInputModuleObserveKeyBoard(feedInputModule.isOpenKeyBoard, 0);
                }
                //键盘关闭了
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) feedInputModule.bottomView.getLayoutParams();
                // set only on a change: setting the params lays the page out again, which calls this again
                if (lp.bottomMargin != ScreenUtils.dip2px(context, 8) || lp.rightMargin != ScreenUtils.dip2px(context, 64)) {
                    lp.bottomMargin = ScreenUtils.dip2px(context, 8);
                    lp.rightMargin = ScreenUtils.dip2px(context, 64);
                    feedInputModule.bottomView.setLayoutParams(lp);
                }
                // The closed state collapses the bar: send button gone, background chosen by
                // isSinglePro, container GONE.
                feedInputModule.singleSendBtn.setVisibility(View.GONE);
                if(feedInputModule.isSinglePro){
                    feedInputModule.bottomView.setBackgroundResource(R.drawable.white_20_corners_20);
                }else{
                    feedInputModule.bottomView.setBackgroundResource(R.drawable.black_25_corners_20);
                }
                feedInputModule.mInputView.setVisibility(View.GONE);
            } else {
                if (feedInputModule.iSingleInputModule != null && !feedInputModule.isOpenKeyBoard) {
                    feedInputModule.isOpenKeyBoard = true;
                    feedInputModule.iSingleInputModule.onInputModuleObserveKeyBoard(feedInputModule.isOpenKeyBoard, feedInputModule.keyboardHeight);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) feedInputModule.bottomView.getLayoutParams();
                final int navHeight = NavigationBarUtil.getNavigationBarHeightIfRoom(context);
                AsyncBaseLogs.makeELog(this.getClass(), "键盘高度：" + feedInputModule.keyboardHeight + "====" + navHeight);
                // Lifts the bar above the keyboard by its height plus 1 dp, minus any navigation
                // bar height; for example 900 + 3 − 0 = 903 px at density 3. The check below skips
                // setLayoutParams when nothing changed, which avoids another layout pass.
                int bottomMargin = feedInputModule.keyboardHeight + ScreenUtils.dip2px(context, 1) - navHeight;
                if (lp.bottomMargin != bottomMargin || lp.rightMargin != ScreenUtils.dip2px(context, 12)) {
                    lp.bottomMargin = bottomMargin;
                    lp.rightMargin = ScreenUtils.dip2px(context, 12);
                    feedInputModule.bottomView.setLayoutParams(lp);
                }
                feedInputModule.bottomView.requestFocus();
                if(feedInputModule.isSinglePro){
                    feedInputModule.bottomView.setBackgroundResource(R.drawable.white_20_corners_20);
                }else{
                    feedInputModule.bottomView.setBackgroundResource(R.drawable.black_80_corners_20);
                }
                feedInputModule.singleSendBtn.setVisibility(View.VISIBLE);
                feedInputModule.mInputView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRecycle() {
        // Does the same teardown as unLisenter but also drops the callback before the base class
        // recycles, and leaves keyboardHeight unchanged.
        closeKeyboard();
        if (mDecorView != null && mDecorView.getViewTreeObserver() != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
        onGlobalLayoutListener = null;
        iSingleInputModule = null;
        super.onRecycle();
    }

    /**
     * 关闭聊天框监听
     */
    public void removeKeyBoardLisenter(){
        AsyncBaseLogs.makeELog(getClass(),"关闭键盘监听");
        closeKeyboard();
        // Makes the field non-focusable; setListenerToRootView makes it focusable again.
        bottomEidtView.setFocusable(false);
        // Removes the listener only if one is registered, so a second call only closes the
        // keyboard and repeats the focus fix.
        if(mDecorView != null && mDecorView.getViewTreeObserver() != null && onGlobalLayoutListener != null){
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            onGlobalLayoutListener = null;
            keyboardHeight = 0;
        }
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
    }
}
