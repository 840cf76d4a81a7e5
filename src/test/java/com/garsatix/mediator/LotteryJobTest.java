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
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.lottery.SingleLotteryModule;
import com.melrivel.calllib.config.CallEnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * K.2: in a call, the banner's lottery route (duochat://match/lottery_draw?id=1) opens the treasure
 * wheel; a draw costs its coins, lands on the prize the server drew, shows it and records it.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobTest {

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
        final TextView price = room.findViewById(R.id.match_lottery_one_price);
        ManagerSession.waitFor(() -> ("消耗" + cost + "金币").equals(price.getText().toString()));
        ShadowDialog.reset();

        // 开1次, tapped by finger
        assertEquals("开1次", com.lanvelor.module.HomeJobs.wordOver(room.findViewById(R.id.match_lottery_one)));
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_lottery_one));
        final TextView balanceView = room.findViewById(R.id.match_lottery_balance);
        ManagerSession.waitFor(() -> ("余额:" + (balance - cost) + "金币").equals(balanceView.getText().toString()));
        ManagerSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        TurnRecordBean record = NetService.getInstance().getLotteryHistory("1").blockingFirst();
        assertEquals(records + 1, record.getData().getList().size());
    }
}
