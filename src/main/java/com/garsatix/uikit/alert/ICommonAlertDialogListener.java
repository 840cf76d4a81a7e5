/*
 * Callback run after the alert's confirm button has dismissed the dialog.
 */
package com.garsatix.uikit.alert;

/**
 * 通用dialog回调
 */
public interface ICommonAlertDialogListener {
    void onClickCommit();
}
