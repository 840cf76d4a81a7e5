/*
 * Runs the IM kit's fragments against the in-memory IM after ImSession.login signs a seeded man
 * in. show() hosts each fragment in its own FragmentActivity and records the controller, so
 * close() destroys every screen after each test. The first test sends a text and finds it, marked
 * sent, in both the conversation and the conversation list. The second inserts an incoming reward
 * message and reads it back from history as a new object with its fields intact. It then checks
 * the unread count drops to zero once the conversation is opened.
 */
package io.rong.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garsatix.chatim.ImSession;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The IM jobs on the in-memory IM: a conversation's messages and the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobTest {
    /**
     * Prefix of the kit's conversation URIs; the path and query after it choose the screen and the
     * target.
     */
    private static final String BASE = "rong://com.pelvobex.duochat/";
    /**
     * Controllers are kept so close() can destroy every hosting activity once the test ends.
     */
    private final List<ActivityController<FragmentActivity>> screens = new ArrayList<>();

    /** Signs the seeded man in as the app does after login (its start and IM connection); answers his IM id. */
    private String connect(String phone) throws Exception {
        // After ImSession.login the IM's current user is the signed-in man, so connect() returns
        // his IM id.
        ImSession.login(phone);
        return RongIM.getInstance().getCurrentUserId();
    }

    private <T extends Fragment> T show(T fragment) {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(screen);
        // commitNow attaches the fragment at once, so its view exists when show() returns.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @After
    public void close() {
        for (ActivityController<FragmentActivity> screen : screens) {
            screen.destroy();
        }
    }

    @Test
    public void sentTextShowsInTheConversationAndTheConversationList() throws Exception {
        // The girl's IM id is derived from her phone number without signing her in.
        String girl = ImSession.imId("13800000001");
        String me = connect("13800000004");
        ConversationFragment conversation = new ConversationFragment();
        conversation.setUri(Uri.parse(BASE + "conversation/private?targetId=" + girl));
        show(conversation);

        EditText input = conversation.getView().findViewById(R.id.rc_edit_text);
        input.setText("hello");
        conversation.getView().findViewById(R.id.rc_send_toggle).performClick();
        // Idling the main looper runs the send and the list update that were posted.
        shadowOf(Looper.getMainLooper()).idle();

        // The conversation starts empty, so the sent text is its only message.
        assertEquals(1, conversation.getMessageAdapter().getCount());
        Message sent = conversation.getMessageAdapter().getItem(0).getMessage();
        assertEquals("hello", ((TextMessage) sent.getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
        assertEquals(me, sent.getSenderUserId());
        // A successful send empties the input field.
        assertEquals("", input.getText().toString());

        ConversationListFragment list = new ConversationListFragment();
        list.setUri(Uri.parse(BASE + "conversationlist?private=false"));
        show(list);
        ListView rows = list.getView().findViewById(R.id.rc_list);
        // The one conversation just written to is the list's only row, with the sent text as its
        // latest message.
        assertEquals(1, rows.getCount());
        UIConversation row = (UIConversation) rows.getItemAtPosition(0);
        assertEquals(girl, row.getConversationTargetId());
        assertEquals("hello", ((TextMessage) row.getMessageContent()).getContent());
    }

    @Test
    public void receivedAppMessageComesBackFromItsJsonAndCountsUnreadUntilOpened() throws Exception {
        String girl = ImSession.imId("13800000002");
        connect("13800000005");
        // The bracketed marker in the content is stored as its UTF-16 surrogate pair, as the
        // assertion on the stored content shows.
        BaseInfoRewardMessage reward = BaseInfoRewardMessage.obtain("[/u1F600]reward");
        // A count of 5 checks that the message's own field survives storage alongside its text.
        reward.setCount(5);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, girl, girl,
                new Message.ReceivedStatus(0), reward, null);
        shadowOf(Looper.getMainLooper()).idle();

        final List<Message> history = new ArrayList<>();
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, girl, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        history.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle(); // the kit answers on the main thread's next turn
        assertEquals(1, history.size());
        BaseInfoRewardMessage stored = (BaseInfoRewardMessage) history.get(0).getContent();
        // The stored message is a different object from the inserted one, so it was rebuilt from
        // its stored form.
        assertNotSame(reward, stored);
        assertEquals("\uD83D\uDE00reward", stored.getContent());
        assertEquals(5, stored.getCount());
        // Before the conversation is opened, the inserted message counts as one unread private
        // message.
        assertEquals(1, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));

        ConversationFragment conversation = new ConversationFragment();
        conversation.setUri(Uri.parse(BASE + "conversation/private?targetId=" + girl));
        show(conversation);
        // Opening the conversation loads its messages and marks them read; idling lets both run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, conversation.getMessageAdapter().getCount());
        assertTrue(conversation.getMessageAdapter().getItem(0).getReceivedStatus().isRead());
        // Once opened, the private unread count falls to zero.
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));
    }
}
