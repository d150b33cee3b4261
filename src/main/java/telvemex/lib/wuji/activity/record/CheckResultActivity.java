/*
 * Displays one averaged ECG result record received as the Serializable extra "data", and explains
 * each value on demand. init reads the record and fills the bound text views. click routes each
 * tap either to another activity or to a dialog whose text is a string resource with the matching
 * value filled in. The record reaches BackEcgActivity and AnalysisActivity through their static
 * ecgAvgData fields, not through the intent.
 */
package telvemex.lib.wuji.activity.record;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ys.module.title.TitleBar;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.bleModule.EcgDataUtil;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.dialog.AutonomicNerveDIalog;

public class CheckResultActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @BindView(R.id.result_weixunhuan_tv)
    TextView resultWeiXunHuanTv;
    @BindView(R.id.result_hr_tv)
    TextView resultHrTv;
    @BindView(R.id.result_ecg_tv)
    TextView resultEcgTv;
    @BindView(R.id.result_hrv_tv)
    TextView resultHrvTv;
    @BindView(R.id.result_zizhushenjing_tv)
    TextView resultZiZhuShenJingTv;
    @BindView(R.id.result_mood_tv)
    TextView resultMoodTv;
    @BindView(R.id.result_resp_tv)
    TextView resultRespTv;


    private EcgAvgData ecgAvgData = null;
    QMUIDialog qmuiDialog = null;
    private AutonomicNerveDIalog autonomicNerveDIalog = null;

    @Override
    protected void init() {
        tb_title.setTitle(R.string.check_resultt_title);
        // The extra may be absent, so the record can be null; every later use either checks for
        // null or falls back to 0.
        ecgAvgData = (EcgAvgData) getIntent().getSerializableExtra("data");
        // Gson turns a null record into the string "null", so this log line does not throw when
        // the extra is missing.
        LogUtils.e("查看数据:" + new Gson().toJson(ecgAvgData));
        if (ecgAvgData != null) {
            // "%.1f" needs a float or double and "%d" an integer type, or String.format throws
            // IllegalFormatConversionException. A value of 4.56 shows as "4.6", with the decimal
            // separator of the default locale.
            resultWeiXunHuanTv.setText(String.format("%.1f", ecgAvgData.getAvgMicr()));
            resultHrTv.setText(String.format("%d", ecgAvgData.getAvgHr()));
            resultHrvTv.setText(String.format("%d", ecgAvgData.getAvgHrv()));
            resultZiZhuShenJingTv.setText(String.format("%.1f", ecgAvgData.getAvgLfhf()));
            resultMoodTv.setText(EcgDataUtil.getMoodText(ecgAvgData.getAvgMood()));
            resultRespTv.setText(String.format("%d", ecgAvgData.getAvgResp()));
        }
    }

    @OnClick({R.id.ecg_back_btn, R.id.analysis_btn, R.id.result_weixunhuan_layout, R.id.result_hr_layout,
            R.id.result_ecg_layout, R.id.result_kangpilao_layout, R.id.result_zizhushenjing_layout,
            R.id.result_mood_layout, R.id.result_resp_layout})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ecg_back_btn:
                // The static field must be set before startActivity so the new screen finds the
                // record; the same object is shared, and a later assignment replaces it.
                BackEcgActivity.ecgAvgData = ecgAvgData;
                startActivity(new Intent(this, BackEcgActivity.class));
                break;
            case R.id.analysis_btn:
                AnalysisActivity.ecgAvgData = ecgAvgData;
                startActivity(new Intent(this, AnalysisActivity.class));
                break;
            case R.id.result_weixunhuan_layout:
                // A zero or missing value yields the literal "0" rather than "0.0"; 4.56 yields
                // "4.6".
                showMessage(getString(R.string.result_weixunhuan_tips, ecgAvgData != null && ecgAvgData.getAvgMicr() != 0 ? String.format("%.1f", ecgAvgData.getAvgMicr()) : "0"));
                break;
            case R.id.result_hr_layout:
                showMessage(getString(R.string.result_hr_tips, ecgAvgData != null && ecgAvgData.getAvgHr() != 0 ? ecgAvgData.getAvgHr() + "" : "0"));
                break;
            case R.id.result_ecg_layout:
                showMessage(getString(R.string.result_ecg_tips));
                break;
            case R.id.result_kangpilao_layout:
                // The kangpilao row fills its tip with the getAvgHrv value, the same one shown in
                // the HRV text view.
                showMessage(getString(R.string.result_kangpilao_tips, ecgAvgData != null && ecgAvgData.getAvgHrv() != 0 ? ecgAvgData.getAvgHrv() + "" : "0"));
                break;
            case R.id.result_zizhushenjing_layout:
                // This row opens its own dialog with the getAvgLfhf value instead of a text tip,
                // or with 0 when no record is loaded.
                showAutonomicNerveDIalog(ecgAvgData != null ? ecgAvgData.getAvgLfhf() : 0);
                break;
            case R.id.result_mood_layout:
                showMessage(getString(R.string.result_mood_tips, EcgDataUtil.getMoodText(ecgAvgData != null ? ecgAvgData.getAvgMood() : 0)));
                break;
            case R.id.result_resp_layout:
                showMessage(getString(R.string.result_resp_tips, ecgAvgData != null && ecgAvgData.getAvgResp() != 0 ? ecgAvgData.getAvgResp() + "" : "0"));
                break;


        }
    }

    /**
     * Builds a new dialog on each call, with one action that only dismisses it; qmuiDialog keeps
     * just the latest.
     */
    private void showMessage(String content) {
        qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(content)
                .addAction(0, getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).create(R.style.QMUI_Dialog);
        qmuiDialog.show();
    }

    private void showAutonomicNerveDIalog(float zsnsnum) {
        autonomicNerveDIalog = new AutonomicNerveDIalog(this);
        autonomicNerveDIalog.showWithValue(zsnsnum);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_check_result;
    }
}
