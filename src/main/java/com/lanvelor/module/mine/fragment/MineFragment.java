/*
 * Drives a profile screen: a RecyclerView filled by MineTypeAdapter from the presenter's list of
 * item beans. The fragment is both the adapter's click listener (the mineType* methods) and the
 * presenter's view (the mineTo* callbacks). Most clicks open an activity, a router path or a web
 * page, or ask MinePresenter for a request whose result comes back through a mineTo* method that
 * refreshes one part of the adapter. Changing the head image runs a chain through several methods:
 * action sheet, permission check, camera or picker, onActivityResult, ClipImageActivity, then
 * handleCrop uploads the cropped file. tempFile and tempUri are shared across those steps and
 * cleaned up afterwards, while tagged event-bus subscribers, onResume and onHiddenChanged re-fetch
 * state.
 */
package com.lanvelor.module.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.common.RoleContants;
import com.lanvelor.event.CertEvent;
import com.lanvelor.event.HeadViewEvent;
import com.lanvelor.event.NickNameEvent;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.mine.Presenter.MinePresenter;
import com.lanvelor.module.mine.adapter.MineTypeAdapter;
import com.lanvelor.module.mine.decorate.DecorateCenterActivity;
import com.lanvelor.module.mine.dialog.BindPhoneDialog;
import com.lanvelor.module.mine.invitation.ShareNewActivity;
import com.lanvelor.module.mine.lisenter.MineTypeAdapterListener;
import com.lanvelor.module.mine.page.AuditActivity;
import com.lanvelor.module.mine.page.BindPhoneActivity;
import com.lanvelor.module.mine.page.ConditionActivity;
import com.lanvelor.module.mine.page.DataCertRealFinishActivity;
import com.lanvelor.module.mine.page.MineDataActivity;
import com.lanvelor.module.mine.page.MineDynamicActivity;
import com.lanvelor.module.mine.view.IMineView;
import com.lanvelor.module.mine.wallet.EarningActivity;
import com.lanvelor.module.setting.page.ChatSetActivity;
import com.lanvelor.module.setting.page.MoreActivity;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserActiveVideoEvent;
import com.garsatix.manager.user.UserAuditSuccessEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.AdDialog;
import com.melrivel.common.dialog.HeadTipDialog;
import com.melrivel.common.dialog.PriceDialog;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.AdBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.event.UpdateUserBalanceEvent;

import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.melrivel.common.config.Constants;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment<MinePresenter>
        implements MineTypeAdapterListener, IMineView {

  public static final String TAG = "MineFragment";
  /**
   * Two-item sheet built in initActionSheet; index 0 leads to the camera path and index 1 to the
   * album picker.
   */
  private ActionSheet mActionSheet;
  /**
   * Camera output file, used only before Android Q; created in gotoCamera and deleted when capture
   * is cancelled or after a crop result.
   */
  private File tempFile;
  /**
   * Uri handed to the camera as EXTRA_OUTPUT: a MediaStore entry on Android Q and later, otherwise
   * a FileProvider or file Uri wrapping tempFile. Reset to null after a cancelled capture or a
   * handled crop result, so a later crop cleanup does not delete an entry twice.
   */
  private Uri tempUri;
  private RecyclerView mRecyclerView;
  private MineTypeAdapter mMineTypeAdapter;
  /**
   * Sticky title bar, shown only after the list has scrolled 48dp (see initView).
   */
  private RelativeLayout mineTitleBar;
  /**
   * Weak reference to the settings-guide dialog opened after a permanent denial. onResume uses it
   * to hide the dialog's content, and a granted permission result uses it to dismiss the dialog,
   * without this fragment keeping the dialog alive.
   */
  private WeakReference<PermissonDialog> mPermissonDialog;
  /**
   * Both permissions must be granted before gotoCamera runs; the denial callbacks in
   * requestCameraPermission word their message by which of these two was refused.
   */
  private final String[] PERMISSION_CAMERA =
      new String[] {
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
      };
  /**
   * Album access checks only this single permission.
   */
  private final String[] PERMISSION_STORAGE = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * Request codes for requestPermissions, matched in onRequestPermissionsResult; they are separate
   * from the Constants codes used for activity results.
   */
  private final int REQUEST_CODE_CAMERA = 1;
  private final int REQUEST_CODE_FILE = 2;

  /**
   * Factory with no arguments; nothing is put into a Bundle.
   */
  public static MineFragment newInstance() {
    return new MineFragment();
  }

  /**
   * Returning true marks this fragment as an event-bus user; the tagged Subscriber methods below
   * rely on it, and onDestroy unregisters.
   */
  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Override
  protected int getLayoutView() {
    return R.layout.fragment_mine;
  }

  @Override public void onResume() {
    super.onResume();

    // A settings-guide dialog still showing when the user comes back, for example from system
    // settings, has its content hidden rather than being dismissed.
    if (mPermissonDialog != null && mPermissonDialog.get() != null
        && mPermissonDialog.get().isShowing()) {
      mPermissonDialog.get().hiddenContent();
    }

    // The cast assumes the host is MainActivity; any other host throws ClassCastException here.
    // Audit and certification state are fetched only when their RoleContants flags are on and the
    // activity's current selection is 4, while user data is fetched on every resume.
    MainActivity activity = (MainActivity) getActivity();

    // 先更新状态
    if (RoleContants.isCheckAuditState() && activity != null && activity.getCurrSel() == 4) {
      mPresenter.requestFetchAuditState();
    }

    if (RoleContants.isCheckRealState() && activity != null && activity.getCurrSel() == 4) {
      mPresenter.requestRefreshCertificationView();
    }

    // 请求接口获取信息
    mPresenter.requestFetchMyUserData();
  }

  /**
   * The shared toolbar is hidden because this screen draws its own mineTitleBar.
   */
  @Override public void initToolBar(TitleBuilder titleBuilder) {
    setToolBarVisible(View.GONE);
  }

  /**
   * Fires when the fragment is shown or hidden among sibling fragments, where onResume does not
   * run; only the shown case does work.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    if (!hidden) {

      MainActivity activity = (MainActivity) getActivity();

      // Repeats the audit and certification checks of onResume under the same flags and the same
      // selection index of 4.
      if (RoleContants.isCheckAuditState() && activity != null && activity.getCurrSel() == 4) {
        mPresenter.requestFetchAuditState();
      }

      if (RoleContants.isCheckRealState() && activity != null && activity.getCurrSel() == 4) {
        mPresenter.requestRefreshCertificationView();
      }

      // Balance is refreshed from the adapter only for NOMAL_USER, but earnings below are fetched
      // for every user type.
      if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
        if (mMineTypeAdapter != null) {
          mMineTypeAdapter.refreshBalance();
        }
      }

      if (mPresenter != null) {
        mPresenter.getEarningData();
      }
    }
  }

  /**
   * Order matters: initMineTypeBeans fills the presenter list that initAdapter hands to the
   * adapter, and initView must set mRecyclerView before initAdapter attaches to it. The network
   * requests run last because their callbacks write into mMineTypeAdapter, which must already
   * exist.
   */
  @Override public void initUiAndListener(View rootView) {

    // 初始化数据
    mPresenter.initMineTypeBeans();

    // 初始化view
    initView(rootView);

    // 初始化选择文件dialog
    initActionSheet();

    // 初始化adapter
    initAdapter();

    // 刷新认证view
    mPresenter.requestRefreshCertificationView();

    // 获取最新广告位
    mPresenter.requestToFetchAds();

    // 获取最新的banner
    mPresenter.requestFetchMyBannerList();

    // 获取用户手机信息
    mPresenter.requestGetUserPhone();

    // 刷新钱包数据
    mPresenter.getEarningData();
  }

  /**
   * Finds the title bar and the list, gives the list a vertical LinearLayoutManager, and ties
   * title bar visibility to the scroll offset.
   */
  private void initView(View rootView) {

    mineTitleBar = rootView.findViewById(R.id.mine_title_bar);

    mRecyclerView = rootView.findViewById(R.id.mine_recycle_view);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    linearLayoutManager.setSmoothScrollbarEnabled(true);

    linearLayoutManager.setAutoMeasureEnabled(true);

    mRecyclerView.setLayoutManager(linearLayoutManager);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset comes from AppCommon.getScrollYDistance on the list, not from dy, and is
        // compared with 48dp converted to pixels for this screen. At or past that point the bar is
        // shown; above it the bar is INVISIBLE, which keeps its layout space.
        int scrollYDistance = AppCommon.getScrollYDistance(mRecyclerView);
        if (scrollYDistance >= ScreenUtils.dip2px(getActivity(), 48f)) {
          mineTitleBar.setVisibility(View.VISIBLE);
        } else {
          mineTitleBar.setVisibility(View.INVISIBLE);
        }
      }
    });

    // The empty listener makes the bar clickable, so taps on it are consumed instead of passing to
    // views behind it.
    mineTitleBar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    });
  }

  @Override public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {
    super.onTitleButtonClicked(titleButton);
  }

  /**
   * 打开拍照和相册flag
   */
  private void initActionSheet() {

    // Bean indexes 0 and 1 are what onActionSheetItem compares against, so renumbering the items
    // changes which branch each row triggers.
    List<ActionSheetBean> itemList = new ArrayList<>();
    ActionSheetBean bean1 = new ActionSheetBean(0, "拍照");
    ActionSheetBean bean2 = new ActionSheetBean(1, "从手机相册中选取");
    itemList.add(bean1);
    itemList.add(bean2);

    mActionSheet = new ActionSheet(getContext());
    mActionSheet.addItems(itemList);

    mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
      @Override public void onActionSheetItem(ActionSheetBean bean) {

        // The sheet closes before any branch runs, including the early return below.
        mActionSheet.dismiss();

        if (bean.getIndex() == 0) {

          // Taking a photo is refused while CallCheckUtil.isOpenSinglePro() is true, before any
          // permission prompt appears.
          if (CallCheckUtil.isOpenSinglePro()) {
            ToastUtil.showToast("开启视频聊中，无法拍照");
            return;
          }

          requestCameraPermission();
        } else {
          // 打开相册选择
          requestFilePermission();
        }
      }
    });
  }

  /**
   * 初始化适配器
   */
  private void initAdapter() {
    // The adapter is built from the presenter's list; refreshAuditSuccess later swaps in a rebuilt
    // list with setNewData.
    mMineTypeAdapter = new MineTypeAdapter(mPresenter.getMineTypeBeanList(), mContext);

    mMineTypeAdapter.setMineTypeAdapterListener(this);

    mRecyclerView.setAdapter(mMineTypeAdapter);
  }

  /**
   * MARK_USER with a loaded certification bean jumps only while getGirlStatus() is false; when it
   * is true the tap does nothing. Any other user type jumps whenever the bean is loaded. With no
   * bean yet, both branches ask the presenter for a touch-triggered refresh instead of jumping.
   */
  @Override public void mineTypeClickCertification(int state) {

    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {

      if (mPresenter.getCertificationBean() != null) {

        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER
            && !UserStorage.getInstance().getGirlStatus()) {
          AsyncBaseLogs.makeELog("11111");
          mineToJumpCertification(mPresenter.getCertificationBean(), mPresenter.getAuditState());
        }
      } else {
        AsyncBaseLogs.makeELog("2222");
        mPresenter.requestRefreshCertificationViewByTouch();
      }
    } else {

      if (mPresenter.getCertificationBean() != null) {

        AsyncBaseLogs.makeLog(getClass(), "进入认证1");

        mineToJumpCertification(mPresenter.getCertificationBean(), mPresenter.getAuditState());
      } else {
        AsyncBaseLogs.makeLog(getClass(), "进入认证2");
        mPresenter.requestRefreshCertificationViewByTouch();
      }
    }
  }

  @Override public void mineTypeGotoAudit() {
    openActivity(AuditActivity.class);
  }

  @Override
  public void mineTypeGotoRecharge() {
    // The analytics event is logged before the recharge route opens.
    MobclickAgent.onEvent(mContext, "recharge_click");
    RouterUtil.openActivityByRouter(getActivity(), "duochat://recharge/index_activity");
  }

  @Override
  public void mineTypeGotoEarning() {
    openActivity(EarningActivity.class);
  }

  @Override public void mineTypeGotoSayHello() {

    // Taps within 800 ms of the previous one are dropped.
    if (AppCommon.isFastDoubleClick(800L)) return;

    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

      // NOMAL_USER may enter only when the stored audit state is "1"; otherwise a toast asks for
      // real-name verification. Other users without girl status go through the certification flow,
      // and those with it open the same say-hello route.
      if ("1".equals(UserStorage.getInstance().getAuditState())) {
        RouterUtil.openActivityByRouter(getActivity(),
            "duochat://userInfo/say_hello_activity?enter_type=1");
      } else {
        ToastUtil.showToast("请先完成实名认证");
      }
    } else {
      if (!UserStorage.getInstance().getGirlStatus()) {
        mineToJumpCertification(mPresenter.getCertificationBean(), mPresenter.getAuditState());
      } else {
        RouterUtil.openActivityByRouter(getActivity(), "duochat://userInfo/say_hello_activity?enter_type=1");
      }
    }
  }

  @Override public void mineTypeGotoShare() {
    openActivity(ShareNewActivity.class);
  }

  /**
   * The view argument is not read. index 1 updates the video price and any other index updates the
   * voice price; the dialog's price string is passed on unchanged.
   */
  @Override public void mineTypeChangeScore(View view, int index) {
    AppCommon.showPriceAlert(getContext(), new PriceDialog.PriceDialogLisenter() {
      @Override public void onCommit(String price) {

        if (index == 1) {
          mPresenter.requestGirlUpdateVideoPrice(price);
        } else {
          mPresenter.requestGirlUpdateVoicePrice(price);
        }
      }

      @Override public void onCancel() {

      }
    });
  }

  @Override public void mineTypeGotoMineDataPage() {
    openActivity(MineDataActivity.class);
  }

  /**
   * The route is built by appending the stored uid; NOMAL_USER opens the user detail route and
   * every other type opens the girl detail route.
   */
  @Override public void mineTypeGoDetailInfo() {
    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
      String route = "duochat://userInfo/user_detail_activity?id=" + UserStorage.getInstance().getUid();
      RouterUtil.openActivityByRouter(getActivity(), route);
    } else {
      String route = "duochat://userInfo/girl_detail_activity?id=" + UserStorage.getInstance().getUid();
      RouterUtil.openActivityByRouter(getActivity(), route);
    }
  }

  /**
   * Banner type 0 opens its page in HelpWebActivity with KEY_TYPE_ACTIVITY 1; any other type is
   * treated as a route. In both cases NOMAL_USER uses getUrl() and other types use getGirl_url().
   */
  @Override public void mineTypeGotoBannerDetail(MatchBannerInfo matchBannerInfo) {
    if (matchBannerInfo.getType() == 0) {
      // web类型 直接跳转
      Bundle bundle = new Bundle();
      if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
        bundle.putString("KEY_INTENT_ACTIVITY", matchBannerInfo.getUrl());
      } else {
        bundle.putString("KEY_INTENT_ACTIVITY", matchBannerInfo.getGirl_url());
      }

      bundle.putInt("KEY_TYPE_ACTIVITY", 1);
      openActivity(HelpWebActivity.class, bundle);
    } else {
      if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
        // When RouterUtil.checkByEvent accepts the string, it is handled as an in-app event and
        // the method returns before any activity opens.
        if (RouterUtil.checkByEvent(matchBannerInfo.getUrl())) {
          RouterEvent.routerOperationByEvent(matchBannerInfo.getUrl());
          return;
        }
        RouterUtil.openActivityByRouter(getContext(), matchBannerInfo.getUrl());
      } else {
        if (RouterUtil.checkByEvent(matchBannerInfo.getGirl_url())) {
          RouterEvent.routerOperationByEvent(matchBannerInfo.getGirl_url());
          return;
        }
        RouterUtil.openActivityByRouter(getContext(), matchBannerInfo.getGirl_url());
      }
    }
  }

  /**
   * Opens a fixed help page with KEY_TYPE_ACTIVITY 0; mineTypeGotoRobot uses the same keys with a
   * URL taken from the presenter.
   */
  @Override public void mineTypeGotoHelpPage() {
    Bundle bundle = new Bundle();
    bundle.putString("KEY_INTENT_ACTIVITY",
        "https://www.showdoc.com.cn/boyfaq?page_id=1138280497834362");
    bundle.putInt("KEY_TYPE_ACTIVITY", 0);
    openActivity(HelpWebActivity.class, bundle);
  }

  @Override public void mineTypeGotoRobot() {
    Bundle bundle = new Bundle();
    bundle.putString("KEY_INTENT_ACTIVITY", mPresenter.getRobotUrl());
    bundle.putInt("KEY_TYPE_ACTIVITY", 0);
    openActivity(HelpWebActivity.class, bundle);
  }

  /**
   * refreshType is not read, so the more page opens the same way for every value.
   */
  @Override public void mineTypeGotoMorePage(int refreshType) {

    openActivity(MoreActivity.class);
  }

  @Override public void mineTypeGoTask() {
    RouterUtil.openActivityByRouter(mContext, "duochat://mine/daily_task_activity");
  }

  @Override public void mineTypeGoDecorateCenter() {
    openActivity(DecorateCenterActivity.class);
  }

  @Override public void mineTypeGoMyGuard() {
    RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/mine_guard_activity");
  }

  @Override public void mineTypeGoMyLevel() {
    RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/mine_level_activity");
  }

  @Override public void mineTypeUploadImage(MineBean mineBean) {

    if (mineBean != null) {
      // A non-empty pending audit head image blocks another upload while it waits. A null bean
      // means user data has not arrived yet, so a loading toast is shown instead of the sheet.
      if (StringUtils.isNotEmpty(mineBean.getData().getAudit_head_img())) {
        ToastUtil.showToast("审核中，请等待");
      } else {
        mActionSheet.show();
      }
    } else {
      ToastUtil.showToast("数据正在加载中");
    }
  }

  /**
   * These three switch handlers pass the status straight to the presenter; nothing in the adapter
   * changes here.
   */
  @Override public void mineTypeChangeUpdateCall(int status) {
    mPresenter.requestChangeUpdateCall(status);
  }

  @Override public void mineTypeUpdateVideoStatus(int status) {
    mPresenter.requestUpdateVideoStatus(status);
  }

  @Override public void mineTypeUpdateActiveVideo(int status) {
    mPresenter.requestUpdateActiveVideo(status);
  }

  @Override public void mineTypeGotoMineMyData() {
    RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/mine_info_activity?ENTER_KEY=1");
  }

  @Override public void mineTypeGotoCondition() {
    openActivity(ConditionActivity.class);
  }

  @Override public void mineTypeGotoVip() {
    MobclickAgent.onEvent(mContext, "vip_click");
    RouterUtil.openActivityByRouter(mContext, "duochat://mine/vip_activity?click_from=my_info");
  }

  /**
   * Same launch as the help page, but with KEY_TYPE_ACTIVITY 1 and CLEAR_CHACHE_KEY set to true.
   */
  @Override
  public void mineTypeGotoJiangLi() {
    Bundle bundle = new Bundle();
    bundle.putString("KEY_INTENT_ACTIVITY",
        "https://api.app.example/operating/girlwap/index");
    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
    bundle.putBoolean("CLEAR_CHACHE_KEY", true);
    openActivity(HelpWebActivity.class, bundle);
  }

  @Override public void mineTypeClickLoginOut() {
    showLoginOutDialog();
  }

  @Override public void mineTypeGoMyDynamic() {
    openActivity(MineDynamicActivity.class);
  }

  /**
   * Presenter callback with fresh user data; one bean is fanned out to each section refresh of the
   * adapter, which must already exist, as it does once initUiAndListener has run.
   */
  @Override public void mineToCallBackToMine(MineBean mineBean) {

    // 先刷新个人信息
    mMineTypeAdapter.refreshHeadAndName(mineBean);
    mMineTypeAdapter.refreshBalance();
    // The kefu string is read from the bean and passed on as it stands.
    String kefu = mineBean.getData().getKefu();
    mMineTypeAdapter.refreshKefu(kefu);

    mMineTypeAdapter.refreshArVideoState(mineBean);
    mMineTypeAdapter.refreshMineData(mineBean);
    mMineTypeAdapter.refreshVip(mineBean.getData().getVip_info());
  }

  @Override public void mineToRefreshAds(AdBean adBean) {

    // Builds and shows a new ad dialog each time the presenter delivers an ad.
    new AdDialog.Builder(mContext).setmAdBean(adBean)
        .setAdDialogLisenter(new AdDialog.AdDialogLisenter() {
          @Override public void touchAdItem(AdBean mAdBeans) {

            // An ad of type 0 opens its URL in HelpWebActivity; any other type is opened as a
            // route.
            if (mAdBeans.getData().getType() == 0) {
              Bundle bundle = new Bundle();

              bundle.putString("KEY_INTENT_ACTIVITY", mAdBeans.getData().getAd_url());

              bundle.putInt("KEY_TYPE_ACTIVITY", 1);
              openActivity(HelpWebActivity.class, bundle);
            } else {
              RouterUtil.openActivityByRouter(getContext(), mAdBeans.getData().getAd_url());
            }
          }
        })
        .create()
        .show();
  }

  // 刷新Banner
  @Override public void mineToRefreshBanner(MatchBannerListBean matchBannerListBean) {
    mMineTypeAdapter.refreshBanner(matchBannerListBean);
  }

  // 修改在线状态
  @Override public void mineToChangeOnlineState(UpdateCallBean updateCallBean) {
    mMineTypeAdapter.changeOnlineState(updateCallBean);
  }

  // 修改视频状态
  @Override public void mineToChangeVideoStatus(UpdateCallBean updateCallBean) {
    mMineTypeAdapter.changeVideoStatus(updateCallBean);
  }

  @Override public void mineToRefreshVideoPrice(String videoPrice) {
    mMineTypeAdapter.refreshVideoPrice(videoPrice);
  }

  @Override public void mineToRefreshVoicePrice(String videoPrice) {
    mMineTypeAdapter.refreshVoicePrice(videoPrice);
  }

  /**
   * Also reached from the UserActiveVideoEvent subscriber, so events posted elsewhere update the
   * same switch.
   */
  @Override public void mineToRefreshActiveVideo(int status) {
    mMineTypeAdapter.refreshArVideoState(status);
  }

  @Override public void mineToRefreshHeadImage(String avatar) {
    // The new avatar is saved to UserStorage as the audit avatar before only the head image is
    // redrawn.
    UserStorage.getInstance().saveAuditAvatar(avatar);

    mMineTypeAdapter.refreshOnlyHeadImage();
  }

  @Override
  public void onRefreshWalletData(WalletListBean walletListBean) {
    // Skipped when wallet data arrives before initAdapter has created the adapter.
    if (mMineTypeAdapter != null) {
      mMineTypeAdapter.refreshIncome(walletListBean);
    }
  }

  /**
   * The head image is first marked with the rejection reason, then a tip dialog is shown.
   */
  @Override public void mineToShowHeadTip(String errorReason) {
    // 显示头像异常审核通知

    mMineTypeAdapter.refreshOnlyErrorHeadImage(errorReason);

    AppCommon.showHeadTipDialog(getContext(),
        new HeadTipDialog.OnHeadTipListener() {
          @Override public void dialogDismiss(boolean isChoose) {
            // Choosing to change the image reopens mineTypeUploadImage with the adapter's current
            // bean. Both choices reset the error marking afterwards.
            if (isChoose) {
              mineTypeUploadImage(mMineTypeAdapter.getMineBean());
              mMineTypeAdapter.refreshOnlyResetHeadImage();
            } else {
              mMineTypeAdapter.refreshOnlyResetHeadImage();
            }
          }
        });
  }

  /**
   * Offers phone binding in a dialog; only its confirm callback opens BindPhoneActivity.
   */
  @Override public void mineToBindPhone() {
    new BindPhoneDialog.Builder(getContext()).setBindPhoneDialogListener(
        new BindPhoneDialog.BindPhoneDialogListener() {
          @Override public void onBindPhone() {

            openActivity(BindPhoneActivity.class);
          }
        })
        .create()
        .show();
  }

  @Override public void mineChatSetting() {
    openActivity(ChatSetActivity.class);
  }

  // 状态改变且本地的审核状态生效
  @Override public void mineToRefreshState(String status) {

    AsyncBaseLogs.makeLog(getClass(), "刷新认证状态：" + status);

    // The status string maps to an index: "-2" gives 0, "-1" gives 1, "0" gives 2, "1" gives 3,
    // "2" gives 4, and any other string stays -1. Only 3 is acted on, so status "1" with
    // RoleContants.isCheckAuditState() true saves girl status as 1 and posts the audit dialog and
    // event.
    int needRefresh = -1;

    switch (status) {
      case "-2":
        needRefresh = 0;
        break;
      case "-1":
        needRefresh = 1;
        break;
      case "0":
        needRefresh = 2;
        break;
      case "1":
        needRefresh = 3;
        break;
      case "2":
        needRefresh = 4;
        break;
    }

    // 本地审核状态生效
    if (needRefresh == 3 && RoleContants.isCheckAuditState()) {
      // Girl status is saved at once; the dialog and UserAuditSuccessEvent follow on the main
      // looper 1 ms later, as a separate message after this callback returns.
      UserStorage.getInstance().saveGirlStatus(1);
      // 发布审核通过
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override public void run() {

          AppCommon.showAuditDialog(getContext());

          EventBusUtil.postEventByEventBus(new UserAuditSuccessEvent(), "UserAuditSuccessEvent");
        }
      }, 1L);
    }

    // Balance and certification rows are refreshed for every status, including unknown ones.
    mMineTypeAdapter.refreshBalance();

    // 刷新认证view
    mMineTypeAdapter.refreshRenzheng();
  }

  /**
   * Card status "0" opens the certification route if a real name is on record, otherwise the web
   * page. Status "1" sends NOMAL_USER to DataCertRealFinishActivity and other users to the fail or
   * third-step route, depending on whether the stored audit state is "2". Status "2" restarts
   * certification for NOMAL_USER and opens the web page for others. Any other status does nothing.
   */
  @Override public void mineToJumpCertification(CertificationBean certificationBean,
      String auditState) {

    if (certificationBean != null
        && certificationBean.getData() != null
        && certificationBean.getData().getCard() != null
        && certificationBean.getData().getCard().getStatus() != null) {

      int needRefresh = -1;
      String status = certificationBean.getData().getCard().getStatus();
      switch (status) {
        case "1":
          needRefresh = 1;
          break;
        case "2":
          needRefresh = 2;
          break;
        case "0":
          needRefresh = 0;
          break;
      }

      if (needRefresh == 0) {

        if (certificationBean.getData().getCard().getRealName() != null) {
          // auditState is appended to the route as given; for example "1" makes the query
          // auditState=1.
          RouterUtil.openActivityByRouter(getActivity(), "duochat://certification/cert_activity?auditState=" + auditState);
        } else {

          Bundle bundle = new Bundle();
          bundle.putString("KEY_INTENT_ACTIVITY",
              "https://api.app.example/operating/girlwap/toMatchmaker");
          bundle.putInt("KEY_TYPE_ACTIVITY", 1);
          openActivity(HelpWebActivity.class, bundle);
        }
      } else if (needRefresh == 1) {

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
          openActivity(DataCertRealFinishActivity.class);
        } else {
          if (UserStorage.getInstance().getAuditState().equals("2")) {
            // The query carries the card's real name, its ID number and the auditState argument,
            // in that order.
            RouterUtil.openActivityByRouter(getContext(),
                "duochat://certification/cert_fail_activity"
                    + "?CERT_NAME="
                    + certificationBean.getData().getCard().getRealName()
                    + "&CERT_NO="
                    + certificationBean.getData().getCard().getIdcard()
                    + "&AUDIT_STATE="
                    + auditState);
          } else {
            RouterUtil.openActivityByRouter(getContext(),
                "duochat://certification/cert_third_activity"
                    + "?CERT_NAME="
                    + certificationBean.getData().getCard().getRealName()
                    + "&CERT_NO="
                    + certificationBean.getData().getCard().getIdcard()
                    + "&AUDIT_STATE="
                    + auditState);
          }
        }
      } else if (needRefresh == 2) {

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
          // 重新认证
          RouterUtil.openActivityByRouter(getActivity(),
              "duochat://certification/cert_activity?auditState=" + auditState);
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("KEY_INTENT_ACTIVITY",
              "https://api.app.example/operating/girlwap/toMatchmaker");
          bundle.putInt("KEY_TYPE_ACTIVITY", 1);
          openActivity(HelpWebActivity.class, bundle);
        }
      }
    } else {
      // Reached whenever the bean, its data, its card or the card status is null, including calls
      // from mineTypeGotoSayHello before a bean has loaded.
      RouterUtil.openActivityByRouter(getActivity(),
          "duochat://certification/cert_activity?auditState=" + auditState);
    }
  }

  // 刷新昵称
  @Subscriber(tag = "NickNameEvent")
  void refreshNickName(NickNameEvent nickNameEvent) {
    // The name text view is set directly from the event, with no network request.
    mMineTypeAdapter.getNameTextView().setText(nickNameEvent.getUserName());
  }

  // 刷新认证
  @Subscriber(tag = "CertEvent")
  void refreshCertState(CertEvent certEvent) {
    // Only triggers a presenter request; the adapter is not touched here.
    mPresenter.requestRefreshCertificationView();
  }

  // 刷新头像
  @Subscriber(tag = "HeadViewEvent")
  void refreshHeadView(HeadViewEvent headViewEvent) {
    // The event's fields are not read; the adapter reloads user info itself.
    mMineTypeAdapter.initUserInfo();
  }

  // 刷新审核状态
  @Subscriber(tag = "UserAuditSuccessEvent")
  void refreshAuditSuccess(UserAuditSuccessEvent userAuditSuccessEvent) {
    // 刷新我的界面
    mPresenter.resetData();

    // resetData rebuilds the presenter list first; setNewData then hands it to the adapter, and
    // notifyDataSetChanged redraws every row.
    mMineTypeAdapter.setNewData(mPresenter.getMineTypeBeanList());

    mMineTypeAdapter.notifyDataSetChanged();
  }

  @Subscriber(tag = "UpdateUserBalanceEvent")
  void refreshBalance(UpdateUserBalanceEvent updateUserBalanceEvent) {
    // Only presenter data is reset here; the adapter is not notified in this handler.
    mPresenter.resetData();
  }

  @Subscriber(tag = "UserActiveVideoEvent")
  void refreshActiveVideo(UserActiveVideoEvent activeVideoEvent) {
    // A null event is ignored.
    if (activeVideoEvent != null) {
      mineToRefreshActiveVideo(activeVideoEvent.getStatus());
    }
  }

  /**
   * 显示登出提示框
   */
  private void showLoginOutDialog() {

    // 显示提示框
    AppCommon.showNomalAlert(mContext, "提示", "确认退出当前账号吗？", true,
        new CustomDialog.CustomDialogButtonClickLisener() {
          @Override public void onCommit(CustomDialog customDialog) {
            // 退出当前登录
            customDialog.dismiss();

            // With no call mode, or with DEFAULT, logout is immediate. SINGLE_MODE hangs up the
            // current channel first. The group-style modes leave every channel, log out, then
            // clear the session and call asynAgoraOnDestroy. SINGLE_PRO_MODEL closes the video
            // box, logs out, then clears the session.
            if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
              switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                  CallWorkService.getInstance()
                      .hangUpCallByNoPlatform(CallWorkService.getInstance()
                          .getCallSession()
                          .getChannelName());
                  normalLoginOut();
                  break;
                case MATCH_MODEL:
                case PARTY_MODE:
                case EXCLUSIVE_MODEL:
                case AUDIO_MODE:

                  CallWorkService.getInstance().leaveAllChannel(false , false);

                  normalLoginOut();
                  CallWorkService.getInstance().clearSession();
                  CallWorkService.getInstance().asynAgoraOnDestroy();
                  break;
                case SINGLE_PRO_MODEL:
                  SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                  normalLoginOut();
                  CallWorkService.getInstance().clearSession();
                  break;
                case DEFAULT:
                  normalLoginOut();
                  break;
              }
            } else {
              normalLoginOut();
            }
          }

          @Override public void onCancel(CustomDialog customDialog) {
            customDialog.dismiss();
          }
        });
  }

  /**
   * 正常退出登录
   */
  private void normalLoginOut() {
    // Tears down local resources in a fixed order: database, call service, the IM service (flagged
    // as logging out before onDestroy), RongIM, the call timer, and last UserStorage.systemLogout.
    DBOprationManager.getInstance().closeDB();
    CallWorkService.getInstance().logout();
    // 退出IM
    IMServiceManager.getInstance().setLogout(true);
    IMServiceManager.getInstance().onDestroy();
    RongIM.getInstance().logout();
    CallModuleObserve.getInstance().stopAndReleaseTimer();
    UserStorage.getInstance().systemLogout(false, false);
  }

  /**
   * Routes every image-flow activity result by request code; any unmatched code falls through with
   * no action.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {

      // Result of PictureChooseActivity launched by chooseImageByFileNew; only the first selected
      // item is used.
      case Constants.REQUEST_PICTURE_IMAGE:
        if (resultCode == Activity.RESULT_OK && data != null) {
          // 选取图片完成
          List<LocalMedia> selectList = data.getParcelableArrayListExtra("data");
          AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + selectList.size());

          // An empty selection ends here without a toast.
          if (selectList != null && selectList.size() != 0) {

            String realPath = selectList.get(0).getRealPath();

            // HEIC and GIF paths are rejected by extension before any file work.
            if (!TextUtils.isEmpty(realPath) && realPath.endsWith(".heic")) {
              ToastUtil.showToast("暂不支持heic格式图片");
              return;
            }
            if (!TextUtils.isEmpty(realPath) && realPath.endsWith(".gif")) {
              ToastUtil.showToast("不支持gif图片");
              return;
            }
            String filePath = realPath;
            // When the image carries a rotation, amendRotatePhoto returns a new path that replaces
            // filePath, so it is the corrected image that gets measured and cropped.
            if (PhotoBitmapUtils.readPictureDegree(getContext(),
                selectList.get(0).getRealPath()) != 0) {
              // 纠正图片方向
              filePath =
                  PhotoBitmapUtils.amendRotatePhoto(selectList.get(0).getRealPath(),
                      BaseApplication.getInstance());
            }

            try {
              // Android Q and later pass a content Uri to the crop screen; older versions pass a
              // file Uri. Oversized images stop here with a toast.
              if (FileUtils.checkImageSize(FileUtils.getFileSizeByPath(getContext(), filePath))) {
                if (VersionUtils.isAndroidQ()) {
                  Uri contentUri = FileUtils.getImageContentUri(getContext(), filePath);
                  gotoClipActivity(contentUri);
                } else {
                  gotoClipActivity(Uri.fromFile(new File(filePath)));
                }
              } else {
                ToastUtil.showToast("选取图片过大");
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        break;
      // Camera result. The photo was written to tempUri, so the result Intent is not read.
      case Constants.REQUEST_CAPTURE:
        //调用系统相机返回
        if (resultCode == Activity.RESULT_OK) {

          if (tempUri != null) {
            //裁剪图片
            gotoClipActivity(tempUri);
          }
        } else if (resultCode == Activity.RESULT_CANCELED) {

          // 删除创建的
          if (VersionUtils.isAndroidQ()) {
            // On cancel, the placeholder given to the camera is removed: the MediaStore row on
            // Android Q and later, or the file plus a media rescan otherwise.
            if (tempUri != null) {
              getContext().getContentResolver().delete(tempUri, null, null);
            }
          } else {
            if (tempFile != null) {
              tempFile.delete();
              // 刷新文件夹
              ImagesPikerUtils.refreshMedia(getActivity(), tempFile.getAbsolutePath());
            }
          }

          // Cleared so the later crop cleanup does not act on this Uri.
          if (tempUri != null) {
            tempUri = null;
          }
        }
        break;
      // System picker result from gotoSelectImgActivity. Only HEIC is rejected here; the picked
      // Uri goes to cropping without rotation or size checks.
      case Constants.REQUEST_PICK:
        //调用系统相册返回
        if (resultCode == Activity.RESULT_OK) {
          Uri uri = data.getData();
          // realPath serves only the HEIC check; the crop screen receives the original Uri.
          String realPath = AppCommon.getRealFilePathFromUri(getContext(), uri);

          // 判断是不是heic格式
          if (!TextUtils.isEmpty(realPath) && realPath.endsWith(".heic")) {
            ToastUtil.showToast("暂不支持heic格式图片");
            return;
          }

          gotoClipActivity(uri);
        }
        break;
      // Crop result. The camera placeholder is deleted after handleCrop whether cropping succeeded
      // or not, because the upload path comes from the crop output Uri, not from tempUri.
      case Constants.REQUEST_CROP_PHOTO:
        //从剪切图片返回的数据
        handleCrop(resultCode, data);

        if (VersionUtils.isAndroidQ()) {
          if (tempUri != null) {
            getContext().getContentResolver().delete(tempUri, null, null);
          }
        } else {
          if (tempFile != null) {
            tempFile.delete();
            // 刷新文件夹
            ImagesPikerUtils.refreshMedia(getActivity(), tempFile.getAbsolutePath());
          }
        }

        if (tempUri != null) {
          tempUri = null;
        }

        break;

      // Result of ImagesGridActivity launched by chooseImageByFile. Selections are read from the
      // AndroidImagePicker singleton rather than from the Intent, then checked as on the
      // REQUEST_PICTURE_IMAGE path.
      case Constants.REQUEST_PICK_IMAGE:
        if (resultCode == Activity.RESULT_OK) {
          List<ImageItem> imageItems = AndroidImagePicker.getInstance().getSelectedImages();

          AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + imageItems.size());

          if (imageItems == null || imageItems.size() == 0) {
            return;
          }

          String realPath = imageItems.get(0).path;

          // 判断是不是heic格式
          if (!TextUtils.isEmpty(realPath) && realPath.endsWith(".heic")) {
            ToastUtil.showToast("暂不支持heic格式图片");
            return;
          }

          if (!TextUtils.isEmpty(realPath) && realPath.endsWith(".gif")) {
            ToastUtil.showToast("不支持gif图片");
            return;
          }

          String filePath = realPath;
          if (PhotoBitmapUtils.readPictureDegree(getContext(), imageItems.get(0).path) != 0) {
            // 纠正图片方向
            filePath =
                PhotoBitmapUtils.amendRotatePhoto(imageItems.get(0).path,
                    BaseApplication.getInstance());
          }

          try {
            if (FileUtils.checkImageSize(FileUtils.getFileSizeByPath(getContext(), filePath))) {
              if (VersionUtils.isAndroidQ()) {
                Uri contentUri = FileUtils.getImageContentUri(getContext(), filePath);
                gotoClipActivity(contentUri);
              } else {
                gotoClipActivity(Uri.fromFile(new File(filePath)));
              }
            } else {
              ToastUtil.showToast("选取图片过大");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
    }
  }

  /**
   * 相机
   */
  public void gotoCamera() {

    try {

      // Android Q and later get a MediaStore Uri and no file. Earlier versions create tempFile
      // and, from API 24, wrap it with FileProvider under the package name plus ".FileProvider",
      // because handing a file Uri to another app throws FileUriExposedException there. That
      // authority has to match the provider declared for the app.
      if (VersionUtils.isAndroidQ()) {
        //插入一张图片，并获取到对应的uri，尺寸，大小等信息
        tempUri = CameraPhotoUtils.createImageTempUri(getActivity());
      } else {
        tempFile = CameraPhotoUtils.createCameraTempFile();
        if (Build.VERSION.SDK_INT >= 24) {
          tempUri =
              FileProvider.getUriForFile(getActivity(),
                  getActivity().getPackageName() + ".FileProvider", tempFile);
        } else {
          tempUri = Uri.fromFile(tempFile);
        }
      }

      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

      // The camera starts only when a Uri exists; write permission on it is granted so the camera
      // app can store the full-size photo there.
      if (tempUri != null) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri); // 指定存储路径，这样就可以保存原图了
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Constants.REQUEST_CAPTURE);
      }
    } catch (SecurityException e) {
      e.printStackTrace();
      // A SecurityException while starting capture is reported as a missing camera permission.
      ToastUtil.showToast("请打开相机权限");
    }
  }

  /**
   * 相册
   */
  public void gotoSelectImgActivity() {
    // Launches the system picker inside a chooser; its result arrives under REQUEST_PICK.
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(Intent.createChooser(intent, "请选择图片"), Constants.REQUEST_PICK);
  }

  public void chooseImageByFile() {

    // The choice made in ImagesGridActivity is kept in the AndroidImagePicker singleton, where the
    // REQUEST_PICK_IMAGE branch reads it.
    AndroidImagePicker.getInstance().setSelectMode(0);

    Intent intent = new Intent();
    intent.putExtra("default_show_camera", false);
    intent.putExtra("default_select_type", 0);

    intent.setClass(getActivity(), ImagesGridActivity.class);
    startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
  }

  public void chooseImageByFileNew() {

    Intent intent = new Intent();
    // Limited to one image; the picked list returns in the "data" extra under
    // REQUEST_PICTURE_IMAGE.
    intent.putExtra("image_limit", 1);
    intent.putExtra("default_show_camera", false);
    intent.putExtra("default_select_type", 0);

    intent.setClass(getActivity(), PictureChooseActivity.class);
    startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
  }

  /**
   * 裁剪
   *
   * @param uri 图片uri
   */
  public void gotoClipActivity(Uri uri) {
    // A null Uri ends the flow with no crop screen and no message.
    if (uri == null) {
      return;
    }
    Intent intent = new Intent();

    intent.setClass(getContext(), ClipImageActivity.class);
    // The crop screen reads its source image from the Intent data.
    intent.setData(uri);
    startActivityForResult(intent, Constants.REQUEST_CROP_PHOTO);
  }

  /**
   * 处理头像返回
   *
   * @param resultCode 裁剪结果码
   * @param result 裁剪返回的数据
   */
  private void handleCrop(int resultCode, Intent result) {
    // Only RESULT_OK with a non-null Uri leads to an upload.
    if (resultCode == Activity.RESULT_OK) {
      Uri uri = result.getData();
      if (uri == null) {
        return;
      }

      String realFilePathFromUri = AppCommon.getRealFilePathFromUri(getContext(), uri);

      // The cropped Uri is turned into a file path. MARK_USER uploads it through
      // requestSaveGirlAvatar and every other type through requestSaveAvatar.
      if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {

        mPresenter.requestSaveGirlAvatar(realFilePathFromUri);
      } else {
        mPresenter.requestSaveAvatar(realFilePathFromUri);
      }
    } else if (resultCode == Crop.RESULT_ERROR) {
      // Crop.RESULT_ERROR carries an error in the result Intent, whose message is shown; a plain
      // cancel shows nothing.
      ToastUtil.showToast(Crop.getError(result).getMessage());
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Unregisters this fragment from the default EventBus so the tagged subscribers stop receiving
    // events once the fragment is destroyed.
    if (useEventBus() && UserStorage.getInstance().getUser() != null) {
      EventBus.getDefault().unregister(this);
    } else {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * The storage check has three outcomes. If granted, the one-image picker opens. If refused once,
   * an explanation appears whose confirm button re-requests with REQUEST_CODE_FILE. If refused
   * with don't-ask-again, the permission is also re-requested, and a dialog whose type 1 button
   * opens system settings is shown as well.
   */
  private void requestFilePermission() {
    PermissionUtils.checkPermission(getContext(), PERMISSION_STORAGE[0],
        new PermissionUtils.PermissionCheckCallBack() {
          @Override public void onHasPermission() {
            chooseImageByFileNew();
          }

          @Override public void onUserHasAlreadyTurnedDown(String... permission) {
            PermissionManager.showPermissionContentDialog(getContext(), "为了使用相册功能，请先同意存储权限。",
                new PermissionContentDialog.OnPermissionClick() {
                  @Override public void onPermissionOpenClick() {

                    requestPermissions(PERMISSION_STORAGE, REQUEST_CODE_FILE);
                  }

                  @Override public void onPermissionCancelClick() {

                  }
                });
          }

          @Override public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

            PermissionManager.showPermissionContentDialog(getContext(), "为了使用相册功能，请先同意存储权限。",
                new PermissionContentDialog.OnPermissionClick() {
                  @Override public void onPermissionOpenClick() {

                    requestPermissions(PERMISSION_STORAGE, REQUEST_CODE_FILE);

                    try {
                      PermissonDialog permissonDialog = AppCommon.showPermissonDialog(getContext(),
                          1,
                          "需要以下权限，以正常使用发动态、换头像、发送图片等功能",
                          new PermissonDialog.PermissonDialogButtonClickLisener() {
                            @Override public void click(PermissonDialog permissonDialog, int type) {
                              permissonDialog.dismiss();
                              if (type == 1) {
                                JumpPermissionManagement.GoToSetting(getActivity());
                              }
                            }
                          });
                      permissonDialog.show();

                      // Stored after show so onResume can hide its content on return from settings
                      // and a granted result can dismiss it.
                      mPermissonDialog = new WeakReference<>(permissonDialog);
                    } catch (Exception e) {

                    }
                  }

                  @Override public void onPermissionCancelClick() {

                  }
                });
          }
        });
  }

  /**
   * Same three-way handling as requestFilePermission, but for camera and storage together; it
   * re-requests with REQUEST_CODE_CAMERA and opens the camera on success.
   */
  private void requestCameraPermission() {
    PermissionUtils.checkMorePermissions(getContext(), PERMISSION_CAMERA,
        new PermissionUtils.PermissionCheckCallBack() {
          @Override public void onHasPermission() {

            gotoCamera();
          }

          @Override public void onUserHasAlreadyTurnedDown(String... permission) {

            String title;
            // The message names whichever permission was refused. With only CAMERA denied, the
            // array is {CAMERA}, so the camera text is chosen; with both denied, length 2 picks
            // the combined text. The common prefix is added after.
            if (permission.length == 1) {
              title = permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "存储权限。" : "摄像头权限。";
            } else {
              title = "存储权限和摄像头权限。";
            }
            title = "为了使用拍照功能，请先同意" + title;

            PermissionManager.showPermissionContentDialog(getContext(), title,
                new PermissionContentDialog.OnPermissionClick() {
                  @Override public void onPermissionOpenClick() {
                    requestPermissions(PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                  }

                  @Override public void onPermissionCancelClick() {

                  }
                });
          }

          @Override public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

            String title;
            if (permission.length == 1) {
              title = permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "存储权限。" : "摄像头权限。";
            } else {
              title = "存储权限和摄像头权限。";
            }
            title = "为了使用拍照功能，请先同意" + title;

            PermissionManager.showPermissionContentDialog(getContext(), title,
                new PermissionContentDialog.OnPermissionClick() {
                  @Override public void onPermissionOpenClick() {

                    requestPermissions(PERMISSION_CAMERA, REQUEST_CODE_CAMERA);

                    try {
                      // Here the first argument is 2, where the album flow passes 1; button type 1
                      // still opens system settings.
                      PermissonDialog permissonDialog = AppCommon.showPermissonDialog(getContext(), 2,
                          "需要以下权限，以正常使用拍照功能",
                          new PermissonDialog.PermissonDialogButtonClickLisener() {
                            @Override public void click(PermissonDialog permissonDialog, int type) {
                              permissonDialog.dismiss();
                              if (type == 1) {
                                JumpPermissionManagement.GoToSetting(getActivity());
                              }
                            }
                          });
                      permissonDialog.show();

                      mPermissonDialog = new WeakReference<>(permissonDialog);
                    } catch (Exception e) {

                    }
                  }

                  @Override public void onPermissionCancelClick() {

                  }
                });
          }
        });
  }

  /**
   * Codes 1 and 2 come from the requestPermissions calls in the two permission methods. On
   * success, a settings-guide dialog still showing is dismissed before the picker or camera opens;
   * on refusal, a toast reports the failure and nothing opens.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == REQUEST_CODE_FILE) {
      if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
        // 打开相册
        if (mPermissonDialog != null && mPermissonDialog.get() != null
            && mPermissonDialog.get().isShowing()) {
          mPermissonDialog.get().dismiss();
        }

        chooseImageByFileNew();
      } else {
        // 警告用户未开启
        ToastUtil.showToast("打开图片管理器失败");
      }
    } else if (requestCode == REQUEST_CODE_CAMERA) {
      if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
        // 打开相机

        if (mPermissonDialog != null && mPermissonDialog.get() != null
            && mPermissonDialog.get().isShowing()) {
          mPermissonDialog.get().dismiss();
        }

        gotoCamera();
      } else {
        // 警告用户未开启
        ToastUtil.showToast("打开相机失败");
      }
    }
  }
}
