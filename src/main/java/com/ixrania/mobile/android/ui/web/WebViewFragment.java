/*
 * Fragment that loads a URL from its arguments into a WebView and picks which action-bar button to
 * show. onViewCreated reads SHOW_BACK_BUTTON, defaulting to false, to show either the menu button
 * or the back arrow, then hands URL_TO_LOAD to setupWebView. The WebView is paused in onPause and
 * released in onDestroy; inject passes the fragment to the application's DI component.
 */
package com.ixrania.mobile.android.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrania.helpers.Logger;
import com.ixrania.helpers.ViewHelper;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.garrolia.app.android.R;

public class WebViewFragment extends BaseFragment
{
	public static final String SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";
	public static final String URL_TO_LOAD = "URL_TO_LOAD";

	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return View.inflate(getActivity(), R.layout.fragment_web_view, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// getArguments() is used without a null check, so the fragment has to be created with an
		// arguments bundle.
		boolean showBackButton = getArguments().getBoolean(SHOW_BACK_BUTTON, false);

		// Show either the nav drawer button or the back arrow, depending on the arguments.

		View navDrawer = view.findViewById(R.id.actionbar_menu_button);
		navDrawer.setVisibility(showBackButton ? View.GONE : View.VISIBLE);

		View backArrow = view.findViewById(R.id.actionbar_back_button);
		backArrow.setVisibility(showBackButton ? View.VISIBLE : View.GONE);

		setupWebView(view, getArguments().getString(URL_TO_LOAD));
	}

	private void setupWebView(View view, String url)
	{
		Logger.debug(getClass(), "<web> Loading url: " + url);

		webView = (WebView) view.findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Logger.debug(getClass(), "<web> override url: " + url);
				// Returning false lets this WebView load the link itself instead of passing it to
				// another app; the override only logs the URL.
				return false;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.loadUrl(url);
	}

	@Override
	public void inject()
	{
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public void onPause()
	{
		webView.onPause();

		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// Cleanup runs before the superclass teardown and leaves webView null.
		cleanupWebView();

		super.onDestroy();
	}

	private void cleanupWebView()
	{
		ViewHelper.cleanupWebView(webView);

		webView = null;
	}
}
