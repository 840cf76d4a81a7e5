/*
 * Lists the red packets the user has sent, in a RecyclerView that loads further pages as the user
 * scrolls. As the presenter's view, the activity requests a page number and receives either
 * onRefreshList or onFail. The page field tracks the page in flight: load-more bumps it before
 * asking, a failed later page steps it back, and retrying from the error view restarts at 1.
 * Tapping a row opens the detail dialog for that packet, and a successful grab in the dialog is
 * posted as a MatchRedRewardEvent on the event bus.
 */
package com.melrivel.match.livelist.redpacket;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.activity.BaseActivity;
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

/**
 * description: 发出的红包记录
 */
public class MatchRedPacketSendHistoryActivity extends BaseActivity<MatchRedPacketSendHistoryPresenter> implements IMatchRedPacketSendHistoryView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private MatchRedPacketSendHistoryAdapter adapter;
    private EmptyDefaultView emptyDefaultView;
    /**
     * Shared with the adapter as its data list, so clear and addAll here directly change the
     * visible rows.
     */
    private List<MatchRedPacketInfo> sendList = new ArrayList<>();
    /**
     * 1-based page number of the most recent request; 1 marks a fresh load that replaces the list.
     */
    private int page = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.act_red_packet_history;
    }

    @Override
    protected void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("发出的红包")
                .setLeftDrawable(R.mipmap.icon_black_back);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton btn_id) {
        switch (btn_id) {
            case LEFT:
                finish();
                break;
            case MIDDLE:
                break;
            case RIGHT:
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The view must be set on the presenter before the first getSendList call below.
        mPresenter.setIView(this);

        recyclerView = findViewById(R.id.rv_list);
        adapter = new MatchRedPacketSendHistoryAdapter(R.layout.item_red_packet_send_history, sendList);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this); //开启加载更多
        emptyDefaultView = new EmptyDefaultView(this);
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retrying from the error view restarts paging at 1 so the reply replaces, not
                // extends, the list.
                page = 1;
                mPresenter.getSendList(page);
            }
        });
        adapter.setEmptyView(emptyDefaultView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are MatchRedPacketInfo, so the dialog id comes straight from getId(),
                // converted to a String.
                showRedInfoDialog(sendList.get(position).getId() + "");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        mPresenter.getSendList(page);
    }

    /**
     * 发送列表
     */
    @Override
    public void onRefreshList(List<MatchRedPacketInfo> list, boolean hasMore) {
        // A first-page reply rebuilds the list, discarding any rows from a previous load.
        if (page == 1) {
            sendList.clear();

            if (list == null || list.size() == 0) {
                // true makes the load-more footer disappear completely, leaving just the empty
                // view.
                adapter.loadMoreEnd(true);
                emptyDefaultView.showEmpty(4, "暂无红包发送记录");
            } else {
                emptyDefaultView.hidden();
                sendList.addAll(list);
                adapter.setNewData(sendList);

                // With hasMore false the footer shows the end of data; otherwise loadMoreComplete
                // lets the next scroll request another page.
                if (!hasMore) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            // Later pages are appended; a null list appends nothing, but the adapter is still
            // refreshed and the footer moved out of its loading state.
            emptyDefaultView.hidden();
            if (list != null) {
                sendList.addAll(list);
            }

            adapter.setNewData(sendList);

            if (!hasMore) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onFail() {
        // Example: a load of page 3 fails, page returns to 2 and the footer shows a retry, so the
        // next request is page 3 again. If page 1 fails, the full-screen error view appears
        // instead.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        emptyDefaultView.showError(4);
    }

    @Override
    public void onLoadMoreRequested() {
        // Bumped before the request so the callbacks refer to the page that was actually
        // requested.
        page++;
        mPresenter.getSendList(page);
    }

    /**
     * 红包信息弹框
     * @param id 红包 id
     */
    private void showRedInfoDialog(String id) {
        // Ignores a repeat call for the same dialog key within the interval of 800, avoiding two
        // stacked dialogs; the dialog gets only the id, with null as its first argument.
        if (!AppCommon.isFastDoubleDialogClick(MatchRedPacketInfoDialog.class.getName(), 800))
            new MatchRedPacketInfoDialog.Builder(this)
                    .setOnRedPacketListener(new MatchRedPacketInfoDialog.OnRedPacketListener() {
                        @Override
                        public void onRewardSuccess(int score, MatchNewUserBean sender) {
                            // Carries the grabbed score and the sender, posted under the tag
                            // MatchRedRewardEvent so any subscriber on the bus can react.
                            MatchRedRewardEvent obj = new MatchRedRewardEvent();
                            obj.setScore(score);
                            obj.setSender(sender);

                            EventBusUtil.postEventByEventBus(obj, "MatchRedRewardEvent");
                        }

                        @Override
                        public void onUpdateRedPacketTime() {

                        }
                    })
                    .setRedPacketInfo(null, id)
                    .create()
                    .show();
    }

}
