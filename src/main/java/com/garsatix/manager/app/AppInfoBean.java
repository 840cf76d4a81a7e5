/*
 * Mutable record for one app: name, two package fields, version, icon Drawable and a userApp flag,
 * filled through setters; the class itself has no getters.
 */
package com.garsatix.manager.app;

import android.graphics.drawable.Drawable;

public class AppInfoBean {
    private String app_name;
    private String app_pkg;
    /**
     * Set apart from app_pkg; nothing here keeps the two package fields equal.
     */
    private String packagename;
    private String app_version;
    private Drawable app_icon;
    private boolean userApp;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_icon(Drawable app_icon) {
        this.app_icon = app_icon;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }
}
