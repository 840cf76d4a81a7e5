/*
 * Hosts the match lobby: a ViewPager of video and voice list fragments under a MagicIndicator tab
 * strip, plus buttons for creating a room and jumping to random pairing. initUiAndListener builds
 * views, titles, fragments, pager and indicator in that order, because the adapter reads
 * mFragments and the indicator reads titleList. Room creation runs through the presenter:
 * permission check, then fetchIsMatchmaker, then the isMatchmaker or isNotMatchmaker callbacks,
 * then fetchCreatRoom, ending in onCreatRoomSuccess or onCreatRoomError. The fragment also shows
 * IM connection state and reposts the current tab over the event bus.
 */
package com.melrivel.match.livelist.index.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.widget.ConnectStateView;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMLoginManager;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.MatchCreatTipDialog;
import com.melrivel.common.entity.match.MatchCreatBean;
import com.melrivel.common.event.HomeTabEvent;
import com.melrivel.common.event.MatchListEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livelist.friend.fragment.MatchFriendFragment;
import com.melrivel.match.livelist.index.adapter.MatchMainAdapter;
import com.melrivel.match.livelist.index.iview.IMatchMainView;
import com.melrivel.match.livelist.index.presenter.MatchMainPresenter;
import com.melrivel.match.livelist.index.widget.MatchCreateDialog;
import com.melrivel.match.livelist.video.fragment.MatchVideoFragment;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class MatchMainFragment extends BaseFragment<MatchMainPresenter>
                                        implements IMatchMainView{

    public static final String TAG = "MatchMainFragment";

    /**
     * Full-screen overlay shown while a room-creation request is in flight and hidden when it
     * succeeds or fails.
     */
    private View mMaskView;

    private TextView leftTitleView;
    private MagicIndicator mMagicIndicator;
    private ImageView addRoomView;
    private ImageView randomRoomView;
    private View matchTitleTopView;
    private ViewPager mViewPager;

    private MatchMainAdapter mFragAdapter;

    /**
     * Filled by initFragments and handed by reference to MatchMainAdapter, so it must be complete
     * before initViewPager runs.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private MatchVideoFragment mMatchFragment;
    private MatchFriendFragment mFriendFragment;

    /**
     * Tab labels for the indicator; filled in initUI and kept in step with mFragments by using the
     * same review/shop condition.
     */
    private List<String> titleList = new ArrayList<>();

    /**
     * Tab to open first, taken from the "current" argument and applied at the end of
     * initMagicIndicator.
     */
    private int current_index = 0;

    /**
     * Makes the first page-selected callback skip posting a MatchListEvent; every later one posts.
     */
    private boolean isFirst = true;
    private ConnectStateView mStateView;

    /**
     * Stores the starting tab under "current"; initUiAndListener reads it back with a default of 0
     * when it is absent.
     */
    public static MatchMainFragment newInstance(int index){
        Bundle bundle = new Bundle();
        bundle.putInt("current",index);
        MatchMainFragment matchMainFragment = new MatchMainFragment();
        matchMainFragment.setArguments(bundle);
        return matchMainFragment;
    }

    /**
     * Weakly held so the fragment does not keep a dismissed dialog alive; onResume and
     * onRequestMatchPermissionsSuccess hide or dismiss it only if it still exists and is showing.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    public void initToolBar(TitleBuilder builder){
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_main;
    }

    @Override
    public void initUiAndListener(View v) {
        if(getArguments() != null){
            current_index =  getArguments().getInt("current",0);
        }
        // Order matters: initUI fills titleList, initFragments fills mFragments, initViewPager
        // attaches the adapter, and initMagicIndicator then reads titleList and selects
        // current_index.
        initUI(v);
        initFragments();
        initViewPager();
        initMagicIndicator();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user comes back (for example from granting a permission elsewhere), the
        // still-showing permission dialog has its content hidden, but only if the host activity is
        // not finishing.
        if(mPermissonDialog != null && mPermissonDialog.get() != null &&
            mPermissonDialog.get().isShowing() && mContext != null && !mContext.isFinishing()){
            mPermissonDialog.get().hiddenContent();
        }
        // The state bar is refreshed from three live sources on each resume: Rong connection
        // status, Agora RTM login and Tencent IM login.
        if (mStateView != null) {
            mStateView.setNotificationBarVisibility(RongIMClient.getInstance().getCurrentConnectionStatus(), AgoraLoginManager.getInstance().isRTMLogin(), TencentIMLoginManager.getInstance().isIMLogin());
        }
    }

    private void initUI(View v){

        mStateView = v.findViewById(R.id.match_state_view);

        mMaskView = v.findViewById(R.id.match_list_mask_view);
        leftTitleView = v.findViewById(R.id.match_left_title_view);
        mMagicIndicator = v.findViewById(R.id.match_tab_layout);
        matchTitleTopView = v.findViewById(R.id.match_title_top);
        addRoomView = v.findViewById(R.id.match_add_room_view);
        mViewPager = v.findViewById(R.id.match_viewpager);
        randomRoomView = v.findViewById(R.id.match_random_view);

        // On API 19 and later the top spacer is sized to the status bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) matchTitleTopView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = DeviceUtils.getStatusBarHeight(getActivity());
        }

        mMagicIndicator.setVisibility(View.VISIBLE);
        leftTitleView.setVisibility(View.GONE);
        //codereview
        if (UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().isViviShop()) {
            titleList.add("交友");
        } else {
            titleList.add("相亲");
            titleList.add("交友");
        }

        addRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An open single video session blocks room creation and only shows a toast.
                if (CallCheckUtil.isOpenSinglePro()) {
                    ToastUtil.showToast("开启视频聊无法开直播");
                    return;
                }

                // Taps within 500 ms on the same view id are ignored, so a double tap does not
                // start two permission checks.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 500L)) {
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        MobclickAgent.onEvent(mContext, "match_open_click");
                        // Only MARK_USER goes through the video permission check (request code
                        // 24); once granted, the presenter decides whether isMatchmaker or
                        // isNotMatchmaker follows. Every other user type gets the not-matchmaker
                        // tip dialog directly.
                        CallPermissonManager.checkVideoPermissonByFragment(MatchMainFragment.this, 24, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                mPresenter.fetchIsMatchmaker();
                            }
                            @Override
                            public void showDialog(PermissonDialog permissonDialog) {
                                // The dialog is kept only weakly so it can be hidden or dismissed
                                // later.
                                mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                            }
                        });

                    } else {
                        isNotMatchmaker();
                    }
                }
            }
        });

        // An empty listener still consumes taps, so while the mask is visible nothing underneath
        // can be clicked.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        randomRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a single video session open, the user is first asked to close it; otherwise
                // a permission content dialog (type 2) is shown. Both paths route to the same
                // recommend tab on confirmation, and cancelling does nothing.
                if (CallCheckUtil.isOpenSinglePro()) {
                    SingleVideoProEntrance.getInstance().showHiddenVideoProBox(getContext(), "是否关闭视频聊", "关闭", false, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                        @Override
                        public void onCloseed() {
                            RouterEvent.routerOperationByEvent("duochat://tab/pair_index_recommend");
                        }
                    });
                } else {
                    AppCommon.showPermissionContentDialog(mContext, 2, new PermissionContentDialog.OnPermissionClick() {
                        @Override
                        public void onPermissionOpenClick() {
                            RouterEvent.routerOperationByEvent("duochat://tab/pair_index_recommend");
                        }

                        @Override
                        public void onPermissionCancelClick() {

                        }
                    });
                }
            }
        });
    }

    private void initFragments() {
        // Same condition as in initUI: review on this shop build yields only the friend page,
        // otherwise video page first and friend page second.
        if (UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().isViviShop()) {

            mFriendFragment = new MatchFriendFragment();
            mFragments.add(mFriendFragment);
        }else {
            mMatchFragment = new MatchVideoFragment();
            mFriendFragment = new MatchFriendFragment();

            mFragments.add(mMatchFragment);
            mFragments.add(mFriendFragment);

        }
    }

    private void initViewPager() {

        // Pages are registered with this fragment's own child fragment manager.
        mFragAdapter = new MatchMainAdapter(getChildFragmentManager(), mFragments);

        mViewPager.setAdapter(mFragAdapter);
        // A limit of 2 keeps both pages in memory, so switching tabs does not recreate their
        // views.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // All three scroll callbacks are forwarded so the indicator follows the pager;
                // indicator taps set the pager item, which closes the loop.
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 is the second tab, which is tracked as the audio tab in analytics.
                if (i == 1) {
                    MobclickAgent.onEvent(mContext, "match_tab_audio_click");
                }
                mMagicIndicator.onPageSelected(i);
                // The first selection only clears isFirst; later ones post the pager's current
                // item under "HomeListEvent".
                if(isFirst){
                    isFirst = false;
                }else{
                    EventBusUtil.postEventByEventBus(new MatchListEvent(mViewPager.getCurrentItem()),"HomeListEvent");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    private void initMagicIndicator(){
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode off lets titles keep their own widths instead of splitting the strip evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titleList, not from the adapter, so the two lists must
                // stay the same length.
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView simplePagerTitleView = new HomePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                // Same colour in both states; the selected tab is marked only by growing from 14
                // to 20.
                simplePagerTitleView.setmNormalSize(14);
                simplePagerTitleView.setmSelectedSize(20);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline a fixed 20 dp width whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(mContext,20));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Applied after the navigator is attached so the indicator and pager start on the same
        // tab.
        mViewPager.setCurrentItem(current_index);
    }

    @Override
    public void isMatchmaker() {
        // Presenter callback for a user allowed to host: goes straight to the create-room dialog.
        showCreateDialog();
    }

    @Override
    public void isNotMatchmaker(){
        // Presenter callback for a user not allowed to host, also used directly for non-MARK_USER
        // taps. The tip dialog's detail button shows a toast for NOMAL_USER and opens the
        // matchmaker web page in HelpWebActivity (type 1) for anyone else.
        AppCommon.showCreateRoomTipDialog(getActivity(), new MatchCreatTipDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onGoDetail(MatchCreatTipDialog dialog) {
                //用户进入媒婆招募页
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    ToastUtil.showToast("暂时不收月老");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/toMatchmaker");
                    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                    openActivity(HelpWebActivity.class,bundle);
                }
            }
        });
    }

    private void showCreateDialog(){
        // The dialog's preselected option follows the tab: 0 on the first tab or with no pager, 3
        // on any other tab. For example, on the second tab getCurrentItem() is 1, so current is 3.
        int current = 0;
        if(mViewPager != null && mViewPager.getCurrentItem() != 0)
            current = 3;
        showMatchCreateDialog(getActivity(), current, new MatchCreateDialog.MatchCreatDialogClickLisener() {
            @Override
            public void click(String name, int mode) {
                // A pending single call or open single video session makes the confirm a no-op
                // that only logs; no mask is shown and no request is sent.
                if (CallCheckUtil.hasCallSession()) {
                    if (CallCheckUtil.hasSingleCallSession() || CallCheckUtil.isOpenSinglePro()) {
                        AsyncBaseLogs.makeLog(getClass(), "视频直播-处理临界问题");
                        return;
                    }
                }
                // The mask goes up before the request and is cleared by onCreatRoomSuccess or
                // onCreatRoomError.
                mMaskView.setVisibility(View.VISIBLE);
                mPresenter.fetchCreatRoom(name, mode);
            }
        });
    }

    /**
     * Builds a MatchCreateDialog preselected with current and shows it; the listener receives the
     * entered name and chosen mode.
     */
    public void showMatchCreateDialog(Context context, int current, MatchCreateDialog.MatchCreatDialogClickLisener lisener) {
        MatchCreateDialog.Builder builder = new MatchCreateDialog.Builder(context);
        MatchCreateDialog mCreateDialog = builder
                .setJoinCurrent(current)
                .create();
        builder.setMatchCreatDialogClickLisener(lisener);
        mCreateDialog.show();

    }

    @Override
    public void onCreatRoomSuccess(MatchCreatBean bean) {
        // The room type comes from the presenter's mode index: 1 starts a matchmaking room, 2 an
        // exclusive room, 3 an audio room, and any other value a party room. All four get the same
        // room name, channel, room id and the local user's id, nickname and avatar.
        if(mPresenter.getModeIndex() == 1){
            LiveLog.W(getClass(),"进入相亲房间");
            LiveMatchManager.matchMakerStart(getActivity(),true, bean.getData().getRoom().getName(),bean.getData().getChannel_name(), String.valueOf(bean.getData().getRoom().getId()), String.valueOf(UserStorage.getInstance().getRongYunUserId()), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());

        }else if(mPresenter.getModeIndex() == 2){
            LiveLog.W(getClass(),"进入专属房间");
            LiveMatchManager.matchExclusiveStart(getActivity(),true, bean.getData().getRoom().getName(),bean.getData().getChannel_name(), String.valueOf(bean.getData().getRoom().getId()), String.valueOf(UserStorage.getInstance().getRongYunUserId()), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());

        }else if(mPresenter.getModeIndex() == 3){
            LiveMatchManager.matchAudioStart(getActivity(),true, bean.getData().getRoom().getName(),bean.getData().getChannel_name(), String.valueOf(bean.getData().getRoom().getId()), String.valueOf(UserStorage.getInstance().getRongYunUserId()), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        }else{
            LiveLog.W(getClass(),"进入多人房间");
            LiveMatchManager.matchPartyStart(getActivity(),true, bean.getData().getRoom().getName(),bean.getData().getChannel_name(), String.valueOf(bean.getData().getRoom().getId()), String.valueOf(UserStorage.getInstance().getRongYunUserId()), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        }
        // The mask is cleared after the room screen is launched, so the lobby can be used again on
        // return.
        mMaskView.setVisibility(View.GONE);
    }

    @Override
    public void onCreatRoomError() {
        // Clearing the mask on failure keeps the page from being stuck unclickable.
        mMaskView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // Granting through the system flow dismisses any still-showing permission dialog, then
        // continues exactly like the hasPermisson callback.
        if(mPermissonDialog != null && mPermissonDialog.get() != null &&
                mPermissonDialog.get().isShowing()){
            mPermissonDialog.get().dismiss();
        }
        mPresenter.fetchIsMatchmaker();
    }

    public void pushToMatchList(){
        // Page 0 is the first tab, which is the friend page when only one tab exists.
        mViewPager.setCurrentItem(0);
    }

    public void pushToAudioList() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent event){
        // Only type 1 tab events repost the current pager item as a MatchListEvent; others are
        // ignored.
        if(event.getType() == 1){
            EventBusUtil.postEventByEventBus(new MatchListEvent(mViewPager.getCurrentItem()),"HomeListEvent");
        }
    }

    /**
     * 通知中心更新IM状态
     */
    @Subscriber(tag = "IMConnectEvent")
    private void onRefreshImState(IMConnectEvent event){
        if(event != null && mStateView != null){
            // Rong status comes from the event when present and otherwise is queried live; Agora
            // state always comes from the event and Tencent state is always queried.
            if (event.getConnectionStatus() != null) {
                mStateView.setNotificationBarVisibility(event.getConnectionStatus(), event.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
            } else {
                mStateView.setNotificationBarVisibility(RongIMClient.getInstance().getCurrentConnectionStatus(), event.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
            }
        }
    }
}
