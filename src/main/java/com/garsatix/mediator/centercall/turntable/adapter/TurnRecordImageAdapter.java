/*
 * Renders one reward cell of a draw record: the reward image loaded through GlideUtils, with
 * default_img in both fallback slots, and the count after a multiplication sign.
 */
package com.garsatix.mediator.centercall.turntable.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.mediator.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class TurnRecordImageAdapter extends HBaseQuickAdapter<TurnRecordBean.Reward, BaseViewHolder> {
    public TurnRecordImageAdapter(int layoutResId, List<TurnRecordBean.Reward> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnRecordBean.Reward item) {

        ImageView ivGift = helper.getView(R.id.iv_gift);
        TextView tvCount = helper.getView(R.id.tv_count);

        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getImg_url(), ivGift , R.drawable.default_img, R.drawable.default_img);
        // A count of 3 shows as ×3.
        tvCount.setText("×" + item.getCount());
    }
}
