package com.melrivel.match.livelist;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.google.gson.Gson;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;
import com.melrivel.match.livekit.mode.party.MatchPartyActivity;
import com.melrivel.match.livelist.index.fragment.MatchMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A man taps a party or a voice room in the rooms tab's friends list and is in that room. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the party room's close is drawn
public class EnterFriendRoomsJobTest {

    private String roomId;

    /** 小雨 opens the room; 老周 taps it in the friends' list; the screen that the tap starts is returned. */
    private Intent tapTheRoom(boolean party) throws Exception {
        login(RoomListTests.GIRL_XIAOYU);
        roomId = String.valueOf((party ? LiveService.getInstance().girlCreatePartyRoom("小雨的派对")
                : LiveService.getInstance().girlCreateVoiceRoom("小雨的歌房")).blockingFirst().getData().getRoom().getId());

        login(RoomListTests.MAN_LAOZHOU);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchMainFragment.newInstance(1), MatchMainFragment.TAG).commitNow();
        final View[] row = new View[1];
        await(() -> (row[0] = friendRow(host.getWindow().getDecorView(), "小雨")) != null);
        RoomListTests.tap(row[0]);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertFalse(open.getBooleanExtra("isMatch", true));
        assertEquals(roomId, open.getStringExtra("roomId"));
        return open;
    }

    /** He is in the party room; its close at the top right shows a white × on its dark dot, and a finger's tap on it takes him out. */
    @Test
    public void aTapOnThePartyRoomOpensIt() throws Exception {
        Intent open = tapTheRoom(true);
        assertEquals(BaseApplication.getInstance().getPackageName() + ".match.action.match_party", open.getAction());
        MatchPartyActivity room = Robolectric.buildActivity(MatchPartyActivity.class, open).setup().get();
        await(() -> new Gson().toJson(LiveService.getInstance().listJoinUser(roomId).blockingFirst()).contains("\"老周\""));
        await(() -> RoomListTests.texts(room.getWindow().getDecorView()).contains("小雨"));

        View close = room.findViewById(R.id.match_right_back);
        assertTrue(com.lanvelor.module.HomeJobs.onScreen(close));
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(close.getRootView().getWidth(), close.getRootView().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        close.getRootView().draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        close.getLocationInWindow(at);
        assertEquals(0xFFFFFFFF, shot.getPixel(at[0] + close.getWidth() / 2, at[1] + close.getHeight() / 2));
        RoomListTests.freshTaps();
        com.lanvelor.module.HomeJobs.tap(close);
        await(room::isFinishing);
    }

    @Test
    public void aTapOnTheVoiceRoomOpensIt() throws Exception {
        Intent open = tapTheRoom(false);
        assertEquals(BaseApplication.getInstance().getPackageName() + ".match.action.match_audio", open.getAction());
        MatchAudioCallActivity room = Robolectric.buildActivity(MatchAudioCallActivity.class, open).setup().get();
        await(() -> new Gson().toJson(LiveService.getInstance().listJoinUser(roomId).blockingFirst()).contains("\"老周\""));
        await(() -> RoomListTests.texts(room.getWindow().getDecorView()).contains("小雨"));
        // he is among the listeners: his cell shows his name
        await(() -> room.findViewById(R.id.match_normal_recycler) != null
                && RoomListTests.texts(room.findViewById(R.id.match_normal_recycler)).contains("老周"));
        // his cell (a fifth of the 360dp screen) shows his whole head, as the host's seat shows hers
        View head = room.findViewById(R.id.match_normal_recycler).findViewById(R.id.match_audio_image_view);
        assertTrue(com.lanvelor.module.HomeJobs.onScreen(head));
        android.graphics.Rect shown = new android.graphics.Rect();
        head.getGlobalVisibleRect(shown);
        assertEquals(head.getWidth() + "x" + head.getHeight(), shown.width() + "x" + shown.height());
        // her seat asks for her heat a second after her card (MatchFirePresenter): it keeps her name
        final TextView seat = room.findViewById(R.id.match_audio_master_view).findViewById(R.id.match_audio_user_view);
        await(() -> "小雨".contentEquals(seat.getText()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("小雨", seat.getText().toString());
    }

    /** The shown row of the friends' rooms list whose host name reads name. */
    private static View friendRow(View root, String name) {
        RecyclerView rooms = root.findViewById(R.id.match_friend_recycler_view);
        for (int i = 0; rooms != null && i < rooms.getChildCount(); i++) {
            View v = rooms.getChildAt(i).findViewById(R.id.friend_name_view);
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
                return rooms.getChildAt(i);
            }
        }
        return null;
    }
}
