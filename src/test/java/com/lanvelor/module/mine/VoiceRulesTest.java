/*
 * Runs two more voice introduction tests on VoiceJobTest's shared helpers: infoPage logs in and
 * opens the info page with recording permissions, recorder opens the recording page from the voice
 * row, and hold lets wall-clock time pass. One records a take shorter than the minimum and checks
 * the page goes back to its start state. The other sends a voice straight through NetService and
 * checks that a new info page marks the row as under review and opens nothing when it is tapped.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.VoiceJobTest.hold;
import static com.lanvelor.module.mine.VoiceJobTest.infoPage;
import static com.lanvelor.module.mine.VoiceJobTest.recorder;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.MineAudioActivity;
import com.lanvelor.module.mine.page.MineInfoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Voice introduction: what the recorder keeps and how a voice under review shows. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRulesTest {

    /** A take under 5 s is dropped: the panel goes back to its start. */
    @Test
    public void aTakeUnderFiveSecondsIsDropped() throws Exception {
        MineAudioActivity page = recorder(infoPage("13900000312"));
        page.findViewById(R.id.ma_ani_view).performClick();
        // 1.5 s stays below the 5 s minimum.
        hold(1500);
        page.findViewById(R.id.ma_ani_view).performClick();
        // The half-second hold lets the stop's handling and its toast run.
        hold(500);
        assertEquals("时长最短5秒", toast());
        assertEquals("点击按钮开始朗读或自由发挥", text(page, R.id.ma_time_view));
        // INVISIBLE, not GONE, is the state the commit button must return to.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ma_commit).getVisibility());
    }

    /** An introduction sent through the app's upload call waits for review: the row says so and opens no recorder. */
    @Test
    public void aVoiceUnderReviewShowsOnTheRowAndCannotBeReRecorded() throws Exception {
        MineInfoActivity info = infoPage("13900000313");
        // The info page must finish its first load before the voice is sent.
        waitFor(() -> "去录制".equals(text(info, R.id.data_audio_state_view)));
        File take = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.aac");
        // A small file of four bytes gives the upload a file to send.
        Files.write(take.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80});
        // execute() runs the call synchronously and code() is its HTTP status; the duration
        // passed, 12, must come back from the audit record below.
        assertEquals(200, NetService.getInstance().addInfoVoice(take.getPath(), 12).execute().code());
        assertEquals(12, NetService.getInstance().getBaseInfo().blockingFirst().getData().getVoice_audit().getVoice_duration());

        // A new instance is needed because the first page loaded its state before the upload.
        MineInfoActivity again = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        waitFor(() -> "审核中".equals(text(again, R.id.data_audio_state_view)));
        again.findViewById(R.id.data_audio_view).performClick();
        // Null means the tap started no activity, so no recorder opened.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
