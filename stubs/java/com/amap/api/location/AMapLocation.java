// Stand-in for AMap's location result (com.amap.api.location, not served): an android.location.Location
// with the fix's address and an error code (0 for a fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No location permission granted. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No gps or network provider is enabled. */
    public static final int ERROR_CODE_NO_PROVIDER = 13;

    private final int errorCode;
    private final String address;

    AMapLocation(Location fix, String address) {
        super(fix);
        this.errorCode = 0;
        this.address = address;
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
        this.address = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }
}
