/*
 * Lazily created process-wide singleton that forwards each location call to one LocationInterface,
 * built as an HLocationManagerImp on first use. Because every call reaches the same
 * implementation, listeners, the cached activity and provider state set through one call stay in
 * place for the next.
 */
package com.garsatix.manager.location;

import android.app.Activity;

import com.garsatix.manager.location.imp.HLocationManagerImp;
import com.garsatix.manager.location.imp.HLocationManagerLisenter;

public class HLocationManager {

    /**
     * Assigned by getInstance; because it is public it can also be read directly, where it is null
     * until the first getInstance call.
     */
    public static HLocationManager instance;

    public static HLocationManager getInstance() {
        // Locking on the class means that concurrent first calls create only one instance.
        synchronized (HLocationManager.class) {
            if (instance == null) {
                instance = new HLocationManager();
            }
            return instance;
        }
    }

    private LocationInterface mLocationInterface;

    public LocationInterface getLocationInterface() {
        // The implementation is created on the first delegating call and then kept, so all methods
        // below share it for the lifetime of this manager.
        if (mLocationInterface == null) {
            mLocationInterface = new HLocationManagerImp();
        }
        return mLocationInterface;
    }


    public void startLocationService(Activity activity) {
        getLocationInterface().startLocationService(activity);
    }

    public void startLocationByAcceptPermission() {
        getLocationInterface().startLocationByAcceptPermission();
    }

    public void addLocationOberseLisenter(HLocationManagerLisenter listener) {
        getLocationInterface().addLocationOberseLisenter(listener);
    }

    public void removeLocationLisenter(HLocationManagerLisenter listener) {
        getLocationInterface().removeLocationLisenter(listener);
    }

    /**
     * The implementation object is not discarded here, so a later startLocationService reuses it.
     */
    public void onReleaseLocationService() {
        getLocationInterface().onReleaseLocationService();
    }

    public void fetchAddress() {
        getLocationInterface().fetchAddress();
    }

    public void hiddenPermissionTip() {
        getLocationInterface().hiddenPermissionTip();
    }

    public void dismissPermission() {
        getLocationInterface().dismissPermission();
    }

}
