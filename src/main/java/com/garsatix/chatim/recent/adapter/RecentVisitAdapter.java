/*
 * Binds recent visitor rows, showing avatar, name, info, age, a sex icon chosen by the type field
 * and a relative visit time. Users who are neither VIP nor UserType.MARK_USER get a locked row
 * with a blurred avatar and name, a lock icon and no time. The lock check reads UserStorage on
 * every bind, so a changed status shows once rows rebind. A tap sends type 0 visitors to
 * gotoUserDetail and all others to gotoGirlDetail, in locked and unlocked rows alike.
 */
package com.garsatix.chatim.recent.adapter;

import android.graphics.BlurMaskFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.chatim.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.conversation.RecentVistV2Bean;

import java.util.List;

public class RecentVisitAdapter extends HBaseQuickAdapter<RecentVistV2Bean.RecentVistUser, BaseViewHolder> {

    private RecentVisitAdapterLisenter visitAdapterLisenter;

    /**
     * Set through setRecentVisitAdapterLisenter; while it is unset, row taps do nothing.
     */
    public static interface RecentVisitAdapterLisenter{
        void gotoUserDetail(RecentVistV2Bean.RecentVistUser user);
        void gotoGirlDetail(RecentVistV2Bean.RecentVistUser user);
    }

    public RecentVisitAdapter(int layoutResId, List<RecentVistV2Bean.RecentVistUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecentVistV2Bean.RecentVistUser item) {

        RoundedImageView mUserIcon = helper.getView(R.id.recent_visitor_image_view);
        RelativeLayout mContent = helper.getView(R.id.recent_visitor_content);
        TextView mUserNameTv = helper.getView(R.id.recent_visitor_name_view);
        TextView mBlurNameTv = helper.getView(R.id.recent_visitor_name_view2);
        TextView mInfoTv = helper.getView(R.id.recent_visitor_info_view);
        TextView mAgeTv = helper.getView(R.id.recent_visitor_age);
        ImageView mSexImgView = helper.getView(R.id.recent_visitor_sex_img);
        TextView mTimeView = helper.getView(R.id.recent_visitor_time_text);
        ImageView lockImg = helper.getView(R.id.recent_visitor_suo);

        // Each branch sets every visibility it touches, because recycled rows may still carry the
        // other state.
        if(!UserStorage.getInstance().isVip() && UserStorage.getInstance().getUserType() != UserType.MARK_USER){
            lockImg.setVisibility(View.VISIBLE);
            mTimeView.setVisibility(View.GONE);
            GlideUtils.getInstance().LoadContextCircleBlurBitmap(mContext, item.getHeadImg(), mUserIcon, R.mipmap.touxiang, R.mipmap.touxiang);
            // The blur comes from a mask filter with radius 14 painted on a separate name view, so
            // the plain name view is hidden rather than altered.
            mBlurNameTv.getPaint().setMaskFilter(new BlurMaskFilter(14, BlurMaskFilter.Blur.NORMAL));
            mBlurNameTv.setVisibility(View.VISIBLE);
            mUserNameTv.setVisibility(View.GONE);
        }else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), mUserIcon, R.mipmap.touxiang, R.mipmap.touxiang);
            lockImg.setVisibility(View.GONE);
            mTimeView.setVisibility(View.VISIBLE);
            mBlurNameTv.setVisibility(View.GONE);
            mUserNameTv.setVisibility(View.VISIBLE);
        }

        // Both name views get the text on every bind, so switching which one is visible is enough
        // when the lock state changes.
        mUserNameTv.setText(item.getName());
        mBlurNameTv.setText(item.getName());
        mInfoTv.setText(item.getInfo());
        mAgeTv.setText(item.getAge()+"");
        // Type 0 shows the male icon and any other value the female one, matching the click
        // routing below.
        if (item.getType() == 0){
            mSexImgView.setImageResource(R.mipmap.nan_d);
        } else {
            mSexImgView.setImageResource(R.mipmap.nv_d);
        }

        // The modify time is turned into a string before GetTimeUtil formats it as a recent time.
        mTimeView.setText(GetTimeUtil.getRecentTime(item.getModifyTime()+ ""));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getType() == 0){ //查看男性
                    if (visitAdapterLisenter != null){
                        visitAdapterLisenter.gotoUserDetail(item);
                    }
                } else { //查看女生
                    if (visitAdapterLisenter != null){
                        visitAdapterLisenter.gotoGirlDetail(item);
                    }
                }

            }
        });

    }

    public void setRecentVisitAdapterLisenter(RecentVisitAdapterLisenter recentVisitAdapterLisenter){
        this.visitAdapterLisenter = recentVisitAdapterLisenter;
    }

}
