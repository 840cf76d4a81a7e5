package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.MineAudioActivity;
import com.lanvelor.module.mine.page.MineInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

/** Voice introduction: recorded from the info page's voice row and sent for review. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class VoiceJobTest {

    /** Lets real time pass with the main looper's clock keeping pace (the recorder and its button time a take by the wall clock). */
    static void hold(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static MineInfoActivity infoPage(String phone) throws Exception {
        login(phone, 0);
        UserStorage.getInstance().setAgreeRealPromise(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MineInfoActivity.class).setup().get();
    }

    static MineAudioActivity recorder(MineInfoActivity info) throws Exception {
        waitFor(() -> "去录制".equals(text(info, R.id.data_audio_state_view)));
        info.findViewById(R.id.data_audio_view).performClick();
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MineAudioActivity.class.getName(), intent.getComponent().getClassName());
        MineAudioActivity page = Robolectric.buildActivity(MineAudioActivity.class, intent).setup().windowFocusChanged(true).get();
        waitFor(() -> text(page, R.id.ma_content_view).startsWith("大家好"));
        // animation frames now come only as the clock moves (else the record button's 60 s ring ends within one idle)
        ShadowChoreographer.setPaused(true);
        return page;
    }

    /**
     * A take of over 5 s is kept and its length shown; the stand-in recorder captures no sound, so no file is left
     * to send and the upload fails without reaching review; the page's next request is answered.
     */
    @Test
    public void aTakeIsRecordedAndItsUploadFailsWithoutASoundFile() throws Exception {
        MineInfoActivity info = infoPage("13900000311");
        MineAudioActivity page = recorder(info);
        assertEquals("大家好，我是一个爱笑的人。\n喜欢旅行和美食，希望遇见聊得来的你。", text(page, R.id.ma_content_view));
        page.findViewById(R.id.ma_change_btn).performClick();
        waitFor(() -> text(page, R.id.ma_content_view).startsWith("周末我喜欢去爬山"));

        page.findViewById(R.id.ma_ani_view).performClick();
        hold(6000);
        page.findViewById(R.id.ma_ani_view).performClick();
        hold(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ma_commit).getVisibility());
        String length = text(page, R.id.ma_time_view);
        assertTrue(length, length.startsWith("00:0") && length.compareTo("00:05") >= 0);

        page.findViewById(R.id.ma_commit).performClick();
        waitFor(() -> "上传文件失败,请检查您的网络".equals(toast()));
        assertFalse(page.isFinishing());
        assertEquals("去录制", text(info, R.id.data_audio_state_view));

        // her next change on the info page is saved: the aborted upload left no half-sent request on the connection
        final RecyclerView rows = info.findViewById(R.id.m_recycle_view);
        rows.getChildAt(1).findViewById(R.id.data_condition_item).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_left)).setValue(30);
        picker.findViewById(R.id.tip_commit).performClick();
        waitFor(() -> MineSession.texts(rows.getChildAt(1)).contains("30"));
    }

    /** A take the busy microphone refuses to start is reported to the page as no voice. */
    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aTakeTheMicrophoneWillNotStartLeavesNoVoice() throws Exception {
        MineAudioActivity page = recorder(infoPage("13900000316"));
        page.findViewById(R.id.ma_ani_view).performClick();
        assertEquals("", page.mPresenter.getVoicePath());
    }

    /** A microphone held by another app: the recorder's start fails as the platform's does. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new RuntimeException("start failed.");
        }
    }

    /** The record button at rest is seen: a round mark drawn in the middle of the page, under its hint. */
    @Test
    public void theRecordButtonIsSeenInThePagesMiddle() throws Exception {
        MineAudioActivity page = recorder(infoPage("13900000315"));
        View button = page.findViewById(R.id.ma_r_view);
        com.lanvelor.module.HomeJobs.onScreen(button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        int x = at[0] + button.getWidth() / 2, y = at[1] + button.getHeight() / 2;
        assertEquals(page.getWindow().getDecorView().getWidth() / 2, x, 2);
        int shown = drawnAt(button, x, y);
        button.setVisibility(View.INVISIBLE);
        assertTrue(shown != drawnAt(button, x, y));
    }

    private static int drawnAt(View view, int x, int y) {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getRootView().getWidth(),
                view.getRootView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.getRootView().draw(new android.graphics.Canvas(shot));
        return shot.getPixel(x, y);
    }
}
