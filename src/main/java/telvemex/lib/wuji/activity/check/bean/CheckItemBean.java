/*
 * Holds one entry of the check list: resource ids for its name, unit, info text and two
 * backgrounds, plus a value string for display. All of them can be read and changed through plain
 * getters and setters.
 */
package telvemex.lib.wuji.activity.check.bean;

public class CheckItemBean {

    private int nameStrId;
    private String value;
    private int unitStrId;
    private int minBgSrcId;
    private int maxBgSrcId;
    private int infoStrId;

    /**
     * The argument order is name, unit, info, min background, max background, which differs from
     * the field order, so callers must pass infoStrId third. value is not set here and starts as
     * null.
     */
    public CheckItemBean(int nameStrId, int unitStrId, int infoStrId, int minBgSrcId, int maxBgSrcId) {
        this.nameStrId = nameStrId;
        this.unitStrId = unitStrId;
        this.minBgSrcId = minBgSrcId;
        this.infoStrId = infoStrId;
        this.maxBgSrcId = maxBgSrcId;
    }

    public int getNameStrId() {
        return nameStrId;
    }

    public void setNameStrId(int nameStrId) {
        this.nameStrId = nameStrId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getUnitStrId() {
        return unitStrId;
    }

    public void setUnitStrId(int unitStrId) {
        this.unitStrId = unitStrId;
    }

    public int getMinBgSrcId() {
        return minBgSrcId;
    }

    public void setMinBgSrcId(int minBgSrcId) {
        this.minBgSrcId = minBgSrcId;
    }

    public int getMaxBgSrcId() {
        return maxBgSrcId;
    }

    public void setMaxBgSrcId(int maxBgSrcId) {
        this.maxBgSrcId = maxBgSrcId;
    }

    public int getInfoStrId() {
        return infoStrId;
    }

    public void setInfoStrId(int infoStrId) {
        this.infoStrId = infoStrId;
    }

    @Override
    public String toString() {
        // Prints the ids as raw numbers and the value in quotes, as null when no value has been
        // set.
        return "CheckItemBean{" +
                "nameStrId=" + nameStrId +
                ", value='" + value + '\'' +
                ", unitStrId=" + unitStrId +
                ", minBgSrcId=" + minBgSrcId +
                ", maxBgSrcId=" + maxBgSrcId +
                ", infoStrId=" + infoStrId +
                '}';
    }
}
