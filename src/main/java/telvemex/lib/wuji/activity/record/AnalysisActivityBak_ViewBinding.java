/*
 * Assigns the seven chart views of AnalysisActivityBak from its view tree and clears them again on
 * unbind, in the form Butter Knife generates for @BindView fields. It must be constructed on the
 * UI thread after the layout is set, because every lookup is required.
 */
package telvemex.lib.wuji.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.chartLineView.YCChartLineView;

public class AnalysisActivityBak_ViewBinding implements Unbinder {
  private AnalysisActivityBak target;

  @UiThread
  public AnalysisActivityBak_ViewBinding(AnalysisActivityBak target) {
    // With no explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisActivityBak_ViewBinding(AnalysisActivityBak target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a YCChartLineView, and
    // the message names the field.
    target.ycChartLineViewWeiXunHuan = Utils.findRequiredViewAsType(source, R.id.chartLineViewWeiXunHuan, "field 'ycChartLineViewWeiXunHuan'", YCChartLineView.class);
    target.ycChartLineViewHr = Utils.findRequiredViewAsType(source, R.id.chartLineViewHr, "field 'ycChartLineViewHr'", YCChartLineView.class);
    target.ycChartLineViewEcg = Utils.findRequiredViewAsType(source, R.id.chartLineViewEcg, "field 'ycChartLineViewEcg'", YCChartLineView.class);
    target.ycChartLineViewKangPiLao = Utils.findRequiredViewAsType(source, R.id.chartLineViewKangPiLao, "field 'ycChartLineViewKangPiLao'", YCChartLineView.class);
    target.ycChartLineViewZiZhuShenJing = Utils.findRequiredViewAsType(source, R.id.chartLineViewZiZhuShenjing, "field 'ycChartLineViewZiZhuShenJing'", YCChartLineView.class);
    target.ycChartLineViewMood = Utils.findRequiredViewAsType(source, R.id.chartLineViewMood, "field 'ycChartLineViewMood'", YCChartLineView.class);
    target.ycChartLineViewResp = Utils.findRequiredViewAsType(source, R.id.chartLineViewResp, "field 'ycChartLineViewResp'", YCChartLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisActivityBak target = this.target;
    // unbind works only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.ycChartLineViewWeiXunHuan = null;
    target.ycChartLineViewHr = null;
    target.ycChartLineViewEcg = null;
    target.ycChartLineViewKangPiLao = null;
    target.ycChartLineViewZiZhuShenJing = null;
    target.ycChartLineViewMood = null;
    target.ycChartLineViewResp = null;
  }
}
