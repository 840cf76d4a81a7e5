/*
 * Shows the account's withdrawal history as a vertical list. initUiAndListener builds the list and
 * its empty view, links the presenter to this fragment and asks it for the earnings data. The
 * presenter answers through refreshEaringView, which clears the list and appends the returned
 * history entries. When the adapter holds no rows it shows the empty view, and tapping retry there
 * issues the same request again through onErrorClickRefresh.
 */
package com.lanvelor.module.mine.invitation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.adapter.ShareFriendEarnAdpater;
import com.lanvelor.module.mine.invitation.iview.IShareEarnView;
import com.lanvelor.module.mine.invitation.presenter.ShareEarnPresener;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：套现记录
 */

public class ShareFriendHistoryFragment extends BaseFragment<ShareEarnPresener> implements IShareEarnView, IEmptyDefaultView {

    private RecyclerView mRecyclerView;
    private ShareFriendEarnAdpater mDetailAdapter;
    /**
     * Passed to the adapter when it is created, and cleared at the start of each
     * refreshEaringView.
     */
    private List<ShareEarnBean.ListBean> mListBeans = new ArrayList<>();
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
        // Registers this fragment so that a retry tap on the empty view reaches
        // onErrorClickRefresh.
        emptyDefaultView.setiEmptyDefaultView(this);
        mDetailAdapter = new ShareFriendEarnAdpater(R.layout.item_share_earing_view, mListBeans);
        mDetailAdapter.setEmptyView(emptyDefaultView);
        mRecyclerView.setAdapter(mDetailAdapter);
        // The presenter gets this view before the request is sent, so that its reply can reach
        // refreshEaringView.
        mPresenter.setIView(this);
        mPresenter.getEarningList();
    }

    @Override
    public void initToolBar(TitleBuilder tb) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void refreshEaringView(ShareEarnBean earnBean) {
        // getData() and getHistorys() must be non-null, or this line throws NullPointerException;
        // a zero-length list sets the empty view's no-records message.
        if(earnBean.getData().getHistorys().size() == 0){
            emptyDefaultView.showEmpty(3,"暂无提现记录");
        }
        mListBeans.clear();
        mDetailAdapter.addData(earnBean.getData().getHistorys());
    }

    /**
     * Required by IShareEarnView; this history screen does nothing when an Alipay account is
     * saved.
     */
    @Override
    public void updateAliAccountSuccess() {

    }

    @Override
    public void refreshWithDraw(WithDrawBean Bean) {

    }

    /**
     * Not an override; it re-requests the earnings list and does nothing when the presenter is
     * null.
     */
    public void onRefresh() {
        if (null != mPresenter) mPresenter.getEarningList();
    }

    /**
     * Called by the empty view's retry action; it re-issues getEarningList if the presenter
     * exists.
     */
    @Override
    public void onErrorClickRefresh() {
        if (null != mPresenter) {
            mPresenter.getEarningList();
        }
    }
}
