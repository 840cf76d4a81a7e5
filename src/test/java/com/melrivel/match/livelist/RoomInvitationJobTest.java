/*
 * Exercises the ringing screen a man gets when a matchmaker invites him to her room. invite()
 * signs the host in and creates a room, keeping its id in roomId. It then signs the man in,
 * registering a new coinless account for numbers starting with 137, and builds the ringing
 * activity from an intent carrying the room's extras. Each test then accepts, declines, or accepts
 * without enough coins. It checks which activity starts, if any, and whether the ringing screen
 * finishes.
 */
package com.melrivel.match.livelist;

import android.Manifest;
import android.content.Intent;
import android.media.RingtoneManager;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.income.MatchIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A matchmaker's room invitation rings on a man's screen (MatchIncomeActivity, reached by
 * the SLEEP_COME_MATCH action as SingleInComeObserve sends it); he accepts and her room opens with
 * him going on the mic, or declines; one who cannot pay the room's price is sent to recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInvitationJobTest {

    /**
     * Set by invite() and read afterwards by the accept test, which expects this id in the opened
     * room's extras.
     */
    private int roomId;

    /** 小雨 opens a room and invites the man (signed in when this returns) at the price. */
    private MatchIncomeActivity invite(String man, int price) throws Exception {
        login(RoomListTests.GIRL_XIAOYU);
        roomId = LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId();
        // Read while the host is still the current user; after the man signs in, getUid() would
        // give his id instead.
        int master = UserStorage.getInstance().getUid();
        // Numbers starting with 137 are registered fresh by newMan with no coins, which is how the
        // recharge test gets a man who cannot pay a price of 10; other numbers are seeded accounts
        // that only sign in.
        if (man.startsWith("137")) {
            RoomListTests.newMan(man, "小穷");
        } else {
            login(man);
        }
        // Granted to the application before the activity is built, so any check of these
        // permissions during its setup finds them held.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's ringtone, which the ringing plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BaseApplication.getInstance(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The channel extra is built from the room id, so room 42 would give room_42; the master
        // extras carry the host's uid read above.
        Intent t = new Intent(CallVoIPIntent.APP_INTENT_ACTION_VOIP_SLEEP_COME_MATCH);
        t.putExtra("extra_room_id", roomId);
        t.putExtra("extra_room_channel", "room_" + roomId);
        t.putExtra("extra_room_price", price);
        t.putExtra("extra_has_pair_card", false);
        t.putExtra("extra_master_id", master);
        t.putExtra("extra_master_name", "小雨");
        t.putExtra("extra_master_head", "");
        t.putExtra("extra_girl_head", "");
        t.putExtra("extra_view_type", 3);
        // Restricting the intent to the app's own package makes the resolve check below confirm
        // that this app's manifest maps the action to MatchIncomeActivity.
        t.setPackage(BaseApplication.getInstance().getPackageName());
        assertEquals(MatchIncomeActivity.class.getName(),
                BaseApplication.getInstance().getPackageManager().resolveActivity(t, 0).activityInfo.name);
        // setup() drives the activity through create, start and resume before the test touches its
        // views.
        return Robolectric.buildActivity(MatchIncomeActivity.class, t).setup().get();
    }

    @Test
    public void heAcceptsAndHerRoomOpensWithHimGoingOnTheMic() throws Exception {
        MatchIncomeActivity ring = invite(RoomListTests.MAN_AJIE, 10);
        // The label on the accept view is checked before tapping it, so the tap is known to hit
        // the accept control.
        assertEquals("接受", HomeJobs.wordOver(ring.findViewById(R.id.iv_income_commit)));
        HomeJobs.tap(ring.findViewById(R.id.iv_income_commit));
        // Accepting waits on a request answered off the main thread, so the main looper is polled
        // until a start is recorded; peek leaves it in place for the next line.
        await(() -> shadowOf(ring).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the recorded intent, unlike the peek above.
        Intent open = shadowOf(ring).getNextStartedActivity();
        assertEquals(BaseApplication.getInstance().getPackageName() + ".match.action.match_video", open.getAction());
        // The room id goes in as an int extra but comes out here as a string, so the expected
        // value is converted with String.valueOf.
        assertEquals(String.valueOf(roomId), open.getStringExtra("roomId"));
        assertTrue(open.getBooleanExtra("isAutoWheat", false));
        assertTrue(ring.isFinishing());
    }

    @Test
    public void heDeclines() throws Exception {
        MatchIncomeActivity ring = invite(RoomListTests.MAN_AJIE, 10);
        assertEquals("拒绝", HomeJobs.wordOver(ring.findViewById(R.id.iv_income_reject)));
        HomeJobs.tap(ring.findViewById(R.id.iv_income_reject));
        // A single idle of the main looper runs the posted work; unlike accepting, nothing here is
        // awaited.
        ShadowLooper.idleMainLooper();
        assertTrue(ring.isFinishing());
        // Declining must start no activity at all.
        assertNull(shadowOf(ring).getNextStartedActivity());
    }

    @Test
    public void oneWhoCannotPayIsSentToRecharge() throws Exception {
        MatchIncomeActivity ring = invite("13700000931", 10);
        ring.findViewById(R.id.iv_income_commit).performClick();
        // The insufficient-balance toast is awaited because the price check goes through a request
        // answered off the main thread.
        await(() -> "余额不足".equals(RoomListTests.toast()));
        assertEquals("com.melrivel.recharge.page.RechargeActivityV2", shadowOf(ring).getNextStartedActivity().getComponent().getClassName());
        // Unlike the accept and decline paths, the ringing screen stays open while the recharge
        // page starts.
        assertTrue(!ring.isFinishing());
    }
}
