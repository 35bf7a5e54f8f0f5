/*
 * Shows one ad banner at a time and rotates it. It takes ads from an ad cache for the current
 * device family and fetches more over the network when the cache is empty. It sends view and click
 * analytics, and loads each ad image through Volley, falling back to the universal image loader on
 * error. The host calls resume() to register on the bus, size the panel, show or fetch an ad and
 * start the optional refresh timer, and calls pause() to cancel the fetch, stop the timer and
 * unregister. Timer ticks reach checkForAd through the Handler made at construction, and bus
 * events for the keyboard or orientation hide, re-size or refresh the panel.
 */
package com.ixrania.mobile.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.ixrania.api.requests.ad.GetAdRequest;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.OrientationChangedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.AdCache;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.enums.Screen;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper;
import com.ixrania.model.Ad;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class ZeenAdView extends LinearLayout {

    /**
     * Milliseconds, 15 * 1000 = 15000; updateTimer uses it as both the first delay and the period,
     * so the first timed refresh comes 15 s after resume().
     */
    private static final long AD_UPDATE_INTERVAL_DEFAULT = 15 * 1000;
    /**
     * Pixels added once in adjustSize, on top of twice the vertical padding dimension.
     */
    private static final int AD_TOP_PADDING = 3;

    private UpdateTimerTask timerTask;
    /**
     * Null while paused; updateTimer cancels any existing Timer before making a new one.
     */
    private Timer timer;
    private Handler handler;
    /**
     * Set when the keyboard opens and cleared in resume(); while true, updateAd never makes the
     * panel visible.
     */
    private boolean keyboardOpen;

    /**
     * previousAd lets updateAd skip a second view event when the cache hands back an equal ad.
     */
    private Ad ad, previousAd;
    private Screen screen;

    /**
     * Non-null while an ad fetch is in flight, so checkForAd does not start a second one; cleared
     * by pause() and by the callback on success or error.
     */
    private GetAdRequest adRequest;
    private WorkerCallback<List<Ad>> adCallback;

    private AdSettings settings;
    private ZeenAdViewDelegate delegate;

    /**
     * Filled through ZeenAdView_MembersInjector from initAttrs.
     */
    @Inject AdCache adCache;
    @Inject IntentsHelper intentsHelper;
    @Inject ZeenBus bus;
    @Inject AnalyticsTracker analyticsTracker;

    // Actual AdView components
    private ImageRequest imageRequest;

    private ViewGroup rootLayout;
    private ImageView imageView;

    public ZeenAdView(Context context) {
        super(context);
        // Adds view_ad_panel as children of this view, which is why the findViewById calls below
        // can find the image and root layout.
        inflate(getContext(), R.layout.view_ad_panel, this);
        imageView = (ImageView) findViewById(com.garrolia.app.android.R.id.image);
        rootLayout = (ViewGroup) findViewById(com.garrolia.app.android.R.id.root_layout);
        initAttrs(context, null);
    }

    /**
     * Every constructor calls initAttrs, so injected services, settings and handler are ready
     * before resume().
     */
    public ZeenAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_ad_panel, this);
        imageView = (ImageView) findViewById(com.garrolia.app.android.R.id.image);
        rootLayout = (ViewGroup) findViewById(com.garrolia.app.android.R.id.root_layout);
        initAttrs(context, attrs);
    }

    public ZeenAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_ad_panel, this);
        imageView = (ImageView) findViewById(com.garrolia.app.android.R.id.image);
        rootLayout = (ViewGroup) findViewById(com.garrolia.app.android.R.id.root_layout);
        initAttrs(context, attrs);
    }

    /**
     * Injection runs first, so the click listener and every later call find their services; attrs
     * is not read here.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        ZeenApplication.getDiAppComponent().inject(this);
        rootLayout.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                // Clicks before any ad has arrived do nothing.
                if (ad != null) {
                    // The label is the ad image address, and the screen id is -1 when no screen
                    // has been set.
                    analyticsTracker.sendEvent(
                            "ad",
                            "click",
                            ad.getAdImg() + "",
                            screen != null ? screen.getAnalyticsId() : -1
                    );
                    // Both branches cast the context to Activity, so the view must be built with
                    // an Activity context.
                    if (Target.getTarget().isOpenAdClickLinkInsideApp()) {
                        intentsHelper.startWebView(((Activity) getContext()), ad.getAdLink());
                    } else {
                        intentsHelper.openLink(((Activity) getContext()), ad.getAdLink());
                    }
                }
            }
        });

        settings = new AdSettings();
        // The Handler binds to the looper of the thread running the constructor; UpdateTimerTask
        // posts through it.
        handler = new Handler();
    }

    // PUBLIC INTERFACE

    public Screen getScreen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public ZeenAdViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ZeenAdViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Height is the settings height + 2 * ad_padding_vertical + 3; e.g. 100 + 2 * 8 + 3 = 119 px,
     * applied to both this view and the inner root layout at full width.
     */
    public void adjustSize() {
        // Setting up total ad size
        int height = settings.calculateAdHeight();
        // We need to change padding in here
        height += getContext().getResources().getDimensionPixelSize(R.dimen.ad_padding_vertical) * 2 + AD_TOP_PADDING;
        // Changing actual ad height
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);
        // Changing inner layout params
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rootLayout.setLayoutParams(params);
    }

    /**
     * After this, no timer ticks or bus events reach the view until resume() runs again.
     */
    public void pause()  {
        // Stopping ads
        if (adRequest!=null) {
            // Cancelling
            adRequest.cancel();
            adRequest = null;
        }
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
        unsubscribeBus();
    }

    /**
     * keyboardOpen is reset first so updateAd, reached through checkForAd, can make the panel
     * visible.
     */
    public void resume() {
        keyboardOpen = false;
        subscribeBus();
        adjustSize();
        checkForAd();
        updateTimer();
    }

    // PRIVATE INTERFACE

    private void checkForAd() {
        // A cache hit rotates to the next cached ad; on a miss a fetch starts only if none is in
        // flight, otherwise nothing happens.
        if (adRequest==null && !adCache.hasAd(settings.selectDeviceFamily())) {
            Logger.debug(getClass(), "<Ads> Ad requested!");
            // Removing image
            imageView.setImageBitmap(null);
            adRequest = new GetAdRequest(settings.selectDeviceFamily(), getAdCallback());
            adRequest.execute();
        } else if (adCache.hasAd(settings.selectDeviceFamily())) {
            updateAd();
        }
    }

    /**
     * A null from the cache hides the panel and tells the delegate; updateImage is called either
     * way but does nothing without an ad.
     */
    private void updateAd() {
        previousAd = ad;
        ad = adCache.getNextAd(settings.selectDeviceFamily());
        if (ad == null) {
            setVisibility(GONE);
            if (delegate != null) delegate.onAdHidden();
        } else {
            Logger.debug(getClass(), "<Ads> Ad activated: " + ad.getAdImg());
            // && binds tighter than ||, so this reads (same non-null ad as before) or (no screen);
            // only in the other cases is a view event sent.
            if (ad.equals(previousAd) && previousAd != null || screen == null) {
                if (screen == null) {
                    Logger.debug(getClass(), "<Ads><Analytics>:: No screen set!");
                } else if (ad.equals(previousAd)) {
                    Logger.debug(getClass(), "<Ads><Analytics>:: The same ad is shown!");
                } else {
                    Logger.debug(getClass(), "<Ads><Analytics>:: Ad event skipped!");
                }
            } else {
                analyticsTracker.sendEvent("ad", "view", ad.getAdImg(), screen.getAnalyticsId());
            }
            if (!keyboardOpen) setVisibility(VISIBLE);
            // The delegate hears onAdShown even when an open keyboard keeps the panel hidden.
            if (delegate != null) delegate.onAdShown();
        }
        updateImage();
    }

    private void updateTimer() {
        // Only targets that enable interval updates get a timer; cancelling the old one keeps a
        // single timer alive across repeated resume() calls.
        if (Target.getTarget().isUpdateAdWithIntervals()) {
            timerTask = new UpdateTimerTask();
            if (timer != null) timer.cancel();
            timer = new Timer();
            timer.schedule(timerTask, AD_UPDATE_INTERVAL_DEFAULT, AD_UPDATE_INTERVAL_DEFAULT);
        }
    }

    private void updateImage() {
        if (ad != null) {
            Logger.debug(getClass(), "<Ads> Ad image requested: " + ad.getAdImg());
            // Checking if we are already requesting
            if (imageRequest!=null) {
                imageRequest.cancel();
                imageRequest = null;
            }
            // Requesting from networking
            RequestQueue queue = ZeenApplication.getApplication().getRequestQueue();
            // maxWidth and maxHeight of 0 ask Volley not to scale the bitmap down; ad is read
            // again inside the listeners, so they see whatever ad is current when they run.
            imageRequest = new ImageRequest(
                    ad.getAdImg(),
                    new Response.Listener<Bitmap>() {

                        @Override
                        public void onResponse(final Bitmap bitmap) {
                            Logger.debug(getClass(), "<Ads> Ad image activated: " + ad.getAdImg());
                            imageRequest = null;
                            // The bitmap is set through the image view's own message queue.
                            imageView.post(new Runnable() {
                                @Override public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    },
                    0,
                    0,
                    ImageView.ScaleType.CENTER_INSIDE,
                    null,
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger.debug(getClass(), "<Ads> Ad image activate error: " + error);
                            // On a Volley error the same URL is handed to the universal image
                            // loader, which loads it into the view itself.
                            ImageLoader.getInstance().displayImage(ad.getAdImg(), imageView);
                            imageRequest = null;
                        }
                    }
            );
            queue.add(imageRequest);
        }
    }

    // CALLBACKS

    private WorkerCallback<List<Ad>> getAdCallback() {
        // Built once and reused for every GetAdRequest.
        if (adCallback == null) {
            adCallback = new WorkerCallback<List<Ad>>() {
                @Override
                public void onSuccess(List<Ad> result) {
                    // The result list is not read; updateAd takes the next ad from adCache, and
                    // adRequest is cleared only after that.
                    updateAd();
                    adRequest = null;
                }

                @Override
                public void onCanceled() {

                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    // Clearing lets the next checkForAd from the timer, an orientation change or
                    // resume() try again.
                    adRequest = null;
                }

                @Override
                public void onError(Exception error) {
                    adRequest = null;
                }
            };
        }
        return adCallback;
    }

    @Subscribe
    public void onSoftKeyboardOpen(SoftKeyboardStateHelper.BusSoftKeyboardEvent event) {
        // The ad hides while the soft keyboard is open. Closing the keyboard calls resume(), which
        // registers with the bus and restarts the timer.
        if (event.open) {
            keyboardOpen = true;
            setVisibility(GONE);
        } else {
            resume();
        }
    }

    @Subscribe
    public void onOrientationChanged(OrientationChangedEvent event) {
        adjustSize();
        checkForAd();
    }

    // INNER INTERFACE

    private void subscribeBus() {
        if (bus != null) {
            bus.register(this);
        }
    }

    private void unsubscribeBus() {
        if (bus != null) {
            bus.unregister(this);
        }
    }

    /**
     * run() executes on the Timer's own thread, so checkForAd is posted to the Handler instead of
     * being called directly.
     */
    class UpdateTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable(){
                public void run() {
                    checkForAd();
                }
            });
        }
    }

    /**
     * Told after each refresh whether an ad is now shown or the panel is hidden.
     */
    public static interface ZeenAdViewDelegate {
        public void onAdShown();
        public void onAdHidden();
    }
}
