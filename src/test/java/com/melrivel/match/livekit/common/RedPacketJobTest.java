/*
 * Exercises the red packet flow of the live rooms under Robolectric: the send dialog's input
 * checks and balance label, the info dialog's grab, reopen and sold-out states, and the video
 * room's packet icon. The open and openSend helpers build the two dialogs and route their listener
 * callbacks into the rewarded and asked fields. JUnit creates a new instance for each test, so
 * both fields start empty for every test. The send helper logs in a sender and creates a packet
 * through LiveService, then returns the packet id that open() later loads. Results the dialogs
 * fetch in the background are polled with await before anything is asserted.
 */
package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrivel.common.entity.match.MatchRedPacketSendBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketSendDialog;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A red packet sent in a voice room is grabbed through the red packet dialog, built as
 * LivePopViewManager.showRedPacketInfoDialog builds it (the room pages are not built yet).
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobTest {

    /**
     * Stays -1 until onRewardSuccess stores the grabbed score, so tests wait for it to reach 0 or
     * more. It is a one-element array because the anonymous listener cannot assign a local
     * variable.
     */
    private final int[] rewarded = {-1};

    /**
     * Builds the info dialog on a fresh Robolectric activity, passing null and the packet id to
     * setRedPacketInfo. It shows the dialog before returning, and onUpdateRedPacketTime is
     * ignored.
     */
    private MatchRedPacketInfoDialog open(String packetId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchRedPacketInfoDialog.Builder builder = new MatchRedPacketInfoDialog.Builder(activity);
        MatchRedPacketInfoDialog dialog = builder.setOnRedPacketListener(new MatchRedPacketInfoDialog.OnRedPacketListener() {
            @Override
            public void onRewardSuccess(int score, MatchNewUserBean data) {
                rewarded[0] = score;
            }

            @Override
            public void onUpdateRedPacketTime() {
            }
        }).setRedPacketInfo(null, packetId).create();
        // The dialog is handed its own builder after create(), in the same order the manager uses.
        dialog.setBuilder(builder);
        dialog.show();
        return dialog;
    }

    /** What the room's listener got from the send dialog, as "coins x count type". */
    private final List<String> asked = new ArrayList<>();

    /** Opens the send dialog as the rooms' pop views do; the room's listener notes what it is asked to send. */
    private MatchRedPacketSendDialog openSend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager shows the dialog but does not return it, so it is read back as the latest
        // shown dialog. This assumes no other dialog opens in between.
        LivePopViewManager.getInstance().showMatchRedPacketSendDialog(activity, new MatchRedPacketSendDialog.OnMatchRedPacketSendListener() {
            @Override
            public void onSendRedPacket(MatchRedPacketSendDialog dialog, int money, int count, int type) {
                // For example, 120 coins in 4 shares of type 1 are recorded as "120x4 1".
                asked.add(money + "x" + count + " " + type);
            }

            @Override
            public void onRechargeClick(MatchRedPacketSendDialog dialog) {
            }
        });
        return (MatchRedPacketSendDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the coin and count fields and then taps send. The dialog's own checks decide whether
     * the listener runs or a toast is shown.
     */
    private static void type(MatchRedPacketSendDialog dialog, String coins, String count) throws Exception {
        ((TextView) dialog.findViewById(R.id.edit_score)).setText(coins);
        ((TextView) dialog.findViewById(R.id.edit_count)).setText(count);
        RoomTests.freshTaps();
        dialog.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aGuestSendsAPacketFromTheSendDialogAndSeesHisBalanceDrop() throws Exception {
        login(RoomTests.MAN_DAFANG);
        UserStorage.getInstance().saveBlance(3000);
        MatchRedPacketSendDialog dialog = openSend();
        assertEquals("余额:3000金币", text(dialog, R.id.tv_balance));

        // Tapping check_time makes the listener receive type 1. Without the tap, as in the limits
        // test, the type is 0.
        dialog.findViewById(R.id.check_time).performClick();
        type(dialog, "120", "4");
        assertEquals("[120x4 1]", asked.toString());
        // the room sends it as LiveAudioNetWorkImp.requestSendRedPacket does
        MatchRedPacketSendBean sent = LiveService.getInstance().sendRedPacket(2, "1", 120, 4, 1).blockingFirst();
        assertEquals(4, sent.getData().getRed_package().getRed_count());
        // the room's red packet button (LiveRedPacketComponent) lists it
        assertTrue(LiveService.getInstance().redPacketList("1", 2).blockingFirst().getData().getList().stream()
                .anyMatch(p -> p.getRed_package().getId() == sent.getData().getRed_package().getId()));
        // The label follows only after the stored balance is replaced with the server's value and
        // the manager is told to refresh.
        UserStorage.getInstance().saveBlance(sent.getData().getBalance());
        LivePopViewManager.getInstance().updateRedPacketBalance();
        assertEquals("余额:" + sent.getData().getBalance() + "金币", text(dialog, R.id.tv_balance));
        // 关闭, by finger, closes the send dialog (drawn by now)
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("关闭", HomeJobs.wordOver(dialog.findViewById(R.id.iv_close)));
        RoomTests.freshTaps();
        HomeJobs.tap(dialog.findViewById(R.id.iv_close));
        // Idling again lets the tap's dismissal run before isShowing is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theSendDialogTakesOnly50To2000CoinsIn3To30Shares() throws Exception {
        login(RoomTests.MAN_AJIE);
        MatchRedPacketSendDialog dialog = openSend();
        // Each row gives coins, count and the expected toast. The rows cover an empty field, a
        // leading zero, 49 and 2001 coins, and 2 and 31 shares, so the allowed range is 50 to 2000
        // coins and 3 to 30 shares, inclusive.
        String[][] refused = {{"", "3", "请输入金币数量"}, {"100", "", "请输入红包个数"}, {"0100", "3", "请输入正确的数字"},
                {"49", "3", "最少50金币，最多2000金币"}, {"2001", "3", "最少50金币，最多2000金币"},
                {"100", "2", "红包个数为3-30个"}, {"100", "31", "红包个数为3-30个"}};
        for (String[] r : refused) {
            type(dialog, r[0], r[1]);
            // The message names the row that failed as coins/count.
            assertEquals(r[0] + "/" + r[1], r[2], RoomTests.toast());
        }
        assertTrue(asked.isEmpty());
        // Both upper bounds are accepted, with type 0 because check_time was never tapped.
        type(dialog, "2000", "30");
        assertEquals("[2000x30 0]", asked.toString());
    }

    private static String send(String phone, int score, int count) throws Exception {
        login(phone);
        MatchRedPacketSendBean sent = LiveService.getInstance().sendRedPacket(2, "1", score, count, 0).blockingFirst();
        // Fails the test at once if the server refuses the packet, before its id is read.
        assertEquals(200, sent.getCode());
        return String.valueOf(sent.getData().getRed_package().getId());
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoomGuestGrabsHisShareAndSeesWhoGotWhat() throws Exception {
        // A packet of 100 coins in 2 shares is expected to give each grab 50.
        String packet = send(RoomTests.MAN_AJIE, 100, 2);
        login(RoomTests.MAN_LAOZHOU);
        final MatchRedPacketInfoDialog dialog = open(packet);
        // The dialog loads the packet in the background, and the open panel appears only once that
        // answer arrives.
        await(() -> dialog.findViewById(R.id.ll_open).getVisibility() == View.VISIBLE);
        assertEquals("阿杰", text(dialog, R.id.tv_open_name));
        assertEquals("红包总额100金币", text(dialog, R.id.tv_all_score));

        // the dialog takes a second tap on the same button within 0.8 s (even another test's) as a double tap: none is remembered
        com.android.baselibrary.widget.TapGuards.forget();
        assertEquals("开", HomeJobs.wordOver(dialog.findViewById(R.id.btn_open)));
        assertEquals("关闭", HomeJobs.wordOver(dialog.findViewById(R.id.iv_close)));
        HomeJobs.tap(dialog.findViewById(R.id.btn_open));
        await(() -> rewarded[0] >= 0);
        // 100 coins split into 2 shares gives 50.
        assertEquals(50, rewarded[0]);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_result_gold).getVisibility());
        assertEquals("50", text(dialog, R.id.tv_my_score));

        dialog.findViewById(R.id.ll_result_more).performClick();
        await(() -> text(dialog, R.id.tv_list_result).startsWith("已领取1个"));
        // One of two shares is taken, 50 of the 100 coins.
        assertEquals("已领取1个，总共50/100金币", text(dialog, R.id.tv_list_result));
        // his row on the card shows what he got; 返回 goes back to his share
        androidx.recyclerview.widget.RecyclerView rows = dialog.findViewById(R.id.rv_list);
        // Only his own grab is listed, so exactly one row is expected.
        await(() -> rows.getChildCount() == 1);
        View coins = rows.getChildAt(0).findViewById(R.id.tv_score);
        assertTrue(HomeJobs.onScreen(coins));
        assertEquals("50金币", ((TextView) coins).getText().toString());
        assertEquals("返回", HomeJobs.wordOver(dialog.findViewById(R.id.iv_user_back)));
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(dialog.findViewById(R.id.iv_user_back));
        await(() -> dialog.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        // 关闭, by finger, closes the card
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(dialog.findViewById(R.id.iv_close));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void anOpenedPacketShowsTheShareAgainAndAnEmptyOneSaysItIsGone() throws Exception {
        // 60 coins in 2 shares gives 30 per grab.
        String packet = send(RoomTests.MAN_AJIE, 60, 2);
        login(RoomTests.MAN_LAOZHOU);
        final MatchRedPacketInfoDialog first = open(packet);
        await(() -> first.findViewById(R.id.ll_open).getVisibility() == View.VISIBLE);
        com.android.baselibrary.widget.TapGuards.forget();
        first.findViewById(R.id.btn_open).performClick();
        await(() -> rewarded[0] >= 0);
        // Dismissed so the next open() builds a fresh dialog that must learn from the server that
        // he has already grabbed.
        first.dismiss();

        // the same guest opens it again: his share, no open button
        final MatchRedPacketInfoDialog again = open(packet);
        await(() -> again.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.ll_open).getVisibility());
        assertEquals("30", text(again, R.id.tv_my_score));
        again.dismiss();

        // the second share goes, then someone else comes too late
        login(RoomTests.GIRL_XIAOYU);
        // A second user takes the remaining share straight through the service, so both shares are
        // gone before the third user opens the packet.
        LiveService.getInstance().redPacketOpen(packet).blockingFirst();
        login(RoomTests.GIRL_ANRAN);
        final MatchRedPacketInfoDialog late = open(packet);
        // Waits for the text as well as the visibility, since the panel can appear before its
        // message is filled.
        await(() -> late.findViewById(R.id.rl_result_not).getVisibility() == View.VISIBLE
                && text(late, R.id.tv_not_gold).length() > 0);
        assertEquals("慢了哦，红包已被抢光", text(late, R.id.tv_not_gold));
        assertEquals(View.GONE, late.findViewById(R.id.rl_result_gold).getVisibility());
    }

    /**
     * In a video room, the packet icon offers him each packet he has not opened: two sent there are
     * opened one after the other by his finger, then none is left for him.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp") // a phone's screen: the icon lies low on the room
    public void theRoomsPacketIconOffersEachPacketHeHasNotOpened() throws Exception {
        // The lambda posts two packets from another user's session, of 60 and 90 coins in 3 shares
        // each.
        MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "红包房", RoomTests.MAN_DAFANG, () -> {
            // 阿杰's phone sends two packets of three shares in her room, of 60 and of 90 coins
            String token = RoomUserListJobTest.elsewhere(RoomTests.MAN_AJIE).getUser().getUserToken();
            for (int coins : new int[]{60, 90}) {
                RoomTests.post("usertoken", token, "api/redpackage/add",
                        "room_type=1&room_id=" + RoomTests.ownRoomId + "&red_score=" + coins + "&red_count=3&start_type=0");
            }
            return null;
        });
        final View icon = room.findViewById(R.id.view_red);
        final android.widget.ImageView stack = room.findViewById(R.id.image_red);
        List<String> shares = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // the list comes back after each close: the icon stacks two packets, then shows one
            final int left = i == 0 ? R.mipmap.icon_red_packet_more : R.mipmap.icon_red_packet_one;
            await(() -> icon.isShown() && org.robolectric.Shadows.shadowOf(stack.getDrawable()).getCreatedFromResId() == left);
            // Clearing the recorded dialogs ensures that the latest dialog can only be the one
            // this tap opens, not the previous round's.
            ShadowDialog.reset();
            RoomTests.freshTaps();
            HomeJobs.tap(icon);
            await(() -> ShadowDialog.getLatestDialog() instanceof MatchRedPacketInfoDialog
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ll_open).getVisibility() == View.VISIBLE);
            final MatchRedPacketInfoDialog dialog = (MatchRedPacketInfoDialog) ShadowDialog.getLatestDialog();
            RoomTests.freshTaps();
            HomeJobs.tap(dialog.findViewById(R.id.btn_open));
            await(() -> dialog.findViewById(R.id.rl_result_gold).getVisibility() == View.VISIBLE && text(dialog, R.id.tv_my_score).length() > 0);
            shares.add(text(dialog, R.id.tv_my_score));
            RoomTests.freshTaps();
            HomeJobs.tap(dialog.findViewById(R.id.iv_close));
        }
        // 60/3 = 20 and 90/3 = 30, so the first tap opened the 60-coin packet.
        assertEquals("[20, 30]", shares.toString());
        // Once both packets are opened, the icon is expected to disappear.
        await(() -> !icon.isShown());
    }
}
