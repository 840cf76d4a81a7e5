/*
 * Drives a user profile screen whose data is loaded and held by a presenter, which calls back into
 * the refresh methods here to fill a collapsing header, a two-page pager of profile info and
 * posts, and a footer of actions. Setup in initUiAndListener reads the intent extras, builds the
 * views in a fixed order, registers album and gift listeners, and then starts the fetches. The
 * user-detail result unlocks the later fetches (pairing, posts, blacklist, remark) and is the null
 * gate that most click handlers check. Follow, blacklist and guard state are kept in fields here
 * and kept in step with other screens through tagged event-bus posts and subscribers.
 */
package com.lanvelor.module.user.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.common.NoScrollViewPager;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lanvelor.R;
import com.lanvelor.module.user.common.ui.header.IUserDetailHeaderView;
import com.lanvelor.module.user.common.ui.header.UserDetailHeaderView;
import com.lanvelor.module.user.common.ui.top.DetailTopView;
import com.lanvelor.module.user.detail.adapter.UserOrGirlDetailAdapter;
import com.lanvelor.module.user.detail.adapter.UserOrGirlDetailAdapterExt;
import com.lanvelor.module.user.detail.adapter.UserOrGirlPagerAdapter;
import com.lanvelor.module.user.detail.fragment.UserOrGirlIDataFragment;
import com.lanvelor.module.user.detail.fragment.UserOrGirlIDynamicFragment;
import com.lanvelor.module.user.detail.iview.IUserOrGirlDetailView;
import com.lanvelor.module.user.detail.presenter.UserDetailPresenter;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.black.BlackDialogManager;
import com.garsatix.manager.black.dialog.BlackCancelDialog;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.IUserAlbumListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.mediator.centercall.chat.FocusEvent;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.userfooter.IUserDetailFooterView;
import com.garsatix.uikit.userfooter.UserDetailFooterView;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.GuardOtherDialog;
import com.melrivel.common.dialog.RemarkNameDialog;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.BlackListChangeEvent;
import com.melrivel.common.event.GuardUpdateSetEvent;
import com.melrivel.common.event.UserFocusStatusEvent;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.old.GiftManager;
import com.melrivel.gifts.old.GiftManagerSendListener;
import com.melrivel.gifts.widget.animview.GiftRootLayout;
import com.melrivel.gifts.widget.svga.GiftSvgaManager;
import com.melrivel.match.livekit.core.LiveMatchManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 用户详情页
 */
public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements IUserOrGirlDetailView, IUserDetailFooterView, GiftManagerSendListener, IUserAlbumListener {

    private AppBarLayout app_bar;
    private Toolbar toolbar;
    private DetailTopView mDetailTopView;

    private UserOrGirlIDynamicFragment dynamicFragment;  //动态
    private UserOrGirlIDataFragment infoFragment;          //资料
    private UserOrGirlPagerAdapter pagerAdapter;
    /**
     * Index 0 is the info fragment and index 1 the posts fragment; the header's tab index,
     * onPageSelected and onUserDetailChangeIndex all rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private RelativeLayout mRootContentView;
    private NoScrollViewPager mPagerView;
    /**
     * Guard data for the viewed user, replaced on each onRefreshGuardInfo; its is_hide flag is
     * also flipped in place by onUpdateGuardShow and updateGuardSet.
     */
    private GuardOtherBean guardInfo;

    private RelativeLayout mHeadRootView;
    private UserDetailHeaderView mUserDetailHeaderView;
    private UserDetailFooterView mUserDetailBottomView;

    /**
     * Bare profile id from the "id" extra; the IM, gift, comment and album target ids are all
     * built by prefixing it with "user_".
     */
    private String inComeId;
    /**
     * Stays null until refreshUserDetailInfo runs, so the more, follow, match, remark and room
     * actions each check it first.
     */
    private SingleUserInfo mUserDetailData;
    /**
     * Current follow state; changeFocusState is the only writer and also repaints the header and
     * footer, so it decides whether the footer's follow tap adds or removes.
     */
    private boolean isFocus = false;
    private boolean isBlack = false;
    /**
     * Last follow-status code from refreshFocusStatus, passed to the footer on every
     * changeFocusState call; 0 until that call arrives.
     */
    private int focusStatus = 0;

    private int join_type = 0;  //0 详情页     1聊天页
    /**
     * From the "type" extra; a value of 1 makes refreshMomentCount switch the header to the posts
     * tab on every page load.
     */
    private int type = 0;

    /**
     * Page number for the posts list; starts at 1 for the first load in refreshUserDetailInfo and
     * is increased before each load-more request.
     */
    private int page = 1;

    private ActionSheet mActionSheet;


    private GiftSvgaManager mGiftAnimationManager;

    private GiftRootLayout mGiftRootLayout;
    private TextView mBannedView;
    private SVGAImageView mSVGAImageView;
    private GiftManager mGiftManager;

    /**
     * Held weakly so the dialog can be dropped without the activity keeping it; every use checks
     * both the reference and get() for null.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_detail;
    }

    @Override
    public boolean getIsFullscreen() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                // The back button first closes an open gift panel, so a second press is needed to
                // leave the screen.
                if (mGiftManager.isShowing()){
                    mGiftManager.dismiss();
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(Bundle saveInstanceState) {
        // Extras arrive as strings; Integer.valueOf throws NumberFormatException if join_type or
        // type is present but not numeric, and both default to 0 when absent.
        inComeId = getParamsFromActivity("id", "");
        join_type = Integer.valueOf(getParamsFromActivity("join_type", "0"));
        type = Integer.valueOf(getParamsFromActivity("type", "0"));
        // The presenter gets the id before any fetch below, since fetchTargetId and the
        // presenter's requests depend on it.
        mPresenter.initData(inComeId);
        // The order matters: initRecycleView creates the fragments that initAdatperLisenter wires
        // up, and initCoreUI must set the root view before initAnimationView adds the SVGA view to
        // it.
        initCoreUI();
        initRecycleView();
        initHeaderView();
        initAdatperLisenter();
        initActionSheet();
        initAnimationView();
        // Paired with removeListener in onDestroy; album results for any target arrive in
        // onRefreshUserAlbum, which filters by id.
        UserAlbumManager.getInstance().addListener(this);
        // The gift manager is keyed to this user's "user_" target id; its send callbacks come back
        // to sendGift and onGiftManagerSendBlindSuccess.
        mGiftManager = new GiftManager(this, "user_" + inComeId, false);
        mGiftManager.setGiftManagerSendListener(this);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative on collapse. With a
                // top view 60px tall and a 500px bar, an offset of -40 keeps the top view and
                // toolbar hidden, while -300 shows them.
                if (Math.abs(verticalOffset) <= mDetailTopView.getHeight()) {//展开时
                    mDetailTopView.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                } else {//收缩时
                    mDetailTopView.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
                // Once the bar is collapsed to within the top view's height (offset of at least
                // 440 in the example above), pager swiping is turned off; otherwise it is turned
                // back on.
                if (Math.abs(verticalOffset) >= (appBarLayout.getHeight() - mDetailTopView.getHeight())) {
                    mPagerView.setScroll(false);
                } else {
                    mPagerView.setScroll(true);
                }
            }
        });
        // Posted so it runs after the first layout, when the coordinator has given the bar its
        // behavior; the cast and setDragCallback assume a behavior is present. Returning true lets
        // the bar be dragged from any state.
        app_bar.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) app_bar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
        // The detail fetch is what later triggers refreshUserDetailInfo, which starts the posts,
        // pairing, blacklist and remark fetches; guard info is fetched separately here.
        mPresenter.fetchUserDetailInfo();
        mPresenter.fetchGuardInfo(fetchTargetId());
        // Viewing one's own profile uses the own-album request; any other id requests that user's
        // album, with "0" as the first argument.
        if (inComeId.equals(UserStorage.getInstance().getUid() + "")) {
            UserAlbumManager.getInstance().requestMyAlbumInDetail();
        } else {
            UserAlbumManager.getInstance().requestOtherAlbum("0", inComeId);
        }
    }

    private void initCoreUI() {
        toolbar = findViewById(R.id.toolbar_view);
        mRootContentView = findViewById(R.id.user_detail_root_view);
        app_bar = findViewById(R.id.app_bar);
        mGiftRootLayout = findViewById(R.id.gift_root);
        mDetailTopView = findViewById(R.id.detail_top_view);
        mBannedView = findViewById(R.id.user_detail_banned_view);
        mUserDetailBottomView = findViewById(R.id.user_detail_bottom_view);
        mUserDetailBottomView.setIUserDetailFooterView(this);
        // Footer rule: always shown on one's own profile; for anyone else it is hidden when the
        // same-sex action flag is set or the current user is not a normal user. The same rule is
        // repeated in onRefreshGuardInfo.
        boolean footerVisible = false;
        if (!inComeId.equals(UserStorage.getInstance().getUid() + "")) {
            if (UserStorage.getInstance().getSameSexAction() || UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
                footerVisible = false;
            } else {
                footerVisible = true;
            }
        } else {
            footerVisible = true;
        }
        toolbar.setOnClickListener(null);
        mUserDetailBottomView.initRender(UserStorage.getInstance().getUserType().getType(), footerVisible);
        // The top view is given the status bar's height so its content sits below the status bar
        // in this full-screen layout; this is skipped below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            mDetailTopView.setHeight(statusBarHeight);
        }
        mDetailTopView.setDetailTopViewLisenter(new DetailTopView.DetailTopViewLisenter() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the system permission screen with the permission dialog still up hides
        // its content instead of dismissing it; the permission-success callbacks dismiss it.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
        // Voice playback resumes and the banner index resets each time the screen comes back;
        // onPause pauses the voice to match.
        if (mUserDetailHeaderView != null) {
            mUserDetailHeaderView.voiceResume();
            mUserDetailHeaderView.resetBannerIndex();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUserDetailHeaderView != null) {
            mUserDetailHeaderView.voicePause();
        }
    }

    /** 初始化动态列表 */
    private void initRecycleView() {
        mPagerView = findViewById(R.id.detail_pager);
        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                if (mUserDetailHeaderView != null) {
                    mUserDetailHeaderView.setMagicIndicatorIndex(index);
                }

                // Switching to the posts page scrolls its list back to the top each time.
                if(index ==1){
                    if(dynamicFragment!=null){
                       dynamicFragment.scrollToTop();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Fragments are created once here and kept in fields, so the later refresh callbacks
        // update these same instances.
        infoFragment = new UserOrGirlIDataFragment();
        dynamicFragment = new UserOrGirlIDynamicFragment();
        fragments.add(infoFragment);
        fragments.add(dynamicFragment);
        pagerAdapter = new UserOrGirlPagerAdapter(getSupportFragmentManager(),fragments);
        mPagerView.setAdapter(pagerAdapter);
    }

    private void initHeaderView() {
        mHeadRootView = (RelativeLayout) findViewById(R.id.ll_head_view);
        // The header is built in code with the id and the int 1, and is then placed into the
        // layout's header container below.
        mUserDetailHeaderView = new UserDetailHeaderView(this,1, inComeId);
        mUserDetailHeaderView.setIUserDetailHeaderView(new IUserDetailHeaderView() {
            @Override
            public void onUserDetailGotoBack() {
                finish();
            }
            @Override
            public void onUserDetailMore() {
                if (mUserDetailData == null) {
                    ToastUtil.showToast("正在获取用户信息，请稍后");
                    return;
                }
                // The action sheet entries come from the presenter, which also rewrites the
                // blacklist entry title through changeActionSheetBlackTitle.
                mActionSheet.show(mPresenter.getActionSheetBeanList());
            }
            @Override
            public void onUserDetailGotoMatch() {
                // Without loaded detail data nothing happens; pushCurrentRoom dereferences
                // mUserDetailData directly.
                if(mUserDetailData != null){
                    pushCurrentRoom();
                }
            }
            @Override
            public void onUserDetailFocus(boolean isFocus) {
                if (mUserDetailData == null) {
                    ToastUtil.showToast("获取用户信息失败，无法进行关注操作");
                    return;
                }
                // The flag passed from the header is the state before the tap: already following
                // unfollows, otherwise it follows. Success comes back through focusAddSuccess or
                // focusDelSuccess.
                if (isFocus) {
                    mPresenter.girlfocusDel();
                } else {
                    mPresenter.girlfocusAdd();
                }
            }

            @Override
            public void onUserDetailChangeIndex(int index) {
                // Tab 0 reloads the info list from the presenter. Any other tab shows the posts,
                // falling back to the empty layout when the presenter's list has no items, and the
                // pager is moved to match the tab.
                if(index == 0){
                    if(infoFragment!=null){
                        infoFragment.setData(mPresenter.getTypeList());
                    }
                }else{
                    if (mPresenter.getDynamicList().size() == 0) {
                        if(dynamicFragment!=null){
                            dynamicFragment.setEmptyData();
                        }
                    } else {
                        if(dynamicFragment!=null){
                            dynamicFragment.setData(mPresenter.getDynamicList(),mPresenter.isLastPage());
                        }
                    }
                }
                if (mPagerView != null) {
                    mPagerView.setCurrentItem(index);
                }
            }

            @Override
            public void onUserDetailGuard() {
                // The guard dialog opens only for another user's profile once detail and guard
                // data are both loaded, and only when the same-sex flag is set or the user is not
                // a normal user, which is the same case that hides the footer.
                if(mUserDetailData!=null && mUserDetailData.getData()!=null && guardInfo != null && !inComeId.equals(UserStorage.getInstance().getUid()+"") && (UserStorage.getInstance().getSameSexAction() || UserStorage.getInstance().getUserType() != UserType.NOMAL_USER)) {
                       AppCommon.showGuardInfoDialog(UserDetailActivity.this, guardInfo, mUserDetailData.getData().getHeadimgurl(), UserStorage.getInstance().getHeaderImg(), new GuardOtherDialog.GuardOtherDialogListener() {
                           @Override
                           public void goToSendGift() {
                               mGiftManager.showGiftView(0);
                           }
                           @Override
                           public void onShowOrHidden() {
                               // Toggles visibility on the list: a hidden entry is shown again,
                               // otherwise it is hidden. The presenter's reply lands in
                               // onUpdateGuardShow, which updates the local flag.
                               if (guardInfo.getData().isIs_hide()) {
                                   mPresenter.showToList(fetchTargetId());
                               } else {
                                   mPresenter.hiddenToList(fetchTargetId());
                               }
                           }
                       });
                }
            }
        });
        // Clearing the container first means a second call would not stack a duplicate header.
        mHeadRootView.removeAllViews();
        mHeadRootView.addView(mUserDetailHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initAdatperLisenter() {
        // page is increased before the request, so the first load-more asks for page 2; the result
        // comes back through refreshMomentCount.
        dynamicFragment.setLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                mPresenter.getDataListMoments(page);
            }
        });
        dynamicFragment.setIUserDetailDynamicListener(new UserOrGirlDetailAdapterExt.UserDetailDynamicListener() {
            @Override
            public void zan(final DynamicBean.ListData itemBeans, int position) {
                mPresenter.fetchZanData(itemBeans.getId(), position);
            }
            @Override
            public void unZan(final DynamicBean.ListData itemBeans, int position) {
                mPresenter.fetchUnZanData(itemBeans.getId(), position);
            }

            @Override
            public void gotoTopic(DynamicBean.ListData itemBeans, String topicName) {
                // The topic name is URL-encoded so spaces and symbols survive as one query
                // parameter; String.valueOf turns a null topic into the text "null".
                String url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(itemBeans.getTopic())) + "&topic_id=" + itemBeans.getTopicId();
                RouterUtil.openActivityByRouter(UserDetailActivity.this, url);
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData listData) {
                // The whole post is serialized to JSON and URL-encoded into the route, so the
                // detail page can render without refetching.
                String innerString = JSON.toJSONString(listData);
                String uriString = URLEncoder.encode(innerString);
                String url = "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + listData.getId() + "&type=" + "2" + "&json=" + uriString;
                RouterUtil.openActivityByRouter(UserDetailActivity.this, url);
            }

            @Override
            public void gotoBigImage(DynamicBean.ListData dynamicBean, int position) {
                // Taps within 800 ms of the last one are ignored so the viewer is not opened
                // twice.
                if (AppCommon.isFastDoubleClick(800)) {
                    return;
                }
                ArrayList<String> imgData = new ArrayList<>();
                for (DynamicBean.ImgData data : dynamicBean.getImgs()) {
                    imgData.add(data.getImg_url());
                }
                //打开大图界面
                Intent intent = new Intent(UserDetailActivity.this, ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", imgData);
                intent.putExtra("current_position", position);
                startActivity(intent);
            }

        });
        dynamicFragment.setmDynamicAdapterDeleteLisenter(new UserOrGirlDetailAdapterExt.DynamicAdapterDeleteLisenter() {
            @Override
            public void delete(DynamicBean.ListData data) {
                showDialog(data);
            }
        });

        infoFragment.setiUserOrGirlDetailAdapterLisenter(new UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void joinGroup(GroupInfoBean groupInfoBean) {

            }
        });
    }

    private void initActionSheet() {
        mActionSheet = new ActionSheet(this);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                mActionSheet.dismiss();
                // Sheet index 0 edits the remark name and needs loaded detail data; index 1 opens
                // a routed page for this user's target id; index 2 toggles the blacklist based on
                // isBlack.
                if (bean.getIndex() == 0) {
                    if (mUserDetailData == null) {
                        ToastUtil.showToast("获取用户信息失败，无法进行操作");
                        return;
                    }
                    showRemarkDialog();
                } else if (bean.getIndex() == 1) {
                    RouterUtil.openActivityByRouter(UserDetailActivity.this, "duochat://comment/index_activity?targetId=" + "user_" + inComeId);
                } else if (bean.getIndex() == 2) {
                    if (isBlack) {
                        mPresenter.removeBlackUser();
                    } else {
                        mPresenter.addBlackUser();
                    }
                }
            }
        });
    }

    /**
     * 初始化动画界面
     */
    public void initAnimationView() {
        // The null check keeps repeated calls from adding a second full-screen SVGA view on top of
        // the content.
        if (mSVGAImageView == null) {
            mSVGAImageView = new SVGAImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Each gift animation plays once and is cropped to fill the screen.
            mSVGAImageView.setLoops(1);
            mSVGAImageView.setAdjustViewBounds(true);
            mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSVGAImageView.setLayoutParams(layoutParams);
            mRootContentView.addView(mSVGAImageView);
            mGiftAnimationManager = new GiftSvgaManager(this);
            mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
        }
    }

    /**
     * A banned profile hides the pager and footer and shows a banner in their place; none of the
     * later fetches in refreshUserDetailInfo run for it.
     */
    private void setBannedPage() {
        mPagerView.setVisibility(View.GONE);
        mUserDetailHeaderView.setBannedPage();
        mUserDetailBottomView.setVisibility(View.GONE);
        mBannedView.setVisibility(View.VISIBLE);
        // Compares the prefixed id with the current user's IM id, so the text differs between
        // one's own banned profile and someone else's.
        if (("user_" + inComeId).equals(UserStorage.getInstance().getRongYunUserId())) {
            mBannedView.setText("因违规已被封禁");
        } else {
            mBannedView.setText("对方因违规已被封禁");
        }
    }

    private void showRemarkDialog() {
        UserInfo userInfoFromCache = IMUserCacheManager.getUserInfoFromCache("user_" + inComeId);
        String remark = "";
        // Remark lookup order: the remark in the cached IM user's JSON extra, then the remark
        // cache keyed by that user id, else an empty string. The cached lookup is skipped entirely
        // when there is no cached user or extra.
        if (userInfoFromCache != null && userInfoFromCache.getExtra() != null && userInfoFromCache.getExtra().length() > 0) {
            IMUserExtraBean extraBean = new Gson().fromJson(userInfoFromCache.getExtra(), IMUserExtraBean.class);
            remark = extraBean.getRemark();
            if (TextUtils.isEmpty(remark)) {
                remark = IMRemarkManager.getInstance().checkCacheExist(userInfoFromCache.getUserId());
            }

        }
        // Callers must ensure mUserDetailData is loaded, since its nickname is read here without a
        // check.
        AppCommon.showRemarkNameDialog(UserDetailActivity.this, mUserDetailData.getData().getNickname(), remark, new RemarkNameDialog.NikeNameDialogLisenter() {
            @Override
            public void onNickNameClick(String name) {
                // Both the exact text "null" and padded forms such as " null " are rejected; any
                // other text, including empty, is sent to updateRemark.
                if (name.equals("null")) {
                    ToastUtil.showToast("备注不能为null");
                    return;
                }
                if (name.trim().equals("null")) {
                    ToastUtil.showToast("备注不能为null");
                    return;
                }
                mPresenter.updateRemark(name);
            }
        });
    }

    private void showDialog(final DynamicBean.ListData listData) {
        // Repeat taps within 500 ms are ignored. Deletion only runs after confirmation, and the
        // result arrives in deleteSuccess with the post id.
        if (AppCommon.isFastDoubleClick(500)) {
            return;
        }
        AppCommon.showNomalAlert(UserDetailActivity.this, "提示", "确定要删除此动态吗？", true,
                new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dialog) {
                        dialog.dismiss();
                        mPresenter.deleteData(listData.getId());
                    }
                    @Override
                    public void onCancel(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void refreshPersionInfo(DetailPersonInfo detailPersonInfo, List<DetailPersonBean> list) {
        if(infoFragment!=null){
            infoFragment.setData(mPresenter.getTypeList());
            infoFragment.setmDetailPersonInfo(detailPersonInfo, list);
        }
        if(mUserDetailHeaderView!=null){
            mUserDetailHeaderView.setPersonInfo(detailPersonInfo);
        }
    }

    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo info) {

    }

    @Override
    public void refreshUserDetailInfo(SingleUserInfo singleUserInfo) {
        // Stored first because every later step and most click handlers read mUserDetailData.
        mUserDetailData = singleUserInfo;
        mDetailTopView.setTitle(singleUserInfo.getData().getNickname());
        mUserDetailHeaderView.refreshPairingState(mUserDetailData);
        // Album and detail results can arrive in either order: if the album came first, the head
        // picture is inserted now; if detail comes first, onRefreshUserAlbum inserts it.
        if (mPresenter.isFetchAlbum) {
            addIntoUserAlum(false);
        }
        // Status 1 or 3 shows the banned page and stops here; any other status fills the info tab
        // and starts the remaining fetches.
        if (singleUserInfo.getData().getStatus() == 1 || singleUserInfo.getData().getStatus() == 3) {
            setBannedPage();
        } else {
            if(infoFragment!=null){
                infoFragment.setData(mPresenter.getTypeList());
                infoFragment.setmSingleUserInfo(singleUserInfo);
            }
            changeFocusState(singleUserInfo.getData().getIsfocus());
            // Follow-status codes are only requested when the current user is not a normal user;
            // the result arrives in refreshFocusStatus.
            if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
                mPresenter.getFocusStatus(0, singleUserInfo.getData().getId());
            }
            mPresenter.fetchUserPairInfo();
            mPresenter.fetchUserData();
            mPresenter.isBlackUser();
            // The first posts load uses the current page, which is 1 unless load-more has already
            // run.
            mPresenter.getDataListMoments(page);
            mPresenter.getRemarkInfo();
        }
    }

    @Override
    public void onFetchError(String msg) {

    }

    @Override
    public void refreshFocusStatus(int status) {
        // The code is stored before changeFocusState so the footer is repainted with it while
        // keeping the current follow flag.
        this.focusStatus = status;
        changeFocusState(isFocus);
        // Codes 20 and 40 set the header's focus status to true; any other code sets it to false.
        if (status == 20 || status == 40) {
            mUserDetailHeaderView.setFocusStatus(true);
        } else {
            mUserDetailHeaderView.setFocusStatus(false);
        }
    }

    @Override
    public void refreshReMark() {
        mUserDetailHeaderView.refreshRemark();
    }

    @Override
    public void zanSuccess(int zanPosition) {
        // When the liked row is on screen, only that holder is updated from the adapter's item at
        // the same position; if it is off screen nothing changes here. A full redraw happens only
        // when the fragment's adapter or list is missing.
        if (dynamicFragment != null && dynamicFragment.getUserOrGirlDetailAdapter()!=null && dynamicFragment.getRecycleView()!=null) {
            RecyclerView.ViewHolder viewHodler = dynamicFragment.getRecycleView().findViewHolderForAdapterPosition(zanPosition);
            if (viewHodler != null && viewHodler instanceof BaseViewHolder) {
                dynamicFragment.getUserOrGirlDetailAdapter().setZan((BaseViewHolder) viewHodler, dynamicFragment.getUserOrGirlDetailAdapter().getData().get(zanPosition).getDynamicItem());
            }
        } else {
            if (dynamicFragment != null) {
                dynamicFragment.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void unZanSuccess(int unZanPosition) {
        if (dynamicFragment != null) {
            dynamicFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshGirlCardInfo(UserCardBean mUserCardBean) {
        // Header title and city are refreshed from the card, and the IM user cache for "user_"
        // plus the card id is updated with name, avatar, region and age.
        mUserDetailHeaderView.refreshTitleData(mUserCardBean);
        mUserDetailHeaderView.refreshCityView(mUserCardBean);
        IMUserCacheManager.refreshImUserInfoCache("user_" + mUserCardBean.getData().getId(), mUserCardBean.getData().getName(), mUserCardBean.getData().getHeadimg(), mUserCardBean.getData().getRegion(), mUserCardBean.getData().getAge());
    }

    @Override
    public void focusAddSuccess() {
        // Local state is changed first, then a follow-status event and a FocusEvent are posted for
        // other listeners.
        changeFocusState(true);
        postUpdateFocusStatus();
        EventBusUtil.postEventByEventBus(new FocusEvent(), "FocusEvent");
    }
    @Override
    public void focusDelSuccess() {
        changeFocusState(false);
        postUpdateFocusStatus();
        EventBusUtil.postEventByEventBus(new FocusEvent(), "FocusEvent");
    }

    @Override
    public void makeIsBlack(BlackBean blackBean) {
        // isBlack follows the from_black flag of the reply, and the action sheet's blacklist entry
        // title is updated to match.
        isBlack = blackBean.getData().getBlack().isFrom_black();
        mPresenter.changeActionSheetBlackTitle(isBlack);
    }

    @Override
    public void refreshMomentCount(int dynamicCount, boolean isFirstPage) {
        // The header count is set before the list is filled. An empty presenter list shows the
        // empty layout; otherwise the presenter's list is appended with its last-page flag.
        mUserDetailHeaderView.refreshDynamicCount(dynamicCount);
        boolean isAdapter = dynamicFragment != null & dynamicFragment.getAdapter() != null;
        if (isAdapter) {
            dynamicFragment.getAdapter().setMomentCount(dynamicCount);
            if (mPresenter.getDynamicList().size() == 0) {
                dynamicFragment.setEmptyData();
            } else {
                dynamicFragment.addData(mPresenter.getDynamicList(),mPresenter.isLastPage());
            }
        }
        // A type of 1 always switches the header to the posts tab; otherwise it switches only on
        // the first page, so load-more pages leave the tab unchanged.
        if (type == 1 && mUserDetailHeaderView!=null) {
            mUserDetailHeaderView.setCurrent(1);
        } else if (isFirstPage) {
            if (mUserDetailHeaderView != null) {
                mUserDetailHeaderView.setCurrent(1);
            }
        }
    }

    @Override
    public void loadMomentList(boolean isFirstPage) {
        // Any list load moves the header to tab 1; the first-page flag is not used here.
        if (mUserDetailHeaderView != null) {
            mUserDetailHeaderView.setCurrent(1);
        }
    }

    @Override
    public void addBlackSuccess() {
        // The local flag and action sheet title change before the toast, and the event carries
        // action type 0 with remove=false.
        isBlack = true;
        mPresenter.changeActionSheetBlackTitle(true);
        ToastUtil.showToast("加入成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(0, false), "BlackListChangeEvent");
    }

    @Override
    public void removeBlackSuccess() {
        isBlack = false;
        mPresenter.changeActionSheetBlackTitle(false);
        ToastUtil.showToast("移除成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(0, true), "BlackListChangeEvent");
    }

    private void changeFocusState(boolean isFocus) {
        // The single place that sets isFocus; it repaints the header and the footer, and the
        // footer also gets the last focusStatus code.
        this.isFocus = isFocus;
        mUserDetailHeaderView.refreshFoucs(isFocus);
        mUserDetailBottomView.changeFocusState(isFocus, focusStatus);
    }

    @Override
    public void deleteSuccess(int itemId) {
        // The item whose post id matches is removed from both the presenter's list and the
        // adapter, and both counters drop by one. The loop stops at the first match, so the list
        // is not iterated after being changed.
        if (dynamicFragment != null && dynamicFragment.getAdapter() != null) {
            for (UserOrGirlDetailTypeBean item : dynamicFragment.getAdapter().getData()) {
                if (item.getDynamicItem().getId() == itemId) {
                    mPresenter.getDynamicList().remove(item);
                    dynamicFragment.getAdapter().getData().remove(item);
                    mUserDetailHeaderView.refreshDynamicCount(mUserDetailHeaderView.getDynamicCount() - 1);
                    dynamicFragment.getAdapter().setMomentCount(dynamicFragment.getAdapter().getMomentCount() - 1);
                    AsyncBaseLogs.makeELog(this.getClass(), "移除动态：" + itemId);
                    break;
                }
            }
            dynamicFragment.getAdapter().notifyDataSetChanged();
            // With no items left, a single empty-layout placeholder is inserted and load-more is
            // finished and turned off, so the placeholder is not followed by a loader.
            if (dynamicFragment.getAdapter().getData().size() == 0) {
                UserOrGirlDetailTypeBean girlDetailTypeBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC_EMPTY);
                dynamicFragment.getAdapter().getData().clear();
                dynamicFragment.getAdapter().getData().add(girlDetailTypeBean);
                dynamicFragment.getAdapter().loadMoreComplete();
                dynamicFragment.getAdapter().setEnableLoadMore(false);
            }
        }
    }
    @Override
    public void onRefreshGuardInfo(GuardOtherBean guardInfo) {
        // Stored even when the header is missing, so the guard dialog can use it later.
        this.guardInfo = guardInfo;
        if (mUserDetailHeaderView != null) {
            boolean footerVisible = false;
            if (!inComeId.equals(UserStorage.getInstance().getUid() + "")) {
                if (UserStorage.getInstance().getSameSexAction() || UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
                    footerVisible = false;
                } else {
                    footerVisible = true;
                }
            } else {
                footerVisible = true;
            }
            // The visibility flag uses the same rule as the footer in initCoreUI and is passed to
            // the header with the new guard info.
            mUserDetailHeaderView.refreshGuardInfo(this.guardInfo, footerVisible);
        }
    }

    @Override
    public void onUpdateGuardShow(boolean isShow) {
        // The local is_hide flag takes the presenter's value; the event posted afterwards carries
        // action type 0.
        if (guardInfo != null && guardInfo.getData() != null) {
            guardInfo.getData().setIs_hide(isShow);
        }
        EventBusUtil.postEventByEventBus(new GuardUpdateSetEvent(0, isShow), "GuardUpdateSetEvent");
    }

    @Override
    public void onUserDetailFooterToChat() {
        // When opened with join_type 1 the screen just closes; otherwise a private IM chat with
        // the "user_" id starts, with an empty title if detail data has not loaded.
        if (join_type == 1) {
            finish();
        } else {
            if (mUserDetailData != null) {
                RongIM.getInstance().startPrivateChat(this, "user_" + inComeId, mUserDetailData.getData().getNickname());
            } else {
                RongIM.getInstance().startPrivateChat(this, "user_" + inComeId, "");
            }
        }
    }

    @Override
    public void onUserDetailFooterToVideo() {
    }

    @Override
    public void onUserDetailFooterToAudio() {

    }

    @Override
    public void onUserDetailFooterToGift() {
        // Taps within 500 ms of the last one are ignored; the panel opens with argument 0, as the
        // guard dialog does.
        if (!AppCommon.isFastDoubleClick(500)) {
            mGiftManager.showGiftView(0);
        }
    }

    @Override
    public void onUserDetailFooterToFocus() {
        // The same flow as the header's follow button, but driven by the stored isFocus flag
        // instead of a flag passed in.
        if (mUserDetailData == null) {
            ToastUtil.showToast("获取用户信息失败，无法进行关注操作");
            return;
        }
        if (isFocus) {
            mPresenter.girlfocusDel();
        } else {
            mPresenter.girlfocusAdd();
        }
    }

    @Override
    protected void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        // After a granted permission the pending dialog is closed and the room entry is retried,
        // but only when detail data exists.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (mUserDetailData != null) {
            pushCurrentRoom();
        }
    }
    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (mUserDetailData != null) {
            pushCurrentRoom();
        }
    }
    private void pushCurrentRoom() {
        // Only one room is entered, in this order: the pairing room first, then the voice room,
        // then the video room. Nothing happens when the data has none of them.
        if (mUserDetailData.getData() != null && mUserDetailData.getData().getPairRoom() != null) {
            CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    // Inside the granted-permission callback the entry is recorded with the
                    // presenter, with "21" and a per-room-kind code ("0" here, "1" for voice, "3"
                    // for video), before the room opens with the channel name and "girl_" plus the
                    // creator id.
                    MobclickAgent.onEvent(UserDetailActivity.this, "DETAIL_INMATCH_CLICK");
                    String roomName = mUserDetailData.getData().getPairRoom().getName() != null ? mUserDetailData.getData().getPairRoom().getName() : "";
                    AsyncBaseLogs.makeLog(this.getClass(), "进入相亲房间");
                    mPresenter.uploadAddRoom(mUserDetailData.getData().getPairRoom().getId() + "", "21", "0");
                    LiveMatchManager.matchMakerStart(UserDetailActivity.this, false, roomName, mUserDetailData.getData().getPairRoom().getExtInfo().getChannel_name(),
                            mUserDetailData.getData().getPairRoom().getId() + "", "girl_"+mUserDetailData.getData().getPairRoom().getCreateId() + "", "", "");
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    // If a permission dialog is shown instead, it is kept so onResume and the
                    // permission-success callbacks can hide or dismiss it.
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        } else if (mUserDetailData.getData() != null && mUserDetailData.getData().getVoiceRoom() != null) {
            CallPermissonManager.checkAudioLivePermission(UserDetailActivity.this, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    String    roomName = mUserDetailData.getData().getVoiceRoom().getName() != null ? mUserDetailData.getData().getVoiceRoom().getName() : "";
                    AsyncBaseLogs.makeLog(this.getClass(), "进入语音房间");
                    mPresenter.uploadAddRoom(mUserDetailData.getData().getVoiceRoom().getId() + "", "21", "1");
                    LiveMatchManager.matchAudioStart(UserDetailActivity.this, false, roomName, mUserDetailData.getData().getVoiceRoom().getExtInfo().getChannel_name(),
                            mUserDetailData.getData().getVoiceRoom().getId() + "", "girl_"+mUserDetailData.getData().getVoiceRoom().getCreateId() + "", "", "");
                }
                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }
        else if (mUserDetailData.getData() != null && mUserDetailData.getData().getVedioRoom() != null) {
            CallPermissonManager.checkVideoPermisson(UserDetailActivity.this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    String  roomName = mUserDetailData.getData().getVedioRoom().getName() != null ? mUserDetailData.getData().getVedioRoom().getName() : "";
                    AsyncBaseLogs.makeLog(this.getClass(), "进入多人房间");
                    mPresenter.uploadAddRoom(mUserDetailData.getData().getVedioRoom().getId() + "", "21", "3");
                    LiveMatchManager.matchPartyStart(UserDetailActivity.this, false, roomName, mUserDetailData.getData().getVedioRoom().getExtInfo().getChannel_name(),
                            mUserDetailData.getData().getVedioRoom().getId() + "", "girl_"+mUserDetailData.getData().getVedioRoom().getCreateId() + "", "", "");
                }
                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }
    }
    @Override
    public boolean sendGift(String s, GiftSendBean giftBean) {
        mGiftRootLayout.loadGift(giftBean);
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.startAnimation(giftBean);
        }
        if (mPresenter != null) {
            mPresenter.fetchGuardInfo(fetchTargetId());
        }
        return true;
    }

    @Override
    public void onGiftManagerSendBlindSuccess(String s, String s1, List<GiftSendBean> list) {
        // Each gift of a batch send is replayed through sendGift with the second string argument.
        for (GiftSendBean giftSendBean : list) {
            sendGift(s1, giftSendBean);
        }
    }

    @Override
    public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoButtonInfo) {
    }

    @Override
    public void onGetVideoBtnInfoFail(String message) {
    }

    @Override
    public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioButtonInfo) {
    }

    @Override
    public void onGetAudioBtnInfoFail(String message) {
    }

    @Override
    public void onSendGiftServerSuccess(String s, GiftSendBean giftSendBean) {

    }

    @Override
    public void onGiftManagerSendAudioSuccess(String s, GiftSendBean giftSendBean, int i) {

    }

    private void postUpdateFocusStatus() {
        // Posted after each local follow change; updateFocusStatus acts only on events of type 1.
        EventBusUtil.postEventByEventBus(new UserFocusStatusEvent(), "UserFocusStatusEvent");
    }
    @Subscriber(tag = "UserFocusStatusEvent")
    private void updateFocusStatus(UserFocusStatusEvent messageUpdateEvent) {
        // Null events and any type other than 1 are ignored; type 1 applies the event's follow
        // flag through changeFocusState.
        if (messageUpdateEvent != null) {
            if (messageUpdateEvent.getType() == 1) {
                changeFocusState(messageUpdateEvent.isFocus_status());
            }
        }
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent dynamicListUpdateEvent) {
        // The refresh is posted to the Handler of the thread the bus delivered on, so the adapter
        // redraw runs on a later turn of that looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (dynamicFragment != null && dynamicFragment.getAdapter() != null) {
                    dynamicFragment.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(final DynamicDeleteEvent dynamicDeleteEvent) {
        // Deferred the same way, then handled as a normal deletion, so a post deleted on another
        // screen also leaves this list and lowers the counts.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                deleteSuccess(dynamicDeleteEvent.getDynamic_id());
            }
        });
    }

    @Subscriber(tag = "GuardUpdateSetEvent")
    private void updateGuardSet(GuardUpdateSetEvent event) {
        // Action type 0 is skipped; other types copy the hidden flag into the local guard info
        // when it exists.
        if (event.getActionType() != 0) {
            if (guardInfo != null && guardInfo.getData() != null) {
                guardInfo.getData().setIs_hide(event.isHidden());
            }
        }
    }

    @Subscriber(tag = "BlackListChangeEvent")
    void refreshBlackStatus(BlackListChangeEvent event) {
        // Action type 0 is skipped; for other types the remove flag clears or sets isBlack and the
        // sheet title follows.
        if (event.getActionType() != 0) {
            if (event.isRemove()) {
                isBlack = false;
                mPresenter.changeActionSheetBlackTitle(false);
            } else {
                isBlack = true;
                mPresenter.changeActionSheetBlackTitle(true);
            }
        }
    }

    @Override
    public void onShowBlackDialog() {
        // Removing the block through this dialog applies the same local updates as
        // removeBlackSuccess and posts the same event, but with no toast.
        BlackDialogManager.getInstance().showBlackCancelDialog(this, fetchTargetId(), new BlackCancelDialog.OnBlackCancelListener() {
            @Override
            public void removeBlackSuccess() {
                isBlack = false;
                mPresenter.changeActionSheetBlackTitle(false);
                EventBusUtil.postEventByEventBus(new BlackListChangeEvent(0, true), "BlackListChangeEvent");
            }
        });
    }

    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(UserDetailActivity.this, "duochat://recharge/index_activity");
    }

    @Override
    public String fetchTargetId() {
        // The id all IM, gift and guard calls use for this user: "user_" plus the id from the
        // intent.
        return "user_" + inComeId;
    }

    @Override
    public void onRefreshUserAlbum(List<UserAlbumBean> list, String s, String forTargetId) {
        // The album listener is shared, so results for any other target are dropped here.
        if (!forTargetId.equals("user_" + inComeId)) {
            return;
        }
        // The flag set here tells refreshUserDetailInfo the album has arrived. The list is cleared
        // before refilling, so every result replaces the previous one.
        mPresenter.isFetchAlbum = true;
        mPresenter.albumList.clear();
        //判断是查看自己还是用户
        if (inComeId.equals(UserStorage.getInstance().getUid() + "")) {
            for (UserAlbumBean bean : list) {
                //查看自己时只保留 status 为 1 的图片
                if (bean.status == 1) {
                    mPresenter.albumList.add(bean);
                }
            }
        } else {
            mPresenter.albumList.addAll(list);
        }
        // A type of "refresh" calls addIntoUserAlum(false); any other type passes true.
        if (s.equals("refresh")) {
            addIntoUserAlum(false);
        } else {
            addIntoUserAlum(true);
        }
    }

    private void addIntoUserAlum(boolean isRefresh) {
        // Runs when the presenter reports no head entry yet, or always when isRefresh is true.
        // Example for one's own profile with photos a (status 1) and b (status 0): the list
        // becomes [a], then [head, a], then [head, a, add].
        if (!mPresenter.headerHasIntoAlbum() || isRefresh) {
            //加入头像
            if (mUserDetailData != null) {
                UserAlbumBean headData = new UserAlbumBean();
                headData.isHead = true;
                headData.imgUrl = mUserDetailData.getData().getHeadimgurl();
                mPresenter.albumList.add(0, headData);
            }
            // The add button is appended only on one's own profile, and not when the last entry is
            // already an add entry.
            if (inComeId.equals(UserStorage.getInstance().getUid() + "")
                    && (mPresenter.albumList.isEmpty()
                    || !mPresenter.albumList.get(mPresenter.albumList.size() - 1).isAdd)) {
                //自己添加完头像添加添加按钮
                UserAlbumBean addData = new UserAlbumBean();
                addData.isAdd = true;
                mPresenter.albumList.add(addData);
            }
            mUserDetailHeaderView.refreshUserAlbum(mPresenter.albumList, isRefresh);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the album listener registration from setup and releases the SVGA animation and
        // the header's resources.
        super.onDestroy();
        UserAlbumManager.getInstance().removeListener(this);
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.release();
        }
        if (mUserDetailHeaderView != null) {
            mUserDetailHeaderView.release();
        }
    }



}
