/*
 * Shows one profile as a vertical list whose rows come from an adapter extension fed with typed
 * row beans. initUiAndListener finds the recycler view and builds the adapter with an empty list;
 * until that runs, every setter that touches the adapter returns without effect. The host pushes
 * rows with setData and the profile objects with setmDetailPersonInfo, setmSingleGirlInfo and
 * setmSingleUserInfo. The click listener is read only while the adapter is built, so it has to be
 * set beforehand.
 */
package com.lanvelor.module.user.detail.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.user.detail.adapter.UserOrGirlDetailAdapter;
import com.lanvelor.module.user.detail.adapter.UserOrGirlDetailAdapterExt;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料fragment
 */
public class UserOrGirlIDataFragment extends BaseFragment{
    private RecyclerView mRecycleView;
    private UserOrGirlDetailAdapterExt mUserOrGirlDetailAdapter;
    /**
     * Held only until initRecycle hands it to the adapter; assigning it later does not reach an
     * adapter that is already built.
     */
    private UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter userOrGirlDetailAdapterLisenter;//点击事件回调接口

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_user_detail_info;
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
        // Starts with an empty list so the adapter can be attached at once; rows arrive later
        // through setData.
        mUserOrGirlDetailAdapter = new UserOrGirlDetailAdapterExt(new ArrayList<UserOrGirlDetailTypeBean>());
        mRecycleView.setAdapter(mUserOrGirlDetailAdapter);
        // Passes whatever listener is stored at this moment, which is null if
        // setiUserOrGirlDetailAdapterLisenter was not called before the view was set up.
        mUserOrGirlDetailAdapter.setiUserOrGirlDetailAdapterLisenter(userOrGirlDetailAdapterLisenter);//注册点击事件
    }

    /**
     * Replaces all rows and redraws the whole list; a call made before the view is set up is
     * dropped, not queued.
     */
    public void setData(List<UserOrGirlDetailTypeBean> userOrGirlDetailTypeBeanList){
        if(mUserOrGirlDetailAdapter == null){
            return;
        }
        mUserOrGirlDetailAdapter.setNewData(userOrGirlDetailTypeBeanList);
        mUserOrGirlDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the profile and its entry list to the adapter; like the other setters, it is
     * silently ignored while the adapter does not exist yet.
     */
    public void setmDetailPersonInfo(DetailPersonInfo mDetailPersonInfo, List<DetailPersonBean> list) {
        if(mUserOrGirlDetailAdapter == null){
            return;
        }
        mUserOrGirlDetailAdapter.setmDetailPersonInfo(mDetailPersonInfo,list);
    }

    public void setmSingleGirlInfo(SingleGirlInfo mSingleGirlInfo) {
        if(mUserOrGirlDetailAdapter == null){
            return;
        }
        mUserOrGirlDetailAdapter.setmSingleGirlInfo(mSingleGirlInfo);
    }

    public void setmSingleUserInfo(SingleUserInfo mSingleUserInfo) {
        if(mUserOrGirlDetailAdapter == null){
            return;
        }
        mUserOrGirlDetailAdapter.setmSingleUserInfo(mSingleUserInfo);
    }

    /**
     * Only has an effect before initUiAndListener, because initRecycle copies this field into the
     * adapter once.
     */
    public void setiUserOrGirlDetailAdapterLisenter(UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter userOrGirlDetailAdapterLisenter) {
        this.userOrGirlDetailAdapterLisenter = userOrGirlDetailAdapterLisenter;
    }
}
