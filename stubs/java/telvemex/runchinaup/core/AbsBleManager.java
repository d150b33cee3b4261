package telvemex.runchinaup.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import telvemex.runchinaup.core.callback.BleConnCallback;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.log.telveMexLog;

/**
 * Stand-in for the BLE library's connection manager (telvemex.runchinaup, not served). It searches
 * for one MAC, connects, then runs the queued GATT steps one at a time, each ended by taskSuccess
 * or by its timeout. The radio is the band stand-in ({@link BandSimulator}); all runs on the main
 * looper. States SEARCH_ING, CONNECTING, CONNECTED and DISCONNECTED reach every BleConnCallback.
 */
public abstract class AbsBleManager {
    /** Answer timeout of a step with a one-packet answer (the steps made here) and of a multi-packet one. */
    protected int cfgTimeOutSinglePkgMilli = 1000;
    protected int cfgTimeOutMultiPkgMilli = 5000;
    protected boolean isConn = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<BleConnCallback> callbacks = new CopyOnWriteArraySet<>();
    private final LinkedList<BleUnitTask> tasks = new LinkedList<>();
    private BleConnState state = BleConnState.DISCONNECTED;
    private UUID mainUUID;
    private BleUnitTask current;
    private String searchMac;
    private long searchEnd;

    protected AbsBleManager() {
        telveMexSDK.managers.add(this);
    }

    /** The characteristic a device must offer to be taken (connecting fails without it). */
    public void init(UUID uuid) {
        mainUUID = uuid;
    }

    public abstract void loadCfg();

    public abstract void onConnectSuccess();

    public abstract void onFinishTaskAfterConn();

    public abstract void onHandDisConn();

    /** The link dropped while Bluetooth was on. */
    public abstract void onConnException();

    public abstract void onBleOpen();

    public abstract void onDataReceive(byte[] value, UUID uuid);

    public void onDataRead(byte[] value, boolean success, UUID... uuids) {
    }

    public void onDataWrite(byte[] value, boolean success, UUID... uuids) {
    }

    public void onResponseTimeOut(byte[] want) {
    }

    public boolean isOTAMode() {
        return false; // no firmware update in this stand-in
    }

    public boolean isConn() {
        return isConn;
    }

    public BleConnState getBleConnState() {
        return state;
    }

    public boolean isBLeEnabled() {
        return BleScaner.getBleScaner().isEnabled();
    }

    public void registerConnCallback(BleConnCallback c) {
        callbacks.add(c);
    }

    public void unRegisterConnCallback(BleConnCallback c) {
        callbacks.remove(c);
    }

    /** Searches for this MAC for the given seconds (0: until found), then connects. */
    public void scanAndConn(String mac, int seconds) {
        if (isConn || mac == null) return;
        searchMac = mac;
        searchEnd = seconds > 0 ? SystemClock.uptimeMillis() + seconds * 1000L : Long.MAX_VALUE;
        handler.removeCallbacks(connect);
        handler.removeCallbacks(search);
        setState(BleConnState.SEARCH_ING);
        handler.post(search);
    }

    public void disConn() {
        stopLink();
        onHandDisConn();
        setState(BleConnState.DISCONNECTED);
    }

    protected void addBleUnitTask(BleUnitTask task) {
        tasks.add(task);
    }

    /** Ends the running step; the next one starts after delayMilli. */
    protected void taskSuccess(int delayMilli) {
        if (current == null) return;
        current = null;
        handler.removeCallbacks(timeout);
        handler.postDelayed(next, delayMilli);
    }

    private final Runnable search = new Runnable() {
        @Override
        public void run() {
            BleDevice d = BandSimulator.advertising();
            if (d != null && d.getMac().equalsIgnoreCase(searchMac)) {
                setState(BleConnState.CONNECTING);
                handler.postDelayed(connect, 300);
            } else if (SystemClock.uptimeMillis() >= searchEnd) {
                setState(BleConnState.DISCONNECTED);
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

    private final Runnable connect = new Runnable() {
        @Override
        public void run() {
            if (!BandSimulator.connect(AbsBleManager.this, mainUUID)) {
                telveMexLog.e("连接失败 " + searchMac);
                linkLost();
                return;
            }
            isConn = true;
            setState(BleConnState.CONNECTED);
            onConnectSuccess();
            loadCfg();
            next.run();
        }
    };

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            current = isConn ? tasks.poll() : null;
            if (current == null) {
                if (isConn) onFinishTaskAfterConn();
                return;
            }
            telveMexLog.e("执行任务: " + current.desc);
            handler.postDelayed(timeout, cfgTimeOutSinglePkgMilli);
            BandSimulator.request(AbsBleManager.this, current);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            BleUnitTask t = current;
            current = null;
            onResponseTimeOut(t.data);
            next.run();
        }
    };

    private void setState(BleConnState s) {
        state = s;
        for (BleConnCallback c : callbacks) c.onConnState(s);
    }

    private void stopLink() {
        handler.removeCallbacks(search);
        handler.removeCallbacks(connect);
        handler.removeCallbacks(next);
        handler.removeCallbacks(timeout);
        tasks.clear();
        current = null;
        isConn = false;
        BandSimulator.disconnect(this);
    }

    /** Called by the radio (the band stand-in) when the link drops unexpectedly. */
    void linkLost() {
        stopLink();
        setState(BleConnState.DISCONNECTED);
        onConnException();
    }

    /** Bluetooth went off: the link and any search end, with no exception. */
    void radioOff() {
        if (state == BleConnState.DISCONNECTED) return;
        stopLink();
        setState(BleConnState.DISCONNECTED);
    }
}
