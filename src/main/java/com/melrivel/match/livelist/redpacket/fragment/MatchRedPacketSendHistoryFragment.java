/*
 * Shows the paged list of red packets the user has sent, fetched through the presenter, and opens
 * a packet's detail dialog on tap. The page field is the shared cursor: load-more raises it before
 * requesting, onRefreshList reads it to replace or append, and onFail lowers it so the same page
 * is retried. A reward claimed from the dialog is rebroadcast as a MatchRedRewardEvent.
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
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.event.MatchRedRewardEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livelist.redpacket.adapter.MatchRedPacketSendHistoryAdapter;
import com.melrivel.match.livelist.redpacket.iview.IMatchRedPacketSendHistoryView;
import com.melrivel.match.livelist.redpacket.presenter.MatchRedPacketSendHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchRedPacketSendHistoryFragment extends BaseFragment<MatchRedPacketSendHistoryPresenter>
        implements BaseQuickAdapter.RequestLoadMoreListener, IMatchRedPacketSendHistoryView{
    private RecyclerView recyclerView;
    private MatchRedPacketSendHistoryAdapter adapter;
    /**
     * The adapter is given this same list instance, so clearing or appending here changes what it
     * shows once notified.
     */
    private List<MatchRedPacketInfo> sendList = new ArrayList<>();

    private EmptyDefaultView emptyDefaultView;

    private int page = 1;

    public static MatchRedPacketSendHistoryFragment newInstance() {
        Bundle args = new Bundle();
        MatchRedPacketSendHistoryFragment fragment = new MatchRedPacketSendHistoryFragment();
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
        adapter = new MatchRedPacketSendHistoryAdapter(R.layout.item_red_packet_send_history, sendList);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this);
        emptyDefaultView = new EmptyDefaultView(getContext());
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Resetting to 1 routes the reply through the first-page branch, which clears old
                // rows before adding new ones.
                page = 1;
                mPresenter.getSendList(page);
            }
        });
        adapter.setEmptyView(emptyDefaultView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sent record's own id identifies the packet; position indexes sendList
                // directly because the adapter shares that list.
                showRedInfoDialog(sendList.get(position).getId() + "");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mPresenter.getSendList(page);
    }

    @Override
    public void onRefreshList(List<MatchRedPacketInfo> data, boolean hasMore) {
        // A first-page reply replaces the list; an empty one ends load-more with its footer hidden
        // and shows the empty view instead.
        if (page == 1){
            sendList.clear();
            if (data == null || data.size() == 0){
                adapter.loadMoreEnd(true);
                emptyDefaultView.showEmpty(4, "暂无红包发送记录");
                return;
            }else {
                emptyDefaultView.hidden();
            }
        }else {
            emptyDefaultView.hidden();
        }
        if (data != null){
            sendList.addAll(data);
        }
        adapter.setNewData(sendList);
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
        // 2 fails, page becomes 1, and the next load-more raises it to 2.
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
        mPresenter.getSendList(page);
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
