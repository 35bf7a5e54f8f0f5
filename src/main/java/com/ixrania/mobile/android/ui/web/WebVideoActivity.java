/*
 * Shows an HTML snippet from the launching intent in a WebView that has JavaScript and file access
 * enabled and a FullScreenWebClient as its chrome client. onCreate reads the HTML_TO_LOAD extra
 * and finishes at once when it is null or empty; otherwise setupWebView loads it. The WebView is
 * paused in onPause and released in onStop only when the activity is finishing, after which the
 * field is null. Both FullScreenWebManager callbacks have empty bodies.
 */
package com.ixrania.mobile.android.ui.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixrania.helpers.ViewHelper;
import com.ixrania.mobile.android.ui.FullScreenWebClient;
import com.ixrania.mobile.android.ui.FullScreenWebManager;
import com.garrolia.app.android.R;

public class WebVideoActivity extends Activity implements FullScreenWebManager
{
	/**
	 * Intent extra key whose string value is the HTML markup to display.
	 */
	public final static String HTML_TO_LOAD = "HTML_TO_LOAD";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_video);

		String htmlToLoad = getIntent().getStringExtra(HTML_TO_LOAD);

		if (TextUtils.isEmpty(htmlToLoad))
		{
			finish();
		}
		else
		{
			setupWebView(htmlToLoad);
		}
	}

	private void setupWebView(String htmlToLoad)
	{
		webView = (WebView) findViewById(R.id.webView);

		webView.loadData(htmlToLoad, "text/html", "UTF-8");

		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Add full screen video functionality
		webView.setWebChromeClient(new FullScreenWebClient(this));

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	@Override
	protected void onPause()
	{
		webView.onPause();

		super.onPause();
	}

	@Override
	protected void onStop()
	{
		// Only a finishing activity releases the WebView; a stop from going to the background
		// keeps it for the next start.
		if (isFinishing())
		{
			cleanupWebView();
		}

		super.onStop();
	}

	private void cleanupWebView()
	{
		ViewHelper.cleanupWebView(webView);

		webView = null;
	}

	//#######################################################################
	//#  FullScreenWebManager
	//#######################################################################

	@Override
	public void hideFullScreenView()
	{
	}

	@Override
	public void showFullScreenView(View view, WebChromeClient.CustomViewCallback callback)
	{
	}
}
