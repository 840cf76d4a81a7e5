/*
 * Binds each LoveBean.LoveInfo to a row in three parts: profile fields from its dto, a tag label
 * from guess_type, and a room badge from room_info. Every view is written on every call in each
 * branch, so recycled rows never keep values from an earlier item.
 */
package com.melrivel.match.livekit.common.component.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MatchFriendImprintAdapter extends HBaseQuickAdapter<LoveBean.LoveInfo,BaseViewHolder> {

    public MatchFriendImprintAdapter(int layoutResId, List<LoveBean.LoveInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveBean.LoveInfo item) {
        ImageView mIvHead = helper.getView(R.id.iv_head);
        TextView mTvName = helper.getView(R.id.tv_name);
        TextView mTvAge = helper.getView(R.id.tv_age);
        TextView mTvProvince = helper.getView(R.id.tv_province);
        GifImageView match_image_view = helper.getView(R.id.match_image_view);
        TextView match_type = helper.getView(R.id.match_type);
        TextView mTvTag = helper.getView(R.id.tv_tag);

        // Without a dto, the profile views are reset to the default avatar and empty text.
        if(item.getDto()!= null){
            // The default avatar is used as both the placeholder and the error image.
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDto().getHeadImg(), mIvHead, R.mipmap.touxiang, R.mipmap.touxiang);
            mTvName.setText(item.getDto().getName());
            // The age is concatenated with an empty string so that it becomes a String.
            // setText(int) would treat the number as a resource id.
            mTvAge.setText(item.getDto().getAge() + "");
            mTvProvince.setText(item.getDto().getProvince());
        }else {
            // A null URL is passed so that the loader shows the default avatar.
            GlideUtils.getInstance().LoadContextBitmap(mContext, null, mIvHead, R.mipmap.touxiang, R.mipmap.touxiang);
            mTvName.setText("");
            mTvAge.setText("");
            mTvProvince.setText("");
        }
        // A guess_type of 0 chooses between two labels: the first applies only when review time
        // and isHuaWei are both true. A value of 1 has its own label, and any other value falls
        // back to the friend label.
        if (item.getGuess_type() == 0){
            if(UserStorage.getInstance().isReviewTime() && UserStorage.getInstance().isHuaWei()){
                mTvTag.setText("正在相亲");
            }else {
                mTvTag.setText("猜你喜欢");
            }
        }else if (item.getGuess_type() == 1){
            mTvTag.setText("你关注的");
        }else {
            mTvTag.setText("好友");
        }
        // The badge is hidden and its label cleared first. When room info is null or room_type is
        // not 0, 1 or 3, it stays hidden.
        match_image_view.setVisibility(View.GONE);
        match_type.setText("");
        if(item.getRoom_info() != null){
            // For room_type 0, a type of 1 selects the exclusive drawable and label. Any other
            // type selects the standard one.
            if(item.getRoom_info().getRoom_type() == 0){ //视频
                if(item.getRoom_info().getType() == 1){
                    match_image_view.setImageResource(R.drawable.duochat_exclusive);
                    match_image_view.setVisibility(View.VISIBLE);
                    match_type.setText("专属相亲");
                }else{
                    match_image_view.setImageResource(R.drawable.duochat_hong);
                    match_image_view.setVisibility(View.VISIBLE);
                    match_type.setText("相亲中");
                }
            }else if(item.getRoom_info().getRoom_type() == 1){ //语音
                // Each recognised room type sets the drawable, the visibility and the label
                // together, so the three always match.
                match_image_view.setImageResource(R.drawable.duochat_audio);
                match_image_view.setVisibility(View.VISIBLE);
                match_type.setText("语音交友");
            }else if(item.getRoom_info().getRoom_type() == 3){ //多人房
                match_image_view.setImageResource(R.drawable.duochat_party);
                match_image_view.setVisibility(View.VISIBLE);
                match_type.setText("视频交友");
            }
        }
    }
}
