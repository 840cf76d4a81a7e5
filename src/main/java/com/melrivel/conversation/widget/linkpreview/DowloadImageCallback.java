/*
 * Callback that receives a loaded bitmap together with its target ImageView and source URL.
 */
package com.melrivel.conversation.widget.linkpreview;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DowloadImageCallback {

    public void onLoaded(ImageView view, Bitmap bitmap, String url);
}
