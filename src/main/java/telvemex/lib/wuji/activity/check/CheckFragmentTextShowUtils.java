/*
 * Updates a check screen's Bluetooth status label and battery widgets, and can be called from any
 * thread. Each method does nothing when the fragment is null or not attached to an activity.
 * Otherwise it posts its view changes through the activity's runOnUiThread. The connection-state
 * method hides the battery view except while a bound device is connected, and the battery method
 * sets the percentage text and picks a level icon.
 */
package telvemex.lib.wuji.activity.check;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.device.BleDevice;

public class CheckFragmentTextShowUtils {
    /***
     * 显示蓝牙连接状态
     */
    public static void showBleConnState(Fragment fragment, final BleConnState bleConnState, final TextView bleConnStateTv, final View batteryView) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The binding is read inside the posted runnable, so it reflects the stored
                    // device at the moment the label changes, not when the call was made.
                    BleDevice bleDevice = SharedPrefereceDevice.read();
                    // The stored binding outranks bleConnState: with no stored device or an empty
                    // MAC the label reads not-bound whatever state was passed.
                    if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {//未绑定
                        bleConnStateTv.setText(R.string.ble_not_bond);
                        batteryView.setVisibility(View.GONE);
                    } else {
                        if (bleConnState == BleConnState.SEARCH_ING) {//scan
                            bleConnStateTv.setText(R.string.ble_search);
                            batteryView.setVisibility(View.GONE);
                        } else if (bleConnState == BleConnState.CONNECTING) {//conning
                            bleConnStateTv.setText(R.string.ble_is_conning);
                            batteryView.setVisibility(View.GONE);
                        } else if (bleConnState == BleConnState.CONNECTED) {//ble_connected
                            bleConnStateTv.setText(R.string.ble_connected);
                            // Only this branch shows batteryView, so battery info appears only
                            // while a bound device is connected.
                            batteryView.setVisibility(View.VISIBLE);
                        } else { //disconnect
                            bleConnStateTv.setText(R.string.ble_disconnected);
                            batteryView.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }

    }

    public static void showBattery(Fragment fragment, final int batteryInt, final TextView checkBatteryTv, final ImageView checkBatteryIv) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1 hides both views and leaves their old content; every other value,
                    // negatives included, is shown.
                    if (batteryInt == -1) {
                        checkBatteryIv.setVisibility(View.INVISIBLE);
                        checkBatteryTv.setVisibility(View.INVISIBLE);
                    } else {
                        checkBatteryIv.setVisibility(View.VISIBLE);
                        checkBatteryTv.setVisibility(View.VISIBLE);
                        checkBatteryTv.setText(batteryInt + "%");
                        // Each threshold is an exclusive upper bound. 0 or below gives
                        // ico_battery_0, 19 gives ico_battery_20 and 20 gives ico_battery_35. 45
                        // falls in 40..59 and gives ico_battery_50. 80 and above, values over 100
                        // included, give ico_battery_100.
                        if (batteryInt < 1) {
                            checkBatteryIv.setImageResource(R.mipmap.ico_battery_0);
                        } else if (batteryInt < 20) {
                            checkBatteryIv.setImageResource(R.mipmap.ico_battery_20);
                        } else if (batteryInt < 40) {
                            checkBatteryIv.setImageResource(R.mipmap.ico_battery_35);
                        } else if (batteryInt < 60) {
                            checkBatteryIv.setImageResource(R.mipmap.ico_battery_50);
                        } else if (batteryInt < 80) {
                            checkBatteryIv.setImageResource(R.mipmap.ico_battery_75);
                        } else {
                            checkBatteryIv.setImageResource(R.mipmap.ico_battery_100);
                        }

                    }
                }
            });

        }

    }

}
