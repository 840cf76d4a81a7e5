/*
 * String constants sent as refreshType to listeners: whether the list was reloaded, appended,
 * replaced in place or trimmed.
 */
package com.garsatix.manager.user.album;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserAlbumRefreshType {
    String REFRESH = "refresh";
    String ADD = "add";
    String CHANGE = "change";
    String DEL = "del";
}
