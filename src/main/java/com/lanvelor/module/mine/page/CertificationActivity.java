/*
 * Runs a certification screen in which the user uploads a photo of themselves and then submits it
 * for audit. On start it reads an audit state from the launching Intent and asks the presenter for
 * the server's state, which picks between the plain upload layout and an error layout showing two
 * earlier images. An action sheet offers the camera or a picture chooser, each behind a runtime
 * permission check, and every image source ends in ClipImageActivity for cropping. The cropped
 * file's path goes to the presenter, whose callbacks set isCanUpload and restyle the commit
 * button. tempUri and tempFile are shared between gotoCamera and onActivityResult, and are removed
 * after a cancelled capture or any crop result.
 */
package com.lanvelor.module.mine.page;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.CertPresenter;
import com.lanvelor.module.mine.view.ICertView;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.person.AuditBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.melrivel.common.config.Constants;

/**
 * Implements ICertView so the presenter can push results back through the on... callbacks, and
 * acts as the click listener for both the choose-image and commit buttons.
 */
public class CertificationActivity extends BaseActivity<CertPresenter> implements ICertView, View.OnClickListener {
    /**
     * Layout for the normal state; onRefreshState and onRefreshHeadFail keep it and stateView2
     * mutually exclusive, one VISIBLE and the other GONE.
     */
    @BindView(R.id.cert_state_view1)
    LinearLayout stateView1;
    /**
     * Error-state layout holding the left and right images and the error message.
     */
    @BindView(R.id.cert_state_view2)
    LinearLayout stateView2;

    @BindView(R.id.cert_head_image_btn)
    TextView certHeadButton;
    @BindView(R.id.cert_commit_btn)
    TextView commitBtn;
    @BindView(R.id.cert_head_image)
    RoundedImageView certHeadImageView;
    /**
     * In the error layout the left view shows the server's card_img, or leftUrl on an upload
     * failure, and the right view shows audit_img or the newly uploaded image.
     */
    @BindView(R.id.cert_left_head_image)
    RoundedImageView certLeftHeadImageView;
    @BindView(R.id.cert_right_head_image)
    RoundedImageView certRightHeadImageView;
    @BindView(R.id.cert_error_text)
    TextView errorTextView;

    private ActionSheet mActionSheet;

    /**
     * Camera output file, used only below Android Q; on Q and above the capture goes to tempUri
     * alone.
     */
    private File tempFile;

    /**
     * Uri handed to the camera app; it is kept until the capture result arrives so the image can
     * be cropped or its temporary entry deleted.
     */
    private Uri tempUri;

    /**
     * True while the error layout is shown; onRefreshHeadUrl uses it to choose the right-hand
     * image view instead of the single head view.
     */
    private boolean isShowErrorView = false;

    /**
     * Gates the commit button: set only by a successful upload in onRefreshHeadUrl, cleared by
     * onRefreshHeadFail.
     */
    private boolean isCanUpload = false;
    /**
     * Taking a photo needs both camera and storage, so the camera path checks this pair together
     * while the album path checks storage alone.
     */
    private final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request codes for runtime permission requests, matched in onRequestPermissionsResult; they
     * are separate from the Constants codes used with startActivityForResult.
     */
    private final int REQUEST_CODE_CAMERA = 0x01;
    private final int REQUEST_CODE_PERMISSIONS = 0x02;
    private final int REQUEST_CODE_FILE = 0x03;


    /**
     * Starts from the Intent extra, is overwritten by the server status in onRefreshState, and is
     * what commitData sends.
     */
    private int auditState = 0;

    /**
     * Held weakly so that a dismissed dialog can be garbage-collected; every use re-checks get()
     * for null.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_certification;
    }


    /**
     * When the user comes back, for example from the system settings screen, an open permission
     * dialog is still showing, so its content is hidden instead of dismissing it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
            mPermissionDialog.get().hiddenContent();
        }
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("真人认证")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    /**
     * The action sheet must exist before the click listeners, since the head button only shows it;
     * the audit state fetch comes last and answers through onRefreshState.
     */
    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        initData();
        initActionSheet();
        certHeadButton.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        mPresenter.fetchAuditState();
    }

    private void initData() {
        // The launching Intent must carry extras; getExtras() returns null when there are none,
        // and this line would then throw.
        auditState = getIntent().getExtras().getInt("KEY_INTENT_ACTIVITY");
    }


    /**
     * Builds the sheet once with two items whose indexes, 0 and 1, are what onActionSheetItem
     * switches on.
     */
    private void initActionSheet() {
        mActionSheet = new ActionSheet(CertificationActivity.this);
        List<ActionSheetBean> list = new ArrayList<>();
        ActionSheetBean sheetBean1 = new ActionSheetBean(0, "拍照");
        ActionSheetBean sheetBean2 = new ActionSheetBean(1, "从手机相册中选取");
        list.add(sheetBean1);
        list.add(sheetBean2);
        mActionSheet.addItems(list);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                mActionSheet.dismiss();
                if (bean.getIndex() == 0) {

                    // While CallCheckUtil.isOpenSinglePro() returns true, the camera is not opened
                    // and only a toast is shown; the album option has no such check.
                    if (CallCheckUtil.isOpenSinglePro()) {
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                        return;
                    }

                    requestCameraPermission();
                } else if (bean.getIndex() == 1) {
                    requestFilePermission();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cert_head_image_btn:
                mActionSheet.show();
                break;
            case R.id.cert_commit_btn:
                //提交信息
                if (isCanUpload) {
                    mPresenter.commitData(auditState);
                }
                break;
        }
    }


    /**
     * Prepares a target for the camera and launches it with REQUEST_CAPTURE; onActivityResult
     * later reads tempUri, so it must not be reset between the two.
     */
    public void gotoCamera() {
        mPresenter.setIsSingle(true);
        if (VersionUtils.isAndroidQ()) {
            tempUri = CameraPhotoUtils.createImageTempUri(this);
        } else {
            tempFile = CameraPhotoUtils.createCameraTempFile(); //创建存放照片的临时文件
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tempUri = FileProvider.getUriForFile(this, this.getPackageName()
                        + ".FileProvider", tempFile);
            } else {
                tempUri = Uri.fromFile(tempFile);
            }
        }


        CameraPhotoUtils.startCameraActivity(this, tempUri, Constants.REQUEST_CAPTURE);
    }

    /**
     * Opens the system picker inside a chooser; the REQUEST_PICK result hands data.getData()
     * straight to cropping, with no format or size checks.
     */
    public void gotoSelectImgActivity() {
        mPresenter.setIsSingle(true);
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent inten = Intent.createChooser(intent, "请选择图片");
        startActivityForResult(inten, Constants.REQUEST_PICK);
    }

    /**
     * Launches the grid picker in select mode 0; its REQUEST_PICK_IMAGE result is read from the
     * AndroidImagePicker singleton, not from the returned Intent.
     */
    public void chooseImageByFile() {
        mPresenter.setIsSingle(true);
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, ImagesGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
    }

    /**
     * Used by both permission paths for the album; with image_limit 1 the chooser returns a list
     * under the key "data", and only its first item is used.
     */
    public void chooseImageByFileNew() {
        mPresenter.setIsSingle(true);
        Intent intent = new Intent();
        intent.putExtra("image_limit", 1);
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, PictureChooseActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
    }

    /**
     * Routes on the request code: captures and picks go to gotoClipActivity, and the crop result
     * goes to handleCrop followed by removal of the camera temporary files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.REQUEST_CAPTURE:
                //从相机中取图片
                if (resultCode == RESULT_OK) {
                    if (tempUri != null) {
                        gotoClipActivity(tempUri);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    //取消删除中间文件
                    if (VersionUtils.isAndroidQ()) {
                        if (tempUri != null) {
                            getContentResolver().delete(tempUri, null, null);
                        }
                    } else {
                        if (tempFile != null) {
                            tempFile.delete();
                            ImagesPikerUtils.refreshMedia(this, tempFile.getAbsolutePath());
                        }
                    }

                    if (tempUri != null) {
                        tempUri = null;
                    }
                }
                break;
            case Constants.REQUEST_PICK:
                //从相册中取图片
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(data.getData());
                }
                break;
            // This code is reached for every crop, whatever the image source, so the cleanup below
            // also runs after album picks; it is skipped when tempUri or tempFile is null.
            case Constants.REQUEST_CROP_PHOTO:
                //修剪图片
                handleCrop(resultCode, data);
                //删除拍照中间文件
                if (VersionUtils.isAndroidQ()) {
                    if (tempUri != null) {
                        getContentResolver().delete(tempUri, null, null);
                    }
                } else {
                    if (tempFile != null) {
                        tempFile.delete();
                        ImagesPikerUtils.refreshMedia(this, tempFile.getAbsolutePath());
                    }
                }
                // Clearing tempUri stops a later crop from deleting the same entry again.
                if (tempUri != null) {
                    tempUri = null;
                }
                break;

            case Constants.REQUEST_PICK_IMAGE:
                //选择文件管理图片回调
                if (resultCode == Activity.RESULT_OK) {
                    List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
                    AsyncBaseLogs.makeELog(this.getClass(), "选取图片完成：" + images.size());
                    if (images == null || images.size() == 0) {
                        return;
                    }


                    // Only the first selected image is used, because the picker was opened in
                    // single-select mode.
                    String originalPath = images.get(0).path;

                    // The suffix test is case-sensitive: a path ending in ".heic" is rejected, but
                    // one ending in ".HEIC" passes on.
                    if (!TextUtils.isEmpty(originalPath) && originalPath.endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }

                    if (!TextUtils.isEmpty(originalPath) && originalPath.endsWith(".gif")) {
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }

                    // The degree is read from the original path; when it is non-zero,
                    // amendRotatePhoto yields a new path, and the size check and cropping then use
                    // that rotated copy.
                    int degree = PhotoBitmapUtils.readPictureDegree(this, images.get(0).path);
                    if (degree != 0) {
                        originalPath = PhotoBitmapUtils.amendRotatePhoto(images.get(0).path, BaseApplication.getInstance());
                    }

                    try {
                        // checkImageSize decides on the byte size of the final path; when it fails
                        // the user sees a toast and nothing is cropped, and any exception is only
                        // printed.
                        if (FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, originalPath))) {
                            if (VersionUtils.isAndroidQ()) {
                                //适配android10
                                gotoClipActivity(FileUtils.getImageContentUri(this, originalPath));
                            } else {
                                gotoClipActivity(Uri.fromFile(new File(originalPath)));
                            }
                        } else {
                            ToastUtil.showToast("选取图片过大");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            case Constants.REQUEST_PICTURE_IMAGE://图片库取
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }

                    // A null list and an empty list are both logged as 0 and then ignored.
                    ArrayList<LocalMedia> selectList = data.getParcelableArrayListExtra("data");
                    AsyncBaseLogs.makeELog(this.getClass(), "选取图片完成：" + (selectList == null ? 0 : selectList.size()));

                    if (selectList != null && selectList.size() != 0) {
                        // The same suffix, rotation and size steps as the REQUEST_PICK_IMAGE
                        // branch, applied to the LocalMedia real path.
                        String originalPath = selectList.get(0).getRealPath();

                        if (!TextUtils.isEmpty(originalPath) && originalPath.endsWith(".heic")) {
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }

                        if (!TextUtils.isEmpty(originalPath) && originalPath.endsWith(".gif")) {
                            ToastUtil.showToast("不支持gif图片");
                            return;
                        }

                        int degree = PhotoBitmapUtils.readPictureDegree(this, selectList.get(0).getRealPath());
                        if (degree != 0) {
                            originalPath = PhotoBitmapUtils.amendRotatePhoto(selectList.get(0).getRealPath(), BaseApplication.getInstance());
                        }

                        try {

                            if (FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, originalPath))) {
                                if (VersionUtils.isAndroidQ()) {
                                    //适配android10
                                    gotoClipActivity(FileUtils.getImageContentUri(this, originalPath));
                                } else {
                                    gotoClipActivity(Uri.fromFile(new File(originalPath)));
                                }
                            } else {
                                ToastUtil.showToast("选取图片过大");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }


    /**
     * A null Uri, for instance from a pick that returned no data, ends the flow silently;
     * otherwise the crop result returns under REQUEST_CROP_PHOTO.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, Constants.REQUEST_CROP_PHOTO);
    }

    /**
     * 处理剪切的返回值
     *
     * @param resultCode
     * @param result
     */
    private void handleCrop(int resultCode, Intent result) {
        // On success the cropped image's Uri is turned into a file path for saveCertImage; the
        // presenter then answers through onRefreshHeadUrl or onRefreshHeadFail.
        if (resultCode == RESULT_OK) {
            final Uri resultUri = result.getData();
            if (resultUri == null) {
                return;
            }

            String path = AppCommon.getRealFilePathFromUri(getApplicationContext(), resultUri);//拿到裁剪后图片保存的真实路径
            mPresenter.saveCertImage(path);

        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.RESULT_ERROR shows the error's message from the result Intent; any other result
            // code, such as a cancel, does nothing here.
            Toast.makeText(getApplicationContext(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Enables commit, gives the button the main colour with black text, and shows the uploaded
     * image in the right-hand view when the error layout is visible, otherwise in the single head
     * view.
     */
    @Override
    public void onRefreshHeadUrl(String url) {
        isCanUpload = true;
        ToastUtil.showLongToast("上传成功");
        commitBtn.setBackgroundResource(R.drawable.main_color_corners);
        commitBtn.setTextColor(Color.parseColor("#FF000000"));
        // An empty url still counts as a successful upload but shows the placeholder icon, because
        // loading an empty url has nothing to display.
        if (StringUtils.isEmpty(url)) {
            if (isShowErrorView) {
                certRightHeadImageView.setImageResource(R.mipmap.icon_cert_head);
            } else {
                certHeadImageView.setImageResource(R.mipmap.icon_cert_head);
            }

        } else {
            if (isShowErrorView) {
                GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), url, certRightHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
            } else {
                GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), url, certHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
            }

        }


    }

    /**
     * Switches to the error layout, disables commit with gray styling, and shows rightUrl and
     * leftUrl in the two views; isShowErrorView stays true afterwards, so a later successful
     * upload lands in the right view.
     */
    @Override
    public void onRefreshHeadFail(String rightUrl, String leftUrl, String msg) {
        ToastUtil.showToast(msg);
        isShowErrorView = true;
        isCanUpload = false;
        commitBtn.setBackgroundResource(R.drawable.gray_20_corners);
        commitBtn.setTextColor(Color.parseColor("#FF9B9B9B"));
        GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), leftUrl, certLeftHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
        GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), rightUrl, certRightHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
        errorTextView.setText(msg);
        stateView1.setVisibility(View.GONE);
        stateView2.setVisibility(View.VISIBLE);


    }

    @Override
    public void onRefreshState(AuditBean beans) {
        // Read before the code check, so the server's status replaces the Intent value in both
        // branches.
        auditState = beans.getData().getStatus();
        // A response code of 1802 selects the error layout filled from the response data and
        // message; any other code selects the plain upload layout.
        if (beans.getCode() == 1802) {
            isShowErrorView = true;
            stateView1.setVisibility(View.GONE);
            stateView2.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), beans.getData().getCard_img(), certLeftHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), beans.getData().getAudit_img(), certRightHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
            errorTextView.setText(beans.getMsg());
        } else {
            isShowErrorView = false;
            stateView1.setVisibility(View.VISIBLE);
            stateView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAuditSuccess() {
        ToastUtil.showLongToast("提交成功");
        // The no-argument Handler posts to this thread's looper; after 500 ms the activity opens
        // AuditActivity and finishes, which leaves time for the toast to be seen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openActivity(AuditActivity.class);
                finish();
            }
        }, 500);
    }

    /**
     * 任务 检测是否有权限“写入外部存储空间”
     */
    private void requestFilePermission() {

        // With storage already granted, the album chooser opens at once; after a plain denial, an
        // explanation dialog offers to request storage again under REQUEST_CODE_FILE.
        PermissionUtils.checkPermission(CertificationActivity.this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFileNew();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(CertificationActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // When the user has chosen not to be asked again, the request is still sent and a
                // second dialog is shown; its button of type 1 opens the app's settings page.
                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(CertificationActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(CertificationActivity.this, 1, "需要以下权限，以正常使用实名认证功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int type) {
                                    dialog.dismiss();
                                    if (type == 1) {
                                        JumpPermissionManagement.GoToSetting(CertificationActivity.this);
                                    }
                                }
                            });
                            dialog.show();
                            // Stored so that onRequestPermissionsResult can close the dialog when
                            // the grant arrives, and so that onResume can hide its content.
                            mPermissionDialog = new WeakReference(dialog);
                        } catch (Exception e) {
                            // 弹窗显示失败时忽略
                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    private void requestCameraPermission() {
        // Checks camera and storage together and opens the camera only when both are granted; the
        // denial branches re-request both under REQUEST_CODE_CAMERA.
        PermissionUtils.checkMorePermissions(CertificationActivity.this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                final String permissionTip;
                // The tip follows the denied set: storage alone gives the storage text, any other
                // single permission gives the camera text, and two entries give the combined text.
                if (permission.length == 1) {
                    if (permission[0].equals(PERMISSION_STORAGE)) {
                        permissionTip = "存储权限。";
                    } else {
                        permissionTip = "摄像头权限。";
                    }
                } else {
                    permissionTip = "存储权限和摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用拍照功能，请先同意" + permissionTip, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(CertificationActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                final String permissionTip;
                if (permission.length == 1) {
                    if (permission[0].equals(PERMISSION_STORAGE)) {
                        permissionTip = "存储权限。";
                    } else {
                        permissionTip = "摄像头权限。";
                    }
                } else {
                    permissionTip = "存储权限和摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用拍照功能，请先同意" + permissionTip, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // Same flow as the album path, but the settings dialog is created with
                        // type 2 instead of 1.
                        PermissionUtils.requestMorePermissions(CertificationActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(CertificationActivity.this, 2, "需要以下权限，以正常使用实名认证功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int type) {
                                    dialog.dismiss();
                                    if (type == 1) {
                                        JumpPermissionManagement.GoToSetting(CertificationActivity.this);
                                    }
                                }
                            });
                            dialog.show();
                            mPermissionDialog = new WeakReference(dialog);
                        } catch (Exception e) {
                            // 弹窗显示失败时忽略
                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });

    }


    /**
     * On a grant, the stored settings dialog is closed before the flow resumes with the camera or
     * the album chooser; on a refusal only a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                        mPermissionDialog.get().dismiss();
                    }


                    gotoCamera();
                } else {
                    ToastUtil.showToast("打开相机失败");
                }
                break;
            }

            case REQUEST_CODE_FILE: {
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                        mPermissionDialog.get().dismiss();
                    }

                    chooseImageByFileNew();
                } else {
                    ToastUtil.showToast("打开图片管理器失败");
                }
                break;
            }

        }
    }

    /**
     * Adds no teardown of its own beyond BaseActivity's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
