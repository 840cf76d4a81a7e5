/*
 * Extends IBaseView with one callback, reportDynamicSuccess, which takes an int code.
 */
package com.garsatix.manager.report.dynamic;

import com.garsatix.manager.base.IBaseView;

public interface IDynamicReporterView extends IBaseView {
    void reportDynamicSuccess(int code);
}
