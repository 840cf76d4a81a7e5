/*
 * Lists the user's share income records in a vertical list, with an empty-state view supplied to
 * the adapter. initUiAndListener builds the list and adapter, attaches the empty view, links the
 * presenter to this view and asks it for the records. refreshDetailData replaces the shown entries
 * with each response and sets the empty view's message when the response has none. A retry from
 * the empty view sends the same request again.
 */
package com.lanvelor.module.mine.invitation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.adapter.ShareDetailAdapter;
import com.lanvelor.module.mine.invitation.iview.IShareDetailView;
import com.lanvelor.module.mine.invitation.presenter.ShareDetailPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ShareFriendDetailFragment extends BaseFragment<ShareDetailPresenter> implements IShareDetailView,IEmptyDefaultView {
    private RecyclerView mRecyclerView;
    private ShareDetailAdapter mDetailAdapter;
    /**
     * Handed to the adapter at construction; refreshDetailData clears it before each new batch.
     */
    private List<ShareDetailBean.ListBean> mListBeans = new ArrayList<>();
    private EmptyDefaultView emptyDefaultView;
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share_friend;
    }

    @Override
    public void initUiAndListener(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.share_recycle_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        emptyDefaultView = new EmptyDefaultView(getActivity());
        // Registers this fragment so onErrorClickRefresh is called back from the empty view.
        emptyDefaultView.setiEmptyDefaultView(this);
        mDetailAdapter = new ShareDetailAdapter(R.layout.item_share_detail, mListBeans);
        mDetailAdapter.setEmptyView(emptyDefaultView);
        mRecyclerView.setAdapter(mDetailAdapter);
        // Set here before the request so the result reaches refreshDetailData.
        mPresenter.setIView(this);
        mPresenter.getDetailList();
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void refreshDetailData(ShareDetailBean detailBean) {
        // For an empty response, the empty view gets state 3 and a no-records message; the adapter
        // shows it while the list has no rows.
        if(detailBean.getData().getHistory_list().size() == 0){
            emptyDefaultView.showEmpty(3,"暂无收益记录");
        }
        // Clears the list given to the adapter, then adds this response's entries, so the data is
        // replaced rather than piled up.
        mListBeans.clear();
        mDetailAdapter.addData(detailBean.getData().getHistory_list());
    }

    /**
     * A retry from the empty view runs the same request as the first load.
     */
    @Override
    public void onErrorClickRefresh() {
        mPresenter.getDetailList();
    }
}
