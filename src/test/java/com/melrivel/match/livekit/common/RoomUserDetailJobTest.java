package com.melrivel.match.livekit.common;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.page.user.MatchUserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static com.melrivel.match.livekit.common.RoomTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's profile page: a man opens a girl's profile by the route that the room
 * search opens (MatchUserDetailActivity); it shows her and the blind-date room she hosts; he gives
 * her a gift from it, then chats with her (the chat says she is in her room), and the room tip
 * takes him into her room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomUserDetailJobTest {

    /** The profile page of id, opened by its route as MatchSearchActivity opens it. */
    static MatchUserDetailActivity open(String id) throws Exception {
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/user_detail_match_activity?id=" + id);
        return Robolectric.buildActivity(MatchUserDetailActivity.class, route).setup().get();
    }

    @Test
    public void heGivesAGiftFromHerProfileThenChatsAndEntersHerRoom() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        final String girl = UserStorage.getInstance().getRongYunUserId();
        String roomId = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        login(RoomTests.MAN_AJIE);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MatchUserDetailActivity page = open(girl);
        final View window = page.getWindow().getDecorView();
        await(() -> shows(window, "小雨") && shows(window, "正在相亲"));
        int before = NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance();

        // the gift button opens the gift board; its first gift (玫瑰, 10 coins) goes to her
        page.findViewById(R.id.user_detail_gift).performClick();
        await(() -> window.findViewById(R.id.gift_viewpager) != null && ((ViewPager) window.findViewById(R.id.gift_viewpager)).getAdapter() != null
                && ((ViewPager) window.findViewById(R.id.gift_viewpager)).getAdapter().getCount() > 0);
        window.findViewById(R.id.gift_commit_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // once she has had a gift, the page offers the footer (chat, calls, gifts) instead of the button
        await(() -> page.findViewById(R.id.girl_detail_bottom_view).isShown());
        assertFalse(page.findViewById(R.id.user_detail_gift).isShown());
        assertEquals(before - 10, NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance());

        com.android.baselibrary.widget.TapGuards.forget(); // the footer's double-tap guard would take the next tap for a second one
        // 私聊 lies in the shown footer, on the screen
        assertTrue(com.lanvelor.module.HomeJobs.onScreen(page.findViewById(R.id.girl_detail_bottom_view_1)));
        page.findViewById(R.id.girl_detail_bottom_view_1).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertNotNull(chat);
        assertTrue(String.valueOf(chat.getData()), String.valueOf(chat.getData()).contains(girl));
        // the chat's room bar says where she is (api/pair/v2/inRoom: a blind-date room)
        final ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        await(() -> talk.findViewById(R.id.group_in_match_view).isShown());
        assertEquals("正在相亲", ((TextView) talk.findViewById(R.id.tv_match_tip)).getText().toString());

        page.findViewById(R.id.detail_match_tip_view).performClick();
        final Intent[] room = new Intent[1];
        await(() -> (room[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(BaseApplication.getInstance().getPackageName() + ".match.action.match_video", room[0].getAction());
        assertTrue(room[0].getExtras().toString(), room[0].getExtras().toString().contains(roomId));
    }

    /** Picks a row of the page's "more" sheet (the sheet lists the page's actions in the page's own window). */
    private static void more(MatchUserDetailActivity page, String row) throws Exception {
        page.findViewById(R.id.detail_more).performClick();
        View window = page.getWindow().getDecorView();
        await(() -> RoomTests.withText(window, row) != null);
        RoomTests.withText(window, row).performClick();
    }

    @Test
    public void aHostBlacklistsAManFromHisProfileAndTakesHimOffAgainAndHisButtonIsAChat() throws Exception {
        login(RoomTests.MAN_AJIE);
        final String man = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.GIRL_XIAOYU);
        NetService.getInstance().removeBlack(man.substring(5), 0).blockingFirst();
        MatchUserDetailActivity page = open(man);
        final View window = page.getWindow().getDecorView();
        await(() -> shows(window, "阿杰"));
        // a man in no room: no room tip
        assertFalse(page.findViewById(R.id.detail_match_tip_view).isShown());

        more(page, "加入黑名单");
        await(() -> "加入成功".equals(RoomTests.toast()));
        assertTrue(NetService.getInstance().isBlack(man.substring(5), 0).blockingFirst().getData().getBlack().isFrom_black());

        // the page opened again knows it and offers to take him off (its guard remembering no tap before)
        com.android.baselibrary.widget.TapGuards.forget();
        page = open(man);
        final MatchUserDetailActivity again = page;
        await(() -> shows(again.getWindow().getDecorView(), "阿杰"));
        // (the black state comes by its own request, which may answer after the profile)
        await(() -> Boolean.TRUE.equals(RoomScreenMsgJobTest.field(again, "isBlack")));
        more(page, "移除黑名单");
        await(() -> "移除成功".equals(RoomTests.toast()));
        assertFalse(NetService.getInstance().isBlack(man.substring(5), 0).blockingFirst().getData().getBlack().isFrom_black());

        // to a man her round button is a chat: it opens the chat with him and leaves the page
        page.findViewById(R.id.user_detail_gift).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertTrue(String.valueOf(chat), String.valueOf(chat.getData()).contains(man));
        assertTrue(page.isFinishing());
    }
}
