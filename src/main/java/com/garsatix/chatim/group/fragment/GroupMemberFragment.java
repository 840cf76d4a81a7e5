/*
 * Lists a group's members page by page, opens member profiles, offers an action sheet that removes
 * one member with either a false or a true flag, and links to a bulk-delete screen.
 * initUiAndListener reads the arguments, builds the action sheet, list, footer and empty view,
 * then requests page 1. page holds the next page to request: it is set back to 1 on retry or
 * event, raised in onRefreshList, and read by LoadRunnable when the adapter asks for more.
 * currentMember holds the row whose action sheet is open. memberIds holds the ids sent in the last
 * delete, so onDelSuccess can drop those rows locally without another fetch.
 */
package com.garsatix.chatim.group.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.group.adapter.GroupMemberInfoAdapter;
import com.garsatix.chatim.group.iview.IGroupManagerView;
import com.garsatix.chatim.group.presenter.GroupManagerPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.event.GroupMemberUpdateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.simple.eventbus.Subscriber;

public class GroupMemberFragment extends BaseFragment<GroupManagerPresenter> implements IGroupManagerView,
        BaseQuickAdapter.RequestLoadMoreListener {
    public static GroupMemberFragment newInstance(String groupId,String count){
        Bundle bundle = new Bundle();
        bundle.putString("group_id",groupId);
        bundle.putString("member_count",count);
        GroupMemberFragment fragment = new GroupMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This list is shared with the adapter by reference; it is edited here and then the adapter is
     * notified.
     */
    private List<GroupMemberInfo> groupMemberInfoList = new ArrayList<>();
    private String mGroupId;
    /**
     * Filled from the presenter's bean list, which must be built before show is called.
     */
    private ActionSheet mActionSheet;//成员操作弹框

    private EmptyDefaultView mEmptyView;
    private GroupMemberInfoAdapter mGroupMemberAdapter;
    private RecyclerView mRecyclerView;
    private TextView btnRemoveView;
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    /**
     * Next page to request. A value of 1 means the next response replaces the list instead of
     * appending to it.
     */
    private int page =1;
    private String memberCount;//群聊人数
    private boolean isJoin = false;
    private View footView;
    /**
     * Set by onClickMore and cleared after a delete request. While it is null, action sheet taps
     * send nothing.
     */
    private GroupMemberInfo currentMember = null;
    /**
     * Ids in the pending delete request, one per action sheet tap; onDelSuccess clears them after
     * filtering.
     */
    private ArrayList<String> memberIds = new ArrayList<>();
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_group_member_list;
    }

    @Override
    public void initUiAndListener(View v) {
        if(getArguments() != null){
            mGroupId = getArguments().getString("group_id","");
            memberCount = getArguments().getString("member_count","0");
        }
        // initActionSheet must run before any row click, because it builds the presenter's bean
        // list that onClickMore passes to show.
        initActionSheet();
        mRecyclerView = v.findViewById(R.id.member_list_view);
        btnRemoveView = v.findViewById(R.id.btn_remove_all);
        isJoin = GroupManager.getInstance().isGroupById(mGroupId);
        // footView has to be inflated before setFooterView is called below.
        initFootView();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mGroupMemberAdapter = new GroupMemberInfoAdapter(R.layout.item_member_info,groupMemberInfoList);
        mGroupMemberAdapter.setFooterView(footView);

        mRecyclerView.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.openLoadAnimation();
        // Registers this fragment so scrolling to the end calls onLoadMoreRequested.
        mGroupMemberAdapter.setOnLoadMoreListener(this);

        mEmptyView = new EmptyDefaultView(mContext);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // The retry starts again from page 1, so onRefreshList clears the list before
                // adding the response.
                page = 1;
                mPresenter.fetchMemberList(page,mGroupId);
            }
        });
        mGroupMemberAdapter.setEmptyView(mEmptyView);


        mGroupMemberAdapter.setGroupMemberAdapterLisenter(new GroupMemberInfoAdapter.GroupMemberAdapterLisenter() {
            @Override
            public void onClickItem(GroupMemberInfo info) {
                if(isJoin){
                    if(info.getMemberinfo().getJoin_type() == 0){
                        String action ="duochat://userInfo/user_detail_activity?id="+info.getMemberinfo().getJoin_id();
                        RouterUtil.openActivityByRouter(mContext,action);
                    }else{
                        String action = "duochat://userInfo/girl_detail_activity?id="+info.getMemberinfo().getJoin_id();
                        RouterUtil.openActivityByRouter(mContext,action);
                    }
                }else{
                    ToastUtil.showLongToast("您还未加入群组");
                }
            }

            @Override
            public void onClickMore(GroupMemberInfo info) {
                currentMember = info;
                AsyncBaseLogs.makeELog("获取item数量："+mPresenter.getActionSheetBeanList().size());
                mActionSheet.show(mPresenter.getActionSheetBeanList());
            }
        });
        mPresenter.fetchMemberList(page,mGroupId);
        btnRemoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bulk-delete screen receives the group id and member count as query
                // parameters.
                String action ="duochat://chat/group_member_delete_activity?id="+mGroupId+"&count="+memberCount;
                RouterUtil.openActivityByRouter(mContext,action);
            }
        });
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }


    private void initFootView(){
        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_group_member,null);
    }
    private void initActionSheet(){
        mPresenter.initActionSheetBeanList();
        mActionSheet = new ActionSheet(mContext);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                // Index 0 sends false and index 1 sends true as delMembers' last argument; any
                // other index does nothing.
                if(bean.getIndex() == 0){
                    mActionSheet.dismiss();
                    if(currentMember!= null){
                        memberIds.clear();
                        // The member-info id is used here, not join_id, and stored as a string,
                        // which is the same form onDelSuccess compares against.
                        memberIds.add(""+currentMember.getMemberinfo().getId());
                        mPresenter.delMembers(mGroupId,memberIds,false);
                        currentMember = null;
                    }
                }else if(bean.getIndex() == 1){
                    mActionSheet.dismiss();
                    if(currentMember!= null){
                        memberIds.clear();
                        memberIds.add(""+currentMember.getMemberinfo().getId());
                        mPresenter.delMembers(mGroupId,memberIds,true);
                        currentMember = null;
                    }
                }
            }
        });
    }


    /**
     * When page is 1 the list is replaced; otherwise rows are appended. page rises after every
     * response, so the first fetch of page 1 leaves it at 2 for the next load-more. An empty page
     * or isEnd stops load-more; totalNum is not read.
     */
    @Override
    public void onRefreshList(List<GroupMemberInfo> groupMemberInfoList, Boolean isEnd,int totalNum) {
        if(page == 1){
            this.groupMemberInfoList.clear();
            if(groupMemberInfoList.size() == 0){
                //设置空白页面
                mEmptyView.showEmpty(4,"暂无群组成员");
            }
        }
        page ++;
        mGroupMemberAdapter.addData(groupMemberInfoList);
        if(groupMemberInfoList.size() == 0 || isEnd){
            mGroupMemberAdapter.loadMoreEnd(true);
        }else{
            mGroupMemberAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onDelSuccess(boolean needShowMute) {
        ListIterator<GroupMemberInfo> it = groupMemberInfoList.listIterator();
        while(it.hasNext()){
            GroupMemberInfo groupMemberInfo = it.next();
            // The id is matched as a string, so "42" in memberIds removes the row whose
            // member-info id is 42.
            if(memberIds.contains(groupMemberInfo.getMemberinfo().getId()+"")){
                it.remove();
            }
        }
        // Cleared only after filtering, because the loop above reads it.
        memberIds.clear();
        mGroupMemberAdapter.notifyDataSetChanged();
        if(groupMemberInfoList.size() == 0){
            mEmptyView.showEmpty(4,"暂无群组成员");
        }
        //发送通知更新成员列表
        if(needShowMute){
            EventBusUtil.postEventByEventBus(new GroupMemberUpdateEvent(), "GroupMemberUpdateEvent");
        }
        ToastUtil.showLongToast("删除成功");
    }

    @Override
    public void onLoadMoreRequested() {
        // A Handler with no arguments uses the current thread's Looper, so the fetch runs after
        // this callback returns and not inside it.
        Handler mHandler = new Handler();
        mHandler.post(mLoadRunnable);
    }

    @Override
    public void showNetError(String message, int type) {
        super.showNetError(message, type);
        mEmptyView.showError(4,message);
    }

    @Subscriber(tag = "GroupMemberUpdateEvent")
    public void refreshList(GroupMemberUpdateEvent event){
        AsyncBaseLogs.makeELog("GroupMemberUpdateEvent--->");
        // Resetting to 1 makes the fetched page replace the list instead of being appended.
        page = 1;
        mPresenter.fetchMemberList(page,mGroupId);
    }

    /**
     * Holds the fragment weakly. When run, it resets page to 1, removes footer views and fetches
     * the first page again.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<GroupMemberFragment> mGroupManagerActivity;

        public RefreshRunnable(GroupMemberFragment activity) {
            mGroupManagerActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if(mGroupManagerActivity != null) {
                GroupMemberFragment activity = mGroupManagerActivity.get();
                activity.page = 1;
                activity.mGroupMemberAdapter.removeAllFooterView();
                activity.mPresenter.fetchMemberList(activity.page, activity.mGroupId);
            }
        }
    }

    /**
     * 加载更多调起此方法
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<GroupMemberFragment> mGroupManagerActivity;

        public LoadRunnable(GroupMemberFragment activity) {
            mGroupManagerActivity = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            GroupMemberFragment activity = mGroupManagerActivity.get();
            // The fragment may already be collected by the time the post runs, and in that case
            // nothing is fetched.
            if (activity == null) {
                return;
            }
            // Uses the current page, which onRefreshList has already moved past the last page
            // loaded.
            activity.mPresenter.fetchMemberList(activity.page,activity.mGroupId);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
