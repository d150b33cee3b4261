/*
 * Replays a stored record on a landscape chart, one sample per Handler tick. init turns the
 * record's heart-rate series into EcgData samples. The start button toggles isStart and either
 * posts the runnable or removes it. Each tick draws the sample's ecg value, shows its non-zero hr
 * as text, reposts itself and advances dataIndex, and onDestroy drops every pending post.
 */
package telvemex.lib.wuji.activity.record;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.gde.ecgsdk.EcgData;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ys.module.title.TitleBar;

import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.views.NewLineChartView;

/**
 * 心电
 */
public class BackEcgActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @BindView(R.id.back_ecg_view)
    NewLineChartView lineTableView;
    @BindView(R.id.start_btn)
    QMUIRoundButton qmuiRoundButton;
    @BindView(R.id.hr_tv)
    TextView hrTv;
    /**
     * Read in init without a null check, so it must be set before the activity starts.
     */
    public static EcgAvgData ecgAvgData;
    private boolean isStart = false;

    /**
     * Filled in init from the record's heart-rate series (hrJson), one sample per value; the
     * tick past its end resets playback to its stopped state.
     */
    List<EcgData> ecgDataList = new ArrayList<>();

    @Override
    protected void init() {
        tb_title.setTitle(R.string.ecg_record);
        for (Integer hr : JSONArray.parseArray(ecgAvgData.getHrJson(), Integer.class)) {
            EcgData ecgData = new EcgData();
            ecgData.hr = hr;
            ecgDataList.add(ecgData);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_back_ecg;
    }

    @OnClick({R.id.start_btn,})
    void click(View v) {
        switch (v.getId()) {
            case R.id.start_btn:
                // Stopping removes the pending tick but keeps dataIndex, so pressing Start again
                // resumes from the same sample.
                isStart = !isStart;
                if (isStart) {
                    qmuiRoundButton.setText(R.string.stop);
                    handler.post(runnable);
                } else {
                    qmuiRoundButton.setText(R.string.start);
                    handler.removeCallbacks(runnable);
                }
                break;
        }
    }

    /**
     * Created on the main thread along with the activity, so the runnable runs there and may
     * update views.
     */
    private Handler handler = new Handler();
    private int dataIndex = 0;
    // Plays back one sample per tick; stops when the list runs out
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                EcgData ecgData = ecgDataList.get(dataIndex);
                lineTableView.setValue(ecgData.ecg);
                // A zero hr leaves the previous text in place.
                if (ecgData.hr != 0) {
                    hrTv.setText(ecgData.hr + "bpm");
                }

                // 1000 / 1000 is integer division giving 1, so ticks are spaced about 1 ms apart.
                handler.postDelayed(this, 1000 / 1000);
                dataIndex++;
            } catch (Exception e) {
                // The tick past the end of the list lands here: the index rewinds to 0 and the
                // button shows Start again.
                dataIndex = 0;
                qmuiRoundButton.setText(R.string.start);
                isStart = false;
                handler.removeCallbacksAndMessages(this);
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages keeps a pending tick from touching views after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean isLandScreen() {
        return true;
    }
}
