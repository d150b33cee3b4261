/*
 * Runs CheckFragment's measurement inside a real MainActivity under Robolectric, with
 * BandSimulator as the band that sends the data. Before each test the band state is reset, a user
 * signs in, the band is saved as bound, location permission is granted and the main screen is
 * built and idled until the band connects. The band, the BLE manager and
 * CheckFragment.isStartCheck are static, so @After resets them again. The helpers tap the start
 * area, read the fragment's texts and pick started intents. The idle times stand for measuring
 * time: 10.5 s after starting, the countdown shows 02:50.
 */
package telvemex.lib.wuji.activity.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import telvemex.lib.wuji.AppTestBase;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.device.BandTest;
import telvemex.lib.wuji.activity.record.CheckResultActivity;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.database.ecgData.EcgAvgDataDatabaseUtil;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.views.CountView;
import telvemex.runchinaup.core.BandSimulator;
import telvemex.runchinaup.device.BleDevice;

/** The measurement in CheckFragment, from the connected band to the saved, uploaded record. */
public class MeasureTest extends AppTestBase {
    /**
     * The signed-in user; its id selects the saved records and its token queries the server's
     * copy.
     */
    private UserInfoDTO user;
    private MainActivity main;
    private CheckFragment check;

    /**
     * Order matters: resetBand clears the saved device, so the band is saved after it. The
     * permission is granted before MainActivity is built. The 1500 ms idle lets the connection
     * finish before the fragment is read.
     */
    @Before
    public void connectedMainScreen() throws Exception {
        BandTest.resetBand();
        user = signIn();
        SharedPrefereceDevice.save(new BleDevice("H17-ECG", BandTest.MAC));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() takes the activity through create, start and resume, so the fragments are
        // attached when it returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        // findFragmentByTag returns null if the fragment was added under another tag, and every
        // helper below would then fail.
        check = (CheckFragment) main.getSupportFragmentManager().findFragmentByTag("CheckFragment");
    }

    @After
    public void leaveBandIdle() throws Exception {
        // Keeps a connected band or isStartCheck == true from reaching the next test.
        BandTest.resetBand();
    }

    private String text(int id) {
        return ((TextView) check.getView().findViewById(id)).getText().toString();
    }

    /**
     * The same view starts a measurement and, during one, opens the stop dialog.
     */
    private void tapStart() {
        check.getView().findViewById(R.id.check_start_layout).performClick();
        idle(10); // ButterKnife takes the next click only after this
    }

    /**
     * The first tap only shows the usage instructions; measuring begins after "sure" is tapped in
     * that dialog.
     */
    private void startMeasuring() {
        tapStart();
        assertTrue(dialogText().contains(main.getString(R.string.how_use_test)));
        tapInDialog(main.getString(R.string.sure));
    }

    @Test
    public void wholeMeasurementIsSavedUploadedAndReported() throws Exception {
        // "86%" is BandSimulator.battery as set by resetBand.
        assertEquals(main.getString(R.string.ble_connected), text(R.id.ble_state_tv));
        assertEquals("86%", text(R.id.check_battery_tv));
        startMeasuring();
        // 10.5 s after starting, 10 whole seconds have passed, so the 03:00 countdown reads 02:50.
        idle(10500);
        assertEquals("02:50", text(R.id.check_time_tv));
        assertEquals(main.getString(R.string.stop), text(R.id.tv_state));
        // timeValue is a private field of the chart view, read through reflection; renaming it
        // breaks this line.
        java.lang.reflect.Field points = check.checkNewLineChartView.getClass().getDeclaredField("timeValue");
        points.setAccessible(true);
        assertFalse(((List<?>) points.get(check.checkNewLineChartView)).isEmpty()); // live chart
        // The total is now 30 s into the measurement, and the result cards have been filled in.
        idle(19500);
        RecyclerView cards = check.recyclerView;
        assertEquals(6, cards.getAdapter().getItemCount());
        // Position 3 is the heart-rate card and position 2 is the card whose click opens the
        // info_of_micr dialog.
        assertFalse(((TextView) cards.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.check_item_value_tv)).getText().toString().isEmpty()); // heart rate shown
        View micr = cards.findViewHolderForAdapterPosition(2).itemView;
        micr.performClick();
        assertTrue(dialogText().contains(main.getString(R.string.info_of_micr)));
        tapInDialog(main.getString(R.string.sure));

        tapStart(); // stop dialog pauses; cancel resumes
        assertTrue(dialogText().contains(main.getString(R.string.sure_stop)));
        // While the stop dialog is open the countdown holds: 5 s later the text is unchanged.
        String paused = text(R.id.check_time_tv);
        idle(5000);
        assertEquals(paused, text(R.id.check_time_tv));
        tapInDialog(main.getString(R.string.cancel));
        // 30 s plus 150 s makes the full 180 s, so the measurement has just ended.
        idle(150000); // 3 minutes of measuring, the pause left out
        assertEquals(main.getString(R.string.stop), text(R.id.tv_state));
        // Saving comes after the end, not at it, hence the extra idle and the wait on the next
        // lines.
        assertTrue(EcgAvgDataDatabaseUtil.getInstance().getAllByDesc(user.getId()).isEmpty());
        idle(6000);
        waitFor(() -> !EcgAvgDataDatabaseUtil.getInstance().getAllByDesc(user.getId()).isEmpty());
        List<EcgAvgData> saved = EcgAvgDataDatabaseUtil.getInstance().getAllByDesc(user.getId());
        assertEquals(1, saved.size());
        // The saved average must lie within 4 bpm of the simulator's 60; the message shows the
        // actual value.
        assertTrue("hr " + saved.get(0).getAvgHr(), Math.abs(saved.get(0).getAvgHr() - 60) <= 4);
        // The lambda cannot throw checked exceptions, so a failed post is rethrown as an
        // AssertionError. The loop waits until the server's first page lists the saved record's
        // dataId.
        waitFor(() -> {
            try {
                return post("api/data/queryListEcgAvgData.v1", "token", user.getToken(), "page", "1", "rows", "15")
                        .contains(saved.get(0).getDataId());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Once the measurement is over, the countdown goes back to 03:00.
        assertEquals("03:00", text(R.id.check_time_tv));
        assertTrue(dialogText().contains(main.getString(R.string.result_report_message)));
        tapInDialog(main.getString(R.string.go_to_report));
        // The report screen receives the saved record as the Serializable extra "data".
        Intent report = nextStartedOf(CheckResultActivity.class);
        assertEquals(saved.get(0).getDataId(), ((EcgAvgData) report.getSerializableExtra("data")).getDataId());
    }

    /**
     * Each call to nextStarted consumes one intent, so intents for other classes ahead of the
     * match are dropped. A null means none are left, and the method then fails.
     */
    private static Intent nextStartedOf(Class<?> c) {
        for (Intent i = nextStarted(); i != null; i = nextStarted())
            if (c.getName().equals(i.getComponent().getClassName())) return i;
        throw new AssertionError(c + " not started");
    }

    @Test
    public void fingerOffAfterTheFirstFourSecondsShowsRestart() throws Exception {
        startMeasuring();
        BandSimulator.worn = false; // within the first 4 s: ignored
        idle(2500);
        assertEquals(main.getString(R.string.stop), text(R.id.tv_state));
        BandSimulator.worn = true;
        long end = System.currentTimeMillis() + 4200; // the grace is measured in real time
        // Alternating looper idles with real sleeps moves both clocks past 4.2 s, just beyond the
        // 4 s grace.
        while (System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(50);
        }
        // A lift after the grace shows not_touch_message, resets the countdown to 03:00 and clears
        // isStartCheck.
        BandSimulator.worn = false;
        idle(2500);
        assertTrue(dialogText().contains(main.getString(R.string.not_touch_message)));
        assertEquals("03:00", text(R.id.check_time_tv));
        assertFalse(CheckFragment.isStartCheck);
        tapInDialog(main.getString(R.string.sure));
        // Confirming puts the button back to "start".
        assertEquals(main.getString(R.string.start), text(R.id.tv_state));
    }

    @Test
    public void startNeedsBoundConnectedBandAndStopEnds() {
        CountView ring = new CountView(main); // a countdown ring, stopped at once, never finishes
        int[] finished = {0};
        ring.setTimeCountCallback(() -> finished[0]++);
        ring.start();
        ring.stop();
        // Out of range, the state shows "searching" within 200 ms.
        BandSimulator.inRange = false;
        idle(200);
        assertEquals(main.getString(R.string.ble_search), text(R.id.ble_state_tv));
        // The band is bound but not connected, so the tap gives device_not_conn.
        tapStart();
        assertEquals(main.getString(R.string.device_not_conn), toast());
        SharedPrefereceDevice.clear();
        // With no bound band the toast is pls_bind_device even while disconnected, so binding is
        // checked first.
        tapStart();
        assertEquals(main.getString(R.string.pls_bind_device), toast());
        SharedPrefereceDevice.save(new BleDevice("H17-ECG", BandTest.MAC));
        // Rebound and back in range; 1500 ms is enough to reconnect.
        BandSimulator.inRange = true;
        idle(1500);
        startMeasuring();
        idle(5000);
        // Tapping during a measurement opens the stop dialog, and "sure" ends the measurement.
        tapStart();
        tapInDialog(main.getString(R.string.sure));
        assertEquals("03:00", text(R.id.check_time_tv));
        assertFalse(CheckFragment.isStartCheck);
        // Even after a full 180 s, a stopped measurement leaves no saved record.
        idle(180000);
        assertTrue(EcgAvgDataDatabaseUtil.getInstance().getAllByDesc(user.getId()).isEmpty());
        assertEquals(0, finished[0]);
    }
}
