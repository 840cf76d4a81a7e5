/*
 * Neither field has a setter, so getData and getPhoto_infos return null until they are filled, and
 * a caller checks both.
 */
package com.garsatix.manager.user.album.bean;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

/**
 * 相册列表 (自己的或别人的)
 */
public class UserAlbumListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserAlbumBean> photo_infos;

        public List<UserAlbumBean> getPhoto_infos() {
            return photo_infos;
        }
    }
}
