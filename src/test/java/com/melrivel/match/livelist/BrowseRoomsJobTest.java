/*
 * Logs in as the girl to open a room through LiveService, then logs in as the man and hosts the
 * rooms-tab fragment in a bare Robolectric activity. It polls the fragment's recycler view until a
 * row for her appears, then checks that row's name view.
 */
package com.melrivel.match.livelist;


import androidx.appcompat.app.AppCompatActivity;

import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.index.fragment.MatchMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rooms tab (MatchMainFragment, as MainActivity adds it) lists the open video rooms. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRoomsJobTest {

    @Test
    public void theRoomsTabListsTheOpenBlindDateRooms() throws Exception {
        login(RoomListTests.GIRL_XIAOYU);
        // The room must exist on the server before the man's tab loads its list; code 200 confirms
        // the create call succeeded.
        assertEquals(200, LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst().getCode());

        login(RoomListTests.MAN_AJIE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MatchMainFragment tab = MatchMainFragment.newInstance(0);
        // commitNow attaches the fragment at once, so its recycler view can be found by the
        // polling below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, MatchMainFragment.TAG).commitNow();
        // The list fills asynchronously, so poll until the row appears.
        await(() -> RoomListTests.row(host.findViewById(R.id.match_recycler_view), "小雨") != null);
        // her name (with age and height) shows under her picture at the right of the row
        android.widget.TextView girl = RoomListTests.row(host.findViewById(R.id.match_recycler_view), "小雨").findViewById(R.id.match_list_girl_name_view);
        // isShown is true only when the view and every ancestor are visible, and contentEquals
        // compares text of any CharSequence type.
        assertTrue(girl.isShown() && "小雨".contentEquals(girl.getText()));
    }
}
