package telvemex.lib.wuji.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;

import telvemex.lib.wuji.R;

/**
 * 网页: shows the page of extra "url" under the title of extra "title"; links open in place.
 */
public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    @ViewInject(R.id.wb_content)
    private WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_local_web_view;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
