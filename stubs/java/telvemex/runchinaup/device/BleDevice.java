package telvemex.runchinaup.device;

import java.io.Serializable;

/** Stand-in for the BLE library's scanned device (telvemex.runchinaup, not served): its name and MAC. */
public class BleDevice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + mac + "}";
    }
}
