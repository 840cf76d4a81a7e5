/*
 * Wraps a beauty-rendering SDK behind one shared instance, from registration through per-frame
 * rendering to teardown. The static setup call registers the SDK asynchronously. Its success
 * callback loads the face and hand AI processors and records which camera has which mounting
 * orientation. Builder.build then configures the singleton, and onSurfaceCreated creates the
 * effect modules, either on the caller's GL thread or on a private handler thread with an
 * SDK-owned EGL context. Every frame method first runs prepareDrawFrame, which measures FPS,
 * reports tracking and system-error changes and drains queued events, then renders through
 * renderAndMeasure. The UI callbacks of OnFaceUnityControlListener are forwarded to the beauty
 * module, and onSurfaceDestroyed and destroy release the native state.
 */
package com.faceunity.beautycontrolview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.core.callback.OperateCallback;
import com.faceunity.beautycontrolview.core.entity.FURenderInputData;
import com.faceunity.beautycontrolview.core.entity.FURenderOutputData;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUAITypeEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUExternalInputEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUInputBufferEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUInputTextureEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.beautycontrolview.core.faceunity.FUAIKit;
import com.faceunity.beautycontrolview.core.faceunity.FURenderKit;
import com.faceunity.beautycontrolview.core.faceunity.FURenderManager;
import com.faceunity.beautycontrolview.core.utils.CameraUtils;
import com.faceunity.beautycontrolview.core.utils.FULogger;
import com.faceunity.beautycontrolview.entity.Effect;
import com.faceunity.beautycontrolview.entity.Filter;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.faceunity.beautycontrolview.module.FaceBeautyModuleV2;
import com.faceunity.beautycontrolview.module.GestureModule;
import com.faceunity.beautycontrolview.module.IEffectModule;
import com.faceunity.beautycontrolview.module.StickerModuleV2;
import com.faceunity.beautycontrolview.utils.LogUtils;
import com.faceunity.wrapper.faceunity;
import com.garsatix.uikit.beauty.model.FaceBeautyModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 美颜SDK控制类
 */
public class FURenderer implements OnFaceUnityControlListener, IFURenderer {
    private static final String TAG = "KIT_FURenderer";

    /**
     * Divides the summed render nanoseconds in benchmarkFPS to give milliseconds.
     */
    private static final int NANO_IN_ONE_MILLI_SECOND = 1_000_000;
    /**
     * 1,000 × 1,000,000 = 1,000,000,000, which still fits in an int because it is below
     * 2,147,483,647.
     */
    private static final int NANO_IN_ONE_SECOND = 1_000 * NANO_IN_ONE_MILLI_SECOND; //1秒有10^9纳秒

    /**
     * Number of counted frames per FPS report: benchmarkFPS emits one onFpsChanged call every 10
     * frames.
     */
    private static final int FRAME_COUNT = 10;
    /**
     * Only the registration success callback sets this to true, and setup returns immediately
     * while it is true; destroy sets it back to whatever the native library reports.
     */
    private static boolean sIsInited = false;
    /**
     * Keys are camera mounting orientations in degrees. The front entry is put first, so if both
     * cameras report the same orientation, the back entry replaces it.
     */
    private static HashMap<Integer, CameraFacingEnum> cameraOrientationMap = new HashMap<>(); //摄像头方向
    /**
     * Created lazily by getInstance; volatile so a thread that sees a non-null reference also sees
     * the constructed object.
     */
    public static volatile FURenderer INSTANCE;
    /**
     * Static although set through the instance method setDataListener; destroy clears it.
     */
    private static volatile OnFaceDataListener dataListener;

    /**
     * Set together with sIsInited on successful registration but never reset here, so once true it
     * stays true; checkFuRender re-registers only while it is false.
     */
    private static boolean isInitSuccess = false;

    /**
     * Passed as the type argument of onTrackStatusChanged; this value marks face tracking and
     * TRACK_TYPE_HAND marks hand results.
     */
    public static final int TRACK_TYPE_FACE = 256;
    public static final int TRACK_TYPE_HAND = 8;
    public static final int TRACK_TYPE_HUMAN = 512;
    /**
     * Both kits are process-wide singletons shared by the static setup/destroy methods and the
     * instance render methods.
     */
    private static FURenderKit mFURenderKit = FURenderKit.getInstance();
    private static FUAIKit mFUAIKit = FUAIKit.getInstance();

    /**
     * Asset-relative model paths; the face and hand paths are passed to loadAIProcessor in the
     * registration success callback.
     */
    private static String BUNDLE_AI_FACE = "model" + File.separator + "ai_face_processor_lite.bundle";
    private static String BUNDLE_AI_HUMAN = "model" + File.separator + "ai_human_processor.bundle";
    private static String BUNDLE_AI_HAND = "model" + File.separator + "ai_hand_processor.bundle";

    /**
     * Set by Builder.build and handed to each module's create; the handler-thread teardown clears
     * it, so build must run again before the next onSurfaceCreated.
     */
    private Context mContext;
    /**
     * Id of the thread that last ran onSurfaceCreated, with 0 meaning no live surface. queueEvent
     * runs work inline when called on this thread, and teardown is skipped while it is 0.
     */
    private static long mGlThreadId = 0;


    /**
     * Gate for all frame methods: false until the beauty module finishes creating, and set back to
     * false by teardown and destroy. Volatile because it is written from callbacks and static code
     * and read on render threads.
     */
    private static volatile boolean mRendererSwitch = false;


    /**
     * Each module is null when the Builder disabled it, and every use checks for null first.
     */
    private FaceBeautyModuleV2 mFaceBeautyModule;
    private StickerModuleV2 mStickerModule;
    private GestureModule mGestureModule;
    /**
     * These public render settings start with portrait front-camera defaults. Builder.build and
     * setCameraFacing overwrite them, and each frame copies them into a fresh render config.
     */
    public FUExternalInputEnum externalInputType = FUExternalInputEnum.EXTERNAL_INPUT_TYPE_CAMERA;
    public FUInputTextureEnum inputTextureType = FUInputTextureEnum.FU_ADM_FLAG_EXTERNAL_OES_TEXTURE;
    public FUInputBufferEnum inputBufferType = FUInputBufferEnum.FU_FORMAT_YUV_BUFFER;
    public int mInputOrientation = 270;
    public int mDeviceOrientation = 90;
    public CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    public FUTransformMatrixEnum inputTextureMatrix = FUTransformMatrixEnum.CCROT0_FLIPVERTICAL;
    public FUTransformMatrixEnum inputBufferMatrix = FUTransformMatrixEnum.CCROT0_FLIPVERTICAL;
    public FUTransformMatrixEnum outputMatrix = FUTransformMatrixEnum.CCROT0;
    /**
     * Only the YUV dual-input path increments it; onSurfaceCreated and teardown reset it to 0.
     */
    private int mFrameId = 0;//帧序号，从0开始，每处理一帧加1
    /**
     * Applied to the AI controller only after the beauty module reports it is created.
     */
    private int mMaxFaces = 4;//同时识别的最大人脸数。
    /**
     * 0 means benchmarking has not started; the first benchmarkFPS call only stores a timestamp
     * here.
     */
    private long mLastFrameTimestamp;  //上一帧时间戳(纳秒)
    private long mSumRenderTime;       //渲染总时间(纳秒)
    private int mCurrentFrameCount;    //当前帧数

    /**
     * Selects the handler-thread path in both onSurfaceCreated and onSurfaceDestroyed.
     * Builder.build sets it, and onSurfaceCreated overwrites it with its own argument.
     */
    private boolean mIsCreateEGLContext = true;
    /**
     * Work posted from threads other than the GL thread; prepareDrawFrame drains it in FIFO order
     * at the start of the next frame.
     */
    private final ArrayList<Runnable> mEventQueue = new ArrayList<>(16);
    /**
     * Guards mEventQueue only; the separate lock object serves the YUV frame handshake.
     */
    private final Object mLock = new Object();

    /**
     * Read by Builder.build to pick buffer, texture and orientation defaults, and by
     * changeCameraType, which passes the horizontal flag only when this equals 1.
     */
    private int platform = 0;//平台，0 为默认，1 为横屏输入

    /**
     * Monitor for the synchronous YUV render: the caller waits on it, and the render task or the
     * teardown task calls notifyAll.
     */
    private final Object lock = new Object();

    //SDK数据调试使用
    private boolean mInputLog = false;
    private int mInputLogNum = 0;


    public boolean isNotNeedFU() {
        return isNotNeedFU;
    }

    public void setNotNeedFU(boolean notNeedFU) {
        isNotNeedFU = notNeedFU;
    }

    private boolean isNotNeedFU = false;

    /**
     * -1 marks the status as unknown, so the first frame reports whatever the SDK returns unless
     * that value is also -1.
     */
    private int mTrackFaceStatus = -1;
    private int mTrackGestureStatus = -1;
    /**
     * Receives FPS and average render time from benchmarkFPS when benchmarking is on.
     */
    private OnFPSListener mOnDebugListener;
    private OnTrackStatusChangedListener mOnTrackStatusChangedListener;
    private OnSystemErrorListener mOnSystemErrorListener;
    private OnStickerListener mOnStickerListener;

    /**
     * When false, benchmarkFPS returns at once and no FPS is reported.
     */
    private boolean mIsRunBenchmark = false;
    /**
     * Non-null only between onSurfaceCreated(true) and teardown. Volatile because frame callers on
     * other threads read it.
     */
    private volatile Handler handler;

    public FUAIKit getFUAIKit() {
        return mFUAIKit;
    }

    /**
     * 全局唯一
     */
    public static FURenderer getInstance() {
        // The unlocked check avoids synchronizing on every call, and the second check inside the
        // lock stops two racing threads from each creating an instance.
        if (INSTANCE == null) {
            synchronized (FURenderer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FURenderer();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 保证部分逻辑只执行一遍
     */

    public static void setup(final Context context, final boolean isFirst) {
        // Registration is asynchronous, so this flag only becomes true once the success callback
        // has run.
        if (sIsInited) {
            return;
        }
        AsyncBaseLogs.faceuMakeLog(FURenderer.class, String.format("fu sdk version %s", getVersion()), "KIT_FURenderer", "info");


        // Limits both kit and core logging to the ERROR level before registering.
        FURenderManager.setKitDebug(FULogger.LogLevel.ERROR);
        FURenderManager.setCoreDebug(FULogger.LogLevel.ERROR);
        // The result arrives only through the callback below; setup itself returns before
        // registration completes.
        FURenderManager.registerFURender(context, authpack.A(), new OperateCallback() {
            @Override
            public void onSuccess(int i, String s) {
                //成功
                if (i == 200) {
                    // Only code 200 counts as success; any other code delivered to onSuccess
                    // leaves both flags false and loads nothing.
                    AsyncBaseLogs.makeELog(TAG + ": register success");
                    sIsInited = true;
                    isInitSuccess = true;
                    // Loaded once per successful registration, so the tracking queries in
                    // prepareDrawFrame have face and hand processors behind them.
                    mFUAIKit.loadAIProcessor(BUNDLE_AI_FACE, FUAITypeEnum.FUAITYPE_FACEPROCESSOR);
                    mFUAIKit.loadAIProcessor(BUNDLE_AI_HAND, FUAITypeEnum.FUAITYPE_HANDGESTURE);
                    // For example, with the front camera reporting 270 and the back camera 90, the
                    // map becomes {270: CAMERA_FRONT, 90: CAMERA_BACK}.
                    int frontOrientation = CameraUtils.INSTANCE.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    int backOrientation = CameraUtils.INSTANCE.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_BACK);
                    cameraOrientationMap.put(frontOrientation, CameraFacingEnum.CAMERA_FRONT);
                    cameraOrientationMap.put(backOrientation, CameraFacingEnum.CAMERA_BACK);
                }
            }

            @Override
            public void onFail(int i, String s) {
                //错误码 10000 时延迟后重新初始化
                if (i == 10000) {
                    // Code 10000 with isFirst false schedules a retry on the main looper after
                    // 5000 ms, and the retry again passes false, so it repeats every 5 seconds
                    // while the failure persists. With isFirst true the failure is only logged.
                    if (!isFirst) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (context != null) {
                                    AsyncBaseLogs.makeLog(getClass(), "再次初始化美颜SDK");
                                    // destroy does nothing unless sIsInited is true; it runs first
                                    // so a half-initialized library is released before registering
                                    // again.
                                    FURenderer.destroy();
                                    FURenderer.setup(context, false);
                                }
                            }
                        }, 5000);
                    }
                    // Logged for code 10000 whether or not a retry was scheduled.
                    AsyncBaseLogs.makeLog(FURenderer.class, TAG + " FURenderer setup error：" + i + "  msg：" + s);
                } else {
                    // Every other failure code is only logged; no retry is scheduled.
                    AsyncBaseLogs.makeLog(FURenderer.class, TAG + " FURenderer other error：" + i + "  msg：" + s);
                }


            }
        });
    }

    /**
     * 当前Faceunity core接口是否成功初始化。
     *
     * @return bool
     */
    public static boolean isInit() {
        // Asks the native library directly, whereas isIsInitSuccess returns the cached
        // registration flag.
        return faceunity.fuIsLibraryInit() == 1;
    }

    /**
     * 是否正确初始化
     */
    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    /**
     * 获取 faceunity 视频美颜 SDK 版本
     *
     * @return version
     */
    public static String getVersion() {
        // Delegates to the render kit; setup calls it before registering, to log the version.
        return mFURenderKit.getVersion();
    }


    /**
     * 检查是当前是否初始化了
     */
    public static void checkFuRender(Class clazz) {
        // Recovers only when registration never succeeded: it tears down and registers again with
        // the application context. isFirst is false, so error code 10000 keeps retrying every 5
        // seconds.
        if (!isInitSuccess) {
            AsyncBaseLogs.makeLog(clazz, "重新初始化美颜SDK");
            FURenderer.destroy();
            setup(BaseApplication.getInstance(), false);
        }

    }

    //**************************************************          生命周期方法        **************************************************


    /**
     * @param isCreateEglContext SDK 是否创建 EGLContext
     */
    @Override
    public void onSurfaceCreated(boolean isCreateEglContext) {
        // Stored so onSurfaceDestroyed later takes the matching teardown path.
        mIsCreateEGLContext = isCreateEglContext;

        // When true, a new thread named FUManager is started and all creation, the EGL context
        // included, runs on it, so mGlThreadId becomes that thread. When false, creation runs on
        // the calling thread, which must already have a current GL context.
        if (isCreateEglContext) {
            HandlerThread mHandlerThread = new HandlerThread("FUManager");
            mHandlerThread.start();
            handler = new Handler(mHandlerThread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSurfaceCreated();
                }
            });
        } else {
            onSurfaceCreated();
        }
    }

    private void onSurfaceCreated() {
        LogUtils.info(TAG, "onSurfaceCreated");
        // Recorded before resetTrackStatus below, so the event that method queues sees the
        // matching thread id and runs inline instead of waiting in the queue.
        mGlThreadId = Thread.currentThread().getId();
        mFrameId = 0;
        // Discards events queued before this surface existed; anything queued while mGlThreadId
        // was 0 is dropped here.
        synchronized (mLock) {
            mEventQueue.clear();
        }
        AsyncBaseLogs.makeLog(getClass(), "创建美颜");

        resetTrackStatus();

        //创建 EGLContext
        if (mIsCreateEGLContext) {
            // Only in the SDK-owned mode; otherwise the caller's current context is used as is.
            faceunity.fuCreateEGLContext();
            AsyncBaseLogs.makeELog(TAG + " CreateEGLContext");
        }
        //创建美颜模块
        if (mFaceBeautyModule != null) {
            // The render switch turns on only in this callback, so with the beauty module disabled
            // mRendererSwitch stays false and every frame method skips rendering.
            mFaceBeautyModule.create(mContext, new IEffectModule.ModuleCallback() {
                @Override
                public void onCreateFinish(int effectStatus) {
                    mFURenderKit.getFaceBeauty().setEnable(true);
                    mRendererSwitch = true;
                    mFURenderKit.getFUAIController().setMaxFaces(mMaxFaces);
                }
            });


        }
        // The sticker and gesture modules are created after the beauty module, and each returns
        // early when the Builder disabled it.
        createStickerModule();

        createGuestModule();

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread. The module is checked for null only when the 100 ms delay
     * expires.
     */
    public void setSticker(final StickerBean bean) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStickerModule != null) {
                    LogUtils.info(TAG, "setSticker");
                    mStickerModule.selectSticker(bean);
                }
            }
        }, 100);
    }

    /**
     * Runs immediately, so a setSticker call made less than 100 ms earlier still selects its
     * sticker afterwards.
     */
    public void stopSticker() {
        if (mStickerModule != null) {
            mStickerModule.clearSticker();
        }
    }

    /**
     * Also called from onSurfaceCreated; when the sticker module is disabled it returns before
     * notifying the listener.
     */
    public void createStickerModule() {
        LogUtils.info(TAG, "createStickerModule: ");

        if (mStickerModule == null) {
            return;
        }

        mStickerModule.create(mContext, new IEffectModule.ModuleCallback() {
            @Override
            public void onCreateFinish(int effectStatus) {
                // A positive effectStatus is treated as a successful load; zero or negative is
                // logged as a failure.
                if (effectStatus > 0) {
                    AsyncBaseLogs.makeLog(getClass(), "贴纸加载成功");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "贴纸加载失败");
                }

                if (effectStatus > 0 && mOnStickerListener != null) {
                    mOnStickerListener.onLoadStickerSuccess();
                }
            }
        });

        // Fires as soon as create() returns, whatever the load result. onLoadStickerSuccess is
        // called from the finish callback only when effectStatus is positive.
        if (mOnStickerListener != null) {
            mOnStickerListener.onCreateStickerSuccess();
        }
    }

    /**
     * onCreateStickerSuccess is called once create() has been invoked; onLoadStickerSuccess is
     * called only when the finish callback reports a positive status.
     */
    public interface OnStickerListener {
        void onCreateStickerSuccess();

        void onLoadStickerSuccess();
    }


    /**
     * Same delayed, looper-bound pattern as setSticker, applied to the gesture module.
     */
    public void setGuestProp(final StickerBean bean) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGestureModule != null) {
                    LogUtils.info(TAG, "setGuestProp");
                    mGestureModule.setGuestProp(bean);
                }
            }
        }, 100);
    }

    /**
     * Clears immediately, without the 100 ms delay used by setGuestProp.
     */
    public void stopGuestProp() {
        if (mGestureModule != null) {
            mGestureModule.clearProp();
        }
    }

    public void createGuestModule() {
        LogUtils.info(TAG, "createGuestModule: ");

        if (mGestureModule == null) {
            return;
        }

        mGestureModule.create(mContext, new IEffectModule.ModuleCallback() {
            @Override
            public void onCreateFinish(int effectStatus) {
                if (effectStatus > 0) {
                    AsyncBaseLogs.makeLog(getClass(), "手势模型加载成功");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "手势模型加载失败");
                }

                //todo 可用 onHandGestureDetect() 结合特效一起判断
                mFUAIKit.setGestureListener(new faceunity.OnHandGestureListener() {
                    @Override
                    public void OnHandGestureDetect(int gesture) {
                        AsyncBaseLogs.makeELog(getClass(), "OnHandGestureDetect:" + gesture);

                    }
                });
            }
        });

    }


    @Override
    public void onSurfaceDestroyed() {
        if (mIsCreateEGLContext) {
            // A null handler means the surface was never created on a private thread or was
            // already torn down, so there is nothing to post to.
            if (handler == null) {
                return;
            }
            // Teardown runs on the same thread that created the EGL context.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // quit() lets this running task finish but drops later messages, so any queued
                    // YUV frame task never runs; the notifyAll below releases its waiting caller.
                    handler.getLooper().quit();
                    onProgressSurfaceDestroyed();
                    mContext = null;
                    // Wakes a caller whose frame task was discarded by quit().
                    synchronized (lock) {
                        lock.notifyAll();
                    }

                }
            });


        } else {
            // Runs on the calling thread, which must be the GL thread that created the modules.
            onProgressSurfaceDestroyed();

        }

    }

    private void onProgressSurfaceDestroyed() {
        // 0 means creation never ran or teardown already ran, which makes a second teardown a
        // no-op.
        if (mGlThreadId == 0) {
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "释放美颜");
        // Clearing the handler makes later YUV frame calls return at once instead of posting to a
        // dead looper.
        handler = null;
        mGlThreadId = 0;
        mFrameId = 0;
        mRendererSwitch = false;
        synchronized (mLock) {
            mEventQueue.clear();
            LogUtils.info(TAG, "onSurfaceDestroyed");
        }

        // Modules are destroyed before the kit is released and the native library is shut down.
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.destroy();
        }
        if (mStickerModule != null) {
            mStickerModule.destroy();
        }
        if (mGestureModule != null) {
            mGestureModule.destroy();
        }

        mFURenderKit.release();

        // Native shutdown order: fuDone, then fuOnDeviceLost, then the EGL context, which is
        // released only if the SDK created it.
        faceunity.fuDone();
        faceunity.fuOnDeviceLost();
        if (mIsCreateEGLContext) {
            faceunity.fuReleaseEGLContext();
        }

    }


    //**************************************************         图像处理方法         **************************************************

    /**
     * 单输入
     *
     * @param tex_in 需要处理的纹理
     * @param width  需要处理纹理的宽度
     * @param height 需要处理纹理的高度
     * @return 处理后的纹理，失败返回 0；未开启渲染时返回 tex_in
     */

    @Override
    public int onDrawFrameSingleInput(int tex_in, final int width, final int height) {
        // Runs even when rendering is off, so queued events still drain and tracking listeners
        // still fire.
        prepareDrawFrame();
        if (!mRendererSwitch) {
            return tex_in;
        }
        // A fresh input object is built for every frame from the current public render fields, so
        // setter changes take effect on the next frame.
        FURenderInputData input = new FURenderInputData(width, height);
        input.setTexture(new FURenderInputData.FUTexture(inputTextureType, tex_in));
        FURenderInputData.FURenderConfig config = input.getRenderConfig();
        config.setExternalInputType(externalInputType); //相机输入
        config.setInputOrientation(mInputOrientation); //输入方向
        config.setDeviceOrientation(mDeviceOrientation);
        config.setInputBufferMatrix(inputBufferMatrix);
        config.setInputTextureMatrix(inputTextureMatrix);
        config.setCameraFacing(cameraFacing);
        config.setOutputMatrix(outputMatrix);
        FURenderOutputData output = renderAndMeasure(input);
        // A null output, a null texture or a texture id of 0 or less all map to 0.
        return (output == null || output.getTexture() == null || output.getTexture().getTexId() <= 0) ?
                0 :
                output.getTexture().getTexId();
    }

    /**
     * 单输入 buffer
     *
     * @param img    需要处理的buffer   byte类型的
     * @param width  需要处理纹理的宽度
     * @param height 需要处理纹理的高度
     */

    @Override
    public void onDrawFrameSingleInput(byte[] img, final int width, final int height) {

        // Unlike the texture overload, nothing is returned; the output object from
        // renderAndMeasure is not read here.
        prepareDrawFrame();
        if (!mRendererSwitch) {
            return;
        }
        FURenderInputData input = new FURenderInputData(width, height);
        input.setImageBuffer(new FURenderInputData.FUImageBuffer(inputBufferType, img));
        FURenderInputData.FURenderConfig config = input.getRenderConfig();
        config.setExternalInputType(externalInputType); //相机输入
        config.setInputOrientation(mInputOrientation);  //输入方向
        config.setDeviceOrientation(mDeviceOrientation);
        config.setInputBufferMatrix(inputBufferMatrix);
        config.setInputTextureMatrix(inputTextureMatrix);
        config.setOutputMatrix(outputMatrix);
        config.setCameraFacing(cameraFacing);
        config.setNeedBufferReturn(true); //设置是否需要return回buffer
        renderAndMeasure(input);


    }


    /**
     * 纹理输入（img 未使用）
     *
     * @param img     buffer，未使用
     * @param texture 需要处理的 OES 纹理
     * @param width   需要处理纹理的宽度
     * @param height  需要处理纹理的高度
     * @return 处理后的纹理，失败时返回 texture；未开启渲染时返回 0
     */

    public int onDrawFrameDualInput(byte[] img, int texture, final int width, final int height) {

        prepareDrawFrame();

        if (!mRendererSwitch) {
            return 0;
        }


        FURenderInputData input = new FURenderInputData(width, height);
        // The texture type is fixed to external OES here, whatever inputTextureType holds.
        input.setTexture(new FURenderInputData.FUTexture(FUInputTextureEnum.FU_ADM_FLAG_EXTERNAL_OES_TEXTURE, texture));
        FURenderInputData.FURenderConfig config = input.getRenderConfig();
        config.setExternalInputType(externalInputType); //相机输入
        config.setInputOrientation(mInputOrientation);  //输入方向
        config.setDeviceOrientation(mDeviceOrientation);
        config.setInputBufferMatrix(inputBufferMatrix);
        config.setInputTextureMatrix(inputTextureMatrix);
        config.setOutputMatrix(outputMatrix);
        config.setCameraFacing(cameraFacing);

        FURenderOutputData output = renderAndMeasure(input);
        // Falls back to the input texture when the render produced no usable texture id.
        return (null == output.getTexture() || output.getTexture().getTexId() <= 0) ?
                texture :
                output.getTexture().getTexId();

    }


    /**
     * 双输入 yuv
     *
     * @param y      y
     * @param u      u
     * @param v      v
     * @param width  需要处理纹理的宽度
     * @param height 需要处理纹理的高度
     */

    @Override
    public void onDrawFrameDualInput(final byte[] y, final byte[] u, final byte[] v,
                                     final int y_stride, final int u_stride, final int v_stride,
                                     final int width, final int height) {

        // Reading the volatile handler once into a local means a concurrent teardown that nulls
        // the field cannot make the post below hit null after the check.
        final Handler h = handler;
        // Without a private handler thread (SDK context off) or before the switch turns on, YUV
        // frames are skipped entirely.
        if (!mRendererSwitch || h == null) {
            return;
        }

        // The caller holds lock while posting and only releases it inside wait(). The posted task
        // must take the same lock before rendering, so its notifyAll can only run once the caller
        // is already waiting. The signal therefore cannot be lost, and this call returns only
        // after renderWithInput has finished on the handler thread or its looper has quit.
        synchronized (lock) {
            try {
                // post returns false once the looper is quitting, in which case the caller does
                // not wait.
                boolean posted = h.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            // Queued events, tracking listeners and the FPS listener all run here
                            // on the handler thread while the caller stays blocked.
                            prepareDrawFrame();
                            FURenderInputData input = new FURenderInputData(width, height);
                            mFrameId++;
                            input.setImageBuffer(new FURenderInputData.FUImageBuffer(inputBufferType, y, u, v, y_stride, u_stride, v_stride));
                            FURenderInputData.FURenderConfig config = input.getRenderConfig();
                            config.setExternalInputType(externalInputType); //相机类型
                            config.setInputOrientation(mInputOrientation); //输入方向
                            config.setDeviceOrientation(mDeviceOrientation);
                            config.setInputBufferMatrix(inputBufferMatrix);
                            config.setInputTextureMatrix(inputTextureMatrix);
                            config.setOutputMatrix(outputMatrix);
                            config.setCameraFacing(cameraFacing);
                            config.setNeedBufferReturn(true); //设置是否需要return回buffer
                            renderAndMeasure(input);
                            lock.notifyAll();
                        }

                    }
                });
                // wait() releases lock so the posted task can run. If the caller is interrupted,
                // the method returns without waiting for the render to finish. A task that could
                // not be queued is not waited for.
                if (posted) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }


    @Override
    public void queueEvent(Runnable r) {
        // A null runnable is ignored.
        if (r == null) {
            return;
        }
        // On the GL thread the work runs at once; from any other thread it waits for the next
        // prepareDrawFrame. Before onSurfaceCreated the id is 0, so work is queued and then
        // cleared by onSurfaceCreated.
        if (mGlThreadId == Thread.currentThread().getId()) {
            r.run();
        } else {
            synchronized (mLock) {
                //todo 需要处理 是否防抖了
                mEventQueue.add(r);
            }
        }
    }

    /**
     * 切换方向
     *
     * @param cameraType 方向
     */
    public void changeCameraType(int cameraType) {
        // Any value other than the front-camera constant is treated as the back camera.
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            setCameraFacing(CameraFacingEnum.CAMERA_FRONT, platform == 1);
        } else {
            setCameraFacing(CameraFacingEnum.CAMERA_BACK, platform == 1);
        }
    }


    /**
     * 每帧渲染前的准备：统计帧率、检测跟踪状态与系统错误、执行事件队列
     */
    private void prepareDrawFrame() {
        // 统计FPS
        benchmarkFPS();
        // 获取人脸识别结果
        int isTracking = mFUAIKit.isTracking();

        // The listener fires only when the value changes, so a steady tracking state produces no
        // calls.
        if (mTrackFaceStatus != isTracking) {
            mTrackFaceStatus = isTracking;
            if (mOnTrackStatusChangedListener != null) {
                mOnTrackStatusChangedListener.onTrackStatusChanged(TRACK_TYPE_FACE, isTracking);
            }
        }

        // Compared like the face status: going from 0 to 1 hand results fires the listener once,
        // and staying at 1 fires nothing.
        int isHandTrack = mFUAIKit.handProcessorGetNumResults();

        if (mTrackGestureStatus != isHandTrack) {
            mTrackGestureStatus = isHandTrack;
            if (mOnTrackStatusChangedListener != null) {
                mOnTrackStatusChangedListener.onTrackStatusChanged(TRACK_TYPE_HAND, isHandTrack);
            }
        }

        // 获取错误信息
        int error = faceunity.fuGetSystemError();
        // Only nonzero codes are logged and forwarded.
        if (error != 0) {
            String description = faceunity.fuGetSystemErrorString(error);
            //todo 看看能否提供dialog,但是因为dialog阻塞线程，保证onResume 逻辑正确性

            LogUtils.error(TAG, "fuGetSystemError. code: %d, message: %s", error, description);
            if (mOnSystemErrorListener != null) {
                mOnSystemErrorListener.onSystemError(error, description);
            }
        }

        // Events run while mLock is held, so other threads calling queueEvent block until the
        // drain ends. An event that calls queueEvent itself runs inline because it is on the GL
        // thread.
        synchronized (mLock) {
            while (!mEventQueue.isEmpty()) {
                mEventQueue.remove(0).run();
            }
        }
        // The beauty module's own pending changes are applied after the general event queue.
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.executeEvent();
        }
    }

    public void setOnTrackStatusChangedListener(OnTrackStatusChangedListener listener) {
        this.mOnTrackStatusChangedListener = listener;
    }

    /**
     * 重置人脸跟踪状态
     */
    private void resetTrackStatus() {
        // Resets only the face status, so the next frame reports face tracking again; the hand
        // status is left unchanged.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mTrackFaceStatus = -1;
            }
        });
    }

    public void setOnSystemErrorListener(OnSystemErrorListener mOnSystemErrorListener) {
        this.mOnSystemErrorListener = mOnSystemErrorListener;
    }


    public void setOnStickerListener(OnStickerListener mOnStickerListener) {
        this.mOnStickerListener = mOnStickerListener;
    }

    public interface OnSystemErrorListener {
        void onSystemError(int code, String msg);
    }

    public interface OnTrackStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    public interface OnFPSListener {
        void onFpsChanged(double fps, double renderTime);
    }

    //**************************************************         设置平台         **************************************************

    /**
     * 差异点处理
     */
    public void setCameraFacing(CameraFacingEnum cameraFacing, boolean ismHorizontal) {
        // Horizontal mode sets input orientation 180 for both cameras: front uses vertical-flip
        // input with an unrotated output, back uses 180° input with a horizontally flipped output.
        // In portrait mode the orientation is left unchanged; for example, the back camera gets
        // CCROT270 input matrices and a CCROT90_FLIPVERTICAL output.
        this.cameraFacing = cameraFacing;
        if (ismHorizontal) {
            if (cameraFacing == CameraFacingEnum.CAMERA_FRONT) {
                setInputOrientation(180);
                setInputBufferMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                setInputTextureMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                setOutputMatrix(FUTransformMatrixEnum.CCROT0);
            } else {
                setInputOrientation(180);
                setInputBufferMatrix(FUTransformMatrixEnum.CCROT180);
                setInputTextureMatrix(FUTransformMatrixEnum.CCROT180);
                setOutputMatrix(FUTransformMatrixEnum.CCROT0_FLIPHORIZONTAL);
            }
        } else {
            if (cameraFacing == CameraFacingEnum.CAMERA_FRONT) {
                setInputBufferMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                setInputTextureMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                setOutputMatrix(FUTransformMatrixEnum.CCROT0);
            } else {
                setInputBufferMatrix(FUTransformMatrixEnum.CCROT270);
                setInputTextureMatrix(FUTransformMatrixEnum.CCROT270);
                setOutputMatrix(FUTransformMatrixEnum.CCROT90_FLIPVERTICAL);

            }
        }
    }

    public void setInputBufferMatrix(FUTransformMatrixEnum inputBufferMatrix) {
        this.inputBufferMatrix = inputBufferMatrix;
    }

    public void setInputTextureMatrix(FUTransformMatrixEnum inputTextureMatrix) {
        this.inputTextureMatrix = inputTextureMatrix;
    }

    public void setOutputMatrix(FUTransformMatrixEnum outputMatrix) {
        this.outputMatrix = outputMatrix;
    }

    /**
     * No range check is made; the value goes into the render config of the next frame.
     */
    public void setInputOrientation(int inputImageOrientation) {
        this.mInputOrientation = inputImageOrientation;
    }


    /**
     * build does not create a new renderer: it reconfigures the singleton, so a second build
     * overwrites the first one's settings and modules.
     */
    public static class Builder {
        private Context context;
        /**
         * SDK 是否创建 EGLContext
         */
        private boolean isCreateEglContext;
        private boolean isInputLog = false;
        private int maxFaces = 4; //同时识别的最大人脸数
        private int deviceOrientation = 90;
        private FUInputTextureEnum inputTextureType = FUInputTextureEnum.FU_ADM_FLAG_COMMON_TEXTURE;
        private int inputImageOrientation = 270;
        private CameraFacingEnum cameraType = CameraFacingEnum.CAMERA_FRONT;
        private boolean isCreateFaceBeauty = true;
        private boolean isCreateSticker = true;
        private boolean isCreateGuest = true;
        private boolean isCreateMakeup = false;
        private boolean isCreateBodySlim = false;
        private boolean isRunBenchmark;
        private OnFPSListener onDebugListener;
        private OnTrackStatusChangedListener onTrackStatusChangedListener;
        private OnSystemErrorListener onSystemErrorListener;
        private int platform = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCreateEglContext(boolean isCreateEglContext) {
            this.isCreateEglContext = isCreateEglContext;
            return this;
        }

        public Builder setInputLog(boolean isInputLog) {
            this.isInputLog = isInputLog;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setMaxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder setDeviceOrientation(int deviceOrientation) {
            this.deviceOrientation = deviceOrientation;
            return this;
        }

        public Builder setInputTextureType(FUInputTextureEnum inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder setInputImageOrientation(int inputImageOrientation) {
            this.inputImageOrientation = inputImageOrientation;
            return this;
        }

        public Builder setCameraType(CameraFacingEnum cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setCreateFaceBeauty(boolean isCreateFaceBeauty) {
            this.isCreateFaceBeauty = isCreateFaceBeauty;
            return this;
        }

        public Builder setCreateSticker(boolean isCreateSticker) {
            this.isCreateSticker = isCreateSticker;
            return this;
        }

        public Builder setCreateGuest(boolean isCreateGuest) {
            this.isCreateGuest = isCreateGuest;
            return this;
        }

        public Builder setCreateMakeup(boolean isCreateMakeup) {
            this.isCreateMakeup = isCreateMakeup;
            return this;
        }

        public Builder setCreateBodySlim(boolean isCreateBodySlim) {
            this.isCreateBodySlim = isCreateBodySlim;
            return this;
        }

        public Builder setRunBenchmark(boolean isRunBenchmark) {
            this.isRunBenchmark = isRunBenchmark;
            return this;
        }

        public Builder setOnFPSListener(OnFPSListener onDebugListener) {
            this.onDebugListener = onDebugListener;
            return this;
        }

        public Builder setOnTrackStatusChangedListener(OnTrackStatusChangedListener onTrackStatusChangedListener) {
            this.onTrackStatusChangedListener = onTrackStatusChangedListener;
            return this;
        }

        public Builder setOnSystemErrorListener(OnSystemErrorListener onSystemErrorListener) {
            this.onSystemErrorListener = onSystemErrorListener;
            return this;
        }

        /**
         * Must run before onSurfaceCreated, because that is where the modules created here are
         * created against the GL context and receive the context set here.
         */
        public FURenderer build() {
            FURenderer fuRenderer = getInstance();
            fuRenderer.mContext = this.context;
            fuRenderer.platform = this.platform;
            fuRenderer.mIsCreateEGLContext = isCreateEglContext;
            fuRenderer.mInputLog = this.isInputLog;
            fuRenderer.mInputLogNum = 0;
            fuRenderer.mMaxFaces = maxFaces;
            fuRenderer.cameraFacing = cameraType;
            // Each build creates fresh module objects for the enabled features and sets the
            // disabled ones to null.
            fuRenderer.mFaceBeautyModule = isCreateFaceBeauty ? new FaceBeautyModuleV2() : null;
            fuRenderer.mStickerModule = isCreateSticker ? new StickerModuleV2() : null;
            fuRenderer.mGestureModule = isCreateGuest ? new GestureModule() : null;
            fuRenderer.mIsRunBenchmark = isRunBenchmark;
            fuRenderer.mOnDebugListener = onDebugListener;
            fuRenderer.mOnTrackStatusChangedListener = onTrackStatusChangedListener;
            fuRenderer.mOnSystemErrorListener = onSystemErrorListener;

            // Platform 0 keeps the YUV buffer, external OES texture and the configured
            // orientation. Any other value takes the else branch: an NV21 buffer, a common texture
            // and a fixed orientation of 180.
            if (platform == 0) {
                fuRenderer.inputBufferType = FUInputBufferEnum.FU_FORMAT_YUV_BUFFER;
                fuRenderer.inputTextureType = FUInputTextureEnum.FU_ADM_FLAG_EXTERNAL_OES_TEXTURE;
                fuRenderer.mDeviceOrientation = this.deviceOrientation;
                fuRenderer.mInputOrientation = inputImageOrientation;
            } else {
                fuRenderer.inputBufferType = FUInputBufferEnum.FU_FORMAT_NV21_BUFFER;
                fuRenderer.inputTextureType = FUInputTextureEnum.FU_ADM_FLAG_COMMON_TEXTURE;
                fuRenderer.mDeviceOrientation = this.deviceOrientation;
                // The builder's own field is overwritten too, so the log below shows 180.
                inputImageOrientation = 180; //横板
                fuRenderer.mInputOrientation = inputImageOrientation;
            }


            LogUtils.debug(TAG, "FURenderer fields. "
                    + "isCreateEglContext: " + isCreateEglContext
                    + ", maxFaces: " + maxFaces
                    + ", inputTextureType: " + inputTextureType
                    + ", inputImageOrientation: " + inputImageOrientation
                    + ", deviceOrientation: " + deviceOrientation
                    + ", cameraType: " + cameraType
                    + ", isRunBenchmark: " + isRunBenchmark
                    + ", isCreateSticker: " + isCreateSticker
                    + ",  isCreateGuest: " + isCreateGuest
                    + ", isCreateMakeup: " + isCreateMakeup
                    + ", isCreateBodySlim: " + isCreateBodySlim);
            return fuRenderer;
        }
    }

    @Override
    public void setDataListener(OnFaceDataListener listener) {
        // Stored in the static field, shared through the singleton, and cleared by destroy.
        this.dataListener = listener;
    }

    @Override
    public void onFilterSelected(Filter filter, int type) {
        // Each filter call forwards only when the beauty module exists; otherwise it is silently
        // ignored.
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setFilterName(filter.filterName(), type);
        }
    }

    @Override
    public void onFilterLevelSelected(float progress, int type) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setFilterLevel(progress, type);
        }
    }

    /**
     * The face-shape, effect and music-time callbacks have empty bodies, so these UI events have
     * no effect here.
     */
    @Override
    public void onFaceShapeSelected(float faceShape) {
    }


    /**
     * 道具选择回调接口
     */

    @Override
    public void onEffectSelected(Effect effectName) {
    }

    @Override
    public void onMusicFilterTime(long time) {
    }

    //*************************************         美颜参数控制接口         *************************************
    @Override
    public void onSetDefaultMode(boolean data) {
        // The listener is notified even when the beauty module is disabled and nothing was reset.
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setDefaultData(data);
        }
        if (dataListener != null) {
            dataListener.onRestData();
        }
    }

    @Override
    public void onSave() {
        // Persists the current beauty values through the module; does nothing when the module is
        // disabled.
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.saveToCache();
        }
    }


    /**
     * 获取美颜参数
     */

    @Override
    public FaceBeautyModel getFaceBeautyModel() {
        // Returns null when the Builder disabled the beauty module.
        if (mFaceBeautyModule != null) {
            return mFaceBeautyModule.getFaceBeautyModel();

        }
        return null;
    }

    @Override
    public void onBeautySkinTypeSelected(float value) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setSkinDetect(value);
        }
    }

    /**
     * Each slider callback follows the same pattern: the value passes through unchanged when the
     * beauty module exists, and the valid range is left to the module.
     */
    @Override
    public void onBlurLevelSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setBlurLevel(progress);
        }
    }

    @Override
    public void onColorLevelSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setColorLevel(progress);
        }
    }

    @Override
    public void onRedLevelSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setRedLevel(progress);
        }
    }

    @Override
    public void onCheekThinSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setCheekThinning(progress);
        }
    }

    @Override
    public void onEnlargeEyeSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setEyeEnlarging(progress);
        }
    }

    @Override
    public void onCheekSmallSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setCheekSmall(progress);
        }
    }

    @Override
    public void onALLBlurLevelSelected(float progress) {
        // Forwards to the same setSkinDetect setter as onBeautySkinTypeSelected.
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setSkinDetect(progress);
        }
    }

    @Override
    public void onCheekVSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setCheekV(progress);
        }
    }

    @Override
    public void onCheekNarrowSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setCheekNarrow(progress);
        }
    }

    @Override
    public void onChinLevelSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setIntensityChin(progress);
        }
    }

    @Override
    public void onThinNoseLevelSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setIntensityNose(progress);
        }
    }

    @Override
    public void onBrightEyesSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setEyeBright(progress);
        }
    }

    @Override
    public void onBeautyTeethSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setToothWhiten(progress);
        }
    }

    @Override
    public void onForeheadLevelSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setIntensityForehead(progress);
        }
    }

    @Override
    public void onMouthShapeSelected(float progress) {
        if (mFaceBeautyModule != null) {
            mFaceBeautyModule.setIntensityMouth(progress);
        }
    }

    //**************************************************         工具函数        **************************************************

    private void benchmarkFPS() {
        if (!mIsRunBenchmark) {
            return;
        }

        // The first call only stores a start time, so counting begins on the following frame.
        if (mLastFrameTimestamp == 0) {
            mLastFrameTimestamp = System.nanoTime();
            return;
        }

        mCurrentFrameCount += 1;
        if (mCurrentFrameCount == FRAME_COUNT) {
            long curTimeStamp = System.nanoTime();
            // Example: 10 frames over 400,000,000 ns gives 40,000,000 ns per frame, so fps =
            // 1,000,000,000 / 40,000,000 = 25. A render sum of 50,000,000 ns gives 50,000,000 / 10
            // / 1,000,000 = 5 ms average.
            double fps = NANO_IN_ONE_SECOND * 1.0 / ((curTimeStamp - mLastFrameTimestamp) / (double) FRAME_COUNT);
            double avgRenderTime = mSumRenderTime / (double) FRAME_COUNT / (double) NANO_IN_ONE_MILLI_SECOND;
            // The counters restart here so each report covers exactly the next FRAME_COUNT frames.
            mLastFrameTimestamp = curTimeStamp;
            mSumRenderTime = 0;
            mCurrentFrameCount = 0;

            if (mOnDebugListener != null) {
                mOnDebugListener.onFpsChanged(fps, avgRenderTime);
            }
        }
    }

    /**
     * Times only renderWithInput, not config building or prepareDrawFrame. The sum grows on every
     * render, and benchmarkFPS resets it.
     */
    private FURenderOutputData renderAndMeasure(FURenderInputData input) {
        long start = System.nanoTime();
        FURenderOutputData output = mFURenderKit.renderWithInput(input);
        mSumRenderTime += System.nanoTime() - start;
        return output;
    }

    /**
     * SDK数据销毁
     */
    public static void destroy() {
        // Does nothing unless registration succeeded. It does not destroy modules or the EGL
        // context; that is onSurfaceDestroyed's work.
        if (sIsInited) {
            dataListener = null;
            //后续需要重新SurfaceCreated
            mRendererSwitch = false;
            mGlThreadId = 0;
            mFURenderKit.release();
            faceunity.fuDestroyLibData();
            // Reread from the library, so if the library still reports itself initialized, setup
            // keeps returning early.
            sIsInited = FURenderer.isInit();
            LogUtils.debug(TAG, "destroy. isLibraryInit: %s", sIsInited ? "yes" : "no");
        }
    }


}
