/*
 * Binds recharge package entries to one of three row layouts picked by each item's type number,
 * and reports taps to a listener. Types 1 and 3 show the coin amount and price and hand the tapped
 * item to onClickPrice; type 3 also shows optional reward and first-recharge text. Type 2 is an
 * agreement row: its link opens a help web page, and its check icon toggles the stored
 * recharge-agreement flag and then calls onUpdateAgreement.
 */
package com.melrivel.recharge.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.sleep.recharge.R;

import java.util.List;

public class RechargeListAdapter extends HBaseMultiItemQuickAdapter<RechargeBean.ListBean, BaseViewHolder> {
    /**
     * May be null; every click handler checks it before calling.
     */
    private RechargeListAdapterLisenter mRechargeListAdapterLisenter;

    public void setmRechargeListAdapterLisenter(RechargeListAdapterLisenter mRechargeListAdapterLisenter) {
        this.mRechargeListAdapterLisenter = mRechargeListAdapterLisenter;
    }


    public RechargeListAdapter(List<RechargeBean.ListBean> data) {
        // Each item's getItemType value selects one of these layouts, and the same numbers are
        // switched on in convert.
        super(data);
        addItemType(1, R.layout.item_recharge_normal);    //普通
        addItemType(2, R.layout.item_recharge_mark);    //备注
        addItemType(3, R.layout.item_recharge_new);    //新版
    }

    @Override
    protected void convert(BaseViewHolder helper, final  RechargeBean.ListBean item) {

        // A type other than 1, 2 or 3 binds nothing.
        int viewType = item.getItemType();

        switch (viewType) {
            case 3:
                TextView tvScore =  helper.getView(R.id.recharge_score_view);
                TextView tvPrice =  helper.getView(R.id.recharge_price_view);
                TextView tvTip =  helper.getView(R.id.recharge_tip_view);
                TextView tvRemark =  helper.getView(R.id.recharge_remark_view);
                RelativeLayout rl_recharge_item = helper.getView(R.id.rl_recharge_item);
                // For example, score 100 and money 6 show as "100金币" and "¥6".
                tvScore.setText(item.getScore()+"金币");
                tvPrice.setText("¥"+item.getMoney());
                // TextUtils.isEmpty treats null as empty, so a missing reward hides the tip;
                // VISIBLE is set explicitly because bound rows are reused.
                if(TextUtils.isEmpty(item.getReward_info())){
                    tvTip.setVisibility(View.GONE);
                }else{
                    tvTip.setText(item.getReward_info());
                    tvTip.setVisibility(View.VISIBLE);
                }
                if(TextUtils.isEmpty(item.getFirst_recharge_info())){
                    tvRemark.setVisibility(View.GONE);
                }else{
                    tvRemark.setText(item.getFirst_recharge_info());
                    tvRemark.setVisibility(View.VISIBLE);
                }

                // The listener is read at click time, so one set after binding still receives the
                // tap.
                rl_recharge_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mRechargeListAdapterLisenter != null){
                            mRechargeListAdapterLisenter.onClickPrice(item);
                        }
                    }
                });
                break;
            case 1:
                // Same binding as type 3 without the tip and remark views.
                TextView tvScore1 =  helper.getView(R.id.recharge_score_view);
                TextView tvPrice1 =  helper.getView(R.id.recharge_price_view);
                RelativeLayout rl_recharge_item1 = helper.getView(R.id.rl_recharge_item);
                tvScore1.setText(item.getScore()+"金币");
                tvPrice1.setText("¥"+item.getMoney());
                rl_recharge_item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mRechargeListAdapterLisenter != null){
                            mRechargeListAdapterLisenter.onClickPrice(item);
                        }
                    }
                });
                break;
            case 2:
                LinearLayout linkView = helper.getView(R.id.recharg_link_view);
                final ImageView iv_agreement = helper.getView(R.id.iv_agreement);

                // The icon is set from the stored flag on every bind, so a reused row shows the
                // current state.
                if(UserStorage.getInstance().isAgreeRecharge()){
                    iv_agreement.setImageResource(R.mipmap.r_v2_right);
                }else{
                    iv_agreement.setImageResource(R.mipmap.r_v2_right_uncheck);
                }


                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens HelpWebActivity with the recharge URL and activity type 0.
                        Intent intent = new Intent(mContext, HelpWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.RECHARG_URL);
                        bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                iv_agreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored flag decides the toggle rather than the icon, and both are
                        // changed together before the listener is told.
                        if(UserStorage.getInstance().isAgreeRecharge()){
                            iv_agreement.setImageResource(R.mipmap.r_v2_right_uncheck);
                            UserStorage.getInstance().setAgreeRecharge(false);
                        }else{
                            iv_agreement.setImageResource(R.mipmap.r_v2_right);
                            UserStorage.getInstance().setAgreeRecharge(true);
                        }

                        if(mRechargeListAdapterLisenter != null){
                            mRechargeListAdapterLisenter.onUpdateAgreement();
                        }
                    }
                });
                break;
        }
    }


    /**
     * Both callbacks run on the main thread from click handlers in convert.
     */
    public interface RechargeListAdapterLisenter
    {
        void onUpdateAgreement();
        void onClickPrice(RechargeBean.ListBean item);
    }

}
