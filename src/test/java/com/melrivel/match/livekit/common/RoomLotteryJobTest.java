/*
 * Tests the treasure-box panel that `LivePopViewManager.showMatchLotteryPopView` adds to a room
 * view. `open()` builds a bare activity whose content is a `FrameLayout` serving as the room, plus
 * a proxy listener that records each callback's name. Each test sets the user and the cached
 * balance in `UserStorage` before `open()`, then taps the one-draw or ten-draw button. It checks
 * the balance label, the result dialog, the recorded callbacks and the server's history count for
 * draw "1". `drawnOver` renders the whole window into a bitmap, which needs the `NATIVE` graphics
 * mode. The last test opens the panel from a real video room, so the room's own handler reacts to
 * a short balance by opening `LiveRechargeDialog`.
 */
package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.paydialog.recharge.LiveRechargeDialog;
import com.lanvelor.module.HomeJobs;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.lottery.IMatchLotteryPopView;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Treasure box in rooms: a guest opens the room's treasure box (lucky draw "1", as the
 * rooms' pop views open it through LivePopViewManager), draws once for its coins and sees the
 * prize; the draw is in his record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomLotteryJobTest {

    /**
     * Names of the `IMatchLotteryPopView` methods the panel called, in call order; it is kept
     * across every `open()` within one test.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Container the panel is added to; each `open()` replaces it with a new one on a new activity.
     */
    private FrameLayout room;

    private void open() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        room = new FrameLayout(page);
        page.setContentView(room);
        IMatchLotteryPopView listener = (IMatchLotteryPopView) Proxy.newProxyInstance(IMatchLotteryPopView.class.getClassLoader(),
                new Class[]{IMatchLotteryPopView.class}, (proxy, method, args) -> calls.add(method.getName()));
        // "1" is the draw id; the history checks query the same id.
        LivePopViewManager.getInstance().showMatchLotteryPopView(page, "1", room, CallEnums.CallModeType.AUDIO_MODE, listener);
    }

    @Test
    public void aGuestDrawsOnceAndSeesThePrize() throws Exception {
        login(RoomTests.MAN_DAFANG);
        // The history size is taken first, so the later check expects exactly one more record.
        int records = NetService.getInstance().getLotteryHistory("1").blockingFirst().getData().getList().size();
        // A known cached balance of 1000 gives the label a known starting text, which the wait
        // below compares against.
        UserStorage.getInstance().saveBlance(1000);
        open();
        // Clears earlier dialogs, so the latest dialog stays null until the result dialog shows.
        ShadowDialog.reset();
        final TextView balance = room.findViewById(R.id.match_lottery_balance);

        room.findViewById(R.id.match_lottery_one).performClick();
        // The label changes only after the draw's response updates the balance; the length check
        // skips a moment when it is empty.
        await(() -> !"余额:1000金币".contentEquals(balance.getText()) && balance.getText().length() > 0);
        int left = UserStorage.getInstance().getBlance();
        assertEquals("余额:" + left + "金币", balance.getText().toString());
        // the nine-grid runs its round, then the result shows
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
            // Advances the main looper one second at a time, for at most twenty seconds, so the
            // grid's animation can finish; the loop stops as soon as any dialog appears.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result != null && result.isShowing());
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_result_one).getVisibility());
        // One draw gives one prize, shown with the count "1".
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_result_one_num)).getText().toString());
        assertEquals(records + 1, NetService.getInstance().getLotteryHistory("1").blockingFirst().getData().getList().size());
    }

    /** What the window draws just inside the view's top left corner with the room behind it in the given colour. */
    private int drawnOver(View view, int roomColour) {
        // Only the colour behind the panel changes between the two calls, so equal pixels mean
        // nothing from the room shows through.
        room.setBackgroundColor(roomColour);
        HomeJobs.onScreen(view);
        View window = view.getRootView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Samples 4 pixels in from the panel's top-left corner, so the pixel lies inside the panel
        // rather than on its edge.
        return shot.getPixel(at[0] + 4, at[1] + 4);
    }

    @Test
    public void aGirlMayNotDrawAndTooFewCoinsAskForARecharge() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        UserStorage.getInstance().setSameSexAction(false);
        open();
        room.findViewById(R.id.match_lottery_one).performClick();
        // Girls are refused with a toast; the expected text includes its trailing space.
        assertEquals("女生暂时不能开宝箱哦 ", RoomTests.toast());

        login(RoomTests.MAN_DAFANG);
        int records = NetService.getInstance().getLotteryHistory("1").blockingFirst().getData().getList().size();
        // 100 coins, which the test expects to be too few for ten draws.
        UserStorage.getInstance().saveBlance(100);
        open();
        // the box's price comes with its info
        final TextView balance = room.findViewById(R.id.match_lottery_balance);
        await(() -> balance.getText().length() > 0);
        // the box's picture lies on the panel's solid backing: the room behind it doesn't show through
        View panel = room.findViewById(R.id.match_lottery_content);
        // Waits until the panel's background is no longer a plain `ColorDrawable`, that is, until
        // its loaded backing is set.
        await(() -> !(panel.getBackground() instanceof ColorDrawable));
        assertEquals(drawnOver(panel, Color.BLUE), drawnOver(panel, Color.GREEN));
        assertEquals("开10次", HomeJobs.wordOver(room.findViewById(R.id.match_lottery_ten)));
        room.findViewById(R.id.match_lottery_ten).performClick();
        // The only callback is `showNotBalanceDialog`, and the history count below shows no draw
        // was made.
        assertEquals("[showNotBalanceDialog]", calls.toString());
        assertEquals(records, NetService.getInstance().getLotteryHistory("1").blockingFirst().getData().getList().size());
    }

    /** In a video room, ten draws with too few coins bring up the room's top-up prompt with his balance. */
    @Test
    public void tenDrawsWithTooFewCoinsInAVideoRoomOpenTheTopUpPrompt() throws Exception {
        MatchCallActivity page = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "小雨的相亲房", RoomTests.MAN_DAFANG);
        UserStorage.getInstance().saveBlance(100);
        // Opens the panel through the room's own interaction, so the room's listener handles the
        // short balance.
        page.getDataContext().getInteraction().popShowMatchLotteryPopView("1");
        final TextView balance = page.findViewById(R.id.match_lottery_balance);
        await(() -> balance.getText().length() > 0);
        page.findViewById(R.id.match_lottery_ten).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveRechargeDialog);
        // The top-up prompt shows the current cached balance.
        assertEquals("我的金币：" + UserStorage.getInstance().getBlance(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_balance)).getText().toString());
    }
}
