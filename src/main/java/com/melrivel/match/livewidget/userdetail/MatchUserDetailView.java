/*
 * Shows a match partner's profile card and handles its actions. The profile can be either a
 * "user_"-prefixed account or the other account kind, and each kind has its own fetch, blacklist
 * and banned rules. A presenter fetches the data and calls back into the refresh methods here,
 * which fill a RecyclerView adapter and a header with a photo banner, an album strip and a guard
 * badge. Album photos come separately from the shared UserAlbumManager listener and are merged
 * with the profile head image. A host must call initData after construction, and onHidden when
 * done, to unregister the album listener. Close, gift and group-join actions are passed on through
 * OnUserDetailListener.
 */
package com.melrivel.match.livewidget.userdetail;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.IUserAlbumListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.album.AlbumHorizontalListView;
import com.garsatix.uikit.album.IAlbumHorizontalListener;
import com.garsatix.uikit.album.model.AlbumModel;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.GuardOtherDialog;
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
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.page.holder.MatchUserDetailImageHolderView;
import com.melrivel.match.livewidget.userdetail.adapter.MatchUserOrGirlDetailAdapter;
import com.melrivel.match.livewidget.userdetail.iview.IMatchUserOrGirlDetailView;
import com.melrivel.match.livewidget.userdetail.presenter.MatchUserDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view interface and as an album listener at the same time, so both the
 * presenter and UserAlbumManager drive its state.
 */
public class MatchUserDetailView extends RelativeLayout implements IMatchUserOrGirlDetailView, IUserAlbumListener {

    private MatchUserDetailPresenter mUserDetailPresenter;
    private MatchUserOrGirlDetailAdapter mUserOrGirlDetailAdapter;
    private RecyclerView mRecyclerView;
    private ConvenientBanner<String> bannerView;
    private RelativeLayout headTitleView, moreBtn;
    private AlbumHorizontalListView mAlbumListView;
    private MatchDetailTopView mDetailTopView;
    private ActionSheet mActionSheet;
    private TextView reportView, mBannedView;
    /**
     * Profile of a "user_" target; it stays null until refreshUserDetailInfo runs, and the guard
     * click and head-image merge check it before use.
     */
    private SingleUserInfo mUserDetailData;
    /**
     * Profile of a non-"user_" target; it is filled only by refreshGirlDetailInfo and is otherwise
     * null.
     */
    private SingleGirlInfo mGirlDetailData;
    /**
     * Full target id, including its five-character prefix; it is null until initData, so clicks
     * before then build routes and comparisons from null.
     */
    private String inComeId;
    private ImageView mGuardLogoView, userGiftBtn, mGuardHeadView;
    private RelativeLayout rl_guard;
    private LinearLayout footLayoutView;
    /**
     * Current blacklist state, which decides whether the action sheet's second item adds or
     * removes the target.
     */
    private boolean isBlack = false;
    /**
     * Optional host callback; every use checks it for null, so an unset listener just makes those
     * buttons do nothing.
     */
    private OnUserDetailListener listener;
    /**
     * Last guard info from the presenter; it may be null, and the guard click does nothing while
     * it is.
     */
    private GuardOtherBean guardInfo;
    /**
     * Set by initData; the gift and join-group paths pass it on or read it, so these expect
     * initData to have run.
     */
    private MatchDialogBean matchDialogBean;
    private boolean isMaster = false;

    public MatchUserDetailView(Context context) {
        super(context);
        init(context);
    }

    public MatchUserDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchUserDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MatchUserDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by all four constructors, so each way the view is created ends up with the same
     * wiring.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.match_card_user_view, this);
        mUserDetailPresenter = new MatchUserDetailPresenter();
        // The presenter must know its view and build the action sheet list before any UI hooks use
        // them.
        mUserDetailPresenter.setIView(this);
        mUserDetailPresenter.initActionSheetBeanList();
        // The order matters: the RecyclerView and adapter must exist before the header is added to
        // the adapter, and the adapter must exist before its listener is set.
        initCoreUI();
        initRecycleView();// 主页
        initHeaderView();
        initAdatperLisenter();
        initActionSheet();
        // Toggles the compact top bar by scroll distance, so it only appears once the header has
        // mostly scrolled away.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollYDistance = AppCommon.getScrollYDistance(mRecyclerView);
                // The threshold is 48dp turned into pixels; for example, at a density of 3 the bar
                // shows from 144px of scroll onward.
                if (scrollYDistance >= ScreenUtils.dip2px(getContext(), 48f)) {
                    mDetailTopView.setVisibility(View.VISIBLE);
                } else {
                    mDetailTopView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Registers for album callbacks for as long as the view lives; onHidden is the only place
        // that removes this registration.
        UserAlbumManager.getInstance().addListener(this);
    }

    /**
     * Looks up the parts that sit outside the list: the top bar, the banned notice, the footer and
     * the gift button.
     */
    private void initCoreUI() {
        mDetailTopView = findViewById(R.id.detail_top_view);
        // On KitKat and later the top bar is given the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
            mDetailTopView.setHeight(statusBarHeight);
        }
        mDetailTopView.setDetailTopViewLisenter(new MatchDetailTopView.DetailTopViewLisenter() {
            @Override
            public void onClickBack() {
                if (null != listener) {
                    listener.onUserClose();
                }
            }
        });
        mBannedView = findViewById(R.id.girl_detail_banned_view);
        footLayoutView = findViewById(R.id.user_detail_layout_footer);
        userGiftBtn = findViewById(R.id.user_detail_gift);
        // Forwards the gift tap with the bean and role stored by initData; both are null/false if
        // tapped earlier.
        userGiftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onUserSendGift(matchDialogBean, isMaster);
                }
            }
        });
    }

    /**
     * Builds a vertical list whose item types come from the presenter's type list.
     */
    private void initRecycleView() {
        mRecyclerView = findViewById(R.id.user_detail_recycler_view);
        // 加入布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mUserOrGirlDetailAdapter = new MatchUserOrGirlDetailAdapter(mUserDetailPresenter.getTypeList());
        // Starts in the "user" layout mode (0); initData switches it to 1 for non-"user_" targets.
        mUserOrGirlDetailAdapter.setViewSex(0);
        mRecyclerView.setAdapter(mUserOrGirlDetailAdapter);
    }

    /**
     * The header scrolls with the list, so the banner, album strip, title bar, report and guard
     * badge all live inside adapter position zero.
     */
    private void initHeaderView() {
        // Passing the RecyclerView's parent with attach=false gives the header proper layout
        // params without adding it to that parent.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.match_person_detail_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        mUserOrGirlDetailAdapter.addHeaderView(headerView);
        bannerView = (ConvenientBanner<String>) headerView.findViewById(R.id.banner_view);
        mAlbumListView = (AlbumHorizontalListView) headerView.findViewById(R.id.album_view);
        mAlbumListView.setListener(new IAlbumHorizontalListener() {
            @Override
            public void onSelectedAlbum(AlbumModel model, int index) {
                // Picking the "add" tile does nothing here; any other tile moves the banner to the
                // same index, which keeps strip and banner aligned.
                if (model.isAdd()) {
                    //	在列表 详情 是不能添加相册
                } else {
                    bannerView.setcurrentitem(index);
                }
            }
        });

        headTitleView = headerView.findViewById(R.id.head_title);
        mGuardLogoView = headerView.findViewById(R.id.iv_guard_logo);
        mGuardHeadView = headerView.findViewById(R.id.iv_guard_head);
        rl_guard = headerView.findViewById(R.id.rl_guard);
        // The guard row starts hidden and is not shown again anywhere in this class.
        rl_guard.setVisibility(GONE);
        // Pushes the header title bar below the status bar by setting its top margin to the status
        // bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
            RelativeLayout.LayoutParams params = (LayoutParams) headTitleView.getLayoutParams();
            params.topMargin = statusBarHeight;
            headTitleView.setLayoutParams(params);
        }
        //返回
        RelativeLayout backView = headerView.findViewById(R.id.detail_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onUserClose();
                }
            }
        });
        //更多
        moreBtn = headerView.findViewById(R.id.detail_more);
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows whatever items the presenter holds at the time of the tap, so blacklist
                // title changes made later are reflected.
                mActionSheet.show(mUserDetailPresenter.getActionSheetBeanList());
            }
        });

        //举报
        reportView = headerView.findViewById(R.id.user_report);
        reportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report page through the router with the target id as a query
                // parameter.
                RouterUtil.openActivityByRouter(getContext(), "duochat://comment/index_activity?targetId=" + inComeId);
            }
        });
        // Opens the guard dialog only when the target's profile has loaded, the target is not the
        // signed-in account, and guard info is present.
        mGuardLogoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id prefix picks which profile object must be loaded, which mirrors the
                // branch used in initData.
                if (inComeId.startsWith("user_")) {
                    if (mUserDetailData == null || mUserDetailData.getData() == null) {
                        return;
                    }
                } else {
                    if (mGirlDetailData == null || mGirlDetailData.getData() == null) {
                        return;
                    }
                }
                if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {
                    return;
                }
                // Guard info arrives from a separate presenter call, so it may still be missing
                // when the badge is tapped.
                if (null == guardInfo) return;
                String toId = null;
                // The dialog gets the target's head image, taken from whichever profile object
                // matches the prefix.
                if (inComeId.startsWith("user_")) {
                    toId = mUserDetailData.getData().getHeadimgurl();
                } else {
                    toId = mGirlDetailData.getData().getHeadImg();
                }
                AppCommon.showGuardInfoDialog(getContext(), guardInfo, toId, UserStorage.getInstance().getHeaderImg(), new GuardOtherDialog.GuardOtherDialogListener() {
                    @Override
                    public void onShowOrHidden() {
                        // Flips the current hidden flag: a hidden guard is shown and a shown guard
                        // is hidden, both keyed by the target id.
                        if (guardInfo.getData().isIs_hide()) {
                            mUserDetailPresenter.showToList(inComeId);  //显示
                        } else {
                            mUserDetailPresenter.hiddenToList(inComeId);  //隐藏
                        }
                    }

                    @Override
                    public void goToSendGift() {
                        if (null != listener) {
                            listener.onUserSendGift(matchDialogBean, isMaster);
                        }
                    }
                });
            }
        });
    }

    /**
     * The dynamic, big-image and video callbacks are empty, so those taps do nothing in this view.
     */
    private void initAdatperLisenter() {
        mUserOrGirlDetailAdapter.setiUserOrGirlDetailAdapterLisenter(new MatchUserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void gotoDynamic(String userId) {
            }

            @Override
            public void gotoBigImage(DynamicBean.ListData lisData, int index) {
            }

            @Override
            public void gotoVideo(DynamicBean.ListData lisData) {
            }

            // Join-group is forwarded only with a listener set, and first gets the name from the
            // match bean.
            @Override
            public void joinGroup(GroupInfoBean groupInfo) {
                if (null != listener) {
                    // Reads matchDialogBean without a null check, so this depends on initData
                    // having been called.
                    groupInfo.setMasterName(matchDialogBean.getUserName());
                    listener.onJoinGroup(groupInfo);
                }
            }
        });
    }

    /**
     * Maps action sheet items by index: 0 reports and 1 toggles the blacklist; any other index
     * only closes the sheet.
     */
    private void initActionSheet() {
        mActionSheet = new ActionSheet(getContext());
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean item) {
                // The sheet is dismissed first, so it closes even when the chosen index triggers
                // nothing.
                mActionSheet.dismiss();
                if (item.getIndex() == 0) {//举报
                    RouterUtil.openActivityByRouter(getContext(), "duochat://comment/index_activity?targetId=" + inComeId);
                } else if (item.getIndex() == 1) {//加入或移除黑名单
                    if (inComeId.startsWith("user_")) {
                        if (isBlack) {
                            mUserDetailPresenter.removeBlackUser();
                        } else {
                            // The addBlack argument follows the prefix: 0 for "user_" targets and
                            // 1 otherwise, the same codes passed to isBlackUser.
                            mUserDetailPresenter.addBlack(0);
                        }
                    } else {
                        if (isBlack) {
                            mUserDetailPresenter.removeBlackGirl();
                        } else {
                            mUserDetailPresenter.addBlack(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Entry point that binds the view to one target and starts every fetch; call it once after
     * construction and before relying on clicks.
     */
    public void initData(MatchDialogBean matchDialogBean, boolean isMaster) {
        this.matchDialogBean = matchDialogBean;
        this.isMaster = isMaster;

        // The target id must be at least five characters long, since substring(5) would throw
        // otherwise.
        inComeId = matchDialogBean.getTargetId();
        // Drops the five-character prefix (the length of "user_") and compares the rest with the
        // signed-in uid; on a match the own album is requested instead of another account's.
        if (inComeId.substring(5).equals(UserStorage.getInstance().getUid() + "")) {
            UserAlbumManager.getInstance().requestMyAlbumInDetail();
        } else {
            // Other accounts' albums are requested with kind "0" for "user_" ids and "1"
            // otherwise, always using the id without its prefix.
            if (inComeId.startsWith("user_")) {
                UserAlbumManager.getInstance().requestOtherAlbum("0", inComeId.substring(5));
            } else
                UserAlbumManager.getInstance().requestOtherAlbum("1", inComeId.substring(5));
        }

        // The service id must be set before the fetch calls below, which use it.
        mUserDetailPresenter.setServiceId(inComeId);
        // No report link for one's own profile.
        if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {
            reportView.setVisibility(View.GONE);
        }

        // Each branch fetches the matching profile and sets the adapter mode. Blacklist status is
        // only checked when the viewer's type differs from the target's kind, and the more/footer
        // controls are hidden when the types match.
        if (inComeId.startsWith("user_")) {//用户
            mUserDetailPresenter.fetchUserDetailInfo();
            mUserOrGirlDetailAdapter.setViewSex(0);
            // For example, a MARK_USER viewing a "user_" target checks the blacklist with code 0,
            // while a NOMAL_USER viewing the same target loses the more button.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                mUserDetailPresenter.isBlackUser(0);
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                moreBtn.setVisibility(View.GONE);
                if (!UserStorage.getInstance().getSameSexAction()) {
                    footLayoutView.setVisibility(GONE);
                }
            }
        } else {
            // Mirror of the branch above with the roles swapped: a NOMAL_USER viewer checks the
            // blacklist with code 1, and a MARK_USER viewer gets the hidden controls.
            mUserDetailPresenter.fetchGirlDetailInfo();
            mUserOrGirlDetailAdapter.setViewSex(1);
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mUserDetailPresenter.isBlackUser(1);
            }
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                moreBtn.setVisibility(View.GONE);
                if (!UserStorage.getInstance().getSameSexAction()) {
                    footLayoutView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Passes the profile fields straight to the adapter for its detail rows.
     */
    @Override
    public void refreshPersionInfo(DetailPersonInfo mDetailPersonInfo, List<DetailPersonBean> userInfoList) {
        mUserOrGirlDetailAdapter.setmDetailPersonInfo(mDetailPersonInfo, userInfoList);
    }

    /**
     * Stores the "user_" profile, titles the top bar, and either shows the banned page or starts
     * the follow-up fetches.
     */
    @Override
    public void refreshUserDetailInfo(SingleUserInfo mUserInfo) {
        this.mUserDetailData = mUserInfo;
        mDetailTopView.setTitle(mUserInfo.getData().getNickname());
        // If the album arrived before the profile, the head image could not be merged then, so it
        // is added now that the profile is known.
        if (mUserDetailPresenter.isFetchAlbum) {
            addIntoUserAlum(false);
        }
        // Status 1 or 3 is treated as banned: the adapter gets the banned flag before the profile,
        // and the pair, data and moments fetches are skipped.
        if (mUserDetailData.getData().getStatus() == 1 || mUserDetailData.getData().getStatus() == 3) {
            mUserOrGirlDetailAdapter.setBanned(true);
            mUserOrGirlDetailAdapter.setmSingleUserInfo(mUserDetailData);
            setBannedPage();
        } else {
            mUserOrGirlDetailAdapter.setBanned(false);
            mUserDetailPresenter.fetchUserPairInfo();
            mUserDetailPresenter.fetchUserData(0);
            mUserDetailPresenter.getDataListMoments();
            mUserOrGirlDetailAdapter.setmSingleUserInfo(mUserDetailData);
        }
    }

    /**
     * Same flow as refreshUserDetailInfo for non-"user_" targets, with the title taken from the
     * username.
     */
    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo mGirlInfo) {
        this.mGirlDetailData = mGirlInfo;
        mDetailTopView.setTitle(mGirlInfo.getData().getUsername());
        if (mUserDetailPresenter.isFetchAlbum) {
            addIntoUserAlum(false);
        }
        // Only status 10 counts as banned here.
        if (mGirlDetailData.getData().getStatus() == 10) {
            mUserOrGirlDetailAdapter.setBanned(true);
            mUserOrGirlDetailAdapter.setmSingleGirlInfo(mGirlDetailData);
            setBannedPage();
        } else {
            mUserOrGirlDetailAdapter.setBanned(false);
            mUserDetailPresenter.fetchGirlPairInfo();
            mUserDetailPresenter.fetchUserData(1);
            mUserDetailPresenter.getGirlListMoments();
            mUserOrGirlDetailAdapter.setmSingleGirlInfo(mGirlDetailData);
        }
    }

    /**
     * The album strip always gets the full list, including the head and "add" entries, while the
     * banner shows only real photos.
     */
    public void refreshUserAlbum(List<UserAlbumBean> albumBeanList, boolean isFromNetWork) {
        mAlbumListView.refreshData(albumBeanList);
        // The network path swaps pages and notifies the banner but sets no page-change listener or
        // auto-turning; the other path goes through refreshBanner, which does.
        if (isFromNetWork) {
            if (albumBeanList != null && albumBeanList.size() > 0) {
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < albumBeanList.size(); i++) {
                    UserAlbumBean userAlbumBean = albumBeanList.get(i);
                    // "Add" tiles are skipped, so banner index i matches strip index i only while
                    // no "add" tile comes before it.
                    if (!userAlbumBean.isAdd) {
                        imgList.add(userAlbumBean.getImgUrl());
                    }
                }
                bannerView.setPages(new CBViewHolderCreator<MatchUserDetailImageHolderView>() {
                    @Override
                    public MatchUserDetailImageHolderView createHolder() {
                        return new MatchUserDetailImageHolderView();
                    }
                }, imgList);
                bannerView.notifyDataSetChanged();
                // Looping is always off; swiping is allowed only with two or more photos, so a
                // single photo cannot be dragged.
                if (imgList.size() > 1) {
                    bannerView.setCanLoop(false);
                    bannerView.setManualPageable(true);
                } else {
                    bannerView.setCanLoop(false);
                    bannerView.setManualPageable(false);
                }
                // Sets the offscreen limit to the photo count so every page stays created; with
                // three photos, all three stay alive.
                if (null != bannerView.getViewPager()) {
                    bannerView.getViewPager().setOffscreenPageLimit(imgList.size());
                }
            }
        } else {
            // A null or empty list leaves the banner unchanged in both paths.
            refreshBanner(albumBeanList);
        }
    }

    /**
     * Rebuilds the banner from the album, keeps the strip in sync with the selected page, and
     * starts auto-turning.
     */
    private void refreshBanner(List<UserAlbumBean> albumBeanList) {
        if (albumBeanList != null && albumBeanList.size() > 0) {
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < albumBeanList.size(); i++) {
                UserAlbumBean userAlbumBean = albumBeanList.get(i);
                if (!userAlbumBean.isAdd) {
                    imgList.add(userAlbumBean.getImgUrl());
                }
            }
            bannerView.setPages(new CBViewHolderCreator<MatchUserDetailImageHolderView>() {
                @Override
                public MatchUserDetailImageHolderView createHolder() {
                    return new MatchUserDetailImageHolderView();
                }
            }, imgList);
            // Keeps the album strip's highlight on the page the banner shows.
            bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    mAlbumListView.setCurIndex(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Same paging rule as the network path: no looping, and manual paging only with two or
            // more photos.
            if (imgList.size() > 1) {
                bannerView.setCanLoop(false);
                bannerView.setManualPageable(true);
            } else {
                bannerView.setCanLoop(false);
                bannerView.setManualPageable(false);
            }
            // Hides the page dots and turns pages automatically every 5000 ms.
            bannerView.setPointViewVisible(false);
            bannerView.startTurning(5000);
            if (null != bannerView.getViewPager()) {
                // Turning off clipping on the pager and its parent lets neighbouring pages draw
                // past the pager's padding.
                bannerView.getViewPager().setClipToPadding(false);
                bannerView.getViewPager().setClipChildren(false);
                // The cast assumes the pager's parent is a RelativeLayout; if it is not, the
                // exception is printed and only that parent's clipping stays unchanged.
                try {
                    RelativeLayout mRelativeLayout = (RelativeLayout) bannerView.getViewPager().getParent();
                    mRelativeLayout.setClipChildren(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerView.getViewPager().setOffscreenPageLimit(imgList.size());
            }
        }
    }

    @Override
    public void refreshGirlCardInfo(UserCardBean info) {
        mUserOrGirlDetailAdapter.refreshCityView(info);
    }

    /**
     * Updates the local flag and the sheet title before broadcasting, so the next "more" tap
     * offers removal.
     */
    @Override
    public void addBlackSuccess() {
        isBlack = true;
        mUserDetailPresenter.changeActionSheetBlackTitle(true);
        ToastUtil.showToast("加入成功");
        // Posts the change on the event bus under the "BlackListChangeEvent" tag; the second
        // argument is false for an add and true for a removal.
        BlackListChangeEvent event = new BlackListChangeEvent(3, false);
        EventBusUtil.postEventByEventBus(event, "BlackListChangeEvent");
    }

    @Override
    public void removeBlackSuccess() {
        isBlack = false;
        mUserDetailPresenter.changeActionSheetBlackTitle(false);
        ToastUtil.showToast("移除成功");
        BlackListChangeEvent event = new BlackListChangeEvent(3, true);
        EventBusUtil.postEventByEventBus(event, "BlackListChangeEvent");
    }

    /**
     * Takes the initial blacklist state from the server reply and sets the sheet title to match.
     */
    @Override
    public void makeIsBlack(BlackBean blackBean) {
        isBlack = blackBean.getData().getBlack().isFrom_black();
        mUserDetailPresenter.changeActionSheetBlackTitle(isBlack);
    }

    @Override
    public void refreshMomentCount(int count) {
        mUserOrGirlDetailAdapter.setMomentCount(count);
    }

    /**
     * Stores the bean even when it is null, which later blocks the guard click. The badge shows a
     * head image in two cases: when the viewer is already a guard, their own image; when the
     * target is the signed-in account and it guards someone, that person's image.
     */
    @Override
    public void onRefreshGuardInfo(GuardOtherBean bean) {
        this.guardInfo = bean;
        // Missing guard data falls through to the plain "not guarded" icon.
        if (null != bean && null != guardInfo.getData()) {
            if (guardInfo.getData().isIs_guard()) {     //已成为守护
                mGuardHeadView.setVisibility(VISIBLE);
                mGuardLogoView.setImageResource(R.mipmap.ic_guard_dialog);
                //用户的头像
                GlideUtils.getInstance().LoadContextBitmap(getContext(), UserStorage.getInstance().getHeaderImg(), mGuardHeadView
                        , R.mipmap.touxiang2, R.mipmap.touxiang2);
            } else {    //未成为守护
                // For another account with no guard relation, and for one's own profile without
                // to_guard, the head image is hidden.
                if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {  //自己的融云ID
                    if (guardInfo.getData().getTo_guard() != null) {  //守护别人了
                        mGuardHeadView.setVisibility(VISIBLE);
                        mGuardLogoView.setImageResource(R.mipmap.ic_guard_dialog);
                        GlideUtils.getInstance().LoadContextBitmap(getContext(), guardInfo.getData().getTo_guard().getHeadImg(), mGuardHeadView
                                , R.mipmap.touxiang2, R.mipmap.touxiang2);
                    } else {
                        mGuardHeadView.setVisibility(GONE);
                        mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
                    }
                } else {    //对方的融云ID
                    mGuardHeadView.setVisibility(GONE);
                    mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
                }
            }
        } else {
            mGuardHeadView.setVisibility(GONE);
            mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
        }
    }


    /**
     * Hides the more, report and footer controls; the notice text depends on whether the banned
     * profile is one's own.
     */
    private void setBannedPage() {
        moreBtn.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);
        findViewById(R.id.user_detail_layout_footer).setVisibility(View.GONE);
        mBannedView.setVisibility(VISIBLE);
        if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {//自己的融云ID
            mBannedView.setText("因违规已被封禁");
        } else {//对方的融云ID
            mBannedView.setText("对方因违规已被封禁");
        }
    }

    /**
     * Errors, loading states, guard-show updates and call-button results below all go unhandled
     * and leave the UI unchanged.
     */
    @Override
    public void onFetchError(String msg) {

    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void onUpdateGuardShow(boolean isShow) {

    }

    @Override
    public void showNetError(String msg, int type) {

    }

    @Override
    public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioBtnInfo) {

    }

    @Override
    public void onGetAudioBtnInfoFail(String msg) {

    }

    @Override
    public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoBtnInfo) {

    }

    @Override
    public void onGetVideoBtnInfoFail(String msg) {

    }

    /**
     * Shared album callback that fires for every account loaded through UserAlbumManager, so
     * results for other ids are dropped first.
     */
    @Override
    public void onRefreshUserAlbum(List<UserAlbumBean> userAlbumList, String requestFrom, String userId) {
        if (!userId.equals(inComeId)) return;
        // Marks the album as loaded so a profile arriving later merges the head image, and
        // replaces the presenter's list with the new photos.
        mUserDetailPresenter.isFetchAlbum = true;
        mUserDetailPresenter.albumList.clear();
        mUserDetailPresenter.albumList.addAll(userAlbumList);
        // A "refresh" reply merges the head image only if it is not already in the list and takes
        // the refreshBanner path; any other reply forces the merge and takes the network path.
        if (requestFrom.equals("refresh")) {
            addIntoUserAlum(false);
        } else {
            addIntoUserAlum(true);
        }
    }

    /**
     * Puts the profile head image at position 0 of the album, then refreshes. The flag both forces
     * the merge and picks the refresh path in refreshUserAlbum.
     */
    private void addIntoUserAlum(boolean is) {
        boolean headerHasIntoAlbum = mUserDetailPresenter.headerHasIntoAlbum();
        // Skips everything when the head is already in the list and no force is asked; for
        // example, a second "refresh" reply with the head present changes nothing.
        if (!headerHasIntoAlbum || is) {
            UserAlbumBean userAlbumBean = new UserAlbumBean();
            userAlbumBean.isHead = true;
            // With no profile loaded yet, nothing is added, but the album is still shown;
            // refreshUserDetailInfo or refreshGirlDetailInfo adds the head later.
            if (null != mUserDetailData) {
                userAlbumBean.imgUrl = mUserDetailData.getData().getHeadimgurl();
                mUserDetailPresenter.albumList.add(0, userAlbumBean);
            }
            if (null != mGirlDetailData) {
                userAlbumBean.imgUrl = mGirlDetailData.getData().getHeadImg();
                mUserDetailPresenter.albumList.add(0, userAlbumBean);
            }
            // Passes the presenter's own list, so the strip and banner show the same list object
            // that holds the merged head.
            refreshUserAlbum(mUserDetailPresenter.albumList, is);
        }
    }

    /**
     * 销毁
     */
    public void onHidden() {
        if (mActionSheet != null && mActionSheet.isShowing()) {
            mActionSheet.dismiss();
        }
        // Undoes the registration made in init; without this call the manager keeps a reference to
        // this view and keeps sending it album callbacks.
        UserAlbumManager.getInstance().removeListener(this);
    }

    /**
     * Replaces any earlier listener; passing null turns off the close, gift and join callbacks.
     */
    public void setOnUserDetailListener(OnUserDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks for leaving the card, sending a gift with the bound match bean and role, and
     * joining a group that already carries the master name.
     */
    public interface OnUserDetailListener {
        void onUserSendGift(MatchDialogBean bean, boolean isMaster);

        void onUserClose();

        void onJoinGroup(GroupInfoBean groupInfoBean);
    }
}
