/*
 * Integer codes shared by the location classes: the permission request code, provider state codes
 * for onLocationGpsStateChange, and address error codes for onLocationAddressError.
 */
package com.garsatix.manager.location.imp;

public class HLocationPermissionInfo {

    /**
     * Passed to requestPermissions, so a result handler can match on it.
     */
    public static final int LOCATION_REQUSET_CODE = 9991;
    /**
     * 定位sdk申请定位权限回调码
     */
    public static final int LOCATION_RESULT_CODE = 9992;
    /**
     * 定位服务状态改变状态码
     */
    public static final int OUT_OF_SERVICE = 0;
    public static final int TEMPORARILY_UNAVAILABLE = 1;
    public static final int AVAILABLE = 2;
    public static final int OPEN = 3;
    public static final int CLOSE = 4;


    /**
     * These values overlap the state codes above; the callback that receives them gives them their
     * meaning.
     */
    public static final int ADDRESS_NO_PERMISSON = 1;
    public static final int ADDRESS_NO_LOCATION = 2;
    public static final int ADDRESS_FETCH_ERROR = 3;
}
