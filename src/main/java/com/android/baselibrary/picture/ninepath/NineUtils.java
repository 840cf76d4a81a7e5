package com.android.baselibrary.picture.ninepath;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import java.io.File;

/**
 * Chat bubbles downloaded as pictures: a compiled nine-patch stretches as one, a plain picture
 * is shown as it is.
 */
public class NineUtils {

    /**
     * The drawable of the picture at path; null where the file is missing or not a picture.
     */
    public static Drawable getImageFromFile(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new android.graphics.Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
