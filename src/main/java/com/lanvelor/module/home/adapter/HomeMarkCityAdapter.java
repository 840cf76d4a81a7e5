/*
 * Binds UserListDataBean rows much like the active list. It adds a city tag taken from the IP
 * location and has no banner. Room state comes from separate pair, video and voice room objects
 * instead of a room type number. On every bind of a reused holder, convert styles the tags, then
 * fills presence, name, age, city, avatar, the send button, a room badge with its animation, and
 * the photo grid. Clicks go to one listener, and onRecycle stops the animation views collected as
 * rows attach.
 */
package com.lanvelor.module.home.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeMarkCityAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * Receives row clicks. It may be null, and each click handler checks for null first.
     */
    private OnItemSendMsgListener listener;

    /**
     * Filled by onViewAttachedToWindow without duplicates, and walked by onRecycle to stop each
     * animation.
     */
    private List<HomeMarkAnimationView> animationViews = new ArrayList<>();

    public HomeMarkCityAdapter(int layoutResId, List<UserListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {
        RoundedImageView mImageView = helper.getView(R.id.mark_active_image_view);
        TextView mNameView = helper.getView(R.id.mark_active_name_view);
        SmallTipView mSexView = helper.getView(R.id.mark_active_sex_view);
        SmallTipView mCityView = helper.getView(R.id.mark_active_city_view);
        TextView mPeopleView = helper.getView(R.id.mark_active_info_view);
        ImageView mOnlineView = helper.getView(R.id.iv_online);
        LinearLayout mAccostView = helper.getView(R.id.mark_match_view);
        GifImageView gifImageView = helper.getView(R.id.match_image_view);
        TextView tvMarkStatus = helper.getView(R.id.tv_mark_status);
        TextView tvMarkExclusive = helper.getView(R.id.tv_mark_exclusive);
        //匹配动效View
        HomeMarkAnimationView mAnimationView = helper.getView(R.id.animation_view);
        GridView gvImages = helper.getView(R.id.gv_image);

        LinearLayout sendMsgLayout = helper.getView(R.id.mark_active_send_msg);
        TextView sendMsgText = helper.getView(R.id.mark_active_send_msg_txt);
        RelativeLayout sendBtn = helper.getView(R.id.mark_active_send_btn);
        ImageView accost_img = helper.getView(R.id.mark_active_accost_img);

        //性别
        mSexView.setImageView(ScreenUtils.dip2px(mContext, 15), ScreenUtils.dip2px(mContext, 15), 0);
        // The tag styling is reapplied on every bind. Unlike the active list, the sex tag also
        // gets a 2dp right margin.
        mSexView.setTextSizeDip(12);
        mSexView.setTextColor(mContext.getResources().getColor(R.color.dynamic_black));
        mSexView.setTextLeftMargin(ScreenUtils.dip2px(mContext, 2));
        mSexView.setTextRightMargin(ScreenUtils.dip2px(mContext, 2));

        // The city tag starts hidden on each bind and is shown further down only when a city
        // string exists.
        mCityView.setVisibility(View.GONE);
        mCityView.setImageView(0, 0, 0);
        mCityView.setTextSizeDip(12);
        mCityView.setTextColor(mContext.getResources().getColor(R.color.dynamic_black));
        mCityView.setTextLeftMargin(ScreenUtils.dip2px(mContext, 2));



        // With accost mode off, or on with a cached "girl_"+id entry, the button shows the chat
        // label and icon with tag false. With accost mode on and no entry, it shows "打招呼", hides
        // the icon and sets tag true. The tag stays on the view that onSendMsg receives.
        if (ActionManager.getInstance().getAccostAction()) {
            if (AccostManager.getInstance().checkCacheExist("girl_" + item.getId())) {
                sendMsgText.setText(mContext.getString(R.string.chat_btn_text));
                accost_img.setVisibility(View.VISIBLE);
                sendMsgLayout.setTag(false);
            } else {
                sendMsgText.setText("打招呼");
                accost_img.setVisibility(View.GONE);
                sendMsgLayout.setTag(true);
            }
        } else {
            sendMsgText.setText(mContext.getString(R.string.chat_btn_text));
            accost_img.setVisibility(View.VISIBLE);
            sendMsgLayout.setTag(false);
        }

        // This version of getDistanceTime takes only the modify time. Only the exact result "在线"
        // shows the dot, and INVISIBLE keeps the dot's layout space.
        String lastTime = GetTimeUtil.getDistanceTime("" + item.getModifyTime());
        if (lastTime.equals("在线")) {
            mOnlineView.setVisibility(View.VISIBLE);
        } else {
            mOnlineView.setVisibility(View.INVISIBLE);
        }
        mNameView.setText(item.getUsername());
        // The age is shown with "岁" appended, so 25 becomes "25岁".
        mSexView.refreshView(0, R.mipmap.ic_duochat_sex_girl, item.getAge() + "岁");
        //是否显示城市
        if (item.getIp_location_city() != null && item.getIp_location_city().length() > 0) {
            // A null or empty city, such as "", goes to the else branch. That branch still
            // refreshes the tag with the same value before hiding it.
            mCityView.refreshView(0, 0, item.getIp_location_city());
            mCityView.setVisibility(View.VISIBLE);
        } else {
            mCityView.refreshView(0, 0, item.getIp_location_city());
            mCityView.setVisibility(View.GONE);
        }
        mPeopleView.setText(item.getInfo());


        if (StringUtils.isEmpty(item.getHeadImg())) {
            mImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), mImageView,
                    R.mipmap.touxiang, R.mipmap.touxiang);
        }
        // The position is read at click time and can be RecyclerView.NO_POSITION (-1) for a row
        // being removed.
        sendMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendMsg(v, helper.getAdapterPosition(), item);
                }
            }
        });
        // The badge follows this order: pair room, video room, voice room, waitVedio 20, then
        // nothing. Each room object counts only when its ext info is non-null. For example, an
        // item with a video room with ext info and waitVedio 20 shows the "视频交友" party label.
        if (item.getPairRoom() != null && item.getPairRoom().getExtInfo() != null) {
            // Type 0 shows the match status badge. Any other type shows the exclusive label and
            // hides the accost container.
            if (item.getPairRoom().getType() == 0) {
                mAccostView.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.duochat_hong);
                gifImageView.setVisibility(View.VISIBLE);
                tvMarkStatus.setVisibility(View.VISIBLE);
                tvMarkExclusive.setVisibility(View.GONE);
                tvMarkStatus.setText("相亲中");
                tvMarkStatus.setBackgroundResource(R.drawable.bg_mark_match);
                mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_match_tip));
            } else {
                mAccostView.setVisibility(View.GONE);
                tvMarkStatus.setVisibility(View.GONE);
                gifImageView.setImageResource(R.drawable.duochat_exclusive);
                gifImageView.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("专属相亲");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_exclusive);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_exclusive_tip));
            }
            mAnimationView.setVisibility(View.VISIBLE);
            mAnimationView.startAnimation();
            sendBtn.setVisibility(View.GONE);
        } else if (item.getVedioRoom() != null && item.getVedioRoom().getExtInfo() != null) {
            tvMarkStatus.setVisibility(View.GONE);
            gifImageView.setImageResource(R.drawable.duochat_party);
            gifImageView.setVisibility(View.VISIBLE);
            tvMarkExclusive.setText("视频交友");
            tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_party);
            tvMarkExclusive.setVisibility(View.VISIBLE);
            tvMarkStatus.setVisibility(View.GONE);
            mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_party_tip));
            mAnimationView.setVisibility(View.VISIBLE);
            mAnimationView.startAnimation();
            sendBtn.setVisibility(View.GONE);
        } else if (item.getVoiceRoom() != null && item.getVoiceRoom().getExtInfo() != null) {
            tvMarkStatus.setVisibility(View.GONE);
            gifImageView.setImageResource(R.drawable.duochat_audio);
            gifImageView.setVisibility(View.VISIBLE);
            tvMarkExclusive.setText("语音交友");
            tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_audio);
            tvMarkExclusive.setVisibility(View.VISIBLE);
            tvMarkStatus.setVisibility(View.GONE);
            mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_audio_tip));
            mAnimationView.setVisibility(View.VISIBLE);
            mAnimationView.startAnimation();
            sendBtn.setVisibility(View.GONE);
        } else {
            // These three views are reset before the sub-branches, so a reused row does not keep
            // room visuals from a previous item.
            mAccostView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.GONE);
            tvMarkExclusive.setVisibility(View.GONE);
            // A waitVedio value of exactly 20 selects the video-chat status badge. Any other value
            // leaves the row without a badge.
            if (item.getWaitVedio() == 20) {//视频单聊
                mAccostView.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.duochat_single_pro);
                gifImageView.setVisibility(View.VISIBLE);
                tvMarkStatus.setVisibility(View.VISIBLE);
                tvMarkStatus.setText("视频聊");
                tvMarkStatus.setBackgroundResource(R.drawable.bg_mark_single_pro);
                mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_single_tip));
                mAnimationView.setVisibility(View.VISIBLE);
                mAnimationView.startAnimation();
                sendBtn.setVisibility(View.GONE);
            } else {
                // The animation is stopped, not just hidden, and the plain send button is shown
                // again.
                tvMarkStatus.setVisibility(View.GONE);
                mAnimationView.setVisibility(View.GONE);
                mAnimationView.stopAnimation();
                sendBtn.setVisibility(View.VISIBLE);
            }
        }
        // A new image adapter replaces the grid's previous one on every bind. Image clicks report
        // the row's position and item.
        HomeMarkImageAdapter adapter = new HomeMarkImageAdapter(mContext);
        adapter.setData(item.getListImg());
        adapter.setOnImageClickListener(new HomeMarkImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v, helper.getAdapterPosition(), item);
                }
            }
        });
        gvImages.setAdapter(adapter);
    }

    /**
     * This runs whenever a row comes on screen. The contains check stops a reused holder's view
     * from being added again.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        HomeMarkAnimationView HomeMarkAnimationView = holder.getView(R.id.animation_view);
        if (HomeMarkAnimationView != null && !animationViews.contains(HomeMarkAnimationView))
            animationViews.add(HomeMarkAnimationView);
    }

    /**
     * The owner must call this itself; it stops every collected animation and leaves the list
     * intact.
     */
    public void onRecycle() {
        for (HomeMarkAnimationView HomeMarkAnimationView : animationViews)
            HomeMarkAnimationView.stopAnimation();
    }

    public void setOnItemSendMsgListener(OnItemSendMsgListener listener) {
        this.listener = listener;
    }

    /**
     * There are two callbacks, each with the clicked view and the row position. This list has no
     * banner callback.
     */
    public interface OnItemSendMsgListener {
        void onSendMsg(View view, int position, UserListDataBean bean);
        void onImageClick(View v, int position, UserListDataBean bean);
    }
}
