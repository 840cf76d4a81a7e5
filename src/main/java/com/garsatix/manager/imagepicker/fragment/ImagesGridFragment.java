/*
 * Shows the device's media as a grid grouped into folders, lets the user switch folders through a
 * popup list, and launches the camera to take a photo or record a video. The shared
 * AndroidImagePicker singleton holds the selection, select type, select limit, current photo path
 * and a cache of newly taken photos. The fragment registers with it in onCreate and unregisters in
 * onDestroy. onCreateView starts a LocalDataSource whose onImagesLoaded callback fills the grid.
 * Camera actions pass a permission check, create a temporary file or MediaStore uri, and return
 * through onActivityResult, which caches taken photos for the next load and selects recorded
 * videos.
 */
package com.garsatix.manager.imagepicker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.adapter.ImageGridAdapter;
import com.garsatix.manager.imagepicker.adapter.ImageSetAdapter;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.bean.ImageSet;
import com.garsatix.manager.imagepicker.data.DataSource;
import com.garsatix.manager.imagepicker.data.OnImagesLoadedListener;
import com.garsatix.manager.imagepicker.data.impl.LocalDataSource;
import com.garsatix.manager.imagepicker.widget.ImageGridFooterView;
import com.garsatix.manager.imagepicker.widget.PopTakeChooseView;
import com.melrivel.common.AppCommon;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the picker for selection changes and crop completion, and to the data source for load
 * results. Each of these callbacks either redraws the grid or finishes the host activity.
 */
public class ImagesGridFragment extends Fragment implements OnImagesLoadedListener, AndroidImagePicker.OnImageSelectedListener, AndroidImagePicker.OnImageCropCompleteListener {
    private static final String TAG = ImagesGridFragment.class.getSimpleName();


    /**
     * The host activity, captured in onCreate. It is used for the adapters, toasts, dialogs and
     * the window alpha in backgroundAlpha.
     */
    private Activity mContext;
    /**
     * Folders from the latest load. The list is replaced as a whole in onImagesLoaded and handed
     * to the folder adapter each time the popup opens, so a reload appears there on the next open.
     */
    private List<ImageSet> mImageSetList = new ArrayList<>();
    private DataSource dataSource;
    private AndroidImagePicker androidImagePicker;


    private ImageGridAdapter mGridAdapter;
    private ImageSetAdapter mImageSetAdapter;
    private ImageGridFooterView mFooterView;
    private GridView mGridView;

    private ListPopupWindow mFolderPopupWindow;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Empty list that the grid adapter starts with until the first load delivers items.
     */
    private List<ImageItem> imageItemList = new ArrayList<>();
    /**
     * The settings-prompt permission dialog, held weakly so that onResume can hide its content and
     * a granted permission result can dismiss it without keeping the dialog alive.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;
    /**
     * Photo-or-video chooser popup. initChooseView creates it only once, and it is shown only from
     * the camera cell when file_type is 1.
     */
    private PopTakeChooseView chooseView;
    /**
     * 装载缓存的集合数量
     */
    private int cacheImageCount = 0;
    /**
     * 外层集合的下标
     */
    private int currentGroupIndex = 0;
    /**
     * 可选择的文件类型
     */
    private int file_type = 0;


    /**
     * Path of the pending photo file, set only before Android Q. On Q it stays empty and only
     * TEMP_PHOTO_URI is set.
     */
    private String TEMP_PHOTO = "";
    /**
     * Uri handed to the camera for the pending photo. It is cleared on cancel and when
     * onImagesLoaded finds the taken photo in the current folder.
     */
    private Uri TEMP_PHOTO_URI ;

    /**
     * 视频临时路径
     */
    private String TEMP_VIDEO = "";
    /**
     * On Android Q this is the MediaStore uri made by createVideoTempUri. Otherwise it is a
     * FileProvider or file uri for TEMP_VIDEO, which is cleared on cancel.
     */
    private Uri TEMP_VIDEO_URI ;

    //请求打开相机权限拍照
    private final int REQUEST_TAKE_PICK = 10;
    //录制视频权限
    private final int REQUEST_RECORD_VIDEO = 20;


    /**
     * 设置ImageItem的点击监听
     * @param mOnItemClickListener 点击监听
     */
    public void setOnImageItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        // The stored listener is read on every grid item click. While it is null, item clicks do
        // nothing here.
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user comes back to this screen, for example from the settings page opened by
        // the permission dialog, a dialog that is still showing has its content hidden. The chain
        // of checks covers a dialog that was never created and one that has already been
        // collected.
        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
            mPermissionDialog.get().hiddenContent();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        androidImagePicker = AndroidImagePicker.getInstance();
        // These listeners are removed in onDestroy. Without that removal the singleton would keep
        // calling back into a destroyed fragment.
        androidImagePicker.addOnImageSelectedListener(this);
        androidImagePicker.addOnImageCropCompleteListener(this);
        // The select type is read once here. Every later branch on file_type uses this snapshot
        // rather than the picker's current value.
        file_type = androidImagePicker.getSelectType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView =  inflater.inflate(R.layout.fragment_images_grid, null);

        // 仅在没有保存的状态时显示加载框
        if (savedInstanceState == null) {
                // The loading HUD shown here is hidden again by onImagesLoaded or onNothingImage.
                // Because it is shown only when savedInstanceState is null, a recreated fragment
                // reloads without the HUD.
                showDialogLoading("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
        }
        mFooterView = (ImageGridFooterView) mView.findViewById(R.id.image_footer_view);
        mGridView = (GridView) mView.findViewById(R.id.gridview);
        mFooterView.setImageGridFooterViewOnClickLisenter(new ImageGridFooterView.ImageGridFooterViewOnClickLisenter() {
            @Override public void onFooterBtnClick() {
                // The footer button toggles the folder popup: it opens it when closed and
                // dismisses it when showing.
                showPopunFolerList();
            }
        });
        // The chooser must exist before the camera cell can be tapped with file_type 1, so it is
        // built before the adapters are wired.
        initChooseView();
        mImageSetAdapter = new ImageSetAdapter(mContext);
        mImageSetAdapter.refreshData(mImageSetList);
        mGridAdapter = new ImageGridAdapter(mContext, imageItemList);
        mGridAdapter.setImageGridAdapterLisenter(new ImageGridAdapter.ImageGridAdapterLisenter() {
            /**
             * 点击拍照或者录制
             */
            @Override
            public void onTakePicOrVideo(View view) {
                // The camera cell branches on file_type. Type 1 with nothing selected opens the
                // photo-or-video chooser. Type 2 can only record video. Every other case,
                // including type 1 with items already selected, falls to the photo branch at the
                // end.
                if ( androidImagePicker.getSelectedImages().size() == 0 && file_type == 1){
                    if (chooseView != null){
                        chooseView.showPopupWindow(view);
                    }
                }else if (file_type == 2){
                    //有无选中文件
                    if (androidImagePicker.getSelectedImages() != null && androidImagePicker.getSelectedImages().size() > 0){
                        //判断是否选择视频
                        if ( androidImagePicker.getSelectedImages().get(0).getType() == 1){
                            // Recorded videos are given type 1 in onActivityResult, so a first
                            // selected item of type 1 means a video is already selected. No second
                            // capture starts in that case.
                            Toast.makeText(mContext,getResources().getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
                        }else {
                            // The selection holds images, so the toast is shown and no recording
                            // starts. Recording is allowed only while the selection is empty.
                            Toast.makeText(mContext,getResources().getString(R.string.you_have_a_select_video_and_image),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        recordVideo();
                    }
                }else {
                    //有无选中文件
                    if (androidImagePicker.getSelectedImages() != null && androidImagePicker.getSelectedImages().size() > 0 ){
                        //判断是否选择视频
                        if ( androidImagePicker.getSelectedImages().get(0).getType() == 1){
                            // In the photo branch a selected video blocks the camera. A selection
                            // of images falls through to the limit check below.
                            Toast.makeText(mContext,getResources().getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The limit check runs inside the runnable, 200 ms later, so it reads the
                    // selection size at that moment. For example, with a limit of 9 and 9 items
                    // selected, a toast is shown and the camera is not opened.
                    mGridView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //判断图片张数是否超出最大
                            if (androidImagePicker.getSelectedImages().size() >= androidImagePicker.getSelectLimit() ){
                                ToastUtil.showToast("\u6700\u591a\u9009\u62e9"+androidImagePicker.getSelectLimit()+"\u5f20\u56fe\u7247");
                                return;
                            }
                            takePicture();
                        }
                    },200);
                }

            }

            @Override
            public void onClickItem(View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    // The click is forwarded with the grid as the parent view, so the receiving
                    // listener sees the same arguments a GridView item click would give.
                    mOnItemClickListener.onItemClick(mGridView, view, position, id);
                }
            }
        });
        mGridView.setAdapter(mGridAdapter);

        // Loading starts only after both adapters and the footer exist, because the callbacks from
        // provideMediaItems write to mGridAdapter and mFooterView.
        dataSource = new LocalDataSource(mContext, file_type);
        dataSource.provideMediaItems(this);
        return mView;
    }

    @Override public void onImageSelected(int position, int count) {
        //当选中图片变化时, 刷新界面
        mGridAdapter.refreshData(AndroidImagePicker.getInstance().getImageItemsOfCurrentImageSet());
    }

    @Override public void onImageCropComplete(Bitmap bmp, float ratio) {
        //剪切图片完成后, 关闭界面
        getActivity().finish();
    }

    /**加载完成*/
    @Override
    public void onImagesLoaded(final List<ImageSet> imageSets) {
        // The HUD is hidden on every delivery, including deliveries that return early below.
        this.hideDialogLoading();
        AsyncBaseLogs.makeELog(getClass(),"\u56fe\u7247\u52a0\u8f7d\u56de\u8c03");
        //获取到图片加载  和之前保存的大小
        if (cacheImageCount > 0 && imageSets.size() > 0) {
            Log.i("onImagesLoaded:", cacheImageCount + "--" + imageSets.get(0).imageItems.size());
            //如果 缓存图片数量大于等于 第一个集合的数量并且没有新拍的照片  就不用再加载了
            if (cacheImageCount == imageSets.get(0).imageItems.size() || cacheImageCount > imageSets.get(0).imageItems.size()) {
                if (TextUtils.isEmpty( androidImagePicker.getCurrentPhotoPath())) { return; }
            }
        }

        // A non-empty current photo path means a photo was taken since the last load, set by the
        // 1432 branch of onActivityResult.
        if (!TextUtils.isEmpty( androidImagePicker.getCurrentPhotoPath())) {
            if (imageSets.size() > 0) {
                    boolean isCamera = false;
                    /**
                     * 遍历数据，如果是刚刚拍照的图片，则加入选中
                     */
                    ImageItem imageItem;
                    // Only the folder on screen is searched, for an exact path match. A match is
                    // selected, and the path and temp fields are cleared so a later load does not
                    // add the same photo again.
                    for (int j=0 ; j < imageSets.get(currentGroupIndex).imageItems.size() ; j++){
                        imageItem = imageSets.get(currentGroupIndex).imageItems.get(j);
                        if (imageItem.getPath().equals( androidImagePicker.getCurrentPhotoPath())){
                            isCamera = true;
                             androidImagePicker.isShouldShowCamera();
                             androidImagePicker.addSelectedImageItem(imageItem);
                            androidImagePicker.setCurrentPhotoPath("");
                            TEMP_PHOTO = "";
                            TEMP_PHOTO_URI = null;
                            break;
                        }
                    }

                    // If the folder on screen did not contain the photo, every cached photo is
                    // inserted at the front of folder 0. Each one goes to index 0, so the last
                    // cached photo ends up first.
                    if ( !isCamera){
                        ImageSet imageSet = imageSets.get(0); //把缓存的拍照图片添加到0下标的集合中
                        // The loop runs over a copy because matching items are removed from the
                        // picker's cache list inside it. Iterating the live list while removing
                        // from it would throw ConcurrentModificationException.
                        for (ImageItem imageItemx : new ArrayList<>(androidImagePicker.getCacheItemList())){
                            imageSet.imageItems.add(0,imageItemx);
                            /**
                             * 缓存中标记为选中的图片添加到选中的集合中，并从缓存中移除
                             */

                            if (imageItemx.isCacheSeleced()){
                                // Items flagged as cache-selected move into the selection and
                                // leave the cache. Items without the flag stay cached and are
                                // inserted again on the next load that reaches this branch.
                                androidImagePicker.addSelectedImageItem(imageItemx);
                                androidImagePicker.setCurrentPhotoPath("");
                                androidImagePicker.getCacheItemList().remove(imageItemx);
                            }
                        }
                    }
            }
        }
        // After this assignment the popup lists the new folders the next time it opens.
        mImageSetList = imageSets;
        //记录图片显示数量
        if (mImageSetList.size() > 0) { cacheImageCount = mImageSetList.get(0).imageItems.size(); }
        if (imageSets != null && imageSets.size() > 0) {
            // The folder at currentGroupIndex stays on screen across reloads. Its name goes to the
            // footer and its items to the grid.
            mFooterView.showText(imageSets.get(currentGroupIndex).getName());
            mGridAdapter.refreshData(imageSets.get(currentGroupIndex).imageItems);
        }
    }

    @Override
    public void onNothingImage() {
        // With no media found, the grid keeps whatever items it already had.
        this.hideDialogLoading();
    }


    /**
     * The chooser callbacks repeat the camera cell's rules for the photo and video choices, since
     * the chooser is a second way into both captures.
     */
    public void initChooseView(){
        if (chooseView == null){
            chooseView = new PopTakeChooseView(getActivity());
            chooseView.setOnChooseClickListener(new PopTakeChooseView.OnChooseClickListener() {
                @Override
                public void onTakePic() {
                    // Taking a photo is blocked if a video is already selected or the selection
                    // has reached the limit. An empty selection goes straight to takePicture.
                    if (androidImagePicker.getSelectedImages() != null && androidImagePicker.getSelectedImages().size() > 0){
                        //判断是否选择视频
                        if ( androidImagePicker.getSelectedImages().get(0).getType() == 1  ){
                            Toast.makeText(mContext,getResources().getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //判断图片张数是否超出最大
                        if ( androidImagePicker.getSelectedImages().size() >= androidImagePicker.getSelectLimit() ){
                            ToastUtil.showToast("\u6700\u591a\u9009\u62e9"+androidImagePicker.getSelectLimit()+"\u5f20\u56fe\u7247");
                            return;
                        }
                    }
                    takePicture();
                }

                @Override
                public void onRecordVideo() {
                    // Recording starts only with an empty selection. Any selected video or image
                    // produces one of the two toasts instead.
                    if (androidImagePicker.getSelectedImages() != null && androidImagePicker.getSelectedImages().size() > 0){
                        //判断是否选择视频
                        if ( androidImagePicker.getSelectedImages().get(0).getType() == 1 ){
                            Toast.makeText(mContext,getResources().getString(R.string.you_have_a_select_video_only_one),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mContext,getResources().getString(R.string.you_have_a_select_video_and_image),Toast.LENGTH_SHORT).show();
                    }else {
                        recordVideo();
                    }
                }
            });
        }
    }

    private void showPopunFolerList() {
        if (mFolderPopupWindow == null) {
            // The popup is built lazily, once, sized from the screen's pixel dimensions.
            createPopupFolderList(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        }
        // The window is dimmed before the popup is toggled. The popup's dismiss listener restores
        // full opacity.
        backgroundAlpha(0.3f);
        mImageSetAdapter.refreshData(mImageSetList);
        // The adapter is refreshed and set again on each open so that folders from a newer load
        // are listed.
        mFolderPopupWindow.setAdapter(mImageSetAdapter);
        if (mFolderPopupWindow.isShowing()) {
            mFolderPopupWindow.dismiss();
        } else {
            mFolderPopupWindow.show();
            int index = mImageSetAdapter.getSelectIndex();
            // The list is scrolled so the selected folder sits one row below the top. A selection
            // of 5 scrolls to 4, and 0 stays 0.
            index = index == 0 ? index : index - 1;
            mFolderPopupWindow.getListView().setSelection(index);
        }
    }

    private void createPopupFolderList(int width, int height) {
        mFolderPopupWindow = new ListPopupWindow(mContext);
        mFolderPopupWindow.setAdapter(mImageSetAdapter);
        mFolderPopupWindow.setContentWidth(width);
        mFolderPopupWindow.setWidth(width);
        // The popup takes five eighths of the screen height; for example, 1920 px gives 1200 px.
        mFolderPopupWindow.setHeight(height * 5 / 8);
        mFolderPopupWindow.setAnchorView(mFooterView);
        // Modal mode lets the popup take focus and dismiss on an outside touch.
        mFolderPopupWindow.setModal(true);
        mFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mFolderPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> tempAdapterView, View view, final int position, long id) {
                // Choosing a folder updates the adapter highlight, the picker's current set and
                // currentGroupIndex together. onImageSelected and onImagesLoaded each read one of
                // these values.
                mImageSetAdapter.setSelectIndex(position);
                 androidImagePicker.setCurrentSelectedImageSetPosition(position);//设置当前选中的position
                currentGroupIndex = position;//设置当前选中的position
                // After a 100 ms delay the popup is dismissed and the grid redrawn from the chosen
                // folder.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        mFolderPopupWindow.dismiss();
                        // The folder is read back through currentGroupIndex, the position saved
                        // just before the delay.
                        ImageSet imageSet = (ImageSet) tempAdapterView.getAdapter().getItem(currentGroupIndex);
                        if (null != imageSet) {
                            mGridAdapter.refreshData(imageSet.imageItems);
                            mFooterView.showText(imageSet.getName());
                        }
                        // The grid scrolls to the top because the new folder's items replace the
                        // old ones in place.
                        mGridView.smoothScrollToPosition(0);
                    }
                }, 100);
            }
        });
    }

    /**
     * 设置popupwindow背景
     *
     * @param bgAlpha 0.0~1.0
     */
    private void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, which is what dims everything behind the
        // popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * 点击拍照
     */
    private void takePicture(){
        // Returns without acting when isFastDoubleDialogClick reports true for the key
        // "takePicture" with the value 800.
        if (AppCommon.isFastDoubleDialogClick("takePicture",800)){ return; }
        // With the camera permission granted, the camera launches at once. After a denial, an
        // explanation dialog is shown, and its confirm button calls requestPermissions with
        // REQUEST_TAKE_PICK, whose result arrives in onRequestPermissionsResult.
        PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override public void onHasPermission() {
                try {
                    // On Android Q only a MediaStore uri is created. Earlier versions get a jpg
                    // file with a random name under the picker's APP_FILE directory.
                    if (VersionUtils.isAndroidQ()){
                        //android Q 使用uri代理打开
                        TEMP_PHOTO_URI = CameraPhotoUtils.createImageTempUri(getActivity());
                    }else {
                        TEMP_PHOTO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".jpg";
                        //android N 拍照兼容
                        if (Build.VERSION.SDK_INT >= 24) {
                            TEMP_PHOTO_URI = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName() + ".FileProvider",new File(TEMP_PHOTO));
                        } else {
                            TEMP_PHOTO_URI =Uri.fromFile(new File(TEMP_PHOTO));
                        }
                    }
                    // Request code 1432 routes both the result and the cancel of this capture to
                    // the 1432 branches of onActivityResult.
                    androidImagePicker.takeNewPicture(ImagesGridFragment.this, 1432,TEMP_PHOTO,TEMP_PHOTO_URI);
                } catch (IOException e) {
                    // If the file or uri cannot be created, the error is only printed and the
                    // camera is not opened.
                    e.printStackTrace();
                }
            }
            @Override
            public void onUserHasAlreadyTurnedDown(final String... permission) {
                PermissionManager.showPermissionContentDialog(mContext, "\u4e3a\u4e86\u4f7f\u7528\u62cd\u7167\u529f\u80fd\uff0c\u8bf7\u5148\u540c\u610f\u6444\u50cf\u5934\u6743\u9650\u3002", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        requestPermissions(permission, REQUEST_TAKE_PICK);
                    }
                    @Override
                    public void onPermissionCancelClick() { }
                });
            }
            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(final String... permission) {
                PermissionManager.showPermissionContentDialog(mContext, "\u4e3a\u4e86\u4f7f\u7528\u62cd\u7167\u529f\u80fd\uff0c\u8bf7\u5148\u540c\u610f\u6444\u50cf\u5934\u6743\u9650\u3002", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        requestPermissions(permission, REQUEST_TAKE_PICK);
                        // Besides asking again, this path shows a second dialog whose button 1
                        // opens the app's settings page. It is kept in mPermissionDialog so
                        // onResume and a granted result can reach it.
                        final PermissonDialog permissonDialog = BaseCommon.showPermissonDialog(mContext, 2, "\u9700\u8981\u4ee5\u4e0b\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u62cd\u7167\u529f\u80fd", new PermissonDialog.PermissonDialogButtonClickLisener() {
                            @Override
                            public void click(PermissonDialog dialog, int which) {
                                dialog.dismiss();
                                if (which == 1) { JumpPermissionManagement.GoToSetting(getActivity()); }
                            }
                        });
                        permissonDialog.show();
                        mPermissionDialog = new WeakReference<PermissonDialog>(permissonDialog);
                    }
                    @Override
                    public void onPermissionCancelClick() { }
                });
            }
        });
    }

    /**
     * 视频录制
     */
    private void recordVideo(){
        // Mirrors takePicture for video, with no double-click guard, an mp4 file, request code
        // 1433 and REQUEST_RECORD_VIDEO.
        PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override public void onHasPermission() {
                try {
                    if (VersionUtils.isAndroidQ()){
                        //android Q 使用uri代理打开 creat mp4 uri.
                        String videoPath = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".mp4";
                        TEMP_VIDEO_URI = CameraPhotoUtils.createVideoTempUri(getContext(),videoPath);
                    }else {
                        TEMP_VIDEO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".mp4";
                        //android N 录制兼容
                        if (Build.VERSION.SDK_INT >= 24) {
                            TEMP_VIDEO_URI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", new File(TEMP_VIDEO));
                        } else {
                            TEMP_VIDEO_URI = Uri.fromFile(new File(TEMP_VIDEO));
                        }
                    }
                    // The 1433 request code routes the result to the video branches of
                    // onActivityResult.
                    androidImagePicker.recordVideo(ImagesGridFragment.this, 1433, TEMP_VIDEO, TEMP_VIDEO_URI);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override public void onUserHasAlreadyTurnedDown(final String... permission) {
                PermissionManager.showPermissionContentDialog(mContext, "\u4e3a\u4e86\u4f7f\u7528\u89c6\u9891\u5f55\u5236\u529f\u80fd\uff0c\u8bf7\u5148\u540c\u610f\u6444\u50cf\u5934\u6743\u9650\u3002", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        requestPermissions(permission, REQUEST_RECORD_VIDEO);
                    }
                    @Override
                    public void onPermissionCancelClick() { }
                });
            }
            @Override public void onUserHasAlreadyTurnedDownAndDontAsk(final String... permission) {
                PermissionManager.showPermissionContentDialog(mContext, "\u4e3a\u4e86\u4f7f\u7528\u89c6\u9891\u5f55\u5236\u529f\u80fd\uff0c\u8bf7\u5148\u540c\u610f\u6444\u50cf\u5934\u6743\u9650\u3002", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        requestPermissions(permission, REQUEST_RECORD_VIDEO);
                        final PermissonDialog permissonDialog = BaseCommon.showPermissonDialog(mContext, 2, "\u9700\u8981\u4ee5\u4e0b\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u89c6\u9891\u5f55\u5236\u529f\u80fd", new PermissonDialog.PermissonDialogButtonClickLisener() {
                            @Override
                            public void click(PermissonDialog dialog, int which) {
                                dialog.dismiss();
                                if (which == 1) { JumpPermissionManagement.GoToSetting(getActivity()); }
                            }
                        });
                        permissonDialog.show();
                        mPermissionDialog = new WeakReference<PermissonDialog>(permissonDialog);
                    }
                    @Override
                    public void onPermissionCancelClick() { }
                });
            }
        });
    }

    /**
     * Null whenever no HUD exists. hideDialogLoading always resets it, so the next
     * showDialogLoading builds a fresh one.
     */
    private KProgressHUD hud;
    public void showDialogLoading(String message){
        // A new HUD is built only when none exists and the activity is alive. The label is set
        // only for a non-empty message.
        if (getActivity() != null && !getActivity().isFinishing() && hud == null) {
            hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            if (message != null && message.length() > 0) {
                hud.setLabel(message);
            }
            hud.setCancellable(false);
            //取消加载时关闭界面
            hud.setCancellable(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                }
            });
            if (!getActivity().isFinishing()) {hud.show(); }
        }else if ( hud != null && !hud.isShowing() && !getActivity().isFinishing()) {
            hud.show();
        }
    }


    public void hideDialogLoading(){
        if (hud != null){
            try {
                // A dismiss that throws IllegalArgumentException is caught and printed. The field
                // is still cleared after it.
                hud.dismiss();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        hud = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1431 does not originate from this class. When the picker has a current photo
        // path, the photo is added to the gallery, the activity is finished and the picker is told
        // the picture was taken.
        if (requestCode == 1431 && resultCode == Activity.RESULT_OK){
            if (!TextUtils.isEmpty( androidImagePicker.getCurrentPhotoPath())) {
                //通知系统相册刷新
                AndroidImagePicker.galleryAddPic(mContext, androidImagePicker.getCurrentPhotoPath());
                getActivity().finish();
                androidImagePicker.notifyPictureTaken();  //AndroidImagePicker 拍照完成的回调
            } else {
                Log.i(TAG, "didn't save to your path");
            }
        }
        /**
         * 1432 拍照完成
         */
        else if (requestCode == 1432 && resultCode == Activity.RESULT_OK){
            Log.i("onActivityResult====","\u62cd\u7167\u5b8c\u6210");
            // On Q the uri is resolved to a real path, a rotation-corrected image is made from it,
            // and the corrected path becomes the picker's current photo path, which the next
            // onImagesLoaded looks for.
            if (VersionUtils.isAndroidQ()){
                /**
                 * 先转换真实path
                 */
                String toPath = ImagesPikerUtils.getPathForUri(getActivity(), TEMP_PHOTO_URI);
                String newImage = ImagesPikerUtils.amendRotatePhoto(toPath, getActivity());
                AsyncBaseLogs.makeELog(getClass(),"\u62cd\u7167\u5b8c\u6210\uff1a"+newImage+"=="+toPath);
                androidImagePicker.setCurrentPhotoPath(newImage);
                /**
                 * 删除临时uri对应的数据库记录
                 */
                getActivity().getContentResolver().delete(TEMP_PHOTO_URI,null,null);
                if (!TextUtils.isEmpty(newImage)){
                    AndroidImagePicker.galleryAddPic(mContext, newImage);
                }
                // The photo is cached with the cache-selected flag, so onImagesLoaded moves it
                // into the selection if the folder on screen does not already contain it. Size is
                // recorded as 0 here.
                ImageItem imageItem = new ImageItem(newImage,"",0,0);
                imageItem.setCacheSeleced(true);
                AndroidImagePicker.getInstance().getCacheItemList().add(imageItem);
            }else {
                //2. 得到照片地址  裁剪
                if (!TextUtils.isEmpty(TEMP_PHOTO)){
                    File originFile = new File(TEMP_PHOTO);
                    String newImage = ImagesPikerUtils.amendRotatePhoto(originFile.getPath(), getActivity());
                    File file = new File(newImage);
                    androidImagePicker.setCurrentPhotoPath(newImage);
                    //3. 通知系统图库更新
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE,file.getName());
                    values.put(MediaStore.Images.Media.DATA,file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.DESCRIPTION,"");
                    values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
                    getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                    originFile.delete();
                    ImageItem imageItem = new ImageItem(file.getAbsolutePath(),file.getName(),0,file.length());
                    imageItem.setCacheSeleced(true);
                    AndroidImagePicker.getInstance().getCacheItemList().add(imageItem);
                    AndroidImagePicker.galleryAddPic(mContext, newImage);
                }
            }
        }
        /**
         * 拍照取消
         */
        else if (requestCode == 1432 && resultCode == Activity.RESULT_CANCELED ){
            // A cancelled photo leaves an empty placeholder behind: on Q a MediaStore row, before
            // Q a file. Each is removed here.
            Log.i("onActivityResult====","\u62cd\u7167\u53d6\u6d88"+TEMP_PHOTO);

            /**
             * Android Q 从media数据库中删除图片
             */
            if (VersionUtils.isAndroidQ()){
                Uri uri = TEMP_PHOTO_URI;
                if (uri != null){
                    getContext().getContentResolver().delete(uri,null,null);
                }
            }else {
                //如果手机按了返回 删除创建的file照片
                if (!TextUtils.isEmpty(TEMP_PHOTO)){
                    File origin_file = new File(TEMP_PHOTO);
                    Log.i("onActivityResult===",""+origin_file.exists());
                    if (origin_file.exists()){
                        Log.i("onActivityResult===","\u5220\u9664\u56fe\u7247"+origin_file.getAbsolutePath());
                        origin_file.delete();
                    }
                }
            }
            // Both temp fields are cleared on cancel whatever the version, so a later load cannot
            // match a stale path.
            TEMP_PHOTO = "";
            TEMP_PHOTO_URI = null;
        }
        /**
         * 视频录制完成
         */
        else if (requestCode == 1433 && resultCode == Activity.RESULT_OK){
            // A recorded video is selected with type 1, and the activity finishes with RESULT_OK.
            // If the path cannot be resolved or the file does not exist, nothing happens and the
            // screen stays open.
            Log.i("onActivityResult====","\u89c6\u9891\u5f55\u5236\u5b8c\u6210");
            if(VersionUtils.isAndroidQ()){
                if (TEMP_VIDEO_URI != null){
                    String toPath = ImagesPikerUtils.getPathForUri(getActivity(), TEMP_VIDEO_URI);
                    AsyncBaseLogs.makeELog(getClass(),"\u89c6\u9891\u5f55\u5236\u5b8c\u6210:"  +toPath);
                    if (!TextUtils.isEmpty(toPath)){
                        String fileName = FileUtils.getFileNameByUrl(toPath);
                        ImageItem imageItem = new ImageItem(toPath,fileName,0,0);
                        imageItem.setType(1);
                        androidImagePicker.addSelectedImageItem(imageItem);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            }else {
                if (!TextUtils.isEmpty(TEMP_VIDEO)){
                    File out_file = new File(TEMP_VIDEO);
                    if ( out_file.exists()){
                        ImageItem imageItem = new ImageItem(TEMP_VIDEO,out_file.getName(),0,0);
                        imageItem.setType(1);
                        androidImagePicker.addSelectedImageItem(imageItem);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            }

        }
        /**
         * 视频录制取消
         */
        else if (requestCode == 1433  && resultCode == Activity.RESULT_CANCELED){
            // A cancelled recording has its placeholder removed: the MediaStore row on Q, or the
            // file plus any video rows in the media store before Q.
            Log.i("onActivityResult====","\u89c6\u9891\u5f55\u5236\u53d6\u6d88"+TEMP_VIDEO);
            if(VersionUtils.isAndroidQ()){
                if (TEMP_VIDEO_URI != null){
                    getContext().getContentResolver().delete(TEMP_VIDEO_URI,null,null);
                }
            }else {
                if (!TextUtils.isEmpty(TEMP_VIDEO)){
                    File origin_file = new File(TEMP_VIDEO);
                    Log.i("onActivityResult===",""+origin_file.exists());
                    if (origin_file.exists()){
                        Log.i("onActivityResult===","\u5220\u9664\u89c6\u9891"+origin_file.getAbsolutePath());
                        origin_file.delete();
                    }
                    Log.i("onActivityResult===","\u5220\u9664\u6570\u636e\u5e93\u4e2d\u7684\u89c6\u9891\u6587\u4ef6"+origin_file.getAbsolutePath());
                    // The absolute path is used as the LIKE pattern with no wildcards added, so
                    // rows match that path, with any % or _ in it acting as wildcards.
                    final String whereClause = MediaStore.Video.Media.DATA + " LIKE ?";
                    final String[] whereArgs = new String[] { origin_file.getAbsolutePath() };
                    getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,whereClause,whereArgs);
                }
            }
            // Both video temp fields are cleared whatever the version.
            TEMP_VIDEO = "";
            TEMP_VIDEO_URI = null;
        }
    }

    @Override public void onDestroy() {
        // The HUD is dismissed first because its window belongs to the host activity.
        hideDialogLoading();
        if (dataSource != null) {
            if (dataSource instanceof LocalDataSource) {
                ((LocalDataSource) dataSource).close();
            }
            // After closing, the data source is given a null listener so no load result reaches
            // this fragment.
            this.dataSource.provideMediaItems(null);
        }
        // These removals pair with the registrations in onCreate.
        androidImagePicker.removeOnImageItemSelectedListener(this);
        androidImagePicker.removeOnImageCropCompleteListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant repeats the capture launch from onHasPermission and then dismisses the settings
        // dialog if it is still showing. A denial does nothing here.
        if (requestCode == REQUEST_TAKE_PICK){
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                try {
                    if (VersionUtils.isAndroidQ()){
                        //android Q 使用uri代理打开
                        TEMP_PHOTO_URI = CameraPhotoUtils.createImageTempUri(getActivity());
                    }else {
                        TEMP_PHOTO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".jpg";
                        //android N 拍照兼容
                        if (Build.VERSION.SDK_INT >= 24) {
                            TEMP_PHOTO_URI = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName() + ".FileProvider",new File(TEMP_PHOTO));
                        } else {
                            TEMP_PHOTO_URI =Uri.fromFile(new File(TEMP_PHOTO));
                        }
                    }
                    androidImagePicker.takeNewPicture(ImagesGridFragment.this, 1432,TEMP_PHOTO,TEMP_PHOTO_URI);
                    if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                        mPermissionDialog.get().dismiss();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == REQUEST_RECORD_VIDEO){
            // The video grant likewise repeats recordVideo's launch with request code 1433 and
            // closes the settings dialog.
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                try {
                    if (VersionUtils.isAndroidQ()){
                        //android Q 使用uri代理打开 creat mp4 uri.
                        String videoPath = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".mp4";
                        TEMP_VIDEO_URI = CameraPhotoUtils.createVideoTempUri(getContext(),videoPath);
                    }else {
                        TEMP_VIDEO = ImagesPikerUtils.checkDirPath(AndroidImagePicker.APP_FILE + "/") + AndroidImagePicker.getRandomFileName() + ".mp4";
                        //android N 录制兼容
                        if (Build.VERSION.SDK_INT >= 24) {
                            TEMP_VIDEO_URI = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName() + ".FileProvider",new File(TEMP_VIDEO));
                        } else {
                            TEMP_VIDEO_URI =Uri.fromFile(new File(TEMP_VIDEO));
                        }
                    }
                    androidImagePicker.recordVideo(ImagesGridFragment.this, 1433,TEMP_VIDEO,TEMP_VIDEO_URI);
                    if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                        mPermissionDialog.get().dismiss();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
