/*
 * Shows a paged list of invite records that loads more rows as the user scrolls. The first request
 * asks for page 1. Each load-more callback increments page and requests the next page. The
 * presenter replies through refreshDetailData or errorDetailData, each with the page number it
 * served: page 1 replaces the list, and later pages append to it. An empty or failed page either
 * shows the empty view (page 1) or ends load-more (later pages). A retry from the empty view
 * starts again at page 1.
 */
package com.lanvelor.module.mine.invitation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.adapter.ShareSubAdapter;
import com.lanvelor.module.mine.invitation.iview.IShareSubView;
import com.lanvelor.module.mine.invitation.presenter.ShareSubPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareInviteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：徒弟
 */

public class ShareFriendSubFragment extends BaseFragment<ShareSubPresenter> implements IShareSubView, BaseQuickAdapter.RequestLoadMoreListener, IEmptyDefaultView {

    private RecyclerView mRecyclerView;
    private ShareSubAdapter mDetailAdapter;
    private List<ShareInviteBean.ListBean> mListBeans = new ArrayList<>();

    /**
     * Number of the last requested page, starting at 1; onLoadMoreRequested increments it and
     * onErrorClickRefresh resets it.
     */
    private int page = 1;
    private EmptyDefaultView emptyDefaultView;



    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share_friend;
    }

    @Override
    public void initUiAndListener(View v) {
        mRecyclerView = v.findViewById(R.id.share_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);
        mDetailAdapter = new ShareSubAdapter(R.layout.item_share_sub, mListBeans);
        mDetailAdapter.setEmptyView(emptyDefaultView);
        // Makes the adapter call onLoadMoreRequested when the user scrolls to the end of the
        // loaded rows.
        mDetailAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mDetailAdapter);
        mPresenter.setIView(this);
        mPresenter.getDetailList(page);
    }

    @Override
    public void initToolBar(TitleBuilder tb) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void refreshDetailData(ShareInviteBean shareInviteBean, int pageNum) {
        // pageNum comes from the presenter, so results are placed by the page they belong to and
        // not by the current value of page.
        if (pageNum == 1) {
            mListBeans.clear();
            mDetailAdapter.addData(shareInviteBean.getData().getPage().getList());
            if(shareInviteBean.getData().getPage().getList().size() ==0){
                emptyDefaultView.showEmpty(3,"暂无徒弟");
                // With no rows on the first page there is nothing more to page through, so
                // load-more is ended at once.
                mDetailAdapter.loadMoreEnd();
            }else {
                mDetailAdapter.loadMoreComplete();
            }
        } else {
            // Later pages append. For example, 10 rows from page 1 plus 10 from page 2 leaves 20
            // rows in the list.
            mDetailAdapter.addData(shareInviteBean.getData().getPage().getList());
            // An empty later page marks the end of the data; otherwise loadMoreComplete lets the
            // next scroll request another page.
            if (shareInviteBean.getData().getPage().getList().size() == 0) {
                mDetailAdapter.loadMoreEnd();
            } else {
                mDetailAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void errorDetailData(BaseBean baseBean, int pageNum) {
       // A failed first page shows the empty message, while a failed later page ends load-more so
       // it is not retried on scroll.
       if(pageNum == 1){
           emptyDefaultView.showEmpty(3,"暂无徒弟");
       }else {
           mDetailAdapter.loadMoreEnd();
       }
    }


    @Override
    public void onLoadMoreRequested() {
        // After page 1 has loaded, the first scroll to the bottom sets page to 2 and requests page
        // 2.
        page++;
        mPresenter.getDetailList(page);
    }

    @Override
    public void onErrorClickRefresh() {
        // Restarts from the first page, so the reply takes the pageNum == 1 path and clears the
        // list.
        page = 1;
        mPresenter.getDetailList(page);
    }
}
