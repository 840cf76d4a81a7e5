package com.melrivel.match.livekit.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * In 小雨's blind-date room 阿杰 opens the room's private chats with the bottom bar's
 * chat button, finds the message that 安然 sent him, opens that chat in the room and answers her.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomChatJobTest {

    /** The texts of the IM stand-in's history with targetId. */
    static List<String> history(String targetId) {
        final List<String> out = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        for (Message m : list) {
                            if (m.getContent() instanceof TextMessage) {
                                out.add(((TextMessage) m.getContent()).getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out;
    }

    /** 小雨 opens a blind-date room and the man enters it as a profile's room tip enters it. */
    static MatchCallActivity videoRoom(String man, Runnable beforeEntering) throws Exception {
        login(RoomTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        String roomId = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        String channel = com.garsatix.manager.net.NetService.getInstance().getSingleGirlInfo(girl, "1", false).blockingFirst()
                .getData().getPairRoom().getExtInfo().getChannel_name();
        login(man);
        RoomTests.callSdk();
        beforeEntering.run();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveMatchManager.matchMakerStart(from, false, "小雨的相亲房", channel, roomId, girl, "", "");
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent open = shadowOf(from).getNextStartedActivity();
        final MatchCallActivity room = Robolectric.buildActivity(MatchCallActivity.class, open).setup().get();
        await(() -> RoomTests.shows(room.getWindow().getDecorView(), "小雨的相亲房"));
        return room;
    }

    @Test
    public void heAnswersAPrivateMessageFromTheRoom() throws Exception {
        login(RoomTests.GIRL_ANRAN);
        final String anran = UserStorage.getInstance().getRongYunUserId();
        // she wrote to him before he entered (as IMAppContext, the IM user cache is set up first)
        final MatchCallActivity room = videoRoom(RoomTests.MAN_AJIE, () -> {
            if (IMUserCacheManager.getInstance() == null) {
                IMUserCacheManager.init();
            }
            RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, anran, anran,
                    new Message.ReceivedStatus(0), TextMessage.obtain("你也在看相亲吗"), System.currentTimeMillis(), null);
        });

        // the private-chat layer is hidden until he taps the bar's chat button (shown once the room's info is in)
        final View window = room.getWindow().getDecorView();
        assertEquals(false, window.findViewById(R.id.fl_rong_chat).isShown());
        await(() -> room.findViewById(R.id.match_bottom_chat_btn).isShown());
        com.lanvelor.module.HomeJobs.tap(room.findViewById(R.id.match_bottom_chat_btn));
        await(() -> window.findViewById(R.id.rc_list) != null && ((ListView) window.findViewById(R.id.rc_list)).getCount() > 0);
        ListView rows = window.findViewById(R.id.rc_list);
        int first = rows.getHeaderViewsCount();
        assertEquals(anran, ((UIConversation) rows.getItemAtPosition(first)).getConversationTargetId());
        rows.performItemClick(rows.getChildAt(first), first, rows.getItemIdAtPosition(first));

        await(() -> window.findViewById(R.id.fl_rong_conversation).isShown() && window.findViewById(R.id.rc_edit_text) != null
                && window.findViewById(R.id.rc_edit_text).isShown());
        // the conversation covers the whole chat list sheet: no row of the list peeks out above it
        int[] conversation = new int[2];
        int[] list = new int[2];
        com.lanvelor.module.HomeJobs.onScreen(window.findViewById(R.id.fl_rong_conversation));
        window.findViewById(R.id.fl_rong_conversation).getLocationOnScreen(conversation);
        window.findViewById(R.id.fl_rong_chat).getLocationOnScreen(list);
        assertEquals(true, conversation[1] <= list[1]);
        ((EditText) window.findViewById(R.id.rc_edit_text)).setText("是啊，你好");
        window.findViewById(R.id.rc_send_toggle).performClick();
        await(() -> history(anran).contains("是啊，你好"));
    }

}
