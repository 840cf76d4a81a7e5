/*
 * Edits the user's friendship statement, taking its starting text from the intent extra
 * "KEY_INTENT_ACTIVITY". Save is enabled only while the field has text. A save rejects input made
 * only of spaces and sends the text to the presenter. When refreshSignInfo reports success, the
 * screen posts a SignEvent with the new text half a second later and closes. The soft keyboard is
 * hidden on back, on save, on touches the views do not handle, and before closing.
 */
package com.lanvelor.module.mine.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.common.MClearEditText;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.event.SignEvent;
import com.lanvelor.module.mine.Presenter.SignPresenter;
import com.lanvelor.module.mine.view.SignView;
import com.garsatix.manager.base.activity.BaseActivity;

import org.simple.eventbus.EventBus;

public class SignInfoActivity extends BaseActivity<SignPresenter>
        implements SignView {
    @BindView(R.id.sign_name)
    MClearEditText editText;

    @BindView(R.id.sign_save_btn)
    TextView saveBtn;

    /**
     * Assigned in initUiAndListener; the back handler and onTouchEvent use it without a null
     * check.
     */
    private InputMethodManager manager;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_sign_info;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                if (getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("交友心声")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle bundle) {
        // The activity must be started with an extras bundle, because getExtras() is dereferenced
        // directly. Bundle.getString with a default returns "" when the key is absent or maps to
        // null.
        String str = getIntent().getExtras().getString(
                "KEY_INTENT_ACTIVITY", "");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                    int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i,
                    int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    saveBtn.setEnabled(false);
                } else {
                    saveBtn.setEnabled(true);
                }
            }
        });
        editText.setText(str);
        if (str != null && str.length() > 0) {
            // Puts the cursor after the prefilled text.
            editText.setSelection(str.length());
        }
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (editText.getText().toString().length() == 0) {
                    ToastUtil.showToast("请输入你的交友心声");
                } else {
                    // Removes only ASCII spaces: "   " becomes "" and shows the empty-content
                    // message, while " a " passes and the untrimmed " a " is sent. Tabs, newlines
                    // and other whitespace count as content.
                    String noSpaceString = editText.getText().toString()
                            .replaceAll(" +", "");
                    if (noSpaceString.length() > 0) {
                        mPresenter
                                .changeGirlInfo(editText.getText().toString());
                    } else {
                        ToastUtil.showToast("内容不能为空");
                    }
                }
            }
        });
    }

    @Override
    public void refreshSignInfo(final String info) {
        ToastUtil.showLongToast("修改成功");
        // The Handler binds to the main looper; the event, the keyboard hiding and finish run 500
        // ms after the success message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SignEvent event = new SignEvent();
                event.setSignInfo(info);
                // Posted with the tag "SignEvent", so only subscribers registered for that tag
                // receive it.
                EventBus.getDefault().post(event, "SignEvent");
                if (manager != null && getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 2);
                }
                finish();
            }
        }, 500);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity gets only touches its views did not consume, so pressing on empty space
        // hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 2);
            }
        }
        return super.onTouchEvent(event);
    }
}
