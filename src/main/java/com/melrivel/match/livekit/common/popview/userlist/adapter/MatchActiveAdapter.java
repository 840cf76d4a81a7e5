/*
 * Binds MatchUserBean rows that have a tick toggle on the right. The sex value fixed at
 * construction picks which bean fields fill the row and which badge it shows. A click on the right
 * area flips the bean's own selected flag, swaps the icon and calls the listener with no
 * arguments, so the host has to read the choice back from the data list.
 */
package com.melrivel.match.livekit.common.popview.userlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchUserBean;
import com.melrivel.match.R;

import java.util.List;

public class MatchActiveAdapter extends HBaseQuickAdapter<MatchUserBean,BaseViewHolder>{

    /**
     * 0 binds through refreshUserData; any other value binds through refreshGirlData.
     */
    private int sex;
    private MatchActiveAdapterAdapterLisenter iMatchActiveAdapterAdapterLisenter;
    public void setMatchActiveAdapterAdapterLisenter(MatchActiveAdapterAdapterLisenter pMatchActiveAdapterAdapterLisenter){
        this.iMatchActiveAdapterAdapterLisenter = pMatchActiveAdapterAdapterLisenter;
    }

    public interface MatchActiveAdapterAdapterLisenter{
        void onItemSelect();
    }

    public MatchActiveAdapter(int layoutResId, List<MatchUserBean> data,int sex) {
        super(layoutResId, data);
        this.sex = sex;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchUserBean item) {

        if(sex == 0){
            refreshUserData(helper,item);
        }else{
            refreshGirlData(helper,item);
        }

        final ImageView selectImageView = helper.getView(R.id.match_room_select_image_view);
        RelativeLayout rightSelectView = helper.getView(R.id.match_room_right_select_view);
        TextView freeBtn = helper.getView(R.id.match_free_btn);
        // The free button is hidden on every row in this adapter.
        freeBtn.setVisibility(View.GONE);
        // The icon is set from the flag on every bind, because a recycled row would otherwise keep
        // the previous item's icon.
        if(item.isSelected()){
            selectImageView.setImageResource(R.mipmap.m_xuanzhong);
        }else{
            selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
        }

        /**
         * 点击事件
         */
        rightSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the item captured at bind time, which is the list's own bean, so the
                // change outlasts rebinding.
                if(item.isSelected()){
                    item.setSelected(false);
                    selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
                }else{
                    item.setSelected(true);
                    selectImageView.setImageResource(R.mipmap.m_xuanzhong);
                }
                // The listener gets no item, so it has to scan the data for selected beans.
                if(iMatchActiveAdapterAdapterLisenter !=null){
                    iMatchActiveAdapterAdapterLisenter.onItemSelect();
                }
            }
        });

    }


    /**
     * Fills the row from headimgurl and nickname and shows the boy badge.
     */
    private void refreshUserData(BaseViewHolder helper,MatchUserBean item){


        RoundedImageView avatarView = helper.getView(R.id.match_room_user_image_view);
        TextView userNameText = helper.getView(R.id.match_user_name_view);
        TextView cityText = helper.getView(R.id.match_room_user_area_view);
        TextView applyTextView = helper.getView(R.id.match_apply_text_view);
        RelativeLayout sexbgView = helper.getView(R.id.match_room_sex_view);
        ImageView sexImageView = helper.getView(R.id.match_room_sex_image_view);
        TextView ageText = helper.getView(R.id.match_age_text_view);

        // Only a null URL falls back to the default image. Otherwise Glide loads the URL and uses
        // the same default image as placeholder and error image.
        if(item.getHeadimgurl() !=null) {
            GlideUtils.getInstance().LoadContextCircleBitmapNoCache(mContext, item.getHeadimgurl(), avatarView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        }else {
            avatarView.setImageResource(R.mipmap.touxiang2);
        }
        userNameText.setText(item.getNickname());

        sexbgView.setVisibility(View.VISIBLE);
        sexbgView.setBackgroundResource(R.drawable.home_boy_sex_bg);
        sexImageView.setBackgroundResource(R.mipmap.boy);
        ageText.setText(String.valueOf(item.getAge()));
        // Uses the city if it is non-empty, else the province, else blank. For example, a null
        // city with a province set shows the province. The blank is set explicitly so a recycled
        // row does not keep old text.
        if (item.getCity() != null && item.getCity().length() > 0) {
            cityText.setText(item.getCity());
        } else if(item.getProvince() !=null && item.getProvince().length() >0){
            cityText.setText(item.getProvince());
        }else {
            cityText.setText("");
        }

        // INVISIBLE rather than GONE keeps the label's space in the layout.
        applyTextView.setVisibility(View.INVISIBLE);


    }

    /**
     * Uses the same views as refreshUserData but reads headImg and username and shows the girl
     * badge.
     */
    private void refreshGirlData(BaseViewHolder helper,MatchUserBean item){
        RoundedImageView avatarView = helper.getView(R.id.match_room_user_image_view);
        TextView userNameText = helper.getView(R.id.match_user_name_view);
        TextView cityText = helper.getView(R.id.match_room_user_area_view);
        TextView applyTextView = helper.getView(R.id.match_apply_text_view);
        RelativeLayout sexbgView = helper.getView(R.id.match_room_sex_view);
        ImageView sexImageView = helper.getView(R.id.match_room_sex_image_view);
        TextView ageText = helper.getView(R.id.match_age_text_view);

        if(item.getHeadImg() !=null) {
            GlideUtils.getInstance().LoadContextCircleBitmapNoCache(mContext, item.getHeadImg(), avatarView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        }else {
            avatarView.setImageResource(R.mipmap.touxiang2);
        }
        userNameText.setText(item.getUsername());

        sexbgView.setVisibility(View.VISIBLE);
        ageText.setText(String.valueOf(item.getAge()));
        sexbgView.setBackgroundResource(R.drawable.home_girl_sex_bg);
        sexImageView.setBackgroundResource(R.mipmap.girl);
        if (item.getCity() != null && item.getCity().length() > 0) {
            cityText.setText(item.getCity());
        } else if(item.getProvince() !=null && item.getProvince().length() >0){
            cityText.setText(item.getProvince());
        }else {
            cityText.setText("");
        }

        applyTextView.setVisibility(View.INVISIBLE);

    }

}
