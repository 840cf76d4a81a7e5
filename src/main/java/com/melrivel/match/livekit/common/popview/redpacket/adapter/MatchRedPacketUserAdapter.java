/*
 * Fills each row of a red packet claim list with the claimer's avatar, name, gender and age badge,
 * the coins they received, and a "best luck" label. The data for each row comes from a
 * MatchRedPacketLogList, through its dto and log objects.
 */
package com.melrivel.match.livekit.common.popview.redpacket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.match.info.MatchRedPacketLogList;
import com.melrivel.match.R;

import java.util.List;

public class MatchRedPacketUserAdapter extends BaseQuickAdapter<MatchRedPacketLogList, BaseViewHolder> {

    public MatchRedPacketUserAdapter(int layoutResId, List<MatchRedPacketLogList> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, MatchRedPacketLogList redPacketReward) {
        ImageView headImg = holder.getView(R.id.iv_head);
        TextView userName = holder.getView(R.id.tv_name);
        SmallTipView smallTipView = holder.getView(R.id.small_view);
        TextView money = holder.getView(R.id.tv_score);
        TextView best = holder.getView(R.id.tv_best);


        /*判断手气最佳*/
        if (redPacketReward.isIs_best()) {
            best.setVisibility(View.VISIBLE);
        } else {
            best.setVisibility(View.GONE);
        }

        /*设置头像*/
        GlideUtils.getInstance().LoadContextBitmap(mContext ,
                redPacketReward.getDto().getHeadImg(), headImg, R.mipmap.touxiang2, R.mipmap.touxiang2);
        /*设置用户名称*/
        userName.setText(redPacketReward.getDto().getName());

        /*领取金币*/
        money.setText(redPacketReward.getLog().getScore() + "金币");

        // A dto type of 0 selects the boy background and icon, and any other value selects the
        // girl style. In both cases the age is shown as the badge text.
        if (redPacketReward.getDto().getType() == 0) {
            smallTipView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(redPacketReward.getDto().getAge()));
        } else {
            smallTipView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(redPacketReward.getDto().getAge()));
        }


    }
}
