// Stand-in for PictureSelector's ImageEngine: how the gallery loads its thumbnails (the app hands
// its own Glide engine).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadGridImage(Context context, String url, ImageView imageView);
}
