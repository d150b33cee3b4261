/*
 * Connects the activity's views to its fields and its click handler. The constructor looks up
 * seven text views by id and stores them into the activity's fields. It then attaches a debouncing
 * listener to each of nine clickable views, and each listener forwards the tap to the activity's
 * click method. Each clickable view is also kept in a field here so unbind can detach its listener
 * later. unbind reverses both steps and can succeed only once.
 */
package telvemex.lib.wuji.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class CheckResultActivity_ViewBinding implements Unbinder {
  private CheckResultActivity target;

  private View ecgBackBtnView;

  private View analysisBtnView;

  private View weixunhuanLayoutView;

  private View hrLayoutView;

  private View ecgLayoutView;

  private View kangpilaoLayoutView;

  private View zizhushenjingLayoutView;

  private View moodLayoutView;

  private View respLayoutView;

  /**
   * With only an activity, the window's decor view becomes the root under which every id is
   * searched, so the content view must already be set.
   */
  @UiThread
  public CheckResultActivity_ViewBinding(CheckResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckResultActivity_ViewBinding(final CheckResultActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view; its value is copied into the matching
    // field before the listener is attached.
    View view;
    target.resultWeiXunHuanTv = Utils.findRequiredViewAsType(source, R.id.result_weixunhuan_tv, "field 'resultWeiXunHuanTv'", TextView.class);
    target.resultHrTv = Utils.findRequiredViewAsType(source, R.id.result_hr_tv, "field 'resultHrTv'", TextView.class);
    target.resultEcgTv = Utils.findRequiredViewAsType(source, R.id.result_ecg_tv, "field 'resultEcgTv'", TextView.class);
    target.resultHrvTv = Utils.findRequiredViewAsType(source, R.id.result_hrv_tv, "field 'resultHrvTv'", TextView.class);
    target.resultZiZhuShenJingTv = Utils.findRequiredViewAsType(source, R.id.result_zizhushenjing_tv, "field 'resultZiZhuShenJingTv'", TextView.class);
    target.resultMoodTv = Utils.findRequiredViewAsType(source, R.id.result_mood_tv, "field 'resultMoodTv'", TextView.class);
    target.resultRespTv = Utils.findRequiredViewAsType(source, R.id.result_resp_tv, "field 'resultRespTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_back_btn, "method 'click'");
    ecgBackBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable has run on the
    // main thread, so a double tap does not start two activities or dialogs. doClick passes on the
    // clicked view, whose id click switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_btn, "method 'click'");
    analysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The seven result rows below are wired the same way, and all of them land in the same click
    // method.
    view = Utils.findRequiredView(source, R.id.result_weixunhuan_layout, "method 'click'");
    weixunhuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_hr_layout, "method 'click'");
    hrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_ecg_layout, "method 'click'");
    ecgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_kangpilao_layout, "method 'click'");
    kangpilaoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_zizhushenjing_layout, "method 'click'");
    zizhushenjingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_mood_layout, "method 'click'");
    moodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_resp_layout, "method 'click'");
    respLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clearing target first makes any second call fail with IllegalStateException, while the local
   * copy still lets this call null the activity's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultWeiXunHuanTv = null;
    target.resultHrTv = null;
    target.resultEcgTv = null;
    target.resultHrvTv = null;
    target.resultZiZhuShenJingTv = null;
    target.resultMoodTv = null;
    target.resultRespTv = null;

    // Each listener is detached before its field is cleared, which drops the reference from the
    // view back to the activity.
    ecgBackBtnView.setOnClickListener(null);
    ecgBackBtnView = null;
    analysisBtnView.setOnClickListener(null);
    analysisBtnView = null;
    weixunhuanLayoutView.setOnClickListener(null);
    weixunhuanLayoutView = null;
    hrLayoutView.setOnClickListener(null);
    hrLayoutView = null;
    ecgLayoutView.setOnClickListener(null);
    ecgLayoutView = null;
    kangpilaoLayoutView.setOnClickListener(null);
    kangpilaoLayoutView = null;
    zizhushenjingLayoutView.setOnClickListener(null);
    zizhushenjingLayoutView = null;
    moodLayoutView.setOnClickListener(null);
    moodLayoutView = null;
    respLayoutView.setOnClickListener(null);
    respLayoutView = null;
  }
}
