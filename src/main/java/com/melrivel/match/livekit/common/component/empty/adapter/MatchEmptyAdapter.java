/*
 * Binds a multi-type list of up to three kinds of rows: a header saying the call has ended, a grid
 * of recommended rooms, and a grid of users. Each grid row holds its own RecyclerView with a child
 * adapter that is built on its first bind; later binds replace that adapter's data in place. Taps
 * in either grid are sent out through MatchEmptyAdapterLisenter. viewType 1 hides the partner
 * header and darkens the grid titles and names.
 */
package com.melrivel.match.livekit.common.component.empty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.empty.bean.MatchEmptyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp 相亲的空布局adapter
 */

public class MatchEmptyAdapter extends HBaseMultiItemQuickAdapter<MatchEmptyTypeBean, BaseViewHolder> {

    /**
     * Used for image loading, for the grid layout managers and for looking up the spacing
     * dimension.
     */
    private Context mContext;
    //相亲列表adapter
    private MatchEmptyRoomAdapter mMatchRoomAdapter;
    //用户列表adapter
    private MatchEmptyActivityAdapter mMatchEmptyActivityAdapter;
    @Nullable
    private MatchEmptyAdapterLisenter mMatchEmptyAdapterLisenter;

    /**
     * This value is read each time a header is bound, but the child adapters read it only when
     * they are created, so a later change does not reach them.
     */
    private int viewType = 0;

    public MatchEmptyAdapter(Context context, List<MatchEmptyTypeBean> data) {
        super(data);
        this.mContext = context;
        // 1000: 头部, 1001: 房间列表, 1002: 用户列表
        addItemType(MatchEmptyTypeBean.LAYOUT_HEADER, R.layout.layout_match_empty_header);
        addItemType(MatchEmptyTypeBean.LAYOUT_MATCH_LIST, R.layout.layout_match_empty_room);
        addItemType(MatchEmptyTypeBean.LAYOUT_ACTIVITY_LIST, R.layout.layout_match_empty_activity);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setmMatchEmptyAdapterLisenter(@Nullable MatchEmptyAdapterLisenter mMatchEmptyAdapterLisenter) {
        this.mMatchEmptyAdapterLisenter = mMatchEmptyAdapterLisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchEmptyTypeBean item) {
        // Item types that are not one of the three registered constants are not bound at all.
        switch (item.getItemType()) {
            case MatchEmptyTypeBean.LAYOUT_HEADER:
                LinearLayout headerView = helper.getView(R.id.match_empty_header_view);
                LinearLayout contentView = helper.getView(R.id.match_empty_content_view);
                TextView tip = helper.getView(R.id.match_empty_tip);
                // Only MATCH_MODEL gets the longer tip text; every other call mode gets the short
                // one.
                if (item.getCallModeType() == CallEnums.CallModeType.MATCH_MODEL) {
                    tip.setText("相亲已结束");
                } else {
                    tip.setText("已结束");
                }
                // With viewType 1 the partner block is hidden and the content block shown;
                // otherwise visibility is left as the layout sets it and the partner's name and
                // avatar are filled in.
                if (viewType == 1) {
                    headerView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    RoundedImageView girlImage = helper.getView(R.id.match_emtpy_girl_image);
                    TextView girlName = helper.getView(R.id.match_emtpy_girl_name);
                    // A null name leaves the TextView's current text unchanged.
                    if (item.getGirlName() != null) {
                        girlName.setText(item.getGirlName());
                    }
                    GlideUtils.getInstance().LoadContextBitmap(mContext, item.getGirlImageHead(), girlImage, R.mipmap.touxiang2, R.mipmap.touxiang2);
                }
                break;
            case MatchEmptyTypeBean.LAYOUT_MATCH_LIST:
                // The child adapter and its RecyclerView are set up only once, so the layout
                // manager and the decoration are not stacked on later binds; adding a decoration
                // on every bind would add to the spacing each time.
                if (mMatchRoomAdapter == null) {
                    if (viewType == 1) {
                        TextView recommendTv = helper.getView(R.id.home_girl_empty_view);
                        recommendTv.setTextColor(Color.parseColor("#202020"));
                    }
                    // The child adapter starts with the item's room list, which is passed straight
                    // into the constructor.
                    mMatchRoomAdapter = new MatchEmptyRoomAdapter(R.layout.item_match_empty_room, item.getRoomInfoList(), viewType);
                    RecyclerView matchRecyclerView = helper.getView(R.id.home_girl_recycler_view);
                    matchRecyclerView.setAdapter(mMatchRoomAdapter);
                    // Three columns, matching the span count of 3 given to
                    // MatchSpacingItemDecoration below.
                    GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    matchRecyclerView.setLayoutManager(manager);
                    matchRecyclerView.addItemDecoration(new MatchSpacingItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.padding_middle_10)));
                    matchRecyclerView.setHasFixedSize(true);
                    mMatchRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The room is looked up by the clicked position in the list of the
                            // item captured when this listener was created.
                            MatchRoomInfo matchRoomInfo = item.getRoomInfoList().get(position);
                            if (mMatchEmptyAdapterLisenter != null) {
                                mMatchEmptyAdapterLisenter.onClickRoom(matchRoomInfo);
                            }
                        }
                    });
                } else {
                    // The list is copied first because the child adapter may hold the very list
                    // this item returns. For example, with six rooms shared that way, clear()
                    // would empty the source, and addAll would then add nothing.
                    List<MatchRoomInfo> roomInfoList = new ArrayList<>(item.getRoomInfoList());
                    mMatchRoomAdapter.getData().clear();
                    mMatchRoomAdapter.getData().addAll(roomInfoList);
                    mMatchRoomAdapter.notifyDataSetChanged();
                }
                break;
            case MatchEmptyTypeBean.LAYOUT_ACTIVITY_LIST:
                if (mMatchEmptyActivityAdapter == null) {
                    mMatchEmptyActivityAdapter = new MatchEmptyActivityAdapter(R.layout.item_match_empty_activity, item.getListBeanList(), viewType);
                    if (viewType == 1) {
                        TextView activityTv = helper.getView(R.id.match_empty_text);
                        activityTv.setTextColor(Color.parseColor("#202020"));
                    }
                    // Same one-time setup as the room grid: adapter, 3-column layout manager,
                    // spacing decoration and click forwarding.
                    RecyclerView activityRecyclerView = helper.getView(R.id.match_empty_recycler);
                    activityRecyclerView.setAdapter(mMatchEmptyActivityAdapter);
                    GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    activityRecyclerView.setLayoutManager(manager);
                    activityRecyclerView.addItemDecoration(new MatchSpacingItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.padding_middle_10)));
                    activityRecyclerView.setHasFixedSize(true);
                    mMatchEmptyActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                            // The user is looked up by position in the list of the item captured
                            // when this listener was created.
                            UserListDataBean dataBean = item.getListBeanList().get(position);
                            if (mMatchEmptyAdapterLisenter != null) {
                                mMatchEmptyAdapterLisenter.onClickHomeListInfo(dataBean);
                            }
                        }
                    });
                } else {
                    // Copied before clear() for the same reason as the room list: the child
                    // adapter's data may be this item's own list.
                    List<UserListDataBean> listBeanList = new ArrayList<>(item.getListBeanList());
                    mMatchEmptyActivityAdapter.getData().clear();
                    mMatchEmptyActivityAdapter.getData().addAll(listBeanList);
                    mMatchEmptyActivityAdapter.notifyDataSetChanged();
                }
                break;

        }

    }

    /**
     * Implemented by the host of this adapter; the calls are made only when a listener has been
     * set.
     */
    public interface MatchEmptyAdapterLisenter {
        void onClickRoom(MatchRoomInfo matchRoomInfo);

        void onClickHomeListInfo(UserListDataBean userListDataBean);
    }
}
