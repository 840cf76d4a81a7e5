package com.melrivel.callkit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.TapGuards;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.page.HomeWaitGirlActivity;
import com.lanvelor.module.setting.page.MoreActivity;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.page.videopro.user.SingleVideoProActivity;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.home.UserListDataBean;
import com.pelvobex.duochat.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user takes up a waiting girl's invitation and joins her paid video chat; a girl joins a waiting user's; a user
 * calls a girl from her page of his video-chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoProJobTest {

    @After
    public void signOut() {
        CallTests.logout();
    }

    @Test
    public void aUserAcceptsAWaitingGirlsInvitationToHerVideoChat() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        int girlId = Integer.parseInt(UserStorage.getInstance().getRongYunUserId().substring("girl_".length()));
        // she waits in her video chat, as her home page's switch asks (HomeUserPresenter)
        final String channel = NetService.getInstance().openWaitVideo(1).blockingFirst().getData().getWait_room_channel_name();
        CallTests.login(CallTests.MAN_AJIE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the waiting girl's invitation page, as the home recommendation opens it
        Intent invitation = new Intent(RuntimeEnvironment.getApplication(), HomeWaitGirlActivity.class)
                .putExtra("recommend_type", 1).putExtra("room_create_id", girlId).putExtra("name", "小雨").putExtra("price", 60);
        final HomeWaitGirlActivity from = Robolectric.buildActivity(HomeWaitGirlActivity.class, invitation).setup().get();
        // the permission notice keeps its last showing time in a static across tests, on each test's own clock
        BaseCommon.isFastDoubleDialogClick("", 0);
        from.findViewById(R.id.iv_accept).performClick();
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(SingleVideoProActivity.class.getName(), started[0].getComponent().getClassName());

        ActivityController<SingleVideoProActivity> screen = Robolectric.buildActivity(SingleVideoProActivity.class, started[0]).setup();
        final SingleVideoProActivity page = screen.get();
        CallTests.await(() -> CallTests.shows(page.getWindow().getDecorView(), "小雨"));
        CallTests.await(() -> channel.equals(CallWorkService.getInstance().getCallSession().getChannelName()));
        assertTrue(CallTests.shows(page.getWindow().getDecorView(), "60金币/分钟")); // her video price
        page.finish();
        screen.pause().stop().destroy();
    }

    /** The page of a girl who waits in her video chat shows her card: her ID, her age and her latest post. */
    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen: her card has room for her posts above the price
    public void aUserJoiningAWaitingGirlSeesHerCard() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final int girlId = UserStorage.getInstance().getUid();
        NetService.getInstance().girlAdd(RuntimeEnvironment.getApplication(), "周末去西湖边骑车", new ArrayList<String>(), "", null, "0", null).execute();
        NetService.getInstance().openWaitVideo(1).blockingFirst();
        CallTests.login(CallTests.MAN_AJIE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 小雨's row of his video-chat list, as its tap hands it on
        UserListDataBean row = new UserListDataBean();
        row.setId(girlId);
        row.setUsername("小雨");
        row.setWaitVedio(20);
        Activity from = Robolectric.buildActivity(MoreActivity.class).setup().get(); // a page of the app
        BaseCommon.isFastDoubleDialogClick("", 0);
        SingleVideoProEntrance.getInstance().startGirlVideoProChannel(from, row, null);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);

        ActivityController<SingleVideoProActivity> screen = Robolectric.buildActivity(SingleVideoProActivity.class, started[0]).setup();
        final SingleVideoProActivity page = screen.get();
        CallTests.await(() -> page.findViewById(R.id.video_pro_sign_view) != null
                && CallTests.shows(page.findViewById(R.id.video_pro_sign_view), "ID:" + girlId));
        final View card = page.findViewById(R.id.video_pro_sign_view);
        assertTrue(CallTests.shows(card, "24岁"));
        CallTests.await(() -> CallTests.shows(card, "周末去西湖边骑车")); // her post, once the list lays out
        page.finish();
        screen.pause().stop().destroy();
    }

    /**
     * From the other side: a user waits in his own video chat; a girl opens another user's row, who no longer
     * waits, and the page goes on to the next user who waits: she joins his channel.
     */
    @Test
    public void aGirlJoinsAWaitingUsersVideoChat() throws Exception {
        CallTests.login("13800000005");
        int gone = UserStorage.getInstance().getUid();
        CallTests.login(CallTests.MAN_AJIE);
        // he waits in his video chat (NetService.openWaitVideo: a user's own)
        final String channel = NetService.getInstance().openWaitVideo(1).blockingFirst().getData().getWait_room_channel_name();
        CallTests.login(CallTests.GIRL_XIAOYU);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 老周's row of her video-chat list, as its tap hands it on
        UserListDataBean row = new UserListDataBean();
        row.setId(gone);
        row.setUsername("老周");
        row.setWaitVedio(20);
        Activity from = Robolectric.buildActivity(MoreActivity.class).setup().get(); // a page of the app
        BaseCommon.isFastDoubleDialogClick("", 0);
        SingleVideoProEntrance.getInstance().startGirlVideoProChannel(from, row, null);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(SingleVideoProActivity.class.getName(), started[0].getComponent().getClassName());

        ActivityController<SingleVideoProActivity> screen = Robolectric.buildActivity(SingleVideoProActivity.class, started[0]).setup();
        final SingleVideoProActivity page = screen.get();
        CallTests.await(() -> CallTests.shows(page.getWindow().getDecorView(), "阿杰"));
        CallTests.await(() -> channel.equals(CallWorkService.getInstance().getCallSession().getChannelName()));
        page.finish();
        screen.pause().stop().destroy();
    }

    /**
     * The video-chat list goes on to a girl who does not wait in hers (her clip's page); her app, of this build and
     * signed in through its own login, takes a video call, so his tap on the page's call button starts one to her.
     */
    @Test
    public void aUserCallsAGirlShownOnHisVideoChatList() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        int girlId = UserStorage.getInstance().getUid();
        NetService.getInstance().videoProUserOrGirlLeft().blockingFirst(); // she does not wait in her video chat
        CallTests.login(CallTests.MAN_AJIE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 小雨's row of his video-chat list, as its tap hands it on
        UserListDataBean row = new UserListDataBean();
        row.setId(girlId);
        row.setUsername("小雨");
        Activity from = Robolectric.buildActivity(MoreActivity.class).setup().get(); // a page of the app
        BaseCommon.isFastDoubleDialogClick("", 0);
        SingleVideoProEntrance.getInstance().startGirlVideoProChannel(from, row, null);
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);

        ActivityController<SingleVideoProActivity> screen = Robolectric.buildActivity(SingleVideoProActivity.class, started[0]).setup();
        final SingleVideoProActivity page = screen.get();
        CallTests.await(() -> page.findViewById(R.id.video_call_btn) != null && CallTests.shows(page.getWindow().getDecorView(), "小雨"));
        TapGuards.forget();
        HomeJobs.tap(page.findViewById(R.id.video_call_btn));
        final Intent[] call = new Intent[1];
        CallTests.await(() -> (call[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO, call[0].getAction());
        assertEquals("girl_" + girlId, call[0].getStringExtra("targetId"));
        page.finish();
        screen.pause().stop().destroy();
    }

    /** A match log filed under a short call id that has no user_ or girl_ prefix goes up without a crash. */
    @Test
    public void aMatchLogUnderAShortIdWithoutItsPrefixIsUploaded() throws Exception {
        CallTests.login(CallTests.MAN_AJIE);
        new CallUserInfoManager("", CallScoreType.VEDIO_PRO, false).uploadLog("42", "log_match", "{");
    }
}
