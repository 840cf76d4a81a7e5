/*
 * Builds the wallet earnings header: a balance display, a payout account form with number and name
 * fields, a protocol agreement toggle and an embedded EarningStateView. Clicks are not acted on
 * here; each one becomes a call on a single EarningTopViewLisenter, and the certification tap from
 * the embedded row reaches that same listener. The host pushes data in through the refresh methods
 * and switches layout with enableEdit, disEnableEdit and hiddenTip. Two text watchers restyle the
 * save button from both fields, and input filters drop typed spaces and cap the name at eight
 * characters.
 */
package com.lanvelor.module.mine.wallet.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class EarningTopView extends LinearLayout implements EarningStateView.EarningStateViewListener {
    private EarningStateView mStateView;
    private RelativeLayout topView;
    private LinearLayout bottomView;

    private TextView tipView;
    private View lineView;
    private LinearLayout editContentView;
    private RelativeLayout commitContentView;

    private LinearLayout moreRightView;
    /// 刷新时的余额显示
    private TextView blanceTextView;

    private TextView balanceTaxText;

    private Button commitBtn;
    private Button exchangeBtn;
    private Button saveBtn;
    private LinearLayout setAccount;
    private EditText nameEdit;
    private EditText numberEdit;

    private View bottomMargin;

    private ImageView helpView;

    private EarningTopViewLisenter iEarningTopViewLisenter;

    private LinearLayout mProtocolLv;
    private TextView wdProtocolTv;
    private ImageView wdProtocolIv;
    private FrameLayout wdProtocolF;

    /**
     * Starts true and flips on each tap of wdProtocolF. The commit handlers here do not read it;
     * the host learns the value only through onClickAgreeProtocol.
     */
    private boolean isAgreeProtocol = true;

    public void setEarningTopViewLisenter(EarningTopViewLisenter iEarningTopViewLisenter) {
        this.iEarningTopViewLisenter = iEarningTopViewLisenter;
    }

    public EarningTopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.earning_top_layout, this);
        initUI();
    }

    public EarningTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.earning_top_layout, this);
        initUI();
    }

    private void initUI() {
        mStateView = findViewById(R.id.earning_state_view);
        // Registers this view so that a tap on the embedded row's task reaches onClickCert below
        // and is passed on to the host listener.
        mStateView.setEarningStateViewListener(this);

        topView = (RelativeLayout) findViewById(R.id.earning_top_view);
        bottomView = (LinearLayout) findViewById(R.id.earning_bottom_view);
        tipView = (TextView) findViewById(R.id.wallet_tip_view);
        lineView = findViewById(R.id.wallet_line_view);
        editContentView = (LinearLayout) findViewById(R.id.wallet_edit_content_view);
        commitContentView = (RelativeLayout) findViewById(R.id.wallet_commit_content_view);
        moreRightView = (LinearLayout) findViewById(R.id.wallet_right_view);
        blanceTextView = (TextView) findViewById(R.id.wallet_balance_view);

        balanceTaxText = (TextView)findViewById(R.id.wallet_balance_tax);

        commitBtn = (Button) findViewById(R.id.wallet_commit_top_button);
        exchangeBtn = (Button) findViewById(R.id.wallet_exchange_top_button);
        saveBtn = (Button) findViewById(R.id.wallet_commit_button);
        setAccount = (LinearLayout) findViewById(R.id.wallet_set_account);

        nameEdit = (EditText) findViewById(R.id.alipay_name_text);
        numberEdit = (EditText) findViewById(R.id.alipay_number_text);
        bottomMargin = findViewById(R.id.wallet_bottom_margin);
        helpView = (ImageView) findViewById(R.id.wallet_help);

        mProtocolLv = (LinearLayout)findViewById(R.id.wallet_protocol);
        wdProtocolTv = (TextView)findViewById(R.id.wallet_protocol_tv);
        wdProtocolIv = (ImageView)findViewById(R.id.wallet_protocol_iv);
        wdProtocolF = (FrameLayout)findViewById(R.id.wallet_protocol_f);

        numberEdit.clearFocus();

        // Listeners and filters are attached only after every view above is looked up, because
        // initAction uses all of them.
        initAction();

        // The protocol row's visibility is set once here from the user type at construction time,
        // and no other method here changes it.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mProtocolLv.setVisibility(View.GONE);
        }else {
            mProtocolLv.setVisibility(View.VISIBLE);
        }

    }

    private void initAction() {
        moreRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != iEarningTopViewLisenter) {
                    iEarningTopViewLisenter.onPushHelpPage();
                }
            }
        });

        commitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user type is checked before the fields are read, so a NOMAL_USER only sees
                // the toast and the listener is not called.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    ToastUtil.showToast("仅红娘可提现");
                    return;
                }
                String accountString = numberEdit.getText().toString();
                String nameString = nameEdit.getText().toString();
                // For example, account "abc" with an empty name fails this test, so the host gets
                // onChangeAccount with the partial values; with both fields non-empty it gets
                // onCommit instead.
                if (accountString.length() > 0 && nameString.length() > 0) {
                    if (null != iEarningTopViewLisenter) {
                        iEarningTopViewLisenter.onCommit(accountString, nameString);
                    }
                }else {
                    if (null != iEarningTopViewLisenter) {
                        iEarningTopViewLisenter.onChangeAccount(accountString, nameString);
                    }
                }
            }
        });
        exchangeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != iEarningTopViewLisenter) {
                    iEarningTopViewLisenter.onExchange();
                }
            }
        });
        saveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String accountString = numberEdit.getText().toString();
                String nameString = nameEdit.getText().toString();
                // Unlike commitBtn, there is no else branch and no user-type check here. With
                // either field empty the tap does nothing, although the button stays clickable in
                // its grey style.
                if (accountString.length() > 0 && nameString.length() > 0) {
                    if (null != iEarningTopViewLisenter) {
                        iEarningTopViewLisenter.onCommit(accountString, nameString);
                    }
                }
            }
        });
        setAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    ToastUtil.showToast("仅红娘可提现");
                    return;
                }
                if (null != iEarningTopViewLisenter) {
                    iEarningTopViewLisenter.onChangeAccount(numberEdit.getText().toString(), nameEdit.getText().toString());
                }
            }
        });
        helpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != iEarningTopViewLisenter) {
                    iEarningTopViewLisenter.showHelpToast();
                }
            }
        });

        wdProtocolTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != iEarningTopViewLisenter) {
                    iEarningTopViewLisenter.onClickLookAgreeProtocol();
                }
            }
        });

        wdProtocolF.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: from the initial true, the first tap sets false, shows the
                // unselected icon and reports false; a second tap reports true again.
                isAgreeProtocol = !isAgreeProtocol;
                wdProtocolIv.setImageResource(isAgreeProtocol? R.mipmap.icon_weixuanzhong_sel:R.mipmap.icon_weixuanzhong_un_sel);
                if (null != iEarningTopViewLisenter) {
                    iEarningTopViewLisenter.onClickAgreeProtocol(isAgreeProtocol);
                }
            }
        });

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers apply the same two-field rule, so the save button style matches
                // both fields whichever one changed. setText in refreshAccountAndName also fires
                // them.
                if (numberEdit.getText().toString().length() > 0 &&
                        nameEdit.getText().toString().length() > 0) {
                    saveBtn.setBackgroundResource(R.drawable.main_color_corners);
                    saveBtn.setTextColor(0xff000000);
                }else {
                    saveBtn.setBackgroundResource(R.drawable.light_gray_color_corners);
                    saveBtn.setTextColor(0xffBABABA);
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
                if (nameEdit.getText().toString().length() > 0 &&
                        numberEdit.getText().toString().length() > 0) {
                    saveBtn.setBackgroundResource(R.drawable.main_color_corners);
                    saveBtn.setTextColor(0xff000000);
                }else {
                    saveBtn.setBackgroundResource(R.drawable.light_gray_color_corners);
                    saveBtn.setTextColor(0xffBABABA);
                }
            }
        });
        // Each helper calls setFilters, which replaces the field's earlier filters, so after
        // initUI these are the only filters on the two fields.
        setEditTextInhibitInputSpace(numberEdit);
        setEditTextNameInputSpace(nameEdit);
    }

    //设置禁止输入空格
    public void setEditTextInhibitInputSpace(EditText editText){

        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A source that is exactly one space is replaced by empty text. Returning null
                // keeps any other input as typed, so pasted text that contains spaces among other
                // characters is kept whole.
                if(" ".equals(source)){
                    return "";
                }else
                    return null;
            }
        }});
    }
    //设置禁止输入空格和限制长度
    public void setEditTextNameInputSpace(EditText editText){

        // Same space rule as above, plus a length filter that caps the name at 8 characters, which
        // also applies to text set through setText.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(" ".equals(source)){
                    return "";
                }else
                    return null;
            }
        }, new InputFilter.LengthFilter(8)});
    }


    /**
     * Hides only the change-account entry; the fields and buttons keep their current visibility.
     */
    public void disEnableEdit() {
        this.setAccount.setVisibility(View.GONE);
    }

    public void enableEdit() {
        // Switches to form mode: the top and bottom sections are hidden, the edit fields and
        // commit area are shown, and the save button is relabelled. No method here switches back.
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        editContentView.setVisibility(View.VISIBLE);
        commitContentView.setVisibility(View.VISIBLE);
        saveBtn.setText("确定");
    }

    public void hiddenTip() {
        // Hides the divider together with the bottom section; the rest of the layout is unchanged.
        lineView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    public void showBottomMargin(boolean show) {
        bottomMargin.setVisibility(show?View.VISIBLE:View.GONE);
    }

    public void refreshBalance(String balance) {
        blanceTextView.setText(balance);
    }

    public void refreshBalanceTax(String tax) {
        balanceTaxText.setText(tax);
    }

    public void refreshAccountAndName(String accountNumber, String accountName) {
        // The values pass through the input filters and fire the watchers, so a name longer than 8
        // characters is truncated and the save button style is updated to match.
        nameEdit.setText(accountName);
        numberEdit.setText(accountNumber);;
    }

    public void refreshEditSelector() {
        // Moves the cursor to the end of the number field; for example, a 10-character value puts
        // it at index 10. An empty field is skipped.
        if (!TextUtils.isEmpty(numberEdit.getText().toString())) {
            numberEdit.setSelection(numberEdit.getText().toString().length());
        }
    }

    public void refreshEarnState(boolean eliged, String time, int orderType) {
        if (mStateView != null) {
            // The first argument is passed on as showState's hiddenView, so true hides the row.
            // The third argument is the certification state, where only 1 counts as certified.
            mStateView.showState(eliged, time, orderType);
        }
    }

    @Override
    public void onClickCert() {
        if (null != iEarningTopViewLisenter) {
            iEarningTopViewLisenter.onClickCert();
        }
    }

    /**
     * Each click handler checks for a null listener first. Without a listener, taps do nothing
     * apart from the user-type toast and the protocol icon toggle.
     */
    public interface EarningTopViewLisenter {
        void onPushHelpPage ();
        void onExchange();
        void onCommit(String accountString, String nameString);
        void onChangeAccount(String accountString, String nameString);
        void showHelpToast();
        void onClickLookAgreeProtocol();
        void onClickAgreeProtocol(boolean isAgree);
        void onClickCert();
    }
}
