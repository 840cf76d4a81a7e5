/*
 * Binds UserListDataBean rows for a user list whose look depends on the adapter tag, the user's
 * room state and whether an accost action is enabled. convert resets every view it touches on each
 * bind, showing or hiding the online icon, age, city, banner, room badges and the send-message
 * control, because views are recycled. Banner and send-message clicks are forwarded to the
 * OnItemSendMsgListener set from outside. Animation views are collected as rows attach to the
 * window so that onRecycle can stop all running mark animations at once.
 */
package com.lanvelor.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeBoyAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * May be null; both click handlers check it before forwarding, so clicks are dropped until a
     * listener is set.
     */
    private OnItemSendMsgListener listener;
    /**
     * convert calls tag.equals, so setTag must be called before the first row is bound or binding
     * throws a NullPointerException.
     */
    private String tag;
    /**
     * Filled from onViewAttachedToWindow without duplicates; entries are never removed, so it
     * holds every animation view that has been attached.
     */
    private List<HomeMarkAnimationView> animationViews = new ArrayList<>();
    public HomeBoyAdapter(int layoutResId, List data) {
        super(layoutResId, data);


    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {

        // The modify time and server time yield a status text; the online icon is shown only when
        // that text equals "在线", and otherwise it is made INVISIBLE so it keeps its space in the
        // layout.
        String mark = GetTimeUtil.getDistanceTime(""+item.getModifyTime(),item.getServiceTime());

        ImageView onlineView = helper.getView(R.id.iv_online);
        if(mark.equals("在线")){
            onlineView.setVisibility(View.VISIBLE);
        } else {
            onlineView.setVisibility(View.INVISIBLE);
        }

        ImageView boyCityImageView = helper.getView(R.id.boy_city_img_view);
        final HomeMarkAnimationView animationView = helper.getView(R.id.animation_view);
        TextView markStatusView = helper.getView(R.id.tv_mark_status);
        TextView markExclusiveView = helper.getView(R.id.tv_mark_exclusive);
        LinearLayout markSendMsgLayout = helper.getView(R.id.mark_active_send_msg);
        TextView markSendMsgText = helper.getView(R.id.mark_active_send_msg_txt);
        RelativeLayout activeSendBtn = helper.getView(R.id.mark_active_send_btn);
        ImageView activeSendImgView = helper.getView(R.id.mark_active_accost_img);
        View viewSexLine = helper.getView(R.id.view_sex_line);
        SmallTipView boySexView = helper.getView(R.id.boy_sex_view);
        //性别
        boySexView.setImageView(ScreenUtils.dip2px(mContext, 15), ScreenUtils.dip2px(mContext, 15), 0);
        boySexView.setTextSizeDip(12);
        boySexView.setTextColor(mContext.getResources().getColor(R.color.dynamic_black));
        boySexView.setTextLeftMargin(ScreenUtils.dip2px(mContext, 2));
        boySexView.refreshView(0, R.mipmap.ic_duochat_sex_boy, item.getAge() + "岁");
        boySexView.setTextRightMargin(ScreenUtils.dip2px(mContext, 2));

        SmallTipView boyCityView = helper.getView(R.id.boy_city_view);
        // The city tip is hidden by default and made visible again further down only when the tag
        // branch finds a non-empty IP city.
        boyCityView.setVisibility(View.GONE);
        //城市
        boyCityView.setImageView(0, 0, 0);
        boyCityView.setTextSizeDip(12);
        boyCityView.setTextColor(mContext.getResources().getColor(R.color.dynamic_black));
        boyCityView.setTextLeftMargin(ScreenUtils.dip2px(mContext, 2));

        ImageView bannerView = helper.getView(R.id.iv_banner);
        if(item.getBanner() != null){
            // The cast requires the banner's parent to be a LinearLayout, because its layout
            // params are read as LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            double width = ScreenUtils.getScreenWidth(bannerView.getContext()) - ScreenUtils.dip2px(bannerView.getContext(),20);
            // Height keeps a 5.07 width-to-height ratio; for example a 1080 px screen with a 3x
            // density gives 1080 - 60 = 1020 px width and a height of 1020 / 5.07, truncated to
            // 201 px.
            int height = (int) (width / 5.07);
            layoutParams.height = height;
            bannerView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext,item.getBanner().getImage_path(),bannerView,0,0);

            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemBanner(v,helper.getAdapterPosition(),item.getBanner());
                    }
                }
            });
        } else {
            // Clearing the drawable stops a recycled row from briefly showing the previous user's
            // banner.
            bannerView.setImageDrawable(null);
            bannerView.setVisibility(View.GONE);
        }

        // Rows bound under the "HomeNomalFragment1" tag never show the city or its separator line;
        // every other tag shows them only when an IP city is present.
        if(tag.equals("HomeNomalFragment1")){
            boyCityView.setVisibility(View.GONE);
            viewSexLine.setVisibility(View.GONE);
        } else {
            //IP所在城市
            if (item.getIp_location_city() != null && item.getIp_location_city().length() > 0) {
                boyCityView.refreshView(0, 0, item.getIp_location_city());
                boyCityView.setVisibility(View.VISIBLE);
                viewSexLine.setVisibility(View.VISIBLE);
            } else {
                // The placeholder text is set, but the view stays hidden, so it is not shown in
                // this state.
                boyCityView.refreshView(0, 0, "未知");
                boyCityView.setVisibility(View.GONE);
                viewSexLine.setVisibility(View.GONE);
            }
        }


        RelativeLayout matchMarkView = helper.getView(R.id.user_mark_match_view);
        GifImageView userMarkImageView = helper.getView(R.id.user_match_image_view);

        // The label switches to the greeting text only when the accost action is on and no accost
        // cache entry exists for "user_" plus the user id. The Boolean tag on the layout records
        // which case applied; it reaches the listener through the clicked view passed to
        // onSendMsg.
        if (ActionManager.getInstance().getAccostAction()){
            if(!AccostManager.getInstance().checkCacheExist("user_"+ String.valueOf(item.getId()))){
                markSendMsgText.setText("打招呼");
                activeSendImgView.setVisibility(View.GONE);
                markSendMsgLayout.setTag(true);
            } else {
                markSendMsgText.setText(mContext.getString(R.string.chat_btn_text));
                activeSendImgView.setVisibility(View.VISIBLE);
                markSendMsgLayout.setTag(false);
            }
        } else {
            markSendMsgText.setText(mContext.getString(R.string.chat_btn_text));
            activeSendImgView.setVisibility(View.VISIBLE);
            markSendMsgLayout.setTag(false);
        }

        markSendMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The position is read when the click happens, not when the row is bound, so
                    // it follows later moves; RecyclerView returns NO_POSITION (-1) once the row
                    // has been removed.
                    listener.onSendMsg(v, helper.getAdapterPosition(),item);
                }
            }
        });

        // A pair room with ext info wins over a video room; pair type 0 shows the match badge, and
        // any other type shows the exclusive badge, each with its own animation color.
        if(item.getPairRoom() != null && item.getPairRoom().getExtInfo() != null){
            if(item.getPairRoom().getType() == 0){
                markExclusiveView.setVisibility(View.GONE);
                matchMarkView.setVisibility(View.VISIBLE);
                userMarkImageView.setImageResource(R.drawable.duochat_hong);
                userMarkImageView.setVisibility(View.VISIBLE);
                markStatusView.setVisibility(View.VISIBLE);
                animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_match_tip));
            } else {
                markExclusiveView.setText("专属相亲");
                markExclusiveView.setBackgroundResource(R.drawable.bg_mark_exclusive);
                markExclusiveView.setVisibility(View.VISIBLE);
                matchMarkView.setVisibility(View.GONE);
                userMarkImageView.setImageResource(R.drawable.duochat_exclusive);
                userMarkImageView.setVisibility(View.VISIBLE);
                markStatusView.setVisibility(View.GONE);
                animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_exclusive_tip));
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
            // While any room badge is animating, the plain send button is hidden; the final branch
            // restores it.
            activeSendBtn.setVisibility(View.GONE);
        } else if(item.getVedioRoom() != null && item.getVedioRoom().getExtInfo() != null){
            matchMarkView.setVisibility(View.GONE);
            userMarkImageView.setImageResource(R.drawable.duochat_party);
            userMarkImageView.setVisibility(View.VISIBLE);
            markExclusiveView.setText("视频交友");
            markExclusiveView.setBackgroundResource(R.drawable.bg_mark_party);
            markExclusiveView.setVisibility(View.VISIBLE);
            markStatusView.setVisibility(View.GONE);
            animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_party_tip));
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
            activeSendBtn.setVisibility(View.GONE);
        } else {
            markExclusiveView.setVisibility(View.GONE);
            matchMarkView.setVisibility(View.GONE);
            userMarkImageView.setVisibility(View.GONE);
            markStatusView.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);
            // Stopping here ensures an animation started for an earlier room user does not keep
            // running on a recycled row.
            animationView.stopAnimation();
            activeSendBtn.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.boy_name_text_view, item.getNickname());
        if (item.getInfo() != null && item.getInfo().length() > 0) {
            helper.setText(R.id.boy_sign_text_view, item.getInfo());
        } else {
            // A null or empty signature is set to an empty string so a recycled row does not keep
            // the previous user's text.
            helper.setText(R.id.boy_sign_text_view, "");
        }

        RoundedImageView headImageView = helper.getView(R.id.boy_image_view);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadimgurl(), headImageView,R.mipmap.touxiang, R.mipmap.touxiang);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        HomeMarkAnimationView animationView = holder.getView(R.id.animation_view);
        // The contains check keeps an animation view from being added twice when its holder is
        // attached again.
        if(animationView != null && !animationViews.contains(animationView)){
            animationViews.add(animationView);
        }
    }

    /**
     * Stops the animation on every view collected so far; the list itself is left intact, so a
     * later call stops the same views again.
     */
    public void onRecycle(){
        for(HomeMarkAnimationView animationView : animationViews){
            animationView.stopAnimation();
        }
    }

    public void setOnItemSendMsgListener(OnItemSendMsgListener listener) {
        this.listener = listener;
    }

    public interface OnItemSendMsgListener{

        void onSendMsg(View view, int position, UserListDataBean userListDataBean);

        void onItemClick(View view, int position, UserListDataBean userListDataBean);

        /**
         * Receives the banner of the clicked row along with its adapter position, as sent from the
         * banner click handler in convert.
         */
        void onItemBanner(View view, int adapterPosition, MatchBannerInfo banner);
    }
}
