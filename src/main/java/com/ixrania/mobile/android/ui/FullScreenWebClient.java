/*
 * Passes a page's full-screen requests to a FullScreenWebManager, which shows or hides the
 * supplied view at once. The listener callbacks and the inFullScreen flag follow one second later
 * through a Handler, so isInFullScreen lags the actual view by that second. Console messages are
 * logged and marked as handled.
 */
package com.ixrania.mobile.android.ui;

import android.os.Handler;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.ixrania.helpers.Logger;

public class FullScreenWebClient extends WebChromeClient {

    private Handler handler;
    private boolean inFullScreen;
    private FullScreenWebManager manager;
    private FullScreenWebClientListener listener;

    public FullScreenWebClient(FullScreenWebManager manager) {
        this.manager = manager;
        // The Handler is bound to the looper of the thread that builds this client, so the delayed
        // runnables run on that thread.
        handler = new Handler();
    }

    public FullScreenWebClientListener getListener() {
        return listener;
    }

    public void setListener(FullScreenWebClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view,callback);
        Logger.debug(getClass(),"<FullScreen> Showing custom view!");
        // The flag and the listener are updated after 1000 ms, while showCustomView below runs
        // immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inFullScreen = true;
                if (listener != null) {
                    listener.onVideoEnterFullScreen();
                }
            }
        }, 1000);

        showCustomView(view,callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        Logger.debug(getClass(),"<FullScreen> Showing custom view!");
        // The requested orientation is ignored; this only delegates, so the debug line is logged
        // twice for this path.
        onShowCustomView(view,callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        Logger.debug(getClass(),"<FullScreen> Hiding custom view!");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inFullScreen = false;
                if (listener != null) {
                    listener.onVideoExitFullScreen();
                }
            }
        }, 1000);

        // The manager hides the view straight away, while the exit callback comes a second later.
        manager.hideFullScreenView();
    }

    private void showCustomView(View view, CustomViewCallback callback) {
        manager.showFullScreenView(view,callback);
    }

    public boolean isInFullScreen() {
        // Reflects the last delayed update, not whether the custom view is on screen right now.
        return inFullScreen;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cmsg)
    {
        Logger.debug(getClass()
                , String.format("<console> %s @ %d: %s", cmsg.message(), cmsg.lineNumber(), cmsg.sourceId()));
        return true;
    }

    public interface FullScreenWebClientListener {
        void onVideoEnterFullScreen();
        void onVideoExitFullScreen();
    }
}
