// Stand-in for PictureSelector's PictureMimeType: the mime-type check that the app makes.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
