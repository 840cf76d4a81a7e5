package com.android.baselibrary.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Files, folders and media uris.
 */
public class FileUtils {

    /** Largest image that may be picked (20 MB). */
    public static final long MAX_IMAGE_SIZE = 20L * 1024 * 1024;
    /** Largest video sent as it is; larger ones are compressed first (50 MB). */
    public static final long MAX_VIDEO_SIZE = 50L * 1024 * 1024;

    /**
     * Root of the app's files: from Android Q the app's external files folder, else the shared
     * external storage root.
     */
    public static String getSDCardRoot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File dir = BaseApplication.getInstance().getExternalFilesDir(null);
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The external cache folder, or the internal one where there is no external storage.
     */
    public static String getDiskCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A folder under the disk cache, made where missing.
     */
    public static String getCachePath(Context context, String child) {
        File dir = new File(getDiskCachePath(context) + child);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Makes the folder of a path where missing: the path itself when it ends with "/", else the
     * folder the file goes in. Returns the path.
     */
    public static String checkDirPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        File dir = path.endsWith("/") ? new File(path) : new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * The folder if it exists and is a folder, else null.
     */
    public static File fileInvailed(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = new File(path);
        return dir.exists() && dir.isDirectory() ? dir : null;
    }

    /**
     * The file name under dir (below the SD root), made with its folders where missing; its
     * absolute path, or null if it can't be made.
     */
    public static String createMkdirsAndFiles(String dir, String name) {
        File folder = new File(checkDirPath(getSDCardRoot() + dir + "/"));
        if (!folder.isDirectory()) {
            return null;
        }
        File file = new File(folder, name);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * As createMkdirsAndFiles, but an existing file is replaced by an empty one.
     */
    public static String createNewMkdirsAndFiles(String dir, String name) {
        File folder = new File(checkDirPath(getSDCardRoot() + dir + "/"));
        if (!folder.isDirectory()) {
            return null;
        }
        File file = new File(folder, name);
        if (file.exists() && !file.delete()) {
            return null;
        }
        try {
            return file.createNewFile() ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with all it holds. False if nothing was there.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * The last part of a path or url, without its query: ".../a/b.mp3?x=1" gives "b.mp3".
     */
    public static String getFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Names of the files in a folder (not its subfolders); empty if it is missing.
     */
    public static List<String> getAllFiles(String dirPath) {
        List<String> names = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * Absolute paths of the files in a folder (not its subfolders); empty if it is missing.
     */
    public static List<String> getAllFilesPath(String dirPath) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * Size of a local image; through its media uri where the file can't be read; 0 if unknown.
     */
    public static long getFileSizeByPath(Context context, String path) {
        File file = new File(path);
        if (file.exists() && file.canRead()) {
            return file.length();
        }
        Uri uri = getImageContentUri(context, path);
        try {
            return uri == null ? 0 : getFileSizeByUri(context, uri);
        } catch (IOException e) {
            return 0;
        }
    }

    public static long getFileSizeByVideoPath(Context context, String path) {
        File file = new File(path);
        if (file.exists() && file.canRead()) {
            return file.length();
        }
        Uri uri = getVideoContentUri(context, path);
        try {
            return uri == null ? 0 : getFileSizeByUri(context, uri);
        } catch (IOException e) {
            return 0;
        }
    }

    public static long getFileSizeByUri(Context context, Uri uri) throws IOException {
        try (AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            if (afd != null && afd.getLength() >= 0) {
                return afd.getLength();
            }
        } catch (Exception ignored) {
        }
        long size = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                size += read;
            }
        }
        return size;
    }

    public static boolean checkImageSize(long size) {
        return size <= MAX_IMAGE_SIZE;
    }

    public static boolean checkVideoSize(long size) {
        return size <= MAX_VIDEO_SIZE;
    }

    public static Uri getImageContentUri(Context context, String path) {
        return getMediaUri(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Uri getVideoContentUri(Context context, String path) {
        return getMediaUri(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The media store row of a file: found by its path, else added; where the store has no row
     * and takes none, the file's own uri. Null for a missing file that the store doesn't know.
     */
    private static Uri getMediaUri(Context context, String path, Uri table) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=? ", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(table, String.valueOf(id));
            }
        } catch (Exception ignored) {
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            Uri uri = context.getContentResolver().insert(table, values);
            if (uri != null) {
                return uri;
            }
        } catch (Exception ignored) {
        }
        return Uri.fromFile(file);
    }

    /**
     * Moves (rename true) or copies a file; false if the source is missing or it fails.
     */
    public static boolean copyfile(File from, File to, boolean rename) {
        if (from == null || !from.exists() || !from.isFile() || !from.canRead()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (rename) {
            if (to.exists()) {
                to.delete();
            }
            if (from.renameTo(to)) {
                return true;
            }
        }
        try {
            copyFile(from, to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Writes text to dir/name.txt, the folder made where missing; the file's path, or null on
     * failure.
     */
    public static String saveTxt(String text, String dir, String name) {
        File folder = new File(checkDirPath(dir + "/"));
        if (!folder.isDirectory()) {
            return null;
        }
        File file = new File(folder, name + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
