/*
 * Scans for nearby Bluetooth devices, lists each one once and binds the device the user confirms.
 * A scan starts only after verifyCanScanDevice passes three checks in turn: permissions granted,
 * Bluetooth on, location on. Each failed check opens a prompt, and the permission grant and the
 * Bluetooth-enable result each call back into the scan. Scanner callbacks are forwarded as
 * messages to handlerScan, which drops repeat MACs before updating the list, and a 30-second
 * runnable ends each scan. Confirming an entry stops scanning, stores the device and starts a
 * connection, then after 1.6 seconds opens MyDeviceActivity and closes this screen.
 */
package telvemex.lib.wuji.activity.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ys.module.title.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.device.adapter.ScanDeviceListAdapter;
import telvemex.lib.wuji.base.BasePermissionCheckActivity;
import telvemex.lib.wuji.bleModule.BleManager;
import telvemex.lib.wuji.bleModule.MyDeviceFilter;
import telvemex.lib.wuji.utils.PhoneFunctionUtil;
import telvemex.lib.wuji.views.WaveView;
import telvemex.runchinaup.core.BleScaner;
import telvemex.runchinaup.core.callback.ScanListener;
import telvemex.runchinaup.device.BleDevice;

import ycpermission.runchinaup.core.RequestPermissionInfo;

public class AddBandDeviceActivity extends BasePermissionCheckActivity
        implements AdapterView.OnItemClickListener, ScanListener {
    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;
    private static final int MSG_SCAN_DEVICE = 1;
    /**
     * This is the list passed to the adapter. It is only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<BleDevice> deviceArrayList = new ArrayList<>();
    private BleScaner bleScaner = BleScaner.getBleScaner();
    private ListView deviceListView;
    private ScanDeviceListAdapter wristbandListAdapter;
    private View deviceView;
    private View noDeviceView;
    private WaveView waveView;

    /**
     * Holds the MACs already listed in the current scan and is checked before adding, so a device
     * heard repeatedly appears once.
     */
    private HashSet<String> scanMacList = new HashSet<>();

    /**
     * True while a scan is meant to run. The wave tap flips it, and both the timeout runnable and
     * a failed onceScan reset it.
     */
    private boolean isScan = false;
    private BleManager bleManager = BleManager.getBleManager();
    private static final int REQUEST_ENABLE_BT = 111;
    /**
     * Only onGetAllPermission sets this, so until then every verifyCanScanDevice call asks for
     * permissions again.
     */
    private boolean isGetPermission = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_band_wristband_layout;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.band_wristband_title);
        deviceListView = (ListView) findViewById(R.id.band_wristband_listView);
        deviceListView.setDividerHeight(1);
        wristbandListAdapter = new ScanDeviceListAdapter(getBaseContext(), deviceArrayList);
        deviceListView.setAdapter(wristbandListAdapter);
        deviceListView.setOnItemClickListener(this);

        waveView = (WaveView) findViewById(R.id.band_wristband_wareView);
        waveView.setStyle(Paint.Style.STROKE);
        waveView.setDuration(5000);
        waveView.setSpeed(1000);
        waveView.setColor(Color.WHITE);
        waveView.setStrokeWidth(QMUIDisplayHelper.dp2px(this, 2));
        waveView.setInterpolator(new DecelerateInterpolator());
        waveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before any action. A tap while idle starts a scan. A tap during a
                // scan stops the wave, drops the pending timeout and messages, and stops the
                // scanner.
                isScan = !isScan;
                if (isScan) {
                    onceScan();
                } else {
                    waveView.stop();
                    handlerScan.removeCallbacksAndMessages(null);
                    bleScaner.stopScan();
                }
            }
        });
        // isGetPermission is still false here, so this call opens the permission request and the
        // scan actually begins from onGetAllPermission.
        if (verifyCanScanDevice()) {
            onceScan();
        }
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // Setting the flag first lets the check below move on to the Bluetooth and location tests.
        isGetPermission = true;
        LogUtils.e("debug==拿到了权限");
        if (verifyCanScanDevice()) {
            onceScan();
        }
    }

    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        // These two permissions are what requestPermission asks for. The other setters supply the
        // dialog texts and button labels.
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        requestPermissionInfo.setPermissionMessage(getResources().getString(R.string.permission_location_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAginPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setAginPermissionMessage(getResources().getString(R.string.permission_location_agin_message));
        requestPermissionInfo.setAginPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAginPermissionCancelText(getString(android.R.string.cancel));
        return requestPermissionInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on resume and removed in onStop, so scan results are not delivered
        // to this screen while it is hidden.
        bleScaner.registerScanListener(this);
    }

    /**
     * 扫描设备
     */
    private void onceScan() {
        // Each failed condition opens its own prompt, and the scan waits until a later call
        // passes. isScan is cleared, so the next tap on the wave tries again.
        if (!verifyCanScanDevice()) {
            isScan = false;
            return;
        }
        // Stopping first ends any earlier scan before the filter is set and a new scan starts.
        bleScaner.stopScan();
        isScan = true;
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        waveView.start();
        bleScaner.startScan();
        // The dedupe set and the list are emptied for each new scan, so devices found before must
        // be heard again to reappear.
        scanMacList.clear();
        deviceArrayList.clear();
        wristbandListAdapter.notifyDataSetChanged();
        // After 30000 ms, i.e. 30 seconds, runnable stops the scanner and the wave and clears
        // isScan.
        handlerScan.postDelayed(runnable, 30000);
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isScan = false;
            bleScaner.stopScan();
            waveView.stop();
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        showBindDeviceDialog(position);
    }

    private void showBindDeviceDialog(final int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.exit_dialog_title))
                .setMessage(getString(R.string.bind_dialog_content))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Binding ends the scan: the timeout is cancelled, the scanner is stopped
                        // and this screen's listener is removed.
                        dialog.dismiss();
                        handlerScan.removeCallbacks(runnable);
                        bleScaner.stopScan();
                        bleScaner.unRegisterScanListener(AddBandDeviceActivity.this);
                        showLoadingDialog("");
                        final BleDevice bleDevice = deviceArrayList.get(position);
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.bind_success));
                        // Stored through SharedPrefereceDevice, the same store that
                        // showBleConnState reads to choose between the bound and not-bound labels.
                        SharedPrefereceDevice.save(bleDevice);
                        bleScaner.unRegisterScanListener(AddBandDeviceActivity.this);
                        BleManager.getBleManager().scanAndConn(bleDevice.getMac(), 0);
                        // The 1600 ms delay keeps this screen and its success dialog up before
                        // MyDeviceActivity opens and this activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showActivity(MyDeviceActivity.class);
                                finish();
                            }
                        }, 1600);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        bleScaner.unRegisterScanListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan and removes every pending timeout and scan message, so none of them runs
        // after the activity is destroyed.
        bleScaner.stopScan();
        handlerScan.removeCallbacksAndMessages(null);
        bleScaner.unRegisterScanListener(this);
        if (scanMacList != null) {
            scanMacList.clear();
            scanMacList = null;
        }
    }

    @Override
    public void onScan(BleDevice bleDevice) {
        // Results are posted to handlerScan rather than handled here. The list and adapter
        // therefore change only on the thread where the activity and its handler were created.
        handlerScan.sendMessage(handlerScan.obtainMessage(MSG_SCAN_DEVICE, bleDevice));
    }

    private Handler handlerScan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SCAN_DEVICE) {
                if (msg.obj == null) return;
                BleDevice bleDevice = (BleDevice) msg.obj;
                LogUtils.i("debug==扫描到了设备==>" + bleDevice.toString());
                // The HashSet lookup by MAC keeps one row per device. For example, three
                // advertisements from one MAC add a single row.
                if (!scanMacList.contains(bleDevice.getMac())) {
                    scanMacList.add(bleDevice.getMac());
                    deviceArrayList.add(bleDevice);
                    wristbandListAdapter.notifyDataSetChanged();
                }
            }

        }
    };


    /**
     * 请求打开蓝牙
     */
    private void jump2OpenBleSetting() {
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The result comes back to onActivityResult under REQUEST_ENABLE_BT.
        startActivityForResult(enabler, REQUEST_ENABLE_BT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult==>" + requestCode + "/" + resultCode);
        // Only an accepted request goes on. After a refusal the next tap on the wave asks again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK && verifyCanScanDevice()) {
            onceScan();
        }
    }

    /**
     * 弹窗对话框
     */
    private void dialogForLocation() {
        new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.scan_need_location_open_title).setMessage(getString(R.string.scan_need_location_open_message)).addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Only the sure button opens location settings. Nothing here restarts the scan
                // afterwards, so scanning resumes on a later tap.
                PhoneFunctionUtil.jump2LocationSetting(AddBandDeviceActivity.this);
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 校验扫描设备需要的条件，是否允许扫描
     *
     * @return true 允许扫描
     */
    private boolean verifyCanScanDevice() {
        //验证权限 蓝牙 定位是否打开
        if (!isGetPermission) {//没有权限
            LogUtils.e("debug==没有权限 ，请求");
            requestPermission(loadPermissionsConfig());
            return false;
        }

        // Each check returns at the first failure, so one call opens at most one prompt. For
        // example, with permission granted but Bluetooth and location both off, only the Bluetooth
        // request appears.
        if (!bleManager.isBLeEnabled()) {//蓝牙没打开
            LogUtils.e("debug==没有打开蓝牙 ，请求");
            jump2OpenBleSetting();
            return false;
        }

        if (!PhoneFunctionUtil.isLocationModeOpenWith23(this)) {
            LogUtils.e("debug==没有打开位置 ，请求");
            dialogForLocation();
            return false;
        }
        LogUtils.e("debug==可以扫描设备了吗");
        return true;
    }


}
