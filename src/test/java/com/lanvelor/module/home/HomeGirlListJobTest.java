package com.lanvelor.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.fragment.girl.HomeChatMainFragment;
import com.lanvelor.module.home.fragment.girl.HomeMarkActiveFragment;
import com.lanvelor.module.setting.page.ChatSetActivity;
import com.lanvelor.module.user.detail.GirlDetailActivity;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.match.liveapi.LiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A user's home tab (HomeChatMainFragment, as MainActivity adds it) lists the girls, each with her online dot, her
 * video chat or the room she is in; a tap opens her profile.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGirlListJobTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theRecommendTabListsTheGirlsAndOpensHerProfile() throws Exception {
        String xiaoyu = HomeJobs.id(HomeJobs.GIRL_XIAOYU);
        HomeJobs.login(HomeJobs.USER_AJIE);
        AppCompatActivity host = HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
        ViewPager pager = host.findViewById(R.id.home_mark_viewpager);
        pager.setCurrentItem(1);
        View root = host.getWindow().getDecorView();
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨") != null);
        // online now, and 木子 (who has not logged in) not
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "木子") != null);
        assertEquals(View.INVISIBLE, HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "木子")
                .findViewById(R.id.iv_online).getVisibility());
        View row = HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨");
        assertTrue(HomeJobs.onScreen(row.findViewById(R.id.iv_online)));
        // the server has no banner for the list: no blank band rides on the first row
        assertEquals(View.GONE, row.findViewById(R.id.iv_banner).getVisibility());
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GirlDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(xiaoyu, next.getStringExtra("id"));
        // the 同城 tab's row (the one with her city) shows her dot too
        ViewPager tabs = host.findViewById(R.id.home_mark_main_viewpager);
        tabs.setCurrentItem(1, false);
        View[] city = new View[1];
        HomeJobs.await(() -> {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View her = HomeJobs.rowWithText(tabs.getChildAt(i), R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨");
                city[0] = her != null && her.findViewById(R.id.mark_active_city_view) != null ? her : city[0];
            }
            return city[0] != null;
        });
        assertTrue(HomeJobs.onScreen(city[0].findViewById(R.id.iv_online)));
    }

    /**
     * The 视频聊 tab lists the girl who waits in her video chat, as her row on the recommend tab says, at the price of
     * what she offers (her video turned off on her chat settings: her voice call's, beside the voice icon); the list is
     * inside its pull-to-refresh.
     */
    @Test
    public void theVideoChatListIsPulledDownToRefresh() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        assertEquals(200, NetService.getInstance().openWaitVideo(1).blockingFirst().getCode());
        try {
            ChatSetActivity settings = Robolectric.buildActivity(ChatSetActivity.class).setup().get();
            ImageView video = settings.findViewById(R.id.switch_video);
            java.lang.reflect.Field mine = ChatSetActivity.class.getDeclaredField("mineBean");
            mine.setAccessible(true);
            HomeJobs.await(() -> mine.get(settings) != null); // her data has come (the switch's tap reads it)
            HomeJobs.tap(video);
            HomeJobs.await(() -> shadowOf(video.getDrawable()).getCreatedFromResId() == R.mipmap.lixian);
            int voicePrice = NetService.getInstance().getUserMydata().blockingFirst().getData().getVoice_price();

            HomeJobs.login(HomeJobs.USER_AJIE);
            AppCompatActivity host = HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
            ((ViewPager) host.findViewById(R.id.home_mark_viewpager)).setCurrentItem(1);
            View shown = host.getWindow().getDecorView();
            HomeJobs.await(() -> HomeJobs.rowWithText(shown, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨") != null);
            TextView badge = HomeJobs.rowWithText(shown, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨").findViewById(R.id.tv_mark_status);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("视频聊", badge.getText().toString());
            ((ViewPager) host.findViewById(R.id.home_mark_main_viewpager)).setCurrentItem(2, false);
            HomeJobs.await(() -> host.findViewById(R.id.home_girl_recycler_view) != null);
            View list = host.findViewById(R.id.home_girl_recycler_view);
            SwipeRefreshLayout swipe = ((View) list.getParent()).findViewById(R.id.home_swipeLayout);
            HomeJobs.await(() -> !swipe.isRefreshing());
            View root = host.getWindow().getDecorView();
            HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.home_girl_recycler_view, R.id.girl_name, "小雨") != null);
            View row = HomeJobs.rowWithText(root, R.id.home_girl_recycler_view, R.id.girl_name, "小雨");
            assertEquals(voicePrice + "金币/分", ((TextView) row.findViewById(R.id.price_text_view)).getText().toString());
            assertEquals(R.mipmap.home_yuyin_big, shadowOf(((ImageView) row.findViewById(R.id.right_view)).getDrawable()).getCreatedFromResId());
            // the list's end: 没有更多了 under the cards, centred across both columns
            java.util.ArrayList<View> end = new java.util.ArrayList<>();
            HomeJobs.await(() -> {
                end.clear();
                list.findViewsWithText(end, "没有更多了", View.FIND_VIEWS_WITH_TEXT);
                return !end.isEmpty() && HomeJobs.onScreen(end.get(0));
            });
            TextView word = (TextView) end.get(0);
            int[] listAt = new int[2], wordAt = new int[2];
            list.getLocationInWindow(listAt);
            word.getLocationInWindow(wordAt);
            float drawnMiddle = wordAt[0] + word.getTotalPaddingLeft() + (word.getLayout().getLineLeft(0) + word.getLayout().getLineRight(0)) / 2;
            assertEquals(listAt[0] + list.getWidth() / 2f, drawnMiddle, 0.5f);

            HomeJobs.pull(list, 600);
            assertTrue(swipe.isRefreshing());
        } finally {
            // she leaves her video chat (while she waits in it, a tap on her row enters it instead of her profile), her video on again
            HomeJobs.login(HomeJobs.GIRL_XIAOYU);
            NetService.getInstance().videoProUserOrGirlLeft().blockingFirst();
            NetService.getInstance().updateVideoStatus(1).blockingFirst();
        }
    }

    /** The blind-date room that a girl has open heads his recommend list. */
    @Test
    public void anOpenBlindDateRoomHeadsTheList() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        String room = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        try {
            HomeJobs.login(HomeJobs.USER_AJIE);
            AppCompatActivity host = HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
            ((ViewPager) host.findViewById(R.id.home_mark_viewpager)).setCurrentItem(1);
            HomeJobs.await(() -> host.findViewById(R.id.match_home_item_root_view) != null
                    && host.findViewById(R.id.match_home_item_root_view).isShown());
        } finally {
            HomeJobs.login(HomeJobs.GIRL_XIAOYU);
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }

    /** The room heading his list, come without its details (no ext info), takes him in on a tap, his permissions granted. */
    @Test
    public void theHeadRoomWithoutItsDetailsTakesHimInOnATap() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        String room = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        try {
            HomeJobs.login(HomeJobs.USER_AJIE);
            HomeJobs.notInARoom();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AppCompatActivity host = HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
            ((ViewPager) host.findViewById(R.id.home_mark_viewpager)).setCurrentItem(1);
            HomeJobs.await(() -> host.findViewById(R.id.match_home_item_root_view) != null
                    && host.findViewById(R.id.match_home_item_root_view).isShown());
            // the server's head room, as it comes when it carries no ext info, handed to the list as its request hands it
            MatchRoomInfo bare = NetService.getInstance().homeMatchGirlRandomRoom().blockingFirst().getData().getRoom();
            bare.setExtInfo(null);
            HomeMarkActiveFragment list = FragmentManager.findFragment(host.findViewById(R.id.match_home_item_root_view));
            list.onFetchHomeMatchRoom(bare, "", false);
            HomeJobs.tap(host.findViewById(R.id.match_home_item_view));
            Intent[] started = new Intent[1];
            HomeJobs.await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
            assertEquals(MatchDispatchManager.MATCH_VIDEO_INTENT_ACTION, started[0].getAction());
            assertEquals(room, started[0].getStringExtra("roomId"));
            assertEquals("", started[0].getStringExtra("channelName"));
        } finally {
            HomeJobs.notInARoom();
            HomeJobs.login(HomeJobs.GIRL_XIAOYU);
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }

    /** A girl's row shows the room she hosts: 小雨's exclusive blind-date room, 安然's voice room. */
    @Test
    public void aGirlsRowShowsTheRoomSheIsIn() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        String exclusive = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的专属", 1, 0).blockingFirst().getData().getRoom().getId());
        HomeJobs.login("13800000002");
        String voice = String.valueOf(LiveService.getInstance().girlCreateVoiceRoom("安然的语音房").blockingFirst().getData().getRoom().getId());
        try {
            HomeJobs.login(HomeJobs.USER_AJIE);
            AppCompatActivity host = HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
            ((ViewPager) host.findViewById(R.id.home_mark_viewpager)).setCurrentItem(1);
            View root = host.getWindow().getDecorView();
            HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨") != null
                    && HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "安然") != null);
            TextView hers = HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨").findViewById(R.id.tv_mark_exclusive);
            assertEquals(View.VISIBLE, hers.getVisibility());
            assertEquals("专属相亲", hers.getText().toString());
            TextView voiceRoom = HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "安然").findViewById(R.id.tv_mark_exclusive);
            assertEquals(View.VISIBLE, voiceRoom.getVisibility());
            assertEquals("语音交友", voiceRoom.getText().toString());
        } finally {
            // the hosts close their rooms
            HomeJobs.login(HomeJobs.GIRL_XIAOYU);
            LiveService.getInstance().leftRoom(exclusive).blockingFirst();
            HomeJobs.login("13800000002");
            LiveService.getInstance().voiceLeftRoom(voice).blockingFirst();
        }
    }
}
