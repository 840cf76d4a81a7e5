/*
 * Binds search-result cards for PairInfo entries: an avatar, a name and a room-type tag. Both
 * branches of the room_type test set the tag's background and its text, so a recycled row never
 * keeps the previous entry's tag.
 */
package com.melrivel.match.livelist.video.adapter;

import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.match.R;

import java.util.List;

/**
 * @程序的功能： 搜索
 */

public class MatchSearchBottomAdapter extends HBaseQuickAdapter<HomeSearchHistoryBean.PairInfo,BaseViewHolder> {

    public MatchSearchBottomAdapter(int layoutResId, List<HomeSearchHistoryBean.PairInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchHistoryBean.PairInfo item) {

        RoundedImageView roundedImageView=(RoundedImageView) helper.getView(R.id.match_video_top_list_img);
        TextView nameView=(TextView)helper.getView(R.id.match_video_top_list_name);
        TextView tipView=(TextView)helper.getView(R.id.match_video_top_list_tip);

        // The head-portrait mipmap is supplied for both of the fallback image arguments.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(),roundedImageView,R.mipmap.touxiang,R.mipmap.touxiang);
        nameView.setText(item.getName());
        // Only room_type 1 gets the exclusive label and bg_mark_exclusive; any other value, 0 or
        // unknown, falls through to the in-progress matching label.
        if(item.getRoom_type()==1){
            tipView.setBackgroundResource(R.drawable.bg_mark_exclusive);
            tipView.setText("专属相亲");
        }else{
            tipView.setBackgroundResource(R.drawable.bg_mark_match);
            tipView.setText("相亲中");
        }
    }

    public void onRecycle(){

    }
}
