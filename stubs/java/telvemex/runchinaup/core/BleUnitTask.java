package telvemex.runchinaup.core;

import java.util.UUID;

/** Stand-in for the BLE library's queued GATT step (telvemex.runchinaup, not served): a read or a notify enable. */
public class BleUnitTask {
    static final int READ = 0, ENABLE_NOTIFY = 1;
    final int type;
    final UUID service, characteristic;
    final String desc;
    /** What the step writes: the notify enable writes 0100 to the client configuration. */
    final byte[] data;

    private BleUnitTask(int type, UUID service, UUID characteristic, String desc, byte[] data) {
        this.type = type;
        this.service = service;
        this.characteristic = characteristic;
        this.desc = desc;
        this.data = data;
    }

    public static BleUnitTask createRead(UUID service, UUID characteristic, String desc) {
        return new BleUnitTask(READ, service, characteristic, desc, new byte[0]);
    }

    public static BleUnitTask createEnableNotify(UUID service, UUID characteristic, String desc) {
        return new BleUnitTask(ENABLE_NOTIFY, service, characteristic, desc, new byte[]{1, 0});
    }
}
