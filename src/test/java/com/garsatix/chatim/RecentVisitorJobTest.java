package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.chatim.recent.RecentVisitorActivity;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.event.VipRefreshEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C-7: who visited me; without VIP the names are hidden and the page asks for VIP. */
@RunWith(RobolectricTestRunner.class)
public class RecentVisitorJobTest {

    @Test
    public void aVisitShowsLockedUntilVip() throws Exception {
        ImSession.login("13800000005");
        int me = UserStorage.getInstance().getUid();
        ImSession.login("13800000003");
        NetService.getInstance().getSingleUserInfo(String.valueOf(me), "", false).blockingFirst();
        ImSession.login("13800000005");

        RecentVisitorActivity page = Robolectric.buildActivity(RecentVisitorActivity.class).setup().get();
        final RecyclerView list = page.findViewById(R.id.recent_recycler);
        ImSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView blurred = row.findViewById(R.id.recent_visitor_name_view2);
        assertEquals("木子", blurred.getText().toString());
        assertEquals(View.VISIBLE, blurred.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.recent_visitor_suo).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.recent_commit_btn).getVisibility());
        row.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        // VipActivity's news after a purchase
        UserStorage.getInstance().setVip(true);
        EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
        ImSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recent_visitor_name_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recent_commit_btn).getVisibility());
    }
}
