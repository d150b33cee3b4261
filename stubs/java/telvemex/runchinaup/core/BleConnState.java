package telvemex.runchinaup.core;

/** Stand-in for the BLE library's connection states (telvemex.runchinaup, not served). */
public enum BleConnState {
    SEARCH_ING, CONNECTING, CONNECTED, DISCONNECTED
}
