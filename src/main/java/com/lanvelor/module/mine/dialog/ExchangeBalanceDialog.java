/*
 * Full-screen dialog that converts a whole amount of balance into coins at ten coins per unit. The
 * Builder takes a balance and pre-fills the input with its floor. A TextWatcher recomputes the
 * coin preview on every edit and clamps amounts above the balance. Confirm re-checks the input for
 * empty, non-integer and over-balance values, closes the keyboard, dismisses, and then passes the
 * integer to the listener. Cancel only closes the keyboard and the dialog.
 */
package com.lanvelor.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;

public class ExchangeBalanceDialog extends Dialog {


    public ExchangeBalanceDialog(Context context) {
        super(context);
    }

    public ExchangeBalanceDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ExchangeBalanceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        /**
         * Defaults to 0, so without setBalance any positive input gets clamped back to 0.
         */
        private double balance = 0;
        private ExchangeBalanceDialog dialog;
        private View layout;
        private TextView userBalance, goldNum;
        private EditText exchangeNum;

        public Builder(Context context) {
            dialog = new ExchangeBalanceDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_exchange_balance, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }

        private ExchangeDialogClickLisener exchangeDialogClickLisener;

        public Builder setExchangeDialogClickLisener(ExchangeDialogClickLisener exchangeDialogClickLisener) {
            this.exchangeDialogClickLisener = exchangeDialogClickLisener;
            return this;
        }

        public Builder setBalance(double balance) {
            this.balance = balance;
            return this;
        }

        /**
         * Call setBalance before this, because the balance is read here for both the label and the
         * initial input.
         */
        public ExchangeBalanceDialog create() {
            View rootView = layout.findViewById(R.id.view_root);
            userBalance = layout.findViewById(R.id.tv_user_balance);//用户余额
            exchangeNum = layout.findViewById(R.id.et_exchange_num);//兑换数量
            goldNum = layout.findViewById(R.id.tv_gold_num);//兑换的金币数量
            exchangeNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (checkNum(s.toString())) {
                            goldNum.setText(Integer.parseInt(s.toString()) * 10 + "金币");
                        } else {
                            goldNum.setText(Double.valueOf(s.toString()).intValue() * 10 + "金币");
                            ToastUtil.showToast("请输入整数");
                            return;
                        }
                    } else {
                        goldNum.setText("0金币");
                    }
                    // Only empty or integer text reaches this check. Writing the clamped value
                    // fires this watcher again, but that value is floor(balance) and never above
                    // the balance, so the nested call only updates the preview. For example, with
                    // balance 12.8 an input of 20 becomes 12 and the preview shows 120.
                    if (!TextUtils.isEmpty(s.toString()) && Integer.valueOf(s.toString()) > balance) {
                        exchangeNum.setText(Double.valueOf(Math.floor(balance)).intValue() + "");
                        // Puts the cursor back at the end after the text is replaced in code.
                        exchangeNum.setSelection(exchangeNum.getText().length());
                        ToastUtil.showToast("兑换金额不可大于余额");
                    }
                }
            });
            // The label and the initial input both use the balance rounded down, so 99.9 shows as
            // 99.
            userBalance.setText("账户余额:" + Double.valueOf(Math.floor(balance)).intValue() + "元");
            // This fires the watcher added above, so the coin preview starts at floor(balance)
            // times 10.
            exchangeNum.setText(Double.valueOf(Math.floor(balance)).intValue() + "");
            exchangeNum.setSelection(exchangeNum.getText().length());
            Button commitBtn = (Button) layout.findViewById(R.id.commit_btn);
            Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
            // Makes the full-screen root clickable with no action, so taps on it have no effect.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: empty, then non-integer, then over balance. Each
                    // failure shows a toast and keeps the dialog open.
                    if (TextUtils.isEmpty(exchangeNum.getText().toString())) {
                        ToastUtil.showToast("请输入兑换金额");
                        return;
                    }
                    if (!TextUtils.isEmpty(exchangeNum.getText().toString()) && !checkNum(exchangeNum.getText().toString())) {
                        ToastUtil.showToast("请输入整数");
                        return;
                    }
                    if (!TextUtils.isEmpty(exchangeNum.getText().toString()) && Integer.valueOf(exchangeNum.getText().toString()) > balance) {
                        ToastUtil.showToast("兑换金额不可大于余额");
                        return;
                    }
                    KeyboradUtil.closeKeybord(exchangeNum);
                    dialog.dismiss();
                    if (exchangeDialogClickLisener != null) {
                        // The listener gets the dialog already dismissed, together with the
                        // validated integer amount.
                        exchangeDialogClickLisener.onExchangeClick(dialog, Integer.valueOf(exchangeNum.getText().toString()));
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboradUtil.closeKeybord(exchangeNum);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * True only when the whole string parses as an int. Text such as "3.5", text with spaces,
         * or a value outside the int range returns false.
         */
        private boolean checkNum(String num) {
            try {
                Integer.parseInt(num);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    public interface ExchangeDialogClickLisener {
        void onExchangeClick(ExchangeBalanceDialog dialog, int num);
    }
}
