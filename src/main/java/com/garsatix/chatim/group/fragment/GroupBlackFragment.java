/*
 * Shows a group's blacklist and lets the user open a blacklisted user's profile or take them off
 * the blacklist. newInstance stores the group id and member count as arguments, and
 * initUiAndListener reads them, builds the list and asks the presenter for the blacklist. The
 * presenter answers through onRefreshList, onRemoveBlackSuccess and showNetError.
 * groupMemberInfoList is the same list the adapter displays, so these callbacks edit it in place
 * and then update the adapter. A "GroupMemberUpdateEvent" post on the event bus makes the fragment
 * fetch the blacklist again.
 */
package com.garsatix.chatim.group.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.group.adapter.GroupMemberBlackAdapter;
import com.garsatix.chatim.group.iview.IGroupMemberListView;
import com.garsatix.chatim.group.presenter.GroupMemberListPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.event.GroupMemberUpdateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.simple.eventbus.Subscriber;

public class GroupBlackFragment extends BaseFragment<GroupMemberListPresenter> implements IGroupMemberListView,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Keys "group_id" and "member_count" must match the ones initUiAndListener reads back, where
     * the defaults are "" and "0".
     */
    public static GroupBlackFragment newInstance(String groupId,String count){
        Bundle bundle = new Bundle();
        bundle.putString("group_id",groupId);
        bundle.putString("member_count",count);
        GroupBlackFragment fragment = new GroupBlackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This list is handed to the adapter by reference, so clearing or removing entries here
     * changes what the adapter shows once it is notified.
     */
    private List<GroupMemberInfo> groupMemberInfoList = new ArrayList<>();
    private String mGroupId;
    private EmptyDefaultView mEmptyView;
    private GroupMemberBlackAdapter mGroupMemberAdapter;
    private RecyclerView mRecyclerView;
    private TextView btnRemoveAllView;
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    private String memberCount;//群聊人数
    /**
     * Set once in initUiAndListener from GroupManager, so joining the group later does not update
     * it while this view exists.
     */
    private boolean isJoin = false;
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_group_member_list;
    }

    @Override
    public void initUiAndListener(View v) {
        // Without arguments, mGroupId stays null and that null goes to GroupManager and to every
        // fetch.
        if(getArguments() != null){
            mGroupId = getArguments().getString("group_id","");
            memberCount = getArguments().getString("member_count","0");
        }
        mRecyclerView = v.findViewById(R.id.member_list_view);
        btnRemoveAllView = v.findViewById(R.id.btn_remove_all);
        btnRemoveAllView.setVisibility(View.GONE);

        isJoin = GroupManager.getInstance().isGroupById(mGroupId);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mGroupMemberAdapter = new GroupMemberBlackAdapter(R.layout.item_member_black,groupMemberInfoList);
        mRecyclerView.setAdapter(mGroupMemberAdapter);

        mEmptyView = new EmptyDefaultView(mContext);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retrying from the error view requests the whole blacklist again, because this
                // list has no paging.
                mPresenter.fetchMemberBlackList(mGroupId);
            }
        });
        mGroupMemberAdapter.setEmptyView(mEmptyView);

        mGroupMemberAdapter.setGroupMemberAdapterLisenter(new GroupMemberBlackAdapter.GroupMemberAdapterLisenter() {
            @Override
            public void onClickItem(GroupMemberInfo info) {
                if(isJoin){
                    // A join_type of 0 routes to the user detail page, and any other value routes
                    // to the girl detail page; both pass join_id as the id.
                    if(info.getBlackinfo().getJoin_type() == 0){
                        String action = "duochat://userInfo/user_detail_activity?id="+info.getBlackinfo().getJoin_id();
                        RouterUtil.openActivityByRouter(mContext,action);
                    }else{
                        String action = "duochat://userInfo/girl_detail_activity?id="+info.getBlackinfo().getJoin_id();
                        RouterUtil.openActivityByRouter(mContext,action);
                    }
                }else{
                    ToastUtil.showLongToast("您还未加入群组");
                }
            }

            @Override
            public void onClickRemove(GroupMemberInfo info) {
                // Group id, join id and join type are turned into strings by concatenation, so a
                // group_id of 12 becomes "12"; the outcome comes back through
                // onRemoveBlackSuccess.
                mPresenter.delMemberBlack(info.getBlackinfo().getGroup_id()+"",info.getBlackinfo().getJoin_id()+"",info.getBlackinfo().getJoin_type()+"");
            }
        });
        // This first fetch comes after the adapter and empty view are set up, so the response has
        // somewhere to render.
        mPresenter.fetchMemberBlackList(mGroupId);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onRefreshList(List<GroupMemberInfo> groupMemberInfoList, Boolean isEnd,int totalNum) {
        this.groupMemberInfoList.clear();
        if(groupMemberInfoList.size() == 0){
            //设置空白页面
            mEmptyView.showEmpty(4,"暂无黑名单用户");
        }
        mGroupMemberAdapter.addData(groupMemberInfoList);
        if(groupMemberInfoList.size() == 0){
            mGroupMemberAdapter.loadMoreEnd(true);
        }else{
            mGroupMemberAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRemoveBlackSuccess(String groupId, String safeHandlerId) {
        ToastUtil.showToast("已移出黑名单");
        ListIterator<GroupMemberInfo> it = groupMemberInfoList.listIterator();
        while(it.hasNext()){
            GroupMemberInfo groupMemberInfo = it.next();
            // An entry is dropped when its group_id as a string equals groupId and its join_id
            // equals safeHandlerId parsed as an int. For example, "12" and "305" remove rows with
            // group_id 12 and join_id 305. Removing through the iterator avoids
            // ConcurrentModificationException.
            if(groupId.equals(""+groupMemberInfo.getBlackinfo().getGroup_id()) &&groupMemberInfo.getBlackinfo().getJoin_id() == Integer.parseInt(safeHandlerId)){
                it.remove();
            }
        }
        // A full refresh is used because the positions of the removed rows are not tracked.
        mGroupMemberAdapter.notifyDataSetChanged();
        if(groupMemberInfoList.size() == 0){
            mEmptyView.showEmpty(4,"暂无黑名单用户");
        }
    }


    @Override
    public void showNetError(String message, int type) {
        super.showNetError(message, type);
        // The error view sits in the adapter's empty slot, and its retry goes through
        // onErrorClickRefresh.
        mEmptyView.showError(4,message);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * GroupMemberFragment posts this tag after a delete where needShowMute is true, so the
     * blacklist is fetched again.
     */
    @Subscriber(tag = "GroupMemberUpdateEvent")
    public void refreshList(GroupMemberUpdateEvent event){
        mPresenter.fetchMemberBlackList(mGroupId);
    }

    /**
     * Holds the fragment through a WeakReference, so a queued post does not keep it reachable.
     * When run, it clears the footer views and fetches the blacklist again.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<GroupBlackFragment> mGroupManagerActivity;

        public RefreshRunnable(GroupBlackFragment activity) {
            mGroupManagerActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if(mGroupManagerActivity != null) {
                GroupBlackFragment activity = mGroupManagerActivity.get();
                activity.mGroupMemberAdapter.removeAllFooterView();
                activity.mPresenter.fetchMemberBlackList(activity.mGroupId);
            }
        }
    }

    /**
     * Holds the fragment weakly and, when run, fetches the blacklist for the stored group id.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<GroupBlackFragment> mGroupManagerActivity;

        public LoadRunnable(GroupBlackFragment activity) {
            mGroupManagerActivity = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            GroupBlackFragment activity = mGroupManagerActivity.get();
            activity.mPresenter.fetchMemberBlackList(activity.mGroupId);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
