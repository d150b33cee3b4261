/*
 * Binds BackEcgActivity's chart, start button and heart-rate label from the view tree, and routes
 * button clicks to its click method. unbind detaches the listener and clears the fields.
 */
package telvemex.lib.wuji.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.NewLineChartView;

public class BackEcgActivity_ViewBinding implements Unbinder {
  private BackEcgActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View startBtnView;

  @UiThread
  public BackEcgActivity_ViewBinding(BackEcgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackEcgActivity_ViewBinding(final BackEcgActivity target, View source) {
    this.target = target;

    View view;
    target.lineTableView = Utils.findRequiredViewAsType(source, R.id.back_ecg_view, "field 'lineTableView'", NewLineChartView.class);
    // The button view is found once and then cast, so the same object serves as both the field and
    // the listener's host.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'qmuiRoundButton' and method 'click'");
    target.qmuiRoundButton = Utils.castView(view, R.id.start_btn, "field 'qmuiRoundButton'", QMUIRoundButton.class);
    startBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap toggles
    // playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.hrTv = Utils.findRequiredViewAsType(source, R.id.hr_tv, "field 'hrTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackEcgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineTableView = null;
    target.qmuiRoundButton = null;
    target.hrTv = null;

    // The listener holds the activity, so clearing it drops that reference along with the fields.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
