/*
 * Checks how chats left unanswered for over 72 hours are handled. Received messages are inserted
 * with chosen ages. Showing the chat tab gathers the old chat under one row and stores a gathering
 * message in the user's own conversation. UnReplySeventyTwoActivity then lists only that old chat.
 * Clearing it from the title button and its confirm dialog deletes that chat's history, keeps the
 * recent chat, and empties the list. ChatUnReplySeventyTwoManager's cache is shared across these
 * steps, so it is emptied first.
 */
package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.garsatix.chatim.chat.fragment.ChatMainFragment;
import com.garsatix.chatim.unreply.UnReplySeventyTwoActivity;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.user.UserStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The chats left unanswered for 72 hours, gathered on the chat tab, listed on their own page and cleared from there. */
@RunWith(RobolectricTestRunner.class)
public class UnReplyJobTest {

    /**
     * Inserts one received text in a private chat, sent `age` milliseconds before now, so its age
     * decides whether it counts as unanswered.
     */
    private static void incoming(String from, String text, long age) {
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, from, from,
                new Message.ReceivedStatus(0), TextMessage.obtain(text), System.currentTimeMillis() - age, null);
    }

    /**
     * Returns the list that the success callback filled, up to 100 messages starting from -1. If
     * onError is called, the list stays empty.
     */
    private static List<Message> history(String targetId) {
        final List<Message> out = new java.util.ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        out.addAll(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out;
    }

    /** Whether the list shows the row of the gathered chats. */
    private static boolean gathered(ListView list) {
        // Starts after the header views, so only conversation rows are cast to UIConversation.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            if (((UIConversation) list.getItemAtPosition(i)).getMessageContent() instanceof UnReplySeventyTwoMessage) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void oldUnansweredChatsAreListedAndCleared() throws Exception {
        String old = ImSession.imId("13800000001");
        String recent = ImSession.imId("13800000002");
        ImSession.login("13800000005");
        ChatUnReplySeventyTwoManager unReply = ChatUnReplySeventyTwoManager.getInstance();
        // Empties the manager's cache so records from earlier tests cannot count as gathered.
        unReply.removeAllCacheMessage();
        // One hour in milliseconds. The long literal keeps the products long: 100 * hour is
        // 360,000,000 ms.
        long hour = 60 * 60 * 1000L;
        incoming(old, "在吗", 100 * hour);
        incoming(recent, "你好", 2 * hour);
        // Over 72 hours old like the first chat, yet the asserts below expect it not to be
        // gathered.
        incoming("notice_1", "系统通知", 100 * hour);

        // the chat tab, at its first showing, gathers them under one row of its list
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMainFragment tab = ChatMainFragment.newInstance();
        // commitNow attaches the fragment at once, so getView() is not null when the wait below
        // reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ImSession.waitFor(() -> tab.getView().findViewById(R.id.rc_list) != null);
        final ListView list = tab.getView().findViewById(R.id.rc_list);
        ImSession.waitFor(() -> gathered(list));
        assertTrue(unReply.isUnReplySeventyTwoMessage(old));
        assertTrue(!unReply.isUnReplySeventyTwoMessage(recent) && !unReply.isUnReplySeventyTwoMessage("notice_1"));
        String me = UserStorage.getInstance().getRongYunUserId();
        // The gathering is also a message in the user's own conversation, whose target id is his
        // Rong id. Its first history entry must be an UnReplySeventyTwoMessage.
        assertTrue(history(me).get(0).getContent() instanceof UnReplySeventyTwoMessage);

        UnReplySeventyTwoActivity page = Robolectric.buildActivity(UnReplySeventyTwoActivity.class).setup().get();
        final ListView rows = page.findViewById(R.id.rc_list);
        // After the headers, exactly one row: only the chat older than 72 hours.
        ImSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
        UIConversation row = (UIConversation) rows.getItemAtPosition(rows.getHeaderViewsCount());
        assertEquals(old, row.getConversationTargetId());

        page.findViewById(R.id.title_right_image).performClick();
        // The title button opens a confirm dialog; its commit button does the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_commit_btn).performClick();
        ImSession.waitFor(() -> history(old).isEmpty());
        // The recent chat keeps its one message.
        assertEquals(1, history(recent).size());
        assertTrue(!unReply.isUnReplySeventyTwoMessage(old));
        ImSession.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 0);
    }
}
