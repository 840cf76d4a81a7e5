/*
 * Song picker with two tabs, a paged recommend list and a one-shot hot list, plus a keyword search
 * with its own page counter. The fields `tabIndex`, `isSearch`, `page` and `searchPage` decide
 * which presenter request a retry, load-more or first load sends. The presenter answers through
 * `refreshMusicList`, `refreshHotMusicList`, `refreshSearchMusic` or one of the failure callbacks.
 * Tab results and search results are kept in separate lists, so closing a search shows the tab
 * list again without a request. Picking a song is forwarded to the outer listener.
 */
package com.melrivel.match.livekit.common.popview.ktv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.KeyboradUtil;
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
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchClickMusicView;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvListener;
import com.melrivel.match.livekit.common.popview.ktv.presenter.MatchClickMusicPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchKtvClickMusicFragment extends BaseFragment<MatchClickMusicPresenter> implements IMatchKtvListener, IMatchClickMusicView {
    private IMatchKtvListener     matchKtvClickMusicListener;
    private RecyclerView          mRecyclerView;
    private EditText              searchEditView;
    private PageLoading           mPageLoading;
    private ImageView             closeView;
    private TextView              recommendBtn;
    private TextView               hotBtn;
    private LinearLayout            tabView;
    private EmptyDefaultView      mEmptyView;
    /**
     * Items for the current tab, from either recommend or hot; a first page or hot refresh
     * replaces the reference with the list received.
     */
    private List<MusicInfoBean> musicList    = new ArrayList<>();
    /**
     * Search results are held apart so `resetList` can return to `musicList` untouched.
     */
    private List<MusicInfoBean> searchList = new ArrayList<>();
    private MatchKtvClickAdapter  adapter;
    /**
     * Recommend page number. `loadMusic` increments it before asking, and `onFailedList`
     * decrements it when a later page fails. For example, page 2 failing sets it back to 1, so the
     * next load-more asks for page 2 again.
     */
    private int                   page       = 1;
    private int                   searchPage = 1;
    /**
     * 0 selects recommend and 1 selects hot; only the tab buttons change it.
     */
    private int                   tabIndex   = 0;
    /**
     * Set by the search action; cleared by either tab button and by `resetList`.
     */
    private boolean               isSearch   = false;

    public static MatchKtvClickMusicFragment newInstance(String roomId){
        Bundle bundle = new Bundle();
        bundle.putString("roomId",roomId);
        MatchKtvClickMusicFragment fragment = new MatchKtvClickMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMatchKtvClickMusicListener(IMatchKtvListener matchKtvClickMusicListener) {
        this.matchKtvClickMusicListener = matchKtvClickMusicListener;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_ktv_click_music;
    }

    @Override
    public void initUiAndListener(View view) {
        String roomId = getArguments().getString("roomId");
        // Room id and view must reach the presenter before the first fetch at the end of this
        // method.
        mPresenter.setRoomId(roomId);
        mPresenter.setIView(this);
        mPageLoading = view.findViewById(R.id.music_page_loading);
        mRecyclerView = view.findViewById(R.id.match_music_recycler);
        searchEditView = view.findViewById(R.id.match_et_search);
        closeView = view.findViewById(R.id.match_close);
        tabView = view.findViewById(R.id.match_search_tab);
        recommendBtn = view.findViewById(R.id.btn_recommend);
        hotBtn = view.findViewById(R.id.btn_hot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MatchKtvClickAdapter(R.layout.item_ktv_music_click  , musicList);
        adapter.setIMatchKtvListener(this);
        mRecyclerView.setAdapter(adapter);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);
        mEmptyView.setPaddingTop(0);
        mEmptyView.setPaddingBottom(0);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // A retry always restarts at page 1 of whichever mode is active, since it is shown
                // after a first-page failure.
                page = 1;
                searchPage = 1;
                showDialogLoading("");
                if(isSearch){
                    mPresenter.fetchSearch(searchEditView.getText().toString() , searchPage);
                }else{
                    if (tabIndex == 0){
                        mPresenter.fetchRecommendList(page);
                    }else{
                        mPresenter.fetchHotList();
                    }
                }
            }
        });
        adapter.setEmptyView(mEmptyView);
        // Scrolling to the end calls `loadMusic`, which chooses the next request by mode.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMusic();
            }
        });
        recommendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets the main-colour background and dark text; the other is
                // greyed out.
                recommendBtn.setBackgroundResource(R.drawable.main_color_corners_17);
                recommendBtn.setTextColor(0xFF1F1F1F);
                hotBtn.setBackgroundResource(R.drawable.gray_corners_17);
                hotBtn.setTextColor(0xFFADADAD);
                tabIndex = 0;
                isSearch = false;
                mEmptyView.hidden();
                page = 1;
                // The adapter is cleared with a fresh list; the `musicList` field keeps its old
                // items until the recommend callback replaces them.
                adapter.setNewData(new ArrayList<>());
                if(mPresenter != null){
                    mPresenter.fetchRecommendList(page);
                }
            }
        });
        hotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotBtn.setBackgroundResource(R.drawable.main_color_corners_17);
                hotBtn.setTextColor(0xFF1F1F1F);
                recommendBtn.setBackgroundResource(R.drawable.gray_corners_17);
                recommendBtn.setTextColor(0xFFADADAD);
                tabIndex = 1;
                isSearch = false;
                mEmptyView.hidden();
                // `page` is not reset here because the hot list takes no page; switching back to
                // recommend resets it.
                adapter.setNewData(new ArrayList<>());
                if(mPresenter != null){
                    mPresenter.fetchHotList();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text and calling `resetList` restores the tab list from memory with
                // no request.
                searchEditView.setText("");
                resetList();
            }
        });
        searchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled. Blank or whitespace-only input hides the
                // keyboard and shows a toast without sending a request. Both paths return false.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(TextUtils.isEmpty(searchEditView.getText().toString().trim())){
                        KeyboradUtil.closeKeybord(searchEditView);
                        ToastUtil.showToast("请输入歌手名或歌名");
                        return false;
                    }
                    KeyboradUtil.closeKeybord(searchEditView);
                    isSearch = true;
                    searchPage = 1;
                    mPresenter.fetchSearch(searchEditView.getText().toString() , searchPage);
                }
                return false;
            }
        });
        // The first load follows whichever tab `tabIndex` currently selects.
        if (tabIndex == 0){
            mPresenter.fetchRecommendList(page);
        }else{
            mPresenter.fetchHotList();
        }
    }

    @Override
    public void addMusic(MusicInfoBean bean){
        // Selections are passed on to the host listener; nothing happens if none is set.
        if (matchKtvClickMusicListener != null) {
            matchKtvClickMusicListener.addMusic(bean);
        }
    }

    /**
     * Cancelling has no effect in the picker.
     */
    @Override
    public void cancelMusic(MusicInfoBean bean)
    {

    }

    /**
     * Search mode behaves the same under either tab. The hot branch has no page to advance, and
     * `refreshHotMusicList` always ends load-more after its data arrives.
     */
    private void loadMusic()
    {
        if(tabIndex == 0){
            if(isSearch){
                searchPage++;
                mPresenter.fetchSearch(searchEditView.getText().toString() , searchPage);
            }else{

                page++;
                mPresenter.fetchRecommendList(page);
            }
        }else{
            if(isSearch){
                searchPage++;
                mPresenter.fetchSearch(searchEditView.getText().toString() , searchPage);
            }else{

                mPresenter.fetchHotList();
            }
        }
    }

    /**
     * Leaves search mode and shows the saved tab list, with the empty prompt if that list is
     * empty.
     */
    private void  resetList(){
        isSearch = false;
        closeView.setVisibility(View.GONE);
        tabView.setVisibility(View.VISIBLE);
        mPageLoading.setVisibility(View.GONE);
        hideDialogLoading();
        if(musicList.size() == 0){
            adapter.setNewData(musicList);
            mEmptyView.showEmpty(5 , "没有找到相关内容\n我们会尽快搜集相关资源");
        }else{
            adapter.setNewData(musicList);
        }
    }

    @Override
    public void refreshMusicList(List<MusicInfoBean> musicList , int nextPage , boolean isHasData)
    {
        closeView.setVisibility(View.GONE);
        tabView.setVisibility(View.VISIBLE);
        mPageLoading.setVisibility(View.GONE);
        hideDialogLoading();
        // A `nextPage` of 1 replaces the list, and any other value appends. For example, a first
        // page of items with `isHasData` true calls `loadMoreComplete`, so the next scroll asks
        // for page 2 and its items are appended.
        if (nextPage == 1) {
            if(musicList.size() == 0){
                this.musicList.clear();
                adapter.setNewData(this.musicList);
                mEmptyView.showEmpty(5 , "没有找到相关内容\n我们会尽快搜集相关资源");
                adapter.loadMoreEnd();
            }else{
                this.musicList = musicList;
                adapter.setNewData(this.musicList);
                // `isHasData` decides whether load-more stays open or is ended.
                if(isHasData){
                    adapter.loadMoreComplete();
                }else{
                    adapter.loadMoreEnd();
                }
            }
        }else{
            this.musicList.addAll(musicList);
            adapter.setNewData(this.musicList);
            if(isHasData){
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void refreshHotMusicList(List<MusicInfoBean> musicList)
    {

        closeView.setVisibility(View.GONE);
        tabView.setVisibility(View.VISIBLE);
        mPageLoading.setVisibility(View.GONE);
        hideDialogLoading();
        // The hot list comes whole, so load-more is ended in both branches.
        if(musicList.size() == 0){
            this.musicList.clear();
            adapter.setNewData(this.musicList);
            mEmptyView.showEmpty(5 , "没有找到相关内容\n我们会尽快搜集相关资源");
            adapter.loadMoreEnd();
        }else{
            this.musicList = musicList;
            adapter.setNewData(this.musicList);
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void refreshSearchMusic(List<MusicInfoBean> searchList , int nextPage , boolean isHasData)
    {
        mPageLoading.setVisibility(View.GONE);
        hideDialogLoading();
        if (nextPage == 1) {
            // An empty first search page leaves the close button and tab bar as they were, while
            // `isSearch` stays true.
            if(searchList.size() == 0){
                this.searchList.clear();
                adapter.setNewData(this.searchList);
                mEmptyView.showEmpty(5 , "没有找到相关内容\n我们会尽快搜集相关资源");
                adapter.loadMoreEnd();
            }else{
                // Results replace the tab bar with the close button, which calls `resetList`.
                closeView.setVisibility(View.VISIBLE);
                tabView.setVisibility(View.GONE);
                this.searchList = searchList;
                adapter.setNewData(this.searchList);
                if(isHasData){
                    adapter.loadMoreComplete();
                }else{
                    adapter.loadMoreEnd();
                }
            }
        }else{
            closeView.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
            this.searchList.addAll(searchList);
            adapter.setNewData(this.searchList);
            if(isHasData){
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreEnd();
            }
        }
        // The list scrolls to the top after a first search page.
        if (nextPage == 1) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * The `isSearch` parameter shadows the field and picks which list is cleared. A first-page
     * failure empties that list and shows the error view. A later-page failure rolls back the page
     * counter and marks load-more as failed so it can be retried.
     */
    @Override
    public void onFailedList(boolean isSearch , int nextPage , String msg)
    {
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("网络连接失败,请检查网络");
        }else{
            ToastUtil.showToast(msg);
        }
        hideDialogLoading();
        mPageLoading.setVisibility(View.GONE);
        if(nextPage == 1){
            if(isSearch){
                searchList.clear();
                adapter.setNewData(searchList);
            }else{
                musicList.clear();
                adapter.setNewData(musicList);
            }
            mEmptyView.showError(5 , msg);
        }else{
            if(isSearch){
                // Undoes the increment made in `loadMusic`.
                searchPage--;
            }else{
                page--;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onFailedHotList(String msg)
    {
        // A hot-list failure always clears the list and shows the error view, without a toast.
        mPageLoading.setVisibility(View.GONE);
        hideDialogLoading();
        musicList.clear();
        adapter.setNewData(musicList);
        mEmptyView.showError(5 , msg);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Lets the host hide the keyboard; the null check covers calls made before the view is built.
     */
    public void closeKeyBord(){
        if (searchEditView != null) {
            KeyboradUtil.closeKeybord(searchEditView);
        }
    }

}
