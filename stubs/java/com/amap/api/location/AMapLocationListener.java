// Stand-in for AMap's location listener (com.amap.api.location, not served): receives each fix or error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
