/*
 * Shows the paged list of red packets the user has received, fetched through the presenter, and
 * opens a packet's detail dialog on tap. The page field is the shared cursor: load-more raises it
 * before requesting, onRefreshList reads it to replace or append, and onFail lowers it so the same
 * page is retried. A reward claimed from the dialog is rebroadcast as a MatchRedRewardEvent.
 */
package com.melrivel.match.livelist.redpacket.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.list.MatchRedPacketRewardHistoryList;
import com.melrivel.common.event.MatchRedRewardEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livelist.redpacket.adapter.MatchRedPacketRewardHistoryAdapter;
import com.melrivel.match.livelist.redpacket.iview.IMatchRedPacketRewardHistoryView;
import com.melrivel.match.livelist.redpacket.presenter.MatchRedPacketRewardHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchRedPacketRewardHistoryFragment extends BaseFragment<MatchRedPacketRewardHistoryPresenter>implements
        IMatchRedPacketRewardHistoryView, BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView recyclerView;
    private MatchRedPacketRewardHistoryAdapter adapter;
    /**
     * The adapter is given this same list instance, so clearing or appending here changes what it
     * shows once notified.
     */
    private List<MatchRedPacketRewardHistoryList> rewardList = new ArrayList<>();

    private EmptyDefaultView emptyDefaultView;

    private int page = 1;

    public static MatchRedPacketRewardHistoryFragment newInstance() {
        Bundle args = new Bundle();
        MatchRedPacketRewardHistoryFragment fragment = new MatchRedPacketRewardHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.act_red_packet_history;
    }

    @Override
    public void initToolBar(TitleBuilder mTitle) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        // Registers this view before the first request so the presenter can call back
        // onRefreshList or onFail.
        mPresenter.setIView(this);
        recyclerView = view.findViewById(R.id.rv_list);
        adapter = new MatchRedPacketRewardHistoryAdapter(R.layout.item_red_packet_reward_history, rewardList);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this);
        emptyDefaultView = new EmptyDefaultView(getContext());
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Resetting to 1 routes the reply through the first-page branch, which clears old
                // rows before adding new ones.
                page = 1;
                mPresenter.getRewardList(page);
            }
        });
        adapter.setEmptyView(emptyDefaultView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes rewardList directly because the adapter holds that same list
                // and no header rows are added.
                showRedInfoDialog(rewardList.get(position).getReward().getPackage_id() + "");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mPresenter.getRewardList(page);
    }

    @Override
    public void onRefreshList(List<MatchRedPacketRewardHistoryList> data, boolean hasMore) {
        // A first-page reply replaces the list; an empty one ends load-more with its footer hidden
        // and shows the empty view instead.
        if (page == 1){
            rewardList.clear();
            if (data == null || data.size() == 0){
                adapter.loadMoreEnd(true);
                emptyDefaultView.showEmpty(4, "暂无收到红包记录");
                return;
            }else {
                emptyDefaultView.hidden();
            }
        }else {
            emptyDefaultView.hidden();
        }
        if (data != null){
            rewardList.addAll(data);
        }
        adapter.setNewData(rewardList);
        // No more pages stops further load-more calls; otherwise the footer is re-armed for the
        // next page.
        if (!hasMore){
            adapter.loadMoreEnd();
        }else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFail() {
        // A failed later page steps the counter back so the footer's retry asks for it again: page
        // 3 fails, page becomes 2, and the next load-more raises it to 3.
        if (page > 1){
            page--;
            adapter.loadMoreFail();
            return;
        }
        emptyDefaultView.showError(4);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the reply is seen as a later page and appended.
        page++;
        mPresenter.getRewardList(page);
    }

    private void showRedInfoDialog(String red_package_id){
        // Opens nothing while AppCommon reports a fast repeat for this dialog class, so a double
        // tap does not stack two dialogs.
        if (!AppCommon.isFastDoubleDialogClick(MatchRedPacketInfoDialog.class.getName(), 800)){
            MatchRedPacketInfoDialog dialog = new MatchRedPacketInfoDialog.Builder(getContext())
                    .setOnRedPacketListener(new MatchRedPacketInfoDialog.OnRedPacketListener() {
                        @Override
                        public void onRewardSuccess(int score, MatchNewUserBean sender) {
                            // Forwards a claimed reward to other listeners as an event carrying
                            // the score and sender.
                            MatchRedRewardEvent event = new MatchRedRewardEvent();
                            event.setScore(score);
                            event.setSender(sender);
                            EventBusUtil.postEventByEventBus(event, "MatchRedRewardEvent");
                        }

                        @Override
                        public void onUpdateRedPacketTime() {

                        }
                    }).setRedPacketInfo(null, red_package_id).create();
            dialog.show();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
