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
import android.widget.EditText;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.mine.wallet.ChangeEarningActivity;
import com.lanvelor.module.mine.wallet.EarningActivity;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B-16 earnings: a host exchanges part of what a gift earned her for coins; one who earned enough sets her account to withdraw. */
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
        page.findViewById(R.id.wallet_exchange_top_button).performClick();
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

        page.findViewById(R.id.wallet_commit_top_button).performClick();
        assertEquals(ChangeEarningActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
