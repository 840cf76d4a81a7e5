/*
 * View callback that reports a finished matchmaker status request and passes on its flag.
 */
package com.garsatix.chatim.maker.iview;

import com.garsatix.manager.base.IBaseView;

public interface IMakerView extends IBaseView {
    void setSuccess(boolean isSetting);
}
