/*
 * Tests the short-video feed page, which is built from the intent the router resolves for a route
 * string, against the live server. Two tests first upload a 1024-byte video post. They then log in
 * as the user, build the page and find a card in its recycler by its name text. Follow and room
 * entry are confirmed through the server and the started intent. The room test leaves the room in
 * a finally block, and the third test expects the empty-feed message.
 */
package com.lanvelor.module.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.util.FileUtils;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.user.corver.GirlCoverActivity;
import com.melrivel.match.liveapi.LiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The short-video feed (its route from the dynamic feed) shows a girl's video post; following her from it; an empty feed. */
@RunWith(RobolectricTestRunner.class)
public class CoverFeedJobTest {

    @Test
    public void herVideoShowsAndSheIsFollowedFromIt() throws Exception {
        String anran = HomeJobs.id("13800000002");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dance.mp4");
        // The file holds 1024 zero bytes, so the path exists when the upload reads it.
        Files.write(clip.toPath(), new byte[1024]);
        // execute() runs the call synchronously and code() is the HTTP status, so a failed upload
        // stops the test before any page is built.
        assertEquals(200, NetService.getInstance().girlAdd(RuntimeEnvironment.getApplication(), "跳舞", new ArrayList<String>(),
                clip.getPath(), FileUtils.getVideoContentUri(RuntimeEnvironment.getApplication(), clip.getPath()), "0", null)
                .execute().code());
        HomeJobs.login(HomeJobs.USER_AJIE);
        NetService net = NetService.getInstance();
        // This removes any follow left by an earlier run, so the card starts at the follow label.
        // The same call at the end leaves no follow behind.
        net.userfocusDel(anran).blockingFirst();

        // The page gets the intent the router resolves, with whatever the route string carries.
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/user_match_video_activity");
        GirlCoverActivity page = Robolectric.buildActivity(GirlCoverActivity.class, route).setup().get();
        View root = page.getWindow().getDecorView();
        // Cards arrive asynchronously, so the row lookup repeats until a name matches. It is then
        // done once more to keep the view.
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.corver_recycler, R.id.corver_name_text, "安然") != null);
        View card = HomeJobs.rowWithText(root, R.id.corver_recycler, R.id.corver_name_text, "安然");
        TextView focus = card.findViewById(R.id.cover_focus_text);
        assertEquals("关注", focus.getText().toString());
        card.findViewById(R.id.cover_focus_view).performClick();
        // The wait reads the follow flag from the server's profile, not from the label, so it ends
        // only once the follow is stored.
        HomeJobs.await(() -> net.getSingleGirlInfo(anran, "", false).blockingFirst().getData().getIsfocus());
        net.userfocusDel(anran).blockingFirst();
    }

    @Test
    public void withoutAVideoTheFeedShowsItsEmptyPage() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU); // her feed holds the users' video posts: none here
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/user_match_video_activity");
        GirlCoverActivity page = Robolectric.buildActivity(GirlCoverActivity.class, route).setup().get();
        // The message view is null-checked in the wait before its text is read.
        HomeJobs.await(() -> page.findViewById(R.id.cover_error_msg) != null);
        assertEquals("暂时没有视频", ((TextView) page.findViewById(R.id.cover_error_msg)).getText().toString());
    }

    /** While she hosts a blind-date room her card says 相亲中, and his finger on it takes him into her room. */
    @Test
    public void herCardLeadsIntoTheRoomSheHosts() throws Exception {
        String anran = HomeJobs.id("13800000002");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.mp4");
        Files.write(clip.toPath(), new byte[1024]);
        assertEquals(200, NetService.getInstance().girlAdd(RuntimeEnvironment.getApplication(), "来相亲", new ArrayList<String>(),
                clip.getPath(), FileUtils.getVideoContentUri(RuntimeEnvironment.getApplication(), clip.getPath()), "0", null)
                .execute().code());
        // The room id is kept as a string, both to compare with the intent extra and to leave the
        // room in finally.
        String room = String.valueOf(LiveService.getInstance().girlCreateRoom("安然的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        // Everything after the room is created runs in try, so the room is left even when an
        // assert or wait fails.
        try {
            HomeJobs.login(HomeJobs.USER_AJIE);
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HomeJobs.notInARoom();
            GirlCoverActivity page = Robolectric.buildActivity(GirlCoverActivity.class,
                    Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/user_match_video_activity")).setup().get();
            View root = page.getWindow().getDecorView();
            HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.corver_recycler, R.id.corver_name_text, "安然") != null);
            View card = HomeJobs.rowWithText(root, R.id.corver_recycler, R.id.corver_name_text, "安然");
            assertEquals(View.VISIBLE, card.findViewById(R.id.cover_match_btn).getVisibility());
            assertEquals("相亲中", ((TextView) card.findViewById(R.id.cover_match_text)).getText().toString());
            HomeJobs.tap(card.findViewById(R.id.cover_match_btn));
            // peek leaves the intent queued for the get on the next line.
            HomeJobs.await(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
            android.content.Intent into = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
            HomeJobs.notInARoom();
            assertEquals(com.melrivel.conversation.MatchDispatchManager.MATCH_VIDEO_INTENT_ACTION, into.getAction());
            assertEquals(room, into.getStringExtra("roomId"));
        } finally {
            // Logs in again as the account whose id was used above, before leaving the room under
            // that session.
            HomeJobs.login("13800000002");
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }
}
