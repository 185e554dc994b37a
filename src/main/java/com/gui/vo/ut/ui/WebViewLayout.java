/*
 * Wraps a single full-width WebView with JavaScript on and the horizontal scrollbar hidden. Links
 * clicked in the page are loaded in place through UrlOverrideClient, and loadUrl forwards to the
 * WebView.
 */
package com.gui.vo.ut.ui;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class WebViewLayout extends LinearLayout {
    private Context context;
    private WebView webView;

    public WebViewLayout(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }

    private void initWebView() {
        webView = new WebView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        addView(webView, layoutParams);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Without this client, link clicks would be passed to the system instead of staying in
        // this view.
        webView.setWebViewClient(new UrlOverrideClient(this));
    }


    public void loadUrl(String url) {
        webView.loadUrl(url);
    }


}
