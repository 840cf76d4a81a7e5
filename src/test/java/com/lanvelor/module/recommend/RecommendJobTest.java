/*
 * Tests the love recommendation page: a host opens a room through LiveService, the user's session
 * is made current, and HomeRecommendActivity must list a row for her. In one test a tap on that
 * row must start the match video intent with her id. In the other her row must show the room
 * badge, and a finally block logs her back in to leave the room. HomeJobs.notInARoom is called
 * before the page opens and after the tap.
 */
package com.lanvelor.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.match.liveapi.LiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The love recommendations list the open rooms with their hosts; a tap enters one. The pairing history lists his calls. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the row's badge is drawn
public class RecommendJobTest {

    @Test
    public void aRecommendedHostsRoomIsShownAndEntered() throws Exception {
        String her = HomeJobs.id(HomeJobs.GIRL_XIAOYU);
        // The room is created before the user's login below, so it is made under the session
        // current at this point.
        assertEquals(200, LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getCode());
        HomeJobs.login(HomeJobs.USER_AJIE);
        // a video call with her, as the call page reports it (CallRecordManager)
        assertEquals(200, NetService.getInstance().userCallhistory(1, "10", her).blockingFirst().getCode());
        // Camera, microphone and storage permissions are granted before the page opens, ahead of
        // the tap that enters the room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeJobs.notInARoom();

        HomeRecommendActivity page = Robolectric.setupActivity(HomeRecommendActivity.class);
        View root = page.getWindow().getDecorView();
        // Rows fill asynchronously; the first wait is for a row whose tv_user_name shows her name,
        // the second for one whose tv_name does, and only the latter is tapped.
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.rv_list, R.id.tv_user_name, "小雨") != null);
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.rv_list, R.id.tv_name, "小雨") != null);
        View row = HomeJobs.rowWithText(root, R.id.rv_list, R.id.tv_name, "小雨");
        assertTrue(HomeJobs.onScreen(row));
        row.performClick();
        // The started intent is taken before notInARoom is called again, so its action and extra
        // come from the tap.
        Intent room = shadowOf(page).getNextStartedActivity();
        HomeJobs.notInARoom();
        assertEquals(MatchDispatchManager.MATCH_VIDEO_INTENT_ACTION, room.getAction());
        // The match id is her id with a "girl_" prefix; an id of 42 gives "girl_42".
        assertEquals("girl_" + her, room.getStringExtra("matchUserId"));
    }

    /** Her row carries her room's badge, its word 相亲中 drawn beside her name. */
    @Test
    public void aHostsRowShowsHerRoomsBadge() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        // The room id is kept from the creation response for the cleanup in finally.
        String room = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        try {
            HomeJobs.login(HomeJobs.USER_AJIE);
            HomeRecommendActivity page = Robolectric.setupActivity(HomeRecommendActivity.class);
            View root = page.getWindow().getDecorView();
            HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.rv_list, R.id.tv_name, "小雨") != null);
            android.widget.TextView badge = HomeJobs.rowWithText(root, R.id.rv_list, R.id.tv_name, "小雨").findViewById(R.id.tv_mark_status);
            assertEquals("相亲中", badge.getText().toString());
            assertTrue(HomeJobs.seen(badge));
        } finally {
            HomeJobs.login(HomeJobs.GIRL_XIAOYU);
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }
}
