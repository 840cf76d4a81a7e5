/*
 * Lets the user edit a nickname prefilled from the launching intent and submits it through the
 * presenter when the right title button is pressed. The input must pass a 1 to 16 check by
 * getSequenceLength and must not be only spaces. Which presenter method runs depends on whether
 * the user type is MARK_USER. On success, refreshUserNickName updates the IM cache, posts a
 * NickNameEvent and closes the screen after 500 ms; the keyboard is hidden on back, submit,
 * success and touch-down.
 */
package com.lanvelor.module.mine.page;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.android.baselibrary.widget.common.SuperEditText;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.event.NickNameEvent;
import com.lanvelor.module.mine.Presenter.NickNamePresenter;
import com.lanvelor.module.mine.view.NickNameView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import org.simple.eventbus.EventBus;

public class NickNameActivity extends BaseActivity<NickNamePresenter> implements NickNameView {

    @BindView(R.id.nick_name)
    SuperEditText editText;

    /**
     * Set in initUiAndListener. onTouchEvent uses it without a null check, so touches must arrive
     * after setup.
     */
    private InputMethodManager manager;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                if (manager != null && getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                this.finish();
                break;
            case RIGHT:
                if (manager != null && getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                // Both bounds go through getSequenceLength, not String.length, so the limit is in
                // that method's units.
                if (editText.getSequenceLength(editText.getText().toString()) < 1 || editText.getSequenceLength(editText.getText().toString()) > 16) {
                    ToastUtil.showToast("昵称长度必须为1~16个字符");
                    return;
                }

                // Runs of spaces are removed only to test for blank input; the presenter still
                // gets the unchanged text, spaces included.
                String nickName = editText.getText().toString().replaceAll(" +", "");
                if (nickName.length() > 0) {
                    // MARK_USER accounts change their name through changeGirlNickName, all others
                    // through changeUserNickName.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        mPresenter.changeGirlNickName(editText.getText().toString());
                    } else {
                        mPresenter.changeUserNickName(editText.getText().toString());
                    }
                } else {
                    ToastUtil.showToast("内容不能为空");
                }
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("").setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我").setRightText("更改");
        builder.setRightTextColor(Color.rgb(0, 0, 0));
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // getExtras() must not be null, so the starting intent has to carry extras; a missing key
        // falls back to an empty name.
        String nickName = getIntent().getExtras().getString("KEY_INTENT_ACTIVITY", "");
        editText.setText(nickName);
        // Places the cursor after the last character.
        editText.setSelection(editText.getText().toString().length());
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void refreshUserNickName(String nickName) {
        ToastUtil.showLongToast("修改成功");
        // Updates the cached IM user with the new name and keeps the stored header image.
        IMUserCacheManager.refreshImUserInfoCache(UserStorage.getInstance().getRongYunUserId(),
                nickName, UserStorage.getInstance().getHeaderImg());
        NickNameEvent nickNameEvent = new NickNameEvent();
        nickNameEvent.setUserName(nickName);
        // With the "NickNameEvent" tag, only subscribers registered for that tag receive it.
        EventBus.getDefault().post(nickNameEvent, "NickNameEvent");
        // Closes the screen 500 ms after the toast and event, first hiding the keyboard if a view
        // still has focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (manager != null && getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        }, 500);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches no view consumed, so a tap on the edit field
        // itself does not hide the keyboard. Only touch-down acts, and the event is then passed on
        // unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
