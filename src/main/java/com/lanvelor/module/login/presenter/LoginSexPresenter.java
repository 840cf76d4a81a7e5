/*
 * Submits the chosen gender type and age, then finishes the login, and separately uploads a head
 * image. sexDoChoice checks both choices and re-reads the stored user into tempLoginBean. It then
 * calls NetService.sexDoChoice with the user's token and username, the file path, a box id and a
 * net token. On success the returned data is merged into tempLoginBean, and loginSuccess either
 * skips or runs checkReview. Every successful path ends in lastLoginSuccess, which saves
 * tempLoginBean through UserStorage.login and tells the view. requestSaveGirlAvatar is
 * independent: it uploads the image and passes the parsed result to the view.
 */
package com.lanvelor.module.login.presenter;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lanvelor.NetMobsecManager;
import com.lanvelor.SMManager;
import com.lanvelor.module.login.iview.ILoginSexView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.login.RegisterImageBean;
import com.melrivel.common.entity.user.LoginBean;

public class LoginSexPresenter extends BasePresenter<ILoginSexView> {
    /**
     * Prefix for failure toasts and logs; SEX_ERROR is concatenated straight after it with no
     * separator.
     */
    private String LOGIN_FAILED = "登录失败";
    private String WEB_FAILED = "网络连接失败";
    /**
     * A value of -1 means not chosen yet; sexDoChoice refuses to submit while either type or age
     * is still -1.
     */
    private int type = -1;
    private int age = -1;
    /**
     * Working copy of the stored user; it is replaced on each submission, its data is overwritten
     * by the response, and the whole bean is handed back to UserStorage.login.
     */
    private LoginBean tempLoginBean;
    /**
     * Number appended to every failure message from sexDoChoice; for example a server msg "X"
     * produces LOGIN_FAILED + "1007X".
     */
    private int SEX_ERROR = 1007;

    public void initData() {
        tempLoginBean = UserStorage.getInstance().getUser();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType(){
        return type;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge(){
        return age;
    }

    /**
     * 提交选择的性别和年龄
     */
    public void sexDoChoice(String filePath) {
        // Gender is checked before age, so when both are missing only the gender toast appears.
        if (type == -1) {
            ToastUtil.showToast("请选择性别");
            return;
        }
        if (this.age == -1) {
            ToastUtil.showToast("请选择年龄");
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "开始选择性别");
        // The Handler binds to the calling thread's Looper, so this method must be called on a
        // thread that has one; the request itself runs 10 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-read at submit time so the token from the latest stored login is used rather
                // than the one loaded by initData.
                tempLoginBean = UserStorage.getInstance().getUser();
                if (tempLoginBean == null) {
                    ToastUtil.showToast("token获取有误,请返回重新登录");
                    AsyncBaseLogs.makeLog(getClass(), "选择性别失败-token获取有误,请返回重新登录1");
                    return;
                }
                // From here every path hides the dialog again, either directly or, on success,
                // through lastLoginSuccess.
                iView.showDialogLoading("");
                try {
                    // The whole chain is checked because the token call below would otherwise
                    // dereference a null; when it fails, the else branch only logs and shows no
                    // toast.
                    if (tempLoginBean != null && tempLoginBean.getData() != null && tempLoginBean.getData().getUser() != null && tempLoginBean.getData().getUser().getUserToken() != null) {
                        String boxId = SMManager.getInstance().getBoxId();
                        String netToken = NetMobsecManager.getInstance().getNetToken();
                        // Age is sent as a string; type, token, username, filePath and the two
                        // device values are passed unchanged.
                        requestDateNew(NetService.getInstance().sexDoChoice(type, tempLoginBean.getData().getUser()
                                .getUserToken(), String.valueOf(age), tempLoginBean.getData().getUser().getUsername(), filePath, boxId, netToken), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                LoginBean loginBean = (LoginBean) result;
                                // Only the data part is replaced, so flags already on the stored
                                // bean survive into the saved login.
                                tempLoginBean.setData(loginBean.getData());
                                loginSuccess();
                            }

                            @Override
                            public void onFaild(Object result) {
                                iView.hideDialogLoading();
                                LoginBean loginBean = (LoginBean) result;
                                if (loginBean != null && loginBean.getMsg() != null) {
                                    ToastUtil.showToast(LOGIN_FAILED + SEX_ERROR + loginBean.getMsg());
                                    AsyncBaseLogs.makeLog(getClass(), "选择性别失败-" + (LOGIN_FAILED + SEX_ERROR + loginBean.getMsg()));
                                } else {
                                    ToastUtil.showToast(LOGIN_FAILED + SEX_ERROR);
                                    AsyncBaseLogs.makeLog(getClass(), "选择性别失败-" + (LOGIN_FAILED + SEX_ERROR));
                                }
                            }

                            @Override
                            public void onNetWorkError(String msg) {
                                iView.hideDialogLoading();
                                ToastUtil.showToast(WEB_FAILED + SEX_ERROR);
                                AsyncBaseLogs.makeLog(getClass(), "选择性别失败-" + (WEB_FAILED + SEX_ERROR));
                            }
                        });
                    } else {
                        iView.hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "选择性别失败-token获取有误,请返回重新登录2");
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                    iView.hideDialogLoading();
                    ToastUtil.showToast(LOGIN_FAILED + SEX_ERROR);
                }
            }
        }, 10);
    }

    /**
     * 检查审核状态
     */

    private void checkReview() {
        // Outside review time no request is made and the review flag is cleared directly.
        if (!UserStorage.getInstance().isReviewTime()) {
            UserStorage.getInstance().setIsReview(false);
            lastLoginSuccess();
            return;
        }
        try {
            // Each failure route (server failure, network error, or either exception) sets the
            // review flag to true before finishing login, so login never stalls on this check.
            requestDateNoLog(NetService.getInstance().isReview(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    ReviewBean bean = (ReviewBean) result;
                    UserStorage.getInstance().setIsReview(bean.getData().getIsReview());
                    lastLoginSuccess();
                }

                @Override
                public void onFaild(Object result) {
                    UserStorage.getInstance().setIsReview(true);
                    lastLoginSuccess();
                }

                @Override
                public void onNetWorkError(String msg) {
                    UserStorage.getInstance().setIsReview(true);
                    lastLoginSuccess();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            UserStorage.getInstance().setIsReview(true);
            lastLoginSuccess();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            UserStorage.getInstance().setIsReview(true);
            lastLoginSuccess();
        }
    }

    private void loginSuccess() {
        // The type is read from the merged response data; 1 skips the review check, and any other
        // value goes through checkReview after a 5 ms post.
        final int type = tempLoginBean.getData().getType();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    UserStorage.getInstance().setIsReview(false);
                    lastLoginSuccess();
                } else {
                    checkReview();
                }
            }
        }, 5);
    }

    /**
     * Common last step of every successful path: hide the dialog, mark the choice done, set the
     * id, persist, then notify the view, so the saved bean is in storage before the view reacts.
     */
    private void lastLoginSuccess() {
        iView.hideDialogLoading();
        tempLoginBean.setIsChoicSex(true);
        // Type 0 uses the stored user's id with the "user_" prefix (id 42 gives "user_42"); any
        // other type uses the stored girl id with "girl_".
        if (tempLoginBean.getData().getType() == 0) {
            tempLoginBean.setRongYunUserId("user_" + UserStorage.getInstance().getUser().getData().getUser().getId());
        } else {
            tempLoginBean.setRongYunUserId("girl_" + UserStorage.getInstance().getUser().getData().getGirl().getId());
        }
        UserStorage.getInstance().login(tempLoginBean);
        iView.loginSuccess(tempLoginBean.getData().isGo_pair_room());
        AsyncBaseLogs.makeLog(getClass(), "登录成功");
    }

    /**
     * 保存头像
     */
    public void requestSaveGirlAvatar(final String imageString) {
        // The loading text is shown before the 0 ms post; in this method only the exception branch
        // hides it again.
        iView.showDialogLoading("正在提交...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().uploadRegisterHeadImg(imageString), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imgUrl) {
                            // The success string is parsed as JSON into RegisterImageBean; the
                            // view is notified only when a non-empty url comes back, and an empty
                            // string is ignored without a toast.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                RegisterImageBean tempImgBean = new Gson().fromJson(imgUrl.toString(), RegisterImageBean.class);
                                if (tempImgBean != null && !TextUtils.isEmpty(tempImgBean.getUrl())) {
                                    iView.uploadImageSuccess(tempImgBean);
                                } else {
                                    ToastUtil.showToast("头像上传失败-图片数据为空");
                                }
                            }
                        }

                        @Override
                        public void uploadImageFailed(int errorCode) {
                            // Code 20300 returns the original image string to the view through
                            // onShowHeadTip, -1004 shows a network toast, and any other code is
                            // appended to a generic failure toast.
                            if (errorCode == 20300) {
                                iView.onShowHeadTip(imageString);
                            } else if (errorCode == -1004) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                            } else {
                                ToastUtil.showToast("头像上传失败" + errorCode);
                            }
                        }

                        @Override
                        public void uploadImageFailed(int errorCode, String errorInfo) {
                            if (errorCode == 20300) {
                                iView.onShowHeadTip(imageString);
                            } else {
                                ToastUtil.showToast("头像上传失败：" + errorInfo);
                            }
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                    iView.hideDialogLoading();
                    ToastUtil.showToast("头像上传失败");
                }
            }
        }, 0);
    }

    @Override
    public void onDestroy() {

    }


}
