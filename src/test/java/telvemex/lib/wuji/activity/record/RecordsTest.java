/*
 * Tests the record tab of MainActivity, where records kept on the server are merged with local
 * ones. It also tests the CheckResultActivity detail screen with its values, tip dialogs and the
 * buttons that open playback and analysis. Finally it covers how EcgAvgDataDatabaseUtil orders,
 * replaces and deletes records per user. rec builds the sample record that PlaybackAndAnalysisTest
 * uses as well. Once saved, a record's dataId is its date, "_" and its user id, as the query test
 * asserts.
 */
package telvemex.lib.wuji.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import telvemex.lib.wuji.AppTestBase;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.database.ecgData.EcgAvgDataDatabaseUtil;
import telvemex.lib.wuji.database.ecgData.EcgDataObsver;
import telvemex.lib.wuji.dialog.AutonomicNerveDIalog;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

/** The record tab (server records merged in), the record detail and the records query order. */
public class RecordsTest extends AppTestBase {

    /**
     * Sets no dataId; the asserts in the query test show a saved record with the id date + "_" +
     * userId. The hrJson 60, 70, 80 is the series the analysis test expects.
     */
    public static EcgAvgData rec(String userId, String date, int hr) {
        EcgAvgData r = new EcgAvgData();
        r.setUserId(userId);
        r.setDate(date);
        r.setAvgHr(hr);
        r.setAvgHrv(45);
        r.setAvgMicr(12.36f);
        r.setAvgLfhf(1.54f);
        r.setAvgMood(65);
        r.setAvgResp(16);
        r.setHrJson("[60,70,80]");
        return r;
    }

    @Test
    public void recordTabListsNewestFirstWithServerRecordsAndOpensDetail() throws Exception {
        UserInfoDTO u = signIn();
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.findViewById(R.id.menu_nav_record).performClick();
        idle(10);
        TextView none = main.findViewById(R.id.record_not_data);
        RecyclerView list = main.findViewById(R.id.record_recyclerView);
        // The empty-list text shows while the user has no records.
        assertEquals(View.VISIBLE, none.getVisibility());

        // A record kept on the server, then gone from the app's local data; two local ones.
        EcgAvgDataDatabaseUtil db = EcgAvgDataDatabaseUtil.getInstance();
        EcgAvgData onServer = rec(u.getId(), "2024-02-01 08:00:00", 70);
        db.saveData(onServer);
        boolean[] up = {false};
        // Only onSuccess is overridden, so up[0] becomes true only after a successful upload.
        main.getHttp().uploadEcgData(Arrays.asList(onServer), new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO data) {
                up[0] = true;
            }
        });
        waitFor(() -> up[0]);
        // After this delete, only the server holds this record.
        db.deleteData(onServer.getDataId());
        db.saveData(rec(u.getId(), "2024-01-02 10:00:00", 60));
        db.saveData(rec(u.getId(), "2024-03-05 09:00:00", 80));
        // The notification makes the record list load again, this time including the server's
        // records.
        EcgDataObsver.getInstance().notifyDataChange("new record");

        // The list shows two local records and the one taken from the server.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The short idle lets the rows be bound before the view holders are read.
        idle(100);
        assertEquals(View.GONE, none.getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) row.findViewById(R.id.record_item_dateTime_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.record_item_hr_tv)).getText());
        }
        // Newest first by date; the server record falls in the middle.
        assertEquals(Arrays.asList("2024-03-05 09:00:00 80", "2024-02-01 08:00:00 70", "2024-01-02 10:00:00 60"), shown);

        // Row 1 is the record that exists only on the server.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(CheckResultActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2024-02-01 08:00:00", ((EcgAvgData) detail.getSerializableExtra("data")).getDate());
        c.destroy(); // its fragment stops listening for new data
    }

    @Test
    public void detailShowsValuesTipsRangeDialogAndOpensPlaybackAndAnalysis() {
        EcgAvgData r = rec("1", "2024-03-05 09:00:00", 72);
        // The record arrives as the "data" extra, the same way the list and the measurement pass
        // it.
        CheckResultActivity a = start(CheckResultActivity.class, new Intent().putExtra("data", r));
        int[] ids = {R.id.result_weixunhuan_tv, R.id.result_hr_tv, R.id.result_hrv_tv, R.id.result_zizhushenjing_tv,
                R.id.result_mood_tv, R.id.result_resp_tv};
        // The averages are shown with one decimal, so 12.36 becomes 12.4 and 1.54 becomes 1.5.
        // Mood 65 is shown as a word, not a number.
        String[] values = {"12.4", "72", "45", "1.5", "平静", "16"};
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], ((TextView) a.findViewById(ids[i])).getText().toString());

        int[] rows = {R.id.result_weixunhuan_layout, R.id.result_hr_layout, R.id.result_ecg_layout,
                R.id.result_kangpilao_layout, R.id.result_mood_layout, R.id.result_resp_layout};
        String[] tips = {"微循环值为12.4", "平均心率为72次", "点击回放", "抗疲劳指数为45", "情绪状态：平静", "呼吸率为16次"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertTrue(dialogText(), dialogText().contains(tips[i]));
            d.dismiss();
            idle(10); // ButterKnife takes the next click after the looper has run
        }
        // This row opens an AutonomicNerveDIalog instead of a plain tip, and its sureBtn closes
        // it.
        a.findViewById(R.id.result_zizhushenjing_layout).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        assertTrue(range instanceof AutonomicNerveDIalog && range.isShowing());
        range.findViewById(R.id.sureBtn).performClick();
        assertTrue(!range.isShowing());
        idle(10);

        a.findViewById(R.id.ecg_back_btn).performClick();
        assertEquals(BackEcgActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The same instance is handed over through the static field; no copy is made.
        assertSame(r, BackEcgActivity.ecgAvgData);
        idle(10);
        a.findViewById(R.id.analysis_btn).performClick();
        assertEquals(AnalysisActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertSame(r, AnalysisActivity.ecgAvgData);
    }

    @Test
    public void queryGivesOnlyTheUsersRecordsNewestFirstAndReplacesBySameDate() {
        EcgAvgDataDatabaseUtil db = EcgAvgDataDatabaseUtil.getInstance();
        // nanoTime makes the user ids unique, so records left in the database by earlier runs
        // cannot match.
        String me = "q" + System.nanoTime(), other = me + "x";
        // The input is out of order and includes another user's record with the latest date.
        db.saveData(Arrays.asList(rec(me, "2023-12-31 23:59:59", 60), rec(me, "2024-01-10 07:00:00", 61),
                rec(other, "2025-01-01 00:00:00", 99), rec(me, "2024-01-02 12:00:00", 62)));
        db.saveData(rec(me, "2024-01-10 07:00:00", 75)); // the same measurement again replaces it
        List<String> got = new ArrayList<>();
        for (EcgAvgData d : db.getAllByDesc(me)) got.add(d.getDate() + " " + d.getAvgHr() + " " + d.getDataId());
        // Only my three records are returned, newest first. The record saved twice keeps one id
        // and the later rate, 75.
        assertEquals(Arrays.asList("2024-01-10 07:00:00 75 2024-01-10 07:00:00_" + me,
                "2024-01-02 12:00:00 62 2024-01-02 12:00:00_" + me, "2023-12-31 23:59:59 60 2023-12-31 23:59:59_" + me), got);
        // getLastData returns the newest record.
        assertEquals("2024-01-10 07:00:00", db.getLastData(me).getDate());
        // Records are deleted by dataId; the next newest then becomes the last.
        db.deleteData("2024-01-10 07:00:00_" + me);
        assertEquals("2024-01-02 12:00:00", db.getLastData(me).getDate());
        assertEquals(1, db.getAllByDesc(other).size());
        // A user with no records gets null, not an exception.
        assertNull(db.getLastData(me + "none"));
    }
}
