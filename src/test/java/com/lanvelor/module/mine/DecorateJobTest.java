/*
 * Exercises the decorate centre's tabs under Robolectric. In the border and room tests a host logs
 * in first to get her id. The other account then sends her a gift through GiftService, which must
 * return code 200. The row button then switches between wearing and taking off, confirmed by the
 * toast and by the button's word. The chat test checks that a VIP bubble's button opens the VIP
 * dialog for an account whose VIP status is not 0. Helpers find the shown fragment by class, lay a
 * list out by hand, and read either the first row or the row carrying a given border name.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.id;
import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.mine.decorate.DecorateCenterActivity;
import com.lanvelor.module.mine.decorate.fragment.DecorateBorderFragment;
import com.lanvelor.module.mine.decorate.fragment.DecorateChatFragment;
import com.lanvelor.module.mine.decorate.fragment.DecorateRoomFragment;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Decorate centre: a guard wears and takes off the border of the host he guards; a host wears her room skin; VIP bubbles need VIP. */
@RunWith(RobolectricTestRunner.class)
public class DecorateJobTest {

    @Test
    public void guardWearsAndTakesOffTheBorderOfTheHostHeGuards() throws Exception {
        String girl = id(login("13900000311", 1));
        login("13800000006", 0);
        // The border only exists once the gift is sent, so the test goes no further unless the
        // send returns 200.
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());

        DecorateCenterActivity page = start(DecorateCenterActivity.class);
        RecyclerView rows = rows(page, DecorateBorderFragment.class);
        // the border's preview lies across the page
        View preview = (View) rows.getRootView().findViewById(R.id.tip_view).getParent().getParent();
        HomeJobs.onScreen(preview);
        assertEquals(page.getWindow().getDecorView().getWidth(), preview.getWidth());
        // he guards the class's other hosts too: hers is the row with her name
        String hers = "新人0311的守护头像框";
        // keep returns null until a row shows the name, and null never equals the expected word,
        // so this also waits for the list to load.
        waitFor(() -> "佩戴".equals(keep(rows, hers)));
        HomeJobs.rowWithText(rows, R.id.rv_border, R.id.border_name, hers).findViewById(R.id.btn_keep).performClick();
        waitFor(() -> "佩戴成功".equals(toast()) && "已佩戴".equals(keep(rows, hers)));

        // a worn border's button takes it off (the double-tap guard spans 800 ms: no tap before is remembered)
        com.android.baselibrary.widget.TapGuards.forget();
        // Same row and same button, now reading 已佩戴, so this tap takes the border off.
        HomeJobs.rowWithText(rows, R.id.rv_border, R.id.border_name, hers).findViewById(R.id.btn_keep).performClick();
        waitFor(() -> "取消成功".equals(toast()) && "佩戴".equals(keep(rows, hers)));
    }

    @Test
    public void aHostWearsTheRoomSkinHerGuardEarnedHer() throws Exception {
        String girl = id(login("13900000313", 1));
        login("13800000006", 0);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());
        // The host logs in again after the gift, so the decorate centre opens for her account,
        // where her room skin is listed.
        login("13900000313", 1);

        DecorateCenterActivity page = start(DecorateCenterActivity.class);
        // The tab is clicked before its fragment is looked up, so the room fragment is attached by
        // then.
        page.findViewById(R.id.tab_room).performClick();
        RecyclerView rows = fragment(page, DecorateRoomFragment.class).getView().findViewById(R.id.rv_border);
        waitFor(() -> "佩戴".equals(row(rows, R.id.btn_keep)));
        assertEquals("大方守护的房间背景", row(rows, R.id.room_name));
        button(rows).performClick();
        waitFor(() -> "佩戴成功".equals(toast()) && "已佩戴".equals(row(rows, R.id.btn_keep)));
    }

    @Test
    public void aManWithoutVipIsOfferedVipInsteadOfAVipBubble() throws Exception {
        login("13900000312", 0);
        // Precondition: this account's VIP status is not 0, which the test treats as having no
        // VIP.
        assertTrue(NetService.getInstance().vipGet().blockingFirst().getData().getStatus() != 0);

        DecorateCenterActivity page = start(DecorateCenterActivity.class);
        page.findViewById(R.id.tab_chat).performClick();
        RecyclerView vip = fragment(page, DecorateChatFragment.class).getView().findViewById(R.id.rv_border_vip);
        waitFor(() -> "佩戴".equals(row(vip, R.id.btn_keep)));
        button(vip).performClick();
        // Checked right after the click, with no wait: the VIP dialog must already be the latest
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatVipDialog);
        // the order that the dialog starts is never paid: the bubble stays off
        assertEquals(1, NetService.getInstance().getMsgBubbleListBySelf().blockingFirst().getData().getVip_list().get(0).getStatus());
    }

    /**
     * Returns the first attached fragment of the given class. If none is attached, it fails the
     * test with the class's simple name instead of returning null.
     */
    private static <T extends Fragment> T fragment(DecorateCenterActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView rows(DecorateCenterActivity page, Class<? extends Fragment> type) {
        // getView is used directly, so the fragment must already have its view created.
        return fragment(page, type).getView().findViewById(R.id.rv_border);
    }

    /** The first row's view with the id (the empty view is not a row: null then). */
    private static View first(RecyclerView rows, int id) {
        // measure(0, 0) followed by layout at a fixed 1080x1920 makes the list bind its rows even
        // if its window has not laid it out. This lets findViewHolderForAdapterPosition find
        // position 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The holder is null when there is no row at position 0, for instance while the list shows
        // only its empty view.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static String row(RecyclerView rows, int id) {
        View v = first(rows, id);
        // A null view is passed through as null, so waitFor's equals checks stay false until the
        // row appears.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The button's word on the row that shows the border's name, or null. */
    private static String keep(RecyclerView rows, String name) {
        // Looks in the list for the rv_border row whose border_name shows the name. The result is
        // null when no such row is shown yet.
        View row = HomeJobs.rowWithText(rows, R.id.rv_border, R.id.border_name, name);
        return row == null ? null : ((TextView) row.findViewById(R.id.btn_keep)).getText().toString();
    }

    private static View button(RecyclerView rows) {
        return first(rows, R.id.btn_keep);
    }
}
