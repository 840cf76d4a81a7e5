/*
 * Shows the groups the user has joined in a vertical list, filled through
 * GroupManager.fetchGroupListByPage, and opens a RongIM group chat when an item is tapped.
 * groupInfoList is handed to the adapter, and the event handlers edit it and then call
 * notifyDataSetChanged. A status text (mStateView) follows GroupManager's DataLoadType: it is set
 * once in initUiAndListener and again on each IMGroupLoadEvent, and tapping it while not SUCCESS
 * asks GroupManager to sync again. Group deletions and renames arrive as tagged event bus messages
 * and are matched by string group id.
 */
package com.garsatix.chatim.friend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.friend.adapter.GroupListAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.event.IMGroupChangeNameEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GroupFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private List<GroupModel> groupInfoList = new ArrayList<>();
    private GroupListAdapter mGroupListAdapter;
    private TextView mStateView;
    private EmptyDefaultView mEmptyView;

    public GroupFragment() {
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_group;
    }

    @Override
    public void initUiAndListener(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.group_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mGroupListAdapter = new GroupListAdapter(R.layout.item_group_list, groupInfoList);
        // The listener is empty, so reaching the end of the list starts no further fetch;
        // fetchGroupList alone sets the load-more footer state.
        mGroupListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        mRecyclerView.setAdapter(mGroupListAdapter);

       mStateView = rootView.findViewById(R.id.group_state_view);

        mGroupListAdapter.setiGroupListAdapterLisener(new GroupListAdapter.GroupListAdapterLisener() {
            @Override
            public void onClickItem(GroupModel groupModel) {
                // The numeric group id is turned into a string by appending "", the form RongIM
                // takes as a target id.
                RongIM.getInstance().startGroupChat(getActivity(), groupModel.getId()+ "", groupModel.getName());
            }
        });

        // Reads the manager's current state because a sync may already be running or may have
        // failed before this view existed; later changes come through refreshGroupState.
        if (GroupManager.getInstance().getDataLoadType()== DataLoadType.LOADING){
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步中...");
        }else  if (GroupManager.getInstance().getDataLoadType()== DataLoadType.ERROR){
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步失败，点击重试");
        }
        else {
            mStateView.setVisibility(View.GONE);
        }

        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the last sync did not succeed, and it calls the manager's full
                // fetchGroupList rather than this fragment's paged fetch; the new state comes back
                // as an IMGroupLoadEvent.
                if (GroupManager.getInstance().getDataLoadType()!=DataLoadType.SUCCESS){
                    GroupManager.getInstance().fetchGroupList();
                }
            }
        });
        //控制没有加入群的情况
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                fetchGroupList();
            }
        });
        mGroupListAdapter.setEmptyView(mEmptyView);
        // Starts the first load; until the callback fires the list is empty, so the adapter shows
        // mEmptyView.
        fetchGroupList();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * Appends each batch to the adapter rather than replacing it, so a retry from the empty view
     * adds to whatever rows are already there.
     */
    private void fetchGroupList() {
        GroupManager.getInstance().fetchGroupListByPage(new GroupManager.GroupListBack() {
            @Override
            public void onGroupList(List<GroupModel> mGroupListInfo) {
                mGroupListAdapter.addData(mGroupListInfo);
                // A batch of 8 or more ends load-more with the end footer visible, while a batch
                // of, say, 3 calls loadMoreEnd(true), which hides that footer; an empty batch
                // shows the empty message instead.
                if (mGroupListInfo.size()==0){
                    mEmptyView.showEmpty(1,"你还没有加入群组，加群更容易脱单哦～");
                }else if (mGroupListInfo.size()>=8){
                    mGroupListAdapter.loadMoreEnd();
                }else {
                    //不必显示加载更多
                    mGroupListAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Subscriber(tag = "IMGroupDelEvent")
    void removeGroup(IMGroupDelEvent event) {
        for (GroupModel groupModel : groupInfoList) {
            // Event ids are strings, so the model's id gets "" appended before the equals check.
            if (event.getGroupId().equals(groupModel.getId() + "")) {
                groupInfoList.remove(groupModel);
                // Stopping right after remove keeps the for-each from going on over a list that
                // has just changed, which would throw ConcurrentModificationException.
                break;
            }
        }
        if (groupInfoList.size() == 0) {
            mEmptyView.showEmpty(1,"你还没有加入群组，加群更容易脱单哦～");
        }
        mGroupListAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "IMGroupLoadEvent")
    void refreshGroupState(IMGroupLoadEvent event) {
        GroupManager.groupMakeLog("页面收到同步信息"+GroupManager.getInstance().getDataLoadType());
        switch (GroupManager.getInstance().getDataLoadType()){
            case LOADING:
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText("信息同步中...");
                break;
            case ERROR:
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText("信息同步失败，点击重试");
                break;
            case SUCCESS:
                mStateView.setVisibility(View.GONE);
                break;
            case EMPTY:
                mStateView.setVisibility(View.GONE);
                mEmptyView.showEmpty(1,"你还没有加入群组，加群更容易脱单哦～");
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "IMGroupChangeNameEvent")
    void removeGroupName(IMGroupChangeNameEvent event) {
        for (GroupModel groupModel : groupInfoList) {
            if (event.getGroupId().equals(groupModel.getId() + "")) {
                groupModel.setName(event.getGroupName());
                break;
            }
        }
        mGroupListAdapter.notifyDataSetChanged();
    }
}
