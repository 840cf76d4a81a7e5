package com.melrivel.match.livekit.common;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.entity.match.info.MatchInviteUser;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.userlist.dialog.MatchAcitveDialog;
import com.melrivel.match.livekit.common.popview.userlist.dialog.MatchPartyAcitveDialog;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static com.melrivel.match.livekit.common.RoomTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The host of a video room looks at who is in the room (the room user list, shown as
 * LivePopViewManager.showMatchActiveDialog shows it: the men, the women) and lets an applicant on the
 * mic, and in her party room; he goes on it; a woman invited declines, goes on and steps down;
 * two hosts link their rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomUserListJobTest {

    private final String[] allowed = new String[3];

    /** The list of the men in the room, opened on a page of its own. */
    private MatchAcitveDialog show(String roomId) {
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MatchAcitveDialog dialog = new MatchAcitveDialog();
        dialog.setMatchAcitveDialogListener(new MatchAcitveDialog.MatchAcitveDialogListener() {
            @Override
            public void sendWheat(ArrayList<String> userIds) {
            }

            @Override
            public void sendOnWheatNormal(String userId) {
            }

            @Override
            public void sendOnWheatFree(String userId) {
            }

            @Override
            public void sendInvitation(ArrayList<MatchInviteUser> users) {
            }

            @Override
            public void sendOnAllowWheat(String userMsgId, String headImgUrl, String name, VipStatusBean.Data vipInfo, int sex) {
                allowed[0] = userMsgId;
                allowed[1] = headImgUrl;
                allowed[2] = name;
            }
        });
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("sex", 0);
        bundle.putString("roomId", roomId);
        dialog.setArguments(bundle);
        dialog.show(room.getSupportFragmentManager(), "matchAcitveDialog");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** 小雨 opens a video blind-date room; the guests enter it, the first one applies for the mic. */
    static String roomWith(String applicant, String... guests) throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        String roomId = String.valueOf(LiveService.getInstance().girlCreateRoom("相亲房", 0, 0).blockingFirst()
                .getData().getRoom().getId());
        login(applicant);
        LiveService.getInstance().girlRoomInfo(roomId).blockingFirst();
        assertEquals(200, LiveService.getInstance().userApply(roomId).blockingFirst().getCode());
        for (String guest : guests) {
            login(guest);
            LiveService.getInstance().girlRoomInfo(roomId).blockingFirst();
        }
        login(RoomTests.GIRL_XIAOYU);
        return roomId;
    }

    /** The room user list that her page shows now, or null. */
    private static RecyclerView shownList(MatchCallActivity room) {
        for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchAcitveDialog && f.isAdded() && ((MatchAcitveDialog) f).getDialog() != null) {
                return ((MatchAcitveDialog) f).getDialog().findViewById(R.id.match_room_recycler);
            }
        }
        return null;
    }

    /** Signs the phone in on another device (the stand-in's login), not on this one; its login data. */
    static com.melrivel.common.entity.user.DataBean elsewhere(String phone) throws Exception {
        com.garsatix.manager.net.NetService net = com.garsatix.manager.net.NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        return net.userphoneLogin(phone, backend.Backend.smsCode(phone), 0, "", "").blockingFirst().getData();
    }

    @Test
    public void theHostSeesWhoIsInAndLetsTheApplicantOnTheMic() throws Exception {
        final MatchCallActivity room = RoomTests.openOwnVideoRoom(RoomTests.GIRL_XIAOYU, "相亲房");
        String roomId = RoomTests.ownRoomId;
        // the guests' apps enter her room and 阿杰's applies for the mic; his phone is in the room's channel
        com.melrivel.common.entity.user.DataBean ajie = elsewhere(RoomTests.MAN_AJIE);
        RoomTests.post("usertoken", ajie.getUser().getUserToken(), "api/pair/girl/roomInfo", "roomId=" + roomId);
        RoomTests.post("usertoken", ajie.getUser().getUserToken(), "api/pair/user/apply", "roomId=" + roomId);
        RoomTests.post("usertoken", elsewhere(RoomTests.MAN_LAOZHOU).getUser().getUserToken(), "api/pair/girl/roomInfo", "roomId=" + roomId);
        RoomTests.post("girltoken", elsewhere(RoomTests.GIRL_ANRAN).getGirl().getGirlToken(), "api/pair/girl/roomInfo", "roomId=" + roomId);
        final String him = "user_" + ajie.getUser().getId();
        RoomAutoJobTest.Phone phone = new RoomAutoJobTest.Phone(him, room.getDataContext().channelName);

        // her finger on the men's count opens their list
        com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_user_touch_view));
        await(() -> shownList(room) != null && row(shownList(room), R.id.match_user_name_view, "阿杰") != null
                && row(shownList(room), R.id.match_user_name_view, "老周") != null);
        final RecyclerView users = shownList(room);
        // each man once (阿杰 among the applicants only); neither she herself nor 安然, who is on the women's list
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals(null, row(users, R.id.match_user_name_view, "小雨"));
        assertEquals(null, row(users, R.id.match_user_name_view, "安然"));

        View applicant = row(users, R.id.match_user_name_view, "阿杰");
        assertEquals(true, RoomTests.shows(applicant, "申请上麦"));
        assertEquals(View.GONE, row(users, R.id.match_user_name_view, "老周").findViewById(R.id.match_allow_btn).getVisibility());
        assertEquals(View.VISIBLE, row(users, R.id.match_user_name_view, "老周").findViewById(R.id.match_free_btn).getVisibility());

        // her finger lets him on: her page tells his (channel message 11 to him), and the list closes
        com.lanvelor.module.HomeJobs.tap(applicant.findViewById(R.id.match_allow_btn));
        await(() -> phone.first(11) != null);
        assertEquals(him, phone.first(11).getTargetId());
        assertEquals(null, shownList(room));

        // her finger on the women's count: 安然, who came in
        RoomTests.freshTaps();
        com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_girl_touch_view));
        await(() -> shownList(room) != null && row(shownList(room), R.id.match_user_name_view, "安然") != null);
        assertEquals(1, shownList(room).getAdapter().getItemCount());

        // the same in her party room (MatchPartyAcitveDialog, as LivePopViewManager.showPartyActiveDialog shows it)
        String partyId = String.valueOf(LiveService.getInstance().girlCreatePartyRoom("派对").blockingFirst().getData().getRoom().getId());
        login(RoomTests.MAN_AJIE);
        LiveService.getInstance().girlRoomInfo(partyId).blockingFirst();
        assertEquals(200, LiveService.getInstance().partyApply(partyId).blockingFirst().getCode());
        login(RoomTests.MAN_LAOZHOU);
        LiveService.getInstance().girlRoomInfo(partyId).blockingFirst();
        login(RoomTests.GIRL_XIAOYU);
        MatchPartyAcitveDialog party = new MatchPartyAcitveDialog();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("roomId", partyId);
        party.setArguments(bundle);
        party.show(Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager(), "matchAcitveDialog");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        final RecyclerView guests = party.getDialog().findViewById(R.id.active_user_list);
        await(() -> row(guests, R.id.match_user_name_view, "阿杰") != null && row(guests, R.id.match_user_name_view, "老周") != null);
        applicant = row(guests, R.id.match_user_name_view, "阿杰");
        assertEquals(true, RoomTests.shows(applicant, "申请上麦"));
        assertEquals(View.VISIBLE, applicant.findViewById(R.id.match_allow_btn).getVisibility());
        View guest = row(guests, R.id.match_user_name_view, "老周");
        assertEquals(View.GONE, guest.findViewById(R.id.match_allow_btn).getVisibility());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.match_invite_btn).getVisibility());
    }

    /**
     * The applicant she lets on goes on the mic from his own room page, and the server seats him
     * there; his seat shows who gave him most in the room, and five seconds on he pays her price.
     */
    @Test
    public void theApplicantSheLetsOnIsSeatedOnTheMic() throws Exception {
        String giver = login(RoomTests.MAN_DAFANG).getData().getUser().getUserToken();
        final MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "相亲房", RoomTests.MAN_AJIE);
        final String roomId = RoomTests.ownRoomId;
        final String him = UserStorage.getInstance().getRongYunUserId();
        assertEquals(200, LiveService.getInstance().userApply(roomId).blockingFirst().getCode());
        final int price = LiveService.getInstance().girlRoomInfo(roomId).blockingFirst().getData().getPrice();
        final int balance = RoomTests.account(RoomTests.MAN_AJIE, "balance");
        int earned = RoomTests.account(RoomTests.GIRL_XIAOYU, "earnings");
        // 大方's app gives him a rose in the room
        java.net.HttpURLConnection gift = (java.net.HttpURLConnection) new java.net.URL(backend.Backend.start()
                + "api/gift/sendRoomGift").openConnection();
        gift.setDoOutput(true);
        gift.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        gift.getOutputStream().write(("usertoken=" + giver + "&roomId=" + roomId + "&toId=" + him + "&giftId=1&count=1").getBytes("UTF-8"));
        assertTrue(new String(gift.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":200"));

        // her page lets him on: its channel message 11 to him (her phone here)
        RoomAutoJobTest.Phone her = new RoomAutoJobTest.Phone(room.getDataContext().getMasterUserId(), room.getDataContext().channelName);
        CallMsgCmdBean allow = new CallMsgCmdBean();
        allow.setType(11);
        allow.setUserId(room.getDataContext().getMasterUserId());
        allow.setTargetId(him);
        her.awaitMember(him);
        her.channel.sendMessage(her.client.createMessage(new Gson().toJson(allow)), null, null);
        await(() -> LiveService.getInstance().girlRoomInfo(roomId).blockingFirst().getData().getRoom_info().getUser_id()
                == Integer.parseInt(him.substring(5)));
        final View guard = room.findViewById(R.id.man_video_content_view).findViewById(R.id.match_guardian_view);
        await(() -> guard.getVisibility() == View.VISIBLE);

        // his page creates the order once he has been on the mic for five seconds (his page may hear of
        // his seat a moment later: the clock goes on a second a round)
        await(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return RoomTests.account(RoomTests.MAN_AJIE, "balance") == balance - price;
        });
        await(() -> UserStorage.getInstance().getBlance() == balance - price);
        assertEquals(earned + price, RoomTests.account(RoomTests.GIRL_XIAOYU, "earnings"));
    }

    /**
     * On a trial card: 老王 takes VIP's card (as the VIP page does); 小雨's room offers him 免费相亲 on it.
     * She lets him on, and five seconds on the card pays his seat: his coins stay, she earns nothing, his card
     * is spent, and his seat is one on a card (what her page asks of his seat).
     */
    @Test
    public void aGuestWithATrialCardGoesOnTheMicOnIt() throws Exception {
        final String laowang = "13800000007";
        login(laowang);
        assertEquals(200, com.garsatix.manager.net.NetService.getInstance().takePairCard().blockingFirst().getCode());
        final MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "相亲房", laowang);
        final String roomId = RoomTests.ownRoomId;
        final String him = UserStorage.getInstance().getRongYunUserId();
        await(() -> RoomTests.shows(room.getWindow().getDecorView(), "免费相亲") && RoomTests.shows(room.getWindow().getDecorView(), "体验卡×1"));
        final int balance = RoomTests.account(laowang, "balance");
        final int earned = RoomTests.account(RoomTests.GIRL_XIAOYU, "earnings");
        assertEquals(200, LiveService.getInstance().userApply(roomId).blockingFirst().getCode());

        RoomAutoJobTest.Phone her = new RoomAutoJobTest.Phone(room.getDataContext().getMasterUserId(), room.getDataContext().channelName);
        CallMsgCmdBean allow = new CallMsgCmdBean();
        allow.setType(11);
        allow.setUserId(room.getDataContext().getMasterUserId());
        allow.setTargetId(him);
        her.awaitMember(him);
        fromHer(her, allow);
        await(() -> LiveService.getInstance().girlRoomInfo(roomId).blockingFirst().getData().getRoom_info().getUser_id()
                == Integer.parseInt(him.substring(5)));
        await(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return com.garsatix.manager.net.NetService.getInstance().getUnUseCard().blockingFirst().getData() == null;
        });
        assertEquals(balance, RoomTests.account(laowang, "balance"));
        assertEquals(earned, RoomTests.account(RoomTests.GIRL_XIAOYU, "earnings"));
        assertEquals(1, LiveService.getInstance().isPairCard(roomId, him.substring(5)).blockingFirst().getData().getType());
    }

    @Test
    public void anApplicantWhoCannotPayIsRefusedAndStaysInTheRoom() throws Exception {
        RoomTests.newMan("13700000911", "小新");
        String roomId = roomWith("13700000911");
        final MatchAcitveDialog dialog = show(roomId);
        final RecyclerView users = dialog.getDialog().findViewById(R.id.match_room_recycler);
        await(() -> row(users, R.id.match_user_name_view, "小新") != null);

        row(users, R.id.match_user_name_view, "小新").findViewById(R.id.match_allow_btn).performClick();
        await(() -> "小新余额不足".equals(RoomTests.toast()));
        await(() -> !RoomTests.shows(row(users, R.id.match_user_name_view, "小新"), "申请上麦"));
        assertEquals(null, allowed[2]);
        assertEquals(true, dialog.isAdded());
    }

    /** The women who applied, on her women's list. */
    private static String applied(String roomId) throws Exception {
        return new Gson().toJson(LiveService.getInstance().listJoinGirl(roomId).blockingFirst().getData().getApply_girl_list());
    }

    private static int onTheMic(String roomId) throws Exception {
        return LiveService.getInstance().girlRoomInfo(roomId).blockingFirst().getData().getOn_vedio_list().size();
    }

    /** Sends a room message from 小雨's phone to the room's channel. */
    private static void fromHer(RoomAutoJobTest.Phone her, CallMsgCmdBean message) {
        her.channel.sendMessage(her.client.createMessage(new Gson().toJson(message)), null, null);
    }

    /**
     * For a woman: 小雨 invites 木子 (api/pair/addApplyGirl, as her page does before it sends the
     * invitation) and 木子's page asks her; she declines (api/pair/girl/disagreeOnVedio) and is off
     * the apply list. She applies, is let on and seated, then steps down and stays in the room
     * (api/pair/girl/leftVedio): the host is alone on the mic again.
     */
    @Test
    public void aWomanSheInvitesDeclinesThenGoesOnAndStepsDown() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        final String hostToken = UserStorage.getInstance().getToken();
        final MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "相亲房", "13800000003");
        final String roomId = RoomTests.ownRoomId;
        final String her = UserStorage.getInstance().getRongYunUserId();
        await(() -> room.getDataContext().getMasterUserId().length() > 0);
        RoomAutoJobTest.Phone phone = new RoomAutoJobTest.Phone(room.getDataContext().getMasterUserId(), room.getDataContext().channelName);
        phone.awaitMember(her);

        RoomTests.post("girltoken", hostToken, "api/pair/addApplyGirl", "roomId=" + roomId + "&girlids=" + her.substring(5));
        assertTrue(applied(roomId).contains("\"木子\""));
        CallMsgCmdBean invite = new CallMsgCmdBean();
        invite.setType(5);
        invite.setUserId(room.getDataContext().getMasterUserId());
        invite.setUserName("小雨");
        invite.setExtra(her.substring(5));
        invite.setOnFree("1");
        fromHer(phone, invite);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.match_wheat_cancel_btn) != null);
        RoomTests.freshTaps();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.match_wheat_cancel_btn).performClick();
        await(() -> !applied(roomId).contains("\"木子\""));

        assertEquals(200, LiveService.getInstance().girlApply(roomId).blockingFirst().getCode());
        CallMsgCmdBean allow = new CallMsgCmdBean();
        allow.setType(11);
        allow.setUserId(room.getDataContext().getMasterUserId());
        allow.setTargetId(her);
        fromHer(phone, allow);
        await(() -> onTheMic(roomId) == 2 && her.equals(room.getDataContext().getRoleManager().getWheatGirlId()));

        RoomTests.freshTaps();
        room.onBackPressed();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && RoomTests.shows(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否退出相亲？"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.match_nomal_commit_btn).performClick();
        await(() -> onTheMic(roomId) == 1);
        assertTrue(new Gson().toJson(LiveService.getInstance().listJoinGirl(roomId).blockingFirst().getData().getGirl_list()).contains("\"木子\""));
    }

    /** Opens the cross-room link list of the room (as LiveVideoPopImp.popShowCrossListDialog) on the page it names. */
    private com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog links(String roomId, List<String> calls) {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog dialog =
                com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog.newInstance(roomId);
        dialog.setOnMatchPKDialogClickListener((com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog.OnMatchPKDialogClickListener)
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog.OnMatchPKDialogClickListener.class},
                        (proxy, method, args) -> calls.add(method.getName())));
        dialog.show(page.getSupportFragmentManager(), "matchCrossListDialog");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** The row of the dialog's page (the sent or received requests) whose host is named so, or null. */
    private static View linkRow(com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog dialog, Class<?> page, String host) {
        for (androidx.fragment.app.Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                View r = row(f.getView().findViewById(R.id.rv_pk_list), R.id.tv_match_name, host);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * The cross-room link: 阿杰 is on 小雨's mic, 木子 on 安然's. 小雨's link list offers 安然's
     * room with 木子 and she asks for the link (it waits for the answer); 安然 finds the request among
     * those she received and accepts it. One who watches 小雨's room sees the link's time run once
     * 安然's stream comes in (her room, found by her id, and the link's time left).
     */
    @Test
    public void twoHostsLinkTheirRoomsAndAWatcherSeesTheLink() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        final String xiaoyu = UserStorage.getInstance().getRongYunUserId();
        com.melrivel.common.entity.match.MatchCreatBean mine = LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst();
        final String roomA = String.valueOf(mine.getData().getRoom().getId());
        login(RoomTests.MAN_AJIE);
        LiveService.getInstance().girlRoomInfo(roomA).blockingFirst();
        assertEquals(200, LiveService.getInstance().userApply(roomA).blockingFirst().getCode());
        assertEquals(200, LiveService.getInstance().useragreeOnVedio(roomA, "0", 2).blockingFirst().getCode());
        login(RoomTests.GIRL_ANRAN);
        final String anran = UserStorage.getInstance().getRongYunUserId();
        final String roomB = String.valueOf(LiveService.getInstance().girlCreateRoom("安然的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        login("13800000003");
        LiveService.getInstance().girlRoomInfo(roomB).blockingFirst();
        assertEquals(200, LiveService.getInstance().girlApply(roomB).blockingFirst().getCode());
        assertEquals(200, LiveService.getInstance().girlAgreeOnVedio(roomB, 2).blockingFirst().getCode());

        login(RoomTests.GIRL_XIAOYU);
        List<String> asked = new ArrayList<>();
        final com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog list = links(roomA, asked);
        await(() -> linkRow(list, com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossInviteFragment.class, "安然") != null);
        assertTrue(RoomTests.shows(linkRow(list, com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossInviteFragment.class, "安然"), "木子"));
        RoomTests.freshTaps();
        linkRow(list, com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossInviteFragment.class, "安然").findViewById(R.id.btn_invite).performClick();
        await(() -> asked.contains("onApplyCross") && ((android.widget.TextView) linkRow(list, com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossInviteFragment.class, "安然").findViewById(R.id.btn_invite)).getText().toString().startsWith("等待("));
        list.dismiss();

        login(RoomTests.GIRL_ANRAN);
        List<String> accepted = new ArrayList<>();
        final com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog received = links(roomB, accepted);
        ((androidx.viewpager.widget.ViewPager) received.getView().findViewById(R.id.pk_view_pager)).setCurrentItem(1);
        await(() -> linkRow(received, com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossReceivedFragment.class, "小雨") != null);
        assertTrue(RoomTests.shows(linkRow(received, com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossReceivedFragment.class, "小雨"), "阿杰"));
        RoomTests.freshTaps();
        linkRow(received, com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossReceivedFragment.class, "小雨").findViewById(R.id.btn_invite).performClick();
        await(() -> accepted.contains("onAcceptCross"));

        // 老周 watches 小雨's room; 安然's stream comes in
        login(RoomTests.MAN_LAOZHOU);
        RoomTests.callSdk();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        com.melrivel.match.livekit.core.LiveMatchManager.matchMakerStart(from, false, "", mine.getData().getChannel_name(), roomA, xiaoyu, "", "");
        final MatchCallActivity watched = Robolectric.buildActivity(MatchCallActivity.class, org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        final int stream = com.melrivel.calllib.bussiness.utils.CallIdUtils.transfromCrossVideoId(anran, true);
        await(() -> io.agora.rtc.RtcEngine.remoteUserJoined(watched.getDataContext().channelName, stream, true));
        final android.widget.TextView linkTime = watched.findViewById(R.id.match_cross_time);
        // the page asks for the link 100 ms after it has found her room
        await(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return linkTime.isShown() && linkTime.getText().toString().startsWith("跨房相亲 ");
        });
    }
}
