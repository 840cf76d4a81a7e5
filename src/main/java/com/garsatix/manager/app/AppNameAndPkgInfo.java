/*
 * Holds an app's label and package name, both starting empty; setters ignore null or empty input,
 * so getters never return null.
 */
package com.garsatix.manager.app;

import android.text.TextUtils;

public class AppNameAndPkgInfo {
    private String app_name = "";
    private String app_pkg = "";

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        if(!TextUtils.isEmpty(app_name))
        this.app_name = app_name;
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    public void setApp_pkg(String app_pkg) {
        if(!TextUtils.isEmpty(app_pkg))
        this.app_pkg = app_pkg;
    }
}
