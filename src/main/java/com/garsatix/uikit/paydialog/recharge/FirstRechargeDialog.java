/*
 * Full-screen first-recharge dialog assembled by a Builder. The Builder constructor inflates and
 * attaches the layout, the setters store the data and the listener, and create() wires the views.
 * create() builds the pay-channel list with the first channel selected, marks the first amount
 * selected, and fills three grids: channels, amounts, and the rewards of the selected amount.
 * Selection lives in the select flags of the channel and amount beans, which getChannel and
 * getMoney read back when pay is tapped. setFirstRechaege must be called before create(), because
 * both initChannel and initRecycle dereference that data.
 */
package com.garsatix.uikit.paydialog.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.first.FirstPayOrder;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeInfo;
import com.android.baselibrary.bean.recharge.first.FirstRechargeReward;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.decoration.DividerGridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.uikit.R;
import com.garsatix.uikit.paydialog.recharge.adapter.RechargeFirstAdapter;
import com.garsatix.uikit.paydialog.recharge.adapter.RechargeFirstDetailAdapter;
import com.garsatix.uikit.paydialog.recharge.adapter.RechargeFirstPayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog whose window is stretched to fill the screen each time it is shown; its content and
 * behaviour come from Builder.
 */
public class FirstRechargeDialog extends Dialog {

    public FirstRechargeDialog(Context context) {
        super(context);
    }

    public FirstRechargeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // The size is forced after super.show(). Removing the decor padding lets the MATCH_PARENT
        // root reach the window edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity =Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Keeps the views and the selection state that the click listeners created in create() read
     * and update.
     */
    public static class Builder {
        private Context mContext;
        //充值选项列表
        private FirstRechargeBean.Data firstRechargeBean;
        private OnPayClickListener listener;
        private RechargeFirstAdapter mRechargeAdapter;
        private RechargeFirstPayAdapter mPayAdapter;
        private RechargeFirstDetailAdapter mDetailAdapter;
        private FirstRechargeDialog dialog;
        /**
         * One entry per pay_order string, built by initChannel; its select flags record the chosen
         * channel.
         */
        private List<FirstPayOrder> mChannelList = new ArrayList<>();

        private List<RechargeBean.ListBean> detailList = new ArrayList<>();

        private View rootView;
        private View contentView;
        private ImageView iv_close;
        private RecyclerView rv_money;
        private RecyclerView rv_pay_type;
        private RecyclerView rv_detail;
        private TextView btn_pay;

        public Builder(Context context) {
            mContext = context;
            dialog = new FirstRechargeDialog(context, R.style.MyDialog);
            // Back-press cancelling stays off until create() switches it on as its last step.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 从布局文件inflate布局
            rootView = inflater.inflate(R.layout.dialog_first_recharge, null);
            // 设置一系列属性
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setFirstRechaege(FirstRechargeBean.Data mFirstRechargeBean) {
            firstRechargeBean = mFirstRechargeBean;
            return this;
        }


        public Builder setOnPayClickListener(OnPayClickListener mlistener) {
            listener = mlistener;
            return this;
        }

        public FirstRechargeDialog create() {
            // The views are looked up in create() rather than in the constructor; the setters do
            // not touch them.
            contentView = rootView.findViewById(R.id.ll_content);
            iv_close = rootView.findViewById(R.id.iv_close);
            rv_money = rootView.findViewById(R.id.rv_money);
            rv_pay_type = rootView.findViewById(R.id.rv_pay_type);
            rv_detail = rootView.findViewById(R.id.rv_detail);
            btn_pay = rootView.findViewById(R.id.btn_pay);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Tapping the root outside the content area closes the dialog.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 拦截内容区域的点击，避免关闭弹窗
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            // Order matters: initChannel fills mChannelList before initRecycle hands that list to
            // the pay-type adapter.
            initChannel();
            initRecycle();

            //点击充值
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getChannel yields "" and getMoney yields null when nothing is selected,
                        // for example when pay_order is empty.
                        listener.onPayClick(getChannel(), getMoney());
                    }
                    // Dismissing after the callback means listener.onPayClick runs before the
                    // dismiss listener calls listener.onDismiss.
                    dialog.dismiss();
                }
            });
            // Runs for every dismissal: the close icon, an outside tap, pay, and back press once
            // create() has made the dialog cancelable.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initChannel() {
            // An empty pay_order leaves mChannelList untouched. For ["a","b","c"] the list is
            // rebuilt with three entries, and only "a" is selected.
            if (firstRechargeBean.getPay_order().size() > 0) {
                mChannelList.clear();
                for (int i=0;i<firstRechargeBean.getPay_order().size();i++){
                    FirstPayOrder bean = new FirstPayOrder();
                    bean.setPay_type(firstRechargeBean.getPay_order().get(i));
                    if (i==0){
                        bean.setSelect(true);
                    }else{
                        bean.setSelect(false);
                    }
                    mChannelList.add(bean);
                }
            }
        }


        private void initRecycle() {

            // Pay channels appear in a three-column grid with 20dp spacing on both axes.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            rv_pay_type.setLayoutManager(layoutManager);
            DividerGridItemDecoration decoration = new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext,20), ScreenUtils.dip2px(mContext,20), false);
            rv_pay_type.addItemDecoration(decoration);

            mPayAdapter = new RechargeFirstPayAdapter(R.layout.item_charge_first_pay_type, mChannelList);
            rv_pay_type.setAdapter(mPayAdapter);
            mPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: only the tapped position keeps select true, and every other
                    // channel is cleared.
                    for (int i = 0; i < mChannelList.size(); i++) {
                        if (i == position) {
                            mChannelList.get(i).setSelect(true);
                        } else {
                            mChannelList.get(i).setSelect(false);
                        }
                        mPayAdapter.notifyDataSetChanged();
                    }
                }
            });

            // The first amount is marked before the amount adapter is created, so it shows as
            // selected on the first render. initRecycle reads index 0 of pay_info, so pay_info
            // must hold at least one entry.
            setDefaultMoney();

            GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 3);
            rv_money.setLayoutManager(layoutManager1);
            rv_money.addItemDecoration(new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext,8), 0, false));
            mRechargeAdapter = new RechargeFirstAdapter(R.layout.item_first_recharge, firstRechargeBean.getPay_info());
            rv_money.setAdapter(mRechargeAdapter);
            mRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // index stays 0 if the tapped position matches no entry.
                    int index = 0;
                    for (int i = 0; i < firstRechargeBean.getPay_info().size(); i++) {
                        if (position == i) {
                            index = i;
                            firstRechargeBean.getPay_info().get(i).setSelect(true);
                        } else {
                            firstRechargeBean.getPay_info().get(i).setSelect(false);
                        }
                    }
                    // The reward grid is rebuilt for the tapped amount before the amount list
                    // redraws.
                    initDetail(firstRechargeBean.getPay_info().get(index).getReward());
                    mRechargeAdapter.notifyDataSetChanged();
                }
            });

            // The first reward grid belongs to amount 0, which matches the selection made by
            // setDefaultMoney.
            initDetail(firstRechargeBean.getPay_info().get(0).getReward());
        }


        private void initDetail(List<FirstRechargeReward> bean) {

            // Each call adds exactly one decoration after removing the previous one, so the count
            // stays at one. Without the removal, every tap on an amount would stack more spacing.
            if (rv_detail.getItemDecorationCount()>0){
                rv_detail.removeItemDecorationAt(0);
            }
            int spanCount = 3;
            int offset = ScreenUtils.dip2px(mContext,24);
            // Exactly two rewards get two columns with 48dp spacing. Any other count, including 1
            // or 4, gets three columns with 24dp.
            if (bean.size() == 2) {
                spanCount = 2;
                offset = ScreenUtils.dip2px(mContext,48);
            }
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
            rv_detail.setLayoutManager(layoutManager);
            rv_detail.addItemDecoration(new DividerGridItemDecoration(spanCount, offset, 0, false));
            // A new adapter is built on each call, so the grid shows only the rewards passed in
            // this time.
            mDetailAdapter = new RechargeFirstDetailAdapter(R.layout.item_first_detail_recharge, bean);
            rv_detail.setAdapter(mDetailAdapter);
        }


        private void setDefaultMoney() {
            for (int i = 0; i < firstRechargeBean.getPay_info().size(); i++) {
                if (i == 0) {
                    firstRechargeBean.getPay_info().get(i).setSelect(true);
                } else {
                    firstRechargeBean.getPay_info().get(i).setSelect(false);
                }
            }
        }

        private String getChannel() {
            // The first selected channel wins; the result stays "" if none is selected.
            String channel = "";
            for (int i = 0; i < mChannelList.size(); i++) {
                if (mChannelList.get(i).isSelect()) {
                    channel = mChannelList.get(i).getPay_type();
                    break;
                }
            }
            return channel;
        }

        private FirstRechargeInfo getMoney() {
            // Returns the first selected amount bean itself, or null if none is selected.
            FirstRechargeInfo money = null;
            for (int i = 0; i < firstRechargeBean.getPay_info().size(); i++) {
                if (firstRechargeBean.getPay_info().get(i).isSelect()) {
                    money = firstRechargeBean.getPay_info().get(i);
                    break;
                }
            }
            return money;
        }
    }


    /**
     * onPayClick receives the selected channel code and amount. onDismiss fires after every
     * dismissal, including the one that follows a pay tap.
     */
    public interface OnPayClickListener {
        void onPayClick(String channelCode, FirstRechargeInfo info);

        void onDismiss();
    }
}
