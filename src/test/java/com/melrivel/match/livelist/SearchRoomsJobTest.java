/*
 * Drives the search page as a signed-in man after the host has created her room. The first test
 * searches her name, waits for it in both the results list and the history view, then clears the
 * history and confirms the server-side list is empty. The second taps her room in the results,
 * which records it as watched, and expects a new search page to list her among watched rooms. The
 * last feeds an empty result bean straight to searchListRoom and expects the empty-state text.
 */
package com.melrivel.match.livelist;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import com.android.baselibrary.BaseApplication;

import com.melrivel.match.R;
import com.melrivel.common.entity.match.list.MatchSearchRoomBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.video.page.MatchSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static com.melrivel.match.livelist.RoomListTests.texts;
import static org.robolectric.Shadows.shadowOf;

/** A man searches the rooms and people by name; the word joins his history, which he clears. */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomsJobTest {

    @Test
    public void heFindsHerAndHerRoomAndClearsHisHistory() throws Exception {
        login(RoomListTests.GIRL_XIAOYU);
        LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst();
        login(RoomListTests.MAN_AJIE);
        // The history is cleared on the server first, so a word found in the history view later
        // comes from this search.
        LiveService.getInstance().clearSearchHistory().blockingFirst();

        MatchSearchActivity search = Robolectric.buildActivity(MatchSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("小雨");
        search.findViewById(R.id.tv_search).performClick();
        // Results and history update separately, so each view is awaited on its own.
        await(() -> texts(search.findViewById(R.id.search_recycler_view)).contains("小雨"));
        await(() -> texts(search.findViewById(R.id.flow_view)).contains("小雨"));

        search.findViewById(R.id.tv_clear).performClick();
        // The history is read back from the server rather than from the view, so the check proves
        // the clear reached the server.
        await(() -> LiveService.getInstance().getSearchHistoryV2().blockingFirst().getData().getSearch_history().isEmpty());
    }

    @Test
    public void afterHeWatchedHerRoomTheSearchPageShowsHerAmongTheRoomsHeWatched() throws Exception {
        login(RoomListTests.GIRL_XIAOYU);
        LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst();
        login(RoomListTests.MAN_AJIE);
        // Granted before the room row is tapped, since that tap leads into the room.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MatchSearchActivity search = Robolectric.buildActivity(MatchSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("小雨");
        search.findViewById(R.id.tv_search).performClick();
        // A one-element array lets the lambda hand back the row it found, since captured locals
        // must be effectively final.
        final View[] row = new View[1];
        await(() -> (row[0] = RoomListTests.row(search.findViewById(R.id.search_recycler_view), "小雨")) != null);
        // This tap is what records the room as watched; the row is tapped through touch events
        // because the list takes taps that way.
        RoomListTests.tap(row[0]);

        // A second, freshly built page loads the watched rooms during its own setup, which is what
        // the check reads.
        MatchSearchActivity again = Robolectric.buildActivity(MatchSearchActivity.class).setup().get();
        await(() -> texts(again.findViewById(R.id.search_bottom_see_view)).contains("小雨"));
    }

    /** A search the server answers with no data says that nothing was found. */
    @Test
    public void aSearchAnsweredWithNoDataSaysNothingWasFound() throws Exception {
        login(RoomListTests.MAN_AJIE);
        MatchSearchActivity search = Robolectric.buildActivity(MatchSearchActivity.class).setup().get();
        search.searchListRoom(new MatchSearchRoomBean(), "小雨", true);
        // The empty-state text is taken from the resources, so the check follows whatever the
        // string resource holds.
        await(() -> texts(search.findViewById(R.id.search_recycler_view)).contains(search.getString(R.string.search_match_empty)));
    }
}
