/*
 * Uploads a local video file and turns the server's reply into the view's success or failure
 * callback. uploadVideo shows a loading message, builds a listener that logs upload progress, and
 * passes the upload request and a result listener to uploadVideoShowFile. A reply that contains a
 * video URL goes to onUploadSuccess, and the loading message is left for the view to handle. Every
 * failure path hides the loading message and calls onUploadFail, and shows a toast when an error
 * code or message is available.
 */
package com.lanvelor.module.record.presenter;

import android.os.RecoverySystem;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.record.bean.VideoRecordDataBean;
import com.lanvelor.module.record.iview.IVideoRecordView;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;

public class VideoRecordPresenter extends BasePresenter<IVideoRecordView> {

    /**
     * Last progress value logged, kept across uploads by this presenter; for example, reports of
     * 10, 10 and 20 log only 10 and 20.
     */
    private int lastProgress;
    public VideoRecordPresenter(){
        lastProgress = 0;
    }

    /**
     * 上传视频
     * @param filePath
     */
    public void uploadVideo(String filePath){
        try {

            // iView is used without a null check here and in the callbacks, so a view must be set
            // before uploadVideo is called.
            iView.showDialogLoading("正在提交...");

            // Only its onProgress callback is used, as the progress hook for
            // uploadUserVideoSinglePro.
            RecoverySystem.ProgressListener listener = new RecoverySystem.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    if(lastProgress != progress) {
                        AsyncBaseLogs.makeELog(getClass(), "上传进度：" + progress);
                        lastProgress = progress;
                    }
                }
            };
            uploadVideoShowFile(NetService.getInstance().uploadUserVideoSinglePro(filePath, listener),new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String url) {
                    AsyncBaseLogs.makeELog(getClass(), "uploadVideo:" + url);
                    // The success string is the JSON response body; onUploadSuccess is called only
                    // when it holds a non-empty video_url, otherwise the upload is reported as failed.
                    VideoRecordDataBean mData = JSON.parseObject(url,VideoRecordDataBean.class);
                    if(mData != null && mData.getData() != null && !TextUtils.isEmpty(mData.getData().getVideo_url())){
                        iView.onUploadSuccess(mData.getData().getVideo_url());
                    }else{
                        iView.hideDialogLoading();
                        iView.onUploadFail();
                    }
                }

                @Override
                public void uploadImageFailed(int err) {
                    // -1004 gets the network-connection message; any other code is appended to the
                    // upload-failed text, so code 500 shows that text followed by 500.
                    if (err == -1004){
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }else{
                        ToastUtil.showToast("视频上传失败:"+err);
                    }

                    iView.hideDialogLoading();

                    iView.onUploadFail();
                }

                @Override
                public void uploadImageFailed(int err, String msg) {
                    // This variant shows the supplied message as it is.
                    ToastUtil.showToast(msg);
                    iView.hideDialogLoading();
                    iView.onUploadFail();
                }
            });

        } catch (OpensnsException e) {
            // Thrown while the request is being built; no toast is shown, only the loading message
            // is hidden and the failure is reported.
            e.printStackTrace();
            iView.hideDialogLoading();
            iView.onUploadFail();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
