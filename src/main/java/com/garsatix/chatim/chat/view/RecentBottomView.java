package com.garsatix.chatim.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.adapter.GroupRecentAdapter;
import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.group.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentBottomView extends LinearLayout {
    private List<GroupInfo> groupInfoList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Context mContext;
    private GroupRecentAdapter mGroupRecentAdapter;
    private RecentBottomViewClickLisenter iRecentBottomViewClickLisenter;
    private LinearLayout emptyView;
    private TextView emptyText,topView;

    public void setRecentBottomViewClickLisenter(RecentBottomViewClickLisenter iRecentBottomViewClickLisenter) {
        this.iRecentBottomViewClickLisenter = iRecentBottomViewClickLisenter;
    }

    public RecentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.recent_bottom_layout, this);
        initUI();
    }

    public RecentBottomView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.recent_bottom_layout, this);
        initUI();
    }

    private void initUI() {
        topView=(TextView)findViewById(R.id.recent_top_view);
        emptyView = (LinearLayout) findViewById(R.id.group_recent_empty_view);
        emptyText = (TextView) findViewById(R.id.group_recent_empty_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.recent_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mGroupRecentAdapter = new GroupRecentAdapter(R.layout.item_group_recent, groupInfoList);
        mRecyclerView.setAdapter(mGroupRecentAdapter);
        mGroupRecentAdapter.setGroupRecentAdapterLisenter(new GroupRecentAdapter.GroupRecentAdapterLisenter() {
            @Override
            public void onClickItem(GroupInfo groupInfo) {
                if (iRecentBottomViewClickLisenter != null) {
                    iRecentBottomViewClickLisenter.onClickGroup(groupInfo);
                }
            }
        });
        if(UserStorage.getInstance().isHuaWeiShop()){
            topView.setText("活跃群组");
        }else{
            topView.setText("推荐群组");
        }

    }

    public void onEmptyView() {
        groupInfoList.clear();
        mGroupRecentAdapter.notifyDataSetChanged();
        topView.setVisibility(GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 1);
    }

    public void refreshData(List<GroupInfo> list) {
        groupInfoList.clear();
        List<GroupInfo> groupInfo= new ArrayList<>();
        for (GroupInfo item : list) {
            GroupModel model = GroupManager.getInstance().getGroupByID("" + item.getId());
            if (model != null && Integer.parseInt(model.getRole()) > -1) {
                continue;
            }else{
                groupInfo.add(item);
            }
        }
        if(groupInfo.size()>0){
            topView.setVisibility(VISIBLE);
            mGroupRecentAdapter.addData(groupInfo);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            params.height = ScreenUtils.dip2px(BaseApplication.getInstance(), groupInfo.size() * 68 + 20);
        }else{
            onEmptyView();
        }
    }

    public int dataSize(){
        if(mGroupRecentAdapter!=null){
          return mGroupRecentAdapter.getData().size();
        }
        return 0;
    }

    public interface RecentBottomViewClickLisenter {
        void onClickGroup(GroupInfo info);
    }

    public void setEmptyViewHidden(boolean rongUnReadLix) {
        if(rongUnReadLix){
            emptyView.setVisibility(GONE);
        }else{
            emptyView.setVisibility(VISIBLE);
            if (GroupManager.getInstance().isJoinAnyGroup()) {
                emptyText.setText("暂无消息");
            } else {
                emptyText.setText("你还没有加入群组，加群更容易脱单哦～");
            }
        }
    }
}
