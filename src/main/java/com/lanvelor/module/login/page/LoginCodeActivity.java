/*
 * Runs the login screen for two routes: a phone number plus SMS code, or WeChat. Taps check the
 * input and hand off to the presenter. The presenter answers through the ILoginView callbacks
 * `loginSuccess`, `codeError` and `choiceSex`, and WeChat results arrive as event-bus
 * subscriptions. The SMS countdown state `reg` is shared by the click handler,
 * `UpdateTimeRunnable` and `codeError`, and all delayed work runs on one lazily created Handler. A
 * global-layout listener lifts the code panel above the soft keyboard. `onRelease` detaches that
 * listener, clears the Handler and releases the presenter; it runs on destroy, on title back, and
 * on each path that leaves for another screen.
 */
package com.lanvelor.module.login.page;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.account.AccountManager;
import com.lanvelor.event.WeiXinGetUserinfoEvent;
import com.lanvelor.module.login.iview.ILoginView;
import com.lanvelor.module.login.openinstall.OpenInstallManager;
import com.lanvelor.module.login.presenter.LoginPresenter;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.phoneauth.ALiPhoneManager;
import com.lanvelor.wxapi.WxStateInstance;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.event.WeixinLoginBackEvent;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

public class LoginCodeActivity extends BaseActivity<LoginPresenter> implements ILoginView, View.OnClickListener {


    /**
     * Seconds left on the SMS countdown. The value 60 means idle, and only then does a tap on the
     * code button send a new request.
     */
    private int reg = 60;
    /**
     * Created on first use by getHandler. The no-argument Handler binds to the calling thread's
     * Looper, which is the UI thread here. The countdown and the WeChat back timeout share it, so
     * removeCallbacksAndMessages(null) cancels both.
     */
    private Handler mHandler;
    private Runnable updateTimeRunnable;
    private String html_login = "为你匹配到<font color=\"#FFD839\">2826</font>位同城异性<br>完成注册后可见";
    /**
     * Set when WeChat is launched, so that the next onResume hides the loading dialog once and
     * clears the flag.
     */
    private boolean isWeixinLogin = false;
    private int openType = 0;

    public static final String EXTRA_OPEN_TYPE = "extra_open_type";

    public Handler getHandler(){
        if(mHandler == null){
            mHandler = new Handler();
        }
        return mHandler;
    }

    @BindView(R.id.weixin_login_bt) RelativeLayout weixinBtn;
    @BindView(R.id.login_back_btn) RelativeLayout backBtn;
    @BindView(R.id.code_login_btn) TextView codeLoginBtn;
    @BindView(R.id.phone_edit_view) EditText phoneEditView;
    @BindView(R.id.code_edit_view) EditText codeEditView;
    @BindView(R.id.code_text_view) TextView codeTextView;
    @BindView(R.id.code_root_view) RelativeLayout codeRootView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_code;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    protected boolean isSetLoadingCancel() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton){
            case LEFT:
                onRelease();
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Falls back to 0 when the intent carries no open type.
        openType = getIntent().getIntExtra(EXTRA_OPEN_TYPE, 0);
        updateTimeRunnable = new UpdateTimeRunnable();
        int statusbar_height = ScreenUtils.getStatusBarHeight();
        // When the status bar is taller than 20dp, the back button's top margin is set to the full
        // status bar height. Otherwise the margin from the layout is kept.
        if(statusbar_height > ScreenUtils.dip2px(this, 20)){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
            layoutParams.topMargin = statusbar_height;
            backBtn.setLayoutParams(layoutParams);
        }
        // The keyboard listener needs the bound codeRootView, so it is registered after the views
        // exist.
        setListenerToRootView();
        // Same idle look that codeError and the countdown's final tick restore.
        codeTextView.setBackgroundResource(R.drawable.main_color_corners);
        codeTextView.setTextColor(0xff1f1f1f);
        backBtn.setOnClickListener(this);
        weixinBtn.setOnClickListener(this);
        codeTextView.setOnClickListener(this);
        codeLoginBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isWeixinLogin){
            hideDialogLoading();
            isWeixinLogin = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.weixin_login_bt){
            // While a WeChat request is still pending, further taps are ignored.
            if(!mPresenter.isSendWexin()) {
                MobclickAgent.onEvent(this, "wx_login_code_click");
                // The shared WxStateInstance is marked "LOGIN" before the WeChat request is sent.
                WxStateInstance.getInstance().setState("LOGIN");
                mPresenter.LoginWithWeChat();
                isWeixinLogin = true;
            }
        }else if(v.getId() == R.id.code_text_view){
            // Taps during a countdown are ignored, because reg is below 60 until the countdown
            // resets.
            if(reg == 60){
                // A null, empty or wrong-length number all give the same toast. Only the length is
                // checked: "1380013800" (10 characters) is rejected, but any 11 characters pass.
                if(phoneEditView.getText() == null){
                    ToastUtil.showToast("请输入正确手机号码");
                }else if(phoneEditView.getText().toString().length() <= 0){
                    ToastUtil.showToast("请输入正确手机号码");
                }else if(phoneEditView.getText().toString().length() != 11){
                    ToastUtil.showToast("请输入正确手机号码");
                }else {
                    MobclickAgent.onEvent(this, "phone_code_get_click");
                    // The countdown starts before the SMS result arrives; codeError stops it. The
                    // first tick runs at once and shows 60, then 59 … 1, and the reset comes about
                    // 60 s after the tap.
                    updateTimeRunnable.run();
                    mPresenter.sendSms(phoneEditView.getText().toString());
                }
            }
        }else if(v.getId() == R.id.login_back_btn){
            finish();
        }else if(v.getId() == R.id.code_login_btn){
            // Returns early when AppCommon reports a repeat tap on this id within 800 ms.
            if(AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                return;
            }
            MobclickAgent.onEvent(this, "phone_code_login_click");
            // When a user is already stored as logged in, the tap only records the analytics
            // event.
            if(!UserStorage.getInstance().isLogin()){
                if (phoneEditView.getText() == null) {
                    ToastUtil.showToast("请输入正确手机号码");
                }else if(phoneEditView.getText().toString().length() <= 0){
                    ToastUtil.showToast("请输入正确手机号码");
                }else if(phoneEditView.getText().length() != 11){
                    ToastUtil.showToast("请输入正确手机号码");
                }else if(codeEditView.getText() == null){
                    ToastUtil.showToast("请输入验证码");
                }else if(codeEditView.getText().toString().length() <= 0){
                    ToastUtil.showToast("请输入验证码");
                }else {
                    // The activity is passed as the view callback, so the result returns through
                    // loginSuccess, codeError or choiceSex.
                    mPresenter.phoneWithService(phoneEditView.getText().toString(), codeEditView.getText().toString(), this);
                }
            }
        }
    }

    @Override
    public void loginSuccess(){
        // Steps run in this order: enable the kick-out notice, register with OpenInstall, log in
        // to the call service when a Rong user id exists, open the database, then start
        // MainActivity with extra_login=true. Only after that are the call observer, the
        // phone-auth manager and local resources handled, and the activity stack finished last.
        AccountManager.getInstance().setShowKickout(true);
        OpenInstallManager.getInstance().registerToOpenInstall();
        if(UserStorage.getInstance().getRongYunUserId() != null){
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        DBOprationManager.getInstance().openDB();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_login", true);
        openActivity(MainActivity.class, bundle);
        CallModuleObserve.getInstance().startObserveByLogining();
        ALiPhoneManager.getInstance().onDestroy();
        onRelease();
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    @Override
    public void codeError(String str) {
        if(!TextUtils.isEmpty(str)){
            ToastUtil.showToast("网络连接失败,请检查网络");
        }
        reg = 60;
        codeTextView.setText("获取验证码");
        codeTextView.setBackgroundResource(R.drawable.main_color_corners);
        codeTextView.setTextColor(0xff1f1f1f);
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void choiceSex(SexChoiceBean bean) {
        OpenInstallManager.getInstance().registerToOpenInstall();
        onRelease();
        openActivity(LoginSexActivity.class);
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    @Override
    protected void loadingCancel() {
        if(!mPresenter.isSendWexin()) {
            mPresenter.onDestroy();
            CallWorkService.getInstance().logout();
            RongIM.getInstance().logout();
        }
    }

    /**
     * Each tick reposts itself after 1000 ms on the shared Handler. The tick that finds reg at 0
     * restores the idle label, sets reg back to 60 and stops reposting.
     */
    private class UpdateTimeRunnable implements Runnable{
        @Override
        public void run() {
            if(reg == 0){
                reg = 60;
                codeTextView.setText("获取验证码");
                codeTextView.setBackgroundResource(R.drawable.main_color_corners);
                codeTextView.setTextColor(0xff1f1f1f);
            }else {
                codeTextView.setBackgroundResource(R.drawable.login_code_nomal_corners);
                codeTextView.setText(reg + "秒");
                codeTextView.setTextColor(0xffb2b2b2);
                reg--;
                getHandler().postDelayed(this, 1000);
            }
        }
    }

    @Subscriber(tag = "WeiXinGetUserinfoEvent")
    private void recWeiXinUserinfo(WeiXinGetUserinfoEvent event){
        if(event.getCode() != null && event.getCode().length() > 0){
            if(UserStorage.getInstance().isLogin()){
                if(!UserStorage.getInstance().getIsChoicSex()){
                    mPresenter.setSendWexin(false);
                    mPresenter.setCode(event.getCode());
                    mPresenter.loginWithService(this);
                }else {
                    mPresenter.setSendWexin(false);
                    hideDialogLoading();
                    ToastUtil.showToast("微信登录失败或取消-2");
                }
            }else {
                mPresenter.setSendWexin(false);
                mPresenter.setCode(event.getCode());
                mPresenter.loginWithService(this);
            }
        }else {
            mPresenter.setSendWexin(false);
            hideDialogLoading();
            if(AppUtils.isActivityTop(LoginCodeActivity.class, this)){
                ToastUtil.showToast("微信登录失败或取消");
            }
        }
    }

    @Subscriber(tag = "WeixinLoginBackEvent")
    private void recWeiXinBack(WeixinLoginBackEvent event){
        if(mPresenter.isSendWexin()){
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mPresenter.isSendWexin()){
                        mPresenter.setSendWexin(false);
                        hideDialogLoading();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Holds weak references, so the listener registered on the decor view does not keep the
     * activity reachable.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener{

        private WeakReference<LoginCodeActivity> mView;
        private WeakReference<View> mDecorView;

        public RootViewLisenter(View decorView, LoginCodeActivity loginCodeActivity){
            mView = new WeakReference<LoginCodeActivity>(loginCodeActivity);
            mDecorView = new WeakReference<View>(decorView);
        }

        @Override
        public void onGlobalLayout() {
            LoginCodeActivity view = mView.get();
            boolean isShown = view.isKeyboardShown(mDecorView.get());
            Rect r = new Rect();
            mDecorView.get().getWindowVisibleDisplayFrame(r);
            // Example: decor height 2000, visible frame top 60 and bottom 1260 give h = 1200. With
            // a 60 px status bar, diffHeight = 2000 − 1200 − 60 = 740.
            int h = r.bottom - r.top;
            int diffHeight = mDecorView.get().getHeight() - h - DeviceUtils.getStatusBarHeight(view);
            view.keyboardHeight = diffHeight;
            // With the keyboard hidden, the panel's bottom margin goes back to 48dp.
            if(!isShown){
                // 隐藏键盘的状态
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.codeRootView.getLayoutParams();
                int margin = ScreenUtils.dip2px(BaseApplication.getInstance(), 48);
                // Set only on a change: setting it requests another layout, which calls this again.
                if(layoutParams.bottomMargin != margin){
                    layoutParams.bottomMargin = margin;
                    view.codeRootView.setLayoutParams(layoutParams);
                }
            }else {
                //显示键盘的状态
                view.keyboardHeight = diffHeight;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.codeRootView.getLayoutParams();
                // Space in pixels between the panel's bottom edge and the bottom of the screen.
                int bottom_padding = ScreenUtils.getScreenHeight(BaseApplication.getInstance()) - (int) view.codeRootView.getY() - view.codeRootView.getHeight();
                int diff_num = 0;
                // The first shown measurement is only recorded. Later, if the keyboard grows (for
                // example from 600 to 740), diff_num holds the growth of 140; if it shrinks,
                // diff_num stays 0.
                if(view.last_boardHeight == 0){
                    view.last_boardHeight = view.keyboardHeight;
                }else {
                    if(view.last_boardHeight < view.keyboardHeight){
                        diff_num = view.keyboardHeight - view.last_boardHeight;
                    }
                    view.last_boardHeight = view.keyboardHeight;
                }
                // The margin is changed only when the keyboard would cover the panel; while the
                // keyboard is shown it is never lowered. Example: keyboard 740, bottom_padding
                // 300, diff_num 0 gives a margin of 440 plus 75dp.
                if(view.keyboardHeight > bottom_padding + diff_num){
                    layoutParams.bottomMargin = diff_num + (view.keyboardHeight - bottom_padding) + ScreenUtils.dip2px(BaseApplication.getInstance(), 75);
                    view.codeRootView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Last keyboard height from the listener. A positive value also makes setListenerToRootView
     * skip registering again.
     */
    private int keyboardHeight = 0;
    /**
     * Keyboard height from the previous shown layout pass, used to find how much the keyboard
     * grew.
     */
    private int last_boardHeight = 0;
    private View mDecorView;
    private void setListenerToRootView(){
        if(keyboardHeight > 0){
            return;
        }
        mDecorView = getWindow().getDecorView();
        // Kept in a field so onRelease removes the same instance that was added.
        onGlobalLayoutListener = new RootViewLisenter(mDecorView, LoginCodeActivity.this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private RootViewLisenter onGlobalLayoutListener = null;
    /**
     * The keyboard counts as shown when the decor bottom lies more than 100dp below the visible
     * frame. At density 3 that is more than 300 px.
     */
    private boolean isKeyboardShown(View rootView){
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * metrics.density;
    }

    @Override
    protected void onDestroy() {
        onRelease();
        super.onDestroy();
    }

    /**
     * Besides releasing the presenter, this detaches the keyboard listener and cancels every
     * pending Handler task, including a running countdown.
     */
    private void onRelease(){
        if(mPresenter != null){
            mPresenter.release();
        }
        if(mDecorView != null && mDecorView.getViewTreeObserver() != null){
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        onGlobalLayoutListener = null;
        getHandler().removeCallbacksAndMessages(null);
    }
}
