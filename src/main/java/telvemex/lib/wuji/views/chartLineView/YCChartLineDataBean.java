package telvemex.lib.wuji.views.chartLineView;

import java.util.List;

/**
 * The data set given to YCChartLineView.setData: its x positions in order.
 */
public class YCChartLineDataBean {

    private List<YCChartLineDataInfo> ycChartLineDataLists;

    public List<YCChartLineDataInfo> getYcChartLineDataLists() {
        return ycChartLineDataLists;
    }

    public void setYcChartLineDataLists(List<YCChartLineDataInfo> ycChartLineDataLists) {
        this.ycChartLineDataLists = ycChartLineDataLists;
    }
}
