/*
 * Drives a mixed search-result list of MatchRoomInfo rows in four layouts chosen by item type:
 * match video cards, a horizontal banner strip, user cards and friend-room cards. convert binds
 * each layout. onViewAttachedToWindow and onViewDetachedFromWindow start and stop the match card's
 * animation as rows scroll in and out, and also set the friend card's padding by column. SVGA
 * views from attached match cards are gathered in svgaImageViewList so onRecycle can stop them all
 * at once. Banner taps go to the OnBannerClickListener set by setOnBannerClickListener.
 */
package com.melrivel.match.livelist.video.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MatchSearchVideoAdapter extends HBaseMultiItemQuickAdapter<MatchRoomInfo, BaseViewHolder> {
    /**
     * Receiver for banner taps; it may be null, in which case taps are ignored.
     */
    private OnBannerClickListener listener;
    public MatchSearchVideoAdapter(List<MatchRoomInfo> data) {
        super(data);
        // convert tests getItemViewType against these same four constants, so a new layout needs
        // both a mapping here and a branch there.
        addItemType(MatchRoomInfo.LAYOUT_MARK_MATCH, R.layout.item_search_match_new);
        addItemType(MatchRoomInfo.LAYOUT_MARK_BANNER, R.layout.item_match_banner);
        addItemType(MatchRoomInfo.LAYOUT_MARK_USER, R.layout.item_search_match_user);
        addItemType(MatchRoomInfo.LAYOUT_MARK_FRIEND, R.layout.item_match_friend);
    }
    @Override
    protected void convert(BaseViewHolder helper, MatchRoomInfo item) {
        if (helper.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_MATCH) {
            MatchVideoListItemView videoListItemView=(MatchVideoListItemView)helper.getView(R.id.match_list_item_view);
            AsyncBaseLogs.makeELog("播放动画设置数据：" + item.getSeq() + item.getTag());
            // Starting and stopping the card's animation happens in the attach and detach
            // callbacks below.
            videoListItemView.showInfo(item, true);
        }else if(helper.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_BANNER){
            RecyclerView hbtRecyclerView=(RecyclerView)helper.getView(R.id.htp_recycler_view);
            // A new horizontal LinearLayoutManager and a new MatchBannerAdapter are created on
            // every bind, so the strip always shows this row's getBannerDataList.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hbtRecyclerView.setLayoutManager(linearLayoutManager);
            // The decoration is added once per RecyclerView; without the count check, each rebind
            // of the recycled strip would add another decoration, and RecyclerView sums their
            // offsets, widening the gaps.
            if(hbtRecyclerView.getItemDecorationCount()==0){
                hbtRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Left spacing is dip2px of 0 and right spacing dip2px of 8, so the gap
                        // between neighbouring banners comes from the right side only.
                        outRect.left= ScreenUtils.dip2px(mContext,0);
                        outRect.right=ScreenUtils.dip2px(mContext,8);
                    }
                });
            }
            MatchBannerAdapter bannerAdapter=new MatchBannerAdapter(R.layout.match_banner_item,item.getBannerDataList());
            hbtRecyclerView.setAdapter(bannerAdapter);
            bannerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Index i is the tapped position in bannerAdapter, which was built from
                    // item.getBannerDataList(), and is used to read that same list.
                    MatchBannerInfo bannerInfo=item.getBannerDataList().get(i);
                    if(listener!=null){
                        listener.onBannerClick(bannerInfo);
                    }
                }
            });
        }else if(helper.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_USER){
            ImageView headView=(ImageView)helper.getView(R.id.riv_head);
            TextView nameView=(TextView)helper.getView(R.id.tv_user_name);
            SmallTipView sexView=(SmallTipView)helper.getView(R.id.mark_active_sex_view);
            TextView infoView=(TextView)helper.getView(R.id.tv_info);
            if(item.getUserBean()!=null){
                GlideUtils.getInstance().LoadContextBitmap(mContext,item.getUserBean().getHeadImg(),headView,R.mipmap.touxiang2,R.mipmap.touxiang2);
                nameView.setText(item.getUserBean().getName());
                // Type 0 selects the boy badge; any other type value selects the girl badge, and
                // the age is shown as text in either case.
                if (item.getUserBean().getType() == 0) {
                    sexView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(item.getUserBean().getAge()));
                } else {
                    sexView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(item.getUserBean().getAge()));
                }
                infoView.setText(item.getUserBean().getInfo());
            }
        }else if(helper.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_FRIEND){
            RelativeLayout contentView=(RelativeLayout) helper.getView(R.id.friend_content_view);
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)contentView.getLayoutParams();
            // The card height is half the screen width minus dip2px(12); for a 1080px-wide screen
            // where dip2px(12) is 36, the height is 540 - 36 = 504px.
            layoutParams.height=ScreenUtils.getScreenWidth(mContext)/2-ScreenUtils.dip2px(mContext,12);
            contentView.setLayoutParams(layoutParams);
            ImageView headView=(ImageView)helper.getView(R.id.friend_head_view);
            TextView tipView=(TextView)helper.getView(R.id.friend_tip_view);
            FriendHeadListView headListView=(FriendHeadListView)helper.getView(R.id.friend_join_head);
            TextView nameView=(TextView)helper.getView(R.id.friend_name_view);
            GlideUtils.getInstance().LoadContextBitmap(mContext,item.getHostHeadImg(),headView,R.mipmap.touxiang2,R.mipmap.touxiang2);
            // Only room_type 1 and 3 show a tag; any other value hides it with GONE, so the tag
            // takes no space.
            if(item.getRoom_type()==1){
                tipView.setBackgroundResource(R.drawable.bg_friend_tip_audio);
                tipView.setText("语音交友");
                tipView.setVisibility(View.VISIBLE);
            }else if(item.getRoom_type()==3){
                tipView.setBackgroundResource(R.drawable.bg_friend_tip_party);
                tipView.setText("视频交友");
                tipView.setVisibility(View.VISIBLE);
            }else{
                tipView.setVisibility(View.GONE);
            }
            // Both branches set visibility, so a recycled card never shows a previous room's
            // joined heads; the strip appears only for a non-null, non-empty join list.
            if(item.getJoin()!=null&&item.getJoin().size()>0){
                headListView.setSpWidth(ScreenUtils.dip2px(mContext,9));
                headListView.setUrls(item.getJoin());
                headListView.setVisibility(View.VISIBLE);
            }else{
                headListView.setVisibility(View.GONE);
            }
            nameView.setText(item.getHostName());
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_MATCH) {
            MatchVideoListItemView itemView = (MatchVideoListItemView) holder.getView(R.id.match_list_item_view);
            if (itemView != null) {
                // The contains check keeps svgaImageViewList free of duplicates when the same card
                // is attached again after scrolling back.
                if (!svgaImageViewList.contains(itemView.getmSvgaImageView())) {
                    svgaImageViewList.add(itemView.getmSvgaImageView());
                }
                // The animation plays only while the card is attached; onViewDetachedFromWindow
                // stops it.
                itemView.playAnimation();
            }
        }else if(holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_FRIEND){
            //主播交友界面的界面
            LinearLayout friendRootView=(LinearLayout)holder.getView(R.id.root_friend_view);
            AsyncBaseLogs.makeELog("padding left："+holder.itemView.getLeft()+"========"+holder.getAdapterPosition());
            // A getLeft of 0 means the card starts at the list's left edge, so it gets 4dp on both
            // sides; any card further right gets 8dp on its right side instead.
            if(holder.itemView.getLeft()==0){
                friendRootView.setPadding(ScreenUtils.dip2px(mContext,4),0,ScreenUtils.dip2px(mContext,4),0);
            }else{
                friendRootView.setPadding(ScreenUtils.dip2px(mContext,4),0,ScreenUtils.dip2px(mContext,8),0);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == MatchRoomInfo.LAYOUT_MARK_MATCH) {
            MatchVideoListItemView itemView = (MatchVideoListItemView) holder.getView(R.id.match_list_item_view);
            if (itemView != null) {
                // Detaching stops the card's animation, but the view stays in svgaImageViewList
                // for onRecycle.
                itemView.stopAnimation();
            }
        }
    }

    /**
     * Holds each SVGA view seen on an attached match card; entries are only added, on attach.
     */
    private List<SVGAImageView> svgaImageViewList = new ArrayList<>();

    /**
     * Stops every SVGA animation collected in svgaImageViewList, including views whose cards are
     * already detached.
     */
    public void onRecycle(){
        for (SVGAImageView imageView : svgaImageViewList) {
            imageView.stopAnimation(true);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerClickListener{
        void onBannerClick(MatchBannerInfo matchBannerInfo);
    }
}
