/*
 * Shows the state of the saved BLE device and lets the user unbind it. init() fills the status
 * text, MAC and battery from the device stored in SharedPrefereceDevice and from the BleManager
 * singleton. It then registers this screen for connection and battery callbacks, and onDestroy()
 * removes both again. Both callbacks route their view updates through runOnUiThread. Confirming
 * the unbind dialog clears the stored device, disconnects, stops scanning and closes the screen
 * after a short delay.
 */
package telvemex.lib.wuji.activity.device;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ys.module.title.TitleBar;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.bleModule.BleManager;
import telvemex.lib.wuji.bleModule.battery.BatteryHelper;
import telvemex.lib.wuji.views.WaveView;
import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.core.BleScaner;
import telvemex.runchinaup.core.callback.BleConnCallback;
import telvemex.runchinaup.device.BleDevice;

public class MyDeviceActivity extends BaseActivity implements BatteryHelper.BatteryCallback, BleConnCallback {

    @BindView(R.id.wristband_setting_tips_txtView)
    TextView tipsTxtView;

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;
    @BindView(R.id.wristband_setting_wareView)
    WaveView waveView;
    @BindView(R.id.band_wristband_device_battery_tv)
    TextView tvBattery;
    @BindView(R.id.device_mac_tv)
    TextView tvMac;

    /**
     * Shared manager instance that supplies the connection state, the last battery value and the
     * connection-callback registration used below.
     */
    private BleManager bleManager = BleManager.getBleManager();

    @Override
    protected void init() {
        tb_title.setTitle(R.string.mine_device);
        BleDevice bleDevice = SharedPrefereceDevice.read();
        // Falls back to an empty name when no device is saved or its name is empty, so the status
        // then reads just the connected or not-connected text followed by a space.
        String devicename = "";
        if (bleDevice != null) {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                devicename = bleDevice.getName();
            }
        }
        if (bleManager.isConn()) {
            tipsTxtView.setText(getResources().getString(R.string.connected) + " " + devicename);
        } else {
            tipsTxtView.setText(getResources().getString(R.string.not_connected) + " " + devicename);
        }
        // Without a saved device the MAC label keeps whatever text the layout gives it.
        if (bleDevice != null) {
            tvMac.setText(bleDevice.getMac());
        }
        // A negative value from getBatteryInt() is shown as the not-connected tip rather than as a
        // percentage.
        updateBattery(bleManager.getBatteryInt());
        // Registered here and unregistered in onDestroy; without the removal the singletons would
        // keep calling into a destroyed screen.
        bleManager.registerConnCallback(this);
        BatteryHelper.getBatteryHelper().registerCallback(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wristband_setting_layout;
    }

    @OnClick({R.id.wristband_setting_firmware_version_view, R.id.wristband_setting_unbind_btn})
    void click(View view) {
        switch (view.getId()) {
            // Both ids share this one handler, which tells them apart by view id.
            case R.id.wristband_setting_firmware_version_view:
                break;
            case R.id.wristband_setting_unbind_btn:
                showUnbindDialog();
                break;
        }
    }

    private void showUnbindDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.exit_dialog_title))
                .setMessage(getString(R.string.unbind_dialog_content))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.sure), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        showLoadingDialog("");
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.unbind_success_tips));
                        // Once the stored device is cleared, a later init() finds no device and
                        // shows no name.
                        SharedPrefereceDevice.clear();
                        tipsTxtView.setText("");
                        // Disconnecting and stopping the scanner ends both the current link and
                        // any search still running.
                        bleManager.disConn();
                        BleScaner.getBleScaner().stopScan();
                        // leave the screen after the success dialog has been shown
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                finish();
                            }
                        }, 1600);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onGetBattery(int battery) {
        LogUtils.e("设备电量回调===>" + battery);
        updateBattery(battery);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BatteryHelper.getBatteryHelper().unRgisterCallback(this);
        bleManager.unRegisterConnCallback(this);
    }

    /**
     * Called from init, the battery callback and onConnState. runOnUiThread runs the body at once
     * when already on the main thread and posts it otherwise. Example: 57 shows 57%, -1 shows the
     * not-connected tip, and 0 counts as a valid reading that shows 0%.
     */
    public void updateBattery(final int batteryInt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (batteryInt >= 0) {
                    tvBattery.setText(batteryInt + "%");
                } else {
                    tvBattery.setText(R.string.not_connect_show_battery_tips);
                }
            }
        });
    }

    @Override
    public void onConnState(BleConnState bleConnState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // waveView is null-checked because unbinding the views sets it to null.
                if (waveView != null) {
                    waveView.stop();
                }
                // The name is read again from storage on every state change, so an unbind done
                // elsewhere shows up here as an empty name.
                BleDevice bleDevice = SharedPrefereceDevice.read();
                String devicename = "";
                if (bleDevice != null) {
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        devicename = bleDevice.getName();
                    }
                }
                if (bleConnState != BleConnState.CONNECTED) {
                    // This runnable already runs on the main thread, so updateBattery(-1) applies
                    // at once. For CONNECTING, the connecting text set next then replaces the
                    // battery tip instead of being overwritten by it.
                    updateBattery(-1);
                    if (bleConnState == BleConnState.CONNECTING) {
                        tvBattery.setText(R.string.connect_ing);
                        tipsTxtView.setText(R.string.connect_ing);
                    } else {
                        tipsTxtView.setText(getResources().getString(R.string.not_connected) + devicename);
                    }
                } else {
                    tipsTxtView.setText(getResources().getString(R.string.connected) + devicename);
                }
            }
        });
    }
}
