/*
 * Publishes a new moment. sendSubmit checks that there is something to post, then addDynamic
 * uploads the text, selected images, video and topic through NetService, reporting upload progress
 * and the final result to the IDynamicManagerView. The media come from a DynamicSendInfoBean that
 * must be set with setSendInfoBean before submitting. Without it, text alone still passes the
 * check, but addDynamic returns without posting. The upload goes through userAdd for NOMAL_USER
 * and girlAdd otherwise, with identical listeners.
 */
package com.app.dynamic.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.iview.IDynamicManagerView;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.net.upload.UploadNetProgressListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;

public class DynamicManagerPresenter extends BasePresenter<IDynamicManagerView> {

    /**
     * This bean is the media source for addDynamic; it stays null until setSendInfoBean is called.
     */
    private DynamicSendInfoBean infoBean;
    private Subscription roomRequest = null;

    public void setSendInfoBean(DynamicSendInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    /**
     * Type 1 accepts text or at least one selected image; any other type also accepts a video
     * path. E.g. an empty label with no images but a video path shows the prompt for type 1, while
     * type 2 posts it.
     */
    public void sendSubmit(Context mContext, int type, String label, String topic){
        if(type == 1){
            if(label != null && label.length() > 0){
                addDynamic(mContext, label, topic);
            }else {
                if(infoBean != null && infoBean.getmSelectPath().size() > 0) {
                    addDynamic(mContext, label, topic);
                }else{
                    // Only a toast is shown here; the view gets no callback and nothing is
                    // uploaded.
                    ToastUtil.showToast("请写点什么");
                }
            }
        }else {
            if(label != null && label.length() > 0){
                addDynamic(mContext, label, topic);
            }else {
                if(infoBean != null && infoBean.getmSelectPath().size() > 0) {
                    addDynamic(mContext, label, topic);
                }else{
                    if(infoBean != null && !TextUtils.isEmpty(infoBean.getVideoPath())){
                        addDynamic(mContext, label, topic);
                    }else {
                        ToastUtil.showToast("请写点什么");
                    }
                }
            }
        }
    }

    /**
     * This method can be called directly, which skips sendSubmit's content check. It returns
     * without any callback when no DynamicSendInfoBean has been set.
     */
    public void addDynamic(Context mContext, String label, String topic){
        if(infoBean == null){
            return;
        }
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // userAdd builds the upload from the label, the bean's image paths, video path and
                // uri, and the topic. uploadMoreFiles runs the upload and reports through the
                // UploadImageListener that follows.
                uploadMoreFiles(NetService.getInstance().userAdd(mContext, label, infoBean.getmSelectPath(), infoBean.getVideoPath(), infoBean.getVideoUri(), topic, new UploadNetProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is forwarded only while iView is non-null.
                        if (iView != null) {
                            iView.updateFileProgress(progress);
                        }
                    }
                }), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String objectName) {
                        Logger.e("*******upload image ID=" + objectName);
                        // On success the view receives the bean's isCompress flag.
                        iView.commitSuccess(infoBean.isCompress());
                    }

                    @Override
                    public void uploadImageFailed(int errorCode) {
                        // Error code -1004 gets the network-connection toast, and any other code
                        // is shown in the publish-failed toast. Either way, the view receives the
                        // code with an empty description.
                        if(errorCode == -1004){
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("发布失败：" + errorCode);
                        }
                        iView.commitFail(errorCode, "");
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String description) {
                        // This overload shows the server's description in the toast and forwards
                        // it together with the code.
                        ToastUtil.showToast("发布失败：" + description);
                        iView.commitFail(errorCode, description);
                    }
                });
            } else {
                // The same upload and listeners, through girlAdd, for every user type other than
                // NOMAL_USER.
                uploadMoreFiles(NetService.getInstance().girlAdd(mContext, label, infoBean.getmSelectPath(), infoBean.getVideoPath(), infoBean.getVideoUri(), topic, new UploadNetProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (iView != null) {
                            iView.updateFileProgress(progress);
                        }
                    }
                }), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String objectName) {
                        Logger.e("*******upload image ID=" + objectName);
                        iView.commitSuccess(infoBean.isCompress());
                    }

                    @Override
                    public void uploadImageFailed(int errorCode) {
                        if(errorCode == -1004){
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("发布失败：" + errorCode);
                        }
                        iView.commitFail(errorCode, "");
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String description) {
                        ToastUtil.showToast("发布失败：" + description);
                        iView.commitFail(errorCode, description);
                    }
                });
            }
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

}
