/*
 * Frame that stacks a web view filling the whole area with a centred spinner on top, both built in
 * code by init from every constructor. setUrl shows the spinner and starts loading. The chrome
 * client then hides the spinner once the reported progress reaches 100, and shows it again
 * whenever a later load reports less than 100.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * WebView with a progress bar over it that shows while a page loads.
 */
public class WebViewWithProgress extends FrameLayout {

    private WebView webView;
    private ProgressBar progressBar;

    public WebViewWithProgress(Context context) {
        super(context);
        init(context);
    }

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        // The callback reads progressBar only when it fires; that field is set further down in
        // init, and loading only starts through setUrl, after construction.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // Added after the web view, so it is drawn above it.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        // Shown at once rather than waiting for the first progress callback.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
