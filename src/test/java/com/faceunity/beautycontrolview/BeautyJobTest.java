/*
 * Drives the beauty and filter panels as a user would and checks what reaches the render kit's
 * FaceBeauty module. surface() builds a renderer, creates its surface and waits for the render
 * kit's worker. The panels are then created with that renderer as their listener, and their bars
 * are moved through drag(), which replays a touch on each seek bar's listener. Both panels are
 * built with setSave(true), so a second renderer made after the first surface is destroyed is
 * expected to start from the same values. A reset on a new panel is expected to restore the
 * defaults and call the renderer's data listener, and a second test checks the beauty data
 * factory's level store on its own.
 */
package com.faceunity.beautycontrolview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.core.faceunity.FURenderKit;
import com.faceunity.beautycontrolview.core.module.faceunity.FaceBeauty;
import com.faceunity.beautycontrolview.core.utils.ThreadHelper;
import com.faceunity.beautycontrolview.factory.FaceBeautyDataFactory;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.filter.LiveFilterSetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Beauty and filter for calls and rooms. The beauty panel (LiveBeautySetDialog) and the
 * filter panel (LiveFilterSetDialog), opened as the settings page and the room pop views open them,
 * drive the renderer that the skin managers build.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyJobTest {

    /**
     * Builds a front-camera renderer without its own EGL context and creates its surface,
     * returning only once the worker thread has run a marker task queued after that.
     */
    private static FURenderer surface() throws InterruptedException {
        FURenderer renderer = new FURenderer.Builder(RuntimeEnvironment.getApplication())
                .setCameraType(CameraFacingEnum.CAMERA_FRONT)
                .setCreateEglContext(false)
                .build();
        renderer.onSurfaceCreated(false);
        // the beauty module is created on the render kit's worker thread
        final CountDownLatch done = new CountDownLatch(1);
        // The empty task only counts the latch down; the await below fails the test if the worker
        // has not reached it within five seconds.
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return renderer;
    }

    /** A user's drag of a beauty row's bar to progress. */
    private static void dragRow(View row, int progress) {
        drag(bar(row), progress);
    }

    /**
     * Depth-first search for the first SeekBar in a view tree: the view itself if it is one,
     * otherwise the first match among its children in order, or null when none exists, so dragRow
     * needs a row that holds a bar.
     */
    private static SeekBar bar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        SeekBar found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = bar(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /**
     * Replays a finger drag on the listener that the bar's shadow holds: start tracking, a
     * user-made progress change (fromUser true), then stop, in the order a real touch delivers
     * them.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void beautyAndFilterReachTheRendererAndAreKeptForTheNextCall() throws InterruptedException {
        // no licence key: registration fails and the SDK stays uninitialised
        FURenderer.setup(RuntimeEnvironment.getApplication(), true);
        // Runs the main-thread work that setup posted before the init flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FURenderer.isIsInitSuccess());

        FURenderer renderer = surface();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveBeautySetDialog beautyPanel = new LiveBeautySetDialog.Builder(host).setSave(true)
                .setBeautyControlListener(renderer).create();
        beautyPanel.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The asserts below expect bar 30 as blur 3.0, 8 as colour 0.8 and 60 as eye enlarging
        // 0.6, so the rows map progress to intensity on different scales.
        dragRow(beautyPanel.findViewById(com.garsatix.uikit.R.id.beauty_mp_view), 30);
        dragRow(beautyPanel.findViewById(com.garsatix.uikit.R.id.beauty_white_view), 8);
        dragRow(beautyPanel.findViewById(com.garsatix.uikit.R.id.beauty_eye_view), 60);
        beautyPanel.dismiss();

        LiveFilterSetDialog dialog = new LiveFilterSetDialog.Builder(host).setSave(true)
                .setOnFaceUnityControlListener(renderer).create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = dialog.findViewById(R.id.video_filter_recycle_view);
        // Scrolling plus an explicit measure and layout make the list bind its rows, so the holder
        // for position 2 exists before it is clicked; that third entry is expected to be the
        // filter named fennen1.
        filters.scrollToPosition(2);
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1080, 400);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Bar 70 is expected to arrive as filter intensity 0.7.
        drag((SeekBar) dialog.findViewById(R.id.video_seek_bar), 70);

        FaceBeauty beauty = FURenderKit.getInstance().getFaceBeauty();
        assertEquals(3.0, beauty.getBlurIntensity(), 1e-6);
        assertEquals(0.8, beauty.getColorIntensity(), 1e-6);
        assertEquals(0.6, beauty.getEyeEnlargingIntensityV2(), 1e-6);
        assertEquals("fennen1", beauty.getFilterName());
        assertEquals(0.7, beauty.getFilterIntensity(), 1e-6);
        // the tabs switch the list between beauty filters and the other filters
        int beautyFilters = filters.getAdapter().getItemCount();
        dialog.findViewById(R.id.beauty_radio_filter).performClick();
        assertEquals(FilterEnum.getFiltersByFilterType(0).size(), filters.getAdapter().getItemCount());
        dialog.findViewById(R.id.beauty_radio_beauty_filter).performClick();
        assertEquals(beautyFilters, filters.getAdapter().getItemCount());
        dialog.dismiss();
        // Ends the first call's surface; the next surface() must pick up the values that
        // setSave(true) stored.
        renderer.onSurfaceDestroyed();

        // the next call's renderer starts from the saved settings
        renderer = surface();
        // A fresh read of the module; the reset asserts at the end read through this same
        // reference.
        beauty = FURenderKit.getInstance().getFaceBeauty();
        assertEquals(3.0, beauty.getBlurIntensity(), 1e-6);
        assertEquals("fennen1", beauty.getFilterName());
        assertEquals("fennen1", renderer.getFaceBeautyModel().getmFilterName());

        // the panel's "reset" goes back to the defaults and tells the open filter panel to re-read
        final boolean[] reread = {false};
        // Records whether the renderer calls onRestData, which the reset is expected to trigger.
        renderer.setDataListener(new OnFaceDataListener() {
            @Override
            public void onRestData() {
                reread[0] = true;
            }
        });
        // The panel is created but never shown; its reset view is clicked directly, and blur 6.0
        // with filter bailiang1 are the defaults it is expected to restore.
        LiveBeautySetDialog resetPanel = new LiveBeautySetDialog.Builder(host).setSave(true)
                .setBeautyControlListener(renderer).create();
        resetPanel.findViewById(com.garsatix.uikit.R.id.beauty_reset_view).performClick();
        assertTrue(reread[0]);
        assertEquals(6.0, beauty.getBlurIntensity(), 1e-6);
        assertEquals("bailiang1", beauty.getFilterName());
    }

    /** The beauty panel's data reads each level back as it was last set. */
    @Test
    public void beautyLevelsReadBackAsSet() {
        // Initialises the factory's parameter store before levels are updated and then read back
        // by key.
        FaceBeautyDataFactory factory = new FaceBeautyDataFactory();
        factory.initFaceBeauty();
        factory.updateParamIntensity("blur_level", 4.2);
        factory.updateParamIntensity("sharpen", 0.1);
        factory.updateParamIntensity("face_shape_level", 0.3);
        assertEquals(4.2, factory.getParamIntensity("blur_level"), 1e-6);
        assertEquals(0.3, factory.getParamIntensity("face_shape_level"), 1e-6);
    }
}
