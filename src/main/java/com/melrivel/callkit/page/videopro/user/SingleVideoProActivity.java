/*
 * Runs a full-screen vertical pager in which each page is one video room, with paging and room
 * state kept in a shared store. The pager's page transformer spots when a page settles at the
 * current index and starts a room load through the presenter. The presenter answers through the
 * view callbacks, which show or hide the loading and error overlays, move the pager or resize it.
 * The store must exist before the pager is built, because the page count and the starting index
 * come from it. The back key, finish and destroy route teardown through the item adapter and the
 * call service.
 */
package com.melrivel.callkit.page.videopro.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.module.videopro.subview.loading.SingleVideoProLoading;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.base.BaseCallProxyActivity;
import com.melrivel.callkit.page.nomal.SingleCallActivity;
import com.melrivel.callkit.page.random.SingleRandomCallActivity;
import com.melrivel.callkit.page.videopro.presenter.ISingleVideoProView;
import com.melrivel.callkit.page.videopro.presenter.SingleVideoProPresenter;
import com.melrivel.callkit.page.videopro.user.adapter.SingleVideoProAdapter;
import com.melrivel.callkit.page.videopro.user.items.adapter.ISingleVideoProItemListener;
import com.melrivel.callkit.page.videopro.user.items.adapter.SingleVideoProItemAdapter;
import com.melrivel.callkit.page.videopro.user.items.item.video.SingleVideoProAvItem;
import com.melrivel.callkit.page.videopro.user.items.item.videopro.SingleVideoProChatItem;
import com.melrivel.callkit.proxy.SingleVideoProProxy;
import com.melrivel.callkit.widget.verticalviewpager.NoScrollVerticalViewPager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;

import org.simple.eventbus.EventBus;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Explain:男生单次视频页面
 */
public class SingleVideoProActivity extends BaseCallProxyActivity implements ISingleVideoProItemListener, ISingleVideoProView {
    public static final String TAG = "SingleVideoProActivity";
    public static final String CACHE_PAGE = "cache_page"; //页数
    public static final String CACHE_INDEX = "cache_index"; //当前下标
    public static final String CACHE_HAS_NEXT = "cache_has_next"; //是否有下一页数据
    private SingleVideoProPresenter mPresenter;
    private SingleVideoProItemAdapter mItemAdapter;
    private SingleVideoViewHelper mViewHelper;
    /**
     * Paging and room state shared by this activity, the presenter (through setStore) and the item
     * adapter (through its constructor); it stays null when onCreate takes the recreated-state
     * branch.
     */
    private SingleVideoProStore mStore;

    private SingleVideoProAdapter mPagerAdapter;
    private ViewGroup mContainerView;
    private TextView mErrorMsgView;
    private LinearLayout mErrorView;
    private SingleVideoProLoading mLoadingView;
    private NoScrollVerticalViewPager mViewPager;
    /**
     * Set true when loadData starts and cleared by the video-ready, success or failure callback;
     * while it is true, the page transformer keeps scrolling locked on the current page.
     */
    private boolean isLoading;
    /**
     * Remembers whether the last failure came from the list request, so the error-view retry and
     * onLoadNextData can tell the presenter which request to repeat.
     */
    private boolean errorInListApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user storage timer stays stopped for as long as this page lives; onDestroy turns it
        // back on.
        UserStorage.getInstance().setStopTimer(true);
        // A non-null saved state means the system recreated the activity, and the call session is
        // not rebuilt then: that branch leaves every channel and finishes.
        if (savedInstanceState == null) {
            EventBus.getDefault().register(this);
            //屏幕常亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // Passing null stops the framework from restoring saved fragment and view state into
            // the fresh layout.
            super.onCreate(null);
            ActivityStackManager.getAppManager().addSingleCallActivity(this);
            setContentView(R.layout.activity_single_live);
            // The store is built from the intent before the presenter and the views, since both
            // read their first state from it.
            mStore = new SingleVideoProStore(this, getIntent());
            mStore.userInfoManager.setCallUserInfoManagerLisenter(this);
            mPresenter = new SingleVideoProPresenter(this);
            mPresenter.setStore(mStore, getIntent());
            initUIAndViewHelper();
            FURenderer.checkFuRender(getClass());
        } else {
            super.onCreate(savedInstanceState);
            AsyncBaseLogs.makeLog(this.getClass(), "视频聊初始化失败");
            ToastUtil.showToast("视频聊初始化失败");
            CallWorkService.getInstance().leaveAllChannel(true, true);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mStore is null after the recreated-state branch, so each member is guarded; the balance
        // is fetched again every time the page comes back to the front.
        if (mStore != null) {
            mStore.userInfoManager.fetchMyBalance();
        }
        if (mItemAdapter != null) {
            mItemAdapter.onResume();
        }
    }

    private void initUIAndViewHelper() {
        // Without intent extras the page is not built at all: it logs, toasts, leaves all channels
        // and finishes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mLoadingView = findViewById(R.id.vp_loading_view);
            mErrorView = findViewById(R.id.vp_error_view);
            mErrorMsgView = findViewById(R.id.vp_error_msg_view);
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadingView != null) {
                        mLoadingView.showLoading("加载中");
                    }
                    if(mPresenter!=null){
                        // Retry with the first item selected and an empty cache reloads the whole
                        // list. It clears the current container, resets the page to 1 and the
                        // new-plan index to 0, empties the cache, and calls repeatRequest with
                        // true. Any other case repeats only the current room request.
                        if(mStore.currentIndex == 0 && mStore.cacheDataBeanList.size()==0){
                            mItemAdapter.resetChannelOrViewBeforeConnect();
                            mItemAdapter.removeFromSuperView(mItemAdapter.getCurItem(), 1);
                            mPresenter.setCurPage(1);
                            mStore.curIndexByNewPlan=0;
                            mStore.cacheDataBeanList.clear();
                            mPresenter.repeatRequest(mStore.currentDataBean, errorInListApi, true);
                        }else {
                            mPresenter.repeatRequest(mStore.currentDataBean, errorInListApi, false);
                        }
                    }
                }
            });
            mViewHelper = new SingleVideoViewHelper();
            mViewHelper.initAndRenderPartOfUI(this);
            mViewPager = findViewById(R.id.video_pro_vertical_pager);
            // ViewPager raises a limit below 1 to 1, so one neighbour page on each side is still
            // kept attached.
            mViewPager.setOffscreenPageLimit(0);
            mPagerAdapter = new SingleVideoProAdapter();
            // The page count is taken from the store before the adapter is attached, so the pager
            // starts with the right number of pages.
            onVideoProAddDataSuccess();
            mViewPager.setAdapter(mPagerAdapter);
            mItemAdapter = new SingleVideoProItemAdapter(mStore);
            // Both item types report back to this activity through the item listener interface.
            mItemAdapter.registerItem(SingleVideoProChatItem.class, this);
            mItemAdapter.registerItem(SingleVideoProAvItem.class, this);

            // The listener and transformer are installed before jumping to the stored index, so
            // the transformer sees the first settle.
            observeViewPager();
            mViewPager.setCurrentItem(mStore.currentIndex);

        } else {
            AsyncBaseLogs.makeLog(this.getClass(), "视频聊初始化失败");
            ToastUtil.showToast("视频聊初始化失败");
            CallWorkService.getInstance().leaveAllChannel(true, true);
            finish();
        }
    }

    private void observeViewPager() {
        // Edge feedback applies only in new-plan mode. A drag that reports zero pixel offset means
        // the user is pushing past an end. At room 0 it toasts once, with a different text when
        // the cache holds one item. At the last cached room with no further page it toasts once
        // for the bottom. showToast is re-armed when scrolling goes idle.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(mStore!=null){
                    if (mStore.useNewPlan) {
                        if(mStore.isDragging && positionOffsetPixels==0){
                            if (mStore.roomIndex == 0) {
                                if(mStore.showToast) {
                                    mStore.showToast=false;
                                    if (mStore.cacheDataBeanList.size()==1) {
                                        ToastUtil.showToast("没有更多了");
                                    } else {
                                        ToastUtil.showToast("到顶了");
                                    }
                                }
                            }else{
                                if(!mStore.hasNextByNewPlan && mStore.roomIndex==mStore.cacheDataBeanList.size()-1){//没有下一页，并且滑到最后一个
                                    if(mStore.showToast) {
                                        mStore.showToast=false;
                                        ToastUtil.showToast("到底了");
                                    }
                                }
                            }
                        }
                    }
                    // currentIndex follows every scroll callback, so during a settle it already
                    // points at the page becoming current; the transformer compares page ids with
                    // it.
                    mStore.currentIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(mStore!=null){
                    // isDragging is cleared on every state change and set only for DRAGGING, so
                    // the settle after a release never counts as an edge push.
                    mStore.isDragging=false;
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mStore.showToast=true;
                    }else if(state == ViewPager.SCROLL_STATE_DRAGGING){
                        mStore.isDragging=true;
                    }
                }
            }
        });
        // The transformer also works as a settle detector. It treats a page whose view id equals
        // currentIndex, at offset 0, as the current page.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (mStore == null) {
                    return;
                }
                ViewGroup container = ((ViewGroup) page);
                // Reaching the current page while a load is still running keeps the pager locked.
                if (position == 0 && container.getId() == mStore.currentIndex && isLoading) {
                    onSetIsScroll(false);
                    AsyncBaseLogs.makeELog("=======> 禁止滑动");
                }
                // A load starts only when the settled page differs from roomIndex, the room last
                // loaded, so repeated offset-0 calls do not reload it. Example: roomIndex 2, user
                // swipes to 3; the page with id 3 at position 0 calls loadData, which sets
                // roomIndex to 3.
                if (container.getId() == mStore.currentIndex && position == 0 && mStore.currentIndex != mStore.roomIndex) {
                    SingleVideoProActivity.this.loadData(container);
                } else if (position < 0 && container.getId() != mStore.currentIndex) {
                    mItemAdapter.removeFromSuperView(container, 2);
                } else if (position >= 1 && container.getId() != mStore.currentIndex) {
                    mItemAdapter.removeFromSuperView(container, 3);
                }
            }
        });
    }

    /**
     * Order matters. The pending request is cancelled and scrolling is locked before the old
     * channel and views are reset. Then the presenter loads the room for currentDataBean.
     * roomIndex is updated last, so the transformer will not start a second load for this page.
     */
    private void loadData(ViewGroup newContainer) {
        AsyncBaseLogs.makeELog("=======> 开始加载");
        isLoading = true;
        if (mLoadingView != null) {
            mLoadingView.showLoading("加载中");
        }
        // The container is remembered so the later success and video callbacks render into the
        // page that started this load.
        mContainerView = newContainer;
        if (mPresenter != null) {
            mPresenter.cancelLoadRequest();
        }
        onSetIsScroll(false);
        mItemAdapter.resetChannelOrViewBeforeConnect();
        mItemAdapter.removeFromSuperView(newContainer, 1);
        if (mPresenter != null) {
            mPresenter.loadNewGirlChannel(mStore.currentDataBean, false);
        }
        mStore.roomIndex = mStore.currentIndex;
    }

    @Override
    public void onShowGuideSvg() {
        if (mViewHelper != null) {
            mViewHelper.showSvga();
        }
    }

    @Override
    public void onSetIsScroll(boolean isScroll) {
        // Called by the presenter and the items; loadData and the transformer turn scrolling off
        // while a room loads.
        mViewPager.setScroll(isScroll);
    }

    @Override
    public void onNormalLeave(boolean isCallLeave) {
        // Only a leave caused by the call also leaves the video mode in the live manager; either
        // way the proxy listener is detached before finishing.
        if(isCallLeave){
            CallLiveManager.getInstance().leaveSingleVideoProMode(true, false);
        }
        SingleVideoProProxy.getInstance().setCallListener(null);
        finish();
    }

    @Override
    public void onLoadNextData() {
        if (mPresenter != null) {
            mPresenter.cancelLoadRequest();
        }
        // With only one cached item at index 0 and a wait value of 20, there is no other page to
        // swipe to, so the list is reloaded from page 1 as in the error retry. Otherwise the pager
        // animates one page down and the transformer starts that room's load.
        if (mStore.currentIndex == 0 && mStore.cacheDataBeanList.size()==1 && mStore.currentDataBean.getWaitVedio()==20) {
            mItemAdapter.resetChannelOrViewBeforeConnect();
            mItemAdapter.removeFromSuperView(mItemAdapter.getCurItem(), 1);
            mPresenter.setCurPage(1);
            mStore.curIndexByNewPlan=0;
            mStore.cacheDataBeanList.clear();
            mPresenter.repeatRequest(mStore.currentDataBean, errorInListApi, true);
        }else{
            mViewPager.setCurrentItem(mStore.currentIndex + 1, true);
        }
    }

    @Override
    public void onLoadVideoData() {
        if (mItemAdapter != null) {
            // Video for the loading container is ready, so the loading flag, the loading overlay
            // and the error panel are all cleared.
            mItemAdapter.onLeaveSingleVideoContinueToVideo(mContainerView);
        }
        if (mLoadingView != null) {
            isLoading = false;
            mLoadingView.hiddenLoading();
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onVideoProLoadDataSuccess(UserListDataBean dataBean, boolean isChangedName) {
        AsyncBaseLogs.makeELog("=======> 加载成功");
        if (mStore != null) {
            mStore.currentDataBean = dataBean;
        }
        // The loading overlay is hidden only when the item adapter reports the data was applied;
        // otherwise isLoading stays true until onLoadVideoData or a failure clears it.
        if (mItemAdapter != null && mItemAdapter.onVideoProLoadDataSuccess(mContainerView, dataBean, isChangedName)) {
            if (mLoadingView != null) {
                isLoading = false;
                mLoadingView.hiddenLoading();
            }
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoProLoadFailed(boolean isFromList, String errorMsg) {
        AsyncBaseLogs.makeELog("=======> 加载失败");
        // The failure source is kept for the retry click; loading is hidden and the error panel
        // shows the message.
        this.errorInListApi=isFromList;
        if (mLoadingView != null) {
            isLoading = false;
            mLoadingView.hiddenLoading();
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorMsgView.setText(errorMsg);
        }
    }

    @Override
    public void onVideoProLoadNextData() {
        if (mPresenter != null) {
            mPresenter.cancelLoadRequest();
        }
        // Skips a room the presenter could not use by jumping without animation, in the direction
        // of the last scroll. An idle scroll state steps up one page and any other state steps
        // down one. At either end it toasts and moves the other way. Example: idle state at index
        // 0 moves to index 1.
        if (mStore.loadScrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (mStore.currentIndex == 0) {
                ToastUtil.showToast("已到顶");
                mViewPager.setCurrentItem(mStore.currentIndex + 1, false);
            } else {
                mViewPager.setCurrentItem(mStore.currentIndex - 1, false);
            }
        } else {
            if (mStore.currentIndex == mStore.cacheDataBeanList.size() - 1) {
                ToastUtil.showToast("已到底");
                mViewPager.setCurrentItem(mStore.currentIndex - 1, false);
            } else {
                mViewPager.setCurrentItem(mStore.currentIndex + 1, false);
            }
        }
    }

    @Override
    public void onVideoProAddDataSuccess() {
        // In new-plan mode the page count is the cache size, plus one extra page when more data
        // exists, so the user can swipe one page past the cached items. Example: 10 cached with
        // more to come gives 11 pages. In the old plan the count is left unchanged.
        if(mStore.useNewPlan){
            if(mStore.hasNextByNewPlan){
                mPagerAdapter.setMaxCount(mStore.cacheDataBeanList.size()+1);
            }else{
                mPagerAdapter.setMaxCount(mStore.cacheDataBeanList.size());
            }
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back is handled in onKeyDown, which consumes the key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the current item so it can handle leaving; with no current item the
        // page finishes. The key is consumed even when the item adapter is null.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mItemAdapter != null) {
                if (mItemAdapter.getCurItem() != null) {
                    mItemAdapter.onKeyDownBack();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (mItemAdapter != null) {
            mItemAdapter.finish();
        }
        // On the Tencent platform the exit-room flag is forced before the activity closes.
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
            AsyncBaseLogs.makeELog(this.getClass(), "forceSetExitRoom finish: " + true);
            CallWorkService.getInstance().forceSetExitRoom(true);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's event registration, timer stop and stack entry, removes the render
        // view, then releases the store and the presenter.
        super.onDestroy();
        AsyncBaseLogs.makeLog(this.getClass(), "=== 男生离开视频聊 ====");
        EventBus.getDefault().unregister(this);
        UserStorage.getInstance().setStopTimer(false);
        CallLiveManager.getInstance().removeRenderView();  //清除渲染view
        ActivityStackManager.getAppManager().removeSingleActivity(this);
        if(mStore!=null){
            mStore.onDestroy();
        }
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
        CallModuleObserve.getInstance().startInComeTimer();
        CallWorkService.getInstance().setDefalutFontCamera(CallEnums.CallModeType.SINGLE_PRO_MODEL);
        CallWorkService.getInstance().clearRtmLoginListener();
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        // If the session has already switched to a single call and one of those call pages is on
        // top, the media engine is left running for it. Otherwise it is torn down; on Tencent that
        // happens on a background thread that leaves the media channel first.
        if(CallWorkService.getInstance().getCallSession().getCallModeType()==CallEnums.CallModeType.SINGLE_MODE
                && (AppUtils.isActivityTop(SingleCallActivity.class,this) || AppUtils.isActivityTop(SingleRandomCallActivity.class,this))){
            AsyncBaseLogs.makeELog(this.getClass(),"男生离开视频聊存在其他模式："+CallWorkService.getInstance().getCallSession().getCallModeType());
        }else{
            if(CallWorkService.getInstance().mediaPlatForm()!=CallSdkPlatform.PLATFORM_TENCENT){
                CallWorkService.getInstance().asynAgoraOnDestroy();
            }else{
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CallWorkService.getInstance().leaveMediaChannel();
                        CallWorkService.getInstance().asynAgoraOnDestroy();
                    }
                }).start();
            }
        }
        // The item adapter is destroyed last, after media teardown has started.
        if (mItemAdapter != null) {
            mItemAdapter.onDestroy();
        }
    }
}
