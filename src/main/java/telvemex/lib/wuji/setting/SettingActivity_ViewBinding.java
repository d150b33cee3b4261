/*
 * ButterKnife binding for SettingActivity's four account labels. The constructor finds each view
 * by id, checks its type and assigns it to the activity's field. unbind nulls those fields and may
 * be called only once.
 */
package telvemex.lib.wuji.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root view given, lookups start from the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. The quoted field name appears in that error message.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.setting_phone_tv, "field 'phoneTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.setting_email_tv, "field 'emailTv'", TextView.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.setting_wechat_tv, "field 'wechatTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.setting_qq_tv, "field 'qqTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity after this call.
    this.target = null;

    target.phoneTv = null;
    target.emailTv = null;
    target.wechatTv = null;
    target.qqTv = null;
  }
}
