/*
 * Screen that binds a phone number with an SMS code. The send-code button runs a 60-second
 * countdown on a Handler and asks the presenter to send the SMS. Commit submits the number and
 * code to the presenter, which reports back through updatePhoneSuccess or codeError. On success
 * there are two paths, chosen by mPresenter.isFindAccount: the account flow is ended, or the new
 * number is stored, broadcast as an UpdatePhoneEvent, and the screen closes. Every pending
 * countdown tick is removed when a code error arrives and again when the screen is destroyed.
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

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.account.AccountManager;
import com.lanvelor.module.mine.Presenter.BindPhonePresenter;
import com.lanvelor.module.mine.view.IBindPhoneView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.UpdatePhoneEvent;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements View.OnClickListener, IBindPhoneView {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.code_text_view)
    TextView code_text_view;
    @BindView(R.id.btn_commit)
    TextView btn_commit;

    /**
     * The same instance is reused for every tick, so removing the handler's callbacks stops the
     * countdown.
     */
    private Runnable updateTimeRunnable;
    /**
     * Seconds left on the countdown. A value of 60 means idle, and the send-code button only
     * responds in that state.
     */
    private int reg = 60;
    private Handler mHandler;

    /**
     * The Handler is created on first use and then reused, so the countdown and the cleanup calls
     * always work on the same queue.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                // The keyboard is closed before finish, as in updatePhoneSuccess.
                if (et_phone != null) {
                    KeyboradUtil.closeKeybord(et_phone);
                }
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("手机绑定").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // The intent extras are handed to the presenter as they are; the presenter decides what
        // they mean.
        mPresenter.setData(bundle);
        updateTimeRunnable = new UpdateTimeRunnable();
        btn_commit.setOnClickListener(this);
        code_text_view.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only while both fields have text. The watcher on the code
                // field below applies the same rule, so editing either field updates the button.
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(et_phone_code.getText().toString())) {
                    btn_commit.setEnabled(false);
                } else {
                    btn_commit.setEnabled(true);
                }
            }
        });
        et_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(et_phone.getText().toString())) {
                    btn_commit.setEnabled(false);
                } else {
                    btn_commit.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // Taps on commit that come within 800 ms of the previous one are dropped.
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtil.showToast("请输入正确手机号码");
                } else if (TextUtils.isEmpty(et_phone_code.getText().toString().trim())) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    mPresenter.updatePhone(et_phone.getText().toString().trim(), et_phone_code.getText().toString().trim());
                }
            }
        } else if (v.getId() == R.id.code_text_view) {
            // While the countdown runs, reg is below 60, so taps are ignored.
            if (reg == 60) {
                if (et_phone.getText() == null) {
                    ToastUtil.showToast("请输入正确手机号码");
                } else if ((et_phone.getText().toString()).length() <= 0) {
                    ToastUtil.showToast("请输入正确手机号码");
                } else if ((et_phone.getText().toString()).length() != 11) {
                    ToastUtil.showToast("请输入正确手机号码");
                } else {
                    // The first tick runs at once and shows "60秒", so reg leaves its idle value
                    // before any further tap. The last tick resets the button about 60 seconds later.
                    updateTimeRunnable.run();
                    // The SMS is requested after the countdown has started. If the request fails,
                    // codeError cancels the countdown.
                    mPresenter.sendSms(et_phone.getText().toString());
                }
            }
        }
    }

    @Override
    public void updatePhoneSuccess(String phone) {
        if (et_phone != null) {
            KeyboradUtil.closeKeybord(et_phone);
        }
        // In the account-finding flow the account manager ends that flow and this method does not
        // call finish. In the other flow the number is saved, the event is posted, and then the
        // screen closes.
        if (mPresenter.isFindAccount) {
            ToastUtil.showToast("绑定成功,请重新登录");
            AccountManager.getInstance().quitFindAccount();
        } else {
            ToastUtil.showToast("绑定成功");
            UserStorage.getInstance().setUserPhone(phone);
            UpdatePhoneEvent event = new UpdatePhoneEvent();
            event.setPhone(phone);
            EventBusUtil.postEventByEventBus(event, "UpdatePhoneEvent");
            finish();
        }
    }

    @Override
    public void updatePhoneFail(String msg) {
    }

    @Override
    public void codeError(String msg) {
        // Any non-empty message shows the same fixed network-error toast, not the message itself.
        // In every case the button goes back to idle.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("网络连接失败,请检查网络");
        }
        reg = 60;
        code_text_view.setText("获取验证码");
        code_text_view.setBackgroundResource(R.drawable.main_color_corners_14);
        code_text_view.setTextColor(0xFF1F1F1F);
        // Pending ticks are removed; otherwise a queued tick would restart the countdown display
        // after the reset.
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Ticks are removed before the activity is torn down so that none of them touches its
        // views afterwards.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 验证码倒计时
     */
    private class UpdateTimeRunnable implements Runnable {

        @Override
        public void run() {
            // Trace: a tap runs with reg 60 and shows "60秒". Each tick lowers reg and posts the
            // next run 1000 ms later. The tick that shows "1秒" leaves reg at 0, so the following
            // tick restores the idle text and reg 60 and posts nothing more.
            if (reg == 0) {
                reg = 60;
                code_text_view.setText("获取验证码");
                code_text_view.setBackgroundResource(R.drawable.main_color_corners_14);
                code_text_view.setTextColor(0xFF1F1F1F);
            } else {
                code_text_view.setBackgroundResource(R.drawable.login_code_nomal_corners_14);
                code_text_view.setText(reg + "秒");
                code_text_view.setTextColor(0xFFB2B2B2);
                reg--;
                getHandler().postDelayed(this, 1000);
            }
        }
    }
}
