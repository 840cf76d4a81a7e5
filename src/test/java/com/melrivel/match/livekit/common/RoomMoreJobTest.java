/*
 * Exercises a room's bottom-bar controls through the real room activity and the test backend. Each
 * test opens a room through RoomTests, opens the more menu with openMore and presses its switches
 * with tap, which clears the double-tap guards, clicks and waits for the expected toast. Results
 * are then checked three ways: the resource an icon was created from, the room as the server
 * reports it, and the value kept in UserStorage. The field room is shared by the helpers and must
 * be set before openMore is called. The filter, share and party-room tests follow the same
 * wait-then-check pattern with their own dialogs and sheets.
 */
package com.melrivel.match.livekit.common;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.filter.LiveFilterSetDialog;
import com.melrivel.match.livekit.common.popview.more.LiveMatchMoreDialog;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the bottom bar of a video room: the host turns auto invite and auto mic on and off
 * and her mic off in the more menu (LiveMatchMoreDialog), picks a filter there (LiveFilterSetDialog),
 * and shares the room (MatchSharePopView); in her party room's more menu she sets her guests' share. A guest sees the
 * room ended when its host leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreJobTest {

    /**
     * Used both as the new room's title and as the text openMore waits for to know the room page
     * has loaded.
     */
    private static final String TITLE = "周末相亲房";
    /**
     * Set by each test before openMore reads it; JUnit builds a new instance per test, so no room
     * carries over.
     */
    private MatchCallActivity room;

    private Dialog openMore() throws Exception {
        await(() -> RoomTests.shows(room.getWindow().getDecorView(), TITLE));
        // Clears remembered taps so a click from an earlier step or test is not dropped as a
        // double tap.
        RoomTests.freshTaps();
        room.findViewById(R.id.live_more_view).performClick();
        // Both checks are needed: the latest dialog may still be an earlier dismissed one or of
        // another type.
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveMatchMoreDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static int icon(Dialog more, int id) {
        // Reads which icon resource the image was created from, so the switch state is told by its
        // icon rather than by pixels.
        return shadowOf(((ImageView) more.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static MatchRoomInfo serverRoom() throws Exception {
        // Fetches the room afresh, so a switch is checked against what the server stored and not
        // only against the icon.
        return LiveService.getInstance().girlRoomInfo(RoomTests.ownRoomId).blockingFirst().getData().getRoom_info();
    }

    private static void tap(Dialog more, int id, String toast) throws Exception {
        RoomTests.freshTaps();
        more.findViewById(id).performClick();
        // The toast text is the sign that the request has answered; a wrong or missing toast fails
        // when await runs out after ten seconds.
        await(() -> toast.equals(RoomTests.toast()));
    }

    @Test
    public void theHostTurnsAutoInviteAndAutoMicOnAndTheRoomKeepsThem() throws Exception {
        room = RoomTests.openOwnVideoRoom(RoomTests.GIRL_XIAOYU, TITLE);
        Dialog more = openMore();
        assertEquals(R.mipmap.icon_live_invite_normal, icon(more, R.id.more_invite));

        tap(more, R.id.more_invite, "已开启，将自动邀请男嘉宾上麦");
        assertEquals(R.mipmap.icon_live_invite_selected, icon(more, R.id.more_invite));
        tap(more, R.id.more_wheat, "已开启，将自动允许嘉宾上麦");
        assertEquals(R.mipmap.icon_live_invite_selected, icon(more, R.id.more_wheat));
        // After both switches the server holds 1 for each.
        assertEquals(1, serverRoom().getAuto_invite_user());
        assertEquals(1, serverRoom().getAuto_onvedio());
        // she may turn her mic off (api/pair/stopVoice)
        tap(more, R.id.more_mic, "设置成功");
        assertEquals(R.mipmap.icon_live_more_mic_close, icon(more, R.id.iv_mic));

        // the menu opens again with both on; auto invite goes off again
        more.dismiss();
        // A new dialog is built, so the selected icons show the state is read back, not left in
        // the old views.
        more = openMore();
        assertEquals(R.mipmap.icon_live_invite_selected, icon(more, R.id.more_invite));
        assertEquals(R.mipmap.icon_live_invite_selected, icon(more, R.id.more_wheat));
        tap(more, R.id.more_invite, "已关闭");
        assertEquals(R.mipmap.icon_live_invite_normal, icon(more, R.id.more_invite));
        assertEquals(0, serverRoom().getAuto_invite_user());
        // The locally kept setting follows the server back to 0.
        assertEquals(0, UserStorage.getInstance().getMatchVideoAutoInvite());
    }

    @Test
    public void aSwitchThatTheServerRefusesStaysAsItWas() throws Exception {
        room = RoomTests.openOwnVideoRoom(RoomTests.GIRL_ANRAN, TITLE);
        // Fixes the local auto-mic setting at 0 so the unchanged value after the refusal is known.
        UserStorage.getInstance().setMatchVideoAutoWheat(0);
        Dialog more = openMore();
        // the room was closed meanwhile (as when the server ends it)
        assertEquals(200, LiveService.getInstance().leftRoom(RoomTests.ownRoomId).blockingFirst().getCode());
        tap(more, R.id.more_wheat, "设置失败");
        assertEquals(R.mipmap.icon_live_invite_normal, icon(more, R.id.more_wheat));
        assertEquals(0, UserStorage.getInstance().getMatchVideoAutoWheat());
    }

    /** The row of the filter list at the position, scrolled into view. */
    private static android.view.View row(LiveFilterSetDialog filters, int position) {
        RecyclerView list = filters.findViewById(R.id.video_filter_recycle_view);
        // A row outside the viewport has no view holder; scrolling and idling the looper lets it
        // lay out, else findViewHolderForAdapterPosition would answer null.
        list.scrollToPosition(position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the filter at the position wears the select mark (the chosen one). */
    private static boolean marked(LiveFilterSetDialog filters, int row) {
        ImageView img = row(filters, row).findViewById(com.melrivel.callkit.R.id.control_recycler_img);
        // A row with no image counts as unmarked; the mark is recognised by its resource id.
        return img.getDrawable() != null && shadowOf(img.getDrawable()).getCreatedFromResId() == R.drawable.control_filter_select;
    }

    private LiveFilterSetDialog openFilters() throws Exception {
        Dialog more = openMore();
        RoomTests.freshTaps();
        more.findViewById(R.id.more_filter).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveFilterSetDialog && ShadowDialog.getLatestDialog().isShowing());
        return (LiveFilterSetDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theHostPicksAFilterAndFindsItPickedNextTime() throws Exception {
        room = RoomTests.openOwnVideoRoom(RoomTests.GIRL_XIAOYU, TITLE);
        LiveFilterSetDialog filters = openFilters();
        row(filters, 2).performClick();
        assertEquals(true, marked(filters, 2));
        // Picking a filter also shows the strength seek bar.
        assertEquals(android.view.View.VISIBLE, filters.findViewById(R.id.video_seek_bar_layout).getVisibility());

        // a tap above the sheet closes it 100 ms later
        filters.findViewById(R.id.beauty_space_content).performClick();
        // 150 ms of looper time covers the 100 ms delayed close.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(false, filters.isShowing());
        LiveFilterSetDialog again = openFilters();
        // The reopened dialog marks the same row and not the first, so the pick outlives the
        // dialog.
        assertEquals(true, marked(again, 2));
        assertEquals(false, marked(again, 0));
    }

    @Test
    public void sharingTheRoomToWeChatEndsAtTheMissingWeChat() throws Exception {
        room = RoomTests.openOwnVideoRoom(RoomTests.GIRL_XIAOYU, TITLE);
        await(() -> RoomTests.shows(room.getWindow().getDecorView(), TITLE));
        room.findViewById(R.id.match_bottom_share_btn).performClick();
        android.view.View sheet = room.getWindow().getDecorView();
        // The sheet's options load after a request; both strings are awaited, the host's share
        // line included.
        await(() -> RoomTests.shows(sheet, "微信好友") && RoomTests.shows(sheet, "20%分成收益"));
        assertEquals(true, RoomTests.shows(sheet, "好友充值得"));

        room.findViewById(R.id.match_friend_share_view).performClick();
        // The test device has no WeChat client, so each share path ends in the not-installed
        // toast.
        await(() -> "未安装微信客户端".equals(RoomTests.toast()));
        RoomTests.freshTaps();
        // Resetting toasts and taps lets the next wait see only the toast from the circle-share
        // tap.
        org.robolectric.shadows.ShadowToast.reset();
        room.findViewById(R.id.match_circle_share_view).performClick();
        await(() -> "未安装微信客户端".equals(RoomTests.toast()));
    }

    @Test
    public void aGuestGetsNeitherTheHostsControlsNorHerShareTerms() throws Exception {
        room = RoomTests.enterVideoRoom(RoomTests.GIRL_ANRAN, TITLE, RoomTests.MAN_AJIE);
        Dialog more = openMore();
        assertEquals(android.view.View.GONE, more.findViewById(R.id.ll_live).getVisibility());
        // The filter cell is INVISIBLE, keeping its place in the row, while the live and beauty
        // rows are GONE.
        assertEquals(android.view.View.INVISIBLE, more.findViewById(R.id.more_filter).getVisibility());
        assertEquals(android.view.View.GONE, more.findViewById(R.id.ll_beauty).getVisibility());
        // nor a blank cell that a finger could tap in its place
        assertEquals(false, com.lanvelor.module.HomeJobs.onScreen(more.findViewById(R.id.more_beauty)));
        more.dismiss();

        RoomTests.freshTaps();
        room.findViewById(R.id.match_bottom_share_btn).performClick();
        android.view.View sheet = room.getWindow().getDecorView();
        await(() -> RoomTests.shows(sheet, "微信好友"));
        assertEquals(true, RoomTests.shows(sheet, "邀请好友一起来相亲"));
        // A guest's sheet has the invite line but not the host's recharge terms.
        assertEquals(false, RoomTests.shows(sheet, "好友充值得"));
    }

    /** The host ends her room while a guest watches: his screen says it has ended, in light words on the dark room, and offers another open room. */
    @Test
    public void aGuestSeesTheRoomEndedWhenItsHostLeaves() throws Exception {
        RoomTests.login(RoomTests.GIRL_XIAOYU);
        // A second open room by another host, so the ended screen has one to offer; finally closes
        // it whatever the outcome.
        String other = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        try {
            room = RoomTests.enterVideoRoom(RoomTests.GIRL_ANRAN, TITLE, RoomTests.MAN_AJIE);
            await(() -> RoomTests.shows(room.getWindow().getDecorView(), TITLE));
            // his app is in the room's RTM channel, where her leaving is told
            java.lang.reflect.Method members = Class.forName("io.agora.rtm.RtmChannel").getDeclaredMethod("memberCount", String.class);
            members.setAccessible(true);
            await(() -> (int) members.invoke(null, "room_" + RoomTests.ownRoomId) > 0);
            // her app closes the room
            com.garsatix.manager.net.NetService net = com.garsatix.manager.net.NetService.getInstance();
            net.sendSms(RoomTests.GIRL_ANRAN).blockingFirst();
            // Her token comes from a direct login request without UserStorage.login, so the guest
            // stays the app's current user.
            String hers = net.userphoneLogin(RoomTests.GIRL_ANRAN, backend.Backend.smsCode(RoomTests.GIRL_ANRAN), 0, "", "").blockingFirst()
                    .getData().getGirl().getGirlToken();
            // Posted with her token as her own app would, not through the guest's signed-in
            // services.
            RoomTests.post("girltoken", hers, "api/pair/girl/leftRoom", "roomId=" + RoomTests.ownRoomId);
            await(() -> RoomTests.withText(room.getWindow().getDecorView(), "相亲已结束") != null
                    && RoomTests.shows(room.getWindow().getDecorView(), "小雨的相亲房"));
            android.widget.TextView ended = (android.widget.TextView) RoomTests.withText(room.getWindow().getDecorView(), "相亲已结束");
            // Luminance above 0.5 means light text, read from the view's current color.
            assertEquals(true, android.graphics.Color.luminance(ended.getCurrentTextColor()) > 0.5f);
        } finally {
            // leftRoom acts for the current user, so the other host signs in again to close her
            // extra room.
            RoomTests.login(RoomTests.GIRL_XIAOYU);
            LiveService.getInstance().leftRoom(other).blockingFirst();
        }
    }

    /** In her party room's more menu the host sets her guests' share; her own share shows beside it and the room keeps it. */
    @Test
    public void theHostSetsHerGuestsShareInHerPartyRoom() throws Exception {
        final android.app.Activity party = RoomTests.openOwnRoom(RoomTests.GIRL_XIAOYU, TITLE, true);
        await(() -> RoomTests.shows(party.getWindow().getDecorView(), "小雨"));
        RoomTests.freshTaps();
        party.findViewById(R.id.live_more_view).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveMatchMoreDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.more_money_set).performClick();
        more.findViewById(R.id.ll_change_money).performClick();
        ((com.android.baselibrary.widget.common.AgePikerView) more.findViewById(R.id.age_percent)).setValue(30);
        more.findViewById(R.id.percent_select_button).performClick();
        assertEquals("30%", ((android.widget.TextView) more.findViewById(R.id.tv_guest_money)).getText().toString());
        // The host's share is the remainder: 100 − 30 = 70.
        assertEquals("70%", ((android.widget.TextView) more.findViewById(R.id.tv_master_money)).getText().toString());
        tap(more, R.id.btn_commit, "设置成功");
        // The party-room info confirms the server stored 30 after the commit toast.
        assertEquals(30, LiveService.getInstance().girlPartyRoomInfo(RoomTests.ownRoomId).blockingFirst().getData().getRoom_info().getGuest_percent());
    }
}
