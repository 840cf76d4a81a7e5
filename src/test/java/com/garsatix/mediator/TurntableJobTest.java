/*
 * Exercises SingleTurntableModule's wheel and the roulette endpoints with two accounts. The
 * account that logs in first only supplies the host uid; the second sends ticket gifts to that
 * host and spins. Before acting, the tests read the ticket count, the server's spin counter
 * roulette_count_100 and the history size, then compare the screen and the new history against
 * them. openTurntable builds the wheel in a plain activity and returns the ticket label once it
 * shows the expected count; later taps find their views through that label's root view. On the
 * eight-prize wheel, the n-th next spin is expected to land on prize (counter + n) % 8.
 */
package com.garsatix.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.widget.turntable.WheelSurfView;
import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * In a call, the banner's prize-draw route opens the turntable; tickets come from the ticket
 * gift; a spin lands on the prize the server drew, shows it and records it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurntableJobTest {

    @Test
    public void aTicketGiftBuysASpinThatLandsOnThePrize() throws Exception {
        // Logs in as this account only to read its uid, which receives the gifts; the account that
        // spins logs in next.
        ManagerSession.login("13800000002");
        int host = UserStorage.getInstance().getUid();
        ManagerSession.login("13800000004");
        TurnTableInfoBean before = NetService.getInstance().getRouletteInfo().blockingFirst();
        final int have = before.getData().getMy().getRoulette_count();
        // Spins counted so far; the next spin's prize index follows from this value below.
        int spins = before.getData().getRoulette_count_100();
        int records = NetService.getInstance().getRouletteHistory().blockingFirst().getData().getList().size();
        // Gift 1 with a count of 1 gives one ticket, which the label then shows as have + 1.
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, String.valueOf(host), 0, "", "", "", "", "").blockingFirst().getCode());

        // as SingleVideoProChatItem opens it for the route duochat://match/prize_draw
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(call);
        call.setContentView(room);
        SingleTurntableModule turntable = new SingleTurntableModule(call, room, CallEnums.CallMediaType.VIDEO, true);
        // The host id gets the girl_ prefix, the same form that openTurntable uses.
        turntable.updateUserInfo("girl_" + host, "安然", "");
        turntable.showTurnView();
        final TextView tickets = room.findViewById(R.id.turn_count_view);
        // Waits until the label includes the gift's ticket, so the spin has a ticket to use.
        ManagerSession.waitFor(() -> ((have + 1) + "抽奖券").equals(tickets.getText().toString()));
        ShadowDialog.reset();

        // the wheel's middle button, seen under the wheel's top, spins by finger
        View spin = ((WheelSurfView) room.findViewById(R.id.turn_wheel_view)).getChildAt(1);
        assertTrue(HomeJobs.seen(spin));
        HomeJobs.tap(spin);
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_result_one).getVisibility());
        // The spin used the ticket, so the label is back to the count from before the gift.
        assertEquals(have + "抽奖券", tickets.getText().toString());

        TurnRecordBean record = NetService.getInstance().getRouletteHistory().blockingFirst();
        assertEquals(records + 1, record.getData().getList().size());
        // With eight prizes the counter wraps: after 13 earlier spins the prize is index 5.
        assertEquals(before.getData().getPrizes().get(spins % 8).getPrize_info(),
                record.getData().getList().get(0).getRewards().get(0).getName());

        // 更多, by finger, opens the panel that buys more tickets
        View more = room.findViewById(R.id.turn_more_view);
        assertEquals("更多", HomeJobs.wordOver(more));
        HomeJobs.tap(more);
        // Runs pending main-thread work, so the panel's visibility has changed before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, room.findViewById(R.id.turn_more_dialog).getVisibility());
    }

    @Test
    public void withoutTicketsTheServerRefusesWithTheTextsOfTheMoreTicketsDialog() throws Exception {
        ManagerSession.login("13800000005");
        int have = NetService.getInstance().getRouletteInfo().blockingFirst().getData().getMy().getRoulette_count();
        // Passes ten more than the ticket count the server reports.
        TurnResultBean refused = NetService.getInstance().rouletteReward(have + 10).blockingFirst();
        // The refusal is recognised only by this code and its texts; the shortfall named in txt02
        // is the 10 extra asked for.
        assertEquals(20720, refused.getCode());
        assertEquals("还差10张抽奖券", refused.getData().getTxt02());
        // A refused request leaves the ticket count unchanged.
        assertEquals(have, NetService.getInstance().getRouletteInfo().blockingFirst().getData().getMy().getRoulette_count());
    }

    /** The turntable opened in a call as SingleVideoProChatItem opens it; answers the ticket count once it shows the account's. */
    private static TextView openTurntable(int host, int tickets) throws Exception {
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(call);
        call.setContentView(room);
        SingleTurntableModule turntable = new SingleTurntableModule(call, room, CallEnums.CallMediaType.VIDEO, true);
        turntable.updateUserInfo("girl_" + host, "安然", "");
        turntable.showTurnView();
        final TextView count = room.findViewById(R.id.turn_count_view);
        // Waiting on the exact text both confirms the account's count and keeps callers from
        // tapping before the wheel's data is in.
        ManagerSession.waitFor(() -> (tickets + "抽奖券").equals(count.getText().toString()));
        return count;
    }

    @Test
    public void tenSpinsAreRecordedWithHowManyOfEachPrizeTheyGave() throws Exception {
        ManagerSession.login("13800000002");
        int host = UserStorage.getInstance().getUid();
        ManagerSession.login("13800000004");
        TurnTableInfoBean before = NetService.getInstance().getRouletteInfo().blockingFirst();
        int spins = before.getData().getRoulette_count_100();
        // A first argument of 10 gives ten tickets, matching the + 10 passed to openTurntable.
        assertEquals(200, GiftService.getInstance().sendSingleGift(10, 1, String.valueOf(host), 0, "", "", "", "", "").blockingFirst().getCode());
        View room = openTurntable(host, before.getData().getMy().getRoulette_count() + 10).getRootView();
        ShadowDialog.reset();

        // Selects the ten-spin option before the middle button is tapped.
        HomeJobs.tap(room.findViewById(R.id.turn_draw_ten));
        HomeJobs.tap(((WheelSurfView) room.findViewById(R.id.turn_wheel_view)).getChildAt(1));
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Closed so that the record dialog opened next becomes the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // 记录, by finger: the ten spins' row gives each prize with how many of it it gave (爱心x2: ×2)
        HomeJobs.tap(room.findViewById(R.id.turn_record_view));
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.melrivel.callkit.module.turntable.dialog.SingleTurnRecordDialog);
        final android.view.ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_record);
        ManagerSession.waitFor(() -> HomeJobs.onScreen(rows) && rows.getChildCount() > 0
                && ((android.view.ViewGroup) rows.getChildAt(0).findViewById(R.id.rv_image)).getChildCount() == 10);
        android.view.ViewGroup won = rows.getChildAt(0).findViewById(R.id.rv_image);
        for (int j = 0; j < 10; j++) {
            // The j-th of the ten spins lands on (spins + j) % 8; with spins at 6, j = 3 gives
            // prize 1.
            String prize = before.getData().getPrizes().get((spins + j) % 8).getPrize_info();
            // The expected count is the part of prize_info after its last x, with × in front.
            assertEquals("×" + prize.substring(prize.lastIndexOf('x') + 1),
                    ((TextView) won.getChildAt(j).findViewById(R.id.tv_count)).getText().toString());
        }
    }

    @Test
    public void aWheelOfEighteenPrizesShowsAndItsSpinGivesThePrize() throws Exception {
        // While this property is set, the prize list has 18 entries, as the assert below shows; it
        // is cleared in finally so that it doesn't reach later tests.
        System.setProperty("duochat.turnPrizes", "18");
        try {
            ManagerSession.login("13800000002");
            int host = UserStorage.getInstance().getUid();
            ManagerSession.login("13800000004");
            TurnTableInfoBean before = NetService.getInstance().getRouletteInfo().blockingFirst();
            assertEquals(18, before.getData().getPrizes().size());
            assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, String.valueOf(host), 0, "", "", "", "", "").blockingFirst().getCode());
            TextView tickets = openTurntable(host, before.getData().getMy().getRoulette_count() + 1);
            View room = tickets.getRootView();
            ShadowDialog.reset();

            View spin = ((WheelSurfView) room.findViewById(R.id.turn_wheel_view)).getChildAt(1);
            assertTrue(HomeJobs.seen(spin));
            // Picks a single spin before the middle button is tapped.
            HomeJobs.tap(room.findViewById(R.id.turn_draw_one));
            HomeJobs.tap(spin);
            ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_result_one).getVisibility());
            // The label is back to the count from before the gift: one spin used one ticket.
            assertEquals(before.getData().getMy().getRoulette_count() + "抽奖券", tickets.getText().toString());
        } finally {
            System.clearProperty("duochat.turnPrizes");
        }
    }

    @Test
    public void theRulesOpenTheTurntablesRulePage() throws Exception {
        ManagerSession.login("13800000002");
        int host = UserStorage.getInstance().getUid();
        ManagerSession.login("13800000004");
        TextView tickets = openTurntable(host, NetService.getInstance().getRouletteInfo().blockingFirst().getData().getMy().getRoulette_count());
        // Forgets earlier dialogs, so the wait below matches only the rules dialog.
        ShadowDialog.reset();
        // 规则, by finger: the rules dialog loads the turntable's rule page (rule_info is its address)
        HomeJobs.tap(tickets.getRootView().findViewById(R.id.turn_suggest_view));
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.webkit.WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_suggest);
        // Only the scheme is checked, because the page's address comes from rule_info; any http or
        // https address passes.
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl().startsWith("http"));
    }
}
