/*
 * Checks the recent-visitor page. It logs in as three seeded accounts in turn: a second account
 * opens a chat with the first, and a third opens the first account's profile page. Then, back as
 * the first account, it checks that only the profile visit is listed. Without VIP the row shows
 * the blurred name and the lock, the VIP button shows, and tapping the row starts nothing. After a
 * VipRefreshEvent with VIP set, the plain name shows and the button goes. Order matters: each
 * login switches the current user, so each page must finish loading before the next login.
 */
package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.EventBusUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.recent.RecentVisitorActivity;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.user.detail.UserDetailActivity;
import com.melrivel.common.event.VipRefreshEvent;
import com.melrivel.conversation.page.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Who visited me (who opened my profile page, not who opened a chat with me); without VIP the names are hidden and the page asks for VIP. */
@RunWith(RobolectricTestRunner.class)
public class RecentVisitorJobTest {

    @Test
    public void aVisitShowsLockedUntilVip() throws Exception {
        ImSession.login("13800000005");
        // The user whose visitors are listed, read while he is logged in. It builds both the chat
        // target "user_" + me and the profile id.
        int me = UserStorage.getInstance().getUid();
        // 安然 opens a chat with him: the chat loads his profile, which is no visit
        ImSession.login("13800000002");
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=user_" + me + "&title=" + Uri.encode("聊天")));
        TextView chatTitle = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get()
                .findViewById(R.id.conversation_title_bar).findViewById(R.id.title_middle_text);
        // Waiting for the title to show his name means the chat has loaded his profile before the
        // account changes.
        ImSession.waitFor(() -> "老周".contentEquals(chatTitle.getText()));
        // 木子 opens his profile page: a visit
        ImSession.login("13800000003");
        // Routers.resolve turns the duochat route into the intent that starts UserDetailActivity
        // with his id.
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                "duochat://userInfo/user_detail_activity?id=" + me)).setup().get();
        TextView name = profile.findViewById(R.id.detail_name_text);
        // Waits until the profile page shows his name, so its loading ends before logging back in.
        ImSession.waitFor(() -> "老周".contentEquals(name.getText()));
        ImSession.login("13800000005");

        RecentVisitorActivity page = Robolectric.buildActivity(RecentVisitorActivity.class).setup().get();
        final RecyclerView list = page.findViewById(R.id.recent_recycler);
        ImSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView blurred = row.findViewById(R.id.recent_visitor_name_view2);
        assertEquals("木子", blurred.getText().toString());
        // Exactly one row: the profile visit. The chat opening added none.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals(View.VISIBLE, blurred.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.recent_visitor_suo).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.recent_commit_btn).getVisibility());
        row.performClick();
        // While locked, tapping the row starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        // VipActivity's news after a purchase
        UserStorage.getInstance().setVip(true);
        // VIP is set first, then the event is posted with the "VipRefreshEvent" tag, so the page
        // refreshes against the new VIP state.
        EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
        ImSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recent_visitor_name_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recent_commit_btn).getVisibility());
    }
}
