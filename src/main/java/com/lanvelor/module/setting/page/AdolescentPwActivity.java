/*
 * A four-digit password screen for a youth mode that runs in one of three states, read from the
 * "state" extra into the presenter, which also holds firstPw and the typed curPw that the
 * listeners share. In the set state, submitting opens a second copy of this activity in the
 * confirm state and passes the first entry along. In the confirm state, a matching second entry
 * turns the mode on and then tears down the call, IM, database and user session. In any other
 * state, the entry turns the mode off, and the returned login data logs the user back in and
 * restarts at MainActivity.
 */
package com.lanvelor.module.setting.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.account.AccountManager;
import com.lanvelor.module.login.openinstall.OpenInstallManager;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.setting.presenter.AdolescentPwPresenter;
import com.lanvelor.module.setting.widget.AdolescentCodeEditView;
import com.lanvelor.phoneauth.ALiPhoneManager;
import com.garsatix.manager.adolescent.AdolescentInterface;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.conversation.manager.ChatRealManager;

import io.rong.imkit.RongIM;

public class AdolescentPwActivity extends BaseActivity<AdolescentPwPresenter> {
    @BindView(R.id.tv_text1)
    TextView mText1;
    @BindView(R.id.tv_text2)
    TextView mText2;
    @BindView(R.id.v_edit)
    AdolescentCodeEditView mEditView;
    @BindView(R.id.tv_commit)
    Button mCommit;

    /**
     * Codes sent in the "state" extra. Only 0 and 1 are checked directly, so any other value,
     * including ENTER_PW_STATE, takes the password-entry path.
     */
    public static int SET_PW_STATE = 0;
    public static int CONFIRM_PW_STATE = 1;
    public static int ENTER_PW_STATE = 2;

    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("青少年模式").setLeftDrawable(R.mipmap.icon_black_back);
        hiddenNavBottomLine();
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_adolescent_pw;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // getExtras() must not be null here. A missing "state" reads as 0, which is the set state,
        // and firstPw is only filled when onNext started this screen.
        mPresenter.state = getIntent().getExtras().getInt("state");
        mPresenter.firstPw = getIntent().getExtras().getString("fistPw");

        if (mPresenter.state == SET_PW_STATE) {
            mText1.setText("设置独立密码");
            mText2.setText("开启青少年模式需要独立密码");
            mCommit.setText("下一步");
        } else if (mPresenter.state == CONFIRM_PW_STATE) {
            mText1.setText("确认密码");
            mText2.setText("请再次输入你刚才的密码");
            mCommit.setText("确定");
        } else {//关闭密码
            mText1.setText("输入密码");
            mText2.setText("请输入你的青少年模式密码");
            mCommit.setText("确定");
        }

        // Both the finish and unfinish callbacks copy the current text, so curPw always tracks a
        // partial entry too and the length check below sees it.
        mEditView.setOnCodeFinishListener(new AdolescentCodeEditView.OnCodeFinishListener() {
            @Override
            public void onFinish(String curPw) {
                mPresenter.curPw = curPw;
            }
        });

        mEditView.setOnCodeUnFinishListener(new AdolescentCodeEditView.OnCodeUnFinishListener() {
            @Override
            public void onUnFinish(String curPw) {
                mPresenter.curPw = curPw;
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler only acts when isFastDoubleNewClick returns false for this view id
                // with an 800 interval.
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    // Anything but exactly four characters is rejected. For example, "123" shows
                    // the prompt and nothing is submitted.
                    if (TextUtils.isEmpty(mPresenter.curPw) || mPresenter.curPw.length() != 4) {
                        ToastUtil.showToast("请输入密码");
                        return;
                    }
                    //设置密码
                    if (mPresenter.state == SET_PW_STATE) {
                        onNext();
                    } else if (mPresenter.state == CONFIRM_PW_STATE) {
                        //确定密码
                        onOpen();
                    } else {
                        onClose();
                    }
                }
            }
        });

        // The keyboard is requested on the first code cell 300 ms later rather than at once.
        mEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditView.showSoftInput(mEditView.code0);
            }
        }, 300);
    }

    /**
     * This screen is not finished, so the confirm screen stacks on top and going back returns here
     * with the pad state kept.
     */
    private void onNext() {
        Intent intent = new Intent(this, AdolescentPwActivity.class);
        intent.putExtra("state", CONFIRM_PW_STATE);
        intent.putExtra("fistPw", mPresenter.curPw);
        startActivity(intent);
    }

    private void onOpen() {
        // firstPw comes from the extra that onNext set. The mode is only opened when both entries
        // are equal as strings.
        if (mPresenter.firstPw.equals(mPresenter.curPw)) {
            showDialogLoading("正在开启...");
            //设置密码
            AdolescentManager.getInstance().openAdolescent(mPresenter.curPw, UserStorage.getInstance().getToken(), new AdolescentInterface.AdolescentCallBack() {
                @Override
                public void onSuccess(Object resultData) {
                    hideDialogLoading();
                    // After the mode is on, the current session is torn down before the success
                    // toast.
                    loginOutByAdolescent();
                    ToastUtil.showToast("开启成功");
                }

                @Override
                public void onError(String errMsg) {
                    hideDialogLoading();
                    ToastUtil.showToast(errMsg);
                }
            });
        } else {
            ToastUtil.showToast("两次密码输入不一致");
        }
    }

    /**
     * Any active call is ended according to its mode before the shared logout steps; a null mode
     * type goes straight to them. Group modes leave every channel first, then clear the session
     * and release the engine after logout, while the pro mode closes its video box before logging
     * out.
     */
    private void loginOutByAdolescent() {
        if (null != CallWorkService.getInstance().getCallSession().getCallModeType()) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    normalLoginOut();
                    break;
                case MATCH_MODEL:
                case PARTY_MODE:
                case EXCLUSIVE_MODEL:
                case AUDIO_MODE:
                    CallWorkService.getInstance().leaveAllChannel(false,false);
                    normalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    normalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    break;
                case DEFAULT:
                    normalLoginOut();
                    break;
            }

        } else {
            normalLoginOut();
        }
    }

    /**
     * Each step shuts one subsystem: local DB, call service, IM service with its logout flag set,
     * RongIM, the call timer, the stored user via closeAdolescentLogout, and the chat cache.
     */
    private void normalLoginOut() {
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        IMServiceManager.getInstance().setLogout(true);
        IMServiceManager.getInstance().onDestroy();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        UserStorage.getInstance().closeAdolescentLogout();
        ChatRealManager.getInstance().deleteAllCache();
    }



    private void onClose() {
        showDialogLoading("正在关闭...");
        AdolescentManager.getInstance().closeAdolescent(mPresenter.curPw, new AdolescentInterface.AdolescentCallBack() {
            @Override
            public void onSuccess(Object resultData) {
                hideDialogLoading();
                ToastUtil.showToast("关闭成功");
                // resultData is cast without a check, so a non-LoginBean result would throw here.
                LoginBean loginBean = (LoginBean) resultData;
                loginBean.setIsChoicSex(true);
                // The IM user id is prefixed by account type: type 0 with user id 42 gives
                // "user_42", and any other type uses the girl id, so 7 gives "girl_7".
                if (loginBean.getData().getType() == 0) {
                    loginBean.setRongYunUserId("user_" + loginBean.getData().getUser().getId());
                } else {
                    loginBean.setRongYunUserId("girl_" + loginBean.getData().getGirl().getId());
                }

                // The bean must be stored before loginSuccess, which reads the IM id, token and
                // user type back from UserStorage.
                UserStorage.getInstance().login(loginBean);
                loginSuccess();
            }

            @Override
            public void onError(String errMsg) {
                hideDialogLoading();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    private void loginSuccess() {
        AccountManager.getInstance().setShowKickout(true);
        OpenInstallManager.getInstance().registerToOpenInstall();
        //登录逻辑
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        DBOprationManager.getInstance().openDB();
        Bundle b = new Bundle();
        b.putBoolean("extra_login", true);
        // MainActivity is opened with extra_login set to true before the activity stack is
        // finished.
        openActivity(MainActivity.class, b);
        CallModuleObserve.getInstance().startObserveByLogining();
        ALiPhoneManager.getInstance().onDestroy();
        ActivityStackManager.getAppManager().finishAllActivity();//关闭所有Activity
    }
}
