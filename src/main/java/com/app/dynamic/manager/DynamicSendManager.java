/*
 * Runs one moment publication at a time through a process-wide singleton that acts as its own
 * presenter view. sendDynamic stores the info, saves it as JSON in preferences and prepares the
 * media. A video over the size limit is compressed with one encoder on Android Q and up and
 * another below it, and photos with a nonzero rotation are rewritten upright. Each branch,
 * including a compression failure or an exception, ends in commitDynamic, which asks the presenter
 * to submit. The presenter answers through commitSuccess, commitFail and updateFileProgress, which
 * delete generated files, post events, update sendStatus and mirror it into UserStorage, then
 * forward to the single registered listener.
 */
package com.app.dynamic.manager;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.picture.AppCompressImageUtil;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.iview.IDynamicManagerView;
import com.app.dynamic.manager.imp.DynamicSendListener;
import com.app.dynamic.presenter.DynamicManagerPresenter;
import com.garsatix.manager.limmer.VideoSlimmer;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.util.AppSPUtils;

import java.io.File;

public class DynamicSendManager implements IDynamicManagerView {

    private static DynamicSendManager instance;
    /**
     * Static and created together with instance in getInstance, so sendDynamic and commitDynamic
     * expect getInstance to have run first.
     */
    private static DynamicManagerPresenter mPresenter;
    private int sendStatus = -1; //发布状态， -1：没有发布，0：发布中，1：发布完成2： 发布失败
    private boolean isSending = false; //是否正在发布
    /**
     * The publication in progress; sendDynamic sets it, and clearSendInfo and the daily-limit
     * failure drop it. commitSuccess and commitFail expect it to be set.
     */
    private DynamicSendInfoBean sendInfo;

    /**
     * Only one listener is held; adding another replaces the previous one.
     */
    private DynamicSendListener listener;

    public void addDynamicSendListener(DynamicSendListener overListener) {
        this.listener = overListener;
    }

    /**
     * Drops the listener only if it is still the one held, so a screen leaving does not drop a
     * newer screen's listener.
     */
    public void removeDynamicSendListener(DynamicSendListener overListener) {
        if (this.listener == overListener) {
            this.listener = null;
        }
    }

    public static DynamicSendManager getInstance() {
        // The null check sits inside the class lock, so two threads cannot create two instances,
        // and the presenter is created exactly once alongside the instance.
        synchronized (DynamicSendManager.class) {
            if (instance == null) {
                instance = new DynamicSendManager();
                mPresenter = new DynamicManagerPresenter();
            }
        }
        return instance;
    }

    /* 获取当前动态的发布状态
     *
     * @return status
     */
    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Resets to the not-published state and drops the info from both the manager and the
     * presenter. It runs after a success and after the daily-limit failure only, so any other
     * failure leaves status 2 with the info kept.
     */
    public void clearSendInfo() {
        sendStatus = -1;
        UserStorage.getInstance().setDynamicSendStatus(sendStatus);
        sendInfo = null;
        if (mPresenter != null) {
            mPresenter.setSendInfoBean(null);
        }
    }

    /* 设置发布信息，并发布动态
     *
     * @param mActivity 上下文
     * @param info 发布信息
     *
     * @return void
     */
    public void sendDynamic(Context mActivity, DynamicSendInfoBean info) {
        // A null info returns before any state changes.
        if (info == null) {
            ToastUtil.showToast("动态内容为空");
            return;
        }
        // Registers this manager as the presenter's view on every send, so the results come back
        // to commitSuccess or commitFail.
        mPresenter.setIView(this);
        sendInfo = info;
        mPresenter.setSendInfoBean(sendInfo);
        // The draft is saved before any upload; commitSuccess empties this key and commitFail
        // leaves it as it is.
        AppSPUtils.put("app_history_dynamic", JSON.toJSONString(sendInfo));
        if (listener != null) {
            listener.onStart();
        }
        sendStatus = 0;
        UserStorage.getInstance().setDynamicSendStatus(sendStatus);
        isSending = true;

        // A video path takes priority, and photos are used only when no video is set.
        if (!TextUtils.isEmpty(sendInfo.getVideoPath())) {
            //上传视频
            if (listener != null) {
                listener.loadImage(sendInfo.getVideoPath());
            }
            try {
                AsyncBaseLogs.makeELog(getClass(), "上传视频：" + sendInfo.getVideoPath());
                // checkVideoSize returning true means the video is within the limit, so the
                // original file is uploaded without compression.
                long videoLength = FileUtils.getFileSizeByVideoPath(mActivity, sendInfo.getVideoPath());
                boolean videoLimit = FileUtils.checkVideoSize(videoLength);
                if (videoLimit) {
                    //大小未超限，不用压缩
                    AsyncBaseLogs.makeELog(getClass(), "直接上传视频：" + sendInfo.getVideoPath());
                    commitDynamic(mActivity);
                } else {
                    String folderPath = Constants.COMPRESS_VIDEO;
                    //随机名字
                    String fileName = "huhu_compress_" + AppCompressImageUtil.getRandomFileName() + ".mp4";
                    //压缩后视频的存放路径
                    String out_path = folderPath + "/" + fileName;
                    //设置文件夹的路径
                    File jpgFileDir = new File(Constants.COMPRESS_VIDEO);
                    //文件夹不存在则创建
                    if (!jpgFileDir.exists()) {
                        jpgFileDir.mkdirs();
                    }
                    // On Q and up the output is written through a temporary Uri, which the cleanup
                    // later deletes instead of the file path.
                    if (VersionUtils.isAndroidQ()){
                        //安卓Q自己压缩视频
                        AsyncBaseLogs.makeELog(getClass(), "开始压缩视频：" + sendInfo.getVideoPath());
                        Uri uri = CameraPhotoUtils.createVideoTempUri(mActivity, out_path);
                        int width;
                        int height;
                        // Portrait means width less than height and targets 540x960; square or
                        // wider targets 960x540, so a 1080x1080 video becomes 960x540.
                        if (sendInfo.getVideoWidth() < sendInfo.getVideoHeight()) {
                            //视频竖屏
                            width = 540;
                            height = 960;
                        } else {
                            width = 960;
                            height = 540;
                        }
                        // Pixel count times 3, for example 540 * 960 * 3 = 1,555,200.
                        int bit_rate = width * height * 3;
                        VideoSlimmer.convertVideo(mActivity, sendInfo.getVideoPath(), out_path, uri, width, height, bit_rate, new VideoSlimmer.ProgressListener() {
                            @Override
                            public void onStart() {
                                AsyncBaseLogs.makeELog("开始压缩");
                            }

                            @Override
                            public void onFinish(boolean result) {
                                // On failure the temporary Uri is deleted and the original path is
                                // still submitted. On success the path, Uri and compress flag are
                                // swapped in, so the cleanup after the commit removes the Uri.
                                if (!result) {
                                    AsyncBaseLogs.makeELog("视频处理失败:" + result);
                                    mActivity.getContentResolver().delete(uri, null, null);
                                    commitDynamic(mActivity);
                                } else {
                                    AsyncBaseLogs.makeELog("处理完成" + out_path);
                                    sendInfo.setVideoPath(out_path);
                                    sendInfo.setVideoUri(uri);
                                    sendInfo.setCompress(true);
                                    commitDynamic(mActivity);
                                }
                            }

                            @Override
                            public void onProgress(float percent) {
                                if (listener != null) {
                                    // Values below 0.1 are reported as 0; any other value is
                                    // truncated to int and passed on as it is, so 45.7 becomes 45.
                                    if (percent < 0.1f) {
                                        listener.onProgress(0);
                                    } else {
                                        listener.onProgress((int) percent);
                                    }
                                }
                                AsyncBaseLogs.makeELog("压缩进度：" + percent);
                            }
                        });
                    } else {
                        //压缩视频
                        AsyncBaseLogs.makeELog(getClass(), "开始压缩视频：" + sendInfo.getVideoPath());
                        // Below Q, the same orientation rule is applied with 30 fps and the
                        // bitRate value 3. On success only the path is replaced; no Uri or
                        // compress flag is set, and the cleanup relies on the folder check.
                        EpVideo epVideo = new EpVideo(sendInfo.getVideoPath());
                        EpEditor.OutputOption option = new EpEditor.OutputOption(out_path);
                        if (sendInfo.getVideoWidth() < sendInfo.getVideoHeight()) {
                            //视频竖屏
                            option.setWidth(540);
                            option.setHeight(960);
                        } else {
                            option.setWidth(960);
                            option.setHeight(540);
                        }
                        option.frameRate = 30;//输出视频帧率
                        option.bitRate = 3;//输出视频码率
                        EpEditor.exec(epVideo, option, new OnEditorListener() {
                            @Override
                            public void onSuccess() {
                                AsyncBaseLogs.makeELog("处理完成" + out_path);
                                sendInfo.setVideoPath(out_path);
                                commitDynamic(mActivity);
                            }

                            @Override
                            public void onFailure() {
                                AsyncBaseLogs.makeELog("视频处理失败");
                                commitDynamic(mActivity);
                            }

                            @Override
                            public void onProgress(float percent) {
                                if (listener != null) {
                                    if (percent < 0.1f) {
                                        listener.onProgress(0);
                                    } else {
                                        // This encoder's fraction is scaled by 10 before
                                        // truncation, so 0.5 becomes 5.
                                        listener.onProgress((int) (percent * 10));
                                    }
                                }
                                AsyncBaseLogs.makeELog("压缩进度：" + percent);
                            }
                        });
                    }

                }
            } catch (Exception e) {
                // Any exception in the size check or compression setup falls back to uploading the
                // original video.
                e.printStackTrace();
                commitDynamic(mActivity);
            }

        } else if (sendInfo.getmSelectPath().size() > 0) {
            //有图片
            if(listener!=null){
                listener.loadImage(sendInfo.getmSelectPath().get(0));
                listener.onProgress(0);
            }
            // Each photo with a nonzero rotation is rewritten, and its new path replaces the old
            // one in place. The new path is also recorded in mChangePath so that success or
            // failure can delete the copy. Progress goes 0 before this loop and 10 after it.
            for(int i = 0;i<sendInfo.getmSelectPath().size();i++){
                int orientation = PhotoBitmapUtils.readPictureDegree(mActivity, sendInfo.getmSelectPath().get(i));
                if(orientation!=0){
                    //旋转后的照片path，及删除；
                    String changePath = PhotoBitmapUtils.amendRotatePhoto(sendInfo.getmSelectPath().get(i), BaseApplication.getInstance());
                    sendInfo.getmSelectPath().set(i, changePath);
                    sendInfo.getmChangePath().add(changePath);
                }
            }
            if(listener!=null){
                listener.onProgress(10);
            }
            commitDynamic(mActivity);
        } else {
            commitDynamic(mActivity);
        }
    }

    /**
     * Does nothing if sendInfo has been cleared in the meantime.
     */
    private void commitDynamic(Context mActivity) {
        if (sendInfo != null) {
            // TextUtils.isEmpty is true for both null and "", so null content is sent as "".
            if (!TextUtils.isEmpty(sendInfo.getContent())) {
                mPresenter.sendSubmit(mActivity, sendInfo.getType(), sendInfo.getContent(), sendInfo.getTopic_id());
            } else {
                mPresenter.sendSubmit(mActivity, sendInfo.getType(), "", sendInfo.getTopic_id());
            }
        }
    }

    @Override
    public void commitSuccess(boolean isCompress) {
        //补充删除本地视频
        AppSPUtils.put("app_history_dynamic", "");
        if (!TextUtils.isEmpty(sendInfo.getVideoPath())) {
            // On Q, the compressed Uri is deleted only when the presenter passes isCompress true.
            // Below Q, only a path inside COMPRESS_VIDEO is deleted, so the user's original file
            // stays.
            if (VersionUtils.isAndroidQ()) {
                //安卓10
                if (isCompress) {
                    BaseApplication.getInstance().getContentResolver().delete(sendInfo.getVideoUri(), null, null);
                }
            } else {
                //安卓10以下
                if (sendInfo.getVideoPath().contains(Constants.COMPRESS_VIDEO)) {
                    File file = new File(sendInfo.getVideoPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        //删除本地图片
        if (sendInfo.getmChangePath() != null && sendInfo.getmChangePath().size() > 0) {
            for (int i = 0; i < sendInfo.getmChangePath().size(); i++) {
                if (VersionUtils.isAndroidQ()){
                    //android Q特殊处理
                    Uri uri = FileUtils.getImageContentUri(BaseApplication.getInstance(), sendInfo.getmChangePath().get(i));
                    if (uri != null){
                        BaseApplication.getInstance().getContentResolver().delete(uri,null,null);
                    }
                } else {
                    File file = new File(sendInfo.getmChangePath().get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        DynamicEvent event = new DynamicEvent();
        event.setIsRefreshTop(true);
        EventBusUtil.postEventByEventBus(event, "DynamicEvent");
        ToastUtil.showToast("发布成功");
        // Type 1 with the enter type of the sent info as its action.
        TaskRedEvent event1 = new TaskRedEvent();
        event1.setType(1);
        event1.setAction(sendInfo.getEnter_type());
        EventBusUtil.postEventByEventBus(event1, "TaskRedEvent");
        isSending = false;
        sendStatus = 1;
        UserStorage.getInstance().setDynamicSendStatus(sendStatus);
        if (listener != null) {
            listener.onSuccess();
        }
        clearSendInfo();
    }

    @Override
    public void commitFail(int code, String err) {
        // Same cleanup as on success, except that the Q branch checks the info's own compress flag
        // and requires a non-null Uri.
        if(!TextUtils.isEmpty(sendInfo.getVideoPath())){
            if (VersionUtils.isAndroidQ()) {
                if (sendInfo.isCompress() && sendInfo.getVideoUri() != null) {
                    BaseApplication.getInstance().getContentResolver().delete(sendInfo.getVideoUri(), null, null);
                }
            } else if (sendInfo.getVideoPath().contains(Constants.COMPRESS_VIDEO)) {
                File file = new File(sendInfo.getVideoPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        //删除照片
        if (sendInfo.getmChangePath() != null && sendInfo.getmChangePath().size() > 0) {
            for (int i = 0; i < sendInfo.getmChangePath().size(); i++) {
                if (VersionUtils.isAndroidQ()) {
                    Uri uri = FileUtils.getImageContentUri(BaseApplication.getInstance(), sendInfo.getmChangePath().get(i));
                    if (uri != null) {
                        BaseApplication.getInstance().getContentResolver().delete(uri, null, null);
                    }
                } else {
                    File file = new File(sendInfo.getmChangePath().get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        isSending = false;
        // Only a 400 whose message contains the daily-limit text is treated as final: the status
        // becomes -1, the info is dropped and onFail(true) is called. err must be non-null when
        // the code is 400. Any other failure sets status 2, keeps sendInfo set and calls
        // onFail(false).
        if (code == 400 && err.contains("每天最多只能发5条动态")) {
            sendStatus = -1;
            UserStorage.getInstance().setDynamicSendStatus(sendStatus);
            sendInfo = null;
            if (listener != null) {
                listener.onFail(true);
            }
            clearSendInfo();
        } else {
            sendStatus = 2;
            UserStorage.getInstance().setDynamicSendStatus(sendStatus);
            if (listener != null) {
                listener.onFail(false);
            }
        }
    }

    @Override
    public void updateFileProgress(int progress) {
        if (listener!=null){
            listener.updateFileProgress(progress);
        }
    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String err, int code) {

    }
}
