package com.melrivel.match.livekit.common;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.ktv.MatchKtvMusicDialog;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvDialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static com.melrivel.match.livekit.common.RoomTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The song picker of a voice room: the KTV dialog shown as LivePopViewManager
 * .showMatchKtvMusicDialog shows it; the picked song goes to the room, which queues it; the room's
 * page learns from the server which song is sung and when it is cut. And the voice room's mic as
 * its host's page keeps it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class KtvJobTest {

    private final List<MusicInfoBean> added = new ArrayList<>();

    private MatchKtvMusicDialog show(String roomId, boolean master) {
        return show(roomId, 0, master);
    }

    private MatchKtvMusicDialog show(String roomId, int tab, boolean master) {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchKtvMusicDialog dialog = MatchKtvMusicDialog.newInstance(roomId, 0, tab, master);
        dialog.setOnMatchKtvListener(new IMatchKtvDialogListener() {
            @Override
            public void updateCount(List<MusicInfoBean> list) {
            }

            @Override
            public void addMusic(MusicInfoBean musicBean) {
                added.add(musicBean);
            }

            @Override
            public void cancelMusic(MusicInfoBean musicBean) {
            }
        });
        dialog.show(room.getSupportFragmentManager(), "matchKtvMusicDialog");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** 小雨 opens a voice room and its KTV, as the voice room's host does. */
    private static String ktvRoom() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        String roomId = String.valueOf(LiveService.getInstance().girlCreateVoiceRoom("唱歌房").blockingFirst()
                .getData().getRoom().getId());
        assertEquals(200, LiveService.getInstance().openKtv().blockingFirst().getCode());
        return roomId;
    }

    @Test
    public void aGuestFindsASingersSongsPicksOneAndSeesItQueued() throws Exception {
        String roomId = ktvRoom();
        login(RoomTests.MAN_AJIE);
        final MatchKtvMusicDialog dialog = show(roomId, false);
        final View root = dialog.getDialog().getWindow().getDecorView();
        final RecyclerView songs = root.findViewById(R.id.match_music_recycler);
        await(() -> row(songs, R.id.ktv_music_name, "后来") != null);

        EditText search = root.findViewById(R.id.match_et_search);
        search.setText("邓丽君");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> row(songs, R.id.ktv_music_name, "后来") == null && row(songs, R.id.ktv_music_name, "甜蜜蜜") != null);
        assertNotNull(row(songs, R.id.ktv_music_name, "月亮代表我的心"));

        row(songs, R.id.ktv_music_name, "甜蜜蜜").findViewById(R.id.ktv_music_btn).performClick();
        assertEquals(1, added.size());
        assertEquals("甜蜜蜜", added.get(0).getName());

        // the room queues it (LiveAudioNetWorkImp), then the 已点 tab lists it with its picker
        assertEquals(200, LiveService.getInstance().fetchClickSong(roomId, String.valueOf(added.get(0).getId()))
                .blockingFirst().getCode());
        ((ViewPager) root.findViewById(R.id.ktv_view_pager)).setCurrentItem(2);
        await(() -> RoomTests.shows(root, "已点(1)") && RoomTests.shows(root, "阿杰"));
        assertEquals(true, RoomTests.shows(root, "甜蜜蜜"));
    }

    @Test
    public void theRoomIsToldOfTheSongToSingAndOfItsCut() throws Exception {
        String roomId = ktvRoom();
        String girl = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.MAN_AJIE);
        RoomTests.callSdk();
        // he enters her voice room as her profile's room tip enters it
        String channel = NetService.getInstance().getSingleGirlInfo(girl, "1", false).blockingFirst().getData().getVoiceRoom()
                .getExtInfo().getChannel_name();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveMatchManager.matchAudioStart(from, false, "唱歌房", channel, roomId, girl, "", "");
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        final MatchAudioCallActivity room = Robolectric.buildActivity(MatchAudioCallActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // the KTV was open before he came in: he sees the host on her KTV seat and the lyrics
        await(() -> RoomTests.shows(room.findViewById(R.id.match_audio_ktv_master_view), "小雨")
                && room.findViewById(R.id.match_audio_lrc_view).isShown());

        // his pick is the first in the queue: the server tells the room it is the song to sing (400)
        assertEquals(200, LiveService.getInstance().fetchClickSong(roomId, "2").blockingFirst().getCode());
        final long picked = LiveService.getInstance().fetchAlreadySongList(roomId).blockingFirst().getData().getList().get(0).getSelect_id();
        await(() -> room.getDataContext().getKtvManager().getCurrentMusicId() == picked);
        // cut, with none after it (403, no song)
        assertEquals(200, LiveService.getInstance().fetchSongCut(String.valueOf(picked), 0).blockingFirst().getCode());
        await(() -> room.getDataContext().getKtvManager().getCurrentMusicId() == -1);
    }

    /** The 已点 page's list (every page has a list with the same id). */
    private static RecyclerView queueOf(MatchKtvMusicDialog dialog) {
        for (androidx.fragment.app.Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof com.melrivel.match.livekit.common.popview.ktv.fragment.MatchKtvAlreadyFragment) {
                return f.getView().findViewById(R.id.match_music_recycler);
            }
        }
        throw new AssertionError("no 已点 page");
    }

    private static void pick(String phone, String roomId, String songId) throws Exception {
        login(phone);
        assertEquals(200, LiveService.getInstance().fetchClickSong(roomId, songId).blockingFirst().getCode());
    }

    @Test
    public void aGuestMayTakeBackOnlyHisOwnWaitingSongAndTheHostAnyWaitingOne() throws Exception {
        String roomId = ktvRoom();
        pick(RoomTests.GIRL_XIAOYU, roomId, "1");   // being sung
        pick(RoomTests.MAN_LAOZHOU, roomId, "4");
        pick(RoomTests.MAN_AJIE, roomId, "3");

        MatchKtvMusicDialog guest = show(roomId, 2, false);
        final View root = guest.getDialog().getWindow().getDecorView();
        final RecyclerView queue = queueOf(guest);
        await(() -> row(queue, R.id.ktv_music_name, "小幸运") != null);
        assertEquals(View.GONE, row(queue, R.id.ktv_music_name, "月亮代表我的心").findViewById(R.id.ktv_music_btn).getVisibility());
        assertEquals(View.GONE, row(queue, R.id.ktv_music_name, "后来").findViewById(R.id.ktv_music_btn).getVisibility());
        assertEquals("取消", ((TextView) row(queue, R.id.ktv_music_name, "小幸运").findViewById(R.id.ktv_music_btn)).getText().toString());
        row(queue, R.id.ktv_music_name, "小幸运").findViewById(R.id.ktv_music_btn).performClick();
        await(() -> row(queue, R.id.ktv_music_name, "小幸运") == null);
        assertEquals("取消成功", RoomTests.toast());
        assertEquals(true, RoomTests.shows(root, "已点(2)"));

        final RecyclerView hostQueue = queueOf(show(roomId, 2, true));
        await(() -> row(hostQueue, R.id.ktv_music_name, "后来") != null);
        assertEquals(View.VISIBLE, row(hostQueue, R.id.ktv_music_name, "后来").findViewById(R.id.ktv_music_btn).getVisibility());
        assertEquals(View.GONE, row(hostQueue, R.id.ktv_music_name, "月亮代表我的心").findViewById(R.id.ktv_music_btn).getVisibility());
    }

    /**
     * 小雨 opens a voice room (her page, as her create dialog starts it) and the man (signed in last, his IM id)
     * takes a free seat: his phone tells her page (109: api/voiceroom/toVoice), which seats him.
     */
    private static MatchAudioCallActivity seatInXiaoyusVoiceRoom(String name) throws Exception {
        final String him = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.GIRL_XIAOYU);
        RoomTests.callSdk();
        final UserStorage me = UserStorage.getInstance();
        final String host = me.getRongYunUserId();
        com.melrivel.common.entity.match.MatchCreatBean created = LiveService.getInstance().girlCreateVoiceRoom("唱歌房").blockingFirst();
        final String roomId = String.valueOf(created.getData().getRoom().getId());
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveMatchManager.matchAudioStart(from, true, "唱歌房", created.getData().getChannel_name(), roomId,
                me.getRongYunUserId(), me.getNickName(), me.getHeaderImg());
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        final MatchAudioCallActivity room = Robolectric.buildActivity(MatchAudioCallActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> RoomTests.shows(room.findViewById(R.id.match_audio_master_view), "小雨"));

        RoomAutoJobTest.Phone phone = new RoomAutoJobTest.Phone(him, room.getDataContext().channelName);
        phone.awaitMember(host);
        com.melrivel.calllib.bean.CallMsgCmdBean rob = new com.melrivel.calllib.bean.CallMsgCmdBean();
        rob.setType(109);
        rob.setUserId(him);
        rob.setUserName(name);
        phone.channel.sendMessage(phone.client.createMessage(new com.google.gson.Gson().toJson(rob)), null, null);
        await(() -> LiveService.getInstance().voiceRoomDetail(roomId, 2).blockingFirst().getData().getRoom_info().getCurrentOnVoice() == 2);
        return room;
    }

    /**
     * 小雨's page seats a man who takes a free seat (his phone tells her page, 109: api/voiceroom/toVoice),
     * she turns her own mic off on her seat (api/voiceroom/ban/add) and his off on his; who enters later is shown
     * the room with him on the mic and her mic off (the room info's ban_list).
     */
    @Test
    public void theHostsPageKeepsWhoSheSeatsAndHerMutedMicForWhoEntersLater() throws Exception {
        login(RoomTests.MAN_AJIE);
        final String him = UserStorage.getInstance().getRongYunUserId();
        final MatchAudioCallActivity room = seatInXiaoyusVoiceRoom("阿杰");
        final String host = UserStorage.getInstance().getRongYunUserId();
        final String roomId = room.getDataContext().roomId;

        RoomTests.freshTaps();
        room.findViewById(R.id.match_audio_master_view).findViewById(R.id.match_audio_control_view).performClick();
        await(() -> !LiveService.getInstance().voiceRoomDetail(roomId, 2).blockingFirst().getData().getBan_list().isEmpty());
        // his seat in her page's seat row shows his mic: her finger's tap on it mutes him
        final View seats = room.findViewById(R.id.match_wheat_recycler);
        await(() -> RoomTests.shows(seats, "阿杰"));
        RoomTests.freshTaps();
        com.lanvelor.module.HomeJobs.tap(seats.findViewById(R.id.match_audio_control_view));
        await(() -> room.getDataContext().getUserManager().isMuteByUser(him));

        // 老周 enters: her seat shows her mic off
        login(RoomTests.MAN_LAOZHOU);
        RoomTests.callSdk();
        AppCompatActivity his = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveMatchManager.matchAudioStart(his, false, "唱歌房", room.getDataContext().channelName, roomId, host, "", "");
        await(() -> shadowOf(his).peekNextStartedActivity() != null);
        final MatchAudioCallActivity entered = Robolectric.buildActivity(MatchAudioCallActivity.class, shadowOf(his).getNextStartedActivity()).setup().get();
        await(() -> RoomTests.shows(entered.findViewById(R.id.match_audio_master_view), "小雨"));
        final android.widget.ImageView mic = entered.findViewById(R.id.match_audio_master_view).findViewById(R.id.match_audio_control_view);
        await(() -> mic.getDrawable() != null && shadowOf(mic.getDrawable()).getCreatedFromResId() == R.mipmap.icon_a_colse);
    }

    /** 大方 guards 小雨 (his 跑车 to her) and wears her guard's border; he takes a seat in her voice room, which shows his head in it. */
    @Test
    public void aGuardOnASeatShowsTheBorderHeWears() throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        String hers = String.valueOf(UserStorage.getInstance().getUid());
        login(RoomTests.MAN_DAFANG);
        assertEquals(200, com.melrivel.gifts.api.GiftService.getInstance().sendSingleGift(1, 3, girl, 1, "", "", "", "", "").blockingFirst().getCode());
        assertEquals(200, NetService.getInstance().setBorder(hers, 0).blockingFirst().getCode());

        final MatchAudioCallActivity room = seatInXiaoyusVoiceRoom("大方");
        final View seats = room.findViewById(R.id.match_wheat_recycler);
        await(() -> RoomTests.shows(seats, "大方"));
        final android.widget.ImageView border = ((View) RoomTests.withText(seats, "大方").getParent()).findViewById(R.id.match_audio_border_image_view);
        await(() -> border.isShown() && border.getDrawable() != null);
    }
}
