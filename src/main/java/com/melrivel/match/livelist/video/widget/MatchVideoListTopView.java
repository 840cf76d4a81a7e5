/*
 * Shows a horizontal strip of followed rooms (MatchFocusRoomBean) inside this LinearLayout. Both
 * constructors create the backing list, inflate the layout and then run initUI. initUI sets up the
 * RecyclerView's layout, spacing and tap handling, and builds an adapter over that list. The host
 * fills the strip through refreshData and learns about taps through MatchVideoListTopViewLisenter.
 * onRecycle passes cleanup on to the adapter.
 */
package com.melrivel.match.livelist.video.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.match.R;
import com.melrivel.match.livelist.video.adapter.MatchVideoListTopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的关注
 */
public class MatchVideoListTopView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private MatchVideoListTopAdapter mMatchVideoListTopAdapter;
    /**
     * The adapter is built over this list in initUI. The tap handler reads rooms from it by
     * position, so it has to match what the strip shows.
     */
    private List<MatchFocusRoomBean> mMatchJoinDataInfoList;
    /**
     * Optional. While it is null, taps on items are ignored.
     */
    private MatchVideoListTopViewLisenter iMatchVideoListTopViewLisenter;

    public void setMatchVideoListTopViewLisenter(MatchVideoListTopViewLisenter iMatchVideoListTopViewLisenter) {
        this.iMatchVideoListTopViewLisenter = iMatchVideoListTopViewLisenter;
    }

    public interface MatchVideoListTopViewLisenter {
        void onClickTopItem(MatchFocusRoomBean matchJoinDataInfo);
    }

    public MatchVideoListTopView(Context context) {
        super(context);
        // The list is created before initUI because the adapter built there wraps it.
        mMatchJoinDataInfoList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.match_video_list_top_layout, this);
        initUI();
    }

    public MatchVideoListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatchJoinDataInfoList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.match_video_list_top_layout, this);
        initUI();
    }

    private void initUI() {
        mRecyclerView = (RecyclerView)findViewById(R.id.match_video_top_recycler);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The first item gets 12dp on both sides and every later item gets 12dp only on its
            // right. So three items lay out as 12|A|12|B|12|C|12: a 12dp margin at each end and
            // 12dp between items. The dp values are converted to pixels with the application
            // context.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemCount = parent.getChildAdapterPosition(view);
                if (itemCount == 0) {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                }else{
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 0);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            // A tap during a fling only stops the scroll, so a flick is not read as a choice. A
            // tap while the list is idle passes the room at that position to the listener.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                } else {
                    MatchFocusRoomBean matchJoinDataInfo = mMatchJoinDataInfoList.get(position);
                    if (iMatchVideoListTopViewLisenter != null ) {
                        iMatchVideoListTopViewLisenter.onClickTopItem(matchJoinDataInfo);
                    }
                }
            }
        });
        mMatchVideoListTopAdapter = new MatchVideoListTopAdapter(R.layout.item_video_list_top, mMatchJoinDataInfoList);
        mRecyclerView.setAdapter(mMatchVideoListTopAdapter);
    }

    /**
     * 更新数据
     */
    public void refreshData(List<MatchFocusRoomBean> list) {
        // A non-empty list shows the strip and replaces its contents: the backing list is cleared,
        // then addData appends the new rooms through the adapter. A null or empty list clears the
        // backing list and hides only the RecyclerView with GONE.
        if (list != null && list.size() > 0) {
            mRecyclerView.setVisibility(VISIBLE);
            mMatchJoinDataInfoList.clear();
            mMatchVideoListTopAdapter.addData(list);
        }else{
            mMatchJoinDataInfoList.clear();
            mRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * The parent list view calls this from its own onRecycle.
     */
    public void onRecycle() {
        mMatchVideoListTopAdapter.onRecycle();
    }
}
