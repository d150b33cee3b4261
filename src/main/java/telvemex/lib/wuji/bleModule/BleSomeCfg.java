/*
 * Holds the UUIDs the manager uses: the ECG data service with its notify characteristic, and the
 * standard battery service with its battery-level characteristic.
 */
package telvemex.lib.wuji.bleModule;

import java.util.UUID;

/**
 * @Description:一些蓝牙 服务 通道的UUID
 */
public interface BleSomeCfg {
	// 这两个是接受数据的UUID
	UUID dataServiceUUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
	UUID dataNotifyUUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
	// 电量服务与电量通知的UUID
	UUID batteryServiceUUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
	UUID batteryNotifyUUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

}
