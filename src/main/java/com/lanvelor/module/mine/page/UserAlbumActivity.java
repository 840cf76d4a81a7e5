/*
 * Shows the signed-in user's photo album as a two-column grid and lets the user delete photos in
 * edit mode, or add or replace one by camera or gallery, then crop and upload it. initToolBar
 * registers the page with the shared UserAlbumManager and requests the album. onRefreshUserAlbum
 * then fills mPresenter.dataList, which the adapter shows, padding it with add placeholders up to
 * four slots. Tapping a slot stores the target in mPresenter.imgId and opens the action sheet. A
 * permission check leads to the camera or picker, onActivityResult filters, rotates and
 * size-checks the image, and the crop result's path goes to mPresenter.requestUploadAlbum. tempUri
 * and tempFile carry the camera output across these round trips, and the listener is removed in
 * onDestroy.
 */
package com.lanvelor.module.mine.page;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.UserAlbumPresenter;
import com.lanvelor.module.mine.adapter.UserAlbumEditAdapter;
import com.lanvelor.module.mine.view.IUserAlbumView;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.album.IUserAlbumListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.melrivel.common.config.Constants;

/**
 * 个人相册编辑页面
 */
public class UserAlbumActivity extends BaseActivity<UserAlbumPresenter> implements IUserAlbumView, IUserAlbumListener {

    /**
     * Grid of album slots, bound by view injection from the layout returned by getLayoutView.
     */
    @BindView(R.id.album_recycler)
    RecyclerView mRecyclerView;
    /**
     * Wraps mPresenter.dataList itself; onRefreshUserAlbum mutates that same list and then calls
     * notifyDataSetChanged, so the adapter must keep sharing the object rather than a copy.
     */
    private UserAlbumEditAdapter mAdapter;
    /**
     * Edit-mode flag flipped by the right title button; onRefreshUserAlbum forces it back to false
     * when the album has no real photos.
     */
    private boolean isEdit;
    /**
     * Built once in initActionSheet and shown each time a slot that is not under review is tapped.
     */
    private ActionSheet mActionSheet;


    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        TextView btnRight = titleBuilder.getTitleRightTextView();
        btnRight.setBackgroundResource(R.drawable.yellow_15_corners);
        btnRight.setTextSize(16.0F);
        btnRight.setGravity(Gravity.CENTER);
        btnRight.setPadding(0, 0, 0, 0);

        // The cast relies on the title bar placing the right text view inside a RelativeLayout,
        // otherwise it throws ClassCastException; dip2px turns the sizes into a 58 by 28 dp pill
        // with an 8 dp right margin.
        android.widget.RelativeLayout.LayoutParams pramas = (android.widget.RelativeLayout.LayoutParams) btnRight.getLayoutParams();
        pramas.width = ScreenUtils.dip2px(this, 58);
        pramas.height = ScreenUtils.dip2px(this, 28);
        pramas.rightMargin = ScreenUtils.dip2px(this, 8);
        pramas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pramas.addRule(RelativeLayout.CENTER_VERTICAL);
        btnRight.setLayoutParams(pramas);

        titleBuilder.setMiddleTitleText("个人相册")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setRightText("编辑")
                .setRightTextColor(Color.parseColor("#1F1F1F"));
        // Kept INVISIBLE, which still reserves its space, until onRefreshUserAlbum sees at least
        // one real photo.
        titleBuilder.getTitleRightTextView().setVisibility(View.INVISIBLE);

        // The loading dialog stays up until onRefreshUserAlbum or onFetchError hides it.
        showDialogLoading("");
        UserAlbumManager.getInstance().addListener(this);
        UserAlbumManager.getInstance().requestUserAlbumInMine();

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton type) {
        // Left closes the page; right toggles edit mode, e.g. first tap sets isEdit true and
        // labels the button "done", the next tap reverts to "edit"; mAdapter must already exist
        // from initUiAndListener.
        switch (type){
            case LEFT:{
                finish();
                break;
            }
            case RIGHT:{
                isEdit =  !isEdit;
                mAdapter.setEdit(isEdit);
                if (isEdit){
                    mTitleBuilder.setRightText("完成");
                } else {
                    mTitleBuilder.setRightText("编辑");
                }
                break;
            }
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // Two fixed columns, vertical scrolling.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        initActionSheet();
        mRecyclerView.setLayoutManager(layoutManager);

        // Adds 30 dp above every item, including the first row, and leaves the other sides at the
        // default offsets.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ScreenUtils.dip2px(UserAlbumActivity.this,30);
            }
        });

        // Turning off change animations makes notified items redraw in place without the
        // cross-fade; the null check covers a RecyclerView with no animator set.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        mAdapter = new UserAlbumEditAdapter(R.layout.item_user_album, mPresenter.dataList);
        mAdapter.setListener(new UserAlbumEditAdapter.UserAlbumAdapterListener() {
            @Override
            public void onClickImage(UserAlbumBean bean) {
                // A real photo with status 0 is treated as under review: a toast is shown and the
                // action sheet is not opened. Placeholders skip this check because isAdd is true.
                if (bean.status == 0&&!bean.isAdd){
                    ToastUtil.showToast("正在审核");
                    return;
                }
                // Leaves the target in the presenter for the later upload, "0" for a placeholder
                // slot and the photo's id otherwise; requestUploadAlbum itself receives only the
                // file path.
                if (bean.isAdd){
                    mPresenter.imgId = "0";
                }
                else {
                    mPresenter.imgId = bean.id;
                }
                mActionSheet.show();
            }

            @Override
            public void onDelImage(final UserAlbumBean albumBean) {
                // A second tap reported by isFastDoubleClick(500) is dropped, so only one confirm
                // dialog opens.
                if (!AppCommon.isFastDoubleClick(500)) {
                    AppCommon.showNomalAlert(UserAlbumActivity.this, "提示", "确定要删除此图片吗？", true,

                            new CustomDialog.CustomDialogButtonClickLisener() {
                                @Override
                                public void onCommit(CustomDialog dialog) {
                                    dialog.dismiss();
                                    // The dialog is dismissed first and deletion is requested by
                                    // id; the grid is not changed here.
                                    mPresenter.delUserPhoto(albumBean.id);

                                }

                                @Override
                                public void onCancel(CustomDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Weak reference to the settings-guide dialog shown after a "don't ask again" denial; it is
     * read in onResume and onRequestPermissionsResult, and either may find it null or already
     * collected.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // When the page resumes, for instance after returning from system settings, a guide dialog
        // that is still showing gets hiddenContent called instead of being dismissed.
        if (this.mPermissionDialog != null && this.mPermissionDialog.get() != null && this.mPermissionDialog.get().isShowing()) {
            this.mPermissionDialog.get().hiddenContent();
        }
    }

    private void initActionSheet() {
        // Item index 0 is the camera and index 1 the gallery; onActionSheetItem branches on that
        // index.
        List<ActionSheetBean> items = new ArrayList<>();
        ActionSheetBean cameraItem = new ActionSheetBean(0, "拍照");
        ActionSheetBean fileChooseItem = new ActionSheetBean(1, "从手机相册中选取");
        items.add(cameraItem);
        items.add(fileChooseItem);
        mActionSheet = new ActionSheet(this);
        mActionSheet.addItems(items);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean data) {
                mActionSheet.dismiss();

                // Taking a photo is refused with a toast while CallCheckUtil.isOpenSinglePro() is
                // true, and the sheet is already dismissed by then.
                if ((data).getIndex() == 0) {
                    if (CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                        return;
                    }
                    if (!AppCommon.isFastDoubleClick(500)) {
                        requestCameraPermission();
                    }
                } else {
                    if (!AppCommon.isFastDoubleClick(500)) {
                        requestFilePermission();
                    }

                }
            }
        });
    }

    /**
     * The camera needs CAMERA plus WRITE_EXTERNAL_STORAGE, while the gallery needs storage alone;
     * codes 1 and 2 are matched again in onRequestPermissionsResult.
     */
    private final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_FILE = 2;

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Three outcomes: already granted goes straight to gotoCamera; denied before shows an
        // explanation and re-requests with REQUEST_CODE_CAMERA; denied with "don't ask again" also
        // opens a dialog that can lead to system settings.
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(final String... permission) {
                // Builds the explanation from the denied set: a single storage entry names
                // storage, a single other entry names the camera, and two or more name both. For
                // example, only CAMERA denied gives the camera text.
                String text = null;
                if (permission.length == 1) {
                    if (permission[0].equals(PERMISSION_STORAGE)) {
                        text = "存储权限。";
                    }else {
                        text = "摄像头权限。";
                    }

                }else {
                    text = "存储权限和摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用拍照功能，请先同意" + text, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // The answer comes back to onRequestPermissionsResult under code 1.
                        PermissionUtils.requestMorePermissions(UserAlbumActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(final String... permission) {
                String text = null;
                if (permission.length == 1) {
                    if (permission[0].equals(PERMISSION_STORAGE)) {
                        text = "存储权限。";
                    }else {
                        text = "摄像头权限。";
                    }

                }else {
                    text = "存储权限和摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用拍照功能，请先同意" + text, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // The request is sent first, then the guide dialog is shown; its button 1
                        // opens the app's settings page through JumpPermissionManagement and any
                        // button dismisses it.
                        PermissionUtils.requestMorePermissions(UserAlbumActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(UserAlbumActivity.this, 2, "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {

                                @Override
                                public void click(PermissonDialog dialog, int button) {
                                    dialog.dismiss();
                                    if (button==1){
                                        JumpPermissionManagement.GoToSetting(UserAlbumActivity.this);
                                    }

                                }
                            });
                            dialog.show();
                            // Stored so a later grant can dismiss it in onRequestPermissionsResult
                            // and onResume can hide its content.
                            mPermissionDialog = new WeakReference<>(dialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    private void requestFilePermission() {
        // Storage-only counterpart of requestCameraPermission with the same three branches; a
        // grant leads to chooseImageByFileNew, directly or via REQUEST_CODE_FILE.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFileNew();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(final String... permission) {
                    PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                        @Override
                        public void onPermissionOpenClick() {
                            PermissionUtils.requestPermission(UserAlbumActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        }

                        @Override
                        public void onPermissionCancelClick() {

                        }
                    });

            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(final String... permission) {
                PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                        @Override
                        public void onPermissionOpenClick() {
                            PermissionUtils.requestPermission(UserAlbumActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                            try {
                                PermissonDialog dialog = AppCommon.showPermissonDialog(UserAlbumActivity.this, 1, "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                    @Override
                                    public void click(PermissonDialog dialog, int button) {
                                        dialog.dismiss();
                                        if (button==1){
                                            JumpPermissionManagement.GoToSetting(UserAlbumActivity.this);
                                        }
                                    }
                                });
                                dialog.show();
                                mPermissionDialog = new WeakReference<>(dialog);
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * 拍照临时文件
     */
    private Uri tempUri;
    /**
     * Camera output target; tempUri is set on every path in gotoCamera, while tempFile is set only
     * before Android Q. After a cancelled capture or a crop result, both are used to delete the
     * capture.
     */
    private File tempFile;

    /**
     * On Android Q a content Uri is obtained from CameraPhotoUtils and no File is made. Below Q a
     * temp file is created and, from API 24, shared through FileProvider with authority package
     * name plus ".FileProvider", which must match the manifest, because file Uris passed to other
     * apps throw from API 24 on.
     */
    public void gotoCamera() {
        try {
            if (VersionUtils.isAndroidQ()) {
                tempUri = CameraPhotoUtils.createImageTempUri(this);
            } else {
                tempFile = CameraPhotoUtils.createCameraTempFile();
                if (Build.VERSION.SDK_INT >= 24) {
                    tempUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", tempFile);
                } else {
                    tempUri = Uri.fromFile(tempFile);
                }
            }
            CameraPhotoUtils.startCameraActivity(this, tempUri, Constants.REQUEST_CAPTURE);
        } catch (SecurityException se) {
            se.printStackTrace();
            ToastUtil.showToast("请打开相机权限");
        }

    }

    /**
     * Opens the image grid picker in single-select mode without a camera tile; its result is read
     * from the AndroidImagePicker singleton under REQUEST_PICK_IMAGE.
     */
    public void chooseImageByFile() {
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, ImagesGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
    }

    /**
     * Opens the picker limited to one image without a camera tile; the selection returns as a
     * parcelable list under the "data" extra with REQUEST_PICTURE_IMAGE.
     */
    public void chooseImageByFileNew() {

        Intent intent = new Intent();
        intent.putExtra("image_limit", 1);
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(UserAlbumActivity.this, PictureChooseActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
    }

    @Override
    public void onRefreshUserAlbum(List<UserAlbumBean> dataList,String type,String uid) {
        hideDialogLoading();
        // Results for any uid other than the signed-in user's are ignored, though the loading
        // dialog has already been hidden.
        if(!uid.equals(UserStorage.getInstance().getRongYunUserId())){
            return;
        }
        // Counts real photos only, before placeholders are appended.
        mPresenter.hasImgCount = dataList.size();
        mPresenter.dataList.clear();
        mPresenter.dataList.addAll(dataList);
        for (int i = dataList.size(); i < 4; i++) {
            UserAlbumBean bean = new UserAlbumBean();
            bean.isAdd = true;
            mPresenter.dataList.add(bean);
        }

        mAdapter.notifyDataSetChanged();
        // With no real photos, edit mode is reset and the button is hidden again, so an emptied
        // album cannot stay in edit state.
        if(dataList.size()>0){
            mTitleBuilder.getTitleRightTextView().setVisibility(View.VISIBLE);
        }
        else {
            isEdit = false;
            mTitleBuilder.setRightText("编辑");
            mTitleBuilder.getTitleRightTextView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFetchError(String msg) {
        // Only hides the loading dialog; the list and the hidden title button stay as they were,
        // and no message is shown.
        hideDialogLoading();
    }

    /**
     * A null Uri is ignored silently; the cropped image returns under REQUEST_CROP_PHOTO.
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.REQUEST_PICTURE_IMAGE:
                if (resultCode == RESULT_OK){
                    if (data==null)
                        return;
                    // Only the first selected item is used.
                    List<LocalMedia> selectList = data.getParcelableArrayListExtra("data");
                    AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + (selectList == null ? 0 : selectList.size()));
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }
                    String realPath = selectList.get(0).getRealPath();
                    // Extensions are checked on the real path with case-sensitive endsWith;
                    // ".heic" and ".gif" are rejected with a toast before any file work, and an
                    // empty path skips both checks.
                    if (!TextUtils.isEmpty(realPath)){
                        if (realPath.endsWith(".heic")){
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                    }

                    if (!TextUtils.isEmpty(realPath)){
                        if (realPath.endsWith(".gif")){
                            ToastUtil.showToast("不支持gif图片");
                            return;
                        }
                    }

                    // When readPictureDegree returns a nonzero angle, amendRotatePhoto supplies
                    // the path of an upright copy, which is then size-checked and cropped instead
                    // of the original.
                    int degress = PhotoBitmapUtils.readPictureDegree(this, selectList.get(0).getRealPath());
                    String transPath = realPath;
                    if (degress != 0) {
                        transPath = PhotoBitmapUtils.amendRotatePhoto(selectList.get(0).getRealPath(), BaseApplication.getInstance());
                    }

                    try {
                        // A true result from checkImageSize means the file is within the allowed
                        // size; false shows the "image too large" toast.
                        boolean isImgHasLimited = FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, transPath));
                        if (isImgHasLimited) {
                            Uri uri;
                            // Android Q and later look up a media content Uri for the path; older
                            // versions pass a file Uri.
                            if (VersionUtils.isAndroidQ()) {
                                uri = FileUtils.getImageContentUri(this, transPath);
                            } else {
                                uri = Uri.fromFile(new File(transPath));
                            }
                            gotoClipActivity(uri);
                        } else {
                            ToastUtil.showToast("选取图片过大");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Same pipeline as REQUEST_PICTURE_IMAGE, but the selection is read from the
            // AndroidImagePicker singleton instead of the result intent.
            case Constants.REQUEST_PICK_IMAGE:
                if (resultCode == this.RESULT_OK) {
                    List<ImageItem> list = AndroidImagePicker.getInstance().getSelectedImages();
                    AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + list.size());
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    String path = list.get(0).path;

                    if (!TextUtils.isEmpty(path)){
                        if (path.endsWith(".heic")){
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                    }

                    if (!TextUtils.isEmpty(path)){
                        if (path.endsWith(".gif")){
                            ToastUtil.showToast("不支持gif图片");
                            return;
                        }
                    }
                    int degress = PhotoBitmapUtils.readPictureDegree(this, list.get(0).path);
                    String transPath = path;
                    if (degress != 0) {
                        transPath = PhotoBitmapUtils.amendRotatePhoto(list.get(0).path, BaseApplication.getInstance());
                    }

                    try {
                        boolean isImgHasLimited = FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, transPath));
                        if (isImgHasLimited) {
                            Uri uri;
                            if (VersionUtils.isAndroidQ()) {
                                uri = FileUtils.getImageContentUri(this, transPath);
                            } else {
                                uri = Uri.fromFile(new File(transPath));
                            }

                            gotoClipActivity(uri);
                        } else {
                            ToastUtil.showToast("选取图片过大");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case Constants.REQUEST_CAPTURE:
                // A successful capture crops the image already written at tempUri. On cancel, the
                // empty placeholder is removed through the ContentResolver on Q, or deleted from
                // disk with a media refresh below Q; tempUri is then cleared.
                if (resultCode == RESULT_OK) {
                    if (tempUri != null) {
                        gotoClipActivity(tempUri);
                    }

                }else if (resultCode == RESULT_CANCELED) {
                    if (VersionUtils.isAndroidQ()){
                        if (tempUri != null) {
                            getContentResolver().delete(tempUri,null,null);
                        }
                    }else {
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

            // Only the heic check runs here, using a path resolved from the returned Uri; the Uri
            // itself goes to cropping without the gif, rotation or size checks.
            case Constants.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String path = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
                    if (!TextUtils.isEmpty(path)) {
                        if (path.endsWith(".heic")) {
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                    }
                    gotoClipActivity(uri);
                }
                break;
            case Constants.REQUEST_CROP_PHOTO:
                //裁剪后的图片
                handleCrop(resultCode, data);
                // Runs after every crop result, whether it succeeded, failed or was cancelled, so
                // a camera capture is deleted once it has been cropped; after a gallery pick
                // tempUri is normally already null.
                if (VersionUtils.isAndroidQ()){
                    if (tempUri != null) {
                        getContentResolver().delete(tempUri,null,null);
                    }
                }else {
                    if (tempFile != null) {
                        tempFile.delete();
                        ImagesPikerUtils.refreshMedia(this, tempFile.getAbsolutePath());
                    }
                }

                if (tempUri != null) {
                    tempUri = null;
                }
                break;

        }
    }

    /**
     * On RESULT_OK the cropped Uri is resolved to a file path and handed to the presenter for
     * upload. Crop.RESULT_ERROR shows the crop error's message, and any other code, such as a
     * cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {

        if (resultCode == RESULT_OK) {
            Uri uri = result.getData();
            if (uri == null)
                return;

            String path = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
            mPresenter.requestUploadAlbum(path);

        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtil.showToast(Crop.getError(result).getMessage());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_FILE) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (this.mPermissionDialog != null && this.mPermissionDialog.get() != null && this.mPermissionDialog.get().isShowing()) {
                    this.mPermissionDialog.get().dismiss();
                }
                chooseImageByFileNew();
            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (this.mPermissionDialog != null && this.mPermissionDialog.get() != null && this.mPermissionDialog.get().isShowing()) {
                    this.mPermissionDialog.get().dismiss();
                }
                gotoCamera();
            } else {
                ToastUtil.showToast("打开相机失败");
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initToolBar so the shared manager no longer calls back
        // into this destroyed page.
        UserAlbumManager.getInstance().removeListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_album;
    }

}
