/*
 * Response wrapper for a photo upload, whose nested data object carries a single album record next
 * to the inherited BaseBean fields.
 */
package com.garsatix.manager.user.album.bean;

import com.android.baselibrary.bean.BaseBean;

public class UserAlbumUploadBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private UserAlbumBean photo_info;

        public UserAlbumBean getPhoto_info() {
            return photo_info;
        }

        public void setPhoto_info(UserAlbumBean photo_info) {
            this.photo_info = photo_info;
        }
    }
}
