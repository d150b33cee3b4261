/*
 * Builds chart series from a list of EcgData samples, one YCChartLineDataInfo per sample and
 * metric, and hands the heart-rate series to its chart view. Everything runs synchronously in init
 * on the UI thread. Each entry carries a single empty x-axis name, a single value cast to float,
 * and single-element label and data colour lists. After the loop the Hr entries are wrapped in a
 * YCChartLineDataBean and set on ycChartLineViewHr.
 */
package telvemex.lib.wuji.activity.record;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.gde.ecgsdk.EcgData;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;

import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.views.chartLineView.YCChartLineDataBean;
import telvemex.lib.wuji.views.chartLineView.YCChartLineDataInfo;
import telvemex.lib.wuji.views.chartLineView.YCChartLineView;

/**
 * setLayoutId names activity_analysis_bak, and the binding class assigns that layout's chart views
 * to the annotated fields.
 */
public class AnalysisActivityBak extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @BindView(R.id.chartLineViewWeiXunHuan)
    YCChartLineView ycChartLineViewWeiXunHuan;
    @BindView(R.id.chartLineViewHr)
    YCChartLineView ycChartLineViewHr;
    @BindView(R.id.chartLineViewEcg)
    YCChartLineView ycChartLineViewEcg;
    @BindView(R.id.chartLineViewKangPiLao)
    YCChartLineView ycChartLineViewKangPiLao;
    @BindView(R.id.chartLineViewZiZhuShenjing)
    YCChartLineView ycChartLineViewZiZhuShenJing;
    @BindView(R.id.chartLineViewMood)
    YCChartLineView ycChartLineViewMood;
    @BindView(R.id.chartLineViewResp)
    YCChartLineView ycChartLineViewResp;
    /**
     * Static so a caller can assign it before starting the activity.
     */
    public static EcgAvgData ecgAvgData;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_analysis_bak;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.analysis_title);

        // Any exception from parsing or from building the charts is printed, and the Hr chart is
        // then left unset.
        try {
            // fastjson turns the JSON array text into EcgData objects. The literal here is an
            // empty array, so the list has no elements and the loop body does not run.
            List<EcgData>ecgDataList = JSONArray.parseArray("[]",EcgData.class);
            List<YCChartLineDataInfo>dataInfo1s = new ArrayList<>();
            List<YCChartLineDataInfo>dataInfo2s = new ArrayList<>();
            List<YCChartLineDataInfo>dataInfo3s = new ArrayList<>();
            List<YCChartLineDataInfo>dataInfo4s = new ArrayList<>();
            List<YCChartLineDataInfo>dataInfo5s = new ArrayList<>();
            List<YCChartLineDataInfo>dataInfo6s = new ArrayList<>();
            List<YCChartLineDataInfo>dataInfo7s = new ArrayList<>();
            for (EcgData ecgData : ecgDataList) {
                LogUtils.e("遍历数据:"+new Gson().toJson(ecgData));

                // The x name list holds one empty string, so each entry has exactly one label slot
                // to match its one value.
                List<String>xNameStrs = new ArrayList<>();
                xNameStrs.add("");
                List<Float>smLis = new ArrayList<>();
                // hflf is cast to float, and hr, ecg, hrv, afib, mood and resp below follow the
                // same cast-to-float pattern.
                smLis.add((float) ecgData.hflf);
                YCChartLineDataInfo dataInfo1 = new YCChartLineDataInfo(xNameStrs,smLis);
                List<Integer>colorList1 = new ArrayList<>();
                // Colours are ARGB ints with full alpha (0xff high byte). Every entry uses the
                // same label colour and the same data colour.
                colorList1.add(0xffff00ff);
                dataInfo1.setLabelColorList(colorList1);
                List<Integer>dataColorList1 = new ArrayList<>();
                dataColorList1.add(0xff0000ff);
                dataInfo1.setDataColorList(dataColorList1);
                dataInfo1s.add(dataInfo1);
                // Only samples with a positive hr go into the Hr series, so zero or negative
                // readings leave no point. For hr values 0, 72 and 75 the Hr list gets two
                // entries.
                if (ecgData.hr>0){
                    List<String>xNameStrs2 = new ArrayList<>();
                    xNameStrs2.add("");
                    List<Float>smLis2 = new ArrayList<>();
                    smLis2.add((float) ecgData.hr);
                    YCChartLineDataInfo dataInfo2 = new YCChartLineDataInfo(xNameStrs2,smLis2);
                    List<Integer>colorList2 = new ArrayList<>();
                    colorList2.add(0xffff00ff);
                    dataInfo2.setLabelColorList(colorList2);
                    List<Integer>dataColorList2 = new ArrayList<>();
                    dataColorList2.add(0xff0000ff);
                    dataInfo2.setDataColorList(dataColorList2);
                    dataInfo2s.add(dataInfo2);
                }

                List<String>xNameStrs3 = new ArrayList<>();
                xNameStrs3.add("");
                List<Float>smLis3 = new ArrayList<>();
                smLis3.add((float) ecgData.ecg);
                YCChartLineDataInfo dataInfo3 = new YCChartLineDataInfo(xNameStrs3,smLis3);
                List<Integer>colorList3 = new ArrayList<>();
                colorList3.add(0xffff00ff);
                dataInfo3.setLabelColorList(colorList3);
                List<Integer>dataColorList3 = new ArrayList<>();
                dataColorList3.add(0xff0000ff);
                dataInfo3.setDataColorList(dataColorList3);
                dataInfo3s.add(dataInfo3);


                List<String>xNameStrs4 = new ArrayList<>();
                xNameStrs4.add("");
                List<Float>smLis4 = new ArrayList<>();
                smLis4.add((float) ecgData.hrv);
                YCChartLineDataInfo dataInfo4 = new YCChartLineDataInfo(xNameStrs4,smLis4);
                List<Integer>colorList4= new ArrayList<>();
                colorList4.add(0xffff00ff);
                dataInfo4.setLabelColorList(colorList4);
                List<Integer>dataColorList4 = new ArrayList<>();
                dataColorList4.add(0xff0000ff);
                dataInfo4.setDataColorList(dataColorList4);
                dataInfo4s.add(dataInfo4);

                List<String>xNameStrs5 = new ArrayList<>();
                xNameStrs5.add("");
                List<Float>smLis5 = new ArrayList<>();
                smLis5.add((float) ecgData.afib);
                YCChartLineDataInfo dataInfo5 = new YCChartLineDataInfo(xNameStrs5,smLis5);
                List<Integer>colorList5 = new ArrayList<>();
                colorList5.add(0xffff00ff);
                dataInfo5.setLabelColorList(colorList5);
                List<Integer>dataColorList5 = new ArrayList<>();
                dataColorList5.add(0xff0000ff);
                dataInfo5.setDataColorList(dataColorList5);
                dataInfo1s.add(dataInfo5);

                List<String>xNameStrs6 = new ArrayList<>();
                xNameStrs6.add("");
                List<Float>smLis6= new ArrayList<>();
                smLis6.add((float) ecgData.mood);
                YCChartLineDataInfo dataInfo6 = new YCChartLineDataInfo(xNameStrs6,smLis6);
                List<Integer>colorList6 = new ArrayList<>();
                colorList6.add(0xffff00ff);
                dataInfo6.setLabelColorList(colorList6);
                List<Integer>dataColorList6 = new ArrayList<>();
                dataColorList6.add(0xff0000ff);
                dataInfo6.setDataColorList(dataColorList6);
                dataInfo1s.add(dataInfo6);

                List<String>xNameStrs7 = new ArrayList<>();
                xNameStrs7.add("");
                List<Float>smLis7 = new ArrayList<>();
                smLis7.add((float) ecgData.resp);
                YCChartLineDataInfo dataInfo7 = new YCChartLineDataInfo(xNameStrs7,smLis7);
                List<Integer>colorList7 = new ArrayList<>();
                colorList7.add(0xffff00ff);
                dataInfo7.setLabelColorList(colorList7);
                List<Integer>dataColorList7 = new ArrayList<>();
                dataColorList7.add(0xff0000ff);
                dataInfo7.setDataColorList(dataColorList7);
                dataInfo7s.add(dataInfo7);

            }
            // The bean is built after the loop so it sees every Hr entry collected. It is the only
            // bean this method sets on a view.
            YCChartLineDataBean bean2 = new YCChartLineDataBean();
            bean2.setYcChartLineDataLists(dataInfo2s);
            // setData receives the whole Hr series at once, and an empty dataInfo2s still reaches
            // the view.
            ycChartLineViewHr.setData(bean2);
        }catch (Exception e){
            // Failures are only printed, and the title set before the try stays visible.
            e.printStackTrace();
        }


    }


}
