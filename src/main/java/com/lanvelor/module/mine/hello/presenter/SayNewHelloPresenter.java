/*
 * Presenter for a hi screen: it loads the hi list or the hot list, sends a hi to a user, deletes
 * one by id, and submits a new one with text, labels, an optional image and an optional voice
 * clip. The caller sets the image path, voice path and voice duration here before calling
 * auditSay, which reads them back through the getters. Each request goes through requestDateNew or
 * uploadMoreFiles and reports back through ISayNewHelloView; send, delete and submit show a
 * loading dialog first.
 */
package com.lanvelor.module.mine.hello.presenter;

import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.hello.iview.ISayNewHelloView;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.person.SayHelloNewBean;

import java.io.File;

public class SayNewHelloPresenter extends BasePresenter<ISayNewHelloView> {
    /**
     * Path of the picked image, null until set; forwarded unchanged to addHi.
     */
    private String imagePath;
    /**
     * Path of the recorded clip; a non-empty value lets auditSay submit even with empty text.
     */
    private String voicePath;
    /**
     * 0 until setVoiceDuration is called; sent unchanged to addHi.
     */
    private int voiceDuration=0;
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setVoiceDuration(int duration) {
        this.voiceDuration=duration;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public File createCameraTempFile() {
        // Builds SD_PATH/APP_NAME/image/ via checkDirPath and names the file after the current
        // epoch milliseconds, e.g. 1234567890123.jpg; new File only creates the object, not a file
        // on disk.
        String dir = FileUtils.checkDirPath(BaseConstants.SD_PATH
                + "/" + Constants.APP_NAME + "/image/");
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public void fetchListData(){
        try {
            requestDateNew(NetService.getInstance().hiView(),"DIALOG_LOADING",new BaseCallBack(){

                @Override
                public void onSuccess(Object o) {
                    // The callback gets an untyped result and casts it, so hiView must yield a
                    // SayHelloNewBean or a ClassCastException follows.
                    SayHelloNewBean resultBean = (SayHelloNewBean) o;
                    iView.onRequestListSuccess(resultBean);
                }

                // Failures and network errors reach no view callback.
                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchHotData(){
        try {
            // Same flow as fetchListData but against getSayHotHello; both end in
            // onRequestListSuccess, so the callback alone does not tell which list arrived.
            requestDateNew(NetService.getInstance().getSayHotHello(),"DIALOG_LOADING",new BaseCallBack(){

                @Override
                public void onSuccess(Object o) {
                    SayHelloNewBean resultBean = (SayHelloNewBean) o;
                    iView.onRequestListSuccess(resultBean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void sayHi(String id,String source){
        // The dialog is shown before the request, so each exit below, including the
        // OpensnsException caught synchronously, hides it.
        iView.showDialogLoading("正在发送...");
        try {
            requestDateNew(NetService.getInstance().sayHi2(id,source),"",new BaseCallBack(){

                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    // On success the view is only told to refresh; no result data is passed on.
                    iView.onRefreshSayView();
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            iView.hideDialogLoading();
            e.printStackTrace();
        }
    }

    public void delHi(String infoId){
        iView.showDialogLoading("正在删除...");
        try {
            requestDateNew(NetService.getInstance().delHi(infoId),"",new BaseCallBack(){

                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    // infoId is captured from the parameter and echoed back so the view knows
                    // which entry went away.
                    iView.onDelSuccess(infoId);
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            iView.hideDialogLoading();
            e.printStackTrace();
        }
    }

    public void auditSay(String content,String labels) {
        // Text alone or a voice clip alone is enough, and an image with neither is refused. E.g.
        // content "" with voicePath "/a.amr" gives true; content null with voicePath "" gives
        // false and the toast in the else branch.
        boolean canCommit=content!=null&&content.length()>0;
        canCommit= canCommit||(getVoicePath()!=null&& getVoicePath().length()>0);
        if (canCommit) {
            try {
                iView.showDialogLoading("提交中...");
                // Sends image path, voice path, text, labels and duration in one multi-file
                // upload; null paths are passed through as they are.
                uploadMoreFiles(NetService.getInstance()
                        .addHi(getImagePath(), getVoicePath(), content,
                                labels, getVoiceDuration()), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imageId) {
                        Logger.e("*******upload image ID=" + imageId);
                        iView.onCommitSuccess();
                    }

                    @Override
                    public void uploadImageFailed(int code) {
                        // -1004: network unavailable
                        if (code == -1004) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("上传失败" + code);
                        }
                        iView.hideDialogLoading();
                    }

                    @Override
                    public void uploadImageFailed(int code, String msg) {
                        // Prefers msg when it is non-empty; e.g. code 500 with an empty msg shows
                        // 上传失败500.
                        if (StringUtils.isNotEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast("上传失败" + code);
                        }
                    }
                });
            } catch (OpensnsException e) {
                // Covers an exception raised while building or starting the upload, before any
                // listener callback runs.
                ToastUtil.showToast("上传失败001");
                iView.hideDialogLoading();
                e.printStackTrace();
            }
        }else{
            ToastUtil.showLongToast("请说点什么");
        }
    }


    @Override
    public void onDestroy() {

    }
}
