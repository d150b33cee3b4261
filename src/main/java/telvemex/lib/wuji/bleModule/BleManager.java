/*
 * Singleton Bluetooth LE controller for the ECG device, built on AbsBleManager. After a
 * connection, loadCfg queues three tasks: read the battery level, enable battery notifications,
 * then enable data notifications. Each task is reported done through handTaskSuccess from
 * onDataRead, onDataWrite or onDataReceive. Data-channel notifications become raw ECG samples for
 * EcgSDK, and battery notifications update batteryInt and BatteryHelper. An abnormal disconnect
 * outside OTA mode, or Bluetooth being switched on, starts a scan and reconnect to the MAC saved
 * in SharedPrefereceDevice. isAfterConnFirstTask is true from onConnectSuccess until
 * onFinishTaskAfterConn.
 */
package telvemex.lib.wuji.bleModule;

import android.os.Handler;
import android.text.TextUtils;

import com.gde.ecgsdk.EcgSDK;

import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.check.CheckFragment;
import telvemex.lib.wuji.bleModule.battery.BatteryHelper;
import telvemex.runchinaup.core.AbsBleManager;
import telvemex.runchinaup.core.BleUnitTask;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.log.telveMexLog;
import telvemex.runchinaup.util.BleUtil;

/**
 * @Description:与蓝牙交互的控制单元
 */
public class BleManager extends AbsBleManager implements BleSomeCfg {
	/**
	 * Created eagerly, so the constructor's notify init, log directory and timeouts are set when
	 * the class is first loaded.
	 */
	private static BleManager bleManager = new BleManager();

	public static BleManager getBleManager() {
		return bleManager;
	}
	private static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

	private BleManager() {
		init(dataNotifyUUID);
		telveMexLog.initLogDirName("无极石");
		// Response timeouts in milliseconds, for single-packet and multi-packet commands, written
		// into fields inherited from the base class.
		cfgTimeOutSinglePkgMilli = 1200;
		cfgTimeOutMultiPkgMilli = 6000;
	}

	/**
	 * The three tasks run in the order they are added. The read completes in onDataRead. Each
	 * notify enable completes in onDataWrite once the written bytes are 01 00.
	 */
	@Override
	public void loadCfg() {
		// 0.打开电量通知
		BleUnitTask bleUnitTask = BleUnitTask.createRead(batteryServiceUUID, batteryNotifyUUID, "打开电量通知");
		addBleUnitTask(bleUnitTask);

		bleUnitTask = BleUnitTask.createEnableNotify(batteryServiceUUID, batteryNotifyUUID, "打开电量通知");
		addBleUnitTask(bleUnitTask);

		bleUnitTask = BleUnitTask.createEnableNotify(dataServiceUUID, dataNotifyUUID, "打开数据通知");
		addBleUnitTask(bleUnitTask);


	}


	/**
	 * batteryInt goes back to -1 so getBatteryInt reports no reading while disconnected;
	 * reconnection is skipped in OTA mode or when no saved device has a MAC.
	 */
	@Override
	public void onConnException() {
		batteryInt = -1;
		if (isOTAMode()) {
			telveMexLog.e(":OTA 模式 不需要扫描设备");
			return;
		}
		telveMexLog.e(" 蓝牙此时还打开着，判定为异常断开");
		BleDevice device = SharedPrefereceDevice.read();
		if (device != null && !TextUtils.isEmpty(device.getMac())) {
			scanAndConn(device.getMac(), 0);
		}
	}

	@Override
	public synchronized void onBleOpen() {
		BleDevice device = SharedPrefereceDevice.read();
		if (device != null && !TextUtils.isEmpty(device.getMac())) {
			scanAndConn(device.getMac(), 0);
		}
	}

	@Override
	public void onConnectSuccess() {
		isAfterConnFirstTask = true;
	}

	@Override
	public void onHandDisConn() {
		batteryInt = -1;
		telveMexLog.e("手动断开的设备");


	}

	@Override
	public void onFinishTaskAfterConn() {
		isAfterConnFirstTask = false;
		telveMexLog.e("同步时序任务结束");
	}


	/**
	 * Only a successful write of exactly 01 00, compared as a hex string ignoring case, ends the
	 * current task; any other write leaves it pending.
	 */
	@Override
	public void onDataWrite(byte[] value, boolean success, UUID... uuids) {
		super.onDataWrite(value, success, uuids);
		if (success) {
			if (BleUtil.byte2HexStr(value).equalsIgnoreCase("0100")) {
				handTaskSuccess();
			}
		}
	}

	private ExecutorService threadPool = Executors.newFixedThreadPool(20);
	/**
	 * -1 means no battery value since the last disconnect; otherwise it holds the first byte of
	 * the latest battery read or notification.
	 */
	private int batteryInt = -1;
	public int getBatteryInt(){
		return  batteryInt;
	}
	/**
	 * Reads only uuids[0], so the base class must pass at least one UUID; reads on any
	 * characteristic other than battery level are ignored here.
	 */
	@Override
	public void onDataRead(byte[] value, boolean success, UUID... uuids) {
		super.onDataRead(value, success, uuids);
		UUID uuid=uuids[0];
		if (uuid.equals(batteryNotifyUUID)) {
			batteryInt = BleUtil.byte2IntLR(value[0]);
			BatteryHelper.getBatteryHelper().setBattery(batteryInt);
			handTaskSuccess();
		}
	}
	private boolean isAfterConnFirstTask = false;
	private boolean boolIsSyncData = false;
	private Handler handler = new Handler();
	public static boolean dataEnableReceive = false;
	@Override
	public void onDataReceive(byte[] value, UUID uuid) {
		if (uuid.equals(dataNotifyUUID)) {
			onHandData(value);
		} else if (uuid.equals(batteryNotifyUUID)) {
			batteryInt = BleUtil.byte2IntLR(value[0]);
			BatteryHelper.getBatteryHelper().setBattery(batteryInt);
			handTaskSuccess();
		}

	}

	/**
	 * Raw bytes reach the SDK only while both the check flag and dataEnableReceive are true;
	 * otherwise they are dropped.
	 */
	private void onHandData(byte[] value) {
		if (CheckFragment.isStartCheck && dataEnableReceive)
		EcgSDK.addRawData(value);
	}

	@Override
	public void onResponseTimeOut(byte[] want) {
		super.onResponseTimeOut(want);
		telveMexLog.e("--超时的指令是:" + BleUtil.byte2HexStr(want));
	}

	private long index;





	/**
	 * Returns true only when connected, outside the post-connect task sequence and not syncing; it
	 * logs the first reason that blocks, except the sync case.
	 */
	private boolean boolCanRWN() {
		if (isConn && !isAfterConnFirstTask && !boolIsSyncData) {
			return true;
		} else if (!isConn) {
			telveMexLog.e("没有连接");
		} else if (isAfterConnFirstTask) {
			telveMexLog.e("在同步任务时序");
		}
		return false;
	}



	/**
	 * Shared completion point for all three task types, so each queued task must trigger exactly
	 * one of these calls.
	 */
	private void handTaskSuccess() {
		taskSuccess(100);
	}


}
