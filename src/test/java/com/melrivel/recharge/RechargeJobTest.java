/*
 * Covers coin recharge from the recharge page and from the top-up popups, stopping before any
 * payment. open() clears the agreement flag, resolves the page's route into an intent, and waits
 * for its fragments. tapFirstPrice picks a channel tab, finds the fragment whose refer argument
 * names that channel, clears the tap guard, and taps the first price. Order tests read the balance
 * before and after from getRechargeList and expect it unchanged, showing an order was made but
 * never paid. The dialog tests build the popups directly on a bare FragmentActivity.
 */
package com.melrivel.recharge;

import static com.app.dynamic.FeedSession.layout;
import static com.app.dynamic.FeedSession.login;
import static com.app.dynamic.FeedSession.toast;
import static com.app.dynamic.FeedSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.paydialog.recharge.FirstRechargeDialog;
import com.garsatix.uikit.paydialog.recharge.ImRechargeDialog;
import com.garsatix.uikit.paydialog.recharge.LiveRechargeDialog;
import com.melrivel.recharge.page.AlipayActivity;
import com.melrivel.recharge.page.RechargeActivityV2;
import com.melrivel.recharge.ui.RechargeFragment;
import com.melrivel.sleep.recharge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Recharge coins; the order is made and handed to the pay page, and nothing is ever paid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {

    private static RechargeActivityV2 open() throws Exception {
        // Clearing the agreement flag makes the agreement dialog appear on the price tap; the
        // tests then tap its commit button.
        UserStorage.getInstance().setAgreeRecharge(false);
        // The page is opened from its route through the app's router, so the route-to-activity
        // mapping is exercised as well.
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://recharge/index_activity?refer=mine");
        final RechargeActivityV2 page = Robolectric.buildActivity(RechargeActivityV2.class, intent).setup().get();
        // The channel fragments attach after setup, so the page is usable only once at least one
        // is present.
        waitFor(() -> page.getSupportFragmentManager().getFragments().size() > 0);
        return page;
    }

    /** Picks the pay channel by its tab, then taps its first price. */
    private static void tapFirstPrice(RechargeActivityV2 page, int channel, String type) throws Exception {
        RecyclerView tabs = page.findViewById(R.id.recharge_recycle);
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list is
        // laid out before asking for a holder.
        layout(tabs);
        // The channel is an adapter position among the tabs; the tests use 0 for Alipay and 2 for
        // QQ Wallet.
        tabs.findViewHolderForAdapterPosition(channel).itemView.performClick();
        RechargeFragment[] shown = new RechargeFragment[1];
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Every attached fragment needs a refer argument here; when several match, the
                // last one in the manager's list is kept.
                if (type.equals(f.getArguments().getString("refer")) && f.getView() != null) {
                    shown[0] = (RechargeFragment) f;
                }
            }
            return shown[0] != null;
        });
        RecyclerView list = shown[0].getView().findViewById(R.id.recharge_recycle_view);
        layout(list);
        // the app takes a dialog asked for within 0.8 s of the same one as a double tap: no tap before is remembered
        com.android.baselibrary.widget.TapGuards.forget();
        // The tap goes to the inner item view rather than the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_recharge_item).performClick();
    }

    @Test
    public void alipayOrderOpensThePayPageAndTheBalanceStaysUnpaid() throws Exception {
        login("13800000004");
        int balance = NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance();
        RechargeActivityV2 page = open();
        // The page shows the balance as its plain decimal number, e.g. 120 reads as "120".
        assertEquals(String.valueOf(balance), ((TextView) page.findViewById(R.id.recharge_money_view)).getText().toString());

        tapFirstPrice(page, 0, "alipay");
        // the agreement is asked for once; agreeing places the order
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit).performClick();
        final Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity
        // removes it once read.
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(AlipayActivity.class.getName(), started[0].getComponent().getClassName());

        // The pay page is built from the very intent the recharge page started, so it gets the
        // order data the page passed on.
        AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, started[0]).setup().get();
        WebView web = pay.findViewById(R.id.alipay_webView);
        // The pay page loads its HTML with loadDataWithBaseURL, and that HTML must carry the order
        // URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("h5/order.html?no="));

        // An unchanged balance shows that the order was placed but not paid.
        assertEquals(balance, NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance());
    }

    @Test
    public void qqWalletWithoutQqSaysSoAndOrdersNothing() throws Exception {
        login("13800000005");
        RechargeActivityV2 page = open();
        tapFirstPrice(page, 2, "qqpay");
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit).performClick();
        // The toast is read right after the click, with no wait, so it must already be shown when
        // performClick returns.
        assertEquals("您未安装QQ", toast());
        // Without QQ installed, no pay page may start.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }


    /** A reload with fewer pay channels than the page was built with, or a first load with none, keeps the page up. */
    @Test
    public void aShorterOrEmptyChannelListKeepsThePageUp() throws Exception {
        login("13800000005");
        RechargeActivityV2 page = open();
        RechargeBean fewer = NetService.getInstance().getRechargeList().blockingFirst();
        // Clearing the sublist from index 1 to the end keeps only the first channel; three
        // channels become one.
        fewer.getData().getPay_channel().subList(1, fewer.getData().getPay_channel().size()).clear();
        // The live page, built with the full channel list, is refreshed with fewer channels.
        page.refreshRechargeData(fewer);
        assertEquals(String.valueOf(fewer.getData().getBalance()), ((TextView) page.findViewById(R.id.recharge_money_view)).getText().toString());

        RechargeBean none = NetService.getInstance().getRechargeList().blockingFirst();
        none.getData().getPay_channel().clear();
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://recharge/index_activity?refer=mine");
        // Only create() runs here, so handing in zero channels below is the page's first load of
        // data.
        RechargeActivityV2 empty = Robolectric.buildActivity(RechargeActivityV2.class, intent).create().get();
        empty.refreshRechargeData(none);
        // The balance reads correctly, so the refresh went through without failing on the empty
        // channel list.
        assertEquals(String.valueOf(none.getData().getBalance()), ((TextView) empty.findViewById(R.id.recharge_money_view)).getText().toString());
    }

    /** The chat's quick top-up popup orders the first price through its first channel (Alipay); nothing is paid. */
    @Test
    public void theChatTopUpPopupOrdersThroughAlipayUnpaid() throws Exception {
        login("13800000006");
        int balance = NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance();
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as ConversationFragmentEx makes it; its channels load at once, the popup waits for them
        IMRechargeModule module = new IMRechargeModule(chat);
        // showRechargeDialog is called again on each poll, because the popup appears only once the
        // channels have loaded.
        waitFor(() -> {
            module.showRechargeDialog("chat", false);
            return ShadowDialog.getLatestDialog() instanceof ImRechargeDialog;
        });
        // each channel's name reads on its cell
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_type);
        com.lanvelor.module.HomeJobs.onScreen(channels);
        for (int i = 0; i < channels.getChildCount(); i++) {
            TextView name = channels.getChildAt(i).findViewById(R.id.vip_pay_text);
            // Each channel name's measured width must fit its view, so no name is clipped; the
            // name is the failure message.
            assertTrue(name.getText().toString(), name.getPaint().measureText(name.getText().toString()) <= name.getWidth());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(AlipayActivity.class.getName(), started[0].getComponent().getClassName());
        // The pay page gets the order through the form extra rather than loading it itself.
        assertTrue(started[0].getStringExtra("form").contains("h5/order.html?no="));
        // The balance is unchanged after the popup's order as well.
        assertEquals(balance, NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance());
    }

    /** The call's top-up popup opens when the list brings no pay channel, offering only its "more" entry. */
    @Test
    public void theCallTopUpPopupOpensWithNoPayChannel() {
        FragmentActivity call = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRechargeDialog dialog = new LiveRechargeDialog.Builder(call).setPayList(new ArrayList<>()).create();
        // With an empty pay list the price list still holds one item, the "more" entry.
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv_money)).getAdapter().getItemCount());
    }

    /** The first-recharge popup highlights the chosen price and leaves the others plain. */
    @Test
    public void theFirstRechargePopupHighlightsTheChosenPrice() throws Exception {
        login("13800000006");
        FirstRechargeBean.Data data = NetService.getInstance().firstRechargeList("").blockingFirst().getData();
        // The first price is fetched again by a second request and appended, giving at least two
        // prices, so one is chosen and one is plain.
        data.getPay_info().add(NetService.getInstance().firstRechargeList("").blockingFirst().getData().getPay_info().get(0));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirstRechargeDialog dialog = new FirstRechargeDialog.Builder(page).setFirstRechaege(data).create();
        dialog.show();
        RecyclerView prices = dialog.findViewById(R.id.rv_money);
        layout(prices);
        // Position 0 is the chosen price, checked by the resource its background was created from;
        // position 1 must use the plain one.
        assertEquals(R.mipmap.first_rc_money_selected, shadowOf(prices.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_price).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.first_rc_money_normal, shadowOf(prices.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_price).getBackground()).getCreatedFromResId());
    }
}
