/*
 * Turns platform location callbacks into MyLatLong values for one listener, fixed at construction.
 * The LocationManager is fetched from the application once per instance. startLocation registers
 * this object with each enabled provider, and stopLocation unregisters it.
 */
package net.ralroren.bus.mgr;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.log.MyLog;

/**
 * Location over the platform's LocationManager: every fix of the enabled GPS/network providers
 * goes to the listener until stopLocation.
 */
public class LocationMgr implements LocationListener {

    private final LocationLatLngListener listener;
    private final LocationManager manager = (LocationManager) BaseApplication.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);

    public LocationMgr(LocationLatLngListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Both providers can be active at once. Their fixes then reach the listener interleaved,
        // and nothing here prefers one over the other.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // A disabled provider is skipped and not watched afterwards; onProviderEnabled does
            // nothing, so a provider enabled later needs another startLocation.
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            try {
                // A minimum time and distance of zero ask for every update. Passing the main
                // looper makes onLocationChanged run on the UI thread.
                manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Without the location permission there is simply no fix.
                MyLog.e("定位失败,没有定位权限: " + e.getMessage());
            }
        }
    }

    public void stopLocation() {
        // Removes this listener from every provider it was registered with in one call.
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        MyLatLong latLong = new MyLatLong();
        latLong.Latitude = location.getLatitude();
        latLong.longitude = location.getLongitude();
        // Each fix is passed on as it comes, with no filtering of repeats or accuracy.
        listener.onGetLocationLatLng(latLong);
    }

    /**
     * Provider status changes are ignored; only fixes are passed on.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface LocationLatLngListener {
        void onGetLocationLatLng(MyLatLong latLong);
    }
}
