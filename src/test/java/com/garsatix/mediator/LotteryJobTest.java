/*
 * Exercises SingleLotteryModule's treasure wheel for lottery id "1" in a plain activity's
 * FrameLayout. Each test logs in, shows the wheel and waits for server data to fill its texts
 * before tapping. The expected values come from NetService and GiftService calls made outside the
 * views. drawnOver paints the room behind the panel in a colour and reads one pixel of the
 * rendered window, so comparing two colours shows whether the panel covers the room. After each
 * test, picturesLand waits until the download queue's pending list is empty.
 */
package com.garsatix.mediator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.gifts.api.GiftService;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.lottery.SingleLotteryModule;
import com.melrivel.calllib.config.CallEnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * In a call, the banner's lottery route (duochat://match/lottery_draw?id=1) opens the treasure
 * wheel; a draw costs its coins, lands on the prize the server drew, shows it and records it. The call
 * doesn't show through the wheel's panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryJobTest {

    /**
     * The wheel's pictures that a test set downloading land in this test's app: the download queue outlives the app,
     * and one that lands in the next test's fresh app finds its record gone between two reads of it.
     */
    @org.junit.After
    public void picturesLand() throws Exception {
        // cacheLists is private, so it is reached by reflection.
        java.lang.reflect.Field downloading = com.garsatix.mediator.centercall.lottery.down.LotteryDownQueue.class
                .getDeclaredField("cacheLists");
        downloading.setAccessible(true);
        // get runs inside the condition, so each poll sees the list's current contents rather than
        // a copy taken once.
        ManagerSession.waitFor(() -> ((java.util.List<?>) downloading.get(
                com.garsatix.mediator.centercall.lottery.down.LotteryDownQueue.getInstance())).isEmpty());
    }

    /** What the window draws just inside the panel's top left corner with the call behind it in the given colour. */
    private static int drawnOver(android.view.View panel, FrameLayout call, int callColour) {
        // Only the colour behind the panel changes between two calls; everything above it is drawn
        // the same way.
        call.setBackgroundColor(callColour);
        com.lanvelor.module.HomeJobs.onScreen(panel);
        android.view.View window = panel.getRootView();
        // The bitmap covers the whole root view, so the panel's window coordinates index it
        // directly.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The sample point is 4 pixels right of and below the panel's corner; a panel at (20, 300)
        // in the window samples (24, 304).
        return shot.getPixel(at[0] + 4, at[1] + 4);
    }

    @Test
    public void aDrawCostsItsCoinsAndIsRecorded() throws Exception {
        ManagerSession.login("13800000004");
        LotteryInfoBean before = NetService.getInstance().getLotteryInfo("1").blockingFirst();
        final int cost = before.getData().getUse_score();
        final long balance = UserStorage.getInstance().getBlance();
        int records = NetService.getInstance().getLotteryHistory("1").blockingFirst().getData().getList().size();

        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(call);
        call.setContentView(room);
        SingleLotteryModule lottery = new SingleLotteryModule(call, room, CallEnums.CallMediaType.VIDEO, false);
        lottery.showLotteryView("1");
        final android.view.View panel = room.findViewById(R.id.match_lottery_content);
        // Remembered so the wait below can tell when the server's picture has replaced the
        // background the layout set.
        final Object bundled = panel.getBackground();
        final TextView price = room.findViewById(R.id.match_lottery_one_price);
        ManagerSession.waitFor(() -> ("消耗" + cost + "金币").equals(price.getText().toString()));
        // the box's picture from the server (half see-through) lies on the panel's solid backing
        ManagerSession.waitFor(() -> panel.getBackground() != bundled);
        // Equal pixels over blue and over green mean none of the room's colour reaches that point
        // of the panel.
        assertEquals(drawnOver(panel, room, android.graphics.Color.BLUE), drawnOver(panel, room, android.graphics.Color.GREEN));
        // From here on, the waits on getLatestDialog only see dialogs opened by the draw.
        ShadowDialog.reset();

        // 开1次, tapped by finger
        assertEquals("开1次", com.lanvelor.module.HomeJobs.wordOver(room.findViewById(R.id.match_lottery_one)));
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_lottery_one));
        final TextView balanceView = room.findViewById(R.id.match_lottery_balance);
        // This text uses an ASCII colon and a plain number: with a balance of 1000 and a cost of
        // 20 it must read 余额:980金币.
        ManagerSession.waitFor(() -> ("余额:" + (balance - cost) + "金币").equals(balanceView.getText().toString()));
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        TurnRecordBean record = NetService.getInstance().getLotteryHistory("1").blockingFirst();
        // One draw adds exactly one history record.
        assertEquals(records + 1, record.getData().getList().size());

        // the wheel's close says so
        android.view.View close = room.findViewById(R.id.match_lottery_close);
        assertEquals("关闭", com.lanvelor.module.HomeJobs.wordOver(close));
    }

    @Test
    public void eachPrizeOfTheWheelReadsWhatItsGiftIsWorthInCoins() throws Exception {
        ManagerSession.login("13800000004");
        com.android.baselibrary.bean.lottery.LotteryPrize first = NetService.getInstance().getLotteryInfo("1").blockingFirst().getData().getPrizes().get(0);
        // Stays -1 if no gift shares the prize's name, which would make the expected text -1金币;
        // when several gifts match, the last one found wins.
        int worth = -1;
        for (com.android.baselibrary.bean.gifts.item.GiftItemBean gift : GiftService.getInstance().getGiftListMore().blockingFirst().getData().getGifts()) {
            if (gift.getName().equals(first.getName())) {
                worth = gift.getPrice();
            }
        }

        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(call);
        call.setContentView(room);
        new SingleLotteryModule(call, room, CallEnums.CallMediaType.VIDEO, false).showLotteryView("1");
        final TextView price = room.findViewById(R.id.price_1);
        // Waits for any text, because the price label is empty until the wheel's data arrives.
        ManagerSession.waitFor(() -> price.getText().length() > 0);
        assertEquals(worth + "金币", price.getText().toString());
    }

    @Test
    public void aTenDrawsResultGivesEachPrizesCountUnderItsPicture() throws Exception {
        ManagerSession.login("13800000004");
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(call);
        call.setContentView(room);
        new SingleLotteryModule(call, room, CallEnums.CallMediaType.VIDEO, false).showLotteryView("1");
        final TextView price = room.findViewById(R.id.match_lottery_ten_price);
        ManagerSession.waitFor(() -> price.getText().length() > 0);
        // Forgets earlier dialogs, so the wait below only matches the result of the ten draws.
        ShadowDialog.reset();
        // 开10次, by finger: each of the ten prizes shows its count in the middle under its picture
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_lottery_ten));
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.view.ViewGroup prizes = ShadowDialog.getLatestDialog().findViewById(R.id.gv_result);
        // Both the on-screen check and ten children are needed before measuring, so all ten
        // results have been laid out.
        ManagerSession.waitFor(() -> com.lanvelor.module.HomeJobs.onScreen(prizes) && prizes.getChildCount() == 10);
        TextView count = prizes.getChildAt(0).findViewById(R.id.tv_result_num);
        android.view.View picture = prizes.getChildAt(0).findViewById(R.id.iv_result);
        // Compares the centre of the picture with the centre of the count's first text line, both
        // measured from each view's left, within 2 pixels. A picture at left 10 with width 60 has
        // its centre at 40, so the text line's centre must fall between 38 and 42.
        assertEquals(picture.getLeft() + picture.getWidth() / 2f, count.getLeft() + count.getLayout().getLineLeft(0)
                + count.getLayout().getLineWidth(0) / 2f, 2f);
    }
}
