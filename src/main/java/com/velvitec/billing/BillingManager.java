/*
 * Wraps one IabHelper in a process-wide singleton that sets billing up lazily and hands outcomes
 * to listeners. Every public operation first registers its listener and calls runSetup, which asks
 * the store until it succeeds once and then caches that success. Prices fetched by
 * requestSubscriptionDetails build up in a map that getPrice reads. Outcomes are posted to the
 * main looper and dropped if the listener was released in the meantime. A purchase needs an
 * activity remembered by getInstance, and its result only arrives if that activity forwards
 * onActivityResult to handleActivityResult.
 */
package com.velvitec.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixrania.helpers.Logger;
import com.velvitec.billing.util.IabException;
import com.velvitec.billing.util.IabHelper;
import com.velvitec.billing.util.IabResult;
import com.velvitec.billing.util.Purchase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide access to the store's subscription billing. Listener callbacks run on the main thread
 * and only reach listeners that have not been released.
 */
public class BillingManager
{
    /**
     * The purchase screen is started with this request code, and IabHelper only claims activity
     * results that carry the same code.
     */
    private static final int PURCHASE_REQUEST_CODE = 10001;

    private static BillingManager instance;

    private final IabHelper helper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BillingPurchaseListener> listeners = new ArrayList<>();
    private final Map<String, String> prices = new HashMap<>();
    /**
     * The activity is held weakly so the singleton does not keep a finished activity alive. get()
     * returns null once it is collected, and purchaseSubscription reports that as a setup failure.
     */
    private WeakReference<Activity> activityHolder = new WeakReference<>(null);
    /**
     * Stays true once setup succeeds, so later runSetup calls skip the store. A failed setup
     * leaves it false, and the next call tries again.
     */
    private boolean setupComplete;
    /**
     * True only while helper.startSetup runs, so a nested runSetup during that call returns false
     * instead of starting a second setup.
     */
    private boolean setupInProcess;
    private boolean productDetailsAvailable;

    private BillingManager(Context context)
    {
        helper = new IabHelper(context);
    }

    /**
     * The activity passed last is the one a purchase flow starts from.
     */
    public static synchronized BillingManager getInstance(Context context)
    {
        if (instance == null)
        {
            // Only the first caller's application context is kept, and later contexts never
            // replace the helper.
            instance = new BillingManager(context.getApplicationContext());
        }
        if (context instanceof Activity)
        {
            instance.activityHolder = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    public static boolean isBillingSupported(Activity activity)
    {
        // A null activity gives false without creating the instance. Otherwise the answer is the
        // cached setup outcome, or a fresh one.
        return activity != null && getInstance(activity).runSetup();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Must be called from the activity's onActivityResult. Returns true only when the result
        // finished a purchase started by purchaseSubscription, whose callback is then posted.
        return helper.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean isSetupComplete()
    {
        return setupComplete;
    }

    public boolean isSetupInProcess()
    {
        return setupInProcess;
    }

    public boolean isProductDetailsAvailable()
    {
        return productDetailsAvailable;
    }

    public void setup(final BillingPurchaseListener listener)
    {
        register(listener);
        // Setup has already finished by this point; only the listener callback is deferred to the
        // main looper.
        final boolean success = runSetup();
        post(listener, new Runnable()
        {
            @Override
            public void run()
            {
                if (success)
                {
                    listener.onSetupComplete();
                }
                else
                {
                    listener.onSetupFailed();
                }
            }
        });
    }

    public void requestSubscriptionDetails(List<String> skus, final BillingPurchaseListener listener)
    {
        register(listener);
        boolean received = false;
        if (runSetup())
        {
            try
            {
                // Prices are added to those from earlier calls rather than replacing them, so a
                // later failed query keeps the old prices.
                prices.putAll(helper.querySkuPrices(skus));
                productDetailsAvailable = true;
                received = true;
            }
            catch (IabException e)
            {
                log("Product details failed: " + e.getResult());
            }
        }
        final boolean success = received;
        post(listener, new Runnable()
        {
            @Override
            public void run()
            {
                if (success)
                {
                    listener.onSkuDetailsReceived();
                }
                else
                {
                    // A failed query is reported as onSetupFailed, because the listener has no
                    // separate callback for failed details.
                    listener.onSetupFailed();
                }
            }
        });
    }

    public void purchaseSubscription(final String sku, final BillingPurchaseListener listener)
    {
        register(listener);
        Activity activity = activityHolder.get();
        // A collected or never-set activity and a failed setup both end in onSetupFailed, without
        // asking the store for the purchase screen.
        if (activity == null || !runSetup())
        {
            post(listener, new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onSetupFailed();
                }
            });
            return;
        }
        // The finish listener may run during this call, for a refusal, or later from
        // handleActivityResult. Either way the outcome is posted rather than delivered directly.
        helper.launchSubscriptionPurchaseFlow(activity, sku, PURCHASE_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener()
        {
            @Override
            public void onIabPurchaseFinished(final IabResult result, Purchase purchase)
            {
                log("Purchase of " + sku + " finished: " + result);
                post(listener, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (result.isSuccess())
                        {
                            listener.onPurchaseCompleted(sku, result);
                        }
                        else
                        {
                            listener.onPurchaseFailed(sku, result);
                        }
                    }
                });
            }
        });
    }

    public void releasePurchaseCallback(BillingPurchaseListener listener)
    {
        // Callbacks already posted for this listener are then skipped, because post checks
        // membership when the runnable runs.
        listeners.remove(listener);
    }

    public boolean isPurchased(String sku)
    {
        // The store is queried on every call. When setup or the query fails, the list is empty and
        // the answer is false.
        for (Purchase purchase : getUnconsumedPurchases())
        {
            if (purchase.getSku().equals(sku))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isPriceAvailabe(String sku)
    {
        return prices.containsKey(sku);
    }

    public String getPrice(String sku)
    {
        String price = prices.get(sku);
        // Unknown SKUs give an empty string; isPriceAvailabe tells them apart from a known price.
        return price != null ? price : "";
    }

    /**
     * The subscriptions the store reports as owned, asked anew on each call.
     */
    public List<Purchase> getUnconsumedPurchases()
    {
        if (runSetup())
        {
            try
            {
                return helper.queryPurchases();
            }
            catch (IabException e)
            {
                log("Querying purchases failed: " + e.getResult());
            }
        }
        // Any failure, in setup or in the query, ends in an empty list rather than an exception.
        return new ArrayList<>();
    }

    private boolean runSetup()
    {
        if (!setupComplete && !setupInProcess)
        {
            setupInProcess = true;
            IabResult result = helper.startSetup();
            setupInProcess = false;
            setupComplete = result.isSuccess();
            log("Setup finished: " + result);
        }
        return setupComplete;
    }

    private void register(BillingPurchaseListener listener)
    {
        // Null and duplicate listeners are ignored. Because duplicates are never added, a single
        // remove in releasePurchaseCallback drops a listener that several calls registered.
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    private void post(final BillingPurchaseListener listener, final Runnable callback)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Membership is checked when the runnable runs, not when it is posted. A null
                // listener is never registered, so its callback is always dropped.
                if (listeners.contains(listener))
                {
                    callback.run();
                }
            }
        });
    }

    private void log(String message)
    {
        // Messages are logged only when the debug flag in BillingConstants is on.
        if (BillingConstants.DEBUG_LOGGING_ENABLED)
        {
            Logger.debug(getClass(), message);
        }
    }

    public interface BillingPurchaseListener
    {
        void onSetupComplete();

        void onSetupFailed();

        void onPurchaseCompleted(String sku, IabResult result);

        void onPurchaseFailed(String sku, IabResult result);

        void onSkuDetailsReceived();
    }
}
