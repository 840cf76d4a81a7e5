package com.melrivel.callkit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.turntable.WheelSurfView;
import com.google.gson.Gson;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.find.fragment.FindFragment;
import com.lanvelor.module.home.fragment.girl.HomeChatMainFragment;
import com.melrivel.callkit.page.nomal.SingleCallActivity;
import com.melrivel.callkit.page.random.SingleRandomCallActivity;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.event.SingleCallCancelEvent;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.AppAction;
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

import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user places a 1-to-1 video call to a girl; a girl calls a user; a random call from the find tab finds a girl;
 * In a video call the call's banners show, the games' among them (the turntable's opens it), in a voice call the bar's
 * turntable; one who cannot pay for a minute is refused. */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {

    @After
    public void signOut() {
        CallTests.logout();
    }

    private static Activity page() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the permission notice keeps its last showing time in a static across tests, on each test's own clock
        BaseCommon.isFastDoubleDialogClick("", 0);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aUserCallsAGirlByVideoAndCancelsWhileItRings() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        final Activity from = page();
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals("com.pelvobex.duochat.intent.action.voip.SLEEP_SINGLEVIDEO", started[0].getAction());

        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        final SingleCallActivity call = screen.get();
        CallTests.await(() -> CallTests.shows(call.getWindow().getDecorView(), "小雨"));
        assertTrue(CallTests.shows(call.getWindow().getDecorView(), "60金币/分钟"));
        // she has set no video cover: none plays while it rings
        CallTests.await(() -> call.findViewById(R.id.wait_video_bg_view).getVisibility() == View.INVISIBLE);
        assertEquals(girl, CallWorkService.getInstance().getCallSession().getTargetTid());

        // hang up while it rings: the call is cancelled and the page closes
        call.findViewById(R.id.single_nomal_wait_hang_up).performClick();
        CallTests.await(call::isFinishing);
        screen.pause().stop().destroy();
    }

    /** An incoming call's cancel that comes while his call's request is on its way leaves him free to call again. */
    @Test
    public void aUserCallsAGirlAgainAfterACancelWhileTheFirstCallsRequestWasOnItsWay() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        final Activity from = page();
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        EventBusUtil.postEventByEventBus(new SingleCallCancelEvent(), "SingleCallCancelEvent"); // as an incoming call posts it

        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals("com.pelvobex.duochat.intent.action.voip.SLEEP_SINGLEVIDEO", started[0].getAction());
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        final SingleCallActivity call = screen.get();
        call.findViewById(R.id.single_nomal_wait_hang_up).performClick();
        CallTests.await(call::isFinishing);
        screen.pause().stop().destroy();
    }

    @Test
    public void aGirlCallsAUserByVideo() throws Exception {
        CallTests.login(CallTests.MAN_AJIE);
        final String user = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.GIRL_XIAOYU);
        final Activity from = page();
        SingleCallEntrance.getInstance().callTo1v1ByGirl(from, user, 60, CallEnums.CallMediaType.VIDEO);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals("com.pelvobex.duochat.intent.action.voip.SLEEP_SINGLEVIDEO", started[0].getAction());

        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        final SingleCallActivity call = screen.get();
        CallTests.await(() -> CallTests.shows(call.getWindow().getDecorView(), "阿杰"));
        assertEquals(user, CallWorkService.getInstance().getCallSession().getTargetTid());
        call.findViewById(R.id.single_nomal_wait_hang_up).performClick();
        CallTests.await(call::isFinishing);
        screen.pause().stop().destroy();
    }

    /**
     * From the find tab: a new user's home loads the home's switches, the random-call refresh (view_entry) among
     * them, so the find tab knows his free random minute; his finger on 随机视频 finds an online girl, and once she
     * takes the call it is marked 免费.
     */
    @Test
    public void aRandomVideoCallFromTheFindTabFindsAGirlAndIsMarkedFree() throws Exception {
        CallTests.login("13700000141", "小新");
        ActionManager.getInstance().saveActionData(new AppAction()); // a fresh app: no switches yet
        page();
        HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
        CallTests.await(() -> ActionManager.getInstance().getHomeMainAction());
        FindFragment find = FindFragment.newInstance();
        AppCompatActivity tab = HomeJobs.host(find, "FindFragment");
        java.lang.reflect.Field figures = FindFragment.class.getDeclaredField("mHomeRandomBean");
        figures.setAccessible(true);
        CallTests.await(() -> figures.get(find) != null); // the tab's refresh has come back
        final String girl = "girl_" + NetService.getInstance().getRandomGirl("0", "1").blockingFirst().getData().getId();
        CallTests.Peer her = new CallTests.Peer(girl);

        HomeJobs.tap(tab.findViewById(R.id.ll_video));
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
        assertEquals("com.pelvobex.duochat.intent.action.voip.SLEEP_RANDOM_SINGLEVIDEO", started[0].getAction());
        ActivityController<SingleRandomCallActivity> screen = Robolectric.buildActivity(SingleRandomCallActivity.class, started[0]).setup();
        final SingleRandomCallActivity call = screen.get();
        CallTests.await(() -> her.invitation != null);
        final String channel = her.invitation.getChannelId();
        her.client.getRtmCallManager().acceptRemoteInvitation(her.invitation, null);
        CallTests.await(() -> RtcEngine.remoteUserJoined(channel, CallIdUtils.transfromVideoId(girl), true));
        CallTests.await(() -> call.findViewById(R.id.free_text_view) != null && call.findViewById(R.id.free_text_view).isShown());
        call.finish();
        screen.pause().stop().destroy();
    }

    /** Waiting for a random match (its word says so), his finger on 取消 (its word under it, clear of the screen's foot) ends the wait. */
    @Test
    public void aRandomCallIsCancelledWhileItWaits() throws Exception {
        CallTests.login("13700000143", "小白");
        page();
        AppCompatActivity tab = HomeJobs.host(FindFragment.newInstance(), "FindFragment");
        HomeJobs.tap(tab.findViewById(R.id.ll_video));
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
        ActivityController<SingleRandomCallActivity> screen = Robolectric.buildActivity(SingleRandomCallActivity.class, started[0]).setup();
        final SingleRandomCallActivity call = screen.get();
        java.util.ArrayList<View> waiting = new java.util.ArrayList<>();
        call.getWindow().getDecorView().findViewsWithText(waiting, "正在为你随机匹配", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, waiting.size()); // the wait says what it waits for
        View cancel = call.findViewById(R.id.random_cancel_button);
        View word = call.findViewById(R.id.random_cancel_text);
        assertEquals("取消", ((android.widget.TextView) word).getText().toString());
        HomeJobs.onScreen(word);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        assertTrue(word.getRootView().getHeight() - (at[1] + word.getHeight()) >= 48 * call.getResources().getDisplayMetrics().density);
        HomeJobs.tap(cancel);
        CallTests.await(call::isFinishing);
        screen.pause().stop().destroy();
    }

    /** A random call's page closed while the girl's phone rings stops the wait's countdown with it. */
    @Test
    public void aRandomCallsWaitStopsWhenItsPageCloses() throws Exception {
        CallTests.login("13700000144", "小灰");
        page();
        final String girl = "girl_" + NetService.getInstance().getRandomGirl("0", "1").blockingFirst().getData().getId();
        CallTests.Peer her = new CallTests.Peer(girl);
        AppCompatActivity tab = HomeJobs.host(FindFragment.newInstance(), "FindFragment");
        HomeJobs.tap(tab.findViewById(R.id.ll_video));
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
        ActivityController<SingleRandomCallActivity> screen = Robolectric.buildActivity(SingleRandomCallActivity.class, started[0]).setup();
        final SingleRandomCallActivity call = screen.get();
        CallTests.await(() -> her.invitation != null && call.waitTime < SingleRandomCallActivity.WAITE_TIME);
        call.finish();
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        final int left = call.waitTime;
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(left, call.waitTime);
    }

    /** A random call's page asked again while it waits, for a voice match this time, takes up the voice ask. */
    @Test
    public void aRandomCallsPageAskedAgainTakesUpTheNewAsk() throws Exception {
        CallTests.login("13700000145", "小蓝");
        page();
        AppCompatActivity tab = HomeJobs.host(FindFragment.newInstance(), "FindFragment");
        HomeJobs.tap(tab.findViewById(R.id.ll_video));
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
        ActivityController<SingleRandomCallActivity> screen = Robolectric.buildActivity(SingleRandomCallActivity.class, started[0]).setup();
        final SingleRandomCallActivity call = screen.get();
        Intent voice = new Intent(started[0]).setAction("com.pelvobex.duochat.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO");
        screen.newIntent(voice);
        assertEquals(voice.getAction(), call.getIntent().getAction());
        HomeJobs.tap(call.findViewById(R.id.random_cancel_button));
        CallTests.await(call::isFinishing);
        screen.pause().stop().destroy();
    }

    /** The pager's page on screen: the child laid out where the pager has scrolled to. */
    private static View page(androidx.viewpager.widget.ViewPager pager) {
        pager.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.getRootView().layout(0, 0, 1080, 1920);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (pager.getWidth() > 0 && child.getLeft() - pager.getPaddingLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    /** In a video call: the banners offer the games; with the home's switches (lottery) the bar offers 转盘 too. */
    @Test
    public void inAVideoCallTheCallsBannersShow() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        HomeJobs.homeSwitches();
        final Activity from = page();
        CallTests.Peer her = new CallTests.Peer(girl);
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        final SingleCallActivity call = screen.get();
        // she takes the call and her video comes in
        CallTests.await(() -> her.invitation != null);
        final String channel = her.invitation.getChannelId();
        her.client.getRtmCallManager().acceptRemoteInvitation(her.invitation, null);
        CallTests.await(() -> RtcEngine.remoteUserJoined(channel, CallIdUtils.transfromVideoId(girl), true));
        CallTests.await(() -> HomeJobs.onScreen(call.findViewById(R.id.video_user_turn)));

        final ViewGroup banners = call.findViewById(R.id.auto_scroll_viewpager);
        CallTests.await(() -> banners.isShown() && banners.getChildCount() > 0);
        // besides the love letter the banners offer the games: he pages on to the turntable's (the second) and taps it
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) banners;
        assertEquals(4 * 4, pager.getAdapter().getCount());
        int turntable = pager.getCurrentItem() - pager.getCurrentItem() % 4 + 1;
        pager.setCurrentItem(turntable, false);
        CallTests.await(() -> page(pager) != null);
        page(pager).performClick();
        CallTests.await(() -> call.findViewById(R.id.turn_wheel_view) != null && call.findViewById(R.id.turn_wheel_view).isShown());
        call.findViewById(R.id.video_user_close).performClick(); // the turntable lies over the bar
        CallTests.await(call::isFinishing);
        screen.pause().stop().destroy();
    }

    /**
     * In a video call his finger on 更多 opens its pop-up just above the bar: 翻转, 对方声音 and 麦克风 each whole on the
     * screen with its word over it.
     */
    /** 阿杰's video call to 小雨, which she takes: her video has come in. */
    private static ActivityController<SingleCallActivity> videoCallTaken() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        final Activity from = page();
        CallTests.Peer her = new CallTests.Peer(girl);
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        CallTests.await(() -> her.invitation != null);
        final String channel = her.invitation.getChannelId();
        her.client.getRtmCallManager().acceptRemoteInvitation(her.invitation, null);
        CallTests.await(() -> RtcEngine.remoteUserJoined(channel, CallIdUtils.transfromVideoId(girl), true));
        return screen;
    }

    @Test
    public void inAVideoCallTheMorePopUpsButtonsShowTheirWords() throws Exception {
        ActivityController<SingleCallActivity> screen = videoCallTaken();
        final SingleCallActivity call = screen.get();
        final View more = call.findViewById(R.id.user_more_btn);
        CallTests.await(() -> HomeJobs.onScreen(more));

        HomeJobs.tap(more);
        CallTests.await(() -> call.findViewById(R.id.single_more_pop_free_btn) != null && call.findViewById(R.id.single_more_pop_free_btn).isShown());
        int[] ids = {R.id.single_more_pop_switch_btn, R.id.single_more_pop_voice_btn, R.id.single_more_pop_free_btn};
        String[] words = {"翻转", "对方\n声音", "麦克风"};
        int[] moreAt = new int[2];
        more.getLocationInWindow(moreAt);
        for (int i = 0; i < ids.length; i++) {
            View button = call.findViewById(ids[i]);
            assertEquals(words[i], HomeJobs.wordOver(button));
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(HomeJobs.onScreen(button) && button.getGlobalVisibleRect(shown));
            assertEquals(button.getWidth(), shown.width());
            assertTrue(shown.bottom <= moreAt[1]);
        }
        call.finish();
        screen.pause().stop().destroy();
    }

    /** Her phone joins the call's channel and sends the message to it, as hers does in the call's chat; it stays in the channel. */
    private static RtmChannel sheSends(CallMsgCmdBean message) {
        String girl = CallWorkService.getInstance().getCallSession().getTargetTid();
        RtmClient phone = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        phone.login("", girl, null);
        RtmChannel channel = phone.createChannel(CallWorkService.getInstance().getCallSession().getChannelName(), null);
        channel.join(null);
        message.setUserId(girl);
        message.setUserName("小雨");
        channel.sendMessage(phone.createMessage(new Gson().toJson(message)), null, null);
        return channel;
    }

    /** In a video call the notice of a returned voice gift that names only its sender shows its words in the call's chat. */
    @Test
    public void inAVideoCallAReturnedGiftNamingOnlyItsSenderShowsInTheChat() throws Exception {
        ActivityController<SingleCallActivity> screen = videoCallTaken();
        final SingleCallActivity call = screen.get();
        CallTests.await(() -> call.findViewById(R.id.single_chat_recycle_view) != null && call.findViewById(R.id.single_chat_recycle_view).isShown());
        CallMsgCmdBean returned = new CallMsgCmdBean();
        returned.setType(600);
        returned.setExtra("{\"from_name\":\"小雨\",\"content\":\"x\"}");
        RtmChannel hers = sheSends(returned);
        CallTests.await(() -> CallTests.shows(call.findViewById(R.id.single_chat_recycle_view), "小雨发送给的口令礼物超时，已被退回。"));
        assertFalse(call.isFinishing());
        call.finish();
        screen.pause().stop().destroy();
        hers.leave(null);
    }

    /** In a video call his finger on 摄像头 turns his camera off: his small window says 已关闭摄像头 in white, in its middle. */
    @Test
    public void inAVideoCallHisCameraTurnedOffIsSaidInHisSmallWindow() throws Exception {
        ActivityController<SingleCallActivity> screen = videoCallTaken();
        final SingleCallActivity call = screen.get();
        final View camera = call.findViewById(R.id.user_video_open_btn);
        CallTests.await(() -> HomeJobs.onScreen(camera));
        HomeJobs.tap(camera);
        final View small = call.findViewById(R.id.rc_voip_call_small_preview);
        final android.widget.TextView word = small.findViewById(R.id.single_default_text_view);
        CallTests.await(() -> word.isShown());
        assertEquals("已关闭摄像头", word.getText().toString());
        assertEquals(android.graphics.Color.WHITE, word.getCurrentTextColor());
        HomeJobs.onScreen(word);
        int[] window = new int[2];
        int[] at = new int[2];
        small.getLocationInWindow(window);
        word.getLocationInWindow(at);
        assertEquals(window[0] + small.getWidth() / 2f, at[0] + word.getWidth() / 2f, small.getWidth() / 10f);
        call.finish();
        screen.pause().stop().destroy();
    }

    /**
     * In a voice call: with the home's switches (lottery) the call's bar offers 转盘, and his finger on it opens the turntable;
     * with no ticket his GO opens 当前抽奖券不足, where he buys ten, and his next GO draws at once.
     */
    @Test
    public void inAVoiceCallTheBarsTurntableDrawsOnceHeBuysTickets() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        HomeJobs.homeSwitches();
        int have = NetService.getInstance().getRouletteInfo().blockingFirst().getData().getMy().getRoulette_count();
        if (have > 0) {
            assertEquals(200, NetService.getInstance().rouletteReward(have).blockingFirst().getCode());
        }
        final Activity from = page();
        CallTests.Peer her = new CallTests.Peer(girl);
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 30, CallEnums.CallMediaType.AUDIO);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals("com.pelvobex.duochat.intent.action.voip.SLEEP_SINGLEAUDIO", started[0].getAction());
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        final SingleCallActivity call = screen.get();
        CallTests.await(() -> her.invitation != null);
        final String channel = her.invitation.getChannelId();
        her.client.getRtmCallManager().acceptRemoteInvitation(her.invitation, null);
        CallTests.await(() -> RtcEngine.remoteUserJoined(channel, CallIdUtils.transfromVideoId(girl), false));

        CallTests.await(() -> call.findViewById(R.id.audio_voip_user_turn_back) != null && call.findViewById(R.id.audio_voip_user_turn_back).isShown());
        HomeJobs.tap(call.findViewById(R.id.audio_voip_user_turn_back));
        CallTests.await(() -> call.findViewById(R.id.turn_wheel_view) != null && call.findViewById(R.id.turn_wheel_view).isShown());
        final TextView tickets = call.findViewById(R.id.turn_count_view);
        CallTests.await(() -> "0抽奖券".contentEquals(tickets.getText()));
        View go = ((WheelSurfView) call.findViewById(R.id.turn_wheel_view)).getChildAt(1);
        HomeJobs.tap(go);
        final View more = call.findViewById(R.id.turn_more_dialog);
        CallTests.await(() -> more.isShown());
        assertEquals("当前抽奖券不足", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
        HomeJobs.tap(more.findViewById(R.id.ll_draw_ten));
        HomeJobs.tap(more.findViewById(R.id.iv_send_gift));
        CallTests.await(() -> "10抽奖券".contentEquals(tickets.getText()));
        HomeJobs.tap(more.findViewById(R.id.iv_close));
        CallTests.await(() -> !more.isShown());
        ShadowDialog.reset();
        HomeJobs.tap(go);
        CallTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_result_one).getVisibility());
        assertEquals("9抽奖券", tickets.getText().toString());
        call.finish();
        screen.pause().stop().destroy();
    }

    @Test
    public void aUserWhoCannotPayAMinuteIsRefusedTheCall() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login("13700000121", "小穷");
        final Activity from = page();
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        CallTests.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && CallTests.shows(dialog.getWindow().getDecorView(), "余额不足");
        });
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** A host who turned her call switch off (her page's switch) takes no calls: a user's video call to her ends in the notice. */
    @Test
    public void aHostWhoTakesNoCallsIsNotCalled() throws Exception {
        CallTests.login("13800000002");
        String girl = UserStorage.getInstance().getRongYunUserId();
        assertEquals(200, NetService.getInstance().postupdateCall(1).blockingFirst().getCode());
        CallTests.login(CallTests.MAN_AJIE);
        final Activity from = page();
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        CallTests.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && CallTests.shows(dialog.getWindow().getDecorView(), "对方暂时不接听通话");
        });
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
