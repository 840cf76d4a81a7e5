package com.melrivel.match.livekit.common;

import android.app.Dialog;
import android.widget.EditText;

import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The room's public screen: 阿杰 types a line in the input dialog of 小雨's blind-date
 * room; it shows on his screen, the server keeps it (api/message/addRoomMsg) and the others in the
 * room's RTM channel receive it. A line with a listed word, or from a member the host muted, is
 * kept as blocked and reaches no one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomScreenMsgJobTest {

    /** Another phone in the room: it joins the room's RTM channel and collects what arrives. */
    static final class Listener implements RtmChannelListener {
        final List<String> received = new ArrayList<>();

        Listener(String channel) {
            RtmClient phone = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
            phone.login("", "girl_peer", null);
            RtmChannel joined = phone.createChannel(channel, this);
            joined.join(null);
        }

        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) { received.add(message.getText()); }
        public void onMemberCountUpdated(int memberCount) { }
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) { }
        public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) { }
        public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) { }
        public void onMemberJoined(RtmChannelMember member) { }
        public void onMemberLeft(RtmChannelMember member) { }
    }

    /** The lines that the server stand-in keeps for the room: {sender id, block, text}. */
    @SuppressWarnings("unchecked")
    static List<String[]> kept(String roomId) throws Exception {
        Object store = field(System.getProperties().get("duochat.backend"), "store");
        Object room = ((Map<Integer, ?>) field(store, "rooms")).get(Integer.valueOf(roomId));
        return new ArrayList<>((List<String[]>) field(room, "messages"));
    }

    static Object field(Object of, String name) throws Exception {
        java.lang.reflect.Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** He taps the input button, types the line in the dialog and sends it. */
    private static void say(MatchCallActivity room, String text) throws Exception {
        RoomTests.freshTaps();
        room.findViewById(R.id.match_bottom_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.match_edit_view)).setText(text);
        input.findViewById(R.id.match_send_btn).performClick();
    }

    /** Whether a shown line of the room's screen holds the text. */
    static boolean onScreen(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (onScreen(((android.view.ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The level pill of the screen's row whose line holds the text, or null. */
    static android.view.View levelPill(android.view.View screen, String text) {
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.match_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView line = list.getChildAt(i).findViewById(R.id.match_chat_name_view);
            if (line != null && line.getText().toString().contains(text)) {
                return list.getChildAt(i).findViewById(R.id.match_chat_level_view);
            }
        }
        return null;
    }

    private static String myId() {
        return UserStorage.getInstance().getRongYunUserId().substring(5);
    }

    @Test
    public void hisLineShowsIsKeptAndReachesTheRoom() throws Exception {
        final MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "小雨的相亲房", RoomTests.MAN_AJIE);
        Listener other = new Listener(room.getDataContext().channelName);

        say(room, "大家晚上好");
        await(() -> onScreen(room.findViewById(R.id.match_screen_view), "大家晚上好"));
        // his level pill stands beside his name, whole inside its row of tags
        await(() -> levelPill(room.findViewById(R.id.match_screen_view), "大家晚上好").getHeight() > 0);
        android.view.View pill = levelPill(room.findViewById(R.id.match_screen_view), "大家晚上好");
        assertEquals("LV 0", ((android.widget.TextView) pill).getText().toString());
        assertTrue(pill.getBottom() <= ((android.view.View) pill.getParent()).getHeight());
        // he gave her nothing, so no guard tag names her beside him
        assertEquals(android.view.View.GONE, ((android.view.View) pill.getParent()).findViewById(R.id.match_chat_guard_back).getVisibility());
        await(() -> other.received.size() == 1);
        CallMsgCmdBean sent = new Gson().fromJson(other.received.get(0), CallMsgCmdBean.class);
        assertEquals("大家晚上好", sent.getMessage());
        assertEquals(2, sent.getType());
        assertEquals("阿杰", sent.getUserName());
        assertArrayEquals(new String[]{myId(), "0", "大家晚上好"}, kept(RoomTests.ownRoomId).get(0));
    }

    @Test
    public void aLineWithAListedWordIsKeptBlockedAndReachesNoOne() throws Exception {
        final MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "小雨的相亲房", RoomTests.MAN_AJIE);
        Listener other = new Listener(room.getDataContext().channelName);

        say(room, "加我微信聊");
        await(() -> kept(RoomTests.ownRoomId).size() == 1);
        assertArrayEquals(new String[]{myId(), "1", "加我微信聊"}, kept(RoomTests.ownRoomId).get(0));
        // he still sees his own line
        assertTrue(onScreen(room.findViewById(R.id.match_screen_view), "加我微信聊"));
        say(room, "你好");
        await(() -> other.received.size() == 1);
        assertEquals("你好", new Gson().fromJson(other.received.get(0), CallMsgCmdBean.class).getMessage());
    }

    @Test
    public void aMutedMansLineIsKeptBlockedAndReachesNoOne() throws Exception {
        // the host muted him in her room before (her mute list outlives the room; 阿杰 of the other tests stays unmuted)
        RoomTests.login(RoomTests.MAN_LAOZHOU);
        String him = myId();
        RoomTests.login(RoomTests.GIRL_XIAOYU);
        String before = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        assertEquals(200, LiveService.getInstance().pairAddBlack(before, "0", him).blockingFirst().getCode());
        assertEquals(200, LiveService.getInstance().leftRoom(before).blockingFirst().getCode());

        final MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "小雨的相亲房", RoomTests.MAN_LAOZHOU);
        Listener other = new Listener(room.getDataContext().channelName);
        await(() -> room.getDataContext().getControl().isBand);

        say(room, "大家晚上好");
        await(() -> kept(RoomTests.ownRoomId).size() == 1);
        assertArrayEquals(new String[]{him, "2", "大家晚上好"}, kept(RoomTests.ownRoomId).get(0));
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, other.received.size());
    }
}
