/*
 * Shows a full-screen recharge dialog where the user picks a payment channel and an amount, then
 * reports the choice through OnPayClickListener. The Builder collects the channel list, balance,
 * VIP flags and listener, and create() wires the inflated views into two three-column grids: one
 * of channels and one of amounts for the selected channel. Selection state is kept as flags on the
 * beans themselves. listBeans holds the amounts on screen and is rebuilt whenever a channel is
 * picked. Setters must run before create(), which reads their values once.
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
import android.widget.LinearLayout;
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

/**
 * Dialog that fills the whole window once shown; its content and behaviour are set up by Builder.
 */
public class ImRechargeDialog extends Dialog {
    public ImRechargeDialog(Context context) {
        super(context);
    }

    public ImRechargeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Attributes are changed after super.show() so the window already exists and MATCH_PARENT
        // overrides the size given by the theme; zero decor padding lets the layout reach the
        // screen edges.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        /**
         * Amounts shown in rv_money: at most five from the selected channel plus one trailing
         * entry of item type 4. getMoney() also reads this list.
         */
        private List<RechargeBean.ListBean> listBeans = new ArrayList<>();
        private View layout;
        private Context mContext;
        private ImRechargeDialog dialog;
        private TextView tv_balance;

        private LinearLayout ll_vip;

        private ImageView iv_vip;

        private RecyclerView rv_money;
        private RechargeImAdapter mRechargeAdapter;
        private RecyclerView rv_pay_type;
        private RechargeImPayAdapter mPayAdapter;
        /**
         * Replaced by the caller's list in setPayList; the select flags of its beans are written
         * as the user picks channels.
         */
        private List<RechargeBean.ChannelBean> mChannelBeanList =new ArrayList<>();
        //余额
        private int balance =0;
        private View contentView;
        private ImageView iv_close;
        private TextView btn_pay;
        private OnPayClickListener listener;
        /**
         * Chooses between the selected and normal VIP icon in create().
         */
        private boolean isVip=false;
        private boolean isShowVip=true;

        public Builder(Context context) {
            this.mContext = context;
            // Not cancelable while being built; create() switches this to true before returning
            // the dialog.
            dialog = new ImRechargeDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_im_recharge, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setPayList(List<RechargeBean.ChannelBean> channelBeans) {
            mChannelBeanList = channelBeans;
            return this;

        }

        public Builder setShowVip(boolean showVip) {
            isShowVip=showVip;
            return this;

        }

        public Builder setBalance(int balance) {
            this.balance=balance;
            return this;

        }
        /**
         * This overload sets the VIP flag rather than the balance.
         */
        public Builder setBalance(boolean isVip) {
            this.isVip=isVip;
            return this;

        }

        public Builder setOnPayClickListener(OnPayClickListener listener) {
            this.listener=listener;
            return this;

        }


        /**
         * Needs at least one channel in mChannelBeanList, because initRecycle() reads the entry at
         * getSelectPay(), which is 0 when nothing is flagged.
         */
        public ImRechargeDialog create() {
            contentView = layout.findViewById(R.id.ll_content);
            iv_close = layout.findViewById(R.id.iv_close);
            tv_balance = layout.findViewById(R.id.tv_balance);
            ll_vip = layout.findViewById(R.id.ll_vip);
            rv_money = layout.findViewById(R.id.rv_money);
            rv_pay_type = layout.findViewById(R.id.rv_pay_type);
            btn_pay = layout.findViewById(R.id.btn_pay);
            iv_vip =layout.findViewById(R.id.iv_vip);

            if(isShowVip){
                ll_vip.setVisibility(View.VISIBLE);
            }else{
                ll_vip.setVisibility(View.GONE);
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The root fills the window, so a tap anywhere outside ll_content reaches this
            // listener and closes the dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Swallow clicks on the content so they don't dismiss the dialog
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            ll_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onVipClick();
                    }
                }
            });

            if(isVip){
                iv_vip.setImageResource(R.mipmap.vip_info_selected);
            }else{
                iv_vip.setImageResource(R.mipmap.vip_info_normal);
            }

            // Concatenating with an empty string makes this the CharSequence overload;
            // setText(int) would treat the balance as a string resource id.
            tv_balance.setText(""+balance);

            initRecycle();

            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // Either argument may be null if no channel or no amount carries a select
                        // flag.
                        listener.onPayClick(getChannel(),getMoney());
                    }
                    // Closes the dialog even when no listener is set, so onDismiss follows the pay
                    // callback.
                    dialog.dismiss();
                }
            });

            // Runs for every way the dialog closes: close icon, outside tap, pay, the more entry,
            // and cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if(listener!=null){
                        listener.onDismiss();
                    }
                }
            });

            dialog.setContentView(layout);
            // Set last so that back-press cancelling only works on a fully built dialog.
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Sets up both grids. The channel grid uses 20dp spacing and the amount grid uses 8dp,
         * each with three columns.
         */
        private void initRecycle() {

            GridLayoutManager mLayoutManager1 = new GridLayoutManager(mContext, 3);
            mLayoutManager1.setSmoothScrollbarEnabled(true);
            mLayoutManager1.setAutoMeasureEnabled(true);
            rv_pay_type.setLayoutManager(mLayoutManager1);

            DividerGridItemDecoration decoration=new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext, 20f),
                    ScreenUtils.dip2px(mContext, 20f), false);
            rv_pay_type.addItemDecoration(decoration);
            mPayAdapter = new RechargeImPayAdapter(R.layout.item_charge_im_pay_type,mChannelBeanList);
            rv_pay_type.setAdapter(mPayAdapter);
            mPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks only the tapped channel as selected, rebuilds the amount list from
                    // that channel, selects its first amount and refreshes the pay button text.
                    for(int i=0;i<mChannelBeanList.size();i++){
                        if(i == position){
                            mChannelBeanList.get(i).setSelect(true);
                            // Example: a channel with 8 amounts shows amounts 0 to 4 plus the
                            // extra entry, giving 6 cells in two rows. A channel with 3 amounts
                            // shows 4 cells.
                            if(mChannelBeanList.get(i).getRecharge_list().size()>5){
                                // clear() empties the same list object the money adapter already
                                // holds. The else branch instead makes a fresh copy, which
                                // setNewData below hands to the adapter.
                                listBeans.clear();
                                for(int j=0;j<5;j++){
                                    listBeans.add(mChannelBeanList.get(i).getRecharge_list().get(j));
                                }
                            }else{
                                listBeans=new ArrayList<>(mChannelBeanList.get(i).getRecharge_list());
                            }
                            RechargeBean.ListBean listBean = new RechargeBean.ListBean();
                            listBean.setItemType(4);
                            //添加自定义按钮
                            listBeans.add(listBean);

                            setDefaultMoney();

                            // Uses entry 0 because setDefaultMoney() has just selected it; the
                            // text reads as pay now with the amount in yuan.
                            btn_pay.setText("立即支付（"+listBeans.get(0).getMoney() + "元）");
                            mRechargeAdapter.setNewData(listBeans);
                        }else{
                            mChannelBeanList.get(i).setSelect(false);
                        }
                        mPayAdapter.notifyDataSetChanged();
                    }
                }
            });


            // The first channel shown is the last one the caller flagged as selected, or index 0
            // if none is.
            if(mChannelBeanList.get(getSelectPay()).getRecharge_list().size()>5){
                listBeans.clear();
                for(int i=0;i<5;i++){
                    listBeans.add(mChannelBeanList.get(getSelectPay()).getRecharge_list().get(i));
                }
            }else{
                listBeans=new ArrayList<>(mChannelBeanList.get(getSelectPay()).getRecharge_list());
            }


            RechargeBean.ListBean listBean = new RechargeBean.ListBean();
            listBean.setItemType(4);
            //添加自定义按钮
            listBeans.add(listBean);
            // Preselects the first amount, so getMoney() has a result even before the user taps an
            // amount.
            setDefaultMoney();

            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
            rv_money.setLayoutManager(mLayoutManager);
            rv_money.addItemDecoration(new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext, 8f),
                    ScreenUtils.dip2px(mContext, 8f), false));
            mRechargeAdapter = new RechargeImAdapter(listBeans);
            rv_money.setAdapter(mRechargeAdapter);
            mRechargeAdapter.setOnRechargeListener(new RechargeImAdapter.OnRechargeListener() {
                @Override
                public void onRechargePayClick(int position) {
                    // Single-choice selection: exactly the tapped index is flagged, and the pay
                    // button text follows that amount.
                    for(int i=0;i<listBeans.size();i++){
                        if(position == i){
                            listBeans.get(i).setSelect(true);
                            if(btn_pay!=null){
                                btn_pay.setText("立即支付（"+listBeans.get(i).getMoney() + "元）");
                            }
                        }else{
                            listBeans.get(i).setSelect(false);
                        }
                    }
                    mRechargeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onRechargeMoreClick() {
                    // Dismisses first, so onDismiss also reaches the listener alongside
                    // onMoreClick.
                    dialog.dismiss();
                    if(listener!=null){
                        listener.onMoreClick();
                    }

                }
            });
        }

        /**
         * Flags index 0 as selected and clears every other entry, including the trailing item of
         * type 4.
         */
        private void setDefaultMoney(){
            for(int i=0;i<listBeans.size();i++){
                if(i==0){
                    listBeans.get(i).setSelect(true);
                }else{
                    listBeans.get(i).setSelect(false);
                }
            }
        }

        /**
         * Returns the last flagged index, or 0 when none is flagged. Example: flags false, true,
         * true give 2.
         */
        private int getSelectPay(){
            int position=0;
            for(int i=0;i<mChannelBeanList.size();i++){
                if(mChannelBeanList.get(i).isSelect()){
                    position=i;
                }
            }
            return position;
        }

        /**
         * Returns the first flagged channel, or null when none is flagged. With several flags this
         * can differ from getSelectPay().
         */
        private RechargeBean.ChannelBean getChannel(){
            for(int i=0;i<mChannelBeanList.size();i++){
                if(mChannelBeanList.get(i).isSelect()){
                    return mChannelBeanList.get(i);
                }
            }
            return null;
        }

        /**
         * Returns the first flagged amount, or null when none is flagged.
         */
        private RechargeBean.ListBean getMoney(){
            for(int i=0;i<listBeans.size();i++){
                if(listBeans.get(i).isSelect()){
                    return listBeans.get(i);
                }
            }
            return null;
        }
    }

    /**
     * Callbacks to the dialog's owner. onPayClick carries the chosen channel and amount, and
     * onMoreClick follows a tap on the amount grid's more entry.
     */
    public interface OnPayClickListener {
        void onPayClick(RechargeBean.ChannelBean channelBean,RechargeBean.ListBean listBean);

        void onVipClick();

        void onDismiss();

        void onMoreClick();
    }



}
