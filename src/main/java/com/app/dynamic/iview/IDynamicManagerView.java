/*
 * Callbacks for submitting a moment: success with a compression flag, failure with a code and
 * message, and upload progress.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;

public interface IDynamicManagerView extends IBaseView {

    void commitSuccess(boolean isCompress);

    void commitFail(int code, String err);

    void updateFileProgress(int progress);
}
