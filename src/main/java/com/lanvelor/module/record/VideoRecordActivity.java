/*
 * Records a short front-camera video through a GL renderer that applies beauty processing, then
 * plays the take back muted and looped and uploads it for a check. Pressing the record button runs
 * a three-step countdown, after which the recording helper gets the GL surface; render callbacks
 * on the GL thread then feed each output texture to it while isRecordingPrepared is true. Stopping
 * makes the helper call onFinish, which keeps the file only when isRecordSuccess is set, copies
 * it, stores recordVideoPath and starts playback. A non-empty recordVideoPath marks a saved take
 * and drives playback in onResume and onPause, and deletion on destroy, on a new recording and on
 * a failed check. Flags written off the main thread are volatile, and view changes from those
 * threads go through mMainHandler or runOnUiThread.
 */
package com.lanvelor.module.record;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.core.entity.FUCameraConfig;
import com.faceunity.beautycontrolview.core.entity.FURenderFrameData;
import com.faceunity.beautycontrolview.core.entity.FURenderInputData;
import com.faceunity.beautycontrolview.core.entity.FURenderOutputData;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.beautycontrolview.core.listener.OnGlRendererListener;
import com.faceunity.beautycontrolview.core.media.video.OnVideoRecordingListener;
import com.faceunity.beautycontrolview.core.media.video.VideoRecordHelper;
import com.faceunity.beautycontrolview.core.render.CameraRenderer;
import com.faceunity.beautycontrolview.core.utils.GlUtil;
import com.faceunity.beautycontrolview.utils.FuDeviceUtils;
import com.lanvelor.R;
import com.lanvelor.module.record.dialog.VideoRecordLoadingDialog;
import com.lanvelor.module.record.iview.IVideoRecordView;
import com.lanvelor.module.record.presenter.VideoRecordPresenter;
import com.lanvelor.module.record.weight.RecordBtn;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.callkit.module.video.preview.TextureVideoViewOutlineProvider;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.event.VideoRecordCheckSuccessEvent;
import com.melrivel.match.livelog.LiveLog;

import java.io.File;
import java.io.IOException;

/**
 * @ClassName VideoRecordActivity
 * @Description 视频录制界面
 */
public class VideoRecordActivity extends BaseActivity<VideoRecordPresenter> implements IVideoRecordView {
    /**
     * Tag for the Log calls in startRecording, stopRecording and the copy failure in onFinish.
     */
    private static String TAG = "VideoRecordActivity";

    private View statusView; // 状态栏占位
    private GLSurfaceView mGlSurfaceView; // 录制画布
    private RecordBtn recordBtn; // 录制按钮
    private TextView faceTipView; // 人脸检测提示
    private LinearLayout commitView;  // 提交审核

    private TextView recordTxtView; //录制状态文案
    private TextView timeNumView; //倒计时文案
    /**
     * Written on the GL thread for every frame by checkFaceNum, so it is volatile for readers on
     * other threads.
     */
    private volatile boolean hasFace; // 是否检测到人脸
    /**
     * Set in onRecordStop before stopRecording is called, then read in onFinish to decide between
     * keeping and deleting the file.
     */
    private volatile boolean isRecordSuccess; // 本次录制是否成功
    /**
     * True from the helper's onPrepared until onFinish; it gates texture feeding and blocks the
     * back button.
     */
    private volatile boolean isRecordingPrepared = false; // 是否在录制
    /**
     * Main-thread flag that is true from onRecordStart until a stop or pause; each countdown tick
     * checks it and aborts when it is false.
     */
    private boolean isRecording = false;  // 是否开始录制
    /**
     * Latest elapsed time reported by onProcess.
     */
    private volatile long recordTime = 0; // 录制时间
    private FrameLayout mPlayBackView; //视频回放布局
    private FullScreenVideoView mPlaySurfaceView; //回放画布


    /**
     * renderer 使用采集数据为buffer还是texture，为1时不传递buffer
     */
    private int cameraRenderType = 0;

    /**
     * 美颜渲染
     */
    protected FURenderer mFURenderer;

    protected CameraRenderer mCameraRenderer;
    protected Handler mMainHandler;
    /**
     * Compared in checkSpecialDevice on every frame.
     */
    private String deviceName = FuDeviceUtils.getDeviceName(); //设备名称
    private int deviceLevel = 0; //设备等级
    /**
     * False when the renderer is built; the first system error sets it to true so the renderer
     * reset runs only once.
     */
    private boolean isInitFu; //美颜是否初始化
    protected VideoRecordHelper mVideoRecordHelper; //录制辅助
    /**
     * Absolute path of the saved copy, set on the UI thread in onFinish; null or empty means no
     * take exists.
     */
    private String recordVideoPath; //视频路径
    /**
     * Counts down 3, 2, 1 and is reset to 3 when the countdown ends or aborts.
     */
    private int timeNum = 3; //录制倒计时
    /**
     * initPlaySurfaceView installs its listeners only while this is false.
     */
    private boolean isInitPlay = false; //视频回放是否初始化

    /**
     * Callbacks from CameraRenderer; the render hooks run on the GL thread, so any view work is
     * posted to mMainHandler.
     */
    private final OnGlRendererListener mOnGlRendererListener = new OnGlRendererListener() {
        @Override
        public void onSurfaceCreated() {
            VideoRecordActivity.this.onSurfaceCreated();
        }

        @Override
        public void onSurfaceChanged(final int width, final int height) {
            // Posted to the main thread so that an override of onSurfaceChanged may touch views.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    VideoRecordActivity.this.onSurfaceChanged(width, height);
                }
            });
        }

        private long mFuCallStartTime = 0; //FU渲染时间
        private int height,width;

        @Override
        public void onRenderBefore(FURenderInputData inputData) {
            // The device-specific matrices are set and the face count is checked before the frame
            // is rendered.
            checkSpecialDevice(inputData);
            checkFaceNum();
            width = inputData.getWidth();
            height = inputData.getHeight();
            mFuCallStartTime = System.nanoTime();
            if (cameraRenderType == 1) {
                inputData.setImageBuffer(null);
            }
            VideoRecordActivity.this.onRenderBefore(inputData);
        }

        @Override
        public void onRenderAfter(FURenderOutputData outPutData, FURenderFrameData output) {
            // Hands the output texture and its texture matrix to the recorder after each rendered
            // frame.
            recordingData(outPutData, output.getTexMatrix());
        }

        @Override
        public void onDrawFrameAfter() {
            VideoRecordActivity.this.onDrawFrameAfter();
        }

        @Override
        public void onSurfaceDestroy() {
            VideoRecordActivity.this.onSurfaceDestroy();
        }

        private void recordingData(FURenderOutputData outPutData, float[] matrix) {
            // Frames without a texture or with texture id 0 are skipped, because 0 is never a
            // valid GL texture name.
            if (outPutData != null && outPutData.getTexture() != null && outPutData.getTexture().getTexId() > 0) {
                if (isRecordingPrepared) {
                    //录制的texture纹理数据
                    mVideoRecordHelper.frameAvailableSoon(outPutData.getTexture().getTexId(),matrix,GlUtil.IDENTITY_MATRIX);
                }
            }
        }

        // A tracking value of 0 clears hasFace; during an active recording it also posts UI work
        // that shows the face tip, stops the button with true and sets the label to re-record.
        private void checkFaceNum() {
            if (mFURenderer.getFUAIKit().isTracking() == 0) {
                hasFace = false;
                if (isRecordingPrepared) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            faceTipView.setVisibility(View.VISIBLE);
                            recordBtn.recordStop(true);
                            recordTxtView.setText("重新录制");
                        }
                    });
                }
            } else {
                hasFace = true;
            }
        }
    };
    /**
     * Recording helper callbacks; the UI work they do is posted back to the main thread.
     */
    private OnVideoRecordingListener mOnVideoRecordingListener = new OnVideoRecordingListener() {
        @Override
        public void onPrepared() {
            // From this point onward, recordingData forwards every rendered frame to the helper.
            isRecordingPrepared = true;
        }

        @Override
        public void onProcess(final Long time) {
            recordTime = time;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Ticks that arrive after isRecording was cleared leave the button's progress
                    // unchanged.
                    if(isRecording) {
                        recordBtn.setCurrentRecordTime(time.intValue());
                    }
                }
            });
        }

        @Override
        public void onFinish(File file) {
            // Cleared before the success check, so frame feeding stops in both outcomes.
            isRecordingPrepared = false;
            // An unsuccessful take is deleted quietly, with no toast and no playback.
            if (!isRecordSuccess) {
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            try {
                // The take is copied under its own file name into Constants.SAVE_VIDEO. The
                // temporary file is deleted in finally whether or not the copy worked. On
                // IOException the error is logged and shown, and recordVideoPath keeps its old value.
                final File dcimFile = new File(Constants.SAVE_VIDEO, file.getName());
                // Creates the save directory the first time it is needed.
                File parentDir = dcimFile.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                FileUtils.copyFile(file, dcimFile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The media-scan broadcast makes the copied file visible to gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dcimFile)));
                        ToastUtil.showToast("录制成功");
                        // Must be set before starPlayVideo, which reads the path.
                        recordVideoPath = dcimFile.getAbsolutePath();
                        starPlayVideo();
                    }
                });
            } catch (IOException e) {
                Log.e(TAG, "copyFile: ", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("视频保存失败");
                        // Hides submit so that a take that was not saved cannot be uploaded.
                        commitView.setVisibility(View.GONE);
                    }
                });
            } finally {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    };


    @Override
    public void onUploadSuccess(String result) {
        // A successful upload opens the check dialog; the result string is not used here.
        showCheckLoadingDialog();
    }

    @Override
    public void onUploadFail() {

    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        switch (clickButton) {
            case LEFT:
                // Leaving is refused while the helper is prepared to record, so that a recording
                // is not cut off.
                if (isRecordingPrepared) {
                    ToastUtil.showToast("正在录制视频，请录制完成后再操作！");
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mCameraRenderer.onResume();

        // Coming back with a saved take resumes its playback.
        if(!TextUtils.isEmpty(recordVideoPath)){
            starPlayVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a recording or countdown in progress; clearing isRecording makes any pending
        // countdown tick abort.
        if(isRecording){
            recordBtn.recordStop(true);
            isRecording = false;
        }
        mCameraRenderer.onPause();
        if(!TextUtils.isEmpty(recordVideoPath)){
            stopPlayVideo();
        }
    }

    @Override
    protected void onDestroy() {
        // The saved copy is deleted whenever the activity is destroyed with a path set, including
        // after a successful check.
        mCameraRenderer.onDestroy();
        if(!TextUtils.isEmpty(recordVideoPath)){
            File file = new File(recordVideoPath);
            if(file.exists()){
                file.delete();
            }
        }
        super.onDestroy();
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Stores the device level reported by FuDeviceUtils.
        deviceLevel = FuDeviceUtils.judgeDeviceLevel(this);
        mPresenter.setIView(this);
        statusView = findViewById(R.id.view_status);
        mGlSurfaceView = (GLSurfaceView) findViewById(R.id.gl_surface);
        recordBtn = (RecordBtn) findViewById(R.id.btn_record);
        recordTxtView = findViewById(R.id.tv_record_txt);
        commitView = (LinearLayout) findViewById(R.id.ll_commit);
        faceTipView = (TextView) findViewById(R.id.tv_face_tip);
        timeNumView = (TextView) findViewById(R.id.tv_time_num);
        mPlayBackView = (FrameLayout) findViewById(R.id.play_view);
        mPlaySurfaceView = (FullScreenVideoView) findViewById(R.id.gl_play_surface);

        // Builds the renderer, handler and recording helper that the lifecycle methods and render
        // callbacks depend on.
        initSurfaceView();

        LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusParams.height = DeviceUtils.getStatusBarHeight(this);
        }
        recordBtn.setMOutBackgroundRadius(ScreenUtils.dip2px(VideoRecordActivity.this,66.0f));

        // Clicks are ignored while the countdown number is visible, so a countdown cannot be
        // restarted partway through.
        recordBtn.setOnRecordCheckClickListener(new RecordBtn.OnRecordCheckClickListener(){
            @Override
            public boolean checkClick() {
                return timeNumView.getVisibility() == View.GONE;
            }
        });

        recordBtn.setOnRecordStateChangedListener(new RecordBtn.OnRecordStateChangedListener() {
            @Override
            public void onRecordStart() {
                AsyncBaseLogs.makeELog("record：onRecordStart");
                // Ignores a repeated start; otherwise it discards any previous take (stops
                // playback, deletes the file, empties the path) before the countdown begins, and
                // actual recording starts only when the countdown finishes.
                if (!isRecording) {
                    commitView.setVisibility(View.GONE);
                    faceTipView.setVisibility(View.GONE);
                    recordTxtView.setText("");

                    if (!TextUtils.isEmpty(recordVideoPath)) {
                        stopPlayVideo();
                        File videoFile = new File(recordVideoPath);
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                        recordVideoPath = "";
                    }
                    isRecording = true;
                    startTime();
                }
            }

            @Override
            public void onRecordPause() {
                AsyncBaseLogs.makeELog("record：onRecordPause");
                recordBtn.recordPause();
            }

            @Override
            public void onContinueRecord() {
                AsyncBaseLogs.makeELog("record：onContinueRecord");
            }

            @Override
            public void onRecordStop(boolean hasNotMinMoveTime) {
                AsyncBaseLogs.makeELog("record：onRecordStop " + hasNotMinMoveTime);

                // isRecordSuccess is set before stopRecording so that onFinish reads the right
                // value; true means the file will be deleted.
                isRecordSuccess = !hasNotMinMoveTime;
                // Only a session begun in onRecordStart is stopped, and clearing the flag also
                // aborts a countdown still pending.
                if(isRecording) {
                    isRecording = false;
                    stopRecording();
                }

                // Too short: the button is reset and submit is hidden. Otherwise the label changes
                // to re-record and submit is shown, while the file itself appears later through
                // onFinish.
                if (hasNotMinMoveTime) {
                    isRecordSuccess = false;
                    recordBtn.resetRecordState();
                    recordTxtView.setText("录制");
                    commitView.setVisibility(View.GONE);
                } else {
                    isRecordSuccess = true;
                    recordTxtView.setText("重新录制");
                    recordBtn.resetRecordState();
                    commitView.setVisibility(View.VISIBLE);
                }
                recordBtn.setCurrentRecordTime(0);
            }

            @Override
            public void onDeleteLastPart(int lastPartDuration, long totalDuration) {
                AsyncBaseLogs.makeELog("record：onDeleteLastPart");

            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounces clicks on the same view within 800 ms.
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) return;
                if (TextUtils.isEmpty(recordVideoPath)) {
                    ToastUtil.showToast("请先录制视频");
                } else {
                    // The presenter reports the outcome through onUploadSuccess or onUploadFail.
                    mPresenter.uploadVideo(recordVideoPath);
                }
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_record;
    }


    /**
     * 初始化 Surface View
     */
    private void initSurfaceView() {
        // Built only once. On the first system error, the renderer is torn down and set up again,
        // and isInitFu stops this from repeating.
        if (null == mFURenderer) {
            FURenderer.checkFuRender(getClass());
            LiveLog.W(getClass(), "设置美颜");
            isInitFu = false;
            mFURenderer = new FURenderer.Builder(this)
                    .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                    .setCameraType(CameraFacingEnum.CAMERA_FRONT)
                    .setCreateEglContext(true)
                    .setInputLog(true)
                    .build();
            mFURenderer.setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                @Override
                public void onSystemError(int code, String msg) {
                    if (!isInitFu) {
                        LiveLog.W(getClass(), "美颜设置失败：" + code + "===" + msg);
                        isInitFu = true;
                        FURenderer.destroy();
                        FURenderer.setup(BaseApplication.getInstance(), false);
                    }
                }
            });
        }
        // Main-thread handler that the GL and recorder callbacks use for view updates.
        mMainHandler = new Handler(Looper.getMainLooper());
        mVideoRecordHelper = new VideoRecordHelper(this, mOnVideoRecordingListener);
        // The renderer drives the GL surface and calls mOnGlRendererListener for each frame and
        // surface event.
        mCameraRenderer = new CameraRenderer(mGlSurfaceView, getCameraConfig(), mOnGlRendererListener);
        // On API 21 and above, the preview is clipped to a 12 dp rounded outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mGlSurfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenUtils.dip2px(this, 12)));
            mGlSurfaceView.setClipToOutline(true);
        }

    }


    /**
     * 初始化视频回放画布
     */
    private void initPlaySurfaceView(){
        if(!isInitPlay) {
            mPlaySurfaceView.setZOrderOnTop(false);
            //添加异常监听器
            mPlaySurfaceView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.showToast("视频播放失败");
                    stopPlayVideo();
                    AsyncBaseLogs.makeLog(getClass(), "onError:" + what + "==" + extra);
                    return true;
                }
            });

            //添加播放信息监听器
            mPlaySurfaceView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Looping is turned on by every info event.
                    mp.setLooping(true);
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://开始渲染
                            return true;
                        default:
                            return false;

                    }
                }
            });
            //重复播放监听器
            mPlaySurfaceView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion loops playback even before looping has been set.
                    mp.start();
                }
            });

            //缓冲监听器
            mPlaySurfaceView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 视频准备完毕，静音播放
                    mp.setVolume(0f, 0f);
                    AsyncBaseLogs.makeELog(getClass(), "onPrepared video：" + mp.getVideoWidth() + "*" + mp.getVideoHeight());
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        }
                    });
                }
            });


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPlaySurfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenUtils.dip2px(this, 12)));
                mPlaySurfaceView.setClipToOutline(true);
            }
        }
    }


    /**
     * 开始倒计时
     */
    private void startTime(){
        // Each call shows the current number and schedules one tick a second later. Starting from
        // 3, the display shows 3, then 2 after 1 s, then 1 after 2 s; at 3 s timeNum reaches 0,
        // recording starts, the number is hidden and timeNum goes back to 3.
        timeNumView.setText(timeNum+"");
        timeNumView.setVisibility(View.VISIBLE);
        timeNumView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stop or pause during the countdown hides the number and resets it without
                // recording.
                if (!isRecording) {
                    timeNumView.setVisibility(View.GONE);
                    timeNum = 3;
                    return;
                }
                timeNum --;
                if(timeNum > 0){
                    startTime();
                }else{
                    startRecording();
                    timeNumView.setVisibility(View.GONE);
                    timeNum = 3;
                }
            }
        },1000); // 倒计时控制
    }

    /**
     * 获取相机配置
     *
     * @return FUCameraConfig
     */
    protected FUCameraConfig getCameraConfig() {
        // Default camera configuration; subclasses can override it.
        return new FUCameraConfig();
    }

    /**
     * 传递给美颜之前的回调，子类可对数据进行处理
     *
     * @param inputData 即将传递给美颜的数据
     */
    protected void onRenderBefore(FURenderInputData inputData) {
        //该接口会在渲染线程内部回调 使用GLThread
    }

    protected void onDrawFrameAfter() {
        //该接口会在渲染线程内部回调 使用GLThread
    }

    protected void onSurfaceChanged(int width, int height) {
    }

    /**
     * 针对不同设备可以设置特殊的参数
     *
     * @param inputData
     */
    private void checkSpecialDevice(FURenderInputData inputData) {
        // For one named device model, the front camera gets a rotation plus a vertical flip on
        // both the texture input and the buffer input; other devices are left unchanged.
        if (deviceName.equals("Nexus 6P") && inputData.getRenderConfig().getCameraFacing() == CameraFacingEnum.CAMERA_FRONT) {
            inputData.getRenderConfig().setInputTextureMatrix(FUTransformMatrixEnum.CCROT90_FLIPVERTICAL);
            inputData.getRenderConfig().setInputBufferMatrix(FUTransformMatrixEnum.CCROT90_FLIPVERTICAL);
        }
    }

    protected void onSurfaceCreated() {
        // Called on the GL thread when the surface is created; it lets the renderer set up its GL
        // state.
        mFURenderer.onSurfaceCreated(true);
    }

    protected void onSurfaceDestroy() {
        mFURenderer.onSurfaceDestroyed();
    }


    private void startRecording() {
        Log.d(TAG, "startRecording: ");
        // Half the camera height is passed before half the width, so a 1280×720 camera gives 360
        // then 640.
        mVideoRecordHelper.startRecording(mGlSurfaceView, mCameraRenderer.getFUCamera().getCameraHeight()/2, mCameraRenderer.getFUCamera().getCameraWidth()/2);
    }

    private void stopRecording() {
        Log.d(TAG, "stopRecording: ");
        // The helper later reports the finished file through onFinish.
        mVideoRecordHelper.stopRecording();
    }

    /**
     * 开始视频回放
     */
    private void starPlayVideo(){
        // recordVideoPath must already be set; the listener setup runs before the path is loaded.
        mPlayBackView.setVisibility(View.VISIBLE);
        initPlaySurfaceView();
        mPlaySurfaceView.setVideoPath(recordVideoPath);
        mPlaySurfaceView.start();
    }

    /**
     * 停止视频回放
     */
    private void stopPlayVideo(){
        // Stops the player before hiding the layout that holds it.
        mPlaySurfaceView.stopPlayback();
        mPlayBackView.setVisibility(View.GONE);
    }


    /**
     * 显示检测弹窗
     */
    private void showCheckLoadingDialog() {
        VideoRecordLoadingDialog.Builder builder = new VideoRecordLoadingDialog.Builder(this);
        builder.setOnRecordLoadingListener(new VideoRecordLoadingDialog.OnRecordLoadingListener() {
            @Override
            public void onDismissDialog(int code, final String message) {
                // Code 1 posts the success event with the message and closes the screen; every
                // other code, 0 included, discards the take.
                if (code == 0) {
                    videoCheckFail();
                } else if (code == 1) {
                    EventBusUtil.postEventByEventBus(new VideoRecordCheckSuccessEvent(message), "VideoRecordCheckSuccessEvent");
                    finish();
                } else {
                    videoCheckFail();
                }
            }
        });
        builder.create().show();
    }

    //审核失败后的重置操作
    private void videoCheckFail() {
        // Same cleanup as a new recording start, then hides submit.
        if (!TextUtils.isEmpty(recordVideoPath)) {
            stopPlayVideo();
            File videoFile = new File(recordVideoPath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
            recordVideoPath = "";
        }
        commitView.setVisibility(View.GONE);
    }

}
