package telvemex.runchinaup.core.callback;

import telvemex.runchinaup.device.BleDevice;

/** Stand-in for the BLE library's scan listener (telvemex.runchinaup, not served): each device the filter passes. */
public interface ScanListener {
    void onScan(BleDevice bleDevice);
}
