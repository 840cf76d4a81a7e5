/*
 * Callback for album strip taps. pos is the photo index, or the photo count for the add button.
 */
package com.garsatix.uikit.album;

import com.garsatix.uikit.album.model.AlbumModel;

public interface IAlbumHorizontalListener {

    void onSelectedAlbum(AlbumModel data, int pos);
}
