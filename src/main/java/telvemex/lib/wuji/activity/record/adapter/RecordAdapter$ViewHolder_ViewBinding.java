/*
 * Connects the four TextView fields of a RecordAdapter.ViewHolder to views in an item view, looked
 * up by id, and clears those fields again on unbind.
 */
package telvemex.lib.wuji.activity.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.ViewHolder target;

  @UiThread
  public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, naming the quoted field in the message.
    target.recordItemHrvTv = Utils.findRequiredViewAsType(source, R.id.record_item_hrv_tv, "field 'recordItemHrvTv'", TextView.class);
    target.recordItemHrTv = Utils.findRequiredViewAsType(source, R.id.record_item_hr_tv, "field 'recordItemHrTv'", TextView.class);
    target.recordItemCycleTv = Utils.findRequiredViewAsType(source, R.id.record_item_cycle_tv, "field 'recordItemCycleTv'", TextView.class);
    target.recordItemDateTimeTv = Utils.findRequiredViewAsType(source, R.id.record_item_dateTime_tv, "field 'recordItemDateTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws, because target is set to null before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views after unbinding.
    target.recordItemHrvTv = null;
    target.recordItemHrTv = null;
    target.recordItemCycleTv = null;
    target.recordItemDateTimeTv = null;
  }
}
