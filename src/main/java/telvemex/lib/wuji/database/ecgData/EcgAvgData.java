/*
 * Persistent record of one set of averaged ECG-derived measures for a user, stored through LiteOrm
 * with a key the caller assigns. Besides the single averages it carries six text fields holding
 * JSON, each starting as an empty JSON array, plus a user id, a date string and a sync flag. All
 * access goes through plain getters and setters.
 */
package telvemex.lib.wuji.database.ecgData;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 心电数据-平均数据
 */

public class EcgAvgData implements Serializable {
    /**
     * With BY_MYSELF, LiteOrm does not generate this key, so it must be set before saving;
     * EcgAvgDataDatabaseUtil.saveData builds it from the date and the user id.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId; //唯一数据id;
    /*平均心情*/
    private int avgMood;
    /*平均呼吸*/
    private int avgResp;
    /*平均心率变异性*/
    private int avgHrv;
    /*平均心率*/
    private int avgHr;
    /*平均微循环*/
    private float avgMicr;
    /*平均交感迷走*/
    private float avgLfhf;
    /*数据产生的日期*/
    private String date="2019-03-07 12:23:35";
    /*用户id*/
    private String userId;
    /*数据是否已经同步*/
    private boolean isSync;

    /**
     * These JSON fields start as the text of an empty array instead of null, so a record that
     * never had them set still stores and prints valid JSON array text.
     */
    private String moodJson="[]";
    private String respJson="[]";
    private String hrvJson="[]";
    private String hrJson="[]";
    private String micrJson ="[]";
    private String lfhfJson="[]";

    public int getAvgMood() {
        return avgMood;
    }

    public void setAvgMood(int avgMood) {
        this.avgMood = avgMood;
    }

    public int getAvgResp() {
        return avgResp;
    }

    public void setAvgResp(int avgResp) {
        this.avgResp = avgResp;
    }

    public int getAvgHrv() {
        return avgHrv;
    }

    public void setAvgHrv(int avgHrv) {
        this.avgHrv = avgHrv;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    /**
     * Stays false until setSync(true) is called, and is stored with the record like the other
     * fields.
     */
    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }



    /**
     * The date is kept as text. EcgAvgDataDatabaseUtil builds the record id from it and sorts on
     * it as text, so its format decides both whether keys are unique and the newest-first order.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * avgMicr and avgLfhf are floats, while the other four averages are ints.
     */
    public float getAvgMicr() {
        return avgMicr;
    }

    public void setAvgMicr(float avgMicr) {
        this.avgMicr = avgMicr;
    }

    public float getAvgLfhf() {
        return avgLfhf;
    }

    public void setAvgLfhf(float avgLfhf) {
        this.avgLfhf = avgLfhf;
    }

    /**
     * Returns the stored text as is; parsing the JSON is left to callers.
     */
    public String getMoodJson() {
        return moodJson;
    }

    public void setMoodJson(String moodJson) {
        this.moodJson = moodJson;
    }

    public String getRespJson() {
        return respJson;
    }

    public void setRespJson(String respJson) {
        this.respJson = respJson;
    }

    public String getHrvJson() {
        return hrvJson;
    }

    public void setHrvJson(String hrvJson) {
        this.hrvJson = hrvJson;
    }

    public String getHrJson() {
        return hrJson;
    }

    public void setHrJson(String hrJson) {
        this.hrJson = hrJson;
    }

    public String getMicrJson() {
        return micrJson;
    }

    public void setMicrJson(String micrJson) {
        this.micrJson = micrJson;
    }

    public String getLfhfJson() {
        return lfhfJson;
    }

    public void setLfhfJson(String lfhfJson) {
        this.lfhfJson = lfhfJson;
    }

    /**
     * Prints every field, including all six JSON strings, so the output grows with the stored
     * series.
     */
    @Override
    public String toString() {
        return "EcgAvgData{" +
                "dataId='" + dataId + '\'' +
                ", avgMood=" + avgMood +
                ", avgResp=" + avgResp +
                ", avgHrv=" + avgHrv +
                ", avgHr=" + avgHr +
                ", avgMicr=" + avgMicr +
                ", avgLfhf=" + avgLfhf +
                ", date='" + date + '\'' +
                ", userId='" + userId + '\'' +
                ", isSync=" + isSync +
                ", moodJson='" + moodJson + '\'' +
                ", respJson='" + respJson + '\'' +
                ", hrvJson='" + hrvJson + '\'' +
                ", hrJson='" + hrJson + '\'' +
                ", micrJson='" + micrJson + '\'' +
                ", lfhfJson='" + lfhfJson + '\'' +
                '}';
    }
}
