/*
 * Shows a full-screen recharge dialog during a call, assembled by the nested Builder. Its setters
 * collect pay channels, title, balance and remaining minutes. create() then binds the inflated
 * layout, fills a two-column channel grid and a three-column amount grid, and wires the clicks.
 * Picking a channel rebuilds the amount list from that channel's tiers and selects its first
 * entry. The pay button hands the selected channel and amount to OnPayClickListener and closes the
 * dialog. updateInfo() rewrites views that only create() looks up, so it must come after create();
 * updateTime() does nothing before create().
 */
package com.garsatix.uikit.paydialog.recharge;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.decoration.DividerGridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.uikit.R;
import com.garsatix.uikit.paydialog.recharge.adapter.RechargeImAdapter;
import com.garsatix.uikit.paydialog.recharge.adapter.RechargeImPayAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveRechargeDialog extends Dialog {
    public LiveRechargeDialog(Context context) {
        super(context);
    }

    /**
     * Holds a Builder that was passed in from outside; the Builder itself never calls setBuilder,
     * so this stays null unless a caller sets it.
     */
    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Used by Builder with its own dialog style; the one-argument constructor keeps the platform
     * default theme.
     */
    public LiveRechargeDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), so the shown window is stretched
        // to fill the screen, centered, and its decor view padding is cleared so the layout
        // reaches the edges.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    /**
     *          通话中显示
     *          title  标题  为空时显示默认文案
     *          balance 余额
     *          builder.updateTime(int time)   时长统计   倒计时超过180s时不显示；
     *         builder.updateInfo(surplusTime, callTime, balance);  重置金额和时间
     */
    public static class Builder {
        /**
         * A single dialog is created per Builder, so all setters and update calls act on this one
         * instance.
         */
        private LiveRechargeDialog dialog;
        private TextView tv_title, tv_balance, tv_time;
        private View contentView, layoutView;
        private RelativeLayout rl_title;
        private ImageView iv_close;

        private RecyclerView rv_money, rv_pay_type;
        private TextView btn_pay;
        private OnPayClickListener listener;
        private String title;//标题

        /**
         * Amount tiers currently on screen: at most five tiers of the selected channel, followed
         * by one synthetic item of type 4. The amount adapter and both click handlers read this
         * field, and it may be swapped for a new list.
         */
        private List<RechargeBean.ListBean> listBeans = new ArrayList<>();
        /**
         * Channels kept by setPayList, without any of type "qqpay"; this is the data list of the
         * channel adapter.
         */
        private List<RechargeBean.ChannelBean> mChannelBeanList = new ArrayList<>();
        private RechargeImAdapter mRechargeAdapter;
        private RechargeImPayAdapter mPayAdapter;

        private Context mContext;
        /**
         * Shown in the balance text; set by setBalance before create() or by updateInfo after it.
         */
        private int balance = 0;
        /**
         * -1 means no countdown. Values 0, 1 and 2 make create() and updateInfo show the taller
         * title with the countdown line; 3 or more hide it again.
         */
        private long surplusTime = -1;//剩余时间单位：分
        /**
         * Call duration at the moment surplusTime was taken; updateTime subtracts it from the
         * current duration to get the seconds spent since then.
         */
        private int callTime = 0;//通话时间


        public Builder(Context context) {
            mContext = context;
            // Starts non-cancelable; create() makes it cancelable only once every view and
            // listener is wired.
            dialog = new LiveRechargeDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Service.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent. create() later installs the same view again as the content
            // view.
            layoutView = inflater.inflate(R.layout.dialog_live_recharge, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }


        /**
         * Appends rather than replaces, so a second call adds more channels. A null or empty list
         * adds nothing. It has to run before create(), because initRecycle reads the list only
         * once, when the grids are built.
         */
        public Builder setPayList(List<RechargeBean.ChannelBean> payList) {
            if (null != payList && payList.size() > 0) {
                for (int i = 0; i < payList.size(); i++) {
                    if (!payList.get(i).getType().equals("qqpay")) {
                        mChannelBeanList.add(payList.get(i));
                    }
                }

            }

            return this;
        }

        public Builder setTitle(String ti) {
            title = ti;
            return this;
        }

        /**
         * @param time 单位分钟
         */
        public Builder setStartTime(long time, int callTime) {
            surplusTime = time;
            this.callTime = callTime;
            return this;
        }

        public Builder setBalance(int balance) {
            this.balance = balance;
            return this;
        }

        public Builder setOnPayClickListener(OnPayClickListener listener) {
            this.listener = listener;
            return this;
        }

        public LiveRechargeDialog create() {

            rl_title = layoutView.findViewById(R.id.rl_title);
            tv_title = layoutView.findViewById(R.id.tv_title);
            contentView = layoutView.findViewById(R.id.ll_content);
            iv_close = layoutView.findViewById(R.id.iv_close);
            tv_balance = layoutView.findViewById(R.id.tv_balance);
            rv_money = (RecyclerView) layoutView.findViewById(R.id.rv_money);
            rv_pay_type = (RecyclerView) layoutView.findViewById(R.id.rv_pay_type);
            btn_pay = layoutView.findViewById(R.id.btn_pay);
            tv_time = layoutView.findViewById(R.id.tv_time);

            // The title area has four cases picked from surplusTime. Below zero it is 46dp tall
            // with no countdown. At exactly zero it is 81dp with a two-line "under 1 minute"
            // title. At 1 or 2 it is 81dp with an "under 3 minutes" title. At 3 or more it is 46dp
            // with the countdown hidden. An empty title falls back to the default text.
            tv_balance.setText("我的金币：" + balance);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_title.getLayoutParams();
            //剩余时长：小于0、等于0、小于3分钟、其他
            if (surplusTime < 0) {//不需要显示180s
                tv_time.setVisibility(View.GONE);
                layoutParams.height = ScreenUtils.dip2px(mContext, 46);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("别错过和她的缘分");
                } else {
                    tv_title.setText(title);
                }
            } else if (surplusTime == 0) {
                layoutParams.height = ScreenUtils.dip2px(mContext, 81);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("专属时长不足1分钟\n别错过和她的缘分");
                } else {
                    tv_title.setText("专属时长不足1分钟\n" + title);
                }
                tv_time.setVisibility(View.VISIBLE);

            } else if (surplusTime < 3) {
                layoutParams.height = ScreenUtils.dip2px(mContext, 81);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("专属时长不足3分钟\n别错过和她的缘分");
                } else {
                    tv_title.setText("专属时长不足3分钟\n" + title);
                }
                tv_time.setVisibility(View.VISIBLE);
            } else {//不需要显示180秒
                layoutParams.height = ScreenUtils.dip2px(mContext, 46);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("别错过和她的缘分");
                } else {
                    tv_title.setText(title);
                }
                tv_time.setVisibility(View.GONE);
            }


            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });


            // layoutView fills the whole window, so a tap anywhere outside the content panel
            // reaches this listener and closes the dialog.
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            // consume clicks on the content so they don't dismiss the dialog
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Must run before the pay button is wired so that mRechargeAdapter and listBeans
            // already exist when the first click arrives.
            initRecycle();
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getChannel() returns null when no channel has been marked selected, for
                        // example before any channel is tapped. getMoney() returns the first
                        // amount item whose select flag is set.
                        listener.onPayClick(getChannel(), getMoney());
                    }
                    dialog.dismiss();
                }
            });


            // Every dismissal fires this: the close icon, an outside tap, the pay button, the
            // "more" entry and, after create(), the back key.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Builds the channel grid (2 columns, 16dp spacing) and the amount grid (3 columns, 8dp
         * spacing both ways). Each grid gets a click handler that updates the select flags, and
         * the channel handler also rebuilds listBeans.
         */
        private void initRecycle() {

            GridLayoutManager managerPay = new GridLayoutManager(mContext, 2);
            managerPay.setSmoothScrollbarEnabled(true);
            managerPay.setAutoMeasureEnabled(true);
            rv_pay_type.setLayoutManager(managerPay);
            RecyclerView.ItemDecoration decorationPay = new DividerGridItemDecoration(2, ScreenUtils.dip2px(mContext, 16), 0, false);
            rv_pay_type.addItemDecoration(decorationPay);

            mPayAdapter = new RechargeImPayAdapter(R.layout.item_charge_live_pay_type, mChannelBeanList);
            rv_pay_type.setAdapter(mPayAdapter);

            mPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Only the tapped channel ends up selected; every other channel's flag is
                    // cleared. The adapter is refreshed on each pass of the loop.
                    for (int i = 0; i < mChannelBeanList.size(); i++) {
                        if (i == position) {
                            mChannelBeanList.get(i).setSelect(true);
                            // Only the first five tiers are kept. For example, 8 tiers become 5
                            // plus the type-4 entry, 6 items or two rows of three. When the
                            // channel has five or fewer, a copy is made, so adding the extra entry
                            // leaves the channel's own list untouched.
                            if (mChannelBeanList.get(i).getRecharge_list().size() > 5) {
                                listBeans.clear();
                                for (int j = 0; j < 5; j++) {
                                    listBeans.add(mChannelBeanList.get(i).getRecharge_list().get(j));
                                }
                            } else {
                                listBeans = new ArrayList<>(mChannelBeanList.get(i).getRecharge_list());
                            }
                            // item type 4: "more" entry at the end of the list
                            RechargeBean.ListBean listBean = new RechargeBean.ListBean();
                            listBean.setItemType(4);
                            listBeans.add(listBean);
                            setDefaultMoney();

                            // The button shows the amount of item 0, the same item that
                            // setDefaultMoney() just selected.
                            btn_pay.setText("立即支付（"+listBeans.get(0).getMoney()+"元）");
                            // Passed in again because the shorter branch above swapped listBeans
                            // for a new list object that the adapter does not hold yet.
                            mRechargeAdapter.setNewData(listBeans);

                        } else {
                            mChannelBeanList.get(i).setSelect(false);
                        }
                        mPayAdapter.notifyDataSetChanged();
                    }
                }
            });

            //金币列表


            // With no pay channel, only the "more" entry below is listed.
            if (mChannelBeanList.isEmpty()) {
                listBeans.clear();
            } else if (mChannelBeanList.get(getSelectPay()).getRecharge_list().size() > 5) {
                listBeans.clear();
                for (int i = 0; i < 5; i++) {
                    listBeans.add(mChannelBeanList.get(getSelectPay()).getRecharge_list().get(i));
                }
            } else {
                listBeans = new ArrayList<>(mChannelBeanList.get(getSelectPay()).getRecharge_list());
            }
            RechargeBean.ListBean listBean = new RechargeBean.ListBean();
            listBean.setItemType(4);

            listBeans.add(listBean);
            // The first item becomes the default amount. When there are no channels, that item is
            // the type-4 entry itself.
            setDefaultMoney();
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            rv_money.setLayoutManager(manager);
            RecyclerView.ItemDecoration decoration = new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext, 8), ScreenUtils.dip2px(mContext, 8), false);
            rv_money.addItemDecoration(decoration);

            mRechargeAdapter = new RechargeImAdapter(listBeans);
            rv_money.setAdapter(mRechargeAdapter);
            mRechargeAdapter.setOnRechargeListener(new RechargeImAdapter.OnRechargeListener() {
                @Override
                public void onRechargePayClick(int position) {

                    // Single choice: the tapped position is selected, every other item is cleared,
                    // and the button text follows the chosen amount.
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (position == i) {
                            listBeans.get(i).setSelect(true);
                            if (btn_pay != null) {
                                btn_pay.setText("立即支付（"+listBeans.get(i).getMoney()+"元）");
                            }
                        } else {
                            listBeans.get(i).setSelect(false);
                        }
                    }
                    mRechargeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onRechargeMoreClick() {
                    // The dialog closes before the listener hears of the "more" request.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        }

        /**
         * Selects index 0 and clears the rest. An empty list is left unchanged.
         */
        private void setDefaultMoney() {
            for (int i = 0; i < listBeans.size(); i++) {
                if (i == 0) {
                    listBeans.get(i).setSelect(true);
                } else {
                    listBeans.get(i).setSelect(false);
                }
            }
        }

        /**
         * Returns the last channel whose select flag is set, or 0 when none is set. Callers check
         * for an empty list first, because index 0 would not exist then.
         */
        private int getSelectPay() {
            int position = 0;
            for (int i = 0; i < mChannelBeanList.size(); i++) {
                if (mChannelBeanList.get(i).isSelect()) {
                    position = i;
                }
            }
            return position;
        }

        /**
         * Unlike getSelectPay, this returns the first selected channel and gives null instead of a
         * fallback index.
         */
        private RechargeBean.ChannelBean getChannel() {
            for (int i = 0; i < mChannelBeanList.size(); i++) {
                if (mChannelBeanList.get(i).isSelect()) {
                    return mChannelBeanList.get(i);
                }
            }
            return null;
        }

        private RechargeBean.ListBean getMoney() {
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).isSelect()) {
                    return listBeans.get(i);
                }
            }
            return null;
        }

        /**
         * @param surplusCallTime 当前通话时长，倒计时不超过180秒时显示倒计时
         */
        public void updateTime(int surplusCallTime) {
            // tv_time is only bound in create(), so calls made before that do nothing.
            if (tv_time != null) {
                if (surplusTime < 0) {
                    return;
                }
                int curTime = (int) ((surplusTime + 1) * 60 - (surplusCallTime - callTime));
                if (curTime > 180) {

                    tv_time.setVisibility(View.GONE);
                } else {
                    tv_time.setText("倒计时" + curTime + "S");
                    tv_time.setVisibility(View.VISIBLE);
                }

            }

        }

        /**
         * 更新余额和时间
         */
        public void updateInfo(int time, int callTime, int balance) {
            surplusTime = time;
            this.callTime = callTime;
            this.balance = balance;

            tv_balance.setText("我的金币：" + balance);
            // Only the height field of the existing params object is changed; setLayoutParams is
            // not called again here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_title.getLayoutParams();
            if (time < 0) {//不需要显示180s
                tv_time.setVisibility(View.GONE);
                layoutParams.height = ScreenUtils.dip2px(mContext, 46);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("别错过和她的缘分");
                } else {
                    tv_title.setText(title);
                }
            } else if (time == 0) {
                layoutParams.height = ScreenUtils.dip2px(mContext, 81);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("专属时长不足1分钟\n别错过和她的缘分");
                } else {
                    tv_title.setText("专属时长不足1分钟\n" + title);
                }
                tv_time.setVisibility(View.VISIBLE);

            } else if (time < 3) {
                layoutParams.height = ScreenUtils.dip2px(mContext, 81);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("专属时长不足3分钟\n别错过和她的缘分");
                } else {
                    tv_title.setText("专属时长不足3分钟\n" + title);
                }
                tv_time.setVisibility(View.VISIBLE);
            } else {//不需要显示180秒
                layoutParams.height = ScreenUtils.dip2px(mContext, 46);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText("别错过和她的缘分");
                } else {
                    tv_title.setText(title);
                }
                tv_time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks for the host: onPayClick gets the chosen channel and amount, either of which may
     * be null; onDismiss comes with every close; onMoreClick comes when the type-4 entry is
     * tapped.
     */
    public interface OnPayClickListener {
        void onPayClick(RechargeBean.ChannelBean channel, RechargeBean.ListBean listBean);

        void onDismiss();

        void onMoreClick();

    }
}
