/*
 * Binds LoginWithMultiTypeActivity's views and clicks by resource ID. The constructor looks up the
 * tab layout and view pager into the activity's fields, and gives each of four clickable views a
 * debouncing listener that forwards to the activity's click method. The view fields keep those
 * four views so unbind can detach their listeners, and unbind may be called only once.
 */
package telvemex.lib.wuji.activity.mine.user.newUI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ys.module.view.MyViewPager;

import telvemex.lib.wuji.R;

public class LoginWithMultiTypeActivity_ViewBinding implements Unbinder {
  private LoginWithMultiTypeActivity target;

  private View view2131296543;

  private View view2131296542;

  private View view2131296544;

  private View view2131296835;

  @UiThread
  public LoginWithMultiTypeActivity_ViewBinding(LoginWithMultiTypeActivity target) {
    // With only the activity given, every view is looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithMultiTypeActivity_ViewBinding(final LoginWithMultiTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // Both required lookups take a description naming the field or method the view is bound to.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.rvpIndicator, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.login_viewpager, "field 'viewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.login_by_wechat_iv, "method 'click'");
    view2131296543 = view;
    // The listener's doClick passes the clicked view on to click, whose switch on the view's ID
    // picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_qq_iv, "method 'click'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_weibo_iv, "method 'click'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_protocol_tv, "method 'click'");
    view2131296835 = view;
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
    LoginWithMultiTypeActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
  }
}
