package telvemex.runchinaup.core.callback;

import telvemex.runchinaup.core.BleConnState;

/** Stand-in for the BLE library's connection listener (telvemex.runchinaup, not served): every state change. */
public interface BleConnCallback {
    void onConnState(BleConnState bleConnState);
}
