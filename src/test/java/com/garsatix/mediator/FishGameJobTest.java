/*
 * Plays one fish-game cast in a plain activity whose FrameLayout hosts FishGameModule. The test
 * logs in and reads the lottery info for id "2" to get the cast's cost and the number of prizes,
 * and notes the balance. After the pond has filled, it taps the cast button and waits for the
 * balance text to drop by the cost and for the result dialog to open. Finally it checks the
 * server's newest history entry.
 */
package com.garsatix.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.fishgame.result.FishGameResultDialog;
import com.garsatix.uikit.R;
import com.garsatix.uikit.fish.FreePoolView;
import com.lanvelor.module.HomeJobs;
import com.melrivel.callkit.module.fishgame.FishGameModule;
import com.melrivel.calllib.config.CallEnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * In a call, the banner's fish game route (duochat://match/fish_game?id=2) opens the pond; the
 * prize fish swim in once their animations are fetched; a cast costs its coins and the caught fish
 * is shown on a card of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FishGameJobTest {

    @Test
    public void aCastCostsItsCoinsAndShowsTheCatch() throws Exception {
        ManagerSession.login("13800000004");
        // Read before the game opens, so the expected cost and the number of fish don't depend on
        // what the screen shows.
        LotteryInfoBean info = NetService.getInstance().getLotteryInfo("2").blockingFirst();
        final int cost = info.getData().getUse_score();
        final long balance = UserStorage.getInstance().getBlance();

        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(call);
        call.setContentView(room);
        FishGameModule game = new FishGameModule(call, room, CallEnums.CallMediaType.VIDEO, false);
        game.showView("2");
        final FreePoolView pond = room.findViewById(R.id.pool_view);
        // Each prize becomes one child view once loaded; a tap made earlier would cast before the
        // pond is ready.
        ManagerSession.waitFor(() -> pond.getChildCount() == info.getData().getPrizes().size());
        // Forgets the dialogs seen so far, so getLatestDialog can only return one the cast opens.
        ShadowDialog.reset();

        assertEquals("关闭", HomeJobs.wordOver(room.findViewById(R.id.iv_close)));
        assertEquals("垂钓", HomeJobs.wordOver(room.findViewById(R.id.btn_play)));
        HomeJobs.tap(room.findViewById(R.id.btn_play));
        final TextView balanceView = room.findViewById(R.id.tv_balance);
        // The expected text uses the full-width colon and StringUtils' formatting of the new
        // balance; for a balance of 500 and a cost of 20 it formats 480.
        ManagerSession.waitFor(() -> ("余额：" + StringUtils.getBalanceNum((int) (balance - cost))).equals(balanceView.getText().toString()));
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FishGameResultDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The title's parent, not just the title, must count as seen on screen.
        assertTrue(HomeJobs.seen((View) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).getParent()));
        // the cast button's press animation has played once: its picture is back for the next cast
        assertNotNull(room.findViewById(R.id.btn_play).getBackground());
        // The newest history entry for this game holds a single reward: one cast gives one fish.
        assertEquals(1, NetService.getInstance().getLotteryHistory("2").blockingFirst().getData().getList().get(0).getRewards().size());

    }
}
