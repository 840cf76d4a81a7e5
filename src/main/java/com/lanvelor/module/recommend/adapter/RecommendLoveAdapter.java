/*
 * Fills one recommendation row from a LoveBean.LoveInfo: the avatar and name from its dto, a
 * remark label from guess_type, and an icon and badges from room_info. convert runs every time a
 * row view is bound or reused, so each branch sets or resets every view it touches.
 */
package com.lanvelor.module.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.recommend.LoveBean;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class RecommendLoveAdapter extends HBaseQuickAdapter<LoveBean.LoveInfo, BaseViewHolder> {

    public RecommendLoveAdapter(int layoutResId, List<LoveBean.LoveInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LoveBean.LoveInfo item) {

        // Views are looked up on every bind, because a reused holder may have last shown a
        // different item.
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_remark = helper.getView(R.id.tv_remark);
        TextView tv_mark_exclusive = helper.getView(R.id.tv_mark_exclusive);
        TextView tv_see = helper.getView(R.id.tv_see);
        GifImageView match_image_view = helper.getView(R.id.match_image_view);
        TextView tv_mark_status = helper.getView(R.id.tv_mark_status);

        // With no dto, the row shows the default avatar and an empty name.
        if (item.getDto() != null) {
            // The default avatar mipmap is passed twice, once for each fallback image argument of
            // LoadContextBitmap.
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDto().getHeadImg(),
                    iv_head, R.mipmap.touxiang, R.mipmap.touxiang);
            tv_name.setText(item.getDto().getName());
        } else {
            // Loading null still goes through GlideUtils, so the reused ImageView is reset to the
            // default avatar instead of keeping the earlier row's picture.
            GlideUtils.getInstance().LoadContextBitmap(mContext, null,
                    iv_head, R.mipmap.touxiang, R.mipmap.touxiang);
            tv_name.setText("");
        }

        // guess_type 0 uses the same two-flag rule as the tab titles; 1 gets a second fixed label;
        // any other value, such as 2 or -1, falls to the third label.
        if (item.getGuess_type() == 0) {
            if (UserStorage.getInstance().isReviewTime() && UserStorage.getInstance().isHuaWei()) {
                tv_remark.setText("正在相亲");
            } else {
                tv_remark.setText("猜你喜欢");
            }
        } else if (item.getGuess_type() == 1) {
            tv_remark.setText("你关注的");
        } else {
            tv_remark.setText("你的好友");
        }

        // room_type 0 splits on type. Type 1 gets the exclusive icon and badge. Any other type
        // gets the default icon with the status text shown. room_type 1 and 3 get audio and party
        // badges. Other room types, and a null room_info, hide all of these views.
        match_image_view.setVisibility(View.GONE);
        // The reset is needed because rows are reused: without it, a row last bound with a badge
        // would keep it when room_info is null or room_type is 2.
        tv_mark_exclusive.setVisibility(View.GONE);
        tv_mark_status.setVisibility(View.GONE);
        if (item.getRoom_info() != null) {
            if (item.getRoom_info().getRoom_type() == 0) {
                // Inside room_type 0, only type 1 counts as exclusive; type 0 or any other value
                // takes the default branch.
                if (item.getRoom_info().getType() == 1) {
                    match_image_view.setImageResource(R.drawable.duochat_exclusive);
                    match_image_view.setVisibility(View.VISIBLE);
                    tv_mark_exclusive.setVisibility(View.VISIBLE);
                    tv_mark_exclusive.setText("专属相亲");
                    tv_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_exclusive);
                    tv_mark_status.setVisibility(View.GONE);
                } else {
                    match_image_view.setImageResource(R.drawable.duochat_hong);
                    match_image_view.setVisibility(View.VISIBLE);
                    tv_mark_exclusive.setVisibility(View.GONE);
                    tv_mark_status.setVisibility(View.VISIBLE);
                }
            } else if (item.getRoom_info().getRoom_type() == 1) {
                match_image_view.setImageResource(R.drawable.duochat_audio);
                match_image_view.setVisibility(View.VISIBLE);
                tv_mark_exclusive.setVisibility(View.VISIBLE);
                tv_mark_exclusive.setText("语音交友");
                tv_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_audio);
                tv_mark_status.setVisibility(View.GONE);
            } else if (item.getRoom_info().getRoom_type() == 3) {
                match_image_view.setImageResource(R.drawable.duochat_party);
                match_image_view.setVisibility(View.VISIBLE);
                tv_mark_exclusive.setVisibility(View.VISIBLE);
                tv_mark_exclusive.setText("视频交友");
                tv_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_party);
                tv_mark_status.setVisibility(View.GONE);
            }

        }
    }
}
