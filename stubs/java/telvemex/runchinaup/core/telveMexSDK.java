package telvemex.runchinaup.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import telvemex.runchinaup.log.telveMexLog;

/**
 * Stand-in for the BLE library's entry point (telvemex.runchinaup, not served): follows the
 * phone's Bluetooth state. Bluetooth off drops every manager's link (no exception: the radio is
 * off); Bluetooth on gives each manager onBleOpen.
 */
public class telveMexSDK {
    static final List<AbsBleManager> managers = new CopyOnWriteArrayList<>();

    public static void initSDK(Context ctx, boolean debug) {
        telveMexLog.allowE = debug;
        Context context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                for (AbsBleManager m : managers) {
                    if (state == BluetoothAdapter.STATE_ON) m.onBleOpen();
                    else if (state == BluetoothAdapter.STATE_OFF) m.radioOff();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter);
    }
}
