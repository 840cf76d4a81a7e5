/*
 * View contract with a single onRefresh callback.
 */
package com.melrivel.girlcentre.iview;

import com.garsatix.manager.base.IBaseView;

public interface IPermissionView extends IBaseView {
    public void onRefresh();
}
