/*
 * A process-wide singleton holding one picking session: the configuration (mode, type, limits,
 * camera flag), the album sets and current set index, the selected items and the capture paths.
 * addSelectedImageItem and deleteSelectedImageItem keep the selection free of duplicates and push
 * the new count to every registered listener. notifyOnImagePickComplete replaces the selection
 * without notifying anyone. clear() resets the session data but keeps configuration and listeners,
 * since the singleton otherwise carries state into the next pick. The capture helpers launch the
 * system camera with an output target taken from a URI or a file path.
 */
package com.garsatix.manager.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.bean.ImageSet;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 图片选择器的共享状态: 配置 (数量/大小限制, 单选或多选, 图片或视频)、相册数据集、已选列表和监听。
 * 选择界面 ImagesGridActivity 结束后, 调用方在 onActivityResult 里读 getSelectedImages()。
 */
public class AndroidImagePicker {

    /**
     * Built once at class load from the external storage root plus "/imagepicker".
     */
    public static final String APP_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/imagepicker";

    /**
     * Created lazily in getInstance. No code shown here resets it.
     */
    private static AndroidImagePicker mInstance;

    /**
     * The selection. Items are identified by the same object or an equal path. getSelectedImages
     * hands out this live list, not a copy.
     */
    private final List<ImageItem> mSelectedImages = new ArrayList<>();
    private final List<ImageItem> mCacheItemList = new ArrayList<>();
    private final List<OnImageSelectedListener> mImageSelectedListeners = new ArrayList<>();
    private final List<OnImageCropCompleteListener> mImageCropCompleteListeners = new ArrayList<>();
    /**
     * Null until setImageSets is called. getImageItemsOfCurrentImageSet treats null as an empty
     * album.
     */
    private List<ImageSet> mImageSets;
    private int mCurrentSelectedImageSetPosition = 0;

    private int selectMode = 0;//0 单选 1 多选
    private int selectType = 0;
    /**
     * Upper bound on the selection. The preview screen checks it before adding;
     * addSelectedImageItem itself does not enforce it.
     */
    private int selectLimit = 9;
    /**
     * Cached selection size, refreshed by every notify and by pick completion, and also writable
     * directly through its setter.
     */
    private int selectImageCount = 0;
    private int gifSelectSizeLimit = 10;//MB
    private int imageSelectSizeLimit = 20;//MB
    private boolean shouldShowCamera = false;
    private String currentPhotoPath;
    private String currentVideoPath;

    public static AndroidImagePicker getInstance() {
        // Locking on the class means concurrent first calls create only one instance.
        synchronized (AndroidImagePicker.class) {
            if (mInstance == null) {
                mInstance = new AndroidImagePicker();
            }
        }
        return mInstance;
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int selectCount, int selectLimit);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    /**
     * 新的一次选择前清掉上一次留下的数据集、已选和拍照缓存; 单选/多选模式由调用方在打开前设置, 保留
     */
    public void clear() {
        mSelectedImages.clear();
        mCacheItemList.clear();
        // Dropping the sets makes getImageItemsOfCurrentImageSet return an empty list until new
        // sets are supplied.
        mImageSets = null;
        mCurrentSelectedImageSetPosition = 0;
        currentPhotoPath = null;
        currentVideoPath = null;
    }

    public void addOnImageSelectedListener(OnImageSelectedListener l) {
        // Null and already-registered listeners are ignored, so registering the same listener
        // twice still yields a single callback per change.
        if (l != null && !mImageSelectedListeners.contains(l)) {
            mImageSelectedListeners.add(l);
        }
    }

    public void removeOnImageItemSelectedListener(OnImageSelectedListener l) {
        mImageSelectedListeners.remove(l);
    }

    public void addOnImageCropCompleteListener(OnImageCropCompleteListener l) {
        if (l != null && !mImageCropCompleteListeners.contains(l)) {
            mImageCropCompleteListeners.add(l);
        }
    }

    public void removeOnImageCropCompleteListener(OnImageCropCompleteListener l) {
        mImageCropCompleteListeners.remove(l);
    }

    private void notifyImageSelectedChanged() {
        // The count is updated before the callbacks run, so getSelectImageCount agrees with what
        // listeners receive.
        selectImageCount = mSelectedImages.size();
        // Iterating over a copy lets a listener unregister itself during its callback without a
        // ConcurrentModificationException.
        for (OnImageSelectedListener l : new ArrayList<>(mImageSelectedListeners)) {
            l.onImageSelected(selectImageCount, selectLimit);
        }
    }

    public void addSelectedImageItem(ImageItem item) {
        // Null items and duplicates are no-ops and fire no notification. No limit is checked here.
        if (item == null || indexOfSelected(item) >= 0) {
            return;
        }
        mSelectedImages.add(item);
        notifyImageSelectedChanged();
    }

    public void deleteSelectedImageItem(ImageItem item) {
        // Removal uses the index found by identity or path. A different ImageItem object with the
        // same path therefore removes the stored one.
        int index = indexOfSelected(item);
        if (index >= 0) {
            mSelectedImages.remove(index);
            notifyImageSelectedChanged();
        }
    }

    /**
     * position is not used; the answer depends only on the item.
     */
    public boolean isSelect(int position, ImageItem item) {
        return indexOfSelected(item) >= 0;
    }

    private int indexOfSelected(ImageItem item) {
        for (int i = 0; i < mSelectedImages.size(); i++) {
            ImageItem selected = mSelectedImages.get(i);
            // Identity is checked first, then path equality. Two items built separately for the
            // same "/a.jpg" count as one selection, while a stored item with a null path matches
            // only itself.
            if (selected == item || (selected.getPath() != null && selected.getPath().equals(item.getPath()))) {
                return i;
            }
        }
        return -1;
    }

    public void clearSelectedImages() {
        // Empties the list without notifying listeners or updating selectImageCount.
        mSelectedImages.clear();
    }

    public List<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    /**
     * 选择完成: 已选列表就是结果, 调用方在 onActivityResult 里读取
     */
    public void notifyOnImagePickComplete(List<ImageItem> images) {
        // Passing the selection list itself skips the clear, which would otherwise empty the
        // source before addAll could copy from it. Listeners are not notified on this path.
        if (images != mSelectedImages) {
            mSelectedImages.clear();
            mSelectedImages.addAll(images);
        }
        selectImageCount = mSelectedImages.size();
    }

    /**
     * 拍照完成: 刚拍的照片成为选中项
     */
    public void notifyPictureTaken() {
        // Nothing happens unless a photo path was recorded. If the file is missing, lastModified
        // and length both read as 0, and a duplicate path adds nothing.
        if (!TextUtils.isEmpty(currentPhotoPath)) {
            File file = new File(currentPhotoPath);
            addSelectedImageItem(new ImageItem(file.getAbsolutePath(), file.getName(), file.lastModified(), file.length()));
        }
    }

    public List<ImageItem> getCacheItemList() {
        return mCacheItemList;
    }

    public void setImageSets(List<ImageSet> imageSets) {
        mImageSets = imageSets;
    }

    public void setCurrentSelectedImageSetPosition(int position) {
        mCurrentSelectedImageSetPosition = position;
    }

    public List<ImageItem> getImageItemsOfCurrentImageSet() {
        // A missing set list or an out-of-range index gives a fresh empty list, never null.
        // Otherwise the set's own list is returned, not a copy.
        if (mImageSets != null && mCurrentSelectedImageSetPosition >= 0 && mCurrentSelectedImageSetPosition < mImageSets.size()) {
            return mImageSets.get(mCurrentSelectedImageSetPosition).imageItems;
        }
        return new ArrayList<>();
    }

    /**
     * 打开系统相机拍照, 照片写到 uri (Android N 起为 FileProvider 地址, Q 起为媒体库地址)
     */
    public void takeNewPicture(Fragment fragment, int requestCode, String path, Uri uri) throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startCapture(fragment, intent, requestCode, path, uri);
    }

    /**
     * 打开系统相机录像
     */
    public void recordVideo(Fragment fragment, int requestCode, String path, Uri uri) throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startCapture(fragment, intent, requestCode, path, uri);
    }

    private void startCapture(Fragment fragment, Intent intent, int requestCode, String path, Uri uri) throws IOException {
        Uri output = uri;
        // An explicit URI takes priority. Otherwise a non-empty path becomes a file URI. With
        // neither, an IOException is thrown before any activity starts.
        if (output == null) {
            if (TextUtils.isEmpty(path)) {
                throw new IOException("no output for the capture");
            }
            output = Uri.fromFile(new File(path));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These grants let the camera app write to, and read, a content URI passed as the output.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 通知系统相册有新文件
     */
    public static void galleryAddPic(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A media scanner broadcast for one file, given as a file URI.
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(mediaScanIntent);
    }

    public static String getRandomFileName() {
        // The result has the form yyyyMMdd_HHmmss_N, where N is 0 to 9999. The random suffix makes
        // same-second collisions less likely but does not rule them out.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(System.currentTimeMillis());
        return time + "_" + new Random().nextInt(10000);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    public void setCurrentVideoPath(String currentVideoPath) {
        this.currentVideoPath = currentVideoPath;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectImageCount() {
        return selectImageCount;
    }

    public void setSelectImageCount(int selectImageCount) {
        // A value set here is overwritten by the next add, delete or pick completion.
        this.selectImageCount = selectImageCount;
    }

    public int getGifSelectSizeLimit() {
        return gifSelectSizeLimit;
    }

    public void setGifSelectSizeLimit(int gifSelectSizeLimit) {
        this.gifSelectSizeLimit = gifSelectSizeLimit;
    }

    public int getImageSelectSizeLimit() {
        return imageSelectSizeLimit;
    }

    public void setImageSelectSizeLimit(int imageSelectSizeLimit) {
        this.imageSelectSizeLimit = imageSelectSizeLimit;
    }

    public boolean isShouldShowCamera() {
        return shouldShowCamera;
    }

    public void setShouldShowCamera(boolean shouldShowCamera) {
        this.shouldShowCamera = shouldShowCamera;
    }
}
