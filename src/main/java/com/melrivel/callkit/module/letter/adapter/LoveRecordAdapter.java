/*
 * Binds each love-letter history entry to one list row. A row shows the formatted creation time,
 * the letter's name on its own background, and the sender and receiver avatars. It also loads the
 * letter image through the shared Glide helper. A spacer view appears only under the last row.
 */
package com.melrivel.callkit.module.letter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.conversation.LoveLetterHistory;

public class LoveRecordAdapter extends BaseQuickAdapter<LoveLetterHistory,BaseViewHolder> {

    public LoveRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveLetterHistory item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_name = helper.getView(R.id.tv_name);
        RoundedImageView iv_from = helper.getView(R.id.iv_from);
        RoundedImageView iv_to = helper.getView(R.id.iv_to);
        ImageView iv_letter = helper.getView(R.id.iv_letter);
        View view_bottom = helper.getView(R.id.view_bottom);

        // getCreate_time is formatted by GetTimeUtil.loveLetterTime, and getLetter, getFrom and
        // getTo must all be non-null for the binds below.
        tv_time.setText(GetTimeUtil.loveLetterTime(item.getCreate_time()));
        tv_name.setText(item.getLetter().getName());
        tv_name.setBackgroundResource(item.getLetter().getNameBgRes());

        // Both avatars pass the same resource for both of the helper's fallback image arguments,
        // and the letter image uses a different one.
        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getFrom().getHeadImg(),iv_from, R.mipmap.touxiang2,R.mipmap.touxiang2);
        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getTo().getHeadImg(),iv_to,R.mipmap.touxiang2,R.mipmap.touxiang2);
        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getLetter().getImg_url(),iv_letter,R.mipmap.image_default,R.mipmap.image_default);

        // For example, with 5 entries only position 4 shows view_bottom. The else branch is needed
        // because a recycled holder keeps the visibility from its previous bind.
        if (helper.getAdapterPosition() == (getData().size() -1)){
            view_bottom.setVisibility(View.VISIBLE);
        }else{
            view_bottom.setVisibility(View.GONE);
        }
    }
}
