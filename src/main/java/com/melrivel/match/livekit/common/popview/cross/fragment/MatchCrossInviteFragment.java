/*
 * Lists cross-link entries fetched for the current room and lets the user apply to one, showing a
 * live countdown on the pending application. initUiAndListener builds the list and asks the
 * presenter for data, and the presenter answers through refreshInviteList, applyLinkSuccess and
 * the error callbacks. The list field, the adapter and one callTimer are shared: a refresh or a
 * successful apply stops any running timer before starting another, and each tick writes the
 * remaining seconds back into its row.
 */
package com.melrivel.match.livekit.common.popview.cross.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.cross.adapter.MatchCrossInviteAdapter;
import com.melrivel.match.livekit.common.popview.cross.iview.IMatchCrossInviteView;
import com.melrivel.match.livekit.common.popview.cross.presenter.MatchCrossInvitePresenter;
import com.melrivel.match.livekit.common.popview.cross.timer.MatchCrossInviteTimer;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的邀请Fragment
 **/

public class MatchCrossInviteFragment extends BaseFragment<MatchCrossInvitePresenter> implements IMatchCrossInviteView {

    private RecyclerView rv_list;

    private MatchCrossInviteAdapter adapter;

    private List<MatchCrossInfo> list = new ArrayList<>();

    private EmptyDefaultView mEmptyView;

    private String roomId;//我的房间id

    private OnInviteListener listener;


    private MatchCrossInviteTimer callTimer;//邀请定时器

    public static MatchCrossInviteFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        MatchCrossInviteFragment fragment = new MatchCrossInviteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_pk_invite;
    }

    @Override
    public void initUiAndListener(View rootView) {

        if (getArguments() != null){
            roomId = getArguments().getString("roomId");
        }

        rv_list = rootView.findViewById(R.id.rv_pk_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        adapter = new MatchCrossInviteAdapter(R.layout.item_match_pk_invite,list);
        adapter.setOnInviteListener(new MatchCrossInviteAdapter.OnInviteListener() {
            @Override
            public void onApply(MatchCrossInfo crossInfo,int position) {

                if (!AppCommon.isFastDoubleClick(1000)){

                    // Only one application counts down at a time, so taps are ignored while the
                    // timer reports it is running.
                    if (callTimer != null && callTimer.isStart())
                        return;

                    // Both checks apply only inside MatchCallActivity; hosted elsewhere, the
                    // request goes straight to the presenter. This first one rejects the tap when
                    // the activity's control has isChannelMedia set.
                    if (getActivity() != null && getActivity() instanceof  MatchCallActivity && ((MatchCallActivity)getActivity()).getDataContext().getControl().isChannelMedia){
                        ToastUtil.showToast("你处于连麦中");
                        return;
                    }

                    // The tap is rejected when the role manager says this user does not meet the
                    // cross-link conditions, and the reason is logged and toasted.
                    if(getActivity() != null && getActivity() instanceof  MatchCallActivity && !((MatchCallActivity)getActivity()).getDataContext().getRoleManager().checkSelfCrossStatus()){
                        LiveLog.W(getClass(),"申请连麦：不符合连麦条件");
                        ToastUtil.showToast("你不符合连麦条件");
                        return;
                    }

                    //申请连麦
                    mPresenter.applyLink(position,crossInfo);
                }


            }
        });
        // 开启Item缓存机制
        adapter.setHasStableIds(true);
        // Change animations are turned off so the per-second notifyItemChanged calls redraw the
        // row in place instead of cross-fading. The cast assumes the RecyclerView still uses its
        // default animator.
        DefaultItemAnimator animator = (DefaultItemAnimator) rv_list.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        rv_list.setAdapter(adapter);

        mEmptyView = new EmptyDefaultView(getContext());
        adapter.setEmptyView(mEmptyView);

        //拉取我的邀请列表
        mPresenter.fetchInviteList(roomId);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        this.setToolBarVisible(View.GONE);
    }

    @Override
    public void refreshInviteList(List<MatchCrossInfo> list) {
        // The old timer holds a position in the old list, so it is stopped before the list is
        // swapped.
        stopTimer();
        this.list = list != null ? list : new ArrayList<MatchCrossInfo>();
        if (list==null||list.size()==0){
            adapter.setNewData(this.list);
            //展示  “暂无符合的房间”
            mEmptyView.showEmpty(-1,"暂无符合的房间");
        }else {
            adapter.setNewData(list);

            // Only the first row with a non-zero countdown resumes its timer; for countdowns 0,
            // 15, 30 the timer starts at index 1 with 15 seconds.
            for (int i = 0; i < list.size(); i++) {

                    MatchCrossInfo info = list.get(i);
                    if (info.getCountdown_ss() != 0) {
                        startTimer(i, info.getCountdown_ss());
                        break;
                    }

            }

        }
    }

    @Override
    public void applyLinkSuccess(int countdown,int position,MatchCrossInfo crossInfo) {
        // The item is looked up again in the current list. A refresh between the request and this
        // callback can shift or shrink it.
        int index = list.indexOf(crossInfo);
        // The presenter's position argument is not used; the row is updated and its countdown
        // started only when the item is still present.
        if (index >= 0) {
            list.get(index).setCountdown_ss(countdown);
            adapter.notifyDataSetChanged();
            startTimer(index,countdown);
        }

        // The host is told of the application even when the item is no longer in the list.
        if (listener != null){
            listener.onApply(crossInfo);
        }
    }

    @Override
    public void acceptLinkSuccess(int position,MatchCrossInfo crossInfo) {

    }

    @Override
    public void showFailMsg(String msg) {
        mEmptyView.showEmpty(-1,msg);
    }

    @Override
    public void showNetError(String msg, int code) {
        mEmptyView.showError(-1,msg);
    }

    /**
     * 开始计时
     * @param countdown
     */
    private void startTimer(final int position,int countdown){

        // Stopping first keeps a single timer and a single listener; stopTimer also clears the
        // field, so a fresh timer is built on every start.
        stopTimer();

        if(callTimer==null)
            callTimer = new MatchCrossInviteTimer();

        callTimer.setMatchTime(countdown);
        callTimer.setMatchCrossInviteTimerLisenter(new MatchCrossInviteTimer.MatchCrossInviteTimerLisenter() {
            @Override
            public void onUploadMatchTime(int countdown) {
                // The position is fixed when the timer starts; each tick writes the remaining
                // seconds into that row and rebinds only that row.
                list.get(position).setCountdown_ss(countdown);
                adapter.notifyItemChanged(position,null);
            }
        });

        callTimer.startMatchTimer();
    }


    /**
     * 停止计时
     */
    private void stopTimer(){
        if (callTimer!=null){
            // Nulling the field after stopping lets the checks in onApply and onDestroy treat the
            // timer as gone.
            callTimer.stopMatchTimer();
            callTimer = null;
        }
    }


    @Override
    public void onDestroy() {

        // Stops the countdown so its listener no longer touches the list and adapter after
        // destruction.
        if (callTimer!=null && callTimer.isStart())
            stopTimer();

        super.onDestroy();
    }

    public void setOnInviteListener(OnInviteListener listener){
        this.listener = listener;
    }

    /**
     * Host callback, fired from applyLinkSuccess with the item that was applied for.
     */
    public interface OnInviteListener{

        void onApply(MatchCrossInfo crossInfo);


    }

}
