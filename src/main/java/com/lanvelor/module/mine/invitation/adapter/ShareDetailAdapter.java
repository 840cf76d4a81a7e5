/*
 * Fills a row for each ShareDetailBean.ListBean with four parts: an optional name tag, the reward
 * with the 元 suffix, the remark text and the creation time.
 */
package com.lanvelor.module.mine.invitation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.ShareDetailBean;

import java.util.List;

public class ShareDetailAdapter extends HBaseQuickAdapter<ShareDetailBean.ListBean, BaseViewHolder> {
    public ShareDetailAdapter(int layoutResId, List<ShareDetailBean.ListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDetailBean.ListBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_remark = helper.getView(R.id.tv_remark);
        // The name line is hidden only when type_name is null or empty and type_id is 0. Otherwise
        // it shows as name[id]. For example, "A" with id 5 gives "A[5]", and an empty name with id
        // 5 gives "[5]".
        if(TextUtils.isEmpty(item.getType_name()) && item.getType_id()==0){
            tv_name.setVisibility(View.GONE);
            tv_name.setText("");
        }else{
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.getType_name()+"["+item.getType_id()+"]");
        }
        // The reward is concatenated as is, so a reward of 3 shows "3元".
        tv_price.setText(item.getReward()+"元");
        tv_remark.setText(item.getTxt());
        tv_time.setText(item.getCreate_time());
    }
}
