/*
 * Binds one UserListDataBean to each row of a home list. A row shows an online dot, name, age tag,
 * info text, avatar, a send-message button whose label depends on a cached accost entry, a status
 * badge with a pulsing animation chosen from the user's room state, a photo grid and an optional
 * banner. convert runs on every bind of a reused holder, so its branches set the visibility of the
 * views they handle. Clicks on the button, the grid images and the banner all go to one
 * OnItemSendMsgListener. onViewAttachedToWindow collects each row's animation view so that
 * onRecycle can stop them all.
 */
package com.lanvelor.module.home.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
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
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeMarkActiveAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * Receives all three kinds of row click. It may stay null, and every click handler checks for
     * null before calling it.
     */
    private OnItemSendMsgListener listener;

    /**
     * Holds the animation views of rows attached so far. onViewAttachedToWindow fills it and
     * onRecycle walks it. Holders are reused, so it grows with the number of distinct row views,
     * not with the number of binds.
     */
    private List<HomeMarkAnimationView> animationViews = new ArrayList<>();

    public HomeMarkActiveAdapter(int layoutResId, List<UserListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {
        RoundedImageView mImageView = helper.getView(R.id.mark_active_image_view);
        TextView mNameView = helper.getView(R.id.mark_active_name_view);
        SmallTipView mSexView = helper.getView(R.id.mark_active_sex_view);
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
        ImageView mIvBanner = helper.getView(R.id.iv_banner);
        // The modify time is passed as a string. Only the exact label "在线" shows the online dot.
        // INVISIBLE, unlike GONE, keeps the dot's layout space.
        String lastTime = GetTimeUtil.getDistanceTime("" + item.getModifyTime(), item.getServiceTime());
        if (lastTime.equals("在线")) {
            mOnlineView.setVisibility(View.VISIBLE);
        } else {
            mOnlineView.setVisibility(View.INVISIBLE);
        }
        mNameView.setText(item.getUsername());
        //性别
        mSexView.setImageView(ScreenUtils.dip2px(mContext, 15), ScreenUtils.dip2px(mContext, 15), 0);
        // refreshView below always uses the same girl icon and appends "岁" to the age, so an age
        // of 25 reads "25岁".
        mSexView.setTextSizeDip(12);
        mSexView.setTextColor(mContext.getResources().getColor(R.color.dynamic_black));
        mSexView.setTextLeftMargin(ScreenUtils.dip2px(mContext, 2));
        mSexView.refreshView(0, R.mipmap.ic_duochat_sex_girl, item.getAge()+ "岁");
        mPeopleView.setText(item.getInfo());

        // When StringUtils reports the URL empty, the bundled default avatar is set directly.
        // Otherwise GlideUtils loads the URL, with that same default passed as both fallback
        // arguments.
        if (StringUtils.isEmpty(item.getHeadImg())) {
            mImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), mImageView,
                    R.mipmap.touxiang, R.mipmap.touxiang);
        }
        // The button has two outcomes. When accost mode is off, or on with a cached "girl_"+id
        // entry, it gets the chat label, the accost icon and tag false. When accost mode is on and
        // that entry is missing, it gets "打招呼", the icon is hidden and the tag is true. For
        // example, id 42 with no "girl_42" entry gives tag true. The tag stays on the clicked view
        // that onSendMsg receives.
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

        // The position is read when the click happens, not at bind time, so it follows later
        // inserts and removals. It can be RecyclerView.NO_POSITION (-1) for a row that is being
        // removed.
        sendMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendMsg(v, helper.getAdapterPosition(), item);
                }
            }
        });
        // Room state is tested in a fixed order: a pair room with ext info, then waitVedio equal
        // to 20, then room type 3, then room type 1, and otherwise no badge. A pair room whose ext
        // info is null falls through to the later checks.
        if (item.getPairRoom() != null && item.getPairRoom().getExtInfo() != null) {
            // Type 0 gets the match status badge. Any other type, such as 1 or 2, gets the
            // exclusive label and hides the accost container.
            if (item.getPairRoom().getType() == 0) {
                AsyncBaseLogs.makeELog("getCreateIdType--->0");
                mAccostView.setVisibility(View.VISIBLE);
                tvMarkStatus.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.duochat_hong);
                gifImageView.setVisibility(View.VISIBLE);
                tvMarkExclusive.setVisibility(View.GONE);
                tvMarkStatus.setText("相亲中");
                tvMarkStatus.setBackgroundResource(R.drawable.bg_mark_match);
                mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_match_tip));
            } else {
                AsyncBaseLogs.makeELog("getCreateIdType--->1");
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
        } else {
            // These three views are reset first, so a reused row bound earlier to a pair-room item
            // does not keep them. The sub-branches below turn on only what they need.
            mAccostView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.GONE);
            tvMarkExclusive.setVisibility(View.GONE);
            // This is checked before the room type, so an item with waitVedio 20 and a type 3 room
            // shows the video-chat status badge, not the party label.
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
            } else if (item.getRoomInfo() != null && item.getRoomInfo().getRoom_type() == 3) {
                mAccostView.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.duochat_party);
                gifImageView.setVisibility(View.VISIBLE);
                tvMarkStatus.setVisibility(View.GONE);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("视频交友");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_party);
                mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_party_tip));
                mAnimationView.setVisibility(View.VISIBLE);
                mAnimationView.startAnimation();
                sendBtn.setVisibility(View.GONE);
            } else if (item.getRoomInfo() != null && item.getRoomInfo().getRoom_type() == 1) {
                mAccostView.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.duochat_audio);
                gifImageView.setVisibility(View.VISIBLE);
                tvMarkStatus.setVisibility(View.GONE);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("语音交友");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_audio);
                mAnimationView.setPaintColor(mContext.getResources().getColor(R.color.chat_audio_tip));
                mAnimationView.setVisibility(View.VISIBLE);
                mAnimationView.startAnimation();
                sendBtn.setVisibility(View.GONE);
            } else {
                // With no room state, resource 0 clears the gif drawable. The animation is stopped
                // as well as hidden, and the plain send button is shown again.
                gifImageView.setImageResource(0);
                tvMarkStatus.setVisibility(View.GONE);
                mAnimationView.setVisibility(View.GONE);
                mAnimationView.stopAnimation();
                sendBtn.setVisibility(View.VISIBLE);
            }
        }
        // A new image adapter is built on every bind and replaces the grid's previous one. Its
        // click callback reports the outer row's position and item, not an image index.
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

        if (item.getBanner() != null) {
            // The cast requires the banner's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvBanner.getLayoutParams();
            // The height follows the screen width. On a 1080px-wide screen at density 3, (1080 -
            // 60) / 5.07 is about 201.2, and the int cast truncates it to 201px.
            params.height = (int) ((ScreenUtils.getScreenWidth(mIvBanner.getContext()) - ScreenUtils.dip2px(mIvBanner.getContext(), 20)) / 5.07);
            mIvBanner.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getBanner().getImage_path(), mIvBanner, 0, 0);
            mIvBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemBanner(v, helper.getAdapterPosition(), item.getBanner());
                    }
                }
            });
        } else {
            // The drawable is cleared as well as hidden, so a reused row does not keep the
            // previous item's banner image.
            mIvBanner.setImageDrawable(null);
            mIvBanner.setVisibility(View.GONE);
        }
    }

    /**
     * This runs each time a row comes on screen. The contains check keeps a reused holder's
     * animation view from being added twice.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        HomeMarkAnimationView HomeMarkAnimationView = holder.getView(R.id.animation_view);
        if (HomeMarkAnimationView != null && !animationViews.contains(HomeMarkAnimationView))
            animationViews.add(HomeMarkAnimationView);
    }

    /**
     * This is not a framework callback, so the owner must call it. It stops every collected
     * animation but leaves the views in the list.
     */
    public void onRecycle() {
        for (HomeMarkAnimationView HomeMarkAnimationView : animationViews)
            HomeMarkAnimationView.stopAnimation();
    }

    public void setOnItemSendMsgListener(OnItemSendMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the clicked view and the row's adapter position. onItemBanner
     * receives the banner object instead of the row item.
     */
    public interface OnItemSendMsgListener {
        void onSendMsg(View view, int position, UserListDataBean bean);

        void onImageClick(View v, int position, UserListDataBean bean);

        void onItemBanner(View v, int position, MatchBannerInfo bean);
    }
}
