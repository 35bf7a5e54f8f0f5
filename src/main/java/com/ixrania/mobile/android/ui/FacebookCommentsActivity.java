/*
 * Shows a comments page in a WebView by loading a bundled HTML template with the target URL and
 * app id substituted in, and uses that URL as the base. When the page opens a popup window, the
 * popup gets its own WebView stacked over the main one, and closing it brings the main view back.
 * Navigation stays inside the WebView only for m.facebook.com hosts. When a page whose URL
 * contains the close-popup reload path finishes loading, the activity restarts itself with the
 * same intent, which loads the template again. The WebView is torn down only when the activity is
 * finishing.
 */
package com.ixrania.mobile.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixrania.helpers.FileUtils;
import com.ixrania.helpers.ViewHelper;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

public class FacebookCommentsActivity extends Activity {

    /**
     * Token in the template that is replaced with the target's Facebook app id; the replacement
     * only happens when a URL was supplied.
     */
    private static final String PLACEHOLDER_FACEBOOK_APP_ID = "{{facebookAppId}}";

    /**
     * Intent extra key for the page URL, which both fills the template and becomes the base URL,
     * so a missing extra leaves both unset.
     */
    public static final String URL_TO_LOAD = "URL_TO_LOAD";

    private WebView webView;
    /**
     * Popup WebView built by onCreateWindow; it holds only one reference, so a nested popup
     * replaces the earlier one.
     */
    private WebView childView;
    private ViewGroup rootLayout;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_video);
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);

        // Null when the extra is absent, and setupWebView checks for that before substituting.
        url = getIntent().getStringExtra(URL_TO_LOAD);

        setupWebView(null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(Bundle savedInstanceState) {

        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        webView.setLayoutParams(getLayoutParams());

        webView.setWebChromeClient(new CustomChromeClient());
        webView.setWebViewClient(new FaceBookClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Together with setSupportMultipleWindows(true), this lets a window.open from the page
        // reach CustomChromeClient.onCreateWindow instead of replacing the current page.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allow mixed content (http and https)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // Allow third party cookies
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        CookieManager.getInstance().setAcceptCookie(true);

        String fileAsString = FileUtils.getFileFromAssets(this, "file:///android_asset/fb-comments.html");

        if(url != null) {
            // htmlEncode escapes characters such as &, < and quotes, so a URL like a?b=1&c=2 is
            // inserted as a?b=1&amp;c=2 and stays inside the markup it fills.
            fileAsString = fileAsString.replace("#URL", TextUtils.htmlEncode(url));
            fileAsString = fileAsString.replace(PLACEHOLDER_FACEBOOK_APP_ID, Target.getTarget().facebookAppId());
        }

        // Using the URL itself as the base gives the inline HTML that origin for relative links
        // and cookies; a null encoding means the default is used.
        webView.loadDataWithBaseURL(url, fileAsString, "text/html", null, null);
    }



    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cleans up only on a real finish, so an activity that is only stopped keeps its page and
        // popup state.
        if(isFinishing()) {
            cleanupWebView();
        }
        super.onStop();
    }

    private void cleanupWebView() {
        ViewHelper.cleanupWebView(webView);
        // Cleared after ViewHelper has released the view, so any later code that uses webView must
        // expect null.
        webView = null;
    }


    private FrameLayout.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private class FaceBookClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the navigation and nothing else handles it, so links to any
            // other host are dropped, including URLs with no host, where getHost() is null; false
            // lets the WebView load the link.
            return !"m.facebook.com".equals(Uri.parse(url).getHost());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // if we are on the close popup that the < m.facebook.com/plugins/close_popup.php?reload>
            //  we need to do a reset of the entire screen to trigger the processing
            if(url.contains("/plugins/close_popup.php?reload")) {
                // After 600 ms, finish() and startActivity with the same intent recreate the
                // activity with the same URL_TO_LOAD extra, which reloads the template from
                // scratch.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }, 600);
            }
        }

        @Override
        public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error ) {
            super.onReceivedError(view, request, error);
            Log.e("WebViewClientDebug", "page error: " + error.toString());
        }
    }

    final class CustomChromeClient extends WebChromeClient {

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

            // The child reuses this chrome client, so its own popups and window closes come back
            // to this class.
            childView = new WebView(FacebookCommentsActivity.this);
            childView.getSettings().setDomStorageEnabled(true);
            childView.getSettings().setJavaScriptEnabled(true);
            childView.setWebViewClient(new FaceBookClient());
            childView.setWebChromeClient(this);
            childView.setLayoutParams(getLayoutParams());
            childView.getSettings().setSupportMultipleWindows(true);
            // addView appends the popup as the last child of rootLayout, and onCloseWindow relies
            // on that position when it removes it.
            rootLayout.addView(childView);
            childView.requestFocus();

            // The main view is hidden, not removed, so its page survives and can be shown again in
            // onCloseWindow.
            webView.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Allow mixed content (http and https)
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                // Allow third party cookies
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }

            // The transport in resultMsg hands childView back to the WebView, and sending the
            // message makes the new window load into it; returning true reports that a window was
            // created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childView);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg)
        {
            Log.d("WebViewDebug", cmsg.message() + " -- From line "
                            + cmsg.lineNumber() + " of "
                            + cmsg.sourceId() );
            // Returning true marks the message as handled, so it is only logged here.
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Removes whatever is the last child, so this is correct only while the popup is still
            // the most recently added view.
            rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
            childView = null;

            // The main view becomes visible again and takes focus back from the closed popup.
            webView.setVisibility(View.VISIBLE);
            webView.requestFocus();
        }
    }

}
