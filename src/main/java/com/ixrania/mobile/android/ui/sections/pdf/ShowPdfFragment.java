/*
 * Shows a PDF from a URL in an embedded web view by loading it through the Google Docs viewer.
 * onCreateView inflates the layout, reads the URL from the fragment arguments and only then calls
 * setupUI, which relies on that URL already being set.
 */
package com.ixrania.mobile.android.ui.sections.pdf;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.widgets.WebViewWithProgress;
import com.garrolia.app.android.R;

public class ShowPdfFragment extends BaseFragment {

  private static final String GOOGLE_DOCS = "http://docs.google.com/viewer?embedded=true&url=";

  private String url;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.fragment_webview_pdf, container, false);

    if (getArguments() != null) {
      url = getArguments().getString("ShowPdfActivity.URL_KEY");
    }

    Logger.debug(getClass(), "process url " + url);

    setupUI(root);

    return root;
  }

  private void setupUI(View root) {
    WebViewWithProgress webView = (WebViewWithProgress) root.findViewById(R.id.webView);

    // When the URL is null or empty the web view is given nothing to load; otherwise the URL is
    // appended unchanged after the viewer prefix's url= parameter.
    if (!TextUtils.isEmpty(url)) {
      webView.setUrl(GOOGLE_DOCS + url);
    }
  }

  @Override
  public void inject() {
    ZeenApplication.getDiAppComponent().inject(this);
  }
}
