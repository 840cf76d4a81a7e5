/*
 * Decides how a match invitation or a chat message from the IM layer reaches the user.
 * pushOrShowMatchNotification sends invitations to an overlay MatchInvitationBoxView when the app
 * is in the background, and to the in-app EventBus otherwise. The overlay appears only after a
 * chain of checks: no chat notice activity or chat box up, not the user's own host id, no active
 * match, none of a set of activities on top, overlay permission granted, and no more than one
 * invite per five seconds. Chat messages use a ChatBoxNoticeView overlay instead; each overlay
 * checks that the other is not showing. Both views are kept in fields and cleared when they report
 * onClose.
 */
package com.lanvelor.push.manager.rong;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.AppUtils;
import com.google.gson.Gson;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.module.mine.page.AdVideoActivity;
import com.lanvelor.module.mine.page.VipActivity;
import com.lanvelor.module.record.VideoRecordActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.conversation.widget.notice.ChatBoxNoticeView;
import com.melrivel.match.livebean.MatchMessageBean;
import com.melrivel.match.livekit.core.LiveMatchEvent;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;
import com.melrivel.match.livekit.mode.exclusive.page.MatchExclusiveActivity;
import com.melrivel.match.livekit.mode.party.MatchPartyActivity;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelist.income.MatchIncomeActivity;
import com.melrivel.match.livewidget.invitation.MatchInvitationBoxView;
import com.melrivel.recharge.page.RechargeActivityV2;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;

/**
 * 描述：  相亲邀请与消息弹窗管理类
 */
public class RongMatchLiveNotificationManager {

    /**
     * 静态单例对象
     */
    private static RongMatchLiveNotificationManager instance;
    /**
     * 获得单例对象
     *
     * @return
     */
    public static RongMatchLiveNotificationManager getInstance() {
        // Every call takes the class lock; the overlay fields and the rate-limit timestamp depend
        // on there being a single instance.
        synchronized (RongMatchLiveNotificationManager.class) {
            if (instance == null) {
                instance = new RongMatchLiveNotificationManager();
            }
        }
        return instance;
    }

    /**
     * im 调起相亲邀请函
     * @param context
     * @param matchMessageBean
     */
    public void pushOrShowMatchNotification(Context context,MatchMessageBean matchMessageBean) {
        // A null context is replaced by the application context, and in that case the overlay is
        // built from the application context.
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        // Background state is read from the application, not from the passed context.
        if (AppCommon.isBackground(BaseApplication.getInstance())) {
            AsyncBaseLogs.makeLog(RongMatchLiveNotificationManager.class, "通知打开相亲邀请-双击返回");

            showInviteView(context, matchMessageBean);
        } else {
            LiveMatchEvent liveMatchEvent = new LiveMatchEvent();
            liveMatchEvent.setMatchMessageBean(matchMessageBean);
            // In the foreground the bean is wrapped in a LiveMatchEvent and posted with the tag
            // "LiveMatchEvent"; only subscribers registered for that tag receive it.
            EventBus.getDefault().post(liveMatchEvent, "LiveMatchEvent");
        }

    }
    /**
     * 通知跳转指定页面
     * @param context
     * @param matchMessageBean
     */
    private static void openMatchNotification(Context context,MatchMessageBean matchMessageBean) {

        // Nothing is launched while the chat notice activity is current.
        if (ActivityStackManager.getAppManager().currentActivity() instanceof RongChatNotificationActivity) {
            return;
        }

        Intent intent = new Intent(context, RongLiveMatchNotificationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launch start from a non-activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", matchMessageBean);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // "data" extra with the newest bean before send().
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知弹窗
     */
    private MatchInvitationBoxView invitationView;

    //频率限制（5秒内只弹出一次）
    private long lastMatchInviteTime = 0L;

    /**
     * The guards run in order and any hit returns silently: the chat notice activity is current, a
     * chat box is showing, the host is the current user, a match is running, one of nine listed
     * activities is on top, or overlay permission is missing.
     */
    public void showInviteView(Context mContext, final MatchMessageBean matchMessageBean) {

        if (ActivityStackManager.getAppManager().currentActivity() instanceof RongChatNotificationActivity) {//不处理弹窗
            return;
        }

        if (isShowNoticeView()) {//有消息弹窗 不处理弹窗
            return;
        }

        // A null bean or a null host id skips this check and goes on to the later guards.
        if (matchMessageBean != null && matchMessageBean.getHostId() != null &&
                matchMessageBean.getHostId().equals(UserStorage.getInstance().getRongYunUserId())) {//自己
            return;
        }

        if (CallCheckUtil.isMatch()) {
            return;
        }
        if (AppUtils.isActivityTop(MatchCallActivity.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(MatchExclusiveActivity.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(MatchAudioCallActivity.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(MatchPartyActivity.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(AdVideoActivity.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(RechargeActivityV2.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(VideoRecordActivity.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(VipActivity.class, mContext)) {
            return;
        }
        if (AppUtils.isActivityTop(MatchIncomeActivity.class, mContext)) {
            return;
        }
        if (!PermissionUtils.checkAlertWindowPermission(mContext)) {
            return;
        }

        // The timestamp starts at 0, so the first invite always passes; after that, an invite
        // within 5000 ms is dropped, boundary included. With the last invite at 10000, a call at
        // 15000 gives 5000 and returns, while one at 15001 shows.
        if (lastMatchInviteTime != 0 && System.currentTimeMillis() - lastMatchInviteTime <= 5 * 1000) {
            return;
        }
        // Set only after every guard has passed, so rejected calls do not extend the window; it is
        // set before showing, so an invite that is skipped because a view is already up still
        // counts.
        lastMatchInviteTime = System.currentTimeMillis();
        AsyncBaseLogs.makeELog("展示相亲邀请弹窗");
        try {

            // The view and its listener are built once and reused until onClose clears the field;
            // the listener keeps the mContext of the call that created it, and later clicks route
            // through that context.
            if (invitationView == null) {
                invitationView = new MatchInvitationBoxView(mContext);
                invitationView.setmMatchInvitationViewLisener(new MatchInvitationBoxView.MatchInvitationViewLisener() {
                    @Override
                    public void onInvitationClick(MatchMessageBean matchMessageBean) {

                        // Hides the overlay before routing.
                        if(invitationView != null)
                            invitationView.hidden();

                        // Same routing as RongLiveMatchNotificationActivity.onInvitationClick:
                        // logged in with a chosen sex opens the main route with the URI-encoded
                        // bean, otherwise LoginActivity opens.
                        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex()) {
                            Gson gson = new Gson();
                            String bean = gson.toJson(matchMessageBean);
                            RouterUtil.openActivityByRouter(mContext, "duochat://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(bean));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                            Intent registerVoiceIntent = new Intent(mContext, LoginActivity.class);
                            registerVoiceIntent.putExtras(bundle);
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            if (!(mContext instanceof Activity)) {
                                registerVoiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            mContext.startActivity(registerVoiceIntent);
                        }

                    }

                    @Override
                    public void onClose() {
                        // Clearing the field makes the next invite build a fresh view bound to
                        // that call's context.
                        invitationView = null;
                    }
                });
            }
            // If a view is already showing, this bean is not shown.
            if (!invitationView.isShow()) {
                invitationView.showView(matchMessageBean, true);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Checked by showNoticeMsg, so a chat box never opens over a visible invite.
     */
    public boolean isShowInviteView() {
        return invitationView != null && invitationView.isShow();
    }

    private ChatBoxNoticeView boxNoticeView;

    public void showNoticeMsg(Message message, final Context context) {

        // Nothing is shown while UserStorage reports isCodeReview.
        if (UserStorage.getInstance().isCodeReview()) {
            return;
        }

        // The match invitation activity being current also blocks chat boxes.
        if (ActivityStackManager.getAppManager().currentActivity() instanceof RongLiveMatchNotificationActivity) {
            return;
        }

        if (isShowInviteView()) {
            return;
        }

        if (!PermissionUtils.checkAlertWindowPermission(context)) {
            return;
        }

        try {
            // Reused in the same way as invitationView; the listener's chat launch uses the
            // context from the call that created it.
            if (boxNoticeView == null) {
                boxNoticeView = new ChatBoxNoticeView(context);

                boxNoticeView.setChatNoticeViewListener(new ChatBoxNoticeView.ChatNoticeViewListener() {
                    @Override
                    public void onMsgClick(Message message) {
                        RongIM.getInstance().startPrivateChat(context, message.getTargetId(), "");
                    }

                    @Override
                    public void onClose() {
                        boxNoticeView = null;
                    }
                });
            }

            // Called even when the box is already showing, so a newer message goes to the same
            // view instead of being dropped.
            boxNoticeView.showChatMsg(message, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Read by showInviteView, so an invite never opens over a visible chat box.
     */
    public boolean isShowNoticeView() {
        return (boxNoticeView != null && boxNoticeView.isShow());
    }
}
