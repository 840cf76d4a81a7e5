/*
 * Robolectric tests that drive the video recording page through a whole take. Each test signs in a
 * seeded account, sets the clip length the media player reports and how many faces the face kit
 * sees, then opens the page. Taps and clock steps move it through the countdown, the recording,
 * playback and the review dialog. idle advances the main looper by a fixed time, Shell.waitFor
 * polls until a condition holds, and checkDialog finds the review dialog while it shows.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.faceunity.beautycontrolview.core.faceunity.FUAIKit;
import com.lanvelor.module.record.VideoRecordActivity;
import com.lanvelor.module.record.dialog.VideoRecordLoadingDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A girl records her video-pro clip on the camera (blank frames, her face in view), plays it back and sends it for review. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordJobTest {

    private VideoRecordActivity open(int faces) throws Exception {
        Shell.login("13800000001");
        // the take plays back on the device's media player: a 15-second clip here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        FUAIKit.facesInView(faces);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // listeners are set before any tap.
        return Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // The main looper is paused under Robolectric, so only this clock step runs delayed tasks;
        // 3100 ms covers a three-second countdown with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(VideoRecordActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * ShadowDialog keeps every dialog ever shown, so the isShowing check skips dismissed ones;
     * returns null when none is up.
     */
    private static Dialog checkDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof VideoRecordLoadingDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aFullTakeStopsByItselfPlaysBackAndIsSentForReview() throws Exception {
        VideoRecordActivity page = open(1);
        View commit = page.findViewById(R.id.ll_commit);
        page.findViewById(R.id.btn_record).performClick();
        assertEquals("3", text(page, R.id.tv_time_num));
        // Three seconds of countdown plus 100 ms, after which the counter is hidden and recording
        // runs.
        idle(3100);
        assertEquals(View.GONE, page.findViewById(R.id.tv_time_num).getVisibility());
        assertEquals(View.GONE, commit.getVisibility());

        Shell.waitFor(() -> commit.getVisibility() == View.VISIBLE); // 15 s: the longest take
        assertEquals("重新录制", text(page, R.id.tv_record_txt));
        Shell.waitFor(() -> "录制成功".equals(Shell.toast()) && page.findViewById(R.id.play_view).getVisibility() == View.VISIBLE);

        commit.performClick();
        Shell.waitFor(() -> checkDialog() != null);
        // Captured once so the next wait and the clicks act on the same dialog.
        Dialog check = checkDialog();
        // the recorder stand-in has no encoder: its clip holds no video, and the review fails it
        Shell.waitFor(() -> check.findViewById(R.id.ll_check_fail_view).getVisibility() == View.VISIBLE);
        check.findViewById(R.id.btn_fail_commit).performClick();
        // 100 ms lets the failure button's dismissal and the page's reset run before the page is
        // checked for its no-take state.
        idle(100);
        assertFalse(check.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.play_view).getVisibility());
        assertEquals(View.GONE, commit.getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aTakeShorterThanThreeSecondsIsDroppedAndTapsDuringTheCountdownAreIgnored() throws Exception {
        VideoRecordActivity page = open(1);
        View record = page.findViewById(R.id.btn_record);
        record.performClick();
        // Counter 3 becomes 2 after one second; the tap at that moment leaves it at 2, so taps in
        // the countdown are ignored.
        idle(1000);
        record.performClick();
        assertEquals("2", text(page, R.id.tv_time_num));
        // 2100 ms finishes the countdown (1000 + 2100 = 3100 ms in all); the next second records
        // for 1 s.
        idle(2100);
        idle(1000);
        // Stopping after 1 s, below the three-second minimum, drops the take: the button reads 录制
        // again and there is no playback.
        record.performClick();
        idle(500);
        assertEquals("录制", text(page, R.id.tv_record_txt));
        assertEquals(View.GONE, page.findViewById(R.id.ll_commit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.play_view).getVisibility());
        // The toast is passed as the failure message, so a failed run shows what it said.
        assertFalse(Shell.toast(), "录制成功".equals(Shell.toast()));
    }

    @Test
    public void withoutAFaceInViewTheTakeStopsAtOnceWithTheTip() throws Exception {
        // No face is reported, so recording stops right after the countdown and the face tip
        // shows.
        VideoRecordActivity page = open(0);
        page.findViewById(R.id.btn_record).performClick();
        idle(3100);
        idle(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_face_tip).getVisibility());
        assertEquals("重新录制", text(page, R.id.tv_record_txt));
        assertEquals(View.GONE, page.findViewById(R.id.ll_commit).getVisibility());
        assertFalse(Shell.toast(), "录制成功".equals(Shell.toast()));
    }

    @Test
    public void sendingWithoutATakeAsksForOne() throws Exception {
        VideoRecordActivity page = open(1);
        com.android.baselibrary.widget.TapGuards.forget(); // the send button's guard (800 ms) spans tests
        // With no take yet, the send tap only shows a toast, and no review dialog opens.
        page.findViewById(R.id.ll_commit).performClick();
        idle(100);
        assertEquals("请先录制视频", Shell.toast());
        assertTrue(checkDialog() == null);
    }
}
