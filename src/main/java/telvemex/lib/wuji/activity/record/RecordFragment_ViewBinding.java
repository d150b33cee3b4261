/*
 * Looks up the record list and its empty-state text view by id under the given root view and
 * stores them into the fragment's fields. findRequiredViewAsType throws if either view is missing
 * or of the wrong type. unbind sets both fields back to null and throws if it is called a second
 * time.
 */
package telvemex.lib.wuji.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.record_recyclerView, "field 'recordRecyclerView'", RecyclerView.class);
    target.notDataView = Utils.findRequiredViewAsType(source, R.id.record_not_data, "field 'notDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRecyclerView = null;
    target.notDataView = null;
  }
}
