package com.faceunity.beautycontrolview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.core.faceunity.FURenderKit;
import com.faceunity.beautycontrolview.core.module.faceunity.FaceBeauty;
import com.faceunity.beautycontrolview.core.utils.ThreadHelper;
import com.faceunity.beautycontrolview.entity.Filter;
import com.garsatix.uikit.beauty.protocol.BeautyControlListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Job J: beauty and filter for calls and rooms. The panels (LiveBeautySetDialog through
 * BeautyControlListener, the filter dialogs through OnFaceUnityControlListener) drive the renderer
 * that the skin managers build; its hosts are not built yet, so the test drives the renderer the
 * same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BeautyJobTest {

    private static FURenderer surface() throws InterruptedException {
        FURenderer renderer = new FURenderer.Builder(RuntimeEnvironment.getApplication())
                .setCameraType(CameraFacingEnum.CAMERA_FRONT)
                .setCreateEglContext(false)
                .build();
        renderer.onSurfaceCreated(false);
        // the beauty module is created on the render kit's worker thread
        final CountDownLatch done = new CountDownLatch(1);
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return renderer;
    }

    @Test
    public void beautyAndFilterReachTheRendererAndAreKeptForTheNextCall() throws InterruptedException {
        // no licence key: registration fails and the SDK stays uninitialised
        FURenderer.setup(RuntimeEnvironment.getApplication(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FURenderer.isIsInitSuccess());

        FURenderer renderer = surface();
        BeautyControlListener panel = renderer;
        panel.onBlurLevelSelected(3f);
        panel.onColorLevelSelected(0.8f);
        panel.onEnlargeEyeSelected(0.6f);
        Filter filter = FilterEnum.getFiltersByFilterType(1).get(2);
        renderer.onFilterSelected(filter, 1);
        renderer.onFilterLevelSelected(0.7f, 1);
        panel.onSave();

        FaceBeauty beauty = FURenderKit.getInstance().getFaceBeauty();
        assertEquals(3.0, beauty.getBlurIntensity(), 1e-6);
        assertEquals(0.8, beauty.getColorIntensity(), 1e-6);
        assertEquals(0.6, beauty.getEyeEnlargingIntensityV2(), 1e-6);
        assertEquals("fennen1", beauty.getFilterName());
        assertEquals(0.7, beauty.getFilterIntensity(), 1e-6);
        renderer.onSurfaceDestroyed();

        // the next call's renderer starts from the saved settings
        renderer = surface();
        beauty = FURenderKit.getInstance().getFaceBeauty();
        assertEquals(3.0, beauty.getBlurIntensity(), 1e-6);
        assertEquals("fennen1", beauty.getFilterName());
        assertEquals("fennen1", renderer.getFaceBeautyModel().getmFilterName());

        // "reset" goes back to the defaults and tells the open filter panel to re-read
        final boolean[] reread = {false};
        renderer.setDataListener(new OnFaceDataListener() {
            @Override
            public void onRestData() {
                reread[0] = true;
            }
        });
        renderer.onSetDefaultMode(true);
        assertTrue(reread[0]);
        assertEquals(6.0, beauty.getBlurIntensity(), 1e-6);
        assertEquals("bailiang1", beauty.getFilterName());
    }
}
