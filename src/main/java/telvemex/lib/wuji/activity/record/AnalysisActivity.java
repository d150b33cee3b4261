/*
 * Shows the stored analysis results of one ECG record as six line charts. The caller sets the
 * static ecgAvgData before the activity starts. init sets the title and shows a loading dialog,
 * then loadData parses each JSON series of that record and pushes it into its chart view. Integer
 * series are widened to Float first because every chart is fed a List<Float>.
 */
package telvemex.lib.wuji.activity.record;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;

import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.views.AnalysisChartView;

public class AnalysisActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @BindView(R.id.chartLineViewWeiXunHuan)
    AnalysisChartView ycChartLineViewWeiXunHuan;
    @BindView(R.id.chartLineViewHr)
    AnalysisChartView ycChartLineViewHr;
    @BindView(R.id.chartLineViewEcg)
    AnalysisChartView ycChartLineViewEcg;
    @BindView(R.id.chartLineViewKangPiLao)
    AnalysisChartView ycChartLineViewKangPiLao;
    @BindView(R.id.chartLineViewZiZhuShenjing)
    AnalysisChartView ycChartLineViewZiZhuShenJing;
    @BindView(R.id.chartLineViewMood)
    AnalysisChartView ycChartLineViewMood;
    @BindView(R.id.chartLineViewResp)
    AnalysisChartView ycChartLineViewResp;
    /**
     * Shared across instances and read by loadData. It must be assigned before launch, or toString
     * throws and the catch leaves every chart empty.
     */
    public static EcgAvgData ecgAvgData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_analysis;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.analysis_title);
        showLoadingDialog(getString(R.string.is_analysis_data));
        // The worker thread only posts back to the UI thread, so the dialog is dismissed and
        // loadData runs on the main thread, where chart views may be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        loadData();
                    }
                });

            }
        }).start();

    }

    /**
     * Series are filled in a fixed order. An exception at any step, such as malformed JSON for one
     * series, skips every chart after it.
     */
    private void loadData(){
        try {
            LogUtils.e("分析数据:"+ecgAvgData.toString());
            List<Float>micrList = JSONArray.parseArray(ecgAvgData.getMicrJson(),Float.class);
            ycChartLineViewWeiXunHuan.updateData(micrList,10);

            List<Integer> hrList = JSONArray.parseArray(ecgAvgData.getHrJson(),Integer.class);
            List<Float>hrFloats = new ArrayList<>();
            // Each Integer is widened with floatValue, so [72, 75] becomes [72.0, 75.0] before it
            // reaches the chart.
            for (Integer integer : hrList){
                hrFloats.add(integer.floatValue());
            }
            ycChartLineViewHr.updateData(hrFloats,10);

            List<Integer>hrvList = JSONArray.parseArray(ecgAvgData.getHrvJson(),Integer.class);
            List<Float>hrvFloats = new ArrayList<>();
            for (Integer integer : hrvList){
                hrvFloats.add(integer.floatValue());
            }
            ycChartLineViewKangPiLao.updateData(hrvFloats,10);


            List<Float>lfhfList = JSONArray.parseArray(ecgAvgData.getLfhfJson(),Float.class);
            ycChartLineViewZiZhuShenJing.updateData(lfhfList,10);

            List<Integer> moodList = JSONArray.parseArray(ecgAvgData.getMoodJson(),Integer.class);
            List<Float>moodFloats = new ArrayList<>();
            for (Integer integer : moodList){
                moodFloats.add(integer.floatValue());
            }
            ycChartLineViewMood.updateData(moodFloats,10);

            List<Integer> respList = JSONArray.parseArray(ecgAvgData.getRespJson(),Integer.class);
            List<Float>respFloats = new ArrayList<>();
            for (Integer integer : respList){
                respFloats.add(integer.floatValue());
            }
            ycChartLineViewResp.updateData(respFloats,10);

        }catch (Exception e){
            // Errors are only printed, and the screen keeps whatever charts were filled before the
            // failure.
            e.printStackTrace();
        }


    }
}
