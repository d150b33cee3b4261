package telvemex.runchinaup.core;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import telvemex.runchinaup.core.callback.ScanListener;
import telvemex.runchinaup.device.BleDevice;

/**
 * Stand-in for the BLE library's scanner (telvemex.runchinaup, not served). Bluetooth on or off is
 * Android's BluetoothAdapter; the air is the band stand-in ({@link BandSimulator}): while scanning,
 * every 500 ms (its advertising interval) the band, when in range and advertising, goes through
 * the filter to every registered listener.
 */
public class BleScaner {
    private static final BleScaner bleScaner = new BleScaner();
    private final Set<ScanListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleDeviceFilter<BleDevice> filter;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            BleDevice d = BandSimulator.advertising();
            if (d != null && (filter == null || filter.filter(d)))
                for (ScanListener l : listeners) l.onScan(d);
            handler.postDelayed(this, 500);
        }
    };

    public static BleScaner getBleScaner() {
        return bleScaner;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void registerScanListener(ScanListener l) {
        listeners.add(l);
    }

    public void unRegisterScanListener(ScanListener l) {
        listeners.remove(l);
    }

    public void setBleDeviceFilter(BleDeviceFilter<BleDevice> f) {
        filter = f;
    }

    public void startScan() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopScan() {
        handler.removeCallbacks(tick);
    }
}
