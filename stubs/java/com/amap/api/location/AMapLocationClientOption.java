// Stand-in for AMap's location options (com.amap.api.location, not served): the interval between
// fixes that AMapLocationClient asks Android's LocationManager for.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving
    }

    long interval = 2000;

    /** Every mode asks each enabled gps and network provider, so the mode changes nothing here. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
