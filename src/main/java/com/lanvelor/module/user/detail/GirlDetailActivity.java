/*
 * Shows another member's profile screen: a collapsing header with album, focus, guard and room
 * entry, an info tab and a moments tab in a pager, and a footer for chat, gifts and paid audio or
 * video calls. initUiAndListener reads the intent extras, builds the views, and asks the presenter
 * for the profile, guard info and album. refreshGirlDetailInfo then stores the profile and starts
 * the follow-up requests. The presenter answers through the IUserOrGirlDetailView callbacks, the
 * album manager answers through onRefreshUserAlbum, and event-bus subscribers keep the blacklist,
 * focus, guard and moment state in step with other screens.
 */
package com.lanvelor.module.user.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.lanvelor.module.user.detail.presenter.GirlDetailPresenter;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.black.BlackDialogManager;
import com.garsatix.manager.black.dialog.BlackCancelDialog;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.IUserAlbumListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.mediator.centercall.chat.FocusEvent;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.userfooter.IUserDetailFooterView;
import com.garsatix.uikit.userfooter.UserDetailFooterView;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomIntimacyDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.dialog.GuardOtherDialog;
import com.melrivel.common.dialog.RemarkNameDialog;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.BlackListChangeEvent;
import com.melrivel.common.event.GroupChatFinishEvent;
import com.melrivel.common.event.GuardUpdateSetEvent;
import com.melrivel.common.event.UserFocusStatusEvent;
import com.melrivel.conversation.dialog.ChatAudioInviteDialog;
import com.melrivel.conversation.dialog.ChatVideoInviteDialog;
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
 * @Description 相亲的用户详情页
 */

public class GirlDetailActivity extends BaseActivity<GirlDetailPresenter>
        implements IUserOrGirlDetailView, GiftManagerSendListener, IUserDetailFooterView,
        IUserAlbumListener {

    /**
     * App bar whose vertical offset decides when the top bar shows and when the pager may scroll.
     */
    private AppBarLayout app_bar;

    private RelativeLayout mRootContentView;
    private DetailTopView mDetailTopView;
    private RelativeLayout mHeadRootView;
    private NoScrollViewPager mPagerView;
    private UserDetailHeaderView mUserDetailHeaderView;
    private UserDetailFooterView mUserDetailFooterView;

    /**
     * Whether the viewer has blacklisted this member. It decides whether action-sheet item 2 adds
     * or removes, and is kept in step by the presenter callbacks, the black-cancel dialog and
     * BlackListChangeEvent.
     */
    private boolean isBlack = false;
    /**
     * Last status passed to refreshFocusStatus. The values 10 and 40 count as focused.
     */
    private int focusStatus = 0;
    /**
     * When 1, the chat button finishes this screen instead of opening a new private chat.
     */
    private int join_type = 0;
    private int type = 0;//0显示信息 1显示动态
    /**
     * Group id from the intent, -1 when absent. Joining the group with this id posts
     * GroupChatFinishEvent instead of opening a second chat.
     */
    private int groupId = -1;
    /**
     * Moments page number. It starts at 1 for the first request and each load-more adds one before
     * asking, so the first load-more fetches page 2.
     */
    private int page = 1;
    private GiftManager mGiftManager;
    private GiftSvgaManager mGiftAnimationManager;
    /**
     * Raw member id from the intent. fetchTargetId prefixes it to form the chat and call target.
     */
    private String inComeId;
    private ActionSheet mActionSheet;
    private UserOrGirlPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private UserOrGirlIDataFragment infoFragment;
    private UserOrGirlIDynamicFragment dynamicFragment;
    /**
     * Set before a call request starts, so the next onResume hides the call entrance's permission
     * content once and then clears the flag.
     */
    private boolean isStarCall = false;
    /**
     * Held weakly so this activity does not keep a permission dialog alive after the dialog's
     * owner drops it. It is filled by the showDialog callbacks in pushCurrentRoom.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Latest guard data. The guard dialog reads and flips its hidden flag.
     */
    private GuardOtherBean guardInfo;
    private SVGAImageView mSVGAImageView;
    /**
     * Profile from the presenter. It stays null until the first refreshGirlDetailInfo, which is
     * why the menu, focus, match and remark handlers check it first.
     */
    private SingleGirlInfo mUserDetailData;
    private TextView mBannedView;
    private GiftRootLayout mGiftRootLayout;
    private Toolbar toolbar;

/**
 * The back button first closes an open gift panel and only finishes the screen when no panel is
 * showing.
 */
@Override
protected void onTitleClickListen(TitleBuilder.TitleButton button) {
    switch (button) {
        case LEFT:
            if (mGiftManager.isShowing()) {
                mGiftManager.dismiss();
                return;
            }
            finish();
            break;
        default:
            break;
    }
}

    @Override
    public void initToolBar(TitleBuilder builder) {
        // Hides the base title bar, because this screen draws its own toolbar and DetailTopView
        // that fade in on collapse.
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 权限弹框隐藏 */
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
        if (isStarCall) {
            // Runs only after a call was started from here, then clears the flag so later resumes
            // skip it.
            SingleCallEntrance.getInstance().hiddenPermissionContent();
            isStarCall = false;
        }
        // Restarts header voice playback and resets the banner position that onPause stopped.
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

    @Override
    protected int getLayoutView() {
        return R.layout.activity_girl_detail;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Each extra is read as text with a default and then parsed to int, so join_type, type and
        // group_id must be numeric strings.
        inComeId = getParamsFromActivity("id", "");
        join_type = Integer.valueOf(getParamsFromActivity("join_type", "0"));
        type = Integer.valueOf(getParamsFromActivity("type", "0"));
        groupId = Integer.valueOf(getParamsFromActivity("group_id", "-1"));
        // With no member id nothing can be loaded, so the screen logs and closes before any view
        // or request is set up.
        if (TextUtils.isEmpty(inComeId)) {
            AsyncBaseLogs.makeLog(getClass(),"用户ID异常");
            finish();
            return;
        }
        mPresenter.initData(inComeId);
        /* 初始化UI 和 事件处理 */
        initCoreUI();
        initRecycleView();
        initHeaderView();
        initAdatperLisenter();
        initActionSheet();
        initAnimationView();
        // Registers for album results. onDestroy removes this listener again.
        UserAlbumManager.getInstance().addListener(this);
        // The gift manager is bound to the prefixed target id, for example "girl_123" for id
        // "123", and reports sends back through this class's GiftManagerSendListener methods.
        mGiftManager = new GiftManager(GirlDetailActivity.this,fetchTargetId(),false);
        mGiftManager.setGiftManagerSendListener(this);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The top bar stays hidden while the app bar has scrolled no further than the top
                // bar's height. For example, with a top bar 80 px high, an offset of -50 hides it
                // and -100 shows it.
                if (Math.abs(verticalOffset)<=mDetailTopView.getHeight()) {
                    mDetailTopView.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                } else {
                    mDetailTopView.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
                // The pager stops taking swipes once the header has collapsed to within one
                // top-bar height of the full app-bar height. For example, with a 600 px bar and an
                // 80 px top bar, offsets of -520 px or beyond lock it, and -500 leaves it
                // swipeable.
                if (Math.abs(verticalOffset)>=appBarLayout.getHeight()-mDetailTopView.getHeight()){
                    mPagerView.setScroll(false);
                } else {
                    mPagerView.setScroll(true);
                }

            }
        });

        // Posted so that it runs after the current layout pass. The behavior is read from the
        // layout params, and the null check covers the case where none is attached.
        app_bar.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) app_bar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
        /* 获取网络数据 */
        mPresenter.fetchGirlDetailInfo();
        /* 请求守护信息 */
        mPresenter.fetchGuardInfo(fetchTargetId());
        // The album request depends on whose profile this is. Your own album comes from
        // requestMyAlbumInDetail, and another member's from requestOtherAlbum with the raw id.
        // Both results arrive in onRefreshUserAlbum.
        if (inComeId.equals(UserStorage.getInstance().getUid() + "")) {
            UserAlbumManager.getInstance().requestMyAlbumInDetail();
        } else {
            UserAlbumManager.getInstance().requestOtherAlbum("1", inComeId);
        }
        /*设置通话状态值*/
        SingleCallEntrance.getInstance().setCalling(false);
    }

    /**
     * Finds the fixed views, renders the footer for the viewer's user type and role, and sizes the
     * top bar to the status bar height.
     */
    private void initCoreUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_view);
        mRootContentView = (RelativeLayout) findViewById(R.id.girl_detail_root_view);
        app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        mGiftRootLayout = (GiftRootLayout) findViewById(R.id.gift_root);
        mDetailTopView = (DetailTopView) findViewById(R.id.detail_top_view);
        mBannedView = (TextView) findViewById(R.id.girl_detail_banned_view);
        mUserDetailFooterView = (UserDetailFooterView) findViewById(R.id.girl_detail_bottom_view);
        mUserDetailFooterView.setIUserDetailFooterView(this);
        // True when viewing yourself, or when the viewer is a MARK_USER and the same-sex action
        // flag is off. The same rule is repeated in onUserDetailGuard and onRefreshGuardInfo.
        boolean isBusiness = inComeId.equals(UserStorage.getInstance().getUid() + "") || (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER);
        toolbar.setOnClickListener(null);
        mUserDetailFooterView.initRender(UserStorage.getInstance().getUserType().getType(), isBusiness);
        // The status bar height is only applied from KitKat onward, where the screen can draw
        // under a translucent status bar.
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

    /**
     * Builds the two-page pager, info at index 0 and moments at index 1, and keeps the header tab
     * indicator in step with swipes.
     */
    private void initRecycleView() {
        mPagerView = findViewById(R.id.detail_pager);
        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors the selected page onto the header's tab indicator, so swiping and
                // tapping tabs agree.
                if (mUserDetailHeaderView != null)
                    mUserDetailHeaderView.setMagicIndicatorIndex(i);
                // 跳转到动态页面自动滚动到顶部一次
                if (i == 1 && dynamicFragment != null) {
                    dynamicFragment.scrollToTop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The fragment order fixes the page indexes that onPageSelected, onUserDetailChangeIndex
        // and setCurrent(1) rely on.
        infoFragment = new UserOrGirlIDataFragment();
        dynamicFragment = new UserOrGirlIDynamicFragment();
        fragments.add(infoFragment);
        fragments.add(dynamicFragment);
        pagerAdapter = new UserOrGirlPagerAdapter(getSupportFragmentManager(), fragments);
        mPagerView.setAdapter(pagerAdapter);
    }

    private void initHeaderView() {
        mHeadRootView = (RelativeLayout) findViewById(R.id.ll_head_view);
        // Builds the header view and routes its buttons to the actions below, then puts it into
        // the head container.
        mUserDetailHeaderView = new UserDetailHeaderView(this, 2, inComeId);
        mUserDetailHeaderView.setIUserDetailHeaderView(new IUserDetailHeaderView() {
            @Override
            public void onUserDetailGotoBack() {
                finish();
            }

            @Override
            public void onUserDetailMore() {
                // The menu items depend on the loaded profile, so the menu is refused with a toast
                // until refreshGirlDetailInfo has run.
                if (mUserDetailData == null) {
                    ToastUtil.showToast("正在获取用户信息，请稍后");
                    return;
                }
                mActionSheet.show(mPresenter.getActionSheetBeanList());
            }

            @Override
            public void onUserDetailGotoMatch() {
                if (mUserDetailData != null)
                    pushCurrentRoom();
            }

            @Override
            public void onUserDetailFocus(boolean focus) {
                if (mUserDetailData == null) {
                    ToastUtil.showToast("获取用户信息失败，无法进行关注操作");
                    return;
                }
                // The argument is the current state, so true removes the focus and false adds it.
                if (focus) {
                    mPresenter.userfocusDel();
                } else {
                    mPresenter.userfocusAdd();
                }
            }

            // Pushes the presenter's current lists into the chosen tab before switching. For
            // example, index 1 with an empty moments list shows the empty placeholder instead of
            // items.
            @Override
            public void onUserDetailChangeIndex(int index) {
                if (index == 0) {

                    if (infoFragment != null)
                        infoFragment.setData(mPresenter.getTypeList());
                } else {
                    if (mPresenter.getDynamicList().size() == 0) {
                        if (dynamicFragment != null)
                            dynamicFragment.setEmptyData();
                    } else {
                        if (dynamicFragment != null)
                            dynamicFragment.setData(mPresenter.getDynamicList(), mPresenter.isLastPage());
                    }
                }
                if (mPagerView != null) {
                    mPagerView.setCurrentItem(index);
                }
            }

            @Override
            public void onUserDetailGuard() {
                if (mUserDetailData == null || mUserDetailData.getData() == null)
                    return;

                // Viewing yourself, or being a business-role viewer, disables the guard dialog. It
                // also needs guardInfo to have arrived from fetchGuardInfo.
                boolean isBusiness = inComeId.equals(UserStorage.getInstance().getUid() + "") || (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER);
                if (isBusiness) return;
                if (guardInfo != null) {
                    AppCommon.showGuardInfoDialog(GirlDetailActivity.this, guardInfo, mUserDetailData.getData().getHeadImg(), UserStorage.getInstance().getHeaderImg(), new GuardOtherDialog.GuardOtherDialogListener() {
                        @Override
                        public void goToSendGift() {
                            mGiftManager.showGiftView(0);
                        }

                        @Override
                        public void onShowOrHidden() {
                            // Toggles the guard listing: if it is currently hidden the presenter
                            // shows it, otherwise it hides it. onUpdateGuardShow then records the
                            // result.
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
        mHeadRootView.removeAllViews();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        mHeadRootView.addView(mUserDetailHeaderView, -1, -2);
    }

    /**
     * Wires the fragments' list actions to the presenter and to router navigation. dynamicFragment
     * and infoFragment must already exist from initRecycleView.
     */
    private void initAdatperLisenter() {
        // 动态adapter加载更多
        dynamicFragment.setLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments before requesting, so each scroll to the end fetches the next unseen
                // page.
                page++;
                mPresenter.getDataListMoments(page);
            }
        });
        // 动态adapter点击事件
        dynamicFragment.setIUserDetailDynamicListener(new UserOrGirlDetailAdapterExt.UserDetailDynamicListener() {
            @Override
            public void zan(DynamicBean.ListData data, int position) {
                mPresenter.fetchZanData(data.getId(), position);
            }

            @Override
            public void unZan(DynamicBean.ListData data, int position) {
                mPresenter.fetchUnZanData(data.getId(), position);
            }

            @Override
            public void gotoTopic(DynamicBean.ListData data, String type) {
                // The topic text is URL-encoded so that spaces or symbols cannot break the query
                // string.
                String uriString = "duochat://dynamic/dynamic_topic_activity?topic="
                        + URLEncoder.encode(data.getTopic()) + "&topic_id="
                        + data.getTopicId();
                RouterUtil.openActivityByRouter(GirlDetailActivity.this, uriString);
            }

            @Override
            public void gotoDynamicDetail(final DynamicBean.ListData data) {
                // The whole moment item is serialized to JSON and URL-encoded, so the detail
                // screen receives it as a single query parameter.
                String json = URLEncoder.encode(JSON.toJSONString(data));
                String uri = "duochat://dynamic/dynamic_detail_activity?dynamic_id="
                        + data.getId() + "&type=2&json=" + json;
                RouterUtil.openActivityByRouter(GirlDetailActivity.this, uri);
            }

            @Override
            public void gotoBigImage(DynamicBean.ListData data, int position) {
                // Taps within 800 ms of the previous one are dropped, so a double tap does not
                // open two viewers.
                if (AppCommon.isFastDoubleClick(800))
                    return;
                ArrayList<String> imgURLList = new ArrayList<>();
                for (DynamicBean.ImgData imgItem : data.getImgs()) {
                    imgURLList.add(imgItem.getImg_url());
                }
                Intent intent = new Intent(GirlDetailActivity.this, ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", imgURLList);//图片列表
                intent.putExtra("current_position", position);
                startActivity(intent);
            }
        });
        // 动态adapter删除
        dynamicFragment.setmDynamicAdapterDeleteLisenter(new UserOrGirlDetailAdapterExt.DynamicAdapterDeleteLisenter() {
            @Override
            public void delete(DynamicBean.ListData data) {
                showDialog(data);
            }
        });
        infoFragment.setiUserOrGirlDetailAdapterLisenter(new UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void joinGroup(GroupInfoBean data) {
                addUserGroupToManager(data);
            }
        });
    }

    /**
     * Action-sheet items are handled by index: 0 edits the remark, 1 opens the comment page for
     * this target, and 2 toggles the blacklist according to isBlack.
     */
    private void initActionSheet() {
        mActionSheet = new ActionSheet(this);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                mActionSheet.dismiss();
                if (bean.getIndex() == 0) {
                    // The remark dialog needs the profile's username, so it is refused until the
                    // profile is loaded.
                    if (mUserDetailData == null) {
                        ToastUtil.showToast("获取用户信息失败，无法进行操作");
                        return;
                    }
                    showRemarkDialog();
                } else if (bean.getIndex() == 1) {
                    RouterUtil.openActivityByRouter(GirlDetailActivity.this, "duochat://comment/index_activity?targetId=" + fetchTargetId());
                } else if (bean.getIndex() == 2) {
                    if (isBlack) {
                        mPresenter.removeBlackGirl();
                    } else {
                        mPresenter.addBlackGirl();
                    }
                }
            }
        });
    }

    /**
     * Creates a full-screen SVGA overlay once for gift animations and plays each animation a
     * single time. It is added last to the root so it draws above the other children.
     */
    public void initAnimationView() {
        if (mSVGAImageView == null) {
            mSVGAImageView = new SVGAImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            mSVGAImageView.setLoops(1);
            mSVGAImageView.setAdjustViewBounds(true);
            mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSVGAImageView.setLayoutParams(params);
            mRootContentView.addView(mSVGAImageView);
            mGiftAnimationManager = new GiftSvgaManager(this);
            mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
        }
    }

    // 封禁页面切换样式
    private void setBannedPage() {
        mPagerView.setVisibility(View.GONE);
        mUserDetailHeaderView.setBannedPage();
        mUserDetailFooterView.setVisibility(View.GONE);
        mBannedView.setVisibility(View.VISIBLE);
        if (("girl_" + inComeId).equals(UserStorage.getInstance().getRongYunUserId())) {
            mBannedView.setText("因违规已被封禁");
        } else {
            mBannedView.setText("对方因违规已被封禁");
        }
    }

    /**
     * Needs mUserDetailData to be non-null, which the action-sheet handler checks before calling.
     */
    private void showRemarkDialog() {
        String remark = "";
        // The remark is taken first from the "remark" field of the cached IM user's extra JSON. If
        // that is empty it comes from the remark manager's cache, and if there is no cached user
        // or extra it stays an empty string.
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(fetchTargetId());
        if (userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            remark = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class).getRemark();
            if (TextUtils.isEmpty(remark)) {
                remark = IMRemarkManager.getInstance().checkCacheExist(userInfo.getUserId());
            }
        }
        AppCommon.showRemarkNameDialog(this, mUserDetailData.getData().getUsername(), remark, new RemarkNameDialog.NikeNameDialogLisenter() {
            @Override
            public void onNickNameClick(String nickName) {
                // Rejects the literal text "null", both as entered and after trimming, so "null"
                // and " null " are both refused.
                if (nickName.equals("null")) {
                    ToastUtil.showToast("备注不能为null");
                    return;
                }
                if (nickName.trim().equals("null")) {
                    ToastUtil.showToast("备注不能为null");
                    return;
                }
                mPresenter.updateRemark(nickName);
            }
        });
    }

    /**
     * Asks for confirmation before deleting a moment. Taps within 500 ms are ignored, and only
     * confirming sends the delete to the presenter.
     */
    private void showDialog(final DynamicBean.ListData listData) {
        if (AppCommon.isFastDoubleClick(500))
            return;
        AppCommon.showNomalAlert(this, "提示", "确定要删除此动态吗？", true, new CustomDialog.CustomDialogButtonClickLisener() {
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

    /**
     * Shown in place of a call when intimacy is below the threshold, and offers the gift or text
     * chat actions instead.
     */
    private void showIntimacyDialog() {
        AppCommon.showIntimacyDialog(this, new CustomIntimacyDialog.OnIntimacyClickListener() {
            @Override
            public void onGift() {
                GirlDetailActivity.this.onUserDetailFooterToGift();
            }

            @Override
            public void onTextChat() {
                GirlDetailActivity.this.onUserDetailFooterToChat();
            }
        });
    }

    @Override
    public void refreshUserDetailInfo(SingleUserInfo info) {

    }

    /**
     * Fills the info tab and the header from the detailed person data fetched after the profile
     * loaded.
     */
    @Override
    public void refreshPersionInfo(DetailPersonInfo info, List<DetailPersonBean> arrayList) {
        if (infoFragment != null) {
            infoFragment.setData(mPresenter.getTypeList());
            infoFragment.setmDetailPersonInfo(info, arrayList);
        }
        if (mUserDetailHeaderView != null) {
            mUserDetailHeaderView.setPersonInfo(info);
        }
    }

    @Override
    public void onFetchError(String message) {

    }

    /**
     * Entry point for the profile response. It stores the profile, then either switches to the
     * banned layout or fans out to the remaining requests.
     */
    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo bean) {
        mUserDetailData = bean;
        mDetailTopView.setTitle(bean.getData().getUsername());
        mUserDetailHeaderView.refreshPairingState(bean);
        // If the album arrived before this profile, it is merged now, because the head image could
        // not be prepended without the profile.
        if (mPresenter.isFetchAlbum) {
            addIntoUserAlum(false);
        }
        // 是否被封禁
        if (bean.getData().getStatus() == 10) {
            setBannedPage();
        } else {
            if (infoFragment != null) {
                infoFragment.setData(mPresenter.getTypeList());
                infoFragment.setmSingleGirlInfo(bean);
            }
            // Only NOMAL_USER viewers see the video button change here. A video status of 0 hides
            // it and any other value shows it.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // 视频按钮状态
                if (mUserDetailData.getData().getVideoStatus() == 0) {
                    mUserDetailFooterView.setVideoButtonHidden(true);
                } else {
                    mUserDetailFooterView.setVideoButtonHidden(false);
                }

            }
            changeFocusState(bean.getData().getIsfocus());
            // MARK_USER viewers skip the follow-status request and rely on the isfocus flag from
            // the profile.
            if (UserStorage.getInstance().getUserType() != UserType.MARK_USER) {
                mPresenter.getFocusStatus(1, bean.getData().getId());
            }
            // These follow-up requests run only for members who are not banned. Their answers come
            // back in refreshPersionInfo, makeIsBlack, refreshMomentCount and the other callbacks.
            mPresenter.fetchGirlPairInfo();
            mPresenter.fetchUserData(); // 获取用户详细信息
            mPresenter.userIsBlack();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mPresenter.fetchIntimacy();
            }
            mPresenter.getDataListMoments(page);
            mPresenter.getRemarkInfo();
        }
    }

    @Override
    public void refreshFocusStatus(int status) {
        focusStatus = status;
        // Only statuses 10 and 40 show as focused. For example, a status of 20 shows as not
        // focused.
        if (status == 10 || status == 40) {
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
    public void zanSuccess(int positionView) {
        // With no adapter or list view to target, it falls back to a full refresh of the fragment,
        // if the fragment exists.
        if (dynamicFragment == null || dynamicFragment.getUserOrGirlDetailAdapter() == null || dynamicFragment.getRecycleView() == null) {
            if (dynamicFragment != null){
                dynamicFragment.notifyDataSetChanged();
            }
            return;
        }
        // Only a holder currently bound at that position is updated in place. When the row is off
        // screen, or its holder is not a BaseViewHolder, nothing is changed here.
        RecyclerView.ViewHolder viewHolder = dynamicFragment.getRecycleView().findViewHolderForAdapterPosition(positionView);
        if (viewHolder == null) {
            return;
        }
        if (!(viewHolder instanceof BaseViewHolder)) {
            return;
        }
        dynamicFragment.getUserOrGirlDetailAdapter().setZan((BaseViewHolder) viewHolder, dynamicFragment.getUserOrGirlDetailAdapter().getData().get(positionView).getDynamicItem());

    }

    @Override
    public void unZanSuccess(int positionView) {
        if (dynamicFragment != null){
            dynamicFragment.notifyDataSetChanged();
        }

    }

    @Override
    public void refreshGirlCardInfo(UserCardBean bean) {
        AsyncBaseLogs.makeELog("renderGirlTitle:refreshGirlCardInfo");
        // The header is told whether this is your own card by comparing the prefixed id against
        // your own IM user id.
        if (("girl_" + inComeId).equals(UserStorage.getInstance().getRongYunUserId())) {
            mUserDetailHeaderView.setSelf(true);
        } else {
            mUserDetailHeaderView.setSelf(false);
        }
        // 这里需要把userCardInfo 刷新掉
        mUserDetailHeaderView.refreshTitleData(bean);
        mUserDetailHeaderView.refreshCityView(bean);
        // Updates the IM user cache under the prefixed id with the card's name, head image, region
        // and age, so chat views can show the fresh profile.
        IMUserCacheManager.refreshImUserInfoCache("girl_" + bean.getData().getId(),
                bean.getData().getName(), bean.getData().getHeadimg(),
                bean.getData().getRegion(), bean.getData().getAge());
    }

    /**
     * Besides updating the header, it posts both the focus-status event and FocusEvent so that
     * other screens can refresh.
     */
    @Override
    public void focusAddSuccess() {
        changeFocusState(true);
        postUpdateFocusStatus();
        EventBusUtil.postEventByEventBus(new FocusEvent(),"FocusEvent");
    }

    @Override
    public void focusDelSuccess() {
        changeFocusState(false);
        postUpdateFocusStatus();
        EventBusUtil.postEventByEventBus(new FocusEvent(),"FocusEvent");
    }

    @Override
    public void makeIsBlack(BlackBean data) {
        // Takes the from_black flag as the blacklist state and retitles the menu item to match.
        isBlack = data.getData().getBlack().isFrom_black();
        mPresenter.changeActionSheetBlackTitle(isBlack);
    }

    /**
     * Writes the moment count into the header and the adapter, then shows either the empty
     * placeholder or the presenter's list.
     */
    @Override
    public void refreshMomentCount(int count, boolean isRefresh) {
        mUserDetailHeaderView.refreshDynamicCount(count);
        if (dynamicFragment != null & dynamicFragment.getAdapter() != null) {
            dynamicFragment.getAdapter().setMomentCount(count);
            if (mPresenter.getDynamicList().size() == 0) {
                dynamicFragment.setEmptyData();
            } else {
                dynamicFragment.addData(mPresenter.getDynamicList(), mPresenter.isLastPage());
            }
        }
        // Jumps to the moments tab when the screen was opened with type 1 or when this result is a
        // refresh.
        if (type == 1 && mUserDetailHeaderView != null) {
            mUserDetailHeaderView.setCurrent(1);
        } else if (isRefresh && mUserDetailHeaderView != null) {
            mUserDetailHeaderView.setCurrent(1);
        }
    }

    @Override
    public void loadMomentList(boolean isRefresh) {
        if (mUserDetailHeaderView != null) {
            mUserDetailHeaderView.setCurrent(1);
        }
    }

    @Override
    public void addBlackSuccess() {
        isBlack = true;
        mPresenter.changeActionSheetBlackTitle(true);
        ToastUtil.showToast("加入成功");
        // The event is posted with action type 0. refreshBlackStatus returns early on 0, so when
        // this activity receives its own post it changes nothing more.
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(0, false), "BlackListChangeEvent");
    }

    @Override
    public void removeBlackSuccess() {
        isBlack = false;
        mPresenter.changeActionSheetBlackTitle(false);
        ToastUtil.showToast("移除成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(0, true), "BlackListChangeEvent");
    }

    /**
     * Both the header's focus button and the focus event subscriber go through this method.
     */
    private void changeFocusState(boolean isShow) {
        mUserDetailHeaderView.refreshFoucs(isShow);
    }

    /**
     * Removes the first adapter item whose moment id matches. It updates the presenter list, the
     * adapter data, the header count and the adapter's moment count together. For example, a count
     * of 5 becomes 4.
     */
    @Override
    public void deleteSuccess(int id) {
        if (dynamicFragment == null || dynamicFragment.getAdapter() == null) {
            return;
        }
        for (UserOrGirlDetailTypeBean bean : dynamicFragment.getAdapter().getData()) {
            if (bean.getDynamicItem().getId() != id) {
                continue;
            }
            mPresenter.getDynamicList().remove(bean);
            dynamicFragment.getAdapter().getData().remove(bean);
            mUserDetailHeaderView.refreshDynamicCount(mUserDetailHeaderView.getDynamicCount() - 1);
            dynamicFragment.getAdapter().setMomentCount(dynamicFragment.getAdapter().getMomentCount() - 1);
            AsyncBaseLogs.makeELog(this.getClass(),"移除动态：" + id);
            // The loop breaks right after removing, so it never keeps iterating over the list it
            // changed. If no item matches, both counts stay as they were.
            break;
        }
        dynamicFragment.getAdapter().notifyDataSetChanged();
        // When the last moment is gone, the list is replaced by a single empty-layout item and
        // load-more is turned off, so the placeholder does not trigger paging.
        if (dynamicFragment.getAdapter().getData().size() == 0) {
            // 7 为无数据占位条目
            UserOrGirlDetailTypeBean bean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC_EMPTY);
            dynamicFragment.getAdapter().getData().clear();
            dynamicFragment.getAdapter().getData().add(bean);
            dynamicFragment.getAdapter().loadMoreComplete();
            dynamicFragment.getAdapter().setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefreshGuardInfo(GuardOtherBean guardInfo) {
        this.guardInfo = guardInfo;
        if (mUserDetailHeaderView != null) {
            // Same isBusiness rule as in initCoreUI, passed so the header can render the guard
            // area for that role.
            boolean isBusiness = inComeId.equals(UserStorage.getInstance().getUid() + "")
                    || (!UserStorage.getInstance().getSameSexAction()
                    && UserStorage.getInstance().getUserType() == UserType.MARK_USER);
            mUserDetailHeaderView.refreshGuardInfo(guardInfo, isBusiness);
        }
    }

    @Override
    public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoBtn) {
        this.show1v1VideoBtnDialog(videoBtn);
    }

    @Override
    public void onGetVideoBtnInfoFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioBtn) {
        this.show1v1AudioBtnDialog(audioBtn);
    }

    @Override
    public void onGetAudioBtnInfoFail(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Stores the new hidden flag locally, then posts GuardUpdateSetEvent with action type 0.
     * updateGuardSet skips that type when this activity receives its own post.
     */
    @Override
    public void onUpdateGuardShow(boolean isHidden) {
        if (guardInfo != null && guardInfo.getData() != null) {
            guardInfo.getData().setIs_hide(isHidden);
        }
        EventBusUtil.postEventByEventBus(new GuardUpdateSetEvent(0, isHidden), "GuardUpdateSetEvent");
    }

    @Override
    public void onUserDetailFooterToFocus() {

    }

    @Override
    public void onUserDetailFooterToChat() {
        if (AppCommon.isFastDoubleClick(500))
            return;
        MobclickAgent.onEvent(this, "girl_detail_message_click");
        // With join_type 1 the chat button finishes this screen instead of opening a new private
        // chat. Otherwise it opens a private chat titled with the username, or with an empty title
        // before the profile has loaded.
        if (join_type == 1) {
            finish();
        } else {
            if (mUserDetailData != null && mUserDetailData.getData().getUsername() != null) {
                RongIM.getInstance().startPrivateChat(this, fetchTargetId(), mUserDetailData.getData().getUsername());
            } else {
                RongIM.getInstance().startPrivateChat(this, fetchTargetId(), "");
            }
        }
    }

    @Override
    public void onUserDetailFooterToAudio() {
        if (AppCommon.isFastDoubleClick(500))
            return;
        // When the intimacy-call action is on, intimacy must be at least 15. At 14 the intimacy
        // dialog is shown instead, and at 15 the presenter is asked for the audio button info,
        // which is answered in onGetAudioBtnInfoSuccess.
        if (ActionManager.getInstance().getIntimacyCallAction() && mPresenter.getIntimacy() < 15) {
            showIntimacyDialog();
            return;
        }
        // Set before the request so that the next onResume hides the call permission content.
        isStarCall = true;
        mPresenter.getAudioBtnInfo(1, Integer.valueOf(inComeId));
    }

    @Override
    public void onUserDetailFooterToVideo() {
        if (AppCommon.isFastDoubleClick(500))
            return;
        // Same intimacy gate as for audio. It passes on to getVideoBtnInfo, whose answer opens
        // show1v1VideoBtnDialog.
        if (ActionManager.getInstance().getIntimacyCallAction() && mPresenter.getIntimacy() < 15) {
            showIntimacyDialog();
            return;
        }
        isStarCall = true;
        mPresenter.getVideoBtnInfo(1, Integer.valueOf(inComeId));
    }

    @Override
    public void onUserDetailFooterToGift() {
        if (AppCommon.isFastDoubleClick(500))
            return;
        MobclickAgent.onEvent(this, "girl_detail_gift_click");
        mGiftManager.showGiftView(0);
    }

    /**
     * Plays the gift locally, in the gift layout and the SVGA overlay, and refetches guard info
     * because a gift may change it. Returning true reports that the send was handled.
     */
    @Override
    public boolean sendGift(String targetId, GiftSendBean bean) {
        mGiftRootLayout.loadGift(bean);
        if (mGiftAnimationManager != null)
            mGiftAnimationManager.startAnimation(bean);
        if (mPresenter!=null)
            mPresenter.fetchGuardInfo(fetchTargetId());
        return true;
    }

    @Override
    public void onSendGiftServerSuccess(String targetId, GiftSendBean bean) {
        // Intimacy is refetched after a gift reaches the server, because the call gate reads it.
        mPresenter.fetchIntimacy();
    }

    @Override
    public void onGiftManagerSendAudioSuccess(String targetId, GiftSendBean bean, int time) {

    }

    @Override
    public void onGiftManagerSendBlindSuccess(String targetId, String blindId, List<GiftSendBean> beans) {
        // Refreshes intimacy once for the whole batch, then plays each gift in the batch through
        // sendGift.
        onSendGiftServerSuccess(blindId, null);
        for (GiftSendBean b : beans) {
            sendGift(blindId, b);
        }
    }

    @Override
    public void onShowBlackDialog() {
        BlackDialogManager.getInstance()
                .showBlackCancelDialog(this, fetchTargetId(), new BlackCancelDialog.OnBlackCancelListener() {
                    @Override
                    public void removeBlackSuccess() {
                        // Mirrors removeBlackSuccess without the toast, keeping isBlack and the
                        // menu title in step with the dialog's result.
                        isBlack = false;
                        mPresenter.changeActionSheetBlackTitle(false);
                        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(0, true), "BlackListChangeEvent");
                    }
                });
    }

    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(this, "duochat://recharge/index_activity");
    }

    /**
     * 在群组管理里面添加用户组
     *
     */
    private void addUserGroupToManager(final GroupInfoBean groupInfoBean) {
        if (groupInfoBean == null) return;
        if (GroupManager.getInstance().isGroupById(groupInfoBean.getId() + "")) {
            // The group passed in the intent is already open behind this screen, so it posts
            // GroupChatFinishEvent instead of stacking a second chat.
            if (groupInfoBean.getId() == groupId) {
                EventBusUtil.postEventByEventBus(new GroupChatFinishEvent(), "GroupChatFinishEvent");
            } else {
                RongIM.getInstance().startGroupChat(this, groupInfoBean.getId() + "", groupInfoBean.getGroup_name());
            }
            finish();
            return;
        }
        final GroupParamBean groupParamBean = new GroupParamBean();
        groupParamBean.setGroupId(groupInfoBean.getId() + "");
        groupParamBean.setGroupName(groupInfoBean.getGroup_name());
        groupParamBean.setCreatId(groupInfoBean.getCreate_id() + "");
        groupParamBean.setGroupImg(groupInfoBean.getGroup_img());
        groupParamBean.setMasterName(groupInfoBean.getMasterName());
        groupParamBean.setMemberCount(String.valueOf(groupInfoBean.getCount_member()));
        GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
            @Override
            public void onAddGroupSuccess() {
                ToastUtil.showLongToast("加入成功");
                if (groupInfoBean.getId() == groupId) {
                    EventBusUtil.postEventByEventBus(new GroupChatFinishEvent(), "GroupChatFinishEvent");
                } else {
                    // 这里需要加载个对话界面
                    RongIM.getInstance().startGroupChat(GirlDetailActivity.this, "" + groupParamBean.getGroupId(), groupParamBean.getGroupName());
                }
                finish();
            }

            @Override
            public void onError(int code) {
                // Error code 10000 opens the recharge page. Other error codes are ignored here.
                if (code == 10000) {
                    RouterUtil.openActivityByRouter(GirlDetailActivity.this, "duochat://recharge/index_activity");
                }
            }
        });
    }

    /**
     * Prefixes the raw id, so "123" becomes "girl_123". This is the id used for gifts, the IM
     * cache, album matching and guard requests.
     */
    @Override
    public String fetchTargetId() {
        return "girl_" + inComeId;
    }

    /**
     * After match permissions are granted, it closes the permission dialog and retries joining the
     * member's current room.
     */
    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        /* 权限弹框隐藏 */
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (mUserDetailData != null)
            pushCurrentRoom();
    }

    @Override
    protected void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        /* 权限弹框隐藏 */
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (mUserDetailData != null)
            pushCurrentRoom();
    }

    /**
     * 显示 1V1 视频按钮点击页面
     */
    private void show1v1VideoBtnDialog(VideoBtnBean.VideoBtnInfo videoBtnInfo) {
        ChatVideoInviteDialog videoBtnDialog = new ChatVideoInviteDialog.Builder(this)
                .setClickListener(new ChatVideoInviteDialog.OnChatVideoInviteClick() {
                    @Override
                    public void callClick(ChatVideoInviteDialog dialog, int price) {
                        dialog.dismiss();
                        if (price == 0) {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                MobclickAgent.onEvent(GirlDetailActivity.this, "girl_detail_video_click");
                                int videoPrice = mUserDetailData != null ? mUserDetailData.getData().getVideoPrice() : 0;
                                isStarCall = true;
                                SingleCallEntrance.getInstance().callTo1v1(GirlDetailActivity.this, "girl_" + inComeId, videoPrice, CallEnums.CallMediaType.VIDEO);
                            }
                        } else {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                ToastUtil.showToast("男生邀请对方付费拨打");
                            }
                        }
                    }

                    @Override
                    public void helpClick(ChatVideoInviteDialog dialog, String url) {
                        // The help link opens in the in-app web page with the given URL and flags.
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", url);
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                        Intent intent = new Intent(GirlDetailActivity.this, HelpWebActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .setVideoBtnInfo(videoBtnInfo)
                .setHeadImg(mUserDetailData != null ? mUserDetailData.getData().getHeadImg() : "")
                .create();
        videoBtnDialog.show();
    }

    /**
     * 显示 1V1 语音按钮点击页面
     */
    private void show1v1AudioBtnDialog(AudioBtnBean.AudioBtnInfo audioBtnInfo) {
        ChatAudioInviteDialog audioBtnDialog = new ChatAudioInviteDialog.Builder(this)
                .setClickListener(new ChatAudioInviteDialog.OnChatVideoInviteClick() {
                    @Override
                    public void callClick(ChatAudioInviteDialog dialog) {
                        dialog.dismiss();
                        MobclickAgent.onEvent(GirlDetailActivity.this, "girl_detail_audio_click");
                        // The audio call uses the profile's price, or 0 if the profile has not
                        // loaded.
                        int audioPrice = mUserDetailData != null ? mUserDetailData.getData().getPrice() : 0;
                        isStarCall = true;
                        SingleCallEntrance.getInstance().callTo1v1(GirlDetailActivity.this, "girl_" + inComeId, audioPrice, CallEnums.CallMediaType.AUDIO);
                    }

                    @Override
                    public void helpClick(ChatAudioInviteDialog dialog, String url) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", url);
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                        Intent intent = new Intent(GirlDetailActivity.this, HelpWebActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .setVideoBtnInfo(audioBtnInfo)
                .setHeadImg(mUserDetailData != null ? mUserDetailData.getData().getHeadImg() : "")
                .create();
        audioBtnDialog.show();
    }

    /**
     * Callers check that mUserDetailData is non-null first. The first matching branch wins: a
     * waitVedio value of 20, then a pair room, then a voice room, then a video room. If none is
     * present nothing happens.
     */
    private void pushCurrentRoom() {

        // Starts the member's video channel directly from a minimal list bean built from the
        // profile.
        if (mUserDetailData.getData() != null && mUserDetailData.getData().getWaitVedio() == 20) {
            UserListDataBean userListData = new UserListDataBean();
            userListData.setId(mUserDetailData.getData().getId());
            userListData.setHeadImg(mUserDetailData.getData().getHeadImg());
            userListData.setUsername(mUserDetailData.getData().getUsername());
            userListData.setWaitVedio(20);
            AsyncBaseLogs.makeLog(this.getClass(),"用户点击进入视频聊");
            SingleVideoProEntrance.getInstance().startGirlVideoProChannel(GirlDetailActivity.this, userListData, new CallPermissonCallBack() {
                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        } else if (mUserDetailData.getData() != null && mUserDetailData.getData().getPairRoom() != null) {
            CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    // A pair room of type 1 first asks for confirmation through the exclusive
                    // dialog. Any other type enters the matchmaking room at once.
                    if(mUserDetailData.getData().getPairRoom().getType()==1){
                        showExclusiveDialog();
                    }else{
                        MobclickAgent.onEvent(GirlDetailActivity.this, "DETAIL_INMATCH_CLICK");
                        String roomName = mUserDetailData.getData().getPairRoom().getName() != null ? mUserDetailData.getData().getPairRoom().getName() : "";
                        AsyncBaseLogs.makeLog(this.getClass(),"进入相亲房间");
                        // Each room kind reports its join with source "21" and its own kind code:
                        // "0" for a pair room, "1" for voice, "3" for a multi-user video room and
                        // "4" for an exclusive room.
                        mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "21", "0");
                        LiveMatchManager.matchMakerStart(GirlDetailActivity.this, false, roomName, mUserDetailData.getData().getPairRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getPairRoom().getCreateId()), "", "");
                    }
                }
                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        } else if (mUserDetailData.getData() != null && mUserDetailData.getData().getVoiceRoom() != null) {
            CallPermissonManager.checkAudioLivePermission(GirlDetailActivity.this, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    String roomName = mUserDetailData.getData().getVoiceRoom().getName() != null ? mUserDetailData.getData().getVoiceRoom().getName() : "";
                    AsyncBaseLogs.makeLog(this.getClass(),"进入语音房间");
                    mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getVoiceRoom().getId()), "21", "1");
                    LiveMatchManager.matchAudioStart(GirlDetailActivity.this, false, roomName, mUserDetailData.getData().getVoiceRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getVoiceRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getVoiceRoom().getCreateId()), "", "");
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        } else if (mUserDetailData.getData() != null && mUserDetailData.getData().getVedioRoom() != null) {
            CallPermissonManager.checkVideoPermisson(GirlDetailActivity.this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    String roomName = mUserDetailData.getData().getVedioRoom().getName() != null ? mUserDetailData.getData().getVedioRoom().getName() : "";
                    AsyncBaseLogs.makeLog(this.getClass(),"进入多人房间");
                    mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getVedioRoom().getId()), "21", "3");
                    LiveMatchManager.matchPartyStart(GirlDetailActivity.this, false, roomName, mUserDetailData.getData().getVedioRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getVedioRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getVedioRoom().getCreateId()), "", "");
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }
    }

    /**
     * Runs only after the exclusive dialog is confirmed. It reports the join with kind "4" and
     * starts the exclusive room from the pair room's data.
     */
    private void joinExclusiveRoom(){
        String roomName = mUserDetailData.getData().getPairRoom().getName() != null ? mUserDetailData.getData().getPairRoom().getName() : "";
        AsyncBaseLogs.makeLog(this.getClass(),"进入专属房间");
        mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "21", "4");
        LiveMatchManager.matchExclusiveStart(GirlDetailActivity.this, false, roomName, mUserDetailData.getData().getPairRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getPairRoom().getCreateId()), "", "");
    }

    private void showExclusiveDialog() {
        AppCommon.showExclusiveDialog(this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom();
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 发送关注状态更新事件
     */
    private void postUpdateFocusStatus() {
        EventBusUtil.postEventByEventBus(new UserFocusStatusEvent(), "UserFocusStatusEvent");
    }

    /**
     * Only events with type 1 update the header's focus state.
     */
    @Subscriber(tag = "UserFocusStatusEvent")
    private void updateFocusStatus(UserFocusStatusEvent event) {

        if (event == null) return;
        if (event.getType() == 1) {
            changeFocusState(event.isFocus_status());
        }
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event) {
        // The refresh is posted to this thread's looper, so it runs after the event handler
        // returns rather than inside it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                if (dynamicFragment != null && dynamicFragment.getAdapter() != null) {
                    dynamicFragment.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(DynamicDeleteEvent event) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                // Deferred by the same post, then handled exactly like a local delete, so the list
                // and counts stay in step with deletes made on other screens.
                deleteSuccess(event.getDynamic_id());
            }
        });
    }

    @Subscriber(tag = "GuardUpdateSetEvent")
    private void updateGuardSet(GuardUpdateSetEvent event) {
        // Action type 0 is what this activity posts itself, so only changes coming from other
        // screens are applied.
        if (event.getActionType() == 0) return;
        if (guardInfo != null && guardInfo.getData() != null) {
            guardInfo.getData().setIs_hide(event.isHidden());
        }
    }

    @Subscriber(tag = "BlackListChangeEvent")
    void refreshBlackStatus(BlackListChangeEvent event) {
        // Skips action type 0, which this activity posts itself. Other events set isBlack and the
        // menu title according to isRemove.
        if (event.getActionType() == 0) return;
        if (event.isRemove()) {
            isBlack = false;
            mPresenter.changeActionSheetBlackTitle(false);
        } else {
            isBlack = true;
            mPresenter.changeActionSheetBlackTitle(true);
        }
    }

    @Override
    public void onRefreshUserAlbum(List<UserAlbumBean> queryList, String distance, String targetId) {
        // Results for other members are ignored, because the album manager is shared. The match
        // uses the prefixed id.
        if (!targetId.equals(fetchTargetId())) {
            return;
        }
        // Rebuilds the presenter's album list. Your own album keeps only entries with status 1,
        // while another member's album is taken whole. For example, your own [A(status 1),
        // B(status 0)] becomes [A].
        mPresenter.isFetchAlbum = true;
        mPresenter.albumList.clear();
        boolean isSelf = inComeId.equals(UserStorage.getInstance().getUid() + "");
        if (isSelf) {
            for (UserAlbumBean bean : queryList) {
                if (bean.status == 1) {
                    mPresenter.albumList.add(bean);
                }
            }
        } else {
            mPresenter.albumList.addAll(queryList);
        }
        // A "refresh" result merges without forcing. Any other value forces the header to rebuild
        // its album.
        if (distance.equals("refresh")) {
            addIntoUserAlum(false);
        } else {
            addIntoUserAlum(true);
        }
    }

    /**
     * Puts the profile head image in front of the album list and, for your own profile, an "add"
     * tile at the end, then pushes the list to the header. For example, your own [A] becomes
     * [head, A, add].
     */
    private void addIntoUserAlum(boolean force) {
        // Skips when the presenter reports that the head image is already in the album and force
        // is off.
        if (mPresenter.headerHasIntoAlbum() && !force) {
            // ignore
        } else {
            // Without a profile there is no head image to prepend. refreshGirlDetailInfo calls
            // this method again once the profile arrives.
            if (mUserDetailData != null) {
                UserAlbumBean userAlbumBean = new UserAlbumBean();
                userAlbumBean.isHead = true;
                userAlbumBean.imgUrl = mUserDetailData.getData().getHeadImg();
                mPresenter.albumList.add(0, userAlbumBean);
            }
            // The add tile is appended only when the list is empty or does not already end with
            // one, so repeated calls never add a second tile.
            if (inComeId.equals(UserStorage.getInstance().getUid() + "")
                    && (mPresenter.albumList.isEmpty()
                    || !mPresenter.albumList.get(mPresenter.albumList.size() - 1).isAdd)) {
                UserAlbumBean userAlbumBean = new UserAlbumBean();
                userAlbumBean.isAdd = true;
                mPresenter.albumList.add(userAlbumBean);
            }
            mUserDetailHeaderView.refreshUserAlbum(mPresenter.albumList, force);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Opts this activity into event-bus use for the @Subscriber handlers above.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared album manager, cancels pending presenter requests, and
        // releases the header's playback and the SVGA animation resources.
        UserAlbumManager.getInstance().removeListener(this);
        if (mPresenter != null) {
            mPresenter.onCancelAllRequest();
        }
        if (mUserDetailHeaderView != null) {
            mUserDetailHeaderView.release();
        }
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.release();
        }
    }

    @Override
    public boolean getIsFullscreen() {
        // Runs full screen, which is why the top bar is padded by the status bar height.
        return true;
    }

}
