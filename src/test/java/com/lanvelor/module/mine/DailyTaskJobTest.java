/*
 * Tests the daily task page: the sign-in dialog and its reward, rows that start their pages, and
 * rows that show finished tasks. Each test logs in its own account and sets the stored sign time
 * before the page opens: empty in the sign-in test, a text in the others. Coin rewards are checked
 * as a change in the balance the server reports before and after. The dialog helper looks only at
 * the newest dialog, so each step waits for the dialog it needs to come on top.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.mine.hello.page.SayNewHelloActivity;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.AdVideoActivity;
import com.lanvelor.module.mine.page.DailyTaskActivity;
import com.melrivel.common.dialog.CustomAdErrorDialog;
import com.lanvelor.module.mine.page.MineInfoActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Daily tasks, daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskJobTest {

    /**
     * Returns the newest dialog only while it shows and holds the given view; otherwise null, so
     * waitFor can poll it. A dialog that has been covered by a newer one is never found.
     */
    private static Dialog shown(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    @Test
    public void signInDialogOpensOnceADayAndPaysTheDayReward() throws Exception {
        login("13900000231", 0);
        // An empty sign time before the page opens is the case in which the sign-in dialog shows.
        UserStorage.getInstance().setSignTime("");
        int before = NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance();
        final DailyTaskActivity page = start(DailyTaskActivity.class);
        waitFor(() -> shown(R.id.sign_btn) != null);
        // each day shows its reward's picture, the coin
        final ImageView day = shown(R.id.sign_btn).findViewById(R.id.sign_image);
        // The day's picture loads after the dialog shows, so the test waits for its drawable.
        waitFor(() -> day.getDrawable() != null);

        shown(R.id.sign_btn).findViewById(R.id.sign_btn).performClick();
        waitFor(() -> shown(R.id.text_content) != null);
        // The reward dialog replaces the sign dialog as the newest one, and it names the day's
        // reward.
        assertEquals("10金币", ((TextView) shown(R.id.text_content).findViewById(R.id.text_content)).getText().toString());
        final ImageView reward = shown(R.id.text_content).findViewById(R.id.image_view);
        waitFor(() -> reward.getDrawable() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.task_sign_finish).getVisibility());
        // The reward is paid on the server: a balance of 50 before signing reads 60 after.
        assertEquals(before + 10, NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance());
    }

    /** Also the page's banner (the server's, for the task page) is shown. */
    @Test
    public void taskRowsLeadToTheirPagesAndTheAdTaskFindsNoAd() throws Exception {
        login("13900000232", 0);
        UserStorage.getInstance().setSignTime("done today");
        final DailyTaskActivity page = start(DailyTaskActivity.class);
        // the list has come once the sign-in row (not signed today) turns to do; the ad task stays to do
        waitFor(() -> page.findViewById(R.id.task_sign_finish).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.task_advideo_tip).getVisibility());
        final ConvenientBanner<?> banner = page.findViewById(R.id.task_banner);
        // The banner waits for its adapter, which holds exactly the one banner the server has for
        // the task page.
        waitFor(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 1);

        page.findViewById(R.id.task_advideo_back).performClick();
        // Peeking waits for the start without taking it; the next line then takes the intent.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent ad = shadowOf(page).getNextStartedActivity();
        assertEquals(AdVideoActivity.class.getName(), ad.getComponent().getClassName());
        assertFalse(page.isFinishing());
        // the ad page loads the task's ad from the ad SDKs, which fill none
        Robolectric.buildActivity(AdVideoActivity.class, ad).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAdErrorDialog && ShadowDialog.getLatestDialog().isShowing());

        // The info row starts its page at once, so no wait is needed before reading the intent.
        page.findViewById(R.id.task_info_back).performClick();
        assertEquals(MineInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tasks done show done: 阿杰's invited friends have registered, and he has posted; his profile is still to fill. */
    @Test
    public void theTasksHeHasDoneShowDone() throws Exception {
        login("13800000004", 0);
        UserStorage.getInstance().setSignTime("done today");
        // A post is made first so the posting task is already done when the page loads.
        assertEquals(200, NetService.getInstance().userAdd(RuntimeEnvironment.getApplication(), "今天跑了十公里",
                new ArrayList<String>(), "", null, "0", null).execute().code());
        final DailyTaskActivity page = start(DailyTaskActivity.class);
        // the list has come once the sign-in row (not signed today) turns to do
        waitFor(() -> page.findViewById(R.id.task_sign_finish).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.task_invite_finish).getVisibility());
        assertEquals("已完成", ((TextView) page.findViewById(R.id.task_invite_finish)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.task_invite_tip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.task_dynamic_finish).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.task_dynamic_tip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.task_info_tip).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.task_info_finish).getVisibility());

        // 打招呼 leads to the greeting page; the hot greeting that he takes there as his does the task, whose packet pays
        assertEquals(View.VISIBLE, page.findViewById(R.id.task_hello_tip).getVisibility());
        int before = NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance();
        View row = page.findViewById(R.id.task_hello_back);
        View list = row;
        // Climbs the parents to the nearest ScrollView; the row must sit inside one.
        while (!(list instanceof android.widget.ScrollView)) {
            list = (View) list.getParent();
        }
        HomeJobs.pull(list, -list.getHeight() / 2); // his finger scrolls the page up to the row
        waitFor(() -> HomeJobs.onScreen(row));
        HomeJobs.tap(row);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        SayNewHelloActivity hello = MineSession.next(page, SayNewHelloActivity.class);
        // The hot greetings are taken from the page's second fragment, so this depends on the
        // fragments' order.
        final RecyclerView hot = hello.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.say_list);
        waitFor(() -> hot.getChildCount() > 0);
        hot.getChildAt(0).findViewById(R.id.say_r_commit_btn).performClick();
        waitFor(() -> shown(R.id.red_open) != null);
        final Dialog packet = shown(R.id.red_open);
        HomeJobs.tap(packet.findViewById(R.id.red_open));
        waitFor(() -> packet.findViewById(R.id.red_result).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.task_hello_finish).getVisibility() == View.VISIBLE);
        // The packet's shown amount is parsed as an integer: with 100 before and a packet of 5,
        // the balance must read 105.
        int paid = Integer.parseInt(((TextView) packet.findViewById(R.id.red_price)).getText().toString());
        assertEquals(before + paid, NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance());
    }
}
