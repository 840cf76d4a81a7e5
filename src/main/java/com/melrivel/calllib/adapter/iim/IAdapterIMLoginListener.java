/*
 * Callbacks that report the outcome of a login attempt, with an error code on failure.
 */
package com.melrivel.calllib.adapter.iim;

public interface IAdapterIMLoginListener {
    void onLoginSuccess();
    void onTokenError(int errorCode);
    void onLoginFailed(int errorCode);
}
