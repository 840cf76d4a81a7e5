/*
 * Runs a FaceUnity FURenderer beauty pipeline over CallWorkService preview frames and takes
 * one-shot snapshots of rendered frames. setContext must come before setSkinCare, which builds a
 * renderer only when none exists and registers a listener that feeds each captured frame through
 * it. A system error triggers teardown and a rebuild. snapshotVideo arms a single capture for a
 * uid; the next rendered frame from that uid goes to the callback, and the armed state is cleared.
 * Gesture detection is stopped from the FPS callback once the stored gift time is more than one
 * minute old.
 */
package com.melrivel.match.livekit.common.manager;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.match.livekit.common.iview.ILiveSkinManager;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LiveSkinManager {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 美颜操作管理类
     */
    private FURenderer mFURenderer;

    /**
     * 是否开启截图
     */
    private boolean isSnapShot = false;

    /**
     * 需要截图的UID
     */
    private int snapUid = -1;

    /**
     * Snapshot callback; held only while a snapshot is armed.
     */
    private ILiveSkinManager iLiveSkinManager;

    /**
     * Cleared whenever a renderer is built and set when an error starts a rebuild, so errors
     * raised during that teardown do not start a nested rebuild.
     */
    private boolean isInitFu = false;
    /**
     * Millisecond timestamp compared in the FPS callback; left at 0, a started gesture check stops
     * on the first FPS callback, since now minus 0 exceeds 60000.
     */
    private long hasGiftTime = 0;
    private boolean isGestureCheck = false;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    public void setHasGiftTime(long hasGiftTime) {
        this.hasGiftTime = hasGiftTime;
    }

    public void setSkinCare(FURenderer.OnStickerListener listener) {
        // A second call while a renderer exists does nothing, including ignoring the new listener.
        if (mFURenderer == null) {
            FURenderer.checkFuRender(getClass());
            LiveLog.W(getClass(), "设置美颜");
            isInitFu = false;
            mFURenderer = new FURenderer.Builder(mContext)
                    .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                    .setOnTrackStatusChangedListener(new FURenderer.OnTrackStatusChangedListener() {
                        @Override
                        public void onTrackStatusChanged(int type, int status) {
                            if (type == FURenderer.TRACK_TYPE_FACE) {
                                AsyncBaseLogs.makeLog(getClass(), "prepareDrawFrame onTrackStatusChanged--->" + type + "===" + status);
                            } else if (type == FURenderer.TRACK_TYPE_HAND) {
                                AsyncBaseLogs.makeLog(getClass(), "prepareDrawFrame onTrackGestureChanged--->" + type + "===" + status);
                            }
                        }
                    })
                    .setRunBenchmark(true)
                    .setOnFPSListener(new FURenderer.OnFPSListener() {
                        @Override
                        public void onFpsChanged(double fps, double frameTime) {
                            // 手势检测超过一分钟未收到礼物则停止
                            if (isGestureCheck && System.currentTimeMillis() - hasGiftTime > 1000 * 60) {
                                stopGesture();
                            }
                        }
                    })
                    .setCameraType(CameraFacingEnum.CAMERA_FRONT)
                    .setCreateEglContext(true)
                    .setInputLog(true)
                    .build();
            // Wraps the caller's listener so a null listener is tolerated; the same listener is
            // passed again when a rebuild happens.
            mFURenderer.setOnStickerListener(new FURenderer.OnStickerListener() {
                @Override
                public void onCreateStickerSuccess() {
                    if (listener != null)
                        listener.onCreateStickerSuccess();
                }

                @Override
                public void onLoadStickerSuccess() {
                    if (listener != null)
                        listener.onLoadStickerSuccess();
                }
            });

            mFURenderer.setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                @Override
                public void onSystemError(int code, String error) {
                    // Order matters: release the renderer and unregister the frame listener,
                    // destroy and set up FURenderer again, and only then call setSkinCare, which
                    // builds anew because mFURenderer is now null.
                    if (!isInitFu) {
                        LiveLog.W(getClass(), "美颜设置失败：" + code + "===" + error);
                        isInitFu = true;
                        onReleaseSkin();
                        FURenderer.destroy();
                        FURenderer.setup(BaseApplication.getInstance(), false);
                        setSkinCare(listener);
                    }
                }
            });
            // The boolean result of registration is only used for the Agora onSurfaceCreated call
            // below.
            boolean preViewVideoFrameListened = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] yData, byte[] uData, byte[] vData, int width, int height, int yStride, int uStride, int vStride, int rotation) {
                    // After onReleaseSkin sets the renderer to null, captured frames pass through
                    // unprocessed.
                    if (mFURenderer != null) {
                        mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, false);
                        mFURenderer.onDrawFrameDualInput(yData, uData, vData, yStride, uStride, vStride, width, height);
                    }
                }

                @Override
                public void onRenderVideoFrame(int uid, int type, int width, int height, int yStride, int uStride, int vStride, int rotation, int isAlpha, long ptrI420Frame, byte[] data) {
                    // Fires only when a snapshot is armed, the uid matches and a callback is set;
                    // null planes are passed, and isAlpha fills the callback's format argument.
                    if (isSnapShot && uid == snapUid && iLiveSkinManager != null)
                        snapshotFinish(uid, null, null, null, width, height, yStride, uStride, vStride, rotation, isAlpha, data);
                }
            }, mFURenderer);
            if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA && mFURenderer != null)
                mFURenderer.onSurfaceCreated(preViewVideoFrameListened);
        }
    }

    public void onReleaseSkin() {
        if (mFURenderer != null) {
            // The frame observer is unregistered even when no renderer exists.
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        FURenderer.checkFuRender(getClass());
    }

    /**
     * 截图并回调数据
     *
     * @param uid
     * @param iLiveSkinManager
     */
    public void snapshotVideo(int uid, ILiveSkinManager iLiveSkinManager) {
        AsyncBaseLogs.makeELog("开始截图");
        // The uid and callback are stored before the flag is raised, because the render callback
        // checks the flag first.
        snapUid = uid;
        this.iLiveSkinManager = iLiveSkinManager;
        isSnapShot = true;
        // Snapshot mode is reported to CallWorkService here and turned off again in
        // snapshotFinish.
        CallWorkService.getInstance().isSnapshot(isSnapShot);
    }

    /**
     * One-shot: after delivery the uid goes back to -1 and the callback and flag are cleared;
     * calling snapshotVideo before delivery replaces the pending request.
     */
    private void snapshotFinish(int uid, byte[] yData, byte[] uData, byte[] vData, int width, int height, int yStride, int uStride, int vStride, int rotation, int isAlpha, byte[] data) {
        if (iLiveSkinManager != null)
            iLiveSkinManager.onSnapshotVideo(uid, yData, uData, vData, width, height, yStride, uStride, vStride, rotation, isAlpha, data);
        snapUid = -1;
        iLiveSkinManager = null;
        isSnapShot = false;
        CallWorkService.getInstance().isSnapshot(isSnapShot);
    }

    public void startGesture() {
        // Without a renderer this does nothing, and the gesture flag stays false.
        if (mFURenderer != null) {
            isGestureCheck = true;
            StickerBean gestureBean = new StickerBean(2, "effect/gesture/ssd_thread_korheart.bundle", "比心");
            mFURenderer.setGuestProp(gestureBean);
        }
    }

    public void stopGesture() {
        // The flag is cleared only when a renderer exists; the FPS callback calls this once the
        // gift time is stale.
        if (mFURenderer != null) {
            isGestureCheck = false;
            mFURenderer.stopGuestProp();
        }
    }
}
