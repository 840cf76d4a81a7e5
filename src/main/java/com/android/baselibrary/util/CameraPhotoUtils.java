package com.android.baselibrary.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.baselibrary.BaseConstants;

import java.io.File;

/**
 * Where the camera puts a photo or video: from Android Q a new media row, else a file in the
 * app's image folder.
 */
public class CameraPhotoUtils {

    /**
     * A new picture row in the media store (the camera writes into it); null where it can't be
     * made.
     */
    public static Uri createImageTempUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + BaseConstants.APP_NAME);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A new video row in the media store named after the given path's file; null where it can't
     * be made.
     */
    public static Uri createVideoTempUri(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + BaseConstants.APP_NAME);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A new, not yet written file for a photo, in SD_PATH/APP_NAME/image (made where missing).
     */
    public static File createCameraTempFile() {
        File dir = new File(BaseConstants.SD_PATH + "/" + BaseConstants.APP_NAME + "/image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Opens the camera to take a photo into uri; the result comes back with requestCode.
     */
    public static void startCameraActivity(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
