/*
 * Routes call media and signalling through one of two backends, chosen by platform codes kept in a
 * shared CallAdapterContext. That context also holds a destroying flag for engine teardown. One
 * lazily built instance owns both engine references and both signalling objects;
 * updateMediaPlatform records a new media choice and releases the engine being left, while
 * getAdapterEngine rebuilds the current engine when it finds it gone. initIM and createEngine
 * should run first, because leaveAllChannel uses the signalling object without a null check and
 * engine rebuilds reuse the listener that createEngine stored. Frame hooks, channel leave and the
 * destroy paths all branch on the media platform stored at the moment they are called.
 */
package com.melrivel.calllib.adapter;

import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.tencent.trtc.TRTCCloudDef;
import com.melrivel.calllib.adapter.context.CallAdapterContext;
import com.melrivel.calllib.adapter.iengine.ICallAdapterEngine;
import com.melrivel.calllib.adapter.iengine.ICallEngineAdapterListener;
import com.melrivel.calllib.adapter.iengine.agora.AgoraEngineManager;
import com.melrivel.calllib.adapter.iengine.tencent.TRTCEngineManager;
import com.melrivel.calllib.adapter.iim.ICallAdapterIM;
import com.melrivel.calllib.adapter.iim.ICallImAdapterListener;
import com.melrivel.calllib.adapter.iim.rtm.AgoraRTMManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMManager;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.config.CallConfig;
import com.melrivel.calllib.preprocessing.VideoPreProcessing;

public class CallAdapterEventManager {

    /**
     * 单例
     */
    private static volatile CallAdapterEventManager instance = null;

    /**
     * 异步销毁引擎
     */
    private class DestroyAgoraRunnable implements Runnable {
        /**
         * Runs on the worker thread started by asynAgoraOnDestroy or asyncClearAgora. If the
         * engine is already gone it skips teardown, but it still clears the destroying flag so
         * later async destroys are not blocked.
         */
        @Override
        public void run() {
            if (iAgoraEngine != null && iAgoraEngine.getRtcEngine() != null) {
                AsyncBaseLogs.makeLog(getClass(), "异步引擎开始销毁");
                // Detaches the video preprocessing hook before the engine is released.
                unregisterPreViewVideoFrameObserver();
                iAgoraEngine.destroy();
                AsyncBaseLogs.makeLog(getClass(), "异步引擎销毁成功");
            }
            getAdapterContext().setDestroying(false);
        }
    }

    /**
     * 主的消息循环
     */
    private Handler mainHandler;

    /**
     * 获取主的消息循环
     *
     * @return
     */
    private Handler getMainHandler() {
        // Built on first use; the no-argument Handler binds to the Looper of the calling thread
        // and throws if that thread has none. Its only use here is clearing pending callbacks in
        // unregisterPreViewVideoFrameObserver.
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        return mainHandler;
    }

    /**
     * 管理接口
     */
    private CallAdapterContext adapterContext = new CallAdapterContext();

    /**
     * 获取管理接口
     *
     * @return adapterContext
     */
    public CallAdapterContext getAdapterContext() {
        return adapterContext;
    }

    /**
     * 单例模式
     *
     * @return 实例
     */
    public static CallAdapterEventManager getInstance() {
        // Double-checked locking on a volatile field. The outer check skips the lock once the
        // instance exists, and the inner check stops two threads that both saw null from each
        // building one.
        if (instance == null) {
            synchronized (CallAdapterEventManager.class) {
                if (instance == null) {
                    instance = new CallAdapterEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * 单例
     */
    private CallAdapterEventManager() {

    }

    /**
     * 更新当前的媒体引擎
     */
    public void updateMediaPlatform(int pMedia) {
        // Leaving Agora for Tencent destroys Agora on the calling thread. The Tencent engine is
        // then built only if its static instance is null, using the listener saved by the last
        // createEngine call (null if that never ran).
        if (pMedia == CallSdkPlatform.PLATFORM_TENCENT) {//切换到腾讯了
            if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {//从声网切换到腾讯，关闭同步
                //销毁声网引擎
                syncClearAgora();
            }
            //腾讯单例已被销毁
            if (TRTCEngineManager.sInstance == null) {
                //创建腾讯引擎
                createTencentEngine(iCallEngineAdapterListener);
            }
        } else {//切换到声网了
            // Going to Agora only releases the Tencent engine; the Agora engine is built later by
            // createEngine or getAdapterEngine.
            if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {//从腾讯切换到声网
                if (iTencentEngine != null) {
                    //销毁腾讯
                    iTencentEngine.destroy();
                    iTencentEngine = null;
                }
            }
        }
        //记录当前媒体引擎
        getAdapterContext().setMediaPlatForm(pMedia);
        if (pMedia == CallSdkPlatform.PLATFORM_AGORA) {
            AsyncBaseLogs.makeLog(getClass(), "当前媒体-声网");
        } else {
            AsyncBaseLogs.makeLog(getClass(), "当前媒体-腾讯");
        }
    }

    /**
     * 更新当前的信令
     *
     * @param pIM
     */
    public void updateIMPlatform(int pIM) {
        //记录当前信令引擎
        getAdapterContext().setImPlatForm(pIM);
        // Only the code is stored; nothing is created or released, and any value other than
        // PLATFORM_AGORA makes getAdapterIM return the Tencent object.
        if (pIM == CallSdkPlatform.PLATFORM_AGORA) {
            AsyncBaseLogs.makeLog(getClass(), "当前信令-声网");
        } else {
            AsyncBaseLogs.makeLog(getClass(), "当前信令-腾讯");
        }
    }

    /**调用一次就行*/
    //声网
    private ICallAdapterIM iCallAgoraIM;
    //腾讯
    private ICallAdapterIM iCallTencentIM;

    /**
     * 创建信令
     */
    public void initIM(ICallImAdapterListener pListener) {
        // The listener is saved before the Agora setup. An exception in that setup is only logged,
        // so the Tencent setup still runs and the Agora field keeps whatever state it reached.
        this.iCallImAdapterListener = pListener;
        try {
            iCallAgoraIM = (new AgoraRTMManager()).bindWorkContext(getAdapterContext());
            iCallAgoraIM.init();
            iCallAgoraIM.setAdapterIMListener(pListener);
            // The log file is set only when the directory and file could be created.
            String imLogPath = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "rtm_log.txt");
            if (null != imLogPath) {
                iCallAgoraIM.setLogFile(imLogPath);
            }
        } catch (Exception e) {
            Log.e("sleep", Log.getStackTraceString(e));
        }
        // Unlike the Agora setup, exceptions from the Tencent setup propagate to the caller.
        iCallTencentIM = (new TencentIMManager()).bindWorkContext(getAdapterContext());
        iCallTencentIM.init();
        iCallTencentIM.setAdapterIMListener(pListener);
    }

    /**
     * 返回声网引擎
     *
     * @return
     */
    public ICallAdapterIM getAgoraIM() {
        return iCallAgoraIM;
    }

    /**
     * 返回腾讯引擎
     * @return
     */
    public ICallAdapterIM getTencentIM() {
        return iCallTencentIM;
    }

    /**
     * 获取当前的信令
     *
     * @return
     */
    public ICallAdapterIM getAdapterIM() {
        // Returns null for the chosen platform if initIM has not run.
        if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {//声网信令
            return iCallAgoraIM;
        } else {
            return iCallTencentIM;
        }
    }

    //声网引擎
    private ICallAdapterEngine iAgoraEngine;
    //腾讯引擎
    private ICallAdapterEngine iTencentEngine;
    //引擎回调监听
    private ICallEngineAdapterListener iCallEngineAdapterListener;
    //信令回调
    private ICallImAdapterListener iCallImAdapterListener;

    /**
     * 创建引擎
     */
    public ICallAdapterEngine createEngine(ICallEngineAdapterListener engineAdapterListener) {
        //引擎回调
        this.iCallEngineAdapterListener = engineAdapterListener;
        //声网
        if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            //声网
            return createAgoraEngine(engineAdapterListener);
        } else {
            //腾讯
            return createTencentEngine(engineAdapterListener);
        }
    }

    /**
     * 创建声网引擎
     *
     * @param pListener 监听器
     * @return 引擎
     */
    private ICallAdapterEngine createAgoraEngine(ICallEngineAdapterListener pListener) {
        // The manager object is reused, but create runs again on every call and the destroying
        // flag is reset afterwards.
        if (iAgoraEngine == null) {
            iAgoraEngine = new AgoraEngineManager();
        }
        iAgoraEngine.create(BaseApplication.getInstance(),
                "YOUR_AGORA_APP_ID", pListener);
        //更新状态
        adapterContext.setDestroying(false);
        String agoraLogPath = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "agora_log.txt");
        if (null != agoraLogPath) {
            iAgoraEngine.setLogFile(agoraLogPath);
        }
        return iAgoraEngine;
    }

    /**
     * 创建腾讯引擎
     *
     * @param pListener 监听器
     * @return 引擎
     */
    private ICallAdapterEngine createTencentEngine(ICallEngineAdapterListener pListener) {
        if (iTencentEngine == null) {
            iTencentEngine = new TRTCEngineManager();
        }
        iTencentEngine.create(BaseApplication.getInstance(),
                "YOUR_TRTC_SDK_APP_ID", pListener);
        String trtcLogPath = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "trtc_log.txt");
        if (null != trtcLogPath) {
            iTencentEngine.setLogFile(trtcLogPath);
        }
        return iTencentEngine;
    }

    /**
     * 获取引擎
     *
     * @return
     */
    public ICallAdapterEngine getAdapterEngine() {
        // A null getRtcEngine counts as destroyed, so the engine is rebuilt with the stored
        // listener, given its log file, and the destroying flag is cleared.
        if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {//声网音视频
            if (iAgoraEngine == null) {
                iAgoraEngine = new AgoraEngineManager();
            }
            if (iAgoraEngine.getRtcEngine() == null) {//引擎为空，再次创建
                AsyncBaseLogs.makeLog(getClass(), "再次agora创建引擎");
                iAgoraEngine.create(BaseApplication.getInstance(),
                        "YOUR_AGORA_APP_ID", iCallEngineAdapterListener);
                String agoraLogPath = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "agora_log.txt");
                if (null != agoraLogPath) {
                    iAgoraEngine.setLogFile(agoraLogPath);
                }
                adapterContext.setDestroying(false);
            }
            return iAgoraEngine;
        } else {//腾讯
            //腾讯单例为空，说明被销毁了，再次创建
            if (TRTCEngineManager.sInstance == null) {
                // Checks the static sInstance rather than the field, because the destroy paths
                // null the field while a leftover object may still exist.
                AsyncBaseLogs.makeLog(getClass(), "再次创建trtc引擎");
                if (iTencentEngine == null) {
                    iTencentEngine = new TRTCEngineManager();
                }
                iTencentEngine.create(BaseApplication.getInstance(),
                        "YOUR_TRTC_SDK_APP_ID", iCallEngineAdapterListener);
                String trtcLogPath = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "trtc_log.txt");
                if (null != trtcLogPath) {
                    iTencentEngine.setLogFile(trtcLogPath);
                }
            }
            return iTencentEngine;
        }
    }

    /**
     * 视频前处理
     */
    private VideoPreProcessing mVideoPreProcessing;

    private VideoPreProcessing getVideoPreProcessing() {
        if (null == mVideoPreProcessing) {
            mVideoPreProcessing = new VideoPreProcessing();
        }
        return mVideoPreProcessing;
    }

    /**
     * 视频前处理回调
     *
     * @param pListener
     */
    public boolean registerPreViewVideoFrameListener(final IVideoFrameListener pListener, final FURenderer renderer) {
        // Returns true only on the Agora path. The Tencent path returns false even when it
        // installs hooks, and installs nothing when no Tencent engine exists.
        if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            //美颜-声网
            getVideoPreProcessing().registerVideoFrameObserver(pListener);
            return true;
        } else {
            //美颜-腾讯
            AsyncBaseLogs.makeELog(getClass(), "onGLContextRegister:" + iTencentEngine);
            if (iTencentEngine != null) {
                iTencentEngine.registerCustomCapture(new IVideoFrameListener() {
                    @Override
                    public void onCaptureVideoFrame(int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
                        if (renderer != null) {
                            renderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, true);
                            //美颜sdk处理
                            renderer.onDrawFrameSingleInput(frame.data, frame.width, frame.height);
                        }
                    }

                    @Override
                    public void onCaptureVideoFrame(byte[] pYuvI420, byte[] pDataUByte, byte[] pDataVByte, int width,
                                                    int height, int pYuvStrideWidth, int pDataUStrideWidth,
                                                    int pDataVStrideWidth, int rotation) {

                    }

                    @Override
                    public void onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
                        // For texture frames, if the renderer reports isNotNeedFU both buffers'
                        // data are set to null. Otherwise the output texture id becomes the
                        // renderer's result drawn from the source texture.
                        if (renderer != null) {
                            if (renderer.isNotNeedFU()) {
                                srcFrame.data = null;
                                dstFrame.data = null;
                            } else {
                                renderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, true);
                                dstFrame.texture.textureId = renderer.onDrawFrameSingleInput(srcFrame.texture.textureId, srcFrame.width, srcFrame.height);

                            }
                        }
                    }

                    @Override
                    public void onRenderVideoFrame(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, long timestamp, byte[] data) {

                    }

                    // These two callbacks set up and free the renderer's GL state around the
                    // per-frame calls above.
                    @Override
                    public void onGLContextCreated() {
                        AsyncBaseLogs.makeELog(getClass(), "onGLContextCreated:" + renderer);
                        if (renderer != null) {
                            //初始化faceu
                            renderer.onSurfaceCreated(false);
                        }
                    }

                    @Override
                    public void onGLContextDestory() {
                        AsyncBaseLogs.makeELog(getClass(), "onGLContextDestory:" + renderer);
                        if (renderer != null) {
                            //销毁faceu
                            renderer.onSurfaceDestroyed();
                        }
                    }
                });
            }
        }
        return false;
    }

    /**
     * 注销预览视频接种者
     */
    public synchronized void unregisterPreViewVideoFrameObserver() {
        // On the Tencent path this removes every pending callback and message on mainHandler, then
        // stops preview before dropping the capture hook.
        if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            getVideoPreProcessing().unRegisterVideoFrameObserver();
        } else {
            getMainHandler().removeCallbacksAndMessages(null);
            if (iTencentEngine != null) {
                iTencentEngine.stopPreview();
                iTencentEngine.unRegisterCustomCapture();
            }
        }


    }

    /**
     * Has an effect only while Agora is the media platform.
     */
    public synchronized void isSnapshot(boolean b) {
        if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            getVideoPreProcessing().setShot(b);
        }

    }

    /**
     * 音频前处理回调
     *
     * @param pListener
     */
    public void registerPreViewAudioFrameListener(IAudioFrameListener pListener) {
        // Hooks audio only on an engine that already exists; unlike getAdapterEngine it never
        // creates one.
        if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            //声网
            if (iAgoraEngine != null) {
                iAgoraEngine.registerCustomAudio(pListener);
            }
        } else {
            //腾讯
            if (iTencentEngine != null) {
                iTencentEngine.registerCustomAudio(pListener);
            }
        }

    }

    /**
     * 注销音频接种者
     */
    public void unRegisterPreViewAudioFrameObserver() {
        if (getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            //声网
            if (iAgoraEngine != null) {
                iAgoraEngine.unRegisterCustomAudio();
            }
        } else {
            //腾讯
            if (iTencentEngine != null) {
                iTencentEngine.unRegisterCustomAudio();
            }
        }

    }

    //region 销毁引擎   同步异步

    /**
     * 离开房间
     */
    public void leaveAllChannel(boolean isleave,boolean isNoticeIdle) {
        // getAdapterEngine may rebuild a destroyed engine just so its channel can be left.
        if (getAdapterEngine() != null) {
            getAdapterEngine().leaveChannel();
            AsyncBaseLogs.makeELog("离开频道完成");
        }
        // Both flags are passed through to the current signalling object, which must exist.
        getAdapterIM().leaveChannel(isleave,isNoticeIdle);
    }


    /**
     * 同步销毁引擎
     */
    private void syncClearAgora() {
        // Runs on the caller's thread, with the destroying flag raised for the whole teardown.
        if (iAgoraEngine != null && iAgoraEngine.getRtcEngine() != null) {
            AsyncBaseLogs.makeLog(getClass(), "同步引擎销毁开始start2");
            getAdapterContext().setDestroying(true);
            unregisterPreViewVideoFrameObserver();
            iAgoraEngine.destroy();
            getAdapterContext().setDestroying(false);
            AsyncBaseLogs.makeLog(getClass(), "同步引擎销毁成功start2");
        }
    }


    /**
     * 异步销毁这个引擎
     */
    public void asynAgoraOnDestroy() {
        // The flag is set before the thread starts, so an immediate second call skips the Agora
        // teardown. The Tencent engine is still released at once on the calling thread.
        if (iAgoraEngine != null && iAgoraEngine.getRtcEngine() != null && !getAdapterContext().isDestroying()) {
            AsyncBaseLogs.makeLog(getClass(), "异步引擎开始start");
            getAdapterContext().setDestroying(true);
            new Thread(new DestroyAgoraRunnable()).start();
        }
        if (iTencentEngine != null) {
            AsyncBaseLogs.makeLog(getClass(), "腾讯引擎释放");
            iTencentEngine.destroy();
            // Nulling the field makes the next createTencentEngine build a fresh manager object.
            iTencentEngine = null;
        }
    }


    public void asyncClearAgora() {
        // Like asynAgoraOnDestroy, the isDestroying check stops a second destroy thread from
        // starting while another teardown is still running.
        if (iAgoraEngine != null && iAgoraEngine.getRtcEngine() != null && !getAdapterContext().isDestroying()) {
            AsyncBaseLogs.makeLog(getClass(), "异步引擎销毁开始start");
            getAdapterContext().setDestroying(true);
            new Thread(new DestroyAgoraRunnable()).start();
        }
        // The Tencent engine is released synchronously here, while Agora teardown runs on its own
        // thread.
        if (iTencentEngine != null) {
            AsyncBaseLogs.makeLog(getClass(), "腾讯引擎释放");
            iTencentEngine.destroy();
            iTencentEngine = null;
        }
    }

    /**
     * 匹配场景中释放腾讯引擎，声网引擎只重置销毁状态
     */
    public void syncAgoraOnDestroyByMatch() {
        // The Agora engine is left running, and the flag is only written back to false.
        if (iAgoraEngine != null && iAgoraEngine.getRtcEngine() != null && !getAdapterContext().isDestroying()) {
            AsyncBaseLogs.makeLog(getClass(), "同步引擎开始" + "start1");
            getAdapterContext().setDestroying(false);
            AsyncBaseLogs.makeLog(getClass(), "同步引擎释放成功" + "start1");
        }
        if (iTencentEngine != null) {
            AsyncBaseLogs.makeLog(getClass(), "腾讯引擎释放");
            iTencentEngine.destroy();
            iTencentEngine = null;
        }

    }

    //endregion
}
