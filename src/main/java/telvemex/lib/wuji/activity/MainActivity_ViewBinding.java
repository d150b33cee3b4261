/*
 * ButterKnife binding for MainActivity's tab bar: it looks up the radio group and its three radio
 * buttons by id with findRequiredViewAsType, which throws if an id is missing or the view has
 * another type. unbind nulls the same four fields and may run only once.
 */
package telvemex.lib.wuji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainPageGroup = Utils.findRequiredViewAsType(source, R.id.mainPageGroup, "field 'mainPageGroup'", RadioGroup.class);
    target.menuNavCheck = Utils.findRequiredViewAsType(source, R.id.menu_nav_check, "field 'menuNavCheck'", RadioButton.class);
    target.menuNavRecord = Utils.findRequiredViewAsType(source, R.id.menu_nav_record, "field 'menuNavRecord'", RadioButton.class);
    target.menuNavMine = Utils.findRequiredViewAsType(source, R.id.menu_nav_mine, "field 'menuNavMine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.mainPageGroup = null;
    target.menuNavCheck = null;
    target.menuNavRecord = null;
    target.menuNavMine = null;
  }
}
