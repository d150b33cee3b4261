/*
 * Checks that BackEcgActivity replays a record's hrJson samples and that AnalysisActivity loads a
 * record's JSON series into its AnalysisChartView charts. It also covers how
 * NewLineChartViewHistory draws its trace, and how AnalysisActivityBak and YCChartLineView handle
 * a scroll followed by shorter data. Both activities take their record from a static ecgAvgData
 * field set before start, not from the intent. Private chart fields (weightArrList, bitmap) are
 * read through reflection.
 */
package telvemex.lib.wuji.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import telvemex.lib.wuji.AppTestBase;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.views.AnalysisChartView;
import telvemex.lib.wuji.views.NewLineChartViewHistory;
import telvemex.lib.wuji.views.chartLineView.YCChartLineDataBean;
import telvemex.lib.wuji.views.chartLineView.YCChartLineDataInfo;
import telvemex.lib.wuji.views.chartLineView.YCChartLineView;

/** Playback of a record (landscape) and the analysis charts (and the variant screen). */
public class PlaybackAndAnalysisTest extends AppTestBase {

    @Test
    public void playbackPlaysTheRecordsSamplesPausesAndStopsAtTheEnd() {
        EcgAvgData r = RecordsTest.rec("1", "2024-03-05 09:00:00", 70);
        // Three samples, with the middle rate 0.
        r.setHrJson("[60,0,80]");
        BackEcgActivity.ecgAvgData = r;
        BackEcgActivity a = start(BackEcgActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        TextView hr = a.findViewById(R.id.hr_tv), button = a.findViewById(R.id.start_btn);

        // The first sample shows right after the click, with no delay.
        button.performClick();
        idle(0);
        assertEquals("停止 60bpm", button.getText() + " " + hr.getText());
        button.performClick(); // pause: no further samples
        idle(5);
        assertEquals("开始 60bpm", button.getText() + " " + hr.getText());
        button.performClick(); // resumes at the second sample, whose rate 0 keeps the shown one
        idle(0);
        assertEquals("停止 60bpm", button.getText() + " " + hr.getText());
        // Each idle(1) brings on the next sample.
        idle(1);
        assertEquals("停止 80bpm", button.getText() + " " + hr.getText());
        idle(1); // past the last sample
        assertEquals("开始 80bpm", button.getText() + " " + hr.getText());
        idle(10);
        button.performClick(); // starts again from the first sample
        idle(0);
        assertEquals("停止 60bpm", button.getText() + " " + hr.getText());

        // the history trace runs left to right from the view's left edge
        NewLineChartViewHistory history = new NewLineChartViewHistory(a);
        // The view needs a size before it draws; the bitmap below matches it.
        history.layout(0, 0, 400, 300);
        history.setValue(new ArrayList<>(Arrays.asList(0, 500, 500, 500)));
        RectF trace = new RectF();
        // This Canvas only records the bounds of a path passed to drawPath. If several paths are
        // drawn, the last one's bounds remain.
        history.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(trace, true);
            }
        });
        // The trace starts exactly at x = 0.
        assertEquals(0f, trace.left, 0f);
        assertTrue(trace.right > 0);
    }

    /**
     * Throws if AnalysisChartView renames weightArrList.
     */
    @SuppressWarnings("unchecked")
    static List<Float> series(View chart) throws Exception {
        Field f = AnalysisChartView.class.getDeclaredField("weightArrList");
        f.setAccessible(true);
        return (List<Float>) f.get(chart);
    }

    /**
     * NATIVE graphics mode draws real pixels, so the sameAs checks below compare actual drawn
     * content.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // The charts fill in after start, so the test waits until the heart-rate chart has data
        // before checking them all.
        waitFor(() -> {
            try {
                return !series(hr).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // ids and want are matched by index. The heart-rate series 60, 70, 80 is rec's hrJson; the
        // ECG chart gets an empty list.
        int[] ids = {R.id.chartLineViewWeiXunHuan, R.id.chartLineViewHr, R.id.chartLineViewKangPiLao,
                R.id.chartLineViewZiZhuShenjing, R.id.chartLineViewMood, R.id.chartLineViewResp, R.id.chartLineViewEcg};
        List<?>[] want = {Arrays.asList(1.5f, 2.5f), Arrays.asList(60f, 70f, 80f), Arrays.asList(40f, 50f),
                Arrays.asList(0.8f, 1.2f), Arrays.asList(30f, 60f), Arrays.asList(15f, 17f), Arrays.asList()};
        for (int i = 0; i < ids.length; i++) assertEquals(want[i], series(a.findViewById(ids[i])));
        // new data replaces the drawn curve; none leaves the chart empty
        Field drawn = AnalysisChartView.class.getDeclaredField("bitmap");
        drawn.setAccessible(true);
        // A new bitmap of the same size and config is blank, and serves as the reference.
        Bitmap curve = (Bitmap) drawn.get(hr), empty = Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), curve.getConfig());
        assertFalse(curve.sameAs(empty));
        ((AnalysisChartView) hr).updateData(Collections.<Float>emptyList(), 10);
        // The test holds the same Bitmap reference, so the empty update clears that bitmap in
        // place.
        assertTrue(curve.sameAs(empty));
        // a second loading dialog does not leave the first one on screen
        a.showLoadingDialog("");
        // Two shows then one dismiss; afterwards no shown dialog may still be visible.
        a.showLoadingDialog("");
        a.dismissLoadingDialog();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        AnalysisActivityBak.ecgAvgData = r;
        AnalysisActivityBak bak = start(AnalysisActivityBak.class); // the variant screen starts; it ignores its record
        YCChartLineView chart = bak.findViewById(R.id.chartLineViewHr);
        // This part has no assertions: it passes if the drag, the shorter data and the collapse
        // throw nothing.
        chart.setData(points(30));
        // Each row gives an action and an x; the drag runs from x 300 to -3000 at y 50.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, -3000}, {MotionEvent.ACTION_UP, -3000}})
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 50, 0));
        chart.setData(points(3)); // scrolled to the end of a long series, then a short one
        chart.layout(0, 0, 0, 0); // collapsed
    }

    /**
     * Each of the n entries has one empty label and the value 60 + i; n = 3 gives 60, 61, 62.
     */
    private static YCChartLineDataBean points(int n) {
        List<YCChartLineDataInfo> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new YCChartLineDataInfo(Arrays.asList(""), Arrays.asList(60f + i)));
        YCChartLineDataBean bean = new YCChartLineDataBean();
        bean.setYcChartLineDataLists(list);
        return bean;
    }
}
