/*
 * Runs a screen where the user enters a phone number and an SMS code to change their gender, then
 * logs the user out once the change succeeds. Two text watchers keep the commit button enabled
 * only while both fields hold text. The code button checks the number, starts a 60-second
 * countdown on itself and asks the presenter to send an SMS. The countdown runnable, codeError and
 * onDestroy share the reg counter and one Handler. On success, updateSexSuccess tears down calls,
 * IM, the database and preferences, then shows a dialog whose click runs the system logout.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.SexEditPresenter;
import com.lanvelor.module.mine.dialog.SexEditSuccessDialog;
import com.lanvelor.module.mine.view.ISexEditView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.AppCommon;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.RongIM;

public class SexPhoneEditActivity extends BaseActivity<SexEditPresenter> implements View.OnClickListener, ISexEditView {


    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_phone_code)
    EditText et_phone_code;

    @BindView(R.id.code_text_view)
    TextView code_text_view;  //验证码

    @BindView(R.id.btn_commit)
    TextView btn_commit;

    /**
     * Created lazily by getHandler; every countdown post and removal goes through this one
     * instance, so removeCallbacksAndMessages(null) cancels the pending tick.
     */
    private Handler mHandler;
    private Runnable updateTimeRunnable;
    /**
     * Seconds left on the code countdown; 60 means idle, and the code button only reacts at that
     * value. codeError and the runnable's zero branch both put it back to 60.
     */
    private int reg = 60;

    /**
     * The no-argument Handler binds to the calling thread's Looper, which is the main thread here
     * because only UI callbacks and onDestroy call this.
     */
    public Handler getHandler(){
        if (mHandler==null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_phone_sex_edit;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // Only the back button is handled; other title buttons are ignored.
        switch (titleButton)
        {
            case LEFT:
                if (et_phone != null){
                    KeyboradUtil.closeKeybord(et_phone);
                }
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("修改性别").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle bundle) {

        // Built once and reused, so the runnable's postDelayed(this) and the handler removals
        // refer to the same instance.
        updateTimeRunnable = new UpdateTimeRunnable();

        btn_commit.setOnClickListener(this);
        code_text_view.setOnClickListener(this);

        // Each watcher checks the other field too, so the button turns on only when both are
        // non-empty, whichever field is typed last; clearing either one turns it off again.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(et_phone_code.getText().toString())){
                    btn_commit.setEnabled(true);
                }
                else {
                    btn_commit.setEnabled(false);
                }
            }
        });

        et_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(et_phone.getText().toString())){
                    btn_commit.setEnabled(true);
                }
                else {
                    btn_commit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.btn_commit) {
            // Returns early when AppCommon.isFastDoubleNewClick(id, 800) reports a repeated tap,
            // so one request goes out per burst of taps.
            if (AppCommon.isFastDoubleNewClick(view.getId(), 800))
                return;

            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                ToastUtil.showToast("请输入正确手机号码");
                return;
            }

            if (TextUtils.isEmpty(et_phone_code.getText().toString().trim())) {
                ToastUtil.showToast("请输入验证码");
                return;
            }

            // The result comes back through updateSexSuccess or updateSexFail.
            mPresenter.updatePhoneSex(et_phone.getText().toString(),et_phone_code.getText().toString());

        } else if (view.getId() == R.id.code_text_view) {

                // While a countdown runs (reg below 60), taps on the code button do nothing and
                // show no message.
                if (reg == 60) {
                    if (et_phone.getText() == null) {
                        ToastUtil.showToast("请输入正确手机号码");
                        return;
                    }

                    if (et_phone.getText().toString().length() <= 0) {
                        ToastUtil.showToast("请输入正确手机号码");
                        return;
                    }

                    // Only a length of exactly 11 passes; the characters themselves are not
                    // checked.
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtil.showToast("请输入正确手机号码");
                        return;
                    }

                    // Runs the first tick directly on the main thread, showing "60秒" before the
                    // SMS request is made; if the request fails, codeError resets the button.
                    updateTimeRunnable.run();
                    mPresenter.sendSms(et_phone.getText().toString());
                }
        }
    }


    @Override
    public void updateSexSuccess() {
        logout();  //退出登录
        SexEditSuccessDialog.Builder builder = new SexEditSuccessDialog.Builder(this);
        builder.setSexEditSuccessDialogClickLisener(new SexEditSuccessDialog.SexEditSuccessDialogClickLisener() {
            @Override
            public void click() {
                UserStorage.getInstance().systemLogout(false, false);
            }
        });
        SexEditSuccessDialog sexEditSuccessDialog = builder.create();
        sexEditSuccessDialog.show();
    }

    @Override
    public void updateSexFail(String errorMsg) {

    }

    @Override
    public void codeError(String error) {
        // The shown message is a fixed network text, not the error string, and appears only when
        // that string is non-empty.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast("网络连接失败,请检查网络");
        }

        // Restores the same idle label and style as the runnable's zero branch and removes the
        // queued tick, so the countdown stops at once.
        reg = 60;
        code_text_view.setText("获取验证码");
        code_text_view.setBackgroundResource(R.drawable.main_color_corners_14);
        code_text_view.setTextColor(0xff1f1f1f);

        getHandler().removeCallbacksAndMessages(null);

    }

    /**
     * First tick (run directly on the tap) shows "60秒" and leaves reg at 59. The label counts down to
     * "1秒", and the 61st tick sees 0, restores the button and stops reposting.
     */
    private class UpdateTimeRunnable implements Runnable {
        @Override
        public void run() {
                if (reg == 0) {
                    reg = 60;
                    code_text_view.setText("获取验证码");
                    code_text_view.setBackgroundResource(R.drawable.main_color_corners_14);
                    code_text_view.setTextColor(0xff1f1f1f);
                } else {
                    code_text_view.setBackgroundResource(R.drawable.login_code_nomal_corners_14);
                    code_text_view.setText(reg + "秒");
                    code_text_view.setTextColor(0xffb2b2b2);
                    reg--;
                    // Reposts itself every second until reg reaches 0; only codeError and
                    // onDestroy stop it early.
                    getHandler().postDelayed(this, 1000);
                }
        }
    }



    /**
     * Chooses the call teardown from the current call mode, and each branch also runs
     * nomalLoginOut. A null mode or DEFAULT runs only nomalLoginOut, and a mode that matches no
     * case runs none of these steps. For the group and audio modes, the session is cleared and the
     * engine destroyed only after nomalLoginOut.
     */
    private void logout() {
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    // Hangs up using the current session's channel name before any state is
                    // cleared.
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    nomalLoginOut();
                    break;
                case PARTY_MODE:
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                case AUDIO_MODE:
                    CallWorkService.getInstance().leaveAllChannel(false, false);
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    CallWorkService.getInstance().clearSession();
                    nomalLoginOut();
                    break;
                case DEFAULT:
                    nomalLoginOut();
                    break;

            }
        } else {
            nomalLoginOut();
        }
    }

    private void nomalLoginOut() {//清空数据和数据库。
        // Steps run in a fixed order: database, signalling, the two IM services, the call-module
        // timer, and shared preferences last.
        DBOprationManager.getInstance().closeDB();//关闭数据库
        CallWorkService.getInstance().logout();//关闭信令
        IMServiceManager.getInstance().setLogout(true);//关闭IM
        IMServiceManager.getInstance().onDestroy();//关闭IM
        RongIM.getInstance().logout(); //关闭IM
        CallModuleObserve.getInstance().stopAndReleaseTimer(); //关闭IM相关Timer
        AppSPUtils.loginOutClear();//SharePrefence数据清空
    }
    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick so the runnable cannot update views after the activity
        // is destroyed.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
