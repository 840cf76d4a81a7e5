/*
 * Single callback invoked when the IM server login succeeds.
 */
package com.garsatix.manager.im.servicemanager;

public interface IMServiceLoginListener {
    void imServerLoginSuccess();
}
