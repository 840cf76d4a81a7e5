/*
 * Gson-mapped photo record from the album endpoints, also handed to the album UI through
 * AlbumModel's id, image url and add-flag accessors.
 */
package com.garsatix.manager.user.album.bean;

import com.google.gson.annotations.SerializedName;
import com.garsatix.uikit.album.model.AlbumModel;

public class UserAlbumBean implements AlbumModel {
    @SerializedName("create_time")
    public String createTime;

    /**
     * Key that changeUserAlbum and delUserAlbum match on.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("modify_time")
    public String modifyTime;

    @SerializedName("seq")
    public Integer seq;

    /**
     * requestMyAlbumInDetail keeps only records whose status is 1.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("type")
    public Integer type;

    @SerializedName("type_id")
    public String typeId;

    public boolean isAdd;
    public boolean isHead;

    @Override
    public boolean isAdd() {
        return isAdd;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }
}
