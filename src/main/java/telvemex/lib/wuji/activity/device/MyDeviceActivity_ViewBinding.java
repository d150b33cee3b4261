/*
 * Connects MyDeviceActivity's annotated fields and its click handler to the views of its layout,
 * and undoes that wiring in unbind(). The constructor looks up four display views by id, plus two
 * clickable views whose listeners both forward to target.click, which tells them apart by id.
 * Those two views are kept in fields so unbind() can detach their listeners. A binding can be
 * cleared once only: unbind() drops the target first, so a second call throws.
 */
package telvemex.lib.wuji.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.WaveView;

public class MyDeviceActivity_ViewBinding implements Unbinder {
    private MyDeviceActivity target;

    private View view2131296853;
    private View view2131296848;

    @UiThread
    public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
        // Without an explicit root view, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDeviceActivity_ViewBinding(final MyDeviceActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing from the layout or the view has another
        // type, so a layout mismatch fails when the screen opens instead of leaving a null field.
        target.tipsTxtView = Utils.findRequiredViewAsType(source, R.id.wristband_setting_tips_txtView, "field 'tipsTxtView'", TextView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wristband_setting_wareView, "field 'waveView'", WaveView.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.band_wristband_device_battery_tv, "field 'tvBattery'", TextView.class);
        target.tvMac = Utils.findRequiredViewAsType(source, R.id.device_mac_tv, "field 'tvMac'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wristband_setting_firmware_version_view, "method 'click'");
        view2131296848 = view;
        // The debouncing listener drops clicks that follow too closely on a previous one, so a
        // quick double tap reaches click() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wristband_setting_unbind_btn, "method 'click'");
        view2131296853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipsTxtView = null;
        target.waveView = null;
        target.tvBattery = null;
        target.tvMac = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes after unbinding.
        view2131296848.setOnClickListener(null);
        view2131296848 = null;
        view2131296853.setOnClickListener(null);
        view2131296853 = null;
    }
}
