package com.app.dynamic.page;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicMsgAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicUpdateMsgEvent;
import com.app.dynamic.iview.IDynamicMsgView;
import com.app.dynamic.presenter.DynamicMsgPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.dynamic.DynamicNotifyBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Shows interaction notifications in pages starting at 1. Refresh resets to page 1 and load-more
 * moves to the next page.
 */
public class DynamicMsgActivity extends BaseActivity<DynamicMsgPresenter> implements IDynamicMsgView, BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecycleView;
    private List<DynamicNotifyBean.NotifyData> list = new ArrayList<>();
    private DynamicMsgAdapter msgAdapter;
    private EmptyDefaultView mEmptyView;
    private int page = 1;
    private boolean isFirst = true;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_msg;
    }


    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT://左
                finish();
                break;

        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("互动通知").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRecycleView = (RecyclerView) findViewById(R.id.rc_dynamic_msg);

        refreshLayout.setOnRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                onRefresh();
            }
        });

        msgAdapter = new DynamicMsgAdapter(R.layout.dynamic_item_msg, list);
        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 10 marks a deleted moment; tapping it only shows a toast and never opens
                // the detail page.
                if(msgAdapter.getItem(position).getExt_info() != null && msgAdapter.getItem(position).getExt_info().getMoment_status() == 10){ //动态删除
                    ToastUtil.showToast("该动态已被删除");
                    return;
                }


                // Opens the detail page by router URL, passing the moment id and type=0.
                String url = "duochat://dynamic/dynamic_detail_activity?dynamic_id="+list.get(position).getMoment_id()+"&type=0";
                RouterUtil.openActivityByRouter(DynamicMsgActivity.this,url);

            }
        });
        msgAdapter.setOnLoadMoreListener(this);
        msgAdapter.setEmptyView(mEmptyView);

        mRecycleView.setAdapter(msgAdapter);
        mPresenter.fetchList(page);

    }

    @Override
    public void resultCallBack(List<DynamicNotifyBean.NotifyData> list, int page, boolean isLast) {
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            // From here on this list is the adapter's data, so appends and delete marks change
            // what is shown.
            this.list = list;
            refreshLayout.setRefreshing(false);
            if (this.list == null || this.list.size() == 0) {
                mEmptyView.showEmpty(3,"暂无互动通知");
                return;
            }
            msgAdapter.setNewData(this.list);

            if (isLast) {
                // With more than 10 items the end footer stays visible; with 10 or fewer it is
                // hidden.
                if (this.list.size() > 10) {
                    msgAdapter.loadMoreEnd();
                } else {
                    msgAdapter.loadMoreEnd(true);
                }
            } else {
                msgAdapter.loadMoreComplete();
            }

            // isFirst only turns false in clearMsgSuccess, so a failed clear is tried again on the
            // next page-1 load that has items.
            if(isFirst){
                mPresenter.clearMsgCount(); // 首次加载成功后,清除未读消息...
            }

        } else {
            // An empty later page ends load-more and leaves the list unchanged.
            if (list == null || list.size() == 0) {
                msgAdapter.loadMoreEnd();
                return;
            }
            this.list.addAll(list);
            msgAdapter.setNewData(this.list);
            msgAdapter.loadMoreComplete();
        }
    }

    @Override
    public void resultFail() {
        // Rolls back a failed later page so the next load-more asks for it again. For example,
        // page 3 fails, page goes back to 2, and the next request is 3 again.
        if (page != 1) {
            mRecycleView.post(() -> {
                msgAdapter.loadMoreComplete();
                page--;
            });
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void clearMsgSuccess() {
        isFirst = false;
        // The tag string must match the subscribers' tag.
        EventBusUtil.postEventByEventBus(new DynamicUpdateMsgEvent(),"DynamicUpdateMsgEvent");
    }

    @Override
    public void showNetError(String message, int code) {
        super.showNetError(message, code);
        // The error view's retry calls onRefresh.
        mEmptyView.showError(3);
        refreshLayout.setRefreshing(false);

        if (page != 1) {
            mRecycleView.post(() -> {
                msgAdapter.loadMoreComplete();
                page--;
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the fetch, and the failure handlers undo it.
        page++;
        mPresenter.fetchList(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.fetchList(page);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscriber(tag = "DynamicDeleteEvent") //标注被删除动态
    private void deleteDynamic(DynamicDeleteEvent event){
        // The update is posted to this thread's looper and runs after the event call returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only type 0 events mark items. Every item with the matching moment id gets
                // status 10.
                if(event.getType() == 0){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i).getMoment_id() == event.getDynamic_id()){
                            list.get(i).getExt_info().setMoment_status(10);  // 动态删除
                        }
                    }
                    msgAdapter.setNewData(list);
                }
            }
        });
    }

}
