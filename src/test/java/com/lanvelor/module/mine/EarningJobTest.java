package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.id;
import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.mine.wallet.ChangeEarningActivity;
import com.lanvelor.module.mine.wallet.EarningActivity;
import com.lanvelor.module.mine.wallet.fragment.EarningDayFragment;
import com.lanvelor.module.mine.wallet.fragment.EarningDetailFragment;
import com.lanvelor.module.mine.wallet.fragment.EarningMonthFragment;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Earnings: a host sees what a gift earned her, in yuan (1元=10积分), its row saying who sent what, and by month,
 * and exchanges part of it for coins (1元 for 10); one who earned enough reads the rules in the help bubble, sets her
 * account and withdraws it all, while one who earned too little is told to do the tasks first (the help bubble and that
 * notice are seen over the balance area, apart); a user's earnings are listed by day.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarningJobTest {

    @Test
    public void hostExchangesEarningsForCoins() throws Exception {
        String girl = id(login("13900000281", 1));
        login("13800000006", 0);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());
        login("13900000281", 1);
        int coins = NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance();

        // the 1314 coins of the gift earned her 1314 points: 131.4元; its row says who sent what
        final EarningActivity page = start(EarningActivity.class);
        waitFor(() -> "税前收入:131.4元".equals(text(page, R.id.wallet_balance_view)));
        waitFor(() -> rowShows(page, EarningDetailFragment.class, R.id.wallet_msg_text, "大方送的跑车x1"));
        assertTrue(rowShows(page, EarningDetailFragment.class, R.id.wallet_score_text, "+1314积分"));
        ((ViewPager) page.findViewById(R.id.earning_pager)).setCurrentItem(3);
        waitFor(() -> rowShows(page, EarningMonthFragment.class, "131.4"));
        // a finger on 兑换金币 in the balance area (the tap's click runs on the looper's next turn)
        HomeJobs.tap(page.findViewById(R.id.wallet_exchange_top_button));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_exchange_num)).setText("1");
        assertEquals("10金币", ((TextView) amount.findViewById(R.id.tv_gold_num)).getText().toString());
        amount.findViewById(R.id.commit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        waitFor(() -> "兑换成功".equals(toast()));
        assertEquals(coins + 10, NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance());
        waitFor(() -> "税前收入:130.4元".equals(text(page, R.id.wallet_balance_view)));
    }

    @Test
    public void aHostWhoEarnedEnoughIsAskedForHerAlipayAccountToWithdraw() throws Exception {
        String girl = id(login("13900000282", 1));
        login("13800000006", 0);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());
        login("13900000282", 1);
        final EarningActivity page = start(EarningActivity.class);
        java.lang.reflect.Field state = EarningActivity.class.getDeclaredField("walletStateBean");
        state.setAccessible(true);
        waitFor(() -> state.get(page) != null);
        // the help bubble tells the rules: the rate and the least that a withdrawal takes
        waitFor(() -> text(page, R.id.wallet_help_toast).contains("满100元可提现"));
        HomeJobs.tap(page.findViewById(R.id.wallet_help));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(HomeJobs.seen(page.findViewById(R.id.wallet_help_toast)));
        assertTrue(text(page, R.id.wallet_help_toast).startsWith("1元=10积分"));

        HomeJobs.tap(page.findViewById(R.id.wallet_commit_top_button));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent toAccount = shadowOf(page).getNextStartedActivity();
        assertEquals(ChangeEarningActivity.class.getName(), toAccount.getComponent().getClassName());
        // without the account the server takes no withdrawal either
        assertEquals(400, NetService.getInstance().withdrawAlipay().blockingFirst().getCode());

        ChangeEarningActivity account = Robolectric.buildActivity(ChangeEarningActivity.class, toAccount).setup().get();
        ((EditText) account.findViewById(R.id.alipay_number_text)).setText("13900000282");
        ((EditText) account.findViewById(R.id.alipay_name_text)).setText("王五");
        account.findViewById(R.id.wallet_commit_button).performClick();
        waitFor(account::isFinishing);
        shadowOf(page).receiveResult(toAccount, ChangeEarningActivity.kReSult, shadowOf(account).getResultIntent());
        HomeJobs.tap(page.findViewById(R.id.wallet_commit_top_button));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> "提现成功".equals(toast()) && "税前收入:0.0元".equals(text(page, R.id.wallet_balance_view)));
        assertEquals(0.0, NetService.getInstance().getEarningList().blockingFirst().getData().getBalance(), 0);
    }

    @Test
    public void aUsersEarningsAreListedByDay() throws Exception {
        String man = id(login("13900000283", 0));
        login("13900000284", 1);
        NetService.getInstance().fetchTaskSignReward().blockingFirst(); // her day's sign-in: 10 coins
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, man, 0, "", "", "", "", "").blockingFirst().getCode());
        login("13900000283", 0);
        final EarningActivity page = start(EarningActivity.class);
        // her 10 coins earned him 10 points: 1元
        waitFor(() -> rowShows(page, EarningDayFragment.class, "1.0"));
    }

    @Test
    public void aHostWhoEarnedTooLittleIsToldToDoTheTasksFirst() throws Exception {
        login("13900000285", 1);
        final EarningActivity page = start(EarningActivity.class);
        HomeJobs.tap(page.findViewById(R.id.wallet_commit_top_button));
        waitFor(() -> "请先完成以下任务".equals(text(page, R.id.toast_text)) && HomeJobs.seen(page.findViewById(R.id.toast_text)));
        // the tasks are there under their heading
        assertTrue(HomeJobs.onScreen(page.findViewById(R.id.earning_state_title)));
        // she opens the help bubble while the notice shows: the notice lies clear of the bubble
        HomeJobs.tap(page.findViewById(R.id.wallet_help));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View bubble = page.findViewById(R.id.wallet_help_toast), notice = page.findViewById(R.id.toast_text);
        assertTrue(HomeJobs.seen(bubble) && HomeJobs.seen(notice));
        android.graphics.Rect shown = new android.graphics.Rect(), told = new android.graphics.Rect();
        bubble.getGlobalVisibleRect(shown);
        notice.getGlobalVisibleRect(told);
        assertFalse(told + " on " + shown, android.graphics.Rect.intersects(shown, told));
    }

    /** Whether a row of the earnings list of that tab shows the amount. */
    private static boolean rowShows(EarningActivity page, Class<? extends Fragment> tab, String money) {
        return rowShows(page, tab, R.id.tv_money, money);
    }

    /** Whether a row of the earnings list of that tab shows the text in its view of that id. */
    private static boolean rowShows(EarningActivity page, Class<? extends Fragment> tab, int id, String text) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.isInstance(f) && f.getView() != null ? f.getView().findViewById(R.id.earning_recycle_view) : null;
            for (int r = 0; list != null && r < list.getChildCount(); r++) {
                View amount = list.getChildAt(r).findViewById(id);
                if (amount instanceof TextView && text.contentEquals(((TextView) amount).getText())) {
                    return true;
                }
            }
        }
        return false;
    }
}
