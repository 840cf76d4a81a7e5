/*
 * Binds MatchUserBean rows for a room user list. The sex value fixed at construction picks which
 * bean fields and badge fill the row, and which rules map a bean to a MatchRoomUserState. Each
 * bind runs four steps: profile, location, state-driven buttons and the selection tick. The state
 * decides which of the five action views show, and clicks pass the bean id as a string, or the
 * whole bean, to the listener.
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
import com.melrivel.match.livekit.common.popview.userlist.enums.MatchRoomUserState;

import java.util.List;

public class MatchRoomUserAdapter extends HBaseQuickAdapter<MatchUserBean,BaseViewHolder>{

    /**
     * Optional. Every click checks it for null, so rows work without a listener, but clicks then
     * have no effect.
     */
    private MatchRoomUserAdapterLisenter mMatchRoomUserAdapterLisenter;
    public void setmMatchRoomUserAdapterLisenter(MatchRoomUserAdapterLisenter pMatchRoomUserAdapterLisenter){
        this.mMatchRoomUserAdapterLisenter = pMatchRoomUserAdapterLisenter;
    }

    public interface MatchRoomUserAdapterLisenter{
            /**
            * 抱上麦
             * @param pKey
             */
            void onWheatNormal(String pKey);

            /**
             * 免费麦
             * @param pUserId
             */
            void onWheatFree(String pUserId);

            /**
             * 允许上麦
             */
            void onAllowWheat(MatchUserBean pMatchUserBean);


        /**
         * 选择当前用户
         */
        void onSelectedItem(MatchUserBean bean);
    }

    /**
     * 0 selects the headimgurl, nickname and boy badge fields and the man state rules. Any other
     * value selects headImg, username, the girl badge and the girl rules.
     */
    private int sex;
    public MatchRoomUserAdapter(int layoutResId, List<MatchUserBean> data,int sex) {
        super(layoutResId, data);
        this.sex = sex;
    }

    /**
     * The four steps set separate views, so reordering them changes nothing that is drawn.
     */
    @Override
    protected void convert(BaseViewHolder helper, MatchUserBean bean) {


        renderNormalData(helper,bean);

        renderCityView(helper,bean);

        renderViewByState(helper,bean);

        renderSelectedView(helper,bean);

    }


    /**
     * Both branches set every view looked up here, so nothing carries over from a recycled row.
     */
    private void renderNormalData(BaseViewHolder helper,MatchUserBean bean){
        RoundedImageView avatarView = helper.getView(R.id.match_room_user_image_view);
        TextView userNameText = helper.getView(R.id.match_user_name_view);
        RelativeLayout sexbgView = helper.getView(R.id.match_room_sex_view);
        ImageView sexImageView = helper.getView(R.id.match_room_sex_image_view);
        TextView ageText = helper.getView(R.id.match_age_text_view);
        if(sex == 0){
            if(bean.getHeadimgurl() !=null) {
                GlideUtils.getInstance().LoadContextCircleBitmapNoCache(mContext, bean.getHeadimgurl(), avatarView,R.mipmap.touxiang2,R.mipmap.touxiang2);
            }else {
                avatarView.setImageResource(R.mipmap.touxiang2);
            }
            userNameText.setText(bean.getNickname());
            sexbgView.setVisibility(View.VISIBLE);
            sexbgView.setBackgroundResource(R.drawable.home_boy_sex_bg);
            sexImageView.setBackgroundResource(R.mipmap.boy);
            ageText.setText(String.valueOf(bean.getAge()));
        }else{
            if(bean.getHeadImg() !=null) {
                GlideUtils.getInstance().LoadContextCircleBitmapNoCache(mContext, bean.getHeadImg(), avatarView,R.mipmap.touxiang2,R.mipmap.touxiang2);
            }else {
                avatarView.setImageResource(R.mipmap.touxiang2);
            }
            userNameText.setText(bean.getUsername());

            sexbgView.setVisibility(View.VISIBLE);
            ageText.setText(String.valueOf(bean.getAge()));
            sexbgView.setBackgroundResource(R.drawable.home_girl_sex_bg);
            sexImageView.setBackgroundResource(R.mipmap.girl);
        }
    }


    /**
     * Uses the city if it is non-empty, else the province, else blank. For example, a null city
     * with province Q shows Q.
     */
    private void renderCityView(BaseViewHolder helper,MatchUserBean bean){
        TextView cityText = helper.getView(R.id.match_room_user_area_view);

        if (bean.getCity() != null && bean.getCity().length() > 0) {
            cityText.setText(bean.getCity());
        } else if(bean.getProvince() !=null && bean.getProvince().length() >0){
            cityText.setText(bean.getProvince());
        }else {
            cityText.setText("");
        }
    }

    /**
     * 查询用户状态
     * @param bean
     * @return
     */
    private MatchRoomUserState makeRoomUserState(MatchUserBean bean){
        // Both branches below assign a state, so the method never returns null and the switch in
        // renderViewByState always gets a value.
        MatchRoomUserState state = null;
        if(sex == 0){
            // 一般男用户
            state = MatchRoomUserState.MATCH_ROOM_USER_STATE_MAN_NORMAL;
            // Apply is checked first, so a man who has applied and also has a pair card gets
            // APPLY, not CARD.
            if(bean.isAppay()){// 已经申请上麦
                state = MatchRoomUserState.MATCH_ROOM_USER_STATE_APPLY;
            }else if(bean.getPairCard() !=null){// 有卡的男用户
                state = MatchRoomUserState.MATCH_ROOM_USER_STATE_CARD;
            }
        }else{
                // 一般女用户
            state = MatchRoomUserState.MATCH_ROOM_USER_STATE_GIRL_NORMAL;
            // For any nonzero sex the pair card is ignored, and only the apply flag changes the
            // state.
            if (bean.isAppay()) {
                state = MatchRoomUserState.MATCH_ROOM_USER_STATE_APPLY;
            }
        }
        return state;
    }

    private void renderViewByState(BaseViewHolder helper ,final MatchUserBean item){
        // 申请上麦
        TextView applyTextView = helper.getView(R.id.match_apply_text_view);
        // All five views start hidden on each bind, so a recycled row shows only what the current
        // state turns on.
        applyTextView.setVisibility(View.GONE);
        // 免费麦按钮
        TextView freeBtn = helper.getView(R.id.match_free_btn);
        freeBtn.setVisibility(View.GONE);
        // 付费麦按钮
        TextView payBtn = helper.getView(R.id.match_pay_btn);
        payBtn.setVisibility(View.GONE);
        // 邀请上麦按钮
        TextView inviteBtn = helper.getView(R.id.match_invite_btn);
        inviteBtn.setVisibility(View.GONE);
        //允许上麦按钮
        TextView allowBtn = helper.getView(R.id.match_allow_btn);
        allowBtn.setVisibility(View.GONE);
        MatchRoomUserState state = makeRoomUserState(item);
        // MAN_NORMAL shows the free and pay buttons. GIRL_NORMAL shows invite. APPLY shows the
        // apply label with the allow button. CARD shows the card label with invite.
        switch (state){
            case MATCH_ROOM_USER_STATE_MAN_NORMAL:
                freeBtn.setVisibility(View.VISIBLE);
                payBtn.setVisibility(View.VISIBLE);
                break;
            case  MATCH_ROOM_USER_STATE_GIRL_NORMAL:
                inviteBtn.setVisibility(View.VISIBLE);
                break;
            case  MATCH_ROOM_USER_STATE_APPLY:
                applyTextView.setVisibility(View.VISIBLE);
                applyTextView.setText("申请上麦");
                allowBtn.setVisibility(View.VISIBLE);
                break;
            case  MATCH_ROOM_USER_STATE_CARD:
                applyTextView.setVisibility(View.VISIBLE);
                applyTextView.setText("体验卡");
                inviteBtn.setVisibility(View.VISIBLE);
                break;
        }

        // Handlers are set on every bind and replace those from the previous item.
        freeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter !=null){
                    mMatchRoomUserAdapterLisenter.onWheatFree(String.valueOf(item.getId()));
                }
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter !=null){
                    // Pay and invite both call onWheatNormal with the same id, so the listener
                    // gets the same call from either button.
                    mMatchRoomUserAdapterLisenter.onWheatNormal(String.valueOf(item.getId()));
                }
            }
        });

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter !=null){
                    mMatchRoomUserAdapterLisenter.onWheatNormal(String.valueOf(item.getId()));
                }
            }
        });

        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter !=null){
                    // Hands over the bean itself rather than its id.
                    mMatchRoomUserAdapterLisenter.onAllowWheat(item);
                }
            }
        });
    }


    /**
     * Draws the tick from the bean's selected flag and lets a tap on the right area toggle it.
     */
    private void renderSelectedView(BaseViewHolder helper, final MatchUserBean item){
        RelativeLayout rightSelectView = helper.getView(R.id.match_room_right_select_view);
        final ImageView selectImageView = helper.getView(R.id.match_room_select_image_view);

        // Set from the flag on every bind, so a recycled row does not keep another item's icon.
        if(item.isSelected()){
            selectImageView.setImageResource(R.mipmap.m_xuanzhong);
        }else{
            selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
        }

        rightSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the list's own bean, so the choice survives later rebinds.
                if(item.isSelected()){
                    selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
                    item.setSelected(false);
                }else{
                    selectImageView.setImageResource(R.mipmap.m_xuanzhong);
                    item.setSelected(true);
                }
                // Called after the flag flips, so the bean passed in already holds its new
                // selected value.
                if(mMatchRoomUserAdapterLisenter !=null){
                    mMatchRoomUserAdapterLisenter.onSelectedItem(item);
                }
            }
        });
    }
}
