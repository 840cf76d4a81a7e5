// Stand-in for PictureSelector's IBridgePictureBehavior: the hosting activity receives the gallery's
// result through it.
package com.luck.picture.lib.basic;

public interface IBridgePictureBehavior {

    void onSelectFinish(PictureCommonFragment.SelectorResult result);
}
