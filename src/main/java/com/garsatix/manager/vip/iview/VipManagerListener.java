/*
 * Callback contract for signalling that a VIP payment is starting.
 */
package com.garsatix.manager.vip.iview;

public interface VipManagerListener {
    void onStartPayVip();
}
