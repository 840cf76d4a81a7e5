/*
 * Keeps the draft of a new post (selected image paths, an optional video path and Uri, a type and
 * a video size) and submits it. sendSubmit checks that the draft has something to send, then
 * addDynamic builds one multi-file upload picked by user type and reports through the view's
 * loading dialog and toasts. addDynamic reads the fields at call time, so the setters must run
 * before submitting. Only content, mSelectPath, the video path and Uri and the topic are sent;
 * type only steers the check, and the width, height and mChangePath are just stored and returned.
 */
package com.app.dynamic.presenter;

import android.content.Context;
import android.net.Uri;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.iview.IDynamicSendView;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.ArrayList;

public class DynamicSendPresenter extends BasePresenter<IDynamicSendView> {


    /**
     * The setter stores the caller's list reference rather than a copy, so later changes made by
     * the caller show up in the upload.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private ArrayList<String> mChangePath = new ArrayList<>();
    private Uri videoUri;
    /**
     * Only compared with 1 in sendSubmit: at 1 a video path alone does not count as content.
     */
    private int type;
    private String videoPath;
    private int videoWidth = 0;
    private int videoHeight = 0;

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }


    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }


    public ArrayList<String> getmChangePath() {
        return mChangePath;
    }

    public void setmChangePath(ArrayList<String> mChangePath) {
        this.mChangePath = mChangePath;
    }

    public void sendSubmit(Context context, String content, String topic) {
        // Example: with empty content, no images and a video path set, type 1 shows the toast and
        // stops, while type 2 goes on to addDynamic.
        if (type == 1) {
            if (content != null && content.length() > 0) {
                addDynamic(context, content, topic);
            } else if (mSelectPath != null && mSelectPath.size() > 0) {
                addDynamic(context, content, topic);
            } else {
                ToastUtil.showToast("请写点什么");
                // Hides the loading dialog even though this method did not show it, so a dialog
                // opened by the caller is closed on rejection.
                iView.hideDialogLoading();
            }
        } else {
            if (content != null && content.length() > 0) {
                addDynamic(context, content, topic);
            } else if (mSelectPath != null && mSelectPath.size() > 0) {
                addDynamic(context, content, topic);
            } else if (getVideoPath() != null && getVideoPath().length() > 0) {
                addDynamic(context, content, topic);
            } else {
                ToastUtil.showToast("请写点什么");
                iView.hideDialogLoading();
            }
        }
    }

    /**
     * Does no checks of its own, so calling it directly skips sendSubmit's empty-draft rule; every
     * failure path hides the dialog, while success only calls commitSuccess.
     */
    public void addDynamic(Context context, String content, String topic) {
        try {
            iView.showDialogLoading("提交中...");
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The built request goes to uploadMoreFiles rather than requestDateNew, so results
                // arrive through UploadImageListener instead of BaseCallBack.
                uploadMoreFiles(NetService.getInstance().userAdd(context, content, mSelectPath, getVideoPath(), getVideoUri(), topic, null), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imgUrl) {
                        // The returned imgUrl is only logged; commitSuccess receives nothing from
                        // it.
                        Logger.e("*******upload image ID=" + imgUrl);
                        iView.commitSuccess();
                    }

                    @Override
                    public void uploadImageFailed(int errCode) {
                        // Code -1004 gets its own message; any other code is appended to the
                        // failure text, so 500 shows as "发布失败：500".
                        if (errCode == -1004) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("发布失败：" + errCode);
                        }
                        iView.hideDialogLoading();
                    }

                    @Override
                    public void uploadImageFailed(int errCode, String userMessage) {
                        // This overload shows the server's userMessage in place of the numeric
                        // code.
                        ToastUtil.showToast("发布失败：" + userMessage);
                        iView.hideDialogLoading();
                    }
                });
            } else {
                // Same upload for any user type other than NOMAL_USER, built with girlAdd.
                uploadMoreFiles(NetService.getInstance().girlAdd(context, content, mSelectPath, getVideoPath(), getVideoUri(), topic, null), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imgUrl) {
                        Logger.e("*******upload image ID=" + imgUrl);
                        iView.commitSuccess();
                    }

                    @Override
                    public void uploadImageFailed(int errCode) {
                        if (errCode == -1004) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("发布失败：" + errCode);
                        }
                        iView.hideDialogLoading();
                    }

                    @Override
                    public void uploadImageFailed(int errCode, String userMessage) {
                        ToastUtil.showToast("发布失败：" + userMessage);
                        iView.hideDialogLoading();
                    }
                });
            }
        } catch (OpensnsException e) {
            // If building the request throws, the user sees a generic failure toast and the dialog
            // opened above is closed.
            e.printStackTrace();
            ToastUtil.showToast("发布失败");
            iView.hideDialogLoading();
        }

    }

    /**
     * Passes the topics and the isAdd_moment flag to the two-argument refreshTopic; a response
     * with null data is dropped without telling the view.
     */
    public void fecthTopicList() {
        try {
            requestDateNew(NetService.getInstance().addTopicList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    DynamicTopicBean bean = (DynamicTopicBean) o;
                    if (bean.getData() != null) {
                        iView.refreshTopic(bean.getData().getTopics(), bean.getData().isAdd_moment());
                    }
                }
                @Override
                public void onFaild(Object o) {
                    // Shows the server's message from the failure response; network errors below
                    // reach neither toast nor view.
                    BaseBean bean = (BaseBean) o;
                    iView.showNetError(bean.getMsg(), 0);
                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {

    }
}
