/*
 * Tests the VIP purchase page, whose outer card list holds nested lists of prices and pay channels
 * plus the commit and trial card buttons. One test, at a 320dp width, checks a channel name's
 * layout against its check mark, then selects each channel and presses commit, reading either the
 * started activity's intent or a toast. The other claims the trial card twice and checks the tip,
 * button and toast each time, then closes the page from the back button. row() finds a laid-out
 * row whose texts include an exact text.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.texts;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.mine.page.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Buying VIP reaches the pay page or the pay app's absence; the stand-ins never pay; a VIP takes VIP's trial card once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipJobTest {

    /**
     * Matches a whole text, not a substring, and returns null when no laid-out row has it, so the
     * caller's findViewById then throws a NullPointerException.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** On a 320dp-wide phone each pay channel's name shows whole on one line, clear of its check. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void alipayOpensThePayPageAndWechatIsNotInstalled() throws Exception {
        login("13900000241", 0);
        VipActivity page = start(VipActivity.class);
        final RecyclerView cards = page.findViewById(R.id.vip_recycle_view);
        // Waits until the card is bound and its pay list has three rows, since both lists bind
        // after loading.
        waitFor(() -> cards.findViewById(R.id.vip_commit_btn) != null
                && ((RecyclerView) cards.findViewById(R.id.vip_pay_recycle_view)).getChildCount() == 3);
        RecyclerView prices = cards.findViewById(R.id.vip_money_recycle_view);
        RecyclerView pays = cards.findViewById(R.id.vip_pay_recycle_view);
        // A price is picked before any channel is chosen, so commit has a package to buy.
        prices.getChildAt(0).findViewById(R.id.item_vip_view).performClick();

        TextView wechat = row(pays, "微信支付").findViewById(R.id.vip_pay_text);
        assertTrue(HomeJobs.onScreen(wechat));
        assertEquals(1, wechat.getLineCount());
        assertEquals(0, wechat.getLayout().getEllipsisCount(0));
        android.graphics.Rect name = new android.graphics.Rect(), check = new android.graphics.Rect();
        wechat.getGlobalVisibleRect(name);
        // getGlobalVisibleRect returns false for a view not visible on screen, so the check mark
        // must be shown for the default chosen channel.
        assertTrue(row(pays, "微信支付").findViewById(R.id.vip_pay_check).getGlobalVisibleRect(check)); // the chosen channel's
        // Both rectangles are in window coordinates; any overlap of the name and the check mark
        // fails, and the message prints both.
        assertFalse(name + " under " + check, android.graphics.Rect.intersects(name, check));

        HomeJobs.tap(row(pays, "支付宝").findViewById(R.id.rl_pay_view));
        // Runs the main looper's pending work so the channel choice is applied before commit is
        // pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cards.findViewById(R.id.vip_commit_btn).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        // The pay page is matched by its class name string, so the test needs no compile-time
        // reference to that class.
        assertEquals("com.melrivel.recharge.page.AlipayActivity", pay.getComponent().getClassName());
        // The pay intent must carry a non-empty "form" extra, the order data for the pay page.
        assertTrue(pay.getStringExtra("form").length() > 0);

        HomeJobs.tap(row(pays, "微信支付").findViewById(R.id.rl_pay_view));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cards.findViewById(R.id.vip_commit_btn).performClick();
        // With the other channel chosen, commit stops at this toast.
        waitFor(() -> "您的当前手机没有安装微信或者更新微信".equals(MineSession.toast()));
        assertEquals(1, NetService.getInstance().getUserMydata().blockingFirst().getData().getVip_info().getStatus()); // 0 is VIP
    }

    /** 老王 (the seed's VIP) takes VIP's trial card: the tip under the pay button tells of it before and after, the button says it is taken; the back closes the page. */
    @Test
    public void aVipTakesHisTrialCardOnce() throws Exception {
        login("13800000007", 0);
        VipActivity page = start(VipActivity.class);
        final RecyclerView cards = page.findViewById(R.id.vip_recycle_view);
        // The button and tip bind after the card data loads, so both are polled before being kept.
        waitFor(() -> cards.findViewById(R.id.vip_card_btn) != null && cards.findViewById(R.id.tv_pay_tip) != null);
        final TextView button = cards.findViewById(R.id.vip_card_btn);
        final TextView tip = cards.findViewById(R.id.tv_pay_tip);
        // contentEquals is used because getText returns a CharSequence that may not be a String.
        waitFor(() -> "领取体验卡".contentEquals(button.getText()));
        assertEquals("会员可免费领取1张相亲体验卡，上麦不花金币", tip.getText().toString());

        button.performClick();
        waitFor(() -> "领取成功，去相亲吧".equals(MineSession.toast()));
        // The button and tip are looked up again because the rebind after the claim may replace
        // the views kept above.
        waitFor(() -> "已领取".contentEquals(((TextView) cards.findViewById(R.id.vip_card_btn)).getText()));
        waitFor(() -> "你已领取体验卡，还有1张未使用".contentEquals(((TextView) cards.findViewById(R.id.tv_pay_tip)).getText()));
        cards.findViewById(R.id.vip_card_btn).performClick();
        // A second press gives this toast, showing the card can be claimed only once.
        waitFor(() -> "你已领取体验卡".equals(MineSession.toast()));

        // the back, its arrow set by the page, says 返回; a finger on it closes the page
        TextView back = page.findViewById(com.android.baselibrary.R.id.title_left_text);
        // The back text must be on screen, not just present in the layout.
        assertTrue(HomeJobs.onScreen(back));
        assertEquals("返回", back.getText().toString());
        HomeJobs.tap(back);
        // Runs the main looper so the tap's handling finishes the activity before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
