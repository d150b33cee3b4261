/*
 * Butter Knife-style binder for AnalysisActivity. Its constructor fills the seven
 * AnalysisChartView fields from the view tree, and unbind releases them. The @ViewInject title bar
 * is not handled here.
 */
package telvemex.lib.wuji.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.AnalysisChartView;

public class AnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind, and null marks the bindings as cleared.
   */
  private AnalysisActivity target;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target) {
    // Uses the decor view as root, which requires the activity's layout to be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view that is not an AnalysisChartView fails at
    // bind time rather than later as a null field.
    target.ycChartLineViewWeiXunHuan = Utils.findRequiredViewAsType(source, R.id.chartLineViewWeiXunHuan, "field 'ycChartLineViewWeiXunHuan'", AnalysisChartView.class);
    target.ycChartLineViewHr = Utils.findRequiredViewAsType(source, R.id.chartLineViewHr, "field 'ycChartLineViewHr'", AnalysisChartView.class);
    target.ycChartLineViewEcg = Utils.findRequiredViewAsType(source, R.id.chartLineViewEcg, "field 'ycChartLineViewEcg'", AnalysisChartView.class);
    target.ycChartLineViewKangPiLao = Utils.findRequiredViewAsType(source, R.id.chartLineViewKangPiLao, "field 'ycChartLineViewKangPiLao'", AnalysisChartView.class);
    target.ycChartLineViewZiZhuShenJing = Utils.findRequiredViewAsType(source, R.id.chartLineViewZiZhuShenjing, "field 'ycChartLineViewZiZhuShenJing'", AnalysisChartView.class);
    target.ycChartLineViewMood = Utils.findRequiredViewAsType(source, R.id.chartLineViewMood, "field 'ycChartLineViewMood'", AnalysisChartView.class);
    target.ycChartLineViewResp = Utils.findRequiredViewAsType(source, R.id.chartLineViewResp, "field 'ycChartLineViewResp'", AnalysisChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.ycChartLineViewWeiXunHuan = null;
    target.ycChartLineViewHr = null;
    target.ycChartLineViewEcg = null;
    target.ycChartLineViewKangPiLao = null;
    target.ycChartLineViewZiZhuShenJing = null;
    target.ycChartLineViewMood = null;
    target.ycChartLineViewResp = null;
  }
}
