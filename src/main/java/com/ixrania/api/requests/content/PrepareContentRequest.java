/*
 * Turns raw article HTML into HTML resized for the user's font size on a worker thread, and hands
 * the result back on the main looper. It takes the GET request's callback and injection but
 * replaces execute with its own thread, and the URL and parse hooks throw if called. cancel
 * interrupts that thread, raises a flag that the worker checks before and after posting, and
 * reports onCanceled straight away.
 */
package com.ixrania.api.requests.content;

import android.os.Handler;

import com.ixrania.api.requests.abs.AbstractGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

import javax.inject.Inject;

public class PrepareContentRequest extends AbstractGetRequest<String> {

    @Inject
    HtmlHelper htmlHelper;

    @Inject
    PreferenceHelper preferences;

    private String rawHtml;
    /**
     * Volatile because cancel writes it while the worker thread and the main-thread runnable read
     * it.
     */
    private volatile boolean isCancelled;

    private Thread workerThread;

    public PrepareContentRequest(String rawHtml, WorkerCallback<String> workerCallback) {
        super(workerCallback);

        this.rawHtml = rawHtml;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected URL buildUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected String parseResponse(String response, int responseCode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void execute() {
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final String optimizedHtml = htmlHelper.htmlByAdjustingElementsSize(ZeenApplication.getContext(),
                        rawHtml, preferences.getFontSize());

                // The flag is checked here and again on the main thread before delivery, so a
                // cancel made on the main thread before delivery suppresses onSuccess.
                if (!isCancelled) {
                    Handler handler = new Handler(ZeenApplication.getContext().getMainLooper());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled) {
                                workerCallback.onSuccess(optimizedHtml);
                            }
                        }
                    });
                }
            }
        });
        workerThread.start();
    }

    @Override
    public void cancel() {
        workerThread.interrupt();

        isCancelled = true;

        // onCanceled runs on whatever thread called cancel; it is not posted to the main looper
        // the way onSuccess is.
        workerCallback.onCanceled();
    }

}
