/*
 * Lets the user request a sex change by submitting a name and ID number, then logs the user out.
 * Both fields must be non-empty for the submit button to be enabled, and a click sends them to the
 * presenter's updateSex. On success, logout tears down any active call according to its mode and
 * clears local login state. A dialog then appears whose click calls systemLogout.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.SexEditPresenter;
import com.lanvelor.module.mine.dialog.SexEditSuccessDialog;
import com.lanvelor.module.mine.view.ISexEditView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.RongIM;

public class SexEditActivity extends BaseActivity<SexEditPresenter> implements View.OnClickListener, ISexEditView {

    /**
     * Filled by SexEditActivity_ViewBinding, so these fields are null before binding and after
     * unbind.
     */
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.btn_commit)
    TextView btn_commit;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_sex_edit;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                // The keyboard is closed before finishing, using the ID field as the anchor view.
                if (et_id_card != null) {
                    KeyboradUtil.closeKeybord(et_id_card);
                }
                this.finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("修改性别").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        btn_commit.setOnClickListener(this);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(et_id_card.getText().toString())) {
                    btn_commit.setEnabled(true);
                } else {
                    btn_commit.setEnabled(false);
                }
            }
        });
        et_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(et_name.getText().toString())) {
                    btn_commit.setEnabled(true);
                } else {
                    btn_commit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                //提交姓名和身份证号，请求修改性别
                mPresenter.updateSex(et_name.getText().toString(), et_id_card.getText().toString());
                break;
        }
    }

    @Override
    public void updateSexSuccess() {
        //退出当前登录，重新切换账号
        logout();
        //弹出修改成功弹框
        SexEditSuccessDialog.Builder editSuccessBuild = new SexEditSuccessDialog.Builder(this);
        editSuccessBuild.setSexEditSuccessDialogClickLisener(new SexEditSuccessDialog.SexEditSuccessDialogClickLisener() {
            @Override
            public void click() {
                // The dialog click triggers the account-level logout that returns the user to
                // sign-in.
                UserStorage.getInstance().systemLogout(false, false);
            }
        });
        SexEditSuccessDialog sexEditSuccessDialog = editSuccessBuild.create();
        sexEditSuccessDialog.show();
    }

    /**
     * A failed update or code error shows nothing and leaves the page as it is.
     */
    @Override
    public void updateSexFail(String errMsg) {

    }

    @Override
    public void codeError(String errorMsg) {

    }

    private void logout(){
        // With no call mode set there is no call to tear down, so only the local logout runs.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null){
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()){
                case SINGLE_MODE:
                    // A one-to-one call is hung up by its channel name before logging out.
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    nomalLoginOut();
                    break;
                case MATCH_MODEL:
                case PARTY_MODE:
                case EXCLUSIVE_MODEL:
                case AUDIO_MODE:
                    // Group-style modes leave all channels and log out, then clear the session and
                    // call asynAgoraOnDestroy, in that order.
                    CallWorkService.getInstance().leaveAllChannel(false, false);
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    // Here the session is cleared before the local logout, which is the reverse of
                    // the group modes.
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    CallWorkService.getInstance().clearSession();
                    nomalLoginOut();
                    break;
                case DEFAULT:
                    nomalLoginOut();
                    break;
            }
        }else {
            nomalLoginOut();
        }
    }

    private void nomalLoginOut(){
        // Closes the local database, logs out of the call service and RongIM, stops the call
        // module timer, and clears saved login preferences.
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        AppSPUtils.loginOutClear();
    }
}
