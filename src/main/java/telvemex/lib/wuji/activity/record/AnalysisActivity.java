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

/**
 * Shows averaged ECG results as six charts. The data comes from the static ecgAvgData, which the
 * caller must set before starting this activity.
 */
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
     * Read by loadData with no null check. If it is null, the first line there throws, the catch
     * prints the stack trace and no chart gets data.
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
        // The worker thread only posts back with runOnUiThread, so dismissing the dialog and every
        // chart update run on the UI thread, as view access requires.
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
     * Each stored JSON field is parsed and passed to one chart, always with 10 as the second
     * argument. An exception at any step skips all later charts, so a bad or null field in one
     * series leaves the remaining charts untouched.
     */
    private void loadData(){
        try {
            LogUtils.e("分析数据:"+ecgAvgData.toString());
            List<Float>microAfibList = JSONArray.parseArray(ecgAvgData.getMicrJson(),Float.class);
            ycChartLineViewWeiXunHuan.updateData(microAfibList,10);

            // updateData takes List<Float>, so integer series are widened first, e.g. [72, 75]
            // becomes [72.0, 75.0].
            List<Integer> hrvAliList = JSONArray.parseArray(ecgAvgData.getHrJson(),Integer.class);
            List<Float>hrvAliFList = new ArrayList<>();
            for (Integer integer : hrvAliList){
                hrvAliFList.add(integer.floatValue());
            }
            ycChartLineViewHr.updateData(hrvAliFList,10);

            List<Integer>afibAliList = JSONArray.parseArray(ecgAvgData.getHrvJson(),Integer.class);
            List<Float>afibAliFList = new ArrayList<>();
            for (Integer integer : afibAliList){
                afibAliFList.add(integer.floatValue());
            }
            ycChartLineViewKangPiLao.updateData(afibAliFList,10);


            List<Float>vfecgAliList = JSONArray.parseArray(ecgAvgData.getLfhfJson(),Float.class);
            ycChartLineViewZiZhuShenJing.updateData(vfecgAliList,10);

            List<Integer> moodamAliList = com.alibaba.fastjson.JSONArray.parseArray(ecgAvgData.getMoodJson(),Integer.class);
            List<Float>moodAliFList = new ArrayList<>();
            for (Integer integer : moodamAliList){
                moodAliFList.add(integer.floatValue());
            }
            ycChartLineViewMood.updateData(moodAliFList,10);

            List<Integer> vfstatusAliList = JSONArray.parseArray(ecgAvgData.getRespJson(),Integer.class);
            List<Float>vfStatusAliFList = new ArrayList<>();
            for (Integer integer : vfstatusAliList){
                vfStatusAliFList.add(integer.floatValue());
            }
            ycChartLineViewResp.updateData(vfStatusAliFList,10);

        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
