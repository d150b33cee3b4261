package telvemex.runchinaup.util;

/** Stand-in for the BLE library's byte helpers (telvemex.runchinaup, not served). */
public class BleUtil {
    /** Bytes as upper-case hex without separators, e.g. {1,0} gives "0100". */
    public static String byte2HexStr(byte[] b) {
        StringBuilder s = new StringBuilder();
        if (b != null) for (byte x : b) s.append(String.format("%02X", x & 0xff));
        return s.toString();
    }

    /** One byte read as an unsigned value 0..255. */
    public static int byte2IntLR(byte b) {
        return b & 0xff;
    }
}
