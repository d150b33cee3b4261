/*
 * ButterKnife binding for LocalWebViewActivity: it finds the view with id wb_content in a view
 * tree and assigns it to the activity's webView field, and unbind clears that field again. It
 * assigns only webView, not titleBar.
 */
package telvemex.lib.wuji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class LocalWebViewActivity_ViewBinding implements Unbinder {
  private LocalWebViewActivity target;

  @UiThread
  public LocalWebViewActivity_ViewBinding(LocalWebViewActivity target) {
    // With only the activity given, the lookup starts from the window's decor view, which holds
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalWebViewActivity_ViewBinding(LocalWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalWebViewActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
