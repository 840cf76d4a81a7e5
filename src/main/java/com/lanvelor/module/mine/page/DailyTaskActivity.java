/*
 * Runs a daily task screen: the presenter fetches the task list, the sign-in list and the banner,
 * and hands results back through the view callbacks here, which show or hide each task row and
 * switch its tip or finished label by task type. Three parallel lists built by initViewList map
 * each server task_type to a row, a tip view and a finished label. The sign-in dialog opens by
 * itself at most once per calendar day, and only after both the task list and the sign list have
 * answered, which hasTask coordinates. Row taps open other screens, fetch an ad or fetch a room to
 * join, and reward events from the event bus lead to red-bag fetches and reward dialogs.
 */
package com.lanvelor.module.mine.page;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.DailyTaskPresenter;
import com.lanvelor.module.mine.dialog.TaskAdResultDialog;
import com.lanvelor.module.mine.dialog.TaskSignDialog;
import com.lanvelor.module.mine.dialog.TaskSignResultDialog;
import com.lanvelor.module.mine.invitation.ShareNewActivity;
import com.lanvelor.module.mine.view.DailyTaskView;
import com.lanvelor.module.mine.widget.TaskImageHolderView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.sign.bean.SignDataBean;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.event.UpdateUserBalanceEvent;
import com.melrivel.conversation.dialog.TaskRedDialog;
import com.melrivel.match.livekit.core.LiveMatchManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class DailyTaskActivity extends BaseActivity<DailyTaskPresenter> implements DailyTaskView {

    @BindView(R.id.task_sign_back)
    RelativeLayout signBack;
    @BindView(R.id.task_sign_finish)
    TextView signFinishText;
    @BindView(R.id.task_sign_tip)
    LinearLayout signTipView;
    @BindView(R.id.task_info_back)
    RelativeLayout infoBack;
    @BindView(R.id.task_info_finish)
    TextView infoFinishText;
    @BindView(R.id.task_info_tip)
    LinearLayout infoTipView;
    @BindView(R.id.task_dynamic_back)
    RelativeLayout dynamicBack;
    @BindView(R.id.task_dynamic_finish)
    TextView dynamicFinishText;
    @BindView(R.id.task_dynamic_tip)
    LinearLayout dynamicTipView;
    @BindView(R.id.task_invite_back)
    RelativeLayout inviteBack;
    @BindView(R.id.task_invite_finish)
    TextView inviteFinishText;
    @BindView(R.id.task_invite_tip)
    LinearLayout inviteTipView;
    @BindView(R.id.task_share_back)
    RelativeLayout shareBack;
    @BindView(R.id.task_share_finish)
    TextView shareFinishText;
    @BindView(R.id.task_share_tip)
    LinearLayout shareTipView;
    @BindView(R.id.task_advideo_back)
    RelativeLayout advideoBack;
    @BindView(R.id.task_advideo_finish)
    TextView advideoFinishText;
    @BindView(R.id.task_advideo_tip)
    LinearLayout advideoTipView;
    @BindView(R.id.task_hello_back)
    RelativeLayout helloBack;
    @BindView(R.id.task_hello_finish)
    TextView helloFinishText;
    @BindView(R.id.task_hello_tip)
    LinearLayout helloTipView;
    @BindView(R.id.task_banner)
    ConvenientBanner bannerView;

    /**
     * Parallel lists indexed by the server's task_type: position i in all three belongs to the
     * same task, as filled by initViewList.
     */
    private List<View> taskItems = new ArrayList<>();
    private List<View> tipItems = new ArrayList<>();
    private List<View> finishItems = new ArrayList<>();
    /**
     * Held through a WeakReference, so get() can return null; every use checks it before touching
     * the dialog.
     */
    private WeakReference<Dialog> redDialog;

    /**
     * Today's sign-in state, taken from the server in refreshSignList, set to true by signSuccess,
     * and passed to the sign dialog.
     */
    private boolean isSign = false;
    /**
     * Set in refreshSignList to the sign_list position whose id matches sign_index; signSuccess
     * reads it and then resets it to -1.
     */
    private int todayIndex = -1;// 今天在签到列表中的位置

    private List<SignDataBean> signList = new ArrayList<>();
    private List<MatchBannerInfo> bannerInfos = new ArrayList<>();

    private boolean isFirst = true;// 是否是第一次进入此界面
    /**
     * Whichever of refreshTaskList or refreshSignList answers first sets this, so the second one
     * runs the once-a-day popup check with both the sign data and the sign row's finished label in
     * place.
     */
    private boolean hasTask = false;// 任务列表或签到列表是否已有一个返回

    /**
     * Room chosen by jumpMatch, kept through the permission flow so hasPermisson or
     * onRequestMatchPermissionsSuccess can use it; joinMatchRoom clears it after starting.
     */
    private MatchRecommendInfo currentRoom;
    /**
     * Permission dialog reported by CallPermissonManager; onResume hides its content and a
     * permission success dismisses it.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_daily_task;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("每日任务")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // Must run before any refresh callback, because refreshTaskList, refreshSignList and the
        // ad row check all index these lists.
        initViewList();

        signBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded by AppCommon.isFastDoubleNewClick with this view's id and an 800 window;
                // the share and ad rows below pass 500 instead.
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    // With sign data already loaded the dialog opens at once; otherwise the fetch
                    // passes true, so refreshSignList opens the dialog when the data arrives.
                    if (signList.size() > 0) {
                        showSignDialog();
                    } else {
                        mPresenter.fetchSignList(true);
                    }
                }
            }
        });
        infoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    goMyData();
                }
            }
        });
        dynamicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    goDynamicSend();
                }
            }
        });
        helloBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    goHello();
                }
            }
        });
        inviteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    goInvite();
                }
            }
        });
        shareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    mPresenter.fetchShareRoom();
                }
            }
        });
        advideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    // A visible finished label means the last task list marked the ad task done,
                    // so no ad is fetched; otherwise onAdInfo receives the result.
                    if (advideoFinishText.getVisibility()== View.VISIBLE) {
                        ToastUtil.showToast("今日已达上限");
                        return;
                    }
                    mPresenter.fetchAdList();
                }
            }
        });
        // 进入界面获取任务列表
        mPresenter.fetchTaskList();
        // False means no forced dialog: refreshSignList falls through to the once-a-day check
        // instead.
        mPresenter.fetchSignList(false);
        mPresenter.fetchBanner();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the permission dialog from jumpMatch is still showing when the screen comes back,
        // only its content is hidden; the dialog itself stays until
        // onRequestMatchPermissionsSuccess dismisses it.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
        // The first onResume follows initUiAndListener, which has just fetched everything, so it
        // only clears isFirst; later resumes refetch the task list, and the banner only when none
        // was loaded.
        if (!isFirst) {
            // 重新进入界面更新任务列表
            mPresenter.fetchTaskList();
            if (bannerInfos == null || bannerInfos.size() == 0) {
                mPresenter.fetchBanner();
            }
        } else {
            isFirst = false;
        }
    }

    /**
     * Clearing first keeps a repeat call from doubling entries. The add order fixes the index for
     * each task_type: 0 sign, 1 info, 2 dynamic, 3 invite, 4 share, 5 empty, 6 ad video, 7 hello,
     * matching the types used in taskRed.
     */
    private void initViewList() {
        taskItems.clear();
        tipItems.clear();
        finishItems.clear();

        // 每日签到
        taskItems.add(signBack);
        tipItems.add(signTipView);
        finishItems.add(signFinishText);
        // 完善资料
        taskItems.add(infoBack);
        tipItems.add(infoTipView);
        finishItems.add(infoFinishText);
        // 发布动态
        taskItems.add(dynamicBack);
        tipItems.add(dynamicTipView);
        finishItems.add(dynamicFinishText);
        // 邀请用户
        taskItems.add(inviteBack);
        tipItems.add(inviteTipView);
        finishItems.add(inviteFinishText);
        // 分享直播间
        taskItems.add(shareBack);
        tipItems.add(shareTipView);
        finishItems.add(shareFinishText);
        // 第六项无对应视图
        taskItems.add(null);
        tipItems.add(null);
        finishItems.add(null);
        // 看广告
        taskItems.add(advideoBack);
        tipItems.add(advideoTipView);
        finishItems.add(advideoFinishText);
        // 打招呼
        taskItems.add(helloBack);
        tipItems.add(helloTipView);
        finishItems.add(helloFinishText);
    }

    // 跳转个人信息界面
    public void goMyData() {
        RouterUtil.openActivityByRouter(this, "duochat://userInfo/mine_info_activity?ENTER_KEY=0");
    }

    // 跳转动态发送
    public void goDynamicSend() {
        // A MARK_USER also needs getGirlStatus true before sending; for every user type a
        // getDynamicSendStatus of 0 shows a wait toast instead of opening the sender.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (UserStorage.getInstance().getGirlStatus()) {
                if (UserStorage.getInstance().getDynamicSendStatus() == 0) {
                    ToastUtil.showToast("动态发布中，请稍后");
                } else {
                    RouterUtil.openActivityByRouter(this, "duochat://dynamic/dynamic_send_activity?type=0&enter_type=0");
                }
            } else {
                ToastUtil.showToast("请先实名认证");
            }
        } else {
            if (UserStorage.getInstance().getDynamicSendStatus() == 0) {
                ToastUtil.showToast("动态发布中，请稍后");
            } else {
                RouterUtil.openActivityByRouter(this, "duochat://dynamic/dynamic_send_activity?type=0&enter_type=0");
            }
        }
    }

    // 跳转打招呼
    private void goHello() {
        RouterUtil.openActivityByRouter(this, "duochat://userInfo/say_hello_activity?enter_type=0");
    }

    // 跳转邀请界面
    private void goInvite() {
        openActivity(ShareNewActivity.class);
    }

    // 跳转banner对应的地址
    private void goBannerDetail(MatchBannerInfo banner) {
        // Type 0 opens HelpWebActivity with the link; any other type goes through the router.
        // NOMAL_USER always uses getUrl, every other user type uses getGirl_url.
        if (banner.getType() == 0) { // 网页
            Bundle bundle = new Bundle();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                bundle.putString("KEY_INTENT_ACTIVITY", banner.getUrl());
            } else {
                bundle.putString("KEY_INTENT_ACTIVITY", banner.getGirl_url());
            }
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            openActivity(HelpWebActivity.class, bundle);
        } else { // 功能
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // checkByEvent decides whether the link runs as an in-place router event or opens
                // an activity.
                if (RouterUtil.checkByEvent(banner.getUrl())) {
                    RouterEvent.routerOperationByEvent(banner.getUrl());
                } else {
                    RouterUtil.openActivityByRouter(this, banner.getUrl());
                }
            } else {
                if (RouterUtil.checkByEvent(banner.getGirl_url())) {
                    RouterEvent.routerOperationByEvent(banner.getGirl_url());
                } else {
                    RouterUtil.openActivityByRouter(this, banner.getGirl_url());
                }
            }
        }
    }

    // 显示签到对话框
    private void showSignDialog() {
        // The builder is final so onSignClick can pass it to the presenter, which hands it back to
        // signSuccess to update and dismiss this same dialog.
        final TaskSignDialog.Builder builder = new TaskSignDialog.Builder(this);
        builder.setSignInfo(signList, isSign)
                .setSignDialogClickLisener(new TaskSignDialog.SignDialogClickLisener() {
                    @Override
                    public void onSignClick() {
                        mPresenter.fetchSignReward(builder);
                    }
                })
                .create().show();
    }

    // 显示签到结果对话框
    private void showSignResultDialog(SignResultBean.SignReward reward) {
        new TaskSignResultDialog.Builder(this)
                .setSignInfo(reward)
                .create()
                .show();
    }

    // 显示红包对话框
    private void showTaskRedDialog(String title, int type) {
        // 关闭上一个弹窗
        dismissRedDialog();

        TaskRedDialog dialog = new TaskRedDialog.Builder(this)
                .setTitle(title, type)
                .create();
        dialog.show();
        // Kept so the next showTaskRedDialog call can close this dialog before showing a new one.
        redDialog = new WeakReference<Dialog>(dialog);
    }

    // 显示广告结果弹窗
    private void showAdResultDialog(int price) {
        new TaskAdResultDialog.Builder(this)
                .setPrice(price)
                .create()
                .show();
    }

    private void dismissRedDialog() {
        // The reference is cleared only when the dialog was still showing; otherwise the stale
        // reference stays until the next show replaces it.
        if (redDialog != null && redDialog.get() != null && redDialog.get().isShowing()) {
            redDialog.get().dismiss();
            redDialog = null;
        }
    }

    @Override
    public void refreshTaskList(List<TaskListBean.TaskInfo> taskInfos) {
        // A null or empty list leaves all rows and hasTask unchanged.
        if (taskInfos != null && taskInfos.size() > 0) {
            for (int i = 0; i < taskInfos.size(); i++) {
                TaskListBean.TaskInfo taskInfo = taskInfos.get(i);
                if (taskInfo.isIsview()) {
                    // 显示
                    if (taskInfo.getTask_type() < taskItems.size()) {
                        // Type 6 (ad video) is hidden even when isview is true if the UserStorage
                        // flag checked here returns true.
                        if (taskInfo.getTask_type() == 6 && UserStorage.getInstance().isHuaWei()) {
                            taskItems.get(taskInfo.getTask_type()).setVisibility(View.GONE);
                        } else {
                            taskItems.get(taskInfo.getTask_type()).setVisibility(View.VISIBLE);
                            // Only -1 shows the tip; any other status value counts as finished.
                            if (taskInfo.getTask_status() == -1) { // 未完成
                                tipItems.get(taskInfo.getTask_type()).setVisibility(View.VISIBLE);
                                finishItems.get(taskInfo.getTask_type()).setVisibility(View.GONE);
                            } else { // 完成
                                tipItems.get(taskInfo.getTask_type()).setVisibility(View.GONE);
                                finishItems.get(taskInfo.getTask_type()).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // 隐藏
                    if (taskInfo.getTask_type() < taskItems.size()) {
                        taskItems.get(taskInfo.getTask_type()).setVisibility(View.GONE);
                    }
                }
            }
            // Index 0 is the sign row, so a hidden finished label means not signed. Example: the
            // task list answers first, so hasTask becomes true; the sign list then answers, finds
            // the label hidden, compares today's date string with the stored sign time, shows the
            // dialog and stores the date. A later entry the same day finds equal dates and shows
            // nothing.
            if (finishItems.get(0).getVisibility() == View.GONE && hasTask) {
                // 今日未签到，每天第一次进入时主动弹出签到窗口
                String timeString = GetTimeUtil.getYMDTime(System.currentTimeMillis());
                String localTime = UserStorage.getInstance().getSignTime();
                if (!timeString.equals(localTime)) {
                    // 弹窗
                    showSignDialog();
                    UserStorage.getInstance().setSignTime(timeString);
                }
            } else {
                hasTask = true;
            }
        }
    }

    @Override
    public void refreshBanner(final List<MatchBannerInfo> bannerList) {
        // Stored so onResume can tell whether the banner still needs fetching.
        bannerInfos = bannerList;
        if (bannerList.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            List<String> beans = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                beans.add(bannerList.get(i).getImage_path());
            }
            bannerView.setPages(new CBViewHolderCreator<TaskImageHolderView>() {
                @Override
                public TaskImageHolderView createHolder() {
                    return new TaskImageHolderView();
                }
            }, beans);
            bannerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes bannerList directly, which matches because beans was
                    // built in the same order.
                    goBannerDetail(bannerList.get(position));
                }
            });
            // Looping is turned on only when there is more than one page.
            if (beans.size() > 1) {
                bannerView.setCanLoop(true);
            } else {
                bannerView.setCanLoop(false);
            }
            bannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            bannerView.startTurning(5000);
            bannerView.setManualPageable(true);

            // Clipping is turned off on the pager and its parent, with three offscreen pages, so
            // neighbouring pages can draw outside the padding; the parent cast sits in a try
            // because a parent of another type would throw ClassCastException, which is only
            // printed.
            if (bannerView.getViewPager() != null) {
                bannerView.getViewPager().setClipToPadding(false);
                bannerView.getViewPager().setClipChildren(false);
                try {
                    ((RelativeLayout) bannerView.getViewPager().getParent()).setClipChildren(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerView.getViewPager().setOffscreenPageLimit(3);
            }
        }
    }

    @Override
    public void refreshSignList(SignInfoBean signInfoBean, boolean showDialog) {
        // Null data or an empty sign list drops the response, leaving hasTask unchanged, so the
        // auto popup waits for a later answer.
        if (signInfoBean.getData() != null && signInfoBean.getData().getSign_list().size() > 0) {
            isSign = signInfoBean.getData().isToday_sign();
            signList.clear();
            for (int i = 0; i < signInfoBean.getData().getSign_list().size(); i++) {
                SignInfoBean.SignData signData = signInfoBean.getData().getSign_list().get(i);
                // Only the entry matching sign_index gets its last flag set to !isSign, so today's
                // cell is active only while unsigned. Example: a 7-day list whose third id matches
                // gives todayIndex 2.
                if (signData.getId() == signInfoBean.getData().getSign_index().getId()) {
                    todayIndex = i;
                    SignDataBean signDataBean = new SignDataBean(signData.getPrizeInfo(), signData.getImgUrl(), signData.isSign(), !isSign);
                    signList.add(signDataBean);
                } else {
                    SignDataBean signDataBean = new SignDataBean(signData.getPrizeInfo(), signData.getImgUrl(), signData.isSign(), false);
                    signList.add(signDataBean);
                }
            }
            // The tap path (true) opens the dialog without the date check and does not store the
            // date.
            if (showDialog) {
                showSignDialog();
            } else {
                if (hasTask) {
                    if (finishItems.get(0).getVisibility() == View.GONE) {
                        // 今日未签到，每天第一次进入时主动弹出签到窗口
                        String timeString = GetTimeUtil.getYMDTime(System.currentTimeMillis());
                        String localTime = UserStorage.getInstance().getSignTime();
                        if (!timeString.equals(localTime)) {
                            // 弹窗
                            showSignDialog();
                            UserStorage.getInstance().setSignTime(timeString);
                        }
                    }
                } else {
                    hasTask = true;
                }
            }
        }
    }

    @Override
    public void signSuccess(SignResultBean.SignReward data, TaskSignDialog.Builder builder) {
        // Depends on todayIndex from refreshSignList. The open dialog is updated through the
        // builder before it is dismissed, and the sign row is switched to finished here without
        // refetching the task list.
        signList.get(todayIndex).setHasSign(true);
        signList.get(todayIndex).setSigning(false);
        isSign = true;
        builder.updateInfo(signList, true);
        todayIndex = -1;
        signTipView.setVisibility(View.GONE);
        signFinishText.setVisibility(View.VISIBLE);

        // 关闭当前签到对话框
        builder.dismiss();

        // 刷新个人中心余额
        EventBusUtil.postEventByEventBus(new UpdateUserBalanceEvent(), "UpdateUserBalanceEvent");

        // 展示签到结果
        showSignResultDialog(data);
    }

    @Override
    public void taskRed(TaskRedBean data) {
        if (data.getData() == null) {
            return;
        }
        // Log of the red-bag reply, written only when data is present.
        AsyncBaseLogs.makeLog(getClass(), "获取红包数据成功：" + data.getData().isReward() + "  type:" + data.getData().getTask_type());
        if (data.getData().isReward()) {
            // 刷新任务列表并显示奖励弹窗
            mPresenter.fetchTaskList();
            if (data.getData().getTask_type() == 1) {
                // 完善资料
                showTaskRedDialog("完善资料奖励", 1);
            } else if (data.getData().getTask_type() == 2) {
                // 发布动态
                showTaskRedDialog("发动态奖励", 2);
            } else if (data.getData().getTask_type() == 6) {
                // 看广告
                showAdResultDialog(data.getData().getScore());
            } else if (data.getData().getTask_type() == 7) {
                // 打招呼
                showTaskRedDialog("打招呼奖励", 7);
            }
        }
    }

    @Override
    public void onShareRoom(MatchRecommendInfo data) {
        jumpMatch(data);
    }

    @Override
    public void onAdInfo(TaskAdBean data) {
        // An ad screen opens only with a non-empty code id; the extra object is serialized with
        // fastjson and the numeric ids become strings by concatenation before going to
        // AdVideoActivity.
        if (data.getData() != null && !TextUtils.isEmpty(data.getData().getCode_id())) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_code", data.getData().getCode_id());
            bundle.putInt("extra_amount", data.getData().getReward_amount());
            bundle.putString("extra_name", data.getData().getReward_name());
            bundle.putString("extra_user", data.getData().getUser_id());
            bundle.putString("extra_info", JSON.toJSONString(data.getData().getExtra()));
            bundle.putString("extra_adid", data.getData().getExtra().getAd_id() + "");
            bundle.putString("extra_type", data.getData().getAd_type() + "");
            openActivity(AdVideoActivity.class, bundle);
        }
    }

    /**
     * Only action 0 is handled. Event types map to red-bag task types as 0 to 1, 1 to 2, 6 to 6
     * and 7 to 7, so the first two are shifted by one; any other type does nothing.
     */
    @Subscriber(tag = "TaskRedEvent")
    void showTaskRed(TaskRedEvent event) {
        if (event.getType() == 0 && event.getAction() == 0) {
            // 领取完善资料信息红包
            mPresenter.fetchRedBag(1);
        } else if (event.getType() == 1 && event.getAction() == 0) {
            // 领取发布动态红包
            mPresenter.fetchRedBag(2);
        } else if (event.getType() == 6 && event.getAction() == 0) {
            // 领取看广告红包
            mPresenter.fetchRedBag(6);
        } else if (event.getType() == 7 && event.getAction() == 0) {
            // 领取打招呼红包
            mPresenter.fetchRedBag(7);
        }
    }

    public void jumpMatch(final MatchRecommendInfo data) {
        // Without room data only a toast is shown and currentRoom is left as it was.
        if (data.getData() != null && data.getData().getRoom() != null) {
            currentRoom = data;
            // hasPermisson joins the stored room, showDialog keeps the dialog for later dismissal,
            // and hasNoPermisson does nothing, leaving currentRoom set so a later permission
            // success can retry.
            CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    if (currentRoom != null) {
                        boolean isOwner = false;
                        // The user counts as owner when their uid equals the room's create_id.
                        if (UserStorage.getInstance().getUid() == currentRoom.getData().getRoom().getCreate_id()) {
                            isOwner = true;
                        }
                        // 类型为1的房间不从这里进入
                        if (currentRoom.getData().getRoom().getType() != 1) {
                            // 普通房间处理
                            joinMatchRoom(isOwner);
                        }
                    }
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        } else {
            ToastUtil.showToast("去相亲列表看看");
        }
    }

    private void joinMatchRoom(boolean isOwner) {
        if (currentRoom != null) {
            AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
            // The join is reported to the presenter before the room screen is started.
            mPresenter.uploadAddRoom(String.valueOf(currentRoom.getData().getRoom().getId()), "19", "0");
            LiveMatchManager.matchMakerStart(DailyTaskActivity.this, isOwner, currentRoom.getData().getRoom().getName(),
                    currentRoom.getData().getChannel_name(), String.valueOf(currentRoom.getData().getRoom().getId()), "girl_" + String.valueOf(currentRoom.getData().getRoom().getCreate_id()), "", "");
            // Cleared so a later permission success does not start the same room again.
            currentRoom = null;
        }
    }

    @Override
    protected void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // Closes any leftover permission dialog, then retries jumpMatch with the stored room,
        // which checks permission again and joins.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (currentRoom != null) {
            jumpMatch(currentRoom);
        }
    }

}
