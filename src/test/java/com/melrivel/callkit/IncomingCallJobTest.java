package com.melrivel.callkit;

import android.content.Intent;
import android.widget.ImageView;

import com.android.baselibrary.widget.BaseCommon;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.callkit.page.nomal.SingleCallActivity;
import com.garsatix.manager.net.NetService;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.setting.page.ChatSetActivity;
import com.lanvelor.module.setting.page.MoreActivity;
import com.melrivel.callkit.observe.SingleInComeObserve;
import com.melrivel.callkit.page.income.SingleInComeActivity;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.pelvobex.duochat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An online girl's video call rings on a user's phone; he answers (the call starts, his minute is paid, its 转盘
 * opens the turntable) or declines (her phone is told); one who cannot pay declines from the no-balance notice; one who
 * turned video answering off is not called by video. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallJobTest {

    @After
    public void signOut() {
        CallTests.logout();
    }

    private static int balance() throws Exception {
        return NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance();
    }

    /** 小雨 turns her video invitations on (her centre's switch sends 0: on), as their calls need. */
    private static void herInvitationsOn() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        assertEquals(200, NetService.getInstance().updateActiveVideo(0).blockingFirst().getCode());
    }

    /**
     * With 小雨's video invitations on, signs 阿杰 in on a page of the app and lets the incoming-call poll tick once
     * (SingleInComeObserve's timer); returns the ringing page.
     */
    private static ActivityController<SingleInComeActivity> ring() throws Exception {
        herInvitationsOn();
        CallTests.login(CallTests.MAN_AJIE);
        HomeJobs.homeSwitches(); // as at the app's start: the call's 转盘 (lottery) among them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MoreActivity on = Robolectric.buildActivity(MoreActivity.class).setup().get();
        new SingleInComeObserve().sendInComingVideo(0);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(on).getNextStartedActivity()) != null);
        assertEquals(on.getPackageName() + ".intent.action.voip.SLEEP_COME_VIDEO", started[0].getAction());
        ActivityController<SingleInComeActivity> screen = Robolectric.buildActivity(SingleInComeActivity.class, started[0]).setup();
        assertTrue(CallTests.shows(screen.get().getWindow().getDecorView(), "小雨"));
        return screen;
    }

    @Test
    public void heAnswersTheCallStartsAndHisFirstMinuteIsPaid() throws Exception {
        ActivityController<SingleInComeActivity> screen = ring();
        final SingleInComeActivity page = screen.get();
        String girl = page.getIntent().getStringExtra("targetId");
        CallTests.Peer her = new CallTests.Peer(girl);
        int before = balance();

        HomeJobs.tap(page.findViewById(R.id.in_call_answer_btn));
        // answering calls her back: her phone gets the invitation, she takes it and her video comes in
        CallTests.await(() -> her.invitation != null);
        final String channel = her.invitation.getChannelId();
        her.client.getRtmCallManager().acceptRemoteInvitation(her.invitation, null);
        CallTests.await(() -> RtcEngine.remoteUserJoined(channel, CallIdUtils.transfromVideoId(girl), true));
        CallTests.await(() -> balance() == before - 60);

        // the bar's 转盘 opens the call's turntable
        CallTests.await(() -> page.findViewById(R.id.video_user_turn).isShown());
        HomeJobs.tap(page.findViewById(R.id.video_user_turn));
        CallTests.await(() -> page.findViewById(R.id.turn_wheel_view) != null && page.findViewById(R.id.turn_wheel_view).isShown());
        page.findViewById(R.id.video_user_close).performClick(); // the turntable lies over the bar
        CallTests.await(page::isFinishing);
        screen.pause().stop().destroy();
    }

    @Test
    public void heDeclinesAndThePageCloses() throws Exception {
        ActivityController<SingleInComeActivity> screen = ring();
        final SingleInComeActivity page = screen.get();
        HomeJobs.tap(page.findViewById(R.id.in_call_hang_up));
        CallTests.await(page::isFinishing);
        screen.pause().stop().destroy();
        assertTrue(CallTests.shows(ShadowToast.getLatestToast().getView(), "已取消"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A user who turned off 接收视频邀请 on his chat settings gets no girl's call from the poll, though 小雨's invitations are on. */
    @Test
    public void aUserWhoTurnedVideoInvitationsOffIsNotRung() throws Exception {
        herInvitationsOn();
        CallTests.login("13700000132", "小静");
        final ChatSetActivity settings = Robolectric.buildActivity(ChatSetActivity.class).setup().get();
        final ImageView invitations = settings.findViewById(R.id.switch_invite_video);
        CallTests.await(() -> shadowOf(invitations.getDrawable()).getCreatedFromResId() == R.mipmap.zaixian);
        invitations.performClick();
        CallTests.await(() -> shadowOf(invitations.getDrawable()).getCreatedFromResId() == R.mipmap.lixian);

        final MoreActivity on = Robolectric.buildActivity(MoreActivity.class).setup().get();
        new SingleInComeObserve().sendInComingVideo(0);
        // the poll's answer comes within moments; no ringing page starts
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNull(shadowOf(on).getNextStartedActivity());
    }

    /**
     * A user who turned 视频接听 off on his chat settings takes no video call: the video call that a girl places from
     * her chat with him (its 视频 button, then the call that she pays) ends in the notice.
     */
    @Test
    public void aUserWhoTurnedVideoAnsweringOffIsNotCalledByVideo() throws Exception {
        CallTests.login("13700000133", "小安");
        String user = UserStorage.getInstance().getRongYunUserId();
        final ChatSetActivity settings = Robolectric.buildActivity(ChatSetActivity.class).setup().get();
        final ImageView video = settings.findViewById(R.id.switch_video);
        // his data has come (the switch's tap reads it): the switch shows it on
        final java.lang.reflect.Field mine = ChatSetActivity.class.getDeclaredField("mineBean");
        mine.setAccessible(true);
        CallTests.await(() -> mine.get(settings) != null);
        assertEquals(R.mipmap.zaixian, shadowOf(video.getDrawable()).getCreatedFromResId());
        HomeJobs.tap(video);
        CallTests.await(() -> shadowOf(video.getDrawable()).getCreatedFromResId() == R.mipmap.lixian);

        CallTests.login(CallTests.GIRL_XIAOYU);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + user + "&title=小安"));
        final ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        CallTests.await(() -> chat.findViewById(R.id.video_btn).hasOnClickListeners() && HomeJobs.onScreen(chat.findViewById(R.id.video_btn)));
        HomeJobs.tap(chat.findViewById(R.id.video_btn));
        CallTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_video_invite) != null);
        HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_video_invite));
        CallTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && CallTests.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对方暂时不接听通话"));
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    /** Her phone invites the signed-in user to a video call on the channel, as her app's call entrance does; his phone rings. */
    private static ActivityController<SingleCallActivity> invitedBy(CallTests.Peer her, String user, String channel) throws Exception {
        final MoreActivity on = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // his signalling client signs in once its token has come; an invitation before that reaches no one
        final java.lang.reflect.Field online = RtmClient.class.getDeclaredField("ONLINE");
        online.setAccessible(true);
        CallTests.await(() -> {
            synchronized (online.get(null)) {
                return ((java.util.Map<?, ?>) online.get(null)).containsKey(user);
            }
        });
        CallExtraBean extra = new CallExtraBean();
        extra.setChannelType(CallEnums.CallChannelType.CHANNEL_VIDEO.getType());
        extra.setPrice(60);
        LocalInvitation invitation = her.client.getRtmCallManager().createLocalInvitation(user);
        invitation.setChannelId(channel);
        invitation.setContent(new Gson().toJson(extra));
        her.client.getRtmCallManager().sendLocalInvitation(invitation, null);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(on).getNextStartedActivity()) != null);
        assertEquals(on.getPackageName() + ".intent.action.voip.SLEEP_SINGLEVIDEO", started[0].getAction());
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        CallTests.await(() -> CallTests.shows(screen.get().getWindow().getDecorView(), "邀请你进行视频聊天"));
        return screen;
    }

    @Test
    public void heDeclinesAGirlsInvitationFromTheRingingPageAndHerPhoneIsTold() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        CallTests.Peer her = new CallTests.Peer(girl);
        ActivityController<SingleCallActivity> screen = invitedBy(her, UserStorage.getInstance().getRongYunUserId(), "video_call_3");
        final SingleCallActivity page = screen.get();
        HomeJobs.tap(page.findViewById(R.id.single_nomal_voip_call_refuse_btn));
        CallTests.await(() -> her.refusal != null && page.isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void heAnswersAGirlsInvitationAndTheCallGoesOnPaid() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        String user = UserStorage.getInstance().getRongYunUserId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // her phone is in the call's channel and invites him to it
        CallTests.Peer her = new CallTests.Peer(girl);
        her.client.createChannel("video_call_2", null).join(null);
        ActivityController<SingleCallActivity> screen = invitedBy(her, user, "video_call_2");
        final SingleCallActivity page = screen.get();
        int before = balance();

        // he answers: the call connects with her still in the channel, her video comes in and his first minute is paid
        HomeJobs.tap(page.findViewById(R.id.single_nomal_voip_call_answer_btn));
        CallTests.await(() -> her.accepted);
        CallTests.await(() -> RtcEngine.remoteUserJoined("video_call_2", CallIdUtils.transfromVideoId(girl), true));
        CallTests.await(() -> balance() == before - 60);
        assertFalse(page.isFinishing());

        HomeJobs.tap(page.findViewById(R.id.video_user_close));
        CallTests.await(page::isFinishing);
        screen.pause().stop().destroy();
    }

    /** His tap on answer that comes right after another tap is swallowed by the double-tap guard; his next tap answers. */
    @Test
    public void heAnswersAGirlsInvitationWithATapAfterOneTooSoon() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CallTests.Peer her = new CallTests.Peer(girl);
        her.client.createChannel("video_call_4", null).join(null);
        ActivityController<SingleCallActivity> screen = invitedBy(her, UserStorage.getInstance().getRongYunUserId(), "video_call_4");
        final SingleCallActivity page = screen.get();

        // his other finger keeps tapping (the guard's clock) while the first answer checks his coins
        HomeJobs.tap(page.findViewById(R.id.single_nomal_voip_call_answer_btn));
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            BaseCommon.isFastDoubleClick(0);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertFalse(her.accepted);
        Thread.sleep(400);
        HomeJobs.tap(page.findViewById(R.id.single_nomal_voip_call_answer_btn));
        CallTests.await(() -> her.accepted);

        HomeJobs.tap(page.findViewById(R.id.video_user_close));
        CallTests.await(page::isFinishing);
        screen.pause().stop().destroy();
    }

    @Test
    public void aUserWhoCannotPayDeclinesAGirlsCallFromTheNoticeAndHerPhoneIsTold() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login("13700000131", "小贫");
        String user = UserStorage.getInstance().getRongYunUserId();
        CallTests.Peer her = new CallTests.Peer(girl);
        ActivityController<SingleCallActivity> screen = invitedBy(her, user, "video_call_1");
        final SingleCallActivity page = screen.get();
        assertEquals(girl, page.getCallSession().getInviterUserTid());

        // answering asks how many minutes his coins buy: none, so the notice offers a recharge; he cancels
        HomeJobs.tap(page.findViewById(R.id.single_nomal_voip_call_answer_btn));
        CallTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sn_cancel_btn));
        CallTests.await(() -> her.refusal != null && page.isFinishing());
        screen.pause().stop().destroy();
    }
}
