/*
 * Listener for focus add/remove success and user video playback errors.
 */
package com.melrivel.callkit.module.video;

public interface ISingleVideoSubToProModule {
    void onAddFocusSuccess(String userId);
    void onRemoveFocusSuccess(String userId);
    void onUserVideoPlayError();
}
