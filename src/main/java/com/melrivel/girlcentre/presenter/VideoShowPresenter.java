/*
 * Holds the user's chosen intro video and drives its upload and registration with the server. The
 * view sets the local Uri, path and size through the setters. uploadVideo then sends the file,
 * parses the upload response for the stored video URL and passes it to addCommit, which registers
 * it and reports success or failure to the view. fetchVideoIndex separately loads the current
 * video-show info for display. onDestroy cancels requests still in flight through BasePresenter.
 */
package com.melrivel.girlcentre.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.RecoverySystem;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.girlcentre.bean.VideoShowDataBean;
import com.melrivel.girlcentre.iview.IVideoShowView;

public class VideoShowPresenter extends BasePresenter<IVideoShowView> {

    /**
     * videoUri, videoPath, videoHeight and videoWidth describe the locally selected file.
     * serviceVideoPath is the server URL, set only after addCommit succeeds.
     */
    private Uri videoUri;
    private String serviceVideoPath;
    /**
     * Stored for callers only; nothing in this class reads it. It defaults to 0.
     */
    private int actionType = 0;
    private String videoPath;
    private int videoHeight = 0;
    private int videoWidth = 0;


    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public Uri getVideoUri(){
        return videoUri;
    }

    public void setServiceVideoPath(String serviceVideoPath) {
        this.serviceVideoPath = serviceVideoPath;
    }

    public String getServiceVideoPath() {
        return serviceVideoPath;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath(){
        return videoPath;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoHeight(){
        return videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoWidth(){
        return videoWidth;
    }

    /**
     * Resets only the local selection. serviceVideoPath and actionType keep their values, so a
     * committed video URL survives clearing.
     */
    public void clearVideoInfo(){
        setVideoUri(null);
        setVideoPath("");
        setVideoHeight(0);
        setVideoWidth(0);
    }

    /**
     * Failures, network errors and a null bean or null data are all silently dropped, so the view
     * is refreshed only on a complete response.
     */
    public void fetchVideoIndex(){
        try {
            requestDateNew(NetService.getInstance().getVideoShowIndex(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    VideoShowIndexBean bean = (VideoShowIndexBean) object;
                    if(bean != null && bean.getData() != null){
                        iView.refreshVideoShowInfo(bean.getData());
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        }catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last progress value logged, used to skip repeated identical values. It is a field rather
     * than a local so the anonymous listener can update it.
     */
    int lastProgress = 0;
    public void uploadVideo(final Context context){
        try {
            iView.showDialogLoading("正在提交...");
            // The loading dialog shown above must be hidden on every failure path below. Both path
            // and Uri are passed, so callers should set whichever they have before calling.
            uploadVideoShowFile(NetService.getInstance().uploadVideoShow(context, getVideoPath(), getVideoUri(), new RecoverySystem.ProgressListener() {
                @Override
                public void onProgress(int pesent) {
                    if(lastProgress != pesent){
                        AsyncBaseLogs.makeELog(getClass(), "上传进度：" + pesent);
                        lastProgress = pesent;
                    }
                }
            }), new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String url) {
                    AsyncBaseLogs.makeELog(getClass(), "uploadVideo:" + url);
                    // The string handed to uploadImageSuccess is the server response body, parsed
                    // here as JSON. An empty or missing vedio_url is treated as a failed commit.
                    VideoShowDataBean bean = JSON.parseObject(url, VideoShowDataBean.class);
                    if(bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getVedio_url())){
                        addCommit(bean.getData().getVedio_url());
                    }else {
                        iView.hideDialogLoading();
                        iView.commitFail();
                    }
                }

                @Override
                public void uploadImageFailed(int responseCode) {
                    // This code gets the network-failure message. Any other code is shown to the
                    // user after a generic prefix.
                    if(responseCode == -1004){
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }else {
                        ToastUtil.showToast("视频上传失败:" + responseCode);
                    }
                    iView.hideDialogLoading();
                    iView.commitFail();
                }

                @Override
                public void uploadImageFailed(int state, String message) {
                    ToastUtil.showToast(message);
                    iView.hideDialogLoading();
                    iView.commitFail();
                }
            });

        }catch (OpensnsException e) {
            e.printStackTrace();
            iView.hideDialogLoading();
            iView.commitFail();
        }
    }

    /**
     * Registers an already uploaded URL with the server. It can be called directly with a known
     * URL as well as from uploadVideo.
     */
    public void addCommit(String serviceVideoPath){
        try {
            requestDateNew(NetService.getInstance().addVideoShow(serviceVideoPath), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The URL is stored only once the server accepts it, so getServiceVideoPath
                    // returns the last committed video.
                    setServiceVideoPath(serviceVideoPath);
                    iView.commitSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    iView.commitFail();
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.commitFail();
                }
            });
        }catch (OpensnsException e) {
            e.printStackTrace();
            iView.commitFail();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
