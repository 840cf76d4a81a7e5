/*
 * Shows a paged list of pair-history records with pull-to-refresh and load-more, and turns taps on
 * a record into profile navigation, a one-to-one video call, or joining a live room. The presenter
 * is asked for a page number, and results come back through onRefreshList or showNetError, which
 * update the adapter, the refresh spinner and the empty view. Joining a room is split into steps:
 * joinRoom stores the target in current_info and runs an audio or video permission check.
 * joinCurrentRoom then picks a room kind from that stored value and launches it. The permission
 * dialog handed back by the call kit is held weakly so later lifecycle and permission callbacks
 * can hide or dismiss it.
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
import com.lanvelor.module.recommend.adapter.RecommendRecordAdapter;
import com.lanvelor.module.recommend.iview.IRecordView;
import com.lanvelor.module.recommend.presenter.RecordPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.recommend.RecordBean;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendRecordFragment extends BaseFragment<RecordPresenter> implements IRecordView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecommendRecordAdapter adapter;
    private List<RecordBean.RecordInfo> list = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page number of the last request. It is raised before a load-more request and
     * lowered again when that request fails, so a retry asks for the same page.
     */
    private int page = 1;
    private EmptyDefaultView emptyDefaultView;
    private RecyclerView recyclerView;
    /**
     * Room waiting to be joined. joinRoom sets it, and joinCurrentRoom clears it once a room is
     * launched. The permission-success callbacks join only while it is non-null.
     */
    private MatchJoinDataInfo current_info;
    /**
     * Weak so the fragment does not keep the dialog alive. Every use checks get() for null and
     * that the dialog is still showing.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Only hides the content of a still-visible dialog, and only while the host activity is
        // alive. The dialog itself stays open.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && mContext != null && !mContext.isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    public void initUiAndListener(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.refresh_view);

        initRecycle();
        // initRecycle must run first, because the result callbacks touch the adapter, the refresh
        // layout and the empty view it creates.
        mPresenter.getPairHistoryList(page);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(false);
        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Resetting to page 1 makes the reply replace the list instead of appending to it.
                page = 1;
                mPresenter.getPairHistoryList(page);
            }
        });
        // The adapter starts on the field's list instance. onRefreshList later swaps or extends
        // that list and hands it back through setNewData.
        adapter = new RecommendRecordAdapter(R.layout.item_recommend_record, list);
        adapter.setOnRecordClickListener(new RecommendRecordAdapter.OnRecordClickListener() {
            @Override
            public void gotoUserDetail(String user_id) {
                String routerStr = "duochat://userInfo/user_detail_activity?id=" + user_id;
                RouterUtil.openActivityByRouter(getActivity(), routerStr);
            }

            @Override
            public void gotoGirlDetail(String girl_id) {
                String routerStr = "duochat://userInfo/girl_detail_activity?id=" + girl_id;
                RouterUtil.openActivityByRouter(getActivity(), routerStr);
            }

            @Override
            public void gotoRoom(RecordBean.RecordInfo pair_data, int type) {
                // The tapped record and its type are converted into join data. The join goes
                // through the same permission flow as every other room join.
                MatchJoinDataInfo info = MatchRoomDataUtils.historyToJoinData(pair_data, type);
                joinRoom(info);
            }

            @Override
            public void gotoSinglePro(RecordBean.RecordInfo data, int type) {
                UserListDataBean userInfo = new UserListDataBean();
                // A type of 0 reads guest_info. Any other value, for example 1, reads pair_info
                // for the callee id, avatar and name.
                if (type == 0) {
                    userInfo.setId(data.getGuest_info().getRoom_info().getCreate_id());
                    userInfo.setHeadImg(data.getGuest_info().getDto().getHeadImg());
                    userInfo.setUsername(data.getGuest_info().getDto().getName());
                } else {
                    userInfo.setId(data.getPair_info().getRoom_info().getCreate_id());
                    userInfo.setHeadImg(data.getPair_info().getDto().getHeadImg());
                    userInfo.setUsername(data.getPair_info().getDto().getName());
                }
                userInfo.setWaitVedio(20);
                AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                // Only showDialog is overridden here, to keep the dialog so onResume can later
                // hide its content.
                SingleVideoProEntrance.getInstance().startGirlVideoProChannel(mContext, userInfo, new CallPermissonCallBack() {
                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            }
        });
        adapter.setOnLoadMoreListener(this);
        adapter.setEmptyView(emptyDefaultView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshList(List<RecordBean.RecordInfo> list_data, int nowpage, boolean isLast) {
        // A first-page result replaces the list reference itself. Later pages then append into the
        // list object returned for page 1.
        if (nowpage == 1) {
            list = list_data;
            refreshLayout.setRefreshing(false);
            // On an empty first page the adapter is cleared and the empty view is told to show.
            // No load-more state is set.
            if (list.size() == 0) {
                adapter.setNewData(list);
                emptyDefaultView.showEmpty(4, "没有相亲记录");
            } else {
                adapter.setNewData(list);
                if (isLast) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            // Later pages are appended and the whole list is re-set on the adapter. isLast decides
            // whether the load-more footer ends or stays ready.
            refreshLayout.setRefreshing(false);
            list.addAll(list_data);
            adapter.setNewData(list);
            if (isLast) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showNetError(String errorMessage, int status) {
        super.showNetError(errorMessage, status);
        refreshLayout.setRefreshing(false);
        // Only a failed load-more rolls the page back. For example, if page 3 fails, page becomes
        // 2 and the next load-more asks for 3 again. The empty view's error state is set on every
        // failure.
        if (page > 1) {
            page = page - 1;
            adapter.loadMoreFail();
        }
        emptyDefaultView.showError(4);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_record;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1, so the reply replaces the list.
        page = 1;
        mPresenter.getPairHistoryList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, and showNetError undoes this on failure.
        page = page + 1;
        mPresenter.getPairHistoryList(page);
    }

    /**
     * Stores the target before the check so that both the immediate callback and the later
     * permission-result overrides can find it. Room type 1 checks audio permission with request
     * code 25, and every other type checks video with 24. hasNoPermisson does nothing, which
     * leaves current_info set for a later grant.
     */
    private void joinRoom(MatchJoinDataInfo info) {
        current_info = info;
        if (info.getRoomType() == 1) {
            CallPermissonManager.checkAudioPermissonByFragment(RecommendRecordFragment.this, 25, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    // A permission dialog still on screen is closed before the room starts.
                    if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                        mPermissonDialog.get().dismiss();
                    }
                    joinCurrentRoom();
                }

                @Override
                public void hasNoPermisson() {

                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            });
        } else {
            CallPermissonManager.checkVideoPermissonByFragment(RecommendRecordFragment.this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                        mPermissonDialog.get().dismiss();
                    }
                    joinCurrentRoom();
                }

                @Override
                public void hasNoPermisson() {

                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            });
        }
    }

    /**
     * A non-master first reports the join through uploadAddRoom, with "4" as both the second and
     * third argument. The exclusive session is then started with the channel, the room id and
     * "girl_" plus the creator id. The pending room is cleared last.
     */
    private void joinExclusiveRoom(MatchJoinDataInfo info, boolean isMaster) {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (!isMaster) {
            mPresenter.uploadAddRoom(String.valueOf(info.getRoomId()), "4", "4");
        }
        LiveMatchManager.matchExclusiveStart(mContext, isMaster, "", info.getChannel_name(), String.valueOf(info.getRoomId()), "girl_" + String.valueOf(info.getCreateId()), info.getHostHeadImg(), info.getHostHeadImg());
        current_info = null;
    }

    /**
     * The exclusive room is joined only on commit. Cancel just closes the dialog, so current_info
     * stays set.
     */
    private void showExclusiveDialog(final MatchJoinDataInfo info, final boolean isMaster) {
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom(info, isMaster);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs when audio permission is granted through the base fragment's request flow. A join
     * happens only if a room is still pending.
     */
    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (current_info != null) {
            joinCurrentRoom();
        }
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        // Same as the audio path, but for the match permissions. It closes any dialog that is
        // still showing, then joins the pending room if there is one.
        super.onRequestMatchPermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (current_info != null) {
            joinCurrentRoom();
        }
    }

    /**
     * Room type 0 with type 1 is an exclusive room, and users of type NOMAL_USER must confirm in a
     * dialog first. Other type-0 rooms start the matchmaker, type 1 starts audio, and type 3
     * starts a party room. Any other room type, for example 2, launches nothing and leaves
     * current_info set.
     */
    private void joinCurrentRoom() {
        if (current_info == null) {
            return;
        }
        // The user is master when their uid equals the room creator id. Masters skip the
        // uploadAddRoom report in every branch.
        boolean isMaster = (UserStorage.getInstance().getUid() == current_info.getCreateId()) ? true : false;
        if (current_info.getRoomType() == 0) {
            if (current_info.getType() == 1) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    showExclusiveDialog(current_info, isMaster);
                } else {
                    joinExclusiveRoom(current_info, isMaster);
                }
            } else {
                AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                if (!isMaster) {
                    // Non-masters report with "4" and "0" in this branch. The audio and party
                    // branches pass "1" and "3" as the third argument instead.
                    mPresenter.uploadAddRoom(String.valueOf(current_info.getRoomId()), "4", "0");
                }
                LiveMatchManager.matchMakerStart(mContext, isMaster, "", current_info.getChannel_name(), String.valueOf(current_info.getRoomId()), "girl_" + String.valueOf(current_info.getCreateId()), current_info.getHostName(), current_info.getHeadImg());
                // Cleared after launch so a later permission callback does not join the same room
                // twice.
                current_info = null;
            }
        } else if (current_info.getRoomType() == 1) {
            AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
            if (!isMaster) {
                mPresenter.uploadAddRoom(String.valueOf(current_info.getRoomId()), "4", "1");
            }
            LiveMatchManager.matchAudioStart(mContext, isMaster, "", current_info.getChannel_name(), String.valueOf(current_info.getRoomId()), "girl_" + String.valueOf(current_info.getCreateId()), current_info.getHostName(), current_info.getHeadImg());
            current_info = null;
        } else if (current_info.getRoomType() == 3) {
            AsyncBaseLogs.makeLog(getClass(), "进入多人视频房间");
            if (!isMaster) {
                mPresenter.uploadAddRoom(String.valueOf(current_info.getRoomId()), "4", "3");
            }
            LiveMatchManager.matchPartyStart(mContext, isMaster, "", current_info.getChannel_name(), String.valueOf(current_info.getRoomId()), "girl_" + String.valueOf(current_info.getCreateId()), current_info.getHostName(), current_info.getHeadImg());
            current_info = null;
        }
    }
}
