/*
 * Robolectric tests in which the seeded matchmaker account opens the rooms tab fragment inside a
 * bare activity, taps its create button and works the create dialog. createDialog must run first
 * in each test: it logs in, builds the host activity and returns the dialog, and the tests later
 * read host's started-activity queue to get the room intent. A valid name and room kind start a
 * room screen, which the tests build from that intent and check against the server's room lists
 * through LiveService. Names that break the rules leave the dialog open, show a toast and start no
 * screen.
 */
package com.melrivel.match.livelist;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.TapGuards;
import com.google.gson.Gson;
import com.lanvelor.module.HomeJobs;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelist.index.fragment.MatchMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A matchmaker opens a room from the rooms tab's create dialog, hosts it and closes it. */
@RunWith(RobolectricTestRunner.class)
public class OpenRoomJobTest {

    /**
     * Set by createDialog; the tests read the intents started from it.
     */
    private AppCompatActivity host;

    /** The matchmaker taps the create button in the rooms tab; the create dialog shows. */
    private Dialog createDialog() throws Exception {
        login(RoomListTests.GIRL_ANRAN);
        // The camera, audio and storage permissions are granted before any screen is built.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchMainFragment.newInstance(0), MatchMainFragment.TAG).commitNow();
        // The create button's word is checked before the finger's tap on it.
        assertEquals("开房间", HomeJobs.wordOver(host.findViewById(R.id.match_add_room_view)));
        HomeJobs.tap(host.findViewById(R.id.match_add_room_view));
        // Waits until the newest dialog holds the create button, so an earlier or unrelated dialog
        // is not returned.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.match_create_btn) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMatchmakerOpensAVoiceRoomAndItIsListed() throws Exception {
        Dialog create = createDialog();
        create.findViewById(R.id.match_audio_btn).performClick();
        ((EditText) create.findViewById(R.id.match_create_edit_view)).setText("安然的歌房");
        create.findViewById(R.id.match_create_btn).performClick();
        // The room screen starts asynchronously after the tap, so reading the queue at once could
        // give null; peek waits without taking the intent off the queue.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseApplication.getInstance().getPackageName() + ".match.action.match_audio", open.getAction());
        assertTrue(open.getBooleanExtra("isMatch", false));
        MatchAudioCallActivity room = Robolectric.buildActivity(MatchAudioCallActivity.class, open).setup().get();
        await(() -> RoomListTests.texts(room.getWindow().getDecorView()).contains("安然"));
        // The JSON is also the assertion message, so a failure shows what page 1 of the voice list
        // held.
        String listed = new Gson().toJson(LiveService.getInstance().voiceListRoom(1).blockingFirst());
        assertTrue(listed, listed.contains("安然的歌房"));
        // her bar's mic button says 麦克风: a finger's tap mutes her mic, a second one opens it again
        final ImageView mic = room.findViewById(R.id.match_bottom_audio_mic_btn);
        await(() -> mic.getVisibility() == View.VISIBLE);
        assertEquals("麦克风", HomeJobs.wordOver(mic));
        // The order is the point: the first tap must show the closed-mic icon, the second the open
        // one again.
        for (int shown : new int[]{R.mipmap.icon_room_mic_close, R.mipmap.icon_room_mic_open}) {
            // The guard is reset before each tap, so the two quick taps both count.
            TapGuards.forget();
            HomeJobs.tap(mic);
            await(() -> shadowOf(mic.getDrawable()).getCreatedFromResId() == shown);
        }
    }

    @Test
    public void aRoomNameThatBreaksTheRulesOpensNoRoom() throws Exception {
        Dialog create = createDialog();
        create.findViewById(R.id.match_party_btn).performClick();
        EditText name = create.findViewById(R.id.match_create_edit_view);
        // Each pair is a name and the toast it must give: blank spaces, eight characters against
        // the seven allowed, and the literal word null.
        String[][] refused = {{"   ", "请输入房间名称"}, {"安然的周末派对房", "房间名最多7个字"}, {"null", "房间名称不符合规范"}};
        for (String[] rule : refused) {
            name.setText(rule[0]);
            RoomListTests.freshTaps();
            create.findViewById(R.id.match_create_btn).performClick();
            assertEquals(rule[1], RoomListTests.toast());
            // After each refusal the dialog stays open for the next try.
            assertTrue(create.isShowing());
        }
        // Page 1 of the party list must hold neither refused name, and no room screen may have
        // started.
        String parties = new Gson().toJson(LiveService.getInstance().friendListRoom(1).blockingFirst());
        assertFalse(parties, parties.contains("\"name\":\"null\"") || parties.contains("周末"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theHostLeavesHerVideoRoomAndItCloses() throws Exception {
        Dialog create = createDialog();
        create.findViewById(R.id.match_video_btn).performClick();
        ((EditText) create.findViewById(R.id.match_create_edit_view)).setText("安然的相亲");
        create.findViewById(R.id.match_create_btn).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        MatchCallActivity room = Robolectric.buildActivity(MatchCallActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The room must be listed before she leaves, so its absence afterwards shows that leaving
        // closed it.
        await(() -> new Gson().toJson(LiveService.getInstance().girlListRoomV2(1).blockingFirst()).contains("安然的相亲"));

        // back asks first; she confirms
        room.onBackPressed();
        // Back only opens this confirm dialog; the room closes after its commit button.
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(RoomListTests.texts(leave.getWindow().getDecorView()).contains("退出房间将关闭本次直播"));
        leave.findViewById(R.id.match_nomal_commit_btn).performClick();
        // Both the screen finishing and the room leaving page 1 of the list are required.
        await(() -> room.isFinishing() && !new Gson().toJson(LiveService.getInstance().girlListRoomV2(1).blockingFirst()).contains("安然的相亲"));
    }
}
