/*
 * Single callback that implementers receive when the permission step succeeds.
 */
package com.melrivel.callkit.listener;

public interface SingleRandomPermissionListener {

    void onPermissionSuccess();

}
