/*
 * Shows the songs already queued in a room, loaded through the presenter for the room id that
 * `newInstance` stores in the arguments. `initUiAndListener` gives the presenter its room id and
 * this view, builds the list, and starts the first fetch. The presenter then answers through
 * `refreshMusicList` or `onFailedList`, which fill the list or switch on the empty or error view.
 * Cancelling a row goes from the adapter to `cancelMusic` and then to the presenter. After a
 * successful removal, the outer listener is told and the list is fetched again. After every
 * refresh, `OnAlreadyListener` receives the current list.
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
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ktv.adapter.MatchKtvAlreadyAdapter;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchAlreadyMusicView;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvListener;
import com.melrivel.match.livekit.common.popview.ktv.presenter.MatchAlreadyMusicPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchKtvAlreadyFragment extends BaseFragment<MatchAlreadyMusicPresenter> implements IMatchKtvListener
        , IMatchAlreadyMusicView
{
    /**
     * Outer listener told about a song only after the presenter reports a successful removal; it
     * may be unset, so each use is null-checked.
     */
    private IMatchKtvListener     matchKtvClickMusicListener;
    private RecyclerView          mRecyclerView;
    private PageLoading           mPageLoading;
    private EmptyDefaultView      mEmptyView;
    /**
     * Backing list for the adapter; a non-empty refresh swaps in the received list, so this
     * reference changes over time.
     */
    private List<MusicInfoBean>   musicList            = new ArrayList<>();
    private MatchKtvAlreadyAdapter        adapter        ;
    /**
     * Receives the list after every refresh, including an empty one.
     */
    private OnAlreadyListener        listener;

    public void setListener(OnAlreadyListener listener)
    {
        this.listener = listener;
    }

    /**
     * `initUiAndListener` reads these arguments without a null check, so the fragment must be
     * built through this factory.
     */
    public static MatchKtvAlreadyFragment newInstance(String roomId , boolean master)
    {
        Bundle bundle = new Bundle();
        bundle.putString("roomId" , roomId);
        bundle.putBoolean("master" , master);
        MatchKtvAlreadyFragment fragment = new MatchKtvAlreadyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMatchKtvClickMusicListener(IMatchKtvListener matchKtvClickMusicListener)
    {
        this.matchKtvClickMusicListener = matchKtvClickMusicListener;
    }

    @Override
    public void initToolBar(TitleBuilder builder)
    {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView()
    {
        return R.layout.fragment_ktv_already_music;
    }

    @Override
    public void initUiAndListener(View view)
    {
        String  roomId = getArguments().getString("roomId");
        boolean master = getArguments().getBoolean("master" , false);
        // The presenter needs the room id and view before the `fetchAlreadyList` call at the end
        // of this method.
        mPresenter.setRoomId(roomId);
        mPresenter.setIView(this);
        mPageLoading = view.findViewById(R.id.music_page_loading);
        mRecyclerView = view.findViewById(R.id.match_music_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MatchKtvAlreadyAdapter(R.layout.item_ktv_music_already  , musicList);
        adapter.setMaster(master);
        // Row actions from the adapter come back to this fragment's `addMusic` and `cancelMusic`.
        adapter.setIMatchKtvListener(this);
        mRecyclerView.setAdapter(adapter);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);
        mEmptyView.setPaddingTop(0);
        mEmptyView.setPaddingBottom(0);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView()
        {
            @Override
            public void onErrorClickRefresh()
            {
                // The dialog opened for a retry is hidden again by either refresh callback.
                showDialogLoading("");
                mPresenter.fetchAlreadyList();
            }
        });
        adapter.setEmptyView(mEmptyView);
        mPresenter.fetchAlreadyList();
    }

    /**
     * Adding has no effect in the queued list.
     */
    @Override
    public void addMusic(MusicInfoBean bean) {

    }

    @Override
    public void cancelMusic(MusicInfoBean bean)
    {
        if (mPresenter != null) {
            mPresenter.removeMusic(bean);
        }
    }

    /**
     * Lets outside code push a list through the same refresh path, so the count listener is also
     * updated; it does nothing until the presenter exists.
     */
    public void updateList(List<MusicInfoBean> list)
    {
        if (mPresenter != null) {
            refreshMusicList(list);
        }
    }


    @Override
    public void refreshMusicList(List<MusicInfoBean> musicList)
    {
        hideDialogLoading();
        mPageLoading.setVisibility(View.GONE);
        // An empty result clears the fragment's own list rather than keeping the one passed in;
        // for example, zero items shows the empty view and the listener gets an empty list.
        if (musicList.size() == 0) {
            mEmptyView.showEmpty(5 , "点一首喜欢的歌\n唱给心爱的人");
            this.musicList.clear();
            adapter.setNewData(this.musicList);
        }else{
            this.musicList = musicList;
            adapter.setNewData(this.musicList);
            // The whole queue arrives at once, so load-more is ended after each refresh.
            adapter.loadMoreEnd();
        }
        if(listener != null){
            listener.updateCount(this.musicList);
        }
    }

    @Override
    public void onFailedList(String msg)
    {
        // A null or empty message falls back to a fixed network toast, while the error view still
        // gets the raw message.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("网络连接失败,请检查网络");
        }else{
            ToastUtil.showToast(msg);
        }
        hideDialogLoading();
        mPageLoading.setVisibility(View.GONE);
        mEmptyView.showError(5 , msg);
    }

    @Override
    public void removeMusicSuccess(MusicInfoBean bean)
    {
        ToastUtil.showToast("取消成功");
        if (matchKtvClickMusicListener != null) {
            matchKtvClickMusicListener.cancelMusic(bean);
        }
        // Refetching after removal keeps the list and the reported count matched to the server.
        mPresenter.fetchAlreadyList();
    }


    @Override
    public void onDestroy()
    {
        if (adapter != null) {
            // The adapter is released before the base class tears the fragment down.
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    public interface OnAlreadyListener{
        void updateCount(List<MusicInfoBean> list);
    }
}
