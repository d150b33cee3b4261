package telvemex.lib.wuji.activity.record;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import telvemex.lib.wuji.AppTestBase;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.views.AnalysisChartView;

/** J16 (playback of a record, landscape) and J17 (analysis charts, and the variant screen). */
public class PlaybackAndAnalysisTest extends AppTestBase {

    @Test
    public void playbackPlaysTheRecordsSamplesPausesAndStopsAtTheEnd() {
        EcgAvgData r = RecordsTest.rec("1", "2024-03-05 09:00:00", 70);
        r.setHrJson("[60,0,80]");
        BackEcgActivity.ecgAvgData = r;
        BackEcgActivity a = start(BackEcgActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        TextView hr = a.findViewById(R.id.hr_tv), button = a.findViewById(R.id.start_btn);

        button.performClick();
        idle(0);
        assertEquals("停止 60bpm", button.getText() + " " + hr.getText());
        button.performClick(); // pause: no further samples
        idle(5);
        assertEquals("开始 60bpm", button.getText() + " " + hr.getText());
        button.performClick(); // resumes at the second sample, whose rate 0 keeps the shown one
        idle(0);
        assertEquals("停止 60bpm", button.getText() + " " + hr.getText());
        idle(1);
        assertEquals("停止 80bpm", button.getText() + " " + hr.getText());
        idle(1); // past the last sample
        assertEquals("开始 80bpm", button.getText() + " " + hr.getText());
        idle(10);
        button.performClick(); // starts again from the first sample
        idle(0);
        assertEquals("停止 60bpm", button.getText() + " " + hr.getText());
    }

    @SuppressWarnings("unchecked")
    static List<Float> series(View chart) throws Exception {
        Field f = AnalysisChartView.class.getDeclaredField("weightArrList");
        f.setAccessible(true);
        return (List<Float>) f.get(chart);
    }

    @Test
    public void analysisChartsGetTheRecordsSeries() throws Exception {
        EcgAvgData r = RecordsTest.rec("1", "2024-03-05 09:00:00", 70);
        r.setMicrJson("[1.5,2.5]");
        r.setHrvJson("[40,50]");
        r.setLfhfJson("[0.8,1.2]");
        r.setMoodJson("[30,60]");
        r.setRespJson("[15,17]");
        AnalysisActivity.ecgAvgData = r;
        AnalysisActivity a = start(AnalysisActivity.class);
        View hr = a.findViewById(R.id.chartLineViewHr);
        waitFor(() -> {
            try {
                return !series(hr).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        int[] ids = {R.id.chartLineViewWeiXunHuan, R.id.chartLineViewHr, R.id.chartLineViewKangPiLao,
                R.id.chartLineViewZiZhuShenjing, R.id.chartLineViewMood, R.id.chartLineViewResp, R.id.chartLineViewEcg};
        List<?>[] want = {Arrays.asList(1.5f, 2.5f), Arrays.asList(60f, 70f, 80f), Arrays.asList(40f, 50f),
                Arrays.asList(0.8f, 1.2f), Arrays.asList(30f, 60f), Arrays.asList(15f, 17f), Arrays.asList()};
        for (int i = 0; i < ids.length; i++) assertEquals(want[i], series(a.findViewById(ids[i])));

        AnalysisActivityBak.ecgAvgData = r;
        start(AnalysisActivityBak.class); // the variant screen starts; it ignores its record
    }
}
