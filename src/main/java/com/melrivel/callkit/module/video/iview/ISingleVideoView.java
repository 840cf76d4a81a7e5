/*
 * Declares the view callbacks for a successful follow or unfollow.
 */
package com.melrivel.callkit.module.video.iview;

import com.garsatix.manager.base.IBaseView;

public interface ISingleVideoView extends IBaseView{
    void onAddFocusSuccess(String msg);
    void onRemoveFocusSuccess(String msg);
}
