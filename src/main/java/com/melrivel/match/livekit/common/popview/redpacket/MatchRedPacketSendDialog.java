/*
 * Shows a dialog for sending a red packet of coins in a live room and checks what the user typed
 * before passing it on. The nested Builder inflates the layout, and create() finds the views,
 * attaches every click handler and shows the balance from UserStorage. When the send button passes
 * validation, the builder hands the coin amount, the packet count and the chosen type to an
 * OnMatchRedPacketSendListener, along with the dialog. The dialog reaches the builder's views only
 * after setBuilder has been called. After that, updateBalance() can refresh the balance text and
 * dismiss() can close the soft keyboard.
 */
package com.melrivel.match.livekit.common.popview.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livelist.redpacket.MatchRedPacketHistoryActivity;
import com.melrivel.match.livelist.redpacket.MatchRedPacketRewardHistoryActivity;
import com.melrivel.match.livelist.redpacket.MatchRedPacketSendHistoryActivity;

public class MatchRedPacketSendDialog extends Dialog {

    /**
     * Only the two-argument constructor sets this field; the history buttons use it to start
     * activities, and dismiss() uses it to check whether the host is finishing.
     */
    private Activity activity;
    /**
     * This stays null until setBuilder is called, so updateBalance() and dismiss() check for null
     * before using it.
     */
    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public MatchRedPacketSendDialog(Context context) {
        super(context);
    }

    public MatchRedPacketSendDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast requires an Activity; any other Context type makes this constructor throw a
        // ClassCastException.
        activity = (Activity) context;
    }

    /**
     * This does nothing before setBuilder, and also before Builder.create() has run, because
     * balanceView is still null then.
     */
    public void updateBalance(){
        if (builder != null){
            builder.updateBalance();
        }
    }

    @Override
    public void show() {
        super.show();

        // The window is reset on every show to fill the screen, centered and with no decor
        // padding, so the full-screen layout covers the display.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {

        if (builder != null){
            // The keyboard is closed first, so a keyboard opened by the input fields does not stay
            // on screen after the dialog is gone.
            builder.closeKeyBorad();
        }

        // When the host activity is already finishing, the real dismiss is skipped.
        if (activity != null && activity.isFinishing()) {
            return;
        }

        super.dismiss();
    }

    public interface OnMatchRedPacketSendListener{
        /**
         * By the time this is called, money is 50 to 2000 and count is 3 to 30, both as parsed
         * from the inputs, and type is the builder's redType, 0 or 1.
         */
        void onSendRedPacket(MatchRedPacketSendDialog dialog, int money, int count, int type);

        /**
         * Both the recharge button and the balance text call this.
         */
        void onRechargeClick(MatchRedPacketSendDialog dialog);
    }

    public static class Builder extends MatchDialogBuilder {
        private MatchRedPacketSendDialog dialog;
        private View layout_2, root_view;

        private LinearLayout historyPop;// 历史弹窗
        private TextView  historyBtn, btnRecharge, btnRedReward, btnRedSend, balanceView;// 发红包历史、 签到训练红包历史、专属红包历史 btnRecharge 充值
        private TextView btnSend;
        private ImageView closeView;
        /**
         * While this flag is set, the edit fields, checkboxes, close button and send button hide
         * historyPop and clear the flag, and the close and send buttons do nothing else on that
         * tap.
         */
        private boolean isShowHistory  = false;// 是否显示弹窗，规避重复操作
        private CheckBox mustCheck, timeCheck;// 抢时类型，拼手速类型
        private EditText scoreEdit, countEdit;// 输入框-金币，输入框-个数
        /**
         * This is 0 after the mustCheck box is tapped and 1 after the timeCheck box is tapped, and
         * it starts at 0.
         */
        private int redType = 0;

        public Builder(Context context) {
            // The builder owns the dialog it creates, which stays non-cancelable until create()
            // finishes.
            dialog = new MatchRedPacketSendDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_redpacket_send, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        private OnMatchRedPacketSendListener matchRedPacketSendListener;

        public Builder setOnMatchRedPacketSendListener(OnMatchRedPacketSendListener matchRedPacketSendListener){
            this.matchRedPacketSendListener = matchRedPacketSendListener;
            return this;
        }

        /**
         * 创建发送红包弹窗
         */
        public MatchRedPacketSendDialog create() {

            // create() has to run before show(), because every view reference and click handler is
            // set up here.
            root_view = layout_2.findViewById(R.id.root_view);

            scoreEdit = (EditText) layout_2.findViewById(R.id.edit_score);
            countEdit = (EditText) layout_2.findViewById(R.id.edit_count);

            mustCheck = (CheckBox) layout_2.findViewById(R.id.check_must);
            timeCheck = (CheckBox) layout_2.findViewById(R.id.check_time);

            btnSend = (TextView) layout_2.findViewById(R.id.btn_send);
            closeView = (ImageView) layout_2.findViewById(R.id.iv_close);
            historyBtn = (TextView) layout_2.findViewById(R.id.tv_history);
            historyPop = (LinearLayout) layout_2.findViewById(R.id.ll_history_pop);
            btnRedReward = (TextView) layout_2.findViewById(R.id.btn_red_reward);
            btnRedSend = (TextView) layout_2.findViewById(R.id.btn_red_send);

            balanceView = (TextView) layout_2.findViewById(R.id.tv_balance); // 金币余额
            btnRecharge = (TextView) layout_2.findViewById(R.id.btn_recharge);// 充值按钮

            /*输入框 点击时收起历史弹窗*/
            scoreEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowHistory) {
                        isShowHistory = false;
                        historyPop.setVisibility(View.GONE);
                    }
                }
            });
            countEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowHistory) {
                        isShowHistory = false;
                        historyPop.setVisibility(View.GONE);
                    }
                }
            });
            /*历史记录 点击*/
            historyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.activity.startActivity(new Intent(dialog.activity , MatchRedPacketHistoryActivity.class));
                }
            });
            /*领取的红包记录*/
            btnRedReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap on the same view within 800 ms is ignored, so one tap cannot
                    // open the history screen twice.
                    if (!AppCommon.isFastDoubleNewClick(view.getId(), 800L)) {
                        isShowHistory = false;
                        historyPop.setVisibility(View.GONE);
                        // The root_view click listener is cleared before the history screen opens.
                        root_view.setOnClickListener(null);

                        dialog.activity.startActivity(new Intent(dialog.activity, MatchRedPacketRewardHistoryActivity.class));
                    }
                }
            });

            //发红包历史
            btnRedSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppCommon.isFastDoubleNewClick(view.getId(), 800L)) {
                        isShowHistory = false;
                        historyPop.setVisibility(View.GONE);
                        root_view.setOnClickListener(null);

                        dialog.activity.startActivity(new Intent(dialog.activity, MatchRedPacketSendHistoryActivity.class));

                    }
                }
            });

            /*发送 点击*/
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!AppCommon.isFastDoubleNewClick(view.getId(), 800L)) {

                        // While the history popup is showing, a tap on send only closes the popup,
                        // and the user must tap again to send.
                        if (isShowHistory) {
                            isShowHistory = false;
                            historyPop.setVisibility(View.GONE);
                        } else {
                            // The checks run in order and stop at the first failure with a toast:
                            // empty amount, empty count, leading zero, amount range, then count
                            // range.
                            if (TextUtils.isEmpty(scoreEdit.getText().toString())) {
                                ToastUtil.showToast("请输入金币数量");
                                return;
                            }
                            if (TextUtils.isEmpty(countEdit.getText().toString())) {
                                ToastUtil.showToast("请输入红包个数");
                                return;
                            }
                            // A leading zero is rejected, so "05" or "0" fails here before any
                            // parsing happens.
                            if (scoreEdit.getText().toString().startsWith("0") || countEdit.getText().toString().startsWith("0")) {
                                ToastUtil.showToast("请输入正确的数字");
                                return;
                            }

                            // The amount must be from 50 to 2000. For example, "100" passes and
                            // "30" fails with the range toast.
                            if (Integer.valueOf(scoreEdit.getText().toString()) < 50 || Integer.valueOf(scoreEdit.getText().toString()) > 2000) {
                                ToastUtil.showToast("最少50金币，最多2000金币");
                                return;
                            }
                            // 3-30个 情况
                            if (Integer.valueOf(countEdit.getText().toString()) < 3 || Integer.valueOf(countEdit.getText().toString()) > 30) {
                                ToastUtil.showToast("红包个数为3-30个");
                                return;
                            }
                            //发送红包
                            if (matchRedPacketSendListener != null) {
                                // The dialog stays open here. The listener receives it, so it can
                                // dismiss it or call updateBalance after sending.
                                matchRedPacketSendListener.onSendRedPacket(dialog, Integer.valueOf(scoreEdit.getText().toString()),
                                        Integer.valueOf(countEdit.getText().toString()), redType);
                            }

                        }
                    }
                }
            });

            /*关闭弹窗 点击*/
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowHistory) {
                        isShowHistory = false;
                        historyPop.setVisibility(View.GONE);
                    } else {
                        // This goes through the overridden dismiss(), which closes the keyboard
                        // first.
                        dialog.dismiss();
                    }
                }
            });

            /*抢时*/
            mustCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowHistory) {
                        isShowHistory = false;
                        historyPop.setVisibility(View.GONE);
                    }
                    // Both boxes are set explicitly so they act as a radio pair, and exactly one
                    // stays checked even if the tap unchecked the box that was tapped.
                    redType = 0;
                    mustCheck.setChecked(true);
                    timeCheck.setChecked(false);
                }
            });
            /*拼手速*/
            timeCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowHistory) {
                        isShowHistory = false;
                        historyPop.setVisibility(View.GONE);
                    }
                    redType = 1;
                    mustCheck.setChecked(false);
                    timeCheck.setChecked(true);
                }
            });
            /*充值 点击*/
            btnRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchRedPacketSendListener != null) {
                        matchRedPacketSendListener.onRechargeClick(dialog);
                    }
                }
            });
            /*余额 点击*/
            balanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchRedPacketSendListener != null) {
                        matchRedPacketSendListener.onRechargeClick(dialog);
                    }
                }
            });
            /*余额: X 金币 */
            balanceView.setText("余额:" + UserStorage.getInstance().getBlance() + "金币");
            // This replaces the window's content with layout_2, the same view added in the
            // constructor.
            dialog.setContentView(layout_2);
            // Cancelling becomes possible only after all the handlers are attached.
            dialog.setCancelable(true);

            return dialog;
        }

        /**
         * Only scoreEdit is passed to the keyboard helper, and nothing happens before create() has
         * set it.
         */
        public void closeKeyBorad() {
            if (scoreEdit != null) {
                KeyboradUtil.closeKeybord(scoreEdit);
            }
        }

        /**
         * This reads the current balance from UserStorage again. Before create() it does nothing,
         * because balanceView is null then.
         */
        public void updateBalance() {
            if (balanceView != null) {
                /*余额: X 金币 */
                balanceView.setText("余额:" + UserStorage.getInstance().getBlance() + "金币");

            }
        }
    }
}
