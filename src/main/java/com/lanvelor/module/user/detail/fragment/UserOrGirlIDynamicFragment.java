/*
 * Shows a paged list of dynamic items for a profile, using the same adapter extension as the data
 * tab but with load-more switched on per page. initUiAndListener builds the adapter and hands it
 * the load-more, dynamic and delete listeners stored earlier, so those setters must run before the
 * view is set up. setData replaces the first page, or shows an empty-state row and a bottom row
 * when the page is empty. addData appends later pages and a bottom row without redrawing, so
 * notifyDataSetChanged has to follow it. Each page's isEnd flag decides whether load-more stays
 * enabled.
 */
package com.lanvelor.module.user.detail.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.user.detail.adapter.UserOrGirlDetailAdapterExt;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态fragment
 */
public class UserOrGirlIDynamicFragment extends BaseFragment{

    private RecyclerView mRecycleView;
    private UserOrGirlDetailAdapterExt mUserOrGirlDetailAdapter;
    /**
     * These three listeners are copied into the adapter only in initRecycle; setting them
     * afterwards leaves the adapter with the earlier values.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private UserOrGirlDetailAdapterExt.UserDetailDynamicListener dynamicListener;
    private UserOrGirlDetailAdapterExt.DynamicAdapterDeleteLisenter deleteLisenter ;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_user_detail_info;
    }

    public RecyclerView getRecycleView() {
        return mRecycleView;
    }

    public UserOrGirlDetailAdapterExt getUserOrGirlDetailAdapter() {
        return mUserOrGirlDetailAdapter;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.detail_recycler_view);
        initRecycle();
    }

    private void initRecycle(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);//需要放置在LinearLayoutManager之后
        mUserOrGirlDetailAdapter = new UserOrGirlDetailAdapterExt(new ArrayList<UserOrGirlDetailTypeBean>());

        mRecycleView.setAdapter(mUserOrGirlDetailAdapter);
        mUserOrGirlDetailAdapter.setOnLoadMoreListener(loadMoreListener);
        // Load-more stays off until setData or addData reports a page that is not the last.
        mUserOrGirlDetailAdapter.setEnableLoadMore(false);
        mUserOrGirlDetailAdapter.setIUserDetailDynamicListener(dynamicListener);
        mUserOrGirlDetailAdapter.setmDynamicAdapterDeleteLisenter(deleteLisenter);
    }

    /**
     * The list must not be null, because its size is read. An empty list shows the placeholder
     * rows; otherwise the list replaces the adapter data.
     */
    public void setData(List<UserOrGirlDetailTypeBean> userOrGirlDetailTypeBeanList,boolean isEnd){
        if(mUserOrGirlDetailAdapter == null){
            return;
        }
        if(userOrGirlDetailTypeBeanList.size() == 0){
            setEmptyData();
        }else {
            mUserOrGirlDetailAdapter.setNewData(userOrGirlDetailTypeBeanList);
        }

        if (isEnd) {
            /**完成加载*/
            mUserOrGirlDetailAdapter.loadMoreEnd();
            mUserOrGirlDetailAdapter.setEnableLoadMore(false);
        } else {
            /**本页加载完成，可继续加载*/
            mUserOrGirlDetailAdapter.loadMoreComplete();
            mUserOrGirlDetailAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Clears the adapter list in place and leaves two rows, an empty-state row and then a bottom
     * row, so 7 items become 2. It redraws and turns load-more off itself. When setData calls it,
     * the isEnd branch there runs afterwards and sets the load-more state again.
     */
    public void setEmptyData(){
        if(null == mUserOrGirlDetailAdapter || null == mUserOrGirlDetailAdapter.getData()){
            return;
        }
        mUserOrGirlDetailAdapter.getData().clear();
        UserOrGirlDetailTypeBean userOrGirlDetailTypeBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC_EMPTY);
        mUserOrGirlDetailAdapter.getData().add(userOrGirlDetailTypeBean);
        UserOrGirlDetailTypeBean userOrGirlDetailTypeBeans = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BOTTOM);
        mUserOrGirlDetailAdapter.getData().add(userOrGirlDetailTypeBeans);

        mUserOrGirlDetailAdapter.notifyDataSetChanged();
        mUserOrGirlDetailAdapter.loadMoreComplete();
        mUserOrGirlDetailAdapter.setEnableLoadMore(false);
    }

    /**
     * Appends a page to the adapter list directly, so nothing is redrawn until
     * notifyDataSetChanged is called; the list must not be null. One bottom row follows the page:
     * with 5 items held and a page of 3, the list ends up with 9.
     */
    public void addData(List<UserOrGirlDetailTypeBean> userOrGirlDetailTypeBeanList,boolean isEnd){
        if(mUserOrGirlDetailAdapter == null){
            return;
        }
        mUserOrGirlDetailAdapter.getData().addAll(userOrGirlDetailTypeBeanList);
        if (isEnd) {
            /**完成加载*/
            mUserOrGirlDetailAdapter.loadMoreEnd();
            mUserOrGirlDetailAdapter.setEnableLoadMore(false);
        } else {
            /**本页加载完成，可继续加载*/
            mUserOrGirlDetailAdapter.loadMoreComplete();
            mUserOrGirlDetailAdapter.setEnableLoadMore(true);
        }

        // The new bottom row goes after the new items; any bottom row left by an earlier page
        // stays where it was.
        UserOrGirlDetailTypeBean userOrGirlDetailTypeBeans = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BOTTOM);
        mUserOrGirlDetailAdapter.getData().add(userOrGirlDetailTypeBeans);
    }

    /**
     * Needed after addData, which changes the data without notifying the adapter.
     */
    public void notifyDataSetChanged(){
        if(mUserOrGirlDetailAdapter != null){
            mUserOrGirlDetailAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns the same field as getUserOrGirlDetailAdapter; both are null before the view is set
     * up.
     */
    public UserOrGirlDetailAdapterExt getAdapter() {
        return mUserOrGirlDetailAdapter;
    }

    /**
     * Does nothing before the view is set up.
     */
    public void scrollToTop(){
        if(mRecycleView != null){
            mRecycleView.scrollToPosition(0);
        }
    }


    public void setLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setIUserDetailDynamicListener(UserOrGirlDetailAdapterExt.UserDetailDynamicListener dynamicListener) {
        this.dynamicListener = dynamicListener;
    }

    public void setmDynamicAdapterDeleteLisenter(UserOrGirlDetailAdapterExt.DynamicAdapterDeleteLisenter deleteLisenter) {
        this.deleteLisenter = deleteLisenter;
    }
}
