/*
 * Binds each notification entry to one list row, filling an avatar, a name, the comment text, a
 * preview of the related moment, an icon picked by type, and a formatted creation time. The base
 * quick adapter calls convert for each bound row. convert looks up all seven views, fills them
 * from the item's ext_info when it exists and from fixed fallbacks when it does not, then sets the
 * icon and the time. The moment preview toggles visibility so that only one of the image and the
 * text view shows in a row.
 */
package com.app.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.app.dynamic.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.dynamic.DynamicNotifyBean;

import java.util.List;

public class DynamicMsgAdapter extends HBaseQuickAdapter<DynamicNotifyBean.NotifyData, BaseViewHolder> {
    public DynamicMsgAdapter(int layoutResId, @Nullable List<DynamicNotifyBean.NotifyData> data) {
        super(layoutResId, data);
    }

    /**
     * The icon and time are set after the ext_info branch, so they are filled whether or not
     * ext_info exists.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicNotifyBean.NotifyData item) {
        ImageView dynamicHeader = helper.getView(R.id.dynamic_header);
        TextView dynamicName = helper.getView(R.id.dynamic_name);
        ImageView dynamicSexImg = helper.getView(R.id.dynamic_sex_img);
        TextView dynamicContent = helper.getView(R.id.dynamic_content);
        TextView dynamicTime = helper.getView(R.id.dynamic_time);
        ImageView dynamicImg = helper.getView(R.id.iv_dynamic);
        TextView dynamicInfo = helper.getView(R.id.tv_dynamic);
        // Without ext_info the avatar, name, content and preview views are reset here, so a
        // reused holder does not keep what it showed before.
        if (item.getExt_info() != null) {
            // R.mipmap.touxiang is passed for both trailing image arguments; the fallback branch
            // sets the same resource directly.
            GlideUtils.getInstance().LoadContextBitmap(
                    mContext,
                    item.getExt_info().getNotify_head_img(),
                    dynamicHeader,
                    R.mipmap.touxiang,
                    R.mipmap.touxiang
            );
            dynamicName.setText(item.getExt_info().getNotify_name());
            // comment_info is read from the item itself, not from ext_info, so both branches show
            // it.
            dynamicContent.setText(item.getComment_info());
            // TextUtils.isEmpty treats null and "" alike, so a missing moment_img falls through to
            // the text preview.
            if (!TextUtils.isEmpty(item.getExt_info().getMoment_img())) {
                dynamicImg.setVisibility(View.VISIBLE);
                dynamicInfo.setVisibility(View.GONE);
                // default_img is passed for both trailing image arguments, as the avatar load does
                // with its own resource.
                GlideUtils.getInstance().LoadContextBitmap(
                        mContext,
                        item.getExt_info().getMoment_img(),
                        dynamicImg,
                        R.drawable.default_img,
                        R.drawable.default_img
                );
            } else {
                dynamicImg.setVisibility(View.GONE);
                dynamicInfo.setVisibility(View.VISIBLE);
                dynamicInfo.setText(item.getExt_info().getMoment_info());
            }
        } else {
            dynamicHeader.setImageResource(R.mipmap.touxiang);
            dynamicName.setText("");
            dynamicContent.setText(item.getComment_info());
            dynamicImg.setVisibility(View.GONE);
            dynamicInfo.setVisibility(View.VISIBLE);
            dynamicInfo.setText("");
        }
        // Only a type of exactly 0 picks nan_d; every other value, negative or unexpected ones
        // included, picks nv_d.
        if (item.getType() == 0) {
            dynamicSexImg.setImageResource(R.mipmap.nan_d);
        } else {
            dynamicSexImg.setImageResource(R.mipmap.nv_d);
        }
        // The creation time goes to GetTimeUtil.getDynamicTime in string form through
        // String.valueOf.
        dynamicTime.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreate_time())));
    }
}
