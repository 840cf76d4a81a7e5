/*
 * Charge callbacks: send success fires first, and a balance shortfall may follow.
 */
package com.garsatix.manager.im.presenter;

public interface IAccostView {
    void onNoBalance();

    void onSendSuccess();
}
