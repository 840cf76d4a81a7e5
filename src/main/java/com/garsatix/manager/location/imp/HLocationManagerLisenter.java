/*
 * Callbacks that HLocationManagerImp sends to each registered listener: location fixes, provider
 * state codes, an address or an error code, and permission or GPS problems.
 */
package com.garsatix.manager.location.imp;

import android.location.Address;
import android.location.Location;

public interface HLocationManagerLisenter {
    void onLocationChanged(Location location);

    void onLocationGpsStateChange(int state);

    void onLocationAddressSuccess(Address address);

    void onLocationAddressError(int code);

    void onLocationNoGps();

    void onLocationNoPermisson();

    void onLocationPermissionTip();

    void onLocationPermissionDialogClick(int type);

}
