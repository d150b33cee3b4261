package telvemex.lib.wuji.views.chartLineView;

import java.util.List;

/**
 * One x position of YCChartLineView: its label rows and one value per line, with optional colours
 * for each label row and each line.
 */
public class YCChartLineDataInfo {

    private List<String> labelList;
    private List<Float> dataList;
    private List<Integer> labelColorList;
    private List<Integer> dataColorList;

    public YCChartLineDataInfo(List<String> labelList, List<Float> dataList) {
        this.labelList = labelList;
        this.dataList = dataList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public List<Float> getDataList() {
        return dataList;
    }

    public List<Integer> getLabelColorList() {
        return labelColorList;
    }

    public void setLabelColorList(List<Integer> labelColorList) {
        this.labelColorList = labelColorList;
    }

    public List<Integer> getDataColorList() {
        return dataColorList;
    }

    public void setDataColorList(List<Integer> dataColorList) {
        this.dataColorList = dataColorList;
    }
}
