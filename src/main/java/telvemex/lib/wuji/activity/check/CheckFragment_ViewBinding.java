/*
 * Connects CheckFragment's view fields and click handling to an inflated layout, and later
 * releases them. The constructor looks up each view by id in source, casting it where a type is
 * given, and stores it in the fragment's fields. Two clickable layouts both forward to the
 * fragment's click method. unbind reverses every step and may run only once per binding.
 */
package telvemex.lib.wuji.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.CountView;
import telvemex.lib.wuji.views.NewLineChartView;

public class CheckFragment_ViewBinding implements Unbinder {
  private CheckFragment target;

  /**
   * Kept so that unbind can detach both click listeners after the fragment's fields are nulled.
   */
  private View checkStartLayoutView;
  private View deviceLayoutView;

  @UiThread
  public CheckFragment_ViewBinding(final CheckFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the failure raised when source lacks the id or
    // holds a different view type.
    target.bleConnStateTv = Utils.findRequiredViewAsType(source, R.id.ble_state_tv, "field 'bleConnStateTv'", TextView.class);
    target.batteryView = Utils.findRequiredView(source, R.id.ref_battery_layout, "field 'batteryView'");
    target.checkBatteryIv = Utils.findRequiredViewAsType(source, R.id.check_battery_iv, "field 'checkBatteryIv'", ImageView.class);
    target.checkBatteryTv = Utils.findRequiredViewAsType(source, R.id.check_battery_tv, "field 'checkBatteryTv'", TextView.class);
    target.checkNewLineChartView = Utils.findRequiredViewAsType(source, R.id.check_newLineChartView, "field 'checkNewLineChartView'", NewLineChartView.class);
    target.checkTimeLenTv = Utils.findRequiredViewAsType(source, R.id.check_time_tv, "field 'checkTimeLenTv'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // This view is both stored in clickView and given a listener, hence the combined description.
    view = Utils.findRequiredView(source, R.id.check_start_layout, "field 'clickView' and method 'click'");
    target.clickView = view;
    checkStartLayoutView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a fast
    // double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.check_recyclerView, "field 'recyclerView'", DiscreteScrollView.class);
    target.countTimeView = Utils.findRequiredViewAsType(source, R.id.countTimeView, "field 'countTimeView'", CountView.class);
    // No field is set for device_layout. click gets the same call as for check_start_layout and
    // must tell the two apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.device_layout, "method 'click'");
    deviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bleConnStateTv = null;
    target.batteryView = null;
    target.checkBatteryIv = null;
    target.checkBatteryTv = null;
    target.checkNewLineChartView = null;
    target.checkTimeLenTv = null;
    target.tv_state = null;
    target.clickView = null;
    target.recyclerView = null;
    target.countTimeView = null;

    checkStartLayoutView.setOnClickListener(null);
    checkStartLayoutView = null;
    deviceLayoutView.setOnClickListener(null);
    deviceLayoutView = null;
  }
}
