/*
 * Runs the random-room flow under Robolectric. First a girl account creates a room through the
 * live service. Then a user account, with camera, audio and storage permissions granted, opens the
 * random-room page, and the test captures the intent it starts. That intent is checked against a
 * second random-room query to the network service, so the room id and host id must match what the
 * server answers. The other two tests build the main activity, tap the rooms-tab button or the
 * home button, and check which activity or action starts.
 */
package com.lanvelor.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.lanvelor.module.HomeJobs;
import com.garsatix.manager.net.NetService;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.match.liveapi.LiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The random-room page fetches an open blind-date room and enters it as a guest. */
@RunWith(RobolectricTestRunner.class)
public class RandomRoomJobTest {

    @Test
    public void itEntersAnOpenRoomAsAGuest() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        // The room has to exist before the user logs in. If the server does not answer 200, the
        // test stops here, before any page is built.
        assertEquals(200, LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getCode());
        HomeJobs.login(HomeJobs.USER_AJIE);
        // The permissions are granted before the page is built, so the page's permission checks
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeJobs.notInARoom();

        HomeRandomRoomActivity page = Robolectric.setupActivity(HomeRandomRoomActivity.class);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the captured intent back out.
        final Intent[] room = new Intent[1];
        HomeJobs.await(() -> {
            // Each check moves the main looper forward 100 ms, so the page's posted work can run
            // between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the intent from the shadow's queue, so it is stored
            // at once rather than read again later.
            room[0] = shadowOf(page).getNextStartedActivity();
            return room[0] != null;
        });
        HomeJobs.notInARoom();
        assertEquals(MatchDispatchManager.MATCH_VIDEO_INTENT_ACTION, room[0].getAction());
        // The default is true, so this passes only when the extra is present and false; a missing
        // extra fails too.
        assertEquals(false, room[0].getBooleanExtra("isMatch", true));
        // This is a second query to the same endpoint. The two asserts below need it to return the
        // room the page entered.
        HomeMatchBean open = NetService.getInstance().homeMatchRandomRoom().blockingFirst();
        assertEquals(String.valueOf(open.getData().getRoom().getId()), room[0].getStringExtra("roomId"));
        // The expected user id is the creator id with a "girl_" prefix, e.g. creator 42 gives
        // "girl_42".
        assertEquals("girl_" + open.getData().getRoom().getCreateId(), room[0].getStringExtra("matchUserId"));
        // The random-room page finishes itself once it has started the room.
        assertTrue(page.isFinishing());
    }

    /** From the rooms tab: his finger on 随机进房 opens the random-room page. */
    @Test
    public void theRoomsTabsRandomButtonOpensIt() throws Exception {
        HomeJobs.login(HomeJobs.USER_AJIE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeJobs.notInARoom();
        // setup() takes the main activity through create, start and resume, so its tab views exist
        // before they are looked up.
        com.lanvelor.module.main.MainActivity main = Robolectric.buildActivity(com.lanvelor.module.main.MainActivity.class).setup().get();
        // Index 1 of the tab strip's children is tapped, which is the second tab.
        HomeJobs.tap(((android.view.ViewGroup) main.findViewById(com.lanvelor.R.id.main_tab_view)).getChildAt(1));
        // The random button is looked up only after the tap has been handled, so the test waits
        // for it instead of finding it at once.
        HomeJobs.await(() -> main.findViewById(com.lanvelor.R.id.match_random_view) != null);
        android.view.View random = main.findViewById(com.lanvelor.R.id.match_random_view);
        assertEquals("随机进房", HomeJobs.wordOver(random));
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(random);
        // peek leaves the intent queued, so the get on the next line can still read and remove it.
        HomeJobs.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HomeRandomRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's 随机视频 button, under his finger, starts a random video call. */
    @Test
    public void theHomesRandomVideoButtonStartsARandomCall() throws Exception {
        HomeJobs.login(HomeJobs.USER_AJIE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeJobs.notInARoom();
        com.lanvelor.module.main.MainActivity main = Robolectric.buildActivity(com.lanvelor.module.main.MainActivity.class).setup().get();
        android.view.View random = main.findViewById(com.lanvelor.R.id.main_random_view);
        // The tap is made only after the button reports VISIBLE.
        HomeJobs.await(() -> random.getVisibility() == android.view.View.VISIBLE);
        assertEquals("随机视频", HomeJobs.wordOver(random));
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(random);
        HomeJobs.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The action is compared with the library constant, so no package name is written into the
        // test.
        assertEquals(com.melrivel.callkit.config.CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEVIDEO,
                shadowOf(main).getNextStartedActivity().getAction());
    }
}
