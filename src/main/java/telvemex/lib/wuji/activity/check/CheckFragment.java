/*
 * Runs a three-minute ECG measurement through EcgSDK with a bonded BLE device, shows the live
 * readings on six metric cards and a waveform chart, and at the end computes, displays and uploads
 * a result. init builds the SDK profile from user info, registers the SDK listeners, sets up the
 * card carousel and subscribes to connection and battery updates. Tapping start shows a help
 * dialog whose OK runs startCheck, which posts the one-second countdown runnable and starts the
 * SDK. When the countdown runs out, uploadData computes and sends the result on a background
 * thread. Losing finger contact, losing the connection or confirming stop ends the check early
 * through stopCheck. The static isStartCheck flag, timeLen, the handler queue and
 * BleManager.dataEnableReceive are shared by all these paths.
 */
package telvemex.lib.wuji.activity.check;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gde.ecgsdk.EcgData;
import com.gde.ecgsdk.EcgSDK;
import com.gde.ecgsdk.Profile;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.ys.module.toast.ToastTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.check.adapter.CheckItemAdapter;
import telvemex.lib.wuji.activity.check.bean.CheckItemBean;
import telvemex.lib.wuji.activity.device.AddBandDeviceActivity;
import telvemex.lib.wuji.activity.device.MyDeviceActivity;
import telvemex.lib.wuji.activity.record.CheckResultActivity;
import telvemex.lib.wuji.base.BaseFragment;
import telvemex.lib.wuji.bleModule.BleManager;
import telvemex.lib.wuji.bleModule.EcgDataUtil;
import telvemex.lib.wuji.bleModule.EcgUtil;
import telvemex.lib.wuji.bleModule.battery.BatteryHelper;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.dialog.SimpleInfoDialog;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.OkHttp;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.views.CountView;
import telvemex.lib.wuji.views.NewLineChartView;
import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.core.callback.BleConnCallback;
import telvemex.runchinaup.device.BleDevice;

/**
 * Implements the battery and connection callbacks so the shared BatteryHelper and BleManager can
 * push updates here; init registers it with both and onDestroy unregisters it.
 */
public class CheckFragment extends BaseFragment implements BatteryHelper.BatteryCallback, BleConnCallback {
    @BindView(R.id.check_time_tv)
    TextView checkTimeLenTv;
    @BindView(R.id.check_battery_iv)
    ImageView checkBatteryIv;
    @BindView(R.id.check_battery_tv)
    TextView checkBatteryTv;
    @BindView(R.id.ref_battery_layout)
    View batteryView;
    @BindView(R.id.ble_state_tv)
    TextView bleConnStateTv;
    @BindView(R.id.countTimeView)
    CountView countTimeView;
    @BindView(R.id.check_newLineChartView)
    NewLineChartView checkNewLineChartView;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.check_start_layout)
    View clickView;
    @BindView(R.id.check_recyclerView)
    DiscreteScrollView recyclerView;

    /**
     * Start time of the current check, set by startCheck and passed to calculationData when the
     * result is computed.
     */
    private String date = null;
    /**
     * Card order is fixed by loadData and updateSelectData writes by index: 0 breath rate, 1 anti
     * fatigue, 2 microcirculation, 3 heart rate, 4 autonomic nerve, 5 mood.
     */
    private List<CheckItemBean> checkItemBeanList = new ArrayList<>();

    /**
     * True while a check is running or about to start. Being static, it is one flag shared by
     * every instance of this fragment.
     */
    public static boolean isStartCheck = false;
    /**
     * Does two jobs: the countdown runnable is posted to it, and any message it receives aborts
     * the check, because handleMessage never reads msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The dialog's OK calls stopCheck, which also clears the cards and chart; here only
            // the timer, the SDK and BLE data receiving are reset.
            plsReStart();
            timeLen = TOTAL_TIME;
            isStartCheck = false;
            checkTimeLenTv.setText("03:00");
            EcgSDK.stop();
            BleManager.dataEnableReceive = false;
        }
    };
    /**
     * Seconds left in the countdown. It starts at TOTAL_TIME and is reset to TOTAL_TIME on every
     * stop path, which startCheck relies on.
     */
    private int timeLen = TOTAL_TIME;//當前總時長
    private CheckItemAdapter checkItemAdapter = null;
    ArrayList<Integer> valueList = new ArrayList<>();

    public final static int WHAT_UPDATE_MEASURE_DATA = 1;
    /**
     * SDK callbacks hand their EcgData to this handler, which passes it to updateSelectData as a
     * live reading (isResult false).
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_UPDATE_MEASURE_DATA) {
                EcgData data = (EcgData) msg.obj;
                updateSelectData(data, false);
            }
        }
    };

    /**
     * Last per-sample signal quality from the SDK. Readings are kept only while it is at most 1;
     * it starts at 0, so readings pass until the first quality report arrives.
     */
    private int currentSignal = 0;

    /**
     * loadData must fill the list before the adapter gets it. The connection and battery callbacks
     * are called once at the end so the header shows the current state without waiting for a
     * change.
     */
    @Override
    protected void init() {
        loadData();
        mActivity.initUserInfo();
        Profile profile = new Profile();
        UserInfoDTO info = mActivity.info;

        LogUtils.e("userInfo:" + new Gson().toJson(info));
        if (!TextUtils.isEmpty(info.getBirthday())) {
            try {
                profile.dob = info.getBirthday();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Used when no birthday is stored; a stored one is copied unchanged.
            profile.dob = "1976-01-01"; //get from profile, if null set a default one
        }

        // A null or non-positive height falls back to 170; weight falls back to 70 the same way.
        if (info.getHeight() != null && info.getHeight() > 0) {
            profile.height = info.getHeight(); //get from profile, if null set default 170;
        } else {
            profile.height = 170;
        }
        if (info.getWeight() != null && info.getWeight() > 0) {
            profile.weight = info.getWeight(); //get from profile, if null set default 70;
        } else {
            profile.weight = 70;
        }

        if (!TextUtils.isEmpty(info.getSex())) {
            // gender is true only when sex equals "BOY", ignoring case, or when sex is empty.
            profile.gender = info.getSex().equalsIgnoreCase("BOY");
        } else {
            profile.gender = true;
        }
        EcgSDK.init(getActivity(), profile);

        EcgSDK.setOnSignalQualityListener(new EcgSDK.OnSignalQualityListener() {
            @Override
            public void onOverallSignalQuality(int signal) {
            }

            @Override
            public void onSignalQuality(int signal) {
                currentSignal = signal;
                LogUtils.e("信号:" + signal);
            }
        });
        EcgSDK.setOnECGAlgoIndexListener(new EcgSDK.OnECGAlgoIndexListener() {
            @Override
            public void onECGAlgoIndex(final int index, final int value) {
                // Values with index 9 go only to the waveform chart, on the UI thread. Every other
                // index is treated as a metric reading.
                if (index == 9) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkNewLineChartView.setValue(value);
                        }
                    });

                } else {
                    LogUtils.e("onECGAlgoIndex:" + index + "/" + value);
                    // A kept reading goes two ways: to messageHandler for the cards and to the
                    // EcgDataUtil accumulator that the final result is computed from.
                    if (currentSignal <= 1) {
                        EcgData data = EcgDataUtil.createEcg(index, value);
                        messageHandler.sendMessage(messageHandler.obtainMessage(WHAT_UPDATE_MEASURE_DATA, data));
                        EcgDataUtil.getInstance().receiveData(data);
                    }
                }
            }
        });

        EcgSDK.setOnECGHRVFDAlgoIndexListener(new EcgSDK.OnECGHRVFDAlgoIndexListener() {
            @Override
            public void onECGHRVFDAlgoIndexListener(float hf, float lf, float lf_h_ratio, float h_hf_ratio) {
                LogUtils.e("dev测量数据hf:" + hf + ":lf:" + lf + ":lfhf_ratio:" + lf_h_ratio + ":hflf_ratio:" + h_hf_ratio);
                if (currentSignal <= 1) {
                    // Only lfhf is assigned here. updateSelectData changes a card only when its
                    // field passes the checks there.
                    EcgData data = new EcgData();
                    data.lfhf = lf_h_ratio;
                    messageHandler.sendMessage(messageHandler.obtainMessage(WHAT_UPDATE_MEASURE_DATA, data));
                    EcgDataUtil.getInstance().receiveData(data);
                }
            }
        });
        EcgSDK.setOnTouchListener(new EcgSDK.OnTouchListener() {
            @Override
            public void onTouchState(boolean isTouch) {
                if (!isTouch) {
                    // Losing contact in the first 4 seconds is ignored. For example, a start at t
                    // with a lift at t+3 s does nothing, while a lift at t+5 s aborts. Clearing
                    // the handler first also cancels the pending countdown tick, so the timer
                    // freezes before the abort runs.
                    if (System.currentTimeMillis() - lastStartCheckTime > 4 * 1000) {
                        handler.removeCallbacksAndMessages(null);
                        handler.removeMessages(WHAT_NOT_TOUCH);
                        handler.sendEmptyMessage(WHAT_NOT_TOUCH);
                    }
                }
            }
        });

        // Horizontal carousel that starts centred on the third card (microcirculation); cards away
        // from the centre shrink to 0.8 of their size.
        recyclerView.setOrientation(DSVOrientation.HORIZONTAL);
        checkItemAdapter = new CheckItemAdapter(getActivity()) {
            @Override
            public void onItemClick(CheckItemBean entity) {
                String name = MyApp.getApplication().getResources().getString(entity.getNameStrId());

                String infoText = MyApp.getApplication().getResources().getString(entity.getInfoStrId());

                showInfoMessage(name, infoText);
            }
        };
        checkItemAdapter.setList(checkItemBeanList);
        recyclerView.setAdapter(checkItemAdapter);
        recyclerView.setOverScrollEnabled(true);
        recyclerView.scrollToPosition(2);
        recyclerView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());


        BleManager.getBleManager().registerConnCallback(this);
        onConnState(BleManager.getBleManager().getBleConnState());

        BatteryHelper.getBatteryHelper().registerCallback(this);
        onGetBattery(BleManager.getBleManager().getBatteryInt());
    }

    /**
     * Runs on the UI thread. A negative resp is clamped to 0, and zero counts as no data, so that
     * card keeps its old value. Heart rate is shown only within 50 to 130, so an hr of 45 leaves
     * card 3 unchanged. One lfhf value feeds two cards: card 4 shows it raw, and card 2 shows
     * microcirculation, taken from the accumulated result when isResult is true and otherwise
     * derived live from lfhf.
     */
    private void updateSelectData(final EcgData data, final boolean isResult) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data.resp <= -1) {
                    data.resp = 0;
                }
                if (data.resp != 0)
                    checkItemBeanList.get(0).setValue(EcgDataUtil.getFormat(data.resp));

                if (data.hrv != 0)
                    checkItemBeanList.get(1).setValue(EcgDataUtil.getFormat(data.hrv));
                if (data.lfhf != 0) {
                    if (isResult) {
                        checkItemBeanList.get(2).setValue(EcgDataUtil.getFormat(EcgDataUtil.getInstance().getMicrResult()));
                    } else {
                        checkItemBeanList.get(2).setValue(EcgDataUtil.getFormat(EcgUtil.getMicrocirculationData(data.lfhf, true)));
                    }
                }
                if (data.hr >= 50 && data.hr <= 130)
                    checkItemBeanList.get(3).setValue(EcgDataUtil.getFormat(data.hr));
                if (data.lfhf != 0)
                    checkItemBeanList.get(4).setValue(EcgDataUtil.getFormat(data.lfhf));
                if (data.mood != 0)
                    checkItemBeanList.get(5).setValue(EcgDataUtil.getMoodText(data.mood));

                checkItemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears and refills the same list object that init gave the adapter, with each card's name,
     * unit, info text and two images. Calling it on start and stop blanks the previous readings.
     */
    private void loadData() {
        checkItemBeanList.clear();
        checkItemBeanList.add(new CheckItemBean(R.string.check_item_breath_rate, R.string.check_item_breath_rate_unit, R.string.info_of_resp, R.mipmap.bg_breath_rate_min, R.mipmap.bg_breath_rate_max));
        checkItemBeanList.add(new CheckItemBean(R.string.check_item_anti_fatigue, R.string.check_item_anti_fatigue_unit, R.string.info_of_hrv, R.mipmap.bg_anti_fatigue_min, R.mipmap.bg_anti_fatigue_max));
        checkItemBeanList.add(new CheckItemBean(R.string.check_item_microcirculation, R.string.check_item_microcirculation_unit, R.string.info_of_micr, R.mipmap.bg_microcirculation_min, R.mipmap.bg_microcirculation_max));
        checkItemBeanList.add(new CheckItemBean(R.string.check_item_hr, R.string.check_item_hr_unit, R.string.info_of_hr, R.mipmap.bg_hr_min, R.mipmap.bg_hr_max));
        checkItemBeanList.add(new CheckItemBean(R.string.check_item_autonomic_nerve, R.string.check_item_autonomic_nerve_unit, R.string.info_of_hflf, R.mipmap.bg_autonomic_nerve_min, R.mipmap.bg_autonomic_nerve_max));
        checkItemBeanList.add(new CheckItemBean(R.string.check_item_mood, R.string.check_item_mood_unit, R.string.info_of_mood, R.mipmap.bg_mood_min, R.mipmap.bg_mood_max));
    }

    /**
     * The saved device is read again on each tap. For the device row, a saved MAC opens the device
     * screen and no MAC opens the add-device screen. Start needs both a saved MAC and a live
     * connection.
     */
    @OnClick({R.id.device_layout, R.id.check_start_layout})
    void click(View v) {
        BleDevice savedDevice = SharedPrefereceDevice.read();
        switch (v.getId()) {
            case R.id.device_layout://设备
                LogUtils.e("debug==我的设备:" + new Gson().toJson(savedDevice));
                if (savedDevice != null && !TextUtils.isEmpty(savedDevice.getMac())) {
                    showActivity(MyDeviceActivity.class);
                } else {
                    showActivity(AddBandDeviceActivity.class);
                }
                break;
            case R.id.check_start_layout://开始测试
                if (savedDevice == null || TextUtils.isEmpty(savedDevice.getMac())) {
                    ToastTool.showNormalShort(getActivity(), R.string.pls_bind_device);
                    return;
                }

                if (BleManager.getBleManager().isConn()) {
                    // A tap flips the flag. Turning it on only shows the help dialog, and the
                    // check starts from that dialog's OK. Turning it off pauses and asks for
                    // confirmation.
                    isStartCheck = !isStartCheck;
                    if (isStartCheck) {
                        showHelp();
                    } else {
                        // Removing the runnable freezes the countdown while the stop dialog is
                        // open. EcgSDK keeps running.
                        handler.removeCallbacks(runnable);
                        showStopDialog();
                    }
                } else {
                    ToastTool.showNormalShort(getActivity(), R.string.device_not_conn);
                }
                break;
        }
    }

    /**
     * Wraps a single record in a list for the upload request. The request is made from the UI
     * thread because the caller runs on a background thread. Only success is handled, by logging.
     */
    private void uploadData(final EcgAvgData ecgAvgData) {
        if (ecgAvgData == null || getActivity() == null) {
            return;
        }
        final OkHttp okHttp = new OkHttp(mActivity);
        final List<EcgAvgData> dataList = new ArrayList<>();
        dataList.add(ecgAvgData);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                okHttp.uploadEcgData(dataList, new RequestListener<DataMessageDTO>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO dataMessageDTO) {
                        LogUtils.e("数据上传成功:+" + new Gson().toJson(dataMessageDTO));
                    }
                });
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_check_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared managers stop calling into this fragment once it is gone.
        BleManager.getBleManager().unRegisterConnCallback(this);
        BatteryHelper.getBatteryHelper().unRgisterCallback(this);
    }

    @Override
    public void onGetBattery(int battery) {
        // The manager can call this before the views are bound or after the fragment has left its
        // activity, so it returns early in those cases.
        if (getActivity() == null || checkBatteryIv == null) {
            return;
        }
        CheckFragmentTextShowUtils.showBattery(this, battery, checkBatteryTv, checkBatteryIv);
    }

    @Override
    public void onConnState(BleConnState bleConnState) {
        if (getActivity() == null || bleConnStateTv == null) {
            return;
        }
        CheckFragmentTextShowUtils.showBleConnState(this, bleConnState, bleConnStateTv, batteryView);
        // Any state other than CONNECTED ends a running check and resets the screen. Because init
        // calls this with the current state, opening the screen while disconnected also resets.
        if (bleConnState != BleConnState.CONNECTED) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isStartCheck = false;
                    stopCheck();
                }
            });
        }
    }

    /**
     * 180 seconds, matching the "03:00" text that every reset path writes.
     */
    static final int TOTAL_TIME = 180;//总时长

    /**
     * Each tick shows the time as mm:ss, reposts itself one second later and then decrements. For
     * example, 65 shows "01:05" and 0 shows "00:00". The tick after that sees -1 and finishes, so
     * a full run takes 181 ticks.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (timeLen < 0) {
                timeLen = TOTAL_TIME;
                isStartCheck = false;
                checkTimeLenTv.setText("03:00");
                handler.removeCallbacksAndMessages(this);
                EcgSDK.stop();
                BleManager.dataEnableReceive = false;
                // The result is computed and uploaded 300 ms after the SDK is stopped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadData();
                    }
                }, 300);
                countTimeView.setAngle(timeLen);
                tv_state.setText(R.string.start);
            } else {
                checkTimeLenTv.setText(String.format("%02d:%02d", timeLen / 60, timeLen % 60));
                countTimeView.setAngle(timeLen);
                handler.postDelayed(this, 1000);
                timeLen--;
            }
        }
    };

    /**
     * Read by the touch listener to apply the 4-second grace period after a start.
     */
    private long lastStartCheckTime = 0;

    /**
     * The accumulator is cleared before EcgSDK.start so readings from an earlier check cannot mix
     * into this one. Any leftover tick or abort message is dropped before the fresh countdown is
     * posted.
     */
    private void startCheck() {
        lastStartCheckTime = System.currentTimeMillis();
        EcgDataUtil.getInstance().clearData();
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());

        valueList.clear();
        handler.removeCallbacksAndMessages(null);
        handler.post(runnable);
        EcgSDK.start();

        tv_state.setText(R.string.stop);
        countTimeView.setAngle(timeLen);
        checkNewLineChartView.clear();
        loadData();
        checkItemAdapter.notifyDataSetChanged();
    }


    /**
     * Sent by the touch listener when contact is lost. The handler aborts on any message, whatever
     * its code.
     */
    public final static int WHAT_NOT_TOUCH = 2;

    /**
     * Full reset of the timer, SDK, cards and chart without uploading anything. It leaves
     * isStartCheck to the caller; every shown caller clears it.
     */
    private void stopCheck() {
        BleManager.dataEnableReceive = false;
        valueList.clear();
        handler.removeCallbacksAndMessages(null);
        timeLen = TOTAL_TIME;
        countTimeView.setAngle(timeLen);
        checkTimeLenTv.setText("03:00");
        EcgSDK.stop();
        tv_state.setText(R.string.start);
        loadData();
        checkItemAdapter.notifyDataSetChanged();
        checkNewLineChartView.clear();
    }

    QMUIDialog restartDialog = null;
    QMUIDialog helpDialog = null;
    private SimpleInfoDialog simpleInfoDialog = null;
    QMUIDialog resultReportDialog = null;
    QMUIDialog startStopDialog = null;

    /**
     * Built once and reused. It cannot be cancelled, so only OK closes it, and OK runs stopCheck
     * to clear what the abort handler left.
     */
    private void plsReStart() {
        if (restartDialog == null) {
            restartDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle(getString(R.string.not_touch_title))
                    .setMessage(getString(R.string.not_touch_message))
                    .addAction(0, getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            stopCheck();
                            dialog.dismiss();
                        }
                    }).create(R.style.QMUI_Dialog);
            restartDialog.setCanceledOnTouchOutside(false);
            restartDialog.setCancelable(false);
        }

        restartDialog.show();
    }

    /**
     * Built fresh each time. Cancel, back or an outside tap clear isStartCheck. OK starts the
     * check and only then enables BLE data receiving.
     */
    private void showHelp() {
        helpDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.how_use_test)
                .setMessage(getResources().getString(R.string.use_step))
                .addAction(0, getString(R.string.cancel), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        isStartCheck = false;
                    }
                })
                .addAction(0, getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        startCheck();
                        BleManager.dataEnableReceive = true;
                    }
                })
                .create(R.style.QMUI_Dialog);
        // Closing it with back or an outside tap is a cancel too.
        helpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isStartCheck = false;
            }
        });
        helpDialog.show();
    }

    /**
     * One info dialog is created lazily and reused for every card tap.
     */
    private void showInfoMessage(String title, String message) {
        if (simpleInfoDialog == null) {
            simpleInfoDialog = new SimpleInfoDialog(getActivity());
        }
        simpleInfoDialog.showWithMessage(title, message);
    }

    /**
     * Built once on the UI thread. The report button passes the accumulated result to
     * CheckResultActivity under the "data" extra.
     */
    private void showResultReportMessage() {

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultReportDialog == null) {
                    resultReportDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setMessage(R.string.result_report_message)
                            .addAction(0, getString(R.string.cancel), 0, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, getString(R.string.go_to_report), 0, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                    Intent intent = new Intent(getActivity(), CheckResultActivity.class);
                                    intent.putExtra("data", EcgDataUtil.getInstance().getResultEcgData());
                                    startActivity(intent);
                                }
                            })
                            .create(R.style.QMUI_Dialog);
                }

                resultReportDialog.show();
            }
        });
    }

    /**
     * Built once and reused. Cancel sets the flag back and resumes the frozen countdown one second
     * later. Sure runs the full stop.
     */
    private void showStopDialog() {
        if (startStopDialog == null) {
            startStopDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage(R.string.sure_stop)
                    .addAction(0, getString(R.string.cancel), 0, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            isStartCheck = true;
                            handler.postDelayed(runnable, 1000);
                            dialog.dismiss();
                        }
                    }).addAction(0, getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            stopCheck();
                            isStartCheck = false;
                        }
                    }).create(R.style.QMUI_Dialog);

        }

        startStopDialog.show();
    }

    /**
     * On a background thread, refreshes the user info, computes the result from the start time and
     * user id, shows it on the cards as a final result and uploads it. The report dialog is shown
     * from the calling thread.
     */
    private void uploadData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mActivity.initUserInfo();
                EcgData ecgData = EcgDataUtil.getInstance().calculationData(date, mActivity.info.getId());
                updateSelectData(ecgData, true);
                uploadData(EcgDataUtil.getInstance().getResultEcgData());
            }
        }).start();


        showResultReportMessage();
    }

}
