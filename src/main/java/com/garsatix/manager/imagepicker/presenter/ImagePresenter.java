/*
 * Contract for loading a path- or Uri-given image into an ImageView.
 */
package com.garsatix.manager.imagepicker.presenter;

import android.net.Uri;
import android.widget.ImageView;

public interface ImagePresenter {

    void onPresentImage(ImageView imageView, String imagePath, Uri imageUri, int widgetSize);
}
