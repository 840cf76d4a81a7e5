/*
 * Discovery tab fragment that wires a row of entry buttons and a promotional banner to
 * FindPresenter and reacts to the presenter's callbacks. Taps go through a per-view 800 ms
 * double-click check. The random-match and single-pro entries are then locked by isStartRandom
 * until resetRandomType clears it. Random audio and video calls go through the presenter. The call
 * itself is placed in gotoRandomCallBack, using the free flag and video value cached by
 * refreshRandomCallBack. After a call has been started, the next onResume hides the call
 * entrance's permission content once. Match and single-pro results are sent on as EventBus events
 * instead of being handled here.
 */
package com.lanvelor.module.find.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.page.DynamicMainActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanvelor.R;
import com.lanvelor.module.find.iview.IFindView;
import com.lanvelor.module.find.presenter.FindPresenter;
import com.lanvelor.module.mine.widget.TaskImageHolderView;
import com.lanvelor.module.nearby.HomeNearByActivity;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.event.HomeRandomMatchEvent;
import com.melrivel.common.event.HomeRandomSingleProEvent;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter> implements View.OnClickListener ,IFindView {

    public static final String TAG = "FindFragment";

    /**
     * Lock shared by several entries: set by the match and single-pro taps and cleared only by
     * resetRandomType; while true, those entries and the audio, video and nearby entries ignore
     * taps.
     */
    private boolean isStartRandom = false;

    /**
     * Set when a random call is placed so the following onResume hides the call entrance's
     * permission content exactly once.
     */
    private boolean isStarCall = false;

    private LinearLayout ll_dynamic;
    private LinearLayout ll_match;
    private LinearLayout ll_video;
    private LinearLayout ll_audio;
    private LinearLayout ll_single_pro;
    private LinearLayout ll_near;
    private LinearLayout ll_task;

    /**
     * Last random-call config from the presenter; gotoRandomCallBack reads its video value, and
     * falls back to 0 while it is still null.
     */
    private HomeRandomBean mHomeRandomBean;

    private ConvenientBanner bannerView;

    private List<MatchBannerInfo> bannerInfos = new ArrayList<>();

    private View titleTopView;

    private LinearLayout user_view;


    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_find;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStarCall){
            SingleCallEntrance.getInstance().hiddenPermissionContent();
            isStarCall = false;
        }

        // The random-call config is refetched on resume only when ActionManager reports the home
        // main action flag.
        if (ActionManager.getInstance().getHomeMainAction()){
            mPresenter.fetchRandomView();
        }

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        mPresenter.setIView(this);
        bannerView = view.findViewById(R.id.find_banner);
        titleTopView = view.findViewById(R.id.home_find_title_top);
        user_view = view.findViewById(R.id.user_view);
        ll_dynamic = view.findViewById(R.id.ll_dynamic);
        ll_match = view.findViewById(R.id.ll_match);
        ll_video = view.findViewById(R.id.ll_video);
        ll_audio = view.findViewById(R.id.ll_audio);
        ll_single_pro = view.findViewById(R.id.ll_single_pro);
        ll_near = view.findViewById(R.id.ll_near);
        ll_task = view.findViewById(R.id.ll_task);

        // The status-bar spacer is resized only from KitKat on; it assumes the parent is a
        // LinearLayout, since the cast would fail otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = titleTopView.getLayoutParams();
            LinearLayout.LayoutParams mPrames = (LinearLayout.LayoutParams) layoutParams;
            mPrames.height = DeviceUtils.getStatusBarHeight(getActivity());
        }

        // Banner height follows a fixed aspect ratio of the usable screen width
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 16);
        // For example, a 1080 px screen at density 3 gives w = 1080 - 48 = 1032, so h = (int)(1032
        // * 0.30555…) = 315 px.
        int h = (int) (w * 0.3055555555555556);

        AsyncBaseLogs.makeELog(getClass(), "h==:" + h + "==" + w + "==" + 0.3055555555555556);


        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        LinearLayout.LayoutParams mPrames = (LinearLayout.LayoutParams) layoutParams;
        mPrames.height = h;

        bannerView.setOnClickListener(this);
        ll_dynamic.setOnClickListener(this);
        ll_match.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        ll_audio.setOnClickListener(this);
        ll_single_pro.setOnClickListener(this);
        ll_near.setOnClickListener(this);
        ll_task.setOnClickListener(this);

        // The user_view and nearby entry are made visible only for normal users, so other account
        // types never see them here.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            user_view.setVisibility(View.VISIBLE);
            ll_near.setVisibility(View.VISIBLE);
        }

        mPresenter.fetchBanner();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dynamic:
                // Each case runs only when AppCommon.isFastDoubleNewClick returns false for this
                // view id with 800, filtering repeated taps.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    openActivity(DynamicMainActivity.class);
                }
                break;
            case R.id.ll_match:
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    if (!isStartRandom){
                        // The lock is set before the request so further taps are ignored until the
                        // presenter's reply leads to resetRandomType.
                        isStartRandom = true;
                        mPresenter.fetchRandomMatch();
                    }
                }
                break;

            case R.id.ll_video:
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    startRandom();
                }
                break;

            case R.id.ll_audio:
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    // Audio checks the lock but does not set it, so repeated audio taps past the
                    // click filter each start a call request.
                    if (!isStartRandom){
                        AsyncBaseLogs.makeELog("随机语音");
                        MobclickAgent.onEvent(mContext,"random_audio_click");

                        mPresenter.startCallPhone(0);
                    }
                }
                break;
            case R.id.ll_single_pro:
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    if (!isStartRandom){
                        isStartRandom = true;
                        mPresenter.fetchGirlLive();
                    }

                }
                break;
            case R.id.ll_near:
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    if (!isStartRandom){
                        openActivity(HomeNearByActivity.class);
                    }

                }
                break;
            case R.id.ll_task:
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    // The daily task page is opened by router URI and is not blocked by the random
                    // lock.
                    RouterUtil.openActivityByRouter(mContext, "duochat://mine/daily_task_activity");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Starts a random video call (mode 1; audio uses 0) unless the random lock is held; also
     * called directly from the video entry.
     */
    public void startRandom() {
        if (!isStartRandom){
            AsyncBaseLogs.makeELog("随机视频");
            MobclickAgent.onEvent(mContext,"random_video_click");

            mPresenter.startCallPhone(1);
        }


    }

    private void goBannerDetail(MatchBannerInfo matchBannerInfo){
        // Type 0 opens an in-app web page; any other type is routed. In both cases normal users
        // get url and others get girl_url.
        if (matchBannerInfo.getType() == 0){
            Bundle bundle = new Bundle();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                bundle.putString("KEY_INTENT_ACTIVITY", matchBannerInfo.getUrl());
            }else{
                bundle.putString("KEY_INTENT_ACTIVITY", matchBannerInfo.getGirl_url());
            }

            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            openActivity(HelpWebActivity.class, bundle);
        }else{
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                // URLs recognised by checkByEvent are handled as in-app events; others are opened
                // as router activities.
                if (RouterUtil.checkByEvent(matchBannerInfo.getUrl())){
                    RouterEvent.routerOperationByEvent(matchBannerInfo.getUrl());
                }else{
                    RouterUtil.openActivityByRouter(getActivity(),matchBannerInfo.getUrl());
                }
            }else{
                if (RouterUtil.checkByEvent(matchBannerInfo.getGirl_url())){
                    RouterEvent.routerOperationByEvent(matchBannerInfo.getGirl_url());
                }else{
                    RouterUtil.openActivityByRouter(getActivity(),matchBannerInfo.getGirl_url());
                }
            }
        }
    }

    @Override
    public void refreshRandomMatch(HomeMatchBean mBean) {
        // An event is posted only when the bean, its data and its room are all present; any gap is
        // treated as no room available.
        if (mBean != null && mBean.getData() != null && mBean.getData().getRoom() != null){
            HomeRandomMatchEvent homeRandomMatchEvent = new HomeRandomMatchEvent();
            homeRandomMatchEvent.setMatchBean(mBean);
            EventBusUtil.postEventByEventBus(homeRandomMatchEvent,"HomeRandomMatchEvent");
        }else{
            ToastUtil.showToast("暂时没有相亲房间");
        }
    }

    @Override
    public void refreshRandomMatchFail(int errocode) {
        // Error code 0 means the request failed on the server side; any other code is reported as
        // a network problem.
        if (errocode == 0){
            ToastUtil.showToast("获取相亲房间失败");
        }else{
            ToastUtil.showToast("网络连接不可用，请检查您的网络");
        }

    }

    @Override
    public void resetRandomType() {
        isStartRandom = false;
    }


    @Override
    public void gotoRandomCallBack(int type) {
        // Marked before calling so the next onResume can hide the permission content.
        isStarCall = true;
        if (mHomeRandomBean != null){
            // Passes the cached video value and the free flag derived in refreshRandomCallBack.
            SingleCallEntrance.getInstance().callRandom(getContext(), type, mHomeRandomBean.getData().getVideo(), isFree, null);

        }else {
            SingleCallEntrance.getInstance().callRandom(getContext(), type, 0, isFree, null);
        }
    }

    @Override
    public void refreshRandomSinglePro(UserListDataBean mBean) {
        if (mBean == null){
            ToastUtil.showToast("暂时没有视频聊");
        }else{
            HomeRandomSingleProEvent mHomeRandomSingleProEvent = new HomeRandomSingleProEvent();
            mHomeRandomSingleProEvent.setDataBean(mBean);
            EventBusUtil.postEventByEventBus(mHomeRandomSingleProEvent,"HomeRandomSingleProEvent");
        }
    }

    @Override
    public void refreshRandomSingleProFail(int errocode) {
        if (errocode == 0){
            ToastUtil.showToast("获取视频聊失败");
        }else{
            ToastUtil.showToast("网络连接不可用，请检查您的网络");
        }

    }


    /**
     * 1 when the last random-call config reported free minutes above 0, else 0; defaults to 0
     * until the config arrives.
     */
    private int isFree = 0;
    @Override
    public void refreshRandomCallBack(HomeRandomBean callBack) {

        mHomeRandomBean = callBack;

        // For example, freemin 3 gives isFree 1, and 0 or a negative value gives 0; the config's
        // data is assumed non-null.
        if (callBack.getData().getFreemin() >0){
            isFree = 1;
        }else{
            isFree = 0;
        }

    }

    @Override
    public void refreshBanner(final List<MatchBannerInfo> bannerList) {
        bannerInfos = bannerList;
        // An empty list leaves the banner's visibility and pages unchanged.
        if (bannerList.size()>0){
            bannerView.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                imgs.add(bannerList.get(i).getImage_path());
            }
            bannerView.setPages(
                    new CBViewHolderCreator<TaskImageHolderView>() {
                        @Override
                        public TaskImageHolderView createHolder() {
                            return new TaskImageHolderView();
                        }
                    }, imgs);

            bannerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // Uses the list captured in this call, so indexes match the images just set.
                    goBannerDetail(bannerList.get(index));
                }
            });


            // Looping is enabled only for two or more images, so a single banner does not wrap
            // onto itself.
            if (imgs.size() >1){
                bannerView.setCanLoop(true);
            }else{
                bannerView.setCanLoop(false);
            }
            bannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Pages auto-advance every 5000 ms and can still be swiped by hand.
            bannerView.startTurning(5000);
            bannerView.setManualPageable(true);

            if (bannerView.getViewPager() != null) {
                // Clipping is turned off on the pager and its parent so neighbouring pages can
                // draw beyond the pager's padding.
                bannerView.getViewPager().setClipToPadding(false);
                bannerView.getViewPager().setClipChildren(false);
                try {
                    // The parent is expected to be a RelativeLayout; if the cast fails, the
                    // exception is printed and the remaining setup still runs.
                    RelativeLayout parent = (RelativeLayout) bannerView.getViewPager().getParent();
                    parent.setClipChildren(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Keeps up to three pages on each side alive so pages drawn outside the clip are
                // already laid out.
                bannerView.getViewPager().setOffscreenPageLimit(3);
            }
        }
    }

}
