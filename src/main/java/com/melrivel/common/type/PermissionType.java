/*
 * Source-only annotation holding nine string keys, one per kind of permission; each value is a
 * distinct literal, so no two keys collide.
 */
package com.melrivel.common.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PermissionType {
    String CAMERA_PER = "camera_permission";
    String LOC_PER = "loc_permission";
    String NOTIFY_PER = "notify_permission";
    String RECORD_AUDIO_PER = "record_permission";
    String STORE_PER = "store_permission";
    String BACK_RUN_PER = "back_run_permission";
    String INSTALL_PER = "install_permission";
    String ALERT_PER = "alert_permission";
    String BACK_SHOW_PER = "back_show_permission";
}
