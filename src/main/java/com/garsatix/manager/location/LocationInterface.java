/*
 * Operations a location backend offers: checking permission and starting updates, registering
 * listeners, reverse-geocoding the last fix, and showing, hiding or dismissing the permission
 * dialog.
 */
package com.garsatix.manager.location;

import android.app.Activity;

import com.garsatix.manager.location.imp.HLocationManagerLisenter;

public interface LocationInterface {


    void startLocationService(Activity activity);

    void startLocationByAcceptPermission();

    void addLocationOberseLisenter(HLocationManagerLisenter lisenter);

    void removeLocationLisenter(HLocationManagerLisenter lisenter);

    void onReleaseLocationService();

    void fetchAddress();

    void hiddenPermissionTip();

    void dismissPermission();
}
