/*
 * Horizontal strip of search-history entries built from HomeSearchHistoryBean.PairInfo items,
 * where a tap on an entry is forwarded to the registered listener. Both constructors inflate the
 * layout and then set up the RecyclerView, spacing, tap handling and adapter in initUI. After
 * that, refreshData swaps in new entries or hides the strip, and onRecycle passes cleanup to the
 * adapter. The same field list is given to the adapter and is read when a tap position is
 * resolved.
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
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.match.R;
import com.melrivel.match.livelist.video.adapter.MatchSearchBottomAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchSearchBottomView extends LinearLayout {

    /**
     * Optional: while it is null, taps are ignored, and setting it again replaces the previous
     * listener.
     */
    private MatchSearchBottomLisenter iMatchVideoListTopViewLisenter;
    public void setMatchSearchBottomLisenter(MatchSearchBottomLisenter iMatchVideoListTopViewLisenter) {
        this.iMatchVideoListTopViewLisenter = iMatchVideoListTopViewLisenter;
    }
    public interface MatchSearchBottomLisenter{
        void onClickBottomItem(HomeSearchHistoryBean.PairInfo info);
        
    }

    private RecyclerView mRecyclerView;
    private List<HomeSearchHistoryBean.PairInfo> mMatchJoinDataInfoList=new ArrayList<>();
    private MatchSearchBottomAdapter mMatchVideoListTopAdapter;

    public MatchSearchBottomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_search_bottom_layout, this);
        initUI();
    }

    public MatchSearchBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_search_bottom_layout, this);
        initUI();
    }


    private void initUI(){
        // Must run after the layout is inflated, because the recycler is looked up by id inside
        // it.
        mRecyclerView = (RecyclerView) findViewById(R.id.match_video_top_recycler);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The two branches are identical, so each entry, the first included, gets 0dp on
                // the left and 12dp on the right, both converted to pixels.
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
                // While the list is scrolling or settling, a tap only halts the motion and is not
                // forwarded, so a swipe does not count as a choice.
                if (mRecyclerView.getScrollState() !=RecyclerView.SCROLL_STATE_IDLE){
                    mRecyclerView.stopScroll();
                    return;
                }
                // The tap position is read from the field list, so it points at the right entry
                // only while that list mirrors the adapter's items.
                HomeSearchHistoryBean.PairInfo infoBean=mMatchJoinDataInfoList.get(position);
                if (iMatchVideoListTopViewLisenter!=null){
                    iMatchVideoListTopViewLisenter.onClickBottomItem(infoBean);
                }
            }
        });
        mMatchVideoListTopAdapter = new MatchSearchBottomAdapter(R.layout.item_search_list_bottom,mMatchJoinDataInfoList);
        mRecyclerView.setAdapter(mMatchVideoListTopAdapter);
    }


    public void refreshData(List<HomeSearchHistoryBean.PairInfo> list){

        // A null list behaves like an empty one and hides the strip. With 2 history entries, the
        // list is cleared, the 2 entries are added through the adapter, and the strip is shown.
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
     * Cleanup is left wholly to the adapter's onRecycle.
     */
    public void onRecycle(){
        mMatchVideoListTopAdapter.onRecycle();
    }



}
