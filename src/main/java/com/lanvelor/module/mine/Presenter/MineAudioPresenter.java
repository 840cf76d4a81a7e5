/*
 * Drives the voice-introduction screen. requestInfoData fetches the current voice info and passes
 * it to the view. uploadVoice sends a recorded file as a single upload, using the path and
 * duration that callers stored earlier through the setters. Those setters must be called before
 * uploadVoice, because it reads both values through the getters at call time. Results reach the
 * user as toasts and view callbacks, with a loading dialog shown before the upload starts.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.view.IMineAudioView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.melrivel.common.entity.mine.MineInfoAuditVoiceBean;

public class MineAudioPresenter extends BasePresenter<IMineAudioView> {

    /**
     * Recording duration set by the caller. uploadVoice casts it to int, so a value above
     * Integer.MAX_VALUE wraps to a negative number.
     */
    private long recordTime;

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getRecordTime() {
        return this.recordTime;
    }

    private String voicePath;

    public void setVoicePath(String oVoicePath) {
        this.voicePath = oVoicePath;
    }

    public String getVoicePath() {
        return this.voicePath;
    }

    public void requestInfoData() {
        try {
            // Business failures and network errors both end in the same onGetVoiceInfoError
            // callback, so the view cannot tell them apart.
            requestDateNew(NetService.getInstance().auditVoiceInfo(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object successBean) {
                    MineInfoAuditVoiceBean tMineInfoAuditVoiceBean = (MineInfoAuditVoiceBean) successBean;
                    if (iView != null) {
                        // Only the info part of the response's data reaches the view.
                        iView.onRefreshVoiceInfo(tMineInfoAuditVoiceBean.getData().getInfo());
                    }
                }

                @Override
                public void onFaild(Object faildBean) {
                    if (iView != null) {
                        iView.onGetVoiceInfoError();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (iView != null) {
                        iView.onGetVoiceInfoError();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    public void uploadVoice() {
        try {
            // The dialog is shown before the upload request is built, so the catch below has to
            // hide it if building the request throws.
            iView.showDialogLoading("提交中...");
            uploadSingleFile(NetService.getInstance().addInfoVoice(getVoicePath(), (int)getRecordTime()), new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String dataKey) {
                    ToastUtil.showToast("提交成功，等待审核");
                    //上传成功
                    iView.uploadSuccess();
                }

                @Override
                public void uploadImageFailed(int errorCode) {
                    // Code -1004 gets the network-connection message. Any other code is appended
                    // to a generic failure text, so code 500 gives "上传失败500".
                    if (errorCode == -1004) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    } else {
                        ToastUtil.showToast("上传失败" + errorCode);
                    }
                    iView.hideDialogLoading();
                }

                @Override
                public void uploadImageFailed(int errorCode, String errorMsg) {
                    // This overload prefers the message from the failure and falls back to the
                    // code only when the message is empty.
                    if (StringUtils.isNotEmpty(errorMsg)) {
                        ToastUtil.showToast(errorMsg);
                    } else {
                        ToastUtil.showToast("上传失败" + errorCode);
                    }
                }
            });
        } catch (OpensnsException e) {
            // A failure while building the request gets its own fixed text, so it can be told
            // apart from failures reported by the upload listener.
            ToastUtil.showToast("上传失败001");
            iView.hideDialogLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
