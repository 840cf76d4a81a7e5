/*
 * Shows a member's profile page, either another member's or the viewer's own. The target id
 * arrives as the "id" extra and starts with a five-character prefix, "user_" or "girl_", which
 * picks one of two parallel paths through the presenter. initUiAndListener builds the views and
 * asks the presenter for detail, blacklist and guard data. The presenter answers through the view
 * callbacks, which fill a RecyclerView whose header holds a photo banner, an album strip, a room
 * tip and a guard badge. Album pictures come separately through UserAlbumManager and are merged
 * with the head picture once both sources have reported. The footer, gift panel and room tip start
 * chats, gifts, paid one-to-one calls or live room joins, some behind permission dialogs whose
 * state is checked again in onResume.
 */
package com.melrivel.match.livekit.common.page.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.black.BlackDialogManager;
import com.garsatix.manager.black.dialog.BlackCancelDialog;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.IUserAlbumListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.album.AlbumHorizontalListView;
import com.garsatix.uikit.album.IAlbumHorizontalListener;
import com.garsatix.uikit.album.model.AlbumModel;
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
import com.melrivel.common.event.GuardUpdateSetEvent;
import com.melrivel.conversation.dialog.ChatAudioInviteDialog;
import com.melrivel.conversation.dialog.ChatVideoInviteDialog;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.old.GiftManager;
import com.melrivel.gifts.old.GiftManagerSendListener;
import com.melrivel.gifts.widget.animview.GiftRootLayout;
import com.melrivel.gifts.widget.svga.GiftSvgaManager;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.page.holder.MatchUserDetailImageHolderView;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livewidget.userdetail.MatchDetailTopView;
import com.melrivel.match.livewidget.userdetail.adapter.MatchUserOrGirlDetailAdapter;
import com.melrivel.match.livewidget.userdetail.iview.IMatchUserOrGirlDetailView;
import com.melrivel.match.livewidget.userdetail.presenter.MatchUserDetailPresenter;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Implements the presenter's view contract, the gift manager's send callbacks, the footer's button
 * callbacks and the album listener, so nearly all asynchronous results come back to this one
 * activity.
 */
public class MatchUserDetailActivity extends BaseActivity<MatchUserDetailPresenter> implements IMatchUserOrGirlDetailView, GiftManagerSendListener, IUserDetailFooterView, IUserAlbumListener {

    private RecyclerView mRecyclerView;

    private MatchUserOrGirlDetailAdapter mUserOrGirlDetailAdapter;

    private GiftManager mGiftManager;

    /**
     * Target id read from the "id" extra, for example "girl_42". Code here takes substring(5) as
     * the numeric part ("42") and uses startsWith("user_") to choose the branch, so the prefix
     * must be exactly five characters.
     */
    private String inComeId;

    private ImageView userGiftBtn;
    private RelativeLayout moreBtn;

    private ActionSheet mActionSheet;

    private UserDetailFooterView mFooterView;

    private TextView mBannedView;

    private TextView mPairTipText;
    private RelativeLayout mPairTipView;

    private RelativeLayout mRootContentView;
    private SVGAImageView mSVGAImageView;

    private RelativeLayout headTitleView;
    private RelativeLayout mGuardView;
    private ImageView mGuardHeadView;
    private ImageView mGuardLogoView;
    private TextView mGuardTipView;

    /**
     * Whether the viewer has blacklisted the target. It decides whether action sheet item 1 adds
     * or removes, and it is kept in step with the presenter's sheet title.
     */
    private boolean isBlack = false;
    private TextView reportView;
    /**
     * Last guard result from the presenter. It may be null until onRefreshGuardInfo runs, and the
     * guard logo click does nothing while it is null.
     */
    private GuardOtherBean guardInfo;

    private GiftRootLayout mGiftRootLayout;
    private GiftSvgaManager mGiftAnimationManager;
    /**
     * Set just before a one-to-one call is requested, so that the next onResume hides the call
     * permission content once and then clears the flag.
     */
    private boolean isStartCall = false;

    /**
     * Held weakly because permission checks may hand over a dialog at any time. onResume and the
     * permission success callbacks look through it to hide or dismiss that dialog.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    private AlbumHorizontalListView mAlbumListView;

    /**
     * Only one of these two detail objects is normally filled, matching the id prefix. Either
     * stays null until the presenter's refresh callback arrives, so click handlers check for null
     * before using it.
     */
    private SingleGirlInfo mGirlDetailData;
    private SingleUserInfo mUserDetailData;

    private MatchDetailTopView mDetailTopView;

    private ConvenientBanner<String> bannerView;


    /**
     * Full-screen layout draws under the status bar, which is why the top bar and header title are
     * pushed down by the status bar height on KitKat and later.
     */
    @Override
    public boolean getIsFullscreen() {
        return true;
    }

    /**
     * Runs again when the user comes back from a permission screen, a call or a room, so it resets
     * transient UI here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A permission dialog can still be showing after the user returns from system settings.
        // Only its content is hidden, and the activity must not be finishing when this happens.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
        if (isStartCall) {
            SingleCallEntrance.getInstance().hiddenPermissionContent();
            isStartCall = false;
        }
        // Returning to the page always shows the first banner picture, and the strip highlight is
        // moved to match it, because both views must point at the same index.
        if (null != bannerView && mAlbumListView != null) {
            bannerView.getViewPager().setCurrentItem(0);
            mAlbumListView.setCurIndex(0);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_user_detail;
    }

    /**
     * The hidden toolbar's left button closes an open gift panel first, so a single back press
     * does not close the whole page while gifts are shown.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                if (mGiftManager.isShowing()) {
                    mGiftManager.dismiss();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }


    /**
     * Setup order matters: inComeId is read before anything that inspects it, the adapter exists
     * before the header is added, and initData needs moreBtn from initHeaderView and userGiftBtn
     * from initCoreUI.
     */
    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        inComeId = getParamsFromActivity("id", "");
        mPresenter.initActionSheetBeanList();
        initCoreUI();
        initRecycleView();
        initHeaderView();
        initAdatperLisenter();
        initActionSheet();

        initData();
        initAnimationView();

        UserAlbumManager.getInstance().addListener(this);

        // Compares only the numeric part with the viewer's uid, so "user_7" and "girl_7" both
        // count as self when the uid is 7. The viewer's own album is then loaded instead of
        // another person's.
        if (inComeId.substring(5).equals(UserStorage.getInstance().getUid() + "")) {
            UserAlbumManager.getInstance().requestMyAlbumInDetail();
        } else {
            // Album owner type "0" is used for "user_" targets and "1" for "girl_" targets. The
            // same 0/1 split appears in setViewSex, fetchUserData, isBlackUser and addBlack.
            if (inComeId.startsWith("user_")) {
                UserAlbumManager.getInstance().requestOtherAlbum("0", inComeId.substring(5));
            } else {
                UserAlbumManager.getInstance().requestOtherAlbum("1", inComeId.substring(5));
            }
        }
        // Created after initCoreUI even though the gift button listener uses it; this works
        // because clicks can only happen after setup has finished.
        mGiftManager = new GiftManager(this, inComeId, false);
        mGiftManager.setGiftManagerSendListener(this);

        // Shows the compact top bar once the list has scrolled past 48 dp, converted to pixels for
        // this screen, and hides it again above that point, so the header's own back button and
        // the top bar take turns.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int top = AppCommon.getScrollYDistance(mRecyclerView);
                if (top >= ScreenUtils.dip2px(MatchUserDetailActivity.this, 48f)) {
                    mDetailTopView.setVisibility(View.VISIBLE);
                } else {
                    mDetailTopView.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    /**
     * Finds the fixed views and decides between the footer and the single gift button from the
     * viewer's type and the target's prefix.
     */
    private void initCoreUI() {
        mRootContentView = (RelativeLayout) findViewById(R.id.user_detail_root_view);
        mDetailTopView = (MatchDetailTopView) findViewById(R.id.detail_top_view);
        mFooterView = findViewById(R.id.girl_detail_bottom_view);
        mGiftRootLayout = (GiftRootLayout) findViewById(R.id.gift_root);
        userGiftBtn = (ImageView) findViewById(R.id.user_detail_gift);
        mBannedView = findViewById(R.id.girl_detail_banned_view);
        // For a normal viewer, a stored girl detail id means a gift was already sent to this
        // target (see sendGift). In that case the footer with chat, call and gift buttons replaces
        // the single gift button.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (UserStorage.getInstance().isHasGirlDetailId(inComeId)) {
                mFooterView.setVisibility(View.VISIBLE);
                userGiftBtn.setVisibility(View.GONE);
                mFooterView.setIUserDetailFooterView(this);
                // The self check here compares the whole inComeId with the viewer's IM user id.
                mFooterView.initRender(UserStorage.getInstance().getUserType().getType(), inComeId.equals(UserStorage.getInstance().getRongYunUserId()));

            } else {
                // Without the same-sex action, the button is hidden when the target has the same
                // prefix type the viewer's role implies: a "user_" target for normal viewers, a
                // "girl_" target for others.
                if (inComeId.startsWith("user_") && !UserStorage.getInstance().getSameSexAction()) {
                    userGiftBtn.setVisibility(View.GONE);
                } else {
                    userGiftBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (inComeId.startsWith("girl_") && !UserStorage.getInstance().getSameSexAction()) {
                userGiftBtn.setVisibility(View.GONE);
            } else {
                userGiftBtn.setVisibility(View.VISIBLE);
            }
        }
        // Pads the overlay top bar by the status bar height, because the page is full screen and
        // would otherwise sit under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            mDetailTopView.setHeight(statusBarHeight);
        }
        mDetailTopView.setDetailTopViewLisenter(new MatchDetailTopView.DetailTopViewLisenter() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        // The same button does two things. For a "user_" target it opens a private chat and closes
        // this page; for any other target it opens the gift panel on its first tab.
        userGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inComeId.startsWith("user_")) {
                    RongIM.getInstance().startPrivateChat(MatchUserDetailActivity.this, inComeId, "");
                    finish();
                } else {
                    mGiftManager.showGiftView(0);
                }
            }
        });

    }

    /**
     * The vertical list holds the header and all detail sections. The adapter starts with view sex
     * 0, and initData changes it to 1 for "girl_" targets.
     */
    private void initRecycleView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.user_detail_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mUserOrGirlDetailAdapter = new MatchUserOrGirlDetailAdapter(mPresenter.getTypeList());
        mUserOrGirlDetailAdapter.setViewSex(0);
        mRecyclerView.setAdapter(mUserOrGirlDetailAdapter);

    }


    /**
     * Inflating against the RecyclerView's parent gives the header proper layout params without
     * attaching it there, because the adapter adds it as its header item.
     */
    private void initHeaderView() {
        View v = LayoutInflater.from(this).inflate(R.layout.match_person_detail_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        mUserOrGirlDetailAdapter.addHeaderView(v);
        bannerView = v.findViewById(R.id.banner_view);
        mAlbumListView = (AlbumHorizontalListView) v.findViewById(R.id.album_view);
        mAlbumListView.setListener(new IAlbumHorizontalListener() {
            @Override
            public void onSelectedAlbum(AlbumModel model, int pos) {
                // An add tile in the strip opens the album editor through the router. Any other
                // tile moves the banner to the same position.
                if (model.isAdd()) {
                    // 跳转到编辑页面
                    RouterUtil.openActivityByRouter(MatchUserDetailActivity.this, "duochat://userInfo/user_album_activity");
                } else {
                    bannerView.setcurrentitem(pos);
                }
            }
        });
        mPairTipView = (RelativeLayout) v.findViewById(R.id.detail_match_tip_view);
        mPairTipText = (TextView) v.findViewById(R.id.detail_match_tip_text);
        headTitleView = v.findViewById(R.id.head_title);
        mGuardView = v.findViewById(R.id.rl_guard);
        mGuardLogoView = (ImageView) v.findViewById(R.id.iv_guard_logo);
        mGuardHeadView = (ImageView) v.findViewById(R.id.iv_guard_head);
        mGuardTipView = (TextView) v.findViewById(R.id.tv_guard_tip);
        // Same status bar offset as the top bar, applied as a top margin so the header's back and
        // more buttons stay below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headTitleView.getLayoutParams();
            params.topMargin = statusBarHeight;
            headTitleView.setLayoutParams(params);
        }

        RelativeLayout backBtn = (RelativeLayout) v.findViewById(R.id.detail_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn = (RelativeLayout) v.findViewById(R.id.detail_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action sheet needs the detail data for the target's prefix, so taps before
                // it has loaded only show a wait message.
                if (inComeId.startsWith("user_")) {
                    if (null == mUserDetailData) {
                        ToastUtil.showToast("正在获取用户信息，请稍后");
                        return;
                    }
                } else {
                    if (null == mGirlDetailData) {
                        ToastUtil.showToast("正在获取用户信息，请稍后");
                        return;
                    }
                }
                mActionSheet.show(mPresenter.getActionSheetBeanList());
            }
        });
        reportView = (TextView) v.findViewById(R.id.user_report);
        // Viewers cannot report themselves. The check compares the whole prefixed id with the
        // viewer's IM user id.
        if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {
            reportView.setVisibility(View.GONE);
        }
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtil.openActivityByRouter(MatchUserDetailActivity.this, "duochat://comment/index_activity?targetId=" + inComeId);
            }
        });
        // The room tip is made visible only by renderUserMatch or renderGirlMatch after detail
        // data has arrived, which pushCurrentRoom relies on.
        mPairTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushCurrentRoom();
            }
        });

        mGuardLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard dialog needs the target's head image, so it waits for detail data. It
                // does nothing for the viewer's own page and nothing before guard info has
                // arrived.
                if (inComeId.startsWith("user_")) {
                    if (null == mUserDetailData || null == mUserDetailData.getData()) {
                        return;
                    }
                } else {
                    if (null == mGirlDetailData || null == mGirlDetailData.getData()) {
                        return;
                    }
                }

                if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {
                    return;
                }
                if (null == guardInfo) {
                    return;
                }
                String headImg = inComeId.startsWith("user_") ? mUserDetailData.getData().getHeadimgurl() : mGirlDetailData.getData().getHeadImg();
                AppCommon.showGuardInfoDialog(MatchUserDetailActivity.this, guardInfo, headImg, UserStorage.getInstance().getHeaderImg(), new GuardOtherDialog.GuardOtherDialogListener() {
                    @Override
                    public void goToSendGift() {
                        mGiftManager.showGiftView(0);
                    }

                    @Override
                    public void onShowOrHidden() {
                        // Toggles visibility: a currently hidden guard is shown in the list and a
                        // shown one is hidden. The presenter reports back through
                        // onUpdateGuardShow, which updates guardInfo.
                        if (guardInfo.getData().isIs_hide()) {
                            mPresenter.showToList(fetchTargetId());
                        } else {
                            mPresenter.hiddenToList(fetchTargetId());
                        }
                    }
                });


            }
        });

    }


    private void initAdatperLisenter() {

        // Connects the adapter's item taps to image viewer, video player, moments list and group
        // join screens.
        mUserOrGirlDetailAdapter.setiUserOrGirlDetailAdapterLisenter(new MatchUserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData listData, int position) {
                // Image URLs are collected in their original order, so position in the intent
                // indexes the same picture the user tapped.
                ArrayList<String> imgList = new ArrayList<String>();
                for (DynamicBean.ImgData imgData : listData.getImgs()) {
                    imgList.add(imgData.getImg_url());
                }

                Intent intent = new Intent(MatchUserDetailActivity.this, ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", imgList);
                intent.putExtra("current_position", position);
                startActivity(intent);
            }

            @Override
            public void gotoVideo(DynamicBean.ListData listData) {
                // Without a cover object or video URL there is nothing to play, so the tap is
                // ignored.
                if (listData.getVideo_cover() == null || listData.getVideo_cover().getVideoUrl() == null) {
                    return;
                }
                // The whole moment is serialized to JSON and, like the video and cover URLs,
                // URL-encoded, so characters such as '&' or '?' inside a value cannot split the
                // router query.
                String json = new Gson().toJson(listData);
                RouterUtil.openActivityByRouter(MatchUserDetailActivity.this, "duochat://dynamic/dynamic_video_activity?path=" + URLEncoder.encode(listData.getVideo_cover().getVideoUrl()) + "&dynamicId=" + listData.getId() + "&sUserId=" + listData.getTypeId() + "&userType=" + listData.getType() + "&image_path=" + URLEncoder.encode(String.valueOf(listData.getVideo_cover().getVideoImg())) + "&viewType=0&json=" + URLEncoder.encode(json));
            }

            @Override
            public void gotoDynamic(String urlPath) {
                String url = "duochat://userInfo/data_dynamic_activity?id=" + inComeId + "&title=" + urlPath + "&sex=1";
                RouterUtil.openActivityByRouter(MatchUserDetailActivity.this, url);
            }

            @Override
            public void joinGroup(GroupInfoBean mData) {
                addUserGroupToManager(mData);
            }
        });
    }


    /**
     * Index 0 opens the report page. Index 1 toggles the blacklist according to isBlack, using
     * type 0 for "user_" targets and 1 for others. Any other index only dismisses the sheet.
     */
    private void initActionSheet() {
        mActionSheet = new ActionSheet(this);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean actionSheetBean) {
                mActionSheet.dismiss();
                if (actionSheetBean.getIndex() == 0) {
                    RouterUtil.openActivityByRouter(MatchUserDetailActivity.this, "duochat://comment/index_activity?targetId=" + inComeId);
                } else if (actionSheetBean.getIndex() == 1) {
                    if (inComeId.startsWith("user_")) {
                        if (isBlack) {
                            mPresenter.removeBlackUser();
                        } else {
                            mPresenter.addBlack(0);
                        }
                    } else {
                        if (isBlack) {
                            mPresenter.removeBlackGirl();
                        } else {
                            mPresenter.addBlack(1);
                        }
                    }
                }
            }
        });
    }

    /*初始化礼物动画*/
    public void initAnimationView() {
        // The null check makes this create the overlay only once. Adding it last to the root
        // RelativeLayout draws it above the page, and one loop plays each gift animation a single
        // time.
        if (mSVGAImageView == null) {
            mSVGAImageView = new SVGAImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mSVGAImageView.setLoops(1);
            mSVGAImageView.setAdjustViewBounds(true);
            mSVGAImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSVGAImageView.setLayoutParams(params);
            mRootContentView.addView(mSVGAImageView);

            mGiftAnimationManager = new GiftSvgaManager(this);
            mGiftAnimationManager.setSvgaImageView(mSVGAImageView);
        }
    }

    /**
     * Sets the presenter's target id before any fetch, because the presenter's fetch methods are
     * called without an id.
     */
    public void initData() {
        mPresenter.setServiceId(inComeId);
        AsyncBaseLogs.makeELog("initData--->" + inComeId);
        if (inComeId.startsWith("user_")) {
            mPresenter.fetchUserDetailInfo();

            mUserOrGirlDetailAdapter.setViewSex(0);
            // The blacklist state is fetched only when the viewer's type and the target prefix
            // form an opposite pair: a mark viewer with a "user_" target, or a normal viewer with
            // a "girl_" target. The more button is hidden in the two same-side cases.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                mPresenter.isBlackUser(0);
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                moreBtn.setVisibility(View.GONE);
            }
            userGiftBtn.setImageResource(R.mipmap.match_user_chat);
        } else {
            mPresenter.fetchGirlDetailInfo();
            mUserOrGirlDetailAdapter.setViewSex(1);
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mPresenter.isBlackUser(1);
            }
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                moreBtn.setVisibility(View.GONE);
            }
            userGiftBtn.setImageResource(R.mipmap.match_user_send_gift);
        }

        // Guard info is requested for every target regardless of prefix. The answer arrives in
        // onRefreshGuardInfo.
        mPresenter.fetchGuardInfo(inComeId);

    }

    /**
     * Picks at most one tip in priority order: waiting for video chat (wait value 20), then a pair
     * room (type 1 is the exclusive variant), then a voice room, then a video room. A room counts
     * only when its ext info is present. With no match the tip is left untouched.
     */
    private void renderGirlMatch() {
        if (null != mGirlDetailData && mGirlDetailData.getData().getWaitVedio() == 20) {
            mPairTipText.setText("视频聊");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_single_pro_header);
            mPairTipView.setVisibility(View.VISIBLE);
        } else if (null != mGirlDetailData && null != mGirlDetailData.getData().getPairRoom() && null != mGirlDetailData.getData().getPairRoom().getExtInfo()) {
            if (mGirlDetailData.getData().getPairRoom().getType() == 1) {
                mPairTipText.setText("专属相亲");
                mPairTipView.setBackgroundResource(R.drawable.shape_ud_exclusive_header);
            } else {
                mPairTipText.setText("正在相亲");
                mPairTipView.setBackgroundResource(R.drawable.shape_ud_pair_header);
            }
            mPairTipView.setVisibility(View.VISIBLE);
        } else if (null != mGirlDetailData && null != mGirlDetailData.getData().getVoiceRoom() && null != mGirlDetailData.getData().getVoiceRoom().getExtInfo()) {
            mPairTipText.setText("语音交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_voice_header);
            mPairTipView.setVisibility(View.VISIBLE);
        } else if (null != mGirlDetailData && null != mGirlDetailData.getData().getVedioRoom() && null != mGirlDetailData.getData().getVedioRoom().getExtInfo()) {
            mPairTipText.setText("视频交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_party_header);
            mPairTipView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Same priority as the girl version without the video chat wait state and without the
     * exclusive pair variant.
     */
    private void renderUserMatch() {
        if (null != mUserDetailData && null != mUserDetailData.getData().getPairRoom() && null != mUserDetailData.getData().getPairRoom().getExtInfo()) {
            mPairTipText.setText("正在相亲");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_pair_header);
            mPairTipView.setVisibility(View.VISIBLE);
        } else if (null != mUserDetailData && null != mUserDetailData.getData().getVoiceRoom() && null != mUserDetailData.getData().getVoiceRoom().getExtInfo()) {
            mPairTipText.setText("语音交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_voice_header);
            mPairTipView.setVisibility(View.VISIBLE);
        } else if (null != mUserDetailData && null != mUserDetailData.getData().getVedioRoom() && null != mUserDetailData.getData().getVedioRoom().getExtInfo()) {
            mPairTipText.setText("视频交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_party_header);
            mPairTipView.setVisibility(View.VISIBLE);
        }
    }

    /*添加到群聊管理器中*/
    private void addUserGroupToManager(GroupInfoBean data) {
        // A null group is ignored. When GroupManager already knows the group id, the group chat
        // opens at once and no join request is sent.
        if (null != data) {
            if (GroupManager.getInstance().isGroupById(data.getId() + "")) {
                RongIM.getInstance().startGroupChat(this, data.getId() + "", data.getGroup_name());
                finish();
                return;
            }
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(data.getId() + "");
            groupParamBean.setGroupName(data.getGroup_name());
            groupParamBean.setCreatId(data.getCreate_id() + "");
            groupParamBean.setGroupImg(data.getGroup_img());
            groupParamBean.setMasterName(data.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(data.getCount_member()));
            // On success a toast is shown, the chat opens and this page closes. Error code 10000
            // leads to the recharge page; other error codes are not shown to the user.
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    RongIM.getInstance().startGroupChat(MatchUserDetailActivity.this, groupParamBean.getGroupId() + "", groupParamBean.getGroupName());
                    finish();
                }

                @Override
                public void onError(int code) {
                    if (code == 10000) {
                        RouterUtil.openActivityByRouter(MatchUserDetailActivity.this, "duochat://recharge/index_activity");
                    }
                }
            });
        }
    }

    /*刷新用户信息*/
    @Override
    public void refreshPersionInfo(DetailPersonInfo mDetailPersonInfo, List<DetailPersonBean> mData) {
        mUserOrGirlDetailAdapter.setmDetailPersonInfo(mDetailPersonInfo, mData);
    }

    /*刷新用户头部信息*/
    @Override
    public void refreshUserDetailInfo(SingleUserInfo pSingleUserInfo) {
        // Stored before anything else because addIntoUserAlum reads the head image URL from this
        // field.
        mUserDetailData = pSingleUserInfo;
        mDetailTopView.setTitle(pSingleUserInfo.getData().getNickname());
        // isFetchAlbum is set only by onRefreshUserAlbum. The head picture is merged here only if
        // the album has already arrived; otherwise the album callback does the merge later.
        if (mPresenter.isFetchAlbum) {
            addIntoUserAlum(false);
        }
        // Status 1 or 3 marks the account as banned. The page then switches to the banned layout
        // and skips the pair, data and moments fetches.
        if (pSingleUserInfo.getData().getStatus() == 1 || pSingleUserInfo.getData().getStatus() == 3) {
            mUserOrGirlDetailAdapter.setBanned(true);
            mUserOrGirlDetailAdapter.setmSingleUserInfo(pSingleUserInfo);
            setBannedPage();
        } else {
            mUserOrGirlDetailAdapter.setBanned(false);
            mPresenter.fetchUserPairInfo();
            mPresenter.fetchUserData(0);
            mPresenter.getDataListMoments();
            mUserOrGirlDetailAdapter.setmSingleUserInfo(pSingleUserInfo);
            renderUserMatch();
        }
    }

    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo pSingleUserInfo) {
        // Stored first for the same reason as in refreshUserDetailInfo: addIntoUserAlum reads the
        // head image from this field.
        mGirlDetailData = pSingleUserInfo;
        
        if (mPresenter.isFetchAlbum) {
            addIntoUserAlum(false);
        }

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // A video status of 0 hides the footer's video button. Only normal viewers get this
            // footer setting.
            if (mGirlDetailData.getData().getVideoStatus() == 0) {
                mFooterView.setVideoButtonHidden(true);
            } else {
                mFooterView.setVideoButtonHidden(false);
            }
        }
        mDetailTopView.setTitle(pSingleUserInfo.getData().getUsername());

        // Status 10 is the banned value for "girl_" targets. Intimacy, used to gate calls, is
        // fetched only for normal viewers.
        if (mGirlDetailData.getData().getStatus() == 10) {
            mUserOrGirlDetailAdapter.setBanned(true);
            mUserOrGirlDetailAdapter.setmSingleGirlInfo(pSingleUserInfo);
            setBannedPage();
        } else {
            mUserOrGirlDetailAdapter.setBanned(false);
            mPresenter.fetchGirlPairInfo();
            mPresenter.fetchUserData(1);
            mPresenter.getGirlListMoments();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mPresenter.fetchIntimacy();
            }
            mUserOrGirlDetailAdapter.setmSingleGirlInfo(pSingleUserInfo);
            renderGirlMatch();
        }


    }


    /**
     * Always updates the strip. With isAddHead the banner pages are replaced without the page
     * listener or auto turning; otherwise refreshBanner sets them up fully. An empty or null list
     * leaves the banner as it was.
     */
    public void refreshUserAlbum(List<UserAlbumBean> list, boolean isAddHead) {
        mAlbumListView.refreshData(list);
        
        if (isAddHead) {
            if (list != null && list.size() > 0) {
                List<String> albumList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    UserAlbumBean bean = list.get(i);
                    // Add tiles are dropped from the banner, so it shows only real pictures.
                    if (!bean.isAdd) {
                        albumList.add(bean.getImgUrl());
                    }
                }

                bannerView.setPages(
                        new CBViewHolderCreator<MatchUserDetailImageHolderView>() {
                            @Override
                            public MatchUserDetailImageHolderView createHolder() {
                                return new MatchUserDetailImageHolderView();
                            }
                        }, albumList);

                bannerView.notifyDataSetChanged();
                // Looping is off in both cases, and manual swiping is allowed only with two or
                // more pictures. For example, one picture gives a banner that cannot be swiped.
                if (albumList.size() > 1) {
                    bannerView.setCanLoop(false);
                    bannerView.setManualPageable(true);
                } else {
                    bannerView.setCanLoop(false);
                    bannerView.setManualPageable(false);
                }
                if (null != bannerView.getViewPager()) {
                    // Keeps every page alive. For example, 4 pictures give an offscreen limit of
                    // 4, so swiping never reloads an image.
                    bannerView.getViewPager().setOffscreenPageLimit(albumList.size());
                }
            }
        } else {
            refreshBanner(list);
        }

    }


    /**
     * Full banner setup used for a refresh: page changes move the strip highlight, indicator dots
     * are hidden and auto turning starts every 5000 ms.
     */
    private void refreshBanner(List<UserAlbumBean> list) {
        if (list != null && list.size() > 0) {
            List<String> albumList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                UserAlbumBean bean = list.get(i);
                if (!bean.isAdd) {
                    albumList.add(bean.getImgUrl());
                }
            }

            bannerView.setPages(
                    new CBViewHolderCreator<MatchUserDetailImageHolderView>() {
                        @Override
                        public MatchUserDetailImageHolderView createHolder() {
                            return new MatchUserDetailImageHolderView();
                        }
                    }, albumList);

            bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mAlbumListView.setCurIndex(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (albumList.size() > 1) {
                bannerView.setCanLoop(false);
                bannerView.setManualPageable(true);
            } else {
                bannerView.setCanLoop(false);
                bannerView.setManualPageable(false);
            }
            bannerView.setPointViewVisible(false);
            bannerView.startTurning(5 * 1000);//有轮播

            if (null != bannerView.getViewPager()) {
                // Turning off clipping on the pager and its parent lets neighbouring pages show in
                // the padding. The parent cast is wrapped in a try, so a parent that is not a
                // RelativeLayout only logs a stack trace.
                bannerView.getViewPager().setClipToPadding(false);
                bannerView.getViewPager().setClipChildren(false);
                try {
                    ((RelativeLayout) bannerView.getViewPager().getParent()).setClipChildren(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerView.getViewPager().setOffscreenPageLimit(albumList.size());
            }
        }
    }

    @Override
    public void refreshGirlCardInfo(UserCardBean mUserCardBean) {
        mUserOrGirlDetailAdapter.refreshCityView(mUserCardBean);
    }


    @Override
    public void addBlackSuccess() {
        // Posted with action type 2, which refreshBlackStatus ignores, so this page's own changes
        // do not come back through its subscriber.
        isBlack = true;
        mPresenter.changeActionSheetBlackTitle(true);
        ToastUtil.showToast("加入成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(2, false), "BlackListChangeEvent");
    }

    @Override
    public void removeBlackSuccess() {
        isBlack = false;
        mPresenter.changeActionSheetBlackTitle(false);
        ToastUtil.showToast("移除成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(2, true), "BlackListChangeEvent");
    }

    @Override
    public void makeIsBlack(BlackBean mData) {
        // from_black tells whether the viewer has blacklisted the target. The sheet title is
        // updated together with the flag so item 1 shows the right action.
        isBlack = mData.getData().getBlack().isFrom_black();
        mPresenter.changeActionSheetBlackTitle(isBlack);

    }

    @Override
    public void refreshMomentCount(int count) {
        mUserOrGirlDetailAdapter.setMomentCount(count);
    }

    /**
     * Three display states: the viewer guards the target (viewer's own head shown); the viewer is
     * looking at their own page and has a guardian (the guardian's head shown); otherwise,
     * including null data, only the empty guard logo is shown.
     */
    @Override
    public void onRefreshGuardInfo(GuardOtherBean guardOtherBean) {
        this.guardInfo = guardOtherBean;
        if (guardOtherBean != null && guardOtherBean.getData() != null) {
            if (guardOtherBean.getData().isIs_guard()) {
                mGuardHeadView.setVisibility(View.VISIBLE);
                mGuardTipView.setVisibility(View.VISIBLE);
                mGuardLogoView.setImageResource(R.mipmap.ic_guard_dialog);
                GlideUtils.getInstance().LoadContextBitmap(MatchUserDetailActivity.this, UserStorage.getInstance().getHeaderImg(), mGuardHeadView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            } else {
                if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (guardOtherBean.getData().getTo_guard() != null) {
                        mGuardHeadView.setVisibility(View.VISIBLE);
                        mGuardTipView.setVisibility(View.VISIBLE);
                        mGuardLogoView.setImageResource(R.mipmap.ic_guard_dialog);
                        GlideUtils.getInstance().LoadContextBitmap(MatchUserDetailActivity.this, guardOtherBean.getData().getTo_guard().getHeadImg(), mGuardHeadView, R.mipmap.touxiang2, R.mipmap.touxiang2);
                    } else {
                        mGuardHeadView.setVisibility(View.GONE);
                        mGuardTipView.setVisibility(View.GONE);
                        mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
                    }

                } else {
                    mGuardHeadView.setVisibility(View.GONE);
                    mGuardTipView.setVisibility(View.GONE);
                    mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
                }
            }
        } else {
            mGuardHeadView.setVisibility(View.GONE);
            mGuardTipView.setVisibility(View.GONE);
            mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
        }
    }

    @Override
    public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoBtnInfo) {
        show1v1VideoBtnDialog(videoBtnInfo);
    }

    @Override
    public void onGetVideoBtnInfoFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioBtnInfo) {
        show1v1AudioBtnDialog(audioBtnInfo);
    }

    @Override
    public void onGetAudioBtnInfoFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onUpdateGuardShow(boolean isHide) {
        if (guardInfo != null && guardInfo.getData() != null) {
            guardInfo.getData().setIs_hide(isHide);
        }
        EventBusUtil.postEventByEventBus(new GuardUpdateSetEvent(3, isHide), "GuardUpdateSetEvent");
    }

    /*礼物动画回调方法*/
    @Override
    public boolean sendGift(String userName, GiftSendBean mBean) {

        mGiftRootLayout.loadGift(mBean);
        UserStorage.getInstance().saveGirlDetailId(inComeId);
        userGiftBtn.setVisibility(View.GONE);
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.setIUserDetailFooterView(this);
        mFooterView.initRender(UserStorage.getInstance().getUserType().getType(), inComeId.equals(UserStorage.getInstance().getRongYunUserId()));
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.startAnimation(mBean);
        }
        if (null != mPresenter) {
            mPresenter.fetchGuardInfo(inComeId);
        }
        return true;
    }

    @Override
    public void onSendGiftServerSuccess(String giftId, GiftSendBean mBean) {
        mPresenter.fetchIntimacy();
    }

    @Override
    public void onGiftManagerSendAudioSuccess(String giftId, GiftSendBean bean, int chooseNum) {

    }

    @Override
    public void onGiftManagerSendBlindSuccess(String allUserId, String giftId, List<GiftSendBean> mList) {
        onSendGiftServerSuccess(giftId, null);
        for (GiftSendBean bean : mList) {
            sendGift(giftId, bean);
        }
    }

    @Override
    public void onFetchError(String msg) {

    }

    /*拉黑*/
    @Override
    public void onShowBlackDialog() {
        // The cancel dialog's success updates the flag and sheet title and posts action type 2,
        // the same as removeBlackSuccess but without a toast.
        BlackDialogManager.getInstance().showBlackCancelDialog(this, fetchTargetId(), new BlackCancelDialog.OnBlackCancelListener() {
            @Override
            public void removeBlackSuccess() {
                isBlack = false;
                mPresenter.changeActionSheetBlackTitle(false);
                EventBusUtil.postEventByEventBus(new BlackListChangeEvent(2, true), "BlackListChangeEvent");
            }
        });
    }

    /*跳转到充值页面*/
    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(this, "duochat://recharge/index_activity");
    }

    @Override
    public String fetchTargetId() {
        return inComeId;
    }

    @Override
    public void onUserDetailFooterToChat() {
        // Each footer action ignores taps within 500 ms of the previous one. Chat uses the loaded
        // username as the title when there is one, otherwise an empty title.
        if (!AppCommon.isFastDoubleClick(500)) {
            MobclickAgent.onEvent(this, "girl_detail_message_click");
            if (mGirlDetailData != null && mGirlDetailData.getData().getUsername() != null) {
                RongIM.getInstance().startPrivateChat(this, inComeId, mGirlDetailData.getData().getUsername());
            } else {
                RongIM.getInstance().startPrivateChat(this, inComeId, "");
            }
        }
    }

    @Override
    public void onUserDetailFooterToFocus() {

    }

    @Override
    public void onUserDetailFooterToAudio() {
        if (!AppCommon.isFastDoubleClick(500)) {
            // 亲密度低于15时先弹出亲密度提示
            if (ActionManager.getInstance().getIntimacyCallAction() && mPresenter.getIntimacy() < 15) {
                showIntimacyDialog();
                return;
            }
            // Set before the async request so onResume can hide the call permission content after
            // the call screen returns. The number parsed from the id, for example 42 from
            // "girl_42", must be a decimal integer.
            isStartCall = true;
            mPresenter.getAudioBtnInfo(1, Integer.valueOf(inComeId.substring(5)));
        }
    }

    @Override
    public void onUserDetailFooterToVideo() {
        if (!AppCommon.isFastDoubleClick(500)) {
            // 亲密度低于15时先弹出亲密度提示
            if (ActionManager.getInstance().getIntimacyCallAction() && mPresenter.getIntimacy() < 15) {
                showIntimacyDialog();
                return;
            }
            isStartCall = true;
            mPresenter.getVideoBtnInfo(1, Integer.valueOf(inComeId.substring(5)));
        }
    }

    @Override
    public void onUserDetailFooterToGift() {
        if (!AppCommon.isFastDoubleClick(500)) {
            MobclickAgent.onEvent(this, "girl_detail_gift_click");
            mGiftManager.showGiftView(0);
        }
    }

    /**
     * Called once the base class has been granted the match permissions. A still-open permission
     * dialog is closed and the room join is tried again.
     */
    @Override
    protected void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        pushCurrentRoom();
    }

    @Override
    protected void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        pushCurrentRoom();
    }

    /*打开相亲页面*/
    private void pushCurrentRoom() {
        // Expects the detail object for the prefix to be loaded. Priority is pair room, then voice
        // room, then video room; each branch checks its permission first and stores any permission
        // dialog weakly.
        if (inComeId.startsWith("user_")) {
            if (null != mUserDetailData.getData() && null != mUserDetailData.getData().getPairRoom()) {
                CallPermissonManager.checkVideoPermisson(MatchUserDetailActivity.this, 24, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        // Type 1 pair rooms are exclusive and need the confirm dialog. Others are
                        // joined at once, with join source "22" and room kind "0"; the creator id
                        // is given the "girl_" prefix.
                        if (mUserDetailData.getData().getPairRoom().getType() == 1) {
                            showExclusiveDialog();
                        } else {
                            MobclickAgent.onEvent(MatchUserDetailActivity.this, "DETAIL_INMATCH_CLICK");
                            String name = mUserDetailData.getData().getPairRoom().getName() != null ? mUserDetailData.getData().getPairRoom().getName() : "";
                            AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                            mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "22", "0");
                            LiveMatchManager.matchMakerStart(MatchUserDetailActivity.this, false, name, mUserDetailData.getData().getPairRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getPairRoom().getCreateId()), "", "");
                        }
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });

            } else if (null != mUserDetailData.getData() && null != mUserDetailData.getData().getVoiceRoom()) {
                CallPermissonManager.checkAudioLivePermission(MatchUserDetailActivity.this, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        String name = mUserDetailData.getData().getVoiceRoom().getName() != null ? mUserDetailData.getData().getVoiceRoom().getName() : "";
                        AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
                        mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getVoiceRoom().getId()), "22", "1");
                        LiveMatchManager.matchAudioStart(MatchUserDetailActivity.this, false, name, mUserDetailData.getData().getVoiceRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getVoiceRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getVoiceRoom().getCreateId()), "", "");
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);

                    }
                });

            } else if (null != mUserDetailData.getData() && null != mUserDetailData.getData().getVedioRoom()) {
                CallPermissonManager.checkVideoPermisson(MatchUserDetailActivity.this, 24, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        String name = mUserDetailData.getData().getVedioRoom().getName() != null ? mUserDetailData.getData().getVedioRoom().getName() : "";
                        AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
                        mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getVedioRoom().getId()), "22", "3");
                        LiveMatchManager.matchPartyStart(MatchUserDetailActivity.this, false, name, mUserDetailData.getData().getVedioRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getVedioRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getVedioRoom().getCreateId()), "", "");
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            }
        } else {
            // A "girl_" target waiting for video chat (value 20) takes priority over rooms and
            // starts a one-to-one video channel with a minimal bean built from the detail data.
            if (null != mGirlDetailData.getData() && mGirlDetailData.getData().getWaitVedio() == 20) {
                UserListDataBean bean = new UserListDataBean();
                bean.setId(mGirlDetailData.getData().getId());
                bean.setHeadImg(mGirlDetailData.getData().getHeadImg());
                bean.setUsername(mGirlDetailData.getData().getUsername());
                bean.setWaitVedio(20);
                AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MatchUserDetailActivity.this, bean, new CallPermissonCallBack() {
                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            } else if (null != mGirlDetailData.getData() && null != mGirlDetailData.getData().getPairRoom()) {
                CallPermissonManager.checkVideoPermisson(MatchUserDetailActivity.this, 24, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        if (mGirlDetailData.getData().getPairRoom().getType() == 1) {
                            showExclusiveDialog();
                        } else {
                            MobclickAgent.onEvent(MatchUserDetailActivity.this, "DETAIL_INMATCH_CLICK");
                            String name = mGirlDetailData.getData().getPairRoom().getName() != null ? mGirlDetailData.getData().getPairRoom().getName() : "";
                            AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                            mPresenter.uploadAddRoom(String.valueOf(mGirlDetailData.getData().getPairRoom().getId()), "22", "0");
                            LiveMatchManager.matchMakerStart(MatchUserDetailActivity.this, false, name, mGirlDetailData.getData().getPairRoom().getExtInfo().getChannel_name(), String.valueOf(mGirlDetailData.getData().getPairRoom().getId()), "girl_" + String.valueOf(mGirlDetailData.getData().getPairRoom().getCreateId()), "", "");
                        }
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            } else if (null != mGirlDetailData.getData() && null != mGirlDetailData.getData().getVoiceRoom()) {
                CallPermissonManager.checkAudioLivePermission(MatchUserDetailActivity.this, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        String name = mGirlDetailData.getData().getVoiceRoom().getName() != null ? mGirlDetailData.getData().getVoiceRoom().getName() : "";
                        AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
                        mPresenter.uploadAddRoom(String.valueOf(mGirlDetailData.getData().getVoiceRoom().getId()), "22", "1");
                        LiveMatchManager.matchAudioStart(MatchUserDetailActivity.this, false, name, mGirlDetailData.getData().getVoiceRoom().getExtInfo().getChannel_name(), String.valueOf(mGirlDetailData.getData().getVoiceRoom().getId()), "girl_" + String.valueOf(mGirlDetailData.getData().getVoiceRoom().getCreateId()), "", "");
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            } else if (null != mGirlDetailData.getData() && null != mGirlDetailData.getData().getVedioRoom()) {
                CallPermissonManager.checkVideoPermisson(MatchUserDetailActivity.this, 24, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        String name = mGirlDetailData.getData().getVedioRoom().getName() != null ? mGirlDetailData.getData().getVedioRoom().getName() : "";
                        AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
                        mPresenter.uploadAddRoom(String.valueOf(mGirlDetailData.getData().getVedioRoom().getId()), "22", "3");
                        LiveMatchManager.matchPartyStart(MatchUserDetailActivity.this, false, name, mGirlDetailData.getData().getVedioRoom().getExtInfo().getChannel_name(), String.valueOf(mGirlDetailData.getData().getVedioRoom().getId()), "girl_" + String.valueOf(mGirlDetailData.getData().getVedioRoom().getCreateId()), "", "");
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<>(dialog);

                    }
                });
            }
        }

    }

    /*点击专属房间*/
    private void showExclusiveDialog() {
        AppCommon.showExclusiveDialog(MatchUserDetailActivity.this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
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
     * Joins the pair room after the exclusive confirm. It uses room kind "4", unlike "0" for
     * ordinary pair rooms, "1" for voice and "3" for video rooms.
     */
    private void joinExclusiveRoom() {
        String name = "";

        if (inComeId.startsWith("user_")) {
            name = mUserDetailData.getData().getPairRoom().getName() != null ? mUserDetailData.getData().getPairRoom().getName() : "";
            AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
            mPresenter.uploadAddRoom(String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "22", "4");
            LiveMatchManager.matchExclusiveStart(MatchUserDetailActivity.this, false, name, mUserDetailData.getData().getPairRoom().getExtInfo().getChannel_name(), String.valueOf(mUserDetailData.getData().getPairRoom().getId()), "girl_" + String.valueOf(mUserDetailData.getData().getPairRoom().getCreateId()), "", "");
        } else {
            name = mGirlDetailData.getData().getPairRoom().getName() != null ? mGirlDetailData.getData().getPairRoom().getName() : "";
            AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
            mPresenter.uploadAddRoom(String.valueOf(mGirlDetailData.getData().getPairRoom().getId()), "22", "4");
            LiveMatchManager.matchExclusiveStart(MatchUserDetailActivity.this, false, name, mGirlDetailData.getData().getPairRoom().getExtInfo().getChannel_name(), String.valueOf(mGirlDetailData.getData().getPairRoom().getId()), "girl_" + String.valueOf(mGirlDetailData.getData().getPairRoom().getCreateId()), "", "");
        }
    }


    /**
     * Shown when intimacy is below 15. It offers the gift and text chat actions, which reuse the
     * footer handlers together with their double-tap guard.
     */
    private void showIntimacyDialog() {
        AppCommon.showIntimacyDialog(MatchUserDetailActivity.this, new CustomIntimacyDialog.OnIntimacyClickListener() {
            @Override
            public void onGift() {
                onUserDetailFooterToGift();
            }

            @Override
            public void onTextChat() {
                onUserDetailFooterToChat();
            }
        });
    }


    /**
     * Hides every action a banned account must not offer (more, room tip, report, guard, footer).
     * The message differs when the banned account is the viewer's own.
     */
    private void setBannedPage() {
        moreBtn.setVisibility(View.GONE);
        mPairTipView.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);
        mGuardView.setVisibility(View.GONE);
        findViewById(R.id.user_detail_layout_footer).setVisibility(View.GONE);
        mBannedView.setVisibility(View.VISIBLE);
        if (inComeId.equals(UserStorage.getInstance().getRongYunUserId())) {
            mBannedView.setText("因违规已被封禁");
        } else {
            mBannedView.setText("对方因违规已被封禁");
        }
    }


    @Override
    public void onRefreshUserAlbum(List<UserAlbumBean> list, String refreshType, String userId) {

        // UserAlbumManager is shared, so results for other ids are ignored. The id must match the
        // full prefixed inComeId.
        if (!userId.equals(inComeId)) {
            return;
        }
        mPresenter.isFetchAlbum = true;
        // The presenter's list is replaced in place before the head picture is inserted, so old
        // pictures and an old head entry do not stay. A type other than "refresh" forces the head
        // to be added again.
        mPresenter.albumList.clear();
        mPresenter.albumList.addAll(list);
        if (refreshType.equals("refresh")) {
            addIntoUserAlum(false);
        } else {
            addIntoUserAlum(true);
        }

    }


    private void addIntoUserAlum(boolean isAddHead) {
        // Adds the head picture at index 0 unless the presenter reports it is already there, or
        // when forced. The URL comes from whichever detail object is loaded; with neither loaded
        // only the album is refreshed.
        if (!mPresenter.headerHasIntoAlbum() || isAddHead) {
            UserAlbumBean bean = new UserAlbumBean();
            bean.isHead = true;
            if (null != mUserDetailData) {
                bean.imgUrl = mUserDetailData.getData().getHeadimgurl();
                mPresenter.albumList.add(0, bean);
            }
            if (null != mGirlDetailData) {
                bean.imgUrl = mGirlDetailData.getData().getHeadImg();
                mPresenter.albumList.add(0, bean);
            }
            refreshUserAlbum(mPresenter.albumList, isAddHead);
        }
    }


    private void show1v1VideoBtnDialog(VideoBtnBean.VideoBtnInfo info) {

        // Needs the detail object for the prefix to be loaded. The dialog shows the target's head
        // image next to the server-provided button info.
        String headImg = inComeId.startsWith("user_") ? mUserDetailData.getData().getHeadimgurl() : mGirlDetailData.getData().getHeadImg();
        ChatVideoInviteDialog.Builder builder = new ChatVideoInviteDialog.Builder(MatchUserDetailActivity.this);
        builder.setClickListener(new ChatVideoInviteDialog.OnChatVideoInviteClick() {
            @Override
            public void callClick(ChatVideoInviteDialog dialog, int type) {
                dialog.dismiss();
                // Type 0 places a paid video call for normal viewers, using the loaded video price
                // or 0. Any other type only shows the invite-to-pay message to normal viewers.
                if (type == 0) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        MobclickAgent.onEvent(MatchUserDetailActivity.this, "girl_detail_video_click");
                        int videoPrice;
                        if (mGirlDetailData != null) {
                            videoPrice = mGirlDetailData.getData().getVideoPrice();
                        } else {
                            videoPrice = 0;
                        }

                        isStartCall = true;
                        SingleCallEntrance.getInstance().callTo1v1(MatchUserDetailActivity.this, inComeId, videoPrice, CallEnums.CallMediaType.VIDEO);
                    }
                } else {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        ToastUtil.showToast("男生邀请对方付费拨打");
                    }
                }
            }

            @Override
            public void helpClick(ChatVideoInviteDialog dialog, String url) {
                // Help links open in the in-app web page with type 1 and a cache-clear flag.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", url);
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(MatchUserDetailActivity.this, HelpWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        builder.setVideoBtnInfo(info)
                .setHeadImg(headImg)
                .create()
                .show();
    }

    private void show1v1AudioBtnDialog(AudioBtnBean.AudioBtnInfo info) {

        String headImg = inComeId.startsWith("user_") ? mUserDetailData.getData().getHeadimgurl() : mGirlDetailData.getData().getHeadImg();
        ChatAudioInviteDialog.Builder builder = new ChatAudioInviteDialog.Builder(MatchUserDetailActivity.this);
        builder.setClickListener(new ChatAudioInviteDialog.OnChatVideoInviteClick() {
            @Override
            public void callClick(ChatAudioInviteDialog dialog) {
                dialog.dismiss();
                MobclickAgent.onEvent(MatchUserDetailActivity.this, "girl_detail_audio_click");
                int audioPrice;
                // The call price comes from the "girl_" detail data and is 0 when none is loaded.
                // isStartCall is set before the call so onResume cleans up the permission content
                // afterwards.
                if (mGirlDetailData != null) {
                    audioPrice = mGirlDetailData.getData().getPrice();
                } else {
                    audioPrice = 0;
                }

                isStartCall = true;
                SingleCallEntrance.getInstance().callTo1v1(MatchUserDetailActivity.this, inComeId, audioPrice, CallEnums.CallMediaType.AUDIO);
            }

            @Override
            public void helpClick(ChatAudioInviteDialog dialog, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", url);
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(MatchUserDetailActivity.this, HelpWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        builder.setVideoBtnInfo(info)
                .setHeadImg(headImg)
                .create()
                .show();
    }


    @Subscriber(tag = "BlackListChangeEvent")
    void refreshBlackStatus(BlackListChangeEvent event) {
        // Action type 2 comes from this page's own posts and is skipped. Other types set the flag
        // and sheet title from isRemove.
        if (event.getActionType() != 2) {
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
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The album manager is a singleton holding this activity as a listener, so it must be
        // removed here. The gift animation manager is released as well.
        super.onDestroy();
        UserAlbumManager.getInstance().removeListener(this);
        if (mGiftAnimationManager != null) {
            mGiftAnimationManager.release();
        }
    }


}
