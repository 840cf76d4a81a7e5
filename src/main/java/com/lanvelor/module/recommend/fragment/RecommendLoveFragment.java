/*
 * Shows a swipe-to-refresh list of recommended rooms loaded by LovePresenter, and on a tap checks
 * permissions and enters the chosen room through LiveMatchManager. Setup binds the views and asks
 * for the list. The presenter answers through onRefreshList or showNetError. A tap calls joinRoom,
 * which stores the room in current_info and runs an audio or video permission check.
 * joinCurrentRoom then starts the room, either straight from the check callback or later from one
 * of the permission-success overrides, and clears current_info once a room is started.
 */
package com.lanvelor.module.recommend.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.recommend.adapter.RecommendLoveAdapter;
import com.lanvelor.module.recommend.iview.ILoveView;
import com.lanvelor.module.recommend.presenter.LovePresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.livekit.core.LiveMatchManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ILoveView so the presenter can push list results and errors back, and
 * OnRefreshListener so a pull gesture reloads the list.
 */
public class RecommendLoveFragment extends BaseFragment<LovePresenter> implements ILoveView,SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerView;
    private EmptyDefaultView emptyDefaultView;
    private RecommendLoveAdapter adapter;
    /**
     * Starts empty and is handed to the adapter; onRefreshList later swaps in the presenter's
     * list, and the click listener reads whichever list is current.
     */
    private List<LoveBean.LoveInfo> loveList=new ArrayList<>();
    /**
     * Held weakly so the fragment does not keep the dialog alive; every use first checks that
     * get() is not null.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Room chosen by the last tap, kept across the asynchronous permission flow so the success
     * callbacks know what to join; a room-start path sets it back to null.
     */
    private LoveBean.LoveInfo current_info;
    private  SwipeRefreshLayout refresh_view;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chain of checks guards against a collected dialog, a dialog already closed and a
        // missing or finishing host before hiding the dialog's content on resume.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && mContext != null && !mContext.isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    public void initUiAndListener(View view) {
        recyclerView= view.findViewById(R.id.rv_list);
        refresh_view = view.findViewById(R.id.refresh_view);
        initRecycle();
        // The first load is requested only after initRecycle, because onRefreshList and
        // showNetError use the adapter, the refresh view and the empty view created there.
        mPresenter.getLoveList();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }
    private void initRecycle() {
        refresh_view.setRefreshing(false);
        refresh_view.setOnRefreshListener(this);
        //设置RecyclerView样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Serves as the adapter's empty view; its retry action reloads the list through the
        // presenter, like a swipe refresh.
        emptyDefaultView=new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.getLoveList();
            }
        });
        // The adapter is bound to the initial empty list; later data arrives through setNewData in
        // onRefreshList.
        adapter=new RecommendLoveAdapter(R.layout.item_recommend_love,loveList);
        adapter.setEmptyView(emptyDefaultView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when AppCommon.isFastDoubleClick(800L) reports a repeat tap, so a
                // quick double tap does not start two permission checks.
                if(AppCommon.isFastDoubleClick(800L)){
                    return;
                }
                // Guards a position that no longer exists after the list was replaced, for example
                // a tap at position 5 after a reload returned 3 items.
                if (loveList.size()>0 && position<loveList.size()) {
                    joinRoom(loveList.get(position));
                }
            }
        });
    }

    @Override
    public void onRefreshList(List<LoveBean.LoveInfo> resultList) {
        refresh_view.setRefreshing(false);
        AsyncBaseLogs.makeELog("onRefreshList-->"+resultList.size());
        // Replaces the list reference so the click listener's lookups match what the adapter
        // shows.
        loveList=resultList;
        if(loveList.size()==0){
            loveList.clear();
            adapter.setNewData(loveList);
            // Both branches show empty state 4; only the message text depends on isHuaWei.
            if (UserStorage.getInstance().isHuaWei()) {
                emptyDefaultView.showEmpty(4, "暂无数据");
            } else {
                emptyDefaultView.showEmpty(4, "没有推荐数据");
            }
        }else {
            adapter.setNewData(loveList);
        }
    }

    @Override
    public void showNetError(String errorMessage, int errorCode) {
        super.showNetError(errorMessage, errorCode);
        refresh_view.setRefreshing(false);
        // Stops the spinner and shows error state 4, whose retry click reloads through the
        // presenter.
        emptyDefaultView.showError(4);
    }

    /**
     * 开始进入房间
     */
    private void joinRoom(LoveBean.LoveInfo loveInfo){
        // A null entry is ignored and leaves any earlier current_info in place.
        if(null == loveInfo)return;
        this.current_info=loveInfo;
        // 房间类型 1 为语音房，需要录音权限；其余需要视频权限
        if (loveInfo.getRoom_info() != null && loveInfo.getRoom_info().getRoom_type()==1){
            CallPermissonManager.checkAudioPermissonByFragment(this, 25, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    joinCurrentRoom();
                }

                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    // Keeping the dialog lets onResume hide its content and the success callbacks
                    // dismiss it.
                    mPermissonDialog = new WeakReference<>(permissonDialog);
                }

                // A denial does nothing here, so current_info stays set and a later
                // permission-success callback can still join it.
                @Override
                public void hasNoPermisson() {

                }
            });

        }else {
            CallPermissonManager.checkVideoPermissonByFragment(this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    joinCurrentRoom();
                }

                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    mPermissonDialog = new WeakReference<>(permissonDialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        }
    }

    /**
     * 进入专属视频房
     */
    private void joinExclusiveRoom(LoveBean.LoveInfo loveInfo,boolean isMaster){
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        // The room's creator is not counted as entering; other users report the room id with the
        // values "3" and "4".
        if (!isMaster) {
            //进入房间统计
            mPresenter.uploadAddRoom(String.valueOf(loveInfo.getRoom_info().getRoom_id()), "3", "4");
        }
        //对接专属房间
        LiveMatchManager.matchExclusiveStart(
                mContext,
                isMaster,
                "",
                loveInfo.getRoom_info().getChannel_name(),
                String.valueOf(loveInfo.getRoom_info().getRoom_id()),
                "girl_" + String.valueOf(loveInfo.getRoom_info().getCreate_id()),
                loveInfo.getDto().getName(),
                loveInfo.getDto().getHeadImg());

        // Cleared only after the exclusive start call, so a cancelled confirmation dialog leaves
        // the room pending.
        current_info = null;
    }

    /**
     * Asks for confirmation before an exclusive room; only onCommit joins, and onCancel just
     * closes the dialog.
     */
    private void showExclusiveDialog(LoveBean.LoveInfo loveInfo,boolean isMaster){
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom(loveInfo,isMaster);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        // Closes a permission dialog still on screen, then joins the pending room if a tap left
        // one.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (current_info != null) {
            joinCurrentRoom();
        }
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // Same handling as the audio success callback, used after match (video) permissions are
        // granted.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (current_info != null) {
            joinCurrentRoom();
        }
    }

    private void joinCurrentRoom(){
        // Returns without action when no room is pending or the entry has no room_info.
        if (current_info==null || current_info.getRoom_info()==null){return;}
        boolean isMaster = false;
        // The user is master when their uid equals the room creator id; masters skip the entry
        // statistics.
        if (UserStorage.getInstance().getUid() == current_info.getRoom_info().getCreate_id()) {
            isMaster = true;
        }

        // Dispatch by room_type: 0 with type 1 enters the exclusive room, 0 otherwise the
        // matchmaking room reported as "0", 1 the audio room reported as "1", and 3 the party room
        // reported as "3". Any other room_type starts nothing and leaves current_info set.
        if (current_info.getRoom_info().getRoom_type()== 0){
            //视频
            if(current_info.getRoom_info().getType()==1){
                // A UserType.NOMAL_USER must confirm through the exclusive dialog; other user
                // types enter the exclusive room directly.
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    showExclusiveDialog(current_info, isMaster);
                    return;
                }
                //专属视频房
                joinExclusiveRoom(current_info, isMaster);
                return;
            }

            AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
            if (!isMaster) {
                //进入房间统计
                mPresenter.uploadAddRoom(String.valueOf(current_info.getRoom_info().getRoom_id()), "3", "0");
            }
            //对接相亲房间
            LiveMatchManager.matchMakerStart(
                    mContext,
                    isMaster,
                    "",
                    current_info.getRoom_info().getChannel_name(),
                    String.valueOf(current_info.getRoom_info().getRoom_id()),
                    "girl_" + String.valueOf(current_info.getRoom_info().getCreate_id()),
                    current_info.getDto().getName(),
                    current_info.getDto().getHeadImg());

            // Clearing the pending room stops a later permission-success callback from joining it
            // a second time.
            current_info = null;

        }else if(current_info.getRoom_info().getRoom_type()== 1){
            //语音
            AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
            if (!isMaster) {
                mPresenter.uploadAddRoom(String.valueOf(current_info.getRoom_info().getRoom_id()), "3", "1");
            }
            //对接语音房间
            LiveMatchManager.matchAudioStart(
                    mContext,
                    isMaster,
                    "",
                    current_info.getRoom_info().getChannel_name(),
                    String.valueOf(current_info.getRoom_info().getRoom_id()),
                    "girl_" + String.valueOf(current_info.getRoom_info().getCreate_id()),
                    current_info.getDto().getName(),
                    current_info.getDto().getHeadImg());

            current_info = null;
        }else if(current_info.getRoom_info().getRoom_type()== 3){
            //多人视频房间
            AsyncBaseLogs.makeLog(getClass(), "进入多人视频房间");
            if (!isMaster) {
                //进入房间统计
                mPresenter.uploadAddRoom(String.valueOf(current_info.getRoom_info().getRoom_id()), "3", "3");
            }

            LiveMatchManager.matchPartyStart(
                    mContext,
                    isMaster,
                    "",
                    current_info.getRoom_info().getChannel_name(),
                    String.valueOf(current_info.getRoom_info().getRoom_id()),
                    "girl_" + String.valueOf(current_info.getRoom_info().getCreate_id()),
                    current_info.getDto().getName(),
                    current_info.getDto().getHeadImg());

            current_info = null;
        }
    }

    @Override
    public void onRefresh() {
        // Guards against a pull gesture arriving when no presenter is attached.
        if(mPresenter!=null){
            mPresenter.getLoveList();
        }
    }
}
