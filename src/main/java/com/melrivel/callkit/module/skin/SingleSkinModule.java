/*
 * Adds beauty-filter rendering to a call: it can place a control view in the root view, builds one
 * FURenderer for video calls and passes each captured preview frame through it, or blanks the
 * frame when filtering is switched off. The renderer field is shared by the frame callback, the
 * error callback, the dialog, camera and gesture methods; the frame, dialog, camera and gesture
 * paths do nothing while it is null. tempRecycle and onRecycle release it, and a later
 * setSkinCareWithView call builds a new one. A gesture prop can be started, and checkGestureTime
 * stops it once 60 seconds have passed since the time given to setHasGiftTime.
 */
package com.melrivel.callkit.module.skin;

import android.content.Context;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.config.CallEnums;

import java.util.Arrays;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class SingleSkinModule extends SingleBaseModule {

    private SingleSkinView mSingleSkinView;

    /**
     * Built only by setSkinCareWithView on video calls and set to null whenever it is released, so
     * each method that uses it checks it first.
     */
    private FURenderer mFURenderer;

    /**
     * Remembered so that a renderer built after setNotNeedFU is called still gets the flag in the
     * builder step below.
     */
    private boolean isNotNeedFU = false;

    /**
     * Guards the error callback; it is cleared each time a renderer is built and set when an error
     * starts a rebuild.
     */
    private boolean isInitFu = false;

    /**
     * Time in milliseconds that checkGestureTime measures the current clock against.
     */
    private long hasGiftTime = 0;

    public void setHasGiftTime(long hasGiftTime) {
        this.hasGiftTime = hasGiftTime;
    }

    private boolean isGestureCheck = false;

    public void setNotNeedFU(boolean notNeedFU) {
        isNotNeedFU = notNeedFU;
        if (mFURenderer != null) {
            mFURenderer.setNotNeedFU(notNeedFU);
        }
    }

    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    public SingleSkinModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isConnect) {
        super(context, rootView, mediaType, isConnect);
    }


    /**
     * @param banView 是否显示view
     */
    public void setSkinCareWithView(boolean banView) {
        // The view is added only the first time banView is true; the renderer below is built for
        // video calls whether or not a view exists, and only while no renderer exists yet.
        if (banView) {
            if (mSingleSkinView == null) {
                if (context() != null) {
                    mSingleSkinView = new SingleSkinView(context());
                    rootView().addView(mSingleSkinView);
                }
            }
        }

        if (mediaType() == CallEnums.CallMediaType.VIDEO) {
            if (mFURenderer == null) {

                AsyncBaseLogs.makeLog(getClass(), "设置美颜");

                isInitFu = false;

                mFURenderer = new FURenderer.Builder(context())
                        .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                        .setCameraType(CameraFacingEnum.CAMERA_FRONT)
                        .setCreateEglContext(true)
                        .setInputLog(true)
                        .build();

                mFURenderer.setNotNeedFU(isNotNeedFU);

                // The view is linked to the renderer only if it was created first; a view added
                // later through setOnlySkinView needs setSkinViewLisenter.
                if (mSingleSkinView != null) {
                    mSingleSkinView.setOnFaceUnityControlListener(mFURenderer);
                }

                mFURenderer.setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                    @Override
                    public void onSystemError(int code, String msg) {

                        // Recovery detaches the view, releases this renderer, resets the engine
                        // with destroy and setup, then runs this method again, which finds a null
                        // renderer and builds and registers a fresh one, clearing isInitFu on the
                        // way.
                        if (!isInitFu) {
                            AsyncBaseLogs.makeLog(getClass(), "美颜设置失败：" + code + "===" + msg);

                            isInitFu = true;

                            if (mSingleSkinView != null) {
                                mSingleSkinView.setOnFaceUnityControlListener(null);
                            }

                            if (mFURenderer != null) {
                                mFURenderer.onSurfaceDestroyed();
                                mFURenderer = null;
                            }

                            FURenderer.destroy();

                            FURenderer.setup(BaseApplication.getInstance(), false);

                            setSkinCareWithView(banView);
                        }
                    }
                });


                // The frame listener is registered together with the renderer; the boolean result
                // is used below only on the Agora platform.
                boolean hasPostList = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                    @Override
                    public void onCaptureVideoFrame(byte[] yData, byte[] uData, byte[] vData, int yStride, int uStride, int vStride, int rotation, int width, int height) {
                        // Frames can keep arriving after tempRecycle or onRecycle has nulled the
                        // renderer; such frames are passed on untouched.
                        if (mFURenderer != null) {
                            if (mFURenderer.isNotNeedFU()) {
                                // Y of 0 with both chroma planes at 0x80, the neutral value, makes
                                // the frame solid black instead of filtering it.
                                Arrays.fill(yData, (byte) 0);
                                Arrays.fill(uData, (byte) -128);
                                Arrays.fill(vData, (byte) -128);
                            } else {
                                mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, false);
                                mFURenderer.onDrawFrameDualInput(yData, uData, vData, vStride, rotation, width, yStride, uStride);
                            }
                        }
                    }

                    @Override
                    public void onRenderVideoFrame(int textureId, int evnType, int cropX, int cropY, int width, int height, int angle, int signType, int rotWidth, long time, byte[] data) {

                    }
                }, mFURenderer);

                if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
                    mFURenderer.onSurfaceCreated(hasPostList);
                }

            }
        }
    }

    public void setOnlySkinView() {
        if (mSingleSkinView == null) {
            if (context() != null) {
                mSingleSkinView = new SingleSkinView(context());
                rootView().addView(mSingleSkinView);
            }
        }
    }

    public void setSkinViewLisenter(OnFaceUnityControlListener listener) {
        if (mSingleSkinView != null) {
            mSingleSkinView.setOnFaceUnityControlListener(listener);
        }
    }

    public void openSkinOrLvjing(int type) {
        if (mSingleSkinView != null) {
            // Type 1 opens the beauty dialog and any other value calls openLvjing; nothing happens
            // without a skin view, and the dialog also needs a renderer.
            if (type == 1) {
                openBeautyDialog();
            } else {
                mSingleSkinView.openLvjing();
            }
        }
    }

    private void openBeautyDialog() {
        if (mFURenderer != null) {
            new LiveBeautySetDialog.Builder(context())
                    .setBeautyControlListener(mFURenderer)
                    .create()
                    .show();
        }
    }

    public void changeCamera(boolean hasChange) {
        if (mFURenderer != null) {
            // true selects the front camera and false the back one.
            if (hasChange) {
                mFURenderer.changeCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                mFURenderer.changeCameraType(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
        }
    }

    public void startGesture() {
        if (mFURenderer != null) {
            // Turns on the timeout check done by checkGestureTime.
            isGestureCheck = true;

            StickerBean stickerBean = new StickerBean(2,
                    "effect/gesture/ssd_thread_korheart.bundle",
                    "比心");

            mFURenderer.setGuestProp(stickerBean);

        }
    }

    private void stopGesture() {
        if (mFURenderer != null) {
            isGestureCheck = false;
            mFURenderer.stopGuestProp();
        }
    }

    public void checkGestureTime() {
        if (isGestureCheck) {
            // Example: with hasGiftTime set 61,000 ms ago the difference is over 60,000, so the
            // prop is stopped; stopGesture clears the flag only while a renderer exists.
            if (System.currentTimeMillis() - hasGiftTime > 60000) {
                stopGesture();
            }
        }
    }

    public void tempRecycle() {
        // Releases only the renderer; the view, its listener and the gesture flag stay, and the
        // frame listener then passes frames through untouched.
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // The view is detached first so its controls stop reaching the renderer that is about to
        // be released.
        if (mSingleSkinView != null) {
            mSingleSkinView.setOnFaceUnityControlListener(null);
        }

        if (mFURenderer != null) {
            // The gesture is stopped while the renderer still exists, because stopGesture does
            // nothing once it is null.
            stopGesture();
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
    }
}
