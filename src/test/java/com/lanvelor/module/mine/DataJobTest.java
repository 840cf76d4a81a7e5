/*
 * Drives two profile pages under Robolectric. A logged-in user opens a picker dialog from a list
 * row, sets a value and commits it. The test then waits for the row to show the new value and
 * reads the stored value back from the server through NetService. MineSession's login, start,
 * texts and waitFor supply the session, the started activity and the polling of view text. turnTo
 * moves a wheel only through key presses, so the picker's own scroll and value-change handling
 * runs.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.texts;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.ConditionActivity;
import com.lanvelor.module.mine.page.MineInfoActivity;


import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Basic info. */
@RunWith(RobolectricTestRunner.class)
public class DataJobTest {

    /** Turns the wheel a step at a time (as the arrow keys or a short swipe do) until it shows the text. */
    private static void turnTo(NumberPicker wheel, String text) {
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's window lays the wheel out
        // indexOf returns -1 when the text is not among the displayed values. The loop then steps
        // up until its bound and the final assert fails. getValue is compared with an index
        // directly, so this relies on the wheel's minimum value being 0.
        int target = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
        // At most 20 steps, so a wheel that never moves cannot hang the test. Each step is one key
        // press toward the target: from value 2 to target 5 it takes three DPAD_DOWN presses,
        // since DPAD_DOWN raises a NumberPicker's value.
        for (int steps = 0; steps < 20 && wheel.getValue() != target; steps++) {
            int key = wheel.getValue() < target ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
            wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // A key press starts an animated scroll rather than setting the value at once. Ten 50
            // ms frames, half a second of clock with computeScroll after each, let the scroller
            // finish before the value is compared again.
            for (int frame = 0; frame < 10; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                wheel.computeScroll();
            }
        }
        assertEquals(text, wheel.getDisplayedValues()[wheel.getValue()]);
    }

    /**
     * The list's second row loads showing 26. The wait checks that first, so the later wait for 30
     * can only pass through the edit.
     */
    @Test
    public void ageIsPickedSavedAndShownInTheInfoList() throws Exception {
        login("13900000231", 0);
        UserStorage.getInstance().setAgreeRealPromise(true);
        MineInfoActivity page = start(MineInfoActivity.class);
        final RecyclerView rows = page.findViewById(R.id.m_recycle_view);
        // The child count is checked first so getChildAt(1) is never read before the list has laid
        // out at least three rows.
        waitFor(() -> rows.getChildCount() > 2 && texts(rows.getChildAt(1)).contains("26"));

        rows.getChildAt(1).findViewById(R.id.data_condition_item).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_left)).setValue(30);
        picker.findViewById(R.id.tip_commit).performClick();
        waitFor(() -> texts(rows.getChildAt(1)).contains("30"));
        // blockingFirst waits for the first response, so the age is checked in the server's copy,
        // not only in the row text.
        assertEquals(30, NetService.getInstance().getBaseInfo().blockingFirst().getData().getBaseInfo().getAge());
    }

    /** Partner conditions: the minimum education picked (本科) is the one the row shows and the one stored. */
    @Test
    public void theMinimumEducationPickedIsShownAndStored() throws Exception {
        login("13900000232", 0);
        ConditionActivity page = start(ConditionActivity.class);
        final RecyclerView rows = page.findViewById(R.id.c_recycle_view);
        // Row 4 is the minimum-education row. Its label is waited for before the click so the
        // click lands on that row.
        waitFor(() -> rows.getChildCount() > 4 && texts(rows.getChildAt(4)).contains("最低学历"));

        rows.getChildAt(4).findViewById(R.id.data_condition_item).performClick();
        // Unlike the age test, this wheel is moved by key steps as a user would, through turnTo.
        turnTo(ShadowDialog.getLatestDialog().findViewById(R.id.mine_data_piker_left_view), "本科");
        ShadowDialog.getLatestDialog().findViewById(R.id.mine_data_btn).performClick();
        waitFor(() -> texts(rows.getChildAt(4)).contains("本科"));
        // The server stores the choice as a number, and the test expects 4 for the value picked
        // here.
        assertEquals(4, NetService.getInstance().userGetMarriageCondition().blockingFirst().getData().getCondition().getMin_edu());
    }
}
