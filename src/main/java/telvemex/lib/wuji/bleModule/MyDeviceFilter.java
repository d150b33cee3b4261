/*
 * Singleton scan filter that logs every scanned device as JSON. It accepts a device only when it
 * is non-null and its name starts with H17 or TJX, so unnamed devices are rejected.
 */
package telvemex.lib.wuji.bleModule;

import android.text.TextUtils;

import com.google.gson.Gson;

import telvemex.runchinaup.core.BleDeviceFilter;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.log.telveMexLog;

/**
 * @Description:蓝牙设备筛选
 */
public class MyDeviceFilter extends BleDeviceFilter<BleDevice> {
	private static MyDeviceFilter instance = new MyDeviceFilter();

	private MyDeviceFilter() {
	}

	public static MyDeviceFilter getInstance() {
		return instance;
	}

	@Override
	public boolean filter(BleDevice device) {

		telveMexLog.e("debug=filter=" + new Gson().toJson(device));
		return device != null && !TextUtils.isEmpty(device.getName()) && (device.getName().startsWith("H17") || device.getName().startsWith("TJX"));
	}
}
