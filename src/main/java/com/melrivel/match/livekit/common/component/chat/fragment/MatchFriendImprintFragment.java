/*
 * Shows a vertical list of LoveBean.LoveInfo entries fetched by MatchFriendImprintPresenter and
 * passes a tapped entry to the OnRoomClickListener set by the host. initUiAndListener links the
 * presenter back to this view, builds the list and issues the first fetch. Later fetches happen
 * when the fragment becomes visible again or when the empty view's retry is tapped. Every result
 * comes back through onRefreshList, which replaces the list that both the adapter and the click
 * handler read.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.chat.adapter.MatchFriendImprintAdapter;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchFriendImprintView;
import com.melrivel.match.livekit.common.component.chat.presenter.MatchFriendImprintPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchFriendImprintFragment extends BaseFragment<MatchFriendImprintPresenter> implements IMatchFriendImprintView {

    /**
     * The adapter starts on this same list object, and onRefreshList swaps both to the presenter's
     * list together, so a click position indexes the rows on screen.
     */
    private List<LoveBean.LoveInfo> loveList = new ArrayList<>();
    private RecyclerView recycleView;
    private MatchFriendImprintAdapter adapter;
    private EmptyDefaultView emptyDefaultView;
    private OnRoomClickListener listener;
    /**
     * Stays true until initUiAndListener has issued the first fetch, so a visibility change during
     * setup does not start a second, duplicate fetch.
     */
    private boolean isFirst = true;


    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_friend_imprint;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {

        mPresenter.setIView(this);

        recycleView = view.findViewById(R.id.rv_friend);

        initRecycle();
        mPresenter.fetchList();

        isFirst = false;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both the hint and isVisible() must hold, so a refetch happens only when the fragment is
        // really on screen, not when only the hint is set.
        if (isVisibleToUser && isVisible()) {
            if (!isFirst) {
                mPresenter.fetchList();
            }
        }
    }

    private void initRecycle(){
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new MatchFriendImprintAdapter(R.layout.item_friend_imprint, loveList);

        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchList();
            }
        });

        adapter.setEmptyView(emptyDefaultView);

        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Repeated taps inside the interval passed here (800) are dropped, so one entry is
                // not handed to the listener twice.
                if (AppCommon.isFastDoubleClick(800))
                    return;

                // The size and position checks drop a click whose position falls outside the
                // current list; with no listener set, a tap does nothing.
                if (loveList.size() > 0 && position < loveList.size() && null != listener) {
                    listener.onJoinRoom(loveList.get(position));
                }
            }
        });
    }

    @Override
    public void onRefreshList(List<LoveBean.LoveInfo> list) {
        AsyncBaseLogs.makeELog("onRefreshList-->" + list.size());
        loveList = list;
        // An empty result is still given to the adapter, so old rows disappear and the empty view
        // set in initRecycle shows its message.
        if (list.size() == 0) {
            loveList.clear();
            adapter.setNewData(loveList);
            emptyDefaultView.showEmpty(4, "暂无好友脚印");
        } else {
            adapter.setNewData(loveList);
        }
    }

    public interface OnRoomClickListener {
        void onJoinRoom(LoveBean.LoveInfo loveInfo);
    }
}
