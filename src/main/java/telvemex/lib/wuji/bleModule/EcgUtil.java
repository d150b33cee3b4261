/*
 * Static helpers for the ECG summary. One checks the last stored summary's time to decide whether
 * to recalculate. One counts LF/HF values in the 0.7–1.7 band. One maps an LF/HF value to a
 * microcirculation score with a piecewise-linear formula.
 */
package telvemex.lib.wuji.bleModule;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.database.ecgData.EcgAvgDataDatabaseUtil;

public class EcgUtil {

    public static boolean isNeedReCalculationData(String userId) {
        EcgAvgData lastData = EcgAvgDataDatabaseUtil.getInstance().getLastData(userId);
        if (lastData != null && !TextUtils.isEmpty(lastData.getDate())) {
            try {
                // The stored date must carry a time part; a date-only string fails to parse and
                // ends in false.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date lastDate = simpleDateFormat.parse(lastData.getDate());
                long currentTime = System.currentTimeMillis();
                LogUtils.e("最后一次数据时间是:" + lastData.getDate());
                // This returns false only when the stored time is more than 33 minutes before now.
                // Any later time gives true. A missing or unparseable date gives false.
                if ((currentTime - 3 * 60 * 1000) - lastDate.getTime() > 30 * 60 * 1000) {
                    LogUtils.e("不需要重新计算");
                    return false;
                } else {
                    LogUtils.e("需要重新计算");
                    return true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return false;

    }

    /**
     * 自主神经在0.7-1.7之间的个数
     *
     * @param list
     * @return
     */
    public static int get7goto17Size(List<Float> list) {
        // Both bounds are inclusive; e.g. [0.7, 1.7, 1.8] gives 2.
        if (list == null) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) >= 0.7 && list.get(i) <= 1.7) {
                size++;
            }
        }
        return size;
    }


    /**
     * 微循环数算法
     *
     * @param x 自主神经值
     * @param isReal 为false时0.7-1.7区间的结果乘以1.1
     * @return
     */
    public static float getMicrocirculationData(float x, boolean isReal) {
        // Values in (0, 0.01] are raised to 0.01 and values of 8 or more are capped at 8. Zero or
        // negative input matches no band and returns 0; e.g. x = 0.4 gives 25.6, and x = 1.2 with
        // isReal true gives 32.5.
        float z = 0f;

        if (x <= 0.01&&x > 0)
            x = 0.01f;
        if(x >= 8){
            x = 8;
        }
        float temp = 0f;
        if (x >= 0.01f && x < 0.4) {
            temp = (x - 0.01f) * 11.842106f + 21f;
            z = temp;
        } else if (x >= 0.4 && x < 0.7f) {
            temp = (x - 0.4f) * 15.172413f + 25.6f;
            z = temp;
        } else if (x >= 0.7f && x <= 1.7f) {
            temp = (x - 0.7f) * 3 + 31f;
            z = isReal?temp:temp*1.1f;
        } else if (x > 1.7f && x <= 3.9f) {
            temp = (x - 1.71f) * -2.0091321f + 30f;
            z = temp;
        } else if (x > 3.9f && x <= 8) {
            temp = (x - 4f) * 1.125f + 25.5f;
            z = temp;
        }
        return z;
    }
}
