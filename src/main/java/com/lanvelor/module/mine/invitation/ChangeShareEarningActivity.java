/*
 * A screen for setting or changing a payout account and name. The starting values come from the
 * kAccount and kName extras and are shown in an EarningTopView in edit mode, then refreshed from
 * ShareEarnPresener's earnings data. Committing in the top view stores the values and asks the
 * presenter to update them. On success, the activity returns the values to its caller with result
 * code kReSult and closes. Seven of the EarningTopViewLisenter and IShareEarnView callbacks are
 * empty here.
 */
package com.lanvelor.module.mine.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.iview.IShareEarnView;
import com.lanvelor.module.mine.invitation.presenter.ShareEarnPresener;
import com.lanvelor.module.mine.wallet.ui.EarningTopView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;

public class ChangeShareEarningActivity extends BaseActivity<ShareEarnPresener>
        implements EarningTopView.EarningTopViewLisenter, IShareEarnView {

    @BindView(R.id.enaring_top_view)
    EarningTopView topView;
    public static final String kAccount = "kAccount";
    public static final String kName = "kName";
    /**
     * Custom result code, not RESULT_OK, sent with the updated values.
     */
    public static final int kReSult = 222;
    private InputMethodManager manager;
    private boolean isFocusable = true;

    private String account = "";
    private String name = "";

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button){
            case LEFT:
                // The keyboard is hidden before finishing only when some view holds focus, because
                // getCurrentFocus() returns null otherwise and there would be no window token to
                // pass.
                if (isFocusable && getCurrentFocus() != null){
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_earning;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The extras are kept in fields that initUiAndListener later shows. getStringExtra gives
        // null for a missing extra, which TextUtils.isEmpty treats as empty.
        account = getIntent().getStringExtra(kAccount);
        name = getIntent().getStringExtra(kName);
        // If both values are empty, the title reads as setting a new account; otherwise it reads
        // as changing one.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(name)){
            titleBuilder.setMiddleTitleText("设置账号")
                    .setLeftDrawable(R.mipmap.icon_title_back_black)
                    .setLeftText("我");
        } else {
            titleBuilder.setMiddleTitleText("修改账号")
                    .setLeftDrawable(R.mipmap.icon_title_back_black)
                    .setLeftText("我");
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        topView.refreshAccountAndName(account, name);
        topView.refreshEditSelector();
        topView.setEarningTopViewLisenter(this);
        topView.enableEdit();
        // setIView is called before getEarningList so the presenter has a view to report to.
        mPresenter.setIView(this);
        mPresenter.getEarningList();
    }

    @Override
    public void showHelpToast() {

    }

    @Override
    public void onPushHelpPage() {

    }

    @Override
    public void onClickAgreeProtocol(boolean isAgree) {

    }

    @Override
    public void onClickLookAgreeProtocol() {

    }

    @Override
    public void onCommit(String account, String name) {
        // The values are stored before the request, so updateAliAccountSuccess returns what was
        // submitted unless refreshEaringView overwrites them first.
        this.account = account;
        this.name = name;
        this.mPresenter.updateAliAccount(account, name);
    }

    @Override
    public void onChangeAccount(String account, String name) {
        // Leaves without setting a result, unlike updateAliAccountSuccess.
        finish();
    }

    @Override
    public void onClickCert() {

    }

    @Override
    public void onExchange() {

    }

    @Override
    public void refreshWithDraw(WithDrawBean withDraw) {

    }

    @Override
    public void refreshEaringView(ShareEarnBean shareEarnBean) {
        // shareEarnBean and its getData() must be non-null. The fields and the top view are
        // updated only when the response carries an account.
        if (shareEarnBean.getData().getAccount() != null){
            account = shareEarnBean.getData().getAccount().getAli_account();
            name = shareEarnBean.getData().getAccount().getAli_name();
            topView.refreshAccountAndName(account, name);
            topView.refreshEditSelector();
        }
    }

    @Override
    public void updateAliAccountSuccess() {
        // Returns the account and name fields, set from the extras, refreshEaringView or
        // onCommit's arguments.
        Intent intent = new Intent();
        intent.putExtra(kName, name);
        intent.putExtra(kAccount, account);
        setResult(kReSult, intent);
        finish();
    }



}
