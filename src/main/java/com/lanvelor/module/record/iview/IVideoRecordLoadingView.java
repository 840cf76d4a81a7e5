/*
 * View callbacks for the three outcomes of a video review status check.
 */
package com.lanvelor.module.record.iview;

import com.garsatix.manager.base.IBaseView;

public interface IVideoRecordLoadingView extends IBaseView {

    void onChecking();

    void onCheckFail();

    void onCheckSuccess(String videoUrl);

}
