/*
 * Collects metrics from successive ECG results during one measurement and turns them into a single
 * saved summary. receiveData appends a value to its per-metric history only when it is non-zero
 * and differs from the previous accepted value, which it keeps in the matching last field; LF/HF
 * values are also sorted into three bands. calculationData averages the most populated band,
 * derives a microcirculation score, and builds an EcgAvgData mostly from the latest values plus
 * JSON histories. It then saves the summary, notifies observers and calls clearData, leaving the
 * state empty for the next measurement.
 */
package telvemex.lib.wuji.bleModule;

import android.content.Context;

import com.gde.ecgsdk.EcgData;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.database.ecgData.EcgAvgDataDatabaseUtil;
import telvemex.lib.wuji.database.ecgData.EcgDataObsver;

public class EcgDataUtil {
    private static EcgDataUtil instance = new EcgDataUtil();
    /**
     * Summary built by the most recent calculationData; null before the first call, and not reset
     * by clearData.
     */
    private EcgAvgData resultEcgData;

    public static EcgDataUtil getInstance() {
        return instance;
    }

    private EcgDataUtil() {
    }

    /**
     * Latest accepted value per metric, used both for de-duplication and as the summary values in
     * calculationData; 0 means nothing accepted yet.
     */
    private int lastHr = 0;
    private float lastMicrocirculation = 0f;
    private static int lastAntiFatigue = 0;
    private float lastAutonomicNerve = 0;
    private int lastMood = 0;
    private int lastBreathRate = 0;

    /**
     * LF/HF bands: below 0.7, from 0.7 up to but not including 1.7, and 1.7 or more capped at 8.
     */
    private List<Float> autonomicNerveLevel1 = new ArrayList<Float>();
    private List<Float> autonomicNerveLevel2 = new ArrayList<Float>();
    private List<Float> autonomicNerveLevel3 = new ArrayList<Float>();
    private List<Integer> hrList = new ArrayList<Integer>();
    private List<Float> microcirculationList = new ArrayList<Float>();
    private List<Integer> antiFatigueList = new ArrayList<Integer>();
    private List<Float> autonomicNerveList = new ArrayList<Float>();
    private List<Integer> moodList = new ArrayList<Integer>();
    private List<Integer> breathRateList = new ArrayList<Integer>();

    /**
     * Logs each history as JSON before emptying it. Resetting the last values to 0 lets the first
     * non-zero reading of the next measurement always pass the change check.
     */
    public void clearData() {
        Gson gson = new Gson();
        LogUtils.e("心率数据:" + gson.toJson(hrList));
        LogUtils.e("微循环数据:" + gson.toJson(microcirculationList));
        LogUtils.e("抗疲劳数据:" + gson.toJson(antiFatigueList));
        LogUtils.e("自主神经数据:" + gson.toJson(autonomicNerveList));
        LogUtils.e("情绪数据:" + gson.toJson(moodList));
        LogUtils.e("呼吸频率数据:" + gson.toJson(breathRateList));
        hrList.clear();
        microcirculationList.clear();
        antiFatigueList.clear();
        autonomicNerveList.clear();
        moodList.clear();
        breathRateList.clear();
        lastHr = 0;
        lastMicrocirculation = 0;
        lastAntiFatigue = 0;
        lastAutonomicNerve = 0;
        lastMood = 0;
        lastBreathRate = 0;
        autonomicNerveLevel1.clear();
        autonomicNerveLevel2.clear();
        autonomicNerveLevel3.clear();
    }

    /**
     * 接收到的检测数据
     * @param ecgData
     */
    public void receiveData(EcgData ecgData) {

        // Heart rate must also lie in 50–130 inclusive; e.g. 72, 72, 140, 73 gives hrList [72,
        // 73], and 140 leaves lastHr at 72.
        if (ecgData.hr != 0 && ecgData.hr != lastHr) {
            if (ecgData.hr <=130 && ecgData.hr >= 50)
            {
                lastHr = ecgData.hr;
                hrList.add(lastHr);
            }

        }
        if (ecgData.lfhf != 0) {
            // isReal is true, so values in 0.7–1.7 are not scaled by 1.1 here; de-duplication
            // compares the derived score, not the raw LF/HF.
            float microcirculationData = EcgUtil.getMicrocirculationData(ecgData.lfhf, true);
            if (microcirculationData != lastMicrocirculation) {
                lastMicrocirculation = microcirculationData;
                microcirculationList.add(microcirculationData);
            }

        }
        if (ecgData.hrv != 0 && ecgData.hrv != lastAntiFatigue) {
            lastAntiFatigue = ecgData.hrv;
            antiFatigueList.add(lastAntiFatigue);
        }
        if (ecgData.lfhf != 0 && ecgData.lfhf != lastAutonomicNerve) {
            float autonomicNerve = ecgData.lfhf;
            // Example: 0.5 goes to band 1, 1.2 to band 2, and 9 is capped to 8 and goes to band 3.
            // The capped value is what is recorded in the full list.
            if (autonomicNerve < 0.7f) {
                autonomicNerveLevel1.add(autonomicNerve);
            } else if (ecgData.lfhf < 1.7) {
                autonomicNerveLevel2.add(autonomicNerve);
            } else {
                if (autonomicNerve > 8) {
                    autonomicNerve = 8;
                }
                autonomicNerveLevel3.add(autonomicNerve);
            }
            lastAutonomicNerve = autonomicNerve;
            autonomicNerveList.add(autonomicNerve);

        }
        if (ecgData.mood != 0 && ecgData.mood != lastMood) {
            lastMood = ecgData.mood;
            moodList.add(lastMood);
        }
        // -1 is treated like 0, as no respiration value.
        if (ecgData.resp != 0 && ecgData.resp != -1 && ecgData.resp != lastBreathRate) {
            lastBreathRate = ecgData.resp;
            breathRateList.add(lastBreathRate);
        }


    }

    /**
     * Arithmetic mean, 0 for null or empty; e.g. [0.5, 1.0, 1.5] gives 1.0.
     */
    public static float getAvgData(List<Float> list) {
        if (list == null || list.size() < 1) {
            return 0;
        }
        float all = 0;
        int size = list.size();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            all += list.get(i);
            stringBuffer.append(String.valueOf(list.get(i)) + ",");
        }
        LogUtils.e("nora最终计算自主神经结果值：[" + stringBuffer.toString() + "]");
        return all / size;

    }

    public static int getAvgDataByInt(List<Integer> list) {
        if (list == null || list.size() < 1) {
            return 0;
        }
        int all = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            all += list.get(i);
        }
        // Integer division truncates: [70, 71] gives 70.
        return all / size;

    }

    /**
     * Average microcirculation from the last calculationData; 0 until then and kept across
     * clearData.
     */
    private float micrResult = 0f;
    public float getMicrResult()
    {
        return micrResult;
    }
    public EcgAvgData getResultEcgData() {
        return resultEcgData;
    }

    public EcgData calculationData(String date, String userId) {
        EcgData result = new EcgData();
        Gson gson = new Gson();
        resultEcgData = new EcgAvgData();
        LogUtils.e("nora是否需要计算上一次结果：不需要");
        float avgAutonomicNerve = getAvgData(calculationAutonomicNerveList());
        LogUtils.e("nora最终计算自主神经结果值："+avgAutonomicNerve);
        // isReal false applies the 1.1 factor in the 0.7–1.7 band; e.g. an average of 1.2 gives
        // 32.5 × 1.1 = 35.75.
        resultEcgData.setAvgMicr(EcgUtil.getMicrocirculationData(avgAutonomicNerve, false));
        resultEcgData.setMicrJson(gson.toJson(microcirculationList));
        // Replacing the latest LF/HF with the band average makes the saved avgLfhf that average,
        // not the last reading.
        lastAutonomicNerve = avgAutonomicNerve;


        if (avgAutonomicNerve >= 0.7f && avgAutonomicNerve <= 1.7f) {
            // Integer arithmetic: 60 becomes 63, and 50 becomes 52 because 5250 / 100 truncates.
            lastAntiFatigue = lastAntiFatigue * 105 / 100;
        }
        micrResult = resultEcgData.getAvgMicr();

        resultEcgData.setDate(date);

        // Heart rate, respiration and mood are the latest accepted values, not averages of their
        // histories.
        resultEcgData.setAvgHr(lastHr);

        resultEcgData.setHrJson(gson.toJson(hrList));

        result.hr = resultEcgData.getAvgHr();


        resultEcgData.setAvgResp(lastBreathRate);
        resultEcgData.setRespJson(gson.toJson(breathRateList));

        result.resp = resultEcgData.getAvgResp();


        resultEcgData.setAvgMood(lastMood);
        resultEcgData.setMoodJson(gson.toJson(moodList));

        result.mood = resultEcgData.getAvgMood();


        resultEcgData.setAvgLfhf(lastAutonomicNerve);
        resultEcgData.setLfhfJson(gson.toJson(autonomicNerveList));

        result.lfhf = resultEcgData.getAvgLfhf();


        resultEcgData.setAvgHrv(lastAntiFatigue);
        resultEcgData.setHrvJson(gson.toJson(antiFatigueList));

        result.hrv = resultEcgData.getAvgHrv();

        resultEcgData.setUserId(userId);
        resultEcgData.setDate(date);

        LogUtils.e("nora 计算结果："+resultEcgData.toString());
        EcgAvgDataDatabaseUtil.getInstance().saveData(resultEcgData);
        EcgDataObsver.getInstance().notifyDataChange("添加了数据");
        // Must stay after everything above, because the JSON histories and last values are read
        // before clearData empties them.
        clearData();
        return result;
    }

    public static String getFormat(float value) {
        // Uses the default locale, so the decimal separator can be a comma on some devices.
        return String.format("%.1f", value);
    }
    public static String getFormat(int value) {
        return String.format("%d", value);
    }
    /**
     * Bands of 20: e.g. 35 gives level 2, 100 or more gives level 6, and negatives give level 1.
     */
    public static String getMoodText(float value) {
        Context application = MyApp.getApplication();
        if (value < 20)
            return application.getString(R.string.mood_level_1);
        if (value < 40)
            return application.getString(R.string.mood_level_2);
        if (value < 60)
            return application.getString(R.string.mood_level_3);
        if (value < 80)
            return application.getString(R.string.mood_level_4);
        if (value < 100)
            return application.getString(R.string.mood_level_5);
        return application.getString(R.string.mood_level_6);
    }

    @Deprecated
    public static EcgData createEcg(EcgData data) {
        EcgData result = new EcgData();
        result.ecg = data.ecg;
        result.hr = data.hr;
        result.mood = data.mood;
        result.resp = data.resp;
        result.stress = data.stress;
        result.hrv = data.hrv;
        result.heartage = data.heartage;
        result.lfhf = data.lfhf;
        result.isTouched = data.isTouched;
        result.afib = data.afib;
        result.r2r = data.r2r;
        result.hf = data.hf;
        result.rdetected = data.rdetected;
        result.robustHr = data.robustHr;
        result.lf = data.lf;
        result.hflf = data.hflf;
        result.nn50 = data.nn50;
        result.sdnn = data.sdnn;
        result.pnn50 = data.pnn50;
        result.rrtranratio = data.rrtranratio;
        result.rmssd = data.rmssd;
        return result;
    }

    /**
     * Only indices 2, 3, 5 and 12 set a field; any other index returns an EcgData with nothing
     * assigned here.
     */
    public static EcgData createEcg(int index, int value) {
        EcgData result = new EcgData();
        switch (index) {
            case 2:
                result.hr = value;
                break;
            case 3:
                result.mood = value;
                break;
            case 5:
                result.hrv = value;
                break;
            case 12:
                result.resp = value;
                break;
        }

        return result;
    }

    /**
     * Picks the largest band, with ties going to band 2. Sizes (3, 3, 1) give band 2, and (2, 1,
     * 2) give band 1. With (0, 0, 0) the empty band 2 is returned and its average is 0.
     */
    private List<Float> calculationAutonomicNerveList() {
        int level1 = autonomicNerveLevel1.size();
        int level2 = autonomicNerveLevel2.size();
        int level3 = autonomicNerveLevel3.size();
        LogUtils.e("level1==>" + level1);
        LogUtils.e("level2==>" + level2);
        LogUtils.e("level3==>" + level3);
        int max = Math.max(Math.max(level1, level2), level3);
        if (max == level1) {
            if (level1 == level2) {
                return autonomicNerveLevel2;
            } else {
                return autonomicNerveLevel1;

            }
        } else if (max == level2) {
            return autonomicNerveLevel2;
        } else {
            if (level3 == level2) {
                return autonomicNerveLevel2;
            } else {
                return autonomicNerveLevel3;
            }
        }
    }

    /**
     * Standalone entry point that prints 4 and touches no instance state.
     */
    public static void main(String[] args) {
        int max = 0;
        max = Math.max(Math.max(4, 2), 3);
        System.out.println(max);
    }
}
