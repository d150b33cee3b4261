// Stand-in for AMap's location client (com.amap.api.location, not served), on Android's
// LocationManager: startLocation asks each enabled gps/network provider for fixes at the option's
// interval, stopLocation stops them. Each fix reaches the listener as an AMapLocation with the
// address from Geocoder and error code 0; with no permission or no provider the listener gets
// ERROR_CODE_NO_PERMISSION or ERROR_CODE_NO_PROVIDER instead, and nothing throws.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Geocoder geocoder;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (listener != null) listener.onLocationChanged(new AMapLocation(fix, address(fix)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        int error = AMapLocation.ERROR_CODE_NO_PROVIDER;
        boolean started = false;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            error = AMapLocation.ERROR_CODE_NO_PERMISSION;
        } else if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (!manager.isProviderEnabled(provider)) continue;
                    manager.requestLocationUpdates(provider, option.interval, 0, fixes, Looper.getMainLooper());
                    started = true;
                } catch (SecurityException e) {
                    error = AMapLocation.ERROR_CODE_NO_PERMISSION;
                } catch (IllegalArgumentException e) {
                    // this device has no such provider
                }
            }
        }
        if (!started && listener != null) listener.onLocationChanged(new AMapLocation(error));
    }

    public void stopLocation() {
        if (manager != null) manager.removeUpdates(fixes);
    }

    /** The fix's address lines from Geocoder, joined; "" when there is none or Geocoder fails. */
    private String address(Location fix) {
        try {
            List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) return "";
            Address a = found.get(0);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) s.append(i > 0 ? " " : "").append(a.getAddressLine(i));
            return s.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
