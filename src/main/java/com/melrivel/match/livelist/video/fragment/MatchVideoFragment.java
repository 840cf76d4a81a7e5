/*
 * Shows a paged list of rooms, a separate focus list and a banner, and turns a tap on any of them
 * into entering a live room. The presenter loads the data and calls back into the refresh methods,
 * and the fragment passes the results to its list view. A click handler first stores the chosen
 * room, which source it came from and a join-type code in fields, then starts a permission check.
 * Whichever callback reports the permission as granted then calls pushCurrentRoom, which reads
 * those fields, so they must be set before the check starts.
 */
package com.melrivel.match.livelist.video.fragment;

import android.view.View;

import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.common.entity.match.list.MatchSearchRoomBean;
import com.melrivel.common.event.MatchListEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelist.video.iview.IMatchVideoView;
import com.melrivel.match.livelist.video.presenter.MatchVideoPresenter;
import com.melrivel.match.livelist.video.widget.MatchVideoListView;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the view side of MatchVideoPresenter: the presenter supplies the room, focus and banner
 * data through the IMatchVideoView methods, and the fragment calls the presenter's fetch and
 * uploadAddRoom methods.
 */
public class MatchVideoFragment extends BaseFragment<MatchVideoPresenter> implements IMatchVideoView
{
    private MatchVideoListView mMatchListView;
    /**
     * Holds the page number sent on the next list request. A refresh or retry resets it to 1, and
     * onAddPage is the only place it goes up.
     */
    private int page = 1;
    /**
     * Holds the room chosen from the recommended list. It is read only while isTouchFoucs is false
     * and is never cleared, so a later permission callback can still act on it.
     */
    private MatchRoomInfo currentInfo;
    /**
     * Holds the room chosen from the focus list or from search. It is read only while isTouchFoucs
     * is true and, like currentInfo, is never reset.
     */
    private MatchJoinDataInfo currentJoinInfo;
    /**
     * Stored through a weak reference so that holding it does not keep the dialog alive, which is
     * why every use checks get() for null.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Picks which stored room pushCurrentRoom and joinExclusiveRoom use: true for currentJoinInfo
     * (focus and search taps), false for currentInfo (recommended taps).
     */
    private boolean isTouchFoucs = false;

    /**
     * Passed as the second argument of uploadAddRoom. The click handlers set it to "5" for focus,
     * "6" for recommended and "7" for search taps.
     */
    private String joinType = "5";

    @Override
    public void onResume()
    {
        super.onResume();
        // If the permission dialog is still showing when the fragment resumes, its content is
        // hidden rather than the dialog being dismissed. This only happens while the host context
        // is not finishing.
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing())
        {
            if(mContext!=null && !mContext.isFinishing())
                mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    protected int getLayoutView()
    {
        return R.layout.fragment_match;
    }

    @Override
    public void initToolBar(TitleBuilder builder)
    {
        // This screen runs with the base toolbar hidden.
        setToolBarVisible(View.GONE);
    }

    @Override
    protected boolean useEventBus()
    {
        // Registers the fragment on the event bus so that refreshList receives the tagged list
        // events.
        return true;
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton b)
    {
        super.onTitleButtonClicked(b);
        switch (b)
        {

        }
    }

    @Override
    public void initUiAndListener(View parentView)
    {
        mMatchListView = parentView.findViewById(R.id.match_list_view);
        mMatchListView.setiMatchListViewLisenter(new MatchVideoListView.MatchListViewLisenter()
        {
            @Override
            public void onClickRecommedMatchItem(MatchRoomInfo bean)
            {
                // Ignores a second tap that comes within 800 ms, so one tap cannot start two
                // permission checks or two room entries.
                if(!AppCommon.isFastDoubleClick(800))
                {
                    // The source flag, room and join type are all set before
                    // checkVideoPermissions, because the granted callback can call pushCurrentRoom
                    // at once and reads these fields.
                    isTouchFoucs = false;
                    currentInfo = bean;
                    joinType = "6";
                    checkVideoPermissions();
                }
            }

            @Override
            public void onClickFoucsMatchItem(MatchFocusRoomBean bean)
            {
                if(!AppCommon.isFastDoubleClick(800))
                {
                    MobclickAgent.onEvent(mContext,"match_focus_click");
                    isTouchFoucs = true;
                    // The focus bean is converted to join data so that the focus path and the
                    // search path share the same fields. Room type 1 is the voice room and needs
                    // only the audio check; every other type goes through the video check.
                    currentJoinInfo = MatchRoomDataUtils.focusToJoinData(bean);
                    joinType = "5";
                    if(currentJoinInfo.getRoomType() == 1)
                    {
                        checkAudioPermissions();
                    }else
                    {
                        checkVideoPermissions();
                    }

                }
            }

            @Override
            public void onClickSearchMatchItem(MatchJoinDataInfo bean)
            {
                if(!AppCommon.isFastDoubleClick(800))
                {
                    isTouchFoucs = true;
                    currentJoinInfo = bean;
                    joinType = "7";
                    checkVideoPermissions();
                }
            }

            @Override
            public void onClickRecommedError()
            {
                // A retry after an error reloads from page 1 and also reloads the focus list, in
                // the same way as a pull-to-refresh.
                page = 1;
                mPresenter.fetchRoomList(page);
                mPresenter.fetchMatchingList();
            }

            @Override
            public void onRefreshListView()
            {
                page = 1;
                mPresenter.fetchRoomList(page);
                mPresenter.fetchMatchingList();
            }

            @Override
            public void onRefreshBannerView()
            {
                mPresenter.fetchBannerList();
            }

            @Override
            public void onLoadMoreListView()
            {
                // Load-more requests the current page value without changing it, so a new page is
                // fetched only after the list view has called onAddPage.
                mPresenter.fetchRoomList(page);
            }

            @Override
            public void onAddPage()
            {
                page++;
            }
        });

        // The first load uses page 1 and also requests the focus list and the search history;
        // refreshHistory is empty, so the history result is dropped.
        mPresenter.fetchRoomList(page);
        mPresenter.fetchMatchingList();
        mPresenter.fetchSearchHistory();
    }

    @Override
    public void refreshHistory(HomeSearchHistoryBean bean)
    {

    }

    @Override
    public void clearHistory()
    {

    }

    @Override
    public void refreshListRoom(List<MatchRoomInfo> roomBeanList, Boolean isLoadMore, int historyPage, MatchBannerInfo bannerBean)
    {
        // The historyPage argument is ignored; the list view receives the fragment's own page
        // counter.
        mMatchListView.refreshData(roomBeanList,isLoadMore,page,bannerBean);
    }

    @Override
    public void refreshFocusListRoom(List<MatchFocusRoomBean> moreRoomBeans)
    {
        mMatchListView.refreshTopListData(moreRoomBeans);
    }

    @Override
    public void searchListRoom(MatchSearchRoomBean moreRoomBeans, String keyword, boolean isInit)
    {

    }

    @Override
    public void searchFail()
    {
        // On a failed search, the only effect is to stop the list's refresh spinner.
        mMatchListView.hiddenSwipeRefresh();
    }

    @Override
    public void refreshBanner(MatchBannerListBean bannerBean)
    {
        mMatchListView.refreshBanner(bannerBean);
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgressDialog()
    {
        showDialogLoading("");
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void dismissProgressDialog()
    {
        hideDialogLoading();
    }

    @Override
    public void showNetError(String msg, int code)
    {
        super.showNetError(msg,code);
        // Besides the base error handling, the list view switches to its own network-error state,
        // whose retry goes to onClickRecommedError.
        mMatchListView.showNetError();
    }

    /**
     * 检查语音权限
     */
    private void checkAudioPermissions()
    {
        // Uses request code 25 for audio, where the video check uses 24. hasNoPermisson does
        // nothing, so a denial leaves the stored room in place until a later grant callback uses
        // it. showDialog keeps the dialog so the grant callbacks can close it.
        CallPermissonManager.checkAudioPermissonByFragment(MatchVideoFragment.this,
                25, new CallPermissonCallBack()
                {
                    @Override
                    public void hasNoPermisson()
                    {

                    }

                    @Override
                    public void hasPermisson()
                    {
                        pushCurrentRoom();
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog)
                    {
                        mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                    }
                });
    }

    /**
     * 检查视频权限
     */
    private void checkVideoPermissions()
    {
        CallPermissonManager.checkVideoPermissonByFragment(MatchVideoFragment.this, 24, new CallPermissonCallBack()
        {
            @Override
            public void hasNoPermisson()
            {

            }

            @Override
            public void hasPermisson()
            {
                pushCurrentRoom();
            }

            @Override
            public void showDialog(PermissonDialog dialog)
            {
                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
            }
        });
    }

    /**
     * 语音权限申请回调
     */
    @Override
    public void onRequestAudioLivePermissionsSuccess()
    {
        super.onRequestAudioLivePermissionsSuccess();
        // After a grant, closes the permission dialog if it is still visible and the activity is
        // alive, then retries the entry if a room has been stored.
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing())
        {
            if(getActivity()!=null && !getActivity().isFinishing())
                mPermissonDialog.get().dismiss();
        }
        // Either field being non-null is enough here, but pushCurrentRoom reads only the one that
        // isTouchFoucs selects. If that one is null, nothing happens.
        if (currentInfo != null || currentJoinInfo != null)
        {
            pushCurrentRoom();
        }
    }

    /**
     * 相亲权限申请回调
     */
    @Override
    public void onRequestMatchPermissionsSuccess()
    {
        super.onRequestMatchPermissionsSuccess();
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing())
        {
            if(getActivity()!=null && !getActivity().isFinishing())
                mPermissonDialog.get().dismiss();
        }
        if (currentInfo != null || currentJoinInfo != null)
        {
            pushCurrentRoom();
        }
    }

    /**
     * 进入直播间
     */
    private void pushCurrentRoom()
    {
        // Example: a focus tap on a room with type 1 goes to the exclusive-room flow. Otherwise
        // roomType 0 opens the match-maker room, 1 the voice room and 3 the party room. Any other
        // roomType leaves the method with no action.
        if (isTouchFoucs)
        {
            if (currentJoinInfo != null)
            {
                // Type 1 means an exclusive room, and it is checked before roomType, so an
                // exclusive room never reaches the roomType branches.
                if (currentJoinInfo.getType() == 1)
                {
                    // 如果等于男生用户，则弹框确定
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                    {
                        showExclusiveDialog();
                    }else
                    {
                        joinExclusiveRoom();
                    }
                } else
                {
                    // 相亲房间
                    if (currentJoinInfo.getRoomType() == 0)
                    {
                        LiveLog.W(getClass(),"进入相亲房间");
                        // The creator enters as host (true) without reporting a join. Anyone else
                        // first reports the join with room-type code "0" and logs the click event.
                        if (currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid())
                        {
                            // The user id passed on is "girl_" followed by the creator id; for
                            // example, creator 42 gives "girl_42".
                            LiveMatchManager.matchMakerStart(getActivity(), true, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()), "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
                        } else
                        {
                            mPresenter.uploadAddRoom(String.valueOf(currentJoinInfo.getRoomId()), joinType, "0");
                            MobclickAgent.onEvent(getContext(), "LIST_IN_MATCH_CLICK");
                            LiveMatchManager.matchMakerStart(getActivity(), false, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()), "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
                        }
                    }
                    // 语音房
                    else if (currentJoinInfo.getRoomType() == 1)
                    {
                        LiveLog.W(getClass(),"进入语音房间");
                        // The voice and party branches compute the host flag once and pass it to
                        // the start call, so only a non-creator reports the join, with codes "1"
                        // and "3".
                        boolean isCreate = currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid() ? true : false;
                        if (!isCreate)
                        {
                            mPresenter.uploadAddRoom(String.valueOf(currentJoinInfo.getRoomId()), joinType, "1");
                            MobclickAgent.onEvent(getContext(), "LIST_IN_MATCH_CLICK");
                        }
                        LiveMatchManager.matchAudioStart(getActivity(), isCreate, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()), "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
                    }
                    // 多人直播
                    else if (currentJoinInfo.getRoomType() == 3)
                    {
                        LiveLog.W(getClass(),"进入多人视频房间");
                        boolean isCreate = currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid() ? true : false;
                        if (!isCreate)
                        {
                            mPresenter.uploadAddRoom(String.valueOf(currentJoinInfo.getRoomId()), joinType, "3");
                            MobclickAgent.onEvent(getContext(), "LIST_IN_MATCH_CLICK");
                        }
                        LiveMatchManager.matchPartyStart(getActivity(), isCreate, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()), "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
                    }
                }
            }
        } else
        {
            // A recommended room that is not exclusive always opens as a match-maker room,
            // whatever its room type. Unlike the focus path, it passes the room name and reads
            // channel and host details from getExtInfo().
            if (currentInfo != null)
            {
                if (currentInfo.getType() == 1)
                {
                    // 如果等于男生用户，则弹框确定
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                    {
                        showExclusiveDialog();
                    }else
                    {
                        joinExclusiveRoom();
                    }
                } else
                {
                    LiveLog.W(getClass(),"进入相亲房间");
                    if (currentInfo.getCreateId() == UserStorage.getInstance().getUid())
                    {
                        LiveMatchManager.matchMakerStart(getActivity(), true, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf(currentInfo.getId()), "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
                    } else
                    {
                        mPresenter.uploadAddRoom(String.valueOf(currentInfo.getId()), joinType, String.valueOf(0));
                        MobclickAgent.onEvent(getContext(), "LIST_IN_MATCH_CLICK");
                        LiveMatchManager.matchMakerStart(getActivity(), false, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf(currentInfo.getId()), "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
                    }
                }
            }
        }
    }

    /**
     * 显示专属对话框
     */
    private void showExclusiveDialog()
    {
        // Confirming closes the dialog and then joins; cancelling only closes it, and the stored
        // room stays set.
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener()
        {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog)
            {
                dialog.dismiss();
                joinExclusiveRoom();
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog)
            {
                dialog.dismiss();
            }
        });
    }

    private void joinExclusiveRoom()
    {
        // Reached only after pushCurrentRoom has found the selected field non-null, either
        // directly or through the dialog's confirm button. As elsewhere, the creator enters as
        // host and a visitor reports the join with code "4". No analytics event is logged on this
        // path.
        if(isTouchFoucs)
        {
            LiveLog.W(getClass(),"进入专属房间");
            if (currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid())
            {
                LiveMatchManager.matchExclusiveStart(getActivity(), true, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()), "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
            } else
            {
                mPresenter.uploadAddRoom(String.valueOf(currentJoinInfo.getRoomId()), joinType, "4");
                LiveMatchManager.matchExclusiveStart(getActivity(), false, "", currentJoinInfo.getChannel_name(), String.valueOf(currentJoinInfo.getRoomId()), "girl_" + String.valueOf(currentJoinInfo.getCreateId()), currentJoinInfo.getHostName(), currentJoinInfo.getHostHeadImg());
            }
        }else
        {
            LiveLog.W(getClass(),"进入专属房间");
            // The recommended branch reads getExtInfo() without a null check, so a recommended
            // room must carry ext info to be entered.
            if (currentInfo.getCreateId() == UserStorage.getInstance().getUid())
            {
                LiveMatchManager.matchExclusiveStart(getActivity(), true, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf(currentInfo.getId()), "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
            } else
            {
                mPresenter.uploadAddRoom(String.valueOf(currentInfo.getId()), joinType, "4");
                LiveMatchManager.matchExclusiveStart(getActivity(), false, currentInfo.getName(), currentInfo.getExtInfo().getChannel_name(), String.valueOf(currentInfo.getId()), "girl_" + String.valueOf(currentInfo.getCreateId()), currentInfo.getExtInfo().getHostName(), currentInfo.getExtInfo().getHostHeadImg());
            }
        }
    }

    /**
     * 列表刷新
     *
     * @param event
     */
    @Subscriber(tag = "HomeListEvent")
    void refreshList(MatchListEvent event)
    {
        // Only events of type 0 trigger a list refresh; all other types are ignored.
        if (event.getType()==0)
            mMatchListView.notifiRefresh();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The list view is null-checked because it is assigned only in initUiAndListener.
        if (mMatchListView != null)
        {
            mMatchListView.onRecycle();
        }
    }
}
