/*
 * Loads device images and videos from MediaStore through a LoaderManager CursorLoader and groups
 * them into per-folder ImageSet lists. provideMediaItems starts the LOADER_ALL loader on the
 * activity, and onCreateLoader picks the table, columns and filter from FILE_TYPE. onLoadFinished
 * hands the cursor to loadDatas on a new thread, which builds a fresh mImageSetList and prepends
 * summary sets through addDefaultImageSet. The result is posted on the main thread to the listener
 * and to AndroidImagePicker. close() sets a flag that ends a walk in progress after its current
 * row.
 */
package com.garsatix.manager.imagepicker.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.VersionUtils;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.bean.ImageSet;
import com.garsatix.manager.imagepicker.data.DataSource;
import com.garsatix.manager.imagepicker.data.OnImagesLoadedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据源
 */
public class LocalDataSource implements DataSource, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * loadDatas reads indexes 0 to 4 of this array by column name for every cursor, which also
     * works on ALL_PROJECTION cursors because both arrays start with the same five MediaStore
     * column names.
     */
    private final String[]   IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.SIZE};  //查询图片需要的数据列


    /**
     * Indexes 5 to 8 (media type, duration, width, height) are read only when FILE_TYPE is not 0,
     * since only then is this projection queried.
     */
    private final String[] ALL_PROJECTION = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Images.Media.DURATION,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT};  //查询图片需要的数据列
    /**
     * Binds the two MEDIA_TYPE placeholders of the selection, one to images and one to videos, so
     * rows of either type match.
     */
    private final String[] ALL_ARGS = new String[] {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    /**
     * Both placeholders get the video type, so the same two-placeholder selection matches videos
     * only.
     */
    private final String[] ONLY_VIDEO_ARGS = new String[] {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    /**
     * Checked in the loop condition of loadDatas; once set, no further rows are read, and the sets
     * built so far are still delivered.
     */
    private boolean isClose = false;
    /**
     * Replaced by a new list at the start of each loadDatas run and filled by both the row loop
     * and addDefaultImageSet.
     */
    private ArrayList<ImageSet> mImageSetList;  //所有的文件夹

    private static final int LOADER_ALL = 0;         //加载所有文件的标识
    /**
     * A loader with this id reads a "path" string from its Bundle; provideMediaItems only starts
     * LOADER_ALL.
     */
    private static final int LOADER_CATEGORY = 1;    //加载某个文件夹的标识

    private OnImagesLoadedListener imagesLoadedListener;
    private int FILE_TYPE = 0;  //0:图片 1:图片和视频 2:视频

    private Context mContext;

    /**
     * The context must be an AppCompatActivity for provideMediaItems; it also supplies resource
     * strings and content URIs.
     */
    public LocalDataSource(Context context, int FILE_TYPE) {
        this.mImageSetList = new ArrayList<>();
        this.mContext = context;
        this.FILE_TYPE = FILE_TYPE;
    }

    /**
     * The listener is stored before initLoader because the posted result callbacks read it.
     * Reusing an existing loader id lets LoaderManager deliver data it already holds.
     */
    @Override
    public void provideMediaItems(final OnImagesLoadedListener listener) {
        this.imagesLoadedListener = listener;
        if (mContext instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) mContext;

            activity.getSupportLoaderManager().initLoader(LOADER_ALL, null, this);
        } else {
            throw new RuntimeException("your activity must be instance of FragmentActivity");
        }
    }

    /**
     * Escapes single quotes so the value can be embedded in a quoted SQL literal.
     */
    private static String quoteSql(String value) {
        // String.valueOf turns null into the text "null"; for example Bob's becomes Bob''s.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Every query sorts by DATE_ADDED descending, so each cursor lists the newest rows first.
     * Category queries keep rows whose DATA contains the given path anywhere, so subfolders of
     * that path match too.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        AsyncBaseLogs.makeLog(getClass(), "开始加载图片");
        //扫描所有图片
        Log.e("loaderType===",FILE_TYPE+"");
        // Type 0 queries the Images table, which has no MEDIA_TYPE column; the other types query
        // the Files table filtered by MEDIA_TYPE.
        if(FILE_TYPE == 0){
            if (id == LOADER_ALL)
                return new CursorLoader(mContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null, null,

                        IMAGE_PROJECTION[2] + " DESC");
            else if (id == LOADER_CATEGORY)

                return new CursorLoader(mContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like '%" + quoteSql(args.getString("path")) + "%'", null,
                        IMAGE_PROJECTION[2] + " DESC");

        }else if(FILE_TYPE == 2){
            if (id == LOADER_ALL)
                return new CursorLoader(mContext,
                        MediaStore.Files.getContentUri("external"),
                        ALL_PROJECTION,
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                        ONLY_VIDEO_ARGS,
                        ALL_PROJECTION[2] + " DESC");
            else if (id == LOADER_CATEGORY)

                return new CursorLoader(mContext,
                        MediaStore.Files.getContentUri("external"),
                        ALL_PROJECTION,
                        "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) and "+ALL_PROJECTION[0] + " like '%" + quoteSql(args.getString("path")) + "%'", ONLY_VIDEO_ARGS,
                        ALL_PROJECTION[2] + " DESC");

        }else{
            // Any FILE_TYPE other than 0 and 2, including 1, lands here and matches images and
            // videos.
            if (id == LOADER_ALL)
                return new CursorLoader(mContext,
                        MediaStore.Files.getContentUri("external"),
                        ALL_PROJECTION,
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                        ALL_ARGS,
                        ALL_PROJECTION[2] + " DESC");
            else if (id == LOADER_CATEGORY)

                return new CursorLoader(mContext,
                        MediaStore.Files.getContentUri("external"),
                        ALL_PROJECTION,
                        "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) and "+ALL_PROJECTION[0] + " like '%" + quoteSql(args.getString("path")) + "%'", ALL_ARGS,
                        ALL_PROJECTION[2] + " DESC");
        }
        // Reached only for an id that is neither LOADER_ALL nor LOADER_CATEGORY.
        return null;
    }

    /**
     * loadDatas is synchronized, so two deliveries close together are processed one after the
     * other, each replacing mImageSetList.
     */
    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {

        // Each worker builds a fresh list and hands it to the listener and AndroidImagePicker on
        // the main thread, so a list already delivered is never changed afterwards.
        // The cursor is walked off the main thread; results are posted back through the main
        // Looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
              loadDatas(loader,data);
            }
        }).start();


    }



    /**
     * A non-null open cursor is walked into folder sets plus three flat lists (all, images,
     * videos); an empty cursor still yields a list holding only the all-files set. A null or
     * closed cursor, or any exception, ends in onNothingImage.
     */
    private synchronized void loadDatas(Loader<Cursor> loader,Cursor data){
        mImageSetList = new ArrayList<>();
        // The local reference keeps the posted Runnable delivering this run's list even after a
        // later run reassigns mImageSetList.
        final ArrayList<ImageSet> sets = mImageSetList;
        try {
            if (data != null && !data.isClosed()) {

                List<ImageItem> mAllImages = new ArrayList<>();
                List<ImageItem> mImages = new ArrayList<>();
                List<ImageItem> mVideoImages = new ArrayList<>();

                final int count = data.getCount();
                AsyncBaseLogs.makeLog(getClass(), "图片数据回调", "count:" + count);
                if (count <= 0) {
                    AsyncBaseLogs.makeLog(getClass(), "无图片数据");
                    // With zero rows the all-files set has no cover and an empty item list.
                    addDefaultImageSet(mAllImages, mImages, mVideoImages);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (imagesLoadedListener != null) {
                                imagesLoadedListener.onImagesLoaded(sets);
                                AndroidImagePicker.getInstance().setImageSets(sets);
                            }
                        }
                    });

                    return;
                }
                // count is above zero here, so the first row exists and the do/while body may run
                // before any moveToNext.
                data.moveToFirst();
                do {
                    if(mContext == null)break;
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    // When VersionUtils.isAndroidQ() is false, rows whose file is missing or empty
                    // on disk are skipped; continue in a do/while still runs the loop condition,
                    // so the cursor advances.
                    if (!VersionUtils.isAndroidQ()) {
                        File file = new File(path);
                        if (!file.exists() || file.length() <= 0) {
                            continue;
                        }
                    }

                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    long id = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                    long size = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));

                    Log.e("imagePath===",path);
                    Log.e("imageName===",name==null?"NULL":name);
                    ImageItem imageItem = new ImageItem(path, name, dateTime, size);
                    imageItem.setId(id);
                    // The type 0 cursor has no media type column, so every row is treated as an
                    // image.
                    if (FILE_TYPE == 0) {
                        if(VersionUtils.isAndroidQ()){
                            imageItem.setUri(FileUtils.getImageContentUri(mContext,path));
                        }

                        mImages.add(imageItem);
                        mAllImages.add(imageItem);
                    } else {

                        // The media type is read as text and compared with the decimal text of
                        // each MediaStore constant.
                        String mediaType = data.getString(data.getColumnIndexOrThrow(ALL_PROJECTION[5]));
                        if (mediaType.equals(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE))) {
                            if(VersionUtils.isAndroidQ()){
                                imageItem.setUri(FileUtils.getImageContentUri(mContext,path));
                            }
                            mImages.add(imageItem);
                            mAllImages.add(imageItem);
                        }else if (mediaType.equals(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO))) {
                            long duration = data.getLong(data.getColumnIndexOrThrow(ALL_PROJECTION[6]));
                            int videoWidth = data.getInt(data.getColumnIndexOrThrow(ALL_PROJECTION[7]));
                            int videoHeight = data.getInt(data.getColumnIndexOrThrow(ALL_PROJECTION[8]));
                            // A zero duration from MediaStore is replaced by reading the length
                            // from the file itself.
                            if(duration == 0){
                              duration = ImagesPikerUtils.getLocalVideoDuration(mContext,path);
                            }

                             // Type 1 is set only on video rows; image rows keep the ImageItem
                             // default.
                             imageItem.setType(1);
                                imageItem.setDuration(duration);
                                imageItem.setVideoWidth(videoWidth);
                                imageItem.setVideoHeight(videoHeight);
                                if(VersionUtils.isAndroidQ()){
                                    imageItem.setUri(FileUtils.getVideoContentUri(mContext,path));
                                }
                                mVideoImages.add(imageItem);
                                mAllImages.add(imageItem);

                        }

                    }
                    // Each row joins the set of its parent directory, e.g.
                    // /storage/DCIM/Camera/a.jpg gives name Camera and path /storage/DCIM/Camera.
                    // Without a parent both stay null and getName returns an empty string.
                    File imageFile = new File(path);
                    File imageParentFile = imageFile.getParentFile();

                    ImageSet imageSet = new ImageSet();
                    if (imageParentFile != null) {
                        if (imageParentFile.getName() != null) {
                            imageSet.setName(imageParentFile.getName());
                            imageSet.path = imageParentFile.getAbsolutePath();
                        }
                    }
                    // The cover is kept only when this set is new, so an existing folder keeps its
                    // first and therefore newest item as cover.
                    imageSet.cover = imageItem;
                    // contains and indexOf scan the list with ImageSet.equals, matching folders by
                    // path and name ignoring case.
                    if (!mImageSetList.contains(imageSet)) {
                        List<ImageItem> imageList = new ArrayList<>();
                        imageList.add(imageItem);
                        imageSet.imageItems = imageList;
                        mImageSetList.add(imageSet);
                    } else {
                        ImageSet imageSetNew = mImageSetList.get(mImageSetList.indexOf(imageSet));
                        imageSetNew.imageItems.add(imageItem);
                    }

                } while (!isClose && !data.isClosed() && data.moveToNext());
                if(isClose){
                    AsyncBaseLogs.makeLog(getClass(), "图片数据库关闭");
                }else{
                    AsyncBaseLogs.makeLog(getClass(), "图片数据加载");
                }

                // Summary sets are inserted at the front only after all folder sets are built.
                addDefaultImageSet(mAllImages, mImages, mVideoImages);

                // With no listener set, AndroidImagePicker is not updated either.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (imagesLoadedListener != null) {
                            imagesLoadedListener.onImagesLoaded(sets);
                            AndroidImagePicker.getInstance().setImageSets(sets);
                        }
                    }
                });

            }else {
                AsyncBaseLogs.makeLog(getClass(), "图片数据库关闭");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (imagesLoadedListener != null) {
                            imagesLoadedListener.onNothingImage();
                        }
                    }
                });
            }
        }catch (Exception e){
            // Any throw during the walk, such as a missing column from getColumnIndexOrThrow,
            // discards the sets built so far and reports onNothingImage.
            AsyncBaseLogs.makeLog(getClass(), "图片数据异常", "error:"+e.getMessage());
            Log.e("LocalDataSource",String.valueOf(e.getMessage()));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (imagesLoadedListener != null) {
                        imagesLoadedListener.onNothingImage();
                    }
                }
            });
        }

    }

    /**
     * Nothing to clear here: no field keeps the cursor, only the sets built from it.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Places summary sets at fixed positions: all files at index 0 always, all images at index 1
     * when any exist, all videos at index 2 when FILE_TYPE is 1 and any exist. Example with no
     * images and one video folder: [all files, that folder, all videos].
     */
    private void addDefaultImageSet(List<ImageItem> mAllImages, List<ImageItem> mImages,  List<ImageItem> mVideoImages) {
        ImageSet allImageSet = new ImageSet();
        allImageSet.setName(mContext.getResources().getString(R.string.all_files));
        if (mAllImages.size() > 0) {
            allImageSet.cover = mAllImages.get(0);
        }

        allImageSet.imageItems = mAllImages;
        allImageSet.path = "/";
        // Every summary set has path "/", so a set with that path and the same name is removed
        // first to keep the summary from appearing twice.
        if (mImageSetList.contains(allImageSet)) {
            mImageSetList.remove(allImageSet);
        }

        mImageSetList.add(0, allImageSet);

        if (mImages.size() > 0) {
            ImageSet imagesSet = new ImageSet();
            imagesSet.setName(mContext.getResources().getString(R.string.all_images));
            imagesSet.cover = mImages.get(0);
            imagesSet.imageItems = mImages;
            imagesSet.path = "/";
           if (mImageSetList.contains(imagesSet)) {
                mImageSetList.remove(imagesSet);
            }
            mImageSetList.add(1, imagesSet);
        }

        // Index 2 is valid here because any video row also created a folder set, so the list
        // already has at least two entries.
        if (FILE_TYPE == 1) {
           if(mVideoImages != null && mVideoImages.size() > 0){
               ImageSet imagesSet = new ImageSet();
               imagesSet.setName( mContext.getResources().getString(R.string.all_videos));
               if(mVideoImages.size() >0){
                   imagesSet.cover = mVideoImages.get(0);
               }

               imagesSet.imageItems = mVideoImages;
               imagesSet.path = "/";
               if (mImageSetList.contains(imagesSet)) {
                   mImageSetList.remove(imagesSet);
               }
               mImageSetList.add(2, imagesSet);
           }

        }
    }

    public void close(){
        isClose = true;
    }
}
