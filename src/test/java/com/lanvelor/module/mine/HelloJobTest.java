/*
 * Drives the greetings page. Fragment 0 lists the user's own greetings and fragment 1 the hot
 * ones, each in a say_list RecyclerView found by fragment index. One test adds a text greeting
 * through the add panel, waits for it to be listed and deletes it through the confirm dialog. The
 * other takes a hot greeting and reopens the page to find it listed. It then adds a second
 * greeting, sends it, and checks that the adapter's first item has become that greeting.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.texts;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.mine.hello.page.SayNewHelloActivity;
import com.melrivel.common.entity.person.SayHelloNewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A text greeting is added, listed under my greetings and deleted; a man takes one of the hot greetings as his and sets
 * the one he greets with. */
@RunWith(RobolectricTestRunner.class)
public class HelloJobTest {

    @Test
    public void aTextGreetingIsAddedListedAndDeleted() throws Exception {
        login("13900000251", 1);
        SayNewHelloActivity page = start(SayNewHelloActivity.class);
        page.findViewById(R.id.btn_add).performClick();
        // The add panel is visible as soon as the click returns, with no wait needed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_add_view).getVisibility());
        assertEquals("长按录音", com.lanvelor.module.HomeJobs.wordOver(page.findViewById(R.id.say_luyin_btn)));
        ((EditText) page.findViewById(R.id.say_name)).setText("初次见面");
        ((EditText) page.findViewById(R.id.say_new_text)).setText("你好呀，可以认识一下吗");
        page.findViewById(R.id.say_commit_btn).performClick();

        // Fragments are looked up by index, so this depends on the user's own list being the first
        // fragment in the manager.
        final RecyclerView mine = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.say_list);
        // The panel closing and the new row appearing are waited for together, since both follow
        // the commit.
        waitFor(() -> page.findViewById(R.id.fl_add_view).getVisibility() == View.GONE
                && mine.getChildCount() > 0 && texts(mine.getChildAt(0)).contains("初次见面"));
        mine.getChildAt(0).findViewById(R.id.say_delete_btn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_commit_btn).performClick();
        // Passes if the list empties or its first row no longer shows the greeting, so other
        // greetings left in the list do not fail the test.
        waitFor(() -> mine.getChildCount() == 0 || !texts(mine.getChildAt(0)).contains("初次见面"));
    }

    @Test
    public void aManTakesAHotGreetingAsHis() throws Exception {
        login("13900000252", 0);
        SayNewHelloActivity page = start(SayNewHelloActivity.class);
        // Fragment 1 holds the hot greetings, and its first row is expected to carry the greeting
        // being taken.
        final RecyclerView hot = page.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.say_list);
        waitFor(() -> hot.getChildCount() > 0 && texts(hot.getChildAt(0)).contains("你好呀，可以认识一下吗？"));
        hot.getChildAt(0).findViewById(R.id.say_r_commit_btn).performClick();

        // the page opened again lists it under his greetings
        SayNewHelloActivity again = start(SayNewHelloActivity.class);
        // The freshly started page loads the user's list again, so the taken greeting shows only
        // if the server stored it.
        final RecyclerView mine = again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.say_list);
        waitFor(() -> mine.getChildCount() > 0 && texts(mine.getChildAt(0)).contains("你好呀，可以认识一下吗？"));

        // he adds one of his own, listed after it; its 发送 makes it the one he greets with, first of his greetings
        again.findViewById(R.id.btn_add).performClick();
        ((EditText) again.findViewById(R.id.say_name)).setText("周末");
        ((EditText) again.findViewById(R.id.say_new_text)).setText("周末有空一起爬山吗");
        again.findViewById(R.id.say_commit_btn).performClick();
        // Exactly two rows are expected: the taken greeting first, the new one second.
        waitFor(() -> mine.getChildCount() == 2 && texts(mine.getChildAt(1)).contains("周末有空一起爬山吗"));
        // The send button is taken from the second row before the list is pulled. waitFor then
        // polls until that same view is on screen before tapping it.
        final View send = mine.getChildAt(1).findViewById(R.id.say_r_commit_btn);
        com.lanvelor.module.HomeJobs.pull(mine, -mine.getHeight() / 2); // his finger scrolls the list up to it
        waitFor(() -> com.lanvelor.module.HomeJobs.onScreen(send));
        com.lanvelor.module.HomeJobs.tap(send);
        // Reads the adapter's data rather than the views: item 0 holding the new content shows
        // that the sent greeting moved to the top.
        waitFor(() -> "周末有空一起爬山吗".equals(((SayHelloNewBean.Data) ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().get(0)).getContent()));
    }
}
