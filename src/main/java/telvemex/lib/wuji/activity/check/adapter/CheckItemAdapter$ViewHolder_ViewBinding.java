/*
 * Attaches the name, value and unit text views of one check-item row to the
 * CheckItemAdapter.ViewHolder fields, and unbind clears them again.
 */
package telvemex.lib.wuji.activity.check.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class CheckItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckItemAdapter.ViewHolder target;

  @UiThread
  public CheckItemAdapter$ViewHolder_ViewBinding(CheckItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the row layout lacks the id or holds a
    // different view type.
    target.checkItemNameTv = Utils.findRequiredViewAsType(source, R.id.check_item_name_tv, "field 'checkItemNameTv'", TextView.class);
    target.checkItemValueTv = Utils.findRequiredViewAsType(source, R.id.check_item_value_tv, "field 'checkItemValueTv'", TextView.class);
    target.checkItemUnitTv = Utils.findRequiredViewAsType(source, R.id.check_item_unit_tv, "field 'checkItemUnitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckItemAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkItemNameTv = null;
    target.checkItemValueTv = null;
    target.checkItemUnitTv = null;
  }
}
