/*
 * Checks the level page and the guard lists. A fresh account's level page shows level 1 and the
 * wealth still needed. Its hide button changes the text, the icon and the server's level_view
 * flag. A gift from one account to a host makes the sender her guard: he sees it on guard tab 0
 * and she sees it on tab 1. The gift also raises the level shown on the main page's mine tab,
 * which is compared with the level the server reports.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.id;
import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.texts;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.mine.guard.MineGuardActivity;
import com.lanvelor.module.mine.level.MineLevelActivity;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level and its hiding, guards. */
@RunWith(RobolectricTestRunner.class)
public class LevelAndGuardJobTest {

    @Test
    public void levelShowsTheWealthAndHidingIsKept() throws Exception {
        login("13900000211", 0);
        final MineLevelActivity page = start(MineLevelActivity.class);
        // The level text is waited for so the data has loaded before the checks that follow.
        waitFor(() -> text(page, R.id.tv_level).equals("LV 1"));
        assertEquals("距离升级还差1000财富值", text(page, R.id.tv_need_score));
        assertTrue(com.lanvelor.module.HomeJobs.onScreen(page.findViewById(R.id.tv_need_score))); // on the card, not cut off under it
        assertEquals("未隐藏", text(page, R.id.tv_hidden));

        page.findViewById(R.id.btn_hidden).performClick();
        waitFor(() -> text(page, R.id.tv_hidden).equals("已隐藏"));
        // Compares the resource the button's drawable was created from, so the icon must change
        // along with the hidden state.
        assertEquals(R.mipmap.zaixian, shadowOf(((ImageView) page.findViewById(R.id.btn_hidden)).getDrawable()).getCreatedFromResId());
        // A false level_view on the server shows the hiding was saved, not only shown on screen.
        assertFalse(NetService.getInstance().getMineLevel().blockingFirst().getData().isLevel_view());
    }

    /**
     * Moves the pager to the tab, then takes the fragment at the same index from the manager. The
     * index must therefore match the tab order.
     */
    private static RecyclerView tab(MineGuardActivity page, int index) {
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(index);
        return page.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.rv_guard);
    }

    @Test
    public void theTopGiverGuardsTheReceiverOnBothSides() throws Exception {
        String girl = id(login("13900000212", 1));
        login("13800000006", 0);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());
        // Tab 0 lists the accounts the logged-in user guards, here the host he just sent a gift
        // to.
        final RecyclerView mine = tab(start(MineGuardActivity.class), 0);
        waitFor(() -> mine.getChildCount() > 0 && texts(mine.getChildAt(0)).contains("我守护了新人0212"));

        login("13900000212", 1);
        // Tab 1 lists the logged-in host's guards, where the giver should appear.
        final RecyclerView me = tab(start(MineGuardActivity.class), 1);
        waitFor(() -> me.getChildCount() > 0 && texts(me.getChildAt(0)).contains("大方守护了我"));
    }
    /** A man who gives a gift reads on his page the level that its coins reached, the level page's, before he opens that page. */
    @Test
    public void myPageShowsTheLevelThatHisGiftsReached() throws Exception {
        String girl = id(login("13900000213", 1));
        login("13800000006", 0);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());
        // MainActivity is fully set up so the mine page is reached through its tab bar. The tab
        // bar's child 4 leads to the view holding mine_level_view.
        final com.lanvelor.module.main.MainActivity main = org.robolectric.Robolectric.buildActivity(
                com.lanvelor.module.main.MainActivity.class).setup().get();
        com.lanvelor.module.HomeJobs.tap(((android.view.ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(4));
        // Waits until the level view exists and its text has moved off LV0.
        waitFor(() -> main.findViewById(R.id.mine_level_view) != null
                && !texts(main.findViewById(R.id.mine_level_view)).contains("LV0"));
        // The level comes from getMineLevel, the same call the level page test reads. It must be
        // above 1 and appear on the mine tab as LV followed by the number, for example LV3.
        int level = NetService.getInstance().getMineLevel().blockingFirst().getData().getLevel();
        assertTrue(level > 1);
        assertTrue(texts(main.findViewById(R.id.mine_level_view)).contains("LV" + level));
    }
}
