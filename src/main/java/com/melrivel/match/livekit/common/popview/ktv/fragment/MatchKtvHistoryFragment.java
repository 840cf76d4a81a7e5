/*
 * Shows a paged list of previously sung songs; the presenter fetches each page and calls back
 * refreshMusicList or onFailedList. The page counter is shared by load-more, retry and the failure
 * handler. Load-more advances it before fetching, a failed later page steps it back, and the empty
 * view's retry resets it to 1. Song actions from the adapter reach this fragment and are passed on
 * to an outer listener. The fragment must be built with newInstance so that its arguments carry
 * the room id.
 */
package com.melrivel.match.livekit.common.popview.ktv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.loading.PageLoading;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ktv.adapter.MatchKtvClickAdapter;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchHistoryMusicView;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvListener;
import com.melrivel.match.livekit.common.popview.ktv.presenter.MatchHistoryMusicPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchKtvHistoryFragment extends BaseFragment<MatchHistoryMusicPresenter> implements IMatchKtvListener, IMatchHistoryMusicView {


    private PageLoading mPageLoading;
    private RecyclerView mRecyclerView;
    private MatchKtvClickAdapter adapter;
    /**
     * The adapter is built over this list. refreshMusicList both replaces and appends to it, then
     * hands it back through setNewData, so the field and the adapter's data stay the same list.
     */
    private List<MusicInfoBean> musicList = new ArrayList<>();
    private EmptyDefaultView mEmptyView;
    /**
     * Last page requested, starting at 1.
     */
    private int page = 1;

    private IMatchKtvListener matchKtvClickMusicListener;

    /**
     * The room id stored here is read back in initUiAndListener. A fragment created without these
     * arguments fails there, because getArguments returns null.
     */
    public static MatchKtvHistoryFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        MatchKtvHistoryFragment fragment = new MatchKtvHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMatchKtvClickMusicListener(IMatchKtvListener matchKtvClickMusicListener) {
        this.matchKtvClickMusicListener = matchKtvClickMusicListener;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_ktv_history_music;
    }

    @Override
    public void initUiAndListener(View view) {
        String roomId = getArguments().getString("roomId");
        // The presenter gets the room id and this view before the first fetch at the end of this
        // method, since its callbacks call into the view.
        mPresenter.setRoomId(roomId);
        mPresenter.setIView(this);
        mPageLoading = view.findViewById(R.id.music_page_loading);
        mRecyclerView = view.findViewById(R.id.match_music_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MatchKtvClickAdapter(R.layout.item_ktv_music_click, musicList);
        // Passing this fragment as the adapter's listener routes song actions through addMusic
        // below.
        adapter.setIMatchKtvListener(this);
        // Reaching the load-more footer fetches the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMusic();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);
        mEmptyView.setPaddingTop(0);
        mEmptyView.setPaddingBottom(0);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retry always restarts from the first page and drops any load-more position.
                page = 1;
                showDialogLoading("");
                mPresenter.fetchHistoryList(page);
            }
        });

        adapter.setEmptyView(mEmptyView);
        // First page load; the result arrives later in refreshMusicList or onFailedList.
        mPresenter.fetchHistoryList(page);
    }

    @Override
    public void addMusic(MusicInfoBean musicInfoBean) {
        // Forwards only when a listener has been set; otherwise the action is dropped.
        if (matchKtvClickMusicListener != null) {
            matchKtvClickMusicListener.addMusic(musicInfoBean);
        }
    }

    @Override
    public void cancelMusic(MusicInfoBean musicInfoBean) {

    }

    /**
     * Increments before fetching so the request asks for the next page, and onFailedList undoes
     * this if that page fails. For example, after page 2 has loaded, this requests page 3.
     */
    private void loadMusic() {
        page++;
        mPresenter.fetchHistoryList(page);
    }

    @Override
    public void refreshMusicList(List<MusicInfoBean> list, int page, boolean hasNextPage) {
        mPageLoading.setVisibility(View.GONE);
        hideDialogLoading();
        // An empty first page clears the list, shows the empty state and ends load-more with the
        // footer hidden.
        if (page == 1 && list.size() == 0) {
            mEmptyView.showEmpty(5, "");
            musicList.clear();
            adapter.setNewData(musicList);
            adapter.loadMoreEnd(true);
        } else {
            if (page == 1) {
                // A first page takes over the delivered list reference without copying it, so
                // later pages are appended into that same list.
                musicList = list;
            } else {
                musicList.addAll(list);
            }
            adapter.setNewData(musicList);
            // hasNextPage keeps load-more enabled; otherwise the adapter marks the end of the
            // list.
            if (hasNextPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onFailedList(String msg) {
        // An empty message, which the presenter sends on network errors, falls back to a fixed
        // network-failure toast.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("网络连接失败,请检查网络");
        } else {
            ToastUtil.showToast(msg);
        }
        hideDialogLoading();
        mPageLoading.setVisibility(View.GONE);
        // Only a load-more failure rolls the counter back, so the next scroll retries the same
        // page. If page 3 fails, page returns to 2 and the next load-more asks for 3 again. A
        // failed first page leaves page at 1.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        mEmptyView.showError(5, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
