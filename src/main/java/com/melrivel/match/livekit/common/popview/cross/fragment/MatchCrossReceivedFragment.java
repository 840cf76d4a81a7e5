/*
 * Lists the cross-link invitations this room has received and lets the user accept one.
 * initUiAndListener builds the list and asks the presenter for data, and refresh repeats that
 * fetch when the host asks. The presenter reports back through refreshInviteList,
 * acceptLinkSuccess and the error callbacks, and refreshes and accepts are relayed to the host
 * through OnPKListener. Unlike the invite list, this list has no countdown timer.
 */
package com.melrivel.match.livekit.common.popview.cross.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.cross.adapter.MatchCrossAcceptAdapter;
import com.melrivel.match.livekit.common.popview.cross.iview.IMatchCrossInviteView;
import com.melrivel.match.livekit.common.popview.cross.presenter.MatchCrossReceivedPresenter;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：收到邀请Fragment
 **/

public class MatchCrossReceivedFragment extends BaseFragment<MatchCrossReceivedPresenter> implements IMatchCrossInviteView {

    private RecyclerView rv_list;

    /**
     * refreshInviteList replaces this field outright, so it may then hold null; the adapter itself
     * is always given a non-null list.
     */
    private List<MatchCrossInfo> list = new ArrayList<>();

    private MatchCrossAcceptAdapter adapter;

    private EmptyDefaultView mEmptyView;

    /**
     * Optional host callback; every use checks it for null, so events before setOnPKListener are
     * skipped.
     */
    private OnPKListener listener;
    private String roomId;

    public static MatchCrossReceivedFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        MatchCrossReceivedFragment fragment = new MatchCrossReceivedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPKListener(OnPKListener listener){

        this.listener = listener;

    }

    /**
     * Callbacks to the hosting view. onInviteSize fires after every refresh, with 0 for an empty one.
     */
    public interface OnPKListener{

        void onAccept(MatchCrossInfo crossInfo);

        void onInviteSize(int size);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_pk_invite;
    }

    @Override
    public void initUiAndListener(View rootView) {
        // roomId stays null when no arguments were set, and every refresh reuses the same value.
        if (getArguments() != null){
            roomId = getArguments().getString("roomId");
        }

        rv_list  = rootView.findViewById(R.id.rv_pk_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        adapter = new MatchCrossAcceptAdapter(R.layout.item_match_pk_recevied,list);
        adapter.setOnAcceptListener(new MatchCrossAcceptAdapter.OnAcceptListener() {
            @Override
            public void onAccept(MatchCrossInfo crossInfo, int position) {
                // Guarded by AppCommon.isFastDoubleClick(1000); there is no running-timer check
                // here, so only the two activity checks below can block an accept.
                if (!AppCommon.isFastDoubleClick(1000)){
                    // These checks run only when hosted in MatchCallActivity: a tap is rejected
                    // while isChannelMedia is set or when the role manager says this user fails
                    // the cross-link conditions.
                    if (getActivity() != null && getActivity() instanceof  MatchCallActivity && ((MatchCallActivity)getActivity()).getDataContext().getControl().isChannelMedia){
                        ToastUtil.showToast("你处于连麦中");
                        return;
                    }

                    if(getActivity() != null && getActivity() instanceof  MatchCallActivity &&!((MatchCallActivity)getActivity()).getDataContext().getRoleManager().checkSelfCrossStatus()){
                        LiveLog.W(getClass(),"同意连麦：不符合连麦条件");
                        ToastUtil.showToast("你不符合连麦条件");
                        return;
                    }

                    //同意连麦
                    mPresenter.acceptLink(position,crossInfo);
                }

            }
        });

        rv_list.setAdapter(adapter);

        mEmptyView = new EmptyDefaultView(getContext());
        adapter.setEmptyView(mEmptyView);

        //拉取收到的邀请列表
        mPresenter.fetchAcceptList(roomId);

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        this.setToolBarVisible(View.GONE);
    }

    /**
     * Lets the host re-run the fetch made at setup; results arrive through refreshInviteList,
     * which replaces the list and reports its size.
     */
    public void refresh(){
        mPresenter.fetchAcceptList(roomId);
    }

    @Override
    public void refreshInviteList(List<MatchCrossInfo> list) {
        this.list = list;
        if (list==null||list.size()==0){
            // A fresh empty list is handed to the adapter so that it never receives null.
            adapter.setNewData(new ArrayList<>());
            //展示  “暂时无邀请”
            mEmptyView.showEmpty(-1,"暂时无邀请");
            if (listener != null){
                listener.onInviteSize(0);
            }
        }else {
            adapter.setNewData(list);
            // The size of the non-empty list is reported to the host.
            if (listener != null){
                listener.onInviteSize(list.size());
            }
        }
    }

    @Override
    public void acceptLinkSuccess(int position, MatchCrossInfo crossInfo) {
        // The list is not changed here; it changes only when refreshInviteList runs again.
        if (listener != null){
            listener.onAccept(crossInfo);
        }
    }

    @Override
    public void applyLinkSuccess(int countdown, int position, MatchCrossInfo crossInfo) {

    }

    /**
     * Failures are shown in the adapter's empty view, and neither failure callback calls
     * onInviteSize.
     */
    @Override
    public void showFailMsg(String msg) {
        mEmptyView.showEmpty(-1,msg);
    }

    @Override
    public void showNetError(String msg, int code) {
        mEmptyView.showError(-1,msg);
    }
}
