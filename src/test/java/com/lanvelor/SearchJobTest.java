/*
 * Logs a seeded account in and taps search on an empty field to get the reminder toast. It then
 * searches for a nickname and waits until the result list holds exactly that one person.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvelor.module.user.search.HomeSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching people by nickname; an empty search is not sent. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void aNicknameFindsThePerson() throws Exception {
        Shell.login("13800000005");
        HomeSearchActivity activity = Robolectric.setupActivity(HomeSearchActivity.class);
        EditText query = activity.findViewById(R.id.home_search_edit_text);
        // the keyboard is hidden from the focused field (Robolectric keeps the focus that a test sets)
        shadowOf(activity).setCurrentFocus(query);
        // With the field empty, the page only shows the search_toast reminder.
        activity.findViewById(R.id.home_search_bt).performClick();
        assertEquals(activity.getString(R.string.search_toast), Shell.toast());

        query.setText("木子");
        activity.findViewById(R.id.home_search_bt).performClick();
        final RecyclerView list = activity.findViewById(R.id.home_search_recycler);
        // The test expects exactly one row, meaning one seeded account has this nickname.
        Shell.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Shell.row first lays the list out at 1080 by 1920 so that the row's view holder exists.
        assertEquals("木子", ((TextView) Shell.row(list, 0).findViewById(R.id.search_name)).getText().toString());
    }
}
