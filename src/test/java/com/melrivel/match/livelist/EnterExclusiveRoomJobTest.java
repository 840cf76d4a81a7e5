package com.melrivel.match.livelist;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.group.MatchGroupDialog;
import com.melrivel.match.livekit.mode.exclusive.page.MatchExclusiveActivity;
import com.melrivel.match.livelist.index.fragment.MatchMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A man taps a matchmaker's exclusive room in the rooms tab, confirms the paid entry and
 * is in the room, where he asks her for the guest's seat; one who cannot pay is sent to recharge,
 * and none enters while a guest sits in it. The host keeps the men out of her room.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class EnterExclusiveRoomJobTest {

    private String roomId;
    private String hostId;

    /** 小雨 opens an exclusive room (with a guest on its seat or not); the man signs in and taps it in the rooms tab. */
    private AppCompatActivity tapTheRoom(String man, String guest) throws Exception {
        hostId = login(RoomListTests.GIRL_XIAOYU).getRongYunUserId();
        roomId = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的专属", 1, 0).blockingFirst()
                .getData().getRoom().getId());
        if (guest != null) {
            login(guest);
            LiveService.getInstance().girlRoomInfo(roomId).blockingFirst();
            assertEquals(200, LiveService.getInstance().userApply(roomId).blockingFirst().getCode());
            // she lets him on: his page seats him (LiveExclusiveNetWorkImp)
            assertEquals(200, LiveService.getInstance().useragreeOnVedio(roomId, "0", 2).blockingFirst().getCode());
        }
        login(man);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchMainFragment.newInstance(0), MatchMainFragment.TAG).commitNow();
        final View[] row = new View[1];
        await(() -> (row[0] = RoomListTests.row(host.findViewById(R.id.match_recycler_view), "小雨")) != null);
        RoomListTests.tap(row[0]);
        // a man confirms the paid entry first: the card says what he confirms
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(RoomListTests.texts(confirm.getWindow().getDecorView()).contains("进入专属房间"));
        confirm.findViewById(R.id.custom_commit_btn).performClick();
        return host;
    }

    /** He is in the room; its top bar's group button opens her fan group (her group chat), which he is in, and its upgrade starts the senior month's payment. */
    @Test
    public void heConfirmsAndIsInTheRoom() throws Exception {
        AppCompatActivity host = tapTheRoom(RoomListTests.MAN_AJIE, null);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseApplication.getInstance().getPackageName() + ".match.action.match_exclusive", open.getAction());
        MatchExclusiveActivity room = Robolectric.buildActivity(MatchExclusiveActivity.class, open).setup().get();
        await(() -> new Gson().toJson(LiveService.getInstance().listJoinUser(roomId).blockingFirst()).contains("\"阿杰\""));
        await(() -> RoomListTests.texts(room.getWindow().getDecorView()).contains("小雨"));
        // the guests' seats are empty: no 举报 on them, there is nobody to report
        assertFalse(RoomListTests.texts(room.findViewById(R.id.match_user_view)).contains("举报"));

        // the nav bar's group button, a finger's tap through the laid-out window (a tap before the room's info has come does nothing: tap again each second)
        final long[] tapped = {0};
        await(() -> {
            if (System.currentTimeMillis() - tapped[0] > 1000) {
                tapped[0] = System.currentTimeMillis();
                RoomListTests.freshTaps();
                com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_add_group_back));
            }
            return ShadowDialog.getLatestDialog() instanceof MatchGroupDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        List<String> shown = RoomListTests.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小雨的群") && shown.contains("高级群员特权") && shown.contains("升级为高级群员（30元/月）"));
        assertEquals("已加群", ((TextView) room.findViewById(R.id.match_add_group)).getText().toString());
        // the upgrade orders the senior month through the selected channel (WeChat), whose payment starts; nothing is paid
        RoomListTests.freshTaps();
        com.lanvelor.module.HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay));
        await(() -> "您的当前手机没有安装微信或者更新微信".equals(RoomListTests.toast()));
    }

    @Test
    public void inTheRoomHeAsksTheHostForTheSeatAndHerPhoneHearsIt() throws Exception {
        AppCompatActivity host = tapTheRoom(RoomListTests.MAN_AJIE, null);
        String man = UserStorage.getInstance().getRongYunUserId();
        // her phone: its own signalling client, signed in under her id
        final List<String> heard = new ArrayList<>();
        RtmClient her = RtmClient.createInstance(BaseApplication.getInstance(), "", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) { }
            public void onMessageReceived(RtmMessage message, String peerId) { heard.add(peerId + " " + message.getText()); }
            public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) { }
            public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) { }
            public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) { }
            public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) { }
            public void onTokenExpired() { }
            public void onPeersOnlineStatusChanged(Map<String, Integer> status) { }
        });
        her.login("", hostId, null);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MatchExclusiveActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // once in the room's media channel he grabs the guest's seat: the message goes to her
        await(() -> {
            for (String m : heard) {
                if (m.startsWith(man + " ") && new Gson().fromJson(m.substring(man.length() + 1), CallMsgCmdBean.class).getType() == 10) {
                    return true;
                }
            }
            return false;
        });

        // her phone lets him on (11): he sits on the seat and pays each minute from its third second
        final int balance = RoomListTests.account(RoomListTests.MAN_AJIE, "balance");
        int earned = RoomListTests.account(RoomListTests.GIRL_XIAOYU, "earnings");
        CallMsgCmdBean allow = new CallMsgCmdBean();
        allow.setType(11);
        allow.setUserId(hostId);
        allow.setTargetId(man);
        her.sendMessageToPeer(man, her.createMessage(new Gson().toJson(allow)), null, null);
        await(() -> UserStorage.getInstance().getBlance() == balance - 20);
        assertEquals(balance - 20, RoomListTests.account(RoomListTests.MAN_AJIE, "balance"));
        assertEquals(earned + 20, RoomListTests.account(RoomListTests.GIRL_XIAOYU, "earnings"));
    }

    @Test
    public void oneWhoCannotPayIsSentToRecharge() throws Exception {
        RoomListTests.newMan("13700000921", "小穷");
        AppCompatActivity host = tapTheRoom("13700000921", null);
        await(() -> "余额不足".equals(RoomListTests.toast()));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.melrivel.recharge.page.RechargeActivityV2", next.getComponent().getClassName());
    }

    @Test
    public void noneEntersWhileAGuestSitsInIt() throws Exception {
        AppCompatActivity host = tapTheRoom(RoomListTests.MAN_LAOZHOU, RoomListTests.MAN_AJIE);
        await(() -> "嘉宾席位已经有人，请稍后再进入".equals(RoomListTests.toast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** 小雨's own exclusive room page (as the create dialog starts it), once it shows the men's seat. */
    private static org.robolectric.android.controller.ActivityController<MatchExclusiveActivity> ownExclusive(
            com.melrivel.common.entity.match.MatchCreatBean created) throws Exception {
        UserStorage me = UserStorage.getInstance();
        RoomListTests.freshTaps();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        com.melrivel.match.livekit.core.LiveMatchManager.matchExclusiveStart(from, true, created.getData().getRoom().getName(),
                created.getData().getChannel_name(), String.valueOf(created.getData().getRoom().getId()),
                me.getRongYunUserId(), me.getNickName(), me.getHeaderImg());
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<MatchExclusiveActivity> page =
                Robolectric.buildActivity(MatchExclusiveActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        await(() -> RoomListTests.texts(page.get().getWindow().getDecorView()).contains("已允许男嘉宾进入")
                || RoomListTests.texts(page.get().getWindow().getDecorView()).contains("不允许男嘉宾进入"));
        return page;
    }

    /** The host keeps the men out of her exclusive room (the switch on the men's seat); her page, opened again, still does. */
    @Test
    public void theHostKeepsTheMenOutAndHerRoomRemembersIt() throws Exception {
        login(RoomListTests.GIRL_XIAOYU);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.melrivel.common.entity.match.MatchCreatBean created = LiveService.getInstance().girlCreateRoom("小雨的专属", 1, 0).blockingFirst();
        org.robolectric.android.controller.ActivityController<MatchExclusiveActivity> page = ownExclusive(created);
        View switchText = null;
        for (View v : page.get().getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.exclusive_join_switch && RoomListTests.texts(((View) v.getParent())).contains("已允许男嘉宾进入")) {
                switchText = v;
            }
        }
        assertNotNull(switchText);
        com.lanvelor.module.HomeJobs.tap(switchText);
        await(() -> RoomListTests.texts(page.get().getWindow().getDecorView()).contains("不允许男嘉宾进入"));
        page.pause().stop().destroy();

        com.melrivel.calllib.bussiness.CallWorkService.getInstance().clearSession();
        MatchExclusiveActivity again = ownExclusive(created).get();
        await(() -> RoomListTests.texts(again.getWindow().getDecorView()).contains("不允许男嘉宾进入"));
    }
}
