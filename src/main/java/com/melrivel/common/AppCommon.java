/*
 * Static helpers for an Android app. Most of them build one dialog through its nested Builder,
 * show it and sometimes return it; the rest are device, image, URI and list utilities. Two static
 * weak references act as single slots: currentDialog holds the last general dialog that a show
 * method registered, and chatTipDialog holds the last video-chat tip. dismissOldDialog or
 * dismissChatDialog closes a slot's dialog before the next one is stored there. Many show methods
 * first call the inherited isFastDoubleDialogClick with a dialog class name and a millisecond
 * window, and show nothing when it returns true. The bitmap helpers decode in two passes and use
 * calculateInSampleSize to pick a shrink factor from the screen size.
 */
package com.melrivel.common;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.test.SdkTestDialog;
import com.melrivel.common.dialog.AdMatchRecommendDialog;
import com.melrivel.common.dialog.AlertWindowDialog;
import com.melrivel.common.dialog.AuditAlertDialog;
import com.melrivel.common.dialog.ChatAdDialog;
import com.melrivel.common.dialog.ChatBlockDialog;
import com.melrivel.common.dialog.ChatImageGreenDialog;
import com.melrivel.common.dialog.ChatMoreDialog;
import com.melrivel.common.dialog.ChatPriceTipDialog;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.common.dialog.CoverDialog;
import com.melrivel.common.dialog.CustomAdErrorDialog;
import com.melrivel.common.dialog.CustomIntimacyDialog;
import com.melrivel.common.dialog.CustomIntimacyInfoDialog;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.CustomMakerDialog;
import com.melrivel.common.dialog.CustomRealTipDialog;
import com.melrivel.common.dialog.CustomSingleBalanceDialog;
import com.melrivel.common.dialog.CustomVipTipDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.dialog.GuardOtherDialog;
import com.melrivel.common.dialog.HeadTipDialog;
import com.melrivel.common.dialog.HomeGirlDialog;
import com.melrivel.common.dialog.HomeGirlIncomeDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendListDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendNewDialog;
import com.melrivel.common.dialog.HomeLeftMessageDialog;
import com.melrivel.common.dialog.HomeMatchRecommendDialog;
import com.melrivel.common.dialog.HomeSingleRecommendDialog;
import com.melrivel.common.dialog.LetterContentDialog;
import com.melrivel.common.dialog.LocationGpsDialog;
import com.melrivel.common.dialog.LocationPermissionDialog;
import com.melrivel.common.dialog.LoginWxDialog;
import com.melrivel.common.dialog.MainFirstMakeMoneyDialog;
import com.melrivel.common.dialog.MatchCreatTipDialog;
import com.melrivel.common.dialog.MineDataDialog;
import com.melrivel.common.dialog.NearTipDialog;
import com.melrivel.common.dialog.NikeNameDialog;
import com.melrivel.common.dialog.PhraseSetDialog;
import com.melrivel.common.dialog.PriceDialog;
import com.melrivel.common.dialog.PrivacySetDialog;
import com.melrivel.common.dialog.RechargeAgreementDialog;
import com.melrivel.common.dialog.RemarkNameDialog;
import com.melrivel.common.dialog.ReplyTipDialog;
import com.melrivel.common.dialog.RiskAlertDialog;
import com.melrivel.common.dialog.SexChangeDialog;
import com.melrivel.common.dialog.SexDialog;
import com.melrivel.common.dialog.SexSelDialog;
import com.melrivel.common.dialog.SuspensionRequestDialog;
import com.melrivel.common.dialog.UpdateDialog;
import com.melrivel.common.dialog.VideoChatGreenTipDialog;
import com.melrivel.common.dialog.VideoChatTipDialog;
import com.melrivel.common.dialog.VideoExitDialog;
import com.melrivel.common.dialog.VideoUserChatTeachDialog;
import com.melrivel.common.dialog.VideoUserChatTipDialog;
import com.melrivel.common.dialog.WheatErrorDialog;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.conversation.LoveLetter;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.home.ChatAdBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.match.MatchRoomCache;
import com.melrivel.common.entity.person.JobBean;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Extends BaseCommon, which supplies isFastDoubleDialogClick. Every member here is static, so both
 * dialog slots are shared by all callers in the process.
 */
public class AppCommon extends BaseCommon {

  /**
   * Slot for the most recently tracked general dialog. It is weak so that a stored dialog, and the
   * context it holds, can still be collected. The tracked show methods write it after show, and
   * only dismissOldDialog clears it, and only when that dialog was still showing.
   */
  private static WeakReference<Dialog> currentDialog;
  /**
   * A separate slot used only by the video-chat tip and teach dialogs. Replacing one of them never
   * closes the dialog held in currentDialog, and showing a tracked general dialog never closes a
   * chat tip.
   */
  private static WeakReference<Dialog> chatTipDialog;

  /**
   * 获取手机IMEI号
   *
   * @param context
   * @return
   */
  public static String getIMEI(Context context) {
    // Every failure path yields the empty string, never null. That covers missing
    // READ_PHONE_STATE, a null id from the platform, and any exception on the way, such as a
    // SecurityException thrown by the telephony service.
    String deviceId = "";
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // The permission is checked before getDeviceId, so an ungranted state returns early instead
      // of reaching that call.
      if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        return "";
      }
      deviceId = telephonyManager.getDeviceId();
      if (deviceId == null) {
        deviceId = "";
      }
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
    return deviceId;
  }



  /**
   * The dialog is created from the builder first. The buttons are then attached through the same
   * builder with creatButton, and only then is the dialog shown. isCanCansle is a boxed Boolean
   * that is unboxed at the if, so it must not be null.
   */
  public static void showUpdateDialog(Context context, String title, String message, Boolean isCanCansle, String versionName, String downLoadUrl, UpdateDialog.UpdateDialogDialogButtonClickLisener updateDialogDialogButtonClickLisener) {
    UpdateDialog.Builder builder = new UpdateDialog.Builder(context);
    final UpdateDialog updateDialog = builder.setTitle(title).setMessage(message).createTwoButtonDialog();
    // When isCanCansle is true, hiddenCancel is called and only the 更新 button is added below. When
    // it is false, 跳过 goes on the positive side and 更新 on the negative side, and the single
    // listener receives clicks from both.
    if (isCanCansle) {
      builder.hiddenCancel();
    }
    //跳过更新
    //立即更新
	if(!isCanCansle)
    {
        builder.setPositiveButton("跳过", updateDialogDialogButtonClickLisener).setNegativeButton("更新", updateDialogDialogButtonClickLisener).creatButton();
    }else {
        builder.setNegativeButton("更新", updateDialogDialogButtonClickLisener).creatButton();
    }
    updateDialog.show();
  }

  /**
   * 判断应用是否在后台
   *
   * @param context
   * @return
   */
  public static boolean isBackground(Context context) {

    // Finds the running process whose name equals the package name and answers from its
    // importance. Any value other than IMPORTANCE_FOREGROUND counts as background, so a visible
    // but not foreground process also returns true.
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
    // A null or empty process list gives false, and so does a list with no matching entry at the
    // end of the loop. Both cases are reported as foreground.
    if (appProcesses == null || appProcesses.size() == 0) {
      return false;
    }
    Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
    while (iterator.hasNext()) {
      ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
      if (appProcess.processName.equals(context.getPackageName())) {
        if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
          return true;
        } else {
          Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
          return false;
        }
      }
    }
    return false;
  }


  /**
   * Uses the same two buttons, 马上充值 and 放弃她, as showLackBalanceDialog and showNewRechargeDialog.
   * The dialog is neither returned nor stored in currentDialog, so the caller has no handle to
   * dismiss it.
   */
  public static void showNotEnoughDialog(Context context, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener lisener) {
    CustomMainDialog.Builder builder = new CustomMainDialog.Builder(context);
    // createTwoButtonDialog builds the dialog before the labels exist. The labels and listener are
    // set on the builder afterwards and creatButton is called before show, so keep that order:
    // create, configure, creatButton, show.
    final CustomMainDialog dialog = builder.setTitle(title).setMessage(message).createTwoButtonDialog();
    builder.setPositiveButton("马上充值").setNegativeButton("放弃她").setCustomMainDialogButtonClickLisener(lisener).creatButton();
    dialog.show();
  }

  /**
   * Returns the shown dialog so the caller can dismiss it. The negative label here is 舍不得.
   */
  public static CustomMainDialog showNotBuyGiftDialog(Context context, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener lisener) {
    CustomMainDialog.Builder builder = new CustomMainDialog.Builder(context);
    final CustomMainDialog dialog = builder.setTitle(title).setMessage(message).createTwoButtonDialog();
    builder.setPositiveButton("马上充值").setNegativeButton("舍不得").setCustomMainDialogButtonClickLisener(lisener).creatButton();
    dialog.show();
    return dialog;
  }

  /**
   * 成为会员
   *
   * @param context
   * @param message
   * @param lisener
   * @return
   */
  public static CustomVipTipDialog showNeedVIPGiftDialog(Context context, String message, CustomVipTipDialog.CustomMainDialogButtonClickLisener lisener) {
    // Uses create() instead of the createTwoButtonDialog and creatButton pair used by the
    // CustomMainDialog helpers. The labels are 成为会员 and 取消, and the shown dialog is returned.
    CustomVipTipDialog.Builder builder = new CustomVipTipDialog.Builder(context);
    final CustomVipTipDialog dialog = builder.setMessage(message).create();
    builder.setPositiveButton("成为会员").setNegativeButton("取消").setCustomMainDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * 专属聊天
   *
   * @param context
   * @param title
   * @param message
   * @param lisener
   */
  public static CustomMainDialog showNotPayExclusiveDialog(Context context, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener lisener) {
    // Has the two buttons 马上充值 and 取消, and returns the dialog so the caller keeps a handle to it.
    CustomMainDialog.Builder builder = new CustomMainDialog.Builder(context);
    final CustomMainDialog dialog = builder.setTitle(title).setMessage(message).createTwoButtonDialog();
    builder.setPositiveButton("马上充值").setNegativeButton("取消").setCustomMainDialogButtonClickLisener(lisener).creatButton();
    dialog.show();
    return dialog;
  }


  /**
   * Same content as showNotEnoughDialog, but this one returns the dialog.
   */
  public static CustomMainDialog showNewRechargeDialog(Context context, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener lisener) {
    CustomMainDialog.Builder builder = new CustomMainDialog.Builder(context);
    final CustomMainDialog dialog = builder.setTitle(title).setMessage(message).createTwoButtonDialog();
    builder.setPositiveButton("马上充值").setNegativeButton("放弃她").setCustomMainDialogButtonClickLisener(lisener).creatButton();
    dialog.show();
    return dialog;
  }


  /**
   * Same content as showNotEnoughDialog. The dialog is neither returned nor recorded in
   * currentDialog.
   */
  public static void showLackBalanceDialog(Context context, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener lisener) {
    CustomMainDialog.Builder builder = new CustomMainDialog.Builder(context);
    final CustomMainDialog dialog = builder.setTitle(title).setMessage(message).createTwoButtonDialog();
    builder.setPositiveButton("马上充值").setNegativeButton("放弃她").setCustomMainDialogButtonClickLisener(lisener).creatButton();
    dialog.show();
  }

  /**
   * 显示悬浮窗dialog
   *
   * @param context
   * @param lisener
   * @return
   */
  public static AlertWindowDialog showAlertPermissonDialog(Context context, AlertWindowDialog.PermissonDialogButtonClickLisener lisener) {
    // Unlike showBackGroundPermissonDialog, no earlier dialog is dismissed and the new one is not
    // tracked. One listener handles both 立即开启 and 取消.
    AlertWindowDialog.Builder builder = new AlertWindowDialog.Builder(context);
    AlertWindowDialog dialog = builder.setPositiveButton("立即开启", lisener).setNegativeButton("取消", lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * 显示后台弹出界面dialog
   *
   * @param context
   * @param lisener
   * @return
   */
  public static AlertWindowDialog showBackGroundPermissonDialog(Context context, AlertWindowDialog.PermissonDialogButtonClickLisener lisener) {
    // Closes the dialog held in currentDialog, if it is still showing, before this one takes the
    // slot. The earlier tracked dialog therefore does not stay under the new one.
    dismissOldDialog();
    AlertWindowDialog.Builder builder = new AlertWindowDialog.Builder(context);
    AlertWindowDialog dialog = builder.setTitle("开启后台弹出界面权限").setPositiveButton("立即开启", lisener).setNegativeButton("取消", lisener).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
    return dialog;
  }

  /**
   * 显示封面dialog
   * @param context
   * @param lisenter
   */
  public static void showCoverDialog(Context context, String url, CoverDialog.CoverDialogLisenter lisenter) {
    CoverDialog.Builder builder = new CoverDialog.Builder(context);
    // The url is passed through setTitle; what CoverDialog does with it is up to that class.
    CoverDialog dialog = builder.setTitle(url).setmCoverDialogLisenter(lisenter).create();
    dialog.show();
  }



  /**
   * 显示修改资料dialog
   * @param context
   * @param dialogTitle
   * @param selType
   * @param pikerLeftId
   * @param pikerRightId
   * @param leftValue
   * @param lisenter
   */ 
  public static void showMineDataDialog(Context context, String dialogTitle, int selType, int pikerLeftId, int pikerRightId, String  leftValue, MineDataDialog.MineDataDialogLisenter lisenter) {

    // Delegates to the full overload with an empty rightValue, so the 500 ms throttle there
    // applies here as well.
    showMineDataDialog(context,dialogTitle,selType,pikerLeftId,pikerRightId,leftValue,"",lisenter);

  }

  /**
   * The form that MineMyDataActivity calls: no current values to preselect.
   */
  public static void showMineDataDialog(Context context, String dialogTitle, int selType, int pikerLeftId, int pikerRightId, MineDataDialog.MineDataDialogLisenter lisenter) {
    // Passes both current values to the full overload as empty strings.
    showMineDataDialog(context, dialogTitle, selType, pikerLeftId, pikerRightId, "", "", lisenter);
  }



  /**
   * 显示修改资料dialog
   * @param context
   * @param dialogTitle
   * @param selType
   * @param pikerLeftId
   * @param pikerRightId
   * @param leftValue
   * @param rightValue
   * @param lisenter
   */
  public static void showMineDataDialog(Context context, String dialogTitle, int selType, int pikerLeftId, int pikerRightId, String  leftValue,String  rightValue, MineDataDialog.MineDataDialogLisenter lisenter) {
    // Throttled with a 500 ms window under the MineDataDialog class-name key.
    // showPerfationDataDialog checks the same key with 800 ms.
    if (isFastDoubleDialogClick(MineDataDialog.class.getName(), 500)) {
      return;
    }
    MineDataDialog.Builder builder = new MineDataDialog.Builder(context);
    // setUserValue receives both current values. The shorter overloads reach this point with empty
    // strings.
    MineDataDialog dialog = builder.setTitle(dialogTitle).setStyle(selType).setPikerLeftId(pikerLeftId).setPikerRightId(pikerRightId).setUserValue(leftValue,rightValue).setmMineDataDialogLisenter(lisenter).create();
    dialog.show();

  }


  /**
   * 显示价格弹窗
   * @param context
   * @param lisenter
   */
  public static void showPriceAlert( Context context, PriceDialog.PriceDialogLisenter lisenter) {

    // Neither throttled nor tracked, so each call creates and shows a new PriceDialog.
    PriceDialog.Builder builder = new PriceDialog.Builder(context);
    PriceDialog  dialog = builder.setPriceDialogLisenter(lisenter).create();
    dialog.show();
  }


  /**
   * 显示修改职业dialog
   * @param context
   * @param jobBean
   * @param pikerLeftId
   * @param pikerRightId
   * @param lisenter
   */
  public static void showPerfationDataDialog(Context context, JobBean jobBean, int pikerLeftId, int pikerRightId, MineDataDialog.MineDataDialogLisenter lisenter) {
    // Shares the MineDataDialog throttle key with showMineDataDialog, but with an 800 ms window.
    if (isFastDoubleDialogClick(MineDataDialog.class.getName(), 800)) {
      return;
    }
    MineDataDialog.Builder builder = new MineDataDialog.Builder(context);
    // The jobBean is set on the builder first. The title is fixed to 修改职业 and the style to
    // MineDataDialog.PROFESSION.
    MineDataDialog dialog = builder.setJobBean(jobBean).setTitle("修改职业").setStyle(MineDataDialog.PROFESSION).setPikerLeftId(pikerLeftId).setPikerRightId(pikerRightId).setmMineDataDialogLisenter(lisenter).create();
    dialog.show();
  }


  /**
   * 显示修改性别dialog
   * @param context
   */
  public static void showSexDialog(Context context) {
    // Returns without showing when the check for the SexDialog key returns true. The caller gets
    // no signal either way.
    if (isFastDoubleDialogClick(SexDialog.class.getName(), 800)) {
      return;
    }
    SexDialog.Builder builder = new SexDialog.Builder(context);
    SexDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * 显示选择性别的弹窗
   *
   * @param context
   */
  public static void showSelSexDialog(Context context, SexSelDialog.SexSelDialogListener listener) {
    if (isFastDoubleDialogClick(SexSelDialog.class.getName(), 800)) {
      return;
    }
    SexSelDialog.Builder dialog = new SexSelDialog.Builder(context);
    // create() and show() are chained, and the dialog is neither returned nor tracked.
    dialog.setSexSelDialogListener(listener).create().show();
  }

  /**
   * 首次完善得到的弹窗
   *
   * @param context
   */
  public static MainFirstMakeMoneyDialog showMainFirstMoneyDialog(Context context) {
    // Returns null when throttled, so callers must check the result before using it.
    if (isFastDoubleDialogClick(MainFirstMakeMoneyDialog.class.getName(), 800)) {
      return null;
    }
    MainFirstMakeMoneyDialog.Builder builder = new MainFirstMakeMoneyDialog.Builder(context);
    MainFirstMakeMoneyDialog dialog = builder.create();
    dialog.show();
    return dialog;
  }

  /**
   * 显示视频聊天提示弹窗
   *
   * @param context
   */
  public static void showVideoChatTipDialog(Context context) {
    // Closes whatever dialog sits in chatTipDialog before the new one is built, so two chat tips
    // never overlap.
    dismissChatDialog();
    VideoChatTipDialog.Builder builder = new VideoChatTipDialog.Builder(context);
    VideoChatTipDialog dialog = builder.create();
    dialog.show();
    // Stored after show so that dismissChatDialog can close it later. The weak reference does not
    // keep the dialog alive.
    chatTipDialog = new WeakReference<Dialog>(dialog);
  }


  /**
   * 显示视频聊天用户侧提示弹窗
   *
   * @param context
   */
  public static void showVideoUserChatTipDialog(Context context, VideoUserChatTipDialog.OnVideoUserChatTipListener lisenter) {
    // Takes over the chat slot the same way as showVideoChatTipDialog.
    dismissChatDialog();
    VideoUserChatTipDialog.Builder builder = new VideoUserChatTipDialog.Builder(context);
    VideoUserChatTipDialog dialog = builder.setOnVideoUserChatTipListener(lisenter).create();
    dialog.show();
    chatTipDialog = new WeakReference<Dialog>(dialog);
  }


  /**
   * 显示视频聊天女号侧提示绿色弹窗
   *
   * @param context
   */
  public static void showVideoChatTipGreenDialog(Context context, DialogInterface.OnDismissListener lisenter) {
    dismissChatDialog();
    VideoChatGreenTipDialog.Builder builder = new VideoChatGreenTipDialog.Builder(context);
    VideoChatGreenTipDialog dialog = builder.create();
    // The dismiss listener is set directly on the dialog, not through the builder, and before
    // show.
    dialog.setOnDismissListener(lisenter);
    dialog.show();
    chatTipDialog = new WeakReference<Dialog>(dialog);
  }


  /**
   * 显示视频弹窗
   *
   * @param context
   * @param lisener
   * @return
   */
  public static VideoExitDialog showExitVideoDialog(Context context, String title, String commitText, VideoExitDialog.CustomDialogButtonClickLisener lisener) {
    VideoExitDialog.Builder builder = new VideoExitDialog.Builder(context);
    // Neither throttled nor tracked. create takes true here, as it does in showExclusiveDialog and
    // showSuspensionRequestDialog.
    VideoExitDialog dialog = builder.setTitle(title).setCommitText(commitText).setCustomDialogButtonClickLisener(lisener).create(true);
    dialog.show();
    return dialog;
  }


  /**
   * 显示首页左滑匹配推荐弹窗
   *
   * @param context
   * @param recommendInfo
   * @param lisener
   * @return
   */
  public static HomeLeftMatchRecommendDialog showHomeLeftMatchDialog(Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeLeftMatchRecommendDialog.CustomDialogButtonClickLisener lisener) {
    HomeLeftMatchRecommendDialog.Builder builder = new HomeLeftMatchRecommendDialog.Builder(context);
    // Takes a single RecommendInfo; showHomeLeftMatchListDialog takes the whole list.
    HomeLeftMatchRecommendDialog dialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * 显示首页左滑消息推荐弹窗
   *
   * @param context
   * @param recommendUser
   * @param lisener
   * @return
   */
  public static HomeLeftMessageDialog showHomeLeftMessageDialog(Context context, HomeRecommendBean.RecommendUser recommendUser, HomeLeftMessageDialog.CustomDialogButtonClickLisener lisener) {
    HomeLeftMessageDialog.Builder builder = new HomeLeftMessageDialog.Builder(context);
    HomeLeftMessageDialog dialog = builder.setUserInfo(recommendUser).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }


  /**
   * 显示首页左滑匹配多房间的推荐弹窗
   *
   * @param context
   * @param recommendInfo
   * @param lisener
   * @return
   */
  public static HomeLeftMatchRecommendListDialog showHomeLeftMatchListDialog(Context context, List<HomeRecommendBean.RecommendInfo> recommendInfo, HomeLeftMatchRecommendListDialog.CustomDialogButtonClickLisener lisener) {
    HomeLeftMatchRecommendListDialog.Builder builder = new HomeLeftMatchRecommendListDialog.Builder(context);
    // The full RecommendInfo list goes into one dialog.
    HomeLeftMatchRecommendListDialog dialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }



  /**
   * 显示首页左滑匹配新弹窗
   *
   * @param context
   * @param recommendInfo
   * @param lisener
   * @return
   */
  public static HomeLeftMatchRecommendNewDialog showHomeLeftMatchNewDialog(Context context, HomeRecommendBean.Data recommendInfo,boolean isConnect, HomeLeftMatchRecommendNewDialog.CustomDialogButtonClickLisener lisener) {
    HomeLeftMatchRecommendNewDialog.Builder builder = new HomeLeftMatchRecommendNewDialog.Builder(context);
    // isConnect is passed to setAutoWheatStatus. The room comes in as a HomeRecommendBean.Data
    // rather than a RecommendInfo.
    HomeLeftMatchRecommendNewDialog dialog = builder.setRoomInfo(recommendInfo).setAutoWheatStatus(isConnect).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }



  public static LoginWxDialog showLoginWxDialog(Context context, LoginWxDialog.CustomDialogButtonClickLisener lisener) {
    LoginWxDialog.Builder builder = new LoginWxDialog.Builder(context);
    LoginWxDialog dialog = builder.setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * Built with no listener. It is returned so the caller can close it.
   */
  public static AuditAlertDialog showAuditDialog(Context context) {
    AuditAlertDialog.Builder builder = new AuditAlertDialog.Builder(context);
    AuditAlertDialog dialog = builder.create();
    dialog.show();
    return dialog;
  }



  /**
   * 显示首页向上滑动匹配推荐弹窗
   *
   * @param context
   * @param recommendInfo
   * @param lisener
   * @return
   */
  public static HomeMatchRecommendDialog showHomeMatchDialog(Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeMatchRecommendDialog.CustomDialogButtonClickLisener lisener) {
    HomeMatchRecommendDialog.Builder builder = new HomeMatchRecommendDialog.Builder(context);
    HomeMatchRecommendDialog dialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }


  /**
   * 显示找妹子全屏弹窗
   *
   * @param context
   * @param recommendInfo
   * @param lisener
   * @return
   */
  public static HomeGirlDialog showHomeGirlDialog(Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeGirlDialog.CustomDialogButtonClickLisener lisener) {
    HomeGirlDialog.Builder builder = new HomeGirlDialog.Builder(context);
    HomeGirlDialog dialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * 显示单规则推荐单房间弹窗
   *
   * @param context
   * @param recommendInfo
   * @param lisener
   * @return
   */
  public static HomeSingleRecommendDialog showHomeSingleDialog(Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeSingleRecommendDialog.CustomDialogButtonClickLisener lisener) {
    HomeSingleRecommendDialog.Builder builder = new HomeSingleRecommendDialog.Builder(context);
    HomeSingleRecommendDialog dialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * 显示昵称修改弹窗
   *
   * @param context
   * @param title
   * @param defaultName
   * @param defauktHint
   * @param style
   * @param lisenter
   */
  public static void showNickNameDialog(Context context, String title, String defaultName, String defauktHint, String style,NikeNameDialog.NikeNameDialogLisenter lisenter) {
    // Throttled for 800 ms under the NikeNameDialog key. The style string goes to create rather
    // than to a setter.
    if (isFastDoubleDialogClick(NikeNameDialog.class.getName(), 800)) {
      return;
    }
    NikeNameDialog.Builder builder = new NikeNameDialog.Builder(context);
    NikeNameDialog nickNameDialog = builder.setTitle(title).setDefaultName(defaultName).setDefaultHint(defauktHint).setmNikeNameDialogLisenter(lisenter).create(style);
    nickNameDialog.show();
  }

  /**
   * 显示添加备注弹窗
   *
   * @param context
   * @param nickName
   * @param remark
   * @param listener
   */
  public static void showRemarkNameDialog(Context context, String nickName, String remark, RemarkNameDialog.NikeNameDialogLisenter listener) {
    if (isFastDoubleDialogClick(RemarkNameDialog.class.getName(), 800)) {
      return;
    }
    RemarkNameDialog.Builder builder = new RemarkNameDialog.Builder(context);
    // nickName is set on the builder and also passed to create.
    RemarkNameDialog dialog = builder.setNickName(nickName).setRemarkName(remark).setmNikeNameDialogLisenter(listener).create(nickName);
    dialog.show();
  }


  /**
   * 显示城市
   *
   * @param context
   * @param option1List
   * @param localCity
   * @param localDistrict
   * @param title
   * @param listener
   */
  public static void showCityChoiceDialog(Context context, List<HomeCityBean.Province> option1List, String localCity, String localDistrict, String title, CityChoiceDialog.CityChoiceDialogListener listener) {
    if (isFastDoubleDialogClick(CityChoiceDialog.class.getName(), 800)) {
      return;
    }
    CityChoiceDialog.Builder builder = new CityChoiceDialog.Builder(context);
    // The province list and title go on the builder, and localCity and localDistrict are passed to
    // create.
    CityChoiceDialog dialog = builder.setProvinceList(option1List).setTitleText(title).setmCityChoiceDialogListener(listener).create(localCity, localDistrict);
    dialog.show();
  }

  /**
   * 显示专属聊天弹窗
   *
   * @param context
   * @param lisener
   * @return
   */
  public static ExclusiveJoinDialog showExclusiveDialog(Context context, ExclusiveJoinDialog.CustomDialogButtonClickLisener lisener) {
    ExclusiveJoinDialog.Builder builder = new ExclusiveJoinDialog.Builder(context);
    // Neither throttled nor tracked, and returned to the caller.
    ExclusiveJoinDialog dialog = builder.setCustomDialogButtonClickLisener(lisener).create(true);
    dialog.show();
    return dialog;
  }

  /**
   * 显示创建房间提示弹窗
   *
   * @param context
   * @param lisener
   * @return
   */
  public static MatchCreatTipDialog showCreateRoomTipDialog(Context context, MatchCreatTipDialog.CustomDialogButtonClickLisener lisener) {
    MatchCreatTipDialog.Builder builder = new MatchCreatTipDialog.Builder(context);
    MatchCreatTipDialog dialog = builder.setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * 显示视频聊天广告弹窗
   *
   * @param context
   * @param adBean
   * @param lisener
   * @return
   */
  public static ChatAdDialog showChatAdDialog(Context context, ChatAdBean.AdInfoBean adBean, ChatAdDialog.CustomDialogButtonClickLisener lisener) {
    ChatAdDialog.Builder builder = new ChatAdDialog.Builder(context);
    ChatAdDialog dialog = builder.setAdBean(adBean).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  /**
   * cancelAble is forwarded to createButtonDialog. Unlike the CustomMainDialog helpers, all labels
   * and the listener are set before the dialog is created.
   */
  public static CustomMakerDialog showMakerTipDialog(Context context, String message, String positiveText, String negativeText, boolean cancelAble, CustomMakerDialog.CustomMainDialogButtonClickLisener lisener) {
    CustomMakerDialog.Builder builder = new CustomMakerDialog.Builder(context);
    CustomMakerDialog dialog = builder.setMessage(message).setPositiveButton(positiveText).setNegativeButton(negativeText).setCustomMainDialogButtonClickLisener(lisener).createButtonDialog(cancelAble);
    dialog.show();
    return dialog;
  }

  public static void showAdErrorDialog(Context context, CustomAdErrorDialog.OnErrorClick lisener) {
    CustomAdErrorDialog.Builder builder = new CustomAdErrorDialog.Builder(context);
    CustomAdErrorDialog dialog = builder.setErrorClick(lisener).create();
    dialog.show();
  }

  public static void showRealTipDialog(Context context, CustomRealTipDialog.OnRealClick onRealClick) {
    // Closes the previous tracked dialog, then stores this one in currentDialog.
    dismissOldDialog();
    CustomRealTipDialog.Builder builder = new CustomRealTipDialog.Builder(context);
    CustomRealTipDialog dialog = builder.setRealClick(onRealClick).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  public static void showLocationPermissionDialog(Context context, LocationPermissionDialog.OnSettingClick onSettingClick) {
    // Stored in currentDialog without dismissing the dialog already held there. That earlier
    // dialog stays on screen and can no longer be closed through dismissOldDialog.
    LocationPermissionDialog.Builder builder = new LocationPermissionDialog.Builder(context);
    LocationPermissionDialog dialog = builder.setOnSettingClick(onSettingClick).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  public static void showLocationGpsDialog(Context context, LocationGpsDialog.OnSettingClick onSettingClick) {
    // Tracked in the same way as showLocationPermissionDialog, with no dismiss of the previous
    // tracked dialog.
    LocationGpsDialog.Builder builder = new LocationGpsDialog.Builder(context);
    LocationGpsDialog dialog = builder.setOnSettingClick(onSettingClick).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  /**
   * Neither throttled nor tracked, and not returned.
   */
  public static void showSingleBalanceDialog(Context context, CustomSingleBalanceDialog.OnSingleBalanceClick onSingleBalanceClick) {
    CustomSingleBalanceDialog.Builder builder = new CustomSingleBalanceDialog.Builder(context);
    CustomSingleBalanceDialog dialog = builder.setOnSingleBalanceClick(onSingleBalanceClick).create();
    dialog.show();
  }

  public static void showIntimacyDialog(Context context, CustomIntimacyDialog.OnIntimacyClickListener clickListener) {
    CustomIntimacyDialog.Builder builder = new CustomIntimacyDialog.Builder(context);
    CustomIntimacyDialog dialog = builder.setOnIntimacyClickListener(clickListener).create();
    dialog.show();
  }

  public static void showIntimacyInfoDialog(Context context, String headUrl, String nickName, boolean hasCall) {
    CustomIntimacyInfoDialog.Builder builder = new CustomIntimacyInfoDialog.Builder(context);
    // hasCall goes to setShowCall, and no listener is attached.
    CustomIntimacyInfoDialog dialog = builder.setUserHead(headUrl, nickName).setShowCall(hasCall).create();
    dialog.show();
  }

  /**
   * The letter and its url go to setLetterInfo, and headUrl, nickName and sex go to setUserInfo.
   * The previous tracked dialog is closed first.
   */
  public static void showLetterDialog(Context context, LoveLetter loveLetter, String url, String nickName, String headUrl, String sex) {
    dismissOldDialog();
    LetterContentDialog.Builder builder = new LetterContentDialog.Builder(context);
    LetterContentDialog dialog = builder.setLetterInfo(loveLetter, url).setUserInfo(headUrl, nickName, sex).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  /**
   * 显示悬浮邀请弹窗
   *
   * @param context
   * @param lisener
   * @return
   */
  public static SuspensionRequestDialog showSuspensionRequestDialog(Context context, SuspensionRequestDialog.CustomDialogButtonClickLisener lisener) {
    // Neither throttled nor tracked, and returned so the caller can dismiss it.
    SuspensionRequestDialog.Builder builder = new SuspensionRequestDialog.Builder(context);
    SuspensionRequestDialog dialog = builder.setCustomDialogButtonClickLisener(lisener).create(true);
    dialog.show();
    return dialog;
  }

  /**
   * 显示首页其他广告匹配推荐弹窗
   *
   * @param context
   * @param roomInfo
   * @param lisener
   * @return
   */
  public static AdMatchRecommendDialog showAdMatchDialog(Context context, AdRoomBean roomInfo, AdMatchRecommendDialog.CustomDialogButtonClickLisener lisener) {
    AdMatchRecommendDialog.Builder builder = new AdMatchRecommendDialog.Builder(context);
    AdMatchRecommendDialog dialog = builder.setRecommendInfo(roomInfo).setCustomDialogButtonClickLisener(lisener).create();
    dialog.show();
    return dialog;
  }

  public static void showChatMoreDialog(Context context, int roomType, ChatMoreDialog.OnChatMoreClick lisener) {
    dismissOldDialog();
    ChatMoreDialog.Builder builder = new ChatMoreDialog.Builder(context);
    // roomType is passed to setSelfType.
    ChatMoreDialog dialog = builder.setClickListener(lisener).setSelfType(roomType).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  /**
   * The title is 是否保留此次编辑？ with an empty message. Unlike the other CustomMainDialog helpers, this
   * one is tracked in currentDialog, so it replaces the current tracked dialog and is closed by
   * the next tracked show call.
   */
  public static void showSaveDynamicDialog(Context context, CustomMainDialog.CustomMainDialogButtonClickLisener lisener) {
    dismissOldDialog();
    CustomMainDialog.Builder builder = new CustomMainDialog.Builder(context);
    final CustomMainDialog dialog = builder.setTitle("是否保留此次编辑？").setMessage("").createTwoButtonDialog();
    builder.setPositiveButton("保留").setNegativeButton("不保留").setCustomMainDialogButtonClickLisener(lisener).creatButton();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  /**
   * 显示贡献值弹窗
   *
   * @param context
   * @param girlBean
   * @param listener
   */
  public static HomeGirlIncomeDialog showGirlIncomeDialog(Context context, ActiveGirlBean girlBean, HomeGirlIncomeDialog.OnGirlIncomeListener listener) {
    // Returns the tracked dialog; a later tracked show call dismisses it through dismissOldDialog.
    dismissOldDialog();
    HomeGirlIncomeDialog.Builder builder = new HomeGirlIncomeDialog.Builder(context);
    HomeGirlIncomeDialog dialog = builder.setGirlInfo(girlBean).setOnGirlIncomeListener(listener).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
    return dialog;
  }

  public static HeadTipDialog showHeadTipDialog(Context context, HeadTipDialog.OnHeadTipListener tipListener) {
    dismissOldDialog();
    HeadTipDialog.Builder builder = new HeadTipDialog.Builder(context);
    HeadTipDialog dialog = builder.setOnHeadTipListener(tipListener).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
    return dialog;
  }

  /**
   * 显示修改性别弹窗
   *
   * @param context
   */
  public static void showChangeSexDialog(Context context, SexChangeDialog.SexSelDialogListener listener) {
    // Throttled under SexChangeDialog's own key, which is separate from the SexDialog and
    // SexSelDialog keys.
    if (isFastDoubleDialogClick(SexChangeDialog.class.getName(), 800)) {
      return;
    }
    SexChangeDialog.Builder dialog = new SexChangeDialog.Builder(context);
    dialog.setSexSelDialogListener(listener).create().show();
  }

  /**
   * 显示常用语设置
   *
   * @param context
   * @param listener
   */
  public static void showPhraseDialog(Context context, PhraseSetDialog.PhraseSetDialogListener listener) {
    // Throttled for 800 ms under the PhraseSetDialog key. The dialog is built and shown in one
    // chain.
    if (isFastDoubleDialogClick(PhraseSetDialog.class.getName(), 800)) {
      return;
    }
    PhraseSetDialog.Builder dialog = new PhraseSetDialog.Builder(context);
    dialog.setPhraseSetListener(listener).create().show();
  }

  /**
   * 显示守护他人弹窗
   *
   * @param context
   * @param otherBean
   * @param headUrl
   * @param levelUrl
   * @param listener
   */
  public static void showGuardInfoDialog(Context context, GuardOtherBean otherBean, String headUrl, String levelUrl, GuardOtherDialog.GuardOtherDialogListener listener) {
    // The throttle runs before dismissOldDialog, so a suppressed call leaves the currently tracked
    // dialog on screen.
    if (isFastDoubleDialogClick(GuardOtherDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    GuardOtherDialog.Builder dialog = new GuardOtherDialog.Builder(context);
    GuardOtherDialog girlDialog = dialog.setGuardInfo(otherBean).setHeadUrl(headUrl, levelUrl).setGuardOtherListener(listener).create();
    girlDialog.show();
    currentDialog = new WeakReference<Dialog>(girlDialog);
  }

  /**
   * 显示聊天图片审核弹窗
   *
   * @param context
   * @param listener
   */
  public static void showChatImageGreenDialog(Context context, ChatImageGreenDialog.OnChatCommitListener listener) {
    if (isFastDoubleDialogClick(ChatImageGreenDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    ChatImageGreenDialog.Builder dialog = new ChatImageGreenDialog.Builder(context);
    ChatImageGreenDialog girlDialog = dialog.setOnChatCommitListener(listener).create();
    girlDialog.show();
    currentDialog = new WeakReference<Dialog>(girlDialog);
  }

  /**
   * 显示聊天拦截提示弹窗
   *
   * @param context
   */
  public static void showChatBlockDialog(Context context, int style) {
    // style goes to setType. This method shares its throttle key with showChatBlockAdDialog and
    // showChatPriceTipDialog.
    if (isFastDoubleDialogClick(ChatBlockDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    ChatBlockDialog.Builder dialog = new ChatBlockDialog.Builder(context);
    ChatBlockDialog girlDialog = dialog.setType(style).create();
    girlDialog.show();
    currentDialog = new WeakReference<Dialog>(girlDialog);
  }

  /**
   * 显示广告检测提示
   *
   * @param context
   */
  public static void showChatBlockAdDialog(Context context) {
    if (isFastDoubleDialogClick(ChatBlockDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    ChatBlockDialog.Builder dialog = new ChatBlockDialog.Builder(context);
    // Calls setAdType(true) instead of setType, on the same dialog class and under the same
    // throttle key as showChatBlockDialog.
    ChatBlockDialog girlDialog = dialog.setAdType(true).create();
    girlDialog.show();
    currentDialog = new WeakReference<Dialog>(girlDialog);
  }

  public static void showWheatErrorDialog(Context context, MatchRoomCache roomInfo, WheatErrorDialog.OnRoomClickListener listener) {
    if (isFastDoubleDialogClick(WheatErrorDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    WheatErrorDialog.Builder dialog = new WheatErrorDialog.Builder(context);
    // roomInfo is a MatchRoomCache and goes to setRoomCache.
    WheatErrorDialog girlDialog = dialog.setRoomCache(roomInfo).setOnRoomClickListener(listener).create();
    girlDialog.show();
    currentDialog = new WeakReference<Dialog>(girlDialog);
  }

  /**
   * type selects which permission set is checked: 0 is storage write only, 1 is fine and coarse
   * location, 4 is audio and storage, and any other value is camera, audio and storage. If the
   * whole set is already granted, onPermissionOpenClick runs at once and no dialog appears. For
   * example, type 0 with storage granted never shows the dialog, while type 2 with the camera
   * denied reaches it.
   */
  public static void showPermissionContentDialog(Context context, int type, PermissionContentDialog.OnPermissionClick onPermissionClick) {
    if (isFastDoubleDialogClick(PermissionContentDialog.class.getName(), 800)) {
      return;
    }
    if (type == 0) {
      // A single permission is checked with checkPermission; the other branches use
      // checkMorePermissions.
      boolean havePermissStorage = PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (havePermissStorage) {
        if (onPermissionClick != null) {
          onPermissionClick.onPermissionOpenClick();
        }
        return;
      }
    } else if (type == 1) {
      List<String> activityPermission = PermissionUtils.checkMorePermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION});
      // A null or empty list from checkMorePermissions is taken to mean nothing in the set is
      // missing. A null listener is simply skipped.
      if (activityPermission == null || activityPermission.size() == 0) {
        if (onPermissionClick != null) {
          onPermissionClick.onPermissionOpenClick();
        }
        return;
      }
    } else if (type == 4) {
      List<String> activityPermission = PermissionUtils.checkMorePermissions(context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
      if (activityPermission == null || activityPermission.size() == 0) {
        if (onPermissionClick != null) {
          onPermissionClick.onPermissionOpenClick();
        }
        return;
      }
    } else {
      List<String> activityPermission = PermissionUtils.checkMorePermissions(context, new String[]{Manifest.permission.CAMERA,
          Manifest.permission.RECORD_AUDIO,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      });
      if (activityPermission == null || activityPermission.size() == 0) {
        if (onPermissionClick != null) {
          onPermissionClick.onPermissionOpenClick();
        }
        return;
      }
    }
    // Reached only when part of the set is missing. The previous tracked dialog is closed, and
    // type is passed on through setType.
    dismissOldDialog();
    PermissionContentDialog.Builder dialog = new PermissionContentDialog.Builder(context);
    PermissionContentDialog permissionDialog = dialog.setType(type).setOnPermissionClick(onPermissionClick).create();
    permissionDialog.show();
    currentDialog = new WeakReference<Dialog>(permissionDialog);
  }

  public static void showChatPriceTipDialog(Context context, ChatPriceTipDialog.OnChatPriceListener pricereLisener) {
    // The throttle key is ChatBlockDialog's class name, not ChatPriceTipDialog's. This call and
    // the two chat-block calls are therefore checked under one key.
    if (isFastDoubleDialogClick(ChatBlockDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    ChatPriceTipDialog.Builder dialog = new ChatPriceTipDialog.Builder(context);
    ChatPriceTipDialog priceDialog = dialog.setOnChatPriceListener(pricereLisener).create();
    priceDialog.show();
    currentDialog = new WeakReference<Dialog>(priceDialog);
  }

  public static void showRiskAlertDialog(Context context, RiskAlertDialog.OnRiskClickListener riskClickListener) {
    // Throttled under the RiskAlertDialog key, then replaces the tracked dialog.
    if (isFastDoubleDialogClick(RiskAlertDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    RiskAlertDialog.Builder dialog = new RiskAlertDialog.Builder(context);
    RiskAlertDialog riskDialog = dialog.setOnRiskClickListener(riskClickListener).create();
    riskDialog.show();
    currentDialog = new WeakReference<Dialog>(riskDialog);
  }

  public static void showVideoUserChatTeachDialog(Context context, VideoUserChatTeachDialog.OnVideoUserTeachListener lisenter) {
    // Uses the chat slot, so it replaces any video-chat tip but leaves the dialog in currentDialog
    // alone.
    dismissChatDialog();
    VideoUserChatTeachDialog.Builder builder = new VideoUserChatTeachDialog.Builder(context);
    VideoUserChatTeachDialog dialog = builder.setOnVideoUserTeachListener(lisenter).create();
    dialog.show();
    chatTipDialog = new WeakReference<Dialog>(dialog);
  }

  public static void showNearTipDialog(Context context) {
    // Has no listener. It is throttled, then takes over currentDialog.
    if (isFastDoubleDialogClick(NearTipDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    NearTipDialog.Builder builder = new NearTipDialog.Builder(context);
    NearTipDialog dialog = builder.create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  public static void showReplyTipDialog(Context context) {
    // Same pattern as showNearTipDialog under the ReplyTipDialog key.
    if (isFastDoubleDialogClick(ReplyTipDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    ReplyTipDialog.Builder builder = new ReplyTipDialog.Builder(context);
    ReplyTipDialog dialog = builder.create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  public static void showRechargeAgreementDialog(Context context, RechargeAgreementDialog.OnRechargeAgreeClickListener clickListener) {
    // Throttled for 800 ms, then replaces the tracked dialog.
    if (isFastDoubleDialogClick(RechargeAgreementDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    RechargeAgreementDialog.Builder builder = new RechargeAgreementDialog.Builder(context);
    RechargeAgreementDialog dialog = builder.setOnRechargeAgreeClickListener(clickListener).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }

  public static void showPrivacySetDialog(Context context, String titleText, String contentText, String positiveText, String negativeText, PrivacySetDialog.CustomButtonClickListener listener) {
    if (isFastDoubleDialogClick(PrivacySetDialog.class.getName(), 800)) {
      return;
    }
    dismissOldDialog();
    PrivacySetDialog.Builder builder = new PrivacySetDialog.Builder(context);
    // All four texts and the listener are set on the builder before create.
    PrivacySetDialog dialog = builder.setTitleText(titleText).setContentText(contentText).
        setPositiveButton(positiveText).setNegativeButton(negativeText)
        .setCustomButtonClickListener(listener).create();
    dialog.show();
    currentDialog = new WeakReference<Dialog>(dialog);
  }


  /**
   * 显示Sdk测试弹窗
   *
   * @param context
   * @param lisener
   */
  public static SdkTestDialog showTestSdkDialog(Context context, int type,SdkTestDialog.SdkTestDialogListener lisener) {
    // Neither throttled nor tracked. type goes to setType, and the dialog is returned so the
    // caller can dismiss it.
    SdkTestDialog.Builder builder = new SdkTestDialog.Builder(context);
    SdkTestDialog dialog = builder.setType(type).setSdkTestDialogListener(lisener).create();
    dialog.show();
    return dialog;
  }


  /**
   * Strips trailing zeros after a decimal point, then a point left at the end. 12.500 becomes
   * 12.5, and 12.000 becomes 12. and then 12. The trim runs only when the first point is past
   * index 0, so 100 and .50 come back unchanged. A null argument throws NullPointerException.
   */
  public static String subZeroAndDot(String s) {
    if (s.indexOf(".") > 0) {
      // The lazy 0+? is anchored by $, so it still grows to take every trailing zero, not just the
      // last one.
      s = s.replaceAll("0+?$", "");
      s = s.replaceAll("[.]$", "");
    }
    return s;
  }

  /**
   * 调整图片尺寸
   *
   * @param imageByte
   * @param options
   * @return
   */
  public static Bitmap byteToBitmap(byte[] imageByte, BitmapFactory.Options options) {

    //调整图片大小
    options.inJustDecodeBounds = true;
    // The first pass, with inJustDecodeBounds set, fills only outWidth and outHeight for
    // calculateInSampleSize and allocates no pixels. The caller's options object is changed in
    // place and ends with inJustDecodeBounds false.
    BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
    // The target box is half the screen divided by 1.5, which is one third of each side. A
    // 1080x1920 screen gives 360x640.
    double swidth = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2;//得到手机宽高
    double sheight = ScreenUtils.getScreenHeight(BaseApplication.getInstance().getApplicationContext()) / 2;
    int width = (int) (swidth / 1.5);//横向压缩尺寸
    int height = (int) (sheight / 1.5);
    options.inSampleSize = calculateInSampleSize(options, width, height);//重设比例
    options.inPurgeable = true;
    options.inInputShareable = true;
    options.inJustDecodeBounds = false;
    // The second pass decodes the pixels at the chosen sample size.
    return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
  }

  //转为圆形
  public static Bitmap getCircleBitmap2(Bitmap bitmap) {
    //    获得图片宽高中较小的值
    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
    // The output is a square with the shorter side's length. ARGB_8888 keeps an alpha channel, so
    // the area outside the circle stays transparent.
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    // The shader is not translated, so the circle shows the top-left size-by-size region of the
    // source, not its centre. REPEAT has no visible effect because the circle never goes past the
    // source edges.
    BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    Paint paint = new Paint();
    paint.setShader(bitmapShader);
    // size / 2 is integer division done before the float conversion. Size 101 gives radius 50.0,
    // so the circle spans 0 to 100.
    float radius = size / 2;
    canvas.drawCircle(radius, radius, radius, paint);
    return output;
  }

  /**
   * Starts from the smaller of the rounded height and width ratios, then maps 3 to 6 onto 4 and 7
   * onto 8. Values 1 and 2, and values of 8 or more, pass through. For example, a 3000x4000 image
   * against 360x640 gives round(6.25)=6 and round(8.33)=8; the minimum is 6, which becomes 4.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    // When neither side exceeds the request, the factor stays 1. If only one side is larger, the
    // other side's rounded ratio can be 0; for instance, 100 wide against 360 gives round(0.28)=0,
    // and BitmapFactory handles 0 like 1.
    if (height > reqHeight || width > reqWidth) {
      int heightRatio = Math.round((float) height / (float) reqHeight);
      int widthRatio = Math.round((float) width / (float) reqWidth);
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }
    if (inSampleSize >= 3) {
      // inSampleSize is an int, so a value below 6.5 here means 3, 4, 5 or 6.
      if (inSampleSize < 6.5) {
        inSampleSize = 4;
      } else if (inSampleSize < 8) {
        inSampleSize = 8;
      }
    }
    return inSampleSize;
  }

  /**
   * A Uri without a scheme and a file Uri both yield getPath(). A content Uri is looked up in the
   * MediaStore DATA column of its first row. Any other scheme, a null cursor, an empty cursor or a
   * missing column leaves the result null.
   */
  public static String getRealFilePathFromUri(Context context, Uri contentUri) {
    if (contentUri == null) {
      return null;
    }
    String filePath = null;
    String uriStr = contentUri.getScheme();
    if (uriStr == null) {
      filePath = contentUri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(uriStr)) {
      filePath = contentUri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(uriStr)) {
      Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
      if (null != cursor) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          // getColumnIndex reports -1 when the column is absent, so the path is read only for a
          // real index.
          if (index > -1) {
            filePath = cursor.getString(index);
          }
        }
        // Closed whenever a cursor came back, whether or not a row was found.
        cursor.close();
      }
    }
    return filePath;
  }

  /**
   * 获取recyclerView滑动距离
   *
   * @param rv
   * @return
   */
  public static int getScrollYDistance(RecyclerView rv) {
    // Estimates the scrolled offset as if every item had the first visible item's height. Position
    // 3 with height 200 and top -50 gives 3*200 - (-50) = 650. The cast requires a
    // LinearLayoutManager, and rows of differing height make the figure approximate.
    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
    int position = layoutManager.findFirstVisibleItemPosition();
    View firstVisiableChildView = layoutManager.findViewByPosition(position);
    // When there is no laid-out view at that position, for example in an empty list, the result is
    // 0.
    if (firstVisiableChildView == null) {
      return 0;
    }
    int itemHeight = firstVisiableChildView.getHeight();
    return (position) * itemHeight - firstVisiableChildView.getTop();
  }


  /**
   * Dismisses only when the referent is alive and still showing, and resets the slot to null only
   * in that case. A dialog the user already closed stays referenced until it is overwritten or
   * collected.
   */
  public static void dismissOldDialog() {
    if (currentDialog != null && currentDialog.get() != null && currentDialog.get().isShowing()) {
      currentDialog.get().dismiss();
      currentDialog = null;
    }
  }

  /**
   * Applies the same rule to the chat slot used by the video-chat tip and teach methods.
   */
  public static void dismissChatDialog() {
    if (chatTipDialog != null && chatTipDialog.get() != null && chatTipDialog.get().isShowing()) {
      chatTipDialog.get().dismiss();
      chatTipDialog = null;
    }
  }
}
