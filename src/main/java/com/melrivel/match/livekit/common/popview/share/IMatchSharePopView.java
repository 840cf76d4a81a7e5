/*
 * Callbacks a host screen implements to get share results and to show or hide a loading dialog.
 */
package com.melrivel.match.livekit.common.popview.share;

public interface IMatchSharePopView {

    /**
     * 分享成功
     */
    void onUserShareSuccess(String msg);

    /**
     * 分享中dialog
     * @param msg
     */
    void showDialogLoading(String msg);

    /**
     * 取消dialog
     */
    void hideDialogLoading();

}
