/*
 * Fills the recommend page: a horizontal strip from the bean's fiveRecordList, a two-column grid
 * from its recommendList, a loading overlay, an empty-state tip and a more button. convert looks
 * up the views and builds fresh adapters on every bind, storing them in fields that refreshData
 * later reads. refreshData therefore does nothing until convert has run once, and after that it
 * acts only on the most recently bound page. Taps on either list and on the more button go to the
 * shared listener.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.recommend;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.recycler.RecyclerAtPagerView;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.IMatchRightRoomVpAdapterListener;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.recommend.adapter.MatchRightRoomAdapter;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.recommend.adapter.MatchRightRoomHorizontalAdapter;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomTabBean;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomLoadState;

public class MatchRightRecommendProvider {

    /**
     * Loading overlay of the last bound page; it stays null until the first convert, which is what
     * guards refreshData.
     */
    private FrameLayout mLoading;
    private MatchRightRoomAdapter recommendAdapter;
    private MatchRightRoomHorizontalAdapter recordAdapter;
    private TextView emptyTip;
    private final IMatchRightRoomVpAdapterListener listener;

    public MatchRightRecommendProvider(IMatchRightRoomVpAdapterListener listener) {
        this.listener = listener;
    }

    public void convert(Context mContext, BaseViewHolder helper, MatchRightRoomTabBean data) {

        // Stored before refreshData runs at the end of convert, so the first bind already applies
        // the bean's load state.
        mLoading = helper.getView(R.id.fl_loading);

        helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickMore();
                }
            }
        });

        //渲染最近聊天
        renderRecord(mContext, helper, data);

        //渲染底部内容
        renderBottom(mContext, helper, data);

        //刷新数据
        refreshData(data);
    }

    //渲染最近聊天数据
    private void renderRecord(Context mContext, BaseViewHolder helper, MatchRightRoomTabBean data) {

        RecyclerAtPagerView recycleTop = helper.getView(R.id.recycle_top);
        LinearLayoutManager tLinearLayoutManager = new LinearLayoutManager(mContext);
        tLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleTop.setLayoutManager(tLinearLayoutManager);
        // Built on every bind; the field always points at the latest page's strip, which is the
        // one refreshData redraws.
        recordAdapter = new MatchRightRoomHorizontalAdapter(data.fiveRecordList);
        //点击进入房间
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (listener != null) {

                    // Each strip item is read back from the adapter's data as a RecordData, and
                    // only its room info reaches the listener.
                    MatchRecommendRoomInfo.RecordData data1 = (MatchRecommendRoomInfo.RecordData)adapter.getData().get(position);
                    listener.onClickRoomInfo(data1.getRoom_info());
                }
            }
        });
        recycleTop.setAdapter(recordAdapter);
    }

    //渲染推荐数据
    private void renderBottom(Context mContext, BaseViewHolder helper, MatchRightRoomTabBean data) {

        RecyclerView recycleRecommend = helper.getView(R.id.recycle_recommend);
        // Two columns laid out top to bottom, so four recommendations fill two rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycleRecommend.setLayoutManager(mGridLayoutManager);
        recommendAdapter = new MatchRightRoomAdapter(R.layout.item_dialog_right_room, data.recommendList);

        //点击进入房间
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    MatchRecommendRoomInfo.RecordData data = (MatchRecommendRoomInfo.RecordData)adapter.getData().get(position);
                    listener.onClickRoomInfo(data.getRoom_info());
                }
            }
        });

        recycleRecommend.setAdapter(recommendAdapter);

        emptyTip = helper.getView(R.id.empty_tip);
        // A UserStorage flag chooses the empty tip text at bind time; refreshData never updates
        // it.
        if (UserStorage.getInstance().isHuaWeiShop()) {
            emptyTip.setText("暂无相亲");
        } else {
            emptyTip.setText("暂无推荐");
        }
    }

    /**
     * Maps the bean's loadState to visibility. LOADING shows the overlay and hides the tip.
     * SUCCESS hides the overlay, shows the tip only for an empty recommendList and redraws both
     * lists. ERROR hides both, and any other value changes nothing. Only loadState and the
     * recommend list size are read from the bean; the lists redrawn are the ones handed to the
     * adapters in the last convert.
     */
    public void refreshData(MatchRightRoomTabBean data) {

        if (mLoading != null) {

            switch (data.loadState) {

                case MatchRightRoomLoadState.LOADING://加载中

                    mLoading.setVisibility(View.VISIBLE);
                    emptyTip.setVisibility(View.GONE);
                    break;

                case MatchRightRoomLoadState.SUCCESS://加载成功

                    mLoading.setVisibility(View.GONE);
                    // For example, zero recommendations shows the tip even when the recent strip
                    // has items, because only recommendList is checked.
                    if (data.recommendList.size() > 0) {
                        emptyTip.setVisibility(View.GONE);
                    } else {
                        emptyTip.setVisibility(View.VISIBLE);
                    }
                    recordAdapter.notifyDataSetChanged();
                    recommendAdapter.notifyDataSetChanged();

                    mLoading.setVisibility(View.GONE);
                    break;

                case MatchRightRoomLoadState.ERROR://加载失败

                    mLoading.setVisibility(View.GONE);
                    emptyTip.setVisibility(View.GONE);
                    break;
            }
        }

    }

    public int getLayoutId(){
        return R.layout.provider_match_right_recommed;
    }
}
