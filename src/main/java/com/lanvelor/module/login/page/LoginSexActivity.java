/*
 * Runs a registration screen where the user picks a gender (0 on the boy view, 1 on the girl
 * view), an age and, for gender 1, an avatar, then hands them to the presenter, which answers
 * through uploadImageSuccess, onShowHeadTip and loginSuccess. An avatar comes from an action
 * sheet, passes a permission check, then goes to the camera or a picture chooser. onActivityResult
 * checks format, rotation and size, sends the image to ClipImageActivity, and handleCrop passes
 * the cropped file to the presenter. The presenter's type and age, with uploadImageUrl and
 * imageType, are the shared state that decides which views show and whether submission may go
 * ahead. When launched with EXTRA_CHOICE_BACK it also registers a receiver for the
 * system-dialog-close broadcast and clears call notifications.
 */
package com.lanvelor.module.login.page;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.login.iview.ILoginSexView;
import com.lanvelor.module.login.presenter.LoginSexPresenter;
import com.lanvelor.module.login.ui.SexView;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.push.manager.register.RegisterNotificationManager;
import com.lanvelor.push.receiver.InnerReceiver;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.AgeDialog;
import com.melrivel.common.dialog.RegisterAgeTipDialog;
import com.melrivel.common.dialog.SexSelDialog;
import com.melrivel.common.entity.login.RegisterImageBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.melrivel.common.config.Constants;

@SuppressWarnings("all")
public class LoginSexActivity extends BaseActivity<LoginSexPresenter> implements View.OnClickListener, ILoginSexView, AgeDialog.AgeDialogLisenter {

    /**
     * Given sex 0 in initUiAndListener; selecting it sets presenter type 0 and hides every avatar
     * view through choiceBoy.
     */
    @BindView(R.id.sex_boy_image_view)
    SexView boyImageView;

    /**
     * Given sex 1; selecting it sets presenter type 1, shows the avatar controls through
     * choiceGirl and opens the sex confirmation dialog.
     */
    @BindView(R.id.sex_girl_image_view)
    SexView girlImageView;

    /**
     * Shows the uploaded avatar and is also a tap target that reopens the upload action sheet.
     */
    @BindView(R.id.iv_head)
    ImageView headView;

    @BindView(R.id.tv_head_tip)
    TextView headTipView;

    /**
     * Alpha goes to 1.0 once an age is known, but the click handler still checks type, avatar and
     * age itself, so the alpha is only a visual cue.
     */
    @BindView(R.id.sex_login_button)
    Button loginButton;

    //年龄
    @BindView(R.id.login_age_view)
    RelativeLayout ageView;

    @BindView(R.id.login_age_text_view)
    TextView ageTextView;

    /**
     * Shown only by choiceGirl when the last upload reported gender 1; hidden again by choiceBoy
     * and by uploadImageSuccess.
     */
    @BindView(R.id.sex_tip)
    LinearLayout sexTip;

    /**
     * Holds the "confirm your gender" prompt; several handlers compare its text with that exact
     * literal to decide whether to clear it, so the string must stay identical in every place.
     */
    @BindView(R.id.tv_tip)
    TextView tipView;

    @BindView(R.id.rl_upload)
    RelativeLayout uploadBtn;

    /**
     * URL of the avatar accepted by the presenter; empty means no avatar, which blocks submission
     * for type 1 and makes choiceGirl show uploadBtn instead of headView. It is passed to
     * sexDoChoice unchanged, even when empty for type 0.
     */
    private String uploadImageUrl = "";

    /**
     * Gender value returned with the last upload, -1 when there is none or after a reset; a value
     * of 1 forces the boy selection in uploadImageSuccess and shows sexTip in choiceGirl.
     */
    private int imageType = -1;

    /**
     * Camera output file on devices below Android Q; deleted after a crop or a cancelled capture.
     */
    private File tempFile;

    private ActionSheet mActionSheet;

    /**
     * Checked together before opening the camera; when only one of them is denied, the explanation
     * names just that one.
     */
    private final String[] PERMISSION_CAMERA = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Permission request codes matched in onRequestPermissionsResult; they are separate from the
     * Constants codes used for activity results.
     */
    private final int REQUEST_CODE_CAMERA = 1;

    private final int REQUEST_CODE_FILE = 2;

    public static final String EXTRA_CHOICE_BACK = "extra_choice_back";
    /**
     * Read once from the launching intent; it gates receiver registration, notification clearing
     * and the back-button age dialog.
     */
    private boolean isChoiceBack = false;
    /**
     * Non-null only when isChoiceBack is set and registration succeeded; the gender handlers set
     * its notification flag to true for type 0 and false for type 1.
     */
    private InnerReceiver receiver;
    /**
     * Held weakly so a dismissed dialog is not kept alive; each use checks both the reference and
     * isShowing before acting.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from system settings lands here, so a permission dialog that is still
        // showing hides its content instead of being dismissed.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().hiddenContent();
        }

        // Clearing on every resume, not only once, keeps call notifications cleared whenever this
        // screen returns to the front.
        if (isChoiceBack) {
            //清除通知
            RegisterNotificationManager.getInstance().clearCallNotification();
        }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_sex;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickTitleEnum) {
        // Only the left title button reacts, and only in the choice-back flow with type 0, by
        // showing the age tip dialog; every other case does nothing here.
        switch (clickTitleEnum) {
            case LEFT:
                if (isChoiceBack && mPresenter.getType() == 0) {
                    showRegisterTipDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("基本信息");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The order matters: the action sheet is built before any click listener so upload taps
        // never reach a null mActionSheet.
        isChoiceBack = getIntent().getBooleanExtra(EXTRA_CHOICE_BACK, false);
        initActionSheet();
        boyImageView.setSex(0);
        girlImageView.setSex(1);
        boyImageView.setOnClickListener(this);
        girlImageView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        ageView.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        headView.setOnClickListener(this);

        // initData runs before getAge is read so that a stored age can light the button straight
        // away.
        mPresenter.initData();
        boyImageView.setSelected(true);
        girlImageView.setSelected(false);
        // Boy is preselected, so the type starts at 0 and no avatar is needed unless the user
        // switches.
        mPresenter.setType(0);
        if (mPresenter.getAge() != -1) {
            loginButton.setAlpha(1.0f);
        }
        if (isChoiceBack) {
            // A registration failure is swallowed and receiver stays null; every later use checks
            // for null.
            try {
                receiver = new InnerReceiver();
                IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                registerReceiver(receiver, intentFilter);
            } catch (Exception ex) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isChoiceBack) {
            // Unregisters only if registration succeeded; exceptions are ignored so teardown still
            // finishes.
            try {
                RegisterNotificationManager.getInstance().clearCallNotification();
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            } catch (Exception ex) {

            }
        }

    }

    private void initActionSheet() {
        // Builds the two-item sheet once; index 0 leads to the camera permission path and any
        // other index to the storage path.
        List<ActionSheetBean> mActionSheetGridBeans = new ArrayList<>();
        ActionSheetBean takePhoto = new ActionSheetBean(0, "拍照");
        ActionSheetBean fromAlbum = new ActionSheetBean(1, "从手机相册中选取");
        mActionSheetGridBeans.add(takePhoto);
        mActionSheetGridBeans.add(fromAlbum);
        mActionSheet = new ActionSheet(this);
        mActionSheet.addItems(mActionSheetGridBeans);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                // The sheet is dismissed first so the permission dialog or picker that follows
                // opens over a clear screen.
                mActionSheet.dismiss();
                if (bean.getIndex() == 0) {
                    // The camera is refused with a toast while CallCheckUtil reports an open video
                    // session.
                    if (CallCheckUtil.isOpenSinglePro()) {
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                    } else {
                        requestCameraPermission();
                    }
                } else {
                    requestFilePermission();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each branch handles one view ID; the submit, age, upload and avatar branches first
        // return early when AppCommon.isFastDoubleNewClick reports a repeat within its 800 window
        // for that ID.
        if (v.getId() == R.id.sex_boy_image_view) {
            boyImageView.setSelected(true);
            girlImageView.setSelected(false);
            mPresenter.setType(0);
            if (receiver != null) {
                receiver.setShowNotification(true);
            }
            if (mPresenter.getAge() != -1) {
                loginButton.setAlpha(1.0f);
            }
            if (tipView.getText().toString().equals("请先确认你的性别")) {
                tipView.setText("");
                tipView.setVisibility(View.INVISIBLE);
            }
            // choiceBoy only hides views; uploadImageUrl is kept, so switching back to girl shows
            // the earlier avatar again.
            choiceBoy();
        } else if (v.getId() == R.id.sex_girl_image_view) {
            boyImageView.setSelected(false);
            girlImageView.setSelected(true);
            mPresenter.setType(1);
            if (receiver != null) {
                receiver.setShowNotification(false);
            }
            if (mPresenter.getAge() != -1) {
                loginButton.setAlpha(1.0f);
            }
            // choiceGirl runs before the dialog so the upload controls are already in place
            // underneath it; an answer of 0 reverts to boy, and any other answer keeps girl with
            // type still 1.
            choiceGirl();
            AppCommon.showSelSexDialog(this, new SexSelDialog.SexSelDialogListener() {
                @Override
                public void onSelectedSex(int type) {
                    if (type == 0) {
                        boyImageView.setSelected(true);
                        girlImageView.setSelected(false);
                        mPresenter.setType(0);
                        if (receiver != null) {
                            receiver.setShowNotification(true);
                        }
                        choiceBoy();
                    } else {
                        choiceGirl();
                        if (receiver != null) {
                            receiver.setShowNotification(false);
                        }
                    }
                }
            });
            if (tipView.getText().toString().equals("请先确认你的性别")) {
                tipView.setText("");
                tipView.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.sex_login_button) {
            if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                return;
            }

            //选择性别审核
            if (mPresenter.getType() == -1) {
                ToastUtil.showToast("请选择性别");
                tipView.setText("请先确认你的性别");
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            if (mPresenter.getType() == 1 && TextUtils.isEmpty(uploadImageUrl)) {
                ToastUtil.showToast("请先上传头像");
                return;
            }
            if (mPresenter.getAge() == -1) {
                showAgeDialog();
                return;
            }
            mPresenter.sexDoChoice(uploadImageUrl);
        } else if (v.getId() == R.id.login_age_view) {
            if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                return;
            }
            showAgeDialog();
        } else if (v.getId() == R.id.rl_upload) {
            if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                return;
            }
            clickUpload();
        } else if (v.getId() == R.id.iv_head) {
            if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                return;
            }
            clickUpload();
        }
    }


    private void clickUpload() {
        // Both rl_upload and iv_head come here.
        mActionSheet.show();
    }


    @Override
    public void uploadImageSuccess(RegisterImageBean bean) {
        // A null bean is ignored. Otherwise the URL and gender are stored and the avatar is loaded
        // with touxiang as both placeholder and error image.
        if (bean != null) {
            uploadImageUrl = bean.getUrl();
            imageType = bean.getGender();
            uploadBtn.setVisibility(View.GONE);
            sexTip.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(this, uploadImageUrl, headView, R.mipmap.touxiang, R.mipmap.touxiang);

            // A reported gender of 1 flips the selection to boy (type 0), and choiceBoy then hides
            // the avatar views just shown, while uploadImageUrl stays set.
            if (imageType == 1) {
                boyImageView.setSelected(true);
                girlImageView.setSelected(false);
                mPresenter.setType(0);
                if (receiver != null) {
                    receiver.setShowNotification(true);
                }
                if (mPresenter.getAge() != -1) {
                    loginButton.setAlpha(1.0f);
                }
                if (tipView.getText().toString().equals("请先确认你的性别")) {
                    tipView.setText("");
                    tipView.setVisibility(View.INVISIBLE);
                }
                choiceBoy();
            }

        }
    }

    @Override
    public void onShowHeadTip(String uploadImageUrl) {
        // The given image is shown while the tip dialog is open.
        uploadBtn.setVisibility(View.GONE);
        headView.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(this, uploadImageUrl, headView, R.mipmap.touxiang, R.mipmap.touxiang);
        // Any dialog answer clears the URL and imageType and brings back the upload button; only a
        // reupload answer of true also reopens the action sheet.
        AppCommon.showHeadTipDialog(this, isReupload -> {
            uploadBtn.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);
            headView.setImageDrawable(null);
            LoginSexActivity.this.uploadImageUrl = "";
            imageType = -1;
            if (isReupload) {
                clickUpload();
            }

        });
    }

    @Override
    public void loginSuccess(boolean isChoiceSex) {
        //重新登录融云
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        UserStorage.getInstance().setFirstRegister(true);
        // Opens MainActivity with extra_login set to true and extra_choice_sex passed through,
        // then finishes so that back does not return here.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_login", true);
        bundle.putBoolean("extra_choice_sex", isChoiceSex);
        openActivity(MainActivity.class, bundle);
        finish();

    }

    private void showAgeDialog() {
        AgeDialog.Builder builder = new AgeDialog.Builder(this);
        // Prefills only when the age is at least 0; -1 means unset.
        if (mPresenter.getAge() >= 0) {
            builder.setAge(mPresenter.getAge() + "");
        }
        builder.setmAgeDialogLisenter(this).create().show();
    }

    private void showRegisterTipDialog() {
        // Unlike onAgeValue, this callback submits whenever a type is set and does not check for
        // an avatar.
        new RegisterAgeTipDialog.Builder(this).setmAgeDialogLisenter(new RegisterAgeTipDialog.AgeDialogLisenter() {
            @Override
            public void onAgeValue(int age) {
                mPresenter.setAge(age);
                ageTextView.setText(String.valueOf(age));
                ageTextView.setTextColor(getResources().getColor(R.color.dynamic_black));
                if (mPresenter.getType() != -1) {
                    mPresenter.sexDoChoice(uploadImageUrl);
                }
            }
        }).create().show();
    }


    @Override
    public void onAgeValue(int age) {
        // Called by AgeDialog. Example: with type 1 and an empty URL the age is stored and the
        // button lit, but nothing is submitted; with type 0 it submits with the current, possibly
        // empty, URL.
        mPresenter.setAge(age);
        ageTextView.setText(String.valueOf(age));
        ageTextView.setTextColor(getResources().getColor(R.color.dynamic_black));
        if (mPresenter.getType() != -1) {
            loginButton.setAlpha(1.0f);
        }
        if (mPresenter.getType() == -1) {
            return;
        }
        if (mPresenter.getType() == 1 && TextUtils.isEmpty(uploadImageUrl)) {
            return;
        }
        if (mPresenter.getType() != -1) {
            mPresenter.sexDoChoice(uploadImageUrl);
        }
    }


    private void choiceBoy() {
        // Hides all four avatar views and leaves uploadImageUrl and imageType unchanged.
        headTipView.setVisibility(View.GONE);
        headView.setVisibility(View.GONE);
        uploadBtn.setVisibility(View.GONE);
        sexTip.setVisibility(View.GONE);
    }

    private void choiceGirl() {
        // The URL decides between headView and uploadBtn; sexTip is only ever shown here, never
        // hidden, so it keeps its earlier state when imageType is not 1.
        headTipView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(uploadImageUrl)) {
            headView.setVisibility(View.VISIBLE);
            uploadBtn.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);
        }
        if (imageType == 1) {
            sexTip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shared by gotoCamera and onActivityResult: it holds the camera output, is passed to the crop
     * screen, and is deleted and set to null after the crop result or a cancelled capture.
     */
    private Uri tempUri;

    /**
     * 前往相机
     */
    public void gotoCamera() {
        try {
            // From Android Q the camera writes to a content URI; earlier versions use a temp file.
            if (VersionUtils.isAndroidQ()) {
                tempUri = CameraPhotoUtils.createImageTempUri(this);
            } else {
                tempFile = CameraPhotoUtils.createCameraTempFile();
                // From Android N a file URI cannot be handed to another app, so the file is
                // wrapped by FileProvider under the package name plus ".FileProvider".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tempUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", tempFile);
                } else {
                    tempUri = Uri.fromFile(tempFile);
                }
            }
            AsyncBaseLogs.makeELog(getClass(), "gotoCamera:" + tempUri.getPath());
            CameraPhotoUtils.startCameraActivity(this, tempUri, Constants.REQUEST_CAPTURE);
        } catch (SecurityException e) {
            e.printStackTrace();
            ToastUtil.showToast("请打开相机权限");
        }

    }

    /**
     * 前往相册
     */
    public void gotoSelectImgActivity() {
        // Opens the system image picker through a chooser; its result arrives as REQUEST_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(
                Intent.createChooser(intent, "请选择图片"),
                Constants.REQUEST_PICK);
    }


    /***
     * 从相册中选择图片
     */
    public void chooseImageByFile() {
        // Sets the picker's select mode to 0 before launch; the result is read from the
        // AndroidImagePicker singleton in the REQUEST_PICK_IMAGE branch, not from the result
        // intent.
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, ImagesGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
    }

    /***
     * 从相册中选择图片
     */
    public void chooseImageByFileNew() {
        Intent intent = new Intent();
        // Limited to one image; the choice comes back in the "data" extra as a LocalMedia list.
        // The storage permission path launches this one.
        intent.putExtra("image_limit", 1);
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, PictureChooseActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
    }

    /**
     * 前往裁剪页面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        // A null URI is ignored, so a caller whose URI lookup failed simply stops there.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, Constants.REQUEST_CROP_PHOTO);
    }


    /***
     * 处理裁切完成回调情况
     *
     * @param resultCode
     * @param result
     */
    private void handleCrop(int resultCode, Intent result) {
        // On RESULT_OK the cropped URI is resolved to a file path and given to the presenter to
        // save; on Crop.RESULT_ERROR the error message is shown as a toast, and any other code,
        // such as cancel, does nothing.
        if (resultCode == RESULT_OK) {
            Uri uri = result.getData();
            if (uri == null) {
                return;
            }
            String filePath = AppCommon.getRealFilePathFromUri(LoginSexActivity.this, uri);
            mPresenter.requestSaveGirlAvatar(filePath);
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every picker branch ends in gotoClipActivity, and the crop branch ends in handleCrop.
        switch (requestCode) {
            case Constants.REQUEST_PICTURE_IMAGE:
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> images = data.getParcelableArrayListExtra("data");
                    AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + (images == null ? 0 : images.size()));
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    String filePath = images.get(0).getRealPath();
                    // HEIC and GIF files are rejected by suffix before any decoding.
                    if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".gif")) {
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }

                    // Example: a degree of 90 replaces filePath with the corrected copy from
                    // amendRotatePhoto, so the size check and the crop both use the rotated file.
                    int degree = PhotoBitmapUtils.readPictureDegree(this, images.get(0).getRealPath());
                    if (degree != 0) {
                        filePath = PhotoBitmapUtils.amendRotatePhoto(images.get(0).getRealPath(), BaseApplication.getInstance());
                    }
                    try {
                        long fileSize = FileUtils.getFileSizeByPath(LoginSexActivity.this, filePath);
                        if (!FileUtils.checkImageSize(fileSize)) {
                            ToastUtil.showToast("选取图片过大");
                            return;
                        }
                        // From Android Q a content URI is looked up from MediaStore for the path;
                        // earlier versions use a plain file URI.
                        if (VersionUtils.isAndroidQ()) {
                            gotoClipActivity(FileUtils.getImageContentUri(this, filePath));
                        } else {
                            gotoClipActivity(Uri.fromFile(new File(filePath)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Constants.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    // This branch checks only for HEIC; it has no GIF or size check.
                    Uri uri = data.getData();
                    String path = AppCommon.getRealFilePathFromUri(LoginSexActivity.this, uri);
                    if (!TextUtils.isEmpty(path) && path.endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    gotoClipActivity(uri);
                }
                break;
            case Constants.REQUEST_CAPTURE:
                if (resultCode == RESULT_OK) {
                    if (tempUri != null) {
                        gotoClipActivity(tempUri);
                    }
                } else if (resultCode == RESULT_CANCELED) {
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

                    if (null != tempUri) {
                        tempUri = null;
                    }
                }
                break;
            case Constants.REQUEST_CROP_PHOTO:
                // The temp cleanup runs for every crop result code, after handleCrop has taken the
                // path it needs from the result intent.
                handleCrop(resultCode, data);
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
                if (null != tempUri) {
                    tempUri = null;
                }
                break;
            case Constants.REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    // Same checks as the REQUEST_PICTURE_IMAGE branch, but the selection comes
                    // from the AndroidImagePicker singleton.
                    List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
                    AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + images.size());
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    String path = images.get(0).path;
                    if (!TextUtils.isEmpty(path) && path.endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }
                    int degree = PhotoBitmapUtils.readPictureDegree(this, images.get(0).path);
                    if (degree != 0) {
                        path = PhotoBitmapUtils.amendRotatePhoto(images.get(0).path, BaseApplication.getInstance());
                    }
                    try {
                        long fileSize = FileUtils.getFileSizeByPath(LoginSexActivity.this, path);
                        if (!FileUtils.checkImageSize(fileSize)) {
                            ToastUtil.showToast("选取图片过大");
                            return;
                        }
                        if (VersionUtils.isAndroidQ()) {
                            gotoClipActivity(FileUtils.getImageContentUri(this, path));
                        } else {
                            gotoClipActivity(Uri.fromFile(new File(path)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    private void requestFilePermission() {
        // Granted opens the picker. If the permission was denied before, an explanation dialog
        // offers to request it again. If the user also chose not to be asked again, the request is
        // made and a PermissonDialog is shown whose button index 1 opens system settings.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFileNew();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(LoginSexActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(LoginSexActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionManager.showPermissionContentDialog(LoginSexActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(LoginSexActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(LoginSexActivity.this, 1, "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int index) {
                                    dialog.dismiss();
                                    if (index == 1) {
                                        JumpPermissionManagement.GoToSetting(LoginSexActivity.this);
                                    }
                                }
                            });
                            dialog.show();
                            // Kept so that onResume and onRequestPermissionsResult can hide or
                            // dismiss this dialog later.
                            mPermissonDialog = new WeakReference<>(dialog);
                        } catch (Exception ex) {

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
        // Same flow as requestFilePermission for both permissions together; when exactly one was
        // denied, the prompt names only that one, and anything else names both.
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();

            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                String content = "存储权限和摄像头权限。";
                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        content = "存储权限。";
                    } else {
                        content = "摄像头权限。";
                    }
                }
                PermissionManager.showPermissionContentDialog(LoginSexActivity.this, "为了使用拍照功能，请先同意" + content, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(LoginSexActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                String content = "存储权限和摄像头权限。";
                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        content = "存储权限。";
                    } else {
                        content = "摄像头权限。";
                    }
                }
                PermissionManager.showPermissionContentDialog(LoginSexActivity.this, "为了使用拍照功能，请先同意" + content, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(LoginSexActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(LoginSexActivity.this, 2, "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int index) {
                                    dialog.dismiss();
                                    if (index == 1) {
                                        JumpPermissionManagement.GoToSetting(LoginSexActivity.this);
                                    }
                                }
                            });
                            dialog.show();
                            mPermissonDialog = new WeakReference<>(dialog);
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 11 the action sheet reopens only when every entry in grantResults is
        // granted.
        if (requestCode == 11) {
            boolean result = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
            if (result) {
                mActionSheet.show();
            }
        } else if (requestCode == REQUEST_CODE_FILE) {
            // On success, a PermissonDialog that is still showing is dismissed before the picker
            // opens; on failure a toast is shown.
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {

                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
                chooseImageByFileNew();
            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // Same as the storage branch, but it opens the camera.
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {

                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
                gotoCamera();
            } else {
                ToastUtil.showToast("打开相机失败");
            }
        }
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }
}
