/*
 * Callback contract through which album reloads, local edits and fetch errors reach registered
 * observers.
 */
package com.garsatix.manager.user.album;

import com.garsatix.manager.user.album.bean.UserAlbumBean;

import java.util.List;

public interface IUserAlbumListener {
    void onRefreshUserAlbum(List<UserAlbumBean> albumBeans, String type, String userId);

    void onFetchError(String msg);
}
