/*
 * Wraps one AMap location client behind a process-wide singleton and forwards successful fixes to
 * a single registered callback. initGps builds and configures the client in battery-saving mode,
 * and startLocation and stopLocation then drive that same client. The client reports through
 * onLocationChanged, which logs the error code and passes only error-free fixes on to whatever
 * callback setLocationCallback last stored.
 */
package telvemex.lib.wuji.gpsLocation;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.xutils.util.LogUtils;

public class GpsLocationHelper implements AMapLocationListener {
    private AMapLocationClient mlocationClient;

    /**
     * Created eagerly at class load; every caller shares this instance and therefore its client
     * and callback.
     */
    private static final GpsLocationHelper ourInstance = new GpsLocationHelper();

    public static GpsLocationHelper getInstance() {
        return ourInstance;
    }

    private GpsLocationHelper() {
    }

    /**
     * Must run before startLocation or stopLocation, which otherwise dereference a null client.
     * Calling it again stops and replaces the client.
     */
    public void initGps(Context context) {
        // Stops the previous client before replacing it, so a second initGps does not leave the
        // old client still reporting.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        mlocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 5000 ms between fixes while locating runs.
        mLocationOption.setInterval(5000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation() {
        //启动定位
        mlocationClient.startLocation();
    }

    public void stopLocation() {
        //停止定位
        mlocationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LogUtils.e("debug_location==>" + aMapLocation.getErrorCode());
            // Error code 0 means success; any other code is logged and dropped without reaching
            // the callback.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                LogUtils.e("debug_location==>" + aMapLocation.getAddress());
                if (locationCallback != null) {
                    locationCallback.onLocation(aMapLocation);
                }
            }
        }
    }

    /**
     * One callback slot: each setLocationCallback replaces the previous one, and null silences
     * delivery.
     */
    private LocationCallback locationCallback;

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public interface LocationCallback {

        void onLocation(AMapLocation amapLocation);

    }
}
