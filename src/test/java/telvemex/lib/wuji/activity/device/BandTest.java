/*
 * Covers binding a band in AddBandDeviceActivity, the MyDeviceActivity screen and BleManager's
 * connection upkeep, all against BandSimulator. The BleManager and BleScaner singletons,
 * BatteryHelper, the simulator's static fields and the saved device outlive each test. resetBand
 * puts all of them back before and after every test, and MeasureTest calls it too. Private view
 * fields are read through reflection, and the order of the manager's steps is checked through the
 * ERROR entries ShadowLog captures for its tag.
 */
package telvemex.lib.wuji.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import telvemex.lib.wuji.AppTestBase;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.check.CheckFragment;
import telvemex.lib.wuji.bleModule.BleManager;
import telvemex.lib.wuji.bleModule.battery.BatteryHelper;
import telvemex.runchinaup.core.AbsBleManager;
import telvemex.runchinaup.core.BandSimulator;
import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.core.BleScaner;
import telvemex.runchinaup.device.BleDevice;

/** Binding a band, my band, and band upkeep in BleManager. */
public class BandTest extends AppTestBase {
    /**
     * The default simulated band's MAC; tests here and in MeasureTest bind this one.
     */
    public static final String MAC = "C4:7C:8D:17:00:01";
    /**
     * The same singleton that resetBand resets.
     */
    private final BleManager ble = BleManager.getBleManager();

    /**
     * Both annotations sit on one method, so the reset runs before and after every test.
     */
    @Before
    @After
    public void resetBandState() throws Exception {
        resetBand();
    }

    /** The band, the BLE manager and its listeners keep static state across tests: back to the start. */
    public static void resetBand() throws Exception {
        // The callback and listener sets are emptied before disConn and stopScan run, so listeners
        // from an earlier test are already gone.
        for (Object o : new Object[]{BleManager.getBleManager(), BleScaner.getBleScaner()}) {
            // getDeclaredField sees only fields declared on that exact class, so for BleManager
            // the field is looked up on AbsBleManager. The cast to Set fails if the field's type
            // changes.
            Field f = (o instanceof AbsBleManager ? AbsBleManager.class : BleScaner.class)
                    .getDeclaredField(o instanceof AbsBleManager ? "callbacks" : "listeners");
            f.setAccessible(true);
            ((Set<?>) f.get(o)).clear();
        }
        BatteryHelper.getBatteryHelper().free();
        BleManager.getBleManager().disConn();
        BleScaner.getBleScaner().stopScan();
        // Defaults other tests rely on: MeasureTest expects 86% and a heart rate near 60.
        BandSimulator.name = "H17-ECG";
        BandSimulator.mac = MAC;
        BandSimulator.battery = 86;
        BandSimulator.heartRate = 60;
        BandSimulator.breathRate = 16;
        BandSimulator.worn = true;
        BandSimulator.inRange = true;
        CheckFragment.isStartCheck = false;
        BleManager.dataEnableReceive = false;
        // No band stays bound; tests that need one save it again after this call.
        SharedPrefereceDevice.clear();
        bluetooth(true);
    }

    /**
     * This only sets the shadow adapter's flag and sends no broadcast; tests that need the
     * receiver to react send ACTION_STATE_CHANGED themselves.
     */
    static void bluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /**
     * Reads the private running flag of the wave view, which is true while a scan is running.
     */
    private static boolean waving(Activity a) throws Exception {
        Field f = a.findViewById(R.id.band_wristband_wareView).getClass().getDeclaredField("running");
        f.setAccessible(true);
        return f.getBoolean(a.findViewById(R.id.band_wristband_wareView));
    }

    private static LocationManager location() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void bindAsksEachNeedScansListsOncePerMacAndOpensMyDevice() throws Exception {
        // Bluetooth and location both start off, so the permission, Bluetooth and location
        // requests each appear in turn.
        bluetooth(false);
        shadowOf(location()).setLocationEnabled(false);
        AddBandDeviceActivity a = start(AddBandDeviceActivity.class);
        // permission first: explained, then asked
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The rationale dialog comes first; the system request follows only after its positive
        // button.
        assertEquals(a.getString(R.string.permission_location_message), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(req.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        // A new int array is zero-filled, and PERMISSION_GRANTED is 0, so every permission is
        // reported as granted.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        // then Bluetooth: a refusal is not asked again until the wave is tapped
        Intent bt = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, bt.getAction());
        // The user refuses Bluetooth.
        shadowOf(a).receiveResult(bt, Activity.RESULT_CANCELED, null);
        assertEquals(req.requestCode, shadowOf(a).getNextStartedActivityForResult().requestCode); // only the permissions' one is left
        // Tapping the wave asks for Bluetooth again.
        a.findViewById(R.id.band_wristband_wareView).performClick();
        bt = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, bt.getAction());
        // The adapter is enabled before RESULT_OK arrives, as it would be on a device.
        bluetooth(true);
        shadowOf(a).receiveResult(bt, Activity.RESULT_OK, null);
        // then location
        assertTrue(dialogText().contains(a.getString(R.string.scan_need_location_open_title)));
        tapInDialog(a.getString(R.string.sure));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        shadowOf(location()).setLocationEnabled(true);
        // Location was only switched on; the scan starts when the wave is tapped.
        assertFalse(waving(a));
        a.findViewById(R.id.band_wristband_wareView).performClick();
        assertTrue(waving(a));

        ListView list = (ListView) a.findViewById(R.id.band_wristband_listView);
        idle(3000); // six advertisements of one band
        // Six advertisements yield one row, so entries are kept once per MAC.
        assertEquals(1, list.getAdapter().getCount());
        BandSimulator.mac = "C4:7C:8D:17:00:02";
        idle(2000);
        // "MI-BAND" adds no row, so two rows remain.
        BandSimulator.name = "MI-BAND"; // passes no filter
        BandSimulator.mac = "C4:7C:8D:17:00:03";
        idle(2000);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("C4:7C:8D:17:00:02", ((BleDevice) list.getAdapter().getItem(1)).getMac());
        // "TJX-1" passes the filter and becomes the third row.
        BandSimulator.name = "TJX-1";
        // Idle since the scan began is 3000 + 2000 + 2000 + 24000 = 31000 ms, just past the 30 s
        // end.
        idle(24000); // the scan ends 30 s after it began
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(waving(a));
        BandSimulator.mac = "C4:7C:8D:17:00:04";
        // After the scan has ended, a new MAC is not listed.
        idle(3000);
        assertEquals(3, list.getAdapter().getCount());

        // The simulator is set back to the listed band so that connecting to row 0's MAC succeeds.
        BandSimulator.name = "H17-ECG";
        BandSimulator.mac = MAC;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(dialogText().contains(a.getString(R.string.bind_dialog_content)));
        tapInDialog(a.getString(R.string.sure));
        // The MAC is saved as soon as "sure" is tapped, before the connection completes.
        assertEquals(MAC, SharedPrefereceDevice.read().getMac());
        idle(1600);
        assertTrue(ble.isConn());
        // Once connected, the activity opens MyDeviceActivity and finishes itself.
        assertEquals(MyDeviceActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void myDeviceShowsStateMacLiveBatteryAndUnbinds() {
        SharedPrefereceDevice.save(new BleDevice("H17-ECG", MAC));
        // The connection is made directly through the manager, without a scan screen.
        ble.scanAndConn(MAC, 0);
        idle(1500);
        MyDeviceActivity a = start(MyDeviceActivity.class);
        String connected = a.getString(R.string.connected), off = a.getString(R.string.not_connected);
        assertEquals(connected + " H17-ECG", text(a, R.id.wristband_setting_tips_txtView));
        assertEquals(MAC, text(a, R.id.device_mac_tv));
        assertEquals("86%", text(a, R.id.band_wristband_device_battery_tv));
        BandSimulator.battery = 42;
        // Within 30 s the displayed battery follows the band's new level.
        idle(30000);
        assertEquals("42%", text(a, R.id.band_wristband_device_battery_tv));
        // Out of range, 100 ms is enough for the screen to show "not connected" and the battery
        // tip.
        BandSimulator.inRange = false;
        idle(100);
        assertEquals(off + "H17-ECG", text(a, R.id.wristband_setting_tips_txtView));
        assertEquals(a.getString(R.string.not_connect_show_battery_tips), text(a, R.id.band_wristband_device_battery_tv));
        BandSimulator.inRange = true;
        idle(1500);
        assertEquals(connected + "H17-ECG", text(a, R.id.wristband_setting_tips_txtView));
        // After reconnecting, the battery shows the band's 42 again.
        assertEquals("42%", text(a, R.id.band_wristband_device_battery_tv));

        a.findViewById(R.id.wristband_setting_unbind_btn).performClick();
        assertTrue(dialogText().contains(a.getString(R.string.unbind_dialog_content)));
        tapInDialog(a.getString(R.string.sure));
        // Unbinding clears the saved device, so read() gives null.
        assertNull(SharedPrefereceDevice.read());
        assertFalse(ble.isConn());
        idle(3000);
        assertFalse(ble.isConn()); // a hand disconnect is not reconnected
        assertEquals(BleConnState.DISCONNECTED, ble.getBleConnState());
        assertTrue(a.isFinishing());
    }

    /**
     * Collects only ERROR-level messages for the manager's tag, in logged order.
     */
    private static List<String> bleLog() {
        List<String> l = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("无极石")) if (i.type == Log.ERROR) l.add(i.msg);
        return l;
    }

    @Test
    public void upkeepReadsBatteryEnablesNotifiesInOrderAndReconnects() {
        final List<Integer> battery = new ArrayList<>();
        // The callback is registered before connecting, so the first reading is caught: exactly
        // one value, 86.
        BatteryHelper.getBatteryHelper().registerCallback(new BatteryHelper.BatteryCallback() {
            @Override
            public void onGetBattery(int b) {
                battery.add(b);
            }
        });
        SharedPrefereceDevice.save(new BleDevice("H17-ECG", MAC));
        // Clearing the log leaves only this connection's lines.
        ShadowLog.clear();
        ble.scanAndConn(MAC, 0);
        idle(1000);
        assertTrue(ble.isConn());
        assertEquals(Arrays.asList(86), battery);
        List<String> log = bleLog();
        // These two strings are the task lines for enabling battery and data notifications.
        int read = log.indexOf("执行任务: 打开电量通知"), data = log.indexOf("执行任务: 打开数据通知");
        // The battery task line must appear at least twice, with its first index below its last.
        // The data task line comes after the last battery one, and the sequence's end line comes
        // after that.
        assertTrue(log.toString(), read >= 0 && log.lastIndexOf("执行任务: 打开电量通知") > read
                && data > log.lastIndexOf("执行任务: 打开电量通知") && log.indexOf("同步时序任务结束") > data);
        assertFalse(log.toString(), log.toString().contains("超时")); // each step answered, none timed out

        BandSimulator.battery = 55;
        // Within a 30 s idle the manager reads the new level and passes it to both getBatteryInt
        // and the callback.
        idle(30000);
        assertEquals(55, ble.getBatteryInt());
        assertEquals(Integer.valueOf(55), battery.get(battery.size() - 1));

        BandSimulator.inRange = false; // unexpected drop
        idle(5000);
        assertFalse(ble.isConn());
        // While disconnected, the battery reads -1.
        assertEquals(-1, ble.getBatteryInt());
        // An unexpected drop with a bound band leads to searching again, not to DISCONNECTED.
        assertEquals(BleConnState.SEARCH_ING, ble.getBleConnState());
        BandSimulator.inRange = true;
        idle(1500);
        assertTrue(ble.isConn());
        assertEquals(55, ble.getBatteryInt());

        bluetooth(false);
        // The receiver reacts only to this broadcast; bluetooth(false) alone sends none.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(3000);
        assertFalse(ble.isConn());
        // With Bluetooth off, the state is DISCONNECTED, not searching.
        assertEquals(BleConnState.DISCONNECTED, ble.getBleConnState());
        bluetooth(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // STATE_ON reconnects the saved band within 1500 ms.
        idle(1500);
        assertTrue(ble.isConn());
    }

    @Test
    public void noSavedBandIsNotSoughtAfterDropOrBluetoothOn() {
        SharedPrefereceDevice.save(new BleDevice("H17-ECG", MAC));
        ble.scanAndConn(MAC, 0);
        idle(1000);
        // The binding is removed while still connected; the drop and the STATE_ON broadcast then
        // find no saved band to seek.
        SharedPrefereceDevice.clear();
        BandSimulator.inRange = false;
        idle(500);
        BandSimulator.inRange = true;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(3000);
        // Neither event started a reconnection.
        assertFalse(ble.isConn());
        assertEquals(BleConnState.DISCONNECTED, ble.getBleConnState());
    }
}
