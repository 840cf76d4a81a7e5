/*
 * Fills one row of the fishing-game record list: the remark and creation time go straight into
 * their text views, and a content line is built from the first reward's fish name and gift name.
 * Only the gift-name part of that line is drawn in a fixed opaque color.
 */
package com.garsatix.mediator.centercall.fishgame.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.mediator.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class FishRecordAdapter extends HBaseQuickAdapter<TurnRecordBean.RecordInfo, BaseViewHolder> {
    public FishRecordAdapter(int layoutResId, List<TurnRecordBean.RecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TurnRecordBean.RecordInfo recordInfo) {
        TextView tvRemark = baseViewHolder.getView(R.id.tv_remark);
        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        TextView tvContent = baseViewHolder.getView(R.id.tv_content);
        tvRemark.setText(recordInfo.getRemark());
        tvTime.setText(recordInfo.getCreate_time());
        // Only the first reward is read, so each record needs a non-empty rewards list.
        String str1 = "钓到"+recordInfo.getRewards().get(0).getFish_name()+"，获赠礼物为 ";
        SpannableString s = new SpannableString(str1+recordInfo.getRewards().get(0).getName());
        // The span runs from the end of the prefix to the end of the text. For example, a
        // 10-character prefix and a 4-character gift name color indices 10 to 14.
        s.setSpan(new ForegroundColorSpan(0XFFE50D34), str1.length(), s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(s);
    }
}
