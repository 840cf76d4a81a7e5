/*
 * Tests the paid like in a voice room. `voiceRoom` has the host create the room through
 * `LiveService`, logs the man in and enters through `LiveMatchManager.matchAudioStart`, then
 * builds `MatchAudioCallActivity` from the intent that call started. Each test taps the host's
 * seat to open her card and taps the like button. It then checks the coins twice: first the cached
 * balance in `UserStorage`, then the server's balance from the recharge list. The first like asks
 * through `MatchZanDialog`, a later like in the same room is charged with no new dialog, and a man
 * without coins gets a recharge toast.
 */
package com.melrivel.match.livekit.common;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.like.MatchZanDialog;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The like dialog: in 小雨's voice room 阿杰 opens her card from her seat and likes her;
 * the like dialog (MatchZanDialog) asks for the coin, and on his yes the like is paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomLikeJobTest {

    /**
     * Reads the balance the server reports, not the local cache, so the tests prove the charge
     * reached the server and not only `UserStorage`.
     */
    private static int balance() throws Exception {
        return NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance();
    }

    /** 小雨 opens a voice room; the man enters it as her profile's room tip enters it (LiveMatchManager.matchAudioStart). */
    static MatchAudioCallActivity voiceRoom(String man) throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        // The host must be logged in when the room is created; the numeric room id is turned into
        // the string form `matchAudioStart` takes.
        String roomId = String.valueOf(LiveService.getInstance().girlCreateVoiceRoom("小雨的歌房").blockingFirst().getData().getRoom().getId());
        login(man);
        RoomTests.callSdk();
        // The channel comes from the host's profile voice-room info, the same data a profile's
        // room tip enters with.
        String channel = NetService.getInstance().getSingleGirlInfo(girl, "1", false).blockingFirst().getData().getVoiceRoom().getExtInfo().getChannel_name();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveMatchManager.matchAudioStart(from, false, "小雨的歌房", channel, roomId, girl, "", "");
        // `matchAudioStart` starts the room page asynchronously; the test waits for the started
        // intent and builds the activity from it, so the room gets exactly the extras the manager
        // put in.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent open = shadowOf(from).getNextStartedActivity();
        final MatchAudioCallActivity room = Robolectric.buildActivity(MatchAudioCallActivity.class, open).setup().get();
        // The room counts as entered once the host's seat shows her name.
        await(() -> RoomTests.shows(room.findViewById(R.id.match_audio_master_view), "小雨"));
        return room;
    }

    @Test
    public void heLikesTheHostFromHerCardAndPaysACoin() throws Exception {
        final MatchAudioCallActivity room = voiceRoom(RoomTests.MAN_AJIE);
        int before = balance();
        room.findViewById(R.id.match_audio_master_view).performClick();
        await(() -> room.findViewById(R.id.match_data_zan_btn) != null && room.findViewById(R.id.match_data_zan_btn).isShown());
        room.findViewById(R.id.match_data_zan_btn).performClick();

        final MatchZanDialog dialog = (MatchZanDialog) ShadowDialog.getLatestDialog();
        assertEquals("点赞消耗1金币", ((TextView) dialog.findViewById(R.id.match_zan_title_view)).getText().toString());
        dialog.findViewById(R.id.match_zan_commit_btn).performClick();
        // Waits for the cached balance to drop by one, then confirms the server agrees.
        await(() -> UserStorage.getInstance().getBlance() == before - 1);
        assertEquals(before - 1, balance());
    }

    /** Taps the like on the host's card (her seat opens the card). */
    private static void likeTheHost(MatchAudioCallActivity room) throws Exception {
        room.findViewById(R.id.match_audio_master_view).performClick();
        await(() -> room.findViewById(R.id.match_data_zan_btn) != null && room.findViewById(R.id.match_data_zan_btn).isShown());
        room.findViewById(R.id.match_data_zan_btn).performClick();
    }

    @Test
    public void onceAskedALikeGoesWithoutTheDialog() throws Exception {
        final MatchAudioCallActivity room = voiceRoom(RoomTests.MAN_LAOZHOU);
        int before = balance();
        likeTheHost(room);
        MatchZanDialog first = (MatchZanDialog) ShadowDialog.getLatestDialog();
        first.findViewById(R.id.match_zan_commit_btn).performClick();
        await(() -> UserStorage.getInstance().getBlance() == before - 1);

        com.android.baselibrary.widget.TapGuards.forget(); // the like button's double-tap guard would take this tap for a second one
        likeTheHost(room);
        await(() -> UserStorage.getInstance().getBlance() == before - 2);
        // The latest dialog is still the first one, so the second like showed no new dialog yet
        // still cost a coin.
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(before - 2, balance());
    }

    @Test
    public void aManWithoutCoinsIsSentToRecharge() throws Exception {
        // A freshly created man who has no coins.
        RoomTests.newMan("13800000131", "小新");
        final MatchAudioCallActivity room = voiceRoom("13800000131");
        likeTheHost(room);
        com.android.baselibrary.widget.TapGuards.forget(); // the dialog's double-tap guard would take this tap for a second one
        ((MatchZanDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.match_zan_commit_btn).performClick();
        await(() -> "余额不足请充值".equals(RoomTests.toast()));
        // The refused like charged nothing: the server balance stays at zero.
        assertEquals(0, balance());
    }
}
