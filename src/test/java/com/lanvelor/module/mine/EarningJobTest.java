package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.id;
import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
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
import com.lanvelor.module.mine.wallet.fragment.EarningMonthFragment;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * B-16 earnings: a host sees what a gift earned her by month and exchanges part of it for coins; one who earned enough
 * sets her account and withdraws it all; a user's earnings are listed by day.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningJobTest {

    @Test
    public void hostExchangesEarningsForCoins() throws Exception {
        String girl = id(login("13900000281", 1));
        login("13800000006", 0);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());
        login("13900000281", 1);
        int coins = NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance();

        final EarningActivity page = start(EarningActivity.class);
        waitFor(() -> text(page, R.id.wallet_balance_view).matches(".*:[1-9][0-9]*元"));
        ((ViewPager) page.findViewById(R.id.earning_pager)).setCurrentItem(3);
        waitFor(() -> rowShows(page, EarningMonthFragment.class, "1314"));
        // a finger on 兑换金币 in the balance area (the tap's click runs on the looper's next turn)
        HomeJobs.tap(page.findViewById(R.id.wallet_exchange_top_button));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_exchange_num)).setText("1");
        amount.findViewById(R.id.commit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        waitFor(() -> "兑换成功".equals(toast()));
        assertEquals(coins + 1, NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance());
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
        assertEquals(0, NetService.getInstance().getEarningList().blockingFirst().getData().getBalance());
    }

    @Test
    public void aUsersEarningsAreListedByDay() throws Exception {
        String man = id(login("13900000283", 0));
        login("13900000284", 1);
        NetService.getInstance().fetchTaskSignReward().blockingFirst(); // her day's sign-in: 10 coins
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, man, 0, "", "", "", "", "").blockingFirst().getCode());
        login("13900000283", 0);
        final EarningActivity page = start(EarningActivity.class);
        waitFor(() -> rowShows(page, EarningDayFragment.class, "10"));
    }

    /** Whether a row of the earnings list of that tab shows the amount. */
    private static boolean rowShows(EarningActivity page, Class<? extends Fragment> tab, String money) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.isInstance(f) && f.getView() != null ? f.getView().findViewById(R.id.earning_recycle_view) : null;
            for (int r = 0; list != null && r < list.getChildCount(); r++) {
                View amount = list.getChildAt(r).findViewById(R.id.tv_money);
                if (amount instanceof TextView && money.contentEquals(((TextView) amount).getText())) {
                    return true;
                }
            }
        }
        return false;
    }
}
