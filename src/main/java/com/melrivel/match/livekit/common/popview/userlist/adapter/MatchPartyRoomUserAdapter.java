/*
 * Binds party room users, each a PartyRoomUser that holds a status and a nested dto with the
 * profile. Each bind fills the avatar, name and sex icon, an age and province line, the buttons
 * chosen by status, and a bottom line that only the last row shows. The invite button reports the
 * dto's typeId as a string together with its type, and the allow button reports the whole user.
 * Both buttons do nothing when there is no listener or no dto.
 */
package com.melrivel.match.livekit.common.popview.userlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.list.MatchPartyRoomUserListBean;
import com.melrivel.match.R;

import java.util.List;

public class MatchPartyRoomUserAdapter extends HBaseQuickAdapter<MatchPartyRoomUserListBean.PartyRoomUser,BaseViewHolder> {

    private MatchRoomUserAdapterLisenter mMatchRoomUserAdapterLisenter;
    public void setmMatchRoomUserAdapterLisenter(MatchRoomUserAdapterLisenter pMatchRoomUserAdapterLisenter){
        this.mMatchRoomUserAdapterLisenter = pMatchRoomUserAdapterLisenter;
    }

    public interface MatchRoomUserAdapterLisenter{
        /**
         * 抱上麦
         * @param pKey
         */
        void onWheatNormal(String pKey,int type);
        /**
         * 允许上麦
         */
        void onAllowWheat(MatchPartyRoomUserListBean.PartyRoomUser user);

    }

    public MatchPartyRoomUserAdapter(int layoutResId, List<MatchPartyRoomUserListBean.PartyRoomUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchPartyRoomUserListBean.PartyRoomUser user) {

        // Each step sets separate views, so the order of these calls does not change what is
        // drawn.
        renderNormalData(helper,user);

        renderCityView(helper,user);

        renderViewByState(helper,user);

        renderBottom(helper);

    }

    private void renderBottom(BaseViewHolder helper){
        View bottomLineView = helper.getView(R.id.match_room_bottom);
        // Compares the holder's adapter position with the last index; with 5 items, only position
        // 4 shows the line.
        if(helper.getAdapterPosition() == getData().size()-1){
            bottomLineView.setVisibility(View.VISIBLE);
        }else{
            bottomLineView.setVisibility(View.GONE);
        }
    }


    private void renderNormalData(BaseViewHolder helper,MatchPartyRoomUserListBean.PartyRoomUser user){
        // A row with no dto shows the default avatar, an empty name and no sex icon.
        RoundedImageView avatarView = helper.getView(R.id.match_room_user_image_view);
        TextView userNameText = helper.getView(R.id.match_user_name_view);
        ImageView sexImageView = helper.getView(R.id.match_room_sex_image_view);
        if(user.getDto()==null){
            avatarView.setImageResource(R.mipmap.touxiang2);
            userNameText.setText("");
            sexImageView.setBackgroundResource(0);
            return;
        }

        if(user.getDto().getHeadImg() !=null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, user.getDto().getHeadImg(), avatarView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        }else {
            avatarView.setImageResource(R.mipmap.touxiang2);
        }
        userNameText.setText(user.getDto().getName());


        // Type 0 shows nan_d; any other type shows nv_d.
        if(user.getDto().getType() == 0){
            sexImageView.setBackgroundResource(R.mipmap.nan_d);
        }else{
            sexImageView.setBackgroundResource(R.mipmap.nv_d);
        }
    }


    /**
     * Builds the text from age and province. For example, age 23 with province P gives 23岁|P, age
     * 0 gives just P, and an age with no province leaves the trailing bar.
     */
    private void renderCityView(BaseViewHolder helper,MatchPartyRoomUserListBean.PartyRoomUser user){
        TextView cityText = helper.getView(R.id.match_room_user_area_view);
        if(user.getDto()==null){
            cityText.setText("");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();

        if(user.getDto().getAge() > 0){
            stringBuilder.append(user.getDto().getAge()+"岁|");
        }

        if (user.getDto().getProvince() !=null && user.getDto().getProvince().length() >0) {
            stringBuilder.append(user.getDto().getProvince());
        }

        cityText.setText(stringBuilder);
    }


    private void renderViewByState(BaseViewHolder helper ,
                                   final MatchPartyRoomUserListBean.PartyRoomUser item){
        // 申请上麦
        TextView applyTextView = helper.getView(R.id.match_apply_text_view);
        // Every button starts hidden on each bind, so a recycled row never keeps buttons from its
        // previous status.
        applyTextView.setVisibility(View.GONE);
        // 邀请上麦按钮
        TextView inviteBtn = helper.getView(R.id.match_invite_btn);
        inviteBtn.setVisibility(View.GONE);
        //允许上麦按钮
        TextView allowBtn = helper.getView(R.id.match_allow_btn);
        allowBtn.setVisibility(View.GONE);

        // Status 0 or 1 shows only invite. Status 5 shows the apply label and the allow button.
        // Any other status leaves all three hidden.
        switch (item.getStatus()){
            case 0:
                inviteBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                inviteBtn.setVisibility(View.VISIBLE);
                break;
            case 5:
                applyTextView.setVisibility(View.VISIBLE);
                applyTextView.setText("申请上麦");
                allowBtn.setVisibility(View.VISIBLE);
                break;
        }


        // Click handlers are set on every bind, even when the button is hidden, and replace the
        // ones bound for a previous item.
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter !=null && item.getDto() !=null){
                    //pKey id号
                    mMatchRoomUserAdapterLisenter.onWheatNormal(String.valueOf(item.getDto().getTypeId()),item.getDto().getType());
                }
            }
        });

        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole row to the listener, not only the dto.
                if(mMatchRoomUserAdapterLisenter !=null && item.getDto() !=null){
                    mMatchRoomUserAdapterLisenter.onAllowWheat(item);
                }
            }
        });

    }

}
