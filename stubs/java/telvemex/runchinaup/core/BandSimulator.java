package telvemex.runchinaup.core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import telvemex.runchinaup.device.BleDevice;

/**
 * Stand-in for the ECG wristband itself (a device; there is no Bluetooth radio under Robolectric):
 * the BLE library's scanner and manager talk to this band instead of the air. It advertises while
 * in range and not connected; it offers the battery level (service 180f, characteristic 2a19, one
 * byte 0..100) and the data stream (service ffb0, characteristic ffb1). A read of the battery
 * answers one byte; each notification enable is acknowledged with 0100; then it notifies the
 * battery every 30 s and sends ECG packets every 36 ms. Everything runs on the main looper, so
 * Robolectric's clock drives it (ShadowLooper.idleFor).
 *
 * ECG packet: byte 0xA5, a sequence byte (+1 per packet), then 9 samples of 16 bits, little
 * endian, signed, at 250 samples a second (20 bytes, one BLE packet). The signal: each beat a P, Q,
 * R, S and T wave; beat intervals 60/heartRate s, shortened by breathing (3 %, at breathRate) and
 * swayed by a 0.1 Hz rhythm (6 %); the R wave 2000 high, 10 % higher on inhaling. Not worn: flat 0.
 *
 * Settings (public, changeable by a test; start values from system properties band.name,
 * band.mac, band.battery, band.heartRate, band.breathRate, band.worn, band.inRange). Taking the
 * band out of range drops the link at its next packet; in range again it advertises again.
 */
public class BandSimulator {
    public static String name = System.getProperty("band.name", "H17-ECG");
    public static String mac = System.getProperty("band.mac", "C4:7C:8D:17:00:01");
    public static int battery = Integer.getInteger("band.battery", 86);
    public static int heartRate = Integer.getInteger("band.heartRate", 60);
    public static int breathRate = Integer.getInteger("band.breathRate", 16);
    public static boolean worn = !"false".equals(System.getProperty("band.worn"));
    public static boolean inRange = !"false".equals(System.getProperty("band.inRange"));

    private static final UUID BATTERY = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    private static final int FS = 250, PER_PACKET = 9, PACKET_MS = 36, BATTERY_EVERY = 30000 / PACKET_MS;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<UUID> notifying = new HashSet<>();
    private static final Random noise = new Random(17);
    private static AbsBleManager link;
    private static int seq, ticks;
    private static long n;
    private static double lastBeat = -1, nextBeat = 0;

    /** The band as seen by the phone's radio: null while Bluetooth is off, out of range or linked. */
    static BleDevice advertising() {
        return BleScaner.getBleScaner().isEnabled() && inRange && link == null ? new BleDevice(name, mac) : null;
    }

    private static boolean offered(UUID characteristic) {
        return BATTERY.equals(characteristic) || DATA.equals(characteristic);
    }

    static boolean connect(AbsBleManager m, UUID wanted) {
        if (!inRange || link != null && link != m || !offered(wanted)) return false;
        link = m;
        notifying.clear();
        ticks = 0;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PACKET_MS);
        return true;
    }

    static void disconnect(AbsBleManager m) {
        if (link != m) return;
        link = null;
        handler.removeCallbacks(tick);
    }

    /** A GATT request from the phone, answered 20 ms later. */
    static void request(final AbsBleManager m, final BleUnitTask t) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (link != m) return;
                boolean known = offered(t.characteristic);
                if (t.type == BleUnitTask.READ) {
                    boolean ok = BATTERY.equals(t.characteristic);
                    m.onDataRead(ok ? new byte[]{(byte) battery} : new byte[0], ok, t.characteristic);
                } else {
                    if (known) notifying.add(t.characteristic);
                    m.onDataWrite(t.data, known, t.characteristic); // a notify enable: 0100
                }
            }
        }, 20);
    }

    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AbsBleManager m = link;
            if (m == null) return;
            if (!inRange) {
                link = null;
                m.linkLost();
                return;
            }
            handler.postDelayed(this, PACKET_MS);
            if (notifying.contains(BATTERY) && ++ticks % BATTERY_EVERY == 0)
                m.onDataReceive(new byte[]{(byte) battery}, BATTERY);
            if (notifying.contains(DATA)) {
                byte[] p = new byte[2 + 2 * PER_PACKET];
                p[0] = (byte) 0xA5;
                p[1] = (byte) seq++;
                for (int i = 0; i < PER_PACKET; i++) {
                    int v = sample();
                    p[2 + 2 * i] = (byte) v;
                    p[3 + 2 * i] = (byte) (v >> 8);
                }
                m.onDataReceive(p, DATA);
            }
        }
    };

    private static int sample() {
        double t = n++ / (double) FS;
        if (t >= nextBeat) {
            lastBeat = nextBeat;
            nextBeat = lastBeat + 60.0 / heartRate
                    * (1 - 0.03 * Math.sin(breath(lastBeat)) + 0.06 * Math.sin(2 * Math.PI * 0.1 * lastBeat));
        }
        if (!worn) return 0;
        return (int) (beat(t - lastBeat, lastBeat) + beat(t - nextBeat, nextBeat) + noise.nextGaussian() * 8);
    }

    private static double breath(double t) {
        return 2 * Math.PI * breathRate / 60.0 * t;
    }

    /** The P, Q, R, S and T waves of the beat at time at, d seconds from its R peak. */
    private static double beat(double d, double at) {
        return wave(d, -0.16, 0.02, 150) + wave(d, -0.03, 0.01, -150)
                + wave(d, 0, 0.012, 2000 * (1 + 0.1 * Math.sin(breath(at))))
                + wave(d, 0.035, 0.012, -400) + wave(d, 0.25, 0.04, 350);
    }

    private static double wave(double d, double centre, double width, double height) {
        double x = (d - centre) / width;
        return height * Math.exp(-x * x / 2);
    }
}
