/*
 * Binds topic entries through a multi-type quick adapter, with all three item types sharing one
 * layout. convert picks the image and label by type: a topic shows its new_img_url and its name
 * after "#", a video entry shows its cover with a fixed label, and any other type shows a local
 * ad-video icon. It then sets side margins by adapter position so the first and last items get a
 * wider outer edge.
 */
package com.app.dynamic.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.app.dynamic.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.List;

public class DynamicHeadTopicAdapter extends HBaseMultiItemQuickAdapter<DynamicTopicBean.TopicData, BaseViewHolder> {
    public DynamicHeadTopicAdapter(List<DynamicTopicBean.TopicData> data) {
        super(data);
        // All three types map to the same layout, so they differ only in what convert puts into
        // it.
        addItemType(DynamicTopicBean.TopicData.LAYOUT_TOPIC, R.layout.dynamic_head_item_topic);
        addItemType(DynamicTopicBean.TopicData.LAYOUT_VIDEO, R.layout.dynamic_head_item_topic);
        addItemType(DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO, R.layout.dynamic_head_item_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicTopicBean.TopicData item) {
        TextView mTvTopic = helper.getView(R.id.tv_topic);
        RelativeLayout mRlView = helper.getView(R.id.content_view);
        ImageView mIvTophicImg = helper.getView(R.id.img_topic);

        if (item.getItemType() == DynamicTopicBean.TopicData.LAYOUT_TOPIC) {
            // Passes 0 for both the placeholder and the error image, unlike the video branch,
            // which uses a cover icon for both.
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getNew_img_url(), mIvTophicImg, 0, 0);
            mTvTopic.setText("#" + item.getTopics());
        } else if (item.getItemType() == DynamicTopicBean.TopicData.LAYOUT_VIDEO) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getImg_url(), mIvTophicImg, R.mipmap.icon_match_video_cover, R.mipmap.icon_match_video_cover);
            mTvTopic.setText("#相亲小视频");
        } else {
            // Any type other than the two checked above, LAYOUT_AD_VIDEO included, ends up here
            // and uses a local drawable without a network load.
            mIvTophicImg.setImageResource(R.mipmap.ic_dynamic_ad_video);
            mTvTopic.setText("#精彩视频");
        }
        // Margins are reapplied on every bind because holders are recycled across positions: 10dp
        // left on the first item, 10dp right on the last, and 4dp otherwise. A single item counts
        // as both first and last, takes this first branch, and so gets 10dp left and 4dp right.
        if (helper.getAdapterPosition() == 0) {

            // This cast requires the parent of content_view to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlView.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dip2px(mContext, 10), 0, ScreenUtils.dip2px(mContext, 4), 0);
            mRlView.setLayoutParams(layoutParams);

        } else if (helper.getAdapterPosition() == getItemCount() - 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlView.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dip2px(mContext, 4), 0, ScreenUtils.dip2px(mContext, 10), 0);
            mRlView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlView.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dip2px(mContext, 4), 0, ScreenUtils.dip2px(mContext, 4), 0);
            mRlView.setLayoutParams(layoutParams);
        }


    }
}
