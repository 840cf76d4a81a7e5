/*
 * Callback the presenter uses to tell its view that removal succeeded.
 */
package com.garsatix.manager.black.iview;

public interface IBlackCancelView {
    void removeBlackSuccess();
}
