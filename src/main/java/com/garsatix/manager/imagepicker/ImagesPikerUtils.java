/*
 * Stateless static helpers for the image picker. They convert dp and durations, create
 * directories, test whether a picked file is readable, map URIs to file paths, turn photos upright
 * from their EXIF orientation, and write bitmaps as JPEG. amendRotatePhoto and savePhotoToSD both
 * write through saveBitmap, which takes its file names from AndroidImagePicker.getRandomFileName.
 */
package com.garsatix.manager.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 选图相关的文件工具: 目录、旋转修正、时长、媒体库刷新、保存截图
 */
public class ImagesPikerUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 确保目录存在, 返回该目录
     */
    public static String checkDirPath(String dirPath) {
        // Empty input returns "" without touching the file system.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 毫秒转 "分:秒", 例如 65000 为 "01:05"
     */
    public static String long2String(long time) {
        // Integer division drops the milliseconds, and minutes are not capped at 59. For example,
        // 3,725,000 ms is 3725 s, shown as "62:05".
        long seconds = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 本地视频时长 (毫秒), 读不出时为 0
     */
    public static long getLocalVideoDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Any failure, including an unreadable source or a non-numeric metadata value, lands
            // in the catch and yields 0.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // release sits in finally so the retriever is freed on every path. Exceptions thrown
            // by release itself are swallowed.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 图片读不出宽高, 或视频文件不存在时视为已损坏
     */
    public static boolean imageBroken(Context context, String path, int type) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        // Any non-zero type is only checked for existence and is never decoded.
        if (type != 0) {
            return !new File(path).exists();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels. A file that cannot be
        // decoded leaves outWidth at -1, which is reported as broken.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth <= 0 || options.outHeight <= 0;
    }

    /**
     * 通知媒体库扫描新文件
     */
    public static void refreshMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * 媒体库地址转文件路径; file 地址直接取路径
     */
    public static String getPathForUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // File URIs skip the content resolver entirely.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Reads the DATA column. A failed query, a null cursor or an empty cursor all fall
            // through to "", not null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * 按照片的 EXIF 方向把图转正; 不需要转时返回原路径, 否则返回转正后的新文件路径
     */
    public static String amendRotatePhoto(String originpath, Context context) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(originpath);
            // Only the three plain rotations set a degree. Mirrored or missing orientations stay
            // at 0 and return the original path.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return originpath;
        }
        if (degree == 0) {
            return originpath;
        }
        // Full decode of the original. If decoding fails, the original path is returned unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(originpath);
        if (bitmap == null) {
            return originpath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The rotated copy is written beside the original under a new random name; the original
        // file is left as it is.
        String path = saveBitmap(rotated, new File(originpath).getParent());
        return path == null ? originpath : path;
    }

    /**
     * 保存截图到应用图片目录并通知媒体库, 返回文件路径 (失败为 null)
     */
    public static String savePhotoToSD(Bitmap bitmap, Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String path = saveBitmap(bitmap, checkDirPath(dir.getAbsolutePath()));
        if (path != null) {
            refreshMedia(context, path);
        }
        return path;
    }

    private static String saveBitmap(Bitmap bitmap, String dir) {
        File file = new File(dir, AndroidImagePicker.getRandomFileName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. The path is returned whenever writing and closing raise no
            // IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
