/*
 * Renders each ShareEarnBean.ListBean as a row with its amount, remark and formatted creation time
 * in separate views.
 */
package com.lanvelor.module.mine.invitation.adapter;

import com.android.baselibrary.util.GetTimeUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.ShareEarnBean;

import java.util.List;

public class ShareFriendEarnAdpater extends HBaseQuickAdapter<ShareEarnBean.ListBean, BaseViewHolder> {
    public ShareFriendEarnAdpater(int layoutResId, List<ShareEarnBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareEarnBean.ListBean item) {
        // The amount is printed as is with the 元 suffix, so 1.5 gives "1.5元". The time goes
        // through GetTimeUtil.long2String.
        helper.setText(R.id.tv_money , item.getAmount()+"元");
        helper.setText(R.id.tv_remark ,item.getRemark());
        helper.setText(R.id.tv_time ,GetTimeUtil.long2String(item.getCreateTime()));
    }
}
