/*
 * Shows the bundled agreement page offline: init sets the title bar text and loads agreement.html
 * from the app's assets into the WebView of the layout returned by setLayoutId.
 */
package telvemex.lib.wuji.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;

/**
 * 本地网页: 协议
 */
public class LocalWebViewActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    @BindView(R.id.wb_content)
    WebView webView;

    @Override
    protected void init() {
        titleBar.setTitle(R.string.local_protocol_title);
        webView.loadUrl("file:///android_asset/agreement.html");
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_local_web_view;
    }
}
