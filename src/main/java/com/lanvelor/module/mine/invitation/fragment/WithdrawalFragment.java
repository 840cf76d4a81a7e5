/*
 * Runs the withdrawal screen: a history list whose header shows the balance, the Alipay name and
 * account fields, and a withdraw button. initUiAndListener builds the header, wires its listeners
 * and requests the earnings data. refreshEaringView then fills the balance, the contact line and
 * the saved account. A non-empty saved name locks the fields. A tap with both fields filled either
 * saves the account first (updateAliAccount, then updateAliAccountSuccess, then withdrawAlipay) or
 * withdraws directly. refreshWithDraw shows the new balance. The visibility methods track when the
 * page is shown or hidden so the soft keyboard can be closed on hide.
 */
package com.lanvelor.module.mine.invitation.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.adapter.ShareEarnAdpater;
import com.lanvelor.module.mine.invitation.iview.IShareEarnView;
import com.lanvelor.module.mine.invitation.presenter.ShareEarnPresener;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;

import java.util.List;

public class WithdrawalFragment extends BaseFragment<ShareEarnPresener> implements IShareEarnView {

    private RecyclerView                 mRecyclerView;
    private ShareEarnAdpater             mShareEarnAdpater;
    private List<ShareEarnBean.ListBean> mListBeans;
    private TextView blanceTextView;
    private TextView earningCountTextView;
    private Button earnBtn;
    private EditText nameEdit;
    private EditText numberEdit;
    /**
     * Set in initUiAndListener; onHidden and the button handler use it, so they depend on that
     * setup having run.
     */
    public InputMethodManager keyBoardManager;
    /**
     * true means the fields are editable and a tap saves the account before withdrawing; false
     * means a saved account is shown and a tap withdraws directly. refreshEaringView sets it to
     * false and changeAccount sets it back to true.
     */
    private boolean isFocusable = true;
    private TextView changeAccount;
    private WrapContentHeightViewPager vp;

    private TextView text3;

    public void setVp(WrapContentHeightViewPager vp) {
        this.vp = vp;
    }

    /**
     * Creates the fragment and stores the pager, to which initUiAndListener later passes this
     * fragment's root view.
     */
    public static WithdrawalFragment getInstance(WrapContentHeightViewPager vp) {
        WithdrawalFragment withdrawalFragment = new WithdrawalFragment();
        withdrawalFragment.setVp(vp);
        return withdrawalFragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_withdrawal;
    }

    /*************************************监测页面是否可见*******************************************************************************/
    protected boolean isVisible = false;

    /**
     * Reacts only when getUserVisibleHint differs from the isVisible field, so onVisible and
     * onHidden run once per change. Before the view exists the hint is recorded but ignored here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive before initUiAndListener are skipped, because onHidden needs
        // keyBoardManager, which is assigned just after mIsViewCreated.
        if (!mIsViewCreated) {
            return;
        }

        if (getUserVisibleHint()) {
            if (!isVisible) {
                isVisible = true;
                onVisible();
            }
        } else {
            if (isVisible) {
                isVisible = false;
                onHidden();
            }
        }
    }

    //隐藏Fragment
    protected void onHidden() {
        // The keyboard can only be dismissed through the window token of a focused view, so
        // nothing is done when no view has focus.
        if (getActivity().getCurrentFocus() != null){
            keyBoardManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Empty hook that runs whenever the page becomes visible.
     */
    protected void onVisible() {}

    //生命周期监听
    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is detached or hidden is not shown on resume, so it is not marked
        // visible.
        if (!isAdded() || isHidden()) {
            return;
        }

        onVisible();
        isVisible = true;
    }

    @Override
    public void onPause() {
        // isVisible() is the Fragment method and isVisible is this class's field; if either
        // reports visible, the keyboard is hidden before pausing.
        if (isVisible() || isVisible) {
            onHidden();
            isVisible = false;
        }

        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Keeps the isVisible field in step with show/hide transactions, closing the keyboard when
        // the fragment is hidden.
        if (!hidden) {
            onVisible();
            isVisible = true;
        } else {
            onHidden();
            isVisible = false;
        }
    }

    /**
     * Set to true in initUiAndListener; setUserVisibleHint checks it before acting.
     */
    protected boolean mIsViewCreated = false;

    @Override
    public void initUiAndListener(View v) {
        // vp is null when the fragment was not created through getInstance, and then the pager is
        // not told about this view.
        if (this.vp != null) {
            vp.setpositionAndView(1,v);
        }
        mIsViewCreated = true;
        keyBoardManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mRecyclerView = v.findViewById(R.id.sharearn_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mShareEarnAdpater = new ShareEarnAdpater(R.layout.item_earing_view, mListBeans);
        mRecyclerView.setAdapter(mShareEarnAdpater);
        // Inflated against the list's parent to get layout params, but not attached, because
        // addHeaderView attaches it to the adapter.
        View headView = getLayoutInflater().inflate(R.layout.earing_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        mShareEarnAdpater.addHeaderView(headView);
        blanceTextView = headView.findViewById(R.id.earning_top_blance);
        earnBtn = headView.findViewById(R.id.earning_button);
        earningCountTextView = headView.findViewById(R.id.earning_count);
        nameEdit = headView.findViewById(R.id.alipayname_text);
        numberEdit = headView.findViewById(R.id.alipaynumber_text);
        changeAccount = headView.findViewById(R.id.change_account);
        RelativeLayout layout = headView.findViewById(R.id.more_right_view);
        layout.setVisibility(View.GONE);

        TextView textView = headView.findViewById(R.id.earning_text_1);
        // Default help lines for the header; refreshEaringView later replaces the contact line
        // with the value from the server.
        textView.setText("满1元提现，提现审核大约2小时完成");
        textView.setVisibility(View.VISIBLE);
        TextView text2 = headView.findViewById(R.id.earning_text_2);
        text2.setVisibility(View.VISIBLE);
        text2.setText("首次提现需填写支付宝信息");
        text3 = headView.findViewById(R.id.earning_text_3);
        text3.setVisibility(View.VISIBLE);
        text3.setText("有疑问联系客服QQ:100000000");
        numberEdit.clearFocus();
        earnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard before submitting so that it does not cover the result.
                if (getActivity().getCurrentFocus() != null){
                    keyBoardManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                String number = numberEdit.getText().toString();
                String name = nameEdit.getText().toString();
                // Both fields must be non-empty, or the tap does nothing. For example, a filled
                // account with an empty name sends no request.
                if (number.length() > 0 && name.length() > 0) {
                    // An editable account is saved first, and updateAliAccountSuccess then starts
                    // the withdrawal; a locked, saved account withdraws at once.
                    if (isFocusable) {
                        mPresenter.updateAliAccount(number, name);
                    } else {
                        mPresenter.withdrawAlipay();
                    }
                }
            }
        });

        changeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocks both fields for a new account: it restores focusable and
                // focusable-in-touch-mode, clears the text, forces the keyboard open and hides
                // this link. The next refreshEaringView with a saved name shows the link again.
                isFocusable = true;
                nameEdit.setFocusable(true);
                numberEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                numberEdit.setFocusableInTouchMode(true);
                numberEdit.requestFocus();
                numberEdit.setText("");
                nameEdit.setText("");
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                changeAccount.setVisibility(View.INVISIBLE);
            }
        });
        // The two watchers perform the same check, so editing either field sets the button to the
        // active style only while both fields are non-empty.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (numberEdit.getText().toString().length() > 0 && nameEdit.getText().toString().length() > 0) {
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                    earnBtn.setTextColor(Color.BLACK);
                } else {
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.gray_corners));
                    earnBtn.setTextColor(Color.WHITE);
                }
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (nameEdit.getText().toString().length() > 0 && numberEdit.getText().toString().length() > 0) {
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                    earnBtn.setTextColor(Color.BLACK);
                } else {
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.gray_corners));
                    earnBtn.setTextColor(Color.WHITE);
                }
            }
        });


        mPresenter.getEarningList();
    }


    @Override
    public void initToolBar(TitleBuilder tb) {
        // Hides the title view and the whole toolbar, because this page has no toolbar of its own.
        tb.mTitleView.setVisibility(View.GONE);
        setToolBarVisible(View.GONE);
    }

    @Override
    public void updateAliAccountSuccess() {
        // Second step of the save-then-withdraw path started from the button.
        mPresenter.withdrawAlipay();
    }

    @Override
    public void refreshEaringView(ShareEarnBean earnBean) {
        String ch1 = "有疑问联系客服QQ:";

        // Builds the contact line from the prefix and the getKefu value in the response.
        String newch = ch1 + earnBean.getData().getKefu();
        text3.setText(newch);

        blanceTextView.setText(String.valueOf(earnBean.getData().getAccount().getBalance()) + "元");
        // Only a non-null, non-empty saved name locks the fields; null or "" leaves them editable.
        if (earnBean.getData().getAccount().getAli_name() != null) {
            if (earnBean.getData().getAccount().getAli_name().length() > 0) {
                isFocusable = false;
                // Only setFocusable(false) is called here; changeAccount restores both focusable
                // flags.
                nameEdit.setFocusable(false);
                numberEdit.setFocusable(false);
                earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                earnBtn.setTextColor(Color.BLACK);
                changeAccount.setVisibility(View.VISIBLE);
            } else {
                isFocusable = true;
            }
        } else {
            isFocusable = true;
        }

        // setText triggers the TextWatchers, so the button style is recomputed from the values
        // loaded here.
        nameEdit.setText(earnBean.getData().getAccount().getAli_name());
        numberEdit.setText(earnBean.getData().getAccount().getAli_account());
        // The returned history is appended to the adapter.
        mShareEarnAdpater.addData(earnBean.getData().getHistorys());
        // The count reflects only this response. For example, 5 entries give "提现明细:最近5条".
        earningCountTextView.setText("提现明细:最近" + String.valueOf(earnBean.getData().getHistorys().size()) + "条");
    }

    @Override
    public void refreshWithDraw(WithDrawBean Bean) {
        ToastUtil.showToast("提现成功");
        // Only the balance is updated after a withdrawal; the history list and count are not
        // requested again here.
        blanceTextView.setText(String.valueOf(Bean.getData().getBalance()) + "元");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
