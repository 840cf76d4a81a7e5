/*
 * Outcome receiver for the permission checks: subclasses must implement hasPermisson, and both
 * refusal hooks default to doing nothing.
 */
package com.android.baselibrary.permisson;

public abstract class PermissonCallBack {
    /**
     * 拥有权限
     */
    public abstract void hasPermisson();

    /**
     * 拒绝
     */
    public void noHasPermisson(){

    }

    /**
     * 拒绝，不再提醒
     */
    public void noHasPermissionAndReject(){

    }
}
