/*
 * Describes one album image: its id, an add flag and its image URL.
 */
package com.garsatix.uikit.album.model;

/**
 * 相册图片
 */
public interface AlbumModel {
    public String getId();

    public boolean isAdd();

    public String getImgUrl();
}
