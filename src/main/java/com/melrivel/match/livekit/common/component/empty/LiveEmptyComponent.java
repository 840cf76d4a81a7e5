/*
 * Shows a single lazily built MatchEmptyView inside the root view in one of several states: a
 * failed match, an ended call with the partner's details, a kick-out notice, an exclusive room
 * offer, an empty audio list, or a failed audio list. Every show method detaches the view first
 * and then configures it and adds it again. Taps on the view are forwarded to the listener. Data
 * requests from the view go through a lazily created presenter, and its results come back through
 * refreshEmptyMatchListRoom and refreshEmptyActivityList. onDestroyComponent cancels presenter
 * requests and drops the listener.
 */
package com.melrivel.match.livekit.common.component.empty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.LiveBaseParam;
import com.melrivel.match.livekit.common.component.empty.iview.IMatchRecommendView;
import com.melrivel.match.livekit.common.component.empty.presenter.MatchRecommendedPresenter;
import com.melrivel.match.livekit.common.component.empty.ui.MatchEmptyView;

import java.util.List;

/**
 * @desp 空布局组件
 */
public class LiveEmptyComponent extends LiveBaseComponent<LiveBaseParam, LiveEmptyComponentListener> implements MatchEmptyView.MatchEmptyViewLisenter, IMatchRecommendView {

    /**
     * Shared by every show method and created on the first show call, so componentView returns
     * null until one of them has run.
     */
    private MatchEmptyView mMatchEmptyView;

    private MatchRecommendedPresenter mMatchRecommendedPresenter;

    /**
     * Set by showFailedView, showEmptyView and showKitOutView and later sent to
     * fetchMatchRoomList; the exclusive-room and audio methods keep whatever value an earlier call
     * left.
     */
    private String mRoomId;

    public LiveEmptyComponent(ViewGroup viewGroup, Context context, LiveEmptyComponentListener liveEmptyComponentListener, CallEnums.CallModeType modeType) {
        super(viewGroup, context, liveEmptyComponentListener, modeType);
    }


    @Override
    public View componentView() {
        return mMatchEmptyView;
    }

    //推荐
    public MatchRecommendedPresenter getMatchRecommendedPresenter() {
        if (mMatchRecommendedPresenter == null) {
            // The presenter is given this component as its view, so its results arrive at the two
            // refresh methods below; if it is called again after onDestroyComponent, a fresh
            // presenter is built.
            mMatchRecommendedPresenter = new MatchRecommendedPresenter(this, modeType);
        }
        return mMatchRecommendedPresenter;
    }

    public void showFailedView(String roomId, String message) {
        this.mRoomId = roomId;
        if (mMatchEmptyView == null) {
            mMatchEmptyView = new MatchEmptyView(context, this, modeType);
        }
        // Detaching before addView is needed because Android's addView throws
        // IllegalStateException for a child that still has a parent, and these show methods can be
        // called one after another.
        hiddenEmptyView();
        mMatchEmptyView.showEmptyMsg(message);
        // The flag is true here and false in showEmptyView; apart from this flag, the two methods
        // differ only in which text method they call.
        mMatchEmptyView.onChangeState(true);
        rootView.addView(mMatchEmptyView);
    }


    /**
     * 显示空布局
     */
    public void showEmptyView(String roomId, String womanName, String womanHead, String unionId) {
        this.mRoomId = roomId;
        if (mMatchEmptyView == null) {
            mMatchEmptyView = new MatchEmptyView(context, this, modeType);
        }
        hiddenEmptyView();
        mMatchEmptyView.showEmptyTitle(womanName, womanHead, unionId);
        mMatchEmptyView.onChangeState(false);
        rootView.addView(mMatchEmptyView);
    }

    //踢人
    public void showKitOutView(String roomId, String kitReason, String roomReason) {
        this.mRoomId = roomId;
        if (mMatchEmptyView == null) {
            mMatchEmptyView = new MatchEmptyView(context, this, modeType);
        }
        hiddenEmptyView();
        // onChangeState is not called here, so the view keeps whatever state flag an earlier show
        // call set.
        mMatchEmptyView.onRenderKitOutView(modeType, kitReason, roomReason);
        rootView.addView(mMatchEmptyView);
    }

    public void showExclusiveRoomView(String womanHead, String womanName, String specRoomId) {
        if (mMatchEmptyView == null) {
            mMatchEmptyView = new MatchEmptyView(context, this, modeType);
        }
        hiddenEmptyView();
        mMatchEmptyView.showExclusiveRoom(womanHead, womanName, specRoomId);
        rootView.addView(mMatchEmptyView);
    }

    public void showAudioEmptyListView() {
        if (mMatchEmptyView == null) {
            mMatchEmptyView = new MatchEmptyView(context, this, modeType);
        }
        hiddenEmptyView();
        mMatchEmptyView.showEmptyContent();
        // The user list is requested here; the result comes back through onFetchActivityListData
        // and the presenter.
        mMatchEmptyView.fetchActiveUserList();
        rootView.addView(mMatchEmptyView);
    }

    public void showAudioFailedView(String message) {
        if (mMatchEmptyView == null) {
            mMatchEmptyView = new MatchEmptyView(context, this, modeType);
        }
        hiddenEmptyView();
        mMatchEmptyView.showEmptyMsg(message);
        mMatchEmptyView.matchListFailed();
        rootView.addView(mMatchEmptyView);
    }


    /**
     * 隐藏空布局
     */
    public void hiddenEmptyView() {
        // Each guard turns this into a no-op when no view exists yet, when it is already detached,
        // or when there is no root, so every show method can call it first without checks.
        if (mMatchEmptyView != null && mMatchEmptyView.getParent() != null && rootView != null) {
            rootView.removeView(mMatchEmptyView);
        }
    }


    @Override
    protected void createComponent(boolean isRecover, LiveBaseParam paramBase) {

    }


    @Override
    public void onRefreshNewRoom(MatchRoomInfo roomInfo) {
        if (listener != null) {
            listener.onEmptyComponentRefreshNewRoom(roomInfo);
        }
    }

    @Override
    public void onClickUserInfo(UserListDataBean userListDataBean) {
        if (listener != null) {
            listener.onEmptyComponentClickUserInfo(userListDataBean);
        }
    }

    @Override
    public void onClickError() {
        if (listener != null) {
            listener.onEmptyComponentClickError();
        }
    }

    @Override
    public void onEmptyBack() {
        if (listener != null) {
            listener.onEmptyComponentLeaveBack();
        }
    }

    @Override
    public void onClickKitOutReport(String roomId) {
        if (listener != null) {
            listener.onEmptyComponentClickKitOutReport(roomId);
        }
    }

    @Override
    public void onClickGoExclusiveRoom(String roomId) {
        if (listener != null) {
            listener.onEmptyComponentClickExclusive(roomId);
        }
    }

    @Override
    public void onFetchMatchListData() {
        // If no show method has set mRoomId yet, null is passed.
        getMatchRecommendedPresenter().fetchMatchRoomList(mRoomId);
    }

    @Override
    public void onFetchActivityListData() {
        getMatchRecommendedPresenter().fetchActivityList();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshEmptyMatchListRoom(List<MatchRoomInfo> dataBeanList) {
        // This assumes a show method has already built mMatchEmptyView, because the field is used
        // without a null check.
        mMatchEmptyView.refreshEmptyRoomList(dataBeanList);
    }

    @Override
    public void refreshEmptyActivityList(List<UserListDataBean> dataBeanList) {
        mMatchEmptyView.refreshEmptyActivityList(dataBeanList);
    }

    @Override
    public void onDestroyComponent() {
        // Pending presenter requests are cancelled before the reference is dropped; clearing the
        // listener makes every forwarding callback above do nothing.
        if (mMatchRecommendedPresenter != null) {
            mMatchRecommendedPresenter.cancelRequest();
        }
        mMatchRecommendedPresenter = null;
        listener = null;
    }

}
