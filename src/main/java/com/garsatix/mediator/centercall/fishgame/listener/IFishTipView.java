/*
 * Receives the tips dialog's dismissal, with whether confirm closed it.
 */
package com.garsatix.mediator.centercall.fishgame.listener;

public interface IFishTipView {
    void onDismissClick(boolean isCommit);
}
