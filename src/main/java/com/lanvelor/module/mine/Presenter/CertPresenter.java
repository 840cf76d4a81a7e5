/*
 * Runs certification for an ICertView: it uploads a head image, submits the audit with that
 * image's URL, and refreshes the audit status. saveCertImage stores the uploaded URL in
 * headimgUrl, and commitData refuses to submit while that field is empty, so a successful upload
 * must come first. Upload and submit both pick their endpoints by user type. A MARK_USER upload
 * returns JSON with a pass or fail check, while other users get the URL back directly. The
 * presenter also holds selection state for the view and builds timestamped video file paths.
 * showMsgFailed and fetchAuditState save and show the audit state, treating an AuditBean with code
 * 1802 as a state result.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Environment;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lanvelor.module.mine.view.ICertView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadCheckImageBean;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.AuditBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CertPresenter extends BasePresenter<ICertView> {

    private int uploadCount;
    private int allUploadCount;
    /**
     * Starts as "" from the constructor and is set only by a successful upload. commitData calls
     * length() on it, so it must not become null.
     */
    private String headimgUrl;
    private String vedioUrl;
    private ArrayList<String> moreImageList = new ArrayList<>();
    /**
     * The last value passed to commitData, then sent with the audit request.
     */
    private int auditState = 0;
    /**
     * The setter replaces the list reference, so the caller and the presenter share the same list.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Boxed, so setIsSingle(null) is accepted and getIsSingle then returns null.
     */
    private Boolean isSingle = false;
    private String vedioFilePath = "";

    public void setVedioFilePath(String vedioFilePath) {
        this.vedioFilePath = vedioFilePath;
    }

    public String getVedioFilePath() {
        return vedioFilePath;
    }

    public void setmSelectPath(ArrayList<String> selectPath) {
        this.mSelectPath = selectPath;
    }

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }

    public void setIsSingle(Boolean b) {
        this.isSingle = b;
    }

    public Boolean getIsSingle() {
        return this.isSingle;
    }

    public CertPresenter() {
        this.headimgUrl = "";
    }

    /**
     * Returns null after a toast when external storage is not mounted, so callers must check for
     * it. The returned File only names a path under DCIM/MyCameraApp; the file itself is not
     * created here, and the result of mkdirs is not checked.
     */
    public File createVideoTempFile() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            ToastUtil.showToast("请检查SDCard！");
            return null;
        }
        //获取公共存储空间内的指定目录
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //在公共相机目录中创建咱们自己的目录
        File appDir = new File(storageDirectory, "MyCameraApp");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name has the form huhu_yyyyMMdd_HHmmss.mp4, with one-second resolution, so two calls
        // within the same second return the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(appDir.getPath() + File.separator + "huhu_" + timeStamp + ".mp4");
    }

    public void saveCertImage(String s) {
        // A null or empty path only shows a toast; no dialog is shown and no request is sent.
        if (s != null && s.length() > 0) {
            try {
                iView.showDialogLoading("正在上传...");
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    uploadCheckImage(NetService.getInstance().postGirlCertCheckImage(s), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String data) {
                            // For MARK_USER the upload answers with JSON, which Gson parses into
                            // UploadCheckImageBean.Data.
                            UploadCheckImageBean.Data bean = new Gson().fromJson(data, UploadCheckImageBean.Data.class);
                            // When the check fails, headimgUrl stays as it was, the view gets
                            // img_url, card_img and msg, and the dialog is not hidden here.
                            if (bean.isCheck()) {
                                iView.hideDialogLoading();
                                headimgUrl = bean.getImg_url();
                                iView.onRefreshHeadUrl(headimgUrl);
                            } else {
                                iView.onRefreshHeadFail(bean.getImg_url(), bean.getCard_img(), bean.getMsg());
                            }

                        }

                        @Override
                        public void uploadImageFailed(int code) {
                            iView.hideDialogLoading();
                            // -1004 gets the network toast; any other code is appended to the
                            // upload-failed text.
                            if (code == -1004) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                            } else {
                                ToastUtil.showToast("头像上传失败" + code);
                            }

                        }

                        @Override
                        public void uploadImageFailed(int code, String msg) {
                            iView.hideDialogLoading();
                        }
                    });
                } else {
                    uploadSingleImage(NetService.getInstance().postUserCertImage(s), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String data) {
                            iView.hideDialogLoading();
                            // Other user types receive the image URL itself as data, with no JSON
                            // parsing.
                            headimgUrl = data;
                            iView.onRefreshHeadUrl(headimgUrl);
                        }

                        @Override
                        public void uploadImageFailed(int code) {
                            iView.hideDialogLoading();
                            if (code == -1004) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                            } else {
                                ToastUtil.showToast("头像上传失败" + code);
                            }

                        }

                        @Override
                        public void uploadImageFailed(int code, String msg) {
                            iView.hideDialogLoading();
                        }
                    });
                }


            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showLongToast("请上传头像");
        }

    }

    public void commitData(int auditState) {
        this.auditState = auditState;
        // With no uploaded image the method only toasts; auditState has already been stored.
        if (headimgUrl.length() == 0) {
            ToastUtil.showToast("请上传头像");
        } else {
            iView.showDialogLoading("正在提交...");
            try {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    // "" is passed instead of "DIALOG_LOADING" because the dialog is shown just
                    // above, and each callback hides it.
                    requestDateNew(NetService.getInstance().postGirlAudit(headimgUrl, this.auditState), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object bean) {
                            iView.hideDialogLoading();
                            iView.onAuditSuccess();
                        }

                        @Override
                        public void onFaild(Object errObject) {
                            iView.hideDialogLoading();
                            BaseBean bean = (BaseBean) errObject;

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                            iView.hideDialogLoading();
                        }
                    });
                } else {
                    requestDateNew(NetService.getInstance().postUserAudit(headimgUrl, this.auditState), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object bean) {
                            iView.hideDialogLoading();
                            iView.onAuditSuccess();
                        }

                        @Override
                        public void onFaild(Object errObject) {
                            iView.hideDialogLoading();

                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            iView.hideDialogLoading();

                        }
                    });
                }


            } catch (OpensnsException e) {
                // The dialog was shown before the request was built, so it is hidden here too when
                // building the request throws.
                iView.hideDialogLoading();
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the certification-failure handling: an AuditBean with code 1802 has its status saved
     * and then shown, and every other failure goes to the base class.
     */
    @Override
    protected void showMsgFailed(final BaseBean baseBean) {
        if (baseBean instanceof AuditBean) {
            if (iView != null) {
                iView.hideDialogLoading();
            }
            AuditBean bean = (AuditBean) baseBean;
            if (baseBean.getCode()==1802) {
                UserStorage.getInstance().saveAuditState(bean.getData().getStatus());
                iView.onRefreshState(bean);
            } else {
                super.showMsgFailed(baseBean);
            }
        } else {
            super.showMsgFailed(baseBean);
        }

    }

    /**
     * Chooses the endpoint by user type and saves the returned status into UserStorage before
     * calling onRefreshState.
     */
    public void fetchAuditState() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().getGirlAuditstatus(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                        AuditBean auditBean = (AuditBean) bean;
                        UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                        iView.onRefreshState(auditBean);
                    }

                    @Override
                    public void onFaild(Object errObject) {
                    }


                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            } else {
                requestDateNew(NetService.getInstance().getAuditstatus(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                        AuditBean auditBean = (AuditBean) bean;
                        UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                        iView.onRefreshState(auditBean);
                    }

                    @Override
                    public void onFaild(Object errObject) {
                    }


                    @Override
                    public void onNetWorkError(String msg) {
                        // Only the non-MARK_USER branch hides the dialog on a network error.
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                    }
                });
            }

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
