package com.melrivel.match.livelist;

import android.widget.EditText;

import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.video.page.MatchSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static com.melrivel.match.livelist.RoomListTests.texts;

/** Job E.3: a man searches the rooms and people by name; the word joins his history, which he clears. */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomsJobTest {

    @Test
    public void heFindsHerAndHerRoomAndClearsHisHistory() throws Exception {
        login(RoomListTests.GIRL_XIAOYU);
        LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst();
        login(RoomListTests.MAN_AJIE);
        LiveService.getInstance().clearSearchHistory().blockingFirst();

        MatchSearchActivity search = Robolectric.buildActivity(MatchSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("小雨");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> texts(search.findViewById(R.id.search_recycler_view)).contains("小雨"));
        await(() -> texts(search.findViewById(R.id.flow_view)).contains("小雨"));

        search.findViewById(R.id.tv_clear).performClick();
        await(() -> LiveService.getInstance().getSearchHistoryV2().blockingFirst().getData().getSearch_history().isEmpty());
    }
}
