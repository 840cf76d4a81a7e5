/*
 * Checks location permission, picks a provider, requests location updates and reverse-geocodes the
 * last known fix, passing every outcome to the registered HLocationManagerLisenter objects.
 * startLocationService shows a permission request and a dialog when neither fine nor coarse
 * location is granted; otherwise it continues into startLocationByAcceptPermission. That method
 * obtains the LocationManager, checks whether the chosen provider is enabled, and registers one
 * shared LocationListener on that provider or on the network provider. fetchAddress reads the
 * LocationManager stored by that step. The activity, provider, manager and listener stay cached in
 * fields until onReleaseLocationService clears them.
 */
package com.garsatix.manager.location.imp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.garsatix.manager.location.LocationInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HLocationManagerImp implements LocationInterface {


    //设置一个LocationManager
    private LocationManager locationManager;
    /**
     * Cached best-provider name. It holds "" when no enabled provider matched, and is reset to
     * null on release so that the next lookup recomputes it.
     */
    private String provider;
    /**
     * One listener instance reused for every update request; it is created in obseveLocation and
     * dropped on release.
     */
    private LocationListener locationListener;
    /**
     * Every notification loop in this class iterates this list on whichever thread raises the
     * event.
     */
    private List<HLocationManagerLisenter> mLisenterList;
    /**
     * Held weakly so the dialog can be collected with its activity; hiddenPermissionTip and
     * dismissPermission read it.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    /**
     * Created on first access; callers that receive it modify the same list that notifications
     * iterate.
     */
    public List<HLocationManagerLisenter> getLisenterList() {
        if (mLisenterList == null) {
            mLisenterList = new ArrayList<>();
        }
        return mLisenterList;
    }

    /**
     * Needs locationManager to be set, so it only works after startLocationByAcceptPermission has
     * assigned it. The criteria ask for coarse accuracy, low power, allowed cost and no altitude
     * or bearing, and getBestProvider(criteria, true) considers only enabled providers. The result
     * is cached, so enabling another provider later has no effect until release.
     */
    private String getProvider() {
        if (provider == null) {
            Criteria criteria = new Criteria();//创建一个标准对象
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);//设置准确性
            criteria.setAltitudeRequired(false);//不需要获取海拔方向数据
            criteria.setBearingRequired(false);//不需要获取方位方向数据
            criteria.setCostAllowed(true);//允许有开销
            criteria.setPowerRequirement(Criteria.POWER_LOW);//使用省电模式
            String p = locationManager.getBestProvider(criteria, true);
            provider = p;
            // Storing "" instead of null makes the cache check above succeed, so no new lookup is
            // tried after a failed one.
            if (provider == null) {
                provider = "";
            }

        }
        return provider;
    }

    /**
     * Activity used for permission checks, the dialog and the Geocoder; held weakly so this
     * long-lived object does not keep it alive.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Falls back to the stack manager's current activity when none is stored or the stored one has
     * been collected. The returned reference can still hold null when no activity is current.
     */
    private WeakReference<Activity> getContext() {

        if (mActivity == null) {
            Activity activity = ActivityStackManager.getAppManager().currentActivity();
            mActivity = new WeakReference<>(activity);
        }
        // Also true right after the first branch if currentActivity returned null, which causes a
        // second lookup. When a stored activity was collected, this replaces the stale reference.
        if (mActivity.get() == null) {
            Activity activity = ActivityStackManager.getAppManager().currentActivity();
            mActivity = new WeakReference<>(activity);
        }
        return mActivity;
    }

    @Override
    public void startLocationService(Activity activity) {
        // A null argument keeps whatever activity was stored or looked up before.
        if (activity != null) {
            mActivity = new WeakReference<>(activity);
        }
        //第一步获取定位权限
        if (ActivityCompat.checkSelfPermission(getContext().get(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext().get(), Manifest
                .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //弹出提示框,判断是否让用户打开手机的定位权限,如果想打开,这个跳到另外一个页面供用户操作
            ActivityCompat.requestPermissions(getContext().get(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    HLocationPermissionInfo.LOCATION_REQUSET_CODE);
            // Reached only when both fine and coarse permission are denied; the system request and
            // this explanatory dialog appear together. On a click, the dialog is dismissed, action
            // 1 also opens the app settings, and every action value is reported to the listeners.
            PermissonDialog fansDialog = BaseCommon.showPermissonDialog(getContext().get(), 0, "需要以下权限，以正常使用同城社交功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                @Override
                public void click(PermissonDialog dialog, int action) {
                    dialog.dismiss();
                    if (action == 1) {
                        JumpPermissionManagement.GoToSetting(getContext().get());
                    }
                    for (HLocationManagerLisenter listener : getLisenterList()) {
                        listener.onLocationPermissionDialogClick(action);
                    }
                }
            });
            fansDialog.show();
            // Kept so that hiddenPermissionTip and dismissPermission can reach this dialog later.
            mPermissionDialog = new WeakReference<>(fansDialog);
            // Listener exceptions are swallowed; a listener that throws ends the loop, so the
            // listeners after it are not notified.
            try {
                for (HLocationManagerLisenter listener : getLisenterList()) {
                    listener.onLocationNoPermisson();
                    listener.onLocationPermissionTip();
                }
            } catch (Exception e) {

            }
            // No updates start on this path; they start only through a later
            // startLocationByAcceptPermission call, which checks the permission again.
            return;
        }
        // At least one of fine or coarse permission is granted at this point.
        startLocationByAcceptPermission();
    }


    @Override
    public void startLocationByAcceptPermission() {
        // This method is public and can be called without startLocationService, so it checks the
        // permission itself. It fails only when both permissions are denied.
        if (ActivityCompat.checkSelfPermission(getContext().get(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext().get(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AsyncBaseLogs.makeLog(getClass(), "定位权限仍获取失败!");
            try {
                for (HLocationManagerLisenter listener : getLisenterList()) {
                    listener.onLocationNoPermisson();
                }
            } catch (Exception e) {

            }
            return;
        }
        //第三步获取LocationManager 对象
        locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        //获取一个provider 类型
        boolean ok = GPSisopen(locationManager);
        // Updates are requested either way: on the chosen provider when it is enabled, otherwise
        // on the network provider.
        if (ok) {
            obseveLocation(true);
        } else {
            obseveLocation(false);
        }
    }


    private void obseveLocation(boolean isOPenGPS) {

        // requestLocationUpdates needs a location permission, so the permission is checked again
        // just before registering.
        if (ActivityCompat.checkSelfPermission(getContext().get(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext().get(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AsyncBaseLogs.makeLog(getClass(), "定位权限仍获取失败!2");
            try {
                for (HLocationManagerLisenter listener : getLisenterList()) {
                    listener.onLocationNoPermisson();
                }
            } catch (Exception e) {

            }
            return;
        }
        // Built once and reused; registering the same listener again replaces its earlier request
        // in LocationManager instead of adding a second one.
        if (locationListener == null) {
            locationListener = new LocationListener() {
                // 位置发生改变后调用
                public void onLocationChanged(Location location) {
                    try {
                        for (HLocationManagerLisenter listener : getLisenterList()) {
                            listener.onLocationChanged(location);
                            // Removing updates after the first fix makes this a one-shot lookup.
                            // Because the call sits inside the loop, it runs once per listener,
                            // and not at all when the list is empty, in which case updates keep
                            // arriving.
                            locationManager.removeUpdates(locationListener);
                        }
                    } catch (Exception e) {

                    }
                }

                // provider 被用户关闭后调用
                public void onProviderDisabled(String provider) {
                    // Sent with the provider name ignored, so listeners cannot tell which provider
                    // was turned off.
                    Log.d("TAG", "onProviderDisabled: ");
                    // The disabled event is reported as state CLOSE (4).
                    try {
                        for (HLocationManagerLisenter listener : getLisenterList()) {
                            listener.onLocationGpsStateChange(HLocationPermissionInfo.CLOSE);
                        }
                    } catch (Exception e) {

                    }
                }

                // provider 被用户开启后调用
                public void onProviderEnabled(String provider) {
                    Log.d("TAG", "onProviderEnabled: ");
                    try {
                        // The enabled event is reported as state OPEN (3).
                        for (HLocationManagerLisenter listener : getLisenterList()) {
                            listener.onLocationGpsStateChange(HLocationPermissionInfo.OPEN);
                        }
                    } catch (Exception e) {

                    }
                }
                //provider 状态变化时调用
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    // Provider status values are mapped to HLocationPermissionInfo codes 0, 1 and
                    // 2; any other status is ignored.
                    switch (status) {

                        case LocationProvider.OUT_OF_SERVICE:
                            try {
                                for (HLocationManagerLisenter listener : getLisenterList()) {
                                    listener.onLocationGpsStateChange(HLocationPermissionInfo.OUT_OF_SERVICE);
                                }
                            } catch (Exception e) {

                            }

                            break;
                        case LocationProvider.TEMPORARILY_UNAVAILABLE:
                            try {
                                for (HLocationManagerLisenter listener : getLisenterList()) {
                                    listener.onLocationGpsStateChange(HLocationPermissionInfo.TEMPORARILY_UNAVAILABLE);
                                }
                            } catch (Exception e) {

                            }

                            break;
                        case LocationProvider.AVAILABLE:
                            try {
                                for (HLocationManagerLisenter listener : getLisenterList()) {
                                    listener.onLocationGpsStateChange(HLocationPermissionInfo.AVAILABLE);
                                }
                            } catch (Exception e) {

                            }

                            break;
                    }
                }
            };

        }
        // 监听状态有GPS状态和定位信息两种
        if (isOPenGPS) {
            //监听位置变化，（provider：定位类型（可以从Locationprovider那个类里面获取 ），
            // minTime：位置信息更新周期（ms） minDistance：位置变化最小距离：当位置距离变化超过此值时，将更新位置信息）
            locationManager.requestLocationUpdates(getProvider(), 1000, 8, locationListener);
        } else {
            // The network provider is used only if the device lists it; otherwise nothing is
            // registered and listeners receive no fixes. It uses the same 1000 ms and 8 m
            // thresholds as the other branch.
            if (locationManager != null && locationManager.getAllProviders() != null && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 8, locationListener);
            }
        }
    }

    /**
     * The enabled check uses whichever provider getProvider selected, not specifically GPS.
     * Listeners are told only when the current activity exists and is not finishing.
     */
    private boolean GPSisopen(LocationManager locationManager) {
        boolean falge = locationManager.isProviderEnabled(getProvider());
        if (!falge) {
            if (getContext().get() != null && !getContext().get().isFinishing()) {
                // 未打开定位,通知监听者
                try {
                    for (HLocationManagerLisenter listener : getLisenterList()) {
                        listener.onLocationNoGps();
                    }
                } catch (Exception e) {

                }
            }
        }
        return falge;
    }

    @Override
    public void addLocationOberseLisenter(HLocationManagerLisenter lisenter) {
        // Duplicates are allowed: a listener added twice receives each callback twice, and one
        // remove call drops only one copy.
        getLisenterList().add(lisenter);
    }


    @Override
    public void fetchAddress() {
        //权限检测
        if (getContext() != null && getContext().get() != null
                && ActivityCompat.checkSelfPermission(getContext().get(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext().get(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Taken only when an activity is available and both permissions are denied. With no
            // activity, the check is skipped and the lookup goes ahead.
            AsyncBaseLogs.makeLog(getClass(), "定位权限仍获取失败!3");
            try {
                for (HLocationManagerLisenter listener : getLisenterList()) {
                    listener.onLocationAddressError(HLocationPermissionInfo.ADDRESS_NO_PERMISSON);
                }
            } catch (Exception e) {

            }
            return;
        }
        // Returns a cached fix without making a new request, and may return null, which leads to
        // ADDRESS_NO_LOCATION below.
        Location location = locationManager.getLastKnownLocation(getProvider()); //从provider获取经纬度
        if (location != null) {
            // Geocoding can block, so it runs on a new thread. A found address reaches the
            // listeners through the handler on its looper thread, but the error callbacks below
            // run on this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<Address> addressList = getAddress(location);
                        if (addressList != null && addressList.size() > 0) {
                            // what 1 is the only value handleMessage reacts to, and only the first
                            // address is passed on.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = addressList.get(0);
                            handler.sendMessage(msg);
                        } else {
                            for (HLocationManagerLisenter listener : getLisenterList()) {
                                listener.onLocationAddressError(HLocationPermissionInfo.ADDRESS_FETCH_ERROR);
                            }
                        }
                    } catch (Exception e) {
                        for (HLocationManagerLisenter listener : getLisenterList()) {
                            listener.onLocationAddressError(HLocationPermissionInfo.ADDRESS_FETCH_ERROR);
                        }
                    }
                }
            }).start();
        } else {
            try {
                for (HLocationManagerLisenter listener : getLisenterList()) {
                    listener.onLocationAddressError(HLocationPermissionInfo.ADDRESS_NO_LOCATION);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread. This
     * object must therefore be created on a thread that has a looper, or construction throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    for (HLocationManagerLisenter listener : getLisenterList()) {
                        listener.onLocationAddressSuccess((Address) msg.obj);
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    //获取地址信息：城市、街道等信息
    private List<Address> getAddress(Location location) {
        // Returns null when the location is null or geocoding throws; fetchAddress treats null and
        // an empty list the same way.
        List<Address> result = null;
        try {
            if (location != null) {
                // Addresses are requested in simplified Chinese, and at most one result is
                // returned.
                Geocoder gc = new Geocoder(getContext().get(), Locale.SIMPLIFIED_CHINESE);
                result = gc.getFromLocation(location.getLatitude(), location
                        .getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void hiddenPermissionTip() {
        // Acts only while the dialog is still reachable and showing; hiddenContent belongs to
        // PermissonDialog.
        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
            mPermissionDialog.get().hiddenContent();
        }
    }

    @Override
    public void dismissPermission() {
        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
            mPermissionDialog.get().dismiss();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onReleaseLocationService() {
        //判断locationListener是否为空，如果不为空则删除掉
        if (locationManager != null && locationListener != null) {
            // Runs only when updates were registered. Otherwise the listeners and the cached
            // provider are kept.
            locationManager.removeUpdates(locationListener);
            locationListener = null;
            // All listeners are dropped, so callers must add them again after a new start.
            getLisenterList().clear();
            locationManager = null;
            // Resetting the provider makes the next start pick the best enabled provider again.
            provider = null;
        }
    }

    @Override
    public void removeLocationLisenter(HLocationManagerLisenter lisenter) {
        // Removes the first equal entry and does nothing if the listener is absent.
        getLisenterList().remove(lisenter);
    }


}
