/*
 * View callbacks for a video upload: the stored URL, or failure.
 */
package com.lanvelor.module.record.iview;

import com.garsatix.manager.base.IBaseView;

public interface IVideoRecordView extends IBaseView {

    void onUploadSuccess(String path);

    void onUploadFail();
}
