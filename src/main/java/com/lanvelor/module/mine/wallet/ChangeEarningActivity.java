/*
 * Screen for setting or changing an account and name. It reads existing values from the launching
 * Intent, picks its title from them, seeds the EarningTopView and asks the presenter for stored
 * data. Edits committed in the top view go to the presenter's updateAliAccount. When
 * onRefreshAccountAndName is called, the values go back to the caller under kAccount and kName
 * with result code kReSult, and the screen closes. Most IEarningView and listener callbacks are
 * left empty here.
 */
package com.lanvelor.module.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.wallet.iview.IEarningView;
import com.lanvelor.module.mine.wallet.presenter.EarningPresenter;
import com.lanvelor.module.mine.wallet.ui.EarningTopView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.person.WithDrawBean;

import java.util.List;

public class ChangeEarningActivity extends BaseActivity<EarningPresenter>
        implements IEarningView, EarningTopView.EarningTopViewLisenter {

    /**
     * Result code the caller receives, together with the kName and kAccount extras, when
     * onRefreshAccountAndName returns data.
     */
    public static final int kReSult = 222;
    public static final String kName = "kName";
    public static final String kAccount = "kAccount";

    @BindView(R.id.enaring_top_view)
    EarningTopView topView;

    /**
     * Set in initUiAndListener and used only on back to hide the soft keyboard.
     */
    private InputMethodManager manager;

    /**
     * Never reassigned in this class, so on back the keyboard is hidden whenever a view has focus.
     */
    private boolean isFocusable = true;

    private String account = "";
    private String name = "";

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton gravity) {
        switch (gravity) {
            case LEFT:
                // getCurrentFocus() is checked first because without a focused view there is no
                // window token to pass to hideSoftInputFromWindow.
                if (isFocusable && getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder title) {
        account = getIntent().getStringExtra(kAccount);
        name = getIntent().getStringExtra(kName);

        // When both extras are missing or empty the screen is for a new account and the title
        // reads set account; if either is present it reads change account.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(name))
            title.setMiddleTitleText("设置账号").setMiddleTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 18).setLeftDrawable(R.mipmap.icon_title_back_black).setLeftText("我");
        else {
            title.setMiddleTitleText("修改账号").setMiddleTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 18).setLeftDrawable(R.mipmap.icon_title_back_black).setLeftText("我");
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The top view shows the Intent values first; onAccountAndNameInfo may later replace them
        // with values from the presenter.
        topView.refreshAccountAndName(account, name);
        topView.refreshEditSelector();
        topView.setEarningTopViewLisenter(this);
        topView.enableEdit();
        mPresenter.girlAccount();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_earning;
    }

    @Override
    public void onExchange() {

    }

    @Override
    public void onPushHelpPage() {

    }

    @Override
    public void onExchangeSuccess(int data) {

    }

    @Override
    public void onRefreshWithDraw(WithDrawBean data) {

    }

    @Override
    public void onRefreshWalletState(WalletStateBean data) {

    }

    @Override
    public void onRefreshWalletListData(List<CoreHistoryBean> data, Boolean flag, int hasMore) {

    }

    @Override
    public void showHelpToast() {

    }

    @Override
    public void onReFetchWalletState(WalletStateBean data) {

    }

    @Override
    public void onRefreshWalletData(WalletListBean walletListBean) {

    }

    @Override
    public void onClickCert() {

    }

    @Override
    public void onClickAgreeProtocol(boolean isChecked) {

    }

    @Override
    public void onClickLookAgreeProtocol() {

    }

    /**
     * Returns the given account and name to the caller under kAccount and kName with kReSult, then
     * closes, so the caller reads them in its activity result.
     */
    @Override
    public void onRefreshAccountAndName(String account, String name) {
        Intent intent = new Intent();
        intent.putExtra(kName, name);
        intent.putExtra(kAccount, account);
        setResult(kReSult, intent);
        finish();
    }

    @Override
    public void onAccountAndNameInfo(String account, String name) {
        topView.refreshAccountAndName(account, name);
        topView.refreshEditSelector();
    }

    /**
     * Called from the top view's listener; it only forwards the edited values to the presenter and
     * leaves the screen open.
     */
    @Override
    public void onCommit(String account, String name) {
        mPresenter.updateAliAccount(account, name);
    }

    /**
     * Closes without calling setResult, so the caller receives no account data from this path.
     */
    @Override
    public void onChangeAccount(String account, String name) {
        finish();
    }
}
