/*
 * Marker event with no state beyond a constant tag naming it.
 */
package com.garsatix.manager.user;

/**
 * Description:系统将要退出<br/>
 */

public class SystemWillLogout {

    public static final String TAG = "SystemWillLogout";

}
