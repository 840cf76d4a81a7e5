/*
 * Defines the click callbacks a sexy tip overlay sends to its owner.
 */
package com.melrivel.callkit.module.sexy;

public interface ISingleSexyTipModule {

    public void onSexyShowClick();

    public void onSexyReportClick();
}
