package net.ralroren.base.wight.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lll0.base.R;

import net.ralroren.base.page.NewBaseActivity;
import net.ralroren.base.utils.title.TitleBar;

/**
 * Shows the web page of the extra "param_wap_url", with JavaScript on.
 */
public class JsWebSiteActivity extends NewBaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_web;
    }

    @Override
    protected void initView() {
        TitleBar title = findViewById(R.id.title);
        title.setLeftClickFinish(this);
        webView = findViewById(R.id.base_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("param_wap_url"));
    }
}
