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

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static com.melrivel.match.livekit.common.RoomTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job E.12: the host of a video room looks at who is in the room (the room user list, shown as
 * LivePopViewManager.showMatchActiveDialog shows it: the men, the women) and lets an applicant on the
 * mic, and in her party room; E.4: he goes on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomUserListJobTest {

    private final String[] allowed = new String[3];

    private MatchAcitveDialog show(String roomId) {
        return show(roomId, 0);
    }

    /** The list of the men (sex 0) or of the women (sex 1) in the room. */
    private MatchAcitveDialog show(String roomId, int sex) {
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
        bundle.putInt("sex", sex);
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

    @Test
    public void theHostSeesWhoIsInAndLetsTheApplicantOnTheMic() throws Exception {
        String roomId = roomWith(RoomTests.MAN_AJIE, RoomTests.MAN_LAOZHOU, RoomTests.GIRL_ANRAN);
        // the women's list: 安然, who came in
        final MatchAcitveDialog women = show(roomId, 1);
        final RecyclerView girls = women.getDialog().findViewById(R.id.match_room_recycler);
        await(() -> row(girls, R.id.match_user_name_view, "安然") != null);
        women.dismiss();

        final MatchAcitveDialog dialog = show(roomId);
        final RecyclerView users = dialog.getDialog().findViewById(R.id.match_room_recycler);
        await(() -> row(users, R.id.match_user_name_view, "阿杰") != null && row(users, R.id.match_user_name_view, "老周") != null);

        View applicant = row(users, R.id.match_user_name_view, "阿杰");
        assertEquals(true, RoomTests.shows(applicant, "申请上麦"));
        assertEquals(View.GONE, row(users, R.id.match_user_name_view, "老周").findViewById(R.id.match_allow_btn).getVisibility());
        assertEquals(View.VISIBLE, row(users, R.id.match_user_name_view, "老周").findViewById(R.id.match_free_btn).getVisibility());

        applicant.findViewById(R.id.match_allow_btn).performClick();
        await(() -> allowed[2] != null);
        assertEquals("阿杰", allowed[2]);
        assertFalse(dialog.isAdded());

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
     * E-4: the applicant she lets on goes on the mic from his own room page, and the server seats him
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
        her.channel.sendMessage(her.client.createMessage(new Gson().toJson(allow)), null, null);
        await(() -> LiveService.getInstance().girlRoomInfo(roomId).blockingFirst().getData().getRoom_info().getUser_id()
                == Integer.parseInt(him.substring(5)));
        final View guard = room.findViewById(R.id.man_video_content_view).findViewById(R.id.match_guardian_view);
        await(() -> guard.getVisibility() == View.VISIBLE);

        // his page creates the order once he has been on the mic for five seconds
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        await(() -> RoomTests.account(RoomTests.MAN_AJIE, "balance") == balance - price);
        await(() -> UserStorage.getInstance().getBlance() == balance - price);
        assertEquals(earned + price, RoomTests.account(RoomTests.GIRL_XIAOYU, "earnings"));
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
}
