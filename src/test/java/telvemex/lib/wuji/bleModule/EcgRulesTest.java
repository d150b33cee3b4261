/*
 * Checks the rules a measurement's result is built from. Readings go in through EcgDataUtil's
 * receiveData, calculationData computes and stores a result for a time and user id, and
 * getResultEcgData reads it back. The util is held in a field and keeps its readings between
 * calls, so each test that feeds it clears it first. The last two tests call static helpers only:
 * the plain average, the mood text levels, and EcgUtil's microcirculation value for each lf/hf
 * band.
 */
package telvemex.lib.wuji.bleModule;

import static org.junit.Assert.assertEquals;

import com.gde.ecgsdk.EcgData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import telvemex.lib.wuji.AppTestBase;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.database.ecgData.EcgAvgDataDatabaseUtil;

/** The rules the measurement's result rests on: EcgDataUtil (accepted values, band choice, the 5 % rule, averages) and EcgUtil's bands. */
public class EcgRulesTest extends AppTestBase {
    /**
     * The instance from getInstance keeps fed readings between calls, so a test that feeds it must
     * call clearData before feeding.
     */
    private final EcgDataUtil util = EcgDataUtil.getInstance();

    /**
     * Each value becomes one reading from createEcg with this index. The first test shows the
     * index picks the measure: 2 for hr, 12 for resp, 3 for mood, 5 for hrv.
     */
    private void feed(int index, int... values) {
        for (int v : values) util.receiveData(EcgDataUtil.createEcg(index, v));
    }

    /** A result from these lf/hf values, with an hrv of 60. */
    private EcgAvgData result(float... lfhf) {
        // Clearing first keeps readings from an earlier call out of this result.
        util.clearData();
        // One hrv reading of 60 gives a base that the 5 % rule can raise to 63.
        feed(5, 60);
        for (float x : lfhf) {
            // lf/hf readings are built directly with only lfhf set, not through createEcg.
            EcgData d = new EcgData();
            d.lfhf = x;
            util.receiveData(d);
        }
        util.calculationData("2024-05-01 08:00:00", "rules");
        return util.getResultEcgData();
    }

    @Test
    public void acceptedValuesKeepChangesOnlyAndTheLastIsTheResult() {
        util.clearData();
        // 45 and 131 fall outside 50..130, and the second 70 repeats the value kept before it.
        // That leaves [70,72,70]: a value is dropped only when it equals the previous kept one.
        feed(2, 45, 70, 70, 131, 72, 70); // hr: 50..130 only
        // -1 is dropped and the repeated 16 counts once, leaving [16,18].
        feed(12, -1, 16, 16, 18);
        feed(3, 30, 30, 45);
        feed(5, 50, 50, 60);
        feed(7, 99); // an index that carries no value
        EcgData shown = util.calculationData("2024-05-01 09:00:00", "acc");
        EcgAvgData r = util.getResultEcgData();
        assertEquals("[70,72,70]", r.getHrJson());
        assertEquals("[16,18]", r.getRespJson());
        assertEquals("[30,45]", r.getMoodJson());
        assertEquals("[50,60]", r.getHrvJson());
        // Each average is the last kept value, not the mean: hr is 70, not (70+72+70)/3.
        assertEquals(70, r.getAvgHr());
        assertEquals(18, r.getAvgResp());
        assertEquals(45, r.getAvgMood());
        assertEquals(60, r.getAvgHrv()); // no lf/hf: no 5 % raise
        assertEquals(0, r.getAvgMicr(), 0);
        assertEquals(70, shown.hr);
        // The run is also saved, under an id made of the time and the user joined by an
        // underscore.
        EcgAvgData saved = EcgAvgDataDatabaseUtil.getInstance().getLastData("acc");
        assertEquals("2024-05-01 09:00:00_acc", saved.getDataId());
        assertEquals(70, saved.getAvgHr());
        // A second run with no new readings gives 0 and an empty list, so the readings were
        // emptied after the first run.
        util.calculationData("2024-05-01 09:05:00", "acc"); // the last run was cleared
        assertEquals(0, util.getResultEcgData().getAvgHr());
        assertEquals("[]", util.getResultEcgData().getHrJson());
    }

    @Test
    public void theBandWithMostValuesIsAveragedTiesGoToTheMiddleAndItRaisesHrv() {
        // Two low values against one middle value means the low band is averaged: (0.5+0.6)/2 =
        // 0.55. Hrv stays at 60 because 0.55 is below 0.7.
        EcgAvgData r = result(0.5f, 0.6f, 1.0f); // 2 low, 1 middle
        assertEquals(0.55f, r.getAvgLfhf(), 0.001);
        assertEquals(60, r.getAvgHrv());
        assertEquals(EcgUtil.getMicrocirculationData(0.55f, false), r.getAvgMicr(), 0.001);
        // After the repeated 1.2 is dropped, the middle band holds 1.0 and 1.2 and the low band
        // holds only 0.5. The average is (1.0+1.2)/2 = 1.1, and hrv becomes 60 × 1.05 = 63.
        r = result(0.5f, 1.0f, 1.2f, 1.2f); // a repeat is not counted
        assertEquals("[0.5,1.0,1.2]", r.getLfhfJson());
        assertEquals(1.1f, r.getAvgLfhf(), 0.001);
        assertEquals(63, r.getAvgHrv()); // 5 % more while the average lies in 0.7..1.7
        // Traced: (1.1-0.7)×3+31 = 32.2, then × 1.1 for the shown value = 35.42.
        assertEquals(((1.1f - 0.7f) * 3 + 31) * 1.1f, r.getAvgMicr(), 0.01);
        r = result(0.5f, 1.0f, 2.0f); // one each
        assertEquals(1.0f, r.getAvgLfhf(), 0.001);
        // 9 is stored as 8, so the top band holds 2.0 and 8.0 against the middle band's single
        // 1.0. The average is (2+8)/2 = 5, which lies outside 0.7..1.7, so hrv is not raised.
        r = result(1.0f, 2.0f, 9.0f); // the top band, capped at 8
        assertEquals("[1.0,2.0,8.0]", r.getLfhfJson());
        assertEquals(5.0f, r.getAvgLfhf(), 0.001);
        assertEquals(60, r.getAvgHrv());
        // 0.7 joins 1.0 in the middle band against 0.5 alone, giving (0.7+1.0)/2 = 0.85.
        r = result(0.7f, 0.5f, 1.0f); // 0.7 opens the middle band
        assertEquals(0.85f, r.getAvgLfhf(), 0.001);
    }

    @Test
    public void averageAndMoodLevels() {
        // (0.8+1.0+1.5)/3 = 1.1. Null and empty lists both give 0 rather than failing.
        assertEquals(1.1f, EcgDataUtil.getAvgData(Arrays.asList(0.8f, 1.0f, 1.5f)), 0.001);
        assertEquals(0, EcgDataUtil.getAvgData(null), 0);
        assertEquals(0, EcgDataUtil.getAvgData(Collections.<Float>emptyList()), 0);
        int[] levels = {R.string.mood_level_1, R.string.mood_level_2, R.string.mood_level_3,
                R.string.mood_level_4, R.string.mood_level_5, R.string.mood_level_6};
        // Values go in pairs through i/2 onto six levels: 0 and 19.9 give level 1, 20 and 39 give
        // level 2, and so on, up to 100 and 150 at level 6.
        float[] at = {0, 19.9f, 20, 39, 40, 59, 60, 79, 80, 99, 100, 150};
        for (int i = 0; i < at.length; i++)
            assertEquals("mood " + at[i], str(levels[i / 2]), EcgDataUtil.getMoodText(at[i]));
    }

    @Test
    public void microcirculationBands() {
        // In these rows the true and false forms differ only for 0.7..1.7, where false is 1.1
        // times true (31 to 34.1). Rows 8 and 20 both give 30.
        float[][] cases = { // lf/hf, real, shown later (x 1.1 in the middle band)
                {0, 0, 0}, {0.005f, 21, 21}, {0.2f, 23.25f, 23.25f}, {0.4f, 25.6f, 25.6f}, {0.55f, 27.88f, 27.88f},
                {0.7f, 31, 34.1f}, {1.7f, 34, 37.4f}, {2.0f, 29.42f, 29.42f}, {3.9f, 25.6f, 25.6f},
                {4, 25.5f, 25.5f}, {8, 30, 30}, {20, 30, 30}};
        for (float[] c : cases) {
            assertEquals("real " + c[0], c[1], EcgUtil.getMicrocirculationData(c[0], true), 0.01);
            assertEquals("result " + c[0], c[2], EcgUtil.getMicrocirculationData(c[0], false), 0.01);
        }
    }
}
