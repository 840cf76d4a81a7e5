/*
 * Receives a loader's outcome: the folder sets found, or a signal that none arrived.
 */
package com.garsatix.manager.imagepicker.data;

import com.garsatix.manager.imagepicker.bean.ImageSet;

import java.util.List;

public interface  OnImagesLoadedListener {

    void onImagesLoaded( List<ImageSet> imageSetList );
    void onNothingImage();
}
