/*
 * Robolectric tests of a girl's guard ranking, MatchGuardActivity, at a fixed 360x780dp screen
 * with native graphics, so that text is really measured. Guest accounts first send her gifts
 * through GiftService. The page is then opened with her IM id under GIRL_ID and 1 under USER_SEX.
 * Loads are asynchronous, so await polls until rows or bars appear. rows keeps only the list
 * children that hold a name view, which drops the header and the load-more footer. The last login
 * decides whose view of the ranking is shown. Other tests cover the help dialog and the room bar
 * that opens the contribution ranking.
 */
package com.melrivel.match.livekit.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.gifts.api.GiftService;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;

/**
 * The guard ranking of a girl in a room, opened as LiveBaseInteractionPageImp.pageToGuardPage
 * opens it, after two guests sent her gifts there; a giver hides on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuardJobTest {

    /**
     * Logs in as the giver before sending, so the session stays on that account when the method
     * returns. The viewer of a page opened afterwards is the last giver.
     */
    private static void giveInRoom(String phone, int giftId, String girlId) throws Exception {
        login(phone);
        assertEquals(200, GiftService.getInstance().sendRoomGift("0", "1", giftId, girlId, 1, "", "", "", "0", "0", "")
                .blockingFirst().getCode());
    }

    /**
     * Both a View and an Activity offer findViewById without sharing a type, so the root is cast
     * by kind. Any other object fails with ClassCastException.
     */
    private static String text(Object root, int id) {
        View v = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }


    /** The ranking rows on screen (the list also holds a header and the load-more footer). */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // Only children currently laid out are scanned, so rows scrolled off screen are not
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.guard_name_view) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void theRankingListsTheGiversAndTellsMeHowFarIAmFromGuardingHer() throws Exception {
        login(RoomTests.GIRL_ANRAN);
        // Her IM id is read right after her login; the gifts and the ranking both use it.
        String girlId = UserStorage.getInstance().getRongYunUserId();
        giveInRoom(RoomTests.MAN_AJIE, 2, girlId);      // 爱心, 52
        giveInRoom(RoomTests.MAN_LAOZHOU, 1, girlId);   // 玫瑰, 10

        Intent intent = new Intent(BaseApplication.getInstance(), MatchGuardActivity.class);
        intent.putExtra(MatchGuardActivity.GIRL_ID, girlId);
        intent.putExtra(MatchGuardActivity.USER_SEX, 1);
        final MatchGuardActivity page = Robolectric.buildActivity(MatchGuardActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.guard_recycler_view);
        // The ranking loads asynchronously, so the test waits until both givers' rows are on
        // screen.
        await(() -> rows(list).size() >= 2);

        // no one is past 999 coins, so no one stands on the podium: both are rows, the bigger first
        List<View> rows = rows(list);
        assertEquals("阿杰", text(rows.get(0), R.id.guard_name_view));
        assertEquals("老周", text(rows.get(1), R.id.guard_name_view));
        assertEquals("15日内赠送10金币", text(rows.get(1), R.id.guard_price_view));
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_bottom).getVisibility());
        // The viewer is the last giver, with 10 coins given. 还差510币 with 10 coins, and 还差520币 for
        // a newcomer with none, both fit a 520-coin mark: 520 - 10 = 510.
        assertEquals("10金币", text(page, R.id.tv_money));
        assertEquals("还差510币", text(page, R.id.tv_limit_money));
        // the 守护TA pill is tall enough for its second line: 还差510币 reads whole, not cut at its foot
        TextView limit = page.findViewById(R.id.tv_limit_money);
        com.lanvelor.module.HomeJobs.onScreen(limit);
        // The pill's height must cover the text layout plus top and bottom padding. A smaller
        // height would cut off the second line.
        assertEquals(true, limit.getHeight() >= limit.getLayout().getHeight() + limit.getTotalPaddingTop() + limit.getTotalPaddingBottom());

        // 老周 hides on her ranking (and confirms): the ranking, loaded again, lists him hidden and offers to show him again
        assertEquals("隐身上榜", text(page, R.id.tv_hidden));
        RoomTests.freshTaps();
        page.findViewById(R.id.tv_hidden).performClick();
        // The newest dialog is the hide confirmation just opened by the tap.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_commit).performClick();
        await(() -> "取消隐身".equals(text(page, R.id.tv_hidden)));
        // The hidden giver's row keeps its place, second by coins, with its area text replaced by
        // the hidden label.
        await(() -> rows(list).size() >= 2 && "Ta隐藏了身份".equals(text(rows(list).get(1), R.id.guard_area_view)));
        // tv_me marks the viewer's own row, the second giver's, since his login was the last.
        assertEquals(View.VISIBLE, rows(list).get(1).findViewById(R.id.tv_me).getVisibility());
    }

    /**
     * Builds the page with the same extras as the first test: her IM id and USER_SEX 1.
     */
    private static MatchGuardActivity openRanking(String girlId) {
        Intent intent = new Intent(BaseApplication.getInstance(), MatchGuardActivity.class);
        intent.putExtra(MatchGuardActivity.GIRL_ID, girlId);
        intent.putExtra(MatchGuardActivity.USER_SEX, 1);
        return Robolectric.buildActivity(MatchGuardActivity.class, intent).setup().get();
    }

    @Test
    public void aNewcomerIsNotOnTheListAndTheGirlHerselfGetsNoGuardBar() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        String girlId = UserStorage.getInstance().getRongYunUserId();
        // The girl viewing her own ranking before any gift sees the empty text and no guard bar.
        final MatchGuardActivity own = openRanking(girlId);
        await(() -> RoomTests.shows(own.getWindow().getDecorView(), "暂无守护，去第一个守护TA吧！"));
        assertEquals(View.GONE, own.findViewById(R.id.v_bottom).getVisibility());

        // The session switches to a man who never gave to her, so his bar shows him unranked.
        login(RoomTests.MAN_LAOZHOU);
        final MatchGuardActivity page = openRanking(girlId);
        await(() -> page.findViewById(R.id.v_bottom).getVisibility() == View.VISIBLE);
        assertEquals("未上榜", text(page, R.id.tv_money));
        assertEquals("还差520币", text(page, R.id.tv_limit_money));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_guard).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_continue).getVisibility());
    }

    /** Help: the ranking's help icon explains how one becomes a guard; its button closes it. */
    @Test
    public void theHelpIconExplainsTheRanking() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        String girlId = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.MAN_AJIE);
        MatchGuardActivity page = openRanking(girlId);
        page.findViewById(R.id.match_guard_help_view).performClick();
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(true, help.isShowing());
        assertEquals(true, RoomTests.shows(help.getWindow().getDecorView(), "15日内给TA赠送金币最多的人成为TA的守护，守护榜按15日内赠送的金币数排列。"));
        help.findViewById(R.id.match_help_commit_btn).performClick();
        assertEquals(false, help.isShowing());
    }

    /** In the room: his finger on the bar's 守护榜 opens the room's ranking, titled 本场贡献榜. */
    @Test
    public void theRoomsBarOpensItsContributionRanking() throws Exception {
        final com.melrivel.match.livekit.mode.video.page.MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "小雨的相亲房", RoomTests.MAN_AJIE);
        await(() -> room.findViewById(R.id.match_rank_top_view).isShown());
        com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_rank_top_view));
        // The fragment's view is null until it is created, so both conditions must hold before its
        // title is read.
        await(() -> room.getSupportFragmentManager().findFragmentByTag("MatchGuardianDialog") != null
                && room.getSupportFragmentManager().findFragmentByTag("MatchGuardianDialog").getView() != null);
        assertEquals("本场贡献榜", text(room.getSupportFragmentManager().findFragmentByTag("MatchGuardianDialog").getView(), R.id.match_guardian_title_view));
    }
}
