/*
 * Checks that after one account logs in and then a second one does, a chat from the first account
 * reaches the second account's chat list and opens under the first account's id and display name.
 * The first login is only there to read that account's IM id. The message is inserted after the
 * second login, so the chat list of `ChatMainFragment` shows it. Tapping its row must start a
 * conversation URI built from the id and the URI-encoded title.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.garsatix.chatim.ImSession;
import com.garsatix.chatim.chat.fragment.ChatMainFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** After another account signed in on the phone and out again, the chat list names that account by its own name. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchJobTest {

    @Test
    public void theChatListNamesThePreviousAccountByItsOwnName() throws Exception {
        ImSession.login("13800000001");
        // Read before the second login, because `getCurrentUserId` reports whichever account
        // logged in last.
        String girl = RongIMClient.getInstance().getCurrentUserId();
        ImSession.login("13800000005");
        // Inserted while the second account is current, so the message lands in that account's
        // store as incoming from `girl`.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, girl, girl,
                new Message.ReceivedStatus(0), TextMessage.obtain("晚上好"), System.currentTimeMillis(), null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMainFragment tab = ChatMainFragment.newInstance();
        // `commitNow` attaches the fragment at once, so the waits below can call `tab.getView()`.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Shell.waitFor(() -> tab.getView().findViewById(R.id.rc_list) != null);
        final ListView rows = tab.getView().findViewById(R.id.rc_list);
        Shell.waitFor(() -> rows.getAdapter() != null && rows.getCount() > rows.getHeaderViewsCount());
        // Conversation rows follow any header rows, so the first conversation sits at index
        // `getHeaderViewsCount()`; with one header it is position 1.
        int first = rows.getHeaderViewsCount();
        assertEquals(girl, ((UIConversation) rows.getItemAtPosition(first)).getConversationTargetId());

        com.android.baselibrary.widget.TapGuards.forget(); // the list ignores a tap within 800 ms of the last one
        // `first` serves as both the position and the id of the clicked row.
        rows.performItemClick(rows.getChildAt(first), first, first);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("rong://" + host.getPackageName() + "/conversation/private?targetId=" + girl + "&title=" + android.net.Uri.encode("小雨"),
                opened.getDataString());
    }
}
