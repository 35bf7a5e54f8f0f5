/*
 * Receiver that FullScreenWebClient calls to show a page's full-screen view and to remove it.
 */
package com.ixrania.mobile.android.ui;

import android.view.View;
import android.webkit.WebChromeClient;

public interface FullScreenWebManager {
    void showFullScreenView(View view, WebChromeClient.CustomViewCallback callback);
    void hideFullScreenView();
}
