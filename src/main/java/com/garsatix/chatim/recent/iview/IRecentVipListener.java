/*
 * Callback with one method, hiddenVipView, that implementers use to hide the VIP view.
 */
package com.garsatix.chatim.recent.iview;

public interface IRecentVipListener {

    public void hiddenVipView();
}
