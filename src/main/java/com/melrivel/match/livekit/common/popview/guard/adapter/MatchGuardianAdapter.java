/*
 * Binds one ranking entry per row of a guardian list: a head image, a nickname, a score and an
 * area line built from province and age. The first three rows get a gold, silver or bronze medal
 * image. The divider line is hidden on the last row.
 */
package com.melrivel.match.livekit.common.popview.guard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.R;

import java.util.List;

public class MatchGuardianAdapter extends HBaseQuickAdapter<MatchSortBean,BaseViewHolder> {
    public MatchGuardianAdapter(int layoutResId, List<MatchSortBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchSortBean item) {
        View view =  helper.getView(R.id.match_guardian_line);
        ImageView leftView =  helper.getView(R.id.match_guardian_left_view);
        RoundedImageView headView =  helper.getView(R.id.match_guardian_head_view);
        TextView nameView =  helper.getView(R.id.match_guardian_name_view);
        TextView sorceView =  helper.getView(R.id.match_guardian_sore_view);
        TextView areaView =  helper.getView(R.id.match_guardian_area_view);

        // The area text is "province | age岁". With an empty or null province it is just "age岁",
        // for example "23岁".
        if(StringUtils.isNotEmpty(item.getProvince())){
            areaView.setText(item.getProvince()+" | "+item.getAge()+"岁");
        }else {
            areaView.setText(item.getAge()+"岁");
        }

        // Only layout positions 0, 1 and 2 get a medal. Other rows set it INVISIBLE rather than
        // GONE, so the space stays and names line up with the medal rows.
        if (helper.getLayoutPosition()==0){
            leftView.setImageResource(R.mipmap.jinpai);
            leftView.setVisibility(View.VISIBLE);
        }else if (helper.getLayoutPosition()==1){
            leftView.setImageResource(R.mipmap.yinpai);
            leftView.setVisibility(View.VISIBLE);
        }else if (helper.getLayoutPosition()==2){
            leftView.setImageResource(R.mipmap.tongpai);
            leftView.setVisibility(View.VISIBLE);
        }else {
            leftView.setVisibility(View.INVISIBLE);
        }

        // This hides the divider under the last row only. With 5 items, position 4 shows no line.
        if(helper.getLayoutPosition() ==getItemCount()-1){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
        // A null URL shows a fixed placeholder. Any non-null URL, even an empty one, goes to Glide
        // with the default head resource used for both of the last two arguments.
        if (item.getHeadimgurl()!=null){
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadimgurl(),headView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            headView.setImageResource(R.mipmap.touxiang2);
        }
        nameView.setText(item.getNickname());
        // The score is turned into a String so that it is shown as text.
        sorceView.setText(String.valueOf(item.getSum_score()));
    }
}
