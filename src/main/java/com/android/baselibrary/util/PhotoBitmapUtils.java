package com.android.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Photos that the camera saved turned: how far, and an upright copy.
 */
public class PhotoBitmapUtils {

    /**
     * The photo's turn in degrees (0, 90, 180 or 270) from its EXIF data; 0 where there is none.
     * From Android Q an unreadable path is read through its media uri.
     */
    public static int readPictureDegree(Context context, String path) {
        try {
            ExifInterface exif;
            File file = new File(path);
            if (file.canRead()) {
                exif = new ExifInterface(path);
            } else {
                Uri uri = FileUtils.getImageContentUri(context, path);
                if (uri == null) {
                    return 0;
                }
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        return 0;
                    }
                    exif = new ExifInterface(in);
                }
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An upright JPEG copy of a turned photo in the app's cache; the original path where it isn't
     * turned or the copy fails.
     */
    public static String amendRotatePhoto(String originalPath, Context context) {
        int degree = readPictureDegree(context, originalPath);
        if (degree == 0) {
            return originalPath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
        if (bitmap == null) {
            return originalPath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File out = new File(FileUtils.getCachePath(context, "/rotate"), "rotate_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return originalPath;
        } finally {
            if (rotated != bitmap) {
                rotated.recycle();
            }
            bitmap.recycle();
        }
    }
}
