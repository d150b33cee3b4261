/*
 * Gender enum with a lenient string-to-constant mapping.
 */
package telvemex.lib.wuji.enums;

/**
 * 性别
 */
public enum SexType {
    BOY, GIRL;

    /**
     * Matches exact uppercase names only; anything else, such as "girl", maps to BOY, and a null
     * value throws NullPointerException in the switch.
     */
    public static SexType mapping(String value) {
        SexType type;
        switch (value) {
            case "BOY":
                type = BOY;
                break;
            case "GIRL":
                type = GIRL;
                break;
            default:
                type = BOY;
                break;
        }
        return type;
    }
}
