/*
 * Builds follow, follower and call relations on the server under several seeded accounts, then
 * checks that FriendActivity shows them on three of its ViewPager tabs. Each login switches the
 * session that the following NetService calls act as, so each uid is read right after its own
 * login and the relation calls run only once the right account is logged in. On the page each
 * tab's RecyclerView is polled with waitFor until its first row is bound, and only then is the
 * name read.
 */
package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.chatim.friend.page.FriendActivity;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friends page lists whom I follow, who follows me and whom I called (the page no screen opens). */
@RunWith(RobolectricTestRunner.class)
public class FriendJobTest {

    /**
     * Reads the name in the bound holder at position 0; with no bound holder this throws, which is
     * why every call comes after a wait for that holder.
     */
    private static String firstName(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.focus_name)).getText().toString();
    }

    @Test
    public void followsAndFollowersInTheirTabs() throws Exception {
        ImSession.login("13800000004");
        int me = UserStorage.getInstance().getUid();
        // The follow is made by this account toward the uid taken just before, so it shows up on
        // the follower tab.
        ImSession.login("13800000003");
        NetService.getInstance().girlfocusAdd(String.valueOf(me)).blockingFirst();
        ImSession.login("13800000002");
        int her = UserStorage.getInstance().getUid();
        // Logged back in as the page's owner, so the follow and the call history below are made by
        // him.
        ImSession.login("13800000004");
        NetService.getInstance().userfocusAdd(String.valueOf(her)).blockingFirst();
        // a video call with her, as the call page reports it (CallRecordManager.callhistory)
        NetService.getInstance().userCallhistory(1, "10", String.valueOf(her)).blockingFirst();

        FriendActivity page = Robolectric.buildActivity(FriendActivity.class).setup().get();
        final RecyclerView follows = page.findViewById(R.id.focus_recycleview);
        // Rows arrive from requests that answer on other threads, so the main looper is idled
        // until the first holder exists.
        ImSession.waitFor(() -> follows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("安然", firstName(follows));

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        final RecyclerView fans = page.findViewById(R.id.like_recycleview);
        // This list is looked up only after switching to tab 1, and the wait checks it for null as
        // well as for a bound row.
        ImSession.waitFor(() -> fans != null && fans.findViewHolderForAdapterPosition(0) != null);
        assertEquals("木子", firstName(fans));

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Tab 3 is the call history; its rows use history_name rather than focus_name, so
        // firstName is not used here.
        final RecyclerView calls = page.findViewById(R.id.history_recycler);
        ImSession.waitFor(() -> calls != null && calls.findViewHolderForAdapterPosition(0) != null);
        assertEquals("安然", ((TextView) calls.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_name)).getText().toString());
    }
}
