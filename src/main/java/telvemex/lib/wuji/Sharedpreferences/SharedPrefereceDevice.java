/*
 * Saves, clears and reads the connected BleDevice through SaveObjectUtils under the single key
 * device; clear stores null there.
 */
package telvemex.lib.wuji.Sharedpreferences;

import telvemex.runchinaup.device.BleDevice;

public class SharedPrefereceDevice {

    public static void save(BleDevice device) {
        SaveObjectUtils.setObject("device", device);
    }

    public static void clear() {
        SaveObjectUtils.setObject("device", null);
    }
    public static BleDevice read(){
       return SaveObjectUtils.getObject("device",BleDevice.class);
    }
}
