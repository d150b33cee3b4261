package telvemex.runchinaup.core;

/** Stand-in for the BLE library's scan filter (telvemex.runchinaup, not served): true lets a device through. */
public abstract class BleDeviceFilter<T> {
    public abstract boolean filter(T t);
}
