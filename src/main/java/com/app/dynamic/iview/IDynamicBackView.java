/*
 * Callback contract with one hook, fired when a back action finishes.
 */
package com.app.dynamic.iview;

public interface IDynamicBackView {
    void onBackFinish();
}
