/*
 * Opens a page in a WebView added to the base container, with the url as the title. Subclasses
 * change what is loaded by overriding load.
 */
package com.cybevan.main.app.CustomViews;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.R;

/**
 * Shows the web page of the extra "url".
 */
public class WebViewActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // The url text becomes the title; subclasses may replace it in load.
        setToolbarTitle(url);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(R.id.container)).addView(webView);
        // Called last, once the view is in the container.
        load(webView, url);
    }

    protected void load(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
