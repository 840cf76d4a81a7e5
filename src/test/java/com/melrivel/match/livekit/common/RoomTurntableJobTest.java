/*
 * Robolectric tests that drive the room turntable through its views and check the outcome against
 * the same NetService and GiftService calls the app makes. Each test logs in as fixed RoomTests
 * accounts and changes the ticket count, by gift or by spending. It then opens the turntable
 * either from the video room's bar button or directly through LivePopViewManager over a bare
 * Activity. The shared field room holds the view the turntable was added to, and tickets() and
 * spin() look their views up in it, so room must be set before either is called.
 */
package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.widget.turntable.WheelSurfView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.api.GiftService;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.turntable.IMatchTurntablePopView;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.lanvelor.module.HomeJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Turntable in rooms: a guest of a video room opens the room's turntable from its bar's 转盘,
 * spins with a ticket that his ticket gift bought and sees the prize; the spin is in his record.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTurntableJobTest {

    /**
     * Set by open() to a plain FrameLayout, or by the bar-driven tests to the room page's decor
     * view, because there the turntable is added to the page's window.
     */
    private FrameLayout room;

    /** Opens the turntable over a room page and waits for the account's tickets. */
    private TextView open() throws Exception {
        // setup() takes the Activity through create, start and resume, so the content view is
        // attached and isShown() can become true.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        room = new FrameLayout(page);
        page.setContentView(room);
        // The proxy answers every listener call with null, so the pop view's callbacks have no
        // effect in these tests.
        IMatchTurntablePopView listener = (IMatchTurntablePopView) Proxy.newProxyInstance(IMatchTurntablePopView.class.getClassLoader(),
                new Class[]{IMatchTurntablePopView.class}, (proxy, method, args) -> null);
        LivePopViewManager.getInstance().showMatchTurnTablePopView(page, room, CallEnums.CallModeType.MATCH_MODEL, listener);
        return tickets();
    }

    /** The turntable's tickets once they show the account's. */
    private TextView tickets() throws Exception {
        // The shown count fills in asynchronously, so the server's count is read first and the
        // text is awaited; with 3 tickets it must read "3抽奖券".
        final int have = NetService.getInstance().getRouletteInfo().blockingFirst().getData().getMy().getRoulette_count();
        final TextView tickets = room.findViewById(R.id.turn_count_view);
        await(() -> (have + "抽奖券").contentEquals(tickets.getText()));
        // Clearing ShadowDialog here makes getLatestDialog() null until a new dialog shows, so
        // later awaits can only match the spin's result dialog.
        ShadowDialog.reset();
        return tickets;
    }

    /**
     * Chooses the single draw, then clicks the wheel's child at index 1, which the tests use as
     * the GO button.
     */
    private void spin() {
        room.findViewById(R.id.turn_draw_one).performClick();
        ((WheelSurfView) room.findViewById(R.id.turn_wheel_view)).getChildAt(1).performClick();
    }

    @Test
    public void aGuestSpinsWithTheTicketHisGiftBoughtAndSeesThePrize() throws Exception {
        // The host is logged in only to read her uid; the guest's gift to that uid must answer 200
        // before the turntable is opened.
        login(RoomTests.GIRL_XIAOYU);
        int host = UserStorage.getInstance().getUid();
        login(RoomTests.MAN_DAFANG);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, String.valueOf(host), 0, "", "", "", "", "").blockingFirst().getCode());
        // History size before the spin, so the final assertion can check for exactly one new
        // record.
        int records = NetService.getInstance().getRouletteHistory().blockingFirst().getData().getList().size();
        // the home's switches put 转盘 on the room's bar: in her room his finger on it opens the turntable
        HomeJobs.homeSwitches();
        MatchCallActivity page = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "周末相亲", RoomTests.MAN_DAFANG);
        await(() -> page.findViewById(R.id.match_bottom_turn_btn).isShown());
        RoomTests.freshTaps();
        HomeJobs.tap(page.findViewById(R.id.match_bottom_turn_btn));
        // The turntable is attached to the page's window, so its views are looked up from the
        // decor view.
        room = (FrameLayout) page.getWindow().getDecorView();
        await(() -> room.findViewById(R.id.turn_count_view) != null && room.findViewById(R.id.turn_count_view).isShown());
        TextView tickets = tickets();
        // Strips the suffix to get the count, so "5抽奖券" gives 5 and the spin must leave "4抽奖券".
        int have = Integer.parseInt(tickets.getText().toString().replace("抽奖券", ""));

        spin();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_result_one).getVisibility());
        assertEquals((have - 1) + "抽奖券", tickets.getText().toString());
        TurnRecordBean record = NetService.getInstance().getRouletteHistory().blockingFirst();
        assertEquals(records + 1, record.getData().getList().size());
    }

    @Test
    public void aGirlMayNotSpinAndTenSpinsNeedTenTicketsAndARefusedSpinLeavesTheWheelReady() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        int host = UserStorage.getInstance().getUid();
        UserStorage.getInstance().setSameSexAction(false);
        // Opened while the girl is logged in, so the spin below must be refused with the toast,
        // and the count must stay as it was.
        TextView tickets = open();
        String had = tickets.getText().toString();
        spin();
        assertEquals("女生暂时不能抽奖哦 ", RoomTests.toast());
        assertEquals(had, tickets.getText().toString());

        // a man with exactly one ticket
        login(RoomTests.MAN_DAFANG);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, String.valueOf(host), 0, "", "", "", "", "").blockingFirst().getCode());
        int have = NetService.getInstance().getRouletteInfo().blockingFirst().getData().getMy().getRoulette_count();
        // Relies on rouletteReward(n) using n tickets: with 4 tickets it spends 3, and the open()
        // below must show "1抽奖券".
        if (have > 1) {
            assertEquals(200, NetService.getInstance().rouletteReward(have - 1).blockingFirst().getCode());
        }
        tickets = open();
        assertEquals("1抽奖券", tickets.getText().toString());
        // A ten-draw with one ticket must be refused by toast and leave the count at 1.
        room.findViewById(R.id.turn_draw_ten).performClick();
        ((WheelSurfView) room.findViewById(R.id.turn_wheel_view)).getChildAt(1).performClick();
        assertEquals("抽奖券不够了哦", RoomTests.toast());
        assertEquals("1抽奖券", tickets.getText().toString());
        // the refused GO left the wheel ready: one spin draws at once
        spin();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The single draw right after the refusal spends the only ticket.
        assertEquals("0抽奖券", tickets.getText().toString());
    }

    /** In her room, his GO with no ticket opens 当前抽奖券不足; he buys ten there, and his next GO draws at once. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void aGuestWithNoTicketBuysTenThereAndHisNextGoDrawsAtOnce() throws Exception {
        login(RoomTests.MAN_DAFANG);
        // Spends every ticket the account holds, so the turntable opens at "0抽奖券" and GO must show
        // the shortage panel.
        int had = NetService.getInstance().getRouletteInfo().blockingFirst().getData().getMy().getRoulette_count();
        if (had > 0) {
            assertEquals(200, NetService.getInstance().rouletteReward(had).blockingFirst().getCode());
        }
        HomeJobs.homeSwitches();
        MatchCallActivity page = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "周末相亲", RoomTests.MAN_DAFANG);
        await(() -> page.findViewById(R.id.match_bottom_turn_btn).isShown());
        RoomTests.freshTaps();
        HomeJobs.tap(page.findViewById(R.id.match_bottom_turn_btn));
        room = (FrameLayout) page.getWindow().getDecorView();
        await(() -> room.findViewById(R.id.turn_count_view) != null && room.findViewById(R.id.turn_count_view).isShown());
        final TextView tickets = tickets();
        assertEquals("0抽奖券", tickets.getText().toString());
        // Kept so the same GO can be tapped again after buying.
        View go = ((WheelSurfView) room.findViewById(R.id.turn_wheel_view)).getChildAt(1);
        HomeJobs.tap(go);
        final View more = room.findViewById(R.id.turn_more_dialog);
        await(() -> more.isShown());
        assertEquals("当前抽奖券不足", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
        // Picking the ten option and then sending its gift must raise the count to exactly 10.
        HomeJobs.tap(more.findViewById(R.id.ll_draw_ten));
        HomeJobs.tap(more.findViewById(R.id.iv_send_gift));
        await(() -> "10抽奖券".contentEquals(tickets.getText()));
        // The panel must be closed before GO works again; the draw then leaves 10 - 1 = 9.
        HomeJobs.tap(more.findViewById(R.id.iv_close));
        await(() -> !more.isShown());
        HomeJobs.tap(go);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_result_one).getVisibility());
        assertEquals("9抽奖券", tickets.getText().toString());
    }

    /** The prize of his spin lies in his bag: the turntable's 背包, by finger, shows its gift held. */
    @Test
    public void aSpinsPrizeLiesInHisBag() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        int host = UserStorage.getInstance().getUid();
        login(RoomTests.MAN_DAFANG);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, String.valueOf(host), 0, "", "", "", "", "").blockingFirst().getCode());
        com.android.baselibrary.bean.turntable.TurnTableInfoBean info = NetService.getInstance().getRouletteInfo().blockingFirst();
        // Predicts the prize the spin must land on, at index getRoulette_count_100() % 8; for
        // example, 13 gives the prize at index 5.
        String prize = info.getData().getPrizes().get(info.getData().getRoulette_count_100() % 8).getPrize_info();
        HomeJobs.homeSwitches();
        MatchCallActivity page = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "周末相亲", RoomTests.MAN_DAFANG);
        await(() -> page.findViewById(R.id.match_bottom_turn_btn).isShown());
        RoomTests.freshTaps();
        HomeJobs.tap(page.findViewById(R.id.match_bottom_turn_btn));
        room = (FrameLayout) page.getWindow().getDecorView();
        await(() -> room.findViewById(R.id.turn_count_view) != null && room.findViewById(R.id.turn_count_view).isShown());
        tickets();
        spin();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that the next latest dialog is the bag that 背包 opens.
        ShadowDialog.getLatestDialog().dismiss();

        HomeJobs.tap(room.findViewById(R.id.turn_knapsack_view));
        // Cuts prize_info at its last 'x', keeping only the gift's name, the text the bag cell
        // must show.
        final String gift = prize.substring(0, prize.lastIndexOf('x'));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RoomTests.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gift) != null);
        // The gift's name view sits two levels below its cell, which holds the gift_count view
        // checked next.
        View cell = (View) RoomTests.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gift).getParent().getParent();
        TextView held = cell.findViewById(R.id.gift_count);
        assertTrue(held.isShown() && Integer.parseInt(held.getText().toString()) > 0);
    }
}
