/*
 * View callbacks that tell the screen which event type was reported successfully.
 */
package com.garsatix.manager.report;

import com.garsatix.manager.base.IBaseView;

public interface IReporterView extends IBaseView{
    void reportSuccess(int type);
    void reportMatchSuccess(int type);
}
