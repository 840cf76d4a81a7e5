/*
 * Uploads an album photo, either adding a new one or replacing an existing one, and deletes
 * photos, keeping UserAlbumManager in step with each server success and reporting results by
 * toast. The upload does not use the shared requestDateNew path. Instead, uploadUserAlbumImage
 * enqueues the Retrofit call itself, reads the raw body, parses it with Gson into
 * UserAlbumUploadBean and routes the result to an UploadNewImageListener. The imgId field, set by
 * the caller before requestUploadAlbum, is sent to the server and also decides whether the
 * returned photo is added or swapped in locally.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Handler;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lanvelor.module.mine.view.IUserAlbumView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadNewImageListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.manager.user.album.bean.UserAlbumUploadBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAlbumPresenter extends BasePresenter<IUserAlbumView> {

    public final List<UserAlbumBean> dataList = new ArrayList<>();
    public int hasImgCount = 0;
    /**
     * Read once when the request is built and again when the response arrives, so a change made in
     * between makes the local update use the newer value.
     */
    public String imgId = "0";

    public UserAlbumPresenter(){
        super();
    }

    /**
     * 上传相册图片，imgId 为 "0" 时新增，否则替换
     * @param imageString
     */
    public void requestUploadAlbum(final String imageString) {
        iView.showDialogLoading("正在提交...");
        // Posting with zero delay defers building the request to a later turn of the calling
        // thread's Looper, after the "正在提交..." dialog is already showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadUserAlbumImage(NetService.getInstance().userAddAlbum(imageString,imgId), new UploadNewImageListener<UserAlbumUploadBean>() {
                        @Override
                        public void uploadImageSuccess(UserAlbumUploadBean baseImgBean) {
                            // Only a response with code 200 reaches here. The photo_info returned
                            // by the server is what the local album stores, either appended or put
                            // in place of the imgId entry.
                            if("0".equals(imgId)){
                                //新增
                                UserAlbumManager.getInstance().addUserAlbum(baseImgBean.getData().getPhoto_info());
                            }else{
                                UserAlbumManager.getInstance().changeUserAlbum(imgId,baseImgBean.getData().getPhoto_info());
                            }
                            ToastUtil.showToast("你的图片已上传成功，快去交友展示你的魅力吧！");
                        }

                        @Override
                        public void uploadImageFailed(int errorCode) {
                            // The single-argument failure carries only the -1004 code from the
                            // upload helper, so a generic network message is shown.
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        }

                        @Override
                        public void uploadImageFailed(int errorCode, String errorMsg) {
                            ToastUtil.showToast("上传失败："+errorMsg);
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Raw-typed so it accepts any Call from NetService. The listener gets success only for a
     * parsed body with code 200, and gets the server's code and msg for any other parsed code. It
     * gets -1004 when there is no body to parse, when reading fails, or when the call itself
     * fails.
     */
    private void uploadUserAlbumImage(Call call, final UploadNewImageListener uploadImageListener) {
        if (iView != null) {
            iView.showDialogLoading("");
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (iView != null) {
                        iView.hideDialogLoading();
                    }
                    // An empty string is kept when there is no body. Gson yields null for it,
                    // which leads to the -1004 branch below.
                    String responseResult = "";
                    if (response != null && response.body() != null) {
                        // The bytes are decoded with the platform default charset.
                        responseResult = new String(response.body().bytes());
                    }
                    UserAlbumUploadBean baseBean = new Gson().fromJson(responseResult, UserAlbumUploadBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == 200) {
                            uploadImageListener.uploadImageSuccess(baseBean);
                        } else {
                            uploadImageListener.uploadImageFailed(baseBean.getCode(), baseBean.getMsg());
                        }
                    } else {
                        uploadImageListener.uploadImageFailed(-1004);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadImageListener.uploadImageFailed(-1004);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (iView != null) {
                    iView.hideDialogLoading();
                }
                uploadImageListener.uploadImageFailed(-1004);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 删除个人相册图片
     * @param delId
     */
    public void delUserPhoto(final String delId){
        // The id is final so the callback can remove the same entry from UserAlbumManager after
        // the server confirms the delete.
        try {
            iView.showDialogLoading("正在删除...");
            requestDateNew(NetService.getInstance().delMyUserPhoto(delId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserAlbumManager.getInstance().delUserAlbum(delId);
                    ToastUtil.showToast("删除成功");
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
