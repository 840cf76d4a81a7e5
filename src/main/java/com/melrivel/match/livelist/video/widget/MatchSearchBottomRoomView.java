/*
 * Horizontal strip of room cards built from MatchFocusRoomBean items, where a tap on a card is
 * forwarded to the registered listener. Both constructors inflate the layout and then wire the
 * RecyclerView, spacing, click handling and adapter in initUI. After that, refreshData replaces
 * the shown items or hides the strip, and onRecycle hands cleanup to the adapter. The field list
 * is handed to the adapter and is also what click positions are looked up in.
 */
package com.melrivel.match.livelist.video.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.match.R;
import com.melrivel.match.livelist.video.adapter.MatchSearchBottomRoomAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchSearchBottomRoomView extends LinearLayout {

    /**
     * Optional: taps are dropped while it is null, and a later set replaces the earlier listener.
     */
    private MatchSearchBottomRoomListener matchSearchBottomRoomListener;
    public void setMatchSearchBottomLisenter(MatchSearchBottomRoomListener matchSearchBottomLisenter) {
        this.matchSearchBottomRoomListener = matchSearchBottomLisenter;
    }
    public interface MatchSearchBottomRoomListener{
        void onClickBottomItem(MatchFocusRoomBean matchSearchRoomInfoRoom);//点击主播
    }

    private RecyclerView mRecyclerView;
    private List<MatchFocusRoomBean> mMatchJoinDataInfoList=new ArrayList<>();
    private MatchSearchBottomRoomAdapter mMatchVideoListTopAdapter;

    public MatchSearchBottomRoomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_search_bottom_room_layout, this);
        initUI();
    }

    public MatchSearchBottomRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_search_bottom_room_layout, this);
        initUI();
    }


    private void initUI(){
        // Runs only after inflation in both constructors, since findViewById needs the inflated
        // layout to find the recycler.
        mRecyclerView = (RecyclerView) findViewById(R.id.match_video_room_recycler);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Both branches set the same offsets, so every card, including the first, gets no
                // left gap and a 12dp right gap converted to pixels for the current screen.
                if (parent.getChildAdapterPosition(view) == 0) {//第一个
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(),0);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(),12);
                } else {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(),0);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(),12);
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that arrives while the list is still moving only stops the scroll and is
                // not reported, so a fling is not taken as a selection.
                if (mRecyclerView.getScrollState() !=RecyclerView.SCROLL_STATE_IDLE){
                    mRecyclerView.stopScroll();
                    return;
                }
                // The position indexes the field list, so it matches the tapped card only while
                // that list and the adapter hold the same items in the same order.
                MatchFocusRoomBean infoBean=mMatchJoinDataInfoList.get(position);
                if (matchSearchBottomRoomListener!=null){
                    matchSearchBottomRoomListener.onClickBottomItem(infoBean);
                }
            }
        });
        mMatchVideoListTopAdapter = new MatchSearchBottomRoomAdapter(R.layout.item_search_list_bottom,mMatchJoinDataInfoList);
        mRecyclerView.setAdapter(mMatchVideoListTopAdapter);
    }


    public void refreshData(List<MatchFocusRoomBean> list){
        // Null and empty lists both hide the strip. For a list of 3 rooms, the field list is
        // cleared, the 3 rooms are appended through the adapter, and the strip becomes visible.
        if (list!=null && list.size()>0) {
            mRecyclerView.setVisibility(VISIBLE);
            mMatchJoinDataInfoList.clear();
            mMatchVideoListTopAdapter.addData(list);
        }else{
            mMatchJoinDataInfoList.clear();
            mRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * Delegates entirely to the adapter's onRecycle; the view itself holds nothing else to
     * release.
     */
    public void onRecycle(){
        mMatchVideoListTopAdapter.onRecycle();
    }



}
