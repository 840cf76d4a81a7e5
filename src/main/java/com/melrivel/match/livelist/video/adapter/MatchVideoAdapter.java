/*
 * Binds a mixed list of MatchRoomInfo entries into five row layouts, picked per row by the entry's
 * layout mark: match cards, a horizontal banner strip, a user card, a friend room tile and a
 * single image banner. Both banner kinds send taps to one registered OnBannerClickListener. The
 * attach and detach callbacks start and stop each match card's animation and set friend tile
 * padding from the tile's horizontal position. Every attached match card's SVGA view is also
 * collected, so that onRecycle can stop all of them in one call.
 */
package com.melrivel.match.livelist.video.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livelist.friend.widget.FriendHeadListView;
import com.melrivel.match.livelist.video.item.MatchVideoListItemView;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoAdapter extends HBaseMultiItemQuickAdapter<MatchRoomInfo, BaseViewHolder> {

    /**
     * Set through setOnBannerClickListener and possibly null; while it is null, taps on either
     * banner kind do nothing.
     */
    private OnBannerClickListener listener;

    /**
     * Filled in onViewAttachedToWindow and walked by onRecycle; the contains check keeps an SVGA
     * view that is reattached many times from being listed more than once.
     */
    private List<SVGAImageView> svgaImageViewList = new ArrayList<>() ;

    public MatchVideoAdapter(List<MatchRoomInfo> data){
        super(data);
        // Each layout mark registered here is the same value convert and the window callbacks
        // compare getItemViewType against, so a new row kind needs both a registration and a
        // branch.
        addItemType(MatchRoomInfo.LAYOUT_MARK_MATCH, R.layout.item_match_new);
        addItemType(MatchRoomInfo.LAYOUT_MARK_BANNER, R.layout.item_match_banner);
        addItemType(MatchRoomInfo.LAYOUT_MARK_USER, R.layout.item_match_user);
        addItemType(MatchRoomInfo.LAYOUT_MARK_FRIEND, R.layout.item_match_friend);
        addItemType(MatchRoomInfo.LAYOUT_MARK_GREEN_BANNER, R.layout.item_match_green_banner);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MatchRoomInfo item) {
        // The branches test the view type in turn; a type that matches none of them is left
        // unbound.
        if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_MATCH) {

            MatchVideoListItemView matchVideoListItemView = holder.getView(R.id.match_list_item_view);

            AsyncBaseLogs.makeELog("播放动画设置数据："+item.getSeq()+item.getTag());
            // showInfo is the whole binding for a match card, and its animation is started
            // separately once the card is attached.
            matchVideoListItemView.showInfo(item,true);

        } else if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_BANNER) {

            RecyclerView recycler_view = holder.getView(R.id.htp_recycler_view);
            // A new horizontal layout manager replaces the previous one on every bind, including
            // binds of a recycled holder.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view.setLayoutManager(manager);
            // Holders are reused, so without this guard each rebind would add one more decoration,
            // and the 8dp right gaps would add up (8, 16, 24dp…).
            if(recycler_view.getItemDecorationCount() == 0) {
                recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.left = ScreenUtils.dip2px(mContext, 0);
                        // Gives only a right-hand gap after each banner; at a density of 3,
                        // dip2px(8) comes to 24px.
                        outRect.right = ScreenUtils.dip2px(mContext, 8);
                    }
                });
            }
            // A fresh adapter over this item's own banner list is built on every bind, so the
            // strip always shows the current item's banners.
            MatchBannerAdapter matchBannerAdapter = new MatchBannerAdapter(R.layout.match_banner_item, item.getBannerDataList());
            recycler_view.setAdapter(matchBannerAdapter);
            matchBannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes the same list handed to MatchBannerAdapter, so it
                    // maps straight to the tapped banner's MatchBannerInfo.
                    MatchBannerInfo bannerInfo = item.getBannerDataList().get(position);
                    if (listener != null) {
                        listener.onBannerClick(bannerInfo);
                    }
                }
            });

        } else if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_USER) {

            ImageView riv_head = holder.getView(R.id.riv_head);
            TextView tv_user_name = holder.getView(R.id.tv_user_name);
            SmallTipView mark_active_sex_view = holder.getView(R.id.mark_active_sex_view);
            TextView tv_info = holder.getView(R.id.tv_info);

            // With a null user bean, none of the four views is touched, so they keep whatever the
            // holder's earlier binding put in them.
            if (item.getUserBean() != null){
                GlideUtils.getInstance().
                        LoadContextBitmap(mContext,item.getUserBean().getHeadImg(),riv_head,R.mipmap.touxiang2,R.mipmap.touxiang2);
                tv_user_name.setText(item.getUserBean().getName());
                // Type 0 picks the boy background and icon, and any other value picks the girl
                // ones; in both cases the age is shown as text.
                if (item.getUserBean().getType() == 0){
                    mark_active_sex_view.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy,
                            String.valueOf(item.getUserBean().getAge()));
                }else {
                    mark_active_sex_view.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl,
                            String.valueOf(item.getUserBean().getAge()));
                }
                tv_info.setText(item.getUserBean().getInfo());
            }

        } else if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_FRIEND) {

            RelativeLayout friend_content_view = holder.getView(R.id.friend_content_view);
            // The cast assumes the tile's parent in item_match_friend is a LinearLayout.
            LinearLayout.LayoutParams friend_content_view_param = (LinearLayout.LayoutParams) friend_content_view.getLayoutParams();
            // The tile height is half the screen width minus 12dp; for example, a 1080px wide
            // screen at density 3 gives 540 - 36 = 504px.
            friend_content_view_param.height = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext, 12);
            friend_content_view.setLayoutParams(friend_content_view_param);

            ImageView friend_head_view = holder.getView(R.id.friend_head_view);
            TextView friend_tip_view = holder.getView(R.id.friend_tip_view);
            FriendHeadListView friend_join_head = holder.getView(R.id.friend_join_head);
            TextView friend_name_view = holder.getView(R.id.friend_name_view);

            GlideUtils.getInstance().LoadContextBitmap(mContext,
                    item.getHostHeadImg(), friend_head_view, R.mipmap.touxiang2, R.mipmap.touxiang2);

            // Only room types 1 and 3 show a tip, each with its own background and fixed text;
            // every other type hides the tip view.
            if (item.getRoom_type() == 1) {
                friend_tip_view.setBackgroundResource(R.drawable.bg_friend_tip_audio);
                friend_tip_view.setText("语音交友");
                friend_tip_view.setVisibility(View.VISIBLE);
            }else if (item.getRoom_type() == 3){
                friend_tip_view.setBackgroundResource(R.drawable.bg_friend_tip_party);
                friend_tip_view.setText("视频交友");
                friend_tip_view.setVisibility(View.VISIBLE);
            }else {
                friend_tip_view.setVisibility(View.GONE);
            }

            // A null or empty join list hides the head row. Otherwise the 9dp spacing is set
            // before the URLs are passed in.
            if (item.getJoin() != null && item.getJoin().size() > 0) {
                friend_join_head.setSpWidth(ScreenUtils.dip2px(mContext, 9));
                friend_join_head.setUrls(item.getJoin());
                friend_join_head.setVisibility(View.VISIBLE);
            } else {
                friend_join_head.setVisibility(View.GONE);
            }

            friend_name_view.setText(item.getHostName());

        } else if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_GREEN_BANNER) {

            ImageView iv_banner = holder.getView(R.id.iv_banner);
            // A null banner clears the image and hides the view, so a recycled holder never shows
            // an earlier row's banner.
            if (item.getBanner() != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_banner.getLayoutParams();
                // The height is taken from the screen width less 20dp, divided by 5.07; for
                // example, (1080 - 60) / 5.07 ≈ 201px at density 3.
                lp.height = (int) ((ScreenUtils.getScreenWidth(iv_banner.getContext()) - ScreenUtils.dip2px(iv_banner.getContext(), 20)) / 5.07);
                iv_banner.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getBanner().getImage_path(), iv_banner, 0, 0);
                // The listener captures this item, so each rebind replaces it and a tap always
                // reports the banner currently bound.
                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onBannerClick(item.getBanner());
                        }
                    }
                });
            } else {
                iv_banner.setImageDrawable(null);
                iv_banner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A match card registers its SVGA view for onRecycle and replays its animation each time
        // it comes back on screen.
        if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_MATCH) {
            MatchVideoListItemView matchVideoListItemView = holder.getView(R.id.match_list_item_view);
            if(matchVideoListItemView != null){
                if(!svgaImageViewList.contains(matchVideoListItemView.getmSvgaImageView())){
                    svgaImageViewList.add(matchVideoListItemView.getmSvgaImageView());
                }
                matchVideoListItemView.playAnimation();
            }
        }else if(holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_FRIEND){
            LinearLayout mFriendContentLayout = holder.getView(R.id.root_friend_view);
            AsyncBaseLogs.makeELog("padding left："+holder.itemView.getLeft()+"========"+holder.getAdapterPosition());
            // A tile whose itemView sits at left 0 gets 4dp right padding, and any other tile gets
            // 8dp; the left padding is 4dp in both cases.
            if(holder.itemView.getLeft() == 0){
                mFriendContentLayout.setPadding(ScreenUtils.dip2px(mContext,4),0,ScreenUtils.dip2px(mContext,4),0);
            }else{
                mFriendContentLayout.setPadding(ScreenUtils.dip2px(mContext,4),0,ScreenUtils.dip2px(mContext,8),0);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a match card's animation as it leaves the window; onViewAttachedToWindow starts it
        // again on return.
        if(holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_MATCH){
            MatchVideoListItemView matchVideoListItemView = holder.getView(R.id.match_list_item_view);
            if(matchVideoListItemView != null){
                matchVideoListItemView.stopAnimation();
            }
        }
    }


    /**
     * Stops every SVGA view collected so far, passing true to stopAnimation, whether or not its
     * card is still attached.
     */
    public void onRecycle(){
        for (SVGAImageView svgaImageView: svgaImageViewList) {
            svgaImageView.stopAnimation(true);
        }
    }

    /**
     * One callback receives taps from both the banner strip and the single image banner, each
     * passing the tapped MatchBannerInfo.
     */
    public interface OnBannerClickListener{
        void onBannerClick(MatchBannerInfo info);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener){
        this.listener = listener;
    }

}
